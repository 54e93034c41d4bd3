/*
 * Adds getIdOperacaoInforme to the ProdutividadeMaquinaItf productivity contract.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

public interface ProdutividadeMaquinaInformeItf
	extends ProdutividadeMaquinaItf {

	Integer getIdOperacaoInforme();
	
}
