package watch.richface.androidwear.etronic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas over a face-sized bitmap that keeps each text drawn on it, with its colour.
 */
public class RecordingCanvas extends Canvas {
    public final List<String> texts = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();

    public RecordingCanvas() {
        super(Bitmap.createBitmap(TestHost.FACE_SIZE, TestHost.FACE_SIZE, Bitmap.Config.ARGB_8888));
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
        colors.add(paint.getColor());
        super.drawText(text, x, y, paint);
    }

    public int colorOf(String text) {
        return colors.get(texts.indexOf(text));
    }
}
