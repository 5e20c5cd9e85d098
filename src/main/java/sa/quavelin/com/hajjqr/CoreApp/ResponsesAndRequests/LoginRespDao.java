package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

/**
 * Login answer: errorId 0 and a responseTime above 0 mean success; temp4 is the session token.
 */
public class LoginRespDao {
    public long errorId;
    public long responseTime;
    public String temp1;
    public String temp2;
    public String temp3;
    public String temp4;

    public long getResponseTime() {
        return responseTime;
    }

    public String getTemp1() {
        return temp1;
    }

    public String getTemp2() {
        return temp2;
    }

    public String getTemp3() {
        return temp3;
    }

    public String getTemp4() {
        return temp4;
    }
}
