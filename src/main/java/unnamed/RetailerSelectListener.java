package unnamed;

/** Receives the retailer that RetailerDetailsHandler looked up. */
public interface RetailerSelectListener {
    void onRetailerSelected(String retailerId, String retailerName, String displayId, String businessName, String profileImage);
}
