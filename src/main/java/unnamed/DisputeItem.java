package unnamed;

/** A row of DisputeSummary: transaction, status code, date, complaint number, reason, admin remark. */
public class DisputeItem {
    public String id = "";
    public String status = "";
    public String createdAt = "";
    public String type = "";
    public String reason = "";
    public String remarks = "";
}
