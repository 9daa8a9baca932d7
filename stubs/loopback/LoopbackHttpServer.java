// Stand-in for the app's remote HTTP servers (speed-test server, probe endpoint, config upload, streams): a small
// HTTP server on 127.0.0.1 over the JDK's com.sun.net.httpserver, answering each path as set and recording each request.
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoopbackHttpServer {
   /** One request as received: method, path, headers and body. */
   public static final class Request {
      public final String method, path;
      public final Map<String, List<String>> headers;
      public final byte[] body;

      Request(String method, String path, Map<String, List<String>> headers, byte[] body) {
         this.method = method;
         this.path = path;
         this.headers = headers;
         this.body = body;
      }
   }

   public final List<Request> requests = new CopyOnWriteArrayList<>();
   private final Map<String, Object[]> routes = new ConcurrentHashMap<>();
   private final HttpServer server;

   public LoopbackHttpServer() throws IOException {
      server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      server.createContext("/", this::handle);
      server.start();
   }

   /** Answers GET and POST on path with this status and body, and HEAD with its status and length. */
   public LoopbackHttpServer respond(String path, int status, byte[] body) {
      routes.put(path, new Object[] {status, body});
      return this;
   }

   public String url(String path) {
      return "http://127.0.0.1:" + server.getAddress().getPort() + path;
   }

   public void stop() {
      server.stop(0);
   }

   private void handle(HttpExchange exchange) throws IOException {
      byte[] body;
      try (InputStream in = exchange.getRequestBody()) {
         body = in.readAllBytes();
      }
      String path = exchange.getRequestURI().getPath();
      requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestHeaders(), body));
      Object[] route = routes.get(path);
      int status = route == null ? 404 : (Integer) route[0];
      byte[] answer = route == null ? new byte[0] : (byte[]) route[1];
      // A HEAD answer carries only the length; the JDK server sends no body and no length of its own for it.
      boolean head = exchange.getRequestMethod().equals("HEAD");
      if (head) exchange.getResponseHeaders().set("Content-Length", String.valueOf(answer.length));
      exchange.sendResponseHeaders(status, head || answer.length == 0 ? -1 : answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
         if (!head) out.write(answer);
      }
   }
}
