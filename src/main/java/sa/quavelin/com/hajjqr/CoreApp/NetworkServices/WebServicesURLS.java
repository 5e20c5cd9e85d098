/*
 * Holds the server domain and route strings as compile-time constants. Each endpoint constant
 * joins the root path BaseWebSErviceWar_Umrah to a fixed route, so it is a relative path that a
 * caller must append to a domain such as BASE_URL. The compiler inlines these values, so after
 * changing one, every class that reads it must be recompiled.
 */
package sa.quavelin.com.hajjqr.CoreApp.NetworkServices;

public class WebServicesURLS {

    public static final String DEV_DOMAIN = "https://dev.example/umraMobileServices-DEV/";

    public static final String Production_DOMAIN = "https://eservicesm.haj.gov.sa";

    public static final String DEV_ershadMobileService = "/ErshadMobileServices-DEV";
    public static final String PRODUCTION_ershadMobileService = "/ErshadMobileServices";
    /**
     * The endpoint constants below are built from this value, not from DEV_ershadMobileService or
     * PRODUCTION_ershadMobileService, so moving the routes to another root means editing this
     * line.
     */
    public static final String BaseWebSErviceWar_Umrah = "/ErshadMobileServices";
    /**
     * Pointing BASE_URL at another domain changes the host while every route path below stays the
     * same.
     */
    public static final String BASE_URL = Production_DOMAIN;


    //Login
    public static final String kWebServicLoginURL = BaseWebSErviceWar_Umrah + "/Ershad/ErshadLogin/Login";

    //Umrah Service Url
    public static final String kWebServicUmrah_Search = BaseWebSErviceWar_Umrah + "/Ershad/mutamerQR/mutamerSearch";
    /**
     * This route sits under /app/ rather than /Ershad/ like its neighbours, so it does not share
     * their path prefix.
     */
    public static final String kWebServicUmrah_error = BaseWebSErviceWar_Umrah + "/app/serviceError";
    public static final String kWebServicHajj_getAllServiceGroups = BaseWebSErviceWar_Umrah + "/Ershad/SearchLookups/getAllServiceGroups";
    public static final String kWebServichajjEst = BaseWebSErviceWar_Umrah + "/Ershad/SearchLookups/hajjEst";
    public static final String kWebServicHajj_serviceOffice = BaseWebSErviceWar_Umrah + "/Ershad/SearchLookups/searchServiceGroups";
    public static final String kWebServicHajj_houses = BaseWebSErviceWar_Umrah + "/Ershad/SearchLookups/searchHouses";

    //Hajj Service Urls
    public static final String kWebServiceHajj_Search = BaseWebSErviceWar_Umrah + "/Ershad/ExHaj/search";
    public static final String kWebServicLocalHajj_Search = BaseWebSErviceWar_Umrah + "/Ershad/LocalHaj/search";
    public static final String kWebServicHajj_searchHajj = BaseWebSErviceWar_Umrah + "/Ershad/ErshadRS/searchHajj";


}
