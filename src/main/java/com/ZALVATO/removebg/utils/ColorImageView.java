/*
 * Displays a bitmap at its natural size over a solid background color, which stays white until
 * setBgColor changes it, and can copy that picture into a new ARGB_8888 bitmap. setImageBitmap
 * stores the bitmap and resizes the view to fit it. Both setters invalidate, so onDraw repaints.
 */
package com.ZALVATO.removebg.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ColorImageView extends View {
    private Paint		paint;
    private Bitmap		bitmap=null;
    private int 		offsetX=0;
    private int			offsetY=0;
    private int         bgColor= Color.parseColor("#FFFFFF");
    private Context context;

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context=context;
        paint=new Paint();
        paint.setColor(Color.WHITE);
    }
    /**
     * Call only after setImageBitmap. The copy takes its size from the stored bitmap and is filled
     * by running this view's own draw pass onto it.
     */
    public Bitmap getBitmap(){
        Bitmap bitmap = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no bitmap set, nothing is painted, not even the background color.
        if(bitmap!=null) {
            // An identity matrix draws the bitmap unscaled, with its top-left corner at the view
            // origin.
            final Matrix matrix=new Matrix();
            canvas.drawColor(bgColor);
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }
    public void setBgColor(int bgColor){
        this.bgColor=bgColor;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap){
        this.bitmap=bitmap;
        // The cast needs a RelativeLayout parent whose layout params are already set. The view is
        // then sized to exactly the bitmap's pixel width and height.
        RelativeLayout.LayoutParams lParams	= (RelativeLayout.LayoutParams)getLayoutParams();
        lParams.width	= bitmap.getWidth();
        lParams.height	= bitmap.getHeight();
        setLayoutParams(lParams);
        invalidate();
    }
}
