/*
 * Lets the user pick one establishment from a search popup, then looks it up in the local Realm
 * database and opens its details. The select button opens SearchPopUpFragment with this fragment
 * as its target, and the popup reports the choice back through searchItemSelected. The search
 * button requires a chosen id, where -1 means none, and calls showEstablishment. That method
 * either passes the matching rows to MainActivity.GoToEstablishmentDetails or shows a "No Data"
 * alert, with messages in the current language.
 */
package sa.quavelin.com.hajjqr.Fragments.Establishments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import sa.quavelin.com.hajjqr.CoreApp.Constants.Constants;
import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.EstablishmentBean;
import sa.quavelin.com.hajjqr.Fragments.Popups.SearchPopUpFragment;
import sa.quavelin.com.hajjqr.Fragments.Popups.SearchPopupCallBack;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class Establishment_search_fragment extends Fragment implements SearchPopupCallBack {
    Button selecEstablish_btn, establishmentSearch_btn;
    Toast toast;
    SearchPopUpFragment popup;
    /**
     * -1 means nothing has been chosen. It is set again after a successful open, so each search
     * needs a fresh pick even though the button still shows the old name.
     */
    long SelectedEstablishmentId=-1;



    public Establishment_search_fragment() {
    }

    public static Establishment_search_fragment newInstance() {
        Establishment_search_fragment fragment = new Establishment_search_fragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_establishment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setScreenTitle(getString(R.string.search_establishment));

        establishmentSearch_btn = view.findViewById(R.id.establishmentSearch_btn);
        selecEstablish_btn = view.findViewById(R.id.selecEstablish_btn);

        selecEstablish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchPopUp(Constants.kValueOptionsEstablishment);
            }
        });


        establishmentSearch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value other than -1 counts as a selection, and the else-if branch covers
                // exactly the remaining case.
                if (SelectedEstablishmentId!=-1) {
                    showEstablishment();
                } else if (SelectedEstablishmentId==-1) {
                    if(AppController.Language_Manager.isCurrentLangARabic())
                        toast = Toast.makeText(getContext(), "فضلا قم باختيار مؤسسة", Toast.LENGTH_SHORT);
                    else
                    toast = Toast.makeText(getContext(), "please select Establishment", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

    }

    @Override
    public void searchItemSelected(String id, String name, String listType) {
        selecEstablish_btn.setText(name);
        // The popup's id must be a decimal string, because Long.valueOf throws
        // NumberFormatException otherwise.
        SelectedEstablishmentId=Long.valueOf(id);
        // The same popup instance is kept and reused by showSearchPopUp, so ClearSearch runs on it
        // before it is dismissed.
        popup.ClearSearch();
        popup.dismiss();
    }

    /**
     * Creates the popup once and reuses it. The isAdded check keeps a double tap from showing it
     * twice. The target fragment lets the popup call searchItemSelected here, and listType sets
     * both its list and its tag.
     */
    public void showSearchPopUp(String listType) {
        if (popup == null)
            popup = new SearchPopUpFragment();
        if (!popup.isAdded()
                ) {
            popup.setTargetFragment(this, 1);
            popup.List_TYPE = listType;
            popup.show(getActivity().getSupportFragmentManager(), "SEARCH " + listType);
        }

    }

    /**
     * Queries in two steps: the first step finds rows whose estId equals the selection and
     * collects their distinct ids, and the second step fetches every row with those ids. Because
     * the first filter is a single id, idList holds at most one value. For example, a selection of
     * 42 gives [42] and then in("estId", [42]).
     */
    public void showEstablishment()
    {
        Realm oRealm = Realm.getDefaultInstance();
        RealmResults<EstablishmentBean> query_search = oRealm.where(EstablishmentBean.class).equalTo("estId", SelectedEstablishmentId).findAll();
        List<Long> idList = new ArrayList<>();
        for (EstablishmentBean establishment : query_search) {
            if (!idList.contains(establishment.getEstId()))
                idList.add(establishment.getEstId());
        }
        if(idList.size()>0)
        {
            RealmResults<EstablishmentBean>  query_establishments = oRealm.where(EstablishmentBean.class).in("estId",
                    idList.toArray(new Long[idList.size()])).findAll();
            // Copies the results into an ArrayList because GoToEstablishmentDetails takes that
            // type.
            ArrayList<EstablishmentBean> establishList = new ArrayList(query_establishments);
                if (establishList.isEmpty())
                {
                    if(AppController.Language_Manager.isCurrentLangARabic())
                        ((MainActivity)getActivity()).showErrorAlert("","لايوجد بيانات");
                    else
                        ((MainActivity)getActivity()).showErrorAlert("","No Data");
                }
                else {
                    ((MainActivity)getActivity()).GoToEstablishmentDetails(establishList);
                    // Clears the selection only after navigating, so a "No Data" result keeps the
                    // choice for a retry.
                    SelectedEstablishmentId=-1;
                }
        }

        else {
            // No stored row has the selected id.
            if(AppController.Language_Manager.isCurrentLangARabic())
                ((MainActivity)getActivity()).showErrorAlert("","لايوجد بيانات");
            else
                ((MainActivity)getActivity()).showErrorAlert("","No Data");

        }
    }
}
