package com.valtavo.lib.util;

import android.content.Context;

import com.google.gson.Gson;
import com.valtavo.lib.data.pojo.ErrorResponse;

import app.util.TimeUtil;
import retrofit2.HttpException;

/**
 * Reads the backend's error body and turns its error code into the text shown to the user.
 */
public final class ErrorHelper {

    private ErrorHelper() {
    }

    /**
     * Only HttpException bodies are parsed. Any other error, or a body that does not parse, gives
     * null.
     */
    public static ErrorResponse parseErrorResponse(Throwable throwable) {
        if (!(throwable instanceof HttpException)) {
            return null;
        }
        try {
            return new Gson().fromJson(((HttpException) throwable).response().errorBody().string(), ErrorResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text for the backend's error code: TimeUtil's, the helper both versions use. */
    public static String getErrorMessage(int errorCode, Context context) {
        return TimeUtil.getErrorMessage(context, errorCode);
    }
}
