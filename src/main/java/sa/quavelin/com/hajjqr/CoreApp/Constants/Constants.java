/*
 * Holds shared strings: option-type values for establishments, service groups and nationalities,
 * plus key strings that other code uses for user, login, token and token-time entries.
 */
package sa.quavelin.com.hajjqr.CoreApp.Constants;

public class Constants {

    /**
     * These fields are static but not final, so any code can reassign them at runtime.
     */
    public static String kValueOptionsEstablishment = "Establishments";
    public static String kValueOptionsServiceGroups = "ServiceGroups";
    public static String kValueOptionsNationality = "Nationalities";

    public static String USER_NAME="USER_N1123123";
    public static String USER_PASSWORD="USER_123P23";
    public static String USER_LOGGED_IN = "USER_LOGGED_IN";
    public static String USER_TOKEN="condition_check_value";
    public static String T2="condition_check_value1";
    public static String T3="condition_check_value2";
    public static String T4="condition_check_value3";
    public static String TOKEN_TIME="TT5";


}
