/*
 * Checks the code the customer types against the one passed in the Intent and, on a match, records
 * the customer locally and opens the home screen. The mobile number and the expected code both
 * arrive as the extras "personMobile" and "otpno"; no request is made here.
 */
package com.alravel.jamechanical.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alravel.jamechanical.R;
import com.alravel.jamechanical.activity.HomeActivity;
import com.alravel.jamechanical.comman.SharePref;
import com.alravel.jamechanical.model.UserInfo;

public class OtpActivity extends AppCompatActivity {
    String personMobile, otpno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        personMobile = getIntent().getStringExtra("personMobile");
        otpno = getIntent().getStringExtra("otpno");

        final EditText edt_otp = findViewById(R.id.edt_otp);
        findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edt_otp.getText().toString().trim();
                // The entry is trimmed first; an empty entry, or a missing otpno extra
                // (equals(null) is false), is always rejected.
                if (code.length() > 0 && code.equals(otpno)) {
                    // the customer is known to the server by the mobile number
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUsername(personMobile);
                    userInfo.setMobile(personMobile);
                    // Replaces any stored profile; name, email and address stay null.
                    SharePref.setCustUserInfo(userInfo);
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    // CLEAR_TOP drops any screens above an existing home screen in the task, and
                    // finish removes this one, so Back does not return to code entry.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    edt_otp.setError("not valid !");
                    Toast.makeText(getApplicationContext(), "Enter valid OTP !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
