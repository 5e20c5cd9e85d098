/*
 * Asks the list's owner to fetch and show more results.
 */
package sa.quavelin.com.hajjqr.Fragments.HouseSearch;

public interface HouseCallBack {

    void DisplayNewResult();

}
