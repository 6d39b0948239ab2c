/*
 * Shows the provider's contact details and a weekly table of opening hours, fetched once from the
 * web service when the screen opens. onCreate fills the static texts from constants and wires the
 * directions and dial actions. It then attaches CustomAdapter to tradingArrayList before
 * GetTimeTask runs, so the adapter already holds the list that the asynchronous callback later
 * refills in place. Each bound row compares its weekday with currentday to pick its background.
 */
package com.alravel.jamechanical.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.alravel.jamechanical.comman.Utilities;
import com.alravel.jamechanical.comman.WebserviceInterface;
import com.alravel.jamechanical.comman.constants;
import com.alravel.jamechanical.model.Trading;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AvailabilityActivity extends AppCompatActivity {
    /**
     * Shared by reference with listAdapter, so it must be cleared and refilled rather than
     * replaced, or the adapter would keep drawing the old list.
     */
    ArrayList<Trading> tradingArrayList=new ArrayList<>();
    CustomAdapter listAdapter;
    RecyclerView recycler_view;
    /**
     * Calendar day-of-week number, 1 for Sunday up to 7 for Saturday, read once here, so a screen
     * left open past midnight keeps highlighting the earlier day.
     */
    int currentday;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_availability);
        Calendar calendar = Calendar.getInstance();
        currentday = calendar.get(Calendar.DAY_OF_WEEK);

        ((TextView)findViewById(R.id.txt_company_name)).setText(constants.CLIENT_COMPANY_NAME);
        ((TextView)findViewById(R.id.txt_address)).setText(constants.CLIENT_ADDRESS);

        findViewById(R.id.txt_get_direction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String destination = "http://maps.google.com/maps?daddr="+constants.CLIENT_GOOGLE_MAP_ADDRESS;
                Intent gmaps = new Intent(Intent.ACTION_VIEW, Uri.parse(destination));
                // Pinning the package makes the first attempt open only the dedicated maps app
                // rather than a chooser or other handler.
                gmaps.setPackage("com.google.android.apps.maps");
                try{
                    startActivity(gmaps);
                } catch(ActivityNotFoundException ex) {
                    // No app owns that package, so the same URL is retried without a package and
                    // any app that handles it, such as a browser, can open it.
                    try{

                        Intent gmaps1 = new Intent(Intent.ACTION_VIEW, Uri.parse(destination));
                        startActivity(gmaps1);
                    } catch(ActivityNotFoundException innerEx) {
                        Toast.makeText(AvailabilityActivity.this, "Please install a maps application", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        final TextView  txt_get_mobile=findViewById(R.id.txt_get_mobile);
        txt_get_mobile.setText(constants.CLIENT_SUPPORT_MOBILE);
        txt_get_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call; any failure to start it is silently dropped.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", constants.CLIENT_SUPPORT_MOBILE, null));
                    startActivity(intent);
                }catch (Exception ignored){

                }
            }
        });
        final TextView  txt_get_phone=findViewById(R.id.txt_get_phone);
        // INVISIBLE keeps the view's layout space, unlike GONE, so the surrounding views do not
        // shift.
        txt_get_phone.setVisibility(View.INVISIBLE);
        txt_get_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", constants.CLIENT_SUPPORT_MOBILE, null));
                    startActivity(intent);
                }catch (Exception ignored){

                }
            }
        });

        recycler_view  =findViewById(R.id.recycleview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the empty list; rows appear only once GetTimeTask's callback
        // fills it.
        listAdapter = new CustomAdapter(AvailabilityActivity.this, tradingArrayList);
        recycler_view.setAdapter(listAdapter);

        GetTimeTask();
    }
    /**
     * Posts the provider id as a JSON string and, on a "200" code, replaces the hours table with
     * the returned timings; otherwise it shows the server message or a generic error. The call is
     * asynchronous, so this returns before any data arrives.
     */
    public void GetTimeTask(){
        //Creating a retrofit object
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

            // Because the scalars converter is registered before Gson, this String argument is
            // sent as raw text, while the Trading reply falls through to Gson for parsing.
            Call<Trading> call = webserviceInterface.getProviderTiming(sendgetinfoObj.toString());
            //calling the api
            call.enqueue(new Callback<Trading>() {
                @Override
                public void onResponse(Call<Trading> call, Response<Trading> response) {
                    // A missing body or code throws a NullPointerException here, which the catch
                    // below turns into the generic error toast.
                    try {
                        Log.e("getTradingHours", String.valueOf(response.body().getCode()));
                        Trading trading = response.body();
                        if(trading.getCode().equalsIgnoreCase("200")){
                            // Cleared only on success, so an error reply or failure leaves the
                            // previously shown rows in place.
                            tradingArrayList.clear();
                            for (Trading tradings : response.body().getShopTimingList()) {
                                // Only the weekday name and the open and close hours are copied
                                // into fresh objects; any other field of the returned timings is
                                // dropped.
                                Trading trading1= new Trading();
                                trading1.setWeekdayName(tradings.getWeekdayName());
                                trading1.setOpen_hours(tradings.getOpen_hours());
                                trading1.setClose_hours(tradings.getClose_hours());
                                tradingArrayList.add(trading1);
                            }
                            // Retrofit delivers this callback on the main thread on Android, so
                            // notifying the adapter here redraws the list directly.
                            listAdapter.notifyDataSetChanged();
                        } else  {
                            Toast.makeText(getApplicationContext(), trading.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<Trading> call, Throwable t) {
                    call.cancel();
                    Toast.makeText(getApplicationContext(), "Something wrong please try again!", Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){

        }

    }
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        Context context;

        ArrayList<Trading> tradings;
        public CustomAdapter(Context context, ArrayList<Trading> trading) {
            this.context = context;
            this.tradings = trading;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shoptime_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            Trading trading = tradings.get(position);

            holder.tvDay.setText(trading.getWeekdayName());
            String shoptime = trading.getOpen_hours()+" - "+trading.getClose_hours();
            holder.tvHours.setText(shoptime);
            // highlight today's row
            if(trading.getWeekdayName().equalsIgnoreCase(Utilities.getDayName(currentday))){
                // Both branches set a color because row views are recycled; without the white
                // branch, a reused row that once showed today would stay gray.
                holder.ll_background.setBackgroundColor(getResources().getColor(R.color.lighter_gray));
            }else{
                holder.ll_background.setBackgroundColor(getResources().getColor(R.color.white));
            }


        }
        @Override
        public int getItemCount() {
            // The count follows the shared list directly, so it changes as soon as the callback
            // refills it.
            return tradings.size();
        }
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvDay,tvHours;
            LinearLayout ll_background;


            public MyViewHolder(View view) {
                super(view);

                // The three views are looked up once per holder and reused for every position it
                // is later bound to.
                tvDay = view.findViewById(R.id.tvDay);
                tvHours = view.findViewById(R.id.tvHours);
                ll_background = view.findViewById(R.id.ll_background);
            }
        }
    }
}
