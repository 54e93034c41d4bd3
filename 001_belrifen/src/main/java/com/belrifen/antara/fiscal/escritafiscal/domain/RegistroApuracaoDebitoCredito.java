/*
 * Serializable holder of an Integer identifier and a LocalDate, with no accessors.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class RegistroApuracaoDebitoCredito implements Serializable{
	
	private java.lang.Integer idRegApuracaoDC;
	private LocalDate dtRegApuracaoDC;

}
