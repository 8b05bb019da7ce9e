/*
 * Receives the web bridge's calls. Every method has an empty default, so an implementation
 * overrides only the events its screen handles, and the bridge can fall back to an anonymous
 * instance with no overrides.
 */
package com.tg.live.base;

public interface LiveCallback {

    default void onGiftMenu() {

    }

    default void  onSendMessage(){

    }

    default void  onShareLive(){

    }
    default void  onVisitorLimit(){

    }

    default void onAspectRatio(float ratio){}

    default void onClose(){}

    /**
     * gameCode always arrives as an int; the bridge parses the text variant before calling this.
     */
    default void  onEnterRoom(final int roomId, final  int serverId, final  int gameId, final int gameCode, final String roomPhoto){

    }

    default void  onSaveImage(final String url){

    }

    default void onDiscountInfo(String priceId, double price){

    }

    default void  onShowUserCard(final int userIdx){

    }

    default void onConfirmRecharge(String type){

    }

    default void  onChangeIdentity(final int identity){

    }

    default void  onEnterRoomRank(final int roomId, final  int serverId, final  int gameId, final int gameCode, final String roomPhoto){

    }

    default void onGoActivityPage(String data){

    }

    default void  onViewAnimation(final int code){

    }

    /**
     * Target of most close and back calls from the page, including goBackApp, closeMyServer and
     * GoWatchLive.
     */
    default void onBack() {

    }

    default void onGetMoreCoin() {

    }

    default void onContactRoomServer() {

    }

    default void onOpenSafe() {

    }

}
