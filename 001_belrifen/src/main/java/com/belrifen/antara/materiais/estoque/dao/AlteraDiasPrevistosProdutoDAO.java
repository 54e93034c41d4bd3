/*
 * Lists products whose detail of the skin-state characteristic equals a given detail. Each row
 * returns the product's code, name and planned days, mapped to a view.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.dto.DiasPrevistosProdutoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class AlteraDiasPrevistosProdutoDAO {

	@Resource
	private DaoManager dao;
	
	public List<DiasPrevistosProdutoView> findProdutos(DetalheCaracteristica estadoPele) {
		// A null detail returns an empty list without querying.
		if (estadoPele == null) {
			return Collections.emptyList();
		}
		
		HQLBuilder hql = new HQLBuilder();
		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("     , prod.nmProduto as nmProduto ");
		hql.append("     , prod.nrDiasPrevistos as nrDiasPrevistos ");
		hql.append("from ProdutoDetalhe prde ");
		hql.append("inner join prde.produto prod ");
		hql.append("inner join prde.detalheCaracteristica deca ");
		hql.append("inner join deca.caracteristica cara ");
		// The characteristic id is fixed to ESTADO_PELE, while the detail id comes from the
		// argument; both are bound as named parameters collected by HQLBuilder.
		hql.append("where cara.idCaracteristica = :idCaracteristica ", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		hql.append("  and deca.idDetalheCaracteristica = :idDetalheCaracteristica ", estadoPele.getIdDetalheCaracteristica());
		hql.append("order by prod.cdProduto ");
		// The aliases match the view's properties, and rows come back ordered by product code.
		return dao.namedQuery(DiasPrevistosProdutoView.class, hql.toString(), hql.toNamedParameters());
	}

}
