/*
 * Gson model for the getSuburb reply: status code and message, zone id and name, and branch
 * entries. The same type serves for each suburbList entry, which fills only the fields its JSON
 * carries and leaves the rest null.
 */
package com.alravel.jamechanical.model;

import java.util.List;

public class Location {
    private String code;
    private String message;
    private String zone_id;
    private String zonename;
    private List<Location> suburbList;
    private List<BranchInfo> branchList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getZone_id() {
        return zone_id;
    }

    public String getZonename() {
        return zonename;
    }

    public List<Location> getSuburbList() {
        return suburbList;
    }

    public List<BranchInfo> getBranchList() {
        return branchList;
    }
}
