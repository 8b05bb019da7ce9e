// Stand-in for the iFlytek speech SDK (closed cloud service, not served): result codes.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_NETWORK = 20001;
}
