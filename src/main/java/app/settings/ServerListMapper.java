/*
 * Turns the loaded server list into a source filtered by ServerStatusFilter, so the presenter only
 * gets servers the current status allows.
 */
package app.settings;

import java.util.List;
import java.util.Objects;

import k.a.z.e.b.d0;
import k.a.z.e.b.g1;

class ServerListMapper implements k.a.y.c {

    private final SettingsPresenter presenter;

    ServerListMapper(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object o) {
        List l = (List) o;
        // A null list fails here with a NullPointerException carrying "source is null".
        Objects.requireNonNull(l, "source is null");
        k.a.e_2 f = new d0<>(l).b(new ServerStatusFilter(presenter));
        return new g1<>(f);
    }
}
