// Stand-in for the Y_DividerItemDecoration library (not served): the lines drawn around one item.
package com.yanyusong.y_divideritemdecoration;

/**
 * Right and bottom sides only; the library's divider also has left and top.
 */
public class Y_Divider {
    /** Per side (right, bottom): whether drawn, colour, width, start and end padding in dp. */
    final boolean[] have = new boolean[2];
    final int[] color = new int[2];
    final float[] widthDp = new float[2];
    final float[] startPaddingDp = new float[2];
    final float[] endPaddingDp = new float[2];
}
