/*
 * Draws the control buttons of a system panel and sends their commands over UDP. Items in the
 * "digitals" category become press buttons: an asset icon, a coloured shape or a label, plus a
 * touch listener that shows a pressed look while held and sends "31" on release. "analogs" items
 * become a labelled slider whose value is sent when the drag ends. Items without a category show
 * only their name. Every command goes through ControlWithUdp with the controller list, system
 * bean, host IP and callback given at construction.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlCallBack;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

public class PosterAdapter extends BaseQuickAdapter<SystemModel, BaseViewHolder> {
    private Context c;
    /**
     * 1 shows icon-only buttons whose icon is swapped when pressed; 2 shows the name as well and
     * tints that text when pressed.
     */
    private int type;
    private List<ControllersBean> controllersBeans;
    private SystemBean systemBean;
    private String ip;
    private ControlCallBack back;

    public PosterAdapter(int layoutResId, List<SystemModel> data, Context context, int tag, List<ControllersBean> controllersBeans, SystemBean systemBean, String hostIp, ControlCallBack callBack) {
        super(layoutResId, data);
        this.c = context;
        this.type = tag;
        this.controllersBeans = controllersBeans;
        this.systemBean = systemBean;
        ip = hostIp;
        back = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemModel item) {
        if (item.getCategory() != null) {
            if (item.getCategory().equals("digitals")) {
                helper.setVisible(R.id.rl_digitals, true);
                ((RelativeLayout) helper.getView(R.id.rl_analogs)).setVisibility(View.GONE);

                String path = item.getIcon();
                ImageView ivPoster = helper.getView(R.id.iv_poster);
                // Without an icon, the name picks a colour: RED, GRE, YEL and BLU (any case) set a
                // coloured shape, and any other name is shown as text.
                if (path == null || path.equals("")) {
                    helper.setVisible(R.id.iv_poster, false);
                    if (item.getName().equalsIgnoreCase("RED")) {
                        helper.setBackgroundRes(R.id.rl_digitals, R.drawable.shape_red);
                    } else if (item.getName().equalsIgnoreCase("GRE")) {
                        helper.setBackgroundRes(R.id.rl_digitals, R.drawable.shape_green);
                    } else if (item.getName().equalsIgnoreCase("YEL")) {
                        helper.setBackgroundRes(R.id.rl_digitals, R.drawable.shape_yellow);
                    } else if (item.getName().equalsIgnoreCase("BLU")) {
                        helper.setBackgroundRes(R.id.rl_digitals, R.drawable.shape_blue);
                    } else {
                        helper.setVisible(R.id.tv_poster, true);
                        helper.setText(R.id.tv_poster, item.getName());
                    }
                } else {
                    helper.setVisible(R.id.iv_poster, true);
                    int pathIndex = path.length() - 4;
                    String path2 = path.substring(0, pathIndex);
                    String iconPath = path2 + "@2x.png";
                    Bitmap deviceBitmap = BitmapUtils.getAssetsBitmap(c, iconPath);
                    Glide.with(c).load(deviceBitmap).into(ivPoster);
                    if (type == 1) {
                        helper.setVisible(R.id.tv_poster, false);
                    } else if (type == 2) {
                        helper.setVisible(R.id.tv_poster, true);
                        helper.setText(R.id.tv_poster, item.getName());
                    }
                }
                // The touch listener is set for icon-less buttons too, so coloured and text
                // buttons also send commands.
                setTouchListener(helper, item, ivPoster, type);
            } else if (item.getCategory().equals("analogs")) {
                ((RelativeLayout) helper.getView(R.id.rl_digitals)).setVisibility(View.GONE);
                helper.setVisible(R.id.rl_analogs, true);

                String path = item.getIcon();
                ImageView ivIcon = helper.getView(R.id.iv_icon);
                if (path == null || path.equals("")) {
                    helper.setVisible(R.id.iv_icon, false);
                } else {
                    helper.setVisible(R.id.iv_icon, true);
                    // Same icon naming as the digital buttons.
                    int pathIndex = path.length() - 4;
                    String path2 = path.substring(0, pathIndex);
                    String iconPath = path2 + "@2x.png";
                    Bitmap deviceBitmap = BitmapUtils.getAssetsBitmap(c, iconPath);
                    Glide.with(c).load(deviceBitmap).into(ivIcon);
                }
                helper.setText(R.id.tv_name, item.getName());
                TextView tvCustomVol = helper.getView(R.id.tv_custom_vol);
                initSeekBar(helper, item, tvCustomVol);
            }
        } else {
            // A null category falls back to a plain text button showing the name.
            helper.setVisible(R.id.rl_digitals, true);
            helper.setVisible(R.id.rl_analogs, false);
            helper.setVisible(R.id.iv_poster, false);
            helper.setVisible(R.id.tv_poster, true);
            helper.setText(R.id.tv_poster, item.getName());
        }
    }

    /**
     * Range and starting progress come from the item, and the value text mirrors the bar.
     */
    private void initSeekBar(BaseViewHolder helper, final SystemModel item, final TextView textView) {
        IndicatorSeekBar isbCustom = helper.getView(R.id.isb_custom);
        isbCustom.setMin(item.getMin());
        isbCustom.setMax(item.getMax());
        isbCustom.setProgress(item.getValue());
        textView.setText(item.getValue() + "");
        isbCustom.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // While dragging, only the text follows the thumb; no command is sent.
                textView.setText(seekParams.progress + "");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Only the released value is sent, so one drag produces one command rather than
                // one per step.
                sendUdpBag(item, String.valueOf(seekBar.getProgress()));
            }
        });
    }

    private void setTouchListener(BaseViewHolder helper, SystemModel item, ImageView ivPoster, int type) {
        // Returning true consumes the gesture, so this view keeps receiving MOVE and UP after
        // DOWN. Any MOVE restores the normal look, but UP still sends "31".
        helper.setOnTouchListener(R.id.rl_poster, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        pressDown(helper, item, ivPoster, type);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        pressUp(helper, item, ivPoster, type);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        pressUp(helper, item, ivPoster, type);
                        sendUdpBag(item, "31");
                        break;
                    }
                    default:
                }
                return true;
            }
        });
    }

    private void pressDown(BaseViewHolder helper, SystemModel item, ImageView ivPoster, int type) {
        String iconPath = item.getIcon();
        if (type == 1) {
            if (iconPath == null || iconPath.equals("")) {
                helper.setTextColor(R.id.tv_poster, c.getResources().getColor(R.color.colorAccent));
            } else {
                RequestOptions options = new RequestOptions();
                int pathIndex = iconPath.length() - 4;
                String path2 = iconPath.substring(0, pathIndex);
                String path3 = path2 + "_act@2x.png";
                Bitmap deviceBitmap = BitmapUtils.getAssetsBitmap(c, path3);
                options.placeholder(ivPoster.getDrawable());
                options.dontAnimate();
                Glide.with(c).load(deviceBitmap).apply(options).into(ivPoster);
            }
        } else if (type == 2) {
            helper.setTextColor(R.id.tv_poster, c.getResources().getColor(R.color.colorAccent));
        }
    }

    private void pressUp(BaseViewHolder helper, SystemModel item, ImageView ivPoster, int type) {
        String iconPath = item.getIcon();
        if (type == 1) {
            if (iconPath == null || iconPath.equals("")) {
                helper.setTextColor(R.id.tv_poster, c.getResources().getColor(R.color.white));
            } else {
                RequestOptions options = new RequestOptions();
                int pathIndex = iconPath.length() - 4;
                String path2 = iconPath.substring(0, pathIndex);
                String path3 = path2 + "@2x.png";
                Bitmap deviceBitmap = BitmapUtils.getAssetsBitmap(c, path3);
                options.placeholder(ivPoster.getDrawable());
                options.dontAnimate();
                Glide.with(c).load(deviceBitmap).apply(options).into(ivPoster);
            }
        } else if (type == 2) {
            helper.setTextColor(R.id.tv_poster, c.getResources().getColor(R.color.white));
        }
    }

    /**
     * Items without an id send nothing. The sid looked up for the item in controllersBeans must
     * parse as an integer, or parseInt throws.
     */
    private void sendUdpBag(SystemModel systemModel, String status) {
        if (systemModel.getId() != null) {
            String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
            ControlWithUdp.sendUdpBag(c, systemBean, controllersBeans, Integer.parseInt(sid),
                    systemModel, ip, status, false, back);
        }
    }


    /**
     * One view type per position, so holders are reused only for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
