package com.tg.live.anim;

/**
 * The step that runs once the user agrees to the permission explanation.
 */
public interface PermissionAction {

    /**
     * No arguments, so a lambda or method reference fits.
     */
    void call();
}
