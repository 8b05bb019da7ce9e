/*
 * Empty class; an instance carries no data beyond its type.
 */
package com.tg.live.entity.event;

public class LoginSuccessDialog {
}
