/*
 * Loads purchase tariff items for a set of product codes, either from one given tariff or from the
 * current year's tariff of a company under that company's economic index. Either way, only items
 * of each tariff's highest version are kept.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.ItemTarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.TarifaCompra;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
@SuppressWarnings("unchecked")
public class TarifaCompraDAO {

	@Resource
	private DaoManager dao;
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Passes a null tariff, so the lookup uses the current year, the company and the economic
	 * index that indiceEconomicoBO returns for it.
	 */
	public List<ItemTarifaCompra> findTarifasComprasItens(final Set<String> cdsProdutos, final Empresa empresa) {
		return this.findTarifasComprasItens(cdsProdutos, empresa, null);
	}

	public List<ItemTarifaCompra> findTarifasComprasItens(final Set<String> cdsProdutos, final Empresa empresa, final TarifaCompra tarifaCompra) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select ittc ");
		hql.append(" from ItemTarifaCompra as ittc ");
		hql.append(" inner join ittc.produto as prod ");
		hql.append(" inner join ittc.tarifaCompraVersao as tacv ");
		hql.append(" inner join tacv.tarifaCompra as taco ");
		hql.append(" inner join taco.empresa as empr ");
		hql.append(" inner join taco.indiceEconomico as inec ");

		// The constant true condition lets every later condition start with and, whichever branch
		// runs.
		hql.append(" where 1=1 ");
		if (tarifaCompra != null) {
			hql.append(" and taco.id = :idTarifaCompra ");
			parameters.put("idTarifaCompra", tarifaCompra.getIdTarifaCompra());

		} else {
			hql.append(" and taco.nrAno = :nrAno ");
			// new LocalDate() is today's date, so on this branch tariffs from other years are
			// never returned.
			parameters.put("nrAno", new LocalDate().getYear());

			hql.append(" and empr = :empresa ");
			parameters.put("empresa", empresa);

			hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
			final IndiceEconomico indiceEconomico = this.indiceEconomicoBO.get(empresa);
			parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		}

		hql.append(" and prod.cdProduto in (:cdsProdutos)");
		parameters.put("cdsProdutos", cdsProdutos);

		// only items of the latest version of each tariff
		hql.append(" and tacv.nrVersao =  ");
		// The subquery is correlated to taco, so each tariff gets its own maximum. Example: if a
		// tariff has versions 1, 2 and 3, only items of version 3 match.
		hql.append(" 	(select max(tcv2.nrVersao) ");
		hql.append(" 	from TarifaCompraVersao as tcv2 ");
		hql.append(" 	inner join tcv2.tarifaCompra as tac2 ");
		hql.append(" 	where tac2 = taco ) ");

		List<ItemTarifaCompra> queryResult = this.dao.namedQuery(hql.toString(), parameters);

		return queryResult;
	}

}
