/*
 * Gson target for a reply whose "result" key holds the list of Result entries.
 */
package com.prirenix.schoolapp.HWCN.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeWork {

    @SerializedName("result")
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }
}
