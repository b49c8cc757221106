package com.lh.ucenter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lh.ucenter.util.CenterUserException;
import com.lh.ucenter.util.UcerConstants;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;

import org.junit.Test;

public class CenterUserServiceTest {

	private static CenterUserService clientOn(int port) {
		return new CenterUserService("http://127.0.0.1:" + port, UcerConstants.APIKEY_HRSS);
	}

	private static int closedPort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	public void regRefusesBadUserIdBeforeSending() throws IOException {
		CenterUserService client = clientOn(closedPort());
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
			clientOn(closedPort()).checkUserId("someone");
			fail();
		} catch (CenterUserException e) {
			assertTrue(e.getCause() instanceof ConnectException);
		}
	}

}
