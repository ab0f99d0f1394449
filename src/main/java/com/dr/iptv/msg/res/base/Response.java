package com.dr.iptv.msg.res.base;

/**
 * Common head of every server reply: result code, message, stream number and tag.
 */
public class Response {
	protected int code;
	private String text;
	private String streamNo;
	private String b;

	public Response() {
	}

	public Response(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public Response(String streamNo, int code, String text) {
		this(code, text);
		this.streamNo = streamNo;
	}

	public String getB() {
		return b;
	}

	public int getCode() {
		return code;
	}

	public String getStreamNo() {
		return streamNo;
	}

	public String getText() {
		return text;
	}

	public void setB(String b) {
		this.b = b;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setStreamNo(String streamNo) {
		this.streamNo = streamNo;
	}

	public void setText(String text) {
		this.text = text;
	}
}
