// Replacement for the servers the app reads from, which can't be had here: the news, sports and
// podcasts GraphQL servers (graphql-java over schema.graphqls), the current-programming REST API,
// and the media they point at (live HLS streams, podcast MP3s, photos). Every answer is computed
// from data.json and the request; every URL in the data points back at this server.
package stubserver

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import graphql.GraphQL
import graphql.schema.DataFetcher
import graphql.schema.DataFetchingEnvironment
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.LocalDateTime
import java.util.Base64
import javax.imageio.ImageIO

@Suppress("UNCHECKED_CAST")
class ReplacementServer private constructor(private val http: HttpServer) {

    val baseUrl = "http://127.0.0.1:${http.address.port}"
    private val data: Map<String, Any?> = Gson().fromJson(
        resource("data.json").replace("{base}", baseUrl),
        object : TypeToken<Map<String, Any?>>() {}.type
    )
    private val posts = (data["posts"] as List<Map<String, Any?>>).sortedByDescending { it["date"] as String }
    private val categories = data["categories"] as List<Map<String, Any?>>
    private val podcastCategories = data["podcasts"] as List<Map<String, Any?>>
    private val graphQL = GraphQL.newGraphQL(
        SchemaGenerator().makeExecutableSchema(SchemaParser().parse(resource("schema.graphqls")), wiring())
    ).build()

    companion object {
        /** Starts the server on a free port of 127.0.0.1. */
        fun start(): ReplacementServer {
            val server = ReplacementServer(HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0))
            // One HTTP server on one port answers for every service the header lists, routing by
            // method and path alone, where those services are separate servers.
            server.http.createContext("/") { exchange -> server.handle(exchange) }
            server.http.start()
            return server
        }

        private fun resource(name: String) =
            ReplacementServer::class.java.getResource("/$name")!!.readText()

        private const val SEGMENT_SECONDS = 2
        private const val MP3_FRAME_BYTES = 417
        private const val MP3_BYTES_PER_SECOND = 128000 / 8

