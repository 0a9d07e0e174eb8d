/*
 * Carries the outcome of a server call: an error flag, a return code and a message of any type.
 * The static factories build success or error results and set the code only when one is given, so
 * otherwise it stays at -1. getIsLogout flags the two session-loss codes, so callers can log the
 * user out.
 */
package com.renvofen.aunthome.model;

public class RestResult {

	/**
	 * Public, static and not final, so code anywhere can reassign these codes and change what
	 * getIsLogout tests against.
	 */
	public static int ERROR_SESSION_INVALID = 201;
	public static int ERROR_PHONE_LOSS = 202;
	/**
	 * -1 means no code was supplied; the factories keep it when passed null.
	 */
	private int returnCode = -1;
	private boolean isError;
	private Object message;

	public RestResult(){

	}

	public RestResult(boolean isError, Object message) {
		this.isError = isError;
		this.message = message;
	}

	/**
	 * Changes only the flag and message and returns this for chaining; the return code is left as
	 * it was.
	 */
	public RestResult setVal(boolean isError, Object message) {
		this.isError = isError;
		this.message = message;
		return this;
	}

	public static RestResult success() {
		return success(null, null);
	}

	public static RestResult success(Integer returnCode, Object message) {
		RestResult resultMessage = new RestResult();
		resultMessage.setIsError(false);
		resultMessage.setMessage(message);
		if (returnCode != null) {
			resultMessage.setReturnCode(returnCode);
		}
		return resultMessage;
	}

	public static RestResult error() {
		return error(null, null);
	}

	/**
	 * @param message		服务器返回不正确信息，默认为String类型
	 */
	public static RestResult error(Integer returnCode, Object message) {
		RestResult resultMessage = new RestResult();
		resultMessage.setIsError(true);
		resultMessage.setMessage(message);
		if (returnCode != null) {
			resultMessage.setReturnCode(returnCode);
		}
		return resultMessage;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public boolean isError() {
		return isError;
	}

	public void setIsError(boolean isError) {
		this.isError = isError;
	}

	public Object getMessage() {
		return message;
	}

	// 是否要对用户做退出处理
	public boolean getIsLogout() {
		return (returnCode == ERROR_SESSION_INVALID
				|| returnCode == ERROR_PHONE_LOSS);
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	/**
	 * Clears only the error flag; the message and return code stay as they were.
	 */
	public RestResult setSuccess() {
		setIsError(false);
		return this;
	}


}
