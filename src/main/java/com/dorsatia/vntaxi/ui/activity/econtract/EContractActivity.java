/*
 * Displays the contract record for a ride. The presenter created in initializePresenter fetches
 * the record and calls loadSkeleton and hideSkeleton around the request. updateDataView then
 * copies the record's fields into the bound text views. Tapping the policy row opens
 * TermOfContractActivity. The view fields are filled by ButterKnife binding, so they are usable
 * only between binding and unbind.
 */
package com.dorsatia.vntaxi.ui.activity.econtract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseSingleActivity;
import com.dorsatia.vntaxi.network.Service.response.EContractResponse;
import com.dorsatia.vntaxi.ui.activity.termcontract.TermOfContractActivity;

/**
 * The type argument makes mPresenter an EContractPresenter, and the view callbacks come from
 * EContractContract.View.
 */
public class EContractActivity extends BaseSingleActivity<EContractPresenter> implements EContractContract.View{

    @BindView(R.id.id_txt)
    TextView idTxt;
    @BindView(R.id.time_txt)
    TextView timeTxt;
    @BindView(R.id.name_partner_txt)
    TextView namePartnerTxt;
    @BindView(R.id.address_partner_txt)
    TextView addressPartnerTxt;
    @BindView(R.id.phone_contact_txt)
    TextView phoneContactTxt;
    @BindView(R.id.presenter_txt)
    TextView presenterTxt;
    @BindView(R.id.tax_id_txt)
    TextView taxIdTxt;
    @BindView(R.id.name_passenger_txt)
    TextView namePassengerTxt;
    @BindView(R.id.phone_passenger_txt)
    TextView phonePassenger;
    @BindView(R.id.address_passenger_txt)
    TextView addressPassenger;
    @BindView(R.id.tax_id_passenger_txt)
    TextView taxIdPassengerTxt;
    @BindView(R.id.name_driver_txt)
    TextView nameDriverTxt;
    @BindView(R.id.phone_driver_txt)
    TextView phoneDriverTxt;
    @BindView(R.id.taxi_serial_txt)
    TextView taxiSerialTxt;
    @BindView(R.id.num_seat_txt)
    TextView numSeatTxt;
    @BindView(R.id.time_pick_up_txt)
    TextView timePickupTxt;
    @BindView(R.id.time_drop_out_txt)
    TextView timeDropOutTxt;
    @BindView(R.id.from_address_txt)
    TextView fromAddressTxt;
    @BindView(R.id.to_address_txt)
    TextView toAddressTxt;
    @BindView(R.id.pick_up_address_txt)
    TextView pickupAddressTxt;
    @BindView(R.id.drop_out_address_txt)
    TextView dropOutAddressTxt;
    @BindView(R.id.distance_txt)
    TextView distanceTxt;
    @BindView(R.id.num_passenger_txt)
    TextView numPassengerTxt;
    @BindView(R.id.estimate_fee_txt)
    TextView estimateFeeTxt;
    @BindView(R.id.payment_method_txt)
    TextView paymentMethodTxt;
    /**
     * Root that the skeleton placeholder covers while the contract loads.
     */
    @BindView(R.id.container)
    View container;

    /**
     * Null until loadSkeleton runs. hideSkeleton checks for this, so hiding before showing does
     * nothing.
     */
    private ViewSkeletonScreen mSkeletonView;

    @Override
    protected int layout() {
        // The binding looks up its ids in this layout, while the skeleton uses a separate
        // placeholder layout.
        return R.layout.activity_hddt_layout;
    }

    @Override
    public void loadSkeleton() {
        // Skeleton.bind shows the placeholder layout in place of the container's content until
        // hide is called on the returned screen.
        mSkeletonView = Skeleton.bind(container).load(R.layout.activity_hddt_layout_skeleton).show();
    }

    @Override
    public void hideSkeleton() {
        if(mSkeletonView != null)
            mSkeletonView.hide();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    protected String title() {
        return getString(R.string.title_e_contract_activity);
    }

    @Override
    protected void initializePresenter(Bundle bundle) {
        // The presenter receives this activity as its Context.
        mPresenter = new EContractPresenter(this);
    }

    @OnClick(R.id.container_policy)
    public void onPolicyClick(View policyView){
        // Opens the terms screen with no extras.
        Intent intent = new Intent(this, TermOfContractActivity.class);
        startActivity(intent);
    }

    @Override
    public void updateDataView(EContractResponse.Data data) {
        // Each field maps to one view, except that the start and end addresses each fill two
        // views: fromAddressTxt and pickupAddressTxt, then toAddressTxt and dropOutAddressTxt.
        idTxt.setText(data.getTaxiId());
        timeTxt.setText(data.getContractTime());
        namePartnerTxt.setText(data.getTransportationName());
        addressPartnerTxt.setText(data.getTransportationAddress());
        phoneContactTxt.setText(data.getTransportationContact());
        presenterTxt.setText(data.getTransportationRepresentative());
        taxIdTxt.setText(data.getTransportationTaxcode());
        namePassengerTxt.setText(data.getClientName());
        phonePassenger.setText(data.getClientPhone());
        addressPassenger.setText(data.getClientAddress());
        taxIdPassengerTxt.setText(data.getClientTaxcode());
        nameDriverTxt.setText(data.getDriverName());
        phoneDriverTxt.setText(data.getDriverPhone());
        taxiSerialTxt.setText(data.getTaxiSerial());
        numSeatTxt.setText(data.getTaxiCapacity());
        timePickupTxt.setText(data.getRequetPickupTime());
        timeDropOutTxt.setText(data.getRequestDropoffTime());
        fromAddressTxt.setText(data.getRequestAddressStart());
        toAddressTxt.setText(data.getRequestAddressEnd());
        pickupAddressTxt.setText(data.getRequestAddressStart());
        dropOutAddressTxt.setText(data.getRequestAddressEnd());
        // Distance is the only value converted with String.valueOf before it is shown.
        distanceTxt.setText(String.valueOf(data.getRequestDistance()));
        numPassengerTxt.setText(data.getNumberOfPassenger());
        estimateFeeTxt.setText(data.getRequestFare());
        paymentMethodTxt.setText(data.getPaymentMethodName());
    }
}
