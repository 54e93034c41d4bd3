package com.belrifen.antara.masterdata;

import java.io.Serializable;

/**
 * Base for register rows: a line id, a running error count, a delete flag and a message.
 * Serializable, so subclass fields must be serializable too.
 */
public abstract class RegisterDto implements Serializable {

	private long lineId;
	/**
	 * Only ever increases; no method resets or sets it directly.
	 */
	private int errorCount = 0;
	private boolean delete = false;
	private String msg;

	/**
	 * @return the lineId
	 */
	public long getLineId() {
		return lineId;
	}

	/**
	 * @param lineId the lineId to set
	 */
	public void setLineId(long lineId) {
		this.lineId = lineId;
	}

	/**
	 * Increases error count 
	 */
	public void plusErrorCount() {
		this.errorCount++;
	}
	
	/**
	 * @return the errorCount
	 */
	public int getErrorCount() {
		return errorCount;
	}

	/**
	 * @return the delete
	 */
	public boolean isDelete() {
		return delete;
	}

	/**
	 * @param delete the delete to set
	 */
	public void setDelete(boolean delete) {
		this.delete = delete;
	}

	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	
}
