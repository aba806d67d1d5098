/*
 * A Room entity for one history entry: its time value is the primary key, so two entries with the
 * same time are one row, and a Server is its other column.
 */
package com.valtavo.lib.data.pojo;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class HistoryItem {

    /**
     * A boxed Long marked NonNull because Room needs a non-null primary key; the no-argument
     * constructor leaves it null until setTime is called.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo
    private Long time;

    @ColumnInfo
    private Server server;

    /**
     * Room can build rows through this constructor and the setters.
     */
    public HistoryItem() {
    }

    public HistoryItem(Long time, Server server) {
        this.time = time;
        this.server = server;
    }

    @NonNull
    public Server getServer() {
        return server;
    }

    @NonNull
    public Long getTime() {
        return time;
    }

    public void setServer(@NonNull Server server) {
        this.server = server;
    }

    public void setTime(@NonNull Long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "HistoryItem{" +
                "time='" + time + '\'' +
                ", server=" + server +
                '}';
    }
}
