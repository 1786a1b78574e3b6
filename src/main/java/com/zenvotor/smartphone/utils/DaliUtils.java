/*
 * Converts between the hex text exchanged with a DALI host and DaliModel objects, and offers small
 * hex, binary, ASCII and GBK conversions. parseHost and parseLights cut a reply into fixed-width
 * records of 40 and 6 characters and build one model per record. parseLights also reconciles each
 * light with rows saved through DaliActivity.instance.daliModelDao, so DaliActivity.instance and
 * its controllersBean must be set before it runs. parseGroup fills an existing model from one
 * group record. hexToTwo and twoToHex swap the two bytes of a 16-bit mask, and groupInfo turns
 * such a mask into a list of set bit indices.
 */
package com.zenvotor.smartphone.utils;

import android.text.TextUtils;

import com.zenvotor.smartphone.activity.DaliActivity;
import com.zenvotor.smartphone.bean.DaliModel;

import java.util.LinkedList;
import java.util.List;

public class DaliUtils {
    /**
     * Empty prefix and blank default for text fields; prefixing a value with it leaves the value
     * unchanged.
     */
    private static final String DALI_null = "";


    /**
     * Splits a host reply into models in 40-character steps. Input must be empty or at least 40
     * characters long, or substring throws. Each pass reads the first 40 characters. The name
     * is hex-decoded from character 16 of that text to its end. The model is
     * hex-decoded from character 16 up to the last 8, then a space, then the 4 hex digits before
     * the last 4 as decimal, e.g. "00c8" gives 200.
     */
    public static List<DaliModel> parseHost(String original) {
        List<DaliModel> arrays = new LinkedList<>();
        while (!original.equals("")) {
            DaliModel daliModel = new DaliModel();
            String data = original.substring(0, 40);
            String resistance = data.substring(16);
            String name = DALI_null + hexToAscii(resistance);
            String model = DALI_null + hexToAscii(data.substring(16, data.length() - 8)) + " " + Integer.parseInt(data.substring(data.length() - 8, data.length() - 4), 16);
            daliModel.setName(name);
            daliModel.setModel(model);
            arrays.add(daliModel);
            original = original.substring(40, original.length());
            // Stops once fewer than 20 characters remain, so a short trailing remainder is dropped
            // rather than parsed as a record.
            if (original.length() < 20) {
                break;
            }
        }
        return arrays;
    }

