/*
 * Sorts lists of SystemModel or ItemsBean by their names, and SystemModel lists by a time read
 * from each model's JSON. Each sorter copies the names into an array and sorts that array with a
 * pairwise exchange sort. It then builds a new list by walking the sorted names and adding each
 * input element whose name matches, skipping elements already added. The name sorts put names that
 * start with digits first, ordered by those leading digits, and fall back to singleSort when
 * neither name starts with a digit. singleSort lowercases both strings through stringToAscii and
 * compares them code by code, handing pairs of codes above 10000 to chineseCompare.
 */
package com.zenvotor.smartphone.utils;

import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.TimerBean;
import com.ez.stream.JsonUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderStringUtils {
    /**
     * @return 产生一个冒泡排序后的List
     * @参数： 一个未排序的list
     */
    public static List<SystemModel> listSort(List<SystemModel> list) {
        // Names are sorted as plain strings and mapped back to models afterwards, so every model
        // needs a non-null name because toCharArray is called on each.
        List<String> nameList = new ArrayList<>();
        for (SystemModel systemModel : list) {
            nameList.add(systemModel.getName());
        }
        String[] time = nameList.toArray(new String[nameList.size()]);
        List<SystemModel> list1 = new ArrayList<>();
        // An empty input skips the sort and returns an empty list.
        if (time != null && time.length > 0) {
            // Position i is compared with every later position j, and the two names swap when the
            // one at j must come first, so after pass i the smallest remaining name sits at i.
            // Example: ["10a", "9b", "x"] swaps 10 and 9 on the first comparison and ends as
            // ["9b", "10a", "x"].
            for (int i = 0; i < time.length - 1; i++) {
                for (int j = i + 1; j < time.length; j++) {
                    char[] tricode = time[i].toCharArray();
                    char[] tricode1 = time[j].toCharArray();
                    String str = "";
                    // Collects the run of digits at the start of the name, so "12ab3" gives "12".
                    // The run stays empty when the first character is not a digit.
                    for (int k = 0; k < tricode.length; k++) {
                        if (Character.isDigit(tricode[k]))
                            str += tricode[k];
                        else
                            break;
                    }
                    String str1 = "";
                    for (int m = 0; m < tricode1.length; m++) {
                        if (Character.isDigit(tricode1[m]))
                            str1 += tricode1[m];
                        else
                            break;
                    }
                    // Both names start with digits, so the order follows the digit runs. Equal
                    // runs, as in "1a" and "1b", cause no swap, and the rest of the text is not
                    // compared.
                    if (str != "" && str1 != "") {
                        // When either run is longer than eight digits, only the first digit of
                        // each run is compared, so "123456789x" against "2y" compares 1 with 2 and
                        // no swap happens.
                        if (str.length() > 8 || str1.length() > 8) {
                            Integer integer = Integer.parseInt(str.substring(0, 1));
                            Integer integer1 = Integer.parseInt(str1.substring(0, 1));
                            if (integer > integer1) {
                                String temp = time[i];
                                time[i] = time[j];
                                time[j] = temp;
                            }
                        } else {
                            // Runs of up to eight digits fit in an int and are compared by value,
                            // so "9" sorts before "10".
                            Integer integer = Integer.parseInt(str);
                            Integer integer1 = Integer.parseInt(str1);
                            if (integer > integer1) {
                                String temp = time[i];
                                time[i] = time[j];
                                time[j] = temp;
                            }
                        }
                    } else if (str == "" && str1 != "") {
                        String temp = time[i];
                        time[i] = time[j];
                        time[j] = temp;
                    } else if (str != "" && str1 == "") {
                    } else {
                        // Neither name starts with digits: the names swap when singleSort ranks
                        // the earlier one after the later one.
                        boolean istrue = singleSort(time[i], time[j]) == 1 ? true : false;
                        if (istrue) {
                            String temp = time[i];
                            time[i] = time[j];
                            time[j] = temp;
                        }
                    }
                }
            }


            List<String> mList1 = Arrays.asList(time);

            // The list is rebuilt in sorted order by matching names. Elements that share a name
            // are all added at the first occurrence of that name, in input order. The contains
            // check stops them being added again at later occurrences, so each input element
            // appears once.
            for (int i = 0; i < mList1.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (mList1.get(i).equals(list.get(j).getName())) {
                        if (!list1.contains(list.get(j))) {
                            list1.add(list.get(j));
                        }
                    }
                }
            }
        }
        return list1;
    }
    /**
     * @return 产生一个冒泡排序后的List
     * @参数： 一个未排序的list
     */
    public static List<ItemsBean> listItemSort(List<ItemsBean> list) {
        // Orders the same way as listSort but compares leading digit runs of any length
        // numerically, as BigInteger values. The result is a new list rebuilt by name.
        List<String> nameList = new ArrayList<>();
        for (ItemsBean itemsBean : list) {
            nameList.add(itemsBean.getName());
        }

        String[] time = nameList.toArray(new String[nameList.size()]);

        // Uses the same exchange sort as listSort, but runs of any length compare by value, so
        // "99" sorts before "100000000000".
        for (int i = 0; i < time.length - 1; i++) {

            for (int j = i + 1; j < time.length; j++) {
                char[] tricode = time[i].toCharArray();
                char[] tricode1 = time[j].toCharArray();
                String str = "";
                for (int k = 0; k < tricode.length; k++) {
                    if (Character.isDigit(tricode[k]))
                        str += tricode[k];
                    else
                        break;
                }
                String str1 = "";
                for (int m = 0; m < tricode1.length; m++) {
                    if (Character.isDigit(tricode1[m]))
                        str1 += tricode1[m];
                    else
                        break;
                }
                if (str != "" && str1 != "") {
                    if (new BigInteger(str).compareTo(new BigInteger(str1)) > 0) {
                        String temp = time[i];
                        time[i] = time[j];
                        time[j] = temp;
                    }
                } else if (str == "" && str1 != "") {
                    String temp = time[i];
                    time[i] = time[j];
                    time[j] = temp;
                } else if (str != "" && str1 == "") {
                } else {
                    boolean istrue = singleSort(time[i], time[j]) == 1 ? true : false;
                    if (istrue) {
                        String temp = time[i];
                        time[i] = time[j];
                        time[j] = temp;
                    }
                }
            }
        }

        List<String> mList1 = Arrays.asList(time);

        List<ItemsBean> list1 = new ArrayList<>();

        // Uses the same name-matching rebuild as listSort, adding each element at most once.
        for (int i = 0; i < mList1.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (mList1.get(i).equals(list.get(j).getName())) {
                    if (!list1.contains(list.get(j))) {
                        list1.add(list.get(j));
                    }
                }
            }
        }
        return list1;
    }


    public static List<SystemModel> listTime(List<SystemModel> systemModels) {
        List<String> nameList = new ArrayList<>();
        for (SystemModel systemModel : systemModels) {
            // Each model's JSON is parsed as a TimerBean, and its time overwrites the model's
            // name. The caller's models therefore keep the time as their name afterwards, and the
            // rebuild below matches on these new names.
            TimerBean timerEditBean = JsonUtils.fromJson(systemModel.getJsonString(), TimerBean.class);
            String time = timerEditBean.getTime();
            systemModel.setName(time);
            nameList.add(time);
        }
        String[] time = nameList.toArray(new String[nameList.size()]);
        for (int i = 0; i < time.length - 1; i++) {
            for (int j = i + 1; j < time.length; j++) {
                // Times are ordered only by singleSort's character codes. Example: "08:30" against
                // "07:45" differ first at index 1, where '8' is above '7', so the result is 1 and
                // they swap.
                boolean istrue = singleSort(time[i], time[j]) == 1 ? true : false;
                if (istrue) {
                    String temp = time[i];
                    time[i] = time[j];
                    time[j] = temp;
                }
            }
        }
        List<String> mList1 = Arrays.asList(time);
        List<SystemModel> list = new ArrayList<>();
        for (int i = 0; i < mList1.size(); i++) {
            for (int j = 0; j < systemModels.size(); j++) {
                if (mList1.get(i).equals(systemModels.get(j).getName())) {
                    if (!list.contains(systemModels.get(j))) {
                        list.add(systemModels.get(j));
                    }
                }
            }
        }

        return list;
    }

    /**
     * @param str1 str2
     * @方法说明：String类型转Acsii码后排序
     * @return 返回值为-1 1 0
     */
    public static int singleSort(String str1, String str2) {
        // Returns 1 when str1 sorts after str2, -1 when it sorts before, and 0 when the two are
        // equal. Both strings are lowercased before comparing, so "Abc" and "abc" tie.
        int[] str1ascii = stringToAscii(str1);
        int[] str2ascii = stringToAscii(str2);
        int m = 0;
        int n = 0;
        // Walks the shared prefix, and the first deciding position sets the result. Pairs whose
        // codes are both above 10000 go to chineseCompare, and any other pair compares raw codes,
        // so "b1" against "a9" gives 1 at index 0.
        for (int i = 0; i < (str1ascii.length < str2ascii.length ? str1ascii.length : str2ascii.length); i++) {
            // If chineseCompare returns 0 for two different characters, the loop moves on to the
            // next position.
            if ((str1ascii[i] > 10000) && (str2ascii[i] > 10000)) {
                if (str1ascii[i] == str2ascii[i])
                    continue;
                else {
                    n = chineseCompare(str1, str2, i);
                    if (n != 0) {
                        m = n;
                        break;
                    }
                }

            } else {
                n = intCompare(str1ascii[i], str2ascii[i]);
                if (n != 0) {
                    m = n;
                    break;
                }

            }
        }

        // When the shared prefix is equal, the shorter string comes first, so "ab" sorts before
        // "abc".
        if (m == 0) {
            m = intCompare(str1ascii.length, str2ascii.length);
        }

        return m;
    }

    /**
     * Takes the characters at index i of the original strings, passes each through
     * CharacterParser.convert, and compares the lowercased code of the first character of each
     * result.
     */
    private static int chineseCompare(String str1, String str2, int i) {

        String str11 = str1.substring(i, i + 1);
        String str22 = str2.substring(i, i + 1);

        String s1 = CharacterParser.convert(str11);
        String s2 = CharacterParser.convert(str22);
        int ascii1 = OrderStringUtils.stringToAscii(s1.substring(0, 1))[0];
        int ascii2 = OrderStringUtils.stringToAscii(s2.substring(0, 1))[0];

        System.out.println(s1.substring(0, 1));
        return intCompare(ascii1, ascii2);
    }


    /**
     * @param s
     * @return int [ ]
     * @方法说明：String 转换为 int []
     */
    public static int[] stringToAscii(String s) {
        // Lowercases with the default locale, then stores each UTF-16 char value. "Ab" gives [97,
        // 98], while a CJK ideograph gives a value above 10000, which singleSort routes to
        // chineseCompare.
        String value = s.toLowerCase();
        char[] chars = value.toCharArray();
        int[] use = new int[chars.length];
        for (int i = 0; i < chars.length; i++) {
            use[i] = (int) chars[i];
        }
        return use;
    }


    /**
     * @param str ，需要处理的字符串
     *            start ,开始索引；
     *            length，结束索引
     * @return 将指定范围内的子串首次出现处转小写后的字符串
     */
    public static String toLowerCase(String str, int start, int length) {
        // Example: toLowerCase("ABCAB", 3, 5) takes "AB", lowercases it, and replaces its first
        // occurrence, at index 0, giving "abCAB".
        String newStr = str.toLowerCase();
        // The third argument is an exclusive end index. replaceFirst matches the substring
        // literally and replaces its first occurrence anywhere in str, which need not be at
        // start.
        return str.replaceFirst(Pattern.quote(str.substring(start, length)), Matcher.quoteReplacement(str.substring(start, length).toLowerCase(Locale.getDefault())));
    }

    /**
     * Three-way comparison that returns only -1, 0 or 1.
     */
    private static int intCompare(int i, int j) {
        if (i > j) return 1;
        if (i < j) return -1;
        return 0;
    }
}
