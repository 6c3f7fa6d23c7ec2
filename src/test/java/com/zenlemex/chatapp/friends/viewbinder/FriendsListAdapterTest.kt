/*
 * Robolectric tests of FriendsListAdapter through the list inside a real MainActivity. They cover
 * data replacement, how each row renders a user, click handling, the greeting and pickup flows,
 * and the animations. A listener records each callback as a string in events, show forces rows to
 * bind and lay out, and the global AppConfig and UserInfoConfig singletons are reset after every
 * test.
 */
package com.zenlemex.chatapp.friends.viewbinder

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.gj.basemodule.common.AppConfig
import com.gj.basemodule.model.UserInfoConfig
import com.gj.rong.activity.RongConversationActivity
import com.mopao.shejiao.MainActivity
import com.mopao.shejiao.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.zenlemex.chatapp.friends.model.FriendsUserBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FriendsListAdapterTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val list = activity.findViewById<RecyclerView>(R.id.list)
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh activity, adapter and
     * listener.
     */
    private val adapter = (list.adapter as FriendsListAdapter).apply {
        setListener(object : FriendsListAdapter.FriendsActionListener {
            override fun onItemClick(userBean: FriendsUserBean) {
                events += "item ${userBean.uid}"
            }

            override fun onPickupClick(userBean: FriendsUserBean) {
                events += "pickup ${userBean.uid}"
            }
        })
    }
    /**
     * Declared after the listener but read only when a callback fires, by which time it is
     * initialised.
     */
    private val events = mutableListOf<String>()

    @After
    fun reset() {
        // Both flags are process-wide and rowShowsTheUsersFieldsByTheRules changes them, so they
        // are reset to keep other tests on defaults.
        AppConfig.getInstance().isCheckMode = false
        UserInfoConfig.getInstance().sex = 0
    }

    private fun show(vararg users: FriendsUserBean): List<View> {
        adapter.setData(users.toList())
        // Measuring and laying out by hand makes RecyclerView bind and attach rows now; the 5000
        // px height leaves room for every row these tests use.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        // Children come top-down in adapter order here, so child i shows user i.
        return (0 until list.childCount).map(list::getChildAt)
    }

    private fun View.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }
    private fun View.pickup() = findViewById<View>(R.id.btnPickup)
    private fun View.svga() = findViewById<SVGAImageView>(R.id.ivPickUpSvga)
    /**
     * Drawables are compared by constantState, because each getDrawable call returns a new object,
     * but loads of the same resource share one state.
     */
    private fun drawn(id: Int) = activity.getDrawable(id)!!.constantState
    /**
     * True when the row's pickup button background comes from that drawable resource.
     */
    private fun View.styled(id: Int) = pickup().background.constantState == drawn(id)

    @Test
    fun setDataReplacesAddDataAppendsAndNullEmpties() {
        adapter.setData(listOf(FriendsUserBean("a")))
        // setData replaces: after a, and then b and c, the count is 2, not 3.
        adapter.setData(listOf(FriendsUserBean("b"), FriendsUserBean("c")))
        assertEquals(2, adapter.itemCount)
        // addData appends one user, giving 3, and setData(null) then empties the list to 0.
        adapter.addData(listOf(FriendsUserBean("d")))
        assertEquals(3, adapter.itemCount)
        adapter.setData(null)
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun rowShowsTheUsersFieldsByTheRules() {
        // Row 0 has a remark, an empty signature, age 20 and a city; row 1 has no remark, a
        // signature, a null city, sex 1, a baseInfoLabel and is greeted; rows 2 to 4 differ only
        // in vipLevel.
        val rows = show(
            FriendsUserBean("0", nickname = "Nick", remark = "Mate", signature = "", age = 20, city = "Xi'an", distance = "3km", height = 165),
            FriendsUserBean("1", nickname = "Nick", signature = "Hey", distance = "3km", sex = 1, height = 165, baseInfoLabel = "180cm", vipLevel = 1, isManualGreet = "1"),
            FriendsUserBean("2", vipLevel = 2), FriendsUserBean("3", vipLevel = 3), FriendsUserBean("4", vipLevel = 4))
        val (woman, man) = rows
        val fields = intArrayOf(R.id.tvNickName, R.id.tvSignature, R.id.tvGender, R.id.tvCity, R.id.tvHeight)
        // Row 0 shows the remark over the nickname, the make_friend_with_me text for its empty
        // signature, its age with a suffix, the city rather than the distance, and its height with
        // "cm".
        assertEquals(listOf("Mate", activity.getString(R.string.make_friend_with_me), "20岁", "Xi'an", "165cm"), woman.texts(*fields))
        // Row 1 shows the nickname, its own signature and age 0 with the same suffix. With no city
        // it shows the distance, and the height field shows "180cm" from baseInfoLabel rather than
        // 165.
        assertEquals(listOf("Nick", "Hey", "0岁", "3km", "180cm"), man.texts(*fields))
        val vip = listOf(null, drawn(R.drawable.icon_vip_month), drawn(R.drawable.icon_vip_season), drawn(R.drawable.icon_vip_year), drawn(R.drawable.icon_vip_month))
        // vipLevel 0 hides the logo, which reads as null. Levels 1, 2 and 3 show the month, season
        // and year icons, and level 4 reuses the month icon.
        assertEquals(vip, rows.map { it.findViewById<ImageView>(R.id.ivVipLogo).takeIf(View::isVisible)?.drawable?.constantState })
        // Ungreeted row 0 gets the hello button style; greeted row 1 gets the message style.
        assertTrue(woman.styled(R.drawable.btn_friends_hello_nor) && man.styled(R.drawable.btn_friends_list_message_nor))

        UserInfoConfig.getInstance().sex = 2
        AppConfig.getInstance().isCheckMode = true
        // show replaces the earlier rows, so only this user's row is present.
        val row = show(FriendsUserBean("5")).single()
        // With the signed-in user's sex set to 2 and check mode on, an ungreeted row gets the hi
        // style and its rlPickup container is hidden.
        assertTrue(row.styled(R.drawable.btn_friends_hi_nor))
        assertFalse(row.findViewById<View>(R.id.rlPickup).isVisible)
    }

    @Test
    fun rowClickReportsItsUserOnceForADoubleClick() {
        // Using row 1 also checks that the click reports the user at that position, b.
        val row = show(FriendsUserBean("a"), FriendsUserBean("b"))[1]
        row.performClick()
        // The second click comes at once, inside the double-click window, so only one item event
        // is recorded.
        row.performClick()
        assertEquals(listOf("item b"), events)
    }

    @Test
    fun pickupOpensTheConversationOfAGreetedUserElseAsksTheListener() {
        val (greeted, stranger) = show(FriendsUserBean("g", isManualGreet = "1"), FriendsUserBean("s"))
        // A greeted user's pickup starts RongConversationActivity with the uid as targetId and
        // reports nothing to the listener.
        greeted.pickup().performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RongConversationActivity::class.java.name, started.component!!.className)
        assertEquals("g", started.getStringExtra("targetId"))
        // A stranger's pickup goes to the listener as onPickupClick only.
        stranger.pickup().performClick()
        assertEquals(listOf("pickup s"), events)
    }

    @Test
    fun pickUpSuccessRestylesATappedRowRefreshesAnotherAndSkipsTheGreeted() {
        // Destructuring takes just the first row, user a; c is already greeted.
        val (tapped) = show(FriendsUserBean("a"), FriendsUserBean("b"), FriendsUserBean("c", isManualGreet = "1"))
        tapped.pickup().performClick()
        val changed = mutableListOf<Int>()
        // The observer is registered after the tap, so it sees only what pickUpSuccess does.
        // Overriding the payload form catches notifyItemChanged with or without a payload, because
        // RecyclerView reports both through it.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                changed += positionStart
            }
        })
        adapter.pickUpSuccess(arrayOf("a", "b", "c"))
        assertTrue(tapped.styled(R.drawable.btn_friends_list_message_nor))
        // Tapped row a is restyled in place with no change notification, b is refreshed at
        // position 1, and greeted c gets nothing.
        assertEquals(listOf(1), changed)
    }

    @Test
    fun greetingAnimationPlaysForEachTappedUserAndHidesWhenItEnds() {
        val rows = show(FriendsUserBean("a"), FriendsUserBean("b"), FriendsUserBean("c"))
        rows[0].pickup().performClick()
        rows[1].pickup().performClick()
        // Only rows a and b had their pickup tapped, so only they show the greeting animation.
        adapter.updateStatus(arrayOf("a", "b", "c"))
        assertEquals(listOf(true, true, false), rows.map { it.svga().isVisible })
        // SVGAImageView.startAnimation posts onFinished to the main looper, so idling the looper
        // ends every animation and the rows hide their views.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, false, false), rows.map { it.svga().isVisible })
    }

    @Test
    fun voiceAnimationShowsOnPlayAndHidesOnReset() {
        val audio = SVGAImageView(activity).apply { isVisible = false }
        // The adapter plays on whatever view is assigned here, so the test supplies its own hidden
        // view.
        adapter.ivAudioSvga = audio
        adapter.startPlay()
        // startPlay must leave the view visible and holding an SVGADrawable; resetPlay must hide
        // it again.
        assertTrue(audio.isVisible && audio.drawable is SVGADrawable)
        adapter.resetPlay()
        assertFalse(audio.isVisible)
    }
}
