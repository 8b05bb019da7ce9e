/*
 * Builds a web/game overlay description from a JSON string: a game name, a user index, an x/y
 * position, an HTML payload and an address. Keys that are absent leave that field null or 0. A
 * parse failure is printed and does not stop construction, so the caller always gets an object,
 * possibly partly filled.
 */
package com.Zalveren.ChatRoom.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomWeb {
    private String gameName;
    private int useridx;
    private int x;
    private int y;
    private String html;
    private String address;

    public RoomWeb(String json) {
        try {
            JSONObject object = new JSONObject(json);
            setGameName(object.has("gamename") ? object.getString("gamename") : null);
            setUseridx(object.has("useridx") ? object.getInt("useridx") : 0);
            setHtml(object.has("html") ? object.getString("html") : null);
            setX(object.has("x") ? object.getInt("x") : 0);
            setY(object.has("y") ? object.getInt("y") : 0);
            // The key read here is "adress", so JSON that spells it "address" leaves this field
            // null.
            setAddress(object.has("adress") ? object.getString("adress") : null);
        } catch (JSONException e) {
            // Fields set before the failing call keep their values and the rest stay at defaults.
            // getInt on a non-numeric value also ends up here.
            e.printStackTrace();
        }
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
