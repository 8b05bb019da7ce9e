/*
 * The input bar for a voice room. It inflates a bound layout that stays hidden until setRoomUser
 * shows it, and it lets the user either type or hold a record button whose recognized speech is
 * appended to the text field. A toggle together with hornState decides how a message goes out: 0
 * is ordinary chat, and 1 to 3 are barrage kinds that refreshInputState labels and hints with a
 * price or a free count. Quick-message labels, the send button and the keyboard's send action all
 * end in sendText, which checks the length and passes the message to sendToServer and the socket
 * singleton. The chosen text or voice mode is kept in KeyValueStore, so it carries over between
 * shows.
 */
package com.tg.live.ui.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.drip.live.R;
import com.tg.live.AppHolder;
import com.tg.live.anim.TextWatcherAdapter;
import com.tg.live.databinding.ViewVoiceInputBinding;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.BackpackManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.permission.PermissionHelper;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.KeyValueStore;
import com.tg.live.util.KeyboardUtil;
import com.tg.live.util.TextFormatter;
import com.tg.live.util.ToastUtils;

import java.util.List;

public class VoiceInputView extends ConstraintLayout implements View.OnClickListener {

    /**
     * The stored int is 0 for text mode and 1 for voice mode; a missing value reads as 0.
     */
    private static final String KEY_INPUT_TYPE = "room_input_type";

    /**
     * Index of the user a message is aimed at. 0 means no target, and barrage sends turn 0 into
     * -1.
     */
    private int roomUserIdx;
    /**
     * Barrage kind: 0 is off, and 1, 2 and 3 are the barrage kinds. cycleHornMode rotates 1 to 2,
     * 2 to 3 and 3 back to 1.
     */
    public int hornState;
    private VoiceLayerListener voiceLayerListener;
    private ViewVoiceInputBinding binding;
    /**
     * Whether room audio was already muted when recording began, so recognition only unmutes what
     * the long press muted.
     */
    private boolean roomMuted;
    private Fragment fragment;

    /**
     * Host callbacks. Set them with setVoiceLayerListener before the user can tap a label, the
     * emoji view or send, because those paths call the listener directly.
     */
    public interface VoiceLayerListener {

        void onMoreClicked();

        void onEmojiClicked();

        /**
         * isFree is true when the user types a lone '@', and false after each message handed to
         * the socket.
         */
        void onBarrageSent(boolean isFree);
    }

    public VoiceInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * bindLayout has to run first, because bindListeners and showLabels both read the binding it
     * creates.
     */
    public VoiceInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindLayout(context);
        bindListeners(context);
        showLabels(ConfigManager.getInstance().getQuickMessages());
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Appends the localized "more" entry to the caller's own list, then adds one label per item,
     * so the last label opens the more panel. A null or empty list hides the row. A second call
     * adds its labels after the existing ones.
     */
    public void showLabels(List<String> labelList) {
        if (labelList != null && labelList.size() > 0) {
            labelList.add(getResources().getString(R.string.more));
            binding.labelLayout.setVisibility(VISIBLE);
            for (int i = 0; i < labelList.size(); i++) {
                binding.labelLayout.addView(createLabelView(labelList.get(i)));
            }
        } else binding.labelLayout.setVisibility(GONE);
    }

    private TextView createLabelView(String text) {
        final TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setPadding(DensityUtil.dp2px(15), DensityUtil.dp2px(3), DensityUtil.dp2px(15),
                DensityUtil.dp2px(3));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        // The "more" entry is recognized by its text, so a quick message equal to that string is
        // styled and handled as "more" as well.
        if (text.equals(getResources().getString(R.string.more))) {
            textView.setBackgroundResource(R.drawable.app_common_cbg);
            textView.setTextColor(getResources().getColor(R.color.app_main));
        } else {
            textView.setTextColor(getResources().getColor(R.color.grey_33));
            textView.setBackgroundResource(R.drawable.app_faster_label_bg);
        }
        MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dp2px(10);
        params.bottomMargin = DensityUtil.dp2px(10);
        textView.setLayoutParams(params);
        textView.setOnClickListener(v -> onLabelClick(textView, text, v));
        return textView;
    }

    /**
     * Compares the label's current text with "more". Any other label sends its text, which
     * sendText may join with what is already typed.
     */
    private void onLabelClick(TextView textView, String text, View v) {
        if (textView.getText().toString().equals(getResources().getString(R.string.more))) {
            voiceLayerListener.onMoreClicked();
        } else sendText(text);
    }

