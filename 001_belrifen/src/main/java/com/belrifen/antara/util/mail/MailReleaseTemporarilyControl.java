/*
 * Service holding one flag that starts false; release sets it, unrelease clears it, and isReleased
 * reports it.
 */
package com.belrifen.antara.util.mail;

import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class MailReleaseTemporarilyControl {
	
	private boolean released = false;

	public void release() {
		this.released = true;
	}

	public void unrelease() {
		this.released = false;
	}
	
	public boolean isReleased() {
		return released;
	}
	
}
