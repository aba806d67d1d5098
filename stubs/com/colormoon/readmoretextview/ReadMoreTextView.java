/*
 * Stand-in for colormoon's ReadMoreTextView: a TextView that shows its text trimmed, to trimLength
 * characters (trim mode 1) or to trimLines lines (trim mode 0, once the view has a width), followed
 * by the collapsed label; a click shows the whole text followed by the expanded label, and another
 * click trims it again. The label colors are color resource ids.
 */
package com.colormoon.readmoretextview;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class ReadMoreTextView extends AppCompatTextView {
    public static final int TRIM_MODE_LINES = 0;
    public static final int TRIM_MODE_LENGTH = 1;
    private static final String ELLIPSIS = "... ";

    private boolean initialized;
    private boolean updating;
    private boolean expanded;
    private CharSequence fullText;
    private BufferType bufferType = BufferType.NORMAL;
    private int trimMode = TRIM_MODE_LINES;
    private int trimLength = 240;
    private int trimLines = 2;
    private CharSequence collapsedText = "Read more";
    private CharSequence expandedText = "Read less";
    private int collapsedColor;
    private int expandedColor;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedColor = getCurrentTextColor();
        expandedColor = collapsedColor;
        fullText = getText();
        initialized = true;
        setOnClickListener(v -> {
            expanded = !expanded;
            show();
        });
        show();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!initialized || updating) {
            super.setText(text, type);
            return;
        }
        fullText = text == null ? "" : text;
        bufferType = type;
        show();
    }

    public void setTrimMode(int trimMode) {
        this.trimMode = trimMode;
        show();
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        show();
    }

    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
        show();
    }

    public void setCollapsedText(CharSequence text) {
        collapsedText = text;
        show();
    }

    public void setExpandedText(CharSequence text) {
        expandedText = text;
        show();
    }

    public void setCollapsedTextColor(int colorRes) {
        collapsedColor = color(colorRes);
        show();
    }

    public void setExpandedTextColor(int colorRes) {
        expandedColor = color(colorRes);
        show();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (trimMode == TRIM_MODE_LINES && width != oldWidth) {
            post(this::show);
        }
    }

    private void show() {
        int end = trimEnd();
        CharSequence shown = fullText;
        if (end >= 0) {
            SpannableStringBuilder text = new SpannableStringBuilder();
            if (expanded) {
                text.append(fullText).append(" ");
                label(text, expandedText, expandedColor);
            } else {
                text.append(fullText.subSequence(0, end)).append(ELLIPSIS);
                label(text, collapsedText, collapsedColor);
            }
            shown = text;
        }
        updating = true;
        super.setText(shown, bufferType);
        updating = false;
    }

    /** Where the collapsed text ends, or -1 when the whole text fits (or the width is not known yet). */
    private int trimEnd() {
        if (trimMode == TRIM_MODE_LENGTH) {
            return fullText.length() > trimLength ? trimLength : -1;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || trimLines <= 0) {
            return -1;
        }
        StaticLayout layout = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                1f, 0f, false);
        if (layout.getLineCount() <= trimLines) {
            return -1;
        }
        int end = layout.getLineEnd(trimLines - 1) - ELLIPSIS.length() - collapsedText.length();
        return Math.max(0, Math.min(end, fullText.length()));
    }

    private static void label(SpannableStringBuilder text, CharSequence label, int color) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private int color(int colorRes) {
        try {
            return ContextCompat.getColor(getContext(), colorRes);
        } catch (Resources.NotFoundException e) {
            return colorRes;
        }
    }
}
