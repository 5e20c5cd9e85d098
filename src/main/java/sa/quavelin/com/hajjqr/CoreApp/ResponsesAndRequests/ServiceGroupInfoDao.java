/*
 * Describes one service group: its establishment's name in two forms, its own name in two forms,
 * number, contact name and phone, address text and coordinates. SearchServiceGroupRespDao carries
 * a list of these. Fields are public, and their getters and setters do no checking, so any value,
 * null included, is stored as given.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

public class ServiceGroupInfoDao {
    public String establishmentName;
    public String establishmentNameLa;
    public String serviceGroupName;
    public String serviceGroupNameLa;
    /**
     * The group number is text, so leading zeros are kept. Sorting as strings puts "10" before
     * "9".
     */
    public String serviceGroupNumber;
    public String mainContactName;
    public String mainContactPhoneNumber;
    /**
     * A single String despite the plural name, so any splitting into separate addresses is left to
     * the caller.
     */
    public String addresses;
    /**
     * Coordinates are Strings. Double.parseDouble throws NumberFormatException on empty or
     * malformed text and NullPointerException on null, so check values before parsing.
     */
    public String latitude;
    public String longitude;


    /**
     * Ten String parameters in field order: establishment names, group names, number, contact,
     * phone, address, latitude, longitude. A swapped pair such as serviceGroupName and
     * serviceGroupNameLa compiles without warning.
     */
    public ServiceGroupInfoDao(String establishmentName, String establishmentNameLa, String serviceGroupName, String serviceGroupNameLa, String serviceGroupNumber, String mainContactName, String mainContactPhoneNumber, String addresses, String latitude, String longitude) {
        this.establishmentName = establishmentName;
        this.establishmentNameLa = establishmentNameLa;
        this.serviceGroupName = serviceGroupName;
        this.serviceGroupNameLa = serviceGroupNameLa;
        this.serviceGroupNumber = serviceGroupNumber;
        this.mainContactName = mainContactName;
        this.mainContactPhoneNumber = mainContactPhoneNumber;
        this.addresses = addresses;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getEstablishmentName() {
        return establishmentName;
    }

    public void setEstablishmentName(String establishmentName) {
        this.establishmentName = establishmentName;
    }

    public String getEstablishmentNameLa() {
        return establishmentNameLa;
    }

    public void setEstablishmentNameLa(String establishmentNameLa) {
        this.establishmentNameLa = establishmentNameLa;
    }

    public String getServiceGroupName() {
        return serviceGroupName;
    }

    public void setServiceGroupName(String serviceGroupName) {
        this.serviceGroupName = serviceGroupName;
    }

    public String getServiceGroupNameLa() {
        return serviceGroupNameLa;
    }

    public void setServiceGroupNameLa(String serviceGroupNameLa) {
        this.serviceGroupNameLa = serviceGroupNameLa;
    }

    public String getServiceGroupNumber() {
        return serviceGroupNumber;
    }

    public void setServiceGroupNumber(String serviceGroupNumber) {
        this.serviceGroupNumber = serviceGroupNumber;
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

    public String getAddresses() {
        return addresses;
    }

    public void setAddresses(String addresses) {
        this.addresses = addresses;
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
