/*
 * Finds purchase-assumption items (ItemPressupostoCompraCouro) for future-stock planning and
 * returns them as PressupostoCompraCouroDTO through an injected HibernateDaoManager. The query
 * links each item to the skin-state details of its product. It filters by company and assumption
 * year, and optionally by skin state and product. It also restricts skin states to those a company
 * controls in ParametroEstoqueFuturo.
 */
package com.belrifen.antara.materiais.pressuposto.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.materiais.estoquefuturo.report.filter.PlanoEstoqueFuturoFilter;
import com.belrifen.antara.materiais.pressuposto.dto.PressupostoCompraCouroDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PressupostoCompraCouroDAO {

	@Resource
	private HibernateDaoManager dao;

	/**
	 * The filter's company, start date and end date must be non-null. The product's skin-state
	 * details are joined, so an item yields one row per matching detail.
	 */
	public List<PressupostoCompraCouroDTO> buscaItensPressupostos(PlanoEstoqueFuturoFilter filter) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select ipcc as itemPressupostoCompraCouro ");
		hql.append("from ItemPressupostoCompraCouro ipcc ");
		hql.append("inner join ipcc.pressupostoCompraCouro prcc ");
		hql.append("inner join prcc.empresa empr ");
		hql.append("inner join prcc.nomenclatorVerClasse nocl ");
		hql.append("inner join ipcc.produto prod ");
		hql.append("inner join prod.produtosDetalhes prde ");
		hql.append("inner join prde.detalheCaracteristica deca ");
		hql.append("inner join deca.caracteristica cara ");

		hql.append("where 1=1 ");
		// A detail passes if it is among the company's controlled skin states, or if the company
		// has no controlled skin states configured at all, in which case any skin state is
		// accepted.
		hql.append("and (deca.idDetalheCaracteristica in (select espe.idDetalheCaracteristica from ParametroEstoqueFuturo paef ");
		hql.append("\t\t\t\t\t\t\t\t\t\tinner join paef.estadosPelesControles espe ");
		hql.append("\t\t\t\t\t\t\t\t\t\twhere paef.empresa = empr) ");
		hql.append("\t               \t   or (not exists(select espe.idDetalheCaracteristica from ParametroEstoqueFuturo paef ");
		hql.append("\t\t\t\t\t\t\t\t\t\tinner join paef.estadosPelesControles espe ");
		hql.append("\t\t\t\t\t\t\t\t\t\twhere paef.empresa = empr))) ");

		// Limits the joined product details to the skin-state characteristic, so other
		// characteristics of the product never produce rows.
		hql.append("and cara.idCaracteristica = :idCaracteristica ");
		parameters.put("idCaracteristica", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());
		if (filter.getEstadoPele() != null) {
			hql.append("and deca.idDetalheCaracteristica = :idEstadoPele ");
			parameters.put("idEstadoPele", filter.getEstadoPele().getIdDetalheCaracteristica());
		}
		if (filter.getProduto() != null) {
			hql.append("and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", filter.getProduto().getCdProduto());
		}
		// Only the years of the filter dates are compared: dtInicio 2014-03-10 and dtFim
		// 2015-02-01 give nrAno 2014 to 2015, including whole years beyond the exact dates.
		hql.append("and prcc.nrAno between :nrAnoInicial and :nrAnoFinal ");
		parameters.put("nrAnoInicial", filter.getDtInicio().getYear());
		parameters.put("nrAnoFinal", filter.getDtFim().getYear());

		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		return this.dao.namedQuery(PressupostoCompraCouroDTO.class, hql.toString(), parameters);
	}
}
