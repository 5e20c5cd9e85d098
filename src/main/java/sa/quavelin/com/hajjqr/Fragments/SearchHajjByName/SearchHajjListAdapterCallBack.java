/*
 * Lets the results adapter ask its owner for the next page.
 */
package sa.quavelin.com.hajjqr.Fragments.SearchHajjByName;

public interface SearchHajjListAdapterCallBack {
    public void loadNextPage();
}
