/*
 * RecyclerView adapter for a flat list that mixes group headers and service items. getItemViewType
 * maps each ServiceTypeImpl to a header or item row, and onCreateViewHolder inflates the matching
 * layout and holder. Each holder's bind casts the entry to its concrete type and fills the row.
 * updateData swaps in the whole list and the selected service id, then redraws every row. All
 * clicks go to one ServiceTypeListener: item rows report the chosen service, and header rows
 * report their group together with its adapter position.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.service;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.service.GroupServiceType;
import com.dorsatia.vntaxi.models.service.ItemServiceType;
import com.dorsatia.vntaxi.models.service.ServiceTypeImpl;
import com.dorsatia.vntaxi.utils.Utils;

import java.util.ArrayList;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.BindViewImp> {

    private final Context mContext;
    private ServiceTypeListener mServiceListener;
    /**
     * Replaced outright by updateData; getItemCount treats null as an empty list.
     */
    ArrayList<ServiceTypeImpl> data = new ArrayList<>();
    /**
     * Entries whose isTypeItem() is true get SUB_TYPE, all others TITLE_TYPE.
     */
    static int TITLE_TYPE = 1;
    static int SUB_TYPE = 2;
    /**
     * Each item row compares its service id with this to mark itself selected; null marks no row.
     */
    private String idSelected = null;

    public ServiceTypeAdapter(Context context) {
        mContext = context;
    }

    public void setServiceListener(ServiceTypeListener mServiceListener) {
        this.mServiceListener = mServiceListener;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).isTypeItem() ? SUB_TYPE : TITLE_TYPE;
    }

    @Override
    public BindViewImp onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType picks both layout and holder: SUB_TYPE gets item_service_view and a
        // SubViewHolder, any other value the group layout and a HeaderHolderView.
        View view = LayoutInflater.from(mContext).inflate(viewType == SUB_TYPE ? R.layout.item_service_view : R.layout.item_group_service_view, parent, false);
        return viewType == TITLE_TYPE ? new HeaderHolderView(view) : new SubViewHolder(view);
    }

    public interface ServiceTypeListener {
        void onItemSelected(ItemServiceType serviceTypeImpl);

        void onInfoDetail(GroupServiceType serviceTypeImpl, int position);
    }

    @Override
    public void onBindViewHolder(BindViewImp holder, int position) {
        // The listener is handed over at bind time, so rows bound before setServiceListener get no
        // click handling.
        holder.bind(mServiceListener, data.get(position), position);
    }

    public void updateData(ArrayList<ServiceTypeImpl> serviceTypeImpls, String idSelected) {
        this.idSelected = idSelected;
        // Keeps the caller's list reference rather than a copy, and any later change to that list
        // appears at the next refresh.
        data = serviceTypeImpls;
        // A full refresh is used because a new selected id can change the highlight of any row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Common base that lets onBindViewHolder call bind on either holder; its own bind does
     * nothing.
     */
    public class BindViewImp extends RecyclerView.ViewHolder {
        public BindViewImp(View itemView) {
            super(itemView);
        }

        public void bind(ServiceTypeListener serviceListener, ServiceTypeImpl impl, int position) {
        }
    }

    public class SubViewHolder extends BindViewImp {

        public SubViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ServiceTypeListener serviceListener, ServiceTypeImpl serviceTypeImpl, int position) {
            super.bind(serviceListener, serviceTypeImpl, position);
            // The cast relies on getItemViewType having sent only isTypeItem() entries to this
            // holder.
            ItemServiceType itemServiceType = (ItemServiceType) serviceTypeImpl;
            ((TextView) itemView.findViewById(R.id.txtName)).setText(itemServiceType.getData().getNameService());
            TextView txtDescription = itemView.findViewById(R.id.txtDescription);
            // Recycled holders must get their visibility back when the note is present
            txtDescription.setVisibility(TextUtils.isEmpty(itemServiceType.getData().getNote()) ? View.GONE : View.VISIBLE);
            txtDescription.setText(TextUtils.isEmpty(itemServiceType.getData().getNote()) ? "" : Html.fromHtml(itemServiceType.getData().getNote()));
            Picasso
                    .get()
                    .load(itemServiceType.getData().getImageUrl())
                    .into(((ImageView) itemView.findViewById(R.id.ivIcon)));
            TextView txtFee = itemView.findViewById(R.id.txtFee);
            // When autoCalculate is 1, a price is shown: a trip amount of -1 falls back to
            // getMoney, so -1 with money 50000 shows 50000 formatted, while a trip amount of 42000
            // shows 42000. Any other value shows the taxi-meter text.
            if (itemServiceType.getData().autoCalculate() == 1) {
                txtFee.setText(itemServiceType.getData().getMoneyTrip().intValue() == -1 ? Utils.formatPrice(itemServiceType.getData().getMoney()) : Utils.formatPrice(itemServiceType.getData().getMoneyTrip().intValue()));
            } else {
                txtFee.setText(mContext.getString(R.string.text_taxi_meter));
            }
            // A null idSelected never equals an item id, so no row is selected.
            itemView.findViewById(R.id.container_view).setSelected(itemServiceType.getData().getId().equals(idSelected));
            // The click handler is attached only when a listener exists.
            if (serviceListener != null)
                itemView.findViewById(R.id.container_view).setOnClickListener(v -> serviceListener.onItemSelected((ItemServiceType) serviceTypeImpl));
        }
    }

    public class HeaderHolderView extends ServiceTypeAdapter.BindViewImp {

        public HeaderHolderView(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ServiceTypeListener serviceListener, ServiceTypeImpl serviceTypeImpl, int position) {
            super.bind(serviceListener, serviceTypeImpl, position);
            // The cast relies on non-item entries always being GroupServiceType. The click reports
            // the position so ServiceTypeDialog can find the entry that follows the header.
            GroupServiceType groupServiceType = (GroupServiceType) serviceTypeImpl;
            ((TextView) itemView.findViewById(R.id.txtGroupNote)).setText(groupServiceType.getGroupNote());
            if (serviceListener != null)
                itemView.findViewById(R.id.container_view).setOnClickListener(v -> serviceListener.onInfoDetail((GroupServiceType) serviceTypeImpl, position));
        }
    }
}
