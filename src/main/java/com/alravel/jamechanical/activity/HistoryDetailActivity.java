/*
 * Shows one transaction in detail: the customer, the dates, the amounts, the payment mode and the
 * services it covered. The transaction id comes from the "TransId" extra on first creation and
 * from saved state after recreation, and onSaveInstanceState writes it back under the same key.
 * PaymentDetailsTask sends provider id, username and that id as a JSON string and keeps a progress
 * dialog up until a reply or a failure. A 200 reply goes to fillInfo, which sets the header fields
 * that have text and appends the services to serviceListArrayList, which the inner CarAdapter
 * reads by reference.
 */
package com.alravel.jamechanical.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.jamechanical.R;
import com.alravel.jamechanical.comman.SharePref;
import com.alravel.jamechanical.comman.WebserviceInterface;
import com.alravel.jamechanical.model.ServiceList;
import com.alravel.jamechanical.model.TransactionDetails;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HistoryDetailActivity extends AppCompatActivity {
    TextView tv_name, tv_trans_date, tv_booking_date, tv_trans_id, tv_address, tv_mobile, tv_total_amt, tv_pay_amt, paymentmode,tv_promodiscount;
    CarAdapter listAdapter;
    RecyclerView recycler_view;
    /**
     * Stays null when the activity is started without extras, and is then passed as-is to the
     * request.
     */
    String transID;
    /**
     * Shared by reference with listAdapter. fillInfo only ever appends to it, and it starts empty
     * for each new activity instance.
     */
    ArrayList<ServiceList> serviceListArrayList = new ArrayList<>();
    LinearLayout empty_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        // savedInstanceState is non-null only after recreation, for example after rotation. In
        // that case the intent is skipped in favour of the value stored by onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                transID = extras.getString("TransId");
            }
        } else {
            transID = (String) savedInstanceState.getSerializable("TransId");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        tv_name = findViewById(R.id.tv_cust_name);
        tv_trans_date = findViewById(R.id.tvorderdate);
        tv_booking_date = findViewById(R.id.tvservicedate);
        tv_trans_id = findViewById(R.id.tv_trans_id);
        tv_address = findViewById(R.id.tv_address);
        tv_mobile = findViewById(R.id.tvmobile);
        tv_pay_amt = findViewById(R.id.tv_pay_amt);
        tv_total_amt = findViewById(R.id.tv_total_amt);
        tv_promodiscount = findViewById(R.id.tv_promodiscount);
        paymentmode = findViewById(R.id.paymentmode);

        // The request starts before listAdapter is created. Its callback is delivered on the main
        // thread only after onCreate returns, so fillInfo always finds the adapter set.
        PaymentDetailsTask();
        recycler_view = findViewById(R.id.service_recycleview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLinearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // create an Object for Adapter
        listAdapter = new CarAdapter(this, serviceListArrayList);
        // set the adapter object to the Recyclerview
        recycler_view.setAdapter(listAdapter);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("TransId", transID);
    }

    /**
     * Builds a new Retrofit client on each call. The body is the JSON text with provider_id,
     * username and transid, and the scalars converter comes first so that String goes out as plain
     * text. It runs once per onCreate, so a recreated activity fetches again using the saved id.
     */
    public void PaymentDetailsTask() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        // The dialog has no cancel handling of its own here; it is closed only by one of the two
        // callbacks below.
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebserviceInterface webserviceInterface = retrofit.create(WebserviceInterface.class);

        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("provider_id", SharePref.getProviderId);
            jsonobj.put("username", SharePref.getCustUserInfo().getUsername());
            jsonobj.put("transid", transID);

            Log.e("loginput", jsonobj.toString());
            Call<TransactionDetails> call = webserviceInterface.getTransactionDetails(jsonobj.toString());
            call.enqueue(new Callback<TransactionDetails>() {
                @Override
                public void onResponse(Call<TransactionDetails> call, Response<TransactionDetails> response) {
                    // The dialog is dismissed before the body is examined, so it closes even when
                    // parsing below throws.
                    progressDialog.dismiss();
                    try {
                        TransactionDetails transactionDetails = response.body();
                        Log.d("response hai", String.valueOf(response.body()));
                        // Any code other than "200", in any letter case, shows the server's
                        // message as a toast and leaves every field at its layout default. A
                        // missing body throws and is only printed by the catch.
                        if (transactionDetails.getCode().equalsIgnoreCase("200")) {
                            fillInfo(transactionDetails);
                        } else {
                            Toast.makeText(getApplicationContext(), transactionDetails.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<TransactionDetails> call, Throwable t) {
                    // The failure closes the dialog but shows no message, so the screen keeps its
                    // layout defaults and an empty service list.
                    call.cancel();
                    progressDialog.dismiss();

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Each header field is set only when its value is non-null and not blank after trimming; a
     * payment mode of "   " keeps the layout's default text. Money fields get a "$" prefix, so a
     * total of "25.00" shows as "$25.00".
     */
    private void fillInfo(TransactionDetails transactionDetails) {
        if (transactionDetails.getTransid() != null && transactionDetails.getTransid().trim().length() > 0)
            tv_trans_id.setText("#" + transactionDetails.getTransid());
        if (transactionDetails.getName() != null && transactionDetails.getName().trim().length() > 0)
            tv_name.setText(transactionDetails.getName());
        if (transactionDetails.getBook_date() != null && transactionDetails.getBook_date().trim().length() > 0)
            tv_booking_date.setText(transactionDetails.getBook_date());
        if (transactionDetails.getTran_date() != null && transactionDetails.getTran_date().trim().length() > 0)
            tv_trans_date.setText(transactionDetails.getTran_date());
        if (transactionDetails.getMobile() != null && transactionDetails.getMobile().trim().length() > 0)
            tv_mobile.setText(transactionDetails.getMobile());
        if (transactionDetails.getAddress() != null && transactionDetails.getAddress().trim().length() > 0)
            tv_address.setText(transactionDetails.getAddress());
        if (transactionDetails.getTotal_amount() != null && transactionDetails.getTotal_amount().trim().length() > 0)
            tv_total_amt.setText("$" + transactionDetails.getTotal_amount());
        if (transactionDetails.getPay_amt() != null && transactionDetails.getPay_amt().trim().length() > 0)
            tv_pay_amt.setText("$" + transactionDetails.getPay_amt());
        if (transactionDetails.getProdiscount() != null && transactionDetails.getProdiscount().trim().length() > 0)
            tv_promodiscount.setText("$" + transactionDetails.getProdiscount());
        if (transactionDetails.getPaymentmode() != null && transactionDetails.getPaymentmode().trim().length() > 0)
            paymentmode.setText(transactionDetails.getPaymentmode());

        // Services are copied into new ServiceList objects holding the four fields the rows read,
        // then appended; nothing clears the list first. A null service list throws here after the
        // header fields are already set, and the catch in onResponse swallows it.
        for (ServiceList data : transactionDetails.getServiceList()) {
            ServiceList data1 = new ServiceList();
            data1.setServicename(data.getServicename());
            Log.e("servicename", data.getServicename());
            data1.setPrice(data.getPrice());
            data1.setVehicletype(data.getVehicletype());
            data1.setService_type(data.getService_type());
            serviceListArrayList.add(data1);

        }
        // Required because the list changed in place; without this call the adapter keeps
        // reporting the old count and no rows appear.
        listAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    //ListAdapter class
    public class CarAdapter extends RecyclerView.Adapter<CarAdapter.MyViewHolder> {
        Context context;
        /**
         * Same object as the activity's serviceListArrayList, which fillInfo fills.
         */
        ArrayList<ServiceList> serviceListArrayList;

        //constructor method of the Adapter class
        public CarAdapter(Context context, ArrayList<ServiceList> serviceListArrayList) {
            this.context = context;
            this.serviceListArrayList = serviceListArrayList;
        }

        @Override
        public CarAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history_detail_list, viewGroup, false);
            return new CarAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CarAdapter.MyViewHolder holder, int position) {
            ServiceList serviceListData = serviceListArrayList.get(position);
            holder.tvproductname.setText(serviceListData.getServicename());
            // The price is shown with a "$" prefix, so "40" displays as "$40".
            holder.tvamount.setText("$"+serviceListData.getPrice());
            // The label shows the vehicle type unless service_type equals "extra" ignoring case,
            // and then it shows the service type instead. For example, vehicle "sedan" with type
            // "Extra" displays as "EXTRA" after setAllCaps. service_type must be non-null here.
            holder.tvtype.setText(serviceListData.getVehicletype());
            if(serviceListData.getService_type().equalsIgnoreCase("extra")){
                holder.tvtype.setText(serviceListData.getService_type());
            }
            holder.tvtype.setAllCaps(true);


        }

        @Override
        public int getItemCount() {
            return serviceListArrayList.size();
        }

        //ViewHolder class

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvproductname, tvamount, tvtype;

            public MyViewHolder(View v) {
                super(v);
                tvproductname = v.findViewById(R.id.tvproductname);
                tvtype = v.findViewById(R.id.tvtype);
                tvamount = v.findViewById(R.id.tvamount);
            }
        }
    }
}
