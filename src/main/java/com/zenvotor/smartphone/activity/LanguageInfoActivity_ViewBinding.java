/*
 * Finds the views of a LanguageInfoActivity layout, puts them in the activity's fields, and sends
 * clicks on the back button and the two language rows to the activity's back, cn and en methods.
 * The constructor needs the activity's content view to be set already, because every lookup is
 * required and throws if its id is absent. unbind undoes the work: it clears the activity's fields
 * and removes each listener, and it can run only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class LanguageInfoActivity_ViewBinding implements Unbinder {
    private LanguageInfoActivity target;
    /**
     * Holds the clickable back view so unbind can remove its listener later; the other two view
     * fields do the same for the cn and en rows.
     */
    private View view2131361869;
    private View view2131362464;
    private View view2131362488;

    public LanguageInfoActivity_ViewBinding(LanguageInfoActivity target) {
        // Searches from the window's decor view, so the lookup finds ids anywhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public LanguageInfoActivity_ViewBinding(final LanguageInfoActivity target, View source) {
        this.target = target;
        // findRequiredView throws with this description when the id is missing, instead of
        // returning null, so a layout mismatch fails at bind time.
        View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        this.view2131361869 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls back only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvCn = Utils.findRequiredViewAsType(source, R.id.tv_cn, "field 'tvCn'", TextView.class);
        target.tvCnUse = Utils.findRequiredViewAsType(source, R.id.tv_cn_use, "field 'tvCnUse'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_cn, "field 'llCn' and method 'cn'");
        target.llCn = Utils.castView(view, R.id.ll_cn, "field 'llCn'", LinearLayout.class);
        this.view2131362464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cn();
            }
        });
        target.tvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tvEn'", TextView.class);
        target.tvEnUse = Utils.findRequiredViewAsType(source, R.id.tv_en_use, "field 'tvEnUse'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_en, "field 'llEn' and method 'en'");
        target.llEn = Utils.castView(view, R.id.ll_en, "field 'llEn'", LinearLayout.class);
        this.view2131362488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.en();
            }
        });
    }

    @Override
    public void unbind() {
        LanguageInfoActivity target = this.target;
        if (target == null) {
            // A second unbind reaches this point because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind fails at the check above, even
        // if a step below throws.
        this.target = null;
        target.back = null;
        target.title = null;
        target.tvCn = null;
        target.tvCnUse = null;
        target.llCn = null;
        target.tvEn = null;
        target.tvEnUse = null;
        target.llEn = null;
        // Removing each listener drops the anonymous listener's reference to the activity, so
        // these views no longer keep it reachable.
        this.view2131361869.setOnClickListener(null);
        this.view2131361869 = null;
        this.view2131362464.setOnClickListener(null);
        this.view2131362464 = null;
        this.view2131362488.setOnClickListener(null);
        this.view2131362488 = null;
    }
}
