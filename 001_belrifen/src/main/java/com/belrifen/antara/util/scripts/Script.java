/*
 * Contract for a runnable step that receives one untyped argument.
 */
package com.belrifen.antara.util.scripts;

public interface Script {
	public void run(Object object);
}
