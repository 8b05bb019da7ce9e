package com.tg.live.ui.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.tg.live.entity.RoomUser;

/**
 * Chat input that can mention a user as "@name," (the form the room screens look for). An '@' the
 * user has just typed before the cursor becomes the start of the mention.
 */
public class AtEditText extends AppCompatEditText {

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the mention at the cursor. */
    public void insertAtUser(RoomUser user) {
        insertMention(getSelectionStart(), user);
    }

    /** Puts the mention after the text. */
    public void addAtUser(RoomUser user) {
        insertMention(length(), user);
    }

    private void insertMention(int index, RoomUser user) {
        Editable text = getText();
        if (text == null || user == null) {
            return;
        }
        // getSelectionStart gives -1 when there is no cursor; the mention then goes at the end.
        if (index < 0) {
            index = text.length();
        }
        String mention = "@" + user.getNickname() + ",";
        // Reuses an '@' typed just before the insert point: "@" followed by picking Ann gives
        // "@Ann," and not "@@Ann,".
        if (index > 0 && text.charAt(index - 1) == '@') {
            mention = mention.substring(1);
        }
        text.insert(index, mention);
        // The cursor lands just after the trailing comma.
        setSelection(index + mention.length());
    }
}
