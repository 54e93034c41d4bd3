/*
 * Contract for session keys: owning user, id, duplicate-key error message.
 */
package com.belrifen.antara.base;

import java.io.Serializable;

public interface Key extends Serializable{
	public String getUser();
	public String getId();
	public String msgUniqueKeyException();
}
