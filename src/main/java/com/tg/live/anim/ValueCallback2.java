/*
 * Reports a numeric feature value, a category/name pair, or a progress value.
 */
package com.tg.live.anim;

public interface ValueCallback2 {
    void onValueChanged(int feature, float value);

    void onPairChanged(String category, String name);

    void onProgress(float progress);
}
