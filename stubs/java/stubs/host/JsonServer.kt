// Part of the weather and elevation replacements (remote services, not reachable here): a loopback HTTP server
// answering one path with the JSON of what [answer] computes from the request.
package stubs.host

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

abstract class JsonServer(private val path: String, private val base: String) {
    private var server: HttpServer? = null
    private var port = 0

    protected abstract fun answer(exchange: HttpExchange): Any

    /** Starts the server (on the port used before, if restarted) and returns its base URL for the app's setting. */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext(path) { ex ->
            val body = Gson().toJson(answer(ex)).toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        s.start()
        server = s
        port = s.address.port
        return "http://127.0.0.1:$port$base"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }
}
