package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives activities a base context whose resources resolve in the app's locale. The app offers no
 * language choice of its own, so that locale is the device's default one.
 */
public class LocaleHelper {

    public static Context wrap(Context context) {
        Locale locale = Locale.getDefault();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }
}
