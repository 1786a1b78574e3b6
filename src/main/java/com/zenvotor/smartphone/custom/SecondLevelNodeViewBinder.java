/*
 * Binds one second-level row of the tree view, which holds a label, three choice buttons (open,
 * close, current) and an expand arrow. The chosen button is tracked both in three flags and in the
 * node's own type. A tap on a button goes through setViewSelected, which stores the choice on the
 * node, rebuilds the node's children from SystemModelDao rows, writes each child model's value for
 * that choice, selects the children and refreshes the tree. Tapping the already chosen button goes
 * through setViewUnSelected instead. Because one binder is reused for different rows, bindView
 * first restores the flags and backgrounds from the node's stored type, and expanding a node with
 * nothing chosen picks choice 3.
 */
package com.zenvotor.smartphone.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.treeview.BaseNodeViewBinder;
import com.zenvotor.smartphone.treeview.TreeNode;
import com.zenvotor.smartphone.utils.MySPUtils;

import java.util.ArrayList;
import java.util.List;

public class SecondLevelNodeViewBinder extends BaseNodeViewBinder {

    TextView tv_class;
    TextView iv_open;
    TextView iv_close;
    TextView iv_current;
    ImageView iv_status;

    RelativeLayout rl_open;
    RelativeLayout rl_close;
    RelativeLayout rl_current;


    /**
     * Choice being applied: 1, 2 or 3. It is shared by the three click listeners and
     * onNodeToggled, and setStatus reads it afterwards to decide which button to update.
     */
    int type;
    /**
     * These flags mirror which button background is highlighted. After setShowStatus,
     * setViewSelected or setViewUnSelected at most one is true, and a click reads them to decide
     * between selecting and clearing.
     */
    boolean isOpenSelected = false;
    boolean isCloseSelected = false;
    boolean isCurrentSelected = false;
    /**
     * Serial read once from shared preferences when the binder is created, with an empty default.
     * Every DAO query in setTreeData is filtered by it.
     */
    String sn = (String) MySPUtils.getParam(App.getInstance().getApplicationContext(), "sn", "");
    /**
     * One DAO per binder, used both to rebuild children in setTreeData and to re-read stored
     * values in setValueStatus.
     */
    SystemModelDao systemModelDao = new SystemModelDao(App.getInstance().getApplicationContext());

    /**
     * The view lookups run once per binder, so every later bindView reuses the same views for
     * whichever node the row now shows.
     */
    public SecondLevelNodeViewBinder(View itemView) {
        super(itemView);
        tv_class = itemView.findViewById(R.id.tv_class);
        iv_open = itemView.findViewById(R.id.iv_open);
        iv_close = itemView.findViewById(R.id.iv_close);
        iv_current = itemView.findViewById(R.id.iv_current);
        iv_status = itemView.findViewById(R.id.iv_status);

        rl_open = itemView.findViewById(R.id.rl_open);
        rl_close = itemView.findViewById(R.id.rl_close);
        rl_current = itemView.findViewById(R.id.rl_current);
    }

