package watch.richface.androidwear.etronic.model;

/**
 * A point on the watch face as offsets from the watch centre, in units of the reference face.
 */
public class Position {
    private final float x;
    private final float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
