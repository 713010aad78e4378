package de.dfki.km.email2pimo.service;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Email2PimoJsonrpcServerTest {

	private static String call(String body) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:9090/email2pimo/json-rpc").openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		try (OutputStream out = con.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = con.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void pingAndStatusAnswerOverJsonRpc() throws Exception {
		Email2PimoJsonrpcServer.main(new String[0]);
		String pong = call("{\"id\":1,\"method\":\"Email2PimoApi.ping\",\"params\":[]}");
		assertTrue(pong, pong.contains("\"result\":\"pong\""));
		String status = call("{\"id\":2,\"method\":\"Email2PimoApi.getStatus\",\"params\":[]}");
		assertTrue(status, status.contains("\"result\":{") && status.contains("Email2PimoStatus"));
	}
}
