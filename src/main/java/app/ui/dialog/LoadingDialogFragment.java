package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

import vpn.uae.R;

public class LoadingDialogFragment extends DialogFragment {

    public int textResId = R.string.loading;
    public TextView loadingText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Missing arguments make getArguments() return null. The resulting exception is
            // ignored, so the text stays R.string.loading.
            textResId = getArguments().getInt("text", R.string.loading);
        } catch (Exception ignore) {
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be removed before the view is set on the window, so it is done
        // here rather than in onStart.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading, container);
    }

    @Override
    public void onStart() {
        // An exception from super.onStart is only logged. Window styling below still runs.
        try {
            super.onStart();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Dialog dialog = getDialog();
        // The window is styled in onStart because the layout and attributes set earlier can be
        // replaced once the dialog is shown.
        if (dialog != null && dialog.getWindow() != null) {
            try {
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 0.51 dims the content behind to roughly half brightness. setAttributes is
                // required for the change to take effect.
                layoutParams.dimAmount = 0.51f;
                dialogWindow.setAttributes(layoutParams);
                dialogWindow.setGravity(Gravity.CENTER);

                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                // Cancelable is set again here as well as in onCreateDialog. Both keep the loader
                // from closing on back press or outside touches.
                dialog.setCancelable(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // textResId is resolved in onCreate, so it is ready by the time the view exists.
        loadingText = view.findViewById(R.id.tvLoading);
        loadingText.setText(textResId);
    }
}
