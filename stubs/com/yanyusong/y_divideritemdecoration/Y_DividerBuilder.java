// Stand-in for the Y_DividerItemDecoration library (not served): builds a Y_Divider side by side.
package com.yanyusong.y_divideritemdecoration;

/**
 * Only right and bottom lines exist here; the library's builder also sets left and top lines.
 */
public class Y_DividerBuilder {
    private final Y_Divider divider = new Y_Divider();

    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(0, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return side(1, isHave, color, widthDp, startPaddingDp, endPaddingDp);
    }

    private Y_DividerBuilder side(int i, boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.have[i] = isHave;
        divider.color[i] = color;
        divider.widthDp[i] = widthDp;
        divider.startPaddingDp[i] = startPaddingDp;
        divider.endPaddingDp[i] = endPaddingDp;
        return this;
    }

    public Y_Divider create() {
        return divider;
    }
}
