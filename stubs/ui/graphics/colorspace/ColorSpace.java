package ui.graphics.colorspace;

/**
 * Stand-in for the colour-space base class: a named space with its colour model and id, and the
 * conversions each space supplies (component range, to XYZ as packed x/y plus z, and from XYZ to a
 * packed colour in a target space).
 */
public abstract class ColorSpace {
    public final String name;
    public final long model;
    public final int id;

    /**
     * Accepts any id, unlike Compose's ColorSpace, which throws outside -1..63.
     */
    public ColorSpace(String name, long model, int id) {
        this.name = name;
        this.model = model;
        this.id = id;
    }

    /** Largest value of a component. */
    public abstract float getMaxValue(int component);

    /** Smallest value of a component. */
    public abstract float getMinValue(int component);

    /** X and Y of the colour, packed as the raw float bits of X (high) and Y (low). */
    public abstract long toXy(float component0, float component1, float component2);

    /** Z of the colour. */
    public abstract float toZ(float component0, float component1, float component2);

    /** Colour of the given XYZ and alpha, packed in colorSpace. */
    public abstract long xyzaToColor(float x, float y, float z, float alpha, ColorSpace colorSpace);
}
