/*
 * Attaches the two switches and four link TextViews of SettingsActivity from a layout. The
 * constructor looks up each one by id in the source view and checks its type before assigning it
 * to the activity field of the same name. unbind clears those fields and the stored target.
 * Calling unbind again after that throws.
 */
package com.sellenix.android.view;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sellenix.android.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // The single-argument form searches the activity window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, and the quoted field name
        // appears in the error.
        target.switchOfflineFriends = Utils.findRequiredViewAsType(source, R.id.switchOfflineFriends, "field 'switchOfflineFriends'", Switch.class);
        target.switchPvtChat = Utils.findRequiredViewAsType(source, R.id.switchPvtChat, "field 'switchPvtChat'", Switch.class);
        target.tvViewBlockedList = Utils.findRequiredViewAsType(source, R.id.tvViewBlockedList, "field 'tvViewBlockedList'", TextView.class);
        target.tvChangePassword = Utils.findRequiredViewAsType(source, R.id.tvChangePassword, "field 'tvChangePassword'", TextView.class);
        target.tvChangeSecurityQuest = Utils.findRequiredViewAsType(source, R.id.tvChangeSecurityQuest, "field 'tvChangeSecurityQuest'", TextView.class);
        target.tvChangeMpin = Utils.findRequiredViewAsType(source, R.id.tvChangeMpin, "field 'tvChangeMpin'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // The target is nulled first, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchOfflineFriends = null;
        target.switchPvtChat = null;
        target.tvViewBlockedList = null;
        target.tvChangePassword = null;
        target.tvChangeSecurityQuest = null;
        target.tvChangeMpin = null;
    }
}
