/*
 * Builds the main search tab: it inflates fragment_main_search, looks up its buttons and arrow
 * images, turns the arrows to point left when the app language is Arabic, and attaches one click
 * listener per button. Every listener only forwards to a navigation method on the hosting
 * MainActivity. Pilgrim searches pass a category and a search type, both read from string
 * resources; the three QR buttons pass only a category; the house, establishment, office and
 * hajj-name buttons call their own methods with no arguments. All state lives in the view fields
 * set in onCreateView, so listeners must be attached after those lookups.
 */
package sa.quavelin.com.hajjqr.Fragments.MainTabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import sa.quavelin.com.hajjqr.CoreApp.Language.LanguageManager;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainSearchFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainSearchFragment extends Fragment {
    /**
     * Key under which newInstance stores the tab page number in the fragment's arguments Bundle.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Each search button is paired in the layout with an arrow ImageView declared below. Only the
     * arrows change with language; the buttons only get click listeners.
     */
    Button exteralSearchWithHouses_BTN , exteralSearchWithOffice_BTN , exteralSearchWithEstablishments_BTN;
    Button searchWithPassport_BTN ,searchWithEntry_BTN , searchWithIqama_BTN;
    Button exteralSearchWithHajjName_BTN;
    Button umrahSearchWithPassport_BTN , umrahSearchWithEntry_BTN;
    Button localSearchWithQR_BTN,UmrahsearchWithQR_BTN,exteralSearchWithQR_BTN;
    ImageView exteralHouseArrow , exteralEstablishmentArrow,exteralOfficeArrow;

    ImageView IqamaArrow , EntryNoArrow , passportArrow;
    ImageView exteralHajjNameArrow;
    ImageView umrahEntryNoArrow , umrahpassportArrow;

    ImageView localSearchWithQRArrow , UmrahsearchWithQRArrow,exteralSearchWithQRArrow;




    public MainSearchFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param sectionNumber tab page number
     * @return A new instance of fragment MainSearchFragment.
     */
    public static MainSearchFragment newInstance(int sectionNumber) {
        // Passing the number through setArguments rather than a constructor keeps it in a Bundle
        // that the framework restores when it recreates the fragment, which is also why the empty
        // constructor must exist.
        MainSearchFragment fragment = new MainSearchFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View returned = inflater.inflate(R.layout.fragment_main_search, container, false);
        // Several field names differ from their view ids: exteralSearchWithHouses_BTN reads
        // exteralHouseSearch_BTN, and localSearchWithQRArrow reads localQRArrow. Check the id
        // rather than the field name when editing the layout. A missing id gives null here, and
        // the later setImageResource or setOnClickListener call throws.
        exteralSearchWithHouses_BTN = returned.findViewById(R.id.exteralHouseSearch_BTN);
        exteralSearchWithOffice_BTN = returned.findViewById(R.id.exteralOfficeSearch_BTN);
        exteralSearchWithEstablishments_BTN = returned.findViewById(R.id.exteralEstablishmentSearch_BTN);

        exteralHouseArrow = returned.findViewById(R.id.exteralHouseArrow);
        exteralEstablishmentArrow = returned.findViewById(R.id.exteralEstablishmentArrow);
        exteralOfficeArrow = returned.findViewById(R.id.exteralOfficeArrow);

        searchWithPassport_BTN = returned.findViewById(R.id.searchWithPassport_BTN);
        searchWithEntry_BTN = returned.findViewById(R.id.searchWithEntry_BTN);
        searchWithIqama_BTN = returned.findViewById(R.id.searchWithIqama_BTN);
        IqamaArrow = returned.findViewById(R.id.IqamaArrow);
        EntryNoArrow = returned.findViewById(R.id.EntryNoArrow);
        passportArrow = returned.findViewById(R.id.passportArrow);
        exteralHajjNameArrow = returned.findViewById(R.id.exteralHajjNameArrow);
        umrahEntryNoArrow = returned.findViewById(R.id.UmrahEntryNoArrow);
        umrahpassportArrow = returned.findViewById(R.id.UmrahpassportArrow);
        umrahSearchWithPassport_BTN = returned.findViewById(R.id.UmrahsearchWithPassport_BTN);
        umrahSearchWithEntry_BTN = returned.findViewById(R.id.UmrahsearchWithEntry_BTN);
        exteralSearchWithHajjName_BTN = returned.findViewById(R.id.exteralSearchWithHajjName_BTN);
        localSearchWithQR_BTN = returned.findViewById(R.id.localSearchWithQR_BTN);
        UmrahsearchWithQR_BTN = returned.findViewById(R.id.UmrahsearchWithQR_BTN);
        exteralSearchWithQR_BTN = returned.findViewById(R.id.exteralSearchWithQR_BTN);
        localSearchWithQRArrow = returned.findViewById(R.id.localQRArrow);
        UmrahsearchWithQRArrow = returned.findViewById(R.id.UmrahQRArrow);
        exteralSearchWithQRArrow = returned.findViewById(R.id.exteralQRArrow);


        // Arrows point left for right-to-left Arabic layout
        if(LanguageManager.isCurrentLangARabic()){
            IqamaArrow.setImageResource(R.drawable.arrow_left);
            EntryNoArrow.setImageResource(R.drawable.arrow_left);
            passportArrow.setImageResource(R.drawable.arrow_left);
            umrahEntryNoArrow.setImageResource(R.drawable.arrow_left);
            umrahpassportArrow.setImageResource(R.drawable.arrow_left);
            localSearchWithQRArrow.setImageResource(R.drawable.arrow_left);
            UmrahsearchWithQRArrow.setImageResource(R.drawable.arrow_left);
            exteralSearchWithQRArrow.setImageResource(R.drawable.arrow_left);

            exteralHouseArrow.setImageResource(R.drawable.arrow_left);
            exteralOfficeArrow.setImageResource(R.drawable.arrow_left);
            exteralEstablishmentArrow.setImageResource(R.drawable.arrow_left);

            exteralHajjNameArrow.setImageResource(R.drawable.arrow_left);


        }
        searchWithPassport_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).GOtoSearchPilgrimsFragment(getString(R.string.SearchCategory_External),getString(R.string.SearchType_passport));
            }
        });
        searchWithEntry_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).GOtoSearchPilgrimsFragment(getString(R.string.SearchCategory_External),getString(R.string.SearchType_MOI));

            }
        });
        searchWithIqama_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).GOtoSearchPilgrimsFragment(getString(R.string.SearchCategory_Local),getString(R.string.SearchType_Iqama));

            }
        });
        umrahSearchWithPassport_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).GOtoSearchPilgrimsFragment(getString(R.string.SearchCategory_Umrah),getString(R.string.SearchType_passport));

            }
        });
        umrahSearchWithEntry_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).GOtoSearchPilgrimsFragment(getString(R.string.SearchCategory_Umrah),getString(R.string.SearchType_MOI));

            }
        });

        localSearchWithQR_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).GOtoSearchQRFragment(getString(R.string.SearchCategory_Local));
            }
        });
        UmrahsearchWithQR_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).GOtoSearchQRFragment(getString(R.string.SearchCategory_Umrah));
            }
        });
        exteralSearchWithQR_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).GOtoSearchQRFragment(getString(R.string.SearchCategory_External));
            }
        });

        exteralSearchWithHouses_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).GoToHouseSearch();

            }
        });
        exteralSearchWithEstablishments_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).GoToEstablishmentSearch();

            }
        });

        exteralSearchWithOffice_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).GoToOfficeSearch();

            }
        });
        exteralSearchWithHajjName_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).GoToSearchHajjByNameFragment();
            }
        });
        // The view is returned unattached, since inflate was called with attachToRoot false and
        // the framework adds it to the container itself.
        return returned;
    }

    
}