    private void bindLayout(Context context) {
        // The layout is attached to this view, and the whole bar starts GONE.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_voice_input, this, true);
        binding.setClickListener(this);
        binding.getRoot().setVisibility(GONE);
    }

    private void bindListeners(Context context) {
        EditText editText = binding.inputEdit;
        ImageView imgVoiceSwitch = binding.modeIcon;
        Button button = binding.sendButton;
        AudioRecordButton btnRecord = binding.recordButton;
        binding.barrageSwitch.setOnChangeListener((slideSwitch, isShot) -> {
            onSwitchChanged(editText, slideSwitch, isShot);
        });
        btnRecord.setOnRecognitionListener(new AudioRecordButton.OnRecognitionListener() {
            @Override
            public void onRecognized(String recognitionStr) {
                // Restores the local voice, and the room audio that onRecordLongPress muted,
                // before the result is checked, so a blank recognition still resets the audio.
                VoiceRoom.getInstance().getEnableLocalVoice().postValue(true);
                if (!roomMuted) VoiceRoom.getInstance().getMuteRoomVoiceLiveData().setValue(false);
                Editable editable = editText.getText();
                // Recognized text is appended after whatever is already typed, and the bar then
                // switches to text mode with the send button showing.
                if (TextUtils.isEmpty(recognitionStr) || editable == null) return;
                editable.append(recognitionStr);
                editText.setVisibility(VISIBLE);
                btnRecord.setVisibility(GONE);
                button.setVisibility(VISIBLE);
                imgVoiceSwitch.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailed() {

            }
        });
        btnRecord.setOnLongClickListener(v -> onRecordLongPress(btnRecord, context, v));
        editText.addTextChangedListener(new TextWatcherAdapter() {

            // Length before each edit, so onTextChanged can tell when text was deleted.
            int lastLength;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lastLength = charSequence.length();
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                int newLength = sequence.length();
                if (newLength > 0) {
                    button.setVisibility(VISIBLE);
                    imgVoiceSwitch.setVisibility(View.INVISIBLE);
                    // Shrinking text, for example from 5 characters to 4, returns here, so a
                    // deletion never triggers the '@' check.
                    if (newLength < lastLength) return;
                    // A single '@' entered in one step asks the host through onBarrageSent(true).
                    // For example, typing "@" after "hi" makes start 2 and count 1.
                    if (sequence.charAt(start) == '@' && count == 1) {
                        voiceLayerListener.onBarrageSent(true);
                    }
                } else {
                    // An empty field swaps the send button back for the voice icon.
                    button.setVisibility(View.INVISIBLE);
                    imgVoiceSwitch.setVisibility(VISIBLE);
                    imgVoiceSwitch.setImageResource(R.drawable.icon_voice);
                }
            }

        });
        editText.setOnEditorActionListener(
                (textView, actionId, event) -> onEditorAction(button, textView, actionId, event));
    }

    /**
     * Turning the switch on always starts at kind 1, whatever kind was picked before.
     */
    private void onSwitchChanged(EditText editText, SlideSwitch slideSwitch, boolean isShot) {
        if (isShot) {
            hornState = 1;
        } else {
            editText.setBackgroundResource(R.drawable.shape_send_msg);
            hornState = 0;
        }
        refreshInputState();
    }

    private boolean onRecordLongPress(AudioRecordButton btnRecord,
            Context context, View v) {
        // Saves the current mute flag (null counts as unmuted), turns off the local voice, mutes
        // room audio unless it already was, then starts recording. onRecognized undoes these
        // steps.
        if (PermissionHelper.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
            roomMuted = VoiceRoom.getInstance().getMuteRoomVoiceLiveData().getValue() == null ?
                    false :
                    VoiceRoom.getInstance().getMuteRoomVoiceLiveData().getValue();
            VoiceRoom.getInstance().getEnableLocalVoice().setValue(false);
            if (!roomMuted) VoiceRoom.getInstance().getMuteRoomVoiceLiveData().setValue(true);
            btnRecord.startRecord();
        }
        else PermissionHelper.with(context)
                .requestCode(105)
                .permission(Manifest.permission.RECORD_AUDIO)
                .rationale(context.getString(R.string.pexpliant_audio,
                        context.getString(io.agora.rtc.R.string.app_name)))
                .onGranted(this::onPermissionGranted)
                .onDenied(this::onPermissionDenied)
                .request();
        // Returning false leaves the long click unconsumed.
        return false;
    }

    /**
     * Only denial opens the settings dialog; once granted, the next long press records.
     */
    private void onPermissionGranted(List<String> list) {
    }

    /**
     * Denial opens the settings dialog, which uses the audio-record message.
     */
    private void onPermissionDenied(List<String> list) {
        requestRecordPermission();
    }

