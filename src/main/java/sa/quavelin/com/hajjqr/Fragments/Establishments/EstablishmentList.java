/*
 * Shows a ready-made list of establishments in a vertical RecyclerView backed by
 * EstablishmentAdapter. The list is only set as a field by newInstance and is passed to the
 * adapter when the view is created. Nothing is fetched or filtered here.
 */
package sa.quavelin.com.hajjqr.Fragments.Establishments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.EstablishmentBean;
import sa.quavelin.com.hajjqr.R;

public class EstablishmentList extends Fragment {

    RecyclerView recyclerEstablishment;
    EstablishmentAdapter establishmentAdapter;
    LinearLayoutManager layoutManager;
    ArrayList<EstablishmentBean> searchresult;



    public EstablishmentList() {
    }

    /**
     * Stores the list in a plain field rather than in arguments, so only the instance built here
     * carries it.
     */
    public static EstablishmentList newInstance(ArrayList<EstablishmentBean> searchresult) {
        EstablishmentList fragment = new EstablishmentList();
        fragment.searchresult = searchresult;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_establishment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerEstablishment = view.findViewById(R.id.recyclerEstablishment);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerEstablishment.setLayoutManager(layoutManager);

        // The activity is passed so that the adapter's location button can cast it to MainActivity
        // and open the map.
        establishmentAdapter = new EstablishmentAdapter(getContext(), searchresult, getActivity());
        recyclerEstablishment.setAdapter(establishmentAdapter);
    }
}
