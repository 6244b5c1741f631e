package unnamed;

import java.io.Serializable;

/**
 * One field of the server-driven Service form, as the operator details reply describes it
 * (paramName is the label, backendName the key it is posted under, field its kind: text, select,
 * date or hidden). value holds what was entered; a select field keeps {"key","value"} JSON.
 * format is the date format the backend wants for a date field.
 */
public class ServiceField implements Serializable {
    public String paramName;
    public String backendName;
    public String field;
    public String required;
    public String maxLength;
    public String isNumber;
    public String extraParameter;
    public String value;
    public String operatorCheck;
    public String billFetch;
    public String billPay;
    public String capital;
    public String data;
    public String format;
}
