/*
 * Gson target for an error reply with two integer fields, status and error, each 0 when its key is
 * absent.
 */
package com.valtavo.lib.data.pojo;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("error")
    private int error;

    public int getStatus() {
        return status;
    }

    public int getError() {
        return error;
    }
}
