package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.CustoIntegradoTicket;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.business.annotation.AntaraService;

/**
 * For product movements that carry no cost (leather quality inspection): nothing is moved.
 */
@AntaraService("custoIntegradoMovimentacaoProdutoDoNothingService")
public class CustoIntegradoMovimentacaoProdutoDoNothingService implements CustoIntegradoService<MovimentacaoProduto> {

	/**
	 * Both overloads are empty, so these movements create no cost entries, with or without a
	 * ticket.
	 */
	@Override
	public void execute(MovimentacaoProduto geradorDeCusto, CustoIntegradoTicket ticket) {
	}

	@Override
	public void execute(MovimentacaoProduto geradorDeCusto) {
	}

}
