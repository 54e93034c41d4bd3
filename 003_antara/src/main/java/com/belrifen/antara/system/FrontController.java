/*
 * Declares one entry point that takes a request as raw bytes and returns a reply as raw bytes.
 */
package com.belrifen.antara.system;

public interface FrontController {

	public byte[] invoke(byte[] request);
		
	
}
