package factory;

/**
 * Base of app.util.AdFactory, which builds the photo filters (adtypes.*) by strip position. The
 * factory's only member, createAd, is static in AdFactory, so nothing is declared here.
 */
public abstract class BaseAdFactory {
}
