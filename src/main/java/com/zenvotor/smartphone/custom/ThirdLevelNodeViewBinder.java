/*
 * Binds one leaf node of a tree list, holding a SystemModel, to a row with a pick icon, a dotted
 * name built from database lookups, and either a switch or a seek bar for the model's value.
 * Tapping the icon toggles the node's selection, and for Temp nodes also the selection of earlier
 * leaf nodes whose range matches, then redraws the tree. Toggling the switch or releasing the seek
 * bar writes the new value into the same SystemModel. While the app is linked, it then sends that
 * value over UDP to the controllers found for the model's system through the DAOs.
 */
package com.zenvotor.smartphone.custom;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.application.App;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.database.ClassesBeanDao;
import com.zenvotor.smartphone.database.ControllersBeanDao;
import com.zenvotor.smartphone.database.ItemsBeanDao;
import com.zenvotor.smartphone.database.SystemBeanDao;
import com.zenvotor.smartphone.database.SystemModelDao;
import com.zenvotor.smartphone.treeview.BaseNodeViewBinder;
import com.zenvotor.smartphone.treeview.TreeNode;
import com.kyleduo.switchbutton.SwitchButton;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.List;

public class ThirdLevelNodeViewBinder extends BaseNodeViewBinder {
    /**
     * Each binder instance creates its own five DAO objects from the application context; they
     * serve the name lookups in bindView and the controller lookup in sendBag.
     */
    ClassesBeanDao classesBeanDao= new ClassesBeanDao(App.getInstance().getApplicationContext());
    ItemsBeanDao itemsBeanDao=new ItemsBeanDao(App.getInstance().getApplicationContext());
    SystemBeanDao systemBeanDao=new SystemBeanDao(App.getInstance().getApplicationContext());
    SystemModelDao systemModelDao=new SystemModelDao(App.getInstance().getApplicationContext());
    ControllersBeanDao controllersBeanDao=new ControllersBeanDao(App.getInstance().getApplicationContext());
    public ThirdLevelNodeViewBinder(View itemView) {
        super(itemView);
        tv_item = itemView.findViewById(R.id.tv_item);
        ll_bar = itemView.findViewById(R.id.ll_bar);
        tv_max = itemView.findViewById(R.id.tv_max);
        isb_bar =  itemView.findViewById(R.id.isb_bar);
        sb_bar=itemView.findViewById(R.id.sb_bar);
        iv_item=itemView.findViewById(R.id.iv_item);

        hView = itemView;
    }
    TextView tv_item;
    LinearLayout ll_bar;
    TextView tv_max;
    IndicatorSeekBar isb_bar;
    SwitchButton sb_bar;
    ImageView iv_item;
    View hView;

