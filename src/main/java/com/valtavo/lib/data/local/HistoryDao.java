package com.valtavo.lib.data.local;

import androidx.room.Dao;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.List;

/**
 * Data Access Object for the history items.
 */
@Dao
public interface HistoryDao {
    SingleCreate getAll();

    /**
     * Rows are handed over as a raw List; the element type is not fixed at this level.
     */
    void insertAll(List list);
}
