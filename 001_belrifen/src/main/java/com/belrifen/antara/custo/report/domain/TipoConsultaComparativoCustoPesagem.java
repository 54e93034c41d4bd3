/*
 * Kind of weighing cost comparison query, annual or monthly.
 */
package com.belrifen.antara.custo.report.domain;

public enum TipoConsultaComparativoCustoPesagem {
	ANUAL,
	MENSAL,
}
