/*
 * Receives the id, title and list type of a picked search row.
 */
package sa.quavelin.com.hajjqr.Fragments.Popups;

public interface SearchPopupCallBack {
    public void searchItemSelected(String item_id ,String Title, String ListType);
}
