/*
 * Binds the LikeSetActivity layout to the activity. Six switch buttons, three section rows,
 * containers, titles, option labels and check marks go into the activity's fields. Eighteen
 * clickable views pass their clicks on to matching set... methods on the activity. Five of those
 * clickable views (rl_show, rl_weather, rl_all, rl_none and rl_sort) get only a listener and no
 * activity field. unbind clears every bound field and all eighteen listeners, and throws if it is
 * called a second time.
 */
package com.zenvotor.smartphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LikeSetActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. unbind sets it to null, which marks this binding as used up.
     */
    private LikeSetActivity target;
    /**
     * Each of the eighteen view fields exists only so unbind can remove that view's listener. They
     * are declared in the same order the listeners are attached.
     */
    private View view2131361869;
    private View view2131361870;
    private View view2131362856;
    private View view2131362897;
    private View view2131362869;
    private View view2131363181;
    private View view2131363183;
    private View view2131363182;
    private View view2131362662;
    private View view2131362663;
    private View view2131362664;
    private View view2131362422;
    private View view2131362425;
    private View view2131362925;
    private View view2131362956;
    private View view2131362798;
    private View view2131362892;
    private View view2131362927;

    public LikeSetActivity_ViewBinding(LikeSetActivity target) {
        // Uses the window's decor view as the root, so this constructor must run after the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public LikeSetActivity_ViewBinding(final LikeSetActivity target, View source) {
        this.target = target;
        // Each clickable field follows the same steps: find the required view, cast it with a type
        // check into the activity's field, keep it for unbind, then attach a debounced listener.
        View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
        // castView throws with the given description if the view is not an ImageView, so a changed
        // layout type fails here and not later.
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        this.view2131361869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
        // The second button, back_next, follows the same steps and calls setBackNext.
        view = Utils.findRequiredView(source, R.id.back_next, "field 'backNext' and method 'setBackNext'");
        target.backNext = Utils.castView(view, R.id.back_next, "field 'backNext'", ImageView.class);
        this.view2131361870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBackNext();
            }
        });
        // The six switch buttons are only looked up. No listener is attached to them in this
        // class, and unbind only clears their fields.
        target.sbPush = Utils.findRequiredViewAsType(source, R.id.sb_push, "field 'sbPush'", SwitchButton.class);
        target.sbLocation = Utils.findRequiredViewAsType(source, R.id.sb_location, "field 'sbLocation'", SwitchButton.class);
        target.sbNotification = Utils.findRequiredViewAsType(source, R.id.sb_notification, "field 'sbNotification'", SwitchButton.class);
        target.sbLocal = Utils.findRequiredViewAsType(source, R.id.sb_local, "field 'sbLocal'", SwitchButton.class);
        target.sbHint = Utils.findRequiredViewAsType(source, R.id.sb_hint, "field 'sbHint'", SwitchButton.class);
        target.sbIcoChange = Utils.findRequiredViewAsType(source, R.id.sb_ico_change, "field 'sbIcoChange'", SwitchButton.class);
        // The three section rows rl_home, rl_page and rl_list are stored as RelativeLayout fields,
        // and each one calls its own set method on click.
        view = Utils.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'setRlHome'");
        target.rlHome = Utils.castView(view, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
        this.view2131362856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_page, "field 'rlPage' and method 'setRlPage'");
        target.rlPage = Utils.castView(view, R.id.rl_page, "field 'rlPage'", RelativeLayout.class);
        this.view2131362897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlPage();
            }
        });
        // rl_list is the third section row and calls setRlList.
        view = Utils.findRequiredView(source, R.id.rl_list, "field 'rlList' and method 'setRlList'");
        target.rlList = Utils.castView(view, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
        this.view2131362869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlList();
            }
        });
        // These containers and titles are looked up with a type check but have no click handling.
        // unbind clears them along with the rest.
        target.homeSet = Utils.findRequiredViewAsType(source, R.id.home_set, "field 'homeSet'", LinearLayout.class);
        target.pageSet = Utils.findRequiredViewAsType(source, R.id.page_set, "field 'pageSet'", LinearLayout.class);
        target.sortSet = Utils.findRequiredViewAsType(source, R.id.sort_set, "field 'sortSet'", LinearLayout.class);
        // The view is checked as a ScrollView, so the activity field and the layout element must
        // both be compatible with ScrollView or this lookup throws.
        target.llHostList = Utils.findRequiredViewAsType(source, R.id.ll_host_list, "field 'llHostList'", ScrollView.class);
        target.listSet = Utils.findRequiredViewAsType(source, R.id.list_set, "field 'listSet'", LinearLayout.class);
        target.titleSet = Utils.findRequiredViewAsType(source, R.id.title_set, "field 'titleSet'", TextView.class);
        target.rlPageTitle = Utils.findRequiredViewAsType(source, R.id.rl_page_title, "field 'rlPageTitle'", TextView.class);
        target.listTitle = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'listTitle'", TextView.class);
        target.sortTitle = Utils.findRequiredViewAsType(source, R.id.sort_title, "field 'sortTitle'", TextView.class);
        // sortChoose1 and sortChoose2 are plain labels. Only the effect and none entries in the
        // sort group take clicks.
        target.sortChoose1 = Utils.findRequiredViewAsType(source, R.id.sort_choose1, "field 'sortChoose1'", TextView.class);
        target.sortChoose2 = Utils.findRequiredViewAsType(source, R.id.sort_choose2, "field 'sortChoose2'", TextView.class);
        // The sort options sortEffect1, sortNone and sortEffect2 each call their own setter.
        // sortChoose3 is bound between them without a listener.
        view = Utils.findRequiredView(source, R.id.sort_effect1, "field 'sortEffect1' and method 'setSortEffect1'");
        target.sortEffect1 = Utils.castView(view, R.id.sort_effect1, "field 'sortEffect1'", TextView.class);
        this.view2131363181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSortEffect1();
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_none, "field 'sortNone' and method 'setSortNone'");
        target.sortNone = Utils.castView(view, R.id.sort_none, "field 'sortNone'", TextView.class);
        this.view2131363183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSortNone();
            }
        });
        target.sortChoose3 = Utils.findRequiredViewAsType(source, R.id.sort_choose3, "field 'sortChoose3'", TextView.class);
        // sortEffect2 is handled the same way and calls setSortEffect2.
        view = Utils.findRequiredView(source, R.id.sort_effect2, "field 'sortEffect2' and method 'setSortEffect2'");
        target.sortEffect2 = Utils.castView(view, R.id.sort_effect2, "field 'sortEffect2'", TextView.class);
        this.view2131363182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSortEffect2();
            }
        });
        // The tv labels and is marks come in matching pairs (show, weather, none, all). They are
        // only looked up here. Their rows are bound further down as click-only views.
        target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
        target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tvNone'", TextView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.isShow = Utils.findRequiredViewAsType(source, R.id.is_show, "field 'isShow'", TextView.class);
        target.isWeather = Utils.findRequiredViewAsType(source, R.id.is_weather, "field 'isWeather'", TextView.class);
        target.isNone = Utils.findRequiredViewAsType(source, R.id.is_none, "field 'isNone'", TextView.class);
        target.isAll = Utils.findRequiredViewAsType(source, R.id.is_all, "field 'isAll'", TextView.class);
        target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
        // The three page options pageList1, pageList2 and pageNone are stored as TextView fields
        // and call setPageList1, setPageList2 and setPageNone.
        view = Utils.findRequiredView(source, R.id.page_list1, "field 'pageList1' and method 'setPageList1'");
        target.pageList1 = Utils.castView(view, R.id.page_list1, "field 'pageList1'", TextView.class);
        this.view2131362662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPageList1();
            }
        });
        view = Utils.findRequiredView(source, R.id.page_list2, "field 'pageList2' and method 'setPageList2'");
        target.pageList2 = Utils.castView(view, R.id.page_list2, "field 'pageList2'", TextView.class);
        this.view2131362663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPageList2();
            }
        });
        // pageNone completes the page option group and calls setPageNone.
        view = Utils.findRequiredView(source, R.id.page_none, "field 'pageNone' and method 'setPageNone'");
        target.pageNone = Utils.castView(view, R.id.page_none, "field 'pageNone'", TextView.class);
        this.view2131362664 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPageNone();
            }
        });
        // Check marks for the three choices. They are only looked up and get no listener.
        target.isChoose1 = Utils.findRequiredViewAsType(source, R.id.is_choose1, "field 'isChoose1'", TextView.class);
        target.isChoose2 = Utils.findRequiredViewAsType(source, R.id.is_choose2, "field 'isChoose2'", TextView.class);
        target.isChoose3 = Utils.findRequiredViewAsType(source, R.id.is_choose3, "field 'isChoose3'", TextView.class);
        // The two list options, listEffect1 and listNone, are stored and each calls its own
        // setter.
        view = Utils.findRequiredView(source, R.id.list_effect1, "field 'listEffect1' and method 'setListEffect1'");
        target.listEffect1 = Utils.castView(view, R.id.list_effect1, "field 'listEffect1'", TextView.class);
        this.view2131362422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setListEffect1();
            }
        });
        // listNone is the second list option and calls setListNone.
        view = Utils.findRequiredView(source, R.id.list_none, "field 'listNone' and method 'setListNone'");
        target.listNone = Utils.castView(view, R.id.list_none, "field 'listNone'", TextView.class);
        this.view2131362425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setListNone();
            }
        });
        // The list labels have no listener.
        target.listChoose1 = Utils.findRequiredViewAsType(source, R.id.list_choose1, "field 'listChoose1'", TextView.class);
        target.listChoose2 = Utils.findRequiredViewAsType(source, R.id.list_choose2, "field 'listChoose2'", TextView.class);
        // The description names only a method, so this view is not assigned to any activity field.
        // The view field here is the only reference, and unbind uses it.
        view = Utils.findRequiredView(source, R.id.rl_show, "method 'setRlShow'");
        this.view2131362925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlShow();
            }
        });
        // rl_weather is click-only in the same way and calls setRlWeather.
        view = Utils.findRequiredView(source, R.id.rl_weather, "method 'setRlWeather'");
        this.view2131362956 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlWeather();
            }
        });
        // rl_all is click-only as well and calls setRlAll.
        view = Utils.findRequiredView(source, R.id.rl_all, "method 'setRlAll'");
        this.view2131362798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlAll();
            }
        });
        // rl_none is click-only as well and calls setRlNone.
        view = Utils.findRequiredView(source, R.id.rl_none, "method 'setRlNone'");
        this.view2131362892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRlNone();
            }
        });
        // rl_sort calls setSort, whose name does not follow the setRl prefix used by the other
        // rows.
        view = Utils.findRequiredView(source, R.id.rl_sort, "method 'setSort'");
        this.view2131362927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSort();
            }
        });
    }

    @Override
    public void unbind() {
        LikeSetActivity target = this.target;
        // target is null only after a previous unbind, so this check makes a second call fail.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a repeated unbind stops at the check above, even if a later
        // step here throws.
        this.target = null;
        // Fields are nulled in the order they were bound. The five click-only views have no
        // activity field, so they appear only in the listener section below.
        target.back = null;
        target.backNext = null;
        target.sbPush = null;
        target.sbLocation = null;
        target.sbNotification = null;
        target.sbLocal = null;
        target.sbHint = null;
        target.sbIcoChange = null;
        target.rlHome = null;
        target.rlPage = null;
        target.rlList = null;
        target.homeSet = null;
        target.pageSet = null;
        target.sortSet = null;
        target.llHostList = null;
        target.listSet = null;
        target.titleSet = null;
        target.rlPageTitle = null;
        target.listTitle = null;
        target.sortTitle = null;
        target.sortChoose1 = null;
        target.sortChoose2 = null;
        target.sortEffect1 = null;
        target.sortNone = null;
        target.sortChoose3 = null;
        target.sortEffect2 = null;
        target.tvShow = null;
        target.tvWeather = null;
        target.tvNone = null;
        target.tvAll = null;
        target.isShow = null;
        target.isWeather = null;
        target.isNone = null;
        target.isAll = null;
        target.homeTitle = null;
        target.pageList1 = null;
        target.pageList2 = null;
        target.pageNone = null;
        target.isChoose1 = null;
        target.isChoose2 = null;
        target.isChoose3 = null;
        target.listEffect1 = null;
        target.listNone = null;
        target.listChoose1 = null;
        target.listChoose2 = null;
        // Each listener is removed before its view reference is dropped. This releases the
        // anonymous listeners' hold on the activity.
        this.view2131361869.setOnClickListener(null);
        this.view2131361869 = null;
        this.view2131361870.setOnClickListener(null);
        this.view2131361870 = null;
        this.view2131362856.setOnClickListener(null);
        this.view2131362856 = null;
        this.view2131362897.setOnClickListener(null);
        this.view2131362897 = null;
        this.view2131362869.setOnClickListener(null);
        this.view2131362869 = null;
        this.view2131363181.setOnClickListener(null);
        this.view2131363181 = null;
        this.view2131363183.setOnClickListener(null);
        this.view2131363183 = null;
        this.view2131363182.setOnClickListener(null);
        this.view2131363182 = null;
        this.view2131362662.setOnClickListener(null);
        this.view2131362662 = null;
        this.view2131362663.setOnClickListener(null);
        this.view2131362663 = null;
        this.view2131362664.setOnClickListener(null);
        this.view2131362664 = null;
        this.view2131362422.setOnClickListener(null);
        this.view2131362422 = null;
        this.view2131362425.setOnClickListener(null);
        this.view2131362425 = null;
        // The five click-only views are released last, in the same order their listeners were
        // attached.
        this.view2131362925.setOnClickListener(null);
        this.view2131362925 = null;
        this.view2131362956.setOnClickListener(null);
        this.view2131362956 = null;
        this.view2131362798.setOnClickListener(null);
        this.view2131362798 = null;
        this.view2131362892.setOnClickListener(null);
        this.view2131362892 = null;
        this.view2131362927.setOnClickListener(null);
        this.view2131362927 = null;
    }
}
