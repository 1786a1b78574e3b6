/*
 * Connects a PosterOneFragment to the views of its layout by resource id, and later releases those
 * views. The constructor finds each required view under source and casts it to the type of its
 * field, so a missing id or a view of the wrong class fails as soon as binding runs, not when the
 * field is first used. unbind() must follow the constructor and may run only once. It drops every
 * reference so the fragment no longer holds on to the old view tree.
 */
package com.zenvotor.smartphone.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotor.smartphone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PosterOneFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind(); a null value marks the bindings as already cleared.
   */
  private PosterOneFragment target;

  /**
   * Every lookup runs under source, the inflated root view, so ids from other layouts are never
   * found here.
   */
  public PosterOneFragment_ViewBinding(PosterOneFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error that is thrown when the id is absent or the
    // view has another class.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
    target.rvPoster = Utils.findRequiredViewAsType(source, R.id.rv_poster, "field 'rvPoster'", RecyclerView.class);
    target.srlPoster = Utils.findRequiredViewAsType(source, R.id.srl_poster, "field 'srlPoster'", SmartRefreshLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlPoster = Utils.findRequiredViewAsType(source, R.id.rl_poster, "field 'rlPoster'", RelativeLayout.class);
    target.img_poster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'img_poster'", ImageView.class);
    // Some fields do not share their id's name: tv_title uses tv_poster_title, tv_details uses
    // tv_poster_plot, all_times uses play_all_times and Slider uses play_Slider. A rename on
    // either side must keep these pairs matched.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_poster_title, "field 'tv_title'", TextView.class);
    target.tv_credits = Utils.findRequiredViewAsType(source, R.id.tv_poster_credits, "field 'tv_credits'", TextView.class);
    target.tv_actor = Utils.findRequiredViewAsType(source, R.id.tv_poster_actor, "field 'tv_actor'", TextView.class);
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_poster_play, "field 'tv_play'", TextView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_poster_plot, "field 'tv_details'", TextView.class);
    target.play_down = Utils.findRequiredViewAsType(source, R.id.play_down, "field 'play_down'", Button.class);
    target.play_up = Utils.findRequiredViewAsType(source, R.id.play_up, "field 'play_up'", Button.class);
    target.play_start = Utils.findRequiredViewAsType(source, R.id.play_start, "field 'play_start'", Button.class);
    target.play_stop = Utils.findRequiredViewAsType(source, R.id.play_stop, "field 'play_stop'", Button.class);
    // The type given here must match the declared field type (a SeekBar here, whatever the name
    // says), or the cast fails at bind time.
    target.seekbar_layout = Utils.findRequiredViewAsType(source, R.id.seekbar_layout, "field 'seekbar_layout'", SeekBar.class);
    target.play_view = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'play_view'", LinearLayout.class);
    target.play_times = Utils.findRequiredViewAsType(source, R.id.play_times, "field 'play_times'", TextView.class);
    target.all_times = Utils.findRequiredViewAsType(source, R.id.play_all_times, "field 'all_times'", TextView.class);
    target.ll_posterinfo = Utils.findRequiredViewAsType(source, R.id.ll_posterinfo, "field 'll_posterinfo'", LinearLayout.class);
    target.alL_list = Utils.findRequiredViewAsType(source, R.id.alL_list, "field 'alL_list'", LinearLayout.class);
    target.Slider = Utils.findRequiredViewAsType(source, R.id.play_Slider, "field 'Slider'", LinearLayout.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying the field and then nulling it makes a second unbind() throw IllegalStateException
    // instead of running the clearing again.
    PosterOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the view tree be collected while the fragment instance lives on, for
    // example on the back stack.
    target.rvList = null;
    target.rlList = null;
    target.rvPoster = null;
    target.srlPoster = null;
    target.tvTips = null;
    target.rlPoster = null;
    target.img_poster = null;
    target.tv_title = null;
    target.tv_credits = null;
    target.tv_actor = null;
    target.tv_play = null;
    target.tv_details = null;
    target.play_down = null;
    target.play_up = null;
    target.play_start = null;
    target.play_stop = null;
    target.seekbar_layout = null;
    target.play_view = null;
    target.play_times = null;
    target.all_times = null;
    target.ll_posterinfo = null;
    target.alL_list = null;
    target.Slider = null;
    target.img_close = null;
  }
}
