/*
 * Lists one form's rows for a hajj record through HajjDetailsListAdapter, which is given the form
 * array and the record JSON. newInstance keeps both in fields, and onCreateView builds the adapter
 * once and reattaches it to each new view, so the rows outlast view rebuilds. When the record
 * field is empty it is read from the parent HajjDetailsContainerTabs.
 */
package sa.quavelin.com.hajjqr.Fragments.SearchDetailsData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import sa.quavelin.com.hajjqr.Fragments.SearchDetailsData.Adapters.HajjDetailsListAdapter;
import sa.quavelin.com.hajjqr.R;

/**
 * Shows one form's rows for a hajj record in a vertical list. The form is also kept in the arguments
 * and the record comes from the details screen, so a copy that the system recreates shows them too.
 */
public class HajjDataListFragment extends Fragment {

    JsonArray FormArray = null;
    JsonObject HajjResponseData;

    RecyclerView hajj_DetailsList;
    HajjDetailsListAdapter adapter;
    /**
     * Set only by newInstance and not kept in the arguments, so a recreated copy has no title.
     */
    public String FragmentTitle;

    public static HajjDataListFragment newInstance(JsonArray FormArray, JsonObject HajjResponseData, String FragmentTitle) {
        HajjDataListFragment fragment = new HajjDataListFragment();
        fragment.FormArray = FormArray;
        fragment.HajjResponseData = HajjResponseData;
        fragment.FragmentTitle = FragmentTitle;
        Bundle args = new Bundle();
        args.putString("FormArray", FormArray.toString());
        fragment.setArguments(args);
        return fragment;
    }

    public HajjDataListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are parsed only when the field is empty, as in a recreated copy; otherwise
        // the array from newInstance is used as is.
        if (FormArray == null) {
            FormArray = new JsonParser().parse(getArguments().getString("FormArray")).getAsJsonArray();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_hajj_data_list, container, false);

        hajj_DetailsList = view.findViewById(R.id.hajj_DetailsList);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        hajj_DetailsList.setLayoutManager(lm);
        hajj_DetailsList.setHasFixedSize(true);

        // The adapter lives as long as the fragment, so it is built only for the first view.
        if (adapter == null) {
            if (HajjResponseData == null) {
                // This fragment must sit inside a HajjDetailsContainerTabs for this cast.
                HajjResponseData = ((HajjDetailsContainerTabs) getParentFragment()).searchResponseData;
            }
            adapter = new HajjDetailsListAdapter(FormArray, HajjResponseData, getActivity());
        }

        hajj_DetailsList.setAdapter(adapter);

        return view;
    }

}
