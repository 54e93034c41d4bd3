/*
 * Finds, for one company, the formula items that use a given product, optionally with a given
 * material percentage. Only the latest released version of each formula is read. The method builds
 * the HQL text and its named-parameter map in step, then passes both to DaoManager.namedQuery,
 * asking for AlteraFormulaView rows whose columns are named by the select aliases.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.industrial.formulacao.domain.AlteraFormulaFilter;
import com.belrifen.antara.industrial.formulacao.domain.AlteraFormulaView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class AlteraFormulaDAO {

	@Resource
	private DaoManager dao;

	public List<AlteraFormulaView> buscaFormulasItens(final AlteraFormulaFilter bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select  prod.cdProduto as cdProduto ");
		hql.append("       ,prod.nmProduto as nmProduto ");
		hql.append("       ,item.peMaterial as peMaterial ");
		hql.append("       ,fove.nrVersao as nrVersao ");
		hql.append("       ,f.cdFormula as cdFormula ");
		hql.append("       ,f.nmFormula as nmFormula ");
		hql.append("       ,item.idFormulaItem as idFormulaItem ");
		hql.append(" from Formula as form ");
		hql.append(" left join form.produtoQuimico as prqu ");
		hql.append(" inner join form.formulasVersoes as fove ");
		hql.append(" inner join fove.formulasItens item ");
		hql.append(" inner join item.produto as prod ");
		hql.append(" inner join fove.formula f ");
		hql.append(" inner join form.empresa empr ");
		// The product is always bound, and when getProduto returns null the comparison with null
		// matches no row in SQL.
		hql.append("where item.produto = :produto ");
		parameters.put("produto", bean.getProduto());

		if (bean.getPeMaterial() != null) {
			hql.append("  and item.peMaterial = :peMaterial ");
			parameters.put("peMaterial", bean.getPeMaterial());
		}
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		// getEmpresa must not be null, or this line throws NullPointerException.
		parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

		// The subquery keeps only the highest version number among released ('S') versions of the
		// same formula. For example, with versions 1 and 2 released and version 3 not, only the
		// items of version 2 come back.
		hql.append("  and fove.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from FormulaVersao as versao ");
		hql.append("                       where versao.formula.idFormula = form.idFormula ");
		hql.append("                         and versao.dmLiberado = 'S') ");
		hql.append("  and fove.dmLiberado = 'S' ");

		hql.append("order by fove.nrVersao, form.cdFormula ");

		List<AlteraFormulaView> namedQuery = dao.namedQuery(AlteraFormulaView.class, hql.toString(), parameters);
		return namedQuery;
		}
	}
