/*
 * Collects the checkout choices for an order: pickup from a branch or delivery to a suburb, a date
 * and time slot, loyalty use and a promo code. It shows the server's pricing for those choices and
 * then hands a PaymentDetail to PaymentModeActivity. Each change to the delivery option, location,
 * loyalty or promo code updates payDetailRequest and posts it again through PaymentDetailsTask,
 * and fillInfo renders the reply and copies its amounts into payDetail. GetSuburbTask fills the
 * suburb and branch spinners, and every date set by onResume or the picker runs
 * GetTradingHoursTask to refill the time slots. isTradingVerified turns true only when a slot is
 * picked from that list, and the pay button checks it before leaving.
 */
package com.alravel.jamechanical.order;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alravel.jamechanical.R;
import com.alravel.jamechanical.comman.SharePref;
import com.alravel.jamechanical.comman.Utilities;
import com.alravel.jamechanical.comman.WebserviceInterface;
import com.alravel.jamechanical.model.BranchInfo;
import com.alravel.jamechanical.model.Location;
import com.alravel.jamechanical.model.PaymentDetail;
import com.alravel.jamechanical.model.Trading;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class PaymentDetailActivity extends AppCompatActivity {
    /**
     * Outgoing order summary. fillInfo stores the latest server amounts here, and the pay button
     * adds the user's choices before passing the object to PaymentModeActivity.
     */
    PaymentDetail payDetail = new PaymentDetail();
    /**
     * Parameters posted by PaymentDetailsTask. Each listener edits one field and posts the whole
     * object again, so earlier choices such as a promo code ride along on later requests.
     */
    PaymentDetail payDetailRequest = new PaymentDetail();
    TextView txtDateSelect,txtTimePick;
    Spinner spnLocation, spnBranch;
    EditText edtComments, editTextAddress;
    Button btnPay;
    /**
     * Set true only in displayTimeSlots when a slot is tapped. Switching pickup or delivery and
     * every trading-hours reply reset it, and the pay button stops while it is false.
     */
    boolean isTradingVerified = false;
    /**
     * Net amount parsed from the server's currency text in fillInfo. It stays null until the first
     * successful parse, and the delivery minimum is checked only when it is non-null.
     */
    Float Netfloat;
    /**
     * Chosen date as unpadded day-month-year text, sent as "date" with the trading-hours request.
     */
    String SeletedDate;
    /**
     * Initial date for the picker, with a zero-based month as Calendar and DatePickerDialog use
     * it. Only onResume writes these, because showDate's parameters shadow them.
     */
    int year, month, day;
    /**
     * Server notices gathered by fillInfo and shown together by showAlert, whose Ok button empties
     * the list.
     */
    ArrayList<String>messages=new ArrayList<>();
    /**
     * Kept sorted by name by loadBranchSpinnerData, so branch spinner position p maps to index p-1
     * because position 0 is the placeholder.
     */
    private List<BranchInfo> branches = new ArrayList<>();
    /**
     * Kept sorted by name by loadSuburbSpinnerData, so suburb spinner position p maps to index
     * p-1.
     */
    private List<Location> suburbs = new ArrayList<>();
    /**
     * Calendar DAY_OF_WEEK of the chosen date, 1 for Sunday through 7 for Saturday. It keeps its
     * previous value (0 at first) if the date text fails to parse.
     */
    int dayOfWeek;
    /**
     * Time strings from the last trading-hours reply, listed by displayTimeSlots.
     */
    private ArrayList<String> SlotsHourList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);

        // Starting request: pickup ("0"), no location, no loyalty and no promo code. This matches
        // the pickup layout made visible just below.
        payDetailRequest.setLocationId("");
        payDetailRequest.setDeliveryOption("0");
        payDetailRequest.setIsUsedLoylity("0");
        payDetailRequest.setPromoCode("");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        spnLocation = findViewById(R.id.spnLocation);
        spnBranch = findViewById(R.id.spnBranch);
        final LinearLayout llPickup = findViewById(R.id.llPickup);
        final LinearLayout llDelivery = findViewById(R.id.llDelivery);
        final RadioButton radioPickup = findViewById(R.id.radioPickup);
        final RadioButton radioDelivery = findViewById(R.id.radioDelivery);

        llPickup.setVisibility(View.VISIBLE);
        llDelivery.setVisibility(View.GONE);

        // Checking one radio fires its listener with true, and the button it unchecks fires with
        // false, which is ignored. Pickup clears the location and the picked time and rebuilds the
        // branch spinner from the current list. It then refetches the lists and the pricing when
        // showInternetAlert returns true.
        radioPickup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llPickup.setVisibility(View.VISIBLE);
                    llDelivery.setVisibility(View.GONE);
                    payDetailRequest.setDeliveryOption("0");
                    payDetailRequest.setLocationId("");
                    txtTimePick.setText("Select Time");
                    isTradingVerified = false;
                    loadBranchSpinnerData();
                    if (Utilities.showInternetAlert(PaymentDetailActivity.this)) {
                        GetSuburbTask();
                        PaymentDetailsTask(payDetailRequest);
                    }
                }
            }
        });
        // Same reset as pickup but with option "1". The suburb spinner is not rebuilt here;
        // GetSuburbTask refreshes it when its reply arrives.
        radioDelivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llPickup.setVisibility(View.GONE);
                    llDelivery.setVisibility(View.VISIBLE);
                    payDetailRequest.setDeliveryOption("1");
                    payDetailRequest.setLocationId("");
                    txtTimePick.setText("Select Time");
                    isTradingVerified = false;
                    if (Utilities.showInternetAlert(PaymentDetailActivity.this)) {
                        GetSuburbTask();
                        PaymentDetailsTask(payDetailRequest);
                    }
                }
            }
        });
        CheckBox chkLoyalty = findViewById(R.id.chkLoyalty);
        // Any toggle posts the pricing request again. fillInfo then labels the box "Loyalty
        // Discount" or "Loyalty Points" depending on whether it is checked.
        chkLoyalty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payDetailRequest.setIsUsedLoylity("1");
                } else {
                    payDetailRequest.setIsUsedLoylity("0");
                }
                if (Utilities.showInternetAlert(PaymentDetailActivity.this)) {
                    PaymentDetailsTask(payDetailRequest);
                }
            }
        });
        editTextAddress = findViewById(R.id.edtaddress);
        // Prefilled from the stored customer profile. Only the delivery path requires it to be
        // non-empty.
        editTextAddress.setText(SharePref.getCustUserInfo().getAddress());
        edtComments = findViewById(R.id.edtComments);
        txtTimePick = findViewById(R.id.txtTimePick);
        txtTimePick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options open the same slot list, which GetTradingHoursTask filled for the
                // chosen date.
                if (radioDelivery.isChecked()) {
                    displayTimeSlots(v);
                } else {
                    displayTimeSlots(v);
                }
            }
        });
        txtDateSelect = findViewById(R.id.txtDateSelect);
        txtDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelect();
            }
        });
        TextView txtPromo = findViewById(R.id.txtPromo);
        txtPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromoDialog();
            }
        });
        btnPay = findViewById(R.id.btnPay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delivery needs a verified time, a real suburb (not the placeholder at position
                // 0), a non-empty address and a net amount of at least $20. Pickup needs a
                // verified time and a real branch. The amounts already stored in payDetail by
                // fillInfo travel with it to PaymentModeActivity.
                if (radioDelivery.isChecked()) {
                    if (isTradingVerified) {
                        if (spnLocation.getSelectedItemPosition() != 0) {
                            if (editTextAddress.getText().toString().length() > 0) {
                                // Example: a net amount of "$15.00" parses to 15.0 and is blocked
                                // by ShowDialog, while "$20.00" passes.
                                if (Netfloat != null && Netfloat < 20) {
                                    ShowDialog();
                                    return;
                                }
                                // These lines copy the user's choices next to the amounts fillInfo
                                // already stored, so the next screen gets both.
                                payDetail.setComment(edtComments.getText().toString());
                                payDetail.setAddress(editTextAddress.getText().toString());
                                payDetail.setLocationId(payDetailRequest.getLocationId());
                                payDetail.setDeliveryOption(payDetailRequest.getDeliveryOption());
                                payDetail.setIsUsedLoylity(payDetailRequest.getIsUsedLoylity());
                                payDetail.setDeliveryTime(txtTimePick.getText().toString());
                                payDetail.setDate(txtDateSelect.getText().toString());
                                Intent intent = new Intent(getApplicationContext(), PaymentModeActivity.class);
                                intent.putExtra("PAYMENT", payDetail);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Add Address", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Select Suburb", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Select Trading Time", Toast.LENGTH_LONG).show();
                    }
                } else if (radioPickup.isChecked()) {
                    if (isTradingVerified) {
                        if (spnBranch.getSelectedItemPosition() != 0) {
                            payDetail.setComment(edtComments.getText().toString());
                            payDetail.setAddress(editTextAddress.getText().toString());
                            payDetail.setLocationId(payDetailRequest.getLocationId());
                            payDetail.setDeliveryOption(payDetailRequest.getDeliveryOption());
                            payDetail.setIsUsedLoylity(payDetailRequest.getIsUsedLoylity());
                            payDetail.setDeliveryTime(txtTimePick.getText().toString());
                            payDetail.setDate(txtDateSelect.getText().toString());

                            Intent intent = new Intent(getApplicationContext(), PaymentModeActivity.class);
                            intent.putExtra("PAYMENT", payDetail);
                            startActivity(intent);
                        }else {
                            Toast.makeText(getApplicationContext(),"Select Branch",Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Trading hours not valid. Select valid Time", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Position 0 is the placeholder and sets nothing, so building the adapter cannot set a
        // location. Any other position picks suburbs.get(i-1): with sorted names A and B, position
        // 2 picks B. Its zone id becomes the location, and the order is priced again.
        spnLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    Location objLocation = suburbs.get(i - 1);
                    spnLocation.setTag(objLocation);
                    payDetailRequest.setLocationId(objLocation.getZone_id());
                    if (Utilities.showInternetAlert(PaymentDetailActivity.this)) {
                        PaymentDetailsTask(payDetailRequest);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Same mapping for branches: position i picks branches.get(i-1), and its branch id becomes
        // the location sent with the pricing request.
        spnBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    BranchInfo objBranch = branches.get(i-1);
                    spnBranch.setTag(objBranch);
                    payDetailRequest.setLocationId(objBranch.getBranch_id());
                    if (Utilities.showInternetAlert(PaymentDetailActivity.this)) {
                        PaymentDetailsTask(payDetailRequest);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Until GetSuburbTask returns, the suburb spinner holds only the placeholder. The first
        // pricing request uses the pickup defaults set above.
        loadSuburbSpinnerData();
        if (Utilities.showInternetAlert(this)) {
            GetSuburbTask();
            PaymentDetailsTask(payDetailRequest);
        }
    }
    private void showDateSelect() {
        // Opens at the date captured in onResume. Days before the current moment are disabled, so
        // past dates cannot be chosen.
        DatePickerDialog datepicker = new DatePickerDialog(this, myDateListener, year, month, day);
        datepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datepicker.show();
    }
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // the picker's month is zero-based
            showDate(selectedYear, selectedMonth + 1, selectedDay);
        }
    };
    private void showDate(int year, int month, int day) {
        // Day and month are not zero-padded: day 5 of month 3 gives "5-3-" followed by the year.
        // This text is both shown and sent as the date.
        StringBuilder stringBuilder = new StringBuilder().append(day).append("-").append(month).append("-").append(year);
        txtDateSelect.setText(stringBuilder);
        SeletedDate = String.valueOf(stringBuilder);
        // The same text is parsed again only to find the weekday. "dd-MM-yyyy" also accepts the
        // unpadded single-digit parts.
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date = myFormat.parse(day + "-" + month + "-" + year);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            Log.e("currentweekId", String.valueOf(dayOfWeek));
        } catch (Exception e) {
        }
        // Every new date refetches the slots, and that reply clears any time picked for the old
        // date.
        GetTradingHoursTask();
    }
    @Override
    protected void onResume() {
        super.onResume();
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Adding 1 converts Calendar's zero-based month for display, matching what the picker
        // listener does.
        showDate(year, month + 1, day);
    }


    private void loadSuburbSpinnerData() {
        // Sorting the list itself, not a copy, keeps the list order identical to the spinner order
        // that the selection listener relies on for i-1.
        Collections.sort(suburbs, new Comparator<Location>() {
            @Override
            public int compare(Location o1, Location o2) {
                return o1.getZonename().compareTo(o2.getZonename());
            }
        });
        // One extra slot holds the placeholder, so an empty list still yields a one-item spinner.
        String[] items = new String[suburbs.size() + 1];
        items[0] = "- Select Suburb -";
        int i = 1;
        for (Location objLocation : suburbs) {
            items[i] = objLocation.getZonename();
            i++;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, items);
        if (spnLocation != null)
            spnLocation.setAdapter(adapter);
    }

    private void loadBranchSpinnerData() {
        // Same build as the suburb spinner. It runs from the pickup listener with the current list
        // and from GetSuburbTask with a fresh one.
        Collections.sort(branches, new Comparator<BranchInfo>() {
            @Override
            public int compare(BranchInfo o1, BranchInfo o2) {
                return o1.getBranchname().compareTo(o2.getBranchname());
            }
        });
        String[] items = new String[branches.size() + 1];
        items[0] = "- Select Branch -";
        int i = 1;
        for (BranchInfo objBranch : branches) {
            items[i] = objBranch.getBranchname();
            i++;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, items);
        if (spnBranch != null)
            spnBranch.setAdapter(adapter);

    }

    public void showPromoDialog() {

        final Dialog dialog = new Dialog(PaymentDetailActivity.this);
        dialog.setContentView(R.layout.promocode_dialog);
        dialog.setTitle("Promo Code");
        dialog.setCanceledOnTouchOutside(false);
        final EditText edtPromoCode = dialog.findViewById(R.id.edtPromoCode);
        Button btnApplyPromo = dialog.findViewById(R.id.btnApplyPromo);
        btnApplyPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed codes of three or more characters are stored and priced, and the dialog
                // then closes even when no request was sent. Shorter codes flag the field and keep
                // the dialog open.
                if (edtPromoCode.getText().toString().trim().length() > 2) {
                    payDetailRequest.setPromoCode(edtPromoCode.getText().toString().trim());
                    if (Utilities.showInternetAlert(PaymentDetailActivity.this)) {
                        PaymentDetailsTask(payDetailRequest);
                    }
                    dialog.dismiss();
                } else {
                    edtPromoCode.setError("not valid !");
                    Toast.makeText(getApplicationContext(), "Enter valid promo code !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The adapter wraps SlotsHourList as it is at opening time, so an empty list shows an empty
     * dialog and nothing can be picked.
     */
    private void displayTimeSlots(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(PaymentDetailActivity.this);
            View listCustomDialog = getLayoutInflater().inflate(R.layout.list_custom_dialog, null);
            builder.setView(listCustomDialog);
            builder.setTitle("Select Time");
            ListView mylist = listCustomDialog.findViewById(R.id.mylist);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getBaseContext(), android.R.layout.simple_dropdown_item_1line, SlotsHourList);
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            mylist.setAdapter(adapter);
            final AlertDialog timeSlotDialog = builder.show();
            mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // The only place a time becomes verified. Text set elsewhere, such as
                        // "Select Time", never sets the flag.
                        txtTimePick.setText(SlotsHourList.get(i));
                        isTradingVerified = true;
                        timeSlotDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // If building the dialog fails, the error is dropped and nothing is shown.
            return;
        }
    }

    /**
     * Renders a code-200 pricing reply: amounts, loyalty, surcharge and promo rows. Notices from
     * the server are queued for showAlert.
     */
    public void fillInfo(PaymentDetail objPaymentDetail) {
        LinearLayout llSurcharge = findViewById(R.id.llSurchargeAmnt);
        LinearLayout llPromoDiscount = findViewById(R.id.llPromo);
        TextView txtPromo = findViewById(R.id.txtPromo);
        TextView surchargeAmnt = findViewById(R.id.surchargeAmnt);
        TextView promoDiscount = findViewById(R.id.promoDiscount);
        TextView totalAmnt = findViewById(R.id.amnt);
        TextView netAmnt = findViewById(R.id.netAmnt);
        CheckBox chkLoyalty = findViewById(R.id.chkLoyalty);

        totalAmnt.setText(objPaymentDetail.getTotalAmount());
        netAmnt.setText(objPaymentDetail.getNetAmount());
        // The amounts are copied so the pay button forwards the values of the latest reply.
        payDetail.setNetAmount(objPaymentDetail.getNetAmount());
        payDetail.setTotalAmount(objPaymentDetail.getTotalAmount());
        payDetail.setPromoDiscount(objPaymentDetail.getPromoDiscount());
        payDetail.setSubcharge(objPaymentDetail.getSubcharge());
        try {
            String value = objPaymentDetail.getNetAmount();
            // A US currency format needs the dollar sign: "$25.50" parses to 25.5. Text without it
            // throws, is logged, and Netfloat keeps its earlier value.
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            Number number = format.parse(value);
            Log.e("varnumber", String.valueOf(number));
            Netfloat = Float.parseFloat(String.valueOf(number));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loyalty shows only when the points text is non-blank and not the literal "null".
        // Otherwise the server's loyalty message is queued, or the box is hidden when there is no
        // message either.
        if (objPaymentDetail.getLoyalityPoint() != null && !objPaymentDetail.getLoyalityPoint().equalsIgnoreCase("null") &&
                objPaymentDetail.getLoyalityPoint().trim().length() > 0) {
            if (chkLoyalty.isChecked()) {
                chkLoyalty.setText("Loyalty Discount: " + objPaymentDetail.getLoyalityPoint());
            } else {
                chkLoyalty.setText("Loyalty Points: " + objPaymentDetail.getLoyalityPoint());
            }
            chkLoyalty.setVisibility(View.VISIBLE);
        } else {
            if (objPaymentDetail.getLoyalitymessage() != null && objPaymentDetail.getLoyalitymessage().trim().length() > 0) {
                messages.add(objPaymentDetail.getLoyalitymessage());
            } else {
                chkLoyalty.setVisibility(View.GONE);
            }
        }
        // The surcharge row is hidden when the value is missing, blank or exactly "$0.00".
        if (objPaymentDetail.getSubcharge() != null && !objPaymentDetail.getSubcharge().equalsIgnoreCase("$0.00") &&
                objPaymentDetail.getSubcharge().trim().length() > 0) {
            surchargeAmnt.setText("" + objPaymentDetail.getSubcharge());
            llSurcharge.setVisibility(View.VISIBLE);
        } else {
            surchargeAmnt.setText("");
            llSurcharge.setVisibility(View.GONE);
        }
        // A non-blank discount shows its row and turns the promo link's indicator on. With no
        // discount, a promo message is queued and the row hidden, leaving the indicator unchanged.
        // With neither, the row is hidden and the indicator turned off.
        if (objPaymentDetail.getPromoDiscount() != null && objPaymentDetail.getPromoDiscount().trim().length() > 0) {
            promoDiscount.setText("" + objPaymentDetail.getPromoDiscount());
            llPromoDiscount.setVisibility(View.VISIBLE);
            txtPromo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(android.R.drawable.button_onoff_indicator_on));
        } else {
            if (objPaymentDetail.getPromomessage() != null && objPaymentDetail.getPromomessage().trim().length() > 0) {
                messages.add(objPaymentDetail.getPromomessage());
                promoDiscount.setText("");
                llPromoDiscount.setVisibility(View.GONE);
            } else {
                promoDiscount.setText("");
                llPromoDiscount.setVisibility(View.GONE);
                txtPromo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(android.R.drawable.button_onoff_indicator_off));
            }
        }
        // Shown whenever the queue is non-empty. Notices from earlier replies stay queued until
        // the alert's Ok clears them.
        if(messages.size()>0){
                showAlert(this,messages);
        }
    }
    /**
     * Numbers the notices and joins them with HTML breaks: ["A", "B"] becomes "1. A<br>2. B".
     * Html.fromHtml then renders the text in the given colour.
     */
    public void showAlert(Context context, ArrayList<String> alertlist) {
        String message="";
        int i=1;
        for (String l : alertlist) {
            if(i==1){
             message=message+i+". "+l;
            }else {
                message = message +"<br>"+i+ ". " + l;
            }
            i++;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert");
        // Not cancelable, so the Ok button, which resets the request fields, is the only way to
        // close it.
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(Html.fromHtml("<font color='#E6005C'>" + message + "</font>"));
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Drops the promo code and loyalty flag from the request so the next pricing call
                // does not send them again. No new request is made here.
                payDetailRequest.setPromoCode("");
                payDetailRequest.setIsUsedLoylity("0");
                messages.clear();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialog() {
        // Explains the $20 delivery minimum checked by the pay button. OK has no action of its
        // own, because AlertDialog buttons already close the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Setting Dialog Message
        dialog.setMessage("Delivery order is not available on less than $20");
        // Setting OK Button
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dialog.show();

    }

    public void GetSuburbTask() {
        // The scalars converter comes first so the String body is sent as raw JSON text. Gson
        // decodes the reply into Location.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject postData = new JSONObject();
            // Only the provider and user are sent, so the reply carries both the suburb list and
            // the branch list.
            postData.put("provider_id", SharePref.getProviderId);
            postData.put("username", SharePref.getCustUserInfo().getUsername());
            Log.e("putdata", postData.toString());
            Call<Location> locationCall = service.getSuburb(postData.toString());
            locationCall.enqueue(new Callback<Location>() {
                @Override
                public void onResponse(Call<Location> call, Response<Location> response) {
                    try {
                        Location jsonObject = response.body();
                        // A null body throws here and is caught below, leaving both lists
                        // unchanged.
                        if (jsonObject.getCode().equalsIgnoreCase("200")) {
                            if (jsonObject.getSuburbList() != null) {
                                // On code 200, each non-null list replaces its field and the
                                // matching spinner is rebuilt, sorted, from it.
                                suburbs = jsonObject.getSuburbList();
                                PaymentDetailActivity.this.loadSuburbSpinnerData();
                            }
                            if (jsonObject.getBranchList() != null) {
                                branches = jsonObject.getBranchList();
                                PaymentDetailActivity.this.loadBranchSpinnerData();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), jsonObject.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Location> call, Throwable t) {
                    call.cancel();
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Posts the six pricing fields built from objPayment. A progress dialog stays up for the
     * request. On code 200 the reply goes to fillInfo; any other code shows the server's message.
     */
    public void PaymentDetailsTask(final PaymentDetail objPayment) {
        final ProgressDialog progressDialog = new ProgressDialog(PaymentDetailActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject postData = new JSONObject();
            postData.put("provider_id", SharePref.getProviderId);
            postData.put("username", SharePref.getCustUserInfo().getUsername());
            // Values are sent exactly as stored: "0" or "1" flags, and an empty locationId or
            // promo code when none is chosen.
            postData.put("isusedloylty", objPayment.getIsUsedLoylity());
            postData.put("deliveryOption", objPayment.getDeliveryOption());
            postData.put("locationId", objPayment.getLocationId());
            postData.put("promotionalcode", objPayment.getPromoCode());
            Log.e("loginput", postData.toString());
            Call<PaymentDetail> objCall = service.getPaymentDetail(postData.toString());
            objCall.enqueue(new Callback<PaymentDetail>() {
                @Override
                public void onResponse(Call<PaymentDetail> call, Response<PaymentDetail> response) {
                    // Dismissed before parsing, so the dialog closes even when the body is null or
                    // fillInfo throws.
                    progressDialog.dismiss();
                    try {
                        PaymentDetail objPayDetail = response.body();
                        Log.d("response hai", String.valueOf(response.body()));
                        if (objPayDetail.getCode().equalsIgnoreCase("200")) {
                            Log.e("totalAmount", objPayDetail.getTotalAmount());
                            fillInfo(objPayDetail);
                        } else {
                            Toast.makeText(getApplicationContext(), objPayDetail.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<PaymentDetail> call, Throwable t) {
                    call.cancel();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Asks for the time slots of the chosen date, sending the weekday number from showDate along
     * with the date text.
     */
    public void GetTradingHoursTask() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://backend.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject postData = new JSONObject();
            postData.put("provider_id", SharePref.getProviderId);
            postData.put("username", SharePref.getCustUserInfo().getUsername());
            postData.put("weekdayid", dayOfWeek);
            postData.put("date", SeletedDate);
            Log.e("TradingHours_input", postData.toString());

            Call<Trading> callHourList = service.getTrading(postData.toString());
            callHourList.enqueue(new Callback<Trading>() {
                @Override
                public void onResponse(Call<Trading> call, Response<Trading> response) {
                    // The reset happens before parsing, so any reply, even an error, leaves no
                    // stale slots or verified time. A network failure skips this and keeps the
                    // earlier slots.
                    SlotsHourList.clear();
                    txtTimePick.setText("Select Time");
                    isTradingVerified = false;
                    try {
                        Log.e("getTradingHours", String.valueOf(response.body().getCode()));
                        Trading objTrad = response.body();
                        if (objTrad.getCode().equalsIgnoreCase("200")) {
                            // Each returned entry adds its time string, in the order the server
                            // lists them.
                            for (Trading objTrade : objTrad.getTradingHours()) {
                                SlotsHourList.add(objTrade.getTime());
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), objTrad.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<Trading> call, Throwable t) {
                    call.cancel();
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen; the event is still passed to the base class.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
