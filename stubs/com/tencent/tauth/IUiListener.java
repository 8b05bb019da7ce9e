// Stand-in for the QQ sign-in/share SDK (Tencent, not served): the answer to a QQ request.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}
