/*
 * Turns a layout resource id and the root view inflated from it into the matching ViewDataBinding
 * object for the androidx data binding runtime. A static SparseIntArray gives each known R.layout
 * id a dense number from 1 to 141. getDataBinder looks that number up, requires the root view to
 * carry a tag, and then picks one of three private factory methods by which block of 50 the number
 * falls in. Each factory compares the tag with the one string expected for that layout and either
 * constructs the binding class or throws IllegalArgumentException. The table, the switch case
 * labels and the tag strings must agree for every layout, and collectDependencies adds one more
 * mapper from the androidx baseAdapters library.
 */
package com.tg.live;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drip.live.R;
import com.tg.live.databinding.ActivitySafeBoxBinding;
import com.tg.live.databinding.ActivitySecondPassBinding;
import com.tg.live.databinding.ActivityVoiceBinding;
import com.tg.live.databinding.ActvListLayoutBinding;
import com.tg.live.databinding.AnchorInviteDialogBinding;
import com.tg.live.databinding.AppCustomLayoutBinding;
import com.tg.live.databinding.AppDfLuckyBoxBinding;
import com.tg.live.databinding.AppFasterMsgDfBinding;
import com.tg.live.databinding.AppMarqueeLayoutBinding;
import com.tg.live.databinding.BeautyLayoutBinding;
import com.tg.live.databinding.BoxVipLayoutBinding;
import com.tg.live.databinding.ChatTxtLayoutBinding;
import com.tg.live.databinding.CompanyItemBinding;
import com.tg.live.databinding.DfVoiceRoomGameBinding;
import com.tg.live.databinding.DialogLoginBinding;
import com.tg.live.databinding.DialogSplashTipDfBinding;
import com.tg.live.databinding.EmojiPanelDfBinding;
import com.tg.live.databinding.FollowBottomDialogBinding;
import com.tg.live.databinding.FollowLiveItemBinding;
import com.tg.live.databinding.FoundFragmentBinding;
import com.tg.live.databinding.FragmentAccountLogoutBinding;
import com.tg.live.databinding.FragmentFollowBinding;
import com.tg.live.databinding.FragmentLivePreviewBinding;
import com.tg.live.databinding.FragmentLogoutCheckingBinding;
import com.tg.live.databinding.FragmentRoomDiscountBinding;
import com.tg.live.databinding.FragmentSendCodeBinding;
import com.tg.live.databinding.TitleRecyclerBinding;
import com.tg.live.databinding.UserCardBinding;
import com.tg.live.databinding.LiveRoomBinding;
import com.tg.live.databinding.CrownSeatBinding;
import com.tg.live.databinding.FightInfoBinding;
import com.tg.live.databinding.BannerBinding;
import com.tg.live.databinding.RoomBinding;
import com.tg.live.databinding.GiftGridItemBinding;
import com.tg.live.databinding.GiftDialogBinding;
import com.tg.live.databinding.MicroUserBinding;
import com.tg.live.databinding.ReceiverListBinding;
import com.tg.live.databinding.CheckItemBinding;
import com.tg.live.databinding.GuardRankBinding;
import com.tg.live.databinding.GuestTipViewBinding;
import com.tg.live.databinding.HeadFramwViewBinding;
import com.tg.live.databinding.HomeActivityBinding;
import com.tg.live.databinding.HomeVoiceFragmentBinding;
import com.tg.live.databinding.Hot1v1ListItemBinding;
import com.tg.live.databinding.HotAnchorItemBindingImpl;
import com.tg.live.databinding.HotAnchorLayoutBindingImpl;
import com.tg.live.databinding.HotBannerItemBinding;
import com.tg.live.databinding.HotFragmentBindingImpl;
import com.tg.live.databinding.HotLiveItemBinding;
import com.tg.live.databinding.HotRecAnchorViewBinding;
import com.tg.live.databinding.HotTextItemBinding;
import com.tg.live.databinding.InterceptGiftTipFragmentBinding;
import com.tg.live.databinding.ItemAddPhotoBinding;
import com.tg.live.databinding.ItemCompanyBinding;
import com.tg.live.databinding.ItemFollowHeadBinding;
import com.tg.live.databinding.VoiceRoomItemBinding;
import com.tg.live.databinding.SingleTextBinding;
import com.tg.live.databinding.GameAdBinding;
import com.tg.live.databinding.GuardBinding;
import com.tg.live.databinding.TopGuardBinding;
import com.tg.live.databinding.LiveCardBinding;
import com.tg.live.databinding.ContentTextBinding;
import com.tg.live.databinding.PhotoItemBinding;
import com.tg.live.databinding.ChatItemBinding;
import com.tg.live.databinding.ImageFontItemBinding;
import com.tg.live.databinding.ItemMeFansBinding;
import com.tg.live.databinding.ItemMeFollowBinding;
import com.tg.live.databinding.ItemMeGuardBindingImpl;
import com.tg.live.databinding.ItemMeMessageLayoutBinding;
import com.tg.live.databinding.ItemMeNormalLayoutBinding;
import com.tg.live.databinding.ItemMessageBinding;
import com.tg.live.databinding.ItemMessage2Binding;
import com.tg.live.databinding.ItemPartyVoiceBinding;
import com.tg.live.databinding.ItemRankLevelBinding;
import com.tg.live.databinding.ItemRoomBgBinding;
import com.tg.live.databinding.ItemStickerTemplateBinding;
import com.tg.live.databinding.ItemSuperBoxBinding;
import com.tg.live.databinding.ItemTaskSignBinding;
import com.tg.live.databinding.ItemTextImageBinding;
import com.tg.live.databinding.ItemUserEmptyLayoutBinding;
import com.tg.live.databinding.ItemVoiceAdminBinding;
import com.tg.live.databinding.ItemVoiceQueueBinding;
import com.tg.live.databinding.ItemVoiceRecomBinding;
import com.tg.live.databinding.ItemVoiceRoomGameBindingImpl;
import com.tg.live.databinding.ItemWinMultipleBinding;
import com.tg.live.databinding.KidLayoutBindingImpl;
import com.tg.live.databinding.LayoutAccountLogoutBinding;
import com.tg.live.databinding.LiveItemActionBinding;
import com.tg.live.databinding.LookRecordActivityBinding;
import com.tg.live.databinding.LookRecordItemBinding;
import com.tg.live.databinding.MenuSortActivityBinding;
import com.tg.live.databinding.MoreFunctionDfBinding;
import com.tg.live.databinding.MountsBinding;
import com.tg.live.databinding.RefreshListBinding;
import com.tg.live.databinding.LevelBinding;
import com.tg.live.databinding.TabPagerBinding;
import com.tg.live.databinding.ButtonBinding;
import com.tg.live.databinding.PhotoTextBinding;
import com.tg.live.databinding.ClickableBinding;
import com.tg.live.databinding.StreamPlayerBinding;
import com.tg.live.databinding.RechargeDfBinding;
import com.tg.live.databinding.RoomTaskItemLayoutBinding;
import com.tg.live.databinding.RoomTaskLayoutBinding;
import com.tg.live.databinding.RvGuestLayoutBinding;
import com.tg.live.databinding.RvManagerLayoutBinding;
import com.tg.live.databinding.RvTeamFightLayoutBinding;
import com.tg.live.databinding.SafePassLayoutBinding;
import com.tg.live.databinding.SimpleInputViewBindingImpl;
import com.tg.live.databinding.SvgaAnimFragmentBindingImpl;
import com.tg.live.databinding.SvgaAnimFragmentVoiceBinding;
import com.tg.live.databinding.UserAgreementDfBinding;
import com.tg.live.databinding.ViewAnchorLevelBinding;
import com.tg.live.databinding.ViewContactServiceBinding;
import com.tg.live.databinding.ViewGradeLevelBinding;
import com.tg.live.databinding.ViewGuestBindBinding;
import com.tg.live.databinding.ViewQuickRechargeBinding;
import com.tg.live.databinding.ViewVoiceInputBinding;
import com.tg.live.databinding.ActivityActvBinding;
import com.tg.live.databinding.VoiceEmptyBinding;
import com.tg.live.databinding.VoiceManagerBindingImpl;
import com.tg.live.databinding.VoiceMoreFunctionBinding;
import com.tg.live.databinding.VoicePasswordVerfyBinding;
import com.tg.live.databinding.VoicePwViewBinding;
import com.tg.live.databinding.VoiceTalkBindingImpl;
import com.tg.live.databinding.VoiceTalkQueueBindingImpl;
import com.tg.live.databinding.VoiceTeamFightBinding;
import com.tg.live.databinding.VoiceTopicBindingImpl;
import com.tg.live.databinding.WebWeixinDfBinding;
import com.tg.live.databinding.WinningDfBinding;
import com.tg.live.databinding.ActivityChatBinding;
import com.tg.live.databinding.ActivityForgetPassBinding;
import com.tg.live.databinding.ActivityPopularWordBinding;
import com.tg.live.databinding.ActivityPrivacySettingBinding;
import com.tg.live.databinding.ActivityRoomBgBinding;
import com.tg.live.databinding.TitleEditBinding;
import com.tg.live.databinding.SearchListBinding;
import com.tg.live.databinding.VoiceRoomSettingsBinding;
import com.tg.live.databinding.ActivityAccessBinding;
import com.tg.live.databinding.AcMeFansBinding;
import com.tg.live.databinding.AcMeFollowBinding;
import com.tg.live.databinding.FansListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-instance state: every lookup goes through the static LAYOUT_ID_MAP, so any number
 * of instances behave the same. A null result from either getDataBinder overload means this mapper
 * builds no binding for that input, while a thrown exception means the layout is one of its own
 * but the view's tag is missing or does not match.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values are this class's own numbers, 1 to 141. SparseIntArray.get
     * returns 0 for a key it does not hold, and getDataBinder reads any value of 0 or below as
     * "not my layout", so no layout may be given the number 0. The initial capacity of 141 equals
     * the number of entries put in the static block, so filling it needs no regrowth.
     */
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(141);

    static {
        // Entries appear in alphabetical order of layout name and are numbered 1 upwards in that
        // order. A layout's number decides both its switch case and its factory method, through
        // (number - 1) / 50. Renumbering an entry here without moving its case to the same label
        // in the right factory would send its view to the wrong tag check and throw.
        LAYOUT_ID_MAP.put(R.layout.ac_me_fans, 1);
        LAYOUT_ID_MAP.put(R.layout.ac_me_follow, 2);
        // ac_me_guard gets number 3, and case 3 in createBindingFirstGroup builds FansListBinding
        // for it. The number links the resource to that class, not any likeness of names.
        LAYOUT_ID_MAP.put(R.layout.ac_me_guard, 3);
        LAYOUT_ID_MAP.put(R.layout.activity_access, 4);
        LAYOUT_ID_MAP.put(R.layout.activity_actv, 5);
        LAYOUT_ID_MAP.put(R.layout.activity_chat, 6);
        LAYOUT_ID_MAP.put(R.layout.activity_forget_pass, 7);
        LAYOUT_ID_MAP.put(R.layout.activity_popular_word, 8);
        LAYOUT_ID_MAP.put(R.layout.activity_privacy_setting, 9);
        LAYOUT_ID_MAP.put(R.layout.activity_room_bg, 10);
        LAYOUT_ID_MAP.put(R.layout.activity_room_edit, 11);
        LAYOUT_ID_MAP.put(R.layout.activity_room_manager, 12);
        LAYOUT_ID_MAP.put(R.layout.activity_room_setting, 13);
        LAYOUT_ID_MAP.put(R.layout.activity_safe_box, 14);
        LAYOUT_ID_MAP.put(R.layout.activity_second_pass, 15);
        LAYOUT_ID_MAP.put(R.layout.activity_voice, 16);
        LAYOUT_ID_MAP.put(R.layout.actv_list_layout, 17);
        LAYOUT_ID_MAP.put(R.layout.anchor_invite_dialog, 18);
        LAYOUT_ID_MAP.put(R.layout.app_custom_layout, 19);
        LAYOUT_ID_MAP.put(R.layout.app_df_luckly_box, 20);
        LAYOUT_ID_MAP.put(R.layout.app_faster_msg_df, 21);
        LAYOUT_ID_MAP.put(R.layout.app_marquee_layout, 22);
        LAYOUT_ID_MAP.put(R.layout.beauty_layout, 23);
        LAYOUT_ID_MAP.put(R.layout.box_vip_layout, 24);
        LAYOUT_ID_MAP.put(R.layout.chat_txt_layout, 25);
        LAYOUT_ID_MAP.put(R.layout.company_item, 26);
        LAYOUT_ID_MAP.put(R.layout.df_voice_room_game, 27);
        LAYOUT_ID_MAP.put(R.layout.dialog_login, 28);
        LAYOUT_ID_MAP.put(R.layout.dialog_splash_tip_df, 29);
        LAYOUT_ID_MAP.put(R.layout.emoji_panel_df, 30);
        LAYOUT_ID_MAP.put(R.layout.follow_bottom_dialog, 31);
        LAYOUT_ID_MAP.put(R.layout.follow_live_item, 32);
        LAYOUT_ID_MAP.put(R.layout.found_fragment, 33);
        LAYOUT_ID_MAP.put(R.layout.fragment_account_logout, 34);
        LAYOUT_ID_MAP.put(R.layout.fragment_follow, 35);
        LAYOUT_ID_MAP.put(R.layout.fragment_live_preview, 36);
        LAYOUT_ID_MAP.put(R.layout.fragment_logout_checking, 37);
        LAYOUT_ID_MAP.put(R.layout.fragment_room_discount, 38);
        LAYOUT_ID_MAP.put(R.layout.fragment_send_code, 39);
        LAYOUT_ID_MAP.put(R.layout.fragment_sticker_template, 40);
        LAYOUT_ID_MAP.put(R.layout.fragment_user_dialog, 41);
        LAYOUT_ID_MAP.put(R.layout.fragment_voice_main, 42);
        LAYOUT_ID_MAP.put(R.layout.fragment_voice_talk, 43);
        LAYOUT_ID_MAP.put(R.layout.fragment_voice_team_fight, 44);
        LAYOUT_ID_MAP.put(R.layout.gift_banner_layout, 45);
        LAYOUT_ID_MAP.put(R.layout.gift_draw_layout, 46);
        LAYOUT_ID_MAP.put(R.layout.gift_list_item, 47);
        LAYOUT_ID_MAP.put(R.layout.gift_panel_df, 48);
        LAYOUT_ID_MAP.put(R.layout.gift_panel_micro_item, 49);
        // Number 50 is the last one handled by createBindingFirstGroup, because (50 - 1) / 50 = 0.
        LAYOUT_ID_MAP.put(R.layout.gift_receiver_df, 50);
        // Number 51 opens the second block: (51 - 1) / 50 = 1, so gift_receiver_item is built in
        // createBindingSecondGroup.
        LAYOUT_ID_MAP.put(R.layout.gift_receiver_item, 51);
        LAYOUT_ID_MAP.put(R.layout.guard_rank_df, 52);
        LAYOUT_ID_MAP.put(R.layout.guest_tip_view, 53);
        LAYOUT_ID_MAP.put(R.layout.head_framw_view, 54);
        LAYOUT_ID_MAP.put(R.layout.home_activity, 55);
        LAYOUT_ID_MAP.put(R.layout.home_voice_fragment, 56);
        LAYOUT_ID_MAP.put(R.layout.hot_1v1_list_item, 57);
        LAYOUT_ID_MAP.put(R.layout.hot_anchor_item, 58);
        LAYOUT_ID_MAP.put(R.layout.hot_anchor_layout, 59);
        LAYOUT_ID_MAP.put(R.layout.hot_banner_item, 60);
        LAYOUT_ID_MAP.put(R.layout.hot_fragment, 61);
        LAYOUT_ID_MAP.put(R.layout.hot_live_item, 62);
        LAYOUT_ID_MAP.put(R.layout.hot_rec_anchor_view, 63);
        LAYOUT_ID_MAP.put(R.layout.hot_text_item, 64);
        LAYOUT_ID_MAP.put(R.layout.intercept_gift_tip_fragment, 65);
        LAYOUT_ID_MAP.put(R.layout.item_add_photo, 66);
        LAYOUT_ID_MAP.put(R.layout.item_company, 67);
        LAYOUT_ID_MAP.put(R.layout.item_follow_head, 68);
        LAYOUT_ID_MAP.put(R.layout.item_follow_voice, 69);
        LAYOUT_ID_MAP.put(R.layout.item_footer_view, 70);
        LAYOUT_ID_MAP.put(R.layout.item_game_ad, 71);
        LAYOUT_ID_MAP.put(R.layout.item_guard, 72);
        LAYOUT_ID_MAP.put(R.layout.item_guard_top, 73);
        LAYOUT_ID_MAP.put(R.layout.item_home_grid_main, 74);
        LAYOUT_ID_MAP.put(R.layout.item_home_text, 75);
        LAYOUT_ID_MAP.put(R.layout.item_home_voice, 76);
        LAYOUT_ID_MAP.put(R.layout.item_im_reward_message, 77);
        LAYOUT_ID_MAP.put(R.layout.item_im_system_notice, 78);
        LAYOUT_ID_MAP.put(R.layout.item_me_fans, 79);
        LAYOUT_ID_MAP.put(R.layout.item_me_follow, 80);
        LAYOUT_ID_MAP.put(R.layout.item_me_guard, 81);
        LAYOUT_ID_MAP.put(R.layout.item_me_message_layout, 82);
        LAYOUT_ID_MAP.put(R.layout.item_me_normal_layout, 83);
        LAYOUT_ID_MAP.put(R.layout.item_message, 84);
        LAYOUT_ID_MAP.put(R.layout.item_message2, 85);
        LAYOUT_ID_MAP.put(R.layout.item_party_voice, 86);
        LAYOUT_ID_MAP.put(R.layout.item_rank_level, 87);
        LAYOUT_ID_MAP.put(R.layout.item_room_bg, 88);
        LAYOUT_ID_MAP.put(R.layout.item_sticker_template, 89);
        LAYOUT_ID_MAP.put(R.layout.item_super_box, 90);
        LAYOUT_ID_MAP.put(R.layout.item_task_sign, 91);
        LAYOUT_ID_MAP.put(R.layout.item_text_image, 92);
        LAYOUT_ID_MAP.put(R.layout.item_user_empty_layout, 93);
        LAYOUT_ID_MAP.put(R.layout.item_voice_admin, 94);
        LAYOUT_ID_MAP.put(R.layout.item_voice_queue, 95);
        LAYOUT_ID_MAP.put(R.layout.item_voice_recom, 96);
        LAYOUT_ID_MAP.put(R.layout.item_voice_room_game, 97);
        LAYOUT_ID_MAP.put(R.layout.item_win_multiple, 98);
        LAYOUT_ID_MAP.put(R.layout.kid_layout, 99);
        // Number 100 is the last of the second block, since (100 - 1) / 50 = 99 / 50 = 1 in
        // integer division.
        LAYOUT_ID_MAP.put(R.layout.layout_account_logout, 100);
        // Number 101 opens the third block: (101 - 1) / 50 = 2, which routes live_item_action to
        // createBindingThirdGroup.
        LAYOUT_ID_MAP.put(R.layout.live_item_action, 101);
        LAYOUT_ID_MAP.put(R.layout.look_record_activity, 102);
        LAYOUT_ID_MAP.put(R.layout.look_record_item, 103);
        LAYOUT_ID_MAP.put(R.layout.menu_sort_activity, 104);
        LAYOUT_ID_MAP.put(R.layout.more_function_df, 105);
        LAYOUT_ID_MAP.put(R.layout.mounts_df, 106);
        LAYOUT_ID_MAP.put(R.layout.my_card_activity, 107);
        LAYOUT_ID_MAP.put(R.layout.my_company_item, 108);
        LAYOUT_ID_MAP.put(R.layout.my_company_layout, 109);
        LAYOUT_ID_MAP.put(R.layout.network_tip_dialog, 110);
        LAYOUT_ID_MAP.put(R.layout.no_follow_item, 111);
        LAYOUT_ID_MAP.put(R.layout.option_play_df, 112);
        LAYOUT_ID_MAP.put(R.layout.play_rtmp_video, 113);
        LAYOUT_ID_MAP.put(R.layout.recharge_df, 114);
        LAYOUT_ID_MAP.put(R.layout.room_task_item_layout, 115);
        LAYOUT_ID_MAP.put(R.layout.room_task_layout, 116);
        LAYOUT_ID_MAP.put(R.layout.rv_guest_layout, 117);
        LAYOUT_ID_MAP.put(R.layout.rv_manager_layout, 118);
        LAYOUT_ID_MAP.put(R.layout.rv_team_fight_layout, 119);
        LAYOUT_ID_MAP.put(R.layout.safe_pass_layout, 120);
        LAYOUT_ID_MAP.put(R.layout.simple_input_view, 121);
        LAYOUT_ID_MAP.put(R.layout.svga_anim_fragment, 122);
        LAYOUT_ID_MAP.put(R.layout.svga_anim_fragment_voice, 123);
        LAYOUT_ID_MAP.put(R.layout.user_agreement_df, 124);
        LAYOUT_ID_MAP.put(R.layout.view_anchor_level, 125);
        LAYOUT_ID_MAP.put(R.layout.view_contact_service, 126);
        LAYOUT_ID_MAP.put(R.layout.view_grade_level, 127);
        LAYOUT_ID_MAP.put(R.layout.view_guest_bind, 128);
        LAYOUT_ID_MAP.put(R.layout.view_quick_recharge, 129);
        LAYOUT_ID_MAP.put(R.layout.view_voice_input, 130);
        LAYOUT_ID_MAP.put(R.layout.voice_empty, 131);
        LAYOUT_ID_MAP.put(R.layout.voice_manager, 132);
        LAYOUT_ID_MAP.put(R.layout.voice_more_function, 133);
        LAYOUT_ID_MAP.put(R.layout.voice_password_verfy, 134);
        LAYOUT_ID_MAP.put(R.layout.voice_pw_view, 135);
        LAYOUT_ID_MAP.put(R.layout.voice_talk, 136);
        LAYOUT_ID_MAP.put(R.layout.voice_talk_queue, 137);
        LAYOUT_ID_MAP.put(R.layout.voice_team_fight, 138);
        LAYOUT_ID_MAP.put(R.layout.voice_topic, 139);
        LAYOUT_ID_MAP.put(R.layout.web_weixin_df, 140);
        // 141 is the highest number in use. The third block can hold numbers up to 150, because
        // (150 - 1) / 50 = 2. A number of 151 or more gives thirdSpace 3, for which getDataBinder
        // returns null, so growing the table past 150 also needs a new branch there and a new
        // factory method.
        LAYOUT_ID_MAP.put(R.layout.winning_df, 141);
    }

    /**
     * Resolves a single-root layout. The order of steps matters: the layout lookup runs first, so
     * a layout this mapper does not know returns null without the view ever being read. Only for a
     * known layout is the tag required, and only then is the number routed to a factory. For
     * example, layoutId = R.layout.hot_fragment gives number 61; with tag "layout/hot_fragment_0"
     * the call returns a new HotFragmentBindingImpl, and with any other tag it throws
     * IllegalArgumentException.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Translates the resource id into this class's number. A missing key yields 0 rather than
        // an exception.
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        // The check uses <= 0 rather than == 0. It covers the default 0 for absent keys, and no
        // entry in the table is zero or negative.
        if (localizedLayoutId <= 0) {
            // Returning here, before view.getTag(), means a view of a foreign layout is never
            // inspected. This includes an untagged view.
            return null;
        }
        // The tag is read once and passed down unchanged, so each factory compares the same object
        // that was checked for null here.
        Object tag = view.getTag();
        // A known layout whose root has no tag is reported by an unchecked RuntimeException rather
        // than a null result, so the caller cannot mistake it for "layout not handled by this
        // mapper".
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // layouts are split into groups of 50 per factory method
        int thirdSpace = (localizedLayoutId - 1) / 50;
        // First block, numbers 1 to 50. For example, number 3 (ac_me_guard) gives (3 - 1) / 50 = 0
        // and is built here.
        if (thirdSpace == 0) {
            return createBindingFirstGroup(bindingComponent, view, localizedLayoutId, tag);
        }
        // Second block, numbers 51 to 100. For example, number 58 (hot_anchor_item) gives 57 / 50
        // = 1.
        if (thirdSpace == 1) {
            return createBindingSecondGroup(bindingComponent, view, localizedLayoutId, tag);
        }
        // thirdSpace can only be 0, 1 or 2 for numbers 1 to 150. With the current maximum of 141
        // it never exceeds 2 (140 / 50 = 2), so this null return is reached only if the table
        // gains numbers above 150.
        if (thirdSpace != 2) {
            return null;
        }
        // Third block, numbers 101 to 150. For example, number 141 (winning_df) gives 140 / 50 =
        // 2.
        return createBindingThirdGroup(bindingComponent, view, localizedLayoutId, tag);
    }

    /**
     * Handles a layout whose inflated root is an array of views. This overload never constructs a
     * binding. It returns null when the array is null or empty, when the layout is not in the
     * table, or when views[0] carries a tag. It throws only when the layout is known and views[0]
     * has no tag. Elements after views[0] are never looked at.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The || chain evaluates left to right and stops at the first true test. The null and
        // length checks therefore run before views[0] is read, and a null or empty array returns
        // null instead of throwing NullPointerException or ArrayIndexOutOfBoundsException. If
        // views[0] is itself null, getTag is called on null and a NullPointerException results.
        if (views == null || views.length == 0 || LAYOUT_ID_MAP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only when the array is non-empty, the layout id maps to a positive number and
        // views[0].getTag() is null.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Lets the runtime reach bindings resolved by other mappers, not just this one. The list is
     * built fresh on each call, so callers can change it without affecting later calls.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // This is the fully qualified DataBinderMapperImpl from the androidx.databinding
        // baseAdapters library, not this class. The full package name is needed because its simple
        // name is the same as this class's.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for numbers 1 to 50. internalId is the value from LAYOUT_ID_MAP, not the
     * R.layout id. Each case accepts one exact string of the form "layout/<name>_0" and throws
     * otherwise, so a view can only be bound by the class listed under its own number. A
     * non-String tag never equals the literal and throws too. Adding a layout to this block means
     * adding the table entry, a case with the same number, and the tag string together.
     */
    private final ViewDataBinding createBindingFirstGroup(DataBindingComponent bindingComponent, View view, int internalId, Object tag) {
        switch (internalId) {
            case 1:
                // The literal sits on the left of equals. The tag is already known to be non-null
                // here, and the comparison is plain String.equals: case-sensitive, with no
                // trimming.
                if ("layout/ac_me_fans_0".equals(tag)) {
                    return new AcMeFansBinding(bindingComponent, view);
                }
                // String concatenation calls the tag's toString(), so the message shows whatever
                // object was set as the tag, even one that is not a String.
                throw new IllegalArgumentException("The tag for ac_me_fans is invalid. Received: " + tag);
            case 2:
                if ("layout/ac_me_follow_0".equals(tag)) {
                    return new AcMeFollowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ac_me_follow is invalid. Received: " + tag);
            case 3:
                if ("layout/ac_me_guard_0".equals(tag)) {
                    // The layout is ac_me_guard but the class constructed is FansListBinding.
                    // Which class a layout gets is fixed by this case, so a maintainer looking for
                    // a layout's binding should search by tag string, not by class name.
                    return new FansListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for ac_me_guard is invalid. Received: " + tag);
            case 4:
                if ("layout/activity_access_0".equals(tag)) {
                    return new ActivityAccessBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_access is invalid. Received: " + tag);
            case 5:
                if ("layout/activity_actv_0".equals(tag)) {
                    return new ActivityActvBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_actv is invalid. Received: " + tag);
            case 6:
                if ("layout/activity_chat_0".equals(tag)) {
                    return new ActivityChatBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
            case 7:
                if ("layout/activity_forget_pass_0".equals(tag)) {
                    return new ActivityForgetPassBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_forget_pass is invalid. Received: " + tag);
            case 8:
                if ("layout/activity_popular_word_0".equals(tag)) {
                    return new ActivityPopularWordBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_popular_word is invalid. Received: " + tag);
            case 9:
                if ("layout/activity_privacy_setting_0".equals(tag)) {
                    return new ActivityPrivacySettingBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_privacy_setting is invalid. Received: " + tag);
            case 10:
                if ("layout/activity_room_bg_0".equals(tag)) {
                    return new ActivityRoomBgBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_room_bg is invalid. Received: " + tag);
            case 11:
                if ("layout/activity_room_edit_0".equals(tag)) {
                    // activity_room_edit is bound by TitleEditBinding. As with the next two cases
                    // (activity_room_manager to SearchListBinding, activity_room_setting to
                    // VoiceRoomSettingsBinding), the class name does not follow the layout name.
                    return new TitleEditBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_room_edit is invalid. Received: " + tag);
            case 12:
                if ("layout/activity_room_manager_0".equals(tag)) {
                    return new SearchListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_room_manager is invalid. Received: " + tag);
            case 13:
                if ("layout/activity_room_setting_0".equals(tag)) {
                    return new VoiceRoomSettingsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_room_setting is invalid. Received: " + tag);
            case 14:
                if ("layout/activity_safe_box_0".equals(tag)) {
                    return new ActivitySafeBoxBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_safe_box is invalid. Received: " + tag);
            case 15:
                if ("layout/activity_second_pass_0".equals(tag)) {
                    return new ActivitySecondPassBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_second_pass is invalid. Received: " + tag);
            case 16:
                if ("layout/activity_voice_0".equals(tag)) {
                    return new ActivityVoiceBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_voice is invalid. Received: " + tag);
            case 17:
                if ("layout/actv_list_layout_0".equals(tag)) {
                    return new ActvListLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for actv_list_layout is invalid. Received: " + tag);
            case 18:
                if ("layout/anchor_invite_dialog_0".equals(tag)) {
                    return new AnchorInviteDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for anchor_invite_dialog is invalid. Received: " + tag);
            case 19:
                if ("layout/app_custom_layout_0".equals(tag)) {
                    return new AppCustomLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for app_custom_layout is invalid. Received: " + tag);
            case 20:
                // The tag must match the resource name exactly as spelled, app_df_luckly_box, even
                // though the class constructed is AppDfLuckyBoxBinding.
                if ("layout/app_df_luckly_box_0".equals(tag)) {
                    return new AppDfLuckyBoxBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for app_df_luckly_box is invalid. Received: " + tag);
            case 21:
                if ("layout/app_faster_msg_df_0".equals(tag)) {
                    return new AppFasterMsgDfBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for app_faster_msg_df is invalid. Received: " + tag);
            case 22:
                if ("layout/app_marquee_layout_0".equals(tag)) {
                    return new AppMarqueeLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for app_marquee_layout is invalid. Received: " + tag);
            case 23:
                if ("layout/beauty_layout_0".equals(tag)) {
                    return new BeautyLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for beauty_layout is invalid. Received: " + tag);
            case 24:
                if ("layout/box_vip_layout_0".equals(tag)) {
                    return new BoxVipLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for box_vip_layout is invalid. Received: " + tag);
            case 25:
                if ("layout/chat_txt_layout_0".equals(tag)) {
                    return new ChatTxtLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for chat_txt_layout is invalid. Received: " + tag);
            case 26:
                if ("layout/company_item_0".equals(tag)) {
                    return new CompanyItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for company_item is invalid. Received: " + tag);
            case 27:
                if ("layout/df_voice_room_game_0".equals(tag)) {
                    return new DfVoiceRoomGameBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for df_voice_room_game is invalid. Received: " + tag);
            case 28:
                if ("layout/dialog_login_0".equals(tag)) {
                    return new DialogLoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
            case 29:
                if ("layout/dialog_splash_tip_df_0".equals(tag)) {
                    return new DialogSplashTipDfBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_splash_tip_df is invalid. Received: " + tag);
            case 30:
                if ("layout/emoji_panel_df_0".equals(tag)) {
                    return new EmojiPanelDfBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for emoji_panel_df is invalid. Received: " + tag);
            case 31:
                if ("layout/follow_bottom_dialog_0".equals(tag)) {
                    return new FollowBottomDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for follow_bottom_dialog is invalid. Received: " + tag);
            case 32:
                if ("layout/follow_live_item_0".equals(tag)) {
                    return new FollowLiveItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for follow_live_item is invalid. Received: " + tag);
            case 33:
                if ("layout/found_fragment_0".equals(tag)) {
                    return new FoundFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for found_fragment is invalid. Received: " + tag);
            case 34:
                if ("layout/fragment_account_logout_0".equals(tag)) {
                    return new FragmentAccountLogoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_account_logout is invalid. Received: " + tag);
            case 35:
                if ("layout/fragment_follow_0".equals(tag)) {
                    return new FragmentFollowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_follow is invalid. Received: " + tag);
            case 36:
                if ("layout/fragment_live_preview_0".equals(tag)) {
                    return new FragmentLivePreviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_live_preview is invalid. Received: " + tag);
            case 37:
                if ("layout/fragment_logout_checking_0".equals(tag)) {
                    return new FragmentLogoutCheckingBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_logout_checking is invalid. Received: " + tag);
            case 38:
                if ("layout/fragment_room_discount_0".equals(tag)) {
                    return new FragmentRoomDiscountBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_room_discount is invalid. Received: " + tag);
            case 39:
                if ("layout/fragment_send_code_0".equals(tag)) {
                    return new FragmentSendCodeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_send_code is invalid. Received: " + tag);
            case 40:
                if ("layout/fragment_sticker_template_0".equals(tag)) {
                    // fragment_sticker_template is bound by TitleRecyclerBinding. Callers that
                    // cast the returned ViewDataBinding must cast to this class, not to a name
                    // derived from the layout.
                    return new TitleRecyclerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sticker_template is invalid. Received: " + tag);
            case 41:
                if ("layout/fragment_user_dialog_0".equals(tag)) {
                    return new UserCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_user_dialog is invalid. Received: " + tag);
            case 42:
                if ("layout/fragment_voice_main_0".equals(tag)) {
                    // fragment_voice_main returns LiveRoomBinding, and the next case,
                    // fragment_voice_talk, returns CrownSeatBinding. Both are reached only through
                    // the tag check above them.
                    return new LiveRoomBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_voice_main is invalid. Received: " + tag);
            case 43:
                if ("layout/fragment_voice_talk_0".equals(tag)) {
                    return new CrownSeatBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_voice_talk is invalid. Received: " + tag);
            case 44:
                if ("layout/fragment_voice_team_fight_0".equals(tag)) {
                    return new FightInfoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_voice_team_fight is invalid. Received: " + tag);
            case 45:
                if ("layout/gift_banner_layout_0".equals(tag)) {
                    // gift_banner_layout is bound by BannerBinding, and case 46 binds
                    // gift_draw_layout with RoomBinding.
                    return new BannerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for gift_banner_layout is invalid. Received: " + tag);
            case 46:
                if ("layout/gift_draw_layout_0".equals(tag)) {
                    return new RoomBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for gift_draw_layout is invalid. Received: " + tag);
            case 47:
                if ("layout/gift_list_item_0".equals(tag)) {
                    return new GiftGridItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for gift_list_item is invalid. Received: " + tag);
            case 48:
                if ("layout/gift_panel_df_0".equals(tag)) {
                    return new GiftDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for gift_panel_df is invalid. Received: " + tag);
            case 49:
                if ("layout/gift_panel_micro_item_0".equals(tag)) {
                    return new MicroUserBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for gift_panel_micro_item is invalid. Received: " + tag);
            case 50:
                if ("layout/gift_receiver_df_0".equals(tag)) {
                    // Number 50 is the last case of this method. Number 51 belongs to
                    // createBindingSecondGroup, even though both methods take the same arguments.
                    return new ReceiverListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for gift_receiver_df is invalid. Received: " + tag);
            // Cases 1 to 50 are all present and the table uses each of those numbers, so
            // getDataBinder never gets null from this default. It would only be reached if a table
            // number in this range lost its case.
            default:
                return null;
        }
    }

    /**
     * Builds the binding for numbers 51 to 100, following the same rule as the first block: one
     * exact "layout/<name>_0" tag per number, IllegalArgumentException for anything else, and null
     * from the default.
     */
    private final ViewDataBinding createBindingSecondGroup(DataBindingComponent bindingComponent, View view, int internalId, Object tag) {
        switch (internalId) {
            case 51:
                if ("layout/gift_receiver_item_0".equals(tag)) {
                    // gift_receiver_item is bound by CheckItemBinding. Note that the tag string
                    // carries the layout name, not the class name.
                    return new CheckItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for gift_receiver_item is invalid. Received: " + tag);
            case 52:
                if ("layout/guard_rank_df_0".equals(tag)) {
                    return new GuardRankBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for guard_rank_df is invalid. Received: " + tag);
            case 53:
                if ("layout/guest_tip_view_0".equals(tag)) {
                    return new GuestTipViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for guest_tip_view is invalid. Received: " + tag);
            case 54:
                // The tag must match the resource name as spelled, head_framw_view, which is also
                // the spelling in the class HeadFramwViewBinding.
                if ("layout/head_framw_view_0".equals(tag)) {
                    return new HeadFramwViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for head_framw_view is invalid. Received: " + tag);
            case 55:
                if ("layout/home_activity_0".equals(tag)) {
                    return new HomeActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
            case 56:
                if ("layout/home_voice_fragment_0".equals(tag)) {
                    return new HomeVoiceFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_voice_fragment is invalid. Received: " + tag);
            case 57:
                if ("layout/hot_1v1_list_item_0".equals(tag)) {
                    return new Hot1v1ListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hot_1v1_list_item is invalid. Received: " + tag);
            case 58:
                if ("layout/hot_anchor_item_0".equals(tag)) {
                    // Some cases construct a class whose name ends in Impl. In this block they are
                    // numbers 58, 59, 61, 81, 97 and 99. The method's return type is
                    // ViewDataBinding, so the caller receives the same base type whichever class
                    // is built.
                    return new HotAnchorItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hot_anchor_item is invalid. Received: " + tag);
            case 59:
                if ("layout/hot_anchor_layout_0".equals(tag)) {
                    return new HotAnchorLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hot_anchor_layout is invalid. Received: " + tag);
            case 60:
                if ("layout/hot_banner_item_0".equals(tag)) {
                    return new HotBannerItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hot_banner_item is invalid. Received: " + tag);
            case 61:
                if ("layout/hot_fragment_0".equals(tag)) {
                    return new HotFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hot_fragment is invalid. Received: " + tag);
            case 62:
                if ("layout/hot_live_item_0".equals(tag)) {
                    return new HotLiveItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hot_live_item is invalid. Received: " + tag);
            case 63:
                if ("layout/hot_rec_anchor_view_0".equals(tag)) {
                    return new HotRecAnchorViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hot_rec_anchor_view is invalid. Received: " + tag);
            case 64:
                if ("layout/hot_text_item_0".equals(tag)) {
                    return new HotTextItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hot_text_item is invalid. Received: " + tag);
            case 65:
                if ("layout/intercept_gift_tip_fragment_0".equals(tag)) {
                    return new InterceptGiftTipFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for intercept_gift_tip_fragment is invalid. Received: " + tag);
            case 66:
                if ("layout/item_add_photo_0".equals(tag)) {
                    return new ItemAddPhotoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_add_photo is invalid. Received: " + tag);
            case 67:
                if ("layout/item_company_0".equals(tag)) {
                    return new ItemCompanyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_company is invalid. Received: " + tag);
            case 68:
                if ("layout/item_follow_head_0".equals(tag)) {
                    return new ItemFollowHeadBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_follow_head is invalid. Received: " + tag);
            case 69:
                if ("layout/item_follow_voice_0".equals(tag)) {
                    // item_follow_voice is bound by VoiceRoomItemBinding, and case 70 binds
                    // item_footer_view with SingleTextBinding.
                    return new VoiceRoomItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_follow_voice is invalid. Received: " + tag);
            case 70:
                if ("layout/item_footer_view_0".equals(tag)) {
                    return new SingleTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_footer_view is invalid. Received: " + tag);
            case 71:
                if ("layout/item_game_ad_0".equals(tag)) {
                    return new GameAdBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_game_ad is invalid. Received: " + tag);
            case 72:
                if ("layout/item_guard_0".equals(tag)) {
                    return new GuardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_guard is invalid. Received: " + tag);
            case 73:
                if ("layout/item_guard_top_0".equals(tag)) {
                    return new TopGuardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_guard_top is invalid. Received: " + tag);
            case 74:
                if ("layout/item_home_grid_main_0".equals(tag)) {
                    // item_home_grid_main returns LiveCardBinding, item_home_text (75) returns
                    // ContentTextBinding, and item_home_voice (76) returns PhotoItemBinding.
                    return new LiveCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_home_grid_main is invalid. Received: " + tag);
            case 75:
                if ("layout/item_home_text_0".equals(tag)) {
                    return new ContentTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_home_text is invalid. Received: " + tag);
            case 76:
                if ("layout/item_home_voice_0".equals(tag)) {
                    return new PhotoItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_home_voice is invalid. Received: " + tag);
            case 77:
                if ("layout/item_im_reward_message_0".equals(tag)) {
                    // item_im_reward_message is bound by ChatItemBinding, and case 78 binds
                    // item_im_system_notice with ImageFontItemBinding.
                    return new ChatItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_im_reward_message is invalid. Received: " + tag);
            case 78:
                if ("layout/item_im_system_notice_0".equals(tag)) {
                    return new ImageFontItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_im_system_notice is invalid. Received: " + tag);
            case 79:
                if ("layout/item_me_fans_0".equals(tag)) {
                    return new ItemMeFansBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_me_fans is invalid. Received: " + tag);
            case 80:
                if ("layout/item_me_follow_0".equals(tag)) {
                    return new ItemMeFollowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_me_follow is invalid. Received: " + tag);
            case 81:
                if ("layout/item_me_guard_0".equals(tag)) {
                    return new ItemMeGuardBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_me_guard is invalid. Received: " + tag);
            case 82:
                if ("layout/item_me_message_layout_0".equals(tag)) {
                    return new ItemMeMessageLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_me_message_layout is invalid. Received: " + tag);
            case 83:
                if ("layout/item_me_normal_layout_0".equals(tag)) {
                    return new ItemMeNormalLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_me_normal_layout is invalid. Received: " + tag);
            case 84:
                if ("layout/item_message_0".equals(tag)) {
                    return new ItemMessageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
            case 85:
                // item_message2 has its own number 85 and tag, separate from item_message at 84. A
                // view tagged for one of them fails the check in the other's case.
                if ("layout/item_message2_0".equals(tag)) {
                    return new ItemMessage2Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_message2 is invalid. Received: " + tag);
            case 86:
                if ("layout/item_party_voice_0".equals(tag)) {
                    return new ItemPartyVoiceBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_party_voice is invalid. Received: " + tag);
            case 87:
                if ("layout/item_rank_level_0".equals(tag)) {
                    return new ItemRankLevelBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_rank_level is invalid. Received: " + tag);
            case 88:
                if ("layout/item_room_bg_0".equals(tag)) {
                    return new ItemRoomBgBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_room_bg is invalid. Received: " + tag);
            case 89:
                if ("layout/item_sticker_template_0".equals(tag)) {
                    return new ItemStickerTemplateBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_sticker_template is invalid. Received: " + tag);
            case 90:
                if ("layout/item_super_box_0".equals(tag)) {
                    return new ItemSuperBoxBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_super_box is invalid. Received: " + tag);
            case 91:
                if ("layout/item_task_sign_0".equals(tag)) {
                    return new ItemTaskSignBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_task_sign is invalid. Received: " + tag);
            case 92:
                if ("layout/item_text_image_0".equals(tag)) {
                    return new ItemTextImageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_text_image is invalid. Received: " + tag);
            case 93:
                if ("layout/item_user_empty_layout_0".equals(tag)) {
                    return new ItemUserEmptyLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_user_empty_layout is invalid. Received: " + tag);
            case 94:
                if ("layout/item_voice_admin_0".equals(tag)) {
                    return new ItemVoiceAdminBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_voice_admin is invalid. Received: " + tag);
            case 95:
                if ("layout/item_voice_queue_0".equals(tag)) {
                    return new ItemVoiceQueueBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_voice_queue is invalid. Received: " + tag);
            case 96:
                if ("layout/item_voice_recom_0".equals(tag)) {
                    return new ItemVoiceRecomBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_voice_recom is invalid. Received: " + tag);
            case 97:
                if ("layout/item_voice_room_game_0".equals(tag)) {
                    return new ItemVoiceRoomGameBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_voice_room_game is invalid. Received: " + tag);
            case 98:
                if ("layout/item_win_multiple_0".equals(tag)) {
                    return new ItemWinMultipleBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_win_multiple is invalid. Received: " + tag);
            case 99:
                if ("layout/kid_layout_0".equals(tag)) {
                    // kid_layout is the only layout built with KidLayoutBindingImpl. Like the
                    // other Impl cases, it is chosen only when the exact tag matches.
                    return new KidLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for kid_layout is invalid. Received: " + tag);
            case 100:
                if ("layout/layout_account_logout_0".equals(tag)) {
                    // Number 100 closes this method. With 99 / 50 = 1, it is the highest number
                    // getDataBinder routes here.
                    return new LayoutAccountLogoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_account_logout is invalid. Received: " + tag);
            // Every number from 51 to 100 has a case and is used by the table, so getDataBinder
            // never receives null from this default.
            default:
                return null;
        }
    }

    /**
     * Builds the binding for numbers 101 to 141. getDataBinder would also route 142 to 150 here,
     * but those numbers are not in the table and would fall through to the default.
     */
    private final ViewDataBinding createBindingThirdGroup(DataBindingComponent bindingComponent, View view, int internalId, Object tag) {
        switch (internalId) {
            case 101:
                if ("layout/live_item_action_0".equals(tag)) {
                    return new LiveItemActionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for live_item_action is invalid. Received: " + tag);
            case 102:
                if ("layout/look_record_activity_0".equals(tag)) {
                    return new LookRecordActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for look_record_activity is invalid. Received: " + tag);
            case 103:
                if ("layout/look_record_item_0".equals(tag)) {
                    return new LookRecordItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for look_record_item is invalid. Received: " + tag);
            case 104:
                if ("layout/menu_sort_activity_0".equals(tag)) {
                    return new MenuSortActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for menu_sort_activity is invalid. Received: " + tag);
            case 105:
                if ("layout/more_function_df_0".equals(tag)) {
                    return new MoreFunctionDfBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for more_function_df is invalid. Received: " + tag);
            case 106:
                if ("layout/mounts_df_0".equals(tag)) {
                    // mounts_df is bound by MountsBinding, a class name that drops the layout's
                    // _df part. The tag still uses the full resource name.
                    return new MountsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for mounts_df is invalid. Received: " + tag);
            case 107:
                if ("layout/my_card_activity_0".equals(tag)) {
                    // my_card_activity is bound by RefreshListBinding. The next three cases
                    // continue the pattern: my_company_item to LevelBinding, my_company_layout to
                    // TabPagerBinding, and network_tip_dialog to ButtonBinding.
                    return new RefreshListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for my_card_activity is invalid. Received: " + tag);
            case 108:
                if ("layout/my_company_item_0".equals(tag)) {
                    return new LevelBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for my_company_item is invalid. Received: " + tag);
            case 109:
                if ("layout/my_company_layout_0".equals(tag)) {
                    return new TabPagerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for my_company_layout is invalid. Received: " + tag);
            case 110:
                if ("layout/network_tip_dialog_0".equals(tag)) {
                    return new ButtonBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for network_tip_dialog is invalid. Received: " + tag);
            case 111:
                if ("layout/no_follow_item_0".equals(tag)) {
                    // no_follow_item is bound by PhotoTextBinding, option_play_df (112) by
                    // ClickableBinding, and play_rtmp_video (113) by StreamPlayerBinding.
                    return new PhotoTextBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for no_follow_item is invalid. Received: " + tag);
            case 112:
                if ("layout/option_play_df_0".equals(tag)) {
                    return new ClickableBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for option_play_df is invalid. Received: " + tag);
            case 113:
                if ("layout/play_rtmp_video_0".equals(tag)) {
                    return new StreamPlayerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for play_rtmp_video is invalid. Received: " + tag);
            case 114:
                if ("layout/recharge_df_0".equals(tag)) {
                    return new RechargeDfBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for recharge_df is invalid. Received: " + tag);
            case 115:
                if ("layout/room_task_item_layout_0".equals(tag)) {
                    return new RoomTaskItemLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for room_task_item_layout is invalid. Received: " + tag);
            case 116:
                if ("layout/room_task_layout_0".equals(tag)) {
                    return new RoomTaskLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for room_task_layout is invalid. Received: " + tag);
            case 117:
                if ("layout/rv_guest_layout_0".equals(tag)) {
                    return new RvGuestLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for rv_guest_layout is invalid. Received: " + tag);
            case 118:
                if ("layout/rv_manager_layout_0".equals(tag)) {
                    return new RvManagerLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for rv_manager_layout is invalid. Received: " + tag);
            case 119:
                if ("layout/rv_team_fight_layout_0".equals(tag)) {
                    return new RvTeamFightLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for rv_team_fight_layout is invalid. Received: " + tag);
            case 120:
                if ("layout/safe_pass_layout_0".equals(tag)) {
                    return new SafePassLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for safe_pass_layout is invalid. Received: " + tag);
            case 121:
                if ("layout/simple_input_view_0".equals(tag)) {
                    // In this block the Impl classes are at numbers 121, 122, 132, 136, 137 and
                    // 139.
                    return new SimpleInputViewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for simple_input_view is invalid. Received: " + tag);
            case 122:
                if ("layout/svga_anim_fragment_0".equals(tag)) {
                    // svga_anim_fragment and svga_anim_fragment_voice at 123 are different layouts
                    // with different tags and different binding classes, so a view from one never
                    // passes the other's check.
                    return new SvgaAnimFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for svga_anim_fragment is invalid. Received: " + tag);
            case 123:
                if ("layout/svga_anim_fragment_voice_0".equals(tag)) {
                    return new SvgaAnimFragmentVoiceBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for svga_anim_fragment_voice is invalid. Received: " + tag);
            case 124:
                if ("layout/user_agreement_df_0".equals(tag)) {
                    return new UserAgreementDfBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for user_agreement_df is invalid. Received: " + tag);
            case 125:
                if ("layout/view_anchor_level_0".equals(tag)) {
                    return new ViewAnchorLevelBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_anchor_level is invalid. Received: " + tag);
            case 126:
                if ("layout/view_contact_service_0".equals(tag)) {
                    return new ViewContactServiceBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_contact_service is invalid. Received: " + tag);
            case 127:
                if ("layout/view_grade_level_0".equals(tag)) {
                    return new ViewGradeLevelBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_grade_level is invalid. Received: " + tag);
            case 128:
                if ("layout/view_guest_bind_0".equals(tag)) {
                    return new ViewGuestBindBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_guest_bind is invalid. Received: " + tag);
            case 129:
                if ("layout/view_quick_recharge_0".equals(tag)) {
                    return new ViewQuickRechargeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_quick_recharge is invalid. Received: " + tag);
            case 130:
                if ("layout/view_voice_input_0".equals(tag)) {
                    return new ViewVoiceInputBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_voice_input is invalid. Received: " + tag);
            case 131:
                if ("layout/voice_empty_0".equals(tag)) {
                    return new VoiceEmptyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for voice_empty is invalid. Received: " + tag);
            case 132:
                if ("layout/voice_manager_0".equals(tag)) {
                    return new VoiceManagerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for voice_manager is invalid. Received: " + tag);
            case 133:
                if ("layout/voice_more_function_0".equals(tag)) {
                    return new VoiceMoreFunctionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for voice_more_function is invalid. Received: " + tag);
            case 134:
                if ("layout/voice_password_verfy_0".equals(tag)) {
                    return new VoicePasswordVerfyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for voice_password_verfy is invalid. Received: " + tag);
            case 135:
                if ("layout/voice_pw_view_0".equals(tag)) {
                    return new VoicePwViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for voice_pw_view is invalid. Received: " + tag);
            case 136:
                if ("layout/voice_talk_0".equals(tag)) {
                    // voice_talk builds VoiceTalkBindingImpl and voice_talk_queue at 137 builds
                    // VoiceTalkQueueBindingImpl. Their tags differ only by the _queue part, and
                    // equals must match the whole string.
                    return new VoiceTalkBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for voice_talk is invalid. Received: " + tag);
            case 137:
                if ("layout/voice_talk_queue_0".equals(tag)) {
                    return new VoiceTalkQueueBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for voice_talk_queue is invalid. Received: " + tag);
            case 138:
                if ("layout/voice_team_fight_0".equals(tag)) {
                    return new VoiceTeamFightBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for voice_team_fight is invalid. Received: " + tag);
            case 139:
                if ("layout/voice_topic_0".equals(tag)) {
                    return new VoiceTopicBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for voice_topic is invalid. Received: " + tag);
            case 140:
                if ("layout/web_weixin_df_0".equals(tag)) {
                    return new WebWeixinDfBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for web_weixin_df is invalid. Received: " + tag);
            case 141:
                // Number 141, winning_df, is the highest in the table. A new layout after it would
                // take 142 and still fit this method, since (142 - 1) / 50 = 2.
                if ("layout/winning_df_0".equals(tag)) {
                    return new WinningDfBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for winning_df is invalid. Received: " + tag);
            // Reached only for a number from 142 to 150, and the table currently uses none.
            // getDataBinder then passes this null back to its caller.
            default:
                return null;
        }
    }
}
