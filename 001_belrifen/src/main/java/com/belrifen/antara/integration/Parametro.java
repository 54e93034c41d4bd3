/*
 * Empty class with only a public no-argument constructor.
 */
package com.belrifen.antara.integration;

public class Parametro {

	public Parametro() {
		
	}
	
}
