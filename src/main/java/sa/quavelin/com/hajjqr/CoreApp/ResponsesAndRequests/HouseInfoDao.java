/*
 * Describes one house entry: permit number, names in two forms, contact name and phone, address
 * and coordinates. SearchHouseResp holds a list of these, and each field is public with a plain
 * getter and setter.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

public class HouseInfoDao {
    /**
     * Kept as a String, so leading zeros or letters in a permit number survive. Compare values
     * with equals, not ==.
     */
    public String permitnumber;
    public String nameAr;
    public String nameLa;
    public String mainContactName;
    public String mainContactPhoneNumber;
    public String locationAddress;
    /**
     * Latitude and longitude are text and must be parsed before numeric use. Null or empty values
     * are stored as given.
     */
    public String latitude;
    public String longitude;

    /**
     * All eight parameters are Strings, so the compiler cannot catch a swapped order. Arguments
     * must follow: permit, two names, contact, phone, address, latitude, longitude.
     */
    public HouseInfoDao(String permitnumber, String nameAr, String nameLa, String mainContactName, String mainContactPhoneNumber, String locationAddress, String latitude, String longitude) {
        this.permitnumber = permitnumber;
        this.nameAr = nameAr;
        this.nameLa = nameLa;
        this.mainContactName = mainContactName;
        this.mainContactPhoneNumber = mainContactPhoneNumber;
        this.locationAddress = locationAddress;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getPermitnumber() {
        return permitnumber;
    }

    public void setPermitnumber(String permitnumber) {
        this.permitnumber = permitnumber;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getNameLa() {
        return nameLa;
    }

    public void setNameLa(String nameLa) {
        this.nameLa = nameLa;
    }

    public String getMainContactName() {
        return mainContactName;
    }

    public void setMainContactName(String mainContactName) {
        this.mainContactName = mainContactName;
    }

    public String getMainContactPhoneNumber() {
        return mainContactPhoneNumber;
    }

    public void setMainContactPhoneNumber(String mainContactPhoneNumber) {
        this.mainContactPhoneNumber = mainContactPhoneNumber;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


}
