/*
 * Shows a checkout summary from the PaymentDetail passed in the Intent: net amount, date, time,
 * and pickup or delivery. The up arrow in the action bar closes the screen.
 */
package com.alravel.jamechanical.order;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.jamechanical.R;
import com.alravel.jamechanical.model.PaymentDetail;

// The payment step: it shows what checkout handed it. No payment gateway is part of this app,
// so nothing is charged here.
public class PaymentModeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mode);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The caller must put a PaymentDetail under "PAYMENT", or payDetail is null. Values below
        // show as sent: a netAmount of "45.00" reads "Amount to pay: 45.00", and a null field
        // reads "null".
        PaymentDetail payDetail = (PaymentDetail) getIntent().getSerializableExtra("PAYMENT");
        ((TextView) findViewById(R.id.tv_pay_amount)).setText("Amount to pay: " + payDetail.getNetAmount());
        ((TextView) findViewById(R.id.tv_pay_date)).setText("Date: " + payDetail.getDate());
        ((TextView) findViewById(R.id.tv_pay_time)).setText("Time: " + payDetail.getDeliveryTime());
        // deliveryOption "0" means pickup and "1" means delivery
        ((TextView) findViewById(R.id.tv_pay_mode)).setText("1".equals(payDetail.getDeliveryOption()) ? "Delivery" : "Pickup");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
