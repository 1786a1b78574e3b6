package com.zenvotor.smartphone.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.adapter.DateAdapter;
import com.zenvotor.smartphone.adapter.PhotoAdapter;
import com.zenvotor.smartphone.adapter.PictureChooseAdapter;
import com.zenvotor.smartphone.adapter.TrolleyEditAdapter;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.PictureBean;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.custom.SlideRecyclerView;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.EditTextFilter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Editing screen for dated entries and pictures. The solar/lunar lists and the photo filter state
 * live in fields that the popups and listeners share.
 */
public class EditActivity extends BaseActivity implements OnStartDragListener {
    private String repeat;
    private List<Timebean> list_nong = new LinkedList<>();
    //基本控件
    private ScrollView svSoard;
    private RelativeLayout imBack;
    private TextView datePick;
    private EditText etContent;
    private TextView dateChose;
    private Button mYes, mNo;

    /**
     * 其他UI
     */
    public PopupWindow popupWindow, popupWindow2;
    //日期
    private SlideRecyclerView dateRecycler;
    private RecyclerView holidayRecycler;
    private ImageView addDate;
    private List<PictureBean> pictureshow = new ArrayList<>();

    public View popupView;
    private EditTextFilter editTextFilter = new EditTextFilter();

    /**
     * 农历等问题
     */
    private String lunar;
    private TrolleyEditAdapter dateAdapter;
    private DateAdapter dateAdapter1;
    //场景
    private PhotoAdapter classAdapter, zoneAdapter;
    private PictureChooseAdapter photoadapter;
    private List<PictureBean> classList = new LinkedList<>();
    private List<PictureBean> zonesList = new LinkedList<>();
    private List<PictureBean> photosList = new LinkedList<>();
    /**
     * Index of the selected zone. 0 means no zone filter. The class listener reads it, so the zone
     * listener must store it before rebuilding the list.
     */
    private int point = 0;
    RecyclerView phNet;

