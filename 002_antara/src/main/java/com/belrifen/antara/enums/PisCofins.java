/*
 * Two plain constants with no codes, message keys or EnumDomain behaviour.
 */
package com.belrifen.antara.enums;

public enum PisCofins {
	PIS,
	COFINS;
}
