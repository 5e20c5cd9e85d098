/*
 * Realm record for an establishment branch, keyed by hebId, with Ar and La names and a branch
 * number kept as text.
 */
package sa.quavelin.com.hajjqr.CoreApp.DataBaseModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LuHajjEstBranchBean extends RealmObject {
    @PrimaryKey
    public long hebId;
    public String hebNameAr;
    public String hebNameLa;
    /**
     * Kept as a String, so leading zeros survive and any sorting on it is by characters, not
     * numbers.
     */
    public String hebNo;
    /**
     * A plain long rather than a Realm link, so nothing checks that an establishment with this id
     * exists.
     */
    public long hebEstId;

    public long getHebId() {
        return hebId;
    }

    public void setHebId(long hebId) {
        this.hebId = hebId;
    }

    public String getHebNameAr() {
        return hebNameAr;
    }

    public void setHebNameAr(String hebNameAr) {
        this.hebNameAr = hebNameAr;
    }

    public String getHebNameLa() {
        return hebNameLa;
    }

    public void setHebNameLa(String hebNameLa) {
        this.hebNameLa = hebNameLa;
    }

    public String getHebNo() {
        return hebNo;
    }

    public void setHebNo(String hebNo) {
        this.hebNo = hebNo;
    }

    public long getHebEstId() {
        return hebEstId;
    }

    public void setHebEstId(long hebEstId) {
        this.hebEstId = hebEstId;
    }
}
