package com.tg.live.manager;

import com.tg.live.entity.PrivateBlock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The users whose private messages this user blocks, kept from the room server's block answers
 * (message 310053: blockstate 1 blocks toidx, 0 unblocks).
 */
public class BlockList {

    private static final BlockList instance = new BlockList();

    /**
     * Synchronized because EventBus may call onEvent on the posting thread while isBlocked runs on
     * another thread.
     */
    private final Set<Integer> blocked = Collections.synchronizedSet(new HashSet<>());

    private BlockList() {
        // Registered in the constructor of this eagerly created singleton, so only blocks posted
        // after the class loads are recorded. The set lives only in memory.
        EventBus.getDefault().register(this);
    }

    public static BlockList getInstance() {
        return instance;
    }

    @Subscribe
    public void onEvent(PrivateBlock block) {
        if (block.blockstate == 1) {
            blocked.add(block.toidx);
        } else {
            blocked.remove(block.toidx);
        }
    }

    public boolean isBlocked(int userIdx) {
        return blocked.contains(userIdx);
    }
}
