/*
 * Walks each customer job end to end through the real screens. Most tests open HomeActivity, click
 * one of its buttons and follow each started intent with openNext, while CustomerServiceApiServer
 * answers and its stored customer records are read back to check what the app sent. Each test
 * signs in the customer whose data it needs. Changes to server state, such as a cart, are checked
 * against the size taken before the change. pickFirstTimeSlot, firstSlot and switchToDelivery are
 * also used by RulesTest.
 */
package com.alravel.jamechanical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alravel.jamechanical.activity.AvailabilityActivity;
import com.alravel.jamechanical.activity.EditProfileActivity;
import com.alravel.jamechanical.activity.ForgotActivity;
import com.alravel.jamechanical.activity.HistoryActivity;
import com.alravel.jamechanical.activity.HistoryDetailActivity;
import com.alravel.jamechanical.activity.HomeActivity;
import com.alravel.jamechanical.appointment.AddtocartActivity;
import com.alravel.jamechanical.comman.SharePref;
import com.alravel.jamechanical.comman.Utilities;
import com.alravel.jamechanical.model.PaymentDetail;
import com.alravel.jamechanical.services.ServiceDescriptionActivity;
import com.alravel.jamechanical.services.ServiceListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stub.CustomerServiceApiServer;

/** One test a job, each starting where the app starts it, against the server stand-in. */
public class JobsTest extends AppTestSupport {

    static Activity fromHome(int button) throws Exception {
        // Each call builds a fresh home screen, so a button click never depends on an earlier
        // test's screen.
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(button).performClick();
        return openNext(home);
    }

    static JsonArray serverCart(String username) {
        // Reads the server's own record, so assertions see what the app sent rather than what it
        // shows.
        return CustomerServiceApiServer.customer(username).getAsJsonArray("cart");
    }

