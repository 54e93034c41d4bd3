/*
 * Looks up a single stored product value for one company, product, economic index and unit of
 * measure. The filter's type picks which ProdutoValorMoeda column is read. When nothing matches, 0
 * is returned.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.materiais.compras.util.SugestaoValorUnitarioProdutoInterface;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
@SuppressWarnings("unchecked")
public class SugestaoValorUnitarioDAO {

	@Resource
	private DaoManager dao;

	/**
	 * getQueryColumnName() is pasted straight into the HQL, so it must name a ProdutoValorMoeda
	 * property. Company, product, index and unit are all dereferenced, so none may be null.
	 */
	public Number getValorUnitarioProdutoValorMoeda(SugestaoValorUnitarioProdutoInterface filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select prvm.").append(filter.getTipoValorUnitarioProduto().getQueryColumnName()).append(" ");
		hql.append("from ProdutoValorMoeda prvm ");
		hql.append("inner join prvm.empresa empr ");
		hql.append("inner join prvm.produto prod ");
		hql.append("inner join prvm.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join prvm.unidadeMedida unme ");
		hql.append("where 1=1 ");

		// empresa
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// produto
		hql.append("and prod.cdProduto = :cdProduto ");
		parameters.put("cdProduto", filter.getProduto().getCdProduto());

		// indice economico
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		// unidade medida
		hql.append("and unme.idUnidadeMedida = :idUnidadeMedida ");
		parameters.put("idUnidadeMedida", filter.getUnidadeMedida().getIdUnidadeMedida());

		// obtendo o resultado

		List<Number> valores = (List<Number>) dao.namedQuery(hql.toString(), parameters);

		// There is no order by, so when several rows match, the database decides which value comes
		// first. A matching row whose column is null returns null, not 0.
		return CollectionsUtil.isNotEmpty(valores) ? valores.get(0) : 0d;
	}

}
