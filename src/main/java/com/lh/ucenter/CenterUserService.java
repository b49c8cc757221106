/*
 * Client for a remote user-center HTTP API: each public operation fills a CUser with only the
 * fields that call needs, has UcerUtil.ResJson build a JSON request from a key string, that user
 * and the stored apiKey, posts it with HttpService.postHttp, prints the raw reply and parses it
 * into a CUserResult. The endpoint URLs are the shared state every call reads, and they are built
 * once during construction: the constructor first completes server from the host, then init
 * prefixes server onto every relative endpoint path. Any failure while parsing a reply becomes a
 * CenterUserException with one fixed message, and registration also checks the user ID locally
 * before anything is sent.
 */
package com.lh.ucenter;

import com.lh.ucenter.result.CUser;
import com.lh.ucenter.result.CUserResult;
import com.lh.ucenter.util.CenterUserException;
import com.lh.ucenter.util.UcerUtil;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 用户中心服务接口
 */

public class CenterUserService {

	/**
	 * Default host read only by the no-argument constructor; the two-argument constructor builds
	 * its URLs from its parameter and leaves this field as it is.
	 */
	private String http = "http://127.0.0.1";
	private String server = "/ucenter/api";
	private String urlReg = "/user/doRegister.do";
	private String urlLogin = "/user/doLogin.do";
	private String urlLoginMd5 = "/user/doLoginByMd5.do";
	private String urlUpdateMobile = "/user/updateMobile.do";
	private String urlUpdatePassword = "/user/updatePassword.do";
	private String urlUpdateEmail = "/user/updateEmail.do";
	private String urlUpdateUserInfo = "/user/updateUserInfo.do";
	private String urlUpdateIdCardNo = "/user/updateIdCardNo.do";
	private String urlSentEmail4Password = "/user/sentEmail4Password.do";
	private String urlGetUserByIdCardNo = "/user/getUserByIdCardNo.do";
	private String urlCheckUserId = "/user/checkUserId.do";
	private String urlCheckIdCard = "/user/checkIdCard.do";
	/**
	 * The two-argument constructor replaces this with the output of UcerUtil.enApikey, and every
	 * request passes that stored value to ResJson; the no-argument constructor never calls
	 * enApikey and keeps the initializer.
	 */
	private String apiKey = "";

