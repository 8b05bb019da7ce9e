/*
 * Reports that an index in some list was removed or selected.
 */
package com.tg.live.anim;

public interface IndexCallback {
    void onRemoved(int index);
    void onSelected(int index);
}