    @Override
    public void bindView(final List<TreeNode> nodes, final int position) {
        final TreeNode treeNode = nodes.get(position);
        // The value's toString is also the label that setTreeData switches on to decide whether
        // the children are rebuilt.
        tv_class.setText(treeNode.getValue().toString());
        //由于节点被重用 所以在某次状态改变后 重用节点的状态就乱了
        setShowStatus(treeNode);
        if (treeNode.isExpanded()) {
            iv_status.setImageResource(R.mipmap.up);
        } else {
            iv_status.setImageResource(R.mipmap.down);
        }

        // Each listener is set again on every bind, so it captures the node this row shows now.
        // Tapping the button whose flag is set clears every choice; any other tap switches to that
        // button's choice.
        rl_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                if (isOpenSelected) {
                    setViewUnSelected(treeNode);
                } else {
                    setViewSelected(treeNode, type);
                }
            }
        });

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                if (isCloseSelected) {
                    setViewUnSelected(treeNode);
                } else {
                    setViewSelected(treeNode, type);
                }
            }
        });

        rl_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 3;
                if (isCurrentSelected) {
                    setViewUnSelected(treeNode);
                } else {
                    setViewSelected(treeNode, type);
                }
            }
        });

    }


    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        // Expanding only auto-selects when all three flags are false. For example, the first
        // expand of a node whose stored type is 0 applies choice 3 and fills the children from the
        // zone's current rows. Collapsing only swaps the arrow image.
        if (expand) {
            if (!isOpenSelected && !isCloseSelected && !isCurrentSelected) {
                type = 3;
                //展开时若未选择任何状态，默认选中当前状态
                setViewSelected(treeNode, type);
            }
            iv_status.setImageResource(R.mipmap.up);
        } else {
            iv_status.setImageResource(R.mipmap.down);
        }
    }


    /**
     * 选择状态改变时，对树节点数据进行更新
     */
    private void setTreeData(TreeNode treeNode, int type) {
        // Only a node whose label is 舒适 has its children rebuilt. Any other label leaves the
        // children as they were, so setViewSelected then works on whatever children the node
        // already had.
        switch (treeNode.getValue().toString()) {
            case "舒适":
                List<TreeNode> childList = treeNode.getChildren();
                // The parent node must hold a ZonesBean; its zone id, together with the serial,
                // scopes every query below.
                ZonesBean zonesBean = (ZonesBean) treeNode.getParent().getValue();
                //清空原有的数据
                childList.clear();
                List<SystemModel> systemModelArrayList = new ArrayList<>();
                switch (type) {
                    case 1:
                        // Three device kinds are queried by zone and the status string 开机. A null
                        // result is skipped, so one missing kind does not stop the others, and the
                        // list keeps the order Thermostat, Hvac, FreshAir.
                        List<SystemModel> thermostatModelList = systemModelDao.queryForname(sn, zonesBean.getZoneid(), "Thermostat", "开机");
                        List<SystemModel> hvacModelList = systemModelDao.queryForname(sn, zonesBean.getZoneid(), "Hvac", "开机");
                        List<SystemModel> freshAirModelList = systemModelDao.queryForname(sn, zonesBean.getZoneid(), "FreshAir", "开机");
                        if (thermostatModelList != null) {
                            systemModelArrayList.addAll(thermostatModelList);
                        }
                        if (hvacModelList != null) {
                            systemModelArrayList.addAll(hvacModelList);
                        }
                        if (freshAirModelList != null) {
                            systemModelArrayList.addAll(freshAirModelList);
                        }
                        if (systemModelArrayList.size() > 0) {
                            for (SystemModel systemModel : systemModelArrayList) {
                                TreeNode node = new TreeNode(systemModel);
                                // Each matching model becomes its own child node at level 2.
                                node.setLevel(2);
                                childList.add(node);
                            }
                            treeNode.setChildren(childList);
                        }
                        break;
                    case 2:
                        // Same as choice 1, but the rows are matched by the status string 关机.
                        List<SystemModel> closeThermostatModelList = systemModelDao.queryForname(sn, zonesBean.getZoneid(), "Thermostat", "关机");
                        List<SystemModel> closeHvacModelList = systemModelDao.queryForname(sn, zonesBean.getZoneid(), "Hvac", "关机");
                        List<SystemModel> closeFreshAirModelList = systemModelDao.queryForname(sn, zonesBean.getZoneid(), "FreshAir", "关机");
                        if (closeThermostatModelList != null) {
                            systemModelArrayList.addAll(closeThermostatModelList);
                        }
                        if (closeHvacModelList != null) {
                            systemModelArrayList.addAll(closeHvacModelList);
                        }
                        if (closeFreshAirModelList != null) {
                            systemModelArrayList.addAll(closeFreshAirModelList);
                        }
                        if (systemModelArrayList.size() > 0) {
                            for (SystemModel systemModel : systemModelArrayList) {
                                TreeNode node = new TreeNode(systemModel);
                                node.setLevel(2);
                                childList.add(node);
                            }
                            treeNode.setChildren(childList);
                        }
                        break;
                    case 3:
                        // Choice 3 queries every row of the zone without a status filter, then
                        // keeps only the rows whose stored value passes the check below.
                        List<SystemModel> thermostatModelList2 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "Thermostat");
                        List<SystemModel> hvacModelList2 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "Hvac");
                        List<SystemModel> freshAirModelList2 = systemModelDao.queryForzone(sn, zonesBean.getZoneid(), "FreshAir");
                        if (thermostatModelList2 != null) {
                            systemModelArrayList.addAll(thermostatModelList2);
                        }
                        if (hvacModelList2 != null) {
                            systemModelArrayList.addAll(hvacModelList2);
                        }
                        if (freshAirModelList2 != null) {
                            systemModelArrayList.addAll(freshAirModelList2);
                        }
                        if (systemModelArrayList.size() > 0) {
                            for (SystemModel systemModel : systemModelArrayList) {
                                // A digitals row is kept only when its value is 31. An analogs row
                                // is kept when its type is not "0" and its value is at least its
                                // min; for example, with min 16 a value of 20 is kept and 10 is
                                // dropped. Rows of any other category are dropped.
                                if ("digitals".equals(systemModel.getCategory())) {
                                    if (systemModel.getValue() == 31) {
                                        TreeNode node = new TreeNode(systemModel);
                                        node.setLevel(2);
                                        childList.add(node);
                                    }
                                } else if ("analogs".equals(systemModel.getCategory())) {
                                    if (!systemModel.getType().equals("0")) {
                                        if (systemModel.getValue() >= systemModel.getMin()) {
                                            TreeNode node = new TreeNode(systemModel);
                                            node.setLevel(2);
                                            childList.add(node);
                                        }
                                    }
                                }
                            }
                        }
                        // Unlike choices 1 and 2, setChildren runs here even when nothing passed
                        // the filter, so the node ends with the empty list.
                        treeNode.setChildren(childList);
                        break;
                }
                break;
        }
    }

    /**
     * 根据子节点的选中情况设置背景状态
     */
    private void setStatus(TreeNode treeNode) {

        // Updates only the button named by the type field. If the node has no selected children,
        // its flag is cleared and its background made transparent; if it has any, the button is
        // highlighted. The other two buttons are left as they are.
        if (treeNode.getSelectedChildren().size() == 0) {
            if (type == 1) {
                isOpenSelected = false;
                iv_open.setBackgroundResource(R.color.transparent);
            } else if (type == 2) {
                isCloseSelected = false;
                iv_close.setBackgroundResource(R.color.transparent);
            } else if (type == 3) {
                isCurrentSelected = false;
                iv_current.setBackgroundResource(R.color.transparent);
            }

        } else {
            if (type == 1) {
                isOpenSelected = true;
                iv_open.setBackgroundResource(R.drawable.system_selected);
            } else if (type == 2) {
                isCloseSelected = true;
                iv_close.setBackgroundResource(R.drawable.system_selected);
            } else if (type == 3) {
                isCurrentSelected = true;
                iv_current.setBackgroundResource(R.drawable.system_selected);
            }

        }

    }

    /**
     * 根据节点的类型显示不同的背景
     */
    private void setShowStatus(TreeNode treeNode) {
        // Restores the flags and backgrounds from the type stored on the node, because this
        // binder's flags may still describe the row it showed before. Type 0 means nothing is
        // chosen; a type outside 0 to 3 leaves the previous flags and backgrounds in place.
        switch (treeNode.getType()) {
            case 0:
                isOpenSelected = false;
                isCloseSelected = false;
                isCurrentSelected = false;
                iv_open.setBackgroundResource(R.color.transparent);
                iv_close.setBackgroundResource(R.color.transparent);
                iv_current.setBackgroundResource(R.color.transparent);
                break;
            case 1:
                iv_open.setBackgroundResource(R.drawable.system_selected);
                iv_close.setBackgroundResource(R.color.transparent);
                iv_current.setBackgroundResource(R.color.transparent);
                isOpenSelected = true;
                isCloseSelected = false;
                isCurrentSelected = false;
                break;
            case 2:
                iv_close.setBackgroundResource(R.drawable.system_selected);
                iv_open.setBackgroundResource(R.color.transparent);
                iv_current.setBackgroundResource(R.color.transparent);
                isCloseSelected = true;
                isOpenSelected = false;
                isCurrentSelected = false;
                break;
            case 3:
                iv_current.setBackgroundResource(R.drawable.system_selected);
                iv_close.setBackgroundResource(R.color.transparent);
                iv_open.setBackgroundResource(R.color.transparent);
                isCurrentSelected = true;
                isOpenSelected = false;
                isCloseSelected = false;
                break;
        }
    }

    /**
     * view点击事件
     */
    private void setViewSelected(TreeNode treeNode, int type) {
        // The order matters. The type is stored on the node first so a later rebind restores it,
        // and setTreeData must run before setValueStatus and setSelectedStatus because both act on
        // the rebuilt children.
        switch (type) {
            case 1:
                iv_open.setBackgroundResource(R.drawable.system_selected);
                iv_close.setBackgroundResource(R.color.transparent);
                iv_current.setBackgroundResource(R.color.transparent);
                isOpenSelected = true;
                isCloseSelected = false;
                isCurrentSelected = false;
                break;
            case 2:
                iv_close.setBackgroundResource(R.drawable.system_selected);
                iv_open.setBackgroundResource(R.color.transparent);
                iv_current.setBackgroundResource(R.color.transparent);
                isCloseSelected = true;
                isOpenSelected = false;
                isCurrentSelected = false;

                break;
            case 3:
                iv_current.setBackgroundResource(R.drawable.system_selected);
                iv_close.setBackgroundResource(R.color.transparent);
                iv_open.setBackgroundResource(R.color.transparent);
                isCurrentSelected = true;
                isOpenSelected = false;
                isCloseSelected = false;
                break;
        }
        treeNode.setType(type);
        setTreeData(treeNode, type);
        // Values are written on every selection, since the children may have been rebuilt.
        setValueStatus(treeNode, type);
        // The toast shows when the node ends with no children. Any earlier steps given an empty
        // list simply skip their loops.
        if (treeNode.getChildren().size() == 0) {
            Toast.makeText(App.getInstance().getApplicationContext(), "当前状态下无已开启设备", Toast.LENGTH_SHORT).show();
        }
        setSelectedStatus(treeNode, true);

    }

    /**
     * view点击事件
     */
    private void setViewUnSelected(TreeNode treeNode) {
        // Clears all three buttons at once, whichever one was tapped.
        isOpenSelected = false;
        isCloseSelected = false;
        isCurrentSelected = false;
        iv_open.setBackgroundResource(R.color.transparent);
        iv_close.setBackgroundResource(R.color.transparent);
        iv_current.setBackgroundResource(R.color.transparent);
        setSelectedStatus(treeNode, false);
        // Type 0 makes setShowStatus show nothing chosen the next time this node is bound.
        treeNode.setType(0);
    }

    /**
     * 设置节点被选中状态
     *
     * @param treeNode status
     */
    private void setSelectedStatus(TreeNode treeNode, boolean status) {
        // Gives every child the same selected state. With null or empty children the loop is
        // skipped, but the whole tree view is still refreshed.
        List<TreeNode> list = treeNode.getChildren();
        if (list != null && list.size() > 0) {
            if (status) {
                for (TreeNode node : list) {
                    node.setSelected(true);
                }
            } else {
                for (TreeNode node : list) {
                    node.setSelected(false);
                }
            }
        }
        treeView.refreshTreeView();

    }

    /**
     * 根据type设置模型的值；
     *
     * @param treeNode type
     */
    private void setValueStatus(TreeNode treeNode, int type) {
        // Rewrites each child model's value for the choice. Models with a null category, or with a
        // category matching neither branch, keep their value.
        List<TreeNode> list = treeNode.getChildren();
        if (list != null && list.size() > 0) {
            for (TreeNode node : list) {
                SystemModel systemModel = (SystemModel) node.getValue();
                if (systemModel.getCategory() != null) {
                    // For digitals, choice 1 sets 31 and choice 2 sets 30. Choice 3 re-reads the
                    // stored value from the DAO by serial, id and category, so the model again
                    // holds the database value.
                    if (systemModel.getCategory().equals("digitals")) {
                        if (type == 1) {
                            systemModel.setValue(31);
                        } else if (type == 2) {
                            systemModel.setValue(30);
                        } else if (type == 3) {
                            SystemModel systemModel2 = systemModelDao.queryForid(systemModel.getSn(), systemModel.getId(), systemModel.getCategory());
                            systemModel.setValue(systemModel2.getValue());
                        }
                    } else if (systemModel.getCategory().equals("analogs") ||
                            systemModel.getCategory().startsWith("analogs-") ||
                            systemModel.getCategory().startsWith("color") ||
                            systemModel.getCategory().startsWith("rgb") ||
                            systemModel.getCategory().startsWith("rgbw") ||
                            systemModel.getCategory().startsWith("rgbwa") ||
                            systemModel.getCategory().startsWith("rgbwaf")) {
                        // For analogs and the color and rgb families, choice 1 sets the model's
                        // max and choice 2 its min; for example, with min 0 and max 100 the value
                        // becomes 100 or 0. Choice 3 re-reads the stored value the same way as for
                        // digitals.
                        if (type == 1) {
                            systemModel.setValue(systemModel.getMax());
                        } else if (type == 2) {
                            systemModel.setValue(systemModel.getMin());
                        } else if (type == 3) {
                            SystemModel systemModel2 = systemModelDao.queryForid(systemModel.getSn(), systemModel.getId(), systemModel.getCategory());
                            systemModel.setValue(systemModel2.getValue());
                        }
                    }
                }

            }
        }
    }
}
