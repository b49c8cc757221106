/*
 * Drives CenterUserService over real HTTP against a UserCenterStub on a free local port, checking
 * result codes and the user fields that come back. Each test gets a fresh stub, so its users start
 * empty and tests stay independent; most begin by registering zhangsan through regZhang. Two tests
 * point the client at a port with no listener instead, telling a refusal made before sending (null
 * cause) from a failed connection (ConnectException cause).
 */
package com.lh.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lh.ucenter.result.CUser;
import com.lh.ucenter.result.CUserResult;
import com.lh.ucenter.result.Result;
import com.lh.ucenter.util.CenterUserException;
import com.lh.ucenter.util.UcerConstants;
import com.lh.ucenter.util.UserCenterStub;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CenterUserServiceTest {

	private HttpServer server;
	private CenterUserService client;

	@Before
	public void startStandIn() throws IOException {
		// Port 0 lets the system choose a free port; the real one is read back from the server's
		// address.
		server = new UserCenterStub().listen(0);
		client = clientOn(server.getAddress().getPort(), UcerConstants.APIKEY_HRSS);
	}

	@After
	public void stopStandIn() {
		// Delay 0 stops at once without waiting for open exchanges, freeing the port.
		server.stop(0);
	}

	private static CenterUserService clientOn(int port, String apiKey) {
		return new CenterUserService("http://127.0.0.1:" + port, apiKey);
	}

	/**
	 * Binds a free port and closes it on return, so connecting to that number is very likely
	 * refused.
	 */
	private static int closedPort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private void regZhang() throws CenterUserException {
		assertEquals(Result.SUCCESS, client.reg("zhangsan", "Zhang", "张三", "ID1", "pw",
				"zs@example.com", "10001", "13800000000", "Nanchang", "10.0.0.1", true).getCode());
	}

	private CUser userOf(CUserResult result) {
		// The server's info text becomes the failure message, so a wrong code shows why.
		assertEquals(result.getInfo(), Result.SUCCESS, result.getCode());
		return result.getCuser();
	}

	@Test
	public void reg() throws CenterUserException {
		regZhang();
		CUser user = userOf(client.login("zhangsan", "pw", "", "", false));
		assertEquals("张三", user.getRealName());
		assertEquals("13800000000", user.getMobile());
		// The last reg argument true is expected back as verifyIdCard "T".
		assertEquals("T", user.getVerifyIdCard());
	}

	@Test
	public void login() throws CenterUserException {
		regZhang();
		CUser user = userOf(client.login("zhangsan", "pw", "web", "10.0.0.2", false));
		assertEquals("zhangsan", user.getUserId());
		// The password must never come back in a reply.
		assertNull(user.getPassword());
	}

	@Test
	public void loginByMd5() throws CenterUserException {
		regZhang();
		String md5OfPw = "8fe4c11451281c094a6578e6ddbf5eed";
		assertEquals("zhangsan", userOf(client.login("zhangsan", md5OfPw, "", "", true)).getUserId());
	}

	@Test
	public void updateMobile() throws CenterUserException {
		regZhang();
		CUser user = userOf(client.updateMobile("zhangsan", "13900000000", 1));
		assertEquals("13900000000", user.getMobile());
		assertEquals(1, user.getMobileVerifyStatus());
		// A field the update does not name, such as email, must survive it.
		assertEquals("zs@example.com", user.getEmail());
	}

	@Test
	public void updateEmail() throws CenterUserException {
		regZhang();
		CUser user = userOf(client.updateEmail("zhangsan", "new@example.com", 1));
		assertEquals("new@example.com", user.getEmail());
		assertEquals(1, user.getEmailVerifyStatus());
	}

	@Test
	public void updateUserInfo() throws CenterUserException {
		regZhang();
		CUser user = userOf(client.updateUserInfo("zhangsan", "Zhang S", "张三丰", "10002", "Beijing"));
		assertEquals("Zhang S", user.getUserName());
		assertEquals("张三丰", user.getRealName());
		assertEquals("10002", user.getQq());
		assertEquals("Beijing", user.getAddress());
	}

	@Test
	public void updateIdCardNo() throws CenterUserException {
		regZhang();
		CUser user = userOf(client.updateIdCardNo("zhangsan", "ID2", 1));
		assertEquals("ID2", user.getIdCardNo());
		// The int status 1 comes back in the String field verifyIdCard as "1".
		assertEquals("1", user.getVerifyIdCard());
	}

	@Test
	public void updatePasswordByOldOrByReset() throws CenterUserException {
		regZhang();
		userOf(client.updatePassword("zhangsan", "pw2", "pw"));
		userOf(client.login("zhangsan", "pw2", "", "", false));
		// Here "-1" stands where the old password goes, and the change must still succeed without
		// giving pw2.
		userOf(client.updatePassword("zhangsan", "pw3", "-1"));
		userOf(client.login("zhangsan", "pw3", "", "", false));
	}

	@Test
	public void sentEmail4Password() throws CenterUserException {
		regZhang();
		userOf(client.sentEmail4Password("zhangsan", "zs@example.com", "hrss", "http://hrss/back"));
		// An email that isn't the user's is refused with ERROR.
		assertEquals(Result.ERROR,
				client.sentEmail4Password("zhangsan", "other@example.com", "hrss", "").getCode());
	}

	@Test
	public void checkUserId() throws CenterUserException {
		// SUCCESS here means the userId is still free.
		assertEquals(Result.SUCCESS, client.checkUserId("zhangsan").getCode());
		regZhang();
		assertEquals(Result.USER_EXISTS, client.checkUserId("zhangsan").getCode());
	}

	@Test
	public void checkIdCard() throws CenterUserException {
		assertEquals(Result.SUCCESS, client.checkIdCard("ID1").getCode());
		regZhang();
		assertEquals(Result.ID_CARD_EXISTS, client.checkIdCard("ID1").getCode());
	}

	@Test
	public void getUserByIdCardNo() throws CenterUserException {
		regZhang();
		CUser user = userOf(client.getUserByIdCardNo("ID1"));
		assertEquals("zhangsan", user.getUserId());
		assertEquals("张三", user.getRealName());
		assertEquals("zs@example.com", user.getEmail());
	}

	@Test
	public void postHttpHandsTheBodyOnUnchanged() throws CenterUserException {
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ucenter/test/jsonPost.do";
		// The body isn't strict JSON, so an identical echo shows postHttp neither parses nor
		// re-encodes it.
		assertEquals("{test:1}", HttpService.postHttp(url, "{test:1}"));
	}

	@Test
	public void errorCodes() throws CenterUserException {
		regZhang();
		assertEquals(Result.PASSWORD_ERROR, client.login("zhangsan", "wrong", "", "", false).getCode());
		assertEquals(Result.USER_NULL, client.login("nobody", "pw", "", "", false).getCode());
		// A second registration of zhangsan is refused even with the other fields empty.
		assertEquals(Result.USER_EXISTS, client.reg("zhangsan", "", "", "", "pw", "", "", "", "", "", false)
				.getCode());
		CenterUserService unlisted = clientOn(server.getAddress().getPort(), "unlisted_key");
		// An apiKey outside UcerConstants.apiKeyMap must be refused with ERROR.
		assertEquals(Result.ERROR, unlisted.checkUserId("zhangsan").getCode());
	}

	@Test
	public void regRefusesBadUserIdBeforeSending() throws IOException {
		// Anything sent to the closed port would fail with a ConnectException cause, so a null
		// cause proves the userId was refused locally.
		CenterUserService client = clientOn(closedPort(), UcerConstants.APIKEY_HRSS);
		for (String userId : new String[] { "abc", "bad-name" }) {
			try {
				client.reg(userId, "", "", "", "pw", "", "", "", "", "", false);
				fail(userId);
			} catch (CenterUserException e) {
				assertNull("nothing was sent for " + userId, e.getCause());
			}
		}
	}

	@Test
	public void callToClosedPortThrowsWithCause() throws IOException {
		try {
			clientOn(closedPort(), UcerConstants.APIKEY_HRSS).checkUserId("someone");
			fail();
		} catch (CenterUserException e) {
			// The connection failure must reach the caller as the cause, not be replaced.
			assertTrue(e.getCause() instanceof ConnectException);
		}
	}

}
