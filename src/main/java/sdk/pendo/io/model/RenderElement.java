/*
 * A mutable holder that ElementFactory fills through setters after construction; only the id is
 * fixed. Every field except the id and opacity starts at the Java default of null or 0 until it is
 * set. ElementFactory sets the text fields for TEXT_ELEMENT and the label and bitmap for
 * BITMAP_ELEMENT, so a reader checks the type before trusting those fields.
 */
package sdk.pendo.io.model;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.Layout;

/**
 * One element of a rendered view: its bounds and what to draw there (a rect, a bitmap or a text).
 */
public class RenderElement {

    /**
     * Tells a reader which optional fields carry meaning for this element.
     */
    public enum ElementType {
        GENERAL_ELEMENT,
        TEXT_ELEMENT,
        BITMAP_ELEMENT
    }

    private final int id;
    private String label;
    private ElementType type;
    private Rect bounds;
    /**
     * An ARGB colour int, left at 0 when never set, as for a view without a plain colour
     * background.
     */
    private int color;
    /**
     * Starts fully opaque, so an element that never sets opacity is drawn at full opacity.
     */
    private float opacity = 1f;
    private int zIndex;
    private String viewClassName;
    private String text;
    /**
     * Whole pixels, truncated by ElementFactory from the view's float text size.
     */
    private int textSize;
    /**
     * Holds a Layout.Alignment, which ElementFactory takes from LayoutBounds.textStyle.
     */
    private Layout.Alignment textStyle;
    private Bitmap bitmap;

    public RenderElement(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ElementType getType() {
        return type;
    }

    public void setType(ElementType type) {
        this.type = type;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        // Keeps the caller's Rect object itself rather than a copy, so later changes to that rect
        // show through getBounds.
        this.bounds = bounds;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public String getViewClassName() {
        return viewClassName;
    }

    public void setViewClassName(String viewClassName) {
        this.viewClassName = viewClassName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public Layout.Alignment getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(Layout.Alignment textStyle) {
        this.textStyle = textStyle;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
