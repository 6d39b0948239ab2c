/*
 * Reply envelope for the service, extra-service, cart and offer calls. Each caller reads code
 * ("200" means success, compared ignoring case) and only the list for its own call; lists absent
 * from the JSON stay null.
 */
package com.alravel.jamechanical.model;

import java.util.List;

public class ServiceInfo {
    private String code;
    private String message;
    private List<ServiceList> serviceList;
    private List<ServiceCartList> cartList;
    private List<OfferList> offerList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ServiceList> getServiceList() {
        return serviceList;
    }

    public List<ServiceCartList> getCartList() {
        return cartList;
    }

    public List<OfferList> getOfferList() {
        return offerList;
    }
}
