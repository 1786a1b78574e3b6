/*
 * Binds a list of DaliModel rows to RecyclerView items and picks, from each row's type string,
 * what the item shows and how its taps behave. onBindViewHolder is where the work happens: it
 * reads the row's class code, open flag, checked flag, names and hex fields, then sets icons,
 * labels and listeners on the holder's views. Taps change the shared DaliModel objects in place.
 * Some of them also build a SystemModel command and hand it to the static DaliActivity.instance,
 * which must already be set. The host activity also gets a separate whole-item click through
 * OnItemClickListener.
 */
package com.zenvotor.smartphone.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.SystemModel;

import java.util.List;

/**
 * Each row's DaliModel decides its layout branch by getType(): "group_light"/"light_group",
 * "group", "light", "address", "yun", "all", or any other value, which gets the name-only
 * fallback.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

    /**
     * The list is held by reference, not copied, so the click handlers below change the caller's
     * DaliModel objects directly and the caller sees those changes without any callback.
     */
    private List<DaliModel> daliModels;
    private Context context;
    /**
     * A single layout resource is inflated for every row; the branches in onBindViewHolder only
     * show, hide and restyle views inside it.
     */
    private int layoutId;
    /**
     * This listener may be null; the whole-item click handler checks for null before calling it.
     */
    private OnItemClickListener myClickListener;
    /**
     * This is the same object as context, cast once in the constructor so the "light" branch can
     * read colours, strings and toasts from it.
     */
    private DaliActivity daliActivity;


    /**
     * 创建list的适配器
     *
     * @param layoutId   layoutID。
     * @param daliModels 数据列表。
     * @param context    activity
     */
    public GroupAdapter(int layoutId, List<DaliModel> daliModels, Context context) {
        this.daliModels = daliModels;
        this.layoutId = layoutId;
        this.context = context;
        // The context passed in must be a DaliActivity, or this cast throws ClassCastException
        // when the adapter is built.
        daliActivity = (DaliActivity) context;
    }

    /**
     * The view is inflated into the parent without being attached (false), because RecyclerView
     * adds it itself; the ViewHolder constructor then looks up all child views once.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 给list的item对应的layoutID创建view.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Every call starts by resetting the eight group icons, then runs exactly one type branch.
     * Each branch sets text, icons and listeners from the model at this position. Each view type
     * maps to a single position (see getItemViewType), so a holder is never rebound for a
     * different position. That is why a branch can skip resetting views that it does not touch.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 给item设置监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.OnClick(position);
                }
            }
        });
        // All eight group icons start hidden, and only the "group" branch makes some of them
        // visible again. INVISIBLE keeps their layout space, whereas the group_lists container
        // itself is set to GONE elsewhere.
        holder.lists1.setVisibility(View.INVISIBLE);
        holder.lists2.setVisibility(View.INVISIBLE);
        holder.lists3.setVisibility(View.INVISIBLE);
        holder.lists4.setVisibility(View.INVISIBLE);
        holder.lists5.setVisibility(View.INVISIBLE);
        holder.lists6.setVisibility(View.INVISIBLE);
        holder.lists7.setVisibility(View.INVISIBLE);
        holder.lists8.setVisibility(View.INVISIBLE);
        DaliModel model = daliModels.get(position);
        // When getModel() is null, the label and icon set here are skipped and the type branches
        // below take over. When it is not null, the label is the second character of the model
        // string plus the channel in brackets. For example, model "x3y" with channel 2 gives
        // "3(2)".
        if (model.getModel() != null) {
            holder.tvRandom.setText(model.getModel().substring(1, 2) + "(" + model.getChannel() + ")");
            // Class codes "0" to "4" each pick one icon pair, and isOpen() picks the "_act"
            // variant. Any other class string leaves the icon unchanged.
            if (model.getClasses() != null) {
                if (daliModels.get(position).isOpen()) {
                    if (daliModels.get(position).getClasses().equals("0")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_unknown_act);
                    } else if (daliModels.get(position).getClasses().equals("2")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer_act);
                    } else if (daliModels.get(position).getClasses().equals("1")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_relay_act);
                    } else if (daliModels.get(position).getClasses().equals("3")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_color_act);
                    } else if (daliModels.get(position).getClasses().equals("4")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_rgb_act);
                    }
                } else {
                    if (daliModels.get(position).getClasses().equals("0")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_unknown);
                    } else if (daliModels.get(position).getClasses().equals("2")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer);
                    } else if (daliModels.get(position).getClasses().equals("1")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_relay);
                    } else if (daliModels.get(position).getClasses().equals("3")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_color);
                    } else if (daliModels.get(position).getClasses().equals("4")) {
                        holder.igPick.setBackgroundResource(R.mipmap.dali_rgb);
                    }
                }
            }
        }
        // getType() is called without a null check, so every row must have a non-null type or
        // binding throws.
        if (daliModels.get(position).getType().equals("group_light") || daliModels.get(position).getType().equals("light_group")) {
            holder.igPick.setVisibility(View.VISIBLE);
            // The scene level is a hex string holding two characters per slot. "group_light" reads
            // the slot given by DaliActivity.instance.mGroup, while "light_group" reads the slot
            // at this row's position. For example, mGroup 3 reads characters 6 to 7. The string
            // must be long enough for that slot, or substring throws.
            String strLum = "";
            if (daliModels.get(position).getType().equals("group_light")) {
                strLum = model.getScenelevel().substring(DaliActivity.instance.mGroup * 2, DaliActivity.instance.mGroup * 2 + 2);
            } else {
                strLum = model.getScenelevel().substring(position * 2, position * 2 + 2);
            }

            // The pair "OO" means no level to show, so the label is cleared. Any other pair must
            // parse as hex, or parseInt throws NumberFormatException.
            if (!strLum.equals("OO")) {
                // The hex value is scaled so that 254 becomes 100, using integer division that
                // drops the remainder. For example, "FE" is 254*100/254 = 100, so the label is
                // "100%", and "80" is 12800/254 = 50, so it is "50%". Math.round gets an int here
                // and returns it unchanged.
                int lum = Math.round((Integer.parseInt(strLum, 16) * 100 / 254));
                holder.tvRandom.setText(lum + "%");
            } else {
                holder.tvRandom.setText("");
            }
            if (daliModels.get(position).getType().equals("group_light")) {
                holder.tvAddress.setText(model.getName());
            } else {
                holder.tvAddress.setText(model.getName());
            }
            // The checkbox is shown and its icon taken from isChecked(), so a rebind shows
            // whatever state the tap handler below last wrote to the model.
            holder.iv_chose.setVisibility(View.VISIBLE);
            if (model.isChecked()) {
                holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_yes);
            } else {
                holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_no);
            }
            // A tap on the row body flips the model's checked flag and swaps the checkbox icon in
            // place without notifyItemChanged. The model and the view therefore stay in step only
            // because both are updated here together.
            holder.addressItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (daliModels.get(position).isChecked()) {
                        daliModels.get(position).setChecked(false);
                        holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_no);
                    } else {
                        daliModels.get(position).setChecked(true);
                        holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_yes);
                    }
                }
            });
            // In these group-scene rows the light icon does not toggle anything; it hands the
            // whole row model to DaliActivity.setSceneView.
            holder.igPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DaliActivity.instance.setSceneView(daliModels.get(position));
                }
            });
        } else if (daliModels.get(position).getType().equals("group")) {
            holder.tvAddress.setText(model.getName());
            holder.tvRandom.setText("");
            // A list string longer than two characters is read as two characters per member. It
            // hides the single icon and shows one small icon per member. For example, a length of
            // 6 gives listsNum 3 and reveals lists1 to lists3. A length of 2 or less keeps the
            // single icon and hides the container.
            if (model.getList().length() > 2) {
                int listsNum = model.getList().length() / 2;
                holder.igPick.setVisibility(View.GONE);
                holder.group_lists.setVisibility(View.VISIBLE);
                // Only the first eight members get an icon; indexes from 8 up fall through every
                // case and show nothing.
                for (int i = 0; i < listsNum; i++) {
                    if (i == 0) {
                        holder.lists1.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        holder.lists2.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        holder.lists3.setVisibility(View.VISIBLE);
                    } else if (i == 3) {
                        holder.lists4.setVisibility(View.VISIBLE);
                    } else if (i == 4) {
                        holder.lists5.setVisibility(View.VISIBLE);
                    } else if (i == 5) {
                        holder.lists6.setVisibility(View.VISIBLE);
                    } else if (i == 6) {
                        holder.lists7.setVisibility(View.VISIBLE);
                    } else if (i == 7) {
                        holder.lists8.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.igPick.setVisibility(View.VISIBLE);
                holder.group_lists.setVisibility(View.GONE);
            }
            // A tap flips isOpen on the model, swaps to the matching plain or "_act" icon, and
            // sends one command through DaliActivity.setDaliSwitchUdp. The same pattern repeats in
            // the group_lists, "light" and "yun" handlers.
            holder.igPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (daliModels.get(position).isOpen()) {
                        daliModels.get(position).setOpen(false);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_unknown);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_relay);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_color);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_rgb);
                        }
                        // The command string is deviceID followed by the row's short address and a
                        // fixed suffix. The closing branch uses "C00600" and the opening branch
                        // uses "C00700". Category, model, id and type are the same fixed values in
                        // every handler in this file.
                        SystemModel command = new SystemModel();
                        command.setCategory("dali");
                        command.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00600");
                        command.setModel("Scene");
                        command.setId("00");
                        command.setType("0");
                        DaliActivity.instance.setDaliSwitchUdp(command);
                    } else {
                        daliModels.get(position).setOpen(true);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_unknown_act);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer_act);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_relay_act);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_color_act);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_rgb_act);
                        }
                        SystemModel command = new SystemModel();
                        command.setCategory("dali");
                        command.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00700");
                        command.setModel("Scene");
                        command.setId("00");
                        command.setType("0");
                        DaliActivity.instance.setDaliSwitchUdp(command);

                    }
                }
            });
            // Tapping the multi-icon container toggles the same open flag as the single icon. It
            // restyles all eight member icons, visible or not, and then sends the same close or
            // open command as the single-icon path.
            holder.group_lists.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getClasses() is not null-checked in these tap handlers, so a tap on a row
                    // with null classes would throw. The bind-time check near the top guards only
                    // the first icon setup.
                    if (daliModels.get(position).isOpen()) {
                        daliModels.get(position).setOpen(false);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_unknown);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_unknown);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_dimmer);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_dimmer);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_relay);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_relay);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_color);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_color);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_rgb);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_rgb);
                        }
                        SystemModel command = new SystemModel();
                        command.setCategory("dali");
                        command.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00600");
                        command.setModel("Scene");
                        command.setId("00");
                        command.setType("0");
                        DaliActivity.instance.setDaliSwitchUdp(command);
                    } else {
                        daliModels.get(position).setOpen(true);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_unknown_act);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_unknown_act);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_dimmer_act);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_dimmer_act);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_relay_act);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_relay_act);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_color_act);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_color_act);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.lists1.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists2.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists3.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists4.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists5.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists6.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists7.setBackgroundResource(R.mipmap.dali_rgb_act);
                            holder.lists8.setBackgroundResource(R.mipmap.dali_rgb_act);
                        }
                        SystemModel command = new SystemModel();
                        command.setCategory("dali");
                        command.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00700");
                        command.setModel("Scene");
                        command.setId("00");
                        command.setType("0");
                        DaliActivity.instance.setDaliSwitchUdp(command);
                    }
                }
            });
        } else if (daliModels.get(position).getType().equals("light")) {
            holder.tvAddress.setText(model.getName());
            // The checks go fault, then repeat, then class "0", and the first match wins. For
            // example, a row that is both faulty and repeated shows red with only the fault tip.
            // Each case turns the name red and makes the error area show a centred long toast.
            if (daliModels.get(position).isFault()) {
                holder.tvAddress.setTextColor(daliActivity.getColor(R.color.dali_red));
                holder.llErrorTips.setOnClickListener(v -> {
                    Toast toast = Toast.makeText(daliActivity, daliActivity.getString(R.string.fault_tips), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                });
            } else if (daliModels.get(position).isRepeat()) {
                holder.tvAddress.setTextColor(daliActivity.getColor(R.color.dali_red));
                holder.llErrorTips.setOnClickListener(v -> {
                    Toast toast = Toast.makeText(daliActivity, daliActivity.getString(R.string.repeat_tips), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                });
            } else if (daliModels.get(position).getClasses().equals("0")) {
                holder.tvAddress.setTextColor(daliActivity.getColor(R.color.dali_red));
                holder.llErrorTips.setOnClickListener(v -> {
                    Toast toast = Toast.makeText(daliActivity, daliActivity.getString(R.string.Unrecogn_tips), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                });
            } else {
                // A row with no error restores the holder's saved default colours and removes the
                // error tap handler. Without this, red text or a stale toast could remain after
                // the model's flags clear.
                holder.tvAddress.setTextColor(holder.defaultAddressColors);
                holder.llErrorTips.setOnClickListener(null);
            }

            // On top of the toggle-and-send pattern, "light" rows persist the change through
            // daliModelDao.update.
            holder.igPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (daliModels.get(position).isOpen()) {
                        daliModels.get(position).setOpen(false);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_unknown);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_relay);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_color);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_rgb);
                        }

                        SystemModel command = new SystemModel();
                        command.setCategory("dali");
                        command.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00600");
                        command.setModel("Scene");
                        command.setId("00");
                        command.setType("0");
                        DaliActivity.instance.setDaliSwitchUdp(command);
                    } else {
                        daliModels.get(position).setOpen(true);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_unknown_act);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer_act);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_relay_act);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_color_act);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_rgb_act);
                        }
                        SystemModel command = new SystemModel();
                        command.setCategory("dali");
                        command.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00700");
                        command.setModel("Scene");
                        command.setId("00");
                        command.setType("0");
                        DaliActivity.instance.setDaliSwitchUdp(command);
                    }
                    // The captured model is the same object as daliModels.get(position) at bind
                    // time, so the flipped open flag is what gets written to the DAO.
                    DaliActivity.instance.daliModelDao.update(model);
                }
            });
        } else if (daliModels.get(position).getType().equals("address")) {
            // "address" rows show the name and the check icon from isChecked(), but this branch
            // sets no tap listener, so the check state here is display only.
            holder.tvAddress.setText(model.getName());
            holder.iv_chose.setVisibility(View.VISIBLE);
            if (model.isChecked()) {
                holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_yes);
            } else {
                holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_no);
            }
        } else if (daliModels.get(position).getType().equals("yun")) {
            holder.tvAddress.setText(model.getName());
            holder.iv_chose.setVisibility(View.VISIBLE);
            // The short address is parsed as hex and shown in decimal, with the sequence number in
            // brackets. For example, short address "1A" with seq 5 shows "26(5)". A short address
            // that is not hex throws NumberFormatException.
            holder.tvRandom.setText(Integer.parseInt(model.getShortaddr(), 16) + "(" + model.getSeq() + ")");
            // Like the group-scene rows, "yun" rows toggle the checked flag on a body tap. In
            // addition, the icon tap runs the same open/close command flow as "light" rows and
            // persists it.
            holder.addressItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (daliModels.get(position).isChecked()) {
                        daliModels.get(position).setChecked(false);
                        holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_no);
                    } else {
                        daliModels.get(position).setChecked(true);
                        holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_yes);
                    }
                }
            });
            holder.igPick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (daliModels.get(position).isOpen()) {
                        daliModels.get(position).setOpen(false);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_unknown);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_relay);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_color);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_rgb);
                        }

                        SystemModel command = new SystemModel();
                        command.setCategory("dali");
                        command.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00600");
                        command.setModel("Scene");
                        command.setId("00");
                        command.setType("0");
                        DaliActivity.instance.setDaliSwitchUdp(command);
                    } else {
                        daliModels.get(position).setOpen(true);
                        if (daliModels.get(position).getClasses().equals("0")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_unknown_act);
                        } else if (daliModels.get(position).getClasses().equals("2")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer_act);
                        } else if (daliModels.get(position).getClasses().equals("1")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_relay_act);
                        } else if (daliModels.get(position).getClasses().equals("3")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_color_act);
                        } else if (daliModels.get(position).getClasses().equals("4")) {
                            holder.igPick.setBackgroundResource(R.mipmap.dali_rgb_act);
                        }
                        SystemModel command = new SystemModel();
                        command.setCategory("dali");
                        command.setCommand(DaliActivity.instance.deviceID + daliModels.get(position).getShortaddr() + "C00700");
                        command.setModel("Scene");
                        command.setId("00");
                        command.setType("0");
                        DaliActivity.instance.setDaliSwitchUdp(command);
                    }
                    DaliActivity.instance.daliModelDao.update(model);
                }
            });
            // Only rows with a sequence number below 250 show their real checked state. From 250
            // up, the checkbox is disabled and always shows unchecked. The addressItem listener
            // above can still flip the model flag, because it is attached to the row and not to
            // the checkbox.
            if (model.getSeq() < 250) {
                if (model.isChecked()) {
                    holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_yes);
                } else {
                    holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_no);
                }
            } else {
                holder.iv_chose.setEnabled(false);
                holder.iv_chose.setBackgroundResource(R.mipmap.icon_check_no);
            }
        } else if (daliModels.get(position).getType().equals("all")) {
            holder.tvAddress.setText(model.getName());
            // "all" rows hide the secondary label and use the dimmer icon pair chosen by isOpen().
            // They get no tap listeners from this branch, so taps reach only the whole-item
            // listener.
            holder.tvRandom.setVisibility(View.GONE);
            if (daliModels.get(position).isOpen()) {
                holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer_act);
            } else {
                holder.igPick.setBackgroundResource(R.mipmap.dali_dimmer);
            }

        } else {
            // Rows of any other type get only their name; every other view keeps what the layout
            // or the reset above gave it.
            holder.tvAddress.setText(model.getName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be built before data arrives. Any
        // later change to the list still needs a notify call from the caller.
        return daliModels == null ? 0 : daliModels.size();
    }

    /**
     * Passing null clears the listener; the whole-item click handler then does nothing.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.myClickListener = clickListener;
    }

    /**
     * Caches every child view once per inflated item. The layout must contain all of these ids,
     * because the bind code uses them without null checks.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAddress, tvRandom;
        private ImageView iv_chose, lists1, lists2, lists3, lists4, lists5, lists6, lists7, lists8;

        private RelativeLayout addressItem;

        private ImageView igPick;

        private LinearLayout group_lists, llErrorTips;

        /**
         * This is the name's original colour list, taken right after lookup and before any bind
         * can turn it red, so the "light" branch can restore it for rows with no error.
         */
        private ColorStateList defaultAddressColors;

        ViewHolder(View view) {
            super(view);
            // The light icon is stored as igPick and is the target of most tap handlers.
            // addressItem is the row body used for check toggling.
            igPick = view.findViewById(R.id.iv_lights);
            addressItem = view.findViewById(R.id.rl_address_item);
            tvAddress = view.findViewById(R.id.tv_address);
            defaultAddressColors = tvAddress.getTextColors();
            tvRandom = view.findViewById(R.id.tv_random);
            iv_chose = view.findViewById(R.id.iv_chose);

            group_lists = view.findViewById(R.id.group_lists);
            llErrorTips = view.findViewById(R.id.ll_error_tips);
            lists1 = view.findViewById(R.id.lists1);
            lists2 = view.findViewById(R.id.lists2);
            lists3 = view.findViewById(R.id.lists3);
            lists4 = view.findViewById(R.id.lists4);
            lists5 = view.findViewById(R.id.lists5);
            lists6 = view.findViewById(R.id.lists6);
            lists7 = view.findViewById(R.id.lists7);
            lists8 = view.findViewById(R.id.lists8);
        }
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses one
     * row's holder for another. The bind code depends on this, because it leaves visibility,
     * enabled state and listeners from earlier binds in place. With many rows, each one keeps its
     * own holder instead of sharing recycled holders.
     */
    @Override
    public int getItemViewType(int position) {
        // 每个位置单独作为一种视图类型
        return position;
    }

    /**
     * The host implements this to receive the bound index of a whole-item tap. The index is
     * captured at bind time, so it holds only as long as the list is not reordered without a
     * rebind.
     */
    public interface OnItemClickListener {
        void OnClick(int position);
    }
}
