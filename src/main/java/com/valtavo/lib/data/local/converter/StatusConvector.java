package com.valtavo.lib.data.local.converter;

import androidx.room.TypeConverter;

import com.valtavo.lib.data.pojo.Status;

/**
 * Room converter that stores a Status column by its name.
 */
public class StatusConvector {
    @TypeConverter
    public static String fromObject(Status status) {
        return status == null ? null : status.name();
    }

    @TypeConverter
    public static Status fromString(String string) {
        return string == null ? null : Status.valueOf(string);
    }
}
