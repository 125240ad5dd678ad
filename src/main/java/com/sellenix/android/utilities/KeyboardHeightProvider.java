package com.sellenix.android.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Measures the height of the soft keyboard. A zero-width, full-height window that resizes with the
 * soft input is laid over the parent's window; whenever its visible part changes, the covered part
 * at the bottom is the keyboard. The window is added while the parent view is attached and removed
 * when it is detached, so no call is needed to stop it.
 */
public class KeyboardHeightProvider {

    /**
     * Receives the keyboard height in pixels (0 when hidden), whether the keyboard is showing, and
     * whether the screen is in landscape orientation. It is called only when one of these changes.
     */
    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int height, boolean isVisible, boolean isLandscape);
    }

    private final Context context;
    private final WindowManager windowManager;
    private final View parentView;
    private final KeyboardHeightListener listener;
    private final View popupView;

    private boolean isShowing = false;
    /**
     * Starts at -1 so the first layout always reports, even a height of 0.
     */
    private int lastHeight = -1;
    private boolean lastLandscape = false;
    // The lowest visible bottom seen so far per orientation, i.e. the bottom with no keyboard.
    private int portraitBottom = 0;
    private int landscapeBottom = 0;

    /**
     * Kept in a field so dismiss() removes the same instance. A fresh method reference would not
     * match.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::handleOnGlobalLayout;

    public KeyboardHeightProvider(Context context, WindowManager windowManager, View parentView,
                                  KeyboardHeightListener listener) {
        this.context = context;
        this.windowManager = windowManager;
        this.parentView = parentView;
        this.listener = listener;
        // The same view is added again on every reattach.
        this.popupView = new FrameLayout(context);

        parentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The parent's window must finish attaching before a panel can be added to it.
                parentView.post(KeyboardHeightProvider.this::show);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                dismiss();
            }
        });

        // The attach listener fires only on later attaches, so start now if the parent is already
        // attached.
        if (parentView.getWindowToken() != null) {
            parentView.post(this::show);
        }
    }

    private void show() {
        // Posted calls can run late or twice. This makes a repeated call, or one after detach, a
        // no-op.
        if (isShowing || parentView.getWindowToken() == null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                0,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                // Not focusable and not touchable, so it never takes input from the screen below;
                // ALT_FOCUSABLE_IM keeps it behind the keyboard so that the keyboard resizes it.
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                PixelFormat.TRANSPARENT);
        params.gravity = Gravity.TOP | Gravity.START;
        // A panel window must be tied to the parent's window token.
        params.token = parentView.getWindowToken();
        // ADJUST_RESIZE lets the keyboard shrink this window, which is what the layout listener
        // measures.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
        try {
            windowManager.addView(popupView, params);
            popupView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            // Set only after a successful add, so a failed show is tried again on the next attach.
            isShowing = true;
        } catch (RuntimeException e) {
            // The parent's window went away between the check and the add.
            e.printStackTrace();
        }
    }

    private void dismiss() {
        if (!isShowing) {
            return;
        }
        // Cleared first, so a failing removal is not retried by a later dismiss.
        isShowing = false;
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        try {
            // Removed synchronously while the parent is detaching, not on a later frame.
            windowManager.removeViewImmediate(popupView);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void handleOnGlobalLayout() {
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        // A frame with no height yet would report the whole screen as keyboard.
        if (rect.bottom <= 0) {
            return;
        }

        boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        int bottom;
        // Tracked per orientation, because the no-keyboard bottom differs after rotation. If the
        // keyboard is already open at the first layout, the height reads 0 until a lower bottom is
        // seen.
        if (landscape) {
            landscapeBottom = Math.max(landscapeBottom, rect.bottom);
            bottom = landscapeBottom;
        } else {
            portraitBottom = Math.max(portraitBottom, rect.bottom);
            bottom = portraitBottom;
        }

        // Example: a stored bottom of 2200 and a current bottom of 1300 give 900 px.
        int keyboardHeight = Math.max(0, bottom - rect.bottom);
        // A rotation alone also triggers a call, even with the same height.
        if (keyboardHeight != lastHeight || landscape != lastLandscape) {
            lastHeight = keyboardHeight;
            lastLandscape = landscape;
            // With no listener, only the stored state is updated.
            if (listener != null) {
                listener.onKeyboardHeightChanged(keyboardHeight, keyboardHeight > 0, landscape);
            }
        }
    }

}
