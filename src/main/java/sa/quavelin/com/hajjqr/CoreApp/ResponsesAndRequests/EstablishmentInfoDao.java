/*
 * Carries one establishment's details: city, names in two forms, address, number, main contact and
 * phone, coordinates, and a numeric id. Every field is public and also has a getter and setter, so
 * callers can use either route, and neither one validates or rejects null.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

import java.math.BigDecimal;

public class EstablishmentInfoDao {
  public   String estCityName;
  public   String estNameAr;
  public   String estNameLa;
  public   String address;
  public   String estNumber;
  public   String mainContactName;
  /**
   * Held alongside mainContactName in the same way estNameLa sits beside estNameAr.
   */
  public   String mainContactNameLa;
  public   String mainContactPhoneNumber;
  /**
   * Coordinates are held as text, so a caller must parse them before any numeric use. A null or
   * malformed value fails at that parse, not here.
   */
  public   String latitude;
  public   String longitude;
  /**
   * The id is a BigDecimal, so it keeps any value it is given exactly, with no long overflow or
   * rounding.
   */
  public   BigDecimal estId;


    /**
     * The constructor takes estId first, unlike the field order, then the strings in declaration
     * order. Because ten parameters are Strings, swapping two still compiles, for example passing
     * latitude and longitude in reverse.
     */
    public EstablishmentInfoDao(BigDecimal estId, String estCityName, String estNameAr, String estNameLa, String address, String estNumber, String mainContactName, String mainContactNameLa, String mainContactPhoneNumber, String latitude, String longitude) {
        this.estId = estId;
        this.estCityName = estCityName;
        this.estNameAr = estNameAr;
        this.estNameLa = estNameLa;
        this.address = address;
        this.estNumber = estNumber;
        this.mainContactName = mainContactName;
        this.mainContactNameLa = mainContactNameLa;
        this.mainContactPhoneNumber = mainContactPhoneNumber;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Returns null if the object was built with a null id. Compare ids with compareTo, because
     * BigDecimal.equals also checks scale, so 1.0 and 1.00 are not equal.
     */
    public BigDecimal getEstId() {
        return estId;
    }

    public void setEstId(BigDecimal estId) {
        this.estId = estId;
    }



    public String getEstCityName() {
        return estCityName;
    }

    public void setEstCityName(String estCityName) {
        this.estCityName = estCityName;
    }

    public String getEstNameAr() {
        return estNameAr;
    }

    public void setEstNameAr(String estNameAr) {
        this.estNameAr = estNameAr;
    }

    public String getEstNameLa() {
        return estNameLa;
    }

    public void setEstNameLa(String estNameLa) {
        this.estNameLa = estNameLa;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEstNumber() {
        return estNumber;
    }

    public void setEstNumber(String estNumber) {
        this.estNumber = estNumber;
    }

    public String getMainContactName() {
        return mainContactName;
    }

    public void setMainContactName(String mainContactName) {
        this.mainContactName = mainContactName;
    }

    public String getMainContactNameLa() {
        return mainContactNameLa;
    }

    public void setMainContactNameLa(String mainContactNameLa) {
        this.mainContactNameLa = mainContactNameLa;
    }

    public String getMainContactPhoneNumber() {
        return mainContactPhoneNumber;
    }

    public void setMainContactPhoneNumber(String mainContactPhoneNumber) {
        this.mainContactPhoneNumber = mainContactPhoneNumber;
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
