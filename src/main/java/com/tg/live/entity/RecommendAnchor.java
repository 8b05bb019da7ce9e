package com.tg.live.entity;

/**
 * An anchor recommended to a new user (tuilist.aspx type 2), shown in the recommend dialog. Its
 * members follow that dialog, which is not written yet.
 */
public class RecommendAnchor {
}
