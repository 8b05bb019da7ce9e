/*
 * Holds one chat-room gift: catalog data such as name, icons, resource files, price and order,
 * and, once sent, the sender and recipient, the sender's levels, the send counts and the lucky-win
 * entries. Gifts built from a socket GiftPacket take their sender, recipient, id and level fields
 * from the packet and are marked as giftType 2. To combine repeat sends, a caller checks
 * isSameGift for the same sender, recipient and gift id. mergeGift then folds the other gift's
 * count and lucky wins into this one, and addWins applies a 500 threshold when it combines the
 * wins.
 */
package com.Zalveren.ChatRoom.entity;

import com.Zalveren.ChatRoom.net.socket.SocketMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Gift implements Serializable{
	private String name;  //礼物名称
	private int giftId;   //礼物Id
	private int combos;   //连击
	private String icon;  //图标
	private String fileName;  //资源
	private String hotFileName; //热门直播广场礼物显示资源
	private String unit; //礼物单位
	private String type; //礼物类型
	private boolean autoSelect;
	private boolean isLuxurious;  //是否为豪礼
	private String tip; //关于礼物的介绍
	private int giftOrder;  //从服务端解析的礼物顺序
	//保存礼物的顺序
	private int sort;
	private String hotIcon;  // 礼物icon
	private String roomRate;//聊天室内彩条
	/**
	 * Null until getLuckyWinList or addWins creates it. setLuckyWinList can store null again.
	 */
	private List<LuckyWin> luckyWinList;  //幸运值


	private boolean isSelect; //默认没有选择
	
	//送礼人id
	private int fromUserIdx;
	//送礼人昵称
	private String fromName;
	//送礼人头像地址
	private String headUrl;

	private String localHeadPath; //本地头像

	//送给谁
	private int toUserIdx;
	private String toName;
	private String toHeadUrl;
	private String toLocalHeadPath;

	//Level
	private int fromLevel;
	private int fromGrandLevel;
	private String rate;  //比例
	private int price;   //礼物价格  这里是邦币
	private int startNum;  //礼物连送的开始的数量
	/**
	 * mergeGift raises this by each merged count but never changes startNum, so a send run covers
	 * startNum through endNum.
	 */
	private int endNum;   //连送的最后赠送数量
    private int count;   //赠送数量

    private String content;
	private String resource;	
    private long lastShowTime; //上一次显示的时间
    
    /**
     * Stays 0 unless set, except that the packet constructor sets it to 2.
     */
    private int giftType;
  	private int bigGiftType;  
  	
  	public boolean  isAutoSelect() {
		return autoSelect;
	}
 	public void  setAutoSelect(boolean autoSelect) {
		this.autoSelect = autoSelect;
	}
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public String getHotIcon() {
		return hotIcon;
	}
	public void setHotIcon(String hotIcon) {
		this.hotIcon = hotIcon;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	
	public boolean isLuxurious() {
		return isLuxurious;
	}
	public void setLuxurious(boolean isLuxurious) {
		this.isLuxurious = isLuxurious;
	}
	
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getHotFileName() {
		return hotFileName;
	}
	public void setHotFileName(String hotFileName) {
		this.hotFileName = hotFileName;
	}
	
	public Gift() {
		super();
	}

	/**
	 * Only the sender, recipient, gift id, levels and the two type codes are filled here. Name,
	 * price, count and the other fields keep their defaults until set.
	 */
	public Gift(SocketMessages.GiftPacket packet) {
		this.fromUserIdx = packet.fromUserIdx;
		// trim() drops leading and trailing characters at or below U+0020, so zero or space
		// padding around the names and URLs is removed.
		this.fromName = new String(packet.fromName).trim();
		this.headUrl = new String(packet.headUrl).trim();
		this.toUserIdx = packet.toUserIdx;
		this.toName = new String(packet.toName).trim();
		this.toHeadUrl = new String(packet.toHeadUrl).trim();
		this.giftId = packet.giftId;
		this.fromLevel = packet.fromLevel;
		this.fromGrandLevel = packet.fromGrandLevel;
		//大礼物
		if ( packet.giftKind == 0) {
			bigGiftType = 5;
		}else {
			//豪礼
			bigGiftType = 6;
		}
		this.giftType = 2;
	}

	/**
	 * Writes the same flag as setSelect.
	 */
	public void setIsSelect(boolean select) {
		isSelect = select;
	}
	public String getFromName() {
		return fromName;
	}
	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public String getLocalHeadPath() {
		return localHeadPath;
	}
	public void setLocalHeadPath(String localHeadPath) {
		this.localHeadPath = localHeadPath;
	}
	public String getToName() {
		return toName;
	}
	public void setToName(String toName) {
		this.toName = toName;
	}
	public int getGiftId() {
		return giftId;
	}
	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public int getGiftType() {
		return giftType;
	}

	public void setGiftType(int giftType) {
		this.giftType = giftType;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getCombos() {
		return combos;
	}

	public void setCombos(int combos) {
		this.combos = combos;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
	
	public int getGiftOrder() {
		return giftOrder;
	}
	
	public void setGiftOrder(int giftOrder) {
		this.giftOrder = giftOrder;
	}

	public String getRoomRate() {
		return roomRate;
	}

	public void setRoomRate(String roomRate) {
		this.roomRate = roomRate;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getFromUserIdx() {
		return fromUserIdx;
	}

	public void setFromUserIdx(int fromUserIdx) {
		this.fromUserIdx = fromUserIdx;
	}

	public int getFromGrandLevel() {
		return fromGrandLevel;
	}

	public void setFromGrandLevel(int fromGrandLevel) {
		this.fromGrandLevel = fromGrandLevel;
	}

	public int getToUserIdx() {
		return toUserIdx;
	}

	public void setToUserIdx(int toUserIdx) {
		this.toUserIdx = toUserIdx;
	}


	public String getToHeadUrl() {
		return toHeadUrl;
	}

	public void setToHeadUrl(String toHeadUrl) {
		this.toHeadUrl = toHeadUrl;
	}

	public String getToLocalHeadPath() {
		return toLocalHeadPath;
	}

	public void setToLocalHeadPath(String toLocalHeadPath) {
		this.toLocalHeadPath = toLocalHeadPath;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getLastShowTime() {
		return lastShowTime;
	}

	public void setLastShowTime(long lastShowTime) {
		this.lastShowTime = lastShowTime;
	}

	public int getStartNum() {
		return startNum;
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}

	public int getEndNum() {
		return endNum;
	}

	public void setEndNum(int endNum) {
		this.endNum = endNum;
	}

	public int getFromLevel() {
		return fromLevel;
	}

	public void setFromLevel(int fromLevel) {
		this.fromLevel = fromLevel;
	}
	
	public int getBigGiftType() {
		return bigGiftType;
	}
	
	public void setBigGiftType(int bigGiftType) {
		this.bigGiftType = bigGiftType;
	}
	
	/**
	 * Creates an empty list on first call, so it never returns null. It returns the live list, so
	 * callers that change it change this gift.
	 */
	public List<LuckyWin> getLuckyWinList() {
		if(luckyWinList == null){
			luckyWinList = new ArrayList<>();
		}
		return luckyWinList;
	}

	public void setLuckyWinList(List<LuckyWin> luckyWinList) {
		this.luckyWinList = luckyWinList;
	}
	
	/**
	 * The three ids are added as ints before the string is made. For example, fromUserIdx 10,
	 * toUserIdx 20 and giftId 3 give "33", so the key depends only on the sum.
	 */
	public String getGiftKey(){
		return (fromUserIdx + toUserIdx + giftId ) + "" ;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	//谁送给谁的什么礼物
	public boolean isSameGift(Gift gift){
		// A null argument gives false. Counts, names and lucky wins are not compared.
		if(gift != null &&  this.fromUserIdx == gift.getFromUserIdx() && this.toUserIdx == gift.getToUserIdx() && this.giftId == gift.getGiftId() ){
			return true;
		}
		return false;
	}

	//送了同一份礼物
	public void  mergeGift(Gift gift){
		// The argument must not be null. Its count is added to both count and endNum, and its
		// getLuckyWinList call ensures addWins gets a list rather than null.
		this.count += gift.getCount();
		this.endNum += gift.getCount();
		this.addWins(gift.getLuckyWinList());
	}

	//合并礼物的时候调用
	public void  addWins(List<LuckyWin> windowList){
		// windowList must be non-null, because both addAll and the loop below read it.
		if(luckyWinList == null){
			luckyWinList = new ArrayList<>();
		}
		//一个都没有，全部加入
		if( luckyWinList.size()== 0){
			// This adds the same LuckyWin objects, not copies. Later accumulation into them also
			// changes the source gift's list.
			luckyWinList.addAll(windowList);
			return;
		}
		// Every incoming item is either added to lastItem's winCount or appended. With lastItem at
		// 300 and item 250, both are under 500 and the sum of 550 reaches 500, so 250 is appended
		// and becomes lastItem. A following 100 is then summed into it, giving 350. With lastItem
		// at 600, any item is summed in, because the first test fails.
		LuckyWin lastItem = luckyWinList.get(luckyWinList.size() -1);
		for (LuckyWin item : windowList){
			//如果原来的中奖数和本次中奖数都小于500，而且两者之和不小于500，
			//则单独记录
			if(lastItem.getWinCount() < 500 && item.getWinCount() < 500 && lastItem.getWinCount()+ item.getWinCount() >= 500){
				luckyWinList.add(item);
				//之后在新加入的这一项上累加
				lastItem = item ;
			}else{
				//累加到最后一项
				int temp = lastItem.getWinCount();
				lastItem.setWinCount( item.getWinCount() + temp);
			}
		}
	}
	
	public boolean isGifFile(){
		// Throws NullPointerException when fileName was never set. The ".gif" match is
		// case-sensitive.
		return fileName.endsWith(".gif" );
	}

	public boolean isCocosGift() {
		// Gift ids 500 through 589 inclusive count as this kind.
		if(giftId >= 500 && giftId < 590){
			return true;
		}
		return false;
	}
}
