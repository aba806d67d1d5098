package com.valtavo.lib.feature.dashboard;

import com.valtavo.lib.data.pojo.HistoryItem;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.feature.faq.QuestionListAdapter;

import io.reactivex.functions.BiFunction;

import java.util.List;

/**
 * The small callbacks that several screens hand over, chosen by id:
 * 0 joins the saved history with the current servers (history list),
 * 3 is the FAQ list's item listener.
 */
public final class AdapterConfig implements BiFunction<List<HistoryItem>, List<Server>, List<HistoryItem>>, QuestionListAdapter.OnItemClickListener {
    public final int id;

    public AdapterConfig(int id) {
        this.id = id;
    }

    /**
     * Id 0: each history item takes the current data of its server (same IP), so status, flag
     * and signal are up to date; an item whose server is gone keeps the saved one. The order of
     * the history is kept.
     */
    @Override
    public List<HistoryItem> apply(List<HistoryItem> items, List<Server> servers) {
        for (HistoryItem item : items) {
            Server saved = item.getServer();
            if (saved == null) continue;
            for (Server server : servers) {
                if (server.getIp() != null && server.getIp().equals(saved.getIp())) {
                    item.setServer(server);
                    break;
                }
            }
        }
        return items;
    }
}
