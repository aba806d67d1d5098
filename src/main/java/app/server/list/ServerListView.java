package app.server.list;

import app.base.BaseView;

public interface ServerListView extends BaseView {
}
