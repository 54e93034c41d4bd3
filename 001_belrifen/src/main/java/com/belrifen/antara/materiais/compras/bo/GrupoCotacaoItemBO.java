/*
 * Reads quotation group items and checks whether a product or product group is already used by
 * one. A shared helper initializes the company, group, product group, product and supplier
 * associations of loaded items. reportQuery flattens items into GrupoCotacaoItemRepView rows. The
 * two verifica methods answer through existsObject, which queries items by a given property.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.GrupoCotacaoItem;
import com.belrifen.antara.materiais.compras.report.GrupoCotacaoItemRepView;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.dao.BOTemplate;

import java.util.HashMap;
import java.util.List;

public class GrupoCotacaoItemBO extends BOTemplate {

	public GrupoCotacaoItem get(Integer id) throws AntaraException {
		GrupoCotacaoItem result = dao.load(GrupoCotacaoItem.class, id);

		initialize(result);

		return result;
	}

	private void initialize(GrupoCotacaoItem result) {
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getGrupoCotacao());
		dao.initialize(result.getGrupoProduto());
		dao.initialize(result.getProduto());

		// Suppliers are a collection of Pessoa; when it is not null, the loop below initializes
		// each element.
		dao.initialize(result.getGrupoCotacaoForn());
		if (result.getGrupoProduto() != null && result.getProduto() != null) {
			dao.initialize(result.getProduto());
		}
		if (result.getGrupoCotacaoForn() != null)
			for (Pessoa pessoa : result.getGrupoCotacaoForn()) {
				dao.initialize(pessoa);
			}
	}

	public List<GrupoCotacaoItem> queryByExample(GrupoCotacaoItem example) throws AntaraException {
		List<GrupoCotacaoItem> result = dao.queryByExample(GrupoCotacaoItem.class, example,
				new String[] { "idGrupoCotacaoItem" });

		for (GrupoCotacaoItem grupoCotacaoItem : result) {
			initialize(grupoCotacaoItem);
		}
		return result;
	}
	
	
	public List<GrupoCotacaoItemRepView> reportQuery(GrupoCotacaoItem grupoCotacaoItem) throws AntaraException {
			
			HashMap<String, Object> params = new HashMap<>();
			StringBuffer hql = new StringBuffer();

			hql.append("select grci.idGrupoCotacaoItem as idGrupoCotacaoItem ");
			hql.append("      ,grco.idGrupoCotacao as idGrupoCotacao ");
			hql.append("      ,grco.nmGrupoCotacao as nmGrupoCotacao ");
			hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
			hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
			hql.append("      ,grcf.cdPessoa as cdFornecedor ");			
			hql.append("      ,grcf.nmFantasia as nmFornecedor ");
			hql.append("      ,prod.cdProduto as cdProduto ");
			hql.append("      ,prod.nmProduto as nmProduto ");
			// The inner joins drop items that have no quotation group, product group or company.
			// The left join on the supplier collection gives one row per supplier. An item with
			// three suppliers yields three rows, and one with none yields a single row whose
			// supplier columns are null.
			hql.append("from GrupoCotacaoItem as grci ");
			hql.append("inner join grci.grupoCotacao as grco ");
			hql.append("inner join grci.grupoProduto as grpr ");
			hql.append("inner join grci.empresa as empr ");
			hql.append("left join grci.grupoCotacaoForn as grcf ");
			hql.append("left join grci.produto as prod ");
			// The where clause is built from the example bean under the alias grci, and params
			// receives the named values it uses.
			hql.append(dao.createWhereNamed(GrupoCotacaoItem.class, grupoCotacaoItem, "grci", params));
			hql.append(" order by grci.idGrupoCotacaoItem, grco.idGrupoCotacao ");
			
			List<GrupoCotacaoItemRepView> list = dao.namedQuery(GrupoCotacaoItemRepView.class, hql.toString(), params);
			return list;
		}

	public boolean verificaGrupoProduto(GrupoProduto grupoProduto) throws AntaraException {
		boolean retorno = true;

		// A group used directly returns true at once; otherwise the loop climbs its origin chain.
		// Take C with origin B, and B with origin A, where only A is used. C and B come back empty
		// and A ends the loop with true. If none is used, the loop stops at a null origin and
		// false stays.
		List<GrupoCotacaoItem> result = existsObject(grupoProduto, "grupoProduto", false);
		if (result.isEmpty()) {
			retorno = false;

			// walk up the origin groups until one is used in a quotation group
			if (grupoProduto.getGrupoProdutoOrigem() != null) {
				GrupoProduto grupoProdutoOrigem = dao.load(GrupoProduto.class,
						grupoProduto.getGrupoProdutoOrigem().getCdGrupoProduto());

				while (grupoProdutoOrigem != null) {

					List<GrupoCotacaoItem> resulta = existsObject(grupoProdutoOrigem, "grupoProduto", false);
					if (resulta.isEmpty()) {
						grupoProdutoOrigem = grupoProdutoOrigem.getGrupoProdutoOrigem();

					} else {
						grupoProdutoOrigem = null;
						retorno = true;
					}
				}
			}
		}
		return retorno;

	}

	public boolean verificaProduto(Produto produto) throws AntaraException {
		boolean retorno = true;

		// Only whether the list is empty matters; the items themselves are discarded.
		List<GrupoCotacaoItem> result = existsObject(produto, "produto", false);
		if (result.isEmpty()) {
			retorno = false;
		}
		return retorno;
	}

	private List<GrupoCotacaoItem> existsObject(Object object, String parameter, boolean isProdutoNull)
			throws AntaraException {
		StringBuffer hql = new StringBuffer("");

		hql.append("select grci ");
		hql.append("from GrupoCotacaoItem as grci ");

		// The property name is concatenated into the HQL, so callers pass a fixed property such as
		// grupoProduto or produto. The object is bound to the single ? marker.
		hql.append("where grci." + parameter + "= ?");
		if (isProdutoNull)
			hql.append("and grci.produto is null ");

		return dao.query(hql.toString(), object);
	}

	
}
