package com.lh.ucenter.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.lh.ucenter.result.CUser;
import com.lh.ucenter.result.Result;
import com.lh.ucenter.result.UserRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the user-center server, which can't be had here: it keeps the rules of
 * ../shared/contract.md and nothing more. Users live in memory by userId; a path is answered by
 * its last segment. main takes the ports to listen on (8081 when none is given).
 */
public class UserCenterStub implements HttpHandler {

	private final Gson gson = new Gson();
	private final Map<String, CUser> users = new HashMap<String, CUser>();

	public static void main(String[] args) throws IOException {
		UserCenterStub stub = new UserCenterStub();
		for (String port : args.length == 0 ? new String[] { "8081" } : args) {
			stub.listen(Integer.parseInt(port));
			System.out.println("user-center stand-in listening on port " + port);
		}
	}

	public HttpServer listen(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this);
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String answer = "jsonPost.do".equals(name) ? body : answer(name, body);
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
		}
		exchange.close();
	}

	private String answer(String name, String body) {
		UserRequest request;
		try {
			request = gson.fromJson(body, UserRequest.class);
		} catch (JsonSyntaxException e) {
			request = null;
		}
		if (request == null) {
			return result(Result.DATA_ERROR, "not JSON", null);
		}
		if (!signed(request)) {
			return result(Result.ERROR, "wrong apiKey or sign", null);
		}
		CUser sent = request.getCuser();
		CUser user = users.get(request.getUserId());
		switch (name) {
		case "doRegister.do":
			if (user != null) {
				return result(Result.USER_EXISTS, "userId taken", null);
			}
			users.put(request.getUserId(), sent);
			return result(Result.SUCCESS, "success", sent);
		case "checkUserId.do":
			return user != null ? result(Result.USER_EXISTS, "userId taken", null)
					: result(Result.SUCCESS, "success", null);
		case "checkIdCard.do":
			return byIdCard(sent.getIdCardNo()) != null ? result(Result.ID_CARD_EXISTS, "idCardNo taken", null)
					: result(Result.SUCCESS, "success", null);
		case "getUserByIdCardNo.do":
			user = byIdCard(sent.getIdCardNo());
		}
		if (user == null) {
			return result(Result.USER_NULL, "no such user", null);
		}
		switch (name) {
		case "getUserByIdCardNo.do":
			break;
		case "doLogin.do":
		case "doLoginByMd5.do":
			String password = name.equals("doLogin.do") ? user.getPassword() : UcerUtil.md5(user.getPassword());
			if (!password.equals(sent.getPassword())) {
				return result(Result.PASSWORD_ERROR, "wrong password", null);
			}
			break;
		case "updateMobile.do":
			user.setMobile(sent.getMobile());
			user.setMobileVerifyStatus(sent.getMobileVerifyStatus());
			break;
		case "updateEmail.do":
			user.setEmail(sent.getEmail());
			user.setEmailVerifyStatus(sent.getEmailVerifyStatus());
			break;
		case "updateUserInfo.do":
			user.setUserName(sent.getUserName());
			user.setRealName(sent.getRealName());
			user.setQq(sent.getQq());
			user.setAddress(sent.getAddress());
			break;
		case "updateIdCardNo.do":
			user.setIdCardNo(sent.getIdCardNo());
			user.setVerifyIdCard(sent.getVerifyIdCard());
			break;
		case "updatePassword.do":
			if (!sent.getOldPassword().equals(user.getPassword())
					&& !sent.getOldPassword().equals(UcerUtil.resetPwd(sent.getPassword()))) {
				return result(Result.PASSWORD_ERROR, "wrong old password", null);
			}
			user.setPassword(sent.getPassword());
			break;
		case "sentEmail4Password.do":
			if (!sent.getEmail().equals(user.getEmail())) {
				return result(Result.ERROR, "not the user's email", null);
			}
			System.out.println("mail to " + sent.getEmail() + ": reset link for site " + request.getSite()
					+ ", back to " + request.getRetUrl());
			break;
		default:
			return null;
		}
		return result(Result.SUCCESS, "success", user);
	}

	private boolean signed(UserRequest request) {
		for (String key : UcerConstants.apiKeyMap.keySet()) {
			if (UcerUtil.enApikey(key).equals(request.getApiKey())) {
				return UcerUtil.md5(request.getUserId() + request.getApiKey() + UcerConstants.sign_md5_key)
						.equals(request.getSign());
			}
		}
		return false;
	}

	private CUser byIdCard(String idCardNo) {
		for (CUser user : users.values()) {
			if (idCardNo.equals(user.getIdCardNo())) {
				return user;
			}
		}
		return null;
	}

	private String result(int code, String info, CUser user) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("info", info);
		if (user != null) {
			JsonObject cuser = gson.toJsonTree(user).getAsJsonObject();
			cuser.remove("password");
			answer.add("cuser", cuser);
		}
		return answer.toString();
	}

}
