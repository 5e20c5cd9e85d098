/*
 * Inquiry request with application, passport, nationality and two further id numbers plus a search
 * flag, all set only through the constructor. passportNo is the only String. The rest are
 * primitive longs, so an absent number cannot be null and must be passed as a value such as 0.
 */
package sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests;

public class HajjInquiryBody {
    long applicationNo;
    String passportNo;
    long nationalityId;
    long moiNo;
    long identificationNo;
    long searchFlag;

    public HajjInquiryBody(long applicationNo, String passportNo, long nationalityId, long moiNo, long identificationNo, long searchFlag) {
        this.applicationNo = applicationNo;
        this.passportNo = passportNo;
        this.nationalityId = nationalityId;
        this.moiNo = moiNo;
        this.identificationNo = identificationNo;
        this.searchFlag = searchFlag;
    }
}
