/*
 * Shows the details of one service and lets the user add it to the cart. The name, prices,
 * description and vehicle type come from the launching intent's extras on first creation, and from
 * the saved-state bundle after re-creation; onSaveInstanceState writes them back under the same
 * keys. The service id is not passed as an extra: onResume copies it from the shared
 * SharePref.PrimeryCarIdIntent field before the user can press the button. PostAddtoCart then
 * posts all of these values as a JSON string and, on a "200" reply, replaces this screen with the
 * cart screen.
 */
package com.alravel.jamechanical.services;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.jamechanical.R;
import com.alravel.jamechanical.appointment.AddtocartActivity;
import com.alravel.jamechanical.comman.SharePref;
import com.alravel.jamechanical.comman.WebserviceInterface;
import com.alravel.jamechanical.model.UserInfo;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceDescriptionActivity extends AppCompatActivity {
    String stringServiceId, str_service_name, str_service_price, str_service_description, str_service_vehicle_type;
    TextView txt_service_name, txt_service_price, txt_service_description,txt_actual_price,txt_save_percentage;
    String str_service_actual;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_description);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // A null bundle means a first launch, so values come from the intent; otherwise they come
        // from the bundle filled by onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
            } else {
                str_service_name = extras.getString("SERVICE_NAME");
                str_service_price = extras.getString("SERVICE_PRICE");
                str_service_description = extras.getString("SERVICE_DESC");
                str_service_vehicle_type = extras.getString("SERVICE_VEHICLE_TYPE");
                str_service_actual=extras.getString("SERVICE_ACTUAL_PRICE");
            }
        } else {
            str_service_name = (String) savedInstanceState.getSerializable("SERVICE_NAME");
            str_service_price = (String) savedInstanceState.getSerializable("SERVICE_PRICE");
            str_service_description = (String) savedInstanceState.getSerializable("SERVICE_DESC");
            str_service_vehicle_type = (String) savedInstanceState.getSerializable("SERVICE_VEHICLE_TYPE");
            str_service_actual=(String) savedInstanceState.getSerializable("SERVICE_ACTUAL_PRICE");
        }
        txt_service_name=findViewById(R.id.tv_service_name);
        txt_service_price=findViewById(R.id.tv_service_price);
        txt_service_description=findViewById(R.id.tv_service_discription);
        txt_actual_price=findViewById(R.id.tv_service_actual_price);
        txt_save_percentage=findViewById(R.id.tv_save_percentage);

        try {
            txt_service_name.setText(str_service_name);
            // The char plus String operand makes this string concatenation, so a price of "40"
            // shows as "$40".
            txt_service_price.setText('$' + str_service_price);
            txt_service_description.setText(str_service_description);

            // The struck-through original price and the saving line are set only when an actual
            // price was supplied and is non-empty; otherwise those views keep their layout
            // defaults.
            if(str_service_actual!=null && (!str_service_actual.equalsIgnoreCase("")))
            {
                txt_actual_price.setText("$"+str_service_actual);
                // OR-ing the flag into the current flags adds the strike-through without clearing
                // the view's other paint flags.
                txt_actual_price.setPaintFlags(txt_actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txt_save_percentage.setText(PercentageCalculation(str_service_actual,str_service_price));
            }
        }catch (Exception e){}


        Button btn_addtocart=findViewById(R.id.btn_addtocart);
        btn_addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostAddtoCart();
            }
        });


    }
    /**
     * Returns the saving as text, or an empty string if either value fails to parse. For example,
     * actual "50" and price "40" give a value of 10 and "Save $10.00 (20%)"; actual "30" and price
     * "20" give 10/30 = 33.3, which the int cast truncates to 33%.
     */
    private String PercentageCalculation(String str_service_actual, String str_service_price) {
        String str_pecentage="";
        try {
            Double old = Double.parseDouble(str_service_actual);
            Double price = Double.parseDouble(str_service_price);

            Double value=old-price;
            str_pecentage="Save "+"$"+String.format("%.2f",value)+" ("+String.valueOf((int)((value/old)*100))+"%)";


        }catch (Exception e){}

        return str_pecentage;
    }

    /**
     * Keeps the displayed values across re-creation, using the keys that the restore branch of
     * onCreate reads.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("SERVICE_NAME", str_service_name);
        outState.putSerializable("SERVICE_PRICE", str_service_price);
        outState.putSerializable("SERVICE_DESC", str_service_description);
        outState.putSerializable("SERVICE_VEHICLE_TYPE", str_service_vehicle_type);
        outState.putSerializable("SERVICE_ACTUAL_PRICE", str_service_actual);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ServiceListActivity sets this shared field to the clicked service's id just before
        // starting this screen. onResume runs before any click can reach PostAddtoCart, so the id
        // is in place when the request is built.
        stringServiceId = SharePref.PrimeryCarIdIntent ;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a blocking progress dialog, then posts the add-to-cart request. The scalars converter
     * is registered first, so the String body is sent as raw text. Gson parses the reply into
     * UserInfo.
     */
    public void PostAddtoCart() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service-api.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //Defining retrofit api service
        WebserviceInterface service = retrofit.create(WebserviceInterface.class);

        try {
            JSONObject postData = new JSONObject();
            postData.put("provider_id", SharePref.getProviderId);
            postData.put("username", SharePref.getCustUserInfo().getUsername());
            postData.put("serviceId",stringServiceId);
            postData.put("vehicletype",str_service_vehicle_type);
            postData.put("serviceName",str_service_name);
            // No add-on is sent, and the type is always "main" for items added from this screen.
            postData.put("serviceAddon","");
            postData.put("price",str_service_price);
            postData.put("servicetype","main");

            Log.e("loginput", postData.toString());

            // The request runs asynchronously. The callbacks below dismiss the dialog on both
            // success and failure.
            service.getAddCart(postData.toString()).enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, retrofit2.Response<UserInfo> response) {
                    progressDialog.dismiss();
                    try {

                        UserInfo userInfo = response.body();
                        Log.d("response hai", String.valueOf(response.body()));

                        // Any exception in this block, including one from a missing body or code,
                        // ends in the catch below, which shows the generic retry toast.
                        if (userInfo.getCode().equalsIgnoreCase("200")) {
                            // Finishing before the cart screen starts removes this screen from the
                            // back stack, so Back from the cart does not return here.
                            finish();
                            Intent cartIntent = new Intent(getApplicationContext(), AddtocartActivity.class);
                            startActivity(cartIntent);
                        } else {
                            // For a non-200 code the server's own message is shown, and the user
                            // stays on this screen.
                            Toast.makeText(getApplicationContext(), userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    // A failure here covers network errors and replies that could not be parsed
                    // into UserInfo.
                    call.cancel();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }
}
