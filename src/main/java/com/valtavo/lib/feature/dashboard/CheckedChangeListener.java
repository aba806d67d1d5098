package app.dashboard;

import android.widget.RadioGroup;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public static final RadioCheckListener INSTANCE = new RadioCheckListener();

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int noRequest = DashboardFragment.NO_REQUEST;
    }
}
