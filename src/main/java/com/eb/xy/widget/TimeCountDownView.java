/*
 * A horizontal hours, minutes and seconds countdown widget. Construction inflates view_time_down
 * and binds its six text views; setNumWidth styles the digit boxes and setText styles the unit
 * labels. setEndTime takes an end time in epoch seconds, renders what remains and, through the
 * handler, calls itself again every second until the time runs out, then notifies the CountDown
 * callback. Detaching stops the ticks and unbinds the views, and attaching binds them again and
 * resumes from the stored endTime.
 */
package com.eb.xy.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.xy.R;

public class TimeCountDownView extends LinearLayout{
    @Bind(R.id.tvHour)
    TextView tvHour;
    @Bind(R.id.tvMin)
    TextView tvMin;
    @Bind(R.id.tvSec)
    TextView tvSec;
    @Bind(R.id.tvHourText)
    TextView tvHourText;
    @Bind(R.id.tvMinText)
    TextView tvMinText;
    @Bind(R.id.tvSecText)
    TextView tvSecText;
    public TimeCountDownView(Context context) {
        this(context,null);
    }

    public TimeCountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TimeCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated before binding, because binding looks the children up by id and
     * fails if they are absent.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.view_time_down,this);
        ButterKnife.bind(this);
    }
    /**
     * 设置数字框的宽高和字号（像素）
     */
    public void setNumWidth(int widthPx, int textSize) {
        // One LayoutParams object is given to all three digit boxes, so they end up square, each
        // widthPx wide and high.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvHour.getLayoutParams();
        lp.width = widthPx;
        lp.height = widthPx;
        tvHour.setLayoutParams(lp);
        tvMin.setLayoutParams(lp);
        tvSec.setLayoutParams(lp);

        tvHour.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tvMin.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tvSec.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);


        // A 1dp horizontal padding keeps two-digit values from touching the rounded background's
        // edges.
        int padding  =  DisplayUtil.dip2px(getContext(),1);
        tvHour.setPadding(padding,0,padding,0);
        tvMin.setPadding(padding,0,padding,0);
        tvSec.setPadding(padding,0,padding,0);
        tvHour.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_ff4545));
        tvMin.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_ff4545));
        tvSec.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_ff4545));
    }
    public void setText(int textSize ,String day ,String hour ,String min ,String sec){
        tvHourText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tvMinText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tvSecText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        // The seconds label is hidden, so only the hour and minute labels show, although tvSecText
        // still receives its text below.
        tvSecText.setVisibility(GONE);
        tvHourText.setTextColor(Color.parseColor("#ff4545"));
        tvMinText.setTextColor(Color.parseColor("#ff4545"));
        tvSecText.setTextColor(Color.parseColor("#ff4545"));
        tvHourText.setText(hour);
        tvMinText.setText(min);
        tvSecText.setText(sec);
        // The labels share tvHourText's LayoutParams, so the number boxes keep their own size.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvHourText.getLayoutParams();
        lp.setMargins(DisplayUtil.dip2px(getContext(),4),0,DisplayUtil.dip2px(getContext(),4),0);
        tvHourText.setLayoutParams(lp);
        tvMinText.setLayoutParams(lp);
        tvSecText.setLayoutParams(lp);
    }
    CountDown countDown;
    /**
     * Created with the constructing thread's looper; a message with what 1 carries the end time as
     * a boxed long, and each one re-enters setEndTime for the next tick.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                long time = (long) msg.obj;
                setEndTime(time);
            }
        }
    };
    /**
     * The end time is stored even when the views are unbound, so a later attach can resume from
     * it.
     */
    public void setEndTime(long endTime){
        this.endTime = endTime;
        if(tvHour!=null){
            // Drops any queued tick first, so calling this repeatedly never stacks several timers.
            handler.removeMessages(1);
            long time = System.currentTimeMillis()/1000;

            // A time already past shows 00:00:00 rather than negative digits.
            long surplusTime = Math.max(endTime-time, 0);

// Only the part under one day is shown: with 90061 seconds left (1 day, 1 hour, 1 minute, 1
// second), the display reads 01:01:01.
long dayB = 24*60*60;
            int day = (int) (surplusTime/dayB);
            surplusTime = surplusTime%dayB;
            int hour = (int) (surplusTime/(60*60L));
            if(hour<10){
                tvHour.setText("0"+hour);
            }else{
                tvHour.setText(""+hour);
            }
            surplusTime = surplusTime%(60*60L);
            int min = (int) (surplusTime/60L);
            if(min<10){
                tvMin.setText("0"+min);
            }else{
                tvMin.setText(""+min);
            }
            int sec = (int) (surplusTime%60);
            if(sec<10){
                tvSec.setText("0"+sec);
            }else{
                tvSec.setText(""+sec);
            }
            // Uses the unclamped difference: at zero or below, the callback fires and no further
            // tick is queued, so the countdown stops.
            long surplusSec = endTime-time;
            if(surplusSec<=0){
                if(countDown!=null){
                    countDown.onCompelete();
                }
            }else{
                Message message = new Message();
                message.obj = endTime;
                message.what = 1;
                handler.sendMessageDelayed(message,1000);
            }
        }
    }

    long endTime;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach unbinds the fields and drops the pending tick, so a reattach binds them again and
        // resumes a countdown that is still running.
        ButterKnife.bind(this);
        // A countdown that ran out while detached is not resumed here, and onCompelete is not
        // called for it.
        if (endTime > System.currentTimeMillis() / 1000) {
            setEndTime(endTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes every pending message, so no tick runs against views that are about
        // to be unbound.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    public interface CountDown{
        void onCompelete();
    }
    public void setCountDownCom(CountDown countDown) {
        this.countDown = countDown;
    }
}
