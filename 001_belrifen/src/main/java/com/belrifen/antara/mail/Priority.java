package com.belrifen.antara.mail;

/**
 * Mail priority, sent as the X-Priority header value.
 */
public enum Priority {
	/**
	 * X-Priority runs from 1 for highest to 5 for lowest.
	 */
	HIGH("1"),
	NORMAL("3"),
	LOW("5");

	private final String xPriority;

	private Priority(String xPriority) {
		this.xPriority = xPriority;
	}

	public String getXPriority() {
		return xPriority;
	}
}
