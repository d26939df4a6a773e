import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

import com.sun.net.httpserver.{ HttpExchange, HttpHandler, HttpServer }

/**
 * Stand-in for the search index server: it keeps each PUT body under its path and answers GET on
 * that path with it, 404 for a path it doesn't hold.
 */
object SearchIndex {

  def start(port: Int) = {
    val documents = new ConcurrentHashMap[String, Array[Byte]]
    val server = HttpServer.create(new InetSocketAddress("localhost", port), 0)
    server.createContext("/", new HttpHandler {
      def handle(exchange: HttpExchange) = {
        val path = exchange.getRequestURI.getPath
        if (exchange.getRequestMethod == "PUT") documents.put(path, Stream.continually(exchange.getRequestBody.read).takeWhile(_ >= 0).map(_.toByte).toArray)
        val answer = Option(documents.get(path)).filter(_ => exchange.getRequestMethod == "GET")
        exchange.sendResponseHeaders(if (answer.isDefined || exchange.getRequestMethod == "PUT") 200 else 404, answer.fold(-1L)(_.length))
        answer.foreach(exchange.getResponseBody.write)
        exchange.close()
      }
    })
    server.start()
    server
  }

  def main(args: Array[String]) { start(args.head.toInt) }
}
