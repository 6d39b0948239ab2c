/*
 * Shows the signed-in user's service cart for the stored provider, with options to delete items,
 * add extra services or go on to payment. The cart is reloaded from the server on every onResume,
 * and the activity itself is the Retrofit callback for that load. onResponse copies each entry
 * into serviceListArrayList, the same list instance the inner adapter reads, then switches between
 * the list-with-footer layout and the empty-cart layout. A delete goes through a confirm dialog,
 * then a request whose success triggers another full load.
 */
package com.alravel.jamechanical.appointment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravel.jamechanical.R;
import com.alravel.jamechanical.comman.SharePref;
import com.alravel.jamechanical.comman.Utilities;
import com.alravel.jamechanical.comman.WebserviceInterface;
import com.alravel.jamechanical.model.ServiceCartList;
import com.alravel.jamechanical.model.ServiceInfo;
import com.alravel.jamechanical.order.PaymentDetailActivity;
import com.alravel.jamechanical.services.ExtraServiceListActivity;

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
 * The Callback methods below handle cart loads only. Deletes use their own anonymous callback.
 */
public class AddtocartActivity extends AppCompatActivity implements Callback<ServiceInfo> {

    RecyclerView recycler_view;
    TextView btn_apply_promo,btn_extra;
    ProgressDialog progressBar;
    LinearLayout footer,cart_empty_ll;
    Button btn_addtocart_procced;
    CustomAdapter listAdapter;
    /**
     * Shared by reference with CustomAdapter. It is cleared and refilled in place, never replaced,
     * so the adapter always sees current contents.
     */
    ArrayList<ServiceCartList> serviceListArrayList=new ArrayList<ServiceCartList>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtocart);

        //enable back navigation
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // declare loader
        progressBar = new ProgressDialog(this);
        // The user can dismiss the loader with back. The request still runs, and onResponse or
        // onFailure dismisses it again.
        progressBar.setCancelable(true);
        progressBar.setMessage("Loading...");

        cart_empty_ll=findViewById(R.id.cart_empty_ll);
        footer=findViewById(R.id.footer);
        recycler_view=findViewById(R.id.service_recycleview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts over the empty list. Rows appear once onResponse fills the list and
        // notifies the adapter.
        listAdapter=new CustomAdapter(AddtocartActivity.this,serviceListArrayList);
        recycler_view.setAdapter(listAdapter);

        btn_extra=findViewById(R.id.txt_add_extra);
        btn_extra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both navigation buttons act only when Utilities.showInternetAlert returns true.
                if(Utilities.showInternetAlert(AddtocartActivity.this)) {

                    Intent intent = new Intent(getApplicationContext(), ExtraServiceListActivity.class);
                    startActivity(intent);
                }
            }
        });

        btn_addtocart_procced=findViewById(R.id.btn_addtocart_procced);
        btn_addtocart_procced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utilities.showInternetAlert(AddtocartActivity.this)) {

                    Intent intent = new Intent(getApplicationContext(), PaymentDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on resume rather than in onCreate refreshes the cart whenever the user returns
        // from ExtraServiceListActivity or PaymentDetailActivity.
        if(Utilities.showInternetAlert(this))
            getServerData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up button finishes the activity, and the super call still runs afterwards.
        if(item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    private void getServerData() {
        // Shown before the request and dismissed in both onResponse and onFailure.
        progressBar.show();
        // Retrofit tries converters in the order they are added, so Scalars handles plain String
        // values before Gson. Gson decodes JSON responses into ServiceInfo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface wi = retrofit.create(WebserviceInterface.class);
        // The body carries only provider_id and username and is sent as a serialized string.
        JSONObject json = new JSONObject();
        try {
            json.put("provider_id", SharePref.getProviderId);
            json.put("username", SharePref.getCustUserInfo().getUsername());
            Log.e("dataput", json.toString());
            Call<ServiceInfo> call = wi.getCartList(json.toString());
            // Runs asynchronously, and Retrofit delivers the result to this activity's onResponse
            // or onFailure on the main thread.
            call.enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {

        progressBar.dismiss();
        try {
            // Cleared before the code check, so a non-"200" answer leaves the cart empty and shows
            // the empty-cart layout.
            serviceListArrayList.clear();
            // The code is compared case-insensitively with "200". A null body or null code throws
            // and is handled by the catch below.
            if (response.body().getCode().equalsIgnoreCase("200") || response.body().getCode() == "200") {
                for (ServiceCartList cartList : response.body().getCartList()) {
                    // Each server entry is copied field by field; only these seven fields reach
                    // the adapter.
                    ServiceCartList serviceList = new ServiceCartList();
                    serviceList.setCartId(cartList.getCartId());
                    serviceList.setServiceId(cartList.getServiceId());
                    serviceList.setServicename(cartList.getServicename());
                    serviceList.setServiceAddon(cartList.getServiceAddon());
                    serviceList.setPrice(cartList.getPrice());
                    serviceList.setVehicletype(cartList.getVehicletype());
                    serviceList.setServicetype(cartList.getServicetype());
                    serviceListArrayList.add(serviceList);
                }
                listAdapter.notifyDataSetChanged();
            }
            listAdapter.notifyDataSetChanged();
            // An empty cart hides both the list and the footer that holds the proceed button, so
            // payment can't be started from an empty cart.
            if(serviceListArrayList.size()<1){
                cart_empty_ll.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
                footer.setVisibility(View.GONE);
            }
            else {
                cart_empty_ll.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
                footer.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            progressBar.dismiss();
            listAdapter.notifyDataSetChanged();
            Toast.makeText(getApplicationContext(),"Something wrong please try again!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<ServiceInfo> call, Throwable t) {
        progressBar.dismiss();
        Toast.makeText(getApplicationContext(),"Something wrong please try again!", Toast.LENGTH_LONG).show();
    }

    /**
     * A non-static inner class, so each row's delete button can call PopDeleteAlert on the
     * enclosing activity.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {

        ArrayList<ServiceCartList> cartLists;
        Context context;
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtname, txtprice,tv_vehicle_type,tv_service_discription;
            public LinearLayout ll_cartitem_delete,ll_addonservice;
            public MyViewHolder(View itemView) {
                super(itemView);
                txtname=itemView.findViewById(R.id.tv_service_name);
                txtprice=itemView.findViewById(R.id.tv_service_price);
                tv_vehicle_type=itemView.findViewById(R.id.tv_vehicle_type);
                tv_service_discription=itemView.findViewById(R.id.tv_service_discription);
                ll_cartitem_delete=itemView.findViewById(R.id.ll_cartitem_delete);
                ll_addonservice=itemView.findViewById(R.id.ll_addonservice);
            }
        }
        public CustomAdapter (Context context,ArrayList<ServiceCartList> cartLists)
        {
            this.context=context;
            this.cartLists=cartLists;
        }


        @Override
        public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_list, parent, false);
            return new CustomAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder,int position) {
            // Captured as final so the delete listener below uses this row's cart id.
            final ServiceCartList serviceCartList=cartLists.get(position);

            holder.txtname.setText(serviceCartList.getServicename());
            // The price string is prefixed as-is, e.g. price "25" displays as "$25".
            holder.txtprice.setText("$" + serviceCartList.getPrice());

            // An add-on that is blank or whitespace-only hides the add-on section. Otherwise it is
            // rendered as HTML, using the mode-flag overload on API 24 and above.
            if(serviceCartList.getServiceAddon().trim().length()<1){
                holder.ll_addonservice.setVisibility(View.GONE);
            }
            else{
                holder.ll_addonservice.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.tv_service_discription.setText(Html.fromHtml(serviceCartList.getServiceAddon(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.tv_service_discription.setText(Html.fromHtml(serviceCartList.getServiceAddon()));
                }
            }

            // Rows of type "extra" (any case) always hide the add-on section, even when add-on
            // text exists, and their label shows the service type instead of the vehicle type.
            if(serviceCartList.getServicetype().equalsIgnoreCase("extra")){
                holder.ll_addonservice.setVisibility(View.GONE);
                holder.tv_vehicle_type.setText(serviceCartList.getServicetype());
            }
            else
                holder.tv_vehicle_type.setText(serviceCartList.getVehicletype());


            // The listener is reassigned on every bind, so a recycled row deletes its current item
            // rather than an earlier one.
            holder.ll_cartitem_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopDeleteAlert(serviceCartList.getCartId());
                }
            });

        }

        @Override
        public int getItemCount() {
            return cartLists.size();
        }
    }

    /**
     * Not cancellable, so only Delete or Cancel closes it. Only Delete sends a request.
     */
    private void PopDeleteAlert(final String cartdId) {
        AlertDialog.Builder alert = new AlertDialog.Builder(AddtocartActivity.this);
        alert.setCancelable(false);
        alert.setMessage("Are you sure you want to delete this service?");
        alert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                PostDeleteCartItem(cartdId);
                dialog.dismiss();
            }
        }).setNegativeButton("Cancel ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        alert.create().show();
    }

    /**
     * Nothing is removed locally. Success triggers getServerData, which shows the loader and
     * rebuilds the whole list from the server.
     */
    private void PostDeleteCartItem(String cartId) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://shop.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        WebserviceInterface wi = retrofit.create(WebserviceInterface.class);
        JSONObject json = new JSONObject();
        try {
            json.put("provider_id", SharePref.getProviderId);
            json.put("username", SharePref.getCustUserInfo().getUsername());
            // The server identifies the item by CartId together with the same provider and
            // username as the list request.
            json.put("CartId", cartId);
            Log.e("dataput", json.toString());
            Call<ServiceInfo> call = wi.getDeleteCartItem(json.toString());
            // A separate callback keeps delete responses out of the activity's onResponse, which
            // would clear the list and parse them as a cart.
            call.enqueue(new Callback<ServiceInfo>() {
                @Override
                public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
                    // A null body or any code other than "200" only shows the toast, and the list
                    // is left unchanged.
                    if (response.body() != null && (response.body().getCode().equalsIgnoreCase("200") || response.body().getCode() == "200")) {
                        getServerData();
                    }
                    else {
                        Toast.makeText(getApplicationContext(),"Something wrong please try again!", Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(Call<ServiceInfo> call, Throwable t) {
                    Toast.makeText(getApplicationContext(),"Something wrong please try again!", Toast.LENGTH_LONG).show();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