        /**
         * Silent MPEG-1 Layer III, 128 kbit/s, 44.1 kHz: frames of header FF FB 90 00 and zeros,
         * as many as make the given seconds at that bit rate.
         */
        private fun silentMp3(seconds: Int): ByteArray {
            val frames = Math.ceil(seconds * MP3_BYTES_PER_SECOND / MP3_FRAME_BYTES.toDouble()).toInt()
            val bytes = ByteArray(frames * MP3_FRAME_BYTES)
            for (f in 0 until frames) {
                bytes[f * MP3_FRAME_BYTES] = 0xFF.toByte()
                bytes[f * MP3_FRAME_BYTES + 1] = 0xFB.toByte()
                bytes[f * MP3_FRAME_BYTES + 2] = 0x90.toByte()
            }
            return bytes
        }
    }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        try {
            when {
                // While the system property rf.server.down is "true", every server is down.
                System.getProperty("rf.server.down") == "true" -> send(exchange, 503, "text/plain", "unavailable".toByteArray())
                // Any POST, whatever its path, is run as a GraphQL query against the one schema,
                // so news, sports and podcast queries all see the same data.
                exchange.requestMethod == "POST" -> graphql(exchange)
                path == "/programacion/actual" -> send(exchange, 200, "application/json", Gson().toJson(mapOf("programacionActual" to stationsOnAir())).toByteArray())
                path.startsWith("/live/") && path.endsWith(".m3u8") -> send(exchange, 200, "application/vnd.apple.mpegurl", livePlaylist(path).toByteArray())
                path.startsWith("/live/") && path.endsWith(".mp3") -> send(exchange, 200, "audio/mpeg", liveSegment(path))
                path.startsWith("/audio/") -> audio(exchange, path)
                // Every /img/ path gets the same PNG, whereas a real image host sends the image
                // the URL names.
                path.startsWith("/img/") -> send(exchange, 200, "image/png", photo)
                else -> send(exchange, 404, "text/plain", "not found".toByteArray())
            }
        } finally {
            exchange.close()
        }
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.write(body)
    }

    // --- GraphQL -------------------------------------------------------------------------------

    private fun graphql(exchange: HttpExchange) {
        val request = Gson().fromJson<Map<String, Any?>>(
            exchange.requestBody.readBytes().toString(Charsets.UTF_8),
            object : TypeToken<Map<String, Any?>>() {}.type
        )
        val input = graphql.ExecutionInput.newExecutionInput()
            .query(request["query"] as String)
            .variables((request["variables"] as Map<String, Any?>?) ?: emptyMap())
            .build()
        val result = graphQL.execute(input).toSpecification()
        send(exchange, 200, "application/json", Gson().toJson(result).toByteArray())
    }

    private fun wiring(): RuntimeWiring = RuntimeWiring.newRuntimeWiring()
        .type("Query") { type ->
            type.dataFetcher("posts", DataFetcher { env ->
                val tag = (env.getArgument<Map<String, Any?>>("where"))?.get("tag")
                connection(posts.filter { tag == null || (it["tags"] as List<*>).contains(tag) }, env)
            })
            type.dataFetcher("categories", DataFetcher { env ->
                val exclude = (env.getArgument<Map<String, Any?>>("where")?.get("exclude") as List<*>?)
                    ?.map { it.toString() } ?: emptyList()
                mapOf("nodes" to categories.filter { categoryId(it).toString() !in exclude }
                    .sortedBy { categoryId(it) }.map { category(it) })
            })
            type.dataFetcher("category", DataFetcher { env ->
                categories.find { categoryId(it).toString() == env.getArgument<String>("id") }?.let { category(it) }
            })
            type.dataFetcher("indexPrograms", DataFetcher {
                mapOf("response" to ok(), "categorias" to podcastCategories)
            })
            type.dataFetcher("allPodcastsFromProgram", DataFetcher { env ->
                val url = env.getArgument<String>("url")
                val program = podcastCategories.flatMap { it["programas"] as List<Map<String, Any?>> }
                    .find { it["urlInterior"] == url }
                if (program == null) mapOf("response" to mapOf("message" to "Programa no encontrado", "status" to "404"))
                else mapOf("response" to ok(), "transmisiones" to program["transmisiones"])
            })
        }
        .type("Category") { type ->
            type.dataFetcher("posts", DataFetcher { env ->
                val id = (env.getSource<Map<String, Any?>>())!!["categoryId"]
                connection(posts.filter { post -> (post["categories"] as List<*>).any { (it as Double).toInt() == id } }, env)
            })
        }
        .build()

    private fun ok() = mapOf("message" to "OK", "status" to "200")

    private fun categoryId(category: Map<String, Any?>) = (category["id"] as Double).toInt()

    private fun category(category: Map<String, Any?>) = mapOf("name" to category["name"], "categoryId" to categoryId(category))

    private fun post(post: Map<String, Any?>) = mapOf(
        "postId" to (post["postId"] as Double).toInt(),
        "title" to post["title"],
        "date" to post["date"],
        "link" to post["link"],
        "categories" to mapOf("nodes" to (post["categories"] as List<*>).mapNotNull { id ->
            categories.find { categoryId(it) == (id as Double).toInt() }?.let { category(it) }
        }),
        "featuredImage" to mapOf("sourceUrl" to post["image"], "title" to post["title"])
    )

    /** Cursor paging: first items after the one whose cursor is given, newest first. */
    private fun connection(all: List<Map<String, Any?>>, env: DataFetchingEnvironment): Map<String, Any?> {
        val after = env.getArgument<String?>("after")
        val start = if (after == null) 0 else String(Base64.getDecoder().decode(after)).substringAfter(':').toInt() + 1
        val first = env.getArgument<Int?>("first") ?: all.size
        val end = minOf(all.size, start + first)
        val edges = (start until end).map { mapOf("cursor" to cursor(it), "node" to post(all[it])) }
        return mapOf(
            "nodes" to edges.map { it["node"] },
            "edges" to edges,
            "pageInfo" to mapOf(
                "hasNextPage" to (end < all.size),
                "hasPreviousPage" to (start > 0),
                "startCursor" to edges.firstOrNull()?.get("cursor"),
                "endCursor" to edges.lastOrNull()?.get("cursor")
            )
        )
    }

    private fun cursor(index: Int) = Base64.getEncoder().encodeToString("offset:$index".toByteArray())

    // --- REST: what each station has on air now ---------------------------------------------

    private fun stationsOnAir(): List<Map<String, Any?>> {
        val now = LocalDateTime.now()
        val day = now.dayOfWeek.value
        val time = "%02d:%02d:%02d".format(now.hour, now.minute, now.second)
        val programs = (data["programas"] as List<Map<String, Any?>>).associateBy { (it["id"] as Double).toInt() }
        return (data["stations"] as List<Map<String, Any?>>).mapNotNull { station ->
            (station["horario"] as List<Map<String, Any?>>).find { entry ->
                (entry["dias"] as List<*>).any { (it as Double).toInt() == day } &&
                    entry["time_start"] as String <= time && time < entry["time_end"] as String
            }?.let { entry ->
                val programId = (entry["programa_id"] as Double).toInt()
                mapOf(
                    "id" to (entry["id"] as Double).toLong(),
                    "dia_id" to day,
                    "programa_id" to programId,
                    "estacion_id" to (station["estacion_id"] as Double).toInt(),
                    "status" to 1,
                    "time_start" to entry["time_start"],
                    "time_end" to entry["time_end"],
                    "deleted_at" to "",
                    "created_at" to station["created_at"],
                    "updated_at" to station["updated_at"],
                    "nombre_estacion" to station["nombre_estacion"],
                    "audio_app" to station["audio_app"],
                    "programa" to programs[programId]
                )
            }
        }
    }

    // --- Media ---------------------------------------------------------------------------------

    /** A live HLS playlist whose last six MP3 segments follow the clock. */
    private fun livePlaylist(path: String): String {
        val name = path.removePrefix("/live/").removeSuffix(".m3u8")
        val sequence = System.currentTimeMillis() / 1000 / SEGMENT_SECONDS
        return buildString {
            append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$SEGMENT_SECONDS\n")
            append("#EXT-X-MEDIA-SEQUENCE:${sequence - 5}\n")
            for (n in sequence - 5..sequence) append("#EXTINF:$SEGMENT_SECONDS.0,\n$name/$n.mp3\n")
        }
    }

    /**
     * Segment n of a live stream: silent MP3 that starts at n segments' time, signalled, as HLS
     * asks of packed audio, by an ID3 PRIV frame holding its 90 kHz timestamp.
     */
    private fun liveSegment(path: String): ByteArray {
        val timestamp = (path.substringAfterLast('/').removeSuffix(".mp3").toLong() * SEGMENT_SECONDS * 90000) and 0x1FFFFFFFFL
        val owner = "com.apple.streaming.transportStreamTimestamp".toByteArray() + 0
        val frame = owner + ByteArray(8) { (timestamp shr (56 - 8 * it)).toByte() }
        val tag = "ID3".toByteArray() + byteArrayOf(4, 0, 0, 0, 0, 0, (10 + frame.size).toByte()) +
            "PRIV".toByteArray() + byteArrayOf(0, 0, 0, frame.size.toByte(), 0, 0) + frame
        return tag + silentMp3(SEGMENT_SECONDS)
    }

    /** A podcast audio: silent MP3 as long as the data says, with byte ranges for seeking. */
    private fun audio(exchange: HttpExchange, path: String) {
        val audio = podcastCategories.flatMap { it["programas"] as List<Map<String, Any?>> }
            .flatMap { it["transmisiones"] as List<Map<String, Any?>> }
            .flatMap { it["audios"] as List<Map<String, Any?>> }
            .find { it["streaming"] == baseUrl + path }
            ?: return send(exchange, 404, "text/plain", "not found".toByteArray())
        val bytes = silentMp3((audio["seconds"] as Double).toInt())
        val range = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")
        if (range == null) return send(exchange, 200, "audio/mpeg", bytes)
        val from = range[0].toInt()
        val to = range.getOrNull(1)?.takeIf { it.isNotEmpty() }?.toInt() ?: (bytes.size - 1)
        exchange.responseHeaders.add("Content-Range", "bytes $from-$to/${bytes.size}")
        send(exchange, 206, "audio/mpeg", bytes.copyOfRange(from, to + 1))
    }

    /** The one small photo every image URL gets. */
    private val photo: ByteArray = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).let { image ->
        val graphics = image.createGraphics()
        graphics.color = Color(70, 110, 160)
        graphics.fillRect(0, 0, 64, 64)
        graphics.dispose()
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
