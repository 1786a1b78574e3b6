/*
 * Stateless static helpers for an Android app. They cover dp-to-pixel conversion, string padding,
 * filtering and joining, showing and hiding the soft keyboard, and checks of device state:
 * location providers, notification permission and whether system bars take screen space. Other
 * helpers enable or disable app components, read text from assets or from entries inside a zip
 * file, deduplicate bean lists by a key, validate digit strings and passwords, and style regex
 * matches in text. No method depends on another, so they can be called in any order.
 */
package com.zenvotor.smartphone.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Holds no fields; the public constructor is not needed for the static methods.
 */
public class CommonUtils {
    public CommonUtils() {

    }

    /**
     * dp转化为px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by the screen density and adds 0.5 so the int cast rounds half up, for
        // example 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /*
    * 往string左侧补零
    * */
    public static String addZero(int needLength, String str) {
        // When str is already longer than needLength, the length is raised to match, so
        // substring(0, 0) adds no zeros and str comes back unchanged. For example, needLength 4
        // and "7" give "0007".
        int length = str.length();
        if (length > needLength) {
            needLength = length;
        }
        char[] temp = new char[needLength];
        for (int i = 0; i < needLength; i++) {
            temp[i] = '0';
        }
        return new String(temp).substring(0, needLength - str.length()) + str;

    }

