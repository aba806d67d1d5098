package app.settings;

class ErrorHandler implements k.a.y.b {

    private final SettingsPresenter presenter;

    ErrorHandler(SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        // a failed load leaves the view unchanged
        presenter.hasView();
    }
}
