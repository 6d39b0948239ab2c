/*
 * Shows the logged-in customer's transaction history as a pull-to-refresh list and opens a detail
 * screen for the tapped entry. getServerData posts the provider id and username as one JSON string
 * through Retrofit, and the activity is its own callback, so onResponse rebuilds the
 * transactionListArrayList that CarAdapter reads by reference. A fetch runs after the first layout
 * pass, on every onResume and on each swipe. Each reply clears the list before refilling it, so
 * the last reply to arrive decides what is shown. Both callbacks stop the spinner, and onResponse
 * switches between the list and the empty_ll placeholder.
 */
package com.alravel.jamechanical.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alravel.jamechanical.R;
import com.alravel.jamechanical.comman.RecyclerViewClickListener;
import com.alravel.jamechanical.comman.RecyclerViewTouchListener;
import com.alravel.jamechanical.comman.SharePref;
import com.alravel.jamechanical.comman.Utilities;
import com.alravel.jamechanical.comman.WebserviceInterface;
import com.alravel.jamechanical.model.TransactionList;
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

public class HistoryActivity extends AppCompatActivity implements Callback<UserInfo>, SwipeRefreshLayout.OnRefreshListener {
    CarAdapter listAdapter;
    RecyclerView recycler_view;
    LinearLayout empty_ll;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The adapter holds this same object, so the list is always cleared and refilled in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<TransactionList> transactionListArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        mSwipeRefreshLayout = findViewById(R.id.activity_home_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The runnable runs only after onCreate returns. By then listAdapter, empty_ll and
        // recycler_view, which are assigned further down, are already set when a reply needs them.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getServerData();
            }
        });


        empty_ll = findViewById(R.id.empty_ll);
        recycler_view = findViewById(R.id.service_recycleview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLinearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // create an Object for Adapter
        listAdapter = new CarAdapter(this, transactionListArrayList);
        // set the adapter object to the Recyclerview
        recycler_view.setAdapter(listAdapter);


        // position is an adapter position and indexes transactionListArrayList directly, since the
        // adapter shows that list in order.
        recycler_view.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), recycler_view, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // The detail screen is opened only when Utilities.showInternetAlert returns true.
                // HistoryDetailActivity reads the id back under the same "TransId" key.
                if (Utilities.showInternetAlert( HistoryActivity.this)) {
                    Intent i = new Intent(getApplicationContext(), HistoryDetailActivity.class);
                    i.putExtra("TransId", transactionListArrayList.get(position).getTransid());
                    startActivity(i);

                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }

        }));


        }


    /**
     * onResume also runs right after onCreate, so on first launch this call and the posted
     * runnable each start a request.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getServerData();
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout calls this with its spinner already showing; getServerData sets it
        // again, which has no further effect.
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
     * Builds a new Retrofit client on every call. ScalarsConverterFactory is registered before
     * Gson, so the String request body is sent as plain text rather than as a JSON-quoted string.
     * The result arrives later in onResponse or onFailure below.
     */
    private void getServerData() {

        mSwipeRefreshLayout.setRefreshing(true);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example/CustomerServiceApi/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        WebserviceInterface webserviceInterface = retrofit.create(WebserviceInterface.class);

        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("provider_id", SharePref.getProviderId);
            // Needs a stored customer; provider_id and username together select whose transactions
            // the server returns.
            jsonobj.put("username", SharePref.getCustUserInfo().getUsername());
            Log.e("dataput", jsonobj.toString());
            Call<UserInfo> call = webserviceInterface.getTransactionList(jsonobj.toString());
            // enqueue returns at once. On Android, Retrofit delivers the callbacks on the main
            // thread, so they can touch views directly.
            call.enqueue(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
        try {
            // The list is cleared before the code check. A non-200 code or any exception therefore
            // leaves it empty, and the code below shows the empty placeholder.
            transactionListArrayList.clear();
            // The code is compared as text, ignoring case. For example, "200" fills the list,
            // while "404" leaves it empty without a toast.
            if (response.body().getCode().equalsIgnoreCase("200") || response.body().getCode() == "200") {
                for (TransactionList data : response.body().getTransactionList()) {
                    // Each entry is copied into a new TransactionList that keeps only the five
                    // fields the rows and the click handler read.
                    TransactionList data1 = new TransactionList();
                    data1.setTransid(data.getTransid());
                    data1.setAmount(data.getAmount());
                    data1.setBook_date(data.getBook_date());
                    data1.setTran_date(data.getTran_date());
                    data1.setTime(data.getTime());
                    transactionListArrayList.add(data1);
                }
            }
        } catch (Exception e) {
            // The toast appears for any exception in the block, including a missing body.
            // Execution still continues below, so the list refreshes and the spinner stops.
            Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
        }
        listAdapter.notifyDataSetChanged();
        // For example, zero rows hides the list and shows empty_ll, and three rows does the
        // reverse.
        if(transactionListArrayList.size()<1){
            empty_ll.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }
        else{
            empty_ll.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Unlike onResponse, this leaves transactionListArrayList untouched, so the rows from the
     * previous successful fetch stay on screen.
     */
    @Override
    public void onFailure(Call<UserInfo> call, Throwable t) {
        mSwipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_LONG).show();
    }


    //ListAdapter class
    public class CarAdapter extends RecyclerView.Adapter<CarAdapter.MyViewHolder> {
        Context context;
        /**
         * Same object as the activity's transactionListArrayList, so notifyDataSetChanged there is
         * enough to redraw these rows.
         */
        ArrayList<TransactionList> transactionLists;

        //constructor method of the Adapter class
        public CarAdapter(Context context, ArrayList<TransactionList> transactionLists) {
            this.context = context;
            this.transactionLists = transactionLists;
        }

        @Override
        public CarAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history_list, viewGroup, false);
            return new CarAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CarAdapter.MyViewHolder holder, int position) {
            TransactionList transactionList=transactionLists.get(position);
            // Fields are combined as text: id 17 shows as "#17", and the booking line is the book
            // date followed by the time in brackets, such as "X (Y)".
            holder.tv_transid.setText("#"+transactionList.getTransid());
            holder.tv_trans_date.setText(transactionList.getTran_date());
            holder.tv_booking_date.setText(transactionList.getBook_date() + " (" + transactionList.getTime() + ")");
            holder.tv_transcost.setText(transactionList.getAmount());
        }

        @Override
        public int getItemCount() {
            return transactionLists.size();
        }



        //ViewHolder class

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_transid, tv_trans_date, tv_booking_date, tv_transcost;

            public MyViewHolder(View v) {
                super(v);
                tv_transid = v.findViewById(R.id.tv_transid);
                tv_transcost = v.findViewById(R.id.tv_transcost);
                tv_booking_date = v.findViewById(R.id.tv_booking_date);
                tv_trans_date = v.findViewById(R.id.tv_trans_date);

            }
        }
    }
}
