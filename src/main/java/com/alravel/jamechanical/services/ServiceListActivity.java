/*
 * Loads the services available for the car id stored in SharePref and lists them in a
 * pull-to-refresh RecyclerView. The activity itself is the Retrofit callback: getServerData
 * enqueues this, and onResponse refills the list that the adapter shares by reference. A tap on a
 * row writes that service's id into the shared SharePref field and opens
 * ServiceDescriptionActivity, passing the other service fields as extras.
 */
package com.alravel.jamechanical.services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Implementing Callback lets getServerData pass this directly to enqueue, so replies arrive in
 * onResponse and onFailure below.
 */
public class ServiceListActivity extends AppCompatActivity implements Callback<ServiceInfo>, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recycler_view;
    CustomAdapter listAdapter;
    /**
     * The adapter holds this same list instance. It is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged is enough for the adapter to see new data.
     */
    ArrayList<ServiceList> serviceListArrayList = new ArrayList<>();
    String stringCarId, stringCarName;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        // The car id is copied once here. Row clicks later overwrite the shared field with a
        // service id, but refreshes keep sending this copied car id.
        stringCarId = SharePref.PrimeryCarIdIntent ;
        stringCarName = SharePref.PrimeryCarNameIntent ;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(stringCarName);
        }

        mSwipeRefreshLayout = findViewById(R.id.activity_home_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The first load is posted to the layout's queue, so the spinner and request start after
        // onCreate returns and the view is attached.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getServerData();

            }
        });

        recycler_view = findViewById(R.id.service_recycleview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new CustomAdapter(this, serviceListArrayList);
        recycler_view.setAdapter(listAdapter);
        // Clicks are detected by a touch listener rather than in the adapter. The reported
        // position indexes serviceListArrayList directly.
        recycler_view.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), recycler_view, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Navigation happens only when Utilities.showInternetAlert returns true; otherwise
                // the tap does nothing here.
                if(Utilities.showInternetAlert(ServiceListActivity.this)){
                    // This shared field is where ServiceDescriptionActivity reads the service id
                    // in onResume, so it must be set before that screen starts.
                    SharePref.PrimeryCarIdIntent = serviceListArrayList.get(position).getServiceId();
                    Intent serviceDescriptionIntent = new Intent(getApplicationContext(), ServiceDescriptionActivity.class);
                    // These extra keys must match the ones ServiceDescriptionActivity reads in
                    // onCreate.
                    serviceDescriptionIntent.putExtra("SERVICE_NAME", serviceListArrayList.get(position).getServicename());
                    serviceDescriptionIntent.putExtra("SERVICE_DESC", serviceListArrayList.get(position).getDescription());
                    serviceDescriptionIntent.putExtra("SERVICE_VEHICLE_TYPE", serviceListArrayList.get(position).getVehicletype());
                    serviceDescriptionIntent.putExtra("SERVICE_PRICE", serviceListArrayList.get(position).getPrice());
                    serviceDescriptionIntent.putExtra("SERVICE_ACTUAL_PRICE", serviceListArrayList.get(position).getActual_price());

                    startActivity(serviceDescriptionIntent);
                }


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A swipe gesture reloads the whole list through the same request used at startup.
     */
    @Override
    public void onRefresh() {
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
     * Builds a new Retrofit client on each call. The scalars converter sends the JSON String body
     * as raw text, and Gson parses the reply into ServiceInfo.
     */
    private void getServerData() {
        mSwipeRefreshLayout.setRefreshing(true);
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
            // The car id read in onCreate is sent under the "vehicletype" key.
            postData.put("vehicletype", stringCarId);

            Log.e("dataput", postData.toString());

            service.getServiceList(postData.toString()).enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
        try {
            // Clearing first means a non-200 code or a thrown exception leaves the list empty
            // rather than stale.
            serviceListArrayList.clear();
            // The code check ignores case. A null body or code throws here and falls into the
            // catch, which shows a toast.
            if (response.body().getCode().equalsIgnoreCase("200") || response.body().getCode() == "200") {

                // Each item is copied field by field into a new ServiceList, keeping id, name,
                // description, price, actual price and vehicle type.
                for (ServiceList serviceList : response.body().getServiceList()) {
                    ServiceList service = new ServiceList();
                    service.setServiceId(serviceList.getServiceId());
                    service.setServicename(serviceList.getServicename());
                    service.setDescription(serviceList.getDescription());
                    service.setPrice(serviceList.getPrice());
                    service.setActual_price(serviceList.getActual_price());
                    service.setVehicletype(serviceList.getVehicletype());
                    serviceListArrayList.add(service);
                }

                listAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
        }
        // This runs after both the success and catch paths, so the spinner always stops and the
        // view always reflects the cleared or refilled list.
        listAdapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<ServiceInfo> call, Throwable t) {
        // On a transport failure the list is not cleared, so rows from the previous successful
        // load stay visible.
        mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
    }

    /**
     * Binds rows from the list passed in, which is the activity's own serviceListArrayList.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        Context context;
        ArrayList<ServiceList> serviceLists;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtname;
            TextView txtprice;
            TextView txtactualprice;
            public MyViewHolder(View view) {
                super(view);
                txtname = view.findViewById(R.id.tv_service_name);
                txtprice = view.findViewById(R.id.tv_service_price);
                txtactualprice=view.findViewById(R.id.tv_actual_service_price);

            }
        }

        public CustomAdapter(Context context, ArrayList<ServiceList> serviceLists) {
            this.context = context;
            this.serviceLists = serviceLists;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_service_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ServiceList serviceList = serviceLists.get(position);
            holder.txtname.setText(serviceList.getServicename());
            holder.txtprice.setText("$"+serviceList.getPrice());

            // A trimmed actual price of one character or less counts as absent. For example, "0"
            // gives length 1 and is hidden, while "25" is shown as "$25" with a strike-through.
            if(serviceList.getActual_price().trim().length()>1)
            {
                holder.txtactualprice.setText("$"+serviceList.getActual_price());
                holder.txtactualprice.setPaintFlags(holder.txtactualprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else
            {
                // Recycled holders must not keep a previous item's struck-through price
                holder.txtactualprice.setText("");
                // AND-ing with the complement clears only the strike-through bit and leaves the
                // other paint flags unchanged.
                holder.txtactualprice.setPaintFlags(holder.txtactualprice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, so it matches whatever onResponse last loaded.
            return serviceLists.size();
        }
    }
}
