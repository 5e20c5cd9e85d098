/*
 * Binds ServiceGroupInfoDao entries into office cells for a RecyclerView, showing Arabic or Latin
 * names according to the app language. Binding the second-to-last row calls
 * OfficeCallBack.DisplayNewResult on the host. Each cell's location button is shown only when the
 * office has coordinates, and it opens the map screen through MainActivity.
 */
package sa.quavelin.com.hajjqr.Fragments.ServiceOfficeGroups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.ServiceGroupInfoDao;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class Search_serviceOffice_adapter extends RecyclerView.Adapter<Search_serviceOffice_adapter.searchOfficeViewHolder> {

    Context mCtx;
    List<ServiceGroupInfoDao> serviceGroupInfoDaoList;
    FragmentActivity activity;
    OfficeCallBack callBack;

    public Search_serviceOffice_adapter(Context mCtx, List<ServiceGroupInfoDao> serviceGroupInfoDaoList, FragmentActivity activity,  OfficeCallBack call) {
        this.mCtx = mCtx;
        this.serviceGroupInfoDaoList = serviceGroupInfoDaoList;
        this.activity=activity;
        this.callBack=call;
    }


    @Override
    public searchOfficeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent means layout parameters on the cell's root element in the
        // XML are not applied.
        View view = LayoutInflater.from( mCtx).inflate(R.layout.cell_office_search, null);
        return new searchOfficeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(searchOfficeViewHolder holder, int position) {

        // Fires each time that row is bound, including when scrolling back to it. For 10 rows the
        // call happens when binding index 8. A list of one row gives an index of -1 and never
        // fires, and an empty list binds nothing.
        if(position==serviceGroupInfoDaoList.size()-2)
        {
            callBack.DisplayNewResult();
        }

        final ServiceGroupInfoDao officeInfoDao = serviceGroupInfoDaoList.get(position);

        // The office number, contact name, phone and address use the same getters in both
        // languages; only the group and establishment names switch to their La variants.
        holder.tvOffNumber.setText(officeInfoDao.getServiceGroupNumber());

        if(AppController.Language_Manager.isCurrentLangARabic()) {
            holder.tvName_office.setText(officeInfoDao.getServiceGroupName());
            holder.tvContact_office.setText(officeInfoDao.getMainContactName());
            holder.tvContactphone_office.setText(officeInfoDao.getMainContactPhoneNumber());
            holder.tvAddress_office.setText(officeInfoDao.getAddresses());
            holder.tvName_office_est.setText(officeInfoDao.getEstablishmentName());

            // Only the Arabic branch sets alignment to the view's end. The Latin branch keeps
            // whatever alignment the holder already has.
            holder.tvName_office.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            holder.tvContact_office.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            holder.tvAddress_office.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            holder.tvName_office_est.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);

        }
        else
        {
            holder.tvName_office.setText(officeInfoDao.getServiceGroupNameLa());
            holder.tvContact_office.setText(officeInfoDao.getMainContactName());
            holder.tvContactphone_office.setText(officeInfoDao.getMainContactPhoneNumber());
            holder.tvAddress_office.setText(officeInfoDao.getAddresses());
            holder.tvName_office_est.setText(officeInfoDao.getEstablishmentNameLa());

        }
        // Both coordinates must be non-null to show the button; either one missing hides it.
        if((officeInfoDao.getLongitude()!=null)&&(officeInfoDao.getLatitude()!=null)) {
            // recycled holders may have hidden the button
            holder.officeLocation_btn.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.officeLocation_btn.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this row's entry, so a recycled holder
        // opens the location of the row it now shows. It reads the latitude and longitude fields
        // directly, not the getters.
        holder.officeLocation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)activity).GoToMapViewFragment(officeInfoDao.latitude,officeInfoDao.longitude);
            }
        });

    }

    @Override
    public int getItemCount() {
        return serviceGroupInfoDaoList.size();
    }

    class searchOfficeViewHolder extends RecyclerView.ViewHolder {

        TextView tvName_office, tvAddress_office, tvName_office_est, tvContact_office, tvContactphone_office, tvOffNumber;
        Button officeLocation_btn;

        public searchOfficeViewHolder(View itemView) {
            super(itemView);

            tvOffNumber     =   itemView.findViewById(R.id.tvOffNumber);
            tvName_office   =   itemView.findViewById(R.id.tvName_office);
            tvContact_office =   itemView.findViewById(R.id.tvContact_office);
            tvContactphone_office   =   itemView.findViewById(R.id.tvContactphone_office);
            tvAddress_office =   itemView.findViewById(R.id.tvAddress_office);
            tvName_office_est=   itemView.findViewById(R.id.tvName_office_est);

            officeLocation_btn = itemView.findViewById(R.id.officeLocation_btn);


        }
    }
}