    /**
     * Turns the keyboard's send action into a click on the send button. It returns true for every
     * action, so the EditText does no default handling of any editor action.
     */
    private static boolean onEditorAction(Button button, TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            button.performClick();
        }
        return true;
    }

    /**
     * Every dialog button gets the same listener, which shows the no-permission toast without
     * checking which button was pressed.
     */
    private void requestRecordPermission() {
        PermissionHelper.showSettingDialog(getContext(), R.string.permission_audio_record, R.string.setting,
                R.string.cancel, (dialog, which) -> onPermissionDialogClick(dialog, which));
    }

    private static void onPermissionDialogClick(DialogInterface dialog, int which) {
        ToastUtils.show(R.string.no_permission);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_room_horn:
                cycleHornMode();
                break;
            case R.id.iv_keyboard:
                switchInputMode(true);
                break;
            // sendText reads the field before it is cleared on the next line.
            case R.id.bt_send:
                sendText(binding.inputEdit.getText().toString().trim());
                binding.inputEdit.setText("");
                break;
            case R.id.view_emj:
                voiceLayerListener.onEmojiClicked();
                break;
        }
    }

    public void setRoomUser(RoomUser user) {
        if (user == null) roomUserIdx = 0;
        else {
            roomUserIdx = user.getIdx();
            binding.inputEdit.addAtUser(user);
        }
        binding.getRoot().setVisibility(VISIBLE);
        switchInputMode(false);
    }

    public void hideInput() {
        // An already hidden bar returns early, so the keyboard is not touched.
        if (binding.getRoot().getVisibility() != VISIBLE) return;
        binding.getRoot().setVisibility(GONE);
        KeyboardUtil.hideKeyboard(binding.inputEdit);
    }

    public void showKeyboard() {
        // Opens the keyboard only in text mode (stored 0), so it does not cover the record button
        // in voice mode.
        if (KeyValueStore.getInt(KEY_INPUT_TYPE, 0) == 0)
            KeyboardUtil.showKeyboard(binding.inputEdit, 100);
    }

    public boolean isInputVisible() {
        return binding.getRoot().getVisibility() == VISIBLE;
    }

    /**
     * With isClicked true, the stored mode is flipped and saved; with false, it is only applied
     * again. For example, stored 0 and clicked shows the record button and stores 1, while stored
     * 0 and not clicked shows the text field. Stored values other than 0 and 1 match neither
     * branch and change nothing.
     */
    public void switchInputMode(boolean isClicked) {
        EditText editText = binding.inputEdit;
        ImageView imgVoiceSwitch = binding.modeIcon;
        Button button = binding.sendButton;
        AudioRecordButton btnRecord = binding.recordButton;
        int type = KeyValueStore.getInt(KEY_INPUT_TYPE, 0);
        if ((isClicked && type == 0) || (!isClicked && type == 1)) {
            imgVoiceSwitch.setVisibility(VISIBLE);
            button.setVisibility(View.INVISIBLE);
            btnRecord.setVisibility(VISIBLE);
            editText.setVisibility(GONE);
            imgVoiceSwitch.setImageResource(R.drawable.icon_keyboard);
            KeyboardUtil.hideKeyboard(editText);
            if (isClicked) {
                KeyValueStore.putInt(KEY_INPUT_TYPE, 1);
            }
        } else if ((isClicked && type == 1) || (!isClicked && type == 0)) {
            btnRecord.setVisibility(GONE);
            editText.setVisibility(VISIBLE);
            editText.requestFocus();
            // In text mode the voice icon and the send button take turns in the same slot: the
            // voice icon shows while the field is empty and the send button otherwise, the same
            // rule that onTextChanged follows.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                imgVoiceSwitch.setImageResource(R.drawable.icon_voice);
                button.setVisibility(View.INVISIBLE);
                imgVoiceSwitch.setVisibility(VISIBLE);
            } else {
                button.setVisibility(VISIBLE);
                imgVoiceSwitch.setVisibility(View.INVISIBLE);
            }
            KeyboardUtil.showKeyboard(editText, 100);
            if (isClicked) {
                KeyValueStore.putInt(KEY_INPUT_TYPE, 0);
            }
        }
    }

    /**
     * Sets the barrage kind, refreshes the bar, and sets the toggle's state to on.
     */
    public void setVisibilityHorn(int mode) {
        hornState = mode;
        refreshInputState();
        binding.barrageSwitch.setSwitchState(true);
    }

    /**
     * A hornState of 0 stays 0, because only the barrage kinds 1 to 3 rotate.
     */
    public void cycleHornMode() {
        if (hornState == 1) {
            hornState = 2;
        } else if (hornState == 2) {
            hornState = 3;
        } else if (hornState == 3) {
            hornState = 1;
        }
        refreshInputState();
    }

    /**
     * The first block shows or hides the kind label and sets the left padding: 10dp with the label
     * hidden and 50dp with it shown. Padding changes only when the label's visibility actually
     * flips. The second block sets the label text, colors, backgrounds and hint for the selected
     * kind.
     */
    public void refreshInputState() {
        EditText editText = binding.inputEdit;
        AudioRecordButton btnRecord = binding.recordButton;
        TextView textView = binding.hornLabel;
        if (hornState == 0) {
            if (textView.getVisibility() == VISIBLE) {
                textView.setVisibility(GONE);
                editText.setPadding(DensityUtil.dp2px(10), 0, 0, 0);
                btnRecord.setPadding(DensityUtil.dp2px(10), 0, 0, 0);
            }
            binding.barrageSwitch.setBackgroundResource(R.drawable.bg_no_barrage);
            editText.setBackgroundResource(R.drawable.shape_send_msg);
            editText.setHint(R.string.edt_hint);
            btnRecord.setEnabled(true);
            btnRecord.setDefaultText(getContext().getString(R.string.press_speak));
        } else if (hornState == 1 || hornState == 2 || hornState == 3) {
            if (textView.getVisibility() == GONE) {
                textView.setVisibility(VISIBLE);
                editText.setPadding(DensityUtil.dp2px(50), 0, 0, 0);
                btnRecord.setPadding(DensityUtil.dp2px(50), 0, 0, 0);
            }
            binding.barrageSwitch.setBackgroundResource(R.drawable.bg_barrage);
        }
        if (hornState == 2) {
            textView.setText(getContext().getString(R.string.horn));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.shape_bt_horn);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.icon_full), null);
            // The price comes from config entry 4. It is parsed as an integer and formatted by
            // TextFormatter before it goes into the hint.
            String charge = ConfigManager.getInstance().getConfigValue(4);
            charge = TextFormatter.formatWonText(getContext(), Integer.valueOf(charge));
            editText.setBackgroundResource(R.drawable.shape_full_send_msg);
            setAllHint(charge);
        } else if (hornState == 3) {
            textView.setText(getContext().getString(R.string.delivery));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.icon_barrage), null);
            textView.setBackgroundResource(R.drawable.shape_bt_delivery);
            editText.setBackgroundResource(R.drawable.shape_delivery_send_msg);
            // Same steps as kind 2, using config entry 7.
            String charge = ConfigManager.getInstance().getConfigValue(7);
            setPortalHint(TextFormatter.formatWonText(getContext(), Integer.valueOf(charge)));
        } else if (hornState == 1) {
            textView.setText(getContext().getString(R.string.room));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.icon_barrage), null);
            textView.setBackgroundResource(R.drawable.shape_bt_room_horn);
            editText.setBackgroundResource(R.drawable.shape_send_msg);
            // Kind 1 passes its config entry 6 as it is, without TextFormatter.
            String charge = ConfigManager.getInstance().getConfigValue(6);
            setRoomBarrageHint(charge);
        }
    }

    /**
     * Hint priority: the remaining count of backpack item 209, then the room's and the user's free
     * barrages added together, then the price. For example, with no item, 2 room freebies and 1
     * user freebie, the hint is free_barrage with 3. The same hint is added in parentheses to the
     * record button's text.
     */
    private void setRoomBarrageHint(String charge) {
        PropertyInfo propertyForBarrageInfo =
                BackpackManager.getInstance().getPropertyByGiftId(209);
        String hint;
        EditText edtHint = binding.inputEdit;
        if (propertyForBarrageInfo != null && propertyForBarrageInfo.getSurplusNum() > 0) {
            hint = getContext().getString(R.string.free_barrage_prop,
                    propertyForBarrageInfo.getSurplusNum());
            edtHint.setHint(hint);
        } else if ((VoiceRoom.getInstance().getFreeBarrageNum()
                + AppHolder.getInstance().userInfo.getnFreeBarrage()) > 0) {
            hint = getContext().getString(R.string.free_barrage,
                    VoiceRoom.getInstance().getFreeBarrageNum()
                            + AppHolder.getInstance().userInfo.getnFreeBarrage());
            edtHint.setHint(hint);
        } else {
            hint = getContext().getString(R.string.barrage, charge);
            edtHint.setHint(hint);
        }
        binding.recordButton.setDefaultText(getContext().getString(R.string.press_speak) + "(" + hint + ")");
    }

    /**
     * Same pattern as the room hint but for item 211, with no free-barrage step.
     */
    private void setPortalHint(String charge) {
        PropertyInfo property = BackpackManager.getInstance().getPropertyByGiftId(211);
        String hint;
        EditText edtHint = binding.inputEdit;
        if (property != null && property.getSurplusNum() > 0) {
            hint = getContext().getString(R.string.free_barrage_prop, property.getSurplusNum());
            edtHint.setHint(hint);
        } else {
            hint = getContext().getString(R.string.barrage, charge);
            edtHint.setHint(hint);
        }
        binding.recordButton.setDefaultText(getContext().getString(R.string.press_speak) + "(" + hint + ")");
    }

    /**
     * Same pattern using item 210.
     */
    private void setAllHint(String charge) {
        PropertyInfo property = BackpackManager.getInstance().getPropertyByGiftId(210);
        String hint;
        EditText edtHint = binding.inputEdit;
        if (property != null && property.getSurplusNum() > 0) {
            hint = getContext().getString(R.string.free_barrage_prop, property.getSurplusNum());
            edtHint.setHint(hint);
        } else {
            hint = getContext().getString(R.string.barrage, charge);
            edtHint.setHint(hint);
        }
        binding.recordButton.setDefaultText(getContext().getString(R.string.press_speak) + "(" + hint + ")");
    }

    /**
     * If text does not contain the trimmed input, the input is put in front of it. For example,
     * typing "hi" and tapping label "hello" sends "hihello". From the send button, text is the
     * input itself and stays unchanged. Empty input is contained in any string, so text is then
     * sent as given.
     */
    public void sendText(String text) {
        if (TextUtils.isEmpty(text)) return;
        String inputText = binding.inputEdit.getText().toString().trim();
        if (!text.contains(inputText)) text = inputText + text;
        if (text.trim().length() == 0) return;

        // More than 40 characters shows a toast and sends nothing.
        if (text.length() > 40) {
            ToastUtils.show(getContext().getString(R.string.msg_content));
            return;
        }
        // With the toggle on, the message goes out as the hornState kind, and a hornState of 0
        // matches no branch, so nothing is sent. With the toggle off, it is always plain chat.
        boolean checked = binding.barrageSwitch.isChecked();
        if (checked) {
            if (hornState == 1) {
                sendToServer(text, 1, roomUserIdx);
            } else if (hornState == 2) {
                sendToServer(text, 2, roomUserIdx);
            } else if (hornState == 3) {
                sendToServer(text, 3, roomUserIdx);
            }
        } else {
            sendToServer(text, 0, roomUserIdx);
        }
    }

    /**
     * Types 0 to 3 use the field roomUserIdx rather than sender. Only type 4 casts sender to
     * RoomUser, and it returns without notifying the host if that is null. Every other path,
     * including an unknown type, ends with onBarrageSent(false).
     */
    public void sendToServer(String text, int type, Object sender) {
        if (text.length() == 0) {
            ToastUtils.show(getContext().getString(R.string.room_can_not_send_empty_message));
            return;
        }
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        byte[] msg = text.getBytes();

        switch (type) {
            case 0:
                BaseSocket.getInstance().voiceChat(roomUserIdx, 0, msg);
                break;
            case 1:
                // Kinds 1, 2 and 3 become the second argument 0, 1 and 2, and a target of 0
                // becomes -1.
                BaseSocket.getInstance().voiceShotBarrage(roomUserIdx == 0 ? -1 : roomUserIdx, 0,
                        msg);//发送弹幕
                break;
            case 2:
                BaseSocket.getInstance().voiceShotBarrage(roomUserIdx == 0 ? -1 : roomUserIdx, 1,
                        msg);//发送小喇叭
                break;
            case 3:
                BaseSocket.getInstance().voiceShotBarrage(roomUserIdx == 0 ? -1 : roomUserIdx, 2,
                        msg);//发送传送门类型弹幕
                break;
            case 4:
                RoomUser user = (RoomUser) sender;
                if (null == user) return;
                //private shot barrage (send message)
                BaseSocket.getInstance()
                        .sendMessage(user.getIdx(), user.getNickname(), user.getPhoto(),
                                user.getSex(), user.getLevel(), user.getGrandLevel(),
                                user.getIsStart(), text);
                break;
        }
        voiceLayerListener.onBarrageSent(false);
    }

    public void setVoiceLayerListener(
            VoiceLayerListener voiceLayerListener) {
        this.voiceLayerListener = voiceLayerListener;
    }
}
