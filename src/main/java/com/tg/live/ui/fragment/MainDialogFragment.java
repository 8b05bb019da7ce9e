/*
 * Runs the main overlay of a live room screen: the close and "more" buttons, a horizontally
 * sliding drawer that lists the room's anchors, a small preview of a watched anchor, a countdown
 * view and a banner of room events. It also hosts a TopLayerFragment child, which takes most room
 * actions and calls back through RoomPanelListener. onCreateView registers on EventBus, reads the
 * "live_room" argument and builds the views. onViewCreated then creates and adds the top layer, so
 * methods that may run earlier check topLayer for null. Which of the more-list button and the
 * anchor preview is visible is recomputed in several methods from anchorSelected, the drawer
 * state, the top layer's keyboard state and whether the room is a mobile room or is live.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.manager.Analytics;
import com.tg.live.manager.UserManager;
import com.tg.live.entity.ChangeMainMic;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomEvent;
import com.tg.live.entity.RoomName;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.event.EventCloseRoom;
import com.tg.live.entity.event.EventExitRoom;
import com.tg.live.entity.event.EventMobileAnchor;
import com.tg.live.entity.event.EventToMobileRoom;
import com.tg.live.crypto.CryptoUtil;
import com.tg.live.crypto.HashUtil;
import com.tg.live.text.TextFormatter;
import com.tg.live.util.DateUtils;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.ToastUtils;
import com.tg.live.third.banner.RoomEventBannerHolder;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.RoomDrawerAdapter;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.CountAnimatorView;
import com.tg.live.ui.view.HorizontalSlideLayout;
import com.tg.live.ui.view.NoTouchRecyclerView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.RtmpAnchorView;
import com.tg.live.ui.view.SolidColorDivider;
import com.tg.live.anim.ActionCallback;

import com.rxjava.rxlife.RxLife;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainDialogFragment extends BaseFragment implements ActionCallback, TopLayerFragment.RoomPanelListener {
    private PhotoView moreListView;

    /**
     * True while the anchor preview shows a chosen anchor. showWatchAnchor sets it and
     * resetPlayback clears it. onPanelsHidden uses it to pick which views to restore.
     */
    private boolean anchorSelected;
    private RtmpAnchorView anchorView;
    /**
     * Animation layer found lazily in the parent of this fragment's root view and cached, so the
     * lookup runs only until it first succeeds.
     */
    private View svgaView;
    private boolean liveState;
    private RelativeLayout waterLayout;
    private ImageView watermarkImage;
    private ImageView closeImage;
    private TextView userIdxText;
    private TextView timeText;
    private TextView roomTypeText;
    private TextView roomIdText;
    private NoTouchRecyclerView privateRecycler;
    private ImageButton closeSmallButton;
    private LinearLayout contentLayout;
    private CountAnimatorView countView;
    private RoomDrawerAdapter anchorAdapter;
    private HorizontalSlideLayout slideLayout;
    /**
     * The view inflated from the preview ViewStub. A ViewStub is removed from the hierarchy once
     * inflated, so later calls to initAnchorPreview reuse this view instead.
     */
    private View rtmpPreviewView;

    private MobileRoom room;
    private String roomName;
    private TopLayerFragment topLayer;
    /**
     * Set from EventCloseRoom. When true, the countdown finishing in onAction closes the activity
     * instead of enabling room actions.
     */
    private boolean roomClosed;
    /**
     * Set by room event 3. Once set, canShowMore no longer returns false for a mobile room with an
     * empty anchor list.
     */
    private boolean mainMicChanged;
    private ConvenientBanner anchorAdBanner;
    private TextView anchorNameText;
    private TextView liveNumText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main,container,false);
        // Registration is paired with the unregister call in onDestroyView, so each created view
        // is subscribed exactly once.
        EventBus.getDefault().register(this);
        room = (MobileRoom) getArguments().getSerializable("live_room");
        closeImage = view.findViewById(R.id.iv_close);
        watermarkImage = view.findViewById(R.id.watermark);
        userIdxText = view.findViewById(R.id.tv_userIdx);
        timeText = view.findViewById(R.id.tv_time);
        waterLayout = view.findViewById(R.id.rl_water);
        liveNumText = view.findViewById(R.id.tvLiveNum);
        roomTypeText = view.findViewById(R.id.tvRoomType);
        roomIdText = view.findViewById(R.id.tv_roomId);
        privateRecycler = view.findViewById(R.id.recycler_privatePlayer);
        closeSmallButton = view.findViewById(R.id.ib_close_small);
        moreListView = view.findViewById(R.id.aivMoreList);
        contentLayout = view.findViewById(R.id.llLayout);
        anchorAdBanner = view.findViewById(R.id.anchorListAdBanner);

        // initViews runs before slideLayout is assigned below. Its call to initAnchorList(true)
        // does not touch slideLayout, but the false path of initAnchorList does, so that path must
        // only run after onCreateView has finished.
        initViews();
        bindClicks();

        slideLayout = view.findViewById(R.id.main);
        slideLayout.setOnSlideListener(new HorizontalSlideLayout.OnSlideListener() {
            @Override
            public void onSlide(View view, int left, int top, int right, int bottom) {
                // For the end drawer: while it is open, the top layer's banner and this fragment's
                // panels are hidden; when it closes, both are shown again.
                if (view.getId() == R.id.drawer_layout_end) {
                    final TopLayerFragment fragment = topLayer;
                    if (isSlideOpen()) {
                        fragment.setBannerHidden(true);
                        onPanelsHidden(true);
                    } else {
                        fragment.setBannerHidden(false);
                        onPanelsHidden(false);
                    }
                } else if (view instanceof FrameLayout) {
                    //同步移动 svga 动画层的位置
                    if (svgaView == null) {
                        View mainLayout = getView();
                        if (mainLayout == null) {
                            return;
                        }
                        ViewGroup rootView = (ViewGroup) mainLayout.getParent();
                        svgaView = rootView.findViewById(R.id.rl_svga);
                    }
                    if (svgaView == null) {
                        return;
                    }
                    // Keeps the animation layer aligned with the sliding content by copying the
                    // content's left edge into its X position.
                    svgaView.setX(left);
                }
            }

            @Override
            public void onSlideChanged(int mode) {

            }
        });
        // Only mobile rooms let the drawer open the mic list at first; initAnchorList(false) can
        // later change this from the mobile anchor list.
        slideLayout.setCanOpenMic(room.getRoom().isMobileRoom());
        loadMainMicList();
        return view;
    }

    private void bindClicks() {
        moreListView.setOnClickListener(v -> onMoreClick(v));
        closeImage.setOnClickListener(v -> onCloseClick(v));
        closeSmallButton.setOnClickListener(v -> onSmallCloseClick(v));
    }

    /**
     * Opens the drawer every time, but reports the mic order to the top layer only when
     * canShowMore allows it.
     */
    private void onMoreClick(View v) {
        slideLayout.openDrawer();
        if (canShowMore()) {
            topLayer.trackCallMicOrder();
        }
    }

    /**
     * A live broadcaster always exits. Otherwise the first close, while the "PrefsFile_Slide" flag
     * still has its default of true, clears the flag and sends event 25. That event is forwarded
     * to the top layer by onRoomEvent. Every later close exits.
     */
    private void onCloseClick(View v) {
        final MobileRoom liveRoom = room;
        if (liveRoom.isLive()) {
            EventBus.getDefault().post(new EventExitRoom());
        } else if (KeyValueStore.getBoolean("PrefsFile_Slide", true)) {
            KeyValueStore.putBoolean("PrefsFile_Slide", false);
            onRoomEvent(25, null);
        } else {
            EventBus.getDefault().post(new EventExitRoom());
        }
    }

    private void onSmallCloseClick(View v) {
        // Hides the tapped button first, then stops the voice anchor only when the host activity
        // is a RoomActivity.
        v.setVisibility(View.GONE);
        if (getActivity() instanceof RoomActivity) {
            ((RoomActivity) getActivity()).stopVoiceAnchor();
        }
    }

    /**
     * Returns false in only one case: a mobile room, main mic not yet changed, and an adapter that
     * exists but holds no items. A null adapter still counts as showable. Example: mobile room,
     * mainMicChanged false, 0 anchors gives false; after event 3 the same room gives true.
     */
    private boolean canShowMore() {
        MobileRoom liveRoom = room;
        final boolean canShow;
        if (liveRoom.getRoom().isMobileRoom() && !mainMicChanged) {
            RoomDrawerAdapter adapter = anchorAdapter;
            if (adapter != null && adapter.getItemCount() == 0) {
                canShow = false;
            } else {
                canShow = true;
            }
        } else {
            canShow = true;
        }
        return canShow;
    }

    private void initViews() {
        moreListView.setwebpAnim(R.drawable.wawa);
        privateRecycler.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        privateRecycler.setLayoutManager(layoutManager);
        // Adds a divider to the anchor list and fades its top and bottom edges over 50 pixels.
        privateRecycler.addItemDecoration(new SolidColorDivider(getContext(), 0, 5f));
        privateRecycler.setVerticalFadingEdgeEnabled(true);
        privateRecycler.setFadingEdgeLength(50);

        // From KitKat on, the watermark block is pushed down by the status bar height so it is not
        // drawn under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBar = DensityUtil.getStatusBarHeight(getActivity());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) waterLayout.getLayoutParams();
            lp.topMargin += statusBar;
            waterLayout.setLayoutParams(lp);
        }

        roomName = room.getRoom().getRoomName();
        // An empty room name falls back to the "phone live" string resource.
        if ("".equals(roomName)) {
            roomName = getString(R.string.phone_live);
        }
        timeText.setText(DateUtils.formatCurrentDate());


        MobileRoom liveRoom = room;
        // Enter type 1 shows the room number. Every other type goes through updateRoomIdxText,
        // which leaves enter type 1 untouched, so the room number text set here stays.
        if (liveRoom.getRoom().getEnterType() == 1) {
            showRoomIdx();
        } else {
            this.updateRoomIdxText();
        }


        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) closeSmallButton.getLayoutParams();
        // Places the small close button at 95dp plus three quarters of the width left after 160dp.
        // The multiply runs before the integer divide. Example at 3x density on a 1080px screen:
        // 285 + (1080 - 480) * 3 / 4 = 285 + 450 = 735px, plus the status bar height from KitKat
        // on.
        int margin = DensityUtil.dp2px(95) + (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(160)) * 3 / 4;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBar = DensityUtil.getStatusBarHeight(getContext());
            margin += statusBar;
        }
        lp.setMargins(lp.leftMargin, margin, 0, 0);
        closeSmallButton.setLayoutParams(lp);

        // Only mobile rooms fill the drawer with the main-mic anchor list at creation.
        if (room.getRoom().isMobileRoom()) {
            initAnchorList(true);
        }

