/*
 * Reads chemical necessities as flat report rows through a single HQL query, producing one
 * ChemicalNecessityRepView per ChemicalNecessityPeriod. Each row is joined upward through item,
 * step, necessity, leather necessity, sale forecast version and sale forecast, and also picks up
 * company and chemical product. Economic index and supplier are left joins, so rows without them
 * still appear, with null names. Each row's unit value is loaded before the list is returned.
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ChemicalNecessityReportService {

	@Resource
	private DaoManager dao;

	/**
	 * A null id returns every necessity. Rows are ordered by necessity id, then step sequence,
	 * then period reference date, so rows of the same necessity and step are consecutive.
	 */
	public List<ChemicalNecessityRepView> getReport(Integer idChemicalNecessity) {

		HQLBuilder hql = new HQLBuilder();
		// The aliases after each "as" are the names namedQuery uses to fill
		// ChemicalNecessityRepView. The tabs inside the strings are only whitespace.
		hql.append(" select \t\t");
		hql.append(" cn.idChemicalNecessity \t\t\tas idChemicalNecessity  \t ");
		hql.append(" ,ln.idLeatherNecessity \t\t    as idLeatherNecessity    \t ");
		hql.append(" ,inec.nmIndiceEconomico \t\t    as nmIndiceEconomico    \t ");
		hql.append(" ,cn.vlTaxaIndiceEconomico \t\t\tas vlTaxaIndiceEconomico \t ");
		hql.append(" ,empr.nmFantasia \t\t\t\t\tas nmEmpresa\t\t\t\t ");
		hql.append(" ,safo.dtInicial \t\t\t\t    as dtInicial\t\t\t\t ");
		hql.append(" ,safo.dtFinal \t\t\t\t\t\tas dtFinal\t\t\t\t\t ");
		hql.append(" ,cnst.idChemicalNecessityStep \t\tas idChemicalNecessityStep\t ");
		hql.append(" ,cnst.sequenciaStep \t\t\t\tas sequenciaStep \t\t\t ");
		hql.append(" ,cnit.idChemicalNecessityItem \t\tas idChemicalNecessityItem   ");
		hql.append(" ,cnit.valorUnitario \t\t\t\tas valorUnitario\t\t\t ");
		hql.append(" ,forn.nmFantasia \t\t\t\t\tas nmFornecedor\t\t\t\t ");
		hql.append(" ,per.idChemicalNecessityPeriod \tas idChemicalNecessityPeriod ");
		hql.append(" ,per.qtDemand \t\t\t\t\t\tas qtDemand\t\t\t\t     ");
		hql.append(" ,per.qtStock \t\t\t\t\t\tas qtStock   \t\t\t     ");
		hql.append(" ,per.qtIncoming \t\t\t\t\tas qtIncoming                ");
		hql.append(" ,safo.tipoPeriodo \t\t\t\t\tas tipoPeriodo               ");
		hql.append(" ,per.dataReferenciaPeriodo \t\tas dataReferenciaPeriodo     ");
		hql.append(" ,safo.tipoPeriodo                  as tipoPeriodo               ");
		hql.append(" ,safo.cdSaleForecast               as cdSaleForecast            ");
		hql.append(" ,prod.nmProduto \t\t\t\t\tas nmProdutoQuimico \t\t ");
		hql.append(" ,prod.cdProduto \t\t\t\t\tas cdProdutoQuimico \t\t ");
		// Querying from the period side means an item or step with no periods produces no rows at
		// all.
		hql.append(" from ChemicalNecessityPeriod \t\t\tas per\t\t \t \t\t ");
		hql.append(" inner join per.chemicalNecessityItem   as cnit \t\t \t \t ");
		hql.append(" inner join cnit.chemicalNecessityStep  as cnst \t\t \t \t ");
		hql.append(" inner join cnst.chemicalNecessity \t\tas cn \t\t \t  \t  \t ");
		hql.append(" inner join cn.leatherNecessity \t\tas ln \t \t\t \t     ");
		hql.append(" left join cn.indiceEconomico \t\t\tas inec \t \t\t \t ");
		hql.append(" inner join cn.empresa \t\t\t\t\tas empr \t\t \t \t ");
		hql.append(" inner join ln.saleForecastVersion \t\tas safv \t \t\t \t ");
		hql.append(" inner join safv.saleForecast \t\t\tas safo\t \t \t \t  \t ");
		hql.append(" inner join cnit.produtoQuimico \t\tas prod \t\t \t \t ");
		hql.append(" left join cnit.fornecedor \t\t\t\tas forn \t\t \t \t ");
		// "where 1=1" lets the optional id filter always begin with "and".
		hql.append(" where 1=1 ");
		
		if (null != idChemicalNecessity) {
			// The id is bound as a named parameter through HQLBuilder rather than concatenated
			// into the query text.
			hql.append(" and cn.idChemicalNecessity = :idChemicalNecessity ", idChemicalNecessity);
		}
		hql.append(" order by ");
		hql.append(" cn.idChemicalNecessity ASC , ");
		hql.append(" cnst.sequenciaStep ASC ,");
		hql.append(" per.dataReferenciaPeriodo ASC ");

		List<ChemicalNecessityRepView> result = dao.namedQuery(ChemicalNecessityRepView.class, hql.toString(), hql.toNamedParameters());

		initialize(result);

		return result;
	}

	/**
	 * Forces each row's valorUnitario to be loaded while the DAO is still at hand, so report code
	 * can read the Money fields.
	 */
	private void initialize(List<ChemicalNecessityRepView> result) {
		for (ChemicalNecessityRepView view : result) {
			dao.initialize(view.getValorUnitario());
		}
	}

}
