/*
 * Starts one ReplacementServer for the whole JUnit run and stops it when the run ends. The four
 * GraphQL settings share one address, the base plus /graphql, so news, sports and the API all
 * reach the same endpoint. Podcasts get the bare base, and stations get the base with a trailing
 * slash.
 */
package com.brimeren.radioformula

import org.junit.runner.Description
import org.junit.runner.Result
import org.junit.runner.notification.RunListener
import stubserver.ReplacementServer

/**
 * The host's setup: starts the replacement server in stubs/ before any test and points every
 * server-address setting of BuildConfig at it.
 */
class ReplacementServerListener : RunListener() {
    private var server: ReplacementServer? = null

    override fun testRunStarted(description: Description?) {
        val server = ReplacementServer.start().also { server = it }
        val graphql = server.baseUrl + "/graphql"
        listOf("rf.url.news", "rf.url.news_site", "rf.url.sports", "rf.url.api_graphql")
            .forEach { System.setProperty(it, graphql) }
        System.setProperty("rf.url.podcasts", server.baseUrl)
        System.setProperty("rf.url.stations", server.baseUrl + "/")
        System.setProperty("rf.host.network_check", "127.0.0.1")
        // As on a device, so that Retrofit delivers its callbacks on the main thread.
        System.setProperty("java.vm.name", "Dalvik")
    }

    override fun testRunFinished(result: Result?) {
        // Does nothing when testRunStarted never stored a server.
        server?.stop()
    }
}
