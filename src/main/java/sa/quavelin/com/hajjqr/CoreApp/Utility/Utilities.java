package sa.quavelin.com.hajjqr.CoreApp.Utility;

public class Utilities {

    /**
     * Turns Arabic-Indic digits (U+0660 to U+0669) into 0-9 and leaves every other character as it
     * is.
     */
    public static String replaceArabicNumbers(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            result.append(c >= '\u0660' && c <= '\u0669' ? (char) ('0' + c - '\u0660') : c);
        }
        return result.toString();
    }
}
