/*
 * Connects a CloudManageActivity to the views of its layout. Each required view is looked up by
 * resource id, cast to the widget type the activity expects, and stored in a field of the
 * activity. Many of these views also get a click listener that calls one no-argument method on the
 * activity. The constructor does all of the binding in one pass, and unbind undoes it by nulling
 * the activity's view fields and detaching every listener it set. The private View fields exist
 * only so unbind can reach the clicked views again, including those the activity keeps no field
 * for.
 */
package com.zenvotor.smartphone.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;

/**
 * Implements Unbinder so whoever creates the binding can later release the activity's views and
 * listeners with a single unbind call.
 */
public class CloudManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set in the constructor and cleared by unbind, where a null value
   * marks a binding that has already been released.
   */
  private CloudManageActivity target;

  /**
   * This and each following View field hold one view that received a click listener, so unbind can
   * detach it. Nothing else reads them, and the names are used as they stand.
   */
  private View view2131361850;

  private View view2131362731;

  private View view2131361849;

  private View view2131362215;

  private View view2131362219;

  private View view2131363311;

  private View view2131363310;

  private View view2131363457;

  private View view2131361935;

  private View view2131362067;

  private View view2131363245;

  private View view2131362203;

  private View view2131362222;

  private View view2131362220;

  private View view2131362201;

  private View view2131362214;

  private View view2131362218;

  private View view2131362202;

  private View view2131363231;

  private View view2131362281;

  private View view2131362282;

  private View view2131363658;

  private View view2131362817;

  private View view2131362231;

  private View view2131363699;

  private View view2131362216;

  private View view2131362026;

  private View view2131363514;

  /**
   * Binds against the window's decor view, so lookups search the activity's whole view hierarchy.
   * Call it only after the content layout has been set, or the first required lookup finds nothing
   * and throws.
   */
  public CloudManageActivity_ViewBinding(CloudManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are bound in a fixed order. If any lookup or cast fails, the exception ends binding at
   * that point: fields assigned before it stay set and later ones stay null. target is final
   * because every click listener below captures it.
   */
  public CloudManageActivity_ViewBinding(final CloudManageActivity target, View source) {
    this.target = target;

    // Reused for each view that is both stored and clicked, so the one instance that was found is
    // cast into the field and also receives the listener.
    View view;
    // findRequiredView throws IllegalStateException when source holds no view with this id. The
    // description string names both the field and the handler, so the error message points at what
    // failed.
    view = Utils.findRequiredView(source, R.id.add_project, "field 'addProject' and method 'setAddProject'");
    // castView throws if the found view is not an ImageView, again using the description in its
    // message, so a layout type change fails here at bind time rather than later in the activity.
    target.addProject = Utils.castView(view, R.id.add_project, "field 'addProject'", ImageView.class);
    // Remembered so unbind can remove the listener from this view even after the activity's own
    // field has been nulled.
    view2131361850 = view;
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still waiting to be re-enabled on the main thread. A quick double tap therefore reaches
    // setAddProject once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Delegates straight to the activity. The clicked view passed in as p0 is not used by any
        // handler in this class.
        target.setAddProject();
      }
    });
    // Same four steps as above: find, cast into the activity field, remember, then listen. The
    // handler wired here is ProjectBack, which the description string records next to the field
    // name.
    view = Utils.findRequiredView(source, R.id.project_back, "field 'projectBack' and method 'ProjectBack'");
    target.projectBack = Utils.castView(view, R.id.project_back, "field 'projectBack'", ImageView.class);
    view2131362731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ProjectBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_item, "field 'addItem' and method 'setaddItem'");
    target.addItem = Utils.castView(view, R.id.add_item, "field 'addItem'", ImageView.class);
    view2131361849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setaddItem();
      }
    });
    // The handler for this view is setImMode1, not a method named after the field. The description
    // string is the only place in this class that pairs the two.
    view = Utils.findRequiredView(source, R.id.im_change_driver, "field 'imChangeDriver' and method 'setImMode1'");
    target.imChangeDriver = Utils.castView(view, R.id.im_change_driver, "field 'imChangeDriver'", ImageView.class);
    view2131362215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImMode1();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_delete_driver, "field 'imDeleteDriver' and method 'setImDelete'");
    target.imDeleteDriver = Utils.castView(view, R.id.im_delete_driver, "field 'imDeleteDriver'", ImageView.class);
    view2131362219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImDelete();
      }
    });
    // Views that need no click handling use findRequiredViewAsType, which does the lookup and the
    // cast in one call. No private reference is kept for them, because unbind has no listener to
    // remove.
    target.tvNameProject = Utils.findRequiredViewAsType(source, R.id.tv_name_project, "field 'tvNameProject'", TextView.class);
    target.tvNameDrivers = Utils.findRequiredViewAsType(source, R.id.tv_name_drivers, "field 'tvNameDrivers'", TextView.class);
    target.et_user = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'et_user'", TextView.class);
    // A TextView can take clicks too. This one is found with findRequiredView instead of the typed
    // lookup because it also needs a listener.
    view = Utils.findRequiredView(source, R.id.tv_all_type, "field 'tvAllType' and method 'setAllType'");
    target.tvAllType = Utils.castView(view, R.id.tv_all_type, "field 'tvAllType'", TextView.class);
    view2131363311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAllType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_class, "field 'tvAllClass' and method 'setAllClass'");
    target.tvAllClass = Utils.castView(view, R.id.tv_all_class, "field 'tvAllClass'", TextView.class);
    view2131363310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAllClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_model, "field 'tvModel' and method 'setTvModel'");
    target.tvModel = Utils.castView(view, R.id.tv_model, "field 'tvModel'", TextView.class);
    view2131363457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvModel();
      }
    });
    target.tvModelTips = Utils.findRequiredViewAsType(source, R.id.tv_model_tips, "field 'tvModelTips'", TextView.class);
    target.tvNameClient = Utils.findRequiredViewAsType(source, R.id.tv_name_client, "field 'tvNameClient'", TextView.class);
    target.tvNameRestore = Utils.findRequiredViewAsType(source, R.id.tv_name_restore, "field 'tvNameRestore'", TextView.class);
    target.tvZoneName = Utils.findRequiredViewAsType(source, R.id.tv_zone_name, "field 'tvZoneName'", TextView.class);
    // Bound as a Button. The cast fails at bind time if the layout declares a different widget
    // type for btn_verify.
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btn_verify' and method 'btnVerify'");
    target.btn_verify = Utils.castView(view, R.id.btn_verify, "field 'btn_verify'", Button.class);
    view2131361935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnVerify();
      }
    });
    // Needs both a field and a handler, so it follows the find, cast, remember, listen pattern
    // rather than the single typed lookup.
    view = Utils.findRequiredView(source, R.id.et_pass_eye, "field 'et_pass_eye' and method 'setPassEye'");
    target.et_pass_eye = Utils.castView(view, R.id.et_pass_eye, "field 'et_pass_eye'", ImageView.class);
    view2131362067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPassEye();
      }
    });
    view = Utils.findRequiredView(source, R.id.template_back, "field 'templateBack' and method 'templateBack'");
    target.templateBack = Utils.castView(view, R.id.template_back, "field 'templateBack'", ImageView.class);
    view2131363245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.templateBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_add_zone, "field 'imAddZone' and method 'setaddIzone'");
    target.imAddZone = Utils.castView(view, R.id.im_add_zone, "field 'imAddZone'", ImageView.class);
    view2131362203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setaddIzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_edit_zone, "field 'imEditZone' and method 'setimEditZone'");
    target.imEditZone = Utils.castView(view, R.id.im_edit_zone, "field 'imEditZone'", ImageView.class);
    view2131362222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setimEditZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_delete_zone, "field 'imDeleteZone' and method 'setimDeleteZone'");
    target.imDeleteZone = Utils.castView(view, R.id.im_delete_zone, "field 'imDeleteZone'", ImageView.class);
    view2131362220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setimDeleteZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_add_client, "field 'imAddClient' and method 'setAddClient'");
    target.imAddClient = Utils.castView(view, R.id.im_add_client, "field 'imAddClient'", ImageView.class);
    view2131362201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_change_client, "field 'imChangeClient' and method 'setChangeClient'");
    target.imChangeClient = Utils.castView(view, R.id.im_change_client, "field 'imChangeClient'", ImageView.class);
    view2131362214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChangeClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_delete_client, "field 'imDeleteClient' and method 'setDeleteClient'");
    target.imDeleteClient = Utils.castView(view, R.id.im_delete_client, "field 'imDeleteClient'", ImageView.class);
    view2131362218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDeleteClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_add_host, "field 'imAddHost' and method 'setAddHost'");
    target.imAddHost = Utils.castView(view, R.id.im_add_host, "field 'imAddHost'", ImageView.class);
    view2131362202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddHost();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_mode, "field 'switchMode' and method 'setSwitchMode'");
    target.switchMode = Utils.castView(view, R.id.switch_mode, "field 'switchMode'", ImageView.class);
    view2131363231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSwitchMode();
      }
    });
    // etPass and intKeywords are cast to EditText, which gives the activity that type's editing
    // API on these fields.
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.intKeywords = Utils.findRequiredViewAsType(source, R.id.int_keywords, "field 'intKeywords'", EditText.class);
    // RecyclerViews are only located here. Nothing in this binding sets their adapters or layout
    // managers.
    target.projectList = Utils.findRequiredViewAsType(source, R.id.project_list, "field 'projectList'", RecyclerView.class);
    // Container layouts are bound by their concrete class. Changing a container's type in the
    // layout makes this cast throw when the activity binds.
    target.llTestVerify = Utils.findRequiredViewAsType(source, R.id.ll_test_verify, "field 'llTestVerify'", LinearLayout.class);
    target.llTemplate = Utils.findRequiredViewAsType(source, R.id.ll_template, "field 'llTemplate'", LinearLayout.class);
    target.llProjectTest = Utils.findRequiredViewAsType(source, R.id.ll_project_test, "field 'llProjectTest'", LinearLayout.class);
    target.llProjectClient = Utils.findRequiredViewAsType(source, R.id.ll_project_client, "field 'llProjectClient'", LinearLayout.class);
    target.llProjectRestore = Utils.findRequiredViewAsType(source, R.id.ll_project_restore, "field 'llProjectRestore'", LinearLayout.class);
    target.rlOnProject = Utils.findRequiredViewAsType(source, R.id.rl_on_project, "field 'rlOnProject'", RelativeLayout.class);
    target.rvDriveList = Utils.findRequiredViewAsType(source, R.id.rv_drive_list, "field 'rvDriveList'", RecyclerView.class);
    target.rvDriveLower = Utils.findRequiredViewAsType(source, R.id.rv_drive_lower, "field 'rvDriveLower'", RecyclerView.class);
    target.rvProjectItem = Utils.findRequiredViewAsType(source, R.id.rv_project_item, "field 'rvProjectItem'", RecyclerView.class);
    target.rvDriveClass = Utils.findRequiredViewAsType(source, R.id.rv_drive_class, "field 'rvDriveClass'", RecyclerView.class);
    target.rvClientList = Utils.findRequiredViewAsType(source, R.id.rv_client_list, "field 'rvClientList'", RecyclerView.class);
    target.rvRestoreList = Utils.findRequiredViewAsType(source, R.id.rv_restore_list, "field 'rvRestoreList'", RecyclerView.class);
    target.llProjectView = Utils.findRequiredViewAsType(source, R.id.ll_project_view, "field 'llProjectView'", LinearLayout.class);
    target.llProjectSet = Utils.findRequiredViewAsType(source, R.id.ll_project_set, "field 'llProjectSet'", LinearLayout.class);
    target.llDriverView = Utils.findRequiredViewAsType(source, R.id.ll_driver_view, "field 'llDriverView'", LinearLayout.class);
    target.llDeviceSet = Utils.findRequiredViewAsType(source, R.id.ll_device_set, "field 'llDeviceSet'", LinearLayout.class);
    target.llZoneSet = Utils.findRequiredViewAsType(source, R.id.ll_zone_set, "field 'llZoneSet'", LinearLayout.class);
    // Setting a click listener on a RelativeLayout also marks it clickable, so this container
    // responds to taps and calls setIntoDevice.
    view = Utils.findRequiredView(source, R.id.into_device_set, "field 'intoDeviceSet' and method 'setIntoDevice'");
    target.intoDeviceSet = Utils.castView(view, R.id.into_device_set, "field 'intoDeviceSet'", RelativeLayout.class);
    view2131362281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIntoDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.into_zone_set, "field 'intoZoneSet' and method 'setIntoZone'");
    target.intoZoneSet = Utils.castView(view, R.id.into_zone_set, "field 'intoZoneSet'", RelativeLayout.class);
    view2131362282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIntoZone();
      }
    });
    // The zone and device lists complete the set of RecyclerViews. Like the earlier ones, they are
    // located but not configured.
    target.rvModelList = Utils.findRequiredViewAsType(source, R.id.rv_model_list, "field 'rvModelList'", RecyclerView.class);
    target.rvZoneId = Utils.findRequiredViewAsType(source, R.id.rv_zone_id, "field 'rvZoneId'", RecyclerView.class);
    target.rvDeviceId = Utils.findRequiredViewAsType(source, R.id.rv_device_id, "field 'rvDeviceId'", RecyclerView.class);
    target.rvDeviceLower = Utils.findRequiredViewAsType(source, R.id.rv_device_lower, "field 'rvDeviceLower'", RecyclerView.class);
    target.rvDeviceLower1 = Utils.findRequiredViewAsType(source, R.id.rv_device_lower1, "field 'rvDeviceLower1'", RecyclerView.class);
    // Last view stored on the activity. Every binding after this line only attaches a click
    // handler.
    target.topButton = Utils.findRequiredViewAsType(source, R.id.top_button, "field 'topButton'", LinearLayout.class);
    // From here on, the activity gets no field for the view. The private field is the only
    // reference this binding keeps, and unbind depends on it to detach the listener.
    view = Utils.findRequiredView(source, R.id.verify_back, "method 'VerifyBack'");
    view2131363658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.VerifyBack();
      }
    });
    // A layout rather than an image, located only to route its clicks to setClientInit. Its
    // concrete type is never checked because no cast is made.
    view = Utils.findRequiredView(source, R.id.rl_client_init, "method 'setClientInit'");
    view2131362817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClientInit();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_restore_back, "method 'setRestoreBack'");
    view2131362231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRestoreBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.zone_back, "method 'setZoneBack'");
    view2131363699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setZoneBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_client_back, "method 'setBackClient'");
    view2131362216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackClient();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_back, "method 'DriverBack'");
    view2131362026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DriverBack();
      }
    });
    // Last view bound. A missing tv_quire id fails only after every earlier field and listener has
    // already been assigned.
    view = Utils.findRequiredView(source, R.id.tv_quire, "method 'setQuire'");
    view2131363514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setQuire();
      }
    });
  }

  @Override
  public void unbind() {
    CloudManageActivity target = this.target;
    // A second call finds target null and throws. Callers must keep the Unbinder and call unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding stops referencing the activity and any repeated
    // call hits the guard above.
    this.target = null;

    // Nulls every view field the constructor assigned, including those without listeners. After
    // unbind, any activity code that reads these fields gets null.
    target.addProject = null;
    target.projectBack = null;
    target.addItem = null;
    target.imChangeDriver = null;
    target.imDeleteDriver = null;
    target.tvNameProject = null;
    target.tvNameDrivers = null;
    target.et_user = null;
    target.tvAllType = null;
    target.tvAllClass = null;
    target.tvModel = null;
    target.tvModelTips = null;
    target.tvNameClient = null;
    target.tvNameRestore = null;
    target.tvZoneName = null;
    target.btn_verify = null;
    target.et_pass_eye = null;
    target.templateBack = null;
    target.imAddZone = null;
    target.imEditZone = null;
    target.imDeleteZone = null;
    target.imAddClient = null;
    target.imChangeClient = null;
    target.imDeleteClient = null;
    target.imAddHost = null;
    target.switchMode = null;
    target.etPass = null;
    target.intKeywords = null;
    target.projectList = null;
    target.llTestVerify = null;
    target.llTemplate = null;
    target.llProjectTest = null;
    target.llProjectClient = null;
    target.llProjectRestore = null;
    target.rlOnProject = null;
    target.rvDriveList = null;
    target.rvDriveLower = null;
    target.rvProjectItem = null;
    target.rvDriveClass = null;
    target.rvClientList = null;
    target.rvRestoreList = null;
    target.llProjectView = null;
    target.llProjectSet = null;
    target.llDriverView = null;
    target.llDeviceSet = null;
    target.llZoneSet = null;
    target.intoDeviceSet = null;
    target.intoZoneSet = null;
    target.rvModelList = null;
    target.rvZoneId = null;
    target.rvDeviceId = null;
    target.rvDeviceLower = null;
    target.rvDeviceLower1 = null;
    target.topButton = null;

    // Each listener captured target, so a view that outlives this call would still reach the
    // activity through its listener. Removing the listener drops that path, and nulling the
    // private field drops the binding's own hold on the view.
    view2131361850.setOnClickListener(null);
    view2131361850 = null;
    view2131362731.setOnClickListener(null);
    view2131362731 = null;
    view2131361849.setOnClickListener(null);
    view2131361849 = null;
    view2131362215.setOnClickListener(null);
    view2131362215 = null;
    view2131362219.setOnClickListener(null);
    view2131362219 = null;
    view2131363311.setOnClickListener(null);
    view2131363311 = null;
    view2131363310.setOnClickListener(null);
    view2131363310 = null;
    view2131363457.setOnClickListener(null);
    view2131363457 = null;
    view2131361935.setOnClickListener(null);
    view2131361935 = null;
    view2131362067.setOnClickListener(null);
    view2131362067 = null;
    view2131363245.setOnClickListener(null);
    view2131363245 = null;
    view2131362203.setOnClickListener(null);
    view2131362203 = null;
    view2131362222.setOnClickListener(null);
    view2131362222 = null;
    view2131362220.setOnClickListener(null);
    view2131362220 = null;
    view2131362201.setOnClickListener(null);
    view2131362201 = null;
    view2131362214.setOnClickListener(null);
    view2131362214 = null;
    view2131362218.setOnClickListener(null);
    view2131362218 = null;
    view2131362202.setOnClickListener(null);
    view2131362202 = null;
    view2131363231.setOnClickListener(null);
    view2131363231 = null;
    view2131362281.setOnClickListener(null);
    view2131362281 = null;
    view2131362282.setOnClickListener(null);
    view2131362282 = null;
    // These last seven views were never stored on the activity. Without their private fields,
    // their listeners could not be reached here.
    view2131363658.setOnClickListener(null);
    view2131363658 = null;
    view2131362817.setOnClickListener(null);
    view2131362817 = null;
    view2131362231.setOnClickListener(null);
    view2131362231 = null;
    view2131363699.setOnClickListener(null);
    view2131363699 = null;
    view2131362216.setOnClickListener(null);
    view2131362216 = null;
    view2131362026.setOnClickListener(null);
    view2131362026 = null;
    // Final pair. After it, the binding holds no references to views, listeners or the activity.
    view2131363514.setOnClickListener(null);
    view2131363514 = null;
  }
}
