/*
 * Binds SystemModel rows: the name, a one-time progress animation for items flagged as checked,
 * and a text color taken from the item's JSON. The name turns white only when the JSON's "working"
 * field is "1" and the item's list is non-empty; otherwise it uses the sb_line color. When the
 * JSON is null, the color is left unchanged.
 */
package com.zenvotor.smartphone.adapter;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.custom.ProgressView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    private Context context;

    public SceneAdapter(int layoutResId, List<SystemModel> list, Context context) {
        super(layoutResId, list);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, SystemModel item) {
        helper.setText(R.id.tv_home, item.getName());

        // A null or empty list counts as "[]", the same as an empty JSON array.
        String itemList;
        if (item.getList() != null && item.getList().length() > 0) {
            itemList = item.getList();
        } else {
            itemList = "[]";
        }
        String json = item.getJsonString();

        showProgress(helper, item);

        if (json != null) {
            JSONObject jsonObject;
            String working = "0";
            // A parse error or a missing "working" key keeps the value "0", so the row gets the
            // sb_line color.
            try {
                jsonObject = new JSONObject(json);
                working = jsonObject.getString("working");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (working.equals("1") && !itemList.equals("[]")) {
                helper.setTextColor(R.id.tv_home, context.getResources().getColor(R.color.white));
            } else {
                helper.setTextColor(R.id.tv_home, context.getResources().getColor(R.color.sb_line));
            }
        }
    }

    /**
     * The checked flag is cleared right after the animation starts, so the bar plays once per
     * selection rather than on every rebind, and it hides itself when the animation ends.
     */
    private void showProgress(final BaseViewHolder helper, SystemModel item) {
        if (item.isChecked()) {
            final ProgressView bar = helper.getView(R.id.my_progress);
            bar.setColor(context.getResources().getColor(R.color.back_selected));
            bar.setRadius(10);
            bar.setProgress(1024);
            bar.setDuration(500);
            bar.setVisibility(View.VISIBLE);
            bar.startAnim();
            bar.getAnimator().addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    bar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            item.setChecked(false);
        }
    }

    /**
     * Each position gets its own view type, so each row's views are kept apart.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
