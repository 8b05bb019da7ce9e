package com.Zalveren.ChatRoom.entity;

/**
 * Plain holder for an anchor upload notice; fields are set only through the setters and carry no
 * validation.
 */
public class AnchorUpInfo {

	private int fromIdx;
	private int toIdx;
	/**
	 * The getter is isPublic() and the setter setPublic(), so a bean-style mapper sees the
	 * property as "public", not "isPublic".
	 */
	private boolean isPublic; // 主播数据是否开始上传
	private int ret;
	private String playFlv;

	/**
	 * @return the fromIdx
	 */
	public int getFromIdx() {
		return fromIdx;
	}

	/**
	 * @param fromIdx
	 *            the fromIdx to set
	 */
	public void setFromIdx(int fromIdx) {
		this.fromIdx = fromIdx;
	}

	/**
	 * @return the toIdx
	 */
	public int getToIdx() {
		return toIdx;
	}

	/**
	 * @param toIdx
	 *            the toIdx to set
	 */
	public void setToIdx(int toIdx) {
		this.toIdx = toIdx;
	}

	/**
	 * @return the isPublic
	 */
	public boolean isPublic() {
		return isPublic;
	}

	/**
	 * @param isPublic
	 *            the isPublic to set
	 */
	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	/**
	 * @return the ret
	 */
	public int getRet() {
		return ret;
	}

	/**
	 * @param ret
	 *            the ret to set
	 */
	public void setRet(int ret) {
		this.ret = ret;
	}

	/**
	 * @return the playFlv
	 */
	public String getPlayFlv() {
		return playFlv;
	}

	/**
	 * @param playFlv
	 *            the playFlv to set
	 */
	public void setPlayFlv(String playFlv) {
		this.playFlv = playFlv;
	}

}
