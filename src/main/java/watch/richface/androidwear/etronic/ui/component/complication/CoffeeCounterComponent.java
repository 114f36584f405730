/*
 * Coffee counter built on BaseCounterComponent. It supplies an icon bitmap, the Coffee title, and
 * currentCoffee from the config as the value shown.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;

import watch.richface.androidwear.etronic.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

public class CoffeeCounterComponent extends BaseCounterComponent {
  private static final String TITLE = "Coffee";

  public CoffeeCounterComponent(Context context, ComplicationPosition positionType) {
    super(context, positionType);
  }

  @Override
  protected Bitmap getCounterBitmap() {
    // Called from the base constructor. A non-null result means the icon is drawn, and the title
    // is shown only if this returns null.
    return ImageUtil.get().getBitmap("placeholder_small_images", 26);
  }

  @Override
  public int getValue() {
    return ConfigData.get().currentCoffee;
  }

  @Override
  public String getTitle() {
    return TITLE;
  }
}
