/*
 * One branch, id and name, read by Gson from a getSuburb reply's branchList.
 */
package com.alravel.jamechanical.model;

public class BranchInfo {
    private String branch_id;
    private String branchname;

    public String getBranch_id() {
        return branch_id;
    }

    public String getBranchname() {
        return branchname;
    }
}
