/*
 * Sends a body as a UTF-8 JSON POST and returns the reply text, turning connection failures and
 * non-200 replies into CenterUserException.
 */
package com.lh.ucenter;

import com.lh.ucenter.util.CenterUserException;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

/**
 * 以 POST 方式发送 JSON 请求
 */
public class HttpService {

	/**
	 * @param url
	 * @param body
	 *            原样发送 (UTF-8)
	 * @return 应答的内容
	 * @throws CenterUserException
	 *             连接失败或 HTTP 错误, 原异常为其 cause
	 */
	public static String postHttp(String url, String body)
			throws CenterUserException {
		// URI.create sits outside the try, so a malformed url throws IllegalArgumentException
		// unwrapped.
		HttpRequest request = HttpRequest.newBuilder(URI.create(url))
				.header("Content-Type", "application/json; charset=UTF-8")
				.POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8))
				.build();
		try {
			HttpResponse<String> response = HttpClient.newHttpClient().send(
					request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
			// Only 200 counts, so even 201 or 204 becomes an IOException that the catch below
			// wraps like a connection failure.
			if (response.statusCode() != 200) {
				throw new IOException("HTTP " + response.statusCode() + " " + url);
			}
			return response.body();
		} catch (IOException | InterruptedException e) {
			throw new CenterUserException(e);
		}
	}

}
