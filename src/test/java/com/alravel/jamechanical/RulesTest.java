/*
 * Checks the validations and error paths behind the jobs: field errors on profile and OTP, toasts
 * on sign-in and checkout, empty states, numbered server alerts, and the order in which checkout's
 * pay checks run. Small helpers read an EditText's error (null when none), type text, and read the
 * latest alert's message, while payToast clicks Pay, asserts that no screen started and returns
 * the latest toast. JobsTest's slot and delivery helpers are reused, and each test signs in the
 * customer whose server data give its case.
 */
package com.alravel.jamechanical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.alravel.jamechanical.activity.EditProfileActivity;
import com.alravel.jamechanical.activity.ForgotActivity;
import com.alravel.jamechanical.activity.HistoryActivity;
import com.alravel.jamechanical.activity.HomeActivity;
import com.alravel.jamechanical.activity.auth.OtpActivity;
import com.alravel.jamechanical.appointment.AddtocartActivity;
import com.alravel.jamechanical.comman.SharePref;
import com.alravel.jamechanical.model.PaymentDetail;
import com.alravel.jamechanical.order.PaymentDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stub.CustomerServiceApiServer;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends AppTestSupport {

    static String error(Activity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        // Returns null when no error is set, so assertNull can test that a field passed.
        return error == null ? null : error.toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.message is the platform AlertDialog's message view, so the latest dialog
        // must be such an alert.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void profileValidationNamesEachBadFieldAndTakesAnOrdinaryAddress() {
        signIn(ALEX);
        EditProfileActivity profile = open(EditProfileActivity.class);
        // Each value breaks one rule: a two-letter name, a nine-digit mobile and an email without
        // @; the address "Elm" is refused too.
        type(profile, R.id.input_name, "Al");
        type(profile, R.id.input_mobile, "041234567");
        type(profile, R.id.input_email, "alex.example.com");
        type(profile, R.id.input_address, "Elm");
        profile.findViewById(R.id.btn_update).performClick();
        assertEquals("at least 3 characters", error(profile, R.id.input_name));
        assertEquals("enter a valid phone number", error(profile, R.id.input_mobile));
        assertEquals("enter a valid email address", error(profile, R.id.input_email));
        assertEquals("enter address", error(profile, R.id.input_address));
        // No dialog opened, so a failed validation never reaches the server.
        assertNull(ShadowDialog.getLatestDialog());

        type(profile, R.id.input_name, "Alex");
        type(profile, R.id.input_mobile, ALEX);
        type(profile, R.id.input_email, "alex@example.com");
        type(profile, R.id.input_address, "12 Main Street");
        // validate() is called directly. With ordinary values it returns true and clears the
        // address error set above.
        assertTrue(profile.validate());
        assertNull(error(profile, R.id.input_address));
    }

    @Test
    public void signInRefusesAShortMobileAnUnknownOneAndAWrongCode() throws Exception {
        ForgotActivity forgot = open(ForgotActivity.class);
        // A nine-digit number fails the local check, which only toasts; no dialog means no request
        // was sent.
        type(forgot, R.id.ed_username, "041234567");
        forgot.findViewById(R.id.textview_btn_forgot).performClick();
        assertEquals("Enter Valid Mobile Number !", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // a server answer with another code shows its message
        type(forgot, R.id.ed_username, "0400000001");
        forgot.findViewById(R.id.textview_btn_forgot).performClick();
        // The latest dialog is the one shown for the request, so its closing marks the answer's
        // arrival.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // Built directly with a known code, 1234, so that a wrong entry can be typed.
        Intent sent = new Intent().putExtra("personMobile", ALEX).putExtra("otpno", "1234");
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, sent).setup().get();
        type(otp, R.id.edt_otp, "4321");
        otp.findViewById(R.id.btn_verify).performClick();
        assertEquals("not valid !", error(otp, R.id.edt_otp));
        assertFalse(otp.isFinishing());
        // Nothing was stored, since no earlier step in this test signed anyone in.
        assertNull(SharePref.getCustUserInfo().getUsername());
    }

    @Test
    public void emptyCartAndEmptyHistoryShowTheirEmptyState() throws Exception {
        signIn(KIM);
        AddtocartActivity cart = open(AddtocartActivity.class);
        // Both screens are opened before waiting, so their loads run together.
        HistoryActivity history = open(HistoryActivity.class);
        waitFor(() -> cart.findViewById(R.id.cart_empty_ll).getVisibility() == View.VISIBLE
                && history.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_empty_ll).getVisibility());
        // An empty cart also hides the footer.
        assertEquals(View.GONE, cart.findViewById(R.id.footer).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.service_recycleview).getVisibility());
    }

    @Test
    public void aShortOfferIsShownWholeWithoutViewMore() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.viewPager);
        waitFor(() -> pager.getChildCount() == 2);
        // Picks the offer by its title instead of relying on page order.
        View shortOffer = text(pager.getChildAt(0), R.id.titleTextView).equals("Winter Check") ? pager.getChildAt(0) : pager.getChildAt(1);
        assertEquals("Battery and tyre check for $29", text(shortOffer, R.id.contentTextView));
        // No click listener means the short offer offers no "View More".
        assertFalse(shortOffer.findViewById(R.id.contentTextView).hasOnClickListeners());
    }

    /**
     * Opens checkout directly, without the cart screen, and waits until three branch entries and a
     * net amount show.
     */
    static PaymentDetailActivity openCheckout(String username) throws InterruptedException {
        signIn(username);
        PaymentDetailActivity checkout = open(PaymentDetailActivity.class);
        waitFor(() -> ((Spinner) checkout.findViewById(R.id.spnBranch)).getCount() == 3 && text(checkout, R.id.netAmnt).length() > 0);
        return checkout;
    }

    static String payToast(Activity checkout) {
        checkout.findViewById(R.id.btnPay).performClick();
        // Asserts that Pay started nothing before returning the toast that explains why.
        assertNull(shadowOf(checkout).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pickupPayNeedsATimeAndABranchAndPromoCodesAndLoyaltyFollowTheirRules() throws Exception {
        PaymentDetailActivity checkout = openCheckout(JO);
        // The time is checked before the branch, so the branch message appears only once a slot is
        // picked.
        assertEquals("Trading hours not valid. Select valid Time", payToast(checkout));
        JobsTest.pickFirstTimeSlot(checkout, JobsTest.firstSlot(Calendar.getInstance()));
        assertEquals("Select Branch", payToast(checkout));

        checkout.findViewById(R.id.txtPromo).performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        ((EditText) promo.findViewById(R.id.edtPromoCode)).setText(" AB ");
        promo.findViewById(R.id.btnApplyPromo).performClick();
        assertEquals("not valid !", ((EditText) promo.findViewById(R.id.edtPromoCode)).getError().toString());
        assertEquals("Enter valid promo code !", ShadowToast.getTextOfLatestToast());
        assertTrue(promo.isShowing());
        promo.findViewById(R.id.btnCancel).performClick();

        checkout.findViewById(R.id.chkLoyalty).performClick();
        waitFor(() -> text(checkout, R.id.chkLoyalty).startsWith("Loyalty Discount"));
        // The 5.00 loyalty discount takes the 119.00 total down to 114.00.
        assertEquals("Loyalty Discount: $5.00", text(checkout, R.id.chkLoyalty));
        assertEquals("$114.00", text(checkout, R.id.netAmnt));

        // the loyalty choice travels to the payment step with a pickup order too
        ((Spinner) checkout.findViewById(R.id.spnBranch)).setSelection(1);
        checkout.findViewById(R.id.btnPay).performClick();
        PaymentDetail paid = (PaymentDetail) shadowOf(checkout).getNextStartedActivity().getSerializableExtra("PAYMENT");
        // "1" marks that loyalty was used.
        assertEquals("1", paid.getIsUsedLoylity());

        // time slots that fail to come ask for the time again, without a crash
        CustomerServiceApiServer.unavailable(true);
        checkout.findViewById(R.id.txtDateSelect).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The failed slot request resets the time field to "Select Time".
        waitFor(() -> text(checkout, R.id.txtTimePick).equals("Select Time"));
        assertEquals("Trading hours not valid. Select valid Time", payToast(checkout));
    }

    @Test
    public void deliveryPayNeedsATimeASuburbAnAddressAndTwentyDollars() throws Exception {
        PaymentDetailActivity checkout = openCheckout(SAM);
        Spinner suburbs = JobsTest.switchToDelivery(checkout);
        // Delivery asks for a time with different wording from pickup, and its checks run time,
        // then suburb, then address, then the minimum amount.
        assertEquals("Select Trading Time", payToast(checkout));
        JobsTest.pickFirstTimeSlot(checkout, JobsTest.firstSlot(Calendar.getInstance()));
        assertEquals("Select Suburb", payToast(checkout));
        // Suburb position 2 carries a 10.00 surcharge and makes the surcharge row visible.
        suburbs.setSelection(2);
        waitFor(() -> text(checkout, R.id.surchargeAmnt).length() > 0);
        assertEquals("$10.00", text(checkout, R.id.surchargeAmnt));
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.llSurchargeAmnt).getVisibility());
        assertEquals("Add Address", payToast(checkout));

        type(checkout, R.id.edtaddress, "3 Low Lane");
        checkout.findViewById(R.id.btnPay).performClick();
        // The minimum-amount refusal comes as an alert, not a toast, and still starts no screen.
        assertEquals("Delivery order is not available on less than $20", alertMessage());
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }

    @Test
    public void serverMessagesOfCheckoutComeNumberedInOneAlert() throws Exception {
        signIn(KIM);
        PaymentDetailActivity checkout = open(PaymentDetailActivity.class);
        // Opening checkout for KIM brings an alert with server messages without any click.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("1. You have no loyalty points yet", alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        checkout.findViewById(R.id.txtPromo).performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        ((EditText) promo.findViewById(R.id.edtPromoCode)).setText("BAD1");
        promo.findViewById(R.id.btnApplyPromo).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // A later message is appended to the same numbered list on its own line, and the promo row
        // stays hidden.
        assertEquals("1. You have no loyalty points yet\n2. Promo code BAD1 is not valid", alertMessage());
        assertEquals(View.GONE, checkout.findViewById(R.id.llPromo).getVisibility());
    }
}
