/*
 * Realm-persisted establishment record keyed by estId, holding Ar and La names, address, number,
 * main contact details and coordinates. The countries list is marked @Ignore, so it lives only on
 * the in-memory object and is never saved. Country links are stored separately as
 * EstablishmentCountryMapBean rows, whose establishmentId is a long like estId.
 */
package sa.quavelin.com.hajjqr.CoreApp.DataBaseModels;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

public class EstablishmentBean extends RealmObject {

    /**
     * Realm enforces uniqueness on this key, so two stored establishments can never share an
     * estId.
     */
    @PrimaryKey
    public long estId;
    public String estCityName;
    public String estNameAr;
    public String estNameLa;
    public String address;
    public String estNumber;
    public String mainContactName;
    public String mainContactNameLa;
    public String mainContactPhoneNumber;
    /**
     * Coordinates are kept as text, so callers must parse them before doing any arithmetic, and a
     * malformed value only fails at parse time.
     */
    public String latitude;
    public String longitude;

    /**
     * Because Realm skips this field, an object read back from the database carries no countries
     * until code sets them again.
     */
    @Ignore
    public ArrayList<EstablishmentCountryMapBean> countries;

    public long getEstId() {
        return estId;
    }

    public void setEstId(long estId) {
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

    /**
     * Returns the stored list itself rather than a copy, so changes through it alter this object's
     * countries.
     */
    public ArrayList<EstablishmentCountryMapBean> getCountries() {
        return countries;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up here.
     */
    public void setCountries(ArrayList<EstablishmentCountryMapBean> countries) {
        this.countries = countries;
    }
}
