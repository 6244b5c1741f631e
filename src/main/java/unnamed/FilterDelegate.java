package unnamed;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The search filter of the member lists. owner is the adapter whose rows it narrows: mode 0
 * FundTransfer's members (TransactionItem), 1 MemberReport's members (MemberListAdapter, HashMap
 * rows), 2 MemberTransactionHistory's members (HistoryItem), 3 MyCommission's operators
 * (CommissionItem). A row is kept when one of its names, ids or numbers contains the query, case
 * ignored; an empty query brings back every row. The full list is kept from the first search on.
 */
public final class FilterDelegate extends Filter {
    public final Object owner;
    public final int mode;
    public ArrayList allItems;

    public FilterDelegate(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    public final ArrayList items() {
        if (mode == 1) {
            return ((MemberListAdapter) owner).items;
        }
        return ((MultiTypeListAdapter) owner).items;
    }

    public final String rowText(Object row) {
        switch (mode) {
            case 0: {
                TransactionItem item = (TransactionItem) row;
                return item.firstName + " " + item.lastName + " " + item.displayId + " " + item.mobile + " " + item.businessName;
            }
            case 1: {
                HashMap map = (HashMap) row;
                return map.get("member_name") + " " + map.get("mobile_number") + " " + map.get("customer_display_id") + " " + map.get("business_name");
            }
            case 2: {
                HistoryItem item = (HistoryItem) row;
                return item.firstName + " " + item.lastName + " " + item.displayId + " " + item.mobile + " " + item.businessName;
            }
            default: {
                CommissionItem item = (CommissionItem) row;
                return item.operatorName + " " + item.service;
            }
        }
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        if (allItems == null) {
            allItems = new ArrayList(items());
        }
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
        ArrayList filtered = new ArrayList();
        for (int i = 0; i < allItems.size(); i++) {
            Object row = allItems.get(i);
            if (query.length() == 0 || rowText(row).toLowerCase().contains(query)) {
                filtered.add(row);
            }
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        ArrayList items = items();
        items.clear();
        items.addAll((ArrayList) results.values);
        ((ArrayAdapter) owner).notifyDataSetChanged();
    }
}
