/*
 * One service row from a serviceList array, filled by Gson; TransactionDetails reuses it for a
 * booking's services. ExtraServiceListActivity shows price as "$" plus the string and copies
 * serviceId, servicename, vehicletype and price into its add-to-cart body.
 */
package com.alravel.jamechanical.model;

public class ServiceList {
    private String serviceId;
    private String servicename;
    private String description;
    private String price;
    private String actual_price;
    private String vehicletype;
    /**
     * Named service_type here but servicetype in ServiceCartList; each must match its server key
     * exactly for Gson to fill it.
     */
    private String service_type;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getActual_price() {
        return actual_price;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }
}