    /**
     * Reads the reply as 6-hex-digit records, one per light, and appends a model for each to the
     * caller's list, which is the same object returned. Characters 0-1 are a byte whose top bit is
     * the repeat flag, next bit the fault flag and low 6 bits the short address; 2-3 are the
     * model, 3 the type digit, 4 the daliver digit and 5 the arg digit. Example "8a0911": 0x8a is
     * 10001010, so repeat "1", fault "0", address 001010 = 10, number "0a"; type 9 with arg 1
     * gives DIMMER, class "2", channel "1".
     */
    public static List<DaliModel> parseLights(String original, List<DaliModel> arrays) {
        List<DaliModel> lights = arrays;
        // Integer division, so trailing characters short of a full 6-character record are ignored.
        int length = original.length() / 6;
        int i = 0;
        while (i < length) {
            // Any exception, such as bad hex, a missing DaliActivity.instance or a DAO failure,
            // ends the loop at that record; lights parsed so far stay in the list.
            try {
                DaliModel daliModel = new DaliModel();

                String resistance = original.substring(i * 6, (i + 1) * 6);
                String channel = "4";
                // Expands the first byte into 8 binary digits so the flags and address can be cut
                // out by position.
                String ai = CommonUtils.addZero(8, Integer.toBinaryString(Integer.parseInt(resistance.substring(0, 2), 16)));
                String repeat = ai.substring(0, 1);
                String fault = ai.substring(1, 2);
                // The low 6 bits become the hex short address, stored as both shortaddr and
                // number.
                String number = CommonUtils.addZero(2, Integer.toHexString(Integer.parseInt(ai.substring(2, 8), 2)));
                String arg = resistance.substring(5, 6);
                String model = resistance.substring(2, 4);
                String name = DALI_null;
                String nameen = DALI_null;
                String classes = "0";
                // The type digit (char 3) and arg (char 5) pick label and class: 6/1 and 9/1
                // dimmer class 2, 7/1 relay class 1, 8/2 and 9/2 colour class 3. Any other 9 or a
                // is RGB class 4. Unknown types fall through to the flag checks.
                if (resistance.substring(3, 4).equals("6") && resistance.substring(5, 6).equals("1")) {
                    name = DALI_null + "调光";
                    nameen = DALI_null + "DIMMER";
                    classes = "2";
                    channel = arg;
                } else if (resistance.substring(3, 4).equals("9") && resistance.substring(5, 6).equals("1")) {
                    name = DALI_null + "调光";
                    nameen = DALI_null + "DIMMER";
                    classes = "2";
                    channel = arg;
                } else if (resistance.substring(3, 4).equals("7") && resistance.substring(5, 6).equals("1")) {
                    name = DALI_null + "开关";
                    nameen = DALI_null + "RELAY";
                    classes = "1";
                    channel = arg;
                } else if (resistance.substring(3, 4).equals("8") && resistance.substring(5, 6).equals("2")) {
                    name = DALI_null + "双色温";
                    nameen = DALI_null + "COLOR";
                    classes = "3";
                    channel = arg;
                } else if (resistance.substring(3, 4).equals("9") && resistance.substring(5, 6).equals("2")) {
                    name = DALI_null + "双色温";
                    nameen = DALI_null + "COLOR";
                    classes = "3";
                    channel = arg;
                } else if (resistance.substring(3, 4).equals("9")) {
                    if (resistance.substring(5, 6).equals("3")) {
                        name = DALI_null + "彩灯";
                        nameen = DALI_null + "RGB";
                        classes = "4";
                        channel = arg;
                    } else {
                        name = DALI_null + "彩灯";
                        nameen = DALI_null + "RGB";
                        channel = arg;
                        classes = "4";
                    }
                } else if (resistance.substring(3, 4).equalsIgnoreCase("a")) {
                    if (resistance.substring(5, 6).equals("3")) {
                        name = DALI_null + "彩灯";
                        nameen = DALI_null + "RGB";
                        channel = arg;
                        classes = "4";
                    } else if (resistance.substring(5, 6).equals("4")) {
                        name = DALI_null + "彩灯";
                        nameen = DALI_null + "RGB";
                        channel = arg;
                        classes = "4";
                    } else {
                        name = DALI_null + "彩灯";
                        nameen = DALI_null + "RGB";
                        // For type a with an arg other than 3 or 4, the channel keeps its default
                        // "4".
                        classes = "4";
                    }
                } else if (!fault.equals("1")) {
                    if (!repeat.equals("1")) {
                        model = "06";
                        name = DALI_null + "未识别";
                        nameen = DALI_null + "Unrecogniz";
                        channel = "1";
                    } else {
                        name = DALI_null + "重复";
                        nameen = DALI_null + "Repeat";
                        channel = arg;
                    }
                } else {
                    name = DALI_null + "故障";
                    nameen = DALI_null + "Fault";
                    channel = arg;
                }

                daliModel.setShortaddr(number);
                daliModel.setModel(model);
                daliModel.setDaliver(resistance.substring(4, 5));
                daliModel.setChannel(channel);
                daliModel.setNumber(number);
                daliModel.setClasses(classes);
                daliModel.setLongaddr(DALI_null);
                daliModel.setType("light");
                daliModel.setStatus(DALI_null);
                daliModel.setSn(DaliActivity.instance.controllersBean.getSn());
                // The id joins the controller sn with the raw first byte, flag bits included, so
                // the same address with different flags gives a different id.
                daliModel.setId(DaliActivity.instance.controllersBean.getSn() + resistance.substring(0, 2));
                daliModel.setScenelevel("OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO");
                daliModel.setGroupinfo("0000");
                daliModel.setMaxlevel(DALI_null);
                daliModel.setMinlevel(DALI_null);
                daliModel.setOpenlevel(DALI_null);
                daliModel.setErrorlevel(DALI_null);
                daliModel.setMaxtemp(DALI_null);
                daliModel.setMintemp(DALI_null);
                daliModel.setChangetimes(DALI_null);
                daliModel.setChangetimesext(DALI_null);
                daliModel.setOpen(true);
                daliModel.setChecked(true);
                daliModel.setAssign(true);

                if (repeat.equals("1")) {
                    daliModel.setRepeat(true);
                } else {
                    daliModel.setRepeat(false);
                }

                if (fault.equals("1")) {
                    daliModel.setFault(true);
                } else {
                    daliModel.setFault(false);
                }

                // Name suffix is the address in decimal, e.g. number "0a" gives suffix "10".
                daliModel.setName(name + CommonUtils.addZero(2, "" + Integer.parseInt(number, 16)));
                daliModel.setNameen(nameen + CommonUtils.addZero(2, "" + Integer.parseInt(number, 16)));

                // Looks up the saved light with the same controller sn and short address.
                DaliModel model1 = DaliActivity.instance.daliModelDao.queryForShortAddr(DaliActivity.instance.controllersBean.getSn(), daliModel.getShortaddr());

                // New, repeated, faulty or model "ff" records are always written to the DAO and
                // listed without merging.
                if (model1 == null || repeat.equals("1") || fault.equals("1") || model.equals("ff")) {
                    DaliActivity.instance.daliModelDao.add(daliModel);
                    lights.add(daliModel);
                } else {
                    // If model and channel match the saved row, the stored names are kept and
                    // nothing is written; otherwise the saved row is replaced.
                    if (model1.getModel().equals(daliModel.getModel()) && model1.getChannel().equals(daliModel.getChannel())) {
                        daliModel.setName(model1.getName());
                        daliModel.setNameen(model1.getNameen());
                        lights.add(daliModel);
                    } else {
                        DaliActivity.instance.daliModelDao.delete(model1);
                        DaliActivity.instance.daliModelDao.add(daliModel);
                        lights.add(daliModel);
                    }
                }
                i++;
            } catch (Exception e) {
                e.fillInStackTrace();
                break;
            }
        }
        return lights;
    }

