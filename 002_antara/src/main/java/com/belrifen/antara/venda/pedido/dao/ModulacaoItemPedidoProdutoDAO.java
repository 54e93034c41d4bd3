/*
 * Looks up a product with dmSituacao 'A' that shares every characteristic detail of a given
 * product except the class, and whose class detail equals a requested one.
 * searchDifferentProductByClass builds HQL with positional '?' parameters. It adds one pair of
 * aliased joins per non-class detail through innerCaracteristicaDetalheCaracteristica and appends
 * parameter values in the same order as their placeholders.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ModulacaoItemPedidoProdutoDAO {
	@Resource
	private DaoManager dao;

	/**
	 * Returns the first product found, or null when none match; with no order by, the choice among
	 * several matches follows the query's result order. Example: details class, cor, artigo give
	 * parameters classe characteristic, cor characteristic and detail, artigo characteristic and
	 * detail, then classe detail.
	 */
	public Produto searchDifferentProductByClass(DetalheCaracteristica classe, Produto produto) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		// Numbers the alias pairs cara0/deca0, cara1/deca1 and so on; it advances only for
		// non-class details.
		int count = 0;
		hql.append("select prod from Produto prod ");
		hql.append(" inner join prod.produtosDetalhes as prdeClas with prdeClas.caracteristica.idCaracteristica = ? ");
		hql.append(" inner join prdeClas.detalheCaracteristica as decaClas ");
		params.add(classe.getCaracteristica().getIdCaracteristica());

		// every detail other than the class must match the given product's detail
		for (ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
			if (CaracteristicaEnum.CLASSE.getIdCaracteristica()
					.equals(produtoDetalhe.getCaracteristica().getIdCaracteristica())) {
				continue;
			}		
			innerCaracteristicaDetalheCaracteristica(hql, count);

			params.add(produtoDetalhe.getCaracteristica().getIdCaracteristica());
			params.add(produtoDetalhe.getDetalheCaracteristica().getIdDetalheCaracteristica());
			count++;
		}
		hql.append(" where decaClas.idDetalheCaracteristica = ?");
		params.add(classe.getIdDetalheCaracteristica());

		hql.append(" and prod.dmSituacao = 'A' ");

		List<Produto> produtos = dao.query(hql.toString(), params.toArray());

		return CollectionsUtil.isNotEmpty(produtos) ? produtos.get(0) : null;
	}

	/**
	 * Appends two inner joins, each with one '?' in its with condition, so the caller must add the
	 * characteristic id and then the detail id. count must differ between calls, or the aliases
	 * repeat.
	 */
	protected void innerCaracteristicaDetalheCaracteristica(StringBuilder hql, int count) {
	
		String aliasCara = new StringBuilder().append("cara").append(count).toString();
		String aliasDeca = new StringBuilder().append("deca").append(count).toString();

		hql.append(" inner join prod.produtosDetalhes as ").append(aliasCara);
		hql.append(" with ").append(aliasCara).append(".caracteristica.idCaracteristica = ? ");
		hql.append(" inner join ").append(aliasCara).append(".detalheCaracteristica as ").append(aliasDeca);
		hql.append(" with ").append(aliasDeca).append(".idDetalheCaracteristica = ? ");
	}

}
