/*
 * Orders ResumoMovimentoMesDTO objects by comparing their getOrdenacaoMesOperacao strings, which
 * gives month then operation name order.
 */
package com.belrifen.antara.materiais.estoque.dto;

import java.util.Comparator;

/**
 * Classe auxiliar para ordenar os objetos ResumoMovimentoMesDTO.
 */
public class ResumoMovimentoMesDTOMesOperacaoComparator implements Comparator<ResumoMovimentoMesDTO>{
	  public int compare( ResumoMovimentoMesDTO valor1, ResumoMovimentoMesDTO valor2 ){
		  return valor1.getOrdenacaoMesOperacao().compareTo(valor2.getOrdenacaoMesOperacao());	    
	  }
}