    @Test
    public void job01_launcherShowsOffersAndOpensTheChosenVehicleTypesServices() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Waits for the pager's child views as well as its adapter, because the pages appear only
        // after the offers have arrived.
        waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);
        // Picks the offer by its title instead of relying on page order.
        View longOffer = text(pager.getChildAt(0), R.id.titleTextView).equals("Full Service Deal") ? pager.getChildAt(0) : pager.getChildAt(1);
        assertTrue(text(longOffer, R.id.contentTextView).endsWith("... View More"));
        // The truncated text ends in "... View More", and clicking it must show the whole offer in
        // an alert.
        longOffer.findViewById(R.id.contentTextView).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().endsWith("a tyre rotation on us."));

        ((Spinner) home.findViewById(R.id.spnVehicleType)).setSelection(1);
        home.findViewById(R.id.btnServices).performClick();
        AppCompatActivity services = openNext(home);
        assertEquals("SUV", SharePref.PrimeryCarIdIntent);
        assertEquals("SUV", services.getSupportActionBar().getTitle());
    }

    @Test
    public void job02_signInWithTheOtpThatTheServerSent() throws Exception {
        Activity forgot = fromHome(R.id.btnSignIn);
        ((EditText) forgot.findViewById(R.id.ed_username)).setText(ALEX);
        forgot.findViewById(R.id.textview_btn_forgot).performClick();
        // The OTP screen opens only after the server answers, so the loop polls. peek leaves the
        // intent in place for openNext to take.
        waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        Activity otp = openNext(forgot);
        // The code travels to the OTP screen as an intent extra, so typing it back is a correct
        // entry.
        String code = otp.getIntent().getStringExtra("otpno");
        assertEquals(4, code.length());

        ((EditText) otp.findViewById(R.id.edt_otp)).setText(code);
        otp.findViewById(R.id.btn_verify).performClick();
        // A correct code stores the user, starts HomeActivity and finishes the OTP screen.
        assertEquals(ALEX, SharePref.getCustUserInfo().getUsername());
        assertEquals(HomeActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(otp.isFinishing());
    }

    @Test
    public void job03_shopHoursHighlightTodayAndContactTheShop() throws Exception {
        Activity hours = fromHome(R.id.btnHours);
        RecyclerView days = hours.findViewById(R.id.recycleview);
        // One row for each day of the week.
        waitForRows(days, 7);
        // Today's name comes from the same Utilities.getDayName mapping, applied to DAY_OF_WEEK,
        // so it matches the text in tvDay.
        String today = Utilities.getDayName(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        int highlighted = 0;
        for (int i = 0; i < days.getChildCount(); i++) {
            View day = days.getChildAt(i);
            // The background must be a ColorDrawable for this cast to work.
            int color = ((ColorDrawable) day.findViewById(R.id.ll_background).getBackground()).getColor();
            boolean isToday = text(day, R.id.tvDay).equals(today);
            // Exactly one row, today's, must be lighter_gray, and every other row white; the
            // counter below makes sure of the one.
            assertEquals(hours.getColor(isToday ? R.color.lighter_gray : R.color.white), color);
            highlighted += isToday ? 1 : 0;
        }
        assertEquals(1, highlighted);

        hours.findViewById(R.id.txt_get_direction).performClick();
        // The directions intent must carry a daddr= parameter in its data URI.
        assertTrue(shadowOf(hours).getNextStartedActivity().getData().toString().contains("daddr="));
        hours.findViewById(R.id.txt_get_mobile).performClick();
        Intent call = shadowOf(hours).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it never places the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0400000000", call.getData().toString());

        // a server that is down is told, not a crash
        CustomerServiceApiServer.unavailable(true);
        // Opened only after the server is switched off, so its first load is the one that fails.
        open(AvailabilityActivity.class);
        waitForSomethingWrongToast();
    }

    @Test
    public void job04_profileUpdateIsKeptByTheServerAndStored() throws Exception {
        // Signing in first is what fills input_mobile with the stored number.
        signIn(ALEX);
        Activity profile = fromHome(R.id.btnProfile);
        assertEquals(ALEX, text(profile, R.id.input_mobile));
        ((EditText) profile.findViewById(R.id.input_name)).setText("Alex Newname");
        ((EditText) profile.findViewById(R.id.input_email)).setText("alex.new@example.com");
        ((EditText) profile.findViewById(R.id.input_address)).setText("5 Elm Rd");
        profile.findViewById(R.id.btn_update).performClick();
        // The screen finishes only after the update's answer, so this waits for the whole round
        // trip.
        waitFor(profile::isFinishing);

        // Name and address are checked on the server, and email and username in SharePref, so both
        // the sent record and the stored one are covered.
        assertEquals("Alex Newname", CustomerServiceApiServer.customer(ALEX).get("name").getAsString());
        assertEquals("5 Elm Rd", CustomerServiceApiServer.customer(ALEX).get("address").getAsString());
        assertEquals("alex.new@example.com", SharePref.getCustUserInfo().getEmail());
        assertEquals(ALEX, SharePref.getCustUserInfo().getUsername());
    }

    /**
     * Opens a list screen from home and blocks until its adapter holds the expected number of
     * rows.
     */
    static Activity openList(int button, int rows) throws Exception {
        Activity screen = fromHome(button);
        waitForRows(list(screen), rows);
        return screen;
    }

    @Test
    public void job05_historyListsTheBookingsAndTapOpensThatBooking() throws Exception {
        signIn(ALEX);
        Activity history = openList(R.id.btnHistory, 2);
        // Row 1 is ALEX's second booking. Its id gets a # prefix, the cost is shown with two
        // decimals, and the date reads day-month-year with the time in brackets.
        assertEquals("#1002", text(row(list(history), 1), R.id.tv_transid));
        assertEquals("$199.00", text(row(list(history), 1), R.id.tv_transcost));
        assertEquals("22-11-2026 (14:00)", text(row(list(history), 1), R.id.tv_booking_date));

        tapRow(list(history), 1);
        // The tapped row passes its id without the # that the list shows.
        assertEquals("1002", shadowOf(history).getNextStartedActivity().getStringExtra("TransId"));
    }

    @Test
    public void job06_bookingDetailShowsItsFieldsAndServices() throws Exception {
        signIn(ALEX);
        Activity history = openList(R.id.btnHistory, 2);
        tapRow(list(history), 0);
        // Keeps the controller so that the same screen can be recreated below.
        ActivityController<HistoryDetailActivity> controller = Robolectric.buildActivity(HistoryDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup();
        waitForRows(list(controller.get()), 2);
        // recreated as after a rotation, it loads the same booking again
        Activity detail = controller.recreate().get();
        // Waits on the recreated activity's list, since the first activity's list no longer
        // counts.
        waitForRows(list(detail), 2);
        assertEquals("#1001", text(detail, R.id.tv_trans_id));
        assertEquals("Alex Driver", text(detail, R.id.tv_cust_name));
        assertEquals("03-11-2026", text(detail, R.id.tvservicedate));
        assertEquals("$148.00", text(detail, R.id.tv_total_amt));
        assertEquals("$10.00", text(detail, R.id.tv_promodiscount));
        // 148.00 total minus the 10.00 promo gives the 138.00 paid.
        assertEquals("$138.00", text(detail, R.id.tv_pay_amt));
        assertEquals("Card", text(detail, R.id.paymentmode));
        assertEquals("Wheel Alignment", text(row(list(detail), 1), R.id.tvproductname));
        // An extra service shows "extra" in tvtype, while a main one shows its vehicle type, Car.
        assertEquals("extra", text(row(list(detail), 1), R.id.tvtype));
        assertEquals("Car", text(row(list(detail), 0), R.id.tvtype));
    }

    @Test
    public void job07_servicesOfTheVehicleTypeWithStruckThroughOldPrice() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        // No sign-in and no spinner change, so the services are those of the default vehicle type.
        home.findViewById(R.id.btnServices).performClick();
        // Keeps the controller to pause and resume the list around the detail screen.
        ActivityController<ServiceListActivity> controller = Robolectric.buildActivity(ServiceListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ServiceListActivity services = controller.get();
        waitForRows(list(services), 2);
        TextView oldPrice = row(list(services), 0).findViewById(R.id.tv_actual_service_price);
        assertEquals("$129.00", oldPrice.getText().toString());
        // The old price is struck through by the paint flag, so the bitmask test must be non-zero.
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("$99.00", text(row(list(services), 0), R.id.tv_service_price));
        // A service with no old price shows an empty string there.
        assertEquals("", text(row(list(services), 1), R.id.tv_actual_service_price));

        tapRow(list(services), 1);
        // Pausing puts the list in the state it has while the detail screen is on top; the resume
        // below runs its onResume again.
        controller.pause();
        Activity detail = openNext(services);
        assertEquals("Logbook Service", detail.getIntent().getStringExtra("SERVICE_NAME"));
        // The same static field that held "SUV" in job01 now holds the tapped service's id.
        assertEquals("S2", SharePref.PrimeryCarIdIntent);

        // back from the detail, a pull to refresh lists the same vehicle type again
        detail.finish();
        controller.resume();
        // onRefresh is called directly instead of through a swipe gesture.
        services.onRefresh();
        SwipeRefreshLayout refresh = services.findViewById(R.id.activity_home_swipe_refresh_layout);
        // Waits for the spinner to stop before counting, so the rows counted are the new answer's.
        waitFor(() -> !refresh.isRefreshing());
        waitForRows(list(services), 2);
        // The rows are the same as before, even though SharePref.PrimeryCarIdIntent now holds S2.
        assertEquals("Logbook Service", text(row(list(services), 1), R.id.tv_service_name));

        // a refresh that fails says so, and the list drops the rows it no longer holds
        CustomerServiceApiServer.unavailable(true);
        services.onRefresh();
        waitForSomethingWrongToast();
        // Counts laid-out children, so zero means no row views remain after the failed refresh.
        assertEquals(0, list(services).getChildCount());
    }

    @Test
    public void job08_serviceDetailShowsTheSavingAndAddsToTheCart() throws Exception {
        signIn(LEE);
        // LEE is used because the cart check below reads LEE's server cart.
        Activity services = openList(R.id.btnServices, 2);
        tapRow(list(services), 0);
        // recreated as after a rotation, it keeps the service
        Activity detail = Robolectric.buildActivity(ServiceDescriptionActivity.class, shadowOf(services).getNextStartedActivity()).setup().recreate().get();
        assertEquals("Basic Service", text(detail, R.id.tv_service_name));
        // Old price 129.00 minus price 99.00 is a 30.00 saving, and 30 / 129 is about 23.3%, shown
        // as 23%.
        assertEquals("Save $30.00 (23%)", text(detail, R.id.tv_save_percentage));
        assertEquals("$99.00", text(detail, R.id.tv_service_price));

        // The new item is expected at index before, the end of LEE's cart, whatever the cart held
        // already.
        int before = serverCart(LEE).size();
        detail.findViewById(R.id.btn_addtocart).performClick();
        // The detail screen finishes only after the server has added the item.
        waitFor(detail::isFinishing);
        JsonObject added = serverCart(LEE).get(before).getAsJsonObject();
        assertEquals("S1", added.get("serviceId").getAsString());
        assertEquals("Car", added.get("vehicletype").getAsString());
        assertEquals("main", added.get("servicetype").getAsString());
        // Adding to the cart starts the cart screen, which must show the new item last.
        Activity cart = openNext(detail);
        waitForRows(list(cart), before + 1);
        assertEquals("Basic Service", text(row(list(cart), before), R.id.tv_service_name));
    }

    @Test
    public void job09_cartShowsItsItemsAndDeletesOneAfterConfirming() throws Exception {
        signIn(ALEX);
        // Keeps the controller so the cart can be paused and resumed below to reload.
        ActivityController<AddtocartActivity> controller = Robolectric.buildActivity(AddtocartActivity.class).setup();
        AddtocartActivity cart = controller.get();
        waitForRows(list(cart), 2);
        // ALEX's cart holds a main service at row 0 and an extra at row 1.
        View main = row(list(cart), 0), extra = row(list(cart), 1);
        assertEquals("$99.00", text(main, R.id.tv_service_price));
        assertEquals("Free wiper check", text(main, R.id.tv_service_discription));
        // The add-on section shows for a main item and is GONE for an extra one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_addonservice).getVisibility());
        assertEquals("extra", text(extra, R.id.tv_vehicle_type));
        assertEquals(View.GONE, extra.findViewById(R.id.ll_addonservice).getVisibility());

        main.findViewById(R.id.ll_cartitem_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows(list(cart), 1);
        assertEquals(1, serverCart(ALEX).size());
        // A2 remains, so the deleted item was the first one, the main service the user clicked.
        assertEquals("A2", serverCart(ALEX).get(0).getAsJsonObject().get("cartId").getAsString());

        // with the server down, a delete and a reload say so, and the list drops the rows it no longer holds
        CustomerServiceApiServer.unavailable(true);
        row(list(cart), 0).findViewById(R.id.ll_cartitem_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForSomethingWrongToast();
        // Clears the toast from the failed delete, so the next wait sees only a toast from the
        // reload.
        ShadowToast.reset();
        // Pause and resume reloads the cart, which now fails.
        controller.pause().resume();
        waitForSomethingWrongToast();
        assertEquals(0, list(cart).getChildCount());
    }

    @Test
    public void job10_anExtraServiceLandsInTheCartAsExtra() throws Exception {
        signIn(LEE);
        ActivityController<AddtocartActivity> controller = Robolectric.buildActivity(AddtocartActivity.class).setup();
        AddtocartActivity cart = controller.get();
        // Read before the cart list loads, so the checks hold whatever LEE's cart already holds.
        int before = serverCart(LEE).size();
        waitForRows(list(cart), before);
        cart.findViewById(R.id.txt_add_extra).performClick();
        Activity extras = openNext(cart);
        // Three extra services are offered.
        waitForRows(list(extras), 3);

        tapRow(list(extras), 0);
        // The extras screen finishes after the server has added the tapped service.
        waitFor(extras::isFinishing);
        JsonObject added = serverCart(LEE).get(before).getAsJsonObject();
        assertEquals("Wheel Alignment", added.get("servicename").getAsString());
        assertEquals("extra", added.get("servicetype").getAsString());
        // Only a pause and resume reloads the cart, so the new extra appears after it.
        controller.pause().resume();
        waitForRows(list(cart), before + 1);
        assertEquals("extra", text(row(list(cart), before), R.id.tv_vehicle_type));
    }

    /**
     * Signs in, opens a one-item cart and proceeds to checkout. It returns once three branch
     * entries and a net amount show, which marks both loads as done.
     */
    static Activity openCheckout(String username) throws Exception {
        signIn(username);
        Activity cart = openList(R.id.btnCart, 1);
        cart.findViewById(R.id.btn_addtocart_procced).performClick();
        Activity checkout = openNext(cart);
        waitFor(() -> ((Spinner) checkout.findViewById(R.id.spnBranch)).getCount() == 3 && text(checkout, R.id.netAmnt).length() > 0);
        return checkout;
    }

    // the first time slot of each day in stubs/data.json, Sunday first
    static final String[] FIRST_SLOT = {"10:00", "08:00", "08:00", "08:00", "08:00", "08:00", "09:00"};

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes FIRST_SLOT;
     * Saturday gives index 6, "09:00".
     */
    static String firstSlot(Calendar day) {
        return FIRST_SLOT[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Opens the time dialog until the slots of the date have come, and takes the first one. */
    static void pickFirstTimeSlot(Activity checkout, String first) throws InterruptedException {
        // Each round reopens the time dialog. A dialog whose list is empty, or still holds another
        // date's slots, is dismissed so the next round opens a fresh one.
        waitFor(() -> {
            checkout.findViewById(R.id.txtTimePick).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView slots = dialog.findViewById(R.id.mylist);
            // Comparing the first slot with the expected one tells this date's answer apart from
            // an earlier one.
            if (slots.getCount() > 0 && slots.getItemAtPosition(0).equals(first)) {
                // Clicks position 0 with a null view and id 0, which fires the list's item-click
                // listener.
                slots.performItemClick(null, 0, 0);
                return true;
            }
            dialog.dismiss();
            return false;
        });
        // The chosen slot must replace the text of the time field.
        assertEquals(first, text(checkout, R.id.txtTimePick));
    }

    @Test
    public void job11_checkoutWithBranchDateSlotAndPromoHandsTheDetailToPay() throws Exception {
        Activity checkout = openCheckout(JO);
        // For pickup, JO's one cart item totals 119.00, JO holds 50 loyalty points, and no
        // surcharge row shows.
        assertEquals("$119.00", text(checkout, R.id.amnt));
        assertEquals("Loyalty Points: 50", text(checkout, R.id.chkLoyalty));
        assertEquals(View.GONE, checkout.findViewById(R.id.llSurchargeAmnt).getVisibility());

        ((Spinner) checkout.findViewById(R.id.spnBranch)).setSelection(1);
        checkout.findViewById(R.id.txtDateSelect).performClick();
        // a later day whose slots differ from today's, so that its answer is told apart
        Calendar day = Calendar.getInstance();
        String today = firstSlot(day);
        // Steps at least one day and stops at the first day whose first slot differs from today's.
        // Starting on a Monday ("08:00"), it walks to Saturday ("09:00") in five steps, and from
        // any day it stops within five.
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (firstSlot(day).equals(today));
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate only moves the picker; the positive button is what hands the date to the
        // screen.
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickFirstTimeSlot(checkout, firstSlot(day));

        checkout.findViewById(R.id.txtPromo).performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        ((EditText) promo.findViewById(R.id.edtPromoCode)).setText("SAVE10");
        promo.findViewById(R.id.btnApplyPromo).performClick();
        waitFor(() -> text(checkout, R.id.promoDiscount).length() > 0);
        assertEquals("$10.00", text(checkout, R.id.promoDiscount));
        // 119.00 minus the 10.00 promo gives 109.00.
        assertEquals("$109.00", text(checkout, R.id.netAmnt));

        checkout.findViewById(R.id.btnPay).performClick();
        // Pay starts the next screen with a PaymentDetail extra named "PAYMENT", which is read
        // here without opening that screen.
        PaymentDetail paid = (PaymentDetail) shadowOf(checkout).getNextStartedActivity().getSerializableExtra("PAYMENT");
        assertEquals("$109.00", paid.getNetAmount());
        assertEquals("B2", paid.getLocationId());
        // Delivery was never chosen, so the option is "0".
        assertEquals("0", paid.getDeliveryOption());
        assertEquals(firstSlot(day), paid.getDeliveryTime());
        // The date is day-month-year without zero padding, and one is added to the month because
        // Calendar months start at 0; a Calendar month of 2 is written as 3.
        assertEquals(day.get(Calendar.DAY_OF_MONTH) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.YEAR), paid.getDate());
    }

    static Spinner switchToDelivery(Activity checkout) throws InterruptedException {
        Spinner suburbs = checkout.findViewById(R.id.spnLocation);
        // Keeps the current adapter instance so that a replacement can be detected.
        Object loaded = suburbs.getAdapter();
        checkout.findViewById(R.id.radioDelivery).performClick();
        // delivery loads the suburbs again, and a new list drops any choice made before it comes
        waitFor(() -> suburbs.getAdapter() != loaded);
        return suburbs;
    }

    @Test
    public void job12_paymentStepShowsWhatDeliveryCheckoutHandedIt() throws Exception {
        Activity checkout = openCheckout(JO);
        // Suburb position 1 carries a 15.00 surcharge.
        switchToDelivery(checkout).setSelection(1);
        waitFor(() -> text(checkout, R.id.surchargeAmnt).length() > 0);
        assertEquals("$15.00", text(checkout, R.id.surchargeAmnt));
        // The date was left at today, so today's first slot is expected.
        pickFirstTimeSlot(checkout, firstSlot(Calendar.getInstance()));
        ((EditText) checkout.findViewById(R.id.edtaddress)).setText("7 Hill Road");
        checkout.findViewById(R.id.btnPay).performClick();

        Activity payment = openNext(checkout);
        // 119.00 plus the 15.00 surcharge is 134.00.
        assertEquals("Amount to pay: $134.00", text(payment, R.id.tv_pay_amount));
        assertEquals("Delivery", text(payment, R.id.tv_pay_mode));
        // The payment screen repeats the date text exactly as checkout shows it.
        assertEquals("Date: " + text(checkout, R.id.txtDateSelect), text(payment, R.id.tv_pay_date));
        assertEquals("Time: " + firstSlot(Calendar.getInstance()), text(payment, R.id.tv_pay_time));
    }
}
