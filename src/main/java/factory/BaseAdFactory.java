package factory;

/**
 * Base of app.util.FilterFactory, which builds the photo filters (adtypes.*) by strip position. The
 * factory's only member, createFilter, is static in FilterFactory, so nothing is declared here.
 */
public abstract class BaseAdFactory {
}
