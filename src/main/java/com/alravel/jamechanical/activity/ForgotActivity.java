/*
 * Requests a one-time password for a mobile number and, when the server returns a code, opens
 * OtpActivity with the number and code. The activity is itself the Retrofit callback, so getOTP
 * enqueues with this. The progressDialog field that getOTP shows is the same one onResponse and
 * onFailure dismiss, so getOTP must run before either callback.
 */
package com.alravel.jamechanical.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.jamechanical.R;
import com.alravel.jamechanical.activity.auth.OtpActivity;
import com.alravel.jamechanical.comman.SharePref;
import com.alravel.jamechanical.comman.Utilities;
import com.alravel.jamechanical.comman.WebserviceInterface;
import com.alravel.jamechanical.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ForgotActivity extends AppCompatActivity implements Callback<UserInfo> {
    private Activity activity = this;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        TextView textview_btn_forgot=findViewById(R.id.textview_btn_forgot);
        textview_btn_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 EditText edt_username=findViewById(R.id.ed_username);
                 // Passes only when the trimmed text is exactly ten characters; for example
                 // "98765" is rejected as too short, and an eleven-character entry as too long.
                 if( edt_username.getText().toString().trim().length()<=0 || edt_username.getText().toString().trim().length()>10 ||edt_username.getText().toString().trim().length()<10
                 ){
                     Toast.makeText(getApplicationContext(), "Enter Valid Mobile Number !",
                             Toast.LENGTH_SHORT).show();
                      return;
                 }
                if(Utilities.showInternetAlert(ForgotActivity.this)){
                    getOTP(edt_username.getText().toString());
                }

            }
        });

    }
    private void getOTP(String person_mobile){

        progressDialog = new ProgressDialog(activity, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //creating our api
        WebserviceInterface webserviceInterface = retrofit.create(WebserviceInterface.class);
        try{
            final JSONObject sendgetinfoObj = new JSONObject();
            sendgetinfoObj.put("mobile", person_mobile);
            // The country code comes from stored device info rather than from the input.
            sendgetinfoObj.put("provider_id", SharePref.getProviderId);
            sendgetinfoObj.put("country_code", SharePref.getDeviceInfo().getCountryCode());
            Log.e("loginput", sendgetinfoObj.toString());
            Call<UserInfo> call = webserviceInterface.getOTP(sendgetinfoObj.toString());
            //calling the api
            call.enqueue(this);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    @Override
    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
        // Dismissed first so the spinner closes for every reply, whatever its content.
        progressDialog.dismiss();
        try {
            // A null body or code throws here and ends in the generic toast from the catch.
            if(response.body().getCode().equalsIgnoreCase("200") || response.body().getCode() == "200"){
                Toast.makeText(getApplicationContext(), response.body().getMessage(),
                        Toast.LENGTH_LONG).show();
                // toString on a null OTP code throws and also reaches the catch, after the success
                // message has already been shown.
                if(response.body().getOtpcode().toString().length()>0){
                    Intent output = new Intent(getApplicationContext(), OtpActivity.class);
                    // The mobile passed on is the one echoed in the reply, not the typed one.
                    output.putExtra("personMobile", response.body().getMobile());
                    output.putExtra("otpno", response.body().getOtpcode());
                    startActivity(output);
                }
            }else{
                Toast.makeText(getApplicationContext(), response.body().getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Something wrong please try again!",
                    Toast.LENGTH_LONG).show();
        }


    }
    @Override
    public void onFailure(Call<UserInfo> call, Throwable t) {
        // Dismisses the dialog getOTP created; the field is set by then because the call is
        // enqueued only after the dialog is shown.
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "Something wrong please try again!",
                Toast.LENGTH_LONG).show();

    }
}
