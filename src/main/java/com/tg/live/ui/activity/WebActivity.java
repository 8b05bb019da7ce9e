/*
 * Shows a web page in a WebView from the com.tencent.smtt SDK, with its URL, title and toolbar
 * visibility picked from the launching intent's web_type extra by resolvePage. resolvePage runs
 * through getTitleText and fills the shared webType, url and title fields, which onCreate, the
 * menu and the back handling read later. onCreate configures the view, exposes a JsInjection
 * bridge named android whose calls come back to the LiveCallback methods, and installs one of two
 * link handlers depending on whether a web_orientation extra is present. File picks, login
 * results, result code 4128 and Tencent SDK results come back through onActivityResult, while
 * EventBus guest and payment events open login flows or close the page. Downloads started by the
 * page are confirmed in a dialog before being handed to ApkDownloader, and onDestroy detaches and
 * destroys the view.
 */
package com.tg.live.ui.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drip.live.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.AppHolder;
import com.tg.live.base.JsInjection;
import com.tg.live.base.LiveCallback;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.UserManager;
import com.tg.live.entity.AudioSwitch;
import com.tg.live.entity.GameConfig;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.entity.event.EventGift;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventPay;
import com.tg.live.entity.event.EventQuickRecharge;
import com.tg.live.crypto.HashUtil;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.util.LoginManager;
import com.tg.live.util.ChatLogger;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtils;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.UrlBuilder;
import com.tg.live.util.DeviceUtil;
import com.tg.live.util.AppUtils;
import com.tg.live.util.ApkDownloader;
import com.tg.live.third.login.LoginParams;
import com.tg.live.ui.df.MountsDF;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.ui.view.SharePopup;

import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * webview
 */
public class WebActivity extends BaseActivity implements DownloadListener, LiveCallback {
    /**
     * Created in onCreate and destroyed in onDestroy; the null checks in the back and menu
     * handling guard calls made outside that span.
     */
    private WebView webView;
    /**
     * Title chosen by resolvePage; onCreateOptionsMenu sets it to "0" when no title is known, and
     * onReceivedTitle treats "0" like empty and replaces it with the page's own title.
     */
    private String title;
    /**
     * Page kind read from the web_type extra; it selects the resolvePage case and later changes
     * the menu, back, link, user card and destroy behaviour.
     */
    private String webType;
    /**
     * Share images passed to SharePopup; only the web_default, web_banner and web_im_message cases
     * set them, otherwise they stay null.
     */
    private String headImg;
    private String shareImg;
    /**
     * Address to load, assigned in resolvePage and extended with query parameters in onCreate,
     * then reused as the shared link.
     */
    private String url;
    /**
     * Pending callback from onShowFileChooser, which takes an array of picked URIs;
     * onActivityResult answers it before the older callback and clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Pending callback from the older openFileChooser hook, which takes a single Uri.
     */
    private ValueCallback uploadCallback;

    /**
     * Created lazily by onEvent(EventGuest) for types 3 and 6 and kept, so onActivityResult can
     * forward login results to it.
     */
    private LoginHelper guestManager;

    /**
     * An empty web_type reaches the default case of resolvePage, so the page uses web_url and an
     * empty title until the page reports its own.
     */
    public static void open(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_type", "");
        context.startActivity(intent);
    }

