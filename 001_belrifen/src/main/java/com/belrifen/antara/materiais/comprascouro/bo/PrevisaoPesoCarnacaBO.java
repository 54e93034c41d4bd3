/*
 * Loads carcass-weight forecast factors and builds a slaughter-schedule report that pairs each
 * aggregated hide count with its matching factor. The report query sums realized quantities from
 * EscalaAbateDiaFornecedor per slaughter date and per animal base, skin state and quality, and can
 * be narrowed to one schedule and one quality. Every stored PrevisaoPesoCarnaca is then fetched
 * through the entity queryByExample, and getFator assigns each report row its factor from that
 * list. Single and list lookups of PrevisaoPesoCarnaca initialize the same four associations
 * before returning.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.comprascouro.domain.PrevisaoCarnacaReportView;
import com.belrifen.antara.materiais.comprascouro.domain.PrevisaoPesoCarnaca;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AntaraService
public class PrevisaoPesoCarnacaBO<T> extends BOTemplate<PrevisaoPesoCarnaca> {
	/**
	 * Runs the DAO example query and initializes the four associations on each result; getFator
	 * later reads the animal base, skin state and quality IDs through them. A null result is
	 * returned unchanged.
	 */
	@Override
	public List<PrevisaoPesoCarnaca> queryByExample(PrevisaoPesoCarnaca previsao) {
		List<PrevisaoPesoCarnaca> result = dao.queryByExample(PrevisaoPesoCarnaca.class, previsao);
		if (result != null) {
			for (PrevisaoPesoCarnaca previsaoPesoCarnaca : result) {
				dao.initialize(previsaoPesoCarnaca.getAnimalBase());
				dao.initialize(previsaoPesoCarnaca.getEstadoPele());
				dao.initialize(previsaoPesoCarnaca.getDmAtivoInativo());
				dao.initialize(previsaoPesoCarnaca.getQualidade());
			}
		}

		return result;
	}
	
	/**
	 * Builds the report HQL with named parameters. The date range is always bound, even when the
	 * dates are null, while the schedule and quality filters are appended only when present.
	 * Grouping by date plus the three id/name pairs gives one row per date and combination: for
	 * example, two supplier rows of 40 and 60 hides for the same date and combination become one
	 * row with qtdePeles 100.
	 */
	public List<PrevisaoCarnacaReportView> queryByExample(PrevisaoCarnacaReportView previsao){
		Map<String,Object> parameters = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select sum(eadf.qtRealizada) as qtdePeles ");
		hql.append("      ,esad.dtEscalaAbate as dtEscalaAbate ");
		hql.append("      ,anba.idDetalheCaracteristica as animalBaseID ");
		hql.append("      ,anba.nmDetalheCaracteristica as animalBaseName ");
		hql.append("      ,espe.idDetalheCaracteristica as estadoPeleID ");
		hql.append("      ,espe.nmDetalheCaracteristica as estadoPeleName ");
		hql.append("      ,qual.idDetalheCaracteristica as qualidadeID ");
		hql.append("      ,qual.nmDetalheCaracteristica as qualidadeName ");
		hql.append("from EscalaAbateDiaFornecedor as eadf ");
		hql.append("inner join eadf.escalaAbateDia as esad ");
		hql.append("inner join esad.escalaAbate as esab ");		
		hql.append("inner join esab.itemPedidoCompraCouro as ipcc ");
		hql.append("inner join ipcc.animalBase as anba ");
		hql.append("inner join ipcc.estadoPele as espe ");
		hql.append("inner join ipcc.qualidade as qual ");
		hql.append("where 1 = 1");
		hql.append("and esad.dtEscalaAbate between :dtInicial and :dtFinal ");
		parameters.put("dtInicial",previsao.getDtInicial());
		parameters.put("dtFinal",previsao.getDtFinal());
		
		if (previsao.getEscalaAbate()!=null){
			hql.append("and esab.idEscalaAbate = :idEscalaAbate ");
			parameters.put("idEscalaAbate",previsao.getEscalaAbate().getIdEscalaAbate());
		}
		
		if (previsao.getQualidade()!=null){
			hql.append("and qual.idDetalheCaracteristica = :idDetalheCaracteristica ");
			parameters.put("idDetalheCaracteristica",previsao.getQualidade().getIdDetalheCaracteristica());
		}
		hql.append("group by esad.dtEscalaAbate ");
		hql.append("      ,anba.idDetalheCaracteristica ");
		hql.append("      ,anba.nmDetalheCaracteristica ");
		hql.append("      ,espe.idDetalheCaracteristica ");
		hql.append("      ,espe.nmDetalheCaracteristica ");
		hql.append("      ,qual.idDetalheCaracteristica ");
		hql.append("      ,qual.nmDetalheCaracteristica ");
		
		List<PrevisaoCarnacaReportView> listReport = dao.namedQuery(PrevisaoCarnacaReportView.class,hql.toString(),parameters);
		
		// An empty example loads every stored factor in one query, and report rows are then
		// matched against this list in memory instead of querying once per row.
		List<PrevisaoPesoCarnaca> listPrevisao = this.queryByExample(new PrevisaoPesoCarnaca());
		
		for (PrevisaoCarnacaReportView previsaoCarnacaReportView : listReport) {
			previsaoCarnacaReportView.setQtdeFator(this.getFator(listPrevisao, previsaoCarnacaReportView));
			// The day-of-week text is set only for rows that have a date; rows without one keep
			// whatever the view holds.
			if (previsaoCarnacaReportView.getDtEscalaAbate() != null)
				previsaoCarnacaReportView.setDiaSemana(previsao.getDiaSemanaExtensoLocalDate(previsaoCarnacaReportView.getDtEscalaAbate().getDayOfWeek(),false));		
		}
		return listReport;
	}
	
	/**
	 * Returns the factor of the first stored forecast whose animal base, skin state and quality
	 * IDs all equal the row's, comparing int values so that distinct Integer objects still match.
	 * Both a missing match and a match whose factor is 0 end in a BusinessRuleException naming the
	 * three characteristics, so a single missing factor stops the whole report.
	 */
	private double getFator(List<PrevisaoPesoCarnaca> listPrevisao , PrevisaoCarnacaReportView view){
		double result = 0;
		for (PrevisaoPesoCarnaca previsaoPesoCarnaca : listPrevisao) {
			if (view.getAnimalBaseID().intValue() == previsaoPesoCarnaca.getAnimalBase().getIdDetalheCaracteristica().intValue() && view.getEstadoPeleID().intValue() == previsaoPesoCarnaca.getEstadoPele().getIdDetalheCaracteristica().intValue() && view.getQualidadeID().intValue() == previsaoPesoCarnaca.getQualidade().getIdDetalheCaracteristica().intValue()) {
				result = previsaoPesoCarnaca.getQtdeFator();
				break;
			}
		}
		if (result == 0) throw new BusinessRuleException("Fator não cadastrado. " + view.getAnimalBaseName() + " - " + view.getEstadoPeleName() + " - " + view.getQualidadeName());
		return result;
	}

	/**
	 * Loads the same four associations as queryByExample, so a record read by id exposes the same
	 * loaded fields as one read from a list.
	 */
	public PrevisaoPesoCarnaca get(Integer id) {
		PrevisaoPesoCarnaca previsao = dao.get(PrevisaoPesoCarnaca.class, id);
		dao.initialize(previsao.getAnimalBase());
		dao.initialize(previsao.getDmAtivoInativo());
		dao.initialize(previsao.getEstadoPele());
		dao.initialize(previsao.getQualidade());
		return previsao;
	}
}
