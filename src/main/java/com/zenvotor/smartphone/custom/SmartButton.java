/*
 * A RelativeLayout that inflates its own layout and shows an image, a text label, or only a
 * background drawable, with each setter hiding the other child views. A touch-down plays a spring
 * scale from 0.8 back to 1.0 on both axes, and touch-up or cancel notifies an optional listener.
 * The event then always goes on to RelativeLayout's default handling.
 */
package com.zenvotor.smartphone.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.animation.SpringAnimation;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.inter.SmartButtonTouthListener;

public class SmartButton extends RelativeLayout {
    ImageView imageView;
    TextView textView;
    RelativeLayout relativeLayout;
    private SmartButtonTouthListener smartButtonTouthListener;

    public SmartButton(Context context) {
        this(context, null);
    }

    public SmartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes this view the parent of the layout, so the
        // findViewById lookups below search the inflated children; they must run after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_smartbutton, this, true);
        imageView = findViewById(R.id.iv);
        textView = findViewById(R.id.tv);
        relativeLayout = findViewById(R.id.rl_back);
    }
    public  void setImageViewResource(Bitmap bitmap){
        textView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageBitmap(bitmap);
    }
    public  void setTextViewText(String text) {
        imageView.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        textView.setText(text);
    }
    /**
     * Hides both image and text so only the inner layout's background shows; nothing here restores
     * them, so a later setImageViewResource or setTextViewText call is needed to show content
     * again.
     */
    public void setButtonBack(Drawable id) {
        imageView.setVisibility(GONE);
        textView.setVisibility(GONE);
        relativeLayout.setBackground(id);
    }
    /**
     * Two separate springs animate X and Y scale from 0.8 to a resting 1.0; a damping ratio of 0.5
     * is below 1, so the spring is underdamped and the view briefly overshoots 1.0 before
     * settling.
     */
    public void clickAnima() {
        try {
            SpringAnimation anima = new SpringAnimation(this, SpringAnimation.SCALE_X, 1.0f);
            SpringAnimation anima2 = new SpringAnimation(this, SpringAnimation.SCALE_Y, 1.0f);
            anima.getSpring().setStiffness(200.0f);
            anima.getSpring().setDampingRatio(0.5f);
            anima.setStartValue(0.8f);
            anima2.getSpring().setStiffness(200.0f);
            anima2.getSpring().setDampingRatio(0.5f);
            anima2.setStartValue(0.8f);
            anima.start();
            anima2.start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickAnima();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Both up and cancel report the release, so the listener hears that a press ended even
            // when the gesture is taken away from this view.
            if (smartButtonTouthListener != null) {
                smartButtonTouthListener.onLongToushUp();
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (smartButtonTouthListener != null) {
                smartButtonTouthListener.onLongToushUp();
            }
        }
        return super.onTouchEvent(event);
    }
    public SmartButtonTouthListener getSmartButtonTouthListener() {
        return smartButtonTouthListener;
    }
    public void setSmartButtonTouthListener(SmartButtonTouthListener smartButtonTouthListener) {
        this.smartButtonTouthListener = smartButtonTouthListener;
    }
}