    /**
     * Fills the given model from one group record: a 6-character header laid out as in
     * parseLights, then pairs of hex digits naming member addresses. Example "01ff410a0c": model
     * "ff" gives model "06", daliver "4". Type digit f falls to the last branch, setting channel
     * "1" and class "2". Members 0a and 0c give listaddr "10,12" and list "0a0c".
     */
    public static DaliModel parseGroup(DaliModel daliModel, String original) {
        // Member pairs start after the 6-character header; without them the loop below does not
        // run.
        String resistance = original.length() > 6 ? original.substring(6, original.length()) : DALI_null;
        String group = DALI_null;
        while (!resistance.equals(DALI_null)) {
            group += CommonUtils.addZero(2, "" + Integer.parseInt(resistance.substring(0, 2), 16)) + ",";
            resistance = resistance.substring(2, resistance.length());
            if (original.length() < 2) {
                break;
            }
        }
        // Model "ff" is stored as model "06" with channel "1", the values parseLights uses for an
        // unrecognised light.
        if (original.substring(2, 4).equals("ff")) {
            daliModel.setChannel("1");
            daliModel.setModel("06");
        } else {
            daliModel.setChannel(original.substring(5, 6));
            daliModel.setModel(original.substring(2, 4));
        }
        daliModel.setDaliver(original.substring(4, 5));
        // Class mapping here differs from parseLights: 6/1, 9/1 and 7/1 all give "1", 8/2 and 9/2
        // give "3", other 9 and a give "4", everything else "2".
        if (original.substring(3, 4).equals("6") && original.substring(5, 6).equals("1")) {
            daliModel.setClasses("1");
        } else if (original.substring(3, 4).equals("9") && original.substring(5, 6).equals("1")) {
            daliModel.setClasses("1");
        } else if (original.substring(3, 4).equals("7") && original.substring(5, 6).equals("1")) {
            daliModel.setClasses("1");
        } else if (original.substring(3, 4).equals("8") && original.substring(5, 6).equals("2")) {
            daliModel.setClasses("3");
        } else if (original.substring(3, 4).equals("9") && original.substring(5, 6).equals("2")) {
            daliModel.setClasses("3");
        } else if (original.substring(3, 4).equals("9")) {
            daliModel.setClasses("4");
        } else if (original.substring(3, 4).equalsIgnoreCase("a")) {
            if (original.substring(5, 6).equals("1") || original.substring(5, 6).equals("2")) {
                daliModel.setChannel("4");
            } else {
                daliModel.setChannel(original.substring(5, 6));
            }
            daliModel.setClasses("4");
        } else {
            daliModel.setChannel(original.substring(5, 6));
            daliModel.setClasses("2");
        }

        if (original.length() > 6) {
            daliModel.setList(original.substring(6, original.length()));
        } else {
            daliModel.setList(DALI_null);
        }
        if (!TextUtils.isEmpty(group)) {
            // Drops the trailing comma left by the loop.
            daliModel.setListaddr(group.substring(0, group.length() - 1));
        } else {
            daliModel.setListaddr(DALI_null);
        }

        daliModel.setChecked(false);
        daliModel.setAssign(true);
        daliModel.setAuto_ai(true);
        return daliModel;
    }

