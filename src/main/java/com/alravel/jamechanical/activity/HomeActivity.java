/*
 * Runs the home screen: an offer slider filled from the server, plus buttons that open the other
 * screens. The offers list is created once and handed by reference to the slider adapter;
 * getOfferList posts the provider id, and onResponse refills that same list before telling the
 * adapter to redraw. The services button records the spinner's choice in SharePref's static
 * fields, then opens the service list only when a connection exists. The activity is its own
 * Retrofit callback, so onResponse and onFailure belong to the offer request alone.
 */
package com.alravel.jamechanical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alravel.jamechanical.R;
import com.alravel.jamechanical.adapter.OfferSliderPagerAdapter;
import com.alravel.jamechanical.appointment.AddtocartActivity;
import com.alravel.jamechanical.comman.SharePref;
import com.alravel.jamechanical.comman.Utilities;
import com.alravel.jamechanical.comman.WebserviceInterface;
import com.alravel.jamechanical.model.OfferList;
import com.alravel.jamechanical.model.ServiceInfo;
import com.alravel.jamechanical.services.ServiceListActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HomeActivity extends AppCompatActivity implements Callback<ServiceInfo> {
    /**
     * Never replaced, only cleared and refilled, because the adapter keeps this same reference.
     */
    ArrayList<OfferList> offerLists = new ArrayList<>();
    OfferSliderPagerAdapter offerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ViewPager viewPager = findViewById(R.id.viewPager);
        offerAdapter = new OfferSliderPagerAdapter(this, offerLists);
        viewPager.setAdapter(offerAdapter);

        final Spinner spnVehicleType = findViewById(R.id.spnVehicleType);
        findViewById(R.id.btnServices).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a vehicle type's name is also its id at the server
                SharePref.PrimeryCarIdIntent = spnVehicleType.getSelectedItem().toString();
                SharePref.PrimeryCarNameIntent = spnVehicleType.getSelectedItem().toString();
                // The choice is stored even when this check fails and no screen opens; without a
                // connection the check shows a dialog instead.
                if (Utilities.showInternetAlert(HomeActivity.this)) {
                    startActivity(new Intent(getApplicationContext(), ServiceListActivity.class));
                }
            }
        });
        // These screens open with no extras and no network check.
        openOnClick(R.id.btnCart, AddtocartActivity.class);
        openOnClick(R.id.btnHistory, HistoryActivity.class);
        openOnClick(R.id.btnProfile, EditProfileActivity.class);
        openOnClick(R.id.btnHours, AvailabilityActivity.class);
        openOnClick(R.id.btnSignIn, ForgotActivity.class);

        // Offers load once per creation and only with a connection; otherwise the slider stays
        // empty.
        if (Utilities.showInternetAlert(this)) {
            getOfferList();
        }
    }

    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }

    private void getOfferList() {
        // A new Retrofit is built per call. The scalars converter is listed before Gson so the
        // String body goes out as raw text rather than as a quoted JSON string, while Gson parses
        // the reply into ServiceInfo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface webserviceInterface = retrofit.create(WebserviceInterface.class);
        try {
            JSONObject jsonobj = new JSONObject();
            // With the provider id "1" the body is {"provider_id":"1"}.
            jsonobj.put("provider_id", SharePref.getProviderId);
            // enqueue returns at once; Retrofit delivers the reply to this activity's callbacks on
            // the main thread.
            webserviceInterface.getOfferList(jsonobj.toString()).enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
        try {
            // The code is compared ignoring case, and any other code leaves the current offers
            // untouched. An unsuccessful HTTP status gives a null body, whose exception lands in
            // the catch and is only printed.
            if (response.body().getCode().equalsIgnoreCase("200")) {
                offerLists.clear();
                offerLists.addAll(response.body().getOfferList());
                offerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ServiceInfo> call, Throwable t) {
        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
    }
}
