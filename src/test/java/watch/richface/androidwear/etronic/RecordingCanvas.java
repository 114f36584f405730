package watch.richface.androidwear.etronic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A canvas over a face-sized bitmap that keeps each text drawn on it, with its colour and the
 * centre of its box, and the paint that each bitmap was last drawn with.
 */
public class RecordingCanvas extends Canvas {
    public final List<String> texts = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();
    public final List<PointF> centres = new ArrayList<>();
    public final Map<Bitmap, Paint> bitmapPaints = new HashMap<>();

    public RecordingCanvas() {
        super(Bitmap.createBitmap(TestHost.FACE_SIZE, TestHost.FACE_SIZE, Bitmap.Config.ARGB_8888));
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
        colors.add(paint.getColor());
        centres.add(new PointF(x + paint.measureText(text) / 2, y + (paint.ascent() + paint.descent()) / 2));
        super.drawText(text, x, y, paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        bitmapPaints.put(bitmap, paint);
        super.drawBitmap(bitmap, left, top, paint);
    }

    public PointF centreOf(String text) {
        return centres.get(texts.indexOf(text));
    }

    public int colorOf(String text) {
        return colors.get(texts.indexOf(text));
    }
}
