/*
 * Gives each currency value of an incoming transfer movement the value of the outgoing movement it
 * pairs with, matched by economic index. An index the outgoing movement lacks gets zero.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.dao.MovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CalculadorValorMovimentoEntradaNormalTransferenciaImpl {

	@Resource(name="movimentoEstoqueDAOImpl")
	private MovimentoEstoqueDAO movimentoEstoqueDAO;
	
	/**
	 * Lets the DAO be set by hand instead of through the named resource injection.
	 */
	protected void setMovimentoEstoqueDAO(MovimentoEstoqueDAO movimentoEstoqueDAO) {
		this.movimentoEstoqueDAO = movimentoEstoqueDAO;
	}

	public void calcular(MovimentoEstoque movimentoEntradaTransferencia) {
		OperacaoEstoque operacaoEstoque = movimentoEntradaTransferencia
				.getOperacaoEstoque();
		// Operations that do not update value leave the movement's currency values untouched.
		if (operacaoEstoque.atualizaValor()) {
			// The DAO finds the outgoing movement that this incoming one refers to; every currency
			// value below reads from it.
			MovimentoEstoque movimentoEstoqueSaidaReferenciado = movimentoEstoqueDAO.getMovimentoSaidaReferenteEntrada(movimentoEntradaTransferencia);

			for (MovimentoEstoqueMoeda movimentoEstoqueMoedaEntrada : movimentoEntradaTransferencia.getMovimentosEstoquesMoedas()) {
				IndiceEconomico indiceEconomicoEntrada = 
					movimentoEstoqueMoedaEntrada.getParametroIndexador().getIndiceEconomico();
				// Matching is per economic index, so the entry keeps, index by index, exactly the
				// value that left the source.
				if (movimentoEstoqueSaidaReferenciado.possuiValorMoedaIndice(indiceEconomicoEntrada)) {
					MovimentoEstoqueMoeda moedaSaida = 
						movimentoEstoqueSaidaReferenciado.getMovimentoEstoqueMoeda(indiceEconomicoEntrada);
					movimentoEstoqueMoedaEntrada.setVlMovimento(moedaSaida.getVlMovimento());
				} else {
					// An index with no outgoing value is set to zero rather than left unchanged.
					movimentoEstoqueMoedaEntrada.setVlMovimento(0.0);
				}
			}
				
		}
	}

}
