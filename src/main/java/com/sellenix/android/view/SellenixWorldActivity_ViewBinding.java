/*
 * Attaches the four link TextViews of SellenixWorldActivity from a layout, looking each one up by
 * id and checking its type. unbind clears them along with the target, and a second call throws.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

public class SellenixWorldActivity_ViewBinding implements Unbinder {
    private SellenixWorldActivity target;

    public SellenixWorldActivity_ViewBinding(SellenixWorldActivity target) {
        // Without an explicit source, the lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SellenixWorldActivity_ViewBinding(SellenixWorldActivity target, View source) {
        this.target = target;

        target.tvSellenixTips = Utils.findRequiredViewAsType(source, R.id.tvSellenixTips, "field 'tvSellenixTips'", TextView.class);
        target.tvSellenixGiftStore = Utils.findRequiredViewAsType(source, R.id.tvSellenixGiftStore, "field 'tvSellenixGiftStore'", TextView.class);
        target.tvSellenixEmoStore = Utils.findRequiredViewAsType(source, R.id.tvSellenixEmoStore, "field 'tvSellenixEmoStore'", TextView.class);
        target.tvSellenixStaffs = Utils.findRequiredViewAsType(source, R.id.tvSellenixStaffs, "field 'tvSellenixStaffs'", TextView.class);
    }

    @Override
    public void unbind() {
        SellenixWorldActivity target = this.target;
        // A null target shows the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSellenixTips = null;
        target.tvSellenixGiftStore = null;
        target.tvSellenixEmoStore = null;
        target.tvSellenixStaffs = null;
    }
}
