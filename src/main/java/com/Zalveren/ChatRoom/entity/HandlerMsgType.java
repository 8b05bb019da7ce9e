/*
 * Integer codes 1 to 6 for messages about transfer-point IPs: a result received, a ping finished,
 * switching to the fastest or next IP, and starting or ending packet-loss monitoring.
 */
package com.Zalveren.ChatRoom.entity;

public class HandlerMsgType {
   
    public static final int RECEIVE_TRANS_IP_FINISHED = 1; // 接受到传输点ip有结果
    
    public static final int PING_IP_FINISHED = 2; // ping ip完成
    
    public static final int SWITCH_TO_FASTEST_TRANS_IP = 3; // 切换到最快传输点ip
    
    public static final int NEED_SWITCH_TO_NEXT_IP = 4; // 需要切换一个传输点ip
    
    public static final int START_MONITOR_PACKAGE_LOSS = 5;//开始监控丢包率
    
    public static final int END_MONITOR_PACKAGE_LOSS = 6;//结束监控丢包率

   
}
