/*
 * Names three structure kinds as constants: HEADER, MOVIMENTO and SALDO.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME;

public enum DIMEStructureType {
	HEADER, MOVIMENTO, SALDO
}
