/*
 * Reads and sets the dmProdutoSuperiorValorizavel flag on Produto: one method lists the flagged
 * products sorted by code and name, and the other updates one product.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ProdutoSuperiorValorizavelDAO {

	@Resource
	private DaoManager dao;

	public List<Produto> queryProdutosSuperioresValorizaveis() {
		StringBuffer hql = new StringBuffer();
		hql.append("select prod from Produto prod  ");
		hql.append("where prod.dmProdutoSuperiorValorizavel = 'S' ");
		hql.append("order by prod.cdProduto, prod.nmProduto ");
		List<Produto> queryResult = dao.query(hql.toString(), new Object[0]);
		return queryResult;
	}

	
	/**
	 * Loads the product by its code, sets the flag, then flushes so the update is sent to the
	 * database before the method returns.
	 */
	public void saveProduto(String cdProduto, SimNao dmProdutoSuperiorValorizavel) {
		Produto produto = dao.get(Produto.class, cdProduto);
		produto.setDmProdutoSuperiorValorizavel(dmProdutoSuperiorValorizavel);
		dao.save(produto);
		dao.flush();
	}

}
