/*
 * A RecyclerView adapter that shows a list of users, binding each FriendsUserBean into an
 * item_user_list row held by DataHolder. Rows reach it through setData and addData, and row taps
 * and greeting taps are passed to a FriendsActionListener. Tapping the greeting button stores that
 * row's button and SVGA view in changeMap and animMap under the user's uid. Later calls to
 * pickUpSuccess and updateStatus with the same uids use those stored views to change the button
 * background and play the greeting animation in place. A separate audio animation runs in
 * ivAudioSvga: startPlay plays it and resetPlay hides it again.
 */
package com.zenlemex.chatapp.friends.viewbinder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.log.core.Logger
import com.gj.basemodule.common.AppConfig
import com.gj.basemodule.image.ImageLoader
import com.gj.basemodule.model.UserInfoConfig
import com.gj.basemodule.ui.widget.NormalButton
import com.gj.basemodule.utils.DisplayNameUtils
import com.gj.basemodule.utils.Utils
import com.gj.rong.activity.RongConversationActivity
import com.zenlemex.chatapp.friends.model.FriendsUserBean
import com.mopao.shejiao.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_user_list.*
import tv.zenlemex.core.util.AppContextUtils
import java.util.HashMap

class FriendsListAdapter(val context: Context, val tab: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Being lateinit, this throws if it is read before setSoundActionLister has assigned it.
     */
    lateinit var soundListener: OnMySoundActionListener
    private var listener: FriendsActionListener? = null
    /**
     * Assigned from outside the adapter, and startPlay does nothing while it is null.
     */
    var ivAudioSvga: SVGAImageView? = null
    private var playImgView: ImageView? = null
    private var playTime: Int = 0

    private var lastClickTime: Long = 0
    /**
     * Maps a uid to the greeting SVGA view of the row whose greeting button was tapped. It is
     * filled in the button's click handler and read by updateStatus.
     */
    private var animMap: HashMap<String, SVGAImageView> = HashMap()
    /**
     * Maps a uid to the greeting button tapped in this list. pickUpSuccess removes the entry once
     * it has changed that button.
     */
    private var changeMap: HashMap<String, NormalButton> = HashMap()

    private var data: MutableList<FriendsUserBean> = arrayListOf()

    /**
     * The parser is built on the first animation request, so lists that never animate never create
     * one.
     */
    private val svgaParser: SVGAParser by lazy { SVGAParser(context) }

    /**
     * A non-empty list is cleared first. A null list then gives an empty, refreshed list, while a
     * non-null list is appended by addData. When data is already empty and the list is null,
     * nothing happens, not even a refresh.
     */
    fun setData(list: List<FriendsUserBean>?) {
        if (!data.isEmpty()) {
            data.clear()
            if (list == null) {
                notifyDataSetChanged()
                return
            }
        }
        addData(list)
    }

    /**
     * A null list is ignored. Otherwise the items are appended and the whole list is redrawn
     * rather than just the inserted range.
     */
    fun addData(list: List<FriendsUserBean>?) {
        if (list != null) {
            data.addAll(list)
            notifyDataSetChanged()
        }
    }

    //打招呼成功
    fun pickUpSuccess(ids: Array<String>) {
        // For each id, every item is scanned, so duplicate uids in data are all updated. The
        // isManualGreet check skips items already at "1", which keeps repeated ids from refreshing
        // a row twice.
        ids.forEach {
            for (index in data.indices) {
                val bean = data[index]
                if (it == bean.uid && !TextUtils.equals(bean.isManualGreet, "1")) {
                    bean.isManualGreet = "1"
                    Logger.d("更新Item打招呼状态成功，刷新UI")
                    // A button tapped in this list is restyled directly. Any other row is redrawn,
                    // and onBindViewHolder then picks the message background because isManualGreet
                    // is no longer "0".
                    if (changeMap.containsKey(it)) {
                        Logger.d("在列表打招呼导致更新")
                        changeMap[it]?.setBackgroundResource(R.drawable.btn_friends_list_message_nor)
                        changeMap.remove(it)
                    } else {
                        Logger.d("非列表打招呼导致更新：$index")
                        this.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    //打招呼动画
    fun updateStatus(ids: Array<String>) {
        //打招呼索引
        ids.forEach { id ->
            data.forEach {
                if (id == it.uid) {
                    // Only items whose pickup button was tapped in this list are in animMap, so
                    // greetings sent elsewhere play no animation.
                    if (animMap.containsKey(id)) {
                        animMap[id]?.visibility = View.VISIBLE
                        // Parsing completes asynchronously, so onComplete looks the view up in
                        // animMap again by id. A parse error is ignored.
                        svgaParser.parse("friend_pickup.svga", object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                val drawable = SVGADrawable(videoItem)
                                animMap[id]?.setImageDrawable(drawable)
                                animMap[id]?.startAnimation()
                            }

                            override fun onError() {
                            }
                        })
                    }
                    // This return leaves only this item's lambda, so every id that matches a
                    // loaded item is handled.
                    return@forEach

                }
            }
        }
    }


    fun setListener(listener: FriendsActionListener) {
        this.listener = listener
    }

    fun setSoundActionLister(listener: OnMySoundActionListener) {
        this.soundListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated without a parent, so its root layout params are not taken from the
        // layout. DataHolder's init sets them again.
        return DataHolder(LayoutInflater.from(context).inflate(R.layout.item_user_list, null))
    }


    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as DataHolder
        // The same button gets setRepeatTime(-1) further down before its listener is attached, so
        // -1 is the value each bind leaves.
        holder.btnPickup.setRepeatTime(1000)
        // data itself is never null. An out-of-range position would throw here, and the later safe
        // calls only guard against a null item.
        val b = data?.get(position)

        holder.tvNickName.text = DisplayNameUtils.getDisplayName(b?.nickname, b?.remark)
        holder.tvSignature.text = if (b?.signature.isNullOrEmpty())
            AppContextUtils.getContext().getString(R.string.make_friend_with_me) else b?.signature
        holder.ivIsAuth.isVisible = b?.isTPAuth == true

        // The nickname gets 7 ems when isTPAuth is true, identityVerify is 1 and vipLevel is not
        // 0. In every other case it gets 10.
        if (b?.isTPAuth == true && b.identityVerify == 1 && b.vipLevel != 0) {
            holder.tvNickName.maxEms = 7
        } else {
            holder.tvNickName.maxEms = 10
        }


        val isRealName = b?.identityVerify == 1
        holder.ivRealName.isVisible =isRealName
        // For sex 1 the row shows baseInfoLabel and the novice badge. For any other sex it shows
        // the height, so a height of 170 becomes "170cm", and both the height and its divider are
        // hidden when the height is 0.
        if (b?.sex == 1) {
            holder.tvHeight.isVisible = !b.baseInfoLabel.isNullOrEmpty()//身高是否显示
            holder.view2.isVisible = !b.baseInfoLabel.isNullOrEmpty() //身高前面的那根线是否显示
            holder.tvHeight.text = b.baseInfoLabel
            holder.ivNewOne.isVisible = b.novice
        } else {
            //新人不显示
            holder.tvHeight.isVisible = b?.height != 0
            holder.view2.isVisible = b?.height != 0 //身高前面的那根线是否显示
            holder.tvHeight.text = "${b?.height}cm"
            holder.ivNewOne.isVisible = false
        }

        // In check mode this whole block is skipped. Otherwise vipLevel 1 or 4 gives the month
        // icon, 2 the season icon and 3 the year icon, and any other value hides the logo.
        if (!AppConfig.getInstance().isCheckMode) {
            //会员标识:1月2季3年4包月
            if (b?.vipLevel==4 || b?.vipLevel == 1) {
                holder.ivVipLogo.isVisible = true
                holder.ivVipLogo.setImageResource(R.drawable.icon_vip_month)
            } else if(b?.vipLevel == 2){
                holder.ivVipLogo.isVisible = true
                holder.ivVipLogo.setImageResource(R.drawable.icon_vip_season)
            }else if(b?.vipLevel == 3){
                holder.ivVipLogo.isVisible = true
                holder.ivVipLogo.setImageResource(R.drawable.icon_vip_year)
            }else{
                holder.ivVipLogo.isVisible = false
            }
        }



        // sex 1 picks the boy resources. Any other value, null included, picks the girl resources.
        val drawableId = if (b?.sex == 1) R.drawable.icon_boy_social else R.drawable.icon_girl_social
        val backgroundDrawableId = if (b?.sex == 1) R.drawable.bg_user_male else R.drawable.bg_user_female
        val defaultDrawableId = if (b?.sex == 1) R.drawable.boy else R.drawable.girl

        ImageLoader.getInstance().loadImage(context, holder.ivAvatar, b?.headPic, defaultDrawableId, defaultDrawableId)

        val gender = context.resources.getDrawable(drawableId)
        context.resources.getDrawable(backgroundDrawableId)
        gender.setBounds(0, 0, gender.minimumWidth, gender.minimumHeight)
        // In check mode the greeting area is hidden.
        if (AppConfig.getInstance().isCheckMode) {
            holder.rlPickup.isVisible = false
        } else {
            holder.rlPickup.isVisible = true
        }

        holder.tvGender.text = "${b?.age}岁"
        // The online label and its divider view3 are shown together, only when status is 1.
        holder.tvOnline.isVisible = b?.status == 1
        holder.view3.isVisible = b?.status == 1

        //是否已经接受
        if (TextUtils.equals(b?.isManualGreet, "0")) {
            val resId = if (UserInfoConfig.getInstance().sex != 2) R.drawable.btn_friends_hello_nor else R.drawable.btn_friends_hi_nor
            holder.btnPickup.setBackgroundResource(resId)
        } else {
            holder.btnPickup.setBackgroundResource(R.drawable.btn_friends_list_message_nor)
        }

        // city is preferred, then distance. Otherwise the text is cleared so that a recycled row
        // does not keep an old value.
        if (!TextUtils.isEmpty(b?.city)) {
            holder.tvCity.text = b?.city
        } else if (!TextUtils.isEmpty(b?.distance)) {
            holder.tvCity.text = b?.distance
        } else {
            holder.tvCity.text = ""
        }


        // The listener captures this bind's item, and each rebind replaces it. isFastDoubleClick
        // drops rapid repeated taps.
        holder.containerView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (Utils.isFastDoubleClick()) return
                listener?.onItemClick(b!!)
            }
        })

        // A new callback is attached on each bind, and it hides this holder's greeting animation
        // when it finishes.
        holder.ivPickUpSvga.callback = PickupSvgaCallback(holder)
        holder.btnPickup.setRepeatTime(-1)
        holder.btnPickup.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The views are stored under the uid before the branch runs. Later pickUpSuccess
                // and updateStatus calls for that uid then reach this row's button and animation
                // view.
                changeMap[b!!.uid] = holder.btnPickup
                animMap[b.uid] = holder.ivPickUpSvga
                // The action depends on isGreeted, while the button's background depends on
                // isManualGreet. Greeted users open a conversation directly, and the rest go to
                // onPickupClick.
                if (b.isGreeted) {//点一点
                    RongConversationActivity.start(context, b.uid, b.nickname, b.headPic, false, false, 2, "1")
                } else {//打招呼
                    listener?.onPickupClick(b)
                }
            }
        })
    }

    /**
     * The parse is asynchronous, and AudioSvgaLoader shows and starts the view once it completes.
     */
    fun startPlay() {
        ivAudioSvga?.let {
            svgaParser.parse("chat_list_audio.svga", AudioSvgaLoader(it, this))
        }
    }

    /**
     * Undoes what AudioSvgaLoader.onComplete did: it hides and stops the audio animation and shows
     * the play image again.
     */
    fun resetPlay() {
        ivAudioSvga?.isVisible = false
        ivAudioSvga?.stopAnimation()
        playImgView?.visibility = View.VISIBLE
    }

    /**
     * Implemented by the screen that owns the list and set through setListener. It receives row
     * taps and taps on the greeting button for users not yet greeted.
     */
    interface FriendsActionListener {
        fun onItemClick(userBean: FriendsUserBean)
        fun onPickupClick(userBean: FriendsUserBean)
    }

    /**
     * LayoutContainer lets the synthetic properties such as holder.tvNickName find their views
     * through containerView.
     */
    inner class DataHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        init { //这里尤其要注意，在item根节点属性让 动态设置生效
            containerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    // 语音动画加载完成后播放，并隐藏播放按钮
    private class AudioSvgaLoader(private val svgaView: SVGAImageView, private val adapter: FriendsListAdapter) :
        SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            adapter.playImgView?.visibility = View.GONE
            svgaView.visibility = View.VISIBLE
            svgaView.setImageDrawable(SVGADrawable(videoItem))
            svgaView.startAnimation()
        }

        /**
         * On a parse error, the play image and the audio view stay as they were.
         */
        override fun onError() {
        }
    }

    // 打招呼动画播放结束后隐藏
    private class PickupSvgaCallback(private val holder: DataHolder) : SVGACallback {
        /**
         * Of the callback methods, only onFinished does any work.
         */
        override fun onPause() {
        }

        override fun onFinished() {
            holder.ivPickUpSvga.visibility = View.GONE
        }

        override fun onRepeat() {
        }

        override fun onStep(frame: Int, percentage: Double) {
        }
    }


    /**
     * An implementation is held in soundListener once setSoundActionLister is called.
     */
    interface OnMySoundActionListener {
        fun onAdd(typeId: Int)
        fun onPlayClick(bean: FriendsUserBean, position: Int)
        fun onDelete(bean: FriendsUserBean)
        fun onReset(bean: FriendsUserBean)
    }
}
