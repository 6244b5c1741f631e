package unnamed;

/** A complaint type of the Dispute dropdown (ApiUrls.A0: id, comment). */
public class ComplaintComment {
    public String id = "";
    public String text = "";

    /** The text the dropdown shows. */
    @Override
    public String toString() {
        return text;
    }
}
