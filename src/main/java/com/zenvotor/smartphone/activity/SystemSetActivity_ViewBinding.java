/*
 * Binds the views of the SystemSetActivity layout to the activity's fields with ButterKnife and
 * sends clicks on eleven of them to the activity's handler methods. The constructor looks up each
 * required view under the given root and stores it in the target field. For each clickable view it
 * also keeps the view in a private field and installs a DebouncingOnClickListener that calls the
 * matching method. unbind reverses this: it nulls the target's fields, removes each listener and
 * drops the stored views, and it may run only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class SystemSetActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private SystemSetActivity target;

    /**
     * Each view field of this kind holds one clicked view, so unbind can still detach its listener
     * after the target's own fields have been nulled.
     */
    private View view2131361869;

    private View view2131362824;

    private View view2131362935;

    private View view2131362901;

    private View view2131362855;

    private View view2131362816;

    private View view2131362918;

    private View view2131362950;

    private View view2131361922;

    private View view2131362864;

    private View view2131362363;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set or
     * the required lookups fail.
     */
    public SystemSetActivity_ViewBinding(SystemSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required. A missing id under source throws with the description string
     * naming the field and method, and castView throws if the view is not of the given class.
     */
    public SystemSetActivity_ViewBinding(final SystemSetActivity target, View source) {
        this.target = target;

        // The same local is reused for every clickable view. The listeners capture the final
        // target, not this local, so reassigning it is harmless.
        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
        view2131361869 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so rapid taps on back call setBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
        // Display-only views are bound by type only. They get no listener and no stored copy.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tv_user_host = Utils.findRequiredViewAsType(source, R.id.tv_user_host, "field 'tv_user_host'", TextView.class);
        target.tv_user_host_net = Utils.findRequiredViewAsType(source, R.id.tv_user_host_net, "field 'tv_user_host_net'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_custom, "field 'rlCustom' and method 'setRlCustom'");
        target.rlCustom = Utils.castView(view, R.id.rl_custom, "field 'rlCustom'", RelativeLayout.class);
        view2131362824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlCustom();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_system, "field 'rlSystem' and method 'setRlSystem'");
        target.rlSystem = Utils.castView(view, R.id.rl_system, "field 'rlSystem'", RelativeLayout.class);
        view2131362935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlSystem();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'setRlPerson'");
        target.rlPerson = Utils.castView(view, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
        view2131362901 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlPerson();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_history, "field 'rlHistory' and method 'setRlHistory'");
        target.rlHistory = Utils.castView(view, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
        view2131362855 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear, "field 'rlClear' and method 'setRlClear'");
        target.rlClear = Utils.castView(view, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
        view2131362816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlClear();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_security, "field 'rlSecurity' and method 'setSecurity'");
        target.rlSecurity = Utils.castView(view, R.id.rl_security, "field 'rlSecurity'", RelativeLayout.class);
        view2131362918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSecurity();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'setrlVersion'");
        target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
        view2131362950 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setrlVersion();
            }
        });
        // Only the rlVersion row is clickable; the version text inside it is bound without a
        // listener.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'setBtnExit'");
        target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
        view2131361922 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBtnExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_language, "field 'rl_language' and method 'setChangeLanguage'");
        target.rl_language = Utils.castView(view, R.id.rl_language, "field 'rl_language'", RelativeLayout.class);
        view2131362864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setChangeLanguage();
            }
        });
        target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'setIvPhoto'");
        target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
        view2131362363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvPhoto();
            }
        });
        // rlFrame is bound last and has no click handler, so unbind only nulls the field.
        target.rlFrame = Utils.findRequiredViewAsType(source, R.id.rl_frame, "field 'rlFrame'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing this.target, so the fields can still be reached
        // below while a repeated call finds null and throws.
        SystemSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the layout's views.
        target.back = null;
        target.tvName = null;
        target.tv_user_host = null;
        target.tv_user_host_net = null;
        target.rlCustom = null;
        target.rlSystem = null;
        target.rlPerson = null;
        target.rlHistory = null;
        target.rlClear = null;
        target.rlSecurity = null;
        target.rlVersion = null;
        target.tvVersion = null;
        target.btnExit = null;
        target.rl_language = null;
        target.tv_language = null;
        target.iv_photo = null;
        target.rlFrame = null;

        // Listeners are removed through the stored views rather than the target fields, which were
        // just nulled. Each anonymous listener holds the activity, so leaving it in place would
        // keep the activity reachable from its view.
        view2131361869.setOnClickListener(null);
        view2131361869 = null;
        view2131362824.setOnClickListener(null);
        view2131362824 = null;
        view2131362935.setOnClickListener(null);
        view2131362935 = null;
        view2131362901.setOnClickListener(null);
        view2131362901 = null;
        view2131362855.setOnClickListener(null);
        view2131362855 = null;
        view2131362816.setOnClickListener(null);
        view2131362816 = null;
        view2131362918.setOnClickListener(null);
        view2131362918 = null;
        view2131362950.setOnClickListener(null);
        view2131362950 = null;
        view2131361922.setOnClickListener(null);
        view2131361922 = null;
        view2131362864.setOnClickListener(null);
        view2131362864 = null;
        view2131362363.setOnClickListener(null);
        view2131362363 = null;
    }
}