    /**
     * 删除utf-8型字符串中的中文字符
     *
     * @param str
     * @return
     */
    public static String deleteString(String str) {
        // The range U+4E00–U+9FA5 covers the common CJK ideographs; other characters, including
        // CJK punctuation, are kept.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Focus is requested before the window's soft input mode is set, so the keyboard that appears
     * has this field as its target.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setCursorVisible(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static void hideInput(Activity context) {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor view yet, in which case nothing is
        // hidden.
        View v = context.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static List<String> stringToList(String str) {
        // Arrays.asList returns a fixed-size list backed by the split array, so add or remove on
        // the result throws. split drops trailing empty strings, and an empty input yields one
        // empty element.
        List<String> result = Arrays.asList(str.split(","));
        return result;
    }

    public static String listToString(List<String> stringList) {
        if (stringList == null) {
            return null;
        }
        // Sorts the caller's list in place before joining, so ["b", "a"] becomes "a,b" and the
        // caller's list is left reordered. An empty list gives "".
        Collections.sort(stringList);
        StringBuilder result = new StringBuilder();
        boolean flag = false;
        for (String e : stringList) {
            if (flag) {
                result.append(",");
            } else {
                flag = true;
            }
            result.append(e);
        }

        return result.toString();
    }

    /**
     * Same joining as listToString but keeps the list's own order and does not modify it.
     */
    public static String listForString(List<String> stringList) {
        if (stringList == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean flag = false;
        for (String e : stringList) {
            if (flag) {
                result.append(",");
            } else {
                flag = true;
            }
            result.append(e);
        }

        return result.toString();
    }

    /**
     * 把数组转换成字符串
     *
     * @param str
     * @return
     */
    public static String ArrayTransformString(int[] str) {
        // Every element, including the last, is followed by a comma, so {1, 2} gives "1,2," and an
        // empty array gives "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length; i++) {
            sb.append(str[i] + ",");
        }
        return sb.toString();
    }

    /**
     * Returns true when either the GPS or the network provider is enabled.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gps || network);
    }

    public static boolean isNotificationEnabled(Context context) {

        boolean isOpened = false;
        try {
            // Any exception from the check is logged and reported as notifications being disabled.
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpened;

    }

    /**
     * Enabled组件
     *
     * @param componentName
     */
    public static void enableComponent(PackageManager pm, ComponentName componentName) {
        // DONT_KILL_APP keeps the app process running when the component state changes;
        // disableComponent uses the same flag.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * disable组件
     *
     * @param componentName
     */
    public static void disableComponent(PackageManager pm, ComponentName componentName) {
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * View 是否有虚拟UI栏
     *
     * @param windowManager
     * @return
     */
    public static boolean isNavigationBarShow(WindowManager windowManager) {
        // getRealMetrics measures the full display, while getMetrics excludes areas reserved for
        // system decorations. A gap in either dimension, for example 2340 against 2210 in height,
        // counts as a visible navigation bar. The real values must be copied out before the same
        // DisplayMetrics object is refilled.
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int heightDifference = 0, widthDifference = 0;
        display.getRealMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        display.getMetrics(dm);
        int heightPixel = dm.heightPixels;
        int widthPixel = dm.widthPixels;

        heightDifference = screenHeight - heightPixel;
        widthDifference = screenWidth - widthPixel;
        if (heightDifference > 0 || widthDifference > 0) {
            return true;
        }
        return false;
    }

    public static String readAssetsTxt(Context context, String fileName) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(fileName + ".txt");
            // available() is taken as the whole asset size, and a single read call fills the
            // buffer.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            Log.d("UIData", text);
            return text;
        } catch (IOException e) {
            e.printStackTrace();
            // On IOException the method returns a fixed message instead of throwing, so callers
            // get that text as if it were file content.
            return "读取错误，请检查文件名";
        }
    }

    /**
     * Matches are made by substring: every non-directory entry whose name contains desFileName is
     * read, and their contents are concatenated. Blank lines are skipped and line breaks removed.
     * When nothing matches, the result is "".
     */
    public static String readZipFile(File zipFile, String desFileName) throws Exception {
        String xmlStr = "";
        // The archive is opened twice: the ZipInputStream walks the entries in order, and the
        // ZipFile supplies the content of each matching entry.
        try (ZipFile zf = new ZipFile(zipFile);
             InputStream in = new BufferedInputStream(new FileInputStream(zipFile));
             ZipInputStream zin = new ZipInputStream(in)) {
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                } else {
                    if (ze.getName().contains(desFileName)) {
                        // InputStreamReader is built without a charset, so the entry is decoded
                        // with the platform default.
                        try (BufferedReader br = new BufferedReader(new InputStreamReader(zf.getInputStream(ze)))) {
                            String line;
                            while ((line = br.readLine()) != null) {
                                if (!line.equals("")) {
                                    xmlStr += line;
                                }
                            }
                        }

                    }
                }
            }
            zin.closeEntry();
        }
        return xmlStr;
    }

    /**
     * The TreeSet treats beans with equal sn as duplicates. addAll keeps the first bean for each
     * sn and rejects later ones, and the returned list is sorted by sn rather than kept in input
     * order.
     */
    public static List<SystemBean> removeDuplicte(List<SystemBean> list) {
        Set set = new TreeSet<>(new Comparator<SystemBean>() {
            @Override
            public int compare(SystemBean o1, SystemBean o2) {
                return o1.getSn().compareTo(o2.getSn());
            }
        });
        set.addAll(list);
        return new ArrayList<SystemBean>(set);
    }

    /**
     * Same deduplication as removeDuplicte, but keyed and sorted by id.
     */
    public static List<SystemModel> removeDuplicteSet(List<SystemModel> list) {
        Set set = new TreeSet<>(new Comparator<SystemModel>() {
            @Override
            public int compare(SystemModel o1, SystemModel o2) {
                return o1.getId().compareTo(o2.getId());
            }
        });
        set.addAll(list);
        return new ArrayList<SystemModel>(set);
    }

    /**
     * 判断是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isNumber(String str) {
        // The pattern allows zero digits, so an empty string returns true. Only ASCII 0–9 count:
        // "12a" and "-1" return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * pattern is compiled as a regex, so literal search text containing special characters must be
     * escaped first. type 1 applies style_tips, type 2 applies style_edit, and any other type
     * returns the text unstyled. The exclusive spans do not grow when text is typed at their
     * edges.
     */
    public static SpannableString matcherSearchText(Context context, String text, String pattern, int type) {
        SpannableString spannableString = new SpannableString(text);
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            if (type == 1) {
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_tips), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (type == 2) {
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_edit), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }




    /**
     * The two lookaheads reject all-digit and all-letter strings, and the character class allows
     * only ASCII letters and digits. For example, "abc12345" passes, while "12345678", "abcdefgh"
     * and the 7-character "abc1234" fail. Null or empty input returns false before the regex runs.
     */
    public static boolean validatePass(String pass) {
        // 8-20位字母和数字组合，不能全为数字或全为字母
        if(!TextUtils.isEmpty(pass)&&pass.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$")){
            return true;
        }else {
            return false;
        }
    }
}
