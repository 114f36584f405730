package watch.richface.androidwear.etronic.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.ArrayMap;

import watch.richface.androidwear.etronic.model.WatchModel;

/**
 * Loads the face's images from the typed arrays of drawables named by their set, scaled once to
 * the face when first asked for.
 */
public final class ImageUtil {
    private static ImageUtil instance;

    private final ArrayMap<String, Bitmap> bitmaps = new ArrayMap<>();
    private Context context;

    private ImageUtil() {
    }

    public static ImageUtil get() {
        if (instance == null) {
            instance = new ImageUtil();
        }
        return instance;
    }

    /**
     * Sets the context that images are loaded from and forgets those scaled to another face.
     */
    public void init(Context context) {
        this.context = context;
        bitmaps.clear();
    }

    /**
     * The image at the index of the set, e.g. getBitmap("battery_images", 1).
     */
    public Bitmap getBitmap(String setName, int index) {
        String name = setName + index;
        Bitmap bitmap = bitmaps.get(name);
        if (bitmap == null) {
            int setId = context.getResources().getIdentifier(setName, "array", context.getPackageName());
            TypedArray images = context.getResources().obtainTypedArray(setId);
            Bitmap image = BitmapFactory.decodeResource(context.getResources(), images.getResourceId(index, 0));
            images.recycle();
            float scale = WatchModel.get().getScale();
            bitmap = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                    Math.max(1, Math.round(image.getHeight() * scale)), true);
            bitmaps.put(name, bitmap);
        }
        return bitmap;
    }
}
