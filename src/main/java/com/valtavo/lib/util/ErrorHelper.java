package com.valtavo.lib.util;

import android.content.Context;

import com.google.gson.Gson;
import com.valtavo.lib.R;
import com.valtavo.lib.data.pojo.ErrorResponse;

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

    /**
     * Codes 1001 to 1004 insert the support email address into their text. 1005 to 1011 take no
     * argument. Any other code gets the generic server error.
     */
    public static String getErrorMessage(int errorCode, Context context) {
        switch (errorCode) {
            case 1001:
                return context.getString(R.string.error_text_1001, context.getString(R.string.error_email_address));
            case 1002:
                return context.getString(R.string.error_text_1002, context.getString(R.string.error_email_address));
            case 1003:
                return context.getString(R.string.error_text_1003, context.getString(R.string.error_email_address));
            case 1004:
                return context.getString(R.string.error_text_1004, context.getString(R.string.error_email_address));
            case 1005:
                return context.getString(R.string.error_text_1005);
            case 1006:
                return context.getString(R.string.error_text_1006);
            case 1007:
                return context.getString(R.string.error_text_1007);
            case 1008:
                return context.getString(R.string.error_text_1008);
            case 1009:
                return context.getString(R.string.error_text_1009);
            case 1010:
                return context.getString(R.string.error_text_1010);
            case 1011:
                return context.getString(R.string.error_text_1011);
            default:
                return context.getString(R.string.error_receive_data_from_server);
        }
    }
}
