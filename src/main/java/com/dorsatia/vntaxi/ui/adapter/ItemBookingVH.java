/*
 * Binds one booking row: it fills the address, time and car type text and sets the cancel and
 * status views from the booking's numeric status. A cancel tap goes to an OnCancelBookListener.
 * bindData receives the adapter's item click listener but does not use it.
 */
package com.dorsatia.vntaxi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.ItemBooking;

public class ItemBookingVH extends ViewHolder<ItemBooking> {

    private Context mContext;

    @BindView(R.id.tv_from_address)
    TextView tvFromAddress;

    @BindView(R.id.tv_to_address)
    TextView tvToAddress;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_type_car)
    TextView tvTypeCar;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Layout state of the cancel and status views, captured once when the holder is made and
     * written back at the start of each bind.
     */
    private final CharSequence mDefaultCancelText;
    private final boolean mDefaultCancelEnabled;
    private final int mDefaultCancelVisibility;
    private final CharSequence mDefaultStatusText;
    private final int mDefaultStatusVisibility;

    OnCancelBookListener cancelBookListener;
    public void setCancelBookListener(OnCancelBookListener cancelBookListener) {
        this.cancelBookListener = cancelBookListener;
    }

    public ItemBookingVH(Context context, View itemView) {
        super(itemView);
        mContext = context;
        // tvCancel and tvStatus must already be bound when the superclass constructor returns,
        // because they are read here.
        mDefaultCancelText = tvCancel.getText();
        mDefaultCancelEnabled = tvCancel.isEnabled();
        mDefaultCancelVisibility = tvCancel.getVisibility();
        mDefaultStatusText = tvStatus.getText();
        mDefaultStatusVisibility = tvStatus.getVisibility();
    }

    @Override
    void bindData(int position, ItemBooking rowData, BaseArrayAdapter.OnItemClickListener onItemClickListener) {
        tvFromAddress.setText(rowData.from_address);
        tvToAddress.setText(rowData.to_address);
        tvTime.setText(rowData.time);
        tvTypeCar.setText(rowData.type_car);
        // rowData is captured, so a tap cancels the booking last bound to this row. With no
        // listener set, the tap does nothing.
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelBookListener != null) {
                    cancelBookListener.onCancelBook(rowData);
                }
            }
        });
        // Restoring the defaults first means each status case below starts from the layout state.
        // Any other status value leaves the row in that state.
        tvCancel.setText(mDefaultCancelText);
        tvCancel.setEnabled(mDefaultCancelEnabled);
        tvCancel.setVisibility(mDefaultCancelVisibility);
        tvStatus.setText(mDefaultStatusText);
        tvStatus.setVisibility(mDefaultStatusVisibility);
        // status must parse as an integer, or this throws NumberFormatException. Example: status
        // "10" hides the cancel view and shows the status view with the title_has_booking text,
        // while "9" only changes the status text.
        switch (Integer.parseInt(rowData.status)) {
            case 4:    //Cancel
                tvCancel.setText(mContext.getString(R.string.title_button_canceled));
                tvCancel.setEnabled(false);
                tvStatus.setVisibility(View.GONE);
                break;
            case 9:
                tvStatus.setText(mContext.getString(R.string.title_wait_booking));
                break;
            case 10:
                tvCancel.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(mContext.getString(R.string.title_has_booking));
                break;
        }
    }

    public interface OnCancelBookListener {
        void onCancelBook(ItemBooking book);
    }

}
