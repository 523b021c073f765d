/*
 * Holds ad-server endpoints built from BASE_URL at class load, so a later change to BASE_URL
 * doesn't reach the others.
 */
package ads;

public abstract class AdUrls {

    public static String BASE_URL = "http://androidapi.adserver.example/ads/";

    public static String ADS_URL = BASE_URL + "ads.php";

    public static String INTERSTITIAL_URL = BASE_URL + "Interstitialads.php";

    public static String COUNT_URL = BASE_URL + "count.php";

}
