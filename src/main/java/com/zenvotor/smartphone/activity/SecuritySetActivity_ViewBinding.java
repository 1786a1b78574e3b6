/*
 * Assigns the security screen's user and device labels, and attaches click listeners on the back
 * and log-out views that call setBack and setLogOut. Both views are kept in fields so unbind can
 * remove their listeners before dropping them.
 */
package com.zenvotor.smartphone.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class SecuritySetActivity_ViewBinding implements Unbinder {
    private SecuritySetActivity target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View backView;
    private View logOutView;

    @UiThread
    public SecuritySetActivity_ViewBinding(SecuritySetActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecuritySetActivity_ViewBinding(final SecuritySetActivity target, View source) {
        this.target = target;

        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
        backView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap calls the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_log_out, "method 'setLogOut'");
        logOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLogOut();
            }
        });
    }

    @Override
    public void unbind() {
        SecuritySetActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUser = null;
        target.tvDevice = null;

        // Listeners are removed before the view references are dropped, so a later click cannot
        // call into the unbound activity.
        backView.setOnClickListener(null);
        backView = null;
        logOutView.setOnClickListener(null);
        logOutView = null;
    }
}
