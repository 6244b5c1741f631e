package unnamed;

/**
 * One operator's commission or surcharge (MyCommission, ViewPackageCommission). type "1" is a
 * commission and "2" a surcharge; isFlatPercent "1" is a percentage and "2" a rupee amount.
 * detailsId names the slab list of ApiUrls.COMMISSION_API.
 */
public class CommissionItem {
    public String operatorName = "";
    public String service = "";
    public String commission = "";
    public String type = "";
    public String isFlatPercent = "";
    public String operatorId = "";
    public String icon = "";
    public String detailsId = "";
}
