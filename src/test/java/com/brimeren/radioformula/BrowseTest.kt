package com.brimeren.radioformula

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brimeren.podcasts.GetIndexProgramsQuery
import com.brimeren.radioformula.AppDriver.Companion.data
import com.brimeren.radioformula.AppDriver.Companion.int
import com.brimeren.radioformula.AppDriver.Companion.posts
import com.brimeren.radioformula.view.adpater.FutNewsAdapter
import com.brimeren.radioformula.view.adpater.HomeLastNewsAdapter
import com.brimeren.radioformula.view.adpater.LiveRadioStationAdapter
import com.brimeren.radioformula.view.adpater.NewsCategoryAdapter
import com.brimeren.radioformula.view.adpater.PodcastsCategoryAdapter
import com.brimeren.radioformula.view.adpater.ProgramPodcastsAdapter
import com.brimeren.radioformula.view.adpater.RadioStationAdapter
import com.brimeren.radioformula.view.ui.fragments.LiveFragment
import com.brimeren.radioformula.viewmodel.AdMobViewModel
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    private val app = AppDriver()

    private fun firstPodcastPrograms(): List<String> = AppDriver.firstPodcastCategory.map { it["titulo"] as String }

    @Test
    fun homeShowsStationsOnAirMyPodcastsAndHeadlinesAndPullReloads() {
        val stations = app.loaded(R.id.rvRadioStations)
        val onAir = AppDriver.onAirNow()
        val shown = (stations.adapter as RadioStationAdapter).radiostations
        assertEquals(onAir, shown.associate { it.nombre_estacion to it.programa.name })
        assertEquals(shown[0].nombre_estacion, app.row(stations, 0).findViewById<TextView>(R.id.tvName).text)
        assertEquals(shown[0].programa.name, app.row(stations, 0).findViewById<TextView>(R.id.tvProgram).text)

        val podcasts = app.loaded(R.id.rvMyPodcasts).adapter as ProgramPodcastsAdapter
        assertEquals(firstPodcastPrograms(), podcasts.programspodcasts.map { it.titulo })

        val news = app.loaded(R.id.rvLastNews)
        val headlines = posts.filter { (it["tags"] as List<*>).contains("titulares") }.take(10).map { it["title"] }
        assertEquals(headlines, (news.adapter as HomeLastNewsAdapter).lastNews.map { it.title })
        assertEquals(headlines[0], app.row(news, 0).findViewById<TextView>(R.id.tvNewsName).text)

        // Pull to refresh: the lists are asked for again and the spinner stops.
        (news.adapter as HomeLastNewsAdapter).updateData(emptyList())
        val swipe = app.current().requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRL)
        swipe.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        app.idleUntil("refresh") { !swipe.isRefreshing }
        assertEquals(headlines, (news.adapter as HomeLastNewsAdapter).lastNews.map { it.title })
    }

    @Test
    fun liveShowsStationsInTwoColumnsAndTheInterstitialOnce() {
        var shows = 0
        app.model<AdMobViewModel>().loadInterstitialAd(object : InterstitialAd() {
            override fun show(activity: Activity) { shows++ }
        })
        val live = app.tab(R.id.liveFragment)
        assertTrue(live is LiveFragment)
        val grid = app.loaded(R.id.rvRadioStations)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(AppDriver.onAirNow(), (grid.adapter as LiveRadioStationAdapter).radiostations.associate { it.nombre_estacion to it.programa.name })
        assertEquals(1, shows)

        app.tab(R.id.podcastsFragment)
        app.tab(R.id.newsFragment)
        assertEquals(1, shows)
    }

    @Test
    fun liveEndsItsLoadingWhenTheStationsServerFails() = app.serversDown {
        app.tab(R.id.liveFragment)
        app.idleUntil("loading ends") { app.current().requireView().findViewById<View>(R.id.rlBaseLive).visibility == View.INVISIBLE }
    }

    @Test
    fun podcastsShowEachCategoryWithItsPrograms() {
        app.tab(R.id.podcastsFragment)
        val categories = app.loaded(R.id.rvCategories)
        val shown = (categories.adapter as PodcastsCategoryAdapter).podcastsCategories
        assertEquals(data.getValue("podcasts").map { it["nombre"] }, shown.map { it.nombre })
        assertEquals(firstPodcastPrograms(), shown[0].programas!!.map { (it as GetIndexProgramsQuery.Programa).titulo })
        val row = app.row(categories, 0)
        assertEquals("Noticias", row.findViewById<TextView>(R.id.tvNameCategory).text)
        assertEquals(firstPodcastPrograms().size, row.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvPrograms).adapter!!.itemCount)
    }

    @Test
    fun newsShowsHeadlinesCategoriesWithoutExcludedIdsAndSportsPosts() {
        app.tab(R.id.newsFragment)
        val headlines = posts.filter { (it["tags"] as List<*>).contains("titulares") }.take(10).map { it["title"] }
        assertEquals(headlines, (app.loaded(R.id.rvLastNews).adapter as HomeLastNewsAdapter).lastNews.map { it.title })

        val excluded = listOf(9, 11, 17, 12, 1, 133, 70641, 168244)
        val expected = data.getValue("categories").filter { int(it["id"]) !in excluded }.sortedBy { int(it["id"]) }
        val categories = (app.loaded(R.id.rvNewsCategories).adapter as NewsCategoryAdapter).newsCategories
        assertEquals(expected.map { it["name"] }, categories.map { it.name })
        for (category in categories) {
            val inCategory = posts.filter { post -> (post["categories"] as List<*>).any { int(it) == category.categoryId } }
            assertEquals(inCategory.take(10).map { it["title"] }, category.posts!!.nodes!!.map { it!!.title })
        }
        assertFalse(categories.any { it.categoryId in excluded })

        val sports = app.loaded(R.id.rvFutNews).adapter as FutNewsAdapter
        assertEquals(posts.take(10).map { it["title"] }, sports.futNews.map { it.title })
    }
}
