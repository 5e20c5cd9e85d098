/*
 * Callback the office adapter fires when binding its second-to-last row.
 */
package sa.quavelin.com.hajjqr.Fragments.ServiceOfficeGroups;

public interface OfficeCallBack {

    public void DisplayNewResult();
}
