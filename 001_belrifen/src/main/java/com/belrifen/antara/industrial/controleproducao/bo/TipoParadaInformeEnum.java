/*
 * Selects which of three lunch-stop segments realizaParadaAutomaticaAlmoco records.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

public enum TipoParadaInformeEnum {
	ANTES_INTERVALO, INTERVALO, DEPOIS_INTERVALO;
}
