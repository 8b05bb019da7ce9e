/*
 * Shows the signed-in user's profile tab: a header with nick, avatar, level, follow and fan
 * counts, two membership status panels, and a RecyclerView menu of eight entries. onViewCreated
 * builds the menu and subscribes to LiveData from AppHolder and RedDotManager and to EventBus
 * events. onResume and onHiddenChanged re-fetch the profile from the server, and the reply lands
 * in the user field, which refreshUserViews paints and the web links read. Header taps go through
 * onViewClicked and menu taps through MenuItemClickListener; both block most actions in kid mode
 * and send guests to a login dialog. The EventBus registration made in onViewCreated is undone in
 * onDestroyView together with the view binding.
 */
package com.tg.live.ui.fragment;

import http.client.request.HttpRequest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.ALInfo;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.GoodIdInfo;
import com.tg.live.entity.MePageInfo;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventHeadPoint;
import com.tg.live.entity.event.EventLive;
import com.tg.live.entity.event.EventUpdateMeUI;
import com.tg.live.entity.event.EventUpdateProfile;
import com.tg.live.entity.socket.OneByOnePassMessage;
import com.tg.live.crypto.CipherUtil;
import com.tg.live.crypto.HashUtil;
import com.tg.live.chatdb.ChatDbManager;
import com.tg.live.im.db.ChatMessageManager;
import com.tg.live.manager.Analytics;
import com.tg.live.net.CryptoUtil;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.LevelInfoHolder;
import com.tg.live.util.LoginManager;
import com.tg.live.util.AppUtils;
import com.tg.live.util.DateUtils;
import com.tg.live.util.RedDotManager;
import com.tg.live.util.ToastUtils;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.ui.activity.EditProfileActivity;
import com.tg.live.ui.activity.MeFansActivity;
import com.tg.live.ui.activity.MeFollowActivity;
import com.tg.live.ui.activity.MessageActivity;
import com.tg.live.ui.activity.RechargeActivity;
import com.tg.live.ui.activity.RoomManageActivity;
import com.tg.live.ui.activity.SettingActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.MeAdapter;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.HeadFrameView;
import com.zalveren.kid.KidSdk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {
    /**
     * Backing list for the menu adapter; loadMenuItems fills it, and the OneByOnePassMessage
     * handler clears and refills it in place before notifying the adapter.
     */
    private List<MePageInfo> pageList;
    private View rootView;
    /**
     * Wallet entry kept aside so updateWalletCoin can change its shown value without searching the
     * list; it is replaced whenever loadMenuItems runs.
     */
    private MePageInfo walletPage;
    /**
     * Password captured by requestUserInfo when a request starts and copied onto the downloaded
     * User in onUserInfoLoaded.
     */
    private String password;
    @BindView(R.id.user_nick)
    TextView userNick;
    private Unbinder unbinder;
    private MeAdapter adapter;
    /**
     * Profile last returned by the server; it is null until the first request succeeds, and until
     * then buildWebUrl yields an empty link and refreshUserViews does nothing.
     */
    private User user;
    private AppHolder appHolder;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.user_head)
    HeadFrameView userHead;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.item_recycler_view)
    RecyclerView itemRecyclerView;
    @BindView(R.id.group_kid)
    Group groupKid;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.level_view)
    GradeLevelView levelView;
    @BindView(R.id.user_idx)
    TextView userIdx;
    /**
     * Message entry whose new-message flag refreshMessageRedDot sets; it is replaced whenever
     * loadMenuItems runs.
     */
    private MePageInfo messagePage;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding assigns the @BindView fields and click handlers; onDestroyView releases it
        // through unbinder.unbind().
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before setupMenu runs, because loadMenuItems reads the session id through
        // appHolder.
        appHolder = AppHolder.getInstance();
        setupMenu();
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // this fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // These observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again with the next view. setupMenu has already run, so walletPage,
        // messagePage and adapter exist when they fire.
        appHolder.getSessionIds().observe(getViewLifecycleOwner(), this::updateWalletCoin);
        appHolder.userInfo.getHeadData().observe(getViewLifecycleOwner(), this::updateHead);
        appHolder.userInfo.getNameData().observe(getViewLifecycleOwner(), this::updateNick);
        RedDotManager.getInstance().getRedDotData().observe(getViewLifecycleOwner(), this::onRedDotChanged);
    }

    /**
     * Writes the new coin value into the wallet entry and redraws the list; a null value, or a
     * call before the menu exists, is ignored. intValue keeps only the low 32 bits of the long.
     */
    private void updateWalletCoin(Long it) {
        if (it != null && walletPage != null && adapter != null) {
            walletPage.setObject(it.intValue());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Null or empty URLs are skipped so an unset value does not clear the shown avatar; the level
     * badge comes from the cached UserInfo.
     */
    private void updateHead(String headUrl) {
        if (!TextUtils.isEmpty(headUrl))
            userHead.setHead(appHolder.userInfo.getShortLevel(), headUrl);
    }

    private void updateNick(String nick) {
        if (!TextUtils.isEmpty(nick))
            userNick.setText(nick);
    }

    private void onRedDotChanged(Boolean isRedDot) {
        refreshMessageRedDot();
    }


    /**
     * Adds the IM manager's unread count to the per-conversation counts from the chat database.
     * For example, 2 plus conversations with 0 and 3 unread gives 5, which turns the flag on. It
     * relies on setupMenu having created messagePage and adapter, and it redraws the whole list
     * even when the flag is unchanged.
     */
    public void refreshMessageRedDot() {
        int unreadCount = ChatMessageManager.getInstance().getUnreadCount();
        List<RoomUser> userList = ChatDbManager.getInstance(getContext()).getChatList();
        for (RoomUser invite : userList) {
            unreadCount += invite.getUnreadCount();
        }
        if (unreadCount > 0)
            messagePage.setNewMsg(true);
        else
            messagePage.setNewMsg(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * With show/hide fragment transactions, onResume does not run when the tab becomes visible
     * again, so the profile is re-fetched here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestUserInfo();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Teen mode is stored per user under the user index followed by "teen"; for example, index
        // 1234 reads key "1234teen". When kid mode or teen mode is on, the views in groupKid are
        // hidden.
        boolean teenMode = KeyValueStore.getBoolean(AppHolder.getInstance().getUserIdx() + "teen", false);
        if (KidSdk.INSTANCE.isKidMode() || teenMode) {
            groupKid.setVisibility(View.GONE);
        } else {
            groupKid.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Creates the list and adapter, then fills the two status panels from LevelInfoHolder; the
     * level panel assumes getLevelInfo returns non-null. The good-id panel picks one of three text
     * sets by iskeep. Null info, 0 or 3 show the no-good-id texts. A value of 2 shows the needed
     * amount and days. Any other value, such as 1, shows the user's current good id.
     */
    private void setupMenu() {
        pageList = new ArrayList<>();
        loadMenuItems();
        adapter = new MeAdapter(pageList);
        // Keeps the RecyclerView out of nested scrolling with its parent layout.
        itemRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MenuItemClickListener());
        // These panel views are not ButterKnife fields, so they are looked up on rootView
        // directly.
        TextView tvVip = rootView.findViewById(R.id.textview_iv_vip);
        TextView tvVipNumTip = rootView.findViewById(R.id.tv_iv_vip);
        TextView tvNum = rootView.findViewById(R.id.textView_iv_number);
        TextView tvNumTip = rootView.findViewById(R.id.tv_iv_number);
        TextView tvVipNum = rootView.findViewById(R.id.tv_iv_vip_day_num);
        TextView tvNumberNum = rootView.findViewById(R.id.tv_iv_number_day_num);

        ALInfo aLInfo = LevelInfoHolder.getInstance().getLevelInfo();
        tvNum.setText(getContext().getString(R.string.me_vip_tip1, LevelInfoHolder.getInstance().getLevelName()));
        tvNumTip.setText(getContext().getString(R.string.me_vip_tip2, aLInfo.getNeedMoney()));
        tvNumberNum.setText(getContext().getString(R.string.me_relegation_day, aLInfo.getnDay()));

        GoodIdInfo goodIdInfo = LevelInfoHolder.getInstance().getGoodIdInfo();
        if (goodIdInfo != null && goodIdInfo.iskeep != 0 && goodIdInfo.iskeep != 3) {
            if (goodIdInfo.iskeep == 2) {
                tvVip.setText(getContext().getString(R.string.me_goodid_tip));
                tvVipNumTip.setText(getContext().getString(R.string.me_vip_tip2, goodIdInfo.needamount));
                tvVipNum.setText(getContext().getString(R.string.me_relegation_day, goodIdInfo.dayoff));
            } else {
                tvVip.setText(getContext().getString(R.string.me_nobgoodid_tip1));
                tvVipNumTip.setText(getContext().getString(R.string.me_nobgoodid_tip2, AppHolder.getInstance().userInfo.getGoodId()));
                tvVipNum.setText(getContext().getString(R.string.me_nobgoodid_tip3));
            }
        } else {
            tvVip.setText(getContext().getString(R.string.me_nogoodid_tip1));
            tvVipNumTip.setText(getContext().getString(R.string.me_nogoodid_tip2));
            tvVipNum.setText(getContext().getString(R.string.me_nogoodid_tip3));
        }
    }

    // Menu entries; the first argument is the item's layout type handled in MenuItemClickListener
    private void loadMenuItems() {
        pageList.add(new MePageInfo(MePageInfo.ME_FANS, R.drawable.mine_icon_fans, R.string.fans_rank));
        // The wallet entry is the only one here built with an extra type and a starting value;
        // that value is the session id narrowed to int, and updateWalletCoin later replaces it.
        walletPage = new MePageInfo(MePageInfo.ME_WALLET, MePageInfo.ME_TYPE_WALLET, R.drawable.mine_icon_wallet_red, R.string.my_wallet, (int) appHolder.getSessionId());
        pageList.add(walletPage);
        messagePage = new MePageInfo(MePageInfo.ME_MESSAGE, R.drawable.bottom_icon_message_tab, R.string.home_message);
        pageList.add(messagePage);
        pageList.add(new MePageInfo(MePageInfo.ME_ADVICE, R.drawable.mine_cus_icon, R.string.me_advice));
        pageList.add(new MePageInfo(MePageInfo.ME_CUSTOMER, R.drawable.mine_icon_customer, R.string.me_customer));
        pageList.add(new MePageInfo(MePageInfo.ME_LIVE, R.drawable.icon_live, R.string.menu_live));
        pageList.add(new MePageInfo(MePageInfo.ME_MANAGER, R.drawable.icon_room_manager, R.string.room_me_manage));
        pageList.add(new MePageInfo(MePageInfo.ME_SETTING, R.drawable.icon_setting_red, R.string.setting));
    }

    /**
     * Guards run in order. A missing activity ends the tap. Kid mode blocks everything except
     * settings. A guest tapping settings gets the login dialog instead. So a guest in kid mode who
     * taps settings still reaches the login dialog, while a guest tapping follow outside kid mode
     * goes straight through.
     */
    @OnClick({R.id.iv_setting, R.id.iv_car, R.id.iv_vip, R.id.iv_number, R.id.cl_profile, R.id.user_head, R.id.tv_follow, R.id.tv_fans})
    public void onViewClicked(View view) {
        if (getActivity() == null) {
            return;
        }
        if (KidSdk.INSTANCE.isKidMode() && view.getId() != R.id.iv_setting) {
            ToastUtils.show(R.string.kid_is_not_support);
            return;
        }

        if (AppHolder.getInstance().isGuest() && view.getId() == R.id.iv_setting) {
            LoginManager.INSTANCE.showLoginDialog(getChildFragmentManager(), null);
            return;
        }

        switch (view.getId()) {
            case R.id.iv_setting:
                Analytics.getInstance().reportClick(new ClickParam("setting"));
                startActivity(new Intent(getActivity(),SettingActivity.class));
                break;
            //跳转到商城
            case R.id.iv_car:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web_type", "vip_web");
                intent.putExtra("web_title", getString(R.string.vip_car_shopping));
                // The link carries the encrypted user token that buildVipCarUrl builds.
                intent.putExtra("web_url", buildVipCarUrl());
                startActivity(intent);
                break;
            case R.id.iv_vip:
                Intent vipIntent = new Intent(getActivity(), WebActivity.class);
                vipIntent.putExtra("web_type", "beauty_num");
                // buildWebUrl returns an empty string while user is still null, so WebActivity
                // then receives an empty link.
                vipIntent.putExtra("web_url", buildWebUrl("/V/9158H5Pay/buyNumber/liang.aspx?darkmode=0"));
                startActivity(vipIntent);
                break;
            case R.id.iv_number:
                Intent numIntent = new Intent(getActivity(), WebActivity.class);
                numIntent.putExtra("web_type", "vip_pay");
                numIntent.putExtra("web_title", getString(R.string.vip_pay_center));
                numIntent.putExtra("web_url", buildWebUrl("/V/9158H5Pay/vip_v1/level.aspx"));
                startActivity(numIntent);
                break;
            case R.id.cl_profile:
                Intent editProfileIntent = new Intent(getContext(), EditProfileActivity.class);
                Bundle bundle = new Bundle();
                // user may still be null here if no profile request has succeeded yet; it then
                // goes into the bundle as null.
                bundle.putSerializable("user", user);
                bundle.putInt("auth_type", 0);
                editProfileIntent.putExtras(bundle);
                startActivity(editProfileIntent);
                break;
            case R.id.tv_follow:
                startActivity(new Intent(getActivity(), MeFollowActivity.class));
                break;
            case R.id.tv_fans:
                startActivity(new Intent(getActivity(), MeFansActivity.class));
                break;
            case R.id.user_head:
                // Opens a dialog fragment with the cached head URL as its "image" argument, not
                // the URL from the downloaded profile.
                ImageDialogFragment imageDialogFragment = new ImageDialogFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("image", appHolder.userInfo.getHeadUrl());
                imageDialogFragment.setArguments(bundle2);
                imageDialogFragment.show(getChildFragmentManager(), "ImageDialogFragment");
                break;
            default:
                break;
        }
    }

    /**
     * Joins the user index, login token, source tag and index with '|' separators and encrypts the
     * bytes with CipherUtil. It then Base64-encodes them with NO_WRAP so no line breaks enter the
     * URL, and returns the result as a token query.
     */
    private String buildVipCarUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("")
                .append(AppHolder.getInstance().getUserIdx())
                .append("|token=").append(AppHolder.getInstance().getPassword())
                .append("|from=androidhotad").append("|index=").append("1");

        String key = "";
        String finalCode = new String(Base64.encodeToString(CipherUtil.encrypt(key.getBytes(), stringBuilder.toString().getBytes()), Base64.NO_WRAP));
        stringBuilder = new StringBuilder();
        stringBuilder.append("?token=").append(finalCode);
        return "" + stringBuilder.toString();
    }


    /**
     * Appends to the pay-domain page the user's index and login name, fixed zero values for mode,
     * roomidx, songeridx and level, a sign value, the app name, the channel id and the package
     * field. It returns an empty string until the profile has been loaded.
     */
    private String buildWebUrl(String page) {
        if (user == null) {
            return "";
        }
        User userInfo = user;
        // The hash input is the index as a decimal string, so 1234 becomes "1234"; lower-casing
        // keeps the sign in one letter case whatever HashUtil returns.
        String sign = HashUtil.hash(userInfo.getIdx() + "").toLowerCase();
        return DomainConfig.payUrl(page)
                + "?useridx=" + userInfo.getIdx()
                + "&userid=" + userInfo.getLoginName()
                + "&mode=0"
                + "&roomidx=0"
                + "&songeridx=0"
                + "&sign=" + sign + ""
                + getString(R.string.app_name)
                + "&channelid=" + AppUtils.getChannelId()
                + "&buddleid=com.drip.live"
                + "&level=0";
    }

    /**
     * Returns early for calls made before onViewCreated has set appHolder. The query string
     * carries the user name, the index, a no-cache flag and the password, hashed and then encoded,
     * and the whole string is encrypted into a single param field.
     */
    private void requestUserInfo() {
        if(appHolder == null){
            return;
        }
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        password = userInfo.getPassword();
        long userIdx = userInfo.getIdx();
        String params = "" + userInfo.getUserName() + "&userIdx=" + userIdx + "&cache=false" + "&pType=" + 1 + "&password=" + CryptoUtil.encode(HashUtil.hash(password));
        // RxLife.asOnMain delivers the result on the main thread and ends the subscription with
        // this fragment's lifecycle, so the callbacks do not reach a destroyed fragment.
        HttpRequest.post("v2_5_7/user/getUserInfo.aspx").setApiDomain().add("param", CryptoUtil.encrypt(params)).asObject(User.class).as(com.rxjava.rxlife.RxLife.asOnMain(this)).subscribe(u -> onUserInfoLoaded(u), e -> onUserInfoError(e));
    }

    /**
     * Replaces user with the reply and puts back the password captured when the request started,
     * so the object later passed to EditProfileActivity carries it.
     */
    private void onUserInfoLoaded(User u) throws Exception {
        user = u;
        user.setPassword(password);
        refreshUserViews();
    }

    /**
     * Guests fail silently; for signed-in users the toast appears only while the fragment is
     * attached.
     */
    private void onUserInfoError(Throwable e) throws Exception {
        if (AppHolder.getInstance().isGuest()) {
            return;
        }
        if (isAdded()) {
            ToastUtils.show(R.string.get_user_info_fail);
        }
    }

    /**
     * The header mixes two sources: nick, title, level and counts come from the downloaded user,
     * while avatar and index come from the cached AppHolder user info. An empty title falls back
     * to the default introduction text. Fragment.getString needs an attached fragment, hence the
     * isAdded check.
     */
    private void refreshUserViews() {
        if (user == null || appHolder == null) {
            return;
        }
        userNick.setText(user.getScreenName());
        if (TextUtils.isEmpty(user.getMyTitle())) {
            tvIntroduction.setText(R.string.introduction);
        } else {
            tvIntroduction.setText(user.getMyTitle());

        }
        levelView.setLevel(user.getLevel(), user.getFrogLevel(), user.getGender());
        userHead.setHead(appHolder.userInfo.getShortLevel(), appHolder.userInfo.getHeadUrl());

        if (isAdded())
            userIdx.setText(getString(R.string.idx, appHolder.userInfo.getIdx()));

        // Concatenation turns the count into text; setText with an int argument would instead look
        // up a string resource.
        tvFollow.setText("" + user.getFollowNum());
        tvFans.setText("" + user.getFansNum());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUpdateMeUI e) {
        // Waits three seconds before re-fetching the profile; the task is posted through the nick
        // view so it runs on the main thread.
        userNick.postDelayed(this::requestUserInfo, 3000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUpdateProfile e) {
        if (user == null) {
            return;
        }
        user.setScreenName(e.getNick());
        user.setBirthday(DateUtils.parseDate(e.getBirthday(), ""));
        user.setProvince(e.getProvince());
        user.setCity(e.getCity());
        userNick.setText(user.getScreenName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHeadPoint event) {

    }

    /**
     * Being sticky, the handler also receives the last posted message right after registration in
     * onViewCreated. State 2 sets the cached user's star flag to 1. The menu is then rebuilt in
     * place, which creates new walletPage and messagePage objects and resets the wallet value from
     * the session id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(OneByOnePassMessage msg) {
        if (msg.state == 2) {
            AppHolder.getInstance().userInfo.setIsStar(1);
        }
        pageList.clear();
        loadMenuItems();
        adapter.notifyDataSetChanged();
    }


    /**
     * unbind clears the bound views and click listeners; unregistering pairs with the registration
     * in onViewCreated so no EventBus callback touches the cleared views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageRedHotEvent event) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Handles menu taps with the same guard order as onViewClicked: first a missing activity, then
     * kid mode, in which only the suggestion entry stays open, then the guest check.
     */
    private class MenuItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The item is read before the activity check; position comes from the adapter, so it
            // indexes the adapter's current data.
            MePageInfo info = (MePageInfo) adapter.getData().get(position);
            if (getActivity() == null) {
                return;
            }
            if (KidSdk.INSTANCE.isKidMode() && info.getLayoutType() != MePageInfo.ME_ADVICE) {
                ToastUtils.show(R.string.kid_is_not_support);
                return;
            }
            //防止游客进入余额页面
            if (AppHolder.getInstance().isGuest() && info.getLayoutType() == MePageInfo.ME_WALLET) {
                LoginManager.INSTANCE.showLoginDialog(getChildFragmentManager(), null);
                return;
            }
            switch (info.getLayoutType()) {
                case MePageInfo.ME_LIVE: // live
                    // Posts EventLive for a subscriber elsewhere to handle; nothing is opened from
                    // here.
                    EventBus.getDefault().post(new EventLive());
                    break;
                case MePageInfo.ME_FANS: // fans rank
                    Intent fansIntent = new Intent(getContext(), WebActivity.class);
                    fansIntent.putExtra("web_type", "web_me_friendly");
                    // The user index is sent both as the viewing user and as the ranking owner,
                    // and room 0 is passed as a string.
                    fansIntent.putExtra("web_user_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
                    fansIntent.putExtra("web_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
                    fansIntent.putExtra("web_room_id", String.valueOf(0));
                    startActivity(fansIntent);
                    Analytics.getInstance().reportClick(new ClickParam("room_contributionRankingButton_click"));
                    break;
                case MePageInfo.ME_WALLET:
                    //我的金币
                    Analytics.getInstance().reportClick(new ClickParam("personal_mycoin_click"));
                    Intent intent2 = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent2);
                    break;
                case MePageInfo.ME_CUSTOMER: // customer service
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("web_type", "web_customer");
                    intent.putExtra("web_title", getString(R.string.customer_center));
                    // DomainConfig.extraUrl joins the fixed query string onto its domain.
                    intent.putExtra("web_url", DomainConfig.extraUrl("/client_phone.aspx" +
                            "?type=button" +
                            "&uid=all" +
                            "&all" +
                            "&siteid=117" +
                            "&style=default" +
                            "&cid=" +
                            "&name=" +
                            "&sex=0"
                    ));
                    startActivity(intent);
                    break;
                case MePageInfo.ME_SETTING: // settings
                    Analytics.getInstance().reportClick(new ClickParam("setting"));
                    Intent setIntent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(setIntent);
                    break;
                case MePageInfo.ME_MESSAGE: // messages
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                    break;
                case MePageInfo.ME_ADVICE: // suggestions
                    openSuggestion();
                    break;
                case MePageInfo.ME_MANAGER: // room management
                    Intent manageIntent = new Intent(getActivity(), RoomManageActivity.class);
                    startActivity(manageIntent);
                    break;
                case 39: // help center
                    Intent noobIntent = new Intent(getActivity(), WebActivity.class);
                    // buildHelpUrl builds the link, which carries an encrypted token of the user
                    // index.
                    noobIntent.putExtra("web_url", buildHelpUrl());
                    noobIntent.putExtra("web_type", "level_page");
                    startActivity(noobIntent);

                    break;
                default:
                    break;
            }
        }

        /**
         * Encrypts the user index, as a decimal string, with CipherUtil and Base64-encodes it with
         * flag 2, which is Base64.NO_WRAP. It then appends the result as a token query to the help
         * page on the pay domain.
         */
        private String buildHelpUrl() {
            String params = "" + AppHolder.getInstance().getUserIdx();
            String key = "";
            byte[] token = CipherUtil.encrypt(key.getBytes(), params.getBytes());
            String finalCode = "?token=" + Base64.encodeToString(token, 2);
            return DomainConfig.payUrl("/V/9158H5Pay/vip_v1/help.aspx") + finalCode;
        }


        private void openSuggestion() {
            // onItemClick has already returned when getActivity() is null, so the activity is
            // present when this runs.
            assert getActivity() != null;
            Intent intent = new Intent(getActivity(), WebActivity.class);
            String ms = DomainConfig.roomUrl("/mobile/Suggestions_v2.aspx");
            // The suggestion page receives the user index as its only query parameter.
            String update = "?useridx=" + AppHolder.getInstance().getUserIdx();
            intent.putExtra("web_url", ms + update);
            intent.putExtra("web_title", "");
            intent.putExtra("web_head", "");
            intent.putExtra("web_type", "web_im_message");
            getActivity().startActivity(intent);
        }
    }
}
