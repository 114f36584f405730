package watch.richface.androidwear.etronic.event;

import java.util.List;

/**
 * Posted on EventBus when settings arrive from the other device, with the keys that were saved.
 */
public class OnSettingsChangeEvent {
    private final List<String> keys;

    public OnSettingsChangeEvent(List<String> keys) {
        this.keys = keys;
    }

    public List<String> getKeys() {
        return keys;
    }
}
