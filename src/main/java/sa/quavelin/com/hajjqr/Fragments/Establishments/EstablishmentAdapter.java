/*
 * Binds a list of EstablishmentBean rows into RecyclerView cells showing the number, name,
 * contact, phone, address and a location button. The name and contact name come from the Arabic or
 * the Latin fields, depending on AppController.Language_Manager when each row is bound. The
 * location button is hidden when either coordinate is missing. Otherwise a click passes latitude
 * and longitude to MainActivity.GoToMapViewFragment, so the activity given to the constructor must
 * be a MainActivity.
 */
package sa.quavelin.com.hajjqr.Fragments.Establishments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sa.quavelin.com.hajjqr.CoreApp.DataBaseModels.EstablishmentBean;
import sa.quavelin.com.hajjqr.MainActivity;
import sa.quavelin.com.hajjqr.R;
import sa.quavelin.com.hajjqr.application.AppController;

public class EstablishmentAdapter extends  RecyclerView.Adapter<EstablishmentAdapter.searchEstablishmentViewHolder>{

    Context mCtx;
    FragmentActivity activity;
    ArrayList<EstablishmentBean> searchResult;
    /**
     * The adapter keeps the list reference it is given, so getItemCount and binding reflect
     * whatever that list holds at the time.
     */
    public EstablishmentAdapter(Context mCtx, ArrayList<EstablishmentBean> searchResult, FragmentActivity activity){
        this.mCtx=mCtx;
        this.searchResult=searchResult;
        this.activity=activity;
    }

    @NonNull
    @Override
    public searchEstablishmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx)
                .inflate(R.layout.cell_establishment_search, null);
        return new searchEstablishmentViewHolder(view);    }

    @Override
    public void onBindViewHolder(@NonNull searchEstablishmentViewHolder holder, int position) {
        EstablishmentBean estab= searchResult.get(position);
        holder.tvEstNumber.setText(estab.getEstNumber());
        holder.tvContactphone_establish.setText(estab.getMainContactPhoneNumber());
        holder.tvAddress_establish.setText(estab.getAddress());
        // The language is checked on every bind, so rows bound after a language switch use the new
        // fields.
        if(AppController.Language_Manager.isCurrentLangARabic())
        {
            holder.tvName_establish.setText( estab.getEstNameAr());
            holder.tvContact_establish.setText( estab.getMainContactName());
        }
        else
        {
            holder.tvName_establish.setText( estab.getEstNameLa());
            holder.tvContact_establish.setText( estab.getMainContactNameLa());
        }

        // Visibility is set in both branches because a recycled holder still carries the previous
        // row's state. Without the VISIBLE branch, a row with coordinates could stay hidden.
        if (estab.getLongitude() == null || estab.getLatitude() == null)
            holder.establishLocation_btn.setVisibility(View.GONE);
        else
            holder.establishLocation_btn.setVisibility(View.VISIBLE);




        // The listener is replaced on each bind so that it captures this row's estab. Otherwise a
        // recycled holder would open the previous row's coordinates.
        holder.establishLocation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)activity).GoToMapViewFragment(estab.getLatitude(),estab.getLongitude());

            }
        });

    }

    @Override
    public int getItemCount() {
        return searchResult.size();
    }

    /**
     * Looks up the row's views once per inflated cell, so binding does no findViewById work.
     */
    class searchEstablishmentViewHolder extends RecyclerView.ViewHolder {
        TextView tvEstNumber,tvName_establish,tvContact_establish,tvContactphone_establish,tvAddress_establish;
        Button establishLocation_btn;
        public searchEstablishmentViewHolder(View itemView) {
            super(itemView);
            tvEstNumber=itemView.findViewById(R.id.tvEstNumber);
            tvName_establish=itemView.findViewById(R.id.tvName_establish);
            tvContact_establish=itemView.findViewById(R.id.tvContact_establish);
            tvContactphone_establish=itemView.findViewById(R.id.tvContactphone_establish);
            tvAddress_establish=itemView.findViewById(R.id.tvAddress_establish);
            establishLocation_btn=itemView.findViewById(R.id.establishLocation_btn);

        }
    }


}
