package com.dortetor.chiprecyclerviewlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.valtavo.lib.R;

public class ChipRecyclerView extends RecyclerView {
    public ChipRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChipRecyclerView, 0, 0);
        try {
            // Read the attribute, but don't use it
            a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        setLayoutManager(layoutManager);
    }

    public void setMultiChoiceMode(boolean multiChoiceMode) {
        // No-op
    }
}
