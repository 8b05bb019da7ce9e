// Stand-in for the iFlytek speech SDK (closed cloud service, not served): told when a recogniser has started up.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
