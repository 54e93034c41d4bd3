/*
 * Saves and fetches MovimentacaoProduto entities by id through the injected DaoManager.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

@AntaraRepository
public class MovimentacaoProdutoDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Returns the same instance it was given, after handing it to DaoManager for saving.
	 */
	public MovimentacaoProduto save(MovimentacaoProduto movimentacaoProduto) {
		dao.save(movimentacaoProduto);
		return movimentacaoProduto;
	}

	public MovimentacaoProduto get(Long idMovimentacaoProduto) {
		MovimentacaoProduto movimentacaoProduto = dao.get(MovimentacaoProduto.class, idMovimentacaoProduto);
		return movimentacaoProduto;
	}
	
}
