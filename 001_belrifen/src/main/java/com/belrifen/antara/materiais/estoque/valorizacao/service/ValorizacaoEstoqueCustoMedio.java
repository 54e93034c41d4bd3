package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;

import java.util.List;

/**
 * Sources of movements for average-cost valuation.
 */
public interface ValorizacaoEstoqueCustoMedio {
		/**
		 * COURO CUSTO INTEGRADO
		 * -Retornar movimentos do PEPS, 
		 * com nm operacao estoque CUSTO_MEDIO,CUSTO_MEDIO_INDIRETO e CUSTO_MEDIO_INDIRETO_SERVICO
		 * Onde o mês da composicao do valor seja inferior ao mes parametro
		 * Remover os valores de movimento de estoques..
		 */
		List<MovimentoEstoqueImportado> getMovimentosCouroCustoIntegrado(GeracaoValorizacaoEstoqueDTO dto);
		
		/**
		 * COURO 
		 * 
		 * CUSTO_MEDIO movimentos >= mês parametro;
		 */
		List<MovimentoEstoqueImportado> getMovimentosCouroMovimentosEstoques(GeracaoValorizacaoEstoqueDTO dto);
}