    /**
     * Turns 4 hex digits, low byte first, into comma-separated indices of the set bits, lowest
     * first. Example "0300": hexToTwo gives "0000000000000011", i=0 and i=1 read the last two
     * characters, result "00,01". A zero mask returns an empty string.
     */
    public static String groupInfo(String original){
        String two = hexToTwo(original);
        String grs = "";
        for (int i = 0; i < two.length(); i++) {
            // 注意必须是 ：i [InclusiveStart] to j [ExclusiveEnd]，
            // 左闭右开，并不包含 j [ExclusiveEnd]，也就是截取的长度为：j-i
            if (two.substring(16 - i - 1, 16 - i).equals("1")) {
                grs += CommonUtils.addZero(2, "" + i) + ",";
            }
        }
        if (!grs.equals(DALI_null)) {
            grs = grs.substring(0, grs.length() - 1);
        }
        return grs;
    }

    /**
     * Builds 16 binary digits with the byte order swapped, high byte first: "1234" gives the bits
     * of 34 then 12, "0011010000010010".
     */
    public static String hexToTwo(String original) {
        String three = CommonUtils.addZero(4, Integer.toBinaryString(Integer.parseInt(original.substring(2, 3), 16)));
        String four = CommonUtils.addZero(4, Integer.toBinaryString(Integer.parseInt(original.substring(3, 4), 16)));
        String one = CommonUtils.addZero(4, Integer.toBinaryString(Integer.parseInt(original.substring(0, 1), 16)));
        String two = CommonUtils.addZero(4, Integer.toBinaryString(Integer.parseInt(original.substring(1, 2), 16)));
        return three + four + one + two;
    }

    /**
     * Reverses hexToTwo: each 4-bit slice becomes one hex digit and the bytes are swapped back, so
     * "0011010000010010" gives "1234".
     */
    public static String twoToHex(String original) {
        String two = Integer.toHexString(Integer.parseInt(original.substring(0, 4), 2));
        String three = Integer.toHexString(Integer.parseInt(original.substring(4, 8), 2));
        String four = Integer.toHexString(Integer.parseInt(original.substring(8, 12), 2));
        String one = Integer.toHexString(Integer.parseInt(original.substring(12, 16), 2));
        return four + one + two + three;
    }

    /**
     * Each pair of hex digits becomes one char with code 0-255, e.g. "4142" gives "AB"; an odd
     * length fails on the last pair.
     */
    public static String hexToAscii(String original) {
        StringBuilder output = new StringBuilder(DALI_null);
        int length = original.length();
        for (int i = 0; i < length; i += 2) {
            output.append((char) Integer.parseInt(original.substring(i, i + 2), 16));
        }
        return output.toString();
    }

