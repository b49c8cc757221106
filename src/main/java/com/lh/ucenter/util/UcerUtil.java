/*
 * Builds the signed JSON body for a user-center call and computes the MD5 hex digests used for the
 * API key, the request sign and password reset.
 */
package com.lh.ucenter.util;

import com.google.gson.Gson;
import com.lh.ucenter.result.CUser;
import com.lh.ucenter.result.UserRequest;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求的签名与 JSON 转换
 */
public class UcerUtil {

	/**
	 * Gson instances are thread-safe, so one static instance serves all calls.
	 */
	private static final Gson gson = new Gson();

	/**
	 * @return md5(apiKey + 其在 UcerConstants.apiKeyMap 中的密钥)
	 */
	public static String enApikey(String apiKey) {
		String secret = UcerConstants.apiKeyMap.get(apiKey);
		// An apiKey missing from the map is hashed alone, with nothing appended, instead of
		// failing.
		return md5(apiKey + (secret == null ? "" : secret));
	}

	public static String ResJson(String userId, CUser cuser, String apiKey) {
		// Empty strings rather than nulls, so Gson still writes retUrl, site and fromType.
		return ResJson(userId, cuser, apiKey, "", "", "");
	}

	/**
	 * @return 已签名的 UserRequest 的 JSON
	 */
	public static String ResJson(String userId, CUser cuser, String apiKey,
			String retUrl, String site, String fromType) {
		UserRequest request = new UserRequest();
		request.setUserId(userId);
		request.setCuser(cuser);
		request.setApiKey(apiKey);
		// The sign covers userId, apiKey and the fixed key but not cuser; a null userId enters as
		// the text "null".
		request.setSign(md5(userId + apiKey + UcerConstants.sign_md5_key));
		request.setRetUrl(retUrl);
		request.setSite(site);
		request.setFromType(fromType);
		return gson.toJson(request);
	}

	public static <T> T fromRequest(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/**
	 * @return 重置密码时代替旧密码的值
	 */
	public static String resetPwd(String password) {
		return md5(password + UcerConstants.sign_md5_key);
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes(StandardCharsets.UTF_8));
			// Signum 1 reads the 16 bytes as unsigned, and %032x keeps leading zeros, so a digest
			// starting with byte 0x0a still gives 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
