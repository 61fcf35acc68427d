// Stand-in for MPAndroidChart's ComponentBase (see com.github.mikephil.charting.charts.Chart): the
// settings its axes, description and legend share.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    public boolean enabled = true;
    /** label offset (px) */
    public float xOffset;
    /** text size (px) */
    public float textSize;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Sets the offset, given in dp. */
    public void setXOffset(float xOffset) {
        this.xOffset = Utils.convertDpToPixel(xOffset);
    }

    /** Sets the text size, given in dp and kept within 6 to 24. */
    public void setTextSize(float size) {
        if (size > 24f) {
            size = 24f;
        }
        if (size < 6f) {
            size = 6f;
        }
        textSize = Utils.convertDpToPixel(size);
    }
}
