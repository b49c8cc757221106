/*
 * Holds the fields of one incoming user-center request, filled through setters and read back
 * through getters, with no validation of its own.
 */
package com.lh.ucenter.result;

public class UserRequest {
  /**
   * String fields start empty rather than null, so getters return non-null unless a setter is
   * given null.
   */
  private String userId = "";
  private String apiKey = "";

  /**
   * The nested user object, unlike the strings, starts null.
   */
  private CUser cuser = null;
  private String sign = "";
  
  private String retUrl = "";
  private String site = "";
  private String fromType = "";

  public String getUserId() {
    return this.userId;
  }

  public String getApiKey() {
    return this.apiKey;
  }

  public CUser getCuser() {
    return this.cuser;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }

  public void setCuser(CUser cuser) {
    this.cuser = cuser;
  }

  public String getSign() {
    return this.sign;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }

public String getRetUrl() {
	return retUrl;
}

public String getSite() {
	return site;
}

public void setRetUrl(String retUrl) {
	this.retUrl = retUrl;
}

public void setSite(String site) {
	this.site = site;
}

public String getFromType() {
	return fromType;
}

public void setFromType(String fromType) {
	this.fromType = fromType;
}

}
