/*
 * Orders ResumoMovimentoMesDTO objects by the text of getOrdenacaoMesGrupoOperacao, which sorts by
 * month, then product group name, then operation name.
 */
package com.belrifen.antara.materiais.estoque.dto;

import java.util.Comparator;

/**
 * Classe auxiliar para ordenar os objetos ResumoMovimentoMesDTO.
 */
public class ResumoMovimentoMesDTOMesGrupoOperacaoComparator implements Comparator<ResumoMovimentoMesDTO>{
	  public int compare( ResumoMovimentoMesDTO valor1, ResumoMovimentoMesDTO valor2 ){
		  return valor1.getOrdenacaoMesGrupoOperacao().compareTo(valor2.getOrdenacaoMesGrupoOperacao());	    
	  }
}
