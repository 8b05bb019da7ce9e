/*
 * Wraps one event id, which can be set only through the constructor.
 */
package com.tg.live.entity;

public class ClickParam {

	private String eventId;

	public ClickParam(String eventId){
		this.eventId = eventId;
	}

	public String getEventId() {
		return eventId;
	}

}
