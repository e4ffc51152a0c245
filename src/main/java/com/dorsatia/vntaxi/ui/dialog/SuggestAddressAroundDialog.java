/*
 * Lists addresses near a point, passed in as a parcelable list, and lets the user pick one. The
 * list goes into the arguments at creation. It is fed into a SuggestAddressAroundAdapter once the
 * view exists; if nothing is there, a message view is shown instead. Tapping a row reports the
 * dialog and that AroundPoint to the selection listener, then dismisses. The separate search view
 * only notifies its own listener. The dialog cannot be cancelled, so within this class only
 * picking a row closes it.
 */
package com.dorsatia.vntaxi.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.network.Service.vnmap.response.SuggestingPointResponse;
import com.dorsatia.vntaxi.ui.adapter.SuggestAddressAroundAdapter;

import java.util.ArrayList;

public class SuggestAddressAroundDialog extends BaseDialogFragment {

    @BindView(R.id.address_around_rcv)
    RecyclerView addressAroundRcv;

    @BindView(R.id.txt_message)
    public View txtMessage;

    /**
     * Bundle key under which newInstance stores the list and onViewCreated reads it back.
     */
    private static String ARG_DATA = "ARG_DATA";
    OnAddressSelectedListener onAddressSelectedListener;
    private SuggestAddressAroundAdapter mAdapter;
    OnSearchViewListener onSearchViewListener;

    public static SuggestAddressAroundDialog newInstance(ArrayList<SuggestingPointResponse.AroundPoint> data) {
        SuggestAddressAroundDialog pickAddressDialog = new SuggestAddressAroundDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_DATA, data);
        pickAddressDialog.setArguments(bundle);
        return pickAddressDialog;
    }

    @Override
    public void onCreateView() {
        // Turning off cancel means the back key and touches outside do not close the dialog.
        setCancelable(false);
    }

    @Override
    public void onViewCreated() {
        mAdapter = new SuggestAddressAroundAdapter(getContext());
        addressAroundRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        addressAroundRcv.setAdapter(mAdapter);
        // The adapter hands back a generic item, which is cast to AroundPoint; it is assumed to
        // hold only the points given to updateData.
        mAdapter.setOnItemListener((item, id) -> {
            if (onAddressSelectedListener != null)
                onAddressSelectedListener.onAddress(SuggestAddressAroundDialog.this, (SuggestingPointResponse.AroundPoint) item);
            // The dialog closes on any row tap, even when no selection listener was set.
            dismiss();
        });
        // Reads the list saved by newInstance. The adapter and listener are set up first, so
        // updateData finds them ready.
        setData(getArguments().getParcelableArrayList(ARG_DATA));
    }

    @OnClick(R.id.view_other_search)
    public void onViewSearchClick(View view) {
        if (onSearchViewListener != null) {
            // Only the listener is told. The dialog stays open, so the listener decides what
            // happens to it.
            onSearchViewListener.onSearch();
        }
    }

    private void setData(ArrayList<SuggestingPointResponse.AroundPoint> data) {
        // A null or empty list leaves the adapter untouched and reveals the message view. A list
        // with at least one point fills the adapter, and the message keeps its layout visibility.
        if (data != null && data.size() > 0) {
            mAdapter.updateData(data);
        } else {
            txtMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int layout() {
        return R.layout.dialog_suggest_pick_address_layout;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener onAddressSelectedListener) {
        this.onAddressSelectedListener = onAddressSelectedListener;
    }

    public void setOnSearchViewListener(OnSearchViewListener onSearchViewListener) {
        this.onSearchViewListener = onSearchViewListener;
    }

    public interface OnAddressSelectedListener {
        void onAddress(DialogFragment dialog, SuggestingPointResponse.AroundPoint aroundPoint);
    }

    public interface OnSearchViewListener {
        void onSearch();
    }
}
