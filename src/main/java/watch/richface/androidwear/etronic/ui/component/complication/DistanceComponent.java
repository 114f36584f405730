/*
 * Draws a distance complication. The stored currentDistance is converted to kilometers or miles by
 * the configured unit, then passed with goalDistance to drawFitData in BaseFitComponent. The icon,
 * hand and number bitmaps come from ImageUtil sheets by index. Unlike the date component, ambient
 * mode without fullAmbient still draws the data.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.DistanceUnit;

public class DistanceComponent extends BaseFitComponent {

    public DistanceComponent(Context c, ComplicationPosition complicationPositionType) {
        super(c, complicationPositionType);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas,Object... values) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas,values);
        }else{
            drawData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas,Object... values) {
        drawData(canvas);
    }

    private void drawData(Canvas canvas){
        float distance;
        // Any unit string other than the KM enum's name, null included, falls through to miles.
        if (DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit)) {
            distance = DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance);
        } else {
            distance = DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
        }
        // The goal is passed unconverted while the current value is converted.
        drawFitData(canvas,distance, ConfigData.get().goalDistance);
    }

    @Override
    protected Bitmap getIcon() {
        // Bitmaps are picked by sheet name and index, so the indices must match the image layout.
        return ImageUtil.get().getBitmap("placeholder_small_images", 17);
    }

    @Override
    protected Bitmap getComplicationHandIcon() {
        return ImageUtil.get().getBitmap("additional_images", 2);
    }

    @Override
    protected Bitmap getNumbers() {
        return ImageUtil.get().getBitmap("additional_images", 8);
    }

    @Override
    protected void setValue(float value) {
        boolean isKm = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit);
        float currentDistance = ConfigData.get().currentDistance;
        float distance = isKm?DistanceUtil.convertDistanceInKm(currentDistance):DistanceUtil.convertDistanceInMiles(currentDistance);

        sbValue.append(distance).append(" ").append(isKm?"km":"mi");
    }

    @Override
    protected String getTitle() {
        return "DISTANCE";
    }
}
