package com.zenvotor.smartphone.custom;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The thermostat dial: the value under the finger on the ring, the value sent when the finger
 * lifts, and the tap in the middle that switches the device.
 */
@RunWith(RobolectricTestRunner.class)
public class CirqueProgressControlViewTest {
    private CirqueProgressControlView dial;
    private final List<Integer> changes = new ArrayList<>();
    private final List<Integer> ends = new ArrayList<>();
    private final List<Boolean> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        dial = new CirqueProgressControlView(RuntimeEnvironment.getApplication());
        dial.layout(0, 0, 200, 200);
        // 16 to 34 as for a thermostat with max 28 (+6): 18 steps over the 270 degree ring.
        dial.setProgressRange(16, 34);
        dial.setOnCirqueProgressChangeListener(new CirqueProgressControlView.OnCirqueProgressChangeListener() {
            @Override
            public void onChange(int max, int min, int progress, float round) {
                changes.add(progress);
            }

            @Override
            public void onChangeEnd(int max, int min, int progress) {
                ends.add(progress);
            }
        });
        dial.setOnCirqueClickListener(new CirqueProgressControlView.OnCirqueProgressClickListener() {
            @Override
            public void onCirqueClick(boolean openStatus) {
                clicks.add(openStatus);
            }
        });
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        dial.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragOnTheRingSetsTheValueUnderTheFingerAndSendsItOnLift() {
        // Left edge: 45 degrees past the start, 45/270 of 18 steps = 3.
        touch(MotionEvent.ACTION_DOWN, 0, 100);
        assertEquals(19, dial.getCurrentProgress());
        // Top: the middle of the ring.
        touch(MotionEvent.ACTION_MOVE, 100, 0);
        // Just right of the bottom gap's middle: the nearer end, the maximum.
        touch(MotionEvent.ACTION_MOVE, 110, 200);
        assertEquals(34, dial.getCurrentProgress());
        touch(MotionEvent.ACTION_UP, 100, 0);

        assertEquals(25, dial.getCurrentProgress());
        assertEquals(Arrays.asList(19, 25, 34, 25), changes);
        assertEquals(Collections.singletonList(25), ends);
        assertEquals(0, clicks.size());
    }

    @Test
    public void tapInTheMiddleClicksWithTheOpenStatusAndKeepsTheValue() {
        dial.setProgress(22, 1, 1);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 105, 95);
        dial.setColor(2, 1);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);

        assertEquals(Arrays.asList(true, false), clicks);
        assertEquals(22, dial.getCurrentProgress());
        assertEquals(0, ends.size());
    }
}
