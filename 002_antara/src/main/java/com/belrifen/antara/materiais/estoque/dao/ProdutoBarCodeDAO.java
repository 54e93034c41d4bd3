/*
 * Lists products for barcode printing. getProdutos builds an HQL query whose rows carry product
 * code, name and a fixed key, optionally narrowed by a product-code range and by product groups,
 * and maps the rows onto CodigoBarraView.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.CodigoBarraView;
import com.belrifen.antara.materiais.estoque.domain.ProdutoBarCodeFilter;
import com.belrifen.antara.report.AntaraBarcode;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ProdutoBarCodeDAO {

	@Resource
	private DaoManager dao;

	@Resource
	private GrupoProdutoBO grupoProdutoBO;

	public List<CodigoBarraView> getProdutos(ProdutoBarCodeFilter filter) {
		StringBuilder hql = new StringBuilder();
		hql.append("select prod.cdProduto as cdCodigoBarraInforme ");
		hql.append("      ,prod.nmProduto as nmCodigoBarraInforme ");
		// The key from AntaraBarcode.PRODUTO is written into the query as a string literal, so
		// every row carries the same value.
		hql.append("\t  , '").append(AntaraBarcode.PRODUTO.getKey()).append("' as key ");
		hql.append(" from Produto prod ");
		hql.append(" inner join prod.grupoProduto grpr ");
		hql.append(" where 1=1 ");
		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			hql.append(" and ").append(parser.hql());
		}

		// Group codes first go through grupoProdutoBO.getCdsAnaliticos, and the returned codes,
		// not the entered ones, are parsed into the condition; each filter uses its own parser.
		if (StringUtils.isNotEmpty(filter.getCdsGruposProdutos())) {
			String cdsAnaliticos = grupoProdutoBO.getCdsAnaliticos(filter.getCdsGruposProdutos());
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", cdsAnaliticos, true);
			hql.append(" and ").append(parser.hql());
		}
		return dao.query(CodigoBarraView.class, hql.toString(), new Object[0]);
	}

}
