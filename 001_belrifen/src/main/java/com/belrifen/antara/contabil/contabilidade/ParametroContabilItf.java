/*
 * Contract for a parameter that reports whether pre-accounting is required and what validation
 * message to show; the constants name material and sales parameters.
 */
package com.belrifen.antara.contabil.contabilidade;

public interface ParametroContabilItf {
	final String PARAMETRO_MATERIAL_EXIGE_PRE_CONTABILIDADE = "PARAMETRO_MATERIAL_EXIGE_PRE_CONTABILIDADE";
	final String PARAMETRO_VENDA_EXIGE_PRE_CONTABILIDADE = "PARAMETRO_VENDA_EXIGE_PRE_CONTABILIDADE";
	String getDmExigeContabilizacao();
	String getMensagemValidacao();
}
