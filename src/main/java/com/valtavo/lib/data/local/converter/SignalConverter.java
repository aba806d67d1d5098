package com.valtavo.lib.data.local.converter;

import androidx.room.TypeConverter;

import com.valtavo.lib.data.pojo.Signal;

/**
 * Room converter that stores a Signal column by its name.
 */
public class SignalConverter {
    @TypeConverter
    public static String fromObject(Signal signal) {
        return signal == null ? null : signal.name();
    }

    @TypeConverter
    public static Signal fromString(String string) {
        return string == null ? null : Signal.valueOf(string);
    }
}
