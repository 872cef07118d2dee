/*
 * Draws one straight line per entry in items onto the RecyclerView canvas, using a shared paint.
 * The paint's stroke width is read from a dimension resource on every draw, and its colour is
 * blended between two fixed colours. Whether the line runs down the y axis or across the x axis
 * depends on the carousel layout manager's F0(). Its start and end come from the manager's
 * CarouselOrientation, chosen by that orientation's kind. The view's layout manager must be a
 * CarouselLayoutManager, or each cast throws ClassCastException.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class CarouselDecoration extends RecyclerDecoration {
  /**
   * One paint serves every line. onDraw resets its width and colour before drawing, so the
   * constructor values only hold until the first draw.
   */
  public final Paint paint = new Paint();

  public final List<CarouselItem> items = new ArrayList<>();

  public CarouselDecoration() {
    paint.setStrokeWidth(5.0f);
    paint.setColor(-65281);
  }

  @Override
  public final void onDraw(Canvas canvas, RecyclerView view) {
    // The width is reread on every pass, so a change to the resource value takes effect on the
    // next draw.
    float strokeWidth = view.getResources().getDimension(2131166288);
    this.paint.setStrokeWidth(strokeWidth);

    for (CarouselItem item : this.items) {
      // Blends magenta into blue with a ratio of zero.
      float ratio = 1.0f - 0.0f;
      float alpha = Color.alpha(-16776961) * 0.0f + Color.alpha(-65281) * ratio;
      float red = Color.red(-16776961) * 0.0f + Color.red(-65281) * ratio;
      float green = Color.green(-16776961) * 0.0f + Color.green(-65281) * ratio;
      float blue = Color.blue(-16776961) * 0.0f + Color.blue(-65281) * ratio;
      this.paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
      int start = 0;
      // A true result draws at x = 0 from y = start to y = end. A false result draws at y = 0 from
      // x = start to x = end.
      if (((CarouselLayoutManager) view.getLayoutManager()).F0()) {
        CarouselOrientation orientation = ((CarouselLayoutManager) view.getLayoutManager()).q;
        // For kind 0 the start stays 0; any other kind takes the start from F().
        switch (orientation.kind) {
          case 0:
            break;
          default:
            start = orientation.layoutManager.F();
            break;
        }
        CarouselOrientation endOrientation = ((CarouselLayoutManager) view.getLayoutManager()).q;
        int end;
        // For kind 0 the end is o as read; other kinds subtract C() from o.
        switch (endOrientation.kind) {
          case 0:
            end = endOrientation.layoutManager.o;
            break;
          default: {
            androidx.recyclerview.widget.k layoutManager = endOrientation.layoutManager;
            end = layoutManager.o - layoutManager.C();
            break;
          }
        }
        canvas.drawLine(0.0F, start, 0.0F, end, this.paint);
      } else {
        CarouselOrientation orientation = ((CarouselLayoutManager) view.getLayoutManager()).q;
        // This mirrors the other branch: kind 0 takes its start from D(), and every other kind
        // keeps 0.
        switch (orientation.kind) {
          case 0:
            start = orientation.layoutManager.D();
            break;
          default:
            break;
        }
        CarouselOrientation endOrientation = ((CarouselLayoutManager) view.getLayoutManager()).q;
        int end;
        // Here kind 0 is the one that subtracts, taking E() from n; other kinds use n as read.
        switch (endOrientation.kind) {
          case 0: {
            androidx.recyclerview.widget.k layoutManager = endOrientation.layoutManager;
            end = layoutManager.n - layoutManager.E();
            break;
          }
          default:
            end = endOrientation.layoutManager.n;
            break;
        }
        canvas.drawLine(start, 0.0F, end, 0.0F, this.paint);
      }
    }
  }
}
