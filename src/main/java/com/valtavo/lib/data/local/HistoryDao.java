package com.valtavo.lib.data.local;

import androidx.room.Dao;

import com.valtavo.lib.data.pojo.HistoryItem;

import io.reactivex.Single;

import java.util.List;

/**
 * Data Access Object for the history items.
 */
@Dao
public interface HistoryDao {
    Single<List<HistoryItem>> getAll();

    /**
     * Rows are handed over as a raw List; the element type is not fixed at this level.
     */
    void insertAll(List list);
}
