package com.zenvotor.smartphone.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.bean.Timebean;
import com.zenvotor.smartphone.inter.OnStartDragListener;
import com.zenvotor.smartphone.utils.DateUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class EditActivity extends BaseActivity implements OnStartDragListener {

    /*节假日数据*/
    private List<Timebean> list_nong = new LinkedList<>();
    /**
     * Filled only by setDataNong, twelve entries in fixed order.
     */
    private List<String> list_clock = new LinkedList<>();
    /**
     * Index i is labelled with date_solar(i+1): index 0 gets date_solar1, index 23 gets
     * date_solar24.
     */
    private List<String> leapdates = new LinkedList<>();//节气

    /**
     * Set to true by any weekday click, including one that deselects.
     */
    private boolean isUpData = false;//判断数据是否需要更新
    /**
     * Both showWeek and showSingle set this to false.
     */
    private boolean isDateChoose = false;//判断是点击的“单次”还是“周期”

    private boolean isOneChoose = false;//周一
    private boolean isTwoChoose = false;//周二
    private boolean isThreeChoose = false;//周三
    private boolean isFourChoose = false;//周四
    private boolean isFiveChoose = false;//周五
    private boolean isSixChoose = false;//周六
    private boolean isSevenChoose = false;//周日

    private String repeatType;//重复类型
    /**
     * Holds "1" for Monday through "7" for Sunday, matching the numbers the day labels pass to
     * showWeekData.
     */
    private List<String> chooseList = new ArrayList<>();//用来存放选择的星期

    TextView tvDate;//日期
    TextView tvGong;//公历
    TextView tvNong;//农历
    TextView tvOne;//周一
    TextView tvTwo;//周二
    TextView tvThree;//周三
    TextView tvFour;//周四
    TextView tvFive;//周五
    TextView tvSix;//周六
    TextView tvSeven;//周天
    TextView tvWeek;//每周
    TextView tvSingle;//单次

    /*设置节假日*/
    private void setDataNong() {
        // Uses the year from the device clock, so the dates follow the year in which the screen is
        // opened.
        int t = Calendar.getInstance().get(Calendar.YEAR);
        // Replaces the field's initial list. At least 24 entries are needed, each at least four
        // characters long. Shorter entries make substring throw, and non-numeric ones make
        // parseInt throw.
        leapdates = DateUtils.getInstance().getSolarDate(t, this);
        // Computed for month 12 of the year before t. It is used only for the final entry.
        int day = DateUtils.getInstance().monthDays(t - 1, 12);

        Timebean bean1 = new Timebean();
        bean1.setDate("01-01");
        bean1.setFestival(getString(R.string.new_year));
        list_nong.add(bean1);

        // leapdates entries are four-digit MMDD strings, so parseInt gives month*100+day. For
        // example, "0204" becomes 204 and is shown as "02-04". Index 2 is added here only when it
        // sorts before index 3. Otherwise it is added further down, after index 1.
        if (Integer.parseInt(leapdates.get(2)) < Integer.parseInt(leapdates.get(3))) {
            Timebean bean2 = new Timebean();
            bean2.setDate(leapdates.get(2).substring(0, 2) + "-" + leapdates.get(2).substring(2, 4));
            bean2.setFestival(getString(R.string.date_solar3));
            list_nong.add(bean2);
        }
        // 115 is "01-15" in the same MMDD integer form. This decides whether the fixed 01-15 entry
        // goes before or after index 3, so list_nong stays in ascending date order. On a tie, the
        // index entry goes first.
        if (Integer.parseInt(leapdates.get(3)) > 115) {
            Timebean bean3 = new Timebean();
            bean3.setDate("01-15");
            bean3.setFestival(getString(R.string.date_lantern));
            list_nong.add(bean3);

            Timebean bean4 = new Timebean();
            bean4.setDate(leapdates.get(3).substring(0, 2) + "-" + leapdates.get(3).substring(2, 4));
            bean4.setFestival(getString(R.string.date_solar4));
            list_nong.add(bean4);
        } else {
            Timebean bean5 = new Timebean();
            bean5.setDate(leapdates.get(3).substring(0, 2) + "-" + leapdates.get(3).substring(2, 4));
            bean5.setFestival(getString(R.string.date_solar4));
            list_nong.add(bean5);

            Timebean bean6 = new Timebean();
            bean6.setDate("01-15");
            bean6.setFestival(getString(R.string.date_lantern));
            list_nong.add(bean6);
        }

        Timebean bean7 = new Timebean();
        bean7.setDate(leapdates.get(4).substring(0, 2) + "-" + leapdates.get(4).substring(2, 4));
        bean7.setFestival(getString(R.string.date_solar5));
        list_nong.add(bean7);

        Timebean bean8 = new Timebean();
        bean8.setDate(leapdates.get(5).substring(0, 2) + "-" + leapdates.get(5).substring(2, 4));
        bean8.setFestival(getString(R.string.date_solar6));
        list_nong.add(bean8);

        Timebean bean9 = new Timebean();
        bean9.setDate(leapdates.get(6).substring(0, 2) + "-" + leapdates.get(6).substring(2, 4));
        bean9.setFestival(getString(R.string.date_solar7));
        list_nong.add(bean9);

        Timebean bean10 = new Timebean();
        bean10.setDate(leapdates.get(7).substring(0, 2) + "-" + leapdates.get(7).substring(2, 4));
        bean10.setFestival(getString(R.string.date_solar8));
        list_nong.add(bean10);

        Timebean bean11 = new Timebean();
        bean11.setDate(leapdates.get(8).substring(0, 2) + "-" + leapdates.get(8).substring(2, 4));
        bean11.setFestival(getString(R.string.date_solar9));
        list_nong.add(bean11);

        Timebean bean12 = new Timebean();
        bean12.setDate(leapdates.get(9).substring(0, 2) + "-" + leapdates.get(9).substring(2, 4));
        bean12.setFestival(getString(R.string.date_solar10));
        list_nong.add(bean12);

        // 505 is "05-05" in MMDD form; the same ordering rule applies to index 10.
        if (Integer.parseInt(leapdates.get(10)) > 505) {

            Timebean bean13 = new Timebean();
            bean13.setDate("05-05");
            bean13.setFestival(getString(R.string.date_duanwu));
            list_nong.add(bean13);

            Timebean bean14 = new Timebean();
            bean14.setDate(leapdates.get(10).substring(0, 2) + "-" + leapdates.get(10).substring(2, 4));
            bean14.setFestival(getString(R.string.date_solar11));
            list_nong.add(bean14);
        } else {
            Timebean bean15 = new Timebean();
            bean15.setDate(leapdates.get(10).substring(0, 2) + "-" + leapdates.get(10).substring(2, 4));
            bean15.setFestival(getString(R.string.date_solar11));
            list_nong.add(bean15);

            Timebean bean16 = new Timebean();
            bean16.setDate("05-05");
            bean16.setFestival(getString(R.string.date_duanwu));
            list_nong.add(bean16);
        }

        Timebean bean17 = new Timebean();
        bean17.setDate(leapdates.get(11).substring(0, 2) + "-" + leapdates.get(11).substring(2, 4));
        bean17.setFestival(getString(R.string.date_solar12));
        list_nong.add(bean17);

        Timebean bean18 = new Timebean();
        bean18.setDate(leapdates.get(12).substring(0, 2) + "-" + leapdates.get(12).substring(2, 4));
        bean18.setFestival(getString(R.string.date_solar13));
        list_nong.add(bean18);

        Timebean bean19 = new Timebean();
        bean19.setDate(leapdates.get(13).substring(0, 2) + "-" + leapdates.get(13).substring(2, 4));
        bean19.setFestival(getString(R.string.date_solar14));
        list_nong.add(bean19);

        // 707 is "07-07" in MMDD form; the same ordering rule applies to index 14.
        if (Integer.parseInt(leapdates.get(14)) > 707) {
            Timebean bean20 = new Timebean();
            bean20.setDate("07-07");
            bean20.setFestival(getString(R.string.date_qixi));
            list_nong.add(bean20);

            Timebean bean21 = new Timebean();
            bean21.setDate(leapdates.get(14).substring(0, 2) + "-" + leapdates.get(14).substring(2, 4));
            bean21.setFestival(getString(R.string.date_solar15));
            list_nong.add(bean21);
        } else {
            Timebean bean22 = new Timebean();
            bean22.setDate(leapdates.get(14).substring(0, 2) + "-" + leapdates.get(14).substring(2, 4));
            bean22.setFestival(getString(R.string.date_solar15));
            list_nong.add(bean22);

            Timebean bean23 = new Timebean();
            bean23.setDate("07-07");
            bean23.setFestival(getString(R.string.date_qixi));
            list_nong.add(bean23);
        }

        Timebean bean24 = new Timebean();
        bean24.setDate(leapdates.get(15).substring(0, 2) + "-" + leapdates.get(15).substring(2, 4));
        bean24.setFestival(getString(R.string.date_solar16));
        list_nong.add(bean24);

        // 815 is "08-15" in MMDD form; the same ordering rule applies to index 16.
        if (Integer.parseInt(leapdates.get(16)) > 815) {

            Timebean bean25 = new Timebean();
            bean25.setDate("08-15");
            bean25.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(bean25);

            Timebean bean26 = new Timebean();
            bean26.setDate(leapdates.get(16).substring(0, 2) + "-" + leapdates.get(16).substring(2, 4));
            bean26.setFestival(getString(R.string.date_solar17));
            list_nong.add(bean26);
        } else {
            Timebean bean27 = new Timebean();
            bean27.setDate(leapdates.get(16).substring(0, 2) + "-" + leapdates.get(16).substring(2, 4));
            bean27.setFestival(getString(R.string.date_solar17));
            list_nong.add(bean27);

            Timebean bean28 = new Timebean();
            bean28.setDate("08-15");
            bean28.setFestival(getString(R.string.date_zhongqiu));
            list_nong.add(bean28);
        }

        Timebean bean29 = new Timebean();
        bean29.setDate(leapdates.get(17).substring(0, 2) + "-" + leapdates.get(17).substring(2, 4));
        bean29.setFestival(getString(R.string.date_solar18));
        list_nong.add(bean29);

        // 909 is "09-09" in MMDD form; the same ordering rule applies to index 18.
        if (Integer.parseInt(leapdates.get(18)) > 909) {
            Timebean bean30 = new Timebean();
            bean30.setDate("09-09");
            bean30.setFestival(getString(R.string.date_chongyang));
            list_nong.add(bean30);

            Timebean bean31 = new Timebean();
            bean31.setDate(leapdates.get(18).substring(0, 2) + "-" + leapdates.get(18).substring(2, 4));
            bean31.setFestival(getString(R.string.date_solar19));
            list_nong.add(bean31);
        } else {
            Timebean bean32 = new Timebean();
            bean32.setDate(leapdates.get(18).substring(0, 2) + "-" + leapdates.get(18).substring(2, 4));
            bean32.setFestival(getString(R.string.date_solar19));
            list_nong.add(bean32);

            Timebean bean33 = new Timebean();
            bean33.setDate("09-09");
            bean33.setFestival(getString(R.string.date_chongyang));
            list_nong.add(bean33);
        }

        Timebean bean34 = new Timebean();
        bean34.setDate(leapdates.get(19).substring(0, 2) + "-" + leapdates.get(19).substring(2, 4));
        bean34.setFestival(getString(R.string.date_solar20));
        list_nong.add(bean34);

        Timebean bean35 = new Timebean();
        bean35.setDate(leapdates.get(20).substring(0, 2) + "-" + leapdates.get(20).substring(2, 4));
        bean35.setFestival(getString(R.string.date_solar21));
        list_nong.add(bean35);

        Timebean bean36 = new Timebean();
        bean36.setDate(leapdates.get(21).substring(0, 2) + "-" + leapdates.get(21).substring(2, 4));
        bean36.setFestival(getString(R.string.date_solar22));
        list_nong.add(bean36);

        Timebean bean37 = new Timebean();
        bean37.setDate(leapdates.get(22).substring(0, 2) + "-" + leapdates.get(22).substring(2, 4));
        bean37.setFestival(getString(R.string.date_solar23));
        list_nong.add(bean37);

        Timebean bean38 = new Timebean();
        bean38.setDate(leapdates.get(23).substring(0, 2) + "-" + leapdates.get(23).substring(2, 4));
        bean38.setFestival(getString(R.string.date_solar24));
        list_nong.add(bean38);

        // Indices 0 and 1 are appended after index 23, so they are compared with 12-08 rather than
        // with an early-year date. Ties put the index entry first.
        if (Integer.parseInt(leapdates.get(0)) > 1208) {

            Timebean bean39 = new Timebean();
            bean39.setDate("12-08");
            bean39.setFestival(getString(R.string.date_laba));
            list_nong.add(bean39);

            Timebean bean40 = new Timebean();
            bean40.setDate(leapdates.get(0).substring(0, 2) + "-" + leapdates.get(0).substring(2, 4));
            bean40.setFestival(getString(R.string.date_solar1));
            list_nong.add(bean40);
        } else {

            Timebean bean41 = new Timebean();
            bean41.setDate(leapdates.get(0).substring(0, 2) + "-" + leapdates.get(0).substring(2, 4));
            bean41.setFestival(getString(R.string.date_solar1));
            list_nong.add(bean41);

            Timebean bean42 = new Timebean();
            bean42.setDate("12-08");
            bean42.setFestival(getString(R.string.date_laba));
            list_nong.add(bean42);
        }

        Timebean bean39 = new Timebean();
        bean39.setDate(leapdates.get(1).substring(0, 2) + "-" + leapdates.get(1).substring(2, 4));
        bean39.setFestival(getString(R.string.date_solar2));
        list_nong.add(bean39);


        // This is the other half of the index 2 placement. Here it lands after index 1, near the
        // end of the year.
        if (Integer.parseInt(leapdates.get(2)) > Integer.parseInt(leapdates.get(3))) {
            Timebean bean40 = new Timebean();
            bean40.setDate(leapdates.get(2).substring(0, 2) + "-" + leapdates.get(2).substring(2, 4));
            bean40.setFestival(getString(R.string.new_year));
            list_nong.add(bean40);
        }

        Timebean bean41 = new Timebean();
        // day is concatenated with no zero padding, so 30 gives "12-30". This entry is always the
        // last one in list_nong.
        bean41.setDate("12" + "-" + day);
        bean41.setFestival(getString(R.string.date_chuxi));
        list_nong.add(bean41);

        // The twelve list_clock entries keep this fixed order. Position in the list is the only
        // link between an index and its name.
        list_clock.add(getString(R.string.date_clock1));//子
        list_clock.add(getString(R.string.date_clock2));//丑
        list_clock.add(getString(R.string.date_clock3));//寅
        list_clock.add(getString(R.string.date_clock4));//卯
        list_clock.add(getString(R.string.date_clock5));//辰
        list_clock.add(getString(R.string.date_clock6));//巳
        list_clock.add(getString(R.string.date_clock7));//午
        list_clock.add(getString(R.string.date_clock8));//未
        list_clock.add(getString(R.string.date_clock9));//申
        list_clock.add(getString(R.string.date_clock10));//酉
        list_clock.add(getString(R.string.date_clock11));//戌
        list_clock.add(getString(R.string.date_clock12));//亥

    }

    /*判断农历公历点击颜色*/
    private void isLunar(String str) {
        // Any value other than "0" takes the second branch, which highlights tvNong. A null str
        // throws NullPointerException.
        if (str.equals("0")) {
            tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
            tvGong.setTextColor(getResources().getColor(R.color.colorAccent));
            tvNong.setTextColor(Color.WHITE);
            // showDate resets only the repeat-type labels, so the date-type highlight set just
            // above survives.
            showDate();
        } else {
            tvDate.setTextColor(getResources().getColor(R.color.colorAccent));
            tvNong.setTextColor(getResources().getColor(R.color.colorAccent));
            tvGong.setTextColor(Color.WHITE);
            showDate();
        }

    }

    /*重设重复类型颜色*/
    private void showDate() {
        tvSingle.setTextColor(Color.WHITE);
        tvWeek.setTextColor(Color.WHITE);
        tvOne.setTextColor(Color.WHITE);
        tvTwo.setTextColor(Color.WHITE);
        tvThree.setTextColor(Color.WHITE);
        tvFour.setTextColor(Color.WHITE);
        tvFive.setTextColor(Color.WHITE);
        tvSix.setTextColor(Color.WHITE);
        tvSeven.setTextColor(Color.WHITE);
    }

    /*周选择数据*/
    private void showWeekData(int week) {

        // Values outside 1..7 fall to default and change nothing.
        switch (week) {
            case 1:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                // The flag and chooseList change together, so a day never appears in the list
                // twice.
                if (!isOneChoose) {
                    tvOne.setTextColor(getResources().getColor(R.color.colorAccent));
                    isOneChoose = true;
                    chooseList.add("1");
                    showWeek();
                } else {
                    tvOne.setTextColor(Color.WHITE);
                    isOneChoose = false;
                    // chooseList holds Strings, so remove("1") removes by equality. Passing an int
                    // here would call remove(int index) and drop whatever sits at that position.
                    chooseList.remove("1");
                }
                // This runs after tvWeek was set to the accent colour above. showSingle turns
                // tvWeek white again and highlights the single option. Every day flag is false at
                // this point, so showSingle whitening all day labels matches the state.
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            case 2:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isTwoChoose) {
                    tvTwo.setTextColor(getResources().getColor(R.color.colorAccent));
                    isTwoChoose = true;
                    chooseList.add("2");
                    showWeek();
                } else {
                    tvTwo.setTextColor(Color.WHITE);
                    isTwoChoose = false;
                    chooseList.remove("2");
                }
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            case 3:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isThreeChoose) {
                    tvThree.setTextColor(getResources().getColor(R.color.colorAccent));
                    isThreeChoose = true;
                    chooseList.add("3");
                    showWeek();
                } else {
                    tvThree.setTextColor(Color.WHITE);
                    isThreeChoose = false;
                    chooseList.remove("3");
                }
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            case 4:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isFourChoose) {
                    tvFour.setTextColor(getResources().getColor(R.color.colorAccent));
                    isFourChoose = true;
                    chooseList.add("4");
                    showWeek();
                } else {
                    tvFour.setTextColor(Color.WHITE);
                    isFourChoose = false;
                    chooseList.remove("4");
                }
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            case 5:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isFiveChoose) {
                    tvFive.setTextColor(getResources().getColor(R.color.colorAccent));
                    isFiveChoose = true;
                    chooseList.add("5");
                    showWeek();
                } else {
                    tvFive.setTextColor(Color.WHITE);
                    isFiveChoose = false;
                    chooseList.remove("5");
                }
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            case 6:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isSixChoose) {
                    tvSix.setTextColor(getResources().getColor(R.color.colorAccent));
                    isSixChoose = true;
                    chooseList.add("6");
                    showWeek();
                } else {
                    tvSix.setTextColor(Color.WHITE);
                    isSixChoose = false;
                    chooseList.remove("6");
                }
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            case 7:
                tvWeek.setTextColor(getResources().getColor(R.color.colorAccent));
                if (!isSevenChoose) {
                    tvSeven.setTextColor(getResources().getColor(R.color.colorAccent));
                    isSevenChoose = true;
                    chooseList.add("7");
                    showWeek();
                } else {
                    tvSeven.setTextColor(Color.WHITE);
                    isSevenChoose = false;
                    chooseList.remove("7");
                }
                if (chooseList.size() == 0) {//如果全部都没有选择
                    showSingle();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called only when a day is newly selected. It clears isDateChoose and whitens the single
     * option and the date-type labels, so picking a weekday drops an earlier date-type highlight.
     */
    private void showWeek() {
        isDateChoose = false;
        tvSingle.setTextColor(Color.WHITE);
        tvDate.setTextColor(Color.WHITE);
        tvGong.setTextColor(Color.WHITE);
        tvNong.setTextColor(Color.WHITE);
    }

    /*点击选择单次*/
    private void showSingle() {
        isDateChoose = false;
        tvSingle.setTextColor(getResources().getColor(R.color.colorAccent));
        tvWeek.setTextColor(Color.WHITE);
        tvOne.setTextColor(Color.WHITE);
        tvTwo.setTextColor(Color.WHITE);
        tvThree.setTextColor(Color.WHITE);
        tvFour.setTextColor(Color.WHITE);
        tvFive.setTextColor(Color.WHITE);
        tvSix.setTextColor(Color.WHITE);
        tvSeven.setTextColor(Color.WHITE);

        tvDate.setTextColor(Color.WHITE);
        tvGong.setTextColor(Color.WHITE);
        tvNong.setTextColor(Color.WHITE);
    }

    //单选择重复类型
    private void showWeekChoose() {
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // repeatType is set before the toggle and is not changed back if this click
                // empties chooseList. It stays "week" while the single option is highlighted.
                // isUpData is set on every click, whether selecting or deselecting.
                repeatType = "week";
                showWeekData(1);
                isUpData = true;
            }
        });

        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = "week";
                showWeekData(2);
                isUpData = true;
            }
        });

        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = "week";
                showWeekData(3);
                isUpData = true;
            }
        });

        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = "week";
                showWeekData(4);
                isUpData = true;

            }
        });

        tvFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = "week";
                showWeekData(5);
                isUpData = true;
            }
        });

        tvSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = "week";
                showWeekData(6);
                isUpData = true;
            }
        });

        tvSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repeatType = "week";
                showWeekData(7);
                isUpData = true;
            }
        });
    }

}
