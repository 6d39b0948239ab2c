/*
 * One cart row from a getCartList reply's cartList, filled by Gson through exact field-name
 * matches; every value, price included, is a string. The setters let the app build or adjust a row
 * locally.
 */
package com.alravel.jamechanical.model;

public class ServiceCartList {
    private String cartId;
    private String serviceId;
    private String servicename;
    private String serviceAddon;
    private String price;
    private String vehicletype;
    /**
     * Items added from the extra-services list are posted with servicetype "extra".
     */
    private String servicetype;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getServiceAddon() {
        return serviceAddon;
    }

    public void setServiceAddon(String serviceAddon) {
        this.serviceAddon = serviceAddon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public String getServicetype() {
        return servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }
}
