package com.tg.live.entity;

/**
 * 登录结果
 */
public enum LoginResult {
		FAIL, 			    //失败
		SUCCESS, 		    //成功
		START_LOGIN,		//开始登陆
		THIRD_FAIL,        //第三方登陆失败
		REAL_LOGIN,        //第三方授权后用账号登录
}
