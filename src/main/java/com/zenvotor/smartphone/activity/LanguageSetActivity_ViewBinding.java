/*
 * Connects LanguageSetActivity to its layout. It finds the back button, the Chinese and English
 * rows, their labels and their check marks, and stores them in the activity's package-visible
 * fields. Clicks on back and on the two rows go to setBack, setRlChina and setRlEnglish.
 * Construction must come after setContentView because every lookup is required. unbind clears
 * those fields and the three listeners, and throws if it is called twice.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

public class LanguageSetActivity_ViewBinding implements Unbinder {
    private LanguageSetActivity target;
    /**
     * These three view fields keep each clickable view only so unbind can remove its listener.
     */
    private View view2131361869;
    private View view2131362811;
    private View view2131362841;

    public LanguageSetActivity_ViewBinding(LanguageSetActivity target) {
        // Uses the activity's decor view as the search root for all the lookups below.
        this(target, target.getWindow().getDecorView());
    }

    public LanguageSetActivity_ViewBinding(final LanguageSetActivity target, View source) {
        this.target = target;
        // The description string appears in the exception when R.id.back is missing or is not an
        // ImageView.
        View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        this.view2131361869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
        // A click on the Chinese row calls setRlChina, which saves, shows and applies "cn" and
        // then resets activities.
        view = Utils.findRequiredView(source, R.id.rl_china, "field 'rlChina' and method 'setRlChina'");
        target.rlChina = Utils.castView(view, R.id.rl_china, "field 'rlChina'", RelativeLayout.class);
        this.view2131362811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlChina();
            }
        });
        // Same steps for the English row: the click calls setRlEnglish, which applies "en".
        view = Utils.findRequiredView(source, R.id.rl_english, "field 'rlEnglish' and method 'setRlEnglish'");
        target.rlEnglish = Utils.castView(view, R.id.rl_english, "field 'rlEnglish'", RelativeLayout.class);
        this.view2131362841 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlEnglish();
            }
        });
        // These labels and marks take no clicks. showSetMode recolors the labels and switches
        // which mark is visible.
        target.tvChina = Utils.findRequiredViewAsType(source, R.id.tv_china, "field 'tvChina'", TextView.class);
        target.tvEnglish = Utils.findRequiredViewAsType(source, R.id.tv_english, "field 'tvEnglish'", TextView.class);
        target.isChina = Utils.findRequiredViewAsType(source, R.id.is_china, "field 'isChina'", TextView.class);
        target.isEnglish = Utils.findRequiredViewAsType(source, R.id.is_english, "field 'isEnglish'", TextView.class);
    }

    @Override
    public void unbind() {
        LanguageSetActivity target = this.target;
        if (target == null) {
            // Reached on a second unbind, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a repeated unbind fail at the check above.
        this.target = null;
        target.back = null;
        target.rlChina = null;
        target.rlEnglish = null;
        target.tvChina = null;
        target.tvEnglish = null;
        target.isChina = null;
        target.isEnglish = null;
        // Removing the listeners drops their references to the activity, so the views stop keeping
        // it reachable.
        this.view2131361869.setOnClickListener(null);
        this.view2131361869 = null;
        this.view2131362811.setOnClickListener(null);
        this.view2131362811 = null;
        this.view2131362841.setOnClickListener(null);
        this.view2131362841 = null;
    }
}
