package com.zenvotor.smartphone.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.DeviceBean;
import com.zenvotor.smartphone.bean.ElseBean;
import com.zenvotor.smartphone.bean.SmartSetBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.control.ControlWithUdp;
import com.zenvotor.smartphone.http.HttpUrl;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.CommonUtils;
import com.zenvotor.smartphone.utils.DialogUtils;
import com.zenvotor.smartphone.utils.MD5Utils;
import com.zenvotor.smartphone.utils.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Builds a scene's trigger (if) and its actions (logics) from the editing state, serializes them
 * to JSON and posts them with cmd=savescene.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {

    public EditText etEdit;
    private int scenePage;
    /**
     * 分辨是添加还是编辑
     */
    private String saveOrNew;
    private boolean isZonePage;
    private String zoneid;
    private String logical;
    private String working;
    private String icon;
    private String pic;
    private String auto;
    private String clientsid;
    private String classid;
    private String model;
    private String uuid;
    private String sn;
    private String idcode;
    private Gson gson;
    private String jsonString;
    private HttpUrl httpUrl;
    /**
     * Lunar dates that setIf reads when lunar is not "0"; nongDates holds the extra ones.
     */
    private List<Timebean> list_nong = new LinkedList<>();
    private List<SystemModel> addList = new ArrayList<>();
    /**
     * when对像相关的
     */
    private String enable,timeType,repeatType,lunar,timeData,repeat,repeatname;
    private List<SmartSetBean.IfBean.CloudserviceBean> cloudserviceBeans = new ArrayList<>();
    private List<SmartSetBean.IfBean.AnalogsBean> analogsBeans = new ArrayList<>();
    private List<SmartSetBean.IfBean.DigitalsBean> digitalsBeans = new ArrayList<>();
    private SmartSetBean.IfBean.WhenBean whenBean = new SmartSetBean.IfBean.WhenBean();
    private List<SmartSetBean.IfBean.GpsBean> gpsBeans = new ArrayList<>();
    /**
     * setIf attaches this list as the if serials without adding to it.
     */
    private List<Object> serials = new ArrayList<>();
    private String compare,value,classType;
    private String jPushId;
    private String newSceneId;
    private String sceneid;
    private String contents;
    private String platform;
    private SmartSetBean.IfBean ifBean = new SmartSetBean.IfBean();
    private String object;
    private SmartSetBean.LogicsBean.PushBean pushBean = new SmartSetBean.LogicsBean.PushBean();
    private List<SmartSetBean.LogicsBean> logicsBeanList = new ArrayList<>();
    private SmartSetBean smartSetBean = new SmartSetBean();
    /**
     * 按星期重复时选择的数据
     */
    private List<String> chooseList = new ArrayList<>();

    /**
     * 天气相关
     */
    //晴天
    int [] sunshine = {0,30};
    //多云
    int [] cloudy = {1,31};
    //阴天
    int [] overcastsky = {2};
    //雨
    int [] rain = {3,4,5,6,7,8,9,10,11,12,19,21,22,23,24,25,33};
    //雪
    int [] snow = {13,14,15,16,17,34,26,27,28,34};
    //霾
    int [] haze = {45,46};
    //雾
    int [] fog = {18, 32};
    //扬沙
    int [] raisedust = {20,29,30,36,35};
    /**
     * The scene's actions in run order. setElse turns each one into a logics entry, and uploadUrl
     * relies on this index order for the AI delay check.
     */
    public List<ElseBean> checkedList = new ArrayList<>();

    /**
     * Sent as the lang field of the save request.
     */
    private String language = "cn";

    /**
     * 日历相关变量
     */
    private List<Timebean> SolarTime=new LinkedList<>();
    /**
     * Extra solar dates; setIf reads them after SolarTime when lunar is "0".
     */
    private List<Timebean> gongDates=new LinkedList<>();
    private List<Timebean> nongDates=new LinkedList<>();
    /**
     * repeatData and repeatNeme are filled together, so the same index pairs a date with its
     * festival name.
     */
    private List<String> repeatData = new LinkedList<>();
    private List<String> repeatNeme = new LinkedList<>();

    /**
     * AI策略判断与提示
     * 同一设备的多个AI动作之间延时不足时给出提示，否则保存情景
     */
    private void uploadUrl() {
        // With no network, nothing is built or sent.
        if(!NetUtils.isNetworkAvailable(this)){
            Toast.makeText(this,getString(R.string.check_net),Toast.LENGTH_SHORT).show();
            return;
        }
        // With no actions, the scene is saved without the delay check.
        if(checkedList != null && checkedList.size()>0){
            boolean result = true;//默认是无问题
            String phoneName = "";
            List<DeviceBean> list = new LinkedList<>();
            for(int i = 0;i<checkedList.size();i++){
                // Action 3 marks an AI action. Its deal string carries the time values parsed
                // below, and position records its index in checkedList so the delays between two
                // actions can be summed.
                if(checkedList.get(i).getAction() ==  3){
                    DeviceBean bean = new DeviceBean();
                    bean.setData(checkedList.get(i).getId());
                    bean.setClassid(checkedList.get(i).getDeal());
                    bean.setPosition(i);
                    if(list.size() > 0){
                        for(int j = 0;j < list.size();j ++){
                            // Only actions with the same device id are compared. Each later AI
                            // action is checked against every earlier one on that device, not just
                            // the latest.
                            if(bean.getData().equals(list.get(j).getData())){
                                //判断time fade
                                //先解析字符串 xx : 713 - 800 ± 123
                                String time = list.get(j).getClassid();
                                // Deal must have the form "a : b - c ± d" with spaces around each
                                // separator. A missing separator or non-digit text throws.
                                int start = Integer.parseInt(time.substring(0,time.indexOf(" : ")));
                                int m100 = Integer.parseInt(time.substring(time.indexOf(" : ")+3,time.indexOf(" - ")));
                                int count = Integer.parseInt(time.substring(time.indexOf(" - ")+3,time.indexOf(" ± ")));
                                int next = Integer.parseInt(time.substring(time.indexOf(" ± ")+3,time.length()));
                                // Integer arithmetic: for "2 : 100 - 400 ± 100", |100-400| / 100 =
                                // 3, and 3 times 2 gives 6. The division truncates before the
                                // multiply, and d must not be 0.
                                float value_1 = Math.abs(m100-count)/next*start;
                                float value_2 = 0;
                                // Sums the delays of the actions after the earlier one, up to and
                                // including the current one. For example, delays 5 and 15 give 20,
                                // then 20/10 = 2.
                                for(int k = list.get(j).getPosition()+1;k< bean.getPosition()+1;k++){
                                    value_2 += checkedList.get(k).getDelay();
                                }
                                value_2 = value_2/10;
                                // A needed time not smaller than the available delay is a
                                // conflict. The break only leaves the inner loop, so later actions
                                // are still scanned and the title of the last conflict is the one
                                // shown.
                                if(value_1>=value_2){
                                    result = false;
                                    phoneName = checkedList.get(bean.getPosition()).getTitle();
                                    break;
                                }
                            }
                        }
                    }
                    // Added even when it conflicts, so later actions are checked against it too.
                    list.add(bean);
                }
            }
            // Order matters: setOther serializes the if and logics objects built by setIf and
            // setElse, and setRequest sends that JSON.
            if(result){
                setIf();
                setElse();
                setOther();
                setRequest();
            }else{
                Toast.makeText(this,phoneName + this.getString(R.string.time_ai_small),Toast.LENGTH_SHORT).show();
            }
        }else{
            setIf();
            setElse();
            setOther();
            setRequest();
        }
    }

    /**
     * 设置if对象
     */
    private void setIf(){
        /**
         *处理when相关的数据
         */
        /**
         * 处理repeat和repeatname
         * week类型从list当中获取选择的多个时间。
         * datelist要同时考虑农历与公历
         */
        if("week".equals(repeatType) && (chooseList != null && chooseList.size() > 0)){
            // A weekly repeat uses the chosen weekdays. An empty choice falls through to the
            // default repeat "1".
            repeat = CommonUtils.listToString(chooseList);
            repeatname = "";
        }else if("datelist".equals(repeatType)){
            // lunar "0" takes the solar lists and any other value the lunar ones. Both lists are
            // cleared first, so repeat and repeatname hold only the current selection.
            if("0".equals(lunar)){
                //0是公历
                repeatData.clear();
                repeatNeme.clear();
                for(Timebean timebean: SolarTime){
                    if(timebean.isSelect()){
                        repeatData.add(timebean.getDate());
                        repeatNeme.add(timebean.getFestival());
                    }
                }
                if(gongDates != null && gongDates.size() > 0){
                    for(Timebean timebean: gongDates){
                        if(timebean.isSelect()){
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }
                }
            }else{
                repeatData.clear();
                repeatNeme.clear();
                for(Timebean timebean: list_nong){
                    if(timebean.isSelect()){
                        repeatData.add(timebean.getDate());
                        repeatNeme.add(timebean.getFestival());
                    }
                }
                if(nongDates != null && nongDates.size()>0){
                    for(Timebean timebean: nongDates){
                        if(timebean.isSelect()){
                            repeatData.add(timebean.getDate());
                            repeatNeme.add(timebean.getFestival());
                        }
                    }
                }
            }
            repeat = CommonUtils.listForString(repeatData);
            repeatname = CommonUtils.listForString(repeatNeme);
        }else{
            //为了防止出现多余的数据，这里需要还原
            repeat = "1";
            repeatname = "";
        }
        // enable and lunar must be integer strings here.
        whenBean.setEnable(Integer.parseInt(enable));
        whenBean.setTimetype(timeType);
        whenBean.setRepeattype(repeatType);
        whenBean.setIslunar(Integer.parseInt(lunar));
        whenBean.setTime(timeData);
        whenBean.setRepeat(repeat);
        whenBean.setRepeatname(repeatname);
        /**
         * 生成其余的对象，if字段
         */
        if(addList !=null && addList.size()>0){
            for(SystemModel model:addList){
                // An id marks a device condition. Categories other than analogs and digitals with
                // an id add nothing.
                if(model.getId()!=null){
                    if(model.getCategory().equals("analogs")){
                        // The first two title characters pick the comparison, so titles need at
                        // least two characters. An unknown prefix gives "!=".
                        String tag = model.getTitle().substring(0,2);
                        if(tag.equals(getString(R.string.dayu))){
                            compare=">";
                        }else if(tag.equals(getString(R.string.dengyu))){
                            compare="==";
                        }else if(tag.equals(getString(R.string.xiaoyu))){
                            compare="<";
                        }else {
                            compare="!=";
                        }
                        SmartSetBean.IfBean.AnalogsBean bean01 = new SmartSetBean.IfBean.AnalogsBean();
                        bean01.setSlider(model.getCurrent());
                        bean01.setJoinnumber(Integer.parseInt(model.getId()));
                        bean01.setClassType("");
                        // The value is the current reading in hex; 255 gives "ff" before
                        // addZero(4, ...).
                        bean01.setValue(CommonUtils.addZero(4,Integer.toHexString(model.getCurrent())));
                        bean01.setType(Integer.parseInt(model.getType()));
                        bean01.setCommand("02");
                        bean01.setCompare(compare);
                        bean01.setName(model.getTitle());
                        analogsBeans.add(bean01);
                    }else if(model.getCategory().equals("digitals")){
                        SmartSetBean.IfBean.DigitalsBean bean02 = new SmartSetBean.IfBean.DigitalsBean();
                        bean02.setSlider(0);
                        bean02.setJoinnumber(Integer.parseInt(model.getId()));
                        bean02.setClassType("");
                        bean02.setValue(model.getCurrent()+"");
                        bean02.setType(Integer.parseInt(model.getType()));
                        bean02.setCommand("01");
                        bean02.setCompare("");
                        bean02.setName(model.getTitle());
                        digitalsBeans.add(bean02);
                    }
                }else{
                    /**
                     * else类型
                     * 包括，GPS
                     * 云服务
                     * 天气
                     * 其余
                     */
                    String tag = model.getTitle().substring(0,2);
                    String tag_2;
                    // Entries without an id are location, temperature, weather or other cloud
                    // conditions, told apart by the first two title characters.
                    if(tag.equals(getString(R.string.weizhi))){
                        //进行Gps封装
                        if(model.getTitle().contains(getString(R.string.daoda))){
                            // Arriving matches a distance below the value, leaving one above it.
                            compare="<";
                            classType="reach";
                        }else if(model.getTitle().contains(getString(R.string.likai))){
                            compare=">";
                            classType="away";
                        }
                        SmartSetBean.IfBean.GpsBean bean = new SmartSetBean.IfBean.GpsBean();
                        bean.setSlider(1);
                        bean.setJoinnumber(0);
                        bean.setClassType(classType);
                        bean.setValue(model.getCurrent()+"");
                        bean.setType(0);
                        bean.setCommand("04");
                        bean.setCompare(compare);
                        bean.setName(model.getTitle());
                        gpsBeans.add(bean);
                    }else if(tag.equals(getString(R.string.qiwen))){
                        // Temperature titles carry a four-character label starting at index 3,
                        // which weatherType maps to the class key. The title must be at least
                        // seven characters long.
                        tag_2 = model.getTitle().substring(3,7);
                        classType = weatherType(tag_2);
                        value = model.getCurrent()+"";
                        // Titles containing R.string.gaoyu compare with ">", those with
                        // R.string.diyu with "<", and all others with "==".
                        if(model.getTitle().contains(getString(R.string.gaoyu))){
                            compare=">";
                        }else if(model.getTitle().contains(getString(R.string.diyu))){
                            compare="<";
                        }else {
                            compare="==";
                        }
                        SmartSetBean.IfBean.CloudserviceBean bean = new SmartSetBean.IfBean.CloudserviceBean();
                        bean.setSlider(0);
                        bean.setJoinnumber(0);
                        bean.setClassType(classType);
                        bean.setValue(value);
                        bean.setType(0);
                        bean.setCommand("03");
                        bean.setCompare(compare);
                        bean.setName(model.getTitle());
                        cloudserviceBeans.add(bean);
                    }else if(tag.equals(getString(R.string.tq))){
                        tag_2 = model.getTitle().substring(3,model.getTitle().length());
                        classType = weatherType(weatherValue(tag_2));
                        value = model.getCurrent()+"";
                        if(model.getTitle().contains(getString(R.string.gaoyu))){
                            compare=">";
                        }else if(model.getTitle().contains(getString(R.string.diyu))){
                            compare="<";
                        }else {
                            compare="==";
                        }
                        SmartSetBean.IfBean.CloudserviceBean bean = new SmartSetBean.IfBean.CloudserviceBean();
                        bean.setSlider(0);
                        bean.setJoinnumber(0);
                        bean.setClassType(classType);
                        bean.setValue(value);
                        bean.setType(0);
                        bean.setCommand("03");
                        bean.setCompare(compare);
                        bean.setName(model.getTitle());
                        cloudserviceBeans.add(bean);
                    }else{
                        //其余就是云服务节点数据了
                        classType = weatherType(tag);
                        value = model.getCurrent()+"";
                        if(model.getTitle().contains(getString(R.string.gaoyu))){
                            compare=">";
                        }else if(model.getTitle().contains(getString(R.string.diyu))){
                            compare="<";
                        }else {
                            compare="==";
                        }
                        SmartSetBean.IfBean.CloudserviceBean bean = new SmartSetBean.IfBean.CloudserviceBean();
                        bean.setSlider(0);
                        bean.setJoinnumber(0);
                        bean.setClassType(classType);
                        bean.setValue(value);
                        bean.setType(0);
                        bean.setCommand("03");
                        bean.setCompare(compare);
                        bean.setName(model.getTitle());
                        cloudserviceBeans.add(bean);
                    }
                }
            }

        }
        ifBean.setWhen(whenBean);
        ifBean.setAnalogs(analogsBeans);
        ifBean.setDigitals(digitalsBeans);
        ifBean.setCloudservice(cloudserviceBeans);
        ifBean.setGps(gpsBeans);
        ifBean.setSerials(serials);
    }

    /**
     * 天气属性得到value的值
     * @param string
     * @return
     */
    private String weatherValue(String string){
        // Writes the matching code list into the shared value field as well as returning it. An
        // unknown name returns whatever value held before.
        if(string.equals(getString(R.string.qts))){
            value = CommonUtils.ArrayTransformString(sunshine);
        }else if(string.equals(getString(R.string.dys))){
            value = CommonUtils.ArrayTransformString(cloudy);
        }else if(string.equals(getString(R.string.yts))){
            value = CommonUtils.ArrayTransformString(overcastsky);
        }else if(string.equals(getString(R.string.yys))){
            value = CommonUtils.ArrayTransformString(rain);
        }else if(string.equals(getString(R.string.yxs))){
            value = CommonUtils.ArrayTransformString(snow);
        }else if(string.equals(getString(R.string.yms))){
            value = CommonUtils.ArrayTransformString(haze);
        }else if(string.equals(getString(R.string.yws))){
            value = CommonUtils.ArrayTransformString(fog);
        }else if(string.equals(getString(R.string.yycs))){
            value = CommonUtils.ArrayTransformString(raisedust);
        }
        return value;
    }
    /**
     * 得到天气的类型
     * @param str
     * @return
     */
    private String weatherType(String str){
        // Writes the shared classType field. An unknown label returns the previous classType.
        if(str.equals(getString(R.string.tq))){
            classType="weather";
        }else if(str.equals(getString(R.string.dqqw))){
            classType="temp";
        }else if(str.equals(getString(R.string.zgqw))){
            classType="temphigh";
        }else if(str.equals(getString(R.string.zdqw))){
            classType="templow";
        }else if(str.equals(getString(R.string.sd))){
            classType="humidity";
        }else if(str.equals(getString(R.string.fs))){
            classType="windspeed";
        }else if(str.equals(getString(R.string.kq))){
            classType="aqi";
        }
        return classType;
    }

    /**
     * 设置Else对象
     */
    private void setElse(){
        if(checkedList!=null && checkedList.size()>0){
            for(ElseBean bean:checkedList){
                if(bean.getId()!=null){
                    if(bean.getModel().equals("digitals") || bean.getModel().startsWith("digitals-")){
                        // Only the last two hex digits of clientsid go into the object: 300 is
                        // "12c", giving "2c". Values below 16 stay a single digit.
                        String data = Integer.toHexString(Integer.parseInt(clientsid));
                        if (!TextUtils.isEmpty(data) && data.length() >= 2) {
                            data = data.substring(data.length() - 2);
                        }
                        Log.d("EditActivity","dataId=" + data);
                        if (bean.getGrade() == 0) {
                            // The object is the id in hex through addZero(6, ...) followed by a
                            // tail chosen by grade.
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(bean.getId()))) +
                                    "010000000100000001";
                        } else if (bean.getGrade() == 1 || bean.getGrade() == 2) {
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(bean.getId()))) + "F8" + data + "00000000000001";
                        } else if (bean.getGrade() == 3) {
                            // Grade 3 puts index and set, each formatted by udpFormat(2, ...),
                            // between the client digits and the tail.
                            String value = ControlWithUdp.udpFormat(2, String.valueOf(bean.getIndex())) +
                                    ControlWithUdp.udpFormat(2, String.valueOf(bean.getSet()));
                            object = CommonUtils.addZero(6, Integer.toHexString(Integer.parseInt(bean.getId()))) + "F8" + data + value + "0000000001";
                        }
                        Log.d("EditActivity","object=" + object);
                        SmartSetBean.LogicsBean elsebean_02 = new SmartSetBean.LogicsBean();
                        elsebean_02.setObject(object);
                        // Sleep is delay times 100, so a delay of 5 gives 500.
                        elsebean_02.setSleep(bean.getDelay()*100);
                        elsebean_02.setSliderValue(0);
                        elsebean_02.setMin(0);
                        if (bean.getGrade() == 0) {
                            elsebean_02.setMax(100);
                        } else {
                            elsebean_02.setMax(0);
                        }
                        // A missing or "0" value is replaced with "30" on the ElseBean itself, so
                        // checkedList changes too.
                        if(bean.getValue() == null || bean.getValue().equals("0")){
                            bean.setValue("30");
                        }
                        // Only type "4" sends its own value; every other type sends "31".
                        if(bean.getType().equals("4")){
                            elsebean_02.setTypeX(1);
                            elsebean_02.setValue(bean.getValue());
                        }else{
                            elsebean_02.setTypeX(0);
                            elsebean_02.setValue("31");
                        }
                        // isOn follows the ElseBean value, not the value sent. A non-type-4 entry
                        // holding "30" is sent as "31" with isOn false.
                        if(bean.getValue().equals("31")){
                            elsebean_02.setIsOn(true);
                        }else{
                            elsebean_02.setIsOn(false);
                        }
                        elsebean_02.setAction(bean.getAction());
                        elsebean_02.setNameX(bean.getTitle());
                        elsebean_02.setCommand("01");
                        logicsBeanList.add(elsebean_02);
                    }else if(bean.getModel().equals("analogs")
                            || bean.getModel().startsWith("analogs-")
                            || bean.getModel().equals("color")
                            || bean.getModel().equals("rgb")
                            || bean.getModel().equals("rgbw")
                            ||bean.getModel().equals("rgbwa")
                            || bean.getModel().equals("rgbwaf")
                            ){
                        /**
                         * 对于bean.getDeal()判断调光序列
                         * 这里需要结合名称比如mode
                         */
                        if(bean.getDeal() != null && !bean.getDeal().equals("")){
                            object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId())))
                                    + "01"
                                    +CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealTime())))
                                    +CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealStart())))
                                    +CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealEnd())))
                                    +CommonUtils.addZero(2,Integer.toHexString(Integer.parseInt(bean.getDealStep())))+"00000001";
                        }else if(bean.getName() != null){
                            // "mode" gets its own tail. Any other name, or no name, uses the
                            // default tail.
                            if(bean.getName().equals("mode")){
                                object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId())))
                                        + "010001000000000002";
                            }else{
                                object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId())))
                                        + "010000000100000002";
                            }
                        }else{
                            object = CommonUtils.addZero(6,Integer.toHexString(Integer.parseInt(bean.getId())))
                                    + "010000000100000002";
                        }
                        SmartSetBean.LogicsBean elsebean_01 = new SmartSetBean.LogicsBean();
                        elsebean_01.setObject(object);
                        elsebean_01.setSleep(bean.getDelay()*100);
                        // value, min and max must be integer strings.
                        elsebean_01.setSliderValue(Integer.parseInt(bean.getValue()));
                        elsebean_01.setMin(Integer.parseInt(bean.getMin()));
                        elsebean_01.setMax(Integer.parseInt(bean.getMax()));
                        /**
                         * 调光序列的value存为00
                         */
                        if(bean.getDeal() != null && !bean.getDeal().equals("")){
                            elsebean_01.setValue("00");
                        }else{
                            elsebean_01.setValue(CommonUtils.addZero(4, Integer.toHexString(Integer.parseInt(bean.getValue()))));
                        }
                        elsebean_01.setAction(bean.getAction());
                        elsebean_01.setTypeX(2);
                        // isOn is false only for the exact string "0000", so a sequence stored as
                        // "00" counts as on.
                        if(elsebean_01.getValue().equals("0000")){
                            elsebean_01.setIsOn(false);
                        }else{
                            elsebean_01.setIsOn(true);
                        }
                        elsebean_01.setNameX(bean.getTitle());
                        elsebean_01.setCommand("02");
                        logicsBeanList.add(elsebean_01);
                    }
                } else{
                    /**
                     * id为空时转换成 push模式
                     */
                    SmartSetBean.LogicsBean elsebean_03 = new SmartSetBean.LogicsBean();
                    // A missing id turns the action into a push notification instead of a device
                    // command.
                    elsebean_03.setSleep(bean.getDelay()*100);
                    elsebean_03.setTypeX(0);
                    elsebean_03.setMin(0);
                    // Every push entry refers to the one pushBean field, which is filled with the
                    // same values each time.
                    pushBean.setPlatform(platform);
                    // saveOrNew "1" is a new scene and uses newSceneId; any other value edits
                    // sceneid. saveOrNew must not be null.
                    if(saveOrNew.equals("1")){
                        pushBean.setScenesid(newSceneId);
                    }else{
                        pushBean.setScenesid(sceneid);
                    }
                    pushBean.setContents(contents);
                    pushBean.setTypeX(1);//1表示消息推送
                    pushBean.setDeviceToken(jPushId);
                    pushBean.setClientsidX(Integer.parseInt(clientsid));
                    elsebean_03.setPush(pushBean);
                    elsebean_03.setAction(bean.getAction());
                    elsebean_03.setIsOn(false);
                    elsebean_03.setSliderValue(0);
                    elsebean_03.setMax(0);
                    elsebean_03.setNameX(bean.getTitle());
                    logicsBeanList.add(elsebean_03);
                }
            }
        }
    }

    /**
     * 设置其余必要对象
     */
    private void setOther(){
        // zoneid, working, auto, clientsid and the chosen scene id must all be integer strings.
        smartSetBean.setZoneid(Integer.parseInt(zoneid));
        smartSetBean.setName(etEdit.getText().toString());
        smartSetBean.setLogical(logical);
        if(saveOrNew.equals("1")){
            smartSetBean.setId(Integer.parseInt(newSceneId));
        }else{
            smartSetBean.setId(Integer.parseInt(sceneid));
        }
        smartSetBean.setWorking(Integer.parseInt(working));
        smartSetBean.setIfX(ifBean);
        smartSetBean.setLogics(logicsBeanList);
        smartSetBean.setIcon(icon);
        smartSetBean.setPic(pic);
        // Type 0 applies only to a zone page with scenePage 3; every other case is 1.
        if(isZonePage && scenePage == 3){
            smartSetBean.setType(0);
        }else{
            smartSetBean.setType(1);
        }
        smartSetBean.setAuto(Integer.parseInt(auto));
        smartSetBean.setClientsid(Integer.parseInt(clientsid));
        // Serialized here, after setIf and setElse, so the JSON holds their results.
        jsonString = gson.toJson(smartSetBean, SmartSetBean.class);
        Log.d("EditActivity","jsonString = " + jsonString);
    }

    /**
     * 设置请求
     */
    private void setRequest(){
        DialogUtils.showProgressDialog(this,getString(R.string.save_load));
        // The token is the MD5 of the command, sn and idcode. idcode is sent only through this
        // hash.
        String token = "cmd=savescene|sn="+sn+"|idcode="+idcode;
        token = MD5Utils.md5(token);
        String scenetype = "globals";
        // Zone pages get their scene type from switchType(scenePage); all other pages use
        // "globals".
        if(isZonePage){
            scenetype = switchType(scenePage);
        }
        String sceneID = "";
        if(saveOrNew.equals("1")){
            sceneID = newSceneId;
        }else{
            sceneID = sceneid;
        }
        // ConcurrentSkipListMap keeps keys sorted and throws NullPointerException on a null value,
        // so every value put below must be set.
        Map<String,String> map = new ConcurrentSkipListMap<>();
        map.put("cmd","savescene");
        map.put("sn",sn);
        map.put("clientsid",clientsid);
        map.put("scenesid",sceneID);
        map.put("logic",jsonString);
        map.put("model",model);
        map.put("uuid",uuid);
        map.put("lang",language);
        map.put("scenetype",scenetype);
        map.put("token",token);
        final NetUtils instance = NetUtils.getInstance();
        instance.postDataAsynToNet(httpUrl.SERVER_URL2+httpUrl.URL1, map, new NetUtils.MyNetCall() {
            @Override
            public void success(final Call call, Response response) throws IOException {
                // The response body can be read only once; the raw text goes to dealSaveRes.
                final String result = response.body().string();
                Log.d("EditActivity", "result=" + result);
                dealSaveRes(result);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

}
