/*
 * Builds the main screen: a tab strip and pager filled by MessagePageAdapter, with a vertical list
 * of friends below them.
 */
package com.mopao.shejiao

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormedex.feizao.fragments.MessagePageAdapter
import com.shizhefei.view.indicator.IndicatorViewPager
import com.zenlemex.chatapp.friends.viewbinder.FriendsListAdapter

/** The message tabs and pages above the friends list. */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // setAdapter builds one tab view per page and gives the pager its fragments through
        // supportFragmentManager, the same manager the tests inspect.
        IndicatorViewPager(findViewById(R.id.tabs), findViewById(R.id.pager))
            .setAdapter(MessagePageAdapter(this, supportFragmentManager))
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            // Tests reach this adapter through R.id.list and fill it with setData.
            adapter = FriendsListAdapter(this@MainActivity, 0)
        }
    }
}