    public static int hexToTen(String original) {
        // 字节顺序反转(低位在前)后再按十六进制解析
        int length = original.length();
        String newstr = DALI_null;
        // Example "c800" is read back to front as "00c8", giving 200; setTenToHex builds the same
        // layout.
        while (length > 0) {
            newstr += original.substring(length - 2, length);
            length -= 2;
        }
        return Integer.parseInt(newstr, 16);
    }

    /**
     * Each pair of hex digits becomes one byte; values above 7f wrap negative, e.g. "ff" gives -1,
     * and an odd trailing digit is ignored.
     */
    public static byte[] hexString2Intger(String original) {
        byte[] buf = new byte[original.length() / 2];
        for (int i = 0; i < original.length() / 2; i++) {
            int hex = Integer.parseInt(original.substring(2 * i, 2 * i + 2), 16);
            buf[i] = (byte) (hex & 255);
        }
        return buf;
    }

    /**
     * Maps 10-15 to lowercase a-f; any other value is written in decimal, so it is meant for
     * single digits 0-9.
     */
    private static String tohexutil(int n) {
        String str = DALI_null;
        switch (n) {
            case 10:
                str += "a";
                break;
            case 11:
                str += "b";
                break;
            case 12:
                str += "c";
                break;
            case 13:
                str += "d";
                break;
            case 14:
                str += "e";
                break;
            case 15:
                str += "f";
                break;
            default:
                str = "" + n;
        }
        return str;
    }

    /**
     * Recursive conversion, most significant digit first, with no padding: 200 gives tohex(12) "c"
     * plus "8", so "c8", while 5 gives "5".
     */
    public static String tohex(int n) {
        StringBuilder sb = new StringBuilder();
        if (n / 16 == 0) {
            return tohexutil(n);
        } else {
            String t = tohex(n / 16);
            int m = n % 16;
            sb.append(t).append(tohexutil(m));
        }
        return sb.toString();
    }

    /**
     * Hex-encodes the text's bytes in the platform default charset; each byte uses tohex, so byte
     * 0x0a becomes the single digit "a".
     */
    public static String parseascii(String text) {
        StringBuilder ordstr = new StringBuilder();
        byte[] ords = text.getBytes();
        for (int i = 0; i < ords.length; i++) {
            ordstr.append(tohex(ords[i] & 0xFF));
        }
        return ordstr.toString();
    }

    /**
     * Decimal text to hex of width n with the byte order reversed: "200" with n=4 gives "00c8",
     * then "c800", which hexToTen reads back as 200. n should be even so the pairs line up.
     */
    public static String setTenToHex(String original,int n) {
        int lightname = Integer.parseInt(original);
        String lightnamehex = CommonUtils.addZero(n, Integer.toHexString(lightname));
        int length = lightnamehex.length();
        String newstr = DALI_null;
        while (length > 0) {
            newstr += lightnamehex.substring(length - 2, length);
            length -= 2;
        }
        return newstr;
    }

    public static String stringToGbk(String s) throws Exception {
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            byte high = Byte.parseByte(s.substring(i * 2, i * 2 + 1), 16);
            // Joins the high and low hex digit into one byte; single digits 0-15 always fit
            // parseByte.
            baKeyword[i] = (byte) (Byte.parseByte(s.substring(i * 2 + 1, i * 2 + 2), 16) | high << 4);
        }
        // Decodes the bytes as GBK text.
        s = new String(baKeyword, "gbk");
        return s;
    }

    /**
     * Writes each byte as two lowercase hex digits, unsigned, e.g. {10, -1} gives "0aff".
     */
    public static String byte2hex(byte[] b) {
        String hs = DALI_null;
        String stmp = DALI_null;
        for (int n = 0; n < b.length; n++) {
            stmp = (Integer.toHexString(b[n] & 0xFF));
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs;
    }
}