    private void setListenClass() {
        classAdapter.setOnOptionClickListener(new PhotoAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position) {
                for (int i = 0; i < classList.size(); i++) {
                    if (i == position) {
                        classList.get(i).setCheck(true);
                    } else {
                        classList.get(i).setCheck(false);
                    }
                }
                // Position 0 in either list means "all". With no zone chosen, only the class
                // filters; class 0 shows every photo.
                if (point == 0) {
                    if (position > 0) {
                        pictureshow.clear();
                        for (PictureBean p : photosList) {
                            if (p.getClassid().equals(classList.get(position).getId())) {
                                pictureshow.add(p);
                            }
                        }
                        // The notify is posted to phNet's queue, so it runs after this click
                        // callback returns rather than inside it.
                        phNet.post(new Runnable() {
                            @Override
                            public void run() {
                                photoadapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        pictureshow.clear();
                        pictureshow.addAll(photosList);
                        phNet.post(new Runnable() {
                            @Override
                            public void run() {
                                photoadapter.notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    if (position > 0) {
                        pictureshow.clear();
                        for (PictureBean p : photosList) {
                            // The zone comes from point and the class from the clicked position.
                            // Both ids must match for a photo to be shown.
                            if (p.getZoneid().equals(zonesList.get(point).getId()) && p.getClassid().equals(classList.get(position).getId())) {
                                pictureshow.add(p);
                            }
                        }
                        phNet.post(new Runnable() {
                            @Override
                            public void run() {
                                photoadapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        pictureshow.clear();
                        for (PictureBean p : photosList) {
                            if (p.getZoneid().equals(zonesList.get(point).getId())) {
                                pictureshow.add(p);
                            }
                        }
                        phNet.post(new Runnable() {
                            @Override
                            public void run() {
                                photoadapter.notifyDataSetChanged();
                            }
                        });
                    }
                }

            }
        });
        classAdapter.changeItemStatus(0);
        zoneAdapter.setOnOptionClickListener(new PhotoAdapter.OnOptionClickListener() {
            @Override
            public void itemInfo(int position) {
                // Stored first so that later class clicks filter within this zone.
                point = position;
                for (int i = 0; i < zonesList.size(); i++) {
                    if (i == position) {
                        zonesList.get(i).setCheck(true);
                    } else {
                        zonesList.get(i).setCheck(false);
                    }
                }
                // The class selection returns to 0 on every zone change. The list below is then
                // rebuilt from the zone alone, which matches class 0 ("all").
                classAdapter.changeItemStatus(0);

                if (position > 0) {
                    pictureshow.clear();
                    for (PictureBean p : photosList) {
                        if (p.getZoneid().equals(zonesList.get(position).getId())) {
                            pictureshow.add(p);
                        }
                    }
                    // Unlike the class listener, this notifies at once instead of posting.
                    photoadapter.notifyDataSetChanged();
                } else {
                    pictureshow.clear();
                    pictureshow.addAll(photosList);
                    photoadapter.notifyDataSetChanged();
                }
            }
        });
        zoneAdapter.changeItemStatus(0);
    }

    private List<Timebean> SolarTime = new LinkedList<>();
    private List<Timebean> gongDates = new LinkedList<>();
    private List<Timebean> nongDates = new LinkedList<>();

    private void showDatePick() {
        // Each call inflates a fresh view and replaces the view, adapter and popup fields. The
        // date lists themselves are kept, so selections and added entries survive reopening.
        popupView = LayoutInflater.from(EditActivity.this).inflate(R.layout.layout_calendars, null);
        dateRecycler = popupView.findViewById(R.id.sf_pick_item);
        holidayRecycler = popupView.findViewById(R.id.sf_holiday);
        addDate = popupView.findViewById(R.id.iv_add_date);
        datePick = popupView.findViewById(R.id.tv_pick);
        svSoard = popupView.findViewById(R.id.sv_board);
        imBack = popupView.findViewById(R.id.img_back);
        // "0" selects the solar lists (gongDates, SolarTime). Any other value, including null,
        // selects the lunar lists (nongDates, list_nong).
        if ("0".equals(lunar)) {
            datePick.setText(getString(R.string.gong_on));
            dateAdapter = new TrolleyEditAdapter(R.layout.item_date, gongDates, this);
            dateAdapter1 = new DateAdapter(R.layout.item_date, SolarTime);
        } else {
            datePick.setText(getString(R.string.nong_on));
            dateAdapter = new TrolleyEditAdapter(R.layout.item_date, nongDates, this);
            dateAdapter1 = new DateAdapter(R.layout.item_date, list_nong);
        }
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        dateRecycler.setLayoutManager(manager);
        dateRecycler.setAdapter(dateAdapter);
        GridLayoutManager manager1 = new GridLayoutManager(this, 1);
        holidayRecycler.setLayoutManager(manager1);
        holidayRecycler.setAdapter(dateAdapter1);

        addDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDate(null);
            }
        });
        dateAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // lunar is read again at click time and must still match the value used when the
                // adapters were built. Otherwise position indexes a different list than the one
                // shown.
                if ("0".equals(lunar)) {
                    if (SolarTime.get(position).isSelect()) {
                        SolarTime.get(position).setSelect(false);
                    } else {
                        SolarTime.get(position).setSelect(true);
                    }
                } else {
                    if (list_nong.get(position).isSelect()) {
                        list_nong.get(position).setSelect(false);
                    } else {
                        list_nong.get(position).setSelect(true);
                    }
                }
                dateAdapter1.notifyDataSetChanged();
            }
        });
        dateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("0".equals(lunar)) {
                    if (gongDates.get(position).isSelect()) {
                        gongDates.get(position).setSelect(false);
                    } else {
                        gongDates.get(position).setSelect(true);
                    }
                } else {
                    if (nongDates.get(position).isSelect()) {
                        nongDates.get(position).setSelect(false);
                    } else {
                        nongDates.get(position).setSelect(true);
                    }
                }
                dateAdapter.notifyDataSetChanged();
            }
        });
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Full-screen popup. Focusable with input mode NEEDED, so the soft keyboard can open
        // inside it.
        popupWindow = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_seek_select);
        popupWindow.setClippingEnabled(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the window closes it. Returning true consumes the event; all
                // other touches pass through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }

                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }

    /**
     * A null timebena opens the popup in add mode. A non-null one is edited in place. Either way,
     * dateAdapter must already exist, so showDatePick has to have run first.
     */
    public void showAddDate(final Timebean timebena) {
        View addpopupView = LayoutInflater.from(EditActivity.this).inflate(R.layout.layout_add_date, null);
        dateChose = addpopupView.findViewById(R.id.tv_date_chose);
        etContent = addpopupView.findViewById(R.id.et_content);
        mYes = addpopupView.findViewById(R.id.yes);
        mNo = addpopupView.findViewById(R.id.no);
        //限制输入长度
        editTextFilter.setChineseLimit(etContent, 20, this);
        // In edit mode the fields start from the entry's current values.
        if (timebena != null) {
            dateChose.setText(timebena.getDate());
            etContent.setText(timebena.getFestival());
        }
        mYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Edit mode writes both fields back as typed, without the checks used when adding.
                if (timebena != null) {
                    //修改
                    timebena.setFestival(etContent.getText().toString());
                    timebena.setDate(dateChose.getText().toString());
                    dateAdapter.notifyDataSetChanged();
                    // popupWindow2 always refers to the most recent popup, because each call
                    // replaces it.
                    popupWindow2.dismiss();
                } else {
                    //添加
                    if (!getString(R.string.chose_date).equals(dateChose.getText())) {
                        // Empty text and text of only space characters both give the p_name
                        // message. Only ' ' is stripped, so tabs or other whitespace count as
                        // content.
                        if (!TextUtils.isEmpty(etContent.getText().toString())) {
                            if (etContent.getText().toString().replaceAll(" ", "").length() != 0) {
                                // The new entry goes to the solar or lunar list according to
                                // lunar, which is the same list dateAdapter was built on.
                                if ("0".equals(lunar)) {
                                    Timebean timebean = new Timebean();
                                    timebean.setFestival(etContent.getText().toString());
                                    // New entries take their date from repeat, not from the label
                                    // text that edit mode stores.
                                    timebean.setDate(repeat);
                                    // New entries start selected.
                                    timebean.setSelect(true);
                                    gongDates.add(timebean);
                                    dateAdapter.notifyDataSetChanged();
                                } else {
                                    Timebean timebean = new Timebean();
                                    timebean.setFestival(etContent.getText().toString());
                                    timebean.setDate(repeat);
                                    timebean.setSelect(true);
                                    nongDates.add(timebean);
                                    dateAdapter.notifyDataSetChanged();
                                }
                                // Closed only after a successful add. On a validation message the
                                // popup stays open with the input kept.
                                popupWindow2.dismiss();
                            } else {
                                Toast.makeText(EditActivity.this, getString(R.string.p_name), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(EditActivity.this, getString(R.string.p_name), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(EditActivity.this, getString(R.string.p_chose), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
        mNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow2.dismiss();

            }
        });
        dateChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        // Sized to its content, unlike the full-screen date popup.
        popupWindow2 = new PopupWindow(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow2.setContentView(addpopupView);
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setAnimationStyle(R.style.anim_seek_select);
        popupWindow2.setClippingEnabled(true);
        popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });
        popupWindow2.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow2.dismiss();
                    return true;
                }

                return false;
            }
        });
        popupWindow2.showAtLocation(addpopupView, Gravity.CENTER, 0, 0);

    }


}
