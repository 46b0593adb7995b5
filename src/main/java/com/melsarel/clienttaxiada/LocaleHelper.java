package com.melsarel.clienttaxiada;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives an activity a context in a fixed language, whatever the device's language is.
 */
public class LocaleHelper {

    /**
     * Returns a context whose configuration uses the given language, and makes it the default
     * locale, so every string loaded through that context comes in that language.
     */
    public static Context onAttach(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
