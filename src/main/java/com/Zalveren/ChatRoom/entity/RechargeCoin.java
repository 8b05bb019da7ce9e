/*
 * Describes one recharge option. It holds the platform and payment channel, the cash price as an
 * int and as display text, and the virtual amount bought, also as an int and as display text. A
 * description, a free-coin amount, an icon and a type string complete it. Every value is stored
 * and returned unchanged, and no field is ever computed from another.
 */
package com.Zalveren.ChatRoom.entity;

import java.io.Serializable;

public class RechargeCoin implements Serializable {

	private int id;

	private int platform;// 平台
	private String channelStr;// 支付渠道
	private int cash;// RMB数量
	/**
	 * Set independently of cash, so the text and the number agree only if callers keep them in
	 * step.
	 */
	private String cashView;// RMB数量
	private int virtualCash; // 冲值的数量
	/**
	 * Set independently of virtualCash, and not derived from it or from freecoin.
	 */
	private String virtualCashView;// 真实的邦币数量
	private String contents;// 说明
	/**
	 * Stored on its own and never added to virtualCash by this class.
	 */
	private int freecoin; // 返回的邦币数量
	private String icon;
	/**
	 * Stored as a free-form string. This class gives its values no meaning.
	 */
	private String cztype;


	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public int getPlatform() {
		return this.platform;
	}

	public void setChannelStr(String channelStr) {
		this.channelStr = channelStr;
	}

	public String getChannelStr() {
		return this.channelStr;
	}

	public void setCash(int cash) {
		this.cash = cash;
	}

	public int getCash() {
		return this.cash;
	}

	public void setCashView(String cashView) {
		this.cashView = cashView;
	}

	public String getCashView() {
		return this.cashView;
	}

	public void setVirtualCash(int virtualCash) {
		this.virtualCash = virtualCash;
	}

	public int getVirtualCash() {
		return this.virtualCash;
	}

	public void setVirtualCashView(String virtualCashView) {
		this.virtualCashView = virtualCashView;
	}

	public String getVirtualCashView() {
		return this.virtualCashView;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getContents() {
		return this.contents;
	}

	public void setFreecoin(int freecoin) {
		this.freecoin = freecoin;
	}

	public int getFreecoin() {
		return this.freecoin;
	}


	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return this.icon;
	}

	public void setCztype(String cztype) {
		this.cztype = cztype;
	}
	
	public String getCztype() {
		return this.cztype;
	}
}
