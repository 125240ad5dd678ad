/*
 * Stand-in for com.github.florent37.expansionpanel.ExpansionLayout (the expansionpanel library, not
 * available here): a vertical panel whose content can be collapsed and expanded, telling its listeners
 * each time. It starts expanded. When it holds two or more children the first one is its header: it
 * stays shown and a tap on it toggles the rest. Collapsed, the panel is only as tall as the header (0
 * without one); the children's own visibility is left as the app set it.
 */
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExpansionLayout extends LinearLayout {

    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean expanded = true;

    public ExpansionLayout(Context context) {
        this(context, null);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // with a second child the first one becomes the header
        if (getChildCount() == 2) {
            getChildAt(0).setOnClickListener(v -> {
                if (expanded) {
                    collapse(true);
                } else {
                    expand(true);
                }
            });
        }
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * The animated flag is ignored in this stub, and the change is always immediate; the library
     * animates expanding and collapsing when it is true.
     */
    public void expand(boolean animated) {
        setExpanded(true);
    }

    public void collapse(boolean animated) {
        setExpanded(false);
    }

    private void setExpanded(boolean value) {
        if (expanded == value) {
            return;
        }
        expanded = value;
        requestLayout();
        invalidate();
        for (Listener l : listeners) {
            l.onExpansionChanged(this, value);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!expanded) {
            int height = 0;
            if (getChildCount() > 1) {
                View header = getChildAt(0);
                LayoutParams lp = (LayoutParams) header.getLayoutParams();
                height = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin
                        + (header.getVisibility() == GONE ? 0 : header.getMeasuredHeight());
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }
}
