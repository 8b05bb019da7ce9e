/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.tg.live.entity;

public class FansOverDueEvent {

}
