package my.yes.myyes4g.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The usage meter of the plan and roaming cards: an open arc (288 degrees, gap at the bottom)
 * whose finished part shows progress out of 100 over the unfinished track.
 */
public class ArcProgress extends View {
    private static final float ARC_ANGLE = 288f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress = 0f;
    private int finishedStrokeColor = Color.WHITE;
    private int unfinishedStrokeColor = Color.rgb(72, 106, 176);

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8f * getResources().getDisplayMetrics().density);
    }

    public float getProgress() {
        return progress;
    }

    /** Progress out of 100; values outside 0..100 are kept in range. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2f;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        float start = 270f - ARC_ANGLE / 2f;
        float finished = ARC_ANGLE * progress / 100f;
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(rect, start + finished, ARC_ANGLE - finished, false, paint);
        paint.setColor(finishedStrokeColor);
        canvas.drawArc(rect, start, finished, false, paint);
    }
}
