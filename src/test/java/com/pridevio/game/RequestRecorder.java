/*
 * HTTP server for tests. A daemon thread accepts one connection at a time on a loopback port
 * chosen by the system. It reads the request line, skips the headers and answers 200 "ok". It then
 * queues the request target, path plus query, for next to take. close ends the loop, because
 * accept then throws and isClosed becomes true.
 */
package com.pridevio.game;

import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** An HTTP server on 127.0.0.1 that answers 200 "ok" and keeps each request's target. */
class RequestRecorder {

	final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	private final ServerSocket server;

	RequestRecorder() throws IOException {
		// Port 0 lets the system pick a free port. Binding to the loopback address keeps it local,
		// with a backlog of 50.
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				serve();
			}
		});
		// The thread is a daemon, so a server left open does not keep the JVM running.
		thread.setDaemon(true);
		thread.start();
	}

	String url() {
		return "http://127.0.0.1:" + server.getLocalPort() + "/tracking/";
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				// Only the request line is used. Header lines are read up to the blank line and
				// dropped, and no body is read.
				String[] requestLine = in.readLine().split(" ");
				for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
				}
				socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes(StandardCharsets.UTF_8));
				// The target is queued only after the reply is written, so a request whose reply
				// fails to send is not recorded.
				requests.add(requestLine[1]);
			} catch (IOException e) {
				// closed
			}
		}
	}

	/** The next request's target, waiting up to ten seconds. */
	String next() throws InterruptedException {
		String request = requests.poll(10, TimeUnit.SECONDS);
		assertNotNull("no request arrived", request);
		return request;
	}

	/** The value of a query parameter of a request target; jsonString runs to the end. */
	static String param(String target, String name) {
		// snid is looked up after "?" and every other name after "&"; start then skips that
		// marker, the name and "=". For "/t/?snid=34&gameid=907", snid gives 3 + 4 + 2 = 9, end is
		// the "&" at 11, and the value is "34".
		int start = target.indexOf((name.equals("snid") ? "?" : "&") + name + "=") + name.length() + 2;
		// jsonString runs to the end of the target, so its value may contain "&". Only %20 is
		// decoded back to a space.
		int end = name.equals("jsonString") ? target.length() : target.indexOf('&', start);
		return target.substring(start, end).replace("%20", " ");
	}

	void close() throws IOException {
		server.close();
	}
}
