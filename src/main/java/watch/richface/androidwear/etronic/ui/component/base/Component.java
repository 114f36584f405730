package watch.richface.androidwear.etronic.ui.component.base;

import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;

/**
 * A part of the watch face that draws itself and follows the face's state changes.
 */
public interface Component {

    void draw(Canvas canvas, boolean inAmbientMode, Object... params);

    void onComplicationUpdate(int layoutSlotId, ComplicationData complicationData);

    void onAmbientModeChange(boolean inAmbientMode);

    void onColorChange(boolean autoColor);

    void onDestroy();
}
