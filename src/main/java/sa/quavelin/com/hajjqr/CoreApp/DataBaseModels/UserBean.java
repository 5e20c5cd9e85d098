/*
 * Realm record of a user, keyed by the name in userNmae, with one boolean flag. Since the key is
 * unique, each stored name has exactly one row.
 */
package sa.quavelin.com.hajjqr.CoreApp.DataBaseModels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("ALL")
public class UserBean extends RealmObject {

    @PrimaryKey
    String userNmae;
    boolean isChecked;

    public String getUserNmae() {
        return userNmae;
    }

    public void setUserNmae(String userNmae) {
        this.userNmae = userNmae;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
