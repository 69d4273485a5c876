package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * What the stand-in servers (ScoreServer, StoreServer, AdServer) share: an HTTP server bound to
 * 127.0.0.1 that hands each request under its path to the stand-in's handle(). Port 0 takes a
 * free port; port() tells which.
 */
abstract class LocalServer {
	private HttpServer server;

	void listen(int port, String path) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(path, this::handle);
		server.start();
	}

	abstract void handle(HttpExchange ex) throws IOException;

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
