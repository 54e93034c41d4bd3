/*
 * Getters only; implementations supply every value and nothing here computes them.
 */
package com.belrifen.antara.util.compartilhado;

public interface Menu
{
	public String getName();
	public char getMnemonic();
	public String getClassRun();
	public String getMethodCall();
	public String getIconPath();	
	public String getKeyStroke();
	public Long getId();
}
