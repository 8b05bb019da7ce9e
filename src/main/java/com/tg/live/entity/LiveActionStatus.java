package com.tg.live.entity;

/**
 * Global mutable state shared across the app; call init() before each live session.
 */
public class LiveActionStatus {
	
	public static boolean isMute; // 是否禁止聊天 true 不能聊天 false 能聊天
	
	public static boolean isFrontCamera; // 当前是否是前置摄像头
	
	public static boolean isFlashLight; // 手电筒是否开启
	
	public static boolean isFilterTalk; // 是否过滤脏话
	//初始化状态
	public static void init(){
		isMute = false;
		isFrontCamera = true; // 初始为前置摄像头
		isFlashLight = false;
		isFilterTalk = false;
	}

}
