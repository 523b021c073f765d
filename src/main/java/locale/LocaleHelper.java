package locale;

import android.content.Context;
import android.content.res.Configuration;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

/**
 * Gives activities a base context whose resources resolve in the app's locale. The app offers no
 * language choice of its own, so that locale is the device's default one. Inflation goes through ViewPump, so the
 * app's default font (ThumbnailMakerApplication's Calligraphy setup) applies to its views.
 */
public class LocaleHelper {

    public static Context wrap(Context context) {
        Locale locale = Locale.getDefault();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return ViewPumpContextWrapper.wrap(context.createConfigurationContext(configuration));
    }
}
