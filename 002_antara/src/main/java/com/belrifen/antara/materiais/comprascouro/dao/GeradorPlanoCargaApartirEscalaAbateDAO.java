/*
 * For one company and one escala day, reads the supplier rows of each EscalaAbate along with how
 * many plano de carga items already point at them. It also finds the PlanoCarga whose validity
 * covers that day. Both queries take the company and the day from the same
 * GeradorPlanoCargaApartirEscalaAbate bean, so getEmpresa() and getDiaEscalaAbate() must be set
 * before either query is called.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.materiais.comprascouro.domain.GeradorPlanoCargaApartirEscalaAbate;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCarga;
import com.belrifen.antara.materiais.comprascouro.service.GeradorPlanoCargaApartirEscalaAbateView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class GeradorPlanoCargaApartirEscalaAbateDAO {

 	@Resource
    private DaoManager dao;

	/**
	 * Returns one row per EscalaAbateDiaFornecedor and runs with
	 * GeradorPlanoCargaApartirEscalaAbateView.class.
	 */
	public List<GeradorPlanoCargaApartirEscalaAbateView> buscaEscalasAbates(GeradorPlanoCargaApartirEscalaAbate bean) {
			Map<String, Object> parameters = new HashMap<String, Object>();
			StringBuffer hql = new StringBuffer();
			hql.append(" select esab.idEscalaAbate as idEscalaAbate, ");
			hql.append("        eadf.idEscalaAbateDiaFornecedor as idEscalaAbateDiaFornecedor, ");
			hql.append("        forn.cdPessoa as cdFornecedor, ");
			hql.append("        forn.nmFantasia as nmFornecedor, ");
			// The product shown is the escala's own when it has one, and otherwise that of its
			// order item; coalesce over the two left joins picks it.
			hql.append(" coalesce(prod.cdProduto, prodIpcc.cdProduto) as cdProduto,  ");
			hql.append(" coalesce(prod.nmProduto, prodIpcc.nmProduto) as nmProduto, ");
			hql.append(" (eadf.qtPrevistaMacho + eadf.qtPrevistaFemea) as qtPrevista, ");
			// The size of the left-joined planosCargasItens is returned under the alias
			// nrPlanosCargasGerados.
			hql.append(" size(plci) as nrPlanosCargasGerados ");
			hql.append(" from EscalaAbateDiaFornecedor eadf ");
			hql.append(" inner join eadf.pessoaFornecedor forn ");
			hql.append(" inner join eadf.escalaAbateDia esad ");
			hql.append(" inner join esad.escalaAbate esab ");
			hql.append("  left join esab.produto prod ");
			hql.append("  left join esab.itemPedidoCompraCouro ipcc ");
			hql.append("  left join ipcc.produto prodIpcc ");
			hql.append(" inner join esab.empresa empr ");
			hql.append("  left join eadf.planosCargasItens plci ");
			// Rows whose predicted males and females add up to zero are left out. For example, 30
			// and 20 give qtPrevista 50 and stay, while 0 and 0 are dropped.
			hql.append(" where (eadf.qtPrevistaMacho + eadf.qtPrevistaFemea) > 0 ");
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
				parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());
			hql.append(" and esad.dtEscalaAbate = :dtEscalaAbate ");
				parameters.put("dtEscalaAbate", bean.getDiaEscalaAbate());
			// Without a supplier on the bean, every supplier scheduled for that day is returned.
			if (bean.getFornecedor() != null) {
				hql.append(" and forn.cdPessoa = :cdFornecedor ");
				parameters.put("cdFornecedor", bean.getFornecedor().getCdPessoa());
			}
			// Group by repeats each non-aggregate expression exactly as written in the select,
			// including both coalesce expressions and the added quantity.
			hql.append("group by esab.idEscalaAbate, ");
			hql.append("         eadf.idEscalaAbateDiaFornecedor, ");
			hql.append("         forn.cdPessoa, ");
			hql.append("         forn.nmFantasia, ");
			hql.append("         coalesce(prod.cdProduto, prodIpcc.cdProduto), ");
			hql.append("         coalesce(prod.nmProduto, prodIpcc.nmProduto), ");
			hql.append("         (eadf.qtPrevistaMacho + eadf.qtPrevistaFemea) ");
		return dao.namedQuery(GeradorPlanoCargaApartirEscalaAbateView.class, hql.toString(), parameters);
	}
	
    public PlanoCarga buscaPlanoCarga(GeradorPlanoCargaApartirEscalaAbate bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select plca ");
		hql.append(" from PlanoCarga plca ");
		hql.append(" inner join plca.empresa empr ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());
		// Both bounds are inclusive, so a plan valid from day 1 to day 10 matches an escala day of
		// 1 or 10. The single dataGeracao parameter serves both comparisons.
		hql.append(" and plca.dtValidadeInicial <= :dataGeracao and plca.dtValidadeFinal >= :dataGeracao ");
			parameters.put("dataGeracao", bean.getDiaEscalaAbate());
		return (PlanoCarga)dao.uniqueNamedQuery(hql.toString(), parameters);
	}
	
}
