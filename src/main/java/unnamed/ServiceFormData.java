package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/** The operator details the Service form was built from, passed on to ServiceConfirm. */
public class ServiceFormData implements Serializable {
    public String serviceId;
    public String hasPlan;
    public String hasROffer;
    public String hasPromo;
    public String hasBill;
    public ArrayList<ServiceField> fields;
    public String services;
    public String amountEditable;
    public String planSheet;
    public String operatorRemark;
    public String amountRemark;
    public String numberRemark;
}
