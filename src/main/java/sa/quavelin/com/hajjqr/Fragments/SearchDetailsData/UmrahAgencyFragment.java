package sa.quavelin.com.hajjqr.Fragments.SearchDetailsData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UmrahAgencyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UmrahAgencyFragment extends Fragment {
    /**
     * Fields prefixed EA show the response keys that start with "ea"; fields prefixed UO show the
     * keys that start with "uo".
     */
    TextView EAName, ea_phone, ea_Address, ea_email, ea_fax;
    TextView UOName, uo_phone, uo_email, uo_fax, uo_managerName, uo_managerPhone;
    /**
     * Set by newInstance and read in onCreateView. The object is kept as passed in, not copied; a
     * copy that the system recreates takes it from the details screen that holds it.
     */
    JsonObject MutamerResponseData;
    public String FragmentTitle;

    public UmrahAgencyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param ResponseData  the mutamer response data.
     * @param fragmentTitle the title of this fragment.
     * @return A new instance of fragment UmrahAgencyFragment.
     */
    public static UmrahAgencyFragment newInstance(JsonObject ResponseData, String fragmentTitle) {
        // Both values are assigned straight to fields. Nothing is placed in the arguments Bundle.
        UmrahAgencyFragment fragment = new UmrahAgencyFragment();
        fragment.MutamerResponseData = ResponseData;
        fragment.FragmentTitle = fragmentTitle;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_umrah_agency, container, false);
        if (MutamerResponseData == null) {
            MutamerResponseData = ((HajjDetailsContainerTabs) getParentFragment()).searchResponseData;
        }
        EAName = view.findViewById(R.id.EAName);
        ea_phone = view.findViewById(R.id.ea_phone);
        ea_Address = view.findViewById(R.id.ea_Address);
        ea_email = view.findViewById(R.id.ea_email);
        ea_fax = view.findViewById(R.id.ea_fax);

        UOName = view.findViewById(R.id.UOName);
        uo_phone = view.findViewById(R.id.uo_phone);
        uo_email = view.findViewById(R.id.uo_email);
        uo_fax = view.findViewById(R.id.uo_fax);
        uo_managerName = view.findViewById(R.id.uo_managerName);
        uo_managerPhone = view.findViewById(R.id.uo_managerPhone);


        // Only the two names have an Arabic key and a Latin key. Every other field uses one key in
        // both languages.
        if (AppController.Language_Manager.isCurrentLangARabic()) {
            EAName.setText(AppController.getInstance().getValueOfJson("eaNameAr", MutamerResponseData));
            UOName.setText(AppController.getInstance().getValueOfJson("uoNameAr", MutamerResponseData));
        } else {
            EAName.setText(AppController.getInstance().getValueOfJson("eaNameLa", MutamerResponseData));
            UOName.setText(AppController.getInstance().getValueOfJson("uoNameLa", MutamerResponseData));

        }

        // Every value is looked up in MutamerResponseData by its key name, so the key strings must
        // match the response field names exactly.
        ea_phone.setText(AppController.getInstance().getValueOfJson("eaPhoneNo", MutamerResponseData));
        ea_Address.setText(AppController.getInstance().getValueOfJson("eaAddress", MutamerResponseData));
        ea_email.setText(AppController.getInstance().getValueOfJson("eaEmail", MutamerResponseData));
        ea_fax.setText(AppController.getInstance().getValueOfJson("eaFaxNo", MutamerResponseData));


        uo_phone.setText(AppController.getInstance().getValueOfJson("uoPhoneNo", MutamerResponseData));
        uo_email.setText(AppController.getInstance().getValueOfJson("uoEmail", MutamerResponseData));
        uo_fax.setText(AppController.getInstance().getValueOfJson("uoFaxNo", MutamerResponseData));
        uo_managerPhone.setText(AppController.getInstance().getValueOfJson("uoManagerMobileNo", MutamerResponseData));
        uo_managerName.setText(AppController.getInstance().getValueOfJson("uoManagerName", MutamerResponseData));



        return (view);

    }

}
