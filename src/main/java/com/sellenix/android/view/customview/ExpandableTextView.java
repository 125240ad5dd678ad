package com.sellenix.android.view.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows only its first few lines, ending in "…", until it is tapped; a tap shows
 * the whole text and another tap folds it again. The collapsed line count is the layout's
 * android:maxLines if one is given, else 3. Setting new text folds the view again, so a recycled
 * list row never starts out expanded.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int DEFAULT_COLLAPSED_LINES = 3;

    private int collapsedLines;
    private boolean expanded;
    // setText runs inside the TextView constructor too, before this class is set up.
    private boolean initialized;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int maxLines = getMaxLines();
        // A missing, non-positive or unlimited maxLines falls back to 3. This must run before
        // collapse(), which applies collapsedLines.
        collapsedLines = (maxLines > 0 && maxLines != Integer.MAX_VALUE) ? maxLines : DEFAULT_COLLAPSED_LINES;
        initialized = true;
        collapse();
        // The whole view toggles on a tap, and setting the listener also makes it clickable.
        setOnClickListener(v -> {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Skipped while the TextView constructor runs: collapsedLines is still 0 then, and init()
        // folds the view itself afterwards.
        super.setText(text, type);
        if (initialized) {
            collapse();
        }
    }

    private void expand() {
        expanded = true;
        // No ellipsis while expanded, so the last line is not cut.
        setEllipsize(null);
        setMaxLines(Integer.MAX_VALUE);
    }

    private void collapse() {
        expanded = false;
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(collapsedLines);
    }

}
