package sa.quavelin.com.hajjqr.CoreApp.Language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the chosen language (English or Arabic) in its own preference file, so signing out or in
 * does not reset it, and applies it to a context's resources.
 */
public class LanguageManager {
    public static final String English = "en";
    public static final String Arabic = "ar";

    private static final String PREFS = "LanguagePrefs";
    private static final String KEY = "Language";
    private static String currentLanguage = English;

    public static boolean isCurrentLangARabic() {
        return Arabic.equals(currentLanguage);
    }

    public static void setLanguage(Context context, String language) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, language).commit();
        currentLanguage = language;
    }

    /**
     * Reads the saved language and returns a context whose resources use it.
     */
    public Context checkCurrentLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        currentLanguage = prefs.getString(KEY, English);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(currentLanguage));
        return context.createConfigurationContext(config);
    }
}