    @Override
    public void bindView(List<TreeNode> treeNodes,int position) {
        TreeNode treeNode = treeNodes.get(position);
        SystemModel systemModel = (SystemModel) (treeNode.getValue());
        // The icon is set from the node's stored selection on every bind, so the row matches the
        // node currently bound to it.
        if(treeNode.isSelected()){
            iv_item.setImageResource(R.mipmap.pick_on);
        }else {
            iv_item.setImageResource(R.mipmap.pick_up);
        }
        // The listener captures treeNodes and treeNode from this bind call, so it acts on the node
        // this row was bound to.
        iv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For Temp nodes the selection spreads backward. From index getPosition()-1 down
                // to 0, every leaf with no children whose min is 2000 or whose max is 6500 gets
                // the same selected state as this node. getPosition() is used as an index into
                // treeNodes, so it must match this node's place in that list.
                if(systemModel.getCategory().equals("Temp")){
                    if(treeNode.isSelected()){
                        iv_item.setImageResource(R.mipmap.pick_up);
                        treeNode.setSelected(false);
                        for(int i=treeNode.getPosition()-1;i>-1;i--){
                            if(treeNodes.get(i).getChildren().size()==0){
                                SystemModel value =((SystemModel) (treeNodes.get(i).getValue()));
                                if(value.getMin()==2000||value.getMax()==6500){
                                    treeNodes.get(i).setSelected(false);
                                }
                            }
                        }
                        treeView.updateTreeView();
                    }else{
                        iv_item.setImageResource(R.mipmap.pick_on);
                        treeNode.setSelected(true);
                        for(int i=treeNode.getPosition()-1;i>-1;i--){
                            if(treeNodes.get(i).getChildren().size()==0){
                                SystemModel value =((SystemModel) (treeNodes.get(i).getValue()));
                                if(value.getMin()==2000||value.getMax()==6500){
                                    treeNodes.get(i).setSelected(true);
                                }
                            }
                        }
                        treeView.refreshTreeView();
                    }
                }else{
                    // For other nodes the parent's selected-children count decides whether to
                    // redraw. Deselecting redraws only when the count drops to 0, and selecting
                    // only when it reaches 1, that is, when the parent moves between having none
                    // and some selected.
                    if(treeNode.isSelected()){
                        iv_item.setImageResource(R.mipmap.pick_up);
                        treeNode.setSelected(false);
                        if(treeNode.getParent().getSelectedChildren().size()==0){
                            treeView.updateTreeView();
                        }
                    }else{
                        iv_item.setImageResource(R.mipmap.pick_on);
                        treeNode.setSelected(true);
                        if(treeNode.getParent().getSelectedChildren().size()==1){
                            treeView.updateTreeView();
                        }
                    }
                }
            }
        });
        // The label uses the longest path found. If an item matches by sn and subpage id, the
        // label is class.item.name, or the plain name when that class is missing. Without an item,
        // the subpage id is looked up as a class id instead, giving class.name or just the name.
        ItemsBean itemsBean1=itemsBeanDao.queryForsub(systemModel.getSn(),systemModel.getSubpageid());
        if(itemsBean1!=null){
            ClassesBean classesBean = classesBeanDao.queryForsub(systemModel.getSn(), itemsBean1.getClassesid());
            if(classesBean!=null){
                tv_item.setText(classesBean.getName() + "." + itemsBean1.getName()+"."+ systemModel.getName());
            }else{
                tv_item.setText(systemModel.getName());
            }
        }else{
            ClassesBean classesBean=classesBeanDao.queryForsub(systemModel.getSn(), systemModel.getSubpageid());
            if(classesBean!=null){
                tv_item.setText(classesBean.getName()+"."+systemModel.getName());
            }else{
                tv_item.setText(systemModel.getName());
            }
        }
        // The category picks the control. Digitals hide the bar and show the switch only for type
        // "4", checked when the value is 31. Analogs and color/rgb categories show the seek bar
        // from min to max at the current value. An analogs-<x> category does the same after
        // relabelling, and any other category also falls through to the seek bar.
        if(systemModel.getCategory().equals("digitals")){
            ll_bar.setVisibility(View.GONE);
            sb_bar.setVisibility(View.GONE);
            if(systemModel.getType().equals("4")){
                sb_bar.setVisibility(View.VISIBLE);
                if(systemModel.getValue()==31){
                    sb_bar.setChecked(true);
                }else{
                    sb_bar.setChecked(false);
                }
                setViewListener(systemModel);
            }
        }else if(systemModel.getCategory().equals("analogs")||systemModel.getCategory().startsWith("color")||systemModel.getCategory().startsWith("rgb")
                ||systemModel.getCategory().startsWith("rgbw") ||systemModel.getCategory().startsWith("rgbwa")||systemModel.getCategory().startsWith("rgbwaf")){
            ll_bar.setVisibility(View.VISIBLE);
            sb_bar.setVisibility(View.GONE);
            tv_max.setText(systemModel.getValue()+"");
            isb_bar.setMin(systemModel.getMin());
            isb_bar.setMax(systemModel.getMax());
            isb_bar.setProgress(systemModel.getValue());
            setViewListener(systemModel);
        }else if(systemModel.getCategory().startsWith("analogs-")){
           // For "analogs-abc" the split gives ["analogs","abc"], and "abc" is used to find a
           // model with the same sn, subpage and model whose name prefixes this one, replacing the
           // label built above. A bare "analogs-" splits to one element and keeps the earlier
           // label.
           String[] catagorys=systemModel.getCategory().split("-");
           if(catagorys.length>=2){
               String category=catagorys[1];
               if(!TextUtils.isEmpty(category)){
                   SystemModel systemModel1 = loadSystemModelData(systemModel.getSn(), systemModel.getSubpageid(), systemModel.getModel(), "", category);
                   if (systemModel1 != null) {
                       tv_item.setText(systemModel1.getName()+"."+ systemModel.getName());
                   }
               }
           }
            ll_bar.setVisibility(View.VISIBLE);
            sb_bar.setVisibility(View.GONE);
            tv_max.setText(systemModel.getValue()+"");
            isb_bar.setMin(systemModel.getMin());
            isb_bar.setMax(systemModel.getMax());
            isb_bar.setProgress(systemModel.getValue());
            setViewListener(systemModel);
        }else{
            ll_bar .setVisibility(View.VISIBLE);
            sb_bar .setVisibility(View.GONE);
            tv_max.setText(systemModel.getValue()+"");
            isb_bar.setMin(systemModel.getMin());
            isb_bar.setMax(systemModel.getMax());
            isb_bar.setProgress(systemModel.getValue());
            setViewListener(systemModel);
        }
        // Runs after the branches above and hides both controls whatever they set, so a Temp row
        // shows only its label and pick icon.
        if(systemModel.getCategory().equals("Temp")){
            ll_bar.setVisibility(View.GONE);
            sb_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches one listener per call: the switch's click listener for digitals, the seek bar's
     * change listener otherwise. Each captures the model passed in, and a later bind replaces it
     * with the new row's model.
     */
    private void setViewListener(SystemModel systemModel) {
        /*再增加seekbar的响应和udp发送监听*/
        if(systemModel.getCategory().equals("digitals")){
            sb_bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked maps to 31 and unchecked to 30, matching the value 31 that bindView
                    // treats as checked; the note is set to "action" before sending.
                    if(sb_bar.isChecked()){
                        systemModel.setValue(31);
                    }else{
                        systemModel.setValue(30);
                    }
                    systemModel.setNote("action");
                    sendBag(systemModel);
                }
            });
        }else{
            isb_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    // Dragging only updates the value label; the model is changed and a packet
                    // sent once, when the touch is released.
                    tv_max.setText(seekParams.progress+"");
                }

                @Override
                public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                    systemModel.setValue(seekBar.getProgress());
                    sendBag(systemModel);
                }
            });
        }
    }
    /**
     * Nothing is sent unless three things hold: the app reports a link, the model's sn resolves to
     * a system, and that system's clients id has at least one controller. The sid from
     * ControlWithUdp goes through Integer.parseInt, so a non-numeric sid throws
     * NumberFormatException here.
     */
    private void sendBag(SystemModel systemModel){
        if(App.getInstance().isLink()){
            SystemBean systemBean = systemBeanDao.queryForsn(systemModel.getSn());
            if(systemBean!=null){
                List<ControllersBean> controllersBeans = controllersBeanDao.queryForid(systemBean.getClientsid());
                if(controllersBeans!=null&&controllersBeans.size()>0){
                    String sid = ControlWithUdp.getSid(systemModel, controllersBeans);
                    ControlWithUdp.sendUdpBag(App.getInstance().getApplicationContext(), systemBean, controllersBeans, Integer.parseInt(sid), systemModel, App.getInstance().getServerIp(), String.valueOf(systemModel.getValue()), false, App.getInstance().back);
                }
            }
        }
    }
    /**
     * Returns the last model from the category query whose category does not start with
     * "analogs-". It returns null when the DAO is null, when the query is empty or holds only
     * analogs- models, or when an exception is caught.
     */
    private SystemModel loadSystemModelData(String sn, String subpageid, String model, String subtitle,String category){
        SystemModel systemModel=null;
        try{
            if(systemModelDao==null){
                return null;
            }
            List<SystemModel> systemModels=systemModelDao.queryForcatId(sn,model,subpageid,category);
            if(systemModels != null && systemModels.size() > 0){
                for(int i=0;i<systemModels.size();i++){
                    if(!systemModels.get(i).getCategory().startsWith("analogs-")){
                        systemModel=systemModels.get(i);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return systemModel;
    }
}
