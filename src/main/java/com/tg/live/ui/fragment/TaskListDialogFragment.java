/*
 * Shows the task list as a full-screen bottom dialog and plays a reward animation when a claimed
 * task pays out. setupTasks reads the tasks from TaskManager, sorts them into a new-user page and
 * a daily or anchor page, and gives each page its own RecyclerView and TaskAdapter. Tapping an
 * item's state button stores the on-screen position of its anchor view in targetLocation and sends
 * a reward request over BaseSocket. The answer arrives later as a Reward on the EventBus, and
 * handleReward animates coins or an icon toward that stored position. A TaskChangeNotifyEvent
 * refreshes every page adapter.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.databinding.RoomTaskLayoutBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.ClickListener;
import com.tg.live.manager.Analytics;
import com.tg.live.manager.TaskManager;
import com.tg.live.manager.BackpackManager;
import com.tg.live.manager.WishManager;
import com.tg.live.manager.ConfigManager;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.event.TaskChangeNotifyEvent;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.mytask.Task;
import com.tg.live.util.LoginManager;
import com.tg.live.util.ToastUtils;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.PagerViewAdapter;
import com.tg.live.ui.adapter.TaskAdapter;
import com.tg.live.ui.df.SignPrizePreviewDF;
import com.tg.live.ui.view.SBRedPacketRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskListDialogFragment extends BaseDialogFragment implements ClickListener {

    private RoomTaskLayoutBinding binding;

    private List<Task> taskList = new ArrayList<>();

    /**
     * Screen x and y of the last claimed item's anchor view. It is written in handleTaskAction,
     * read by the coin and icon animations, and stays at 0,0 until a claim is made.
     */
    private int[] targetLocation = new int[2];

    /**
     * One adapter per page, in page order, kept so a task change can refresh them all.
     */
    private List<RecyclerView.Adapter> taskAdapters = new ArrayList<>();
    private boolean tabColorEnabled = false;

    /**
     * Item clicks are handled per page in onTaskItemClick, so this callback does nothing.
     */
    @Override
    public void onClick(View view, int pos) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps both subscriptions alive
        // for the fragment's whole life, not only while its view is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.room_task_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTasks();
        binding.closeButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void setupTasks() {
        // The voice bonus entrance shows only when config entry 21 equals "1" and the user is in a
        // room.
        binding.ivVoiceBonus.setVisibility("1".equals(ConfigManager.getInstance().getConfigData(21)) && AppHolder.getInstance().getInRoom()
                ? View.VISIBLE : View.GONE);
        binding.ivVoiceBonus.setOnClickListener(v -> onVoiceBonusClick(v));

        // A null task list shows the empty view and builds no pages or adapters. An empty but
        // non-null list still builds the pages, just with no rows.
        if ((taskList = TaskManager.getInstance().getTasks()) == null) {
            binding.viewPager.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        binding.viewPager.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);

        List<ViewGroup> views = new ArrayList<>();

        List<Task> subCollTaskAudience = new ArrayList<>();
        List<Task> subCollTaskFriend = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        boolean hasNewUserTask = false;
        // The wish flag switches which big type fills the second page. When it is set, only type 5
        // tasks go there and type 2 is dropped; when it is not, type 2 goes there and type 5 is
        // dropped. Type 4 always goes to its own page, and any other big type is ignored.
        boolean mianfeili = WishManager.getInstance().isWishAllowed();
        for (Task task : taskList) {
            switch (task.getBigType()) {
                case 2:
                    if (!mianfeili) {
                        if (task.getSmallType() == 23) {
                            // Small type 23 is inserted at the front so it tops the list; with
                            // several, the last one seen ends up first.
                            subCollTaskAudience.add(0, task);
                        } else {
                            subCollTaskAudience.add(task); //观众任务
                        }

                    }
                    break;
                case 4: //新手任务
                    hasNewUserTask = true;
                    subCollTaskFriend.add(task);
                    break;
                case 5: //主播任务
                    if (mianfeili) {
                        subCollTaskAudience.add(task);
                    }
                    break;
            }
        }
        // Pages and titles are appended in step, so index i of each matches. For example, with the
        // wish flag set and one type 4 task, the titles become the new-user title and then the
        // anchor title, and the anchor page is last.
        if (hasNewUserTask) {
            titles.add("新手任务");
            views.add(createTaskPage(subCollTaskFriend, true));
        }

        if (mianfeili) {
            titles.add("主播任务");
        } else {
            titles.add("日常任务");
        }
        views.add(createTaskPage(subCollTaskAudience, false));

        PagerViewAdapter pagerAdapter = new PagerViewAdapter(views, titles);
        binding.viewPager.setAdapter(pagerAdapter);

        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // When enabled, the last page gets the ic_active_bg background with white
                // unselected tab text, and any other page gets a white background with grey text.
                // While the flag is false, page changes leave the colors as they are.
                if (tabColorEnabled) {
                    if (position == titles.size() - 1) {
                        binding.taskContainer.setBackgroundResource(R.drawable.ic_active_bg);
                        binding.tabLayout.setTextUnselectColor(getResources().getColor(R.color.white));
                    } else {
                        binding.taskContainer.setBackgroundResource(R.color.white);
                        binding.tabLayout.setTextUnselectColor(getResources().getColor(R.color.grey_33));
                    }
                }

            }

        });

        // Tabs are spaced equally only when both pages exist.
        boolean spaceEqualize = titles.size() >= 2;
        binding.tabLayout.setTabSpaceEqual(spaceEqualize);
        binding.tabLayout.setViewPager(binding.viewPager);
    }

    private void onVoiceBonusClick(View v) {
        Analytics.getInstance().track(new ClickParam("voice_bonus_entrance_click"));
        new DivideCoinDialogFragment().showDialog(getChildFragmentManager());
    }

    private RecyclerView createTaskPage(List<Task> taskList, boolean isPublic) {
        Context context = getContext();
        // The pager supplies layout parameters, but the view is not attached to it here.
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_recycleview_scroll, binding.viewPager, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        createTaskAdapter(taskList, recyclerView);
        return recyclerView;
    }

    private RecyclerView.Adapter createTaskAdapter(List<Task> taskList, RecyclerView recyclerView) {

        TaskAdapter adapter = new TaskAdapter(getActivity(), taskList);
        recyclerView.setAdapter(adapter);
        taskAdapters.add(adapter);
        // The lambda captures this page's own list and RecyclerView, so pos indexes the list of
        // the page that was tapped.
        adapter.setOnItemClickListener((View view, int pos) -> onTaskItemClick(taskList, recyclerView, view, pos));

        return adapter;
    }

    private void onTaskItemClick(List<Task> taskList, RecyclerView recyclerView, View view, int pos) {
        // Only the state button starts a claim; the sign image opens the prize preview.
        if (view.getId() == R.id.tv_state) {
            handleTaskAction(taskList.get(pos), recyclerView, pos);
        } else if (view.getId() == R.id.item_sign_iv) {
            new SignPrizePreviewDF().show(getChildFragmentManager(), "SignPrizePreviewDF");
        }
    }

    private void handleTaskAction(Task task, RecyclerView recyclerView, int pos) {
        // Guests get the login dialog instead of a claim.
        if (AppHolder.getInstance().isGuest()) {
            LoginManager.INSTANCE.showLoginDialog(getChildFragmentManager(), null);
            return;
        }
        // Only tasks in state 1 react; taps on a task in any other state are ignored.
        if (task.getState() != 1) {
            return;
        }
        // A small type 1 task, while the fragment is added, opens TaskPublicDialogFragment on the
        // parent fragment manager and sends no reward request from here.
        if (task.getSmallType() == 1 && isAdded()) { // 公屏参与状态
            new TaskPublicDialogFragment().showIfNotShowing(getParentFragmentManager());
        } else {
            RecyclerView.LayoutManager layoutMgr = recyclerView.getLayoutManager();
            // findViewByPosition returns null for a row scrolled off screen. In that case no
            // request is sent, since there is no point to animate toward.
            View itemView = layoutMgr.findViewByPosition(pos);
            if (itemView == null) {
                return;
            }

            View iconView;
            // Small type 23 rows animate toward their state button; other rows animate toward the
            // task icon.
            if (task.getSmallType() == 23) {
                iconView = itemView.findViewById(R.id.tv_state);
            } else {
                iconView = itemView.findViewById(R.id.iv_task_icon);
            }
            if (iconView == null) {
                return;
            }
            // The position is stored before the request so the later Reward event finds it in
            // place.
            iconView.getLocationOnScreen(targetLocation);
            BaseSocket.getInstance().requestTaskReward(task.getTaskId());

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Reward event) {
        handleReward(event);
    }

    private void handleReward(Reward reward) {
        int coin = reward.getCoin();
        int taskID = reward.getTaskID();
        int propId = reward.getPropId();
        int propNum = reward.getPropNum();
        int rewardType = reward.getRewardType();

        if (TaskManager.getInstance().getTaskById(taskID).getSmallType() == 1) { //发送公屏不用展示动画
            return;
        }
        // The reward arrives asynchronously, so the fragment may have been removed in the
        // meantime; getString and the views need it to be added.
        if (!isAdded()) {
            return;
        }
        // Each reward type is matched with its own field checks: type 0 needs coins and no prop,
        // and type 1 needs a prop and no coins. A type 0 or 1 reward that fails its checks, or any
        // type outside 0 to 4, does nothing. Types 3 and 4 pass propId as the amount in their
        // toast text, and type 3 also sets the user's nFreeBarrage to 1.
        if (rewardType == 0 && coin > 0 && propId == 0) {
            playCoinAnim();
        } else if (rewardType == 1 && coin == 0 && propId > 0) {
            // A prop missing from the backpack shows no icon.
            PropertyInfo property = BackpackManager.getInstance().findProperty(propId);
            if (property != null) {
                showRewardIcon(property.getIcon());
            }
        } else if (rewardType == 2) {
            showRewardIcon(ConfigManager.getInstance().getVipCarInfo(propId).getImg());
        } else if (rewardType == 3) {
            AppHolder.getInstance().userInfo.setnFreeBarrage(1);
            ToastUtils.show((CharSequence) getString(R.string.task_reward_barrage, propId));
        } else if (rewardType == 4) {
            ToastUtils.show((CharSequence) getString(R.string.task_reward_experience, propId));
        }
    }


    private void showRewardIcon(String icon) {
        final SBRedPacketRelativeLayout larVip = binding.rlSdAnim;
        larVip.setVisibility(View.VISIBLE);

        // Posting runs the animation on a later turn of the main thread, after the visibility
        // change has been processed.
        larVip.post(() -> playRewardAnim(larVip, icon));

    }

    private void playRewardAnim(SBRedPacketRelativeLayout larVip, String icon) {

        larVip.addPhotoCoin(icon, targetLocation);
    }


    private void playCoinAnim() {
        final SBRedPacketRelativeLayout sdAnimLayout = binding.rlSdAnim;
        sdAnimLayout.setVisibility(View.VISIBLE);

        // intervalRange(0, 30, 0, 30 ms) emits 30 ticks, the first at once and then one every 30
        // ms, so 30 coins are added over about 870 ms. The subscription is handed to
        // addDisposable.
        addDisposable(
                Observable.intervalRange(0, 30, 0, 30, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(l -> {
                            playCoinTick(sdAnimLayout, l);
                        }));
    }

    private void playCoinTick(SBRedPacketRelativeLayout sdAnimLayout, Long l) throws Exception {
        sdAnimLayout.addCoin(targetLocation);
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskChangeNotifyEvent event) {
        if (event.isChange()) { //任务状态有改变则刷新每个适配器
            for (int i = 0; i < taskAdapters.size(); i++) {
                taskAdapters.get(i).notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null){
            return;
        }
        // safety check
        Window window = dialog.getWindow();
        if (window == null){
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog sticks to the bottom edge, fills the window in both directions, and enters
        // and leaves with PopupWindowAnimStyle.
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.PopupWindowAnimStyle;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
