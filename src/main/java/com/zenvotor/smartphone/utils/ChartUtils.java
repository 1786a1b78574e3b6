/*
 * Turns an angle in degrees on a circle into a screen point, for drawing arc ends on a dial. The
 * angle is measured from the positive x axis, and the y offset is added, so on a y-down canvas
 * larger angles move clockwise. Each quadrant reduces to a 0-90 degree angle and sets the signs of
 * the offsets; the four axis angles are set directly.
 */
package com.zenvotor.smartphone.utils;

import android.graphics.PointF;

public class ChartUtils {

    public static PointF calcArcEndPointXY(float cx, float cy, float radius, float angle) {

        //圆弧的结束坐标，默认从水平向右开始绘制
        float arcEndX = 0;
        float arcEndY = 0;

        //因为scrollAngle的角度范围是[0，360]，所以要分如下几个区间进行处理：
        if (angle < 90) { //0-90
            //计算第一象限的三角函数边长
            angle = (float) (angle * Math.PI / 180) ;
            arcEndX = (float) Math.cos(angle) * radius ;
            arcEndY = (float) Math.sin(angle) * radius ;

            //90° PI/2
        } else if (angle == 90) {
            arcEndY = radius ;

            //90-180
        } else if (angle > 90 && angle < 180) {
            //计算第二象限的三角函数边长
            angle = (float) ((180 - angle) * Math.PI / 180);
            arcEndX = -1 * ((float) Math.cos(angle) * radius) ;
            arcEndY = (float) Math.sin(angle) * radius ;

            //180° PI
        } else if (angle == 180) {
            arcEndX = -radius ;

            //180-270
        } else if (angle > 180 && angle < 270) {
            //计算第三象限的三角函数边长
            angle = (float) ((angle - 180) * Math.PI / 180);
            arcEndX = -1 * ((float) Math.cos(angle) * radius) ;
            arcEndY = -1 * ((float) Math.sin(angle) * radius) ;

            //270° PI*3/2
        } else if (angle == 270) {
            arcEndY = -radius ;

            //270-360
        } else {
            // This branch also takes angles of 360 or more, where 360 - angle is negative; the
            // cosine and negated sine still give the same point.
            angle = (float) ((360 - angle) * Math.PI / 180);
            arcEndX = (float) Math.cos(angle) * radius ;
            arcEndY = -1 * ((float) Math.sin(angle) * radius) ;
        }

        return new PointF(cx + arcEndX, cy + arcEndY) ;
    }


    /**
     *  通过角度获取需要绘制的弧线终点的坐标
     * @param cx
     * @param cy
     * @param radius 弧线半径
     * @param startAngle 仪表盘刻度起始角度
     * @param scrollAngle 仪表盘滑动角度
     * @return
     */
    public static PointF calcArcEndPointXY(float cx, float cy, float radius, float startAngle, float scrollAngle) {
        // Worked: start 135 and scroll 270 give 405 % 360 = 45; a negative sum keeps its sign and
        // falls into the first branch.
        float currentAngle = (scrollAngle + startAngle) % 360 ;
        return calcArcEndPointXY(cx, cy, radius, currentAngle);
    }
}
