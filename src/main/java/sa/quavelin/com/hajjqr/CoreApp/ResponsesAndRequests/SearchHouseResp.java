/*
 * Response for a house search, carrying HouseInfoDao entries and an error object. The error field
 * has no getter or setter, so callers read it directly.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

import java.util.List;

public class SearchHouseResp {
    public List<HouseInfoDao> houseList;
    public error error;

    public List<HouseInfoDao> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<HouseInfoDao> houseList) {
        this.houseList = houseList;
    }

    public SearchHouseResp(error error, List<HouseInfoDao> houseList) {
        this.error = error;
        this.houseList = houseList;
    }
}
