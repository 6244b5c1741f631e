/*
 * One SearchView text listener serves many screens, and filterType chooses which target type is
 * cast and how it is filtered. Types 0 to 2 hand the query to a FilterDelegate that is created
 * lazily on the adapter and then reused. The other types filter the target's full list by
 * case-insensitive substring and pass the matches to that screen's show method. An empty query
 * shows the full list again. Neither callback ever reports the event as handled.
 */
package unnamed;

import android.widget.SearchView;

import com.zalneren.banking.aeps.pay2new.Pay2NewAEPSBeneficiaries;
import com.zalneren.banking.aeps.pay2new.Pay2NewSelectBank;
import com.zalneren.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.zalneren.home.SelectBillingUnit;
import com.zalneren.home.SelectCircle;
import com.zalneren.home.SelectDTHBoxPackage;
import com.zalneren.home.SelectOperator;
import com.zalneren.home.SelectSetTopBox;
import com.zalneren.home.SelectState;
import com.zalneren.home.SelectVIPNumber;

import java.util.ArrayList;

public final class SearchFilterListener implements SearchView.OnQueryTextListener {
   /**
    * filterType must match the target's class. A mismatch throws ClassCastException on the first
    * text change.
    */
   public final int filterType;
   public final Object target;

   public SearchFilterListener(Object target, int filterType) {
      this.filterType = filterType;
      this.target = target;
   }

