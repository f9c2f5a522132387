/*
 * A text view that can switch from drawing its text to drawing a filled black circle at its
 * centre. startCircle sets the flag and radius and redraws, and reset clears the flag so the text
 * is drawn again. The paint is made once in the three-argument constructor, which the other two
 * constructors chain to.
 */
package com.cyvalio.sdk.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircleTextView extends AppCompatTextView {

    public float radius;

    public boolean showCircle;

    public Paint paint;

    public CircleTextView(Context context) {
       this(context,null);
    }



    /**
     * Keeps the radius; the next startCircle sets it again.
     */
    public void reset(){
        showCircle = false;
        invalidate();
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // While the circle is on, super.onDraw is skipped, so the text is not drawn; shifting
        // right by 1 halves the width and height to find the centre.
        if(showCircle){
            canvas.drawCircle(getWidth()>>1,getHeight()>>1,radius,paint);
        }else{
            super.onDraw(canvas);
        }
    }

    public CircleTextView(Context context, AttributeSet attrs) {
       this(context, attrs,0);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    /**
     * 切换为在控件中心绘制圆形，并调用invalidate()刷新view
     * @param radius 半径，为0时取控件宽度的1/4
     */
    public void startCircle(float radius) {

        showCircle = true;
        if(radius == 0){
            // Example: a 200-pixel-wide view gives a radius of 50. Before layout the width is 0,
            // so the radius is 0 as well.
            this.radius = getWidth() >> 2;
        }else{
            this.radius = radius;
        }
        invalidate();
    }
}
