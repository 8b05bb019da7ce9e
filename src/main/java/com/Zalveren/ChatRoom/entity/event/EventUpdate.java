/*
 * Carries no fields, so only its type tells receivers what happened.
 */
package com.Zalveren.ChatRoom.entity.event;

public class EventUpdate {
}
