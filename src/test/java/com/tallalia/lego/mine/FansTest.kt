/*
 * Checks the fans screens against the test server's seed team: MyFansActivity's totals, name slots
 * and list, the indirect list it opens, and HisFansActivity for another user's team. Each test
 * logs in and waits for the asynchronous load. It then pauses and resumes the screen to show that
 * a reload replaces the list instead of appending to it, which is why sizes are checked again
 * after resume.
 */
package com.tallalia.lego.mine

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallalia.lego.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FansTest {
    @Test
    fun myFansShowTheTeamTotalsAndTheDirectAndIndirectListsWithoutDuplicates() {
        loginAs("13800000001", "abc123456")
        val controller = Robolectric.buildActivity(MyFansActivity::class.java).setup()
        val fans = controller.get()
        // Seed user 1's team has five members, three direct and two indirect; the wait holds until
        // the header and the loaded list agree.
        waitFor("team") { fans.findViewById<TextView>(R.id.tv_my_fans_num)!!.text == "5" && fans.fans.size == 3 }
        assertEquals("3", fans.findViewById<TextView>(R.id.tv_my_fans_straight_num)!!.text)
        assertEquals("2", fans.findViewById<TextView>(R.id.tv_my_fans_indirect_num)!!.text)
        assertEquals("小王", fans.findViewById<TextView>(R.id.tv_fans_nickname_1)!!.text)
        // three direct fans: the team answers three nodes, and the slots past them stay empty
        assertEquals("暂无", fans.findViewById<TextView>(R.id.tv_fans_nickname_4)!!.text)
        // Pause followed by resume triggers the reload, and the counts must stay at 3 instead of
        // doubling.
        controller.pause().resume()
        waitFor("reload") { fans.fans.size == 3 && fans.fansAdapter.value.itemCount == 3 }

        // The indirect title opens MyStraightFansActivity, which is built next from the very
        // intent it started.
        fans.findViewById<android.view.View>(R.id.ll_my_fans_indirect_title)!!.performClick()
        val next = shadowOf(fans).nextStartedActivity
        assertEquals(MyStraightFansActivity::class.java.name, next.component!!.className)
        val indirect = Robolectric.buildActivity(MyStraightFansActivity::class.java, next).setup()
        val list = indirect.get().findViewById<RecyclerView>(R.id.recycler_my_fans)!!
        waitFor("indirect fans") { indirect.get().findViewById<TextView>(R.id.tv_fans_num)!!.text == "间推粉丝（2）" && list.adapter!!.itemCount == 2 }
        indirect.pause().resume()
        // The sleep gives the reload time to begin, so the count from before it cannot satisfy the
        // wait below.
        Thread.sleep(300)
        waitFor("indirect reload") { list.adapter!!.itemCount == 2 }
    }

    @Test
    fun hisFansShowTheFansOfOneFanOnceAfterEveryReturn() {
        loginAs("13800000001", "abc123456")
        // Fans of user 2, whose seed team has a single fan.
        val intent = Intent().putExtra("id", "2")
        val controller = Robolectric.buildActivity(HisFansActivity::class.java, intent.setClassName("com.tallalia.lego", HisFansActivity::class.java.name)).setup()
        val his = controller.get()
        waitFor("his team") { his.findViewById<TextView>(R.id.tv_my_fans_num)!!.text == "1" && his.fans.size == 1 }
        assertEquals("小赵", his.findViewById<TextView>(R.id.tv_fans_nickname_1)!!.text)
        controller.pause().resume()
        Thread.sleep(300)
        waitFor("his team again") { his.fans.size == 1 && his.fansAdapter.value.itemCount == 1 }
    }

    @Test
    fun hisTeamOfMoreThanFiveFansFillsTheFiveSlotsAndListsThemAll() {
        loginAs("13800000001", "abc123456")
        // The seed row of uid 6 serves as a template, and deep copies keep all its other fields.
        // The five copies therefore land in the same team as the seed fan, making six.
        val fan = com.tallalia.lego.TestServer.server.state().users.map { it.asJsonObject }.first { it["uid"].asString == "6" }
        withMoreRows("users", 5, { n -> fan.deepCopy().apply { addProperty("uid", "${90 + n}"); addProperty("nickname", "粉丝$n") } }) {
            val intent = Intent().putExtra("id", "2").setClassName("com.tallalia.lego", HisFansActivity::class.java.name)
            val his = Robolectric.buildActivity(HisFansActivity::class.java, intent).setup().get()
            waitFor("his six fans") { his.fans.size == 6 }
            // The fifth of the five name slots holds one of the copies.
            assertEquals("粉丝4", his.findViewById<TextView>(R.id.tv_fans_nickname_5)!!.text)
        }
    }
}
