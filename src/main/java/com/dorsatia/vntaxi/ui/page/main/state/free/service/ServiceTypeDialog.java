/*
 * Bottom sheet that lists service types. newInstance stores the list and the optional selected id
 * in the arguments. onCreateView binds the views, and onViewCreated builds a ServiceTypeAdapter
 * from those arguments and wires its clicks. Picking a service reports it to the
 * OnServiceSelectedListener and closes the sheet; tapping a group header opens
 * ServiceInformationDialog for the entry that follows it. onStart makes the sheet wrap its content
 * and sets the peek height to the measured content height.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.service;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.models.service.GroupServiceType;
import com.dorsatia.vntaxi.models.service.ItemServiceType;
import com.dorsatia.vntaxi.models.service.ServiceTypeImpl;
import com.dorsatia.vntaxi.ui.page.main.state.free.tripinformationdisplay.ServiceInformationDialog;

import java.util.ArrayList;

public class ServiceTypeDialog extends BottomSheetDialogFragment {
    private static final String ARG_DATA = "ARG_DATA";
    private static final String ARG_ITEM_SELECTED_ID = "ARG_ITEM_SELECTED_ID";
    @BindView(R.id.rcvService)
    RecyclerView rcvService;
    ServiceTypeAdapter mServiceAdapter;
    OnServiceSelectedListener onServiceSelectedListener;

    public static ServiceTypeDialog newInstance(ArrayList<ServiceTypeImpl> arrayList, String idSelected) {
        Bundle receiptData = new Bundle();
        receiptData.putParcelableArrayList(ARG_DATA, arrayList);
        // A null id is left out, so getString later returns null and no row is marked selected.
        if (idSelected != null)
            receiptData.putString(ARG_ITEM_SELECTED_ID, idSelected);
        ServiceTypeDialog receiptDialog = new ServiceTypeDialog();
        receiptDialog.setArguments(receiptData);
        return receiptDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            // Applies the up/down animation style to the dialog window; this is skipped when the
            // fragment has no dialog.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built here, after onCreateView has bound rcvService, which it needs.
        initialAdapter();
    }

    private void initialAdapter() {
        mServiceAdapter = new ServiceTypeAdapter(getActivity());
        mServiceAdapter.setServiceListener(new ServiceTypeAdapter.ServiceTypeListener() {
            @Override
            public void onItemSelected(ItemServiceType serviceTypeImpl) {
                // The listener is optional; the sheet dismisses whether or not it is set.
                if (onServiceSelectedListener != null) {
                    onServiceSelectedListener.onItemService(serviceTypeImpl);
                }
                dismiss();
            }

            @Override
            public void onInfoDetail(GroupServiceType serviceTypeImpl, int position) {
                viewInfoAt(serviceTypeImpl, position);
            }
        });
        rcvService.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvService.setAdapter(mServiceAdapter);
        String selectedId = getArguments().getString(ARG_ITEM_SELECTED_ID);
        ArrayList<ServiceTypeImpl> listItems = getArguments().getParcelableArrayList(ARG_DATA);
        mServiceAdapter.updateData(listItems, selectedId);
    }

    private void viewInfoAt(GroupServiceType serviceTypeImpl, int position) {
        // Passes the whole list and the entry right after the header, so each header must be
        // followed by an ItemServiceType. For example, a header at position 0 opens details for
        // the item at position 1.
        ServiceInformationDialog.newInstance(mServiceAdapter.data, (ItemServiceType) mServiceAdapter.data.get(position + 1)).show(getFragmentManager(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_service_bottom_sheet, container, false);
        // Fills rcvService and wires ivClose before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.ivClose)
    public void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            // WRAP_CONTENT makes the sheet only as tall as the list it holds.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        View parent = getView();
        // post defers the work until after layout, so getMeasuredHeight gives the content height.
        parent.post(() -> {
            View bottomSheet = (View) parent.getParent();
            // The fragment view's parent is the sheet container, whose CoordinatorLayout params
            // carry the BottomSheetBehavior.
            BottomSheetBehavior bottomSheetBehaviour = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams()).getBehavior();
            // With the peek height equal to the content height, the collapsed sheet shows the
            // whole list.
            bottomSheetBehaviour.setPeekHeight(parent.getMeasuredHeight());
        });
    }

    public ServiceTypeDialog setOnServiceSelectedListener(OnServiceSelectedListener onServiceSelectedListener) {
        this.onServiceSelectedListener = onServiceSelectedListener;
        // Returns this so the call can be chained after newInstance.
        return this;
    }

    // region interface
    public interface OnServiceSelectedListener {
        void onItemService(ItemServiceType serviceTypeImpl);
    }
    // endregion
}
