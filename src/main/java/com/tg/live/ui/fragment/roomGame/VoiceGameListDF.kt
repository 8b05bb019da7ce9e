/*
 * Bottom dialog that lists the room's voice games in a three-column grid and lets a voice anchor
 * start one. The games list is shared with GameAdapter: each emission of VoiceRoom's games
 * observable is appended to it on the main thread, and the adapter is then notified. The
 * subscription is bound to this fragment through RxLife. Tapping a game goes to the stateless
 * GameClickListener. For a voice anchor, it sends a socket request carrying the game's id. Any
 * other user only sees a toast.
 */
package com.tg.live.ui.fragment.roomGame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.drip.live.R
import com.rxjava.rxlife.RxLife
import com.tg.live.AppHolder
import com.tg.live.base.BaseDialogFragment
import com.tg.live.base.BindingListAdapter
import com.tg.live.databinding.FragmentVoiceRoomGameBinding
import com.tg.live.databinding.ItemVoiceRoomGameBinding
import com.tg.live.entity.VoiceGame
import com.tg.live.entity.VoiceRoom
import com.tg.live.net.socket.BaseSocket
import com.tg.live.util.ToastUtils
import com.zalveren.album.OnItemClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class VoiceGameListDF : BaseDialogFragment() {
    private lateinit var binding: FragmentVoiceRoomGameBinding
    /**
     * Items are only appended, never cleared, so an emission that repeats earlier games adds them
     * to the grid again.
     */
    private val games = ArrayList<VoiceGame>()

    companion object {
        @JvmStatic
        val instance: VoiceGameListDF
            get() {
                val df = VoiceGameListDF()
                androidx.core.os.bundleOf()
                return df
            }
    }

    override fun onStart() {
        super.onStart()
        // Placement at the bottom is reapplied every time the dialog starts.
        showAtBottom()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit and must be set here before onViewCreated touches rvGame.
        binding = DataBindingUtil.inflate(inflater, R.layout.df_voice_room_game, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Three columns per row, e.g. 7 games fill rows of 3, 3 and 1.
        binding.rvGame.layoutManager = GridLayoutManager(context, 3)
        val adapter = GameAdapter(games)
        adapter.setOnItemClickListener(GameClickListener)
        binding.rvGame.adapter = adapter
        // observeOn the main thread is needed because the consumer mutates the adapter's data and
        // notifies the RecyclerView.
        VoiceRoom.getInstance().voiceGamesObservable.observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this))
            .subscribe(Consumer<List<VoiceGame>> { list ->
                games.addAll(list)
                adapter.notifyDataSetChanged()
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    internal class GameAdapter(gameList: List<VoiceGame>) : BindingListAdapter<VoiceGame, ItemVoiceRoomGameBinding>(gameList, R.layout.item_voice_room_game) {

        /**
         * item is nullable here and is passed to the binding as it is.
         */
        override fun bindItem(binding: ItemVoiceRoomGameBinding, item: VoiceGame?, position: Int) {
            binding.setGame(item)
            // Applies the binding at once, so a recycled cell does not briefly show its previous
            // game.
            binding.executePendingBindings()
        }
    }

    /**
     * A singleton object holding no state, so one listener serves every dialog instance.
     */
    internal object GameClickListener : OnItemClickListener<VoiceGame> {
        override fun onItemClick(parent: ViewGroup?, view: View?, item: VoiceGame, position: Int) {
            val userInfo = AppHolder.getInstance().userInfo
            // Only users flagged as voice anchors send the start request; the message carries the
            // tapped game's id and the user's idx.
            if (userInfo.isIsornetvoiceanchor) {
                BaseSocket.getInstance().sendMsg(60100, 12, item.id, AppHolder.getInstance().userIdx)
            } else {
                // Non-anchors get a toast saying only voice anchors can start a game, and nothing
                // is sent.
                ToastUtils.show("只有语音主播才可以开启游戏")
            }
        }
    }
}
