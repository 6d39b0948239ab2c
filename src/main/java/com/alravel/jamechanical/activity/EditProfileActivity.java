/*
 * Lets the signed-in customer edit name, email, mobile and address, prefilled from the user info
 * held by SharePref. Pressing update first checks connectivity through Utilities. Postserver then
 * validates all four fields, shows a progress dialog and posts them with the provider id and
 * stored username. A "200" reply makes onUpdateSuccess copy the server's returned details into the
 * stored user info and close the screen; any other reply or failure leaves the form open with a
 * toast.
 */
package com.alravel.jamechanical.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.jamechanical.R;
import com.alravel.jamechanical.comman.SharePref;
import com.alravel.jamechanical.comman.Utilities;
import com.alravel.jamechanical.comman.WebserviceInterface;
import com.alravel.jamechanical.model.UserInfo;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class EditProfileActivity extends AppCompatActivity{
    EditText txtname,txtemail,txtaddress,txtmobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        UserInfo userInfo= SharePref.getCustUserInfo();

        txtname=findViewById(R.id.input_name);
        txtemail=findViewById(R.id.input_email);
        txtmobile=findViewById(R.id.input_mobile);
        txtaddress=findViewById(R.id.input_address);
        Button updateButton=findViewById(R.id.btn_update);

        // Each field is filled only when its stored value is non-null, leaving the layout's own
        // text otherwise.
        if(userInfo.getName()!=null){
            txtname.setText(userInfo.getName());
        }
        if(userInfo.getEmail()!=null){
            txtemail.setText(userInfo.getEmail());
        }
        if(userInfo.getMobile()!=null){
            txtmobile.setText(userInfo.getMobile());
        }
        if(userInfo.getAddress()!=null){
            txtaddress.setText(userInfo.getAddress());
        }
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Postserver runs only when this check returns true.
                if(Utilities.showInternetAlert(EditProfileActivity.this)){
                    Postserver();
                }

            }
        });
    }
    public  void  Postserver(){
        // Validation runs before the dialog appears, so invalid input never shows a spinner or
        // sends a request.
        if (!validate()) {
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
        progressDialog.show();

        String name=txtname.getText().toString();
        String email=txtemail.getText().toString();
        String address=txtaddress.getText().toString();
        String mobile=txtmobile.getText().toString();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //creating our api
        WebserviceInterface webserviceInterface = retrofit.create(WebserviceInterface.class);
        try{
            final JSONObject sendgetinfoObj = new JSONObject();
            sendgetinfoObj.put("provider_id", SharePref.getProviderId);
            // The username comes from stored info, not the form, so it cannot be changed on this
            // screen.
            sendgetinfoObj.put("username", SharePref.getCustUserInfo().getUsername());
            sendgetinfoObj.put("name", name);
            sendgetinfoObj.put("email", email);
            sendgetinfoObj.put("mobile", mobile);
            sendgetinfoObj.put("address", address);
            Log.e("loginput", sendgetinfoObj.toString());
            Call<UserInfo> call = webserviceInterface.getUpdateUser(sendgetinfoObj.toString());
            //calling the api
            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    //hiding progress dialog
                    progressDialog.dismiss();
                    // The dialog was dismissed before the body is examined, so it closes for every
                    // reply, including error codes and unreadable bodies.
                    try {
                        UserInfo userInfo = response.body();
                        Log.d("response hai", String.valueOf(response.body()));
                        if (userInfo.getCode().equalsIgnoreCase("200")) {
                            onUpdateSuccess(response.body());
                        }else{
                            Toast.makeText(getApplicationContext(), userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    call.cancel();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){

        }

    }
    /**
     * Copies fields from the reply's userdetails, not the typed text, so the stored profile
     * matches what the server returned; the merged object is written back and the screen finishes.
     * A reply without userdetails throws, and the caller's catch shows the generic toast.
     */
    private void onUpdateSuccess(UserInfo userInfo) {

        UserInfo userinfo= SharePref.getCustUserInfo();
        userinfo.setName(userInfo.getUserdetails().getName());
        userinfo.setEmail(userInfo.getUserdetails().getEmail());
        userinfo.setMobile(userInfo.getUserdetails().getMobile());
        userinfo.setAddress(userInfo.getUserdetails().getAddress());

        SharePref.setCustUserInfo(userinfo);
        finish();
    }
    /**
     * Checks every field without stopping at the first failure, so all errors show together, and
     * clears a field's error once it passes. For example, name "Al" has length 2 and fails the
     * three-character minimum, while "Ali" passes.
     */
    public boolean validate() {
        boolean valid = true;

        String name=txtname.getText().toString();
        String email=txtemail.getText().toString();
        String address=txtaddress.getText().toString();
        String mobile=txtmobile.getText().toString();

        if (name.isEmpty() || name.length() < 3) {
            txtname.setError("at least 3 characters");
            valid = false;
        } else {
            txtname.setError(null);
        }

        // Only length is checked, so any ten or more characters pass, digits or not.
        if (mobile.isEmpty() || mobile.length() < 10) {
            txtmobile.setError("enter a valid phone number");
            valid = false;
        } else {
            txtmobile.setError(null);
        }

        // matches() requires Patterns.EMAIL_ADDRESS to cover the whole string, not just a part of
        // it.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            txtemail.setError("enter a valid email address");
            valid = false;
        } else {
            txtemail.setError(null);
        }

        // An address needs at least four characters; the length test already covers the empty
        // case.
        if (address.isEmpty() || address.length()<4) {
            txtaddress.setError("enter address");
            valid = false;
        } else {
            txtaddress.setError(null);
        }

        return valid;
    }
}
