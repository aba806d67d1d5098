/*
 * Room access to the history table: reads come back as one Single, newest time first, and writes
 * replace any row whose time key already exists.
 */
package com.valtavo.lib.data.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valtavo.lib.data.pojo.HistoryItem;

import io.reactivex.Single;

import java.util.List;

/**
 * Data Access Object for the history items.
 */
@Dao
public interface HistoryDao {
    @Query("SELECT * FROM HistoryItem ORDER BY time DESC")
    Single<List<HistoryItem>> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<HistoryItem> list);
}
