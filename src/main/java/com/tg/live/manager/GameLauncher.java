/*
 * Launches a game, chosen by id, for the logged-in user. launchGame asks the live server for the
 * game's info, bound to the activity's lifecycle on the main thread, and startGame uses the first
 * entry returned. If the entry has a package name, the game app's activity is started with
 * Base64-encoded JSON login data, or the APK URL is opened when the app is not installed. Without
 * a package name, a game URL carrying the key and an encrypted user index is opened in a browser
 * or in WebActivity.
 */
package com.tg.live.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.crypto.CipherUtil;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.GameInfo;
import com.tg.live.entity.GameIntent;
import com.tg.live.entity.UserInfo;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.util.DeviceUtil;


import java.util.List;

public class GameLauncher {

    public static void launchGame(FragmentActivity activity, int gameId) {
        UserInfo userInfo = AppHolder.getInstance().userInfo;
        // Does nothing when no user is logged in.
        if (userInfo == null) {
            return;
        }
        // The password is sent hashed; RxLife.asOnMain delivers the list on the main thread and
        // ties the subscription to the activity's lifecycle.
        http.client.request.HttpRequest.get("/game/urlgo.aspx")
                .setLiveDomain()
                .add("user", userInfo.getUserName())
                .add("pwd", HashUtil.hash(userInfo.getPassword()))
                .add("gid", gameId)
                .asList(GameInfo.class)
                .as(RxLife.asOnMain(activity))
                .subscribe(list -> {
                    handleGameList(activity, list);
                });
    }

    private static void handleGameList(FragmentActivity activity, List list) throws Exception {
        // An empty response launches nothing; of a longer list only the first entry is used.
        if (list.isEmpty()) {
            return;
        }
        startGame(activity, (GameInfo) list.get(0));
    }

    private static void startGame(Activity activity, GameInfo gameInfo) {
        AppHolder application = (AppHolder) activity.getApplication();
        // A non-empty package name selects the native-app path; null or empty falls through to the
        // URL path.
        if (gameInfo.getPackageName() != null && gameInfo.getPackageName().length() > 0) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(gameInfo.getPackageName(), gameInfo.getActivity()));
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();

            GameIntent gameIntent = new GameIntent();
            gameIntent.setAppId(gameInfo.getGameId());
            gameIntent.setUserIdx(application.getUserIdx());
            gameIntent.setPassword(application.getPassword());
            gameIntent.setSource("9158");

            Gson gson = new Gson();
            // The GameIntent is serialized with Gson and Base64-encoded with DEFAULT flags, which
            // insert line breaks in long output, then passed under the sourcedata key.
            bundle.putString("sourcedata", new String(Base64.encode(gson.toJson(gameIntent).getBytes(), Base64.DEFAULT)));
            intent.putExtras(bundle);

            // The component intent built above is used only when the package is installed;
            // otherwise the APK URL goes to an ACTION_VIEW handler.
            if (DeviceUtil.isAppInstalled(activity, gameInfo.getPackageName())) {
                activity.startActivity(intent);
            } else {  //download apk
                Intent intentDownload = new Intent();
                intentDownload.setAction(Intent.ACTION_VIEW);
                intentDownload.setData(Uri.parse(gameInfo.getApkUrl()));
                activity.startActivity(intentDownload);
            }
        } else {
            String gameUrl = gameInfo.getUrl();
            String findCode = CipherUtil.encrypt("idx&game",
                    String.valueOf(application.getUserIdx())
            );
            // Chooses the separator by whether a query already exists: "game?a=1" becomes
            // "game?a=1&key=K&useridx=C", while "game" becomes "game?key=K&useridx=C".
            String finalUrl = gameUrl.contains("?") ?
                    gameUrl + "&key=" + gameInfo.getKey() + "&useridx=" + findCode :
                    gameUrl + "?key=" + gameInfo.getKey() + "&useridx=" + findCode;

            Intent intent = new Intent();
            // Any non-zero mode, negative ones included, takes the in-app branch; for example,
            // mode 2 yields web_orientation 1.
            if (gameInfo.getMode() == 0) {
                Uri uri = Uri.parse(finalUrl);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
            } else {
                //mode 0 opens the browser, otherwise an in-app web page with orientation mode - 1
                intent = new Intent(activity, WebActivity.class);
                intent.putExtra("web_type", "web_ad");
                intent.putExtra("web_title", gameInfo.getName());
                intent.putExtra("web_url", finalUrl);
                intent.putExtra("web_orientation", gameInfo.getMode() - 1);
            }
            activity.startActivity(intent);
        }
    }

}
