package com.tg.live.entity;

/**
 * A tracked click with the choice it was made for (e.g. which share target).
 */
public class ClickParamType extends ClickParam {

	private String type;

	/**
	 * eventId goes to ClickParam; type is kept exactly as given, null included.
	 */
	public ClickParamType(String eventId, String type) {
		super(eventId);
		this.type = type;
	}

	public String getType() {
		return type;
	}

}
