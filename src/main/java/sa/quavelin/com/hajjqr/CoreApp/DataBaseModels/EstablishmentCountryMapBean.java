/*
 * Realm record that links one country, with Ar and La names, to one establishment through plain
 * long ids rather than Realm links. It declares no primary key, so repeated inserts of the same
 * pair create duplicate rows.
 */
package sa.quavelin.com.hajjqr.CoreApp.DataBaseModels;

import io.realm.RealmObject;

public class EstablishmentCountryMapBean extends RealmObject {
    public long countryId;
    public long establishmentId;
    public String nameAr;
    public String nameLa;

    public long getCountryId() {
        return countryId;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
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

    public long getEstablishmentId() {
        return establishmentId;
    }

    public void setEstablishmentId(long establishmentId) {
        this.establishmentId = establishmentId;
    }
}
