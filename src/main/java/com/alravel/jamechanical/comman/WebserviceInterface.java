/*
 * Declares the server calls as Retrofit POSTs relative to the base URL each caller supplies. Every
 * call takes its JSON body already built as a String, which needs the scalars converter ahead of
 * Gson in the builder, and every reply is parsed by Gson into a model. Several endpoints share a
 * reply type: UserInfo covers profile update, OTP, transaction list and add-to-cart; ServiceInfo
 * covers services, extras, cart and offers; Trading covers both timing calls.
 */
package com.alravel.jamechanical.comman;

import com.alravel.jamechanical.model.Location;
import com.alravel.jamechanical.model.PaymentDetail;
import com.alravel.jamechanical.model.ServiceInfo;
import com.alravel.jamechanical.model.Trading;
import com.alravel.jamechanical.model.TransactionDetails;
import com.alravel.jamechanical.model.UserInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WebserviceInterface {
    @POST("getProviderTiming")
    Call<Trading> getProviderTiming(@Body String body);

    @POST("getUpdateUser")
    Call<UserInfo> getUpdateUser(@Body String body);

    @POST("getOTP")
    Call<UserInfo> getOTP(@Body String body);

    @POST("getTransactionList")
    Call<UserInfo> getTransactionList(@Body String body);

    @POST("getTransactionDetails")
    Call<TransactionDetails> getTransactionDetails(@Body String body);

    @POST("getCartList")
    Call<ServiceInfo> getCartList(@Body String body);

    @POST("getDeleteCartItem")
    Call<ServiceInfo> getDeleteCartItem(@Body String body);

    @POST("getAddCart")
    Call<UserInfo> getAddCart(@Body String body);

    @POST("getServiceList")
    Call<ServiceInfo> getServiceList(@Body String body);

    @POST("getExtraServiceList")
    Call<ServiceInfo> getExtraServiceList(@Body String body);

    @POST("getOfferList")
    Call<ServiceInfo> getOfferList(@Body String body);

    @POST("getSuburb")
    Call<Location> getSuburb(@Body String body);

    @POST("getPaymentDetail")
    Call<PaymentDetail> getPaymentDetail(@Body String body);

    @POST("getTrading")
    Call<Trading> getTrading(@Body String body);
}
