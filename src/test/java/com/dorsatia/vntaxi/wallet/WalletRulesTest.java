/*
 * Robolectric checks of the wallet's input and refusal rules. The card-number field groups its
 * digits and enables its action only once the number is full, and the PIN field masks every digit.
 * A wrong PIN offers a retry, a bill larger than the card's balance ends in the not-enough-money
 * dialog, and a pending account deletion stops card linking. Each test signs in a phone of its own
 * with WalletTest.start, seeds cards straight into TestApp.backend, then drives the screens
 * through WalletTest's static helpers.
 */
package com.dorsatia.vntaxi.wallet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.global.app.App;
import com.dorsatia.vntaxi.network.Service.response.AccountDeletion;
import com.dorsatia.vntaxi.repo.payment.AppPaymentRepository;
import com.dorsatia.vntaxi.ui.activity.payment.linking.mcc.formlinking.FormLinkingActivity;
import com.dorsatia.vntaxi.ui.activity.payment.main.MainPaymentActivity;
import com.dorsatia.vntaxi.ui.activity.payment.pay.noenough.NoEnoughMoneyDialog;
import com.dorsatia.vntaxi.ui.activity.payment.pay.qr.PayByQrActivity;
import com.dorsatia.vntaxi.ui.dialog.builder.NotifyDialog;
import com.dorsatia.vntaxi.utils.parsing.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorsatia.vntaxi.TestApp.backend;
import static com.dorsatia.vntaxi.wallet.WalletTest.await;
import static com.dorsatia.vntaxi.wallet.WalletTest.dialog;
import static com.dorsatia.vntaxi.wallet.WalletTest.start;
import static com.dorsatia.vntaxi.wallet.WalletTest.tap;
import static com.dorsatia.vntaxi.wallet.WalletTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    @Before
    public void freshProcess() {
        AppPaymentRepository.dispose();
    }

    @After
    public void unlock() {
        // The config is null when a test stopped before start loaded it; otherwise the deletion
        // record set by the lock test is removed here.
        if (App.get().getAppConfig() != null) App.get().getAppConfig().setAppDeletion(null);
    }

    @Test
    public void cardNumberIsTypedInGroupsOfFourAndPinsShowOnlyAsterisks() {
        String phone = "0966420001";
        start(phone);
        // The card and its PIN exist on the backend before any screen opens, so the wallet later
        // lists the card without going through this form.
        backend.payment.linkCard(phone, "9704222233334444", "864200");
        FormLinkingActivity form = Robolectric.buildActivity(FormLinkingActivity.class).setup().get();
        EditText number = form.findViewById(R.id.edit_card_number);
        // Fifteen digits show as three groups of four and one of three, and the action stays off
        // because the number is not yet full.
        number.setText("970412341234123");
        assertEquals("9704 1234 1234 123", number.getText().toString());
        assertFalse(form.findViewById(R.id.btn_linking_action).isEnabled());
        // append adds a sixteenth digit to the formatted text, which regroups it into four groups
        // of four and turns the action on.
        number.append("4");
        assertEquals("9704 1234 1234 1234", number.getText().toString());
        assertTrue(form.findViewById(R.id.btn_linking_action).isEnabled());

        // The PIN dialogs: every digit, the last typed one too, is an asterisk.
        MainPaymentActivity wallet = WalletTest.wallet().get();
        // Two rows are the header plus the one linked card; waiting for them makes sure the card
        // list has loaded before the scan.
        WalletTest.cards(wallet, 2);
        PayByQrActivity pay = WalletTest.scanToPay(wallet, backend.payment.driverQr("30F55555", 50000));
        tap(pay.findViewById(R.id.btnPay));
        EditText pin = dialog(pay, "PayConfirmingDialog").requireView().findViewById(R.id.pinView);
        // The transformation's output is checked because the field's own text keeps the real
        // digits; three typed digits give three asterisks.
        pin.setText("864");
        assertEquals("***", pin.getTransformationMethod().getTransformation(pin.getText(), pin).toString());
    }

    @Test
    public void payingMoreThanTheCardHoldsShowsNoEnoughMoneyAndWrongPinOffersRetry() {
        String phone = "0966420002";
        start(phone);
        String cardId = backend.payment.linkCard(phone, "9704333344445555", "111222");
        MainPaymentActivity wallet = WalletTest.wallet().get();
        WalletTest.cards(wallet, 2);
        // The final assertion shows that the card starts at PaymentRoutes.LIMIT, and this bill is
        // meant to exceed it.
        PayByQrActivity pay = WalletTest.scanToPay(wallet, backend.payment.driverQr("51G77777", 2_500_000));

        tap(pay.findViewById(R.id.btnPay));
        // A wrong PIN leads to a MESSAGE dialog whose positive button brings the PIN dialog back
        // for a second try.
        type(dialog(pay, "PayConfirmingDialog"), R.id.pinView, "999999");
        NotifyDialog retry = (NotifyDialog) dialog(pay, "MESSAGE");
        assertEquals("Mã PIN không đúng", retry.message());
        tap(retry.requireView().findViewById(R.id.btnPositive));
        type(dialog(pay, "PayConfirmingDialog"), R.id.pinView, "111222");
        // With the right PIN the payment is refused for lack of money, and the message names the
        // card by its masked last six digits.
        DialogFragment noMoney = dialog(pay, "NoEnoughMoneyDialog");
        assertTrue(noMoney instanceof NoEnoughMoneyDialog);
        assertEquals(pay.getString(R.string.text_message_card_not_valid_for_pay, "**445555"),
                ((TextView) noMoney.requireView().findViewById(R.id.txtMessage)).getText().toString());
        // The balance is unchanged, so neither the wrong-PIN try nor the refused one charged the
        // card.
        assertEquals(standin.PaymentRoutes.LIMIT, backend.payment.balance(cardId));
    }

    @Test
    public void lockedAppShowsAccountDeletionMessageInsteadOfLinking() {
        start("0966420003");
        AccountDeletion deletion = JsonUtils.parsingObject("{\"client_deleted_at\":\"2026-12-31 09:00:00\"}", AccountDeletion.class);
        App.get().getAppConfig().setAppDeletion(deletion); // as LoadPresenter records a pending deletion
        MainPaymentActivity wallet = Robolectric.buildActivity(MainPaymentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainPaymentActivity.class)).setup().get();

        tap(wallet.findViewById(R.id.btn_add_payment_method));
        // No screen was started, so linking was blocked and only the message dialog appears.
        assertNull(shadowOf(wallet).getNextStartedActivity());
        NotifyDialog message = (NotifyDialog) dialog(wallet, "MESSAGE");
        assertEquals(wallet.getString(R.string.msg_preventing_account_deletion_dialog, deletion.getClientDeletedAt()), message.message());
    }
}
