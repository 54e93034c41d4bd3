/*
 * Declares one getter, getDmOrigemMovimento, returning a String for implementers.
 */
package com.belrifen.antara.geral.domain;

public interface SubstituiOrigemMovimento
{
	public String getDmOrigemMovimento();
}
