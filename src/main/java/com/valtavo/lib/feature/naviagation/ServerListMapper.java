/*
 * Rx flatMap function that turns a server list into a one-item Flowable holding only the servers
 * not marked FREE, in their original order; an empty input yields one empty list.
 */
package com.valtavo.lib.feature.naviagation;

import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;

import org.reactivestreams.Publisher;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public final class ServerListMapper implements Function<List<Server>, Publisher<List<Server>>> {
    public static final ServerListMapper INSTANCE = new ServerListMapper();

    @Override
    public final Publisher<List<Server>> apply(List<Server> list) {
        return Flowable.fromIterable(list).filter(server -> server.getStatus() != Status.FREE).toList().toFlowable();
    }
}
