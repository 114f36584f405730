/*
 * Hosts whichever concrete component the settings assign to one complication slot, and forwards
 * drawing, ambient, color, update and destroy calls to it. createComponent reads the configured
 * type name for the slot. It builds a new child through ComplicationUtil only when there is none
 * or the name has changed, and initComponent forces the first build. Slot ids are matched against
 * the ordinal of the ComplicationPosition given at construction, so updates for other slots are
 * ignored.
 */
package watch.richface.androidwear.etronic.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.etronic.model.Position;
import watch.richface.androidwear.etronic.ui.component.base.BaseComponent;
import watch.richface.androidwear.etronic.ui.component.base.Component;
import watch.richface.androidwear.etronic.util.ComplicationUtil;
import watch.richface.androidwear.etronic.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationComponent extends BaseComponent {
  private static final String TAG = "ComplicationComponent";
  private Position complicationPosition;
  private Component selectedComponent;
  private String complicationTypeEnumName;
  private ComplicationPosition complicationPositionType;

  public ComplicationComponent(Context context, ComplicationPosition complicationPositionType) {
    // Uses the context-only base constructor; the slot type is kept in a field for later lookups.
    super(context);
    this.complicationPositionType = complicationPositionType;
  }

  @Override
  public void initComponent(Position position) {
    // The passed-in position is ignored; placement comes from PositionUtil under "placeHolder_"
    // plus the slot key.
    complicationPosition = PositionUtil.getInstance()
        .getPosition("placeHolder_" + complicationPositionType.getKeyValue());

    // Passing this slot's own ordinal with null data makes createComponent build the first child,
    // which then receives the null data.
    onComplicationUpdate(complicationPositionType.ordinal(), null);
  }

  @Override
  protected void drawAmbientMode(Canvas canvas, Object... param) {
    if (selectedComponent != null) {
      // In ambient mode the child is drawn only with full ambient or when it is the DATE type; the
      // true flag tells the child it is drawing in ambient.
      if (ConfigData.get().fullAmbient || (complicationTypeEnumName != null && complicationTypeEnumName.equals("DATE"))) {
        selectedComponent.draw(canvas, true, param);
      }
    }
  }

  @Override
  protected void drawInteractiveMode(Canvas canvas, Object... param) {
    if (selectedComponent != null) {
      selectedComponent.draw(canvas, false, param);
    }
  }

  @Override
  public void onComplicationUpdate(int layoutSlotId, ComplicationData complicationData) {
    super.onComplicationUpdate(layoutSlotId, complicationData);

    // A true result means the slot id belongs to another slot, so nothing is forwarded.
    if (createComponent(layoutSlotId)) return;

    if (selectedComponent != null) {
      selectedComponent.onComplicationUpdate(layoutSlotId, complicationData);
    }
  }

  private boolean createComponent(int layoutSlotId) {
    // For example, a slot whose enum constant has ordinal 2 handles only layoutSlotId 2.
    if (complicationPositionType.ordinal() != layoutSlotId) return true;

    String complicationTypeName = ComplicationConstants.getInstance()
        .getComplicationTypeName(context, complicationPositionType.getKeyValue());

    // Rebuilds when there is no child, no remembered name, or a different configured name; the
    // same name keeps the existing child and its state.
    if (selectedComponent == null || TextUtils.isEmpty(complicationTypeEnumName) ||
        !complicationTypeEnumName.equals(complicationTypeName)) {
      ComplicationType complicationType = ComplicationType.getComplicationByName(
          complicationTypeName);

      selectedComponent = ComplicationUtil.createComplicationComponent(context,
          complicationType,
          complicationPosition,
          complicationPositionType
      );

      complicationTypeEnumName = complicationTypeName;

      Log.d(TAG, "onComplicationUpdate: create new component: " + complicationTypeName + " selectedComponent:" + selectedComponent);
    }
    return false;
  }

  /**
   * Re-reads the configured type and rebuilds the child if it changed, but forwards no
   * complication data.
   */
  public void updateComponent(int layoutSlotId) {
    createComponent(layoutSlotId);
  }

  public Position getPosition() {
    return complicationPosition;
  }

  @Override
  public void onAmbientModeChange(boolean inAmbientMode) {
    super.onAmbientModeChange(inAmbientMode);
    if (selectedComponent != null) {
      selectedComponent.onAmbientModeChange(inAmbientMode);
    }
  }

  @Override
  public void onColorChange(boolean autoColor) {
    super.onColorChange(autoColor);
    if (selectedComponent != null) {
      selectedComponent.onColorChange(autoColor);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (selectedComponent != null) {
      selectedComponent.onDestroy();
      // Cleared so that later draws and callbacks skip the child; a later matching update builds a
      // fresh one.
      selectedComponent = null;
    }
  }

  public String getComplicationTypeEnumName() {
    return complicationTypeEnumName;
  }

  public ComplicationPosition getComplicationPosition() {
    return complicationPositionType;
  }

  public Component getSelectedComponent() {
    return selectedComponent;
  }
}