   @Override
   public final boolean onQueryTextChange(String query) {
      int filterType = this.filterType;
      Object target = this.target;
      switch(filterType) {
      case 0: {
         MultiTypeListAdapter adapter = (MultiTypeListAdapter)target;
         // The delegate is created once, with the mode of the first listener that sees a change,
         // and then reused for later queries. Types 0 and 2 share the adapter's owner field.
         if ((FilterDelegate)adapter.owner == null) {
            adapter.owner = new FilterDelegate(adapter, 0);
         }

         ((FilterDelegate)adapter.owner).filter(query);
         break;
      }
      case 1: {
         MemberListAdapter host = (MemberListAdapter)target;
         // Type 1 keeps its delegate in the MemberListAdapter's own filter field instead.
         if (host.filter == null) {
            host.filter = new FilterDelegate(host, 1);
         }

         host.filter.filter(query);
         break;
      }
      case 2: {
         MultiTypeListAdapter adapter = (MultiTypeListAdapter)target;
         if ((FilterDelegate)adapter.owner == null) {
            adapter.owner = new FilterDelegate(adapter, 2);
         }

         ((FilterDelegate)adapter.owner).filter(query);
         break;
      }
      case 3: {
         Pay2NewAEPSBeneficiaries activity = (Pay2NewAEPSBeneficiaries)target;
         // An empty query passes the original list object, not a copy.
         if (query.length() > 0) {
            ArrayList filtered = new ArrayList();

            for(int i = 0; i < activity.beneficiaries.size(); ++i) {
               Beneficiary item = (Beneficiary)activity.beneficiaries.get(i);
               // Both sides are lowercased with the default locale, so "Sh" matches "RAMESH"
               // because "sh" is found in "ramesh". The query is lowercased again for every item.
               if (item.accountHolderName.toLowerCase().contains(query.toLowerCase())) {
                  filtered.add(item);
               }
            }

            activity.showBeneficiaries(filtered);
         } else {
            activity.showBeneficiaries(activity.beneficiaries);
         }
         break;
      }
      case 4: {
         Pay2NewDMTBeneficiaries activity = (Pay2NewDMTBeneficiaries)target;
         if (query.length() > 0) {
            ArrayList filtered = new ArrayList();

            for(int i = 0; i < activity.beneficiaries.size(); ++i) {
               BeneficiaryItem item = (BeneficiaryItem)activity.beneficiaries.get(i);
               if (item.name.toLowerCase().contains(query.toLowerCase())) {
                  filtered.add(item);
               }
            }

            activity.showBeneficiaries(filtered);
         } else {
            activity.showBeneficiaries(activity.beneficiaries);
         }
         break;
      }
      case 5: {
         Pay2NewSelectBank activity = (Pay2NewSelectBank)target;
         if (query.length() > 0) {
            ArrayList filtered = new ArrayList();

            for(int i = 0; i < activity.bankList.size(); ++i) {
               BankItem item = (BankItem)activity.bankList.get(i);
               if (item.name.toLowerCase().contains(query.toLowerCase())) {
                  filtered.add(item);
               }
            }

            activity.showBanks(filtered);
         } else {
            activity.showBanks(activity.bankList);
         }
         break;
      }
      case 6: {
         SelectBillingUnit activity = (SelectBillingUnit)target;
         if (query.length() > 0) {
            ArrayList filtered = new ArrayList();

            for(int i = 0; i < activity.billingUnits.size(); ++i) {
               BillingUnitItem item = (BillingUnitItem)activity.billingUnits.get(i);
               // A billing unit matches on its name or its code.
               if (item.name.toLowerCase().contains(query.toLowerCase()) || item.code.toLowerCase().contains(query.toLowerCase())) {
                  filtered.add(item);
               }
            }

            activity.showBillingUnits(filtered);
         } else {
            activity.showBillingUnits(activity.billingUnits);
         }
         break;
      }
      case 7: {
         SelectCircle activity = (SelectCircle)target;
         if (query.length() > 0) {
            ArrayList filtered = new ArrayList();

            for(int i = 0; i < activity.circles.size(); ++i) {
               CircleItem item = (CircleItem)activity.circles.get(i);
               if (item.name.toLowerCase().contains(query.toLowerCase())) {
                  filtered.add(item);
               }
            }

            activity.showCircles(filtered);
         } else {
            activity.showCircles(activity.circles);
         }
         break;
      }
      case 8: {
         SelectDTHBoxPackage activity = (SelectDTHBoxPackage)target;
         if (query.length() > 0) {
            ArrayList filtered = new ArrayList();

            for(int i = 0; i < activity.packages.size(); ++i) {
               DthBoxPackageItem item = (DthBoxPackageItem)activity.packages.get(i);
               if (item.name.toLowerCase().contains(query.toLowerCase())) {
                  filtered.add(item);
               }
            }

            activity.showPackages(filtered);
         } else {
            activity.showPackages(activity.packages);
         }
         break;
      }
      case 9: {
         SelectOperator activity = (SelectOperator)target;
         if (query.length() > 0) {
            ArrayList filtered = new ArrayList();

            for(int i = 0; i < activity.operators.size(); ++i) {
               BitmapEntry item = (BitmapEntry)activity.operators.get(i);
               if (item.name.toLowerCase().contains(query.toLowerCase())) {
                  filtered.add(item);
               }
            }

            activity.showOperators(filtered);
         } else {
            activity.showOperators(activity.operators);
         }
         break;
      }
      case 10: {
         SelectSetTopBox activity = (SelectSetTopBox)target;
         if (query.length() > 0) {
            ArrayList filtered = new ArrayList();

            for(int i = 0; i < activity.setTopBoxes.size(); ++i) {
               SetTopBoxItem item = (SetTopBoxItem)activity.setTopBoxes.get(i);
               if (item.name.toLowerCase().contains(query.toLowerCase())) {
                  filtered.add(item);
               }
            }

            activity.showSetTopBoxes(filtered);
         } else {
            activity.showSetTopBoxes(activity.setTopBoxes);
         }
         break;
      }
      case 11: {
         SelectState activity = (SelectState)target;
         if (query.length() > 0) {
            ArrayList filtered = new ArrayList();

            for(int i = 0; i < activity.states.size(); ++i) {
               StateItem item = (StateItem)activity.states.get(i);
               if (item.name.toLowerCase().contains(query.toLowerCase())) {
                  filtered.add(item);
               }
            }

            activity.showStates(filtered);
         } else {
            activity.showStates(activity.states);
         }
         break;
      }
      // Handles type 12 and any other value not listed above.
      default: {
         SelectVIPNumber activity = (SelectVIPNumber)target;
         if (query.length() > 0) {
            ArrayList filtered = new ArrayList();

            for(int i = 0; i < activity.vipNumbers.size(); ++i) {
               VipNumberItem item = (VipNumberItem)activity.vipNumbers.get(i);
               // Only the query is lowercased, and the number is compared as stored. Digits are
               // unaffected, so the query "98" matches "9876543210".
               if (item.number.contains(query.toLowerCase())) {
                  filtered.add(item);
               }
            }

            activity.showVipNumbers(filtered);
         } else {
            activity.showVipNumbers(activity.vipNumbers);
         }
      }
      }

      // Returning false leaves the SearchView free to take its default action, such as showing
      // suggestions.
      return false;
   }

   @Override
   public final boolean onQueryTextSubmit(String query) {
      switch(this.filterType) {
      case 0:
         return false;
      case 1:
         return false;
      case 2:
         return false;
      case 3:
         return false;
      case 4:
         return false;
      case 5:
         return false;
      case 6:
         return false;
      case 7:
         return false;
      case 8:
         return false;
      case 9:
         return false;
      case 10:
         return false;
      case 11:
         return false;
      default:
         return false;
      }
   }
}
