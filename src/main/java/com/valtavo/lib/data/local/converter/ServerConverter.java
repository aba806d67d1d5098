/*
 * Lets Room keep a Server in one text column by turning it into Gson JSON and back, with a new
 * Gson built on each call.
 */
package com.valtavo.lib.data.local.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.valtavo.lib.data.pojo.Server;

public class ServerConverter {
    @TypeConverter
    public static String fromObject(Server server) {
        Gson gson = new Gson();
        return gson.toJson(server);
    }

    @TypeConverter
    public static Server fromString(String string) {
        Gson gson = new Gson();
        return gson.fromJson(string, Server.class);
    }
}
