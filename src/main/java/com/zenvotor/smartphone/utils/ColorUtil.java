/*
 * Converts among three scales: a vertical touch position, a value in the range 2000–6500, and
 * eight-digit ARGB hex strings. Further helpers move channel values between 0–255 and 0–100
 * percentages. xyToHotProgress and progressHotToy are inverse linear mappings over the same
 * 616-pixel span: the top of the span maps to 6500 and the bottom to 2000. hotProgressToHexColor
 * turns the 2000–6500 value into one of sixteen hex strings, which hexToRGB can split into
 * channels. The only shared state is the static constants.
 */
package com.zenvotor.smartphone.utils;

import android.graphics.Color;

import java.util.regex.Pattern;

public class ColorUtil {
    /**
     * MIN_Y and MAX_Y bound the usable vertical range; their span of 580 - (-36) = 616 is the
     * divisor in xyToHotProgress and the multiplier in progressHotToy.
     */
    public static final int MIN_Y = -36;
    public static final int MAX_Y = 580;

    public static final int centerX = 301;

    /**
     * The value is matched against fixed ranges, each with a lower bound included and an upper
     * bound excluded. The first range excludes its lower bound, so exactly 2000, anything below it
     * and anything above 6500 all return an empty string.
     */
    public static String hotProgressToHexColor(int color) {
        String value = "";
        if(color > 2000 && color < 2182){
            value ="FFFDBB8E";
        }
        else if(color >= 2182 && color < 2614){
            value ="FFFEC49D";
        }
        else if(color >= 2614 && color < 2810){
            value ="FFFED9BF";
        }
        else if(color >= 2810 && color < 3264){
            value ="FFFFE4D1";
        }
        else if(color >= 3264 && color < 3621){
            value ="FFFFF2EA";
        }
        else if(color >= 3621 && color < 3875){
            value ="FFFFFDFC";
        }
        else if(color >= 3875 && color < 4383){
            value ="FFFDFEFF";
        }
        else if(color >= 4383 && color < 4661){
            value ="FFFAFCFF";
        }
        else if(color >= 4661 && color < 5060){
            value ="FFF7F9FF";
        }
        else if(color >= 5060 && color < 5284){
            value ="FFE6EDFF";
        }
        else if(color >= 5284 && color < 5617){
            value ="FFDEE7FF";
        }
        else if(color >= 5617 && color < 5871){
            value ="FFCAD8FF";
        }
        else if(color >= 5871 && color < 6004){
            value ="FFB8CBFF";
        }
        else if(color >= 6004 && color < 6095){
            value ="FFB1C6FF";
        }
        else if(color >= 6095 && color < 6216){
            value ="FFA8C0FF";
        }

        //微调颜色值
        if((color >= 6216 && color < 6229) || (color >= 6229 && color <= 6500)){
            // The two conditions together cover 6216 through 6500 inclusive and choose the last
            // colour.
            value ="FFA2BBFF";
        }

        return value;
    }

    /**
     * y is clamped to MIN_Y..MAX_Y and shifted by 36 so it runs from 0 to 616, then scaled to a
     * whole percent and inverted into 2000–6500. For example, y = 272 gives col 308, 308 / 616 =
     * 50 percent, (100 - 50) / 100 * 4500 + 2000 = 4250. y at or above MAX_Y gives 2000, and y at
     * or below MIN_Y gives 6500.
     */
    public static int xyToHotProgress(float x, float y) {

        int col = (int) y;

        if (col < MIN_Y)
            col = MIN_Y;
        if (col > MAX_Y)
            col = MAX_Y;

        col += 36;

        int retuValue = 0;

        try {
            int value = (int) ((Math.abs(col) / 616.0f) * 100);
            if (value > 100) value = 100;
            // 0-100  2000 - 6500
            retuValue = (int) (((100 - value) / 100.0f) * 4500) + 2000;
            if (retuValue < 2000) {
                retuValue = 2000;
            } else if (retuValue > 6500) {
                retuValue = 6500;
            }
        } catch (Exception e) {
            e.printStackTrace();
            retuValue = 0;
        }

        return retuValue;
    }

    public static int progressToHotValue(int hotValue) {
        return hotValue;
    }

    /**
     * Maps a 0–255 channel to 0–100 with rounding, for example 128 / 255 * 100 = 50.2, giving 50.
     */
    public static int colorToProgress(int color) {
        try {
            return Math.round(color * 1.0f / 255 * 100);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * progress  0 - 100
     *
     * @param red
     * @param green
     * @param blue
     * @return
     */
    public static int progressToRGB(int red, int green, int blue) {
        // Each 0–100 percentage is scaled back to 0–255 and packed into an opaque colour int, for
        // example 50 becomes 127.5, which rounds to 128.
        try {
            return Color.rgb(Math.round(red / 100f * 255), Math.round(green / 100f * 255), Math.round(blue / 100f * 255));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }


    /**
     * The first two characters, the alpha byte of an AARRGGBB string, are replaced by '#'. The
     * remaining six must all be hex digits, in either case, or the result stays {0, 0, 0}. The
     * substring runs before the try block, so input shorter than two characters throws to the
     * caller.
     */
    public static int[] hexToRGB(String hexColor) {

        hexColor = "#" + hexColor.substring(2);

        int[] rgb = new int[]{0, 0, 0};
        try {
            String serci = "^#[0-9a-f[A-F]]{6}";
            if (Pattern.matches(serci, hexColor)) {
                String redStr = hexColor.substring(1, 3);  //红色色值
                String greenStr = hexColor.substring(3, 5);  //绿色色值
                String blueStr = hexColor.substring(5);   //蓝色色   值
                rgb[0] = Integer.valueOf(redStr, 16);
                rgb[1] = Integer.valueOf(greenStr, 16);
                rgb[2] = Integer.valueOf(blueStr, 16);
                return rgb;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rgb;
    }

    /**
     * Inverse of xyToHotProgress: 4250 gives (2250 / 4500 * 100) = 50 percent, 50 / 100 * 616 =
     * 308, 616 - 308 = 308, and 308 - 36 = 272. Non-positive input is treated as 2000 and lands at
     * MAX_Y. Input between 1 and 1999 clamps to 0 and gives the same result.
     */
    public static int progressHotToy(int hotProgress) {
        if (hotProgress <= 0) hotProgress = 2000;
        if (hotProgress > 6500) hotProgress = 6500;
        int progressValue = hotProgress;
        progressValue = (int) ((int) ((progressValue - 2000) / 4500f * 100) / 100f * 616);

        if (progressValue < 0) progressValue = 0;
        if (progressValue > 616) progressValue = 616;
        progressValue = 616 - progressValue;
        return progressValue - 36;
    }
}