//        初始化 初始位置
        FrameLayout.LayoutParams contentParma = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParma.topMargin = DensityUtil.dp2px(10);
        FrameLayout.LayoutParams closeImageParma = (FrameLayout.LayoutParams) closeImage.getLayoutParams();
        // The close icon sits 5dp below the status bar. The edited params objects are the views'
        // own, so the new margins apply at the next layout pass without a setLayoutParams call.
        closeImageParma.topMargin = DensityUtil.dp2px(5) + DensityUtil.getStatusBarHeight(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The top layer gets the same room object and this fragment as its panel listener, so its
        // panel callbacks come back to the methods below.
        topLayer = new TopLayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("room", room);
        topLayer.setArguments(bundle);
        topLayer.setRoomPanelListener(this);

        //添加主播视图；
        initAnchorPreview(view);

        // commitAllowingStateLoss lets the child be added even if the state has already been
        // saved, at the cost of the transaction not being kept in that saved state.
        getChildFragmentManager().beginTransaction()
                .add(R.id.top_layer_layout, topLayer, TopLayerFragment.class.getSimpleName())
                .commitAllowingStateLoss();

        countView = view.findViewById(R.id.count_view);

        // This fragment is the countdown's callback, so onAction runs when it finishes. The
        // countdown starts only if the room is already live.
        countView.setListener(this);
        if (room.isLive()) {
            countView.setVisibility(View.VISIBLE);
            countView.start();
        }
    }


    /**
     * Inflates the preview stub on the first call and reuses the cached view on later calls, such
     * as from setLiveState, then rebinds the count text and the listeners.
     */
    private void initAnchorPreview(View view) {
        ViewStub mainRoomPreview = view.findViewById(R.id.vs_rtmp_anchor_preview_view);
        View rootView;
        if (mainRoomPreview != null) {
            rootView = mainRoomPreview.inflate();
            rtmpPreviewView = rootView;
        } else {
            rootView = rtmpPreviewView;
        }
        anchorView = rootView.findViewById(R.id.sd_public_anchor);
        anchorNameText = rootView.findViewById(R.id.tvAnchorViewName);
        int size = room.getAnchorList().size();
        // Shows the anchor count as a number, or blank when there are no anchors, so "0" never
        // appears. Example: 3 anchors gives "3".
        if (size == 0) {
            anchorNameText.setText("");
        } else {
            anchorNameText.setText(size + "");
        }
        anchorNameText.setSelected(true);
        // When the preview is moved out, the more-list button is shown in its place.
        anchorView.setViewOutListener(() -> showMoreList());

        View rtmpClickView = rootView.findViewById(R.id.viewOnclick);
        rtmpClickView.setOnClickListener(v -> onAnchorViewClick(v));
    }

    private void showMoreList() {
        moreListView.setVisibility(View.VISIBLE);
    }

    private void onAnchorViewClick(View v) {
        slideLayout.openDrawer();
        if (canShowMore()) {
            topLayer.trackCallMicOrder();
        }
    }


    /**
     * Does nothing until onCreateView has set the button.
     */
    public void setCloseSmallVisible(boolean visible) {
        if (closeSmallButton != null) {
            closeSmallButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onInputStateChanged(boolean visible) {
        // Hides the close icon while the input panel is visible and shows it again when the panel
        // goes away.
        closeImage.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onGuideShown() {
        if (closeImage.getVisibility() == View.GONE) {
            closeImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnchorSelected(RoomUser user) {
        MobileRoom liveRoom = room;
        // Switches only when the room has a public anchor, the chosen user is someone else, and
        // the room is a mobile room. In that case it stores the user's idx as the app-wide current
        // anchor, shows the public anchor in the preview and hides the panels. Any other case
        // resets the preview. The idx text is refreshed either way.
        if (liveRoom.getPublicAnchor() != null && user.getIdx() != liveRoom.getPublicAnchor().getIdx() && liveRoom.getRoom().isMobileRoom()) {
            AppHolder.currentRoom.setAnchorIdx(user.getIdx());
            showWatchAnchor(liveRoom.getPublicAnchor());
            onPanelsHidden(true);
        } else {
            resetPlayback();
        }
        this.updateRoomIdxText();
    }

    @Override
    public void onPanelsHidden(boolean hide) {
        // After the view is destroyed the views below may be gone, so nothing is changed.
        if (getView() == null) {
            return;
        }
        // The idx text is made visible first. It stays visible when the keyboard is open or the
        // top layer is missing, while the more list and anchor preview are hidden.
        userIdxText.setVisibility(View.VISIBLE);
        if (topLayer != null && !topLayer.isKeyboardOpen()) {
            if (hide) {
                moreListView.setVisibility(View.GONE);
                anchorView.setVisibilityAnchor(View.GONE);
                userIdxText.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
            } else {
                if (anchorSelected) {
                    // With the drawer open, the function returns before restoring the panels, so
                    // the drawer keeps them hidden until it closes.
                    if (isSlideOpen()) {
                        return;
                    }
                    // A mobile room whose preview is gone or moved out, or any room that is live,
                    // shows the more list. Only a room that is not live, with the preview still in
                    // place, shows the preview instead.
                    if (room.getRoom().isMobileRoom() && (anchorView.getVisibility() == View.GONE || anchorView.isViewOut())) {
                        moreListView.setVisibility(View.VISIBLE);
                        anchorView.setVisibilityAnchor(View.GONE);
                    } else {
                        if (room.isLive()) {
                            moreListView.setVisibility(View.VISIBLE);
                            anchorView.setVisibilityAnchor(View.GONE);
                        } else {
                            anchorView.setVisibilityAnchor(View.VISIBLE);
                            moreListView.setVisibility(View.GONE);
                        }
                    }
                    userIdxText.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    if (isSlideOpen()) {
                        return;
                    }
                    if (room.getRoom().isMobileRoom()) {
                        moreListView.setVisibility(View.VISIBLE);
                        anchorView.setVisibility(View.GONE);
                    }
                    userIdxText.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            moreListView.setVisibility(View.GONE);
            anchorView.setVisibilityAnchor(View.GONE);
        }
    }

    /**
     * Stops playback before resetting the preview view. showAnchor can prepare it again later.
     */
    public void resetAnchorView() {
        anchorView.stopPlayer();
        anchorView.reset();
    }

    @Override
    public void onRoomTypeChanged(boolean visible) {
        // Does nothing while the top layer's keyboard is open. Otherwise it picks the close icon
        // by room type and, when live, swaps the preview for the more list.
        if (topLayer != null && !topLayer.isKeyboardOpen()) {

            MobileRoom liveRoom = room;
            if (liveRoom.getRoom().isMobileRoom()) {
                closeImage.setImageResource(R.drawable.icon_close_m);
            } else {
                closeImage.setImageResource(R.drawable.icon_close);
            }

            if (liveRoom.isLive()) {
                moreListView.setVisibility(View.VISIBLE);
                anchorView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onInputPanelHidden() {
        // Closing the input panel also closes the drawer.
        slideLayout.setDrawerOpen(false);
    }

    /**
     * With mainMic false, it builds the list from the mobile anchor list, lets the drawer open the
     * mic list only when that list is non-empty, and takes the room type from UserManager. With
     * mainMic true, it uses the room's anchor list and the room's own name. When that name is
     * empty, it watches UserManager's room name for as long as the view lives. In both cases the
     * adapter is replaced and the room number text is refreshed.
     */
    public void initAnchorList(boolean mainMic) {
        if (!mainMic) {
            MobileRoom liveRoom = room;
            liveNumText.setText("");
            List<RoomUser> anchorList = liveRoom.getMobileAnchorList();

            if (anchorList != null && anchorList.size() > 0){
                slideLayout.setCanOpenMic(true);
                liveNumText.setText(anchorList.size()+"");
            }else {
                slideLayout.setCanOpenMic(false);
                liveNumText.setText("");
            }

            // The watched anchor id is passed for two constructor arguments here and in the other
            // branch below.
            anchorAdapter = new RoomDrawerAdapter(getActivity(), anchorList,
                    liveRoom.getWatchAnchorId(), liveRoom.getWatchAnchorId(),liveRoom);
        } else {
            MobileRoom liveRoom = room;
            List<RoomUser> anchorList = liveRoom.getAnchorList();
            if (anchorList != null && anchorList.size() > 0){
                liveNumText.setText(anchorList.size()+"");
            }else {
                liveNumText.setText("");
            }

            anchorAdapter = new RoomDrawerAdapter(getActivity(), anchorList, liveRoom.getWatchAnchorId(), liveRoom.getWatchAnchorId(),liveRoom);
        }

        if (!mainMic) {
            roomTypeText.setText(UserManager.getInstance().getRoomName());
        } else {
            String roomName = room.getRoom().getRoomName();
            if (!TextUtils.isEmpty(roomName)) {
                roomTypeText.setText(TextFormatter.format(roomName));
            } else {
                UserManager.getInstance().getRoomNameLiveData().observe(getViewLifecycleOwner(), this::setRoomName);
            }
        }
        roomIdText.setText(getString(R.string.room_idx, room.getRoom().getRoomId()));

        privateRecycler.setAdapter(anchorAdapter);

        // mainMic is captured as the sameRoom flag, so clicks in the main-mic list act in place,
        // and clicks in the mobile list switch rooms.
        anchorAdapter.setOnUserClickListener(anchor -> onUserClick(mainMic, anchor));
    }

    private void setRoomName(String roomName) {
        roomTypeText.setText(roomName);
    }

    private void onUserClick(boolean sameRoom, RoomUser user) {
        if (sameRoom) {
            // While the user is live, a toast blocks the switch. Otherwise the clicked anchor is
            // selected in the list and handed to the top layer.
            if (room != null && room.isLive()) {
                ToastUtils.show((CharSequence) "您正在直播中");
            } else {
                anchorAdapter.setSelectedIdx(user.getIdx());
                topLayer.onItemClick(user);
            }
        } else {// 如果不是同一个房间 走切房间流程
            // The room object is rewritten to point at the chosen anchor as a mobile room. The
            // cached room homes are cleared, and a room switch is posted on EventBus for a
            // subscriber to carry out.
            room.getRoom().setAnchorIdx(user.getIdx());
            room.getRoom().setMobileRoom(true);
            AppHolder.roomHomes = null;
            EventToMobileRoom roomEvent = new EventToMobileRoom(room);
            EventBus.getDefault().post(roomEvent);//切换房间
        }
    }

    /**
     * Only for mobile rooms. It needs anchorAdapter to exist, which initViews ensures for mobile
     * rooms. The preview text goes blank at zero items, while liveNumText always shows the raw
     * count.
     */
    private void refreshAnchorCount() {
        if (room.getRoom().isMobileRoom()) {
            anchorAdapter.notifyDataSetChanged();
            if (anchorNameText != null) {
                int size = anchorAdapter.getItemCount();
                if (size <= 0) {
                    anchorNameText.setText("");
                } else {
                    anchorNameText.setText(size + "");
                }
            }
            final TextView liveTextView = liveNumText;
            if (liveTextView != null){
                liveTextView.setText(anchorAdapter.getItemCount()+"");
            }
        }
    }

    /**
     * Acts only on mobile rooms that are not live. If the preview has been moved out, it is only
     * made visible, and neither the overlay nor anchorSelected changes.
     */
    public void showWatchAnchor(RoomUser user) {
        if (getView() == null) return;
        if (room.getRoom().isMobileRoom()) {
            if (room.isLive()) {
                moreListView.setVisibility(View.VISIBLE);
                anchorView.setVisibility(View.GONE);
            } else {
                if (anchorView.isViewOut()) {
                    anchorView.setVisibility(View.VISIBLE);
                } else {
                    if (user.isPublicMic()) {
                        // A public-mic anchor is shown in the preview, except when the room's
                        // watched anchor is the local user. Then the more list is shown instead.
                        // Anchors not on the public mic always show the more list.
                        if (room.getWatchAnchorId() == AppHolder.getInstance().getUserIdx()) {
                            moreListView.setVisibility(View.VISIBLE);
                            anchorView.setVisibility(View.GONE);
                        } else {
                            moreListView.setVisibility(View.GONE);
                            anchorView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        moreListView.setVisibility(View.VISIBLE);
                        anchorView.setVisibility(View.GONE);
                    }
                    showAnchorOverlay(user);
                    anchorView.setOnClickListener(v -> onVideoClick(user, v));
                    anchorSelected = true;
                    if (topLayer != null) {
                        // If the drawer is open, the panels are told to show again. onPanelsHidden
                        // itself returns early while the drawer stays open.
                        if (isSlideOpen()) {
                            onPanelsHidden(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Tapping the preview records a click event, makes this anchor the app-wide current anchor,
     * selects it in the list and on the top layer, then refreshes the idx text. It resets the
     * preview last, which clears anchorSelected.
     */
    private void onVideoClick(RoomUser user, View view) {
        Analytics.getInstance().track(new ClickParam("room_mainviedo_click"));
        AppHolder.currentRoom.setAnchorIdx(user.getIdx());
        if (topLayer != null) {
            anchorAdapter.setSelectedIdx(user.getIdx());
            topLayer.switchAnchor(user);
        }
        updateRoomIdxText();
        resetPlayback();
    }

    /**
     * Selection and switching happen only after the top layer exists. onAnchorSelected then
     * decides whether the preview shows the public anchor or is reset.
     */
    public void switchAnchor(final RoomUser user) {
        if (topLayer != null) {
            anchorAdapter.setSelectedIdx(user.getIdx());
            topLayer.switchAnchor(user);
            onAnchorSelected(user);
        }
    }

    public void resetPlayback() {
        final View view;
        if ((view = getView()) == null) {
            return;
        }
        resetAnchorView();
        // In a mobile room with the drawer closed, the more list replaces the preview unless the
        // keyboard is open. anchorSelected is cleared in every case once the view exists.
        if (room.getRoom().isMobileRoom() && !isSlideOpen()) {
            TopLayerFragment fragment = topLayer;
            if (fragment == null || !fragment.isKeyboardOpen()) {
                moreListView.setVisibility(View.VISIBLE);
                anchorView.setVisibility(View.GONE);
            }
        }
        this.anchorSelected = false;
    }

    public void onMainMicOff() {
        final TopLayerFragment fragment;
        if ((fragment = topLayer) != null) {
            // Closes the activity's soft keyboard and the top layer's keyboard and popups
            // together.
            KeyboardUtil.hideKeyboard(getActivity());
            fragment.hideKeyboardAndPopup();
        }
    }

    public void onTopLayerRefresh() {
        final TopLayerFragment fragment;
        if ((fragment = topLayer) != null) {
            fragment.onRecordTimeout();
        }
    }

    public void updateRoomIdxText() {
        // Skips work when the fragment is detached, before the idx text exists, without a room, or
        // for enter type 1.
        if (this.getActivity() != null && this.userIdxText != null) {
            MobileRoom liveRoom = room;
            if (liveRoom == null) {
                return;
            }
            if (room.getRoom().getEnterType() == 1) {
                return;
            }
            if (liveRoom.getRoom().isMobileRoom()) {
                roomName = TextFormatter.format(room.getRoom().getRoomName());
                // A mobile room whose formatted name is empty asks the server for the name by room
                // id.
                if ("".equals(roomName)) {
                    loadRoomName(room.getRoom().getRoomId());
                }
            }
            // The watched good id wins when non-zero; otherwise the watched anchor id is shown.
            // Example: good id 0 and anchor id 12345 give the idx string for 12345. Non-mobile
            // rooms show the room number and the plain close icon instead.
            int idx = room.getWatchGoodId();
            if (idx == 0) {
                idx = room.getWatchAnchorId();
            }
            if (room.getRoom().isMobileRoom()) {
                userIdxText.setText(getActivity().getString(R.string.idx, idx));
                closeImage.setImageResource(R.drawable.icon_close_m);
            } else {
                userIdxText.setText(getActivity().getString(R.string.room_idx, room.getRoom().getRoomId()));
                closeImage.setImageResource(R.drawable.icon_close);
            }
        }
    }

    public void showRoomIdx() {
        userIdxText.setText(getActivity().getString(R.string.room_idx, room.getRoom().getRoomId()));
    }

    /**
     * Shows the watched anchor id, resets the cached room name with the same empty-name fallback
     * as initViews, and in mobile rooms shows the more list unless the keyboard is open.
     */
    public void showWatchIdx() {
        userIdxText.setText(getActivity().getString(R.string.idx, room.getWatchAnchorId()));

        MobileRoom liveRoom = room;
        roomName = TextFormatter.format(liveRoom.getRoom().getRoomName());
        if ("".equals(roomName)) {
            roomName = getString(R.string.phone_live);
        }

        if (liveRoom.getRoom().isMobileRoom()) {
            TopLayerFragment fragment = topLayer;
            if (fragment == null || !fragment.isKeyboardOpen()) {
                moreListView.setVisibility(View.VISIBLE);
                anchorView.setVisibility(View.GONE);
            }
        }
    }

    private void loadRoomName(int roomId) {
        final long timestamp = System.currentTimeMillis();
        // The hash covers the timestamp followed by the room id as text. Example: timestamp 5000
        // and room id 88 hash "500088". The same timestamp is sent alongside it.
        final String hash = HashUtil.hash(timestamp + "" + roomId);
        // Results are moved to the main thread before mapping. RxLife ties the subscription to
        // this fragment's lifecycle.
        http.client.request.HttpRequest.get("/live/getroomnamebyroomid.aspx").setLiveDomain()
                .add("", hash)
                .add("timestamp", timestamp)
                .add("roomid", roomId)
                .asObject(RoomName.class)
                .observeOn(AndroidSchedulers.mainThread())
                .map(RoomName::getRoomName)
                .as(RxLife.as(this))
                .subscribe(MainDialogFragment::onRoomName);
    }

    private static void onRoomName(String name) throws Exception {

    }

    public void loadMainMicList() {
        // Sends the user's vip level and grade, delivers on the main thread through RxLife, and
        // registers the subscription with the base fragment. Success fills the banner; failure
        // hides it.
        addDisposable(
                http.client.request.HttpRequest.get("/live/get_maixuactivitylist.aspx").setLiveDomain()
                        .add("viplevel", AppHolder.getInstance().userInfo.getLevel())
                        .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                        .asList(RoomEvent.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(list -> showBanner(list), error -> onLoadError(error))
        );
    }


    private void onLoadError(Throwable throwable) throws Exception {
        anchorAdBanner.setVisibility(View.GONE);
    }


    /**
     * More than one page makes the banner scroll every 3000ms, loop and show its indicator. One
     * page or none turns looping and the indicator off. Each click opens the tapped event's page.
     */
    private void showBanner(final List<RoomEvent> eventList) {
        anchorAdBanner.setPages(RoomEventBannerHolder::new, eventList)
                .setPageIndicator(new int[]{R.drawable.shape_indicator_normal, R.drawable.shape_indicator_select});
        if (eventList.size() > 1) {
            anchorAdBanner.startAutoScroll(3000L);
            anchorAdBanner.setCanLoop(true);
            anchorAdBanner.setIndicatorVisible(true);
        } else {
            anchorAdBanner.setCanLoop(false);
            anchorAdBanner.setIndicatorVisible(false);

        }
        anchorAdBanner.setOnItemClickListener(pos -> onBannerClick(eventList, pos));

    }

    private void onBannerClick(final List<RoomEvent> eventList, final int position) {
        openEventWeb(eventList.get(position));
    }

    private void openEventWeb(RoomEvent event) {
        // Addresses containing the game page URL are ignored. Only the event address is lowercased
        // before the check.
        if (event.getAddress().toLowerCase().contains(DomainConfig.roomUrl("/game/index.aspx"))) {
            return;
        }
        // The user idx, password and platform are joined with "|" separators, encrypted and Base64
        // encoded without line wrapping, then added as the token query. If encryption throws,
        // token stays empty and the page opens without it.
        String encode = AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getPassword() + "|from=android";
        String token = "";
        try {
            token = "?token=" + Base64.encodeToString(CryptoUtil.encrypt("".getBytes(), encode.getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_url", event.getAddress() + token);
        intent.putExtra("web_title", event.getName());
        intent.putExtra("web_type", "web_default");
        getActivity().startActivity(intent);
    }

    /**
     * Hides and stops the countdown, then drops the reference so onAction skips it later.
     */
    public void releaseCountView() {
        if (countView != null) {
            countView.setVisibility(View.GONE);
            countView.stop();
            countView = null;
        }
    }

    @Subscribe
    public void onEvent(EventCloseRoom eventCloseRoom) {
        roomClosed = eventCloseRoom.isClose();
    }

    @Subscribe
    public void onEvent(EventMobileAnchor eventMobileAnchor) {
        // Rebuilds the drawer from the mobile anchor list on every such event, and opens the
        // drawer only for the OPEN type.
        initAnchorList(false);
        if (eventMobileAnchor.getType() == EventMobileAnchor.Type.OPEN) {
            slideLayout.openDrawer();
        }
    }

    @Override
    public void onAction() {
        // Called when the countdown finishes. A closed room ends the activity. Otherwise the
        // countdown hides and the top layer enables room actions.
        if (roomClosed) {
            getActivity().finish();
            return;
        }
        if (countView != null) {
            countView.setVisibility(View.GONE);
            topLayer.enableRoomActions();
        }
    }

    public void onRoomEvent(int eventId, final Object arg) {
        boolean forward = false;
        // Event 3 marks the main mic as changed, refreshes counts, and hands the event to the top
        // layer here. forward stays false, so the event is not sent twice. The adapter mode is
        // then set to the room's main anchor, which is skipped if there is no adapter.
        if (eventId == 3) {
            mainMicChanged = true;
            refreshAnchorCount();
            topLayer.onRoomEvent(eventId, arg);
            final RoomDrawerAdapter anchorAdapter;
            if ((anchorAdapter = this.anchorAdapter) == null) {
                return;
            }
            anchorAdapter.setMode(room.getMainAnchorIdx());
        } else if (eventId == 22) {
            // Event 22 carries a ChangeMainMic. Exactly the anchors whose idx equals the target
            // are marked main mic and all others are cleared. Example: from 5 to 7 with local user
            // 7, list [5,7,9] marks only 7 and shows the "became main mic" toast. A from idx of 0
            // shows neither toast.
            final ChangeMainMic change = (ChangeMainMic) arg;
            if (anchorAdapter != null && change != null) {
                anchorAdapter.setMode(change.getToIdx());
                int userIdx = AppHolder.getInstance().getUserIdx();
                // The "off main mic" toast appears when a real change happens while the local user
                // is the room's main anchor and is not the target.
                if (change.getFromIdx() != 0 && room.getMainAnchorIdx() == userIdx && change.getToIdx() != AppHolder.getInstance().getUserIdx()) {
                    ToastUtils.show(getString(R.string.off_main_mic));
                }
                for (RoomUser user : room.getAnchorList()) {
                    if (user.getIdx() == change.getToIdx()) {
                        user.setMainMic(true);
                        if (change.getFromIdx() != 0 && user.getIdx() == AppHolder.getInstance().getUserIdx()) {
                            ToastUtils.show(getString(R.string.be_main_mic));
                        }
                    } else {
                        user.setMainMic(false);
                    }
                }
            }
        } else {
            forward = true;
        }
        // Every event id other than 3 and 22, such as 25 from onCloseClick, goes to the top layer,
        // once it exists.
        if (topLayer != null && forward) {
            // 其他事件交给顶层处理
            topLayer.onRoomEvent(eventId, arg);
        }
    }

    /**
     * Opens the same quick recharge the gift panel's recharge button opens.
     */
    public void openRecharge() {
        // Before onViewCreated has created the top layer, this does nothing.
        if (topLayer != null) {
            topLayer.onToggle(false);
        }
    }

    public void updateTopLayer() {
        // No null check: callers must wait until onViewCreated has created the top layer.
        topLayer.refreshRoom(true);
    }

    public void showWatermark() {
        // The close button is disabled while the watermark shows, and enabled again in
        // hideWatermark.
        closeImage.setEnabled(false);
        if (watermarkImage != null) {
            watermarkImage.setVisibility(View.VISIBLE);
        }
    }

    public void hideWatermark() {
        closeImage.setEnabled(true);
        if (watermarkImage != null) {
            watermarkImage.setVisibility(View.GONE);
        }
    }

    public void setLiveState(boolean liveState) {
        this.liveState = liveState;
        // Going live starts the countdown. Leaving live does not stop it here.
        if (liveState) {
            countView.setVisibility(View.VISIBLE);
            countView.start();
        }

        this.updateRoomIdxText();
        // The state reaches the top layer only once it is added. Mobile rooms then rebuild the
        // main-mic list and close the drawer.
        if (topLayer != null && topLayer.isAdded()) {
            topLayer.setLiveState(liveState);
            MobileRoom liveRoom = room;
            if (liveRoom.getRoom().isMobileRoom()) {
                initAnchorList(true);
                onInputPanelHidden();
            }
        }

        // The preview is hidden and reset, then rebuilt from the cached preview view, because its
        // stub was already inflated.
        if (getView() != null) {
            anchorView.setVisibility(View.GONE);
            resetAnchorView();
            initAnchorPreview(getView());
        }
    }

    protected void showAnchorOverlay(RoomUser anchor) {
        // Hands the anchor and room to the preview view, which draws the anchor's overlay.
        anchorView.showAnchor(getActivity(), anchor, room);
    }

    public void hideTopLayer() {
        final TopLayerFragment fragment;
        if ((fragment = topLayer) != null) {
            fragment.setLayerVisible(false);
        }
    }

    public void showTopLayer() {
        final TopLayerFragment fragment;
        if ((fragment = topLayer) != null) {
            fragment.setLayerVisible(true);
        }
    }

    /**
     * Reads the drawer state, which requires slideLayout from onCreateView.
     */
    public boolean isSlideOpen() {
        return slideLayout.isOpen();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so events stop reaching this fragment after
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }

    public void hideAnchorView() {
        // Hides both the more list and the anchor preview.
        moreListView.setVisibility(View.GONE);
        anchorView.setVisibilityAnchor(View.GONE);
    }

}
