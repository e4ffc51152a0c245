/*
 * Shows the ride-request panel inside a FreeStateFragment parent: the selected service with its
 * price and promo state, the pickup and drop-off addresses, and the payment method. Clicks are
 * bound through the generated binding class and either delegate to the parent fragment, start the
 * address search or payment selection activities, or fire the two listener interfaces. Address
 * search results come back through onActivityResult, go to the presenter first and then to
 * OnRequestAddressListener. The payment line is rebuilt on every resume from AppPaymentRepository,
 * and resizePaymentLayout reflows the promo, payment and note widths when the service or payment
 * display changes.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.request;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.core.BaseFragment;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.models.Address;
import com.dorsatia.vntaxi.models.service.ItemServiceType;
import com.dorsatia.vntaxi.network.Service.promo.v2.modal.ItemPromoData;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;
import com.dorsatia.vntaxi.ui.activity.payment.paymentselectlist.PaymentSelectionListActivity;
import com.dorsatia.vntaxi.ui.dialog.NoteDriverDialog;
import com.dorsatia.vntaxi.ui.page.address.main.MainSearchActivity;
import com.dorsatia.vntaxi.ui.page.main.state.free.FreeStateFragment;
import com.dorsatia.vntaxi.ui.page.main.state.free.FreeStatePresenter;
import com.dorsatia.vntaxi.ui.page.main.state.free.tripinformationdisplay.ServiceInformationDialog;
import com.dorsatia.vntaxi.utils.Utils;

public class RequestFragment extends BaseFragment<RequestPresenter> implements RequestContract.View {

    private static final String TAG_DLG_BOOKING = "TAG_DLG_BOOKING";

    /**
     * Set from outside through the setters below and may be null, so every use checks it first.
     */
    OnRequestAddressListener onRequestAddressListener;
    OnRequestListener onRequestListener;

    @BindView(R.id.pickupAddressTxt)
    TextView pickupAddressTxt;

    @BindView(R.id.dropOutAddressTxt)
    TextView dropOutAddressTxt;

    @BindView(R.id.txtName)
    TextView txtName;

    @BindView(R.id.txtPaymentMethod)
    TextView txtPaymentMethod;

    @BindView(R.id.txtDescription)
    TextView txtDescription;

    @BindView(R.id.txtFee)
    TextView txtMoneyValue;

    @BindView(R.id.txtOriginalPrice)
    TextView txtOriginalPrice;

    @BindView(R.id.ivIcon)
    ImageView ivIcon;

    @BindView(R.id.txtPromotion)
    TextView txtPromoText;

    @BindView(R.id.btn_booking)
    Button btnBooking;

    @BindView(R.id.btnNote)
    View btnNote;

    @BindView(R.id.ivShowUpInfo)
    ImageView ivShowUpInfo;


    /**
     * Argument keys; newInstance writes the pickup, drop-off and service entries, and the promo
     * entry only when a promo is given.
     */
    public static final String ARG_PICKUP_ADDRESS = "ARG_PICKUP_ADDRESS";
    public static final String ARG_DROP_ADDRESS = "ARG_DROP_ADDRESS";
    public static final String ARG_SERVICE_SELECTED = "ARG_SERVICE_SELECTED";
    public static final String ARG_PROMO = "ARG_PROMO";
    public static final String ARG_CAN_PAY_METHOD_LOADED = "ARG_CAN_PAY_METHOD_LOADED";


    /**
     * Packs the addresses and service as parcelables; a null promo leaves ARG_PROMO absent rather
     * than storing null, so a missing key means no promo was passed.
     */
    public static RequestFragment newInstance(Address pickupAddress, Address dropOutAddress, ItemPromoData promo, ItemServiceType serviceType) {
        Bundle args = new Bundle();
        RequestFragment fragment = new RequestFragment();
        args.putParcelable(ARG_PICKUP_ADDRESS, pickupAddress);
        args.putParcelable(ARG_DROP_ADDRESS, dropOutAddress);
        args.putParcelable(ARG_SERVICE_SELECTED, serviceType);

        if (promo != null)
            args.putParcelable(ARG_PROMO, promo);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.request_renew_fragment;
    }

    @Override
    public void initializePresenter() {
        presenter = new RequestPresenter(getActivity());
    }

    @Override
    protected void onViewCreated() {

    }

    /**
     * Edits the driver note kept on the parent: the dialog starts with the parent's current text,
     * and its callback writes the new text back before dismissing. dismissAllowingStateLoss avoids
     * an exception if the callback runs after the state was saved.
     */
    @OnClick(R.id.btnNote)
    public void onNote(){
      NoteDriverDialog.newInstance(getParent().getTextNote(), (fragment, content) -> {
              getParent().setTextNote(content);
              fragment.dismissAllowingStateLoss();
        }).show(getChildFragmentManager(), "");
    }

    @OnClick(R.id.btnBack)
    public void onBackClick(View v) {
        if (onRequestListener != null) onRequestListener.onBack();
    }

    @OnClick(R.id.viewAllService)
    public void onViewAllServiceClick(View v) {
        getParent().showServiceList();
    }

    /**
     * Opens payment selection with the repository's default card preselected when one exists.
     * onActivityResult here does not handle this request code; the shown card is refreshed in
     * onResume when the user comes back.
     */
    @OnClick(R.id.txtPaymentMethod)
    public void onChangePaymentMethod(View v) {
        Intent intent = new Intent(getActivity(), PaymentSelectionListActivity.class);
        ListTokenizationResponse.Card card = AppPaymentRepository.get().getDefaultMethod();
        if (card != null)
            intent.putExtra("PAY_METHOD_SELECTED", card);

        startActivityForResult(intent, ARG_PAYMENT_SELECTION_LIST);
    }

    /**
     * Placing the ride is left entirely to OnRequestAddressListener.onRequestCar; with no listener
     * set the tap does nothing.
     */
    @OnClick(R.id.btnRequest)
    public void onRequest(View v) {
        if (onRequestAddressListener != null) onRequestAddressListener.onRequestCar();
    }

    /**
     * Shows the short form of the address and asks the parent to place the pickup marker; a null
     * address throws here.
     */
    @Override
    public void updatePickupView(Address address) {
        pickupAddressTxt.setText(address.getShortAddress());
        getParent().addPickupMarker(address);
    }

    /**
     * Same as the pickup case, but the parent's marker method takes only the position.
     */
    @Override
    public void updateDropoutView(Address address) {
        dropOutAddressTxt.setText(address.getShortAddress());
        getParent().addDropOutMarker(address.getPosition());
    }

    /**
     * Casts the parent fragment, so this fragment must be a child of FreeStateFragment, otherwise
     * each getParent() call throws ClassCastException.
     */
    FreeStateFragment getParent() {
        return ((FreeStateFragment) getParentFragment());
    }

    /**
     * Both containers open the same search screen with both current addresses; ARG_FROM tells it
     * which field was tapped, 1 for pickup and 2 for drop-off.
     */
    @OnClick(R.id.pickupAddressContainer)
    public void onPickUpAddressClick(View v) {
        openSearchAddress(presenter.getPickupAddress(), presenter.getDropOutAddress(), 1);
    }

    @OnClick(R.id.dropOutAddressContainer)
    public void onDropOutAddressClick(View v) {
        openSearchAddress(presenter.getPickupAddress(), presenter.getDropOutAddress(), 2);
    }

    private static final int ADDRESS_REQUEST_CODE = 1002;

    /**
     * Null addresses are left out of the intent instead of being put as null extras.
     */
    private void openSearchAddress(Address pickupAddress, Address dropOutAddress, int from) {

        Intent intent = new Intent(getActivity(), MainSearchActivity.class);

        if (pickupAddress != null)
            intent.putExtra("ARG_PICK_ADDRESS", pickupAddress);

        if (dropOutAddress != null)
            intent.putExtra("ARG_DROP_ADDRESS", dropOutAddress);

        intent.putExtra("ARG_FROM", from);
        startActivityForResult(intent, ADDRESS_REQUEST_CODE);
    }

    /**
     * Only the address search result is handled; other request codes, payment selection included,
     * only reach super. On RESULT_OK both addresses go to the presenter even if one is absent,
     * since getParcelableExtra then returns null, and the listener is told only after the
     * presenter is updated.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case ADDRESS_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Address pickupAddress = data.getParcelableExtra("ARG_PICK_ADDRESS");
                    Address dropOutAddress = data.getParcelableExtra("ARG_DROP_ADDRESS");
                    presenter.setPickUpAddress(pickupAddress);
                    presenter.setDropOutAddress(dropOutAddress);

                    if (onRequestAddressListener != null) onRequestAddressListener.onChanged(pickupAddress, dropOutAddress);
                }
                break;
        }

    }

    @OnClick(R.id.txtPromotion)
    public void onPromotionClick(View v) {
        getParent().openPromotionView();
    }

    @OnClick(R.id.btn_booking)
    public void onBookingClick(View view) {
        getParent().onBooking();
    }

    @OnClick(R.id.container_view)
    public void onContainerViewClick(View view) {

        // The tag lookup keeps repeated taps from stacking a second service information dialog
        // while one is attached. The parent's presenter must be a FreeStatePresenter for the cast
        // that supplies the service list.
        if (getChildFragmentManager().findFragmentByTag("TypeVehicleInfoDialog") != null)
            return;

        ServiceInformationDialog dialog = ServiceInformationDialog.newInstance(((FreeStatePresenter) getParent().getPresenter()).getListServiceType(),getParent().getPresenter().getServiceTypeSelected());
        dialog.show(getChildFragmentManager(), "TypeVehicleInfoDialog");
    }

    public void setOnRequestAddressListener(OnRequestAddressListener onRequestAddressListener) {
        this.onRequestAddressListener = onRequestAddressListener;
    }

    /**
     * Renders a service item. Example: autoCalculate non-zero, money 100000, moneyTrip 80000 and a
     * non-empty promo code shows 80000 as the fee and 100000 struck through; moneyTrip -1 shows
     * 100000 and hides the original price; autoCalculate 0 shows the taxi-meter text instead of a
     * price.
     */
    @Override
    public void onServiceUpdate(ItemServiceType item) {
        // runOnUiThread runs resizePaymentLayout's block at once when already on the UI thread, so
        // in that case the promo visibility set below overrides the one set there, which tests
        // autoCalculate equal to 1 rather than non-zero.
        resizePaymentLayout();

        // Scheduling is hidden while the parent already has a booking or the service does not
        // allow schedules.
        if (getParent().hasBooking() || !item.getData().getEnableSchedule())
            btnBooking.setVisibility(View.GONE);
        else
            btnBooking.setVisibility(View.VISIBLE);

        txtPromoText.setVisibility(item.getData().autoCalculate() == 0 ? View.GONE : View.VISIBLE);
        txtName.setText(item.getData().getNameService());

        if (!TextUtils.isEmpty(item.getData().getNote())) {
            txtDescription.setVisibility(View.VISIBLE);
            txtDescription.setText(item.getData().getNote());
        } else
            txtDescription.setVisibility(View.GONE);

        if (item.getData().getAutoCalculate() != 0) {
            txtMoneyValue.setText(item.getData().getMoneyTrip().intValue() == -1 ? Utils.formatPrice(item.getData().getMoney()) : Utils.formatPrice(item.getData().getMoneyTrip().intValue()));
            txtOriginalPrice.setVisibility(item.getData().getMoneyTrip().intValue() == -1 ? View.GONE : View.VISIBLE);
            txtOriginalPrice.setText(Utils.formatPrice(item.getData().getMoney()));
            // This last setVisibility decides: the original price shows only with a real trip
            // price and a non-empty promo code.
            txtOriginalPrice.setVisibility(item.getData().getMoneyTrip().intValue() == -1 || TextUtils.isEmpty(item.getData().getPromoCode()) ? View.GONE : View.VISIBLE);
        } else {
            txtMoneyValue.setText(getString(R.string.text_taxi_meter));
            txtOriginalPrice.setVisibility(View.GONE);
        }

        ivShowUpInfo.setVisibility(!item.getData().isShowUp() ? View.GONE : View.VISIBLE);



        // Strike-through is OR-ed into the existing paint flags so other flags are kept; it is
        // applied on every update, even when the price is hidden.
        txtOriginalPrice.setPaintFlags(txtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txtOriginalPrice.setTextColor(getResources().getColor(R.color.color_373737));

        // Picasso loads the icon off the main thread and sets it on the view when it arrives.
        Picasso.get().load(item.getData().getImageUrl()).into(ivIcon);

        // With an active promotion on the parent, the promo text is plain primary_dark when this
        // service carries a promo code and struck through in red when it does not; with no
        // promotion it is always plain primary_dark. Masking with the inverted flag clears only
        // the strike-through bit.
        if (getParent().getPresenter().getCurPromotion() != null) {
            if (!TextUtils.isEmpty(item.getData().getPromoCode())) {
                txtPromoText.setTextColor(getResources().getColor(R.color.primary_dark));
                txtPromoText.setPaintFlags(txtPromoText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            } else {
                txtPromoText.setPaintFlags(txtPromoText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txtPromoText.setTextColor(getResources().getColor(R.color.red));
            }
        } else {
            txtPromoText.setPaintFlags(txtPromoText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            txtPromoText.setTextColor(getResources().getColor(R.color.primary_dark));
        }
    }

    @Override
    public void updatePromoView(ItemPromoData data) {
        // Posted to the UI thread so it can be called from a background callback; null data clears
        // the promo text.
        getActivity().runOnUiThread(() -> txtPromoText.setText(data != null ? data.promo_code : ""));
    }

    /**
     * When payment display is disabled, the field is hidden and layout is not recomputed.
     * A null card is handled the same way, because get6Digit and getTitleIcon are called on it.
     */
    @Override
    public void updatePaymentMethod(ListTokenizationResponse.Card card, boolean canPayMethodLoaded) {
        if (card == null || App.get().getAppConfig().getTokenizationPayment() == null || !App.get().getAppConfig().getTokenizationPayment().getShowEnabled()) {
            txtPaymentMethod.setVisibility(View.GONE);
            return;
        }

        resizePaymentLayout();

        // Cash entries show the cash label and cards show get6Digit; the label is red only for
        // cash while canPayMethodLoaded is false, otherwise black.
        boolean isCash = card instanceof ListTokenizationResponse.Cash;
        SpannableString span = new SpannableString(isCash ? getString(R.string.text_cash) : card.get6Digit());
        span.setSpan(new ForegroundColorSpan(isCash && !canPayMethodLoaded ? Color.RED : Color.BLACK), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtPaymentMethod.setText(span);
        // The left drawable is the card's title icon and the right one the vertical-line drawable;
        // 0 leaves top and bottom empty.
        txtPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(card.getTitleIcon(), 0, R.drawable.ic_vertical_line, 0);
    }

    private void resizePaymentLayout() {
        // Returns early when detached, since getActivity() is null then.
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(() -> {
            LinearLayout.LayoutParams paymentParam = (LinearLayout.LayoutParams)txtPaymentMethod.getLayoutParams();
            LinearLayout.LayoutParams promoParam = (LinearLayout.LayoutParams)txtPromoText.getLayoutParams();
            LinearLayout.LayoutParams noteParams = (LinearLayout.LayoutParams)btnNote.getLayoutParams();

            boolean enablePromo = getPresenter().getServiceSelected().getData().getAutoCalculate() == 1;
            boolean enablePayment = App.get().getAppConfig().getTokenizationPayment() != null && App.get().getAppConfig().getTokenizationPayment().getShowEnabled();

            // The note button only takes space when exactly one of promo / payment is shown
            boolean showNote = enablePayment ^ enablePromo;

            // Width rules by promo (autoCalculate exactly 1) and payment display: both on gives
            // payment, promo and note width 0; promo only gives promo and note WRAP_CONTENT;
            // payment only gives note WRAP_CONTENT and promo 0; neither gives all three 0.
            paymentParam.width = 0;
            promoParam.width = !enablePayment && enablePromo ? LinearLayout.LayoutParams.WRAP_CONTENT : 0;
            noteParams.width = showNote ? LinearLayout.LayoutParams.WRAP_CONTENT : 0;

            txtPaymentMethod.setLayoutParams(paymentParam);
            txtPromoText.requestLayout();
            txtPromoText.setLayoutParams(promoParam);

            txtPaymentMethod.requestLayout();

            btnNote.setLayoutParams(noteParams);
            btnNote.requestLayout();

            // Visibility is set after the new layout params and hides whichever of promo and
            // payment is disabled.
            txtPromoText.setVisibility(enablePromo ? View.VISIBLE : View.GONE);
            txtPaymentMethod.setVisibility(enablePayment ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume, including the return from payment selection, from the
        // repository's current default and the presenter's loaded flag.
        updatePaymentMethod(AppPaymentRepository.get().getDefaultMethod(), presenter.getIsPayMethodLoaded());
    }

    /**
     * Opens the same selection screen with the given card under CARD_INVALID_PAYMENT instead of a
     * preselected one, using the same request code.
     */
    public void onChangePaymentMethodWithCardError(ListTokenizationResponse.Card invalidCard) {
        Intent intent = new Intent(getActivity(), PaymentSelectionListActivity.class);
        intent.putExtra("CARD_INVALID_PAYMENT", invalidCard);

        startActivityForResult(intent, ARG_PAYMENT_SELECTION_LIST);
    }

    public void setOnRequestListener(OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
    }

    private static final int ARG_PAYMENT_SELECTION_LIST = 1003;

    /**
     * Only back navigation is reported through this listener.
     */
    public interface OnRequestListener {
        void onBack();
    }

    /**
     * onRequestCar fires from the request button; onChanged fires after an address search returns
     * RESULT_OK, with either address possibly null.
     */
    public interface OnRequestAddressListener {
        void onRequestCar();

        void onChanged(Address pickupAddress, Address dropOutAddress);
    }
}
