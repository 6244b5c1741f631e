/*
 * Shows the plan list passed in the fragment arguments under "plansList" in a ListView, through a
 * RecordListAdapter bound to this fragment.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

public class PlansFragment extends BaseFragment {
   public ArrayList plansList;
   public ListView plansListView;

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
      // requireArguments throws if the fragment has no arguments. A missing key gives a null list,
      // which is then handed to the adapter.
      this.plansList = (ArrayList)this.requireArguments().getSerializable("plansList");
      View view = inflater.inflate(2131558634, container, false);
      this.plansListView = (ListView)view.findViewById(2131362432);
      RecordListAdapter adapter = new RecordListAdapter(this, this.requireContext(), this.plansList);
      this.plansListView.setAdapter(adapter);
      return view;
   }
}