    /**
     * Like open but with web_title, which the default case adopts, so the page's own title does
     * not replace it.
     */
    public static void openWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_type", "");
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    /**
     * When isShowTitle is false, onReceivedTitle hides the toolbar instead of setting a title.
     */
    public static void openWithTitleBar(Context context, String pageUrl, boolean isShowTitle) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_url", pageUrl);
        intent.putExtra("web_type", "");
        intent.putExtra("web_show_title", isShowTitle);
        context.startActivity(intent);
    }

    /**
     * Delegates to resolvePage, so asking for the title also sets webType, url and title as a side
     * effect.
     */
    @Override
    public String getTitleText() {
        return resolvePage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Registered here and unregistered in onDestroy, so the EventGuest and EventPay
        // subscribers receive events only while the page exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.ac_web);
        webView = findViewById(R.id.webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is turned on only when the app is built debuggable.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // Page scripts reach JsInjection under the name android; it is given this activity, whose
        // LiveCallback methods below carry out the requests.
        webView.addJavascriptInterface(new JsInjection(this), "android");
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        // buildUserAgent keeps the view's default agent string and appends fixed app and platform
        // tokens.
        settings.setUserAgentString(buildUserAgent(settings));
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);// 本地存储
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        // Pages are fetched from the network rather than from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, lets an HTTPS page load some HTTP sub-resources.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // With a non-empty web_post_params extra the page is loaded by POST, and the query
        // parameters below are not appended.
        byte[] postParams = getIntent().getByteArrayExtra("web_post_params");
        if (postParams != null && postParams.length != 0) {
            webView.postUrl(url, postParams);
        } else {
            if (null != url) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                builder.appendQueryParameter("bundle", "com.drip.live");
                builder.appendQueryParameter("channel", AppUtils.getChannel());
                builder.appendQueryParameter("", String.valueOf(635));
                url = builder.build().toString();
            }
            webView.loadUrl(url);
        }

        webView.setDownloadListener(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // The page's title is used only when no title was chosen or the "0" placeholder is
                // set. For example, with no web_title extra, a page titled Help replaces "0".
                if (TextUtils.isEmpty(WebActivity.this.title) || WebActivity.this.title.equals("0")) {
                    if (!TextUtils.isEmpty(title))
                        WebActivity.this.title = title;
                }
                // web_show_title defaults to true, so only a false value, as openWithTitleBar can
                // pass, hides the toolbar here.
                if (getIntent().getBooleanExtra("web_show_title", true)) {
                    setTitle(WebActivity.this.title);
                } else {
                    toolbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
                uploadCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebActivity.this.filePathCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
                return true;
            }
        });
        // Pages opened with web_orientation, such as those launched by the isopennew rule below,
        // get a plain client, a full-screen window without the action bar, and landscape when the
        // value is 1.
        if (getIntent().hasExtra("web_orientation")) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            if (getIntent().hasExtra("web_orientation") && getSupportActionBar() != null) {
                // Full screen and the hidden action bar apply only when an action bar exists.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getSupportActionBar().hide();
            }
            // Only the value 1 forces landscape; 0 keeps the default orientation.
            if (getIntent().getIntExtra("web_orientation", 0) == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // On web_active pages a guest sees the login dialog and the navigation is
                    // dropped.
                    if (webType.equals("web_active") && AppHolder.getInstance().isGuest()) {
                        // 检测是否为游客
                        LoginManager.INSTANCE.showLoginDialog(getSupportFragmentManager(), null);
                        return true;
                    }
                    // http and https links stay in the WebView unless they ask for a new page;
                    // other schemes are sent to the system below.
                    if (url.startsWith("http")) {
                        Uri uri = Uri.parse(url);
                        String isopennew = uri.getQueryParameter("isopennew");
                        // isopennew=1 opens the link in a new WebActivity of type web_ad. For
                        // example, ?isopennew=1&screenmode=2 sends web_orientation 1, and any
                        // other screenmode sends 0.
                        if (TextUtils.equals("1", isopennew)) {
                            //是否打开新页面
                            boolean isLandscape = false;
                            String screenmode = uri.getQueryParameter("screenmode");
                            if (TextUtils.equals("2", screenmode))
                                //是否横屏
                                isLandscape = true;
                            Intent intent = new Intent(WebActivity.this, WebActivity.class);
                            intent.putExtra("web_type", "web_ad");
                            intent.putExtra("web_url", url);
                            // Because web_orientation is always set here, the new page takes the
                            // full-screen branch of onCreate.
                            intent.putExtra("web_orientation", isLandscape ? 1 : 0);
                            WebActivity.this.startActivity(intent);
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    // Non-http schemes go to any app that can view them; if none can, the link is
                    // ignored. Returning true keeps the WebView from loading it itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    return true;
                }


                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // 证书错误时不继续加载
                    sslErrorHandler.cancel();
                }
            });
    }
    private String buildUserAgent(WebSettings settings) {
        return (settings.getUserAgentString()) + " app/9158android mobile/Android packageid/com.drip.live";
    }
    /**
     * Fills webType, url and title, and for some types headImg, shareImg and toolbar visibility,
     * from the intent. Each case either reads extras directly or builds url from a server path
     * plus query parameters, and the title is returned for the toolbar.
     */
    private String resolvePage() {
        Intent intent = getIntent();
        webType = intent.getStringExtra("web_type");
        // A missing web_type extra makes this String switch throw NullPointerException, so every
        // launch must supply one; the open helpers pass an empty string, which reaches default.
        switch (webType) {

            case "web_income": {
                UserInfo userInfo = AppHolder.getInstance().userInfo;
                String path = "/MyPurse/MyBaby";
                // userInfo must already be set, since its index fills the user parameter.
                url = DomainConfig.loginUrl(path) + "?user=" + userInfo.getIdx();
                title = getString(R.string.income);
                break;
            }
            case "web_game": {
                //小游戏主页
                String source = AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getPassword() + "|from=androidhotad";
                byte[] token = "".getBytes();
                byte[] data = source.getBytes();
                byte[] bytes = CryptoUtil.encrypt(token, data);
                String base64 = Base64.encodeToString(bytes, 2);
                String play = ConfigManager.getInstance().getConfigValue(19);
                // Config entry 19 decides navigation: any value other than "1" sends isShowNav=1
                // and, when the game config is shown, hides the native toolbar. "0" gives
                // isShowNav=1 and no toolbar; "1" gives isShowNav=0.
                boolean isShowNav = !play.equals("1");
                String parameter = "?loadmodenew=1" + "&token=" + base64
                        + "&netIP=" + ConfigManager.getInstance().getIpAddress() + "&deviceID=" + DeviceUtil.getDeviceId(this)
                        + "&isShowNav=" + (isShowNav ? 1 : 0);
                GameConfig gameConfig = ConfigManager.getInstance().getGameConfig();
                // Only a game config with display flag 1 sets url and title; otherwise this case
                // assigns neither.
                if (gameConfig != null && gameConfig.getDispaly() == 1) {
                    url = gameConfig.getUrl() + parameter;
                    title = gameConfig.getTitle();
                    if (isShowNav)
                        toolbar.setVisibility(View.GONE);
                }
                break;
            }
            case "web_default": {
                url = intent.getStringExtra("web_url");
                title = intent.getStringExtra("web_title");
                headImg = intent.getStringExtra("web_head");
                shareImg = intent.getStringExtra("web_share");
                break;
            }
            case "web_pc": {

                url = DomainConfig.roomUrl("/V7.1/help/help.html") + "?type=android";
                title = getString(R.string.scan_pc);
                break;
            }
            // These types take url and title straight from web_url and web_title.
            case "web_ad":
            case "web_customer":
            case "web_notice":
            case "web_quick_recharge":
                url = intent.getStringExtra("web_url");
                title = intent.getStringExtra("web_title");
                break;
            // Reads its address from web_ad_url rather than web_url.
            case "web_ad_big":
                url = intent.getStringExtra("web_ad_url");
                title = intent.getStringExtra("web_title");
                break;
            case "web_banner":
            case "web_im_message":
                title = intent.getStringExtra("web_title");
                url = intent.getStringExtra("web_url");
                headImg = intent.getStringExtra("web_head");
                shareImg = intent.getStringExtra("web_share");
                break;
            // Builds the contribution list from the web_idx, web_room_id and web_user_idx string
            // extras; a missing extra appears as the text null in the URL.
            case "web_friendly": {
                //贡献榜
                url = DomainConfig.roomUrl("/live/get_contribution_list.aspx") + "?useridx=" + intent.getStringExtra("web_idx") +
                        "&roomidx=" + intent.getStringExtra("web_room_id") + "&currentUseridx=" + intent.getStringExtra("web_user_idx") + "&from=android";
                title = getString(R.string.contribution_web);
                break;
            }
            case "web_me_friendly": {
                // The current user's index fills both useridx and currentUseridx.
                url = DomainConfig.loginUrl("/Rank/charmRank") + "?useridx=" + AppHolder.getInstance().getUserIdx() + "&currentUseridx=" + AppHolder.getInstance().getUserIdx();
                title = getString(R.string.contribution_web);
                break;
            }
            case "web_home_rank": {
                String userInfoUrl = "v3.7.1/rank/rank.html";
                // rand is a new number from 0 to 9999 on each open, so the address differs between
                // opens.
                url = DomainConfig.mobileUrl(userInfoUrl) + "?userIdx=" + AppHolder.getInstance().getUserIdx() + "&rand=" + new Random().nextInt(10000);
                title = getString(R.string.home_rank);
                break;
            }

            case "web_buy_skill": {
                int skillId = intent.getIntExtra("skill_id", 0);
                int anchorIdx = intent.getIntExtra("idx", 0);
                //购买技能
                String content = AppHolder.getInstance().getUserIdx() + "&useridx=" + anchorIdx + "&skillId=" + skillId;
                // Buyer index, anchor index and skill id are joined and passed through
                // CryptoUtil.encryptToString into Code. For example, buyer 10, anchor 20 and skill
                // 3 give the plain text 10&useridx=20&skillId=3 before encryption.
                url = DomainConfig.loginUrl("/Order/Place_Order") + "?Code=" + CryptoUtil.encryptToString(content);
                title = getString(R.string.busy_skill);
                ChatLogger.debug("", url);
                break;
            }
            case "web_evaluate": {
                // The idx extra is the user being rated (touseridx), separate from order_idx,
                // which becomes orderidx; missing int extras default to 0.
                int skillId = getIntent().getIntExtra("skill_id", 0);
                int orderIdx = getIntent().getIntExtra("idx", 0);
                String orderId = getIntent().getStringExtra("order_id");
                int id = getIntent().getIntExtra("order_idx", 0);
                int state = getIntent().getIntExtra("order_state", 0);
                //订单评价
                url = DomainConfig.loginUrl("/Evaluation/Index") + "?fromuseridx=" + AppHolder.getInstance().getUserIdx()
                        + "&skillid=" + skillId
                        + "&touseridx=" + orderIdx
                        + "&orderid=" + orderId
                        + "&orderstate=" + state
                        + "&orderidx=" + id;
                title = getString(R.string.order_evaluate_c);
                break;
            }
            case "web_help": {
                //帮助
                url = DomainConfig.loginUrl("/Agreement/Help");
                title = getString(R.string.web_help);
                break;
            }
            case "web_active":
                String userIdx = getIntent().getStringExtra("web_idx");
                String userName = getIntent().getStringExtra("user");
                String mRoomId = getIntent().getStringExtra("web_room_id");
                String mCurrentUIdx = getIntent().getStringExtra("web_anchor");
                title = getString(R.string.recharge_sale);
                // sign is the lowercase HashUtil.hash of the same web_idx string sent as useridx;
                // mode is fixed at 0.
                String sign = HashUtil.hash(userIdx + "").toLowerCase();
                url = DomainConfig.payUrl("/V/9158H5PayRoom/payActive.aspx") + "?useridx=" + userIdx
                        + "&userid=" + userName + "&mode=" + 0 + "&roomidx=" + mRoomId
                        + "&songeridx=" + mCurrentUIdx + "&sign=" + sign;
                break;
            case "voice_hot_coin":
                url = intent.getStringExtra("web_url");
                title = getString(R.string.activity_rank_title);
                break;
            case "video_earnings":
            case "voice_earnings":
                //我的收益
                url = intent.getStringExtra("web_url");
                title = getString(R.string.me_earnings);
                break;
            // No title is set here, so title keeps whatever value it already had, and the toolbar
            // is hidden.
            case "guard_intro":
                //守护说明
                url = intent.getStringExtra("web_url");
                toolbar.setVisibility(View.GONE);
                break;
            case "web_luck_star": {  //幸運星
                // Same encrypted, NO_WRAP Base64 token scheme as web_game, sent as the only query
                // parameter.
                String content = AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getPassword()
                        + "|from=androidhotad";
                byte[] token = "".getBytes();
                byte[] data = content.getBytes();
                byte[] result = CryptoUtil.encrypt(token, data);
                String base64 = Base64.encodeToString(result, 2);
                String parameter = "?token=" + base64;
                url = DomainConfig.loginUrl("/Rank/LuckyDay") + parameter;
                title = "";
                break;
            }
            case "WEB_LEVEL": {
                String source = "" + AppHolder.getInstance().getUserIdx();
                // UrlBuilder.tokenQuery turns the user index into the query string appended to the
                // page address.
                String token = UrlBuilder.tokenQuery(source);
                String path = "/MyGradeLevel/index.aspx";
                url = DomainConfig.altMobileUrl(path) + token;
                title = "";
                toolbar.setVisibility(View.GONE);
                break;
            }
            // These pages take web_url, use an empty title and hide the toolbar; onChangeIdentity
            // launches its vip_pay and beauty_num pages this way.
            case "vip_web":
            case "level_page":
            case "vip_pay":
            case "beauty_num": {
                url = intent.getStringExtra("web_url");
                title = "";
                toolbar.setVisibility(View.GONE);
                break;
            }
            // Covers the empty type from the open helpers and any unlisted type such as
            // vip_web_info; a missing web_title becomes an empty string.
            default: {
                url = intent.getStringExtra("web_url");
                String value = intent.getStringExtra("web_title");
                title = value != null ? value : "";
                break;
            }
        }

        return title;
    }
    /**
     * Order of steps: web_ad pages first run the page's onCloseJsAndroid script, and web_active
     * and web_quick_recharge pages run the default back action at once. Then the view steps back
     * in its history if it can, otherwise the default back action runs. Last, web_quick_recharge
     * posts EventQuickRecharge.
     */
    @Override
    public void onBackPressed() {
        if ("web_ad".equals(webType)
                && null != webView)
            webView.loadUrl("javascript:onCloseJsAndroid()");
        if ("web_active".equals(webType) || "web_quick_recharge".equals(webType))
            super.onBackPressed();
        if (null != webView && webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
        if ("web_quick_recharge".equals(webType))
            EventBus.getDefault().post(new EventQuickRecharge());
    }
    /**
     * Also settles title: with none known it takes web_title or the placeholder "0", which
     * onReceivedTitle later replaces.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        Intent intent = getIntent();
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra("web_title");
            title = TextUtils.isEmpty(title) ? "0" : title;
        }
        // webType is made non-null so that the equals checks below cannot throw.
        webType = webType == null ? "" : webType;
        // No menu for customer service, income, skill purchase, evaluation and earnings pages, or
        // for pages titled with one of the three document strings; vip_web gets the VIP info menu
        // and every other page gets the share menu.
        if (!webType.equals("web_customer") && !webType.equals("web_income") && !webType.equals("web_buy_skill") &&
                !webType.equals("web_evaluate") && !webType.equals("voice_earnings") && !webType.equals("video_earnings")
                && !title.equals(getString(R.string.user_doc)) && !title.equals(getString(R.string.anchor_doc)) && !title.equals(getString(R.string.privacy_protocol))) {
            if (webType.equals("vip_web")) {
                getMenuInflater().inflate(R.menu.vip_info, menu);
            } else {
                getMenuInflater().inflate(R.menu.share, menu);
            }

        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation posts EventQuickRecharge for web_quick_recharge and, since webView is
            // set from onCreate on, finishes the page.
            case android.R.id.home:
                if ("web_quick_recharge".equals(webType))
                    EventBus.getDefault().post(new EventQuickRecharge());
                if ("web_active".equals(webType) || "web_quick_recharge".equals(webType))
                    super.onOptionsItemSelected(item);
                if (null != webView) {
                    finish();
                } else {
                    super.onOptionsItemSelected(item);
                }
                break;
            case R.id.menu_share:
                // An empty title falls back to the app name string; title, url and the two images
                // go to SharePopup.
                if (TextUtils.isEmpty(title)) {
                    title = getString(io.agora.rtc.R.string.app_name);
                }
                SharePopup popup = new SharePopup(this, null, 2, title, url, headImg, shareImg, 0);
                if (!popup.isShowing()) {
                    popup.show();
                }
                popup.show();
                break;
            case R.id.vip_info:
                // Opens a car description page in a new WebActivity; vip_web_info has no case, so
                // resolvePage's default reads web_url and the empty title.
                Intent intent = new Intent(WebActivity.this, WebActivity.class);
                intent.putExtra("web_type", "vip_web_info");
                intent.putExtra("web_title", "");
                intent.putExtra("web_url", DomainConfig.roomUrl("/MyCar/CarDescription.html"));
                startActivity(intent);
                break;
        }
        return true;
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // 不恢复保存的状态
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is shared by both chooser hooks; the array callback is checked first, and
        // when neither callback is pending the chooser result is dropped.
        if (requestCode == 1) {
            if (filePathCallback != null) {
                handleFileChosen(requestCode, resultCode, intent);
                return;
            } else if (uploadCallback == null) {
                return;
            }

            // The older callback gets the picked Uri only on RESULT_OK with data, otherwise null,
            // and is cleared so each pick is answered once.
            Uri result = null;
            if (intent != null) {
                if (resultCode != RESULT_OK) {
                    result = null;
                } else {
                    result = intent.getData();
                }
            }

            uploadCallback.onReceiveValue(result);
            uploadCallback = null;

        }
        // A result code of 4128 with extras shows the respMessage text and closes the page.
        if (resultCode == 4128
                && intent != null
                && intent.getExtras() != null) {
            intent.getExtras().getString("respCode");
            ToastUtils.show(intent.getExtras().getString("respMessage"));
            finish();
        }

        // Login results go to the LoginHelper created by the guest events, if there is one.
        if (guestManager != null) {
            guestManager.onActivityResult(requestCode, resultCode, intent);
        }
        // The listener's methods are empty, so Tencent.onActivityResultData lets the SDK take its
        // own results without any further action here.
        IUiListener qqShareListener = new IUiListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onComplete(Object response) {
            }

            @Override
            public void onError(UiError e) {
            }

            @Override
            public void onWarning(int arg0) {
            }

        };
        Tencent.onActivityResultData(requestCode, resultCode, intent, qqShareListener);
    }
    /**
     * Builds the URI array for the newer chooser: clip data gives one entry per item, but a
     * non-null data string replaces that with a single URI; a cancel or a missing intent passes
     * null.
     */
    private void handleFileChosen(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1 || filePathCallback == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // For example, a picker returning three clip items and no data string gives three
            // URIs, while one returning a data string gives exactly one.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // The callback is answered once and then cleared, so a later result is not sent to it
        // again.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the game page posts AudioSwitch(1) to subscribers; webType must be non-null by
        // now, which resolvePage ensures when the type extra exists.
        if (webType.equals("web_game")) {
            EventBus.getDefault().post(new AudioSwitch(1));    //小游戏中
        }
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // Teardown order: the view is removed from its parent, loading stops and scripts are
            // turned off, then history and child views are cleared, and destroy is called last.
            ViewParent parent = webView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }
    /**
     * Guest events: types 1 and 2 show the login dialog, type 3 tries automatic login, and type 6
     * logs in with the stored user name and password; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest event) {
        int type = event.getType();
        if (type == 1) {
            LoginManager.INSTANCE.showLoginDialog(getSupportFragmentManager(), null);
        } else if (type == 2) {
            LoginManager.INSTANCE.showLoginDialog(getSupportFragmentManager(), null);
        } else if (type == 3) {
            if (guestManager == null) {
                guestManager = new LoginHelper(this);
            }
            guestManager.tryAutoLogin();
        } else if (type == 6) {
            if (guestManager == null) {
                guestManager = new LoginHelper(this);
            }
            // Type 6 needs userInfo to be set; its password is also saved in UserManager before
            // LoginParams, with first argument 0, goes to the helper.
            UserInfo userInfo = AppHolder.getInstance().userInfo;
            UserManager.getInstance().setPassword(userInfo.getPassword());
            LoginParams param = new LoginParams(0, userInfo.getUserName(), userInfo.getPassword());
            guestManager.onLoginInfo(param);
        }
    }
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Uri uri = Uri.parse(url);
        String fileName = uri.getQueryParameter("filename");
        fileName = TextUtils.isEmpty(fileName) ? "third" : fileName;
        showDownloadDialog(url, fileName);
    }
    /**
     * Nothing is downloaded unless the user confirms in this dialog.
     */
    private void showDownloadDialog(String url, String fileName) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(getString(R.string.ask_download) + fileName + "?")
                .setPositiveButton(R.string.ok, (dialog, which) -> startDownload(url, fileName, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
    /**
     * The dialog shows the name from the URL, but ApkDownloader is given third.apk as the saved
     * name; a toast reports that the download started.
     */
    private void startDownload(String url, String fileName, DialogInterface dialog, int which) {
        ApkDownloader downloader = new ApkDownloader();
        downloader.download(this, url, fileName, "third.apk");
        ToastUtils.show(R.string.download_tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay event) {
        if (event.isSuccess()) {
            ToastUtils.show("");
        } else {
            ToastUtils.show("");
        }
        finish();
    }
    //region===============android js function===============

    @Override
    public void onClose() {
        // Called from page script through JsInjection; closes the page.
        finish();
    }

    @Override
    public void onBack() {
        // Handles the page's back request the same way as onClose.
        finish();
    }

    /**
     * Builds a RoomHome from the values the page sends, with serverType as the video type, and
     * opens that room.
     */
    @Override
    public void onEnterRoom(int roomId, int userIdx, int serverId, int serverType, String headImg) {
        RoomHome room = new RoomHome();
        room.setRoomId(roomId);
        room.setServerId(serverId);
        room.setUserIdx(userIdx);
        room.setVideoType(serverType);
        room.setHeadImg(headImg);
        RoomNavigator.openRoomHome(this, room);
    }

    @Override
    public void onGiftMenu() {
        // Posts an EventGift with action open_gift_from_web for other screens to handle, then
        // closes this page.
        EventGift giftEvent = new EventGift();
        giftEvent.setAction("open_gift_from_web");
        EventBus.getDefault().post(giftEvent);
        finish();
    }

    /**
     * Shows the user card for userId as a dialog fragment marked as outside a room; voice_hot_coin
     * pages also set voice_isvoice. commitAllowingStateLoss lets it run even after state has been
     * saved.
     */
    @Override
    public void onShowUserCard(int userId) {
            UserDialogFragment df = new UserDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("dialog_idx", userId);
            bundle.putBoolean("dialog_is_room", false);
            if (webType.equals("voice_hot_coin")) {
                bundle.putBoolean("voice_isvoice", true);
            }
            bundle.putInt("chat_card", 6);
            df.setArguments(bundle);
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(df, "dialog_user_fragment");
            beginTransaction.commitAllowingStateLoss();
        }

    @Override
    public void onGetMoreCoin() {
        // Opens the recharge screen on top, leaving this page underneath.
        startActivity(new Intent(this, RechargeActivity.class));
    }

    @Override
    public void onChangeIdentity(int speakType) {
        // Speak types 97, 98 and 99 open the number purchase page as beauty_num; any other value
        // opens the VIP level page as vip_pay with that level, so 3 gives level=3. Both types hide
        // the toolbar in resolvePage.
        Intent intent = new Intent(WebActivity.this, WebActivity.class);
        String url;
        if (speakType == 99 || speakType == 98 || speakType == 97) {
            intent.putExtra("web_type", "beauty_num");
            url = buildWebUrl("/V/9158H5Pay/buyNumber/liang.aspx?darkmode=0");
            intent.putExtra("web_url", url);
        } else {
            url = buildVipUrl(speakType);
            intent.putExtra("web_type", "vip_pay");
            intent.putExtra("web_title", "");
            intent.putExtra("web_url", url);
        }
        startActivity(intent);
    }
    /**
     * sign is the lowercase hash of the user index; the index, user name, channel and level are
     * appended, with mode, room and songer fixed at 0.
     */
    private String buildVipUrl(int level) {
        String sign = HashUtil.hash(AppHolder.getInstance().getUserIdx() + "").toLowerCase();
        return DomainConfig.payUrl("/V/9158H5Pay/vip_v1/level.aspx") + "?useridx=" + AppHolder.getInstance().getUserIdx()
                + "&userid=" + AppHolder.getInstance().getUserInfo().getUserName()
                + "&mode=" + 0 + "&roomidx=" + 0 + "&songeridx=" + 0 + "&sign=" + sign
                + "" + getString(io.agora.rtc.R.string.app_name) + "&channelid=" + AppUtils.getChannel()
                + "&buddleid=com.drip.live" + "&level=" + level;
    }
    @Override
    public void onViewAnimation(int downType) {
        // Does nothing if no car matches downType; an existing MountsDF is reused, otherwise a new
        // one is added to fl_container.
        VipCarInfo vipCarInfo = ConfigManager.getInstance().getVipCarInfo(downType);
        if (null == vipCarInfo) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment carFragment = fragmentManager.findFragmentByTag(MountsDF.class.getSimpleName());
        if (carFragment instanceof MountsDF) {
            ((MountsDF) carFragment).showMount(null, vipCarInfo);
        } else {
            MountsDF riderFragment = MountsDF.newInstance(vipCarInfo, null, 0);
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(R.id.fl_container, riderFragment, MountsDF.class.getSimpleName());
            // commitNow makes the fragment findable by its tag at once, so the next animation
            // reuses it rather than adding another.
            beginTransaction.commitNowAllowingStateLoss();
        }
    }
    @Override
    public void onGoActivityPage(String url) {
        // Empty addresses are ignored; the new page is web_ad without web_orientation, so it
        // follows the normal link rules.
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(WebActivity.this, WebActivity.class);
        intent.putExtra("web_type", "web_ad");
        intent.putExtra("web_title", "");   // 清空标题
        intent.putExtra("web_url", url);
        startActivity(intent);
    }
    /**
     * Shows the login dialog when the page reports a guest limit.
     */
    @Override
    public void onVisitorLimit() {
        //遊客限制
        LoginManager.INSTANCE.showLoginDialog(getSupportFragmentManager(), null);
    }
    /**
     * Like buildVipUrl, but takes the index from the user info object and adds no level parameter;
     * path goes to payUrl as given.
     */
    private String buildWebUrl(String path) {
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        String sign = HashUtil.hash(userInfo.getIdx() + "").toLowerCase();
        return DomainConfig.payUrl(path) + "?useridx=" + userInfo.getIdx() + "&userid=" + userInfo.getUserName() +
                "&mode=" + 0 + "&roomidx=" + 0 + "&songeridx=" + 0 + "&sign=" + sign +
                "" + getString(io.agora.rtc.R.string.app_name) + "&channelid=" + AppUtils.getChannel() + "&buddleid=com.drip.live";
    }
}
