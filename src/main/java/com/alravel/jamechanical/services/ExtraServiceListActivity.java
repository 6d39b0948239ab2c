/*
 * Lists the provider's extra services in a pull-to-refresh list and adds a tapped one to the cart.
 * The activity is its own Retrofit callback for loading the list, while adding to the cart uses a
 * separate anonymous callback, so onResponse and onFailure concern the list alone.
 * serviceListArrayList is shared by reference with CustomAdapter: a reply clears and refills it in
 * place, then notifyDataSetChanged redraws. A tapped row's adapter position indexes that same
 * list, so list order and screen order agree.
 */
package com.alravel.jamechanical.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alravel.jamechanical.R;
import com.alravel.jamechanical.comman.RecyclerViewClickListener;
import com.alravel.jamechanical.comman.RecyclerViewTouchListener;
import com.alravel.jamechanical.comman.SharePref;
import com.alravel.jamechanical.comman.Utilities;
import com.alravel.jamechanical.comman.WebserviceInterface;
import com.alravel.jamechanical.model.ServiceInfo;
import com.alravel.jamechanical.model.ServiceList;
import com.alravel.jamechanical.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ExtraServiceListActivity extends AppCompatActivity implements Callback<ServiceInfo>, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recycler_view;
    CustomAdapter listAdapter;
    /**
     * Never replaced, only cleared and refilled, so the adapter's reference stays current.
     */
    ArrayList<ServiceList> serviceListArrayList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout must hold the refresh layout and list ids looked up below.
        setContentView(R.layout.activity_service_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mSwipeRefreshLayout = findViewById(R.id.activity_home_swipe_refresh_layout);
        // The spinner cycles through these four colors; all red keeps it one color.
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        recycler_view = findViewById(R.id.service_recycleview);
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new CustomAdapter(this, serviceListArrayList);
        recycler_view.setAdapter(listAdapter);
        // Taps arrive as adapter positions from RecyclerViewTouchListener; long presses are
        // ignored.
        recycler_view.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), recycler_view, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Without a connection a dialog shows and nothing is posted.
                if (Utilities.showInternetAlert(ExtraServiceListActivity.this)) {
                    PostAddtoCart(serviceListArrayList.get(position));
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The first load has no connectivity check; with no network, onFailure stops the spinner
        // and shows a toast.
        getServerData();
    }

    @Override
    public void onRefresh() {
        // A pull reloads the full list with the same request.
        getServerData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new Retrofit on each call. Scalars comes before Gson so the String body goes out as
     * raw text rather than a quoted JSON string; Gson parses the replies.
     */
    private WebserviceInterface webservice() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service-api.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(WebserviceInterface.class);
    }

    private void getServerData() {
        // Both onResponse and onFailure turn the spinner off again.
        mSwipeRefreshLayout.setRefreshing(true);
        try {
            JSONObject postData = new JSONObject();
            // With provider id "1" the body is {"provider_id":"1"}.
            postData.put("provider_id", SharePref.getProviderId);
            Log.e("dataput", postData.toString());
            // Asynchronous; the reply reaches this activity's callbacks on the main thread.
            webservice().getExtraServiceList(postData.toString()).enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
        try {
            // Cleared before the code check, so a non-200 reply, or a null body from an HTTP error
            // whose exception lands in the catch, leaves the list empty.
            serviceListArrayList.clear();
            if (response.body().getCode().equalsIgnoreCase("200")) {
                serviceListArrayList.addAll(response.body().getServiceList());
            } else {
                // The server's own message is shown for any code other than "200".
                Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so every reply redraws the list and stops the spinner.
        listAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<ServiceInfo> call, Throwable t) {
        // A network or conversion failure keeps the previous list.
        mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
    }

    // An extra goes into the cart as servicetype "extra"; the cart reloads when it resumes.
    public void PostAddtoCart(ServiceList extra) {
        // The dialog covers the list until one of the callbacks below dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Updating...");
        progressDialog.show();
        try {
            JSONObject postData = new JSONObject();
            postData.put("provider_id", SharePref.getProviderId);
            // Before any profile is stored getUsername is null, and org.json's put then drops the
            // username key instead of storing it.
            postData.put("username", SharePref.getCustUserInfo().getUsername());
            // These copy the tapped row; a null field is likewise left out of the body.
            postData.put("serviceId", extra.getServiceId());
            postData.put("vehicletype", extra.getVehicletype());
            postData.put("serviceName", extra.getServicename());
            postData.put("serviceAddon", "");
            postData.put("price", extra.getPrice());
            postData.put("servicetype", "extra");
            Log.e("loginput", postData.toString());

            webservice().getAddCart(postData.toString()).enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    // Dismissed first so it closes on every reply, including one that throws
                    // below.
                    progressDialog.dismiss();
                    try {
                        if (response.body().getCode().equalsIgnoreCase("200")) {
                            // On "200" the screen closes and returns to the one that opened it.
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    // No message is shown; the dialog closes and the row can be tapped again.
                    call.cancel();
                    progressDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each ServiceList in the shared list to an item_service_list row showing its name and
     * price.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        ArrayList<ServiceList> serviceLists;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtname;
            TextView txtprice;

            /**
             * Looks up the two text views once per row view, so binding only sets text.
             */
            public MyViewHolder(View view) {
                super(view);
                txtname = view.findViewById(R.id.tv_service_name);
                txtprice = view.findViewById(R.id.tv_service_price);
            }
        }

        public CustomAdapter(Context context, ArrayList<ServiceList> serviceLists) {
            this.context = context;
            this.serviceLists = serviceLists;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without attaching it, as RecyclerView attaches it itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_service_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ServiceList serviceList = serviceLists.get(position);
            holder.txtname.setText(serviceList.getServicename());
            // The price string is prefixed as is: "25" shows as "$25", and a null price as
            // "$null".
            holder.txtprice.setText("$" + serviceList.getPrice());
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count matches whatever the last reply left in it.
            return serviceLists.size();
        }
    }
}
