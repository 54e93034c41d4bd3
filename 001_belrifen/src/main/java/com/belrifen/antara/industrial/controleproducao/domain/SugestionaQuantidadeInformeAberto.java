/*
 * Strategy contract that fills suggested quantities into an open informe.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

public interface SugestionaQuantidadeInformeAberto {

	void sugestionaQuantidadeInforme(InformeAbertoQuantidadeSugestao informeAbertoQuantidadeSugestao);

}
