/*
 * Shows one row per HouseInfoDao in a RecyclerView, filling each cell_house_search row with the
 * permit number, a name chosen by the app language, the contact name, phone and address. The list
 * is kept by reference, so rows follow whatever the owner adds to it, and getItemCount reads its
 * size on each call. Binding the second-to-last row calls HouseCallBack.DisplayNewResult so the
 * owner can load more items. A row's location button sends that house's coordinates to
 * MainActivity.GoToMapViewFragment.
 */
package sa.quavelin.com.hajjqr.Fragments.HouseSearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sa.quavelin.com.hajjqr.CoreApp.Language.LanguageManager;
import sa.quavelin.com.hajjqr.CoreApp.ResponsesAndRequests.HouseInfoDao;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;

public class search_houses_Adapter extends RecyclerView.Adapter<search_houses_Adapter.searchHouseViewHolder> {

    Context mCtx;
    List<HouseInfoDao> houseInfoDaoList;
    FragmentActivity activity;
    HouseCallBack callBack;

    /**
     * The activity passed here must be a MainActivity, because the location button casts it to
     * call the map navigation. The callback must be non-null once two or more items can be bound.
     */
    public search_houses_Adapter(Context mCtx, List<HouseInfoDao> houseInfoDaoList,FragmentActivity activity,HouseCallBack callBack) {
        this.mCtx = mCtx;
        this.houseInfoDaoList = houseInfoDaoList;
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    public searchHouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.cell_house_search,null);
        return new searchHouseViewHolder(view);    }

    @Override
    public void onBindViewHolder(searchHouseViewHolder holder, int position) {
        // Ask for the next page when the list is almost fully scrolled
        if(position == houseInfoDaoList.size()-2){
            callBack.DisplayNewResult();
        }
        // Final so the click listener below can capture this row's item.
        final HouseInfoDao houseInfoDao = houseInfoDaoList.get(position);
        holder.tvpermitNo_houses.setText(houseInfoDao.getPermitnumber());

        if(LanguageManager.isCurrentLangARabic()){
            // Only the name switches between the Arabic and Latin getter; the other three fields
            // use the same getters in both branches.
            holder.tvName_houses.setText(houseInfoDao.getNameAr());
            holder.tvMainContact_houses.setText(houseInfoDao.getMainContactName());
            holder.tvContactphone_houses.setText(houseInfoDao.getMainContactPhoneNumber());
            holder.tvAddress_houses.setText(houseInfoDao.getLocationAddress());

            holder.tvName_houses.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
            holder.tvMainContact_houses.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
            holder.tvAddress_houses.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);

        }
        else{
            holder.tvName_houses.setText(houseInfoDao.getNameLa());
            holder.tvMainContact_houses.setText(houseInfoDao.getMainContactName());
            holder.tvContactphone_houses.setText(houseInfoDao.getMainContactPhoneNumber());
            holder.tvAddress_houses.setText(houseInfoDao.getLocationAddress());

        }
        // The map needs both coordinates, so the button is hidden if either one is null, and shown
        // again for a recycled row that has both.
        if(houseInfoDao.getLongitude()==null || houseInfoDao.getLatitude()==null)
            holder.location_btn.setVisibility(View.GONE);
        else
            holder.location_btn.setVisibility(View.VISIBLE);

        // A new listener is set on every bind, so a recycled holder opens the map for its current
        // item and not the one it showed before.
        holder.location_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)activity).GoToMapViewFragment(houseInfoDao.latitude,houseInfoDao.longitude);
            }
        });
    }

    @Override
    public int getItemCount() {
        return houseInfoDaoList.size();
    }


    class searchHouseViewHolder extends RecyclerView.ViewHolder {

        TextView tvpermitNo_houses, tvName_houses, tvMainContact_houses, tvContactphone_houses, tvAddress_houses;
        Button location_btn;



        public searchHouseViewHolder(View itemView) {
            super(itemView);
            tvpermitNo_houses = itemView.findViewById(R.id.tvpermitNo_houses);
            tvName_houses = itemView.findViewById(R.id.tvName_houses);
            tvMainContact_houses =  itemView.findViewById(R.id.tvMainContact_houses);
            tvContactphone_houses =  itemView.findViewById(R.id.tvContactphone_houses);
            tvAddress_houses = itemView.findViewById(R.id.tvAddress_houses);
            location_btn = itemView.findViewById(R.id.location_btn);

        }

    }

}
