/*
 * Robolectric tests that drive the news screens through AppDriver and check what they show against
 * AppDriver.posts. Three helpers carry the shared steps: read opens one row and comes back,
 * pageThrough scrolls a two-column grid to its end until the adapter drops its end-of-list
 * listener, and failNextPage makes the next page fail while the servers are down. The tests rely
 * on each paging adapter setting onEndOfListReached to null once the last page has come, which is
 * how pageThrough knows to stop.
 */
package com.brimeren.radioformula

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimeren.radioformula.AppDriver.Companion.int
import com.brimeren.radioformula.AppDriver.Companion.posts
import com.brimeren.radioformula.view.adpater.FutNewsByCategoryAdapter
import com.brimeren.radioformula.view.adpater.NewsByCategoryAdapter
import com.brimeren.radioformula.view.adpater.NewsCategoryAdapter
import com.brimeren.radioformula.view.ui.fragments.FutFragment
import com.brimeren.radioformula.view.ui.fragments.NewsCategoryShowFragment
import com.brimeren.radioformula.view.ui.fragments.NewsShowFragment
import com.brimeren.radioformula.viewmodel.AdMobViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsTest {

    private val app = AppDriver()
    /**
     * Gives the expected titles of a category, in AppDriver.posts order. A post counts when any of
     * its category ids, read through int, equals the argument, so a post filed under two
     * categories is expected under both.
     */
    private fun titles(category: Int) = posts.filter { post -> (post["categories"] as List<*>).any { int(it) == category } }.map { it["title"] }

    /** Opens the news item of the row, checks its screen, goes back and returns the action bar state. */
    private fun read(list: RecyclerView, position: Int, category: String, link: String): Boolean {
        // Scrolling alone binds no row; the layout pass afterwards is what makes the row at
        // position exist for app.row to click.
        list.scrollToPosition(position)
        app.layout(list)
        app.row(list, position).performClick()
        val screen = app.current()
        assertTrue(screen is NewsShowFragment)
        assertEquals(category, screen.requireView().findViewById<Toolbar>(R.id.toolbarNewsShow).title)
        // The web view must have loaded the post's link, passed through AppDriver.url, with "amp"
        // appended. The Robolectric shadow reports the last URL given to the view.
        assertEquals(AppDriver.url(link) + "amp", shadowOf(screen.requireView().findViewById<WebView>(R.id.wvNews)).lastLoadedUrl)
        assertFalse(app.activity.actionBar!!.isShowing)
        app.activity.onBackPressed()
        app.idle()
        // The item screen hides the action bar, so the result tells the caller where back led:
        // true on the tabs, false on the category page, which keeps it hidden.
        return app.activity.actionBar!!.isShowing
    }

    /** Scrolls to the end of the grid until its count stops at expected, checking the listener. */
    private fun pageThrough(list: RecyclerView, expected: Int, endListener: () -> Any?) {
        // The first page is always 20 rows in two columns here, so an expected count below 20
        // fails at once.
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(20, list.adapter!!.itemCount)
        // Each round asks for one more page, then waits until either the count grows or the
        // listener is gone, the two ways a page request can end.
        while (endListener() != null) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            app.layout(list)
            val count = list.adapter!!.itemCount
            app.idleUntil("next page") { list.adapter!!.itemCount > count || endListener() == null }
        }
        // One more scroll to the end after the listener is gone shows that no further page is
        // asked for before the count is checked.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        app.layout(list)
        app.idle()
        assertEquals(expected, list.adapter!!.itemCount)
    }

    /** Reaching the end of the first page while the server fails hides the progress layout again. */
    private fun failNextPage(endOfList: () -> Unit, progress: View) = app.serversDown {
        endOfList()
        assertEquals(View.VISIBLE, progress.visibility)
        app.idleUntil("failed page") { progress.visibility == View.INVISIBLE }
    }

    @Test
    fun newsRowsOpenTheItemWithItsCategoryAndBackRestoresTheActionBar() {
        val headlines = app.loaded(R.id.rvLastNews)
        // Row 0 of the home list is expected to be the first post in AppDriver.posts that is
        // tagged "titulares".
        val headline = posts.first { (it["tags"] as List<*>).contains("titulares") }
        assertTrue(read(headlines, 0, "Titulares", headline["link"] as String))

        app.tab(R.id.newsFragment)
        val categories = app.loaded(R.id.rvNewsCategories)
        val category = (categories.adapter as NewsCategoryAdapter).newsCategories[0]
        // Each category row holds its own nested list of posts, which needs its own layout pass
        // before its rows exist.
        val row = app.row(categories, 0).findViewById<RecyclerView>(R.id.rvNews).also { app.layout(it) }
        assertTrue(read(row, 0, category.name!!, category.posts!!.nodes!![0]!!.link!!))

        app.row(app.loaded(R.id.rvNewsCategories), 0).findViewById<View>(R.id.btnShowMoreNews).performClick()
        val page = app.loaded(R.id.rvNewsCategoryShow)
        // Here read returns false because the action bar stays hidden on the category page; the
        // next line checks that back landed there.
        assertFalse(read(page, 0, category.name!!, category.posts!!.nodes!![0]!!.link!!))
        assertTrue(app.current() is NewsCategoryShowFragment)
    }

    @Test
    fun categoryPageShowsTheCategoryInTwoColumnsAndPagesToTheEnd() {
        app.tab(R.id.newsFragment)
        val categories = app.loaded(R.id.rvNewsCategories)
        // Only a category with more than 20 posts has a page after the first 20 rows, so the test
        // picks the first such category in the adapter's order.
        val category = (categories.adapter as NewsCategoryAdapter).newsCategories.first { titles(it.categoryId!!).size > 20 }
        val index = (categories.adapter as NewsCategoryAdapter).newsCategories.indexOf(category)
        app.row(categories, index).findViewById<View>(R.id.btnShowMoreNews).performClick()
        // The network comes back while the first page loads: that page still shows once.
        AppStartTest.connectivity(app, true)
        val screen = app.current() as NewsCategoryShowFragment
        assertEquals(category.name, screen.requireView().findViewById<Toolbar>(R.id.toolbarNewsCategoryShow).title)
        app.idleUntil("first page") { screen.newsByCategory.isNotEmpty() }
        failNextPage((app.list(R.id.rvNewsCategoryShow).adapter as NewsByCategoryAdapter).onEndOfListReached!!, screen.requireView().findViewById(R.id.rlBaseNewsCategoryShow))
        val list = app.loaded(R.id.rvNewsCategoryShow)
        val adapter = list.adapter as NewsByCategoryAdapter
        assertNotNull(adapter.onEndOfListReached)
        // Reaching the end twice while a page loads asks for that page once.
        adapter.onEndOfListReached!!.invoke()
        adapter.onEndOfListReached!!.invoke()
        pageThrough(list, titles(category.categoryId!!).size) { adapter.onEndOfListReached }
        // Same titles in the same order proves that each page was appended once, with no repeats
        // after the failed request and the doubled request.
        assertEquals(titles(category.categoryId!!), screen.newsByCategory.map { it.node!!.title })
        assertNull(adapter.onEndOfListReached)
    }

    @Test
    fun sportsPagePagesThroughAllPosts() {
        app.tab(R.id.newsFragment)
        app.loaded(R.id.rvFutNews)
        app.current().requireView().findViewById<View>(R.id.btnShowMoreFutNews).performClick()
        assertTrue(app.current() is FutFragment)
        assertEquals(app.activity.getString(R.string.fut_title_actionbar), app.current().requireView().findViewById<Toolbar>(R.id.toolbarFutNewsCategoryShow).title)
        app.idleUntil("first page") { (app.list(R.id.rvNewsOpinion).adapter?.itemCount ?: 0) > 0 }
        failNextPage((app.list(R.id.rvNewsOpinion).adapter as FutNewsByCategoryAdapter).onEndOfListReached!!, app.current().requireView().findViewById(R.id.rlBaseNewsOpinion))
        val list = app.loaded(R.id.rvNewsOpinion)
        val adapter = list.adapter as FutNewsByCategoryAdapter
        // Reaching the end again asks for the failed page anew.
        adapter.onEndOfListReached!!.invoke()
        // The sports page is expected to end with every post, whatever its category.
        pageThrough(list, posts.size) { adapter.onEndOfListReached }
    }

    @Test
    fun opinionTabPagesCategory70641AndShowsTheInterstitialOnce() {
        var shows = 0
        // The counting ad goes to the model before the tab is picked, so any show on entering the
        // tab is counted in shows.
        app.model<AdMobViewModel>().loadInterstitialAd(object : InterstitialAd() {
            override fun show(activity: Activity) { shows++ }
        })
        app.activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.opinionFragment
        AppStartTest.connectivity(app, true)
        assertEquals(1, shows)
        assertEquals("Opinión", app.activity.actionBar!!.title)
        val list = app.loaded(R.id.rvNewsOpinion)
        val adapter = list.adapter as NewsByCategoryAdapter
        pageThrough(list, titles(70641).size) { adapter.onEndOfListReached }
        assertTrue(read(list, 0, "Opinión", posts.first { (it["categories"] as List<*>).any { c -> int(c) == 70641 } }["link"] as String))

        // Coming back from the item starts again from the first page, with nothing shown twice.
        app.idleUntil("first page again") { (app.list(R.id.rvNewsOpinion).adapter as NewsByCategoryAdapter).itemCount > 0 }
        app.idle()
        // Back from the item rebuilt the list from its first page: 20 rows rather than the earlier
        // pages plus another copy, with more pages still to come.
        assertEquals(20, app.list(R.id.rvNewsOpinion).adapter!!.itemCount)
        assertNotNull((app.list(R.id.rvNewsOpinion).adapter as NewsByCategoryAdapter).onEndOfListReached)

        app.tab(R.id.liveFragment)
        app.tab(R.id.opinionFragment)
        // Leaving for the live tab and coming back shows no second interstitial.
        assertEquals(1, shows)
    }
}
