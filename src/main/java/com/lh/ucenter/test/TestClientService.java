/*
 * Sends one fixed request body by HTTP POST to a test endpoint and logs the reply, run from main.
 */
package com.lh.ucenter.test;

import com.lh.ucenter.HttpService;
import com.lh.ucenter.util.CenterUserException;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public class TestClientService {
	
	private String	url = "http://localhost/ucenter/test/jsonPost.do";
	
	private Logger log = Logger.getLogger(TestClientService.class);

	public static void main(String[] args) throws UnsupportedEncodingException{
		try {
			TestClientService test = new TestClientService();
			test.postData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void postData() throws CenterUserException{
		String result = HttpService.postHttp(url, "{test:1}");
		log.info("Http Post < " + result);
		
	 }
}