	/**
	 * 
	 * 此方法仅限于测试使用
	 * 
	 * @param args
	 * @throws UnsupportedEncodingException
	 */
	public static void main(String[] args) throws UnsupportedEncodingException {

		// Manual smoke test: builds a client, prints three of its computed URLs and sends one
		// plain-password login, printing the stack trace of any exception.
		try {
			// Concatenation is literal with no slash handling, so a trailing slash on the host
			// stays in front of "/ucenter/api" in every URL.
			CenterUserService cus = new CenterUserService(
					"http://127.0.0.1:8081/", "YOUR_API_KEY");
			System.out.println(cus.getServer());
			System.out.println(cus.getUrlLogin());
			System.out.println(cus.getUrlReg());
			cus.login("testuser", "YOUR_PASSWORD", "", "", false);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化
	 * 
	 * @param http
	 *            host地址
	 * @param apiKey
	 *            密钥
	 */
	public CenterUserService(String http, String apiKey) {
		// Must run before init, because init reads server; the http field is not updated from the
		// parameter.
		server = http + server;
		// The key is encoded once here and the same value is reused for every request this
		// instance sends.
		this.apiKey = UcerUtil.enApikey(apiKey);
		init();
	}

	/**
	 * 使用默认host地址
	 */
	public CenterUserService() {
		this.server = this.http + this.server;
		this.init();
	}

	/**
	 * Prefixes server onto each path, so it must run exactly once and only after server is
	 * complete; a second call would prefix the base URL again.
	 */
	private void init() {
		urlReg = server + urlReg;
		urlLogin = server + urlLogin;
		urlLoginMd5 = server + urlLoginMd5;
		urlUpdateMobile = server + urlUpdateMobile;
		urlUpdatePassword = server + urlUpdatePassword;
		urlUpdateEmail = server + urlUpdateEmail;
		urlUpdateUserInfo = server + urlUpdateUserInfo;
		urlUpdateIdCardNo = server + urlUpdateIdCardNo;
		urlSentEmail4Password = server + urlSentEmail4Password;
		urlGetUserByIdCardNo = server + urlGetUserByIdCardNo;
		urlCheckUserId = server + urlCheckUserId;
		urlCheckIdCard = server + urlCheckIdCard;
	}

	/**
	 * 修改手机
	 * 
	 * @param userId
	 * @param mobile
	 * @param verifyStatus
	 * @return
	 * @throws CenterUserException
	 */
	public CUserResult updateMobile(String userId, String mobile,
			int verifyStatus) throws CenterUserException {

		CUser cuser = new CUser();

		cuser.setUserId(userId);
		cuser.setMobile(mobile);
		cuser.setMobileVerifyStatus(verifyStatus);

		// The first argument is the key string the request is built around; here it is the same
		// user ID that is set on the payload.
		String jsonStr = UcerUtil.ResJson(userId, cuser, apiKey);

		String result = HttpService.postHttp(urlUpdateMobile, jsonStr);
		// Every operation writes the raw server reply to standard output before parsing it.
		System.out.println(result);

		CUserResult cr;

		// Any exception thrown while parsing is replaced by a CenterUserException with a fixed
		// message, so the original cause is not passed to the caller.
		try {
			cr = UcerUtil.fromRequest(result, CUserResult.class);
		} catch (Exception e) {
			throw new CenterUserException("服务器调整测试中...请稍后重试");
		}

		return cr;
	}

	/**
	 * 修改邮箱
	 * 
	 * @param userId
	 * @param email
	 * @param verifyStatus
	 * @return
	 * @throws CenterUserException
	 */
	public CUserResult updateEmail(String userId, String email, int verifyStatus)
			throws CenterUserException {

		CUser cuser = new CUser();

		cuser.setUserId(userId);
		cuser.setEmail(email);
		cuser.setEmailVerifyStatus(verifyStatus);

		String jsonStr = UcerUtil.ResJson(userId, cuser, apiKey);

		String result = HttpService.postHttp(urlUpdateEmail, jsonStr);
		System.out.println(result);

		CUserResult cr;

		try {
			cr = UcerUtil.fromRequest(result, CUserResult.class);
		} catch (Exception e) {
			throw new CenterUserException("服务器调整测试中...请稍后重试");
		}

		return cr;
	}

	/**
	 * 修改用户信息
	 * 
	 * @param userId
	 * @param userName
	 * @param realName
	 * @param qq
	 * @param address
	 * @return
	 * @throws CenterUserException
	 */
	public CUserResult updateUserInfo(String userId, String userName,
			String realName, String qq, String address)
			throws CenterUserException {

		CUser cuser = new CUser();

		cuser.setUserId(userId);
		cuser.setUserName(userName);
		cuser.setRealName(realName);
		cuser.setQq(qq);
		cuser.setAddress(address);

		String jsonStr = UcerUtil.ResJson(userId, cuser, apiKey);

		String result = HttpService.postHttp(urlUpdateUserInfo, jsonStr);
		System.out.println(result);

		CUserResult cr;

		try {
			cr = UcerUtil.fromRequest(result, CUserResult.class);
		} catch (Exception e) {
			throw new CenterUserException("服务器调整测试中...请稍后重试");
		}

		return cr;
	}

	/**
	 * 修改身份证号
	 * 
	 * @param userId
	 * @param idCard
	 * @param check
	 * @return
	 * @throws CenterUserException
	 */
	public CUserResult updateIdCardNo(String userId, String idCard, int check)
			throws CenterUserException {
		CUser cuser = new CUser();

		cuser.setUserId(userId);
		cuser.setIdCardNo(idCard);
		// The int flag is sent as its decimal text, e.g. 1 becomes "1", whereas reg sends "T" for
		// a verified ID card.
		cuser.setVerifyIdCard(String.valueOf(check));

		String jsonStr = UcerUtil.ResJson(userId, cuser, apiKey);

		String result = HttpService.postHttp(urlUpdateIdCardNo, jsonStr);
		System.out.println(result);

		CUserResult cr;

		try {
			cr = UcerUtil.fromRequest(result, CUserResult.class);
		} catch (Exception e) {
			throw new CenterUserException("服务器调整测试中...请稍后重试");
		}
		return cr;
	}

	/**
	 * 修改密码
	 * 
	 * @param userId
	 * @param password
	 * @param oldPassword
	 *            为"-1"时由新密码生成
	 * @return
	 * @throws CenterUserException
	 */
	public CUserResult updatePassword(String userId, String password,
			String oldPassword) throws CenterUserException {

		CUser cuser = new CUser();

		// With the "-1" marker the old password is derived from the new one through
		// UcerUtil.resetPwd, so the caller need not supply it; any other value, null included, is
		// sent unchanged.
		if ("-1".equals(oldPassword)) {
			oldPassword = UcerUtil.resetPwd(password);
		}

		cuser.setUserId(userId);
		cuser.setPassword(password);
		cuser.setOldPassword(oldPassword);

		String jsonStr = UcerUtil.ResJson(userId, cuser, apiKey);

		String result = HttpService.postHttp(urlUpdatePassword, jsonStr);
		System.out.println(result);

		CUserResult cr;

		try {
			cr = UcerUtil.fromRequest(result, CUserResult.class);
		} catch (Exception e) {
			throw new CenterUserException("服务器调整测试中...请稍后重试");
		}
		return cr;
	}

	/**
	 * 发送邮件找回密码地址
	 * 
	 * @param userId
	 * @param email
	 * @param site
	 * @param retUrl
	 * @return
	 * @throws CenterUserException
	 */
	public CUserResult sentEmail4Password(String userId, String email,
			String site, String retUrl) throws CenterUserException {

		CUser cuser = new CUser();

		cuser.setUserId(userId);
		cuser.setEmail(email);

		// The six-argument overload carries retUrl and site here with an empty last argument;
		// login uses the same overload the other way round, with empty retUrl and site and
		// fromType last.
		String jsonStr = UcerUtil.ResJson(userId, cuser, apiKey, retUrl, site,
				"");

		String result = HttpService.postHttp(urlSentEmail4Password, jsonStr);
		System.out.println(result);

		CUserResult cr;

		try {
			cr = UcerUtil.fromRequest(result, CUserResult.class);
		} catch (Exception e) {
			throw new CenterUserException("服务器调整测试中...请稍后重试");
		}

		return cr;
	}

	/**
	 * 检测用户名是否存在
	 * @param userId
	 * @return
	 * @throws CenterUserException
	 */
	public CUserResult checkUserId(String userId) throws CenterUserException {
		CUser cuser = new CUser();

		cuser.setUserId(userId);

		String jsonStr = UcerUtil.ResJson(userId, cuser, apiKey);

		String result = HttpService.postHttp(urlCheckUserId, jsonStr);
		System.out.println(result);

		CUserResult cr;

		try {
			cr = UcerUtil.fromRequest(result, CUserResult.class);
		} catch (Exception e) {
			throw new CenterUserException("服务器调整测试中...请稍后重试");
		}

		return cr;
	}

	/**
	 * 检测身份证号是否存在
	 * @param idCardNo
	 * @return
	 * @throws CenterUserException
	 */
	public CUserResult checkIdCard(String idCardNo) throws CenterUserException {
		CUser cuser = new CUser();

		// The ID card number serves as the user ID, the ID card field and the request key at once,
		// because no separate user ID exists for this lookup.
		cuser.setUserId(idCardNo);
		cuser.setIdCardNo(idCardNo);

		String jsonStr = UcerUtil.ResJson(idCardNo, cuser, apiKey);

		String result = HttpService.postHttp(urlCheckIdCard, jsonStr);
		System.out.println(result);

		CUserResult cr;

		try {
			cr = UcerUtil.fromRequest(result, CUserResult.class);
		} catch (Exception e) {
			throw new CenterUserException("服务器调整测试中...请稍后重试");
		}

		return cr;
	}

	/**
	 * 用户登录--此方法支持明文登录 或者 md5登录
	 * 
	 * @param userId
	 *            用户ID
	 * @param password
	 *            密码
	 * @param fromType
	 *            来源
	 * @param ip
	 *            登录主机IP
	 * @param isMd5 是否使用md5登录
	 * @return 登录结果
	 */
	public CUserResult login(String userId, String password, String fromType,
			String ip, boolean isMd5) throws CenterUserException {

		CUser cuser = new CUser();

		cuser.setUserId(userId);
		cuser.setPassword(password);
		// StringUtils.isBlank is true for null, empty or whitespace-only text, and in those cases
		// the IP field is left unset instead of being sent.
		if (!StringUtils.isBlank(ip)) {
			cuser.setIp(ip);
		}

		String jsonStr = UcerUtil.ResJson(userId, cuser, apiKey, "", "",
				fromType);

		String url = urlLogin;
		// isMd5 only picks the endpoint; the password is sent exactly as given either way, so for
		// the MD5 endpoint the caller must pass the already hashed value.
		if (isMd5) {
			url = urlLoginMd5;
		}

		String result = HttpService.postHttp(url, jsonStr);
		System.out.println(result);

		CUserResult cr;

		try {
			cr = UcerUtil.fromRequest(result, CUserResult.class);
		} catch (Exception e) {
			throw new CenterUserException("服务器调整测试中...请稍后重试");
		}

		return cr;

	}

	/**
	 * 注册新用户
	 * 
	 * @param userId
	 *            用户登录名
	 * @param userName
	 *            用户名称
	 * @param realName
	 *            真实姓名
	 * @param idCardNo
	 *            身份证号
	 * @param password
	 *            用户密码
	 * @param email
	 *            电子邮箱
	 * @param qq
	 *            qq
	 * @param mobile
	 *            电话
	 * @param address
	 *            住址
	 * @param ip
	 *            注册主机IP
	 * @param verifyIdCard
	 *            是否通过身份证验证
	 * @return 注册结果
	 */
	public CUserResult reg(String userId, String userName, String realName,
			String idCardNo, String password, String email, String qq,
			String mobile, String address, String ip, boolean verifyIdCard)
			throws CenterUserException {

		String userEx = "^[0-9A-Za-z_]+";

		boolean userRex = Pattern.matches(userEx, userId);

		// Pattern.matches must match the whole string, so only letters, digits and underscores
		// pass, and the length must be 4 to 20: "ab_1" passes, while "abc" or "user-1" throws
		// before any request is made.
		if (!userRex || userId.length() < 4 || userId.length() > 20) {
			throw new CenterUserException("用户ID不符合规范，请输入4-10位字母和数字");
		}
		CUser cuser = new CUser();

		cuser.setUserId(userId);
		cuser.setUserName(userName);
		cuser.setRealName(realName);
		cuser.setIdCardNo(idCardNo);
		cuser.setPassword(password);
		cuser.setMobile(mobile);
		cuser.setEmail(email);
		cuser.setQq(qq);
		cuser.setAddress(address);
		cuser.setIp(ip);
		// When verifyIdCard is false the field is left unset rather than given another value.
		if (verifyIdCard) {
			cuser.setVerifyIdCard("T");
		}

		String jsonStr = UcerUtil.ResJson(userId, cuser, apiKey);

		String result = HttpService.postHttp(urlReg, jsonStr);
		System.out.println(result);

		CUserResult cr;

		try {
			cr = UcerUtil.fromRequest(result, CUserResult.class);
		} catch (Exception e) {
			throw new CenterUserException("服务器调整测试中...请稍后重试");
		}

		return cr;
	}

	/**
	 * 
	 * 根据身份证号获取用户
	 * 
	 * @param idCardNo
	 * @return
	 * @throws CenterUserException
	 */
	public CUserResult getUserByIdCardNo(String idCardNo)
			throws CenterUserException {

		CUser cuser = new CUser();

		// Only the ID card number is set here; the user ID on the payload stays unset.
		cuser.setIdCardNo(idCardNo);

		String jsonStr = UcerUtil.ResJson(idCardNo, cuser, apiKey);

		String result = HttpService.postHttp(urlGetUserByIdCardNo, jsonStr);
		System.out.println(result);

		CUserResult cr;

		try {
			cr = UcerUtil.fromRequest(result, CUserResult.class);
		} catch (Exception e) {
			throw new CenterUserException("服务器调整测试中...请稍后重试");
		}

		return cr;
	}

	/**
	 * @return the http
	 */
	public String getHttp() {
		return http;
	}

	/**
	 * @param http
	 *            the http to set
	 */
	public void setHttp(String http) {
		// Stores the host only; server and the endpoint URLs were fixed during construction, so
		// this call does not change where requests go.
		this.http = http;
	}

	/**
	 * @return the server
	 */
	public String getServer() {
		// Returns the full base URL built during construction, not the relative path this field
		// was initialised with.
		return server;
	}

	/**
	 * @return the urlReg
	 */
	public String getUrlReg() {
		return urlReg;
	}

	/**
	 * @return the urlLogin
	 */
	public String getUrlLogin() {
		return urlLogin;
	}

	/**
	 * @return the urlLoginMd5
	 */
	public String getUrlLoginMd5() {
		return urlLoginMd5;
	}

	/**
	 * @return the urlUpdateMobile
	 */
	public String getUrlUpdateMobile() {
		return urlUpdateMobile;
	}

	/**
	 * @return the urlUpdatePassword
	 */
	public String getUrlUpdatePassword() {
		return urlUpdatePassword;
	}

	/**
	 * @return the urlCheckUserId
	 */
	public String getUrlCheckUserId() {
		return urlCheckUserId;
	}

	/**
	 * @return the urlCheckIdCard
	 */
	public String getUrlCheckIdCard() {
		return urlCheckIdCard;
	}

	/**
	 * @return the urlUpdateEmail
	 */
	public String getUrlUpdateEmail() {
		return urlUpdateEmail;
	}

	/**
	 * @return the urlUpdateUserInfo
	 */
	public String getUrlUpdateUserInfo() {
		return urlUpdateUserInfo;
	}

	/**
	 * @return the urlUpdateIdCardNo
	 */
	public String getUrlUpdateIdCardNo() {
		return urlUpdateIdCardNo;
	}

	/**
	 * @return the urlSentEmail4Password
	 */
	public String getUrlSentEmail4Password() {
		return urlSentEmail4Password;
	}

}
