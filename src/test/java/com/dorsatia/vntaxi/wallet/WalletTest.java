/*
 * End-to-end Robolectric tests of the wallet, run against the in-process TestApp.backend. They
 * cover linking a card by OTP and a new PIN, linking a bank card through its web form, changing a
 * PIN by OTP, the payment history, and paying a scanned QR bill with the PIN. Robolectric records
 * started activities without running them. So each test takes the captured intent, checks its
 * target with open, builds that screen itself and hands activity results back with receiveResult.
 * Waiting goes through await, which advances the main looper's clock between checks, and tap and
 * type drain the looper after each action; WalletRulesTest shares these static helpers.
 */
package com.dorsatia.vntaxi.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.TestApp;
import com.dorsatia.vntaxi.network.Service.response.ListTokenizationResponse;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;
import com.dorsatia.vntaxi.ui.activity.main.MainActivity;
import com.dorsatia.vntaxi.ui.activity.payment.carddetail.CardDetailActivity;
import com.dorsatia.vntaxi.ui.activity.payment.carddetail.cardinformation.CardInformationActivity;
import com.dorsatia.vntaxi.ui.activity.payment.carddetail.otp.OTPConfirmChangeActivity;
import com.dorsatia.vntaxi.ui.activity.payment.history.HistoryPaymentActivity;
import com.dorsatia.vntaxi.ui.activity.payment.linking.bank.formlinking.BankLinkingActivity;
import com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.formlinking.FormLinkingActivity;
import com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.otpconfirm.OtpConfirmFragment;
import com.dorsatia.vntaxi.ui.activity.payment.listmethod.ListMethodActivity;
import com.dorsatia.vntaxi.ui.activity.payment.main.MainPaymentActivity;
import com.dorsatia.vntaxi.ui.activity.payment.pay.qr.PayByQrActivity;
import com.dorsatia.vntaxi.ui.activity.splash.LoadActivity;
import com.dorsatia.vntaxi.utils.Utils;
import com.dorsatia.vntaxi.utils.qr.v21.ui.QRScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.PaymentRoutes;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.dorsatia.vntaxi.TestApp.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void freshProcess() {
        AppPaymentRepository.dispose(); // the card cache lives as long as the process
    }

    /** Signs in and lets LoadActivity (location usable) re-log in (it loads the app config the wallet reads); returns its intent for MainActivity. */
    static Intent start(String phone) {
        // Only the linking test opens MainActivity with the returned intent; the others call start
        // just to have the account signed in and the config loaded.
        TestApp.signedIn(phone, "secret1");
        return TestApp.startFromLoad();
    }

    /** waitFor, letting the app's delays on the main thread (delay(...), intervals) run too. */
    static void await(BooleanSupplier condition) {
        TestApp.waitFor(() -> {
            // Each check first moves the main looper's clock 100 ms and runs whatever falls due,
            // so a one-second delay in the app has passed after about ten checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** A tap; ButterKnife's click debounce is released on the next main-looper turn. */
    static void tap(View v) {
        // performClick returns true only when a click listener ran, so tapping a view that has no
        // listener fails the test here.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The captured intent must name the expected class, which catches a flow that opened the
        // wrong screen; an intent with no component throws here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume, so its views exist and
        // any loading begun in those steps is under way.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static DialogFragment dialog(FragmentActivity a, String tag) {
        // Showing a dialog commits a fragment transaction asynchronously, so the tag is awaited
        // before it is fetched; a fragment under that tag that is not a DialogFragment fails the
        // cast.
        await(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void type(DialogFragment d, int id, String text) {
        ((EditText) d.requireView().findViewById(id)).setText(text);
        // Setting the text runs the field's watchers, and idling runs what they posted on the main
        // thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<MainPaymentActivity> wallet() {
        // Each call builds a new wallet screen up to resumed, from an intent that names only the
        // activity.
        return Robolectric.buildActivity(MainPaymentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainPaymentActivity.class)).setup();
    }

    /** The wallet's rows once listed: [header, cards...]. */
    static RecyclerView cards(MainPaymentActivity wallet, int rows) {
        // The count is of laid-out rows, so the wait ends only when exactly the given number is
        // shown, and any other count keeps it waiting.
        await(() -> wallet.findViewById(R.id.rcv_payment_method_mcc) != null // not behind the loading skeleton
                && ((RecyclerView) wallet.findViewById(R.id.rcv_payment_method_mcc)).getChildCount() == rows);
        return wallet.findViewById(R.id.rcv_payment_method_mcc);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The wallet's scan button, the scanner's result (the device's part), then the bill screen. */
    static PayByQrActivity scanToPay(MainPaymentActivity wallet, String qr) {
        View scan = wallet.findViewById(R.id.btn_scan_to_pay);
        // The scan button may not be shown right after setup, so the tap waits until it is.
        await(scan::isShown);
        tap(scan);
        // The scanner is started for a result; the test answers with RESULT_OK and the QR text
        // under "content" instead of running the camera.
        ShadowActivity.IntentForResult scanner = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals(QRScannerActivity.class.getName(), scanner.intent.getComponent().getClassName());
        shadowOf(wallet).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("content", qr));
        // TestApp.started finds the PayByQrActivity intent that the wallet started after receiving
        // the scan result.
        return open(PayByQrActivity.class, TestApp.started(wallet, PayByQrActivity.class));
    }

    @Test
    public void linkingMccCardWithOtpAndPinListsItInWallet() {
        String phone = "0966410001";
        MainActivity main = open(MainActivity.class, start(phone));
        // The payment menu item starts the wallet; its intent is built here with a controller that
        // is kept for the pause and resume at the end.
        shadowOf(main).clickMenuItem(R.id.menu_payment);
        ActivityController<MainPaymentActivity> walletCtl = Robolectric.buildActivity(MainPaymentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MainPaymentActivity wallet = walletCtl.get();
        // The empty-list message means the account has no card yet.
        await(() -> wallet.findViewById(R.id.txt_message_empty).isShown());

        tap(wallet.findViewById(R.id.btn_add_payment_method));
        ListMethodActivity methods = open(ListMethodActivity.class, shadowOf(wallet).getNextStartedActivity());
        RecyclerView list = methods.findViewById(R.id.rc_list_method_view);
        // Three linking methods are listed, and the first row opens the card form for a result,
        // which open checks is FormLinkingActivity.
        await(() -> list.getChildCount() == 3);
        tap(list.getChildAt(0));
        Intent formIntent = shadowOf(methods).getNextStartedActivityForResult().intent;
        FormLinkingActivity form = open(FormLinkingActivity.class, formIntent);

        ((EditText) form.findViewById(R.id.edit_card_number)).setText("9704111122223333");
        // Sixteen digits make the number full, so the action can be tapped.
        tap(form.findViewById(R.id.btn_linking_action));
        // Once the number is accepted, the OTP fragment replaces the form in containerView.
        await(() -> form.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof OtpConfirmFragment);
        OtpConfirmFragment otp = (OtpConfirmFragment) form.getSupportFragmentManager().findFragmentById(R.id.containerView);
        assertFalse(otp.txtOtpErrorHint.isShown()); // the wrong-OTP line waits for a wrong code
        // The OTP comes from the backend, and filling the field is enough to submit it, since the
        // PIN dialog is awaited next with no tap.
        otp.pinView.setText(backend.payment.cardOtp(phone));
        DialogFragment pin = dialog(form, "PinCreationDialog");
        assertEquals(form.getString(R.string.message_create_pin_in_linking), text(pin.requireView(), R.id.txtMessage));
        // The same six digits go in both fields, so the new PIN is created.
        type(pin, R.id.pinView, "246810");
        type(pin, R.id.pinViewConfirm, "246810");
        tap(dialog(form, "SuccessMessageDialog").requireView().findViewById(R.id.btn_close));

        // The form finishes with RESULT_OK; its result is handed to the method list by hand, which
        // then starts the card's detail with the card under ARG_DATA.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(methods).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        Intent detail = shadowOf(methods).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), detail.getComponent().getClassName());
        ListTokenizationResponse.Card card = detail.getParcelableExtra("ARG_DATA");
        // The detail keeps only the last six digits of the number, in groups of four.
        assertEquals("**** **** **22 3333", card.getCardNumber());
        assertEquals(ListTokenizationResponse.CardStatus.NORMAL, card.getCardStatus());

        // Pausing and resuming makes the wallet fetch its cards again, which now gives the header
        // plus the new card.
        walletCtl.pause().resume();
        assertEquals("**223333", text(cards(wallet, 2).getChildAt(1), R.id.txt_card_number));
    }

    @Test
    public void bankFormReturnLinkOpensLinkedBankCard() {
        String phone = "0966410005";
        start(phone);
        MainPaymentActivity wallet = wallet().get();
        await(() -> wallet.findViewById(R.id.txt_message_empty).isShown());
        tap(wallet.findViewById(R.id.btn_add_payment_method));
        ListMethodActivity methods = open(ListMethodActivity.class, shadowOf(wallet).getNextStartedActivity());
        RecyclerView list = methods.findViewById(R.id.rc_list_method_view);
        await(() -> list.getChildCount() == 3);
        // The second row opens the bank's web form.
        tap(list.getChildAt(1));
        Intent bankIntent = shadowOf(methods).getNextStartedActivityForResult().intent;
        BankLinkingActivity bank = open(BankLinkingActivity.class, bankIntent);

        WebView form = bank.findViewById(R.id.webview_linking_form);
        // The form URL is loaded asynchronously, so the test waits for it before the backend fills
        // in the form.
        await(() -> shadowOf(form).getLastLoadedUrl() != null);
        // fillBankForm returns the URL that the completed page sends the web view back to.
        String back = backend.payment.fillBankForm(shadowOf(form).getLastLoadedUrl(), "4111 2222 3333 4444", "12/29");
        // The activity's WebViewClient must claim that URL by returning true instead of loading
        // it, and the activity then finishes.
        assertTrue(shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, back));
        await(bank::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
        shadowOf(methods).receiveResult(bankIntent, Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        ListTokenizationResponse.Card card = shadowOf(methods).getNextStartedActivity().getParcelableExtra("ARG_DATA");
        // A card linked through the bank form arrives as the SacomCard subtype, masked the same
        // way as a card linked through the card form.
        assertTrue(card instanceof ListTokenizationResponse.SacomCard);
        assertEquals("**** **** **33 4444", card.getCardNumber());
    }

    @Test
    public void changingCardPinByOtp() {
        String phone = "0966410002";
        start(phone);
        // The returned id identifies the card when its new PIN is checked at the end.
        String cardId = backend.payment.linkCard(phone, "9704555566667777", "135790");
        MainPaymentActivity wallet = wallet().get();
        // Row 1 is the card, because row 0 is the header.
        tap(cards(wallet, 2).getChildAt(1));
        CardDetailActivity detail = open(CardDetailActivity.class, shadowOf(wallet).getNextStartedActivity());
        assertFalse(detail.findViewById(R.id.wrapCreatePin).isShown()); // the card has its PIN
        tap(detail.findViewById(R.id.wrapDetail));
        CardInformationActivity info = open(CardInformationActivity.class, TestApp.started(detail, CardInformationActivity.class));
        // The phone is filled in after the information screen has loaded, so the test waits for
        // it.
        await(() -> phone.equals(text(info.getWindow().getDecorView(), R.id.txtPhone))); // bound from info-card

        tap(detail.findViewById(R.id.wrapChangePin));
        // Changing the PIN asks for the current one, and the forgot-PIN link switches to the OTP
        // route instead.
        tap(dialog(detail, "PinConfirmDialog").requireView().findViewById(R.id.txtPinForgot));
        OTPConfirmChangeActivity otpScreen = open(OTPConfirmChangeActivity.class, TestApp.started(detail, OTPConfirmChangeActivity.class));
        OtpConfirmFragment otp = (OtpConfirmFragment) otpScreen.getSupportFragmentManager().findFragmentById(R.id.containerView);
        otp.pinView.setText(backend.payment.cardOtp(phone));
        DialogFragment pin = dialog(otpScreen, "PinCreationDialog");
        type(pin, R.id.pinView, "112233");
        type(pin, R.id.pinViewConfirm, "112233");
        tap(dialog(otpScreen, "SuccessMessageDialog").requireView().findViewById(R.id.btn_close));

        // After the success dialog is closed, the OTP screen finishes itself.
        assertTrue(otpScreen.isFinishing());
        assertTrue(backend.payment.pinIs(cardId, "112233"));
    }

    @Test
    public void historyShowsStoredTransactionsNewestFirst() {
        String phone = "0966410003";
        start(phone);
        backend.payment.linkCard(phone, "9704000011112222", "102938");
        // Two trips are charged to the card, and the id of the later one is kept.
        backend.payment.chargeTrip(phone, 85000);
        String latest = backend.payment.chargeTrip(phone, 120000);
        MainPaymentActivity wallet = wallet().get();
        shadowOf(wallet).clickMenuItem(R.id.item_history);
        HistoryPaymentActivity history = open(HistoryPaymentActivity.class, shadowOf(wallet).getNextStartedActivity());

        RecyclerView rows = history.findViewById(R.id.rcv_payment_transaction);
        await(() -> rows.getChildCount() == 2);
        View first = rows.getChildAt(0);
        // The first row is the later charge, which shows newest first, and the trip title is
        // followed directly by its id.
        assertEquals(history.getString(R.string.title_trip_id) + latest, text(first, R.id.txt_trip_id));
        // Amounts show as charges, with a leading minus before the formatted price.
        assertEquals("-" + Utils.formatPrice(120000), text(first, R.id.txt_total_payment));
        assertEquals("**112222", text(first, R.id.txt_card_number));
        assertEquals("-" + Utils.formatPrice(85000), text(rows.getChildAt(1), R.id.txt_total_payment));
    }

    @Test
    public void scannedQrLeadsToPaymentConfirmedByPin() {
        String phone = "0966410004";
        start(phone);
        String cardId = backend.payment.linkCard(phone, "9704888899990000", "975310");
        String qr = backend.payment.driverQr("29A12345", 120000);
        MainPaymentActivity wallet = wallet().get();
        cards(wallet, 2);
        PayByQrActivity pay = scanToPay(wallet, qr);
        // The bill screen shows the QR's amount formatted, and the linked card as the method by
        // its last six digits.
        assertEquals(Utils.formatPrice(120000), ((TextView) pay.findViewById(R.id.txtFinalFee)).getText().toString());
        assertEquals("**990000", ((TextView) pay.findViewById(R.id.txtPaymentMethod)).getText().toString());

        tap(pay.findViewById(R.id.btnPay));
        type(dialog(pay, "PayConfirmingDialog"), R.id.pinView, "975310");
        // The back button appears once the payment has succeeded.
        await(() -> pay.findViewById(R.id.btnGoBack).isShown());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // The card is charged exactly the bill, so its balance is the starting LIMIT less 120000.
        assertEquals(PaymentRoutes.LIMIT - 120000, backend.payment.balance(cardId));
    }
}
