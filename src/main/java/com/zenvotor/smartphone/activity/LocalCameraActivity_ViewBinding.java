/*
 * Connects LocalCameraActivity's view fields to the views in its layout and routes taps on 21 of
 * those views to matching no-argument handler methods on the activity. The constructor looks up
 * each view by resource id inside the given root, casts it to the field's type and stores it on
 * the activity. For clickable views it also keeps its own reference and installs a debounced click
 * listener. unbind() reverses all of this: it clears all 30 activity fields, detaches each
 * listener and drops the stored views, after which the binding cannot be used again. Construction
 * must happen after the layout is inflated, and unbind may run only once.
 */
package com.zenvotor.smartphone.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.gcssloop.widget.RCRelativeLayout;

public class LocalCameraActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets it to null, and that null is also how a
     * second unbind call is detected.
     */
    private LocalCameraActivity target;

    /**
     * Own references to the 21 views that received click listeners. unbind uses them to remove
     * those listeners after the activity's fields have already been nulled.
     */
    private View backClickView;
    private View imgSetClickView;
    private View ivScreenClickView;
    private View ibResetClickView;
    private View ibTopClickView;
    private View ibBottomClickView;
    private View ibLeftClickView;
    private View ibRightClickView;
    private View ivBackClickView;
    private View ivSetClickView;
    private View ivEnlargeClickView;
    private View ivShrinkClickView;
    private View ibStopClickView;
    private View ibUpClickView;
    private View ibDownClickView;
    private View ibPrefClickView;
    private View ibNextClickView;
    private View ibEnlargeMinClickView;
    private View ibShrinkMinClickView;
    private View ivVolClickView;
    private View ivSwitchClickView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     * Otherwise the required-view lookups find nothing and throw.
     */
    public LocalCameraActivity_ViewBinding(LocalCameraActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Views are fetched one after another. If an id is absent from source, or its view has a
     * different type, the library throws an IllegalStateException naming the field from the
     * description string, and the fields bound before that point stay assigned.
     */
    public LocalCameraActivity_ViewBinding(final LocalCameraActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views use a two-step lookup: findRequiredView returns a plain View, which can
        // both receive the listener and be cast for the field. The description names the method
        // too, so a missing id points at both.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
        // castView fails if the layout declares R.id.back as something other than an ImageView.
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backClickView = view;
        // DebouncingOnClickListener drops clicks that arrive before it has been re-enabled on the
        // main thread after the previous one. A quick double tap therefore calls setBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
        // Views without a click handler are looked up and cast in one call. They need no stored
        // reference, since there is no listener to remove later.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_set, "field 'imgSet' and method 'setImgSet'");
        target.imgSet = Utils.castView(view, R.id.img_set, "field 'imgSet'", ImageView.class);
        imgSetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setImgSet();
            }
        });
        // The SurfaceView is only bound here; nothing in this class touches its surface.
        target.svCamera = Utils.findRequiredViewAsType(source, R.id.sv_camera, "field 'svCamera'", SurfaceView.class);
        view = Utils.findRequiredView(source, R.id.iv_screen, "field 'ivScreen' and method 'setIvScreen'");
        target.ivScreen = Utils.castView(view, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
        ivScreenClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvScreen();
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_reset, "field 'ibReset' and method 'setIbReset'");
        target.ibReset = Utils.castView(view, R.id.ib_reset, "field 'ibReset'", ImageButton.class);
        ibResetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbReset();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_top, "field 'ibTop' and method 'setIbTop'");
        target.ibTop = Utils.castView(view, R.id.ib_top, "field 'ibTop'", ImageButton.class);
        ibTopClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbTop();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_bottom, "field 'ibBottom' and method 'setIbBottom'");
        target.ibBottom = Utils.castView(view, R.id.ib_bottom, "field 'ibBottom'", ImageButton.class);
        ibBottomClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbBottom();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'setIbLeft'");
        target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
        ibLeftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_right, "field 'ibRight' and method 'setIbRight'");
        target.ibRight = Utils.castView(view, R.id.ib_right, "field 'ibRight'", ImageButton.class);
        ibRightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbRight();
            }
        });
        // Plain container views like llCamera get only a field; taps on them are not routed
        // anywhere by this class.
        target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'setIvBack'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set, "field 'ivSet' and method 'setIvSet'");
        target.ivSet = Utils.castView(view, R.id.iv_set, "field 'ivSet'", ImageView.class);
        ivSetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvSet();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_enlarge, "field 'ivEnlarge' and method 'setIvEnlarge'");
        target.ivEnlarge = Utils.castView(view, R.id.iv_enlarge, "field 'ivEnlarge'", ImageView.class);
        ivEnlargeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvEnlarge();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shrink, "field 'ivShrink' and method 'setIvShrink'");
        target.ivShrink = Utils.castView(view, R.id.iv_shrink, "field 'ivShrink'", ImageView.class);
        ivShrinkClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvShrink();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_stop, "field 'ibStop' and method 'setIbStop'");
        target.ibStop = Utils.castView(view, R.id.ib_stop, "field 'ibStop'", ImageButton.class);
        ibStopClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbStop();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_up, "field 'ibUp' and method 'setIbUp'");
        target.ibUp = Utils.castView(view, R.id.ib_up, "field 'ibUp'", ImageButton.class);
        ibUpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_down, "field 'ibDown' and method 'setIbDown'");
        target.ibDown = Utils.castView(view, R.id.ib_down, "field 'ibDown'", ImageButton.class);
        ibDownClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbDown();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_pref, "field 'ibPref' and method 'setIbPref'");
        target.ibPref = Utils.castView(view, R.id.ib_pref, "field 'ibPref'", ImageButton.class);
        ibPrefClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbPref();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_next, "field 'ibNext' and method 'setIbNext'");
        target.ibNext = Utils.castView(view, R.id.ib_next, "field 'ibNext'", ImageButton.class);
        ibNextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbNext();
            }
        });
        target.rlScreen = Utils.findRequiredViewAsType(source, R.id.rl_screen, "field 'rlScreen'", RelativeLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        // rlControl is bound as the gcssloop RCRelativeLayout, so the layout must declare that
        // class for the cast to pass.
        target.rlControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rlControl'", RCRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_enlarge_min, "field 'ibEnlargeMin' and method 'setIbEnlargeMin'");
        target.ibEnlargeMin = Utils.castView(view, R.id.ib_enlarge_min, "field 'ibEnlargeMin'", ImageButton.class);
        ibEnlargeMinClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbEnlargeMin();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_shrink_min, "field 'ibShrinkMin' and method 'setIbShrinkMin'");
        target.ibShrinkMin = Utils.castView(view, R.id.ib_shrink_min, "field 'ibShrinkMin'", ImageButton.class);
        ibShrinkMinClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIbShrinkMin();
            }
        });
        // llZoom is bound for the activity to use; its child buttons ib_enlarge_min and
        // ib_shrink_min are wired separately above.
        target.llZoom = Utils.findRequiredViewAsType(source, R.id.ll_zoom, "field 'llZoom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_vol, "field 'ivVol' and method 'setIvVol'");
        target.ivVol = Utils.castView(view, R.id.iv_vol, "field 'ivVol'", ImageView.class);
        ivVolClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvVol();
            }
        });
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        // Last of the 21 clickable views. Adding a clickable view needs a field, a block like this
        // one and a matching pair of lines in unbind, so that unbind releases the same set
        // registered here.
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'setIvSwitch'");
        target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        ivSwitchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvSwitch();
            }
        });
    }

    /**
     * Releases the binding. Nulling the activity's fields stops it from holding the views.
     * Removing each listener stops the views from referencing the activity through the anonymous
     * listeners.
     */
    @Override
    public void unbind() {
        LocalCameraActivity target = this.target;
        // A cleared target means unbind already ran; a second call throws instead of silently
        // succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the rest of the work, so a repeat call is rejected even if a later step
        // throws.
        this.target = null;

        // All 30 bound fields, clickable and plain, are cleared. The local copy of target keeps
        // the activity reachable for this step.
        target.back = null;
        target.title = null;
        target.imgSet = null;
        target.svCamera = null;
        target.ivScreen = null;
        target.rlBottom = null;
        target.ibReset = null;
        target.ibTop = null;
        target.ibBottom = null;
        target.ibLeft = null;
        target.ibRight = null;
        target.llCamera = null;
        target.ivBack = null;
        target.ivSet = null;
        target.ivEnlarge = null;
        target.ivShrink = null;
        target.ibStop = null;
        target.ibUp = null;
        target.ibDown = null;
        target.ibPref = null;
        target.ibNext = null;
        target.rlScreen = null;
        target.rlTitle = null;
        target.rlControl = null;
        target.ibEnlargeMin = null;
        target.ibShrinkMin = null;
        target.llZoom = null;
        target.ivVol = null;
        target.tvError = null;
        target.ivSwitch = null;

        // Listener removal goes through the stored views rather than the activity fields, which
        // are already null at this point.
        backClickView.setOnClickListener(null);
        backClickView = null;
        imgSetClickView.setOnClickListener(null);
        imgSetClickView = null;
        ivScreenClickView.setOnClickListener(null);
        ivScreenClickView = null;
        ibResetClickView.setOnClickListener(null);
        ibResetClickView = null;
        ibTopClickView.setOnClickListener(null);
        ibTopClickView = null;
        ibBottomClickView.setOnClickListener(null);
        ibBottomClickView = null;
        ibLeftClickView.setOnClickListener(null);
        ibLeftClickView = null;
        ibRightClickView.setOnClickListener(null);
        ibRightClickView = null;
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
        ivSetClickView.setOnClickListener(null);
        ivSetClickView = null;
        ivEnlargeClickView.setOnClickListener(null);
        ivEnlargeClickView = null;
        ivShrinkClickView.setOnClickListener(null);
        ivShrinkClickView = null;
        ibStopClickView.setOnClickListener(null);
        ibStopClickView = null;
        ibUpClickView.setOnClickListener(null);
        ibUpClickView = null;
        ibDownClickView.setOnClickListener(null);
        ibDownClickView = null;
        ibPrefClickView.setOnClickListener(null);
        ibPrefClickView = null;
        ibNextClickView.setOnClickListener(null);
        ibNextClickView = null;
        ibEnlargeMinClickView.setOnClickListener(null);
        ibEnlargeMinClickView = null;
        ibShrinkMinClickView.setOnClickListener(null);
        ibShrinkMinClickView = null;
        ivVolClickView.setOnClickListener(null);
        ivVolClickView = null;
        ivSwitchClickView.setOnClickListener(null);
        ivSwitchClickView = null;
    }
}
