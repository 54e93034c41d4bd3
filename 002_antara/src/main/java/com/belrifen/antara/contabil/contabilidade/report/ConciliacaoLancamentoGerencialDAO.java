/*
 * Builds and runs two HQL queries for a reconciliation report of managerial entries over a date
 * period, both driven by the same filter. consultaLancamentosGerenciais assembles a select whose
 * aliases match the properties of ConciliacaoLancamentoGerencialReportView. It appends each
 * optional clause only when its filter field is non-null and puts that clause's named parameter
 * into the map at the same time, then hands the text and map to the injected DaoManager.
 * listValorIndEconomico reads the values of the filter's economic index over the same range,
 * ordered by date. Both methods dereference the filter's index without a null check, so it must be
 * set.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.mlc.report.ConsultaLancamentoGerencialMesFilter;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class ConciliacaoLancamentoGerencialDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * The Boolean flag is unboxed by each if, so it must not be null. When it is true, the query
	 * gains a PreLancamentoContabil join, a matching condition and one extra column.
	 */
	public List<ConciliacaoLancamentoGerencialReportView> consultaLancamentosGerenciais(ConsultaLancamentoGerencialMesFilter filter, Boolean preLancamentoContabil){
		Map<String, Object> params = new HashMap<>();
		
		
		StringBuilder hql = new StringBuilder();		
		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append("\t  ,lage.idLancamentoGerencial as idLancamentoGerencial ");
		hql.append("\t  ,estge.cdEstruturaGerencial as cdEstruturaGerencial ");
		hql.append("\t  ,estge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("\t  ,espge.cdEspGer as cdEspecieGerencial ");
		hql.append("\t  ,espge.noEspGer as dsEspecieGerencial ");
		hql.append("\t  ,lage.tpDebitoCredito as tpDebitoCredito ");
		hql.append("\t  ,lageIdx.vlLancamento as vlLancamentoIdx ");
		hql.append("\t  ,lage.vlLancamento as vlLancamento ");
		hql.append("\t  ,lage.dtLancamento as dtLancamentoGerencial ");
		hql.append("\t  ,lage.usuarioStamp as usuarioStamp ");
		hql.append("\t  ,lage.dataStamp as dataStamp ");
		hql.append("\t  ,laco.dtLancamento as dtLancamentoContabil ");
		hql.append("\t  ,laco.nrLancamento as nrLancamento ");
		hql.append("\t  ,coco.cdConta as cdContaContabil ");
		hql.append("\t  ,laco.txHistorico as txHistorico ");
		
		// The alias nrOrigemPreLancamento appears only under the flag, so without it that property
		// of the result rows stays null.
		if(preLancamentoContabil) {
			hql.append("\t,orpl.nrLancamentoMes as nrOrigemPreLancamento ");
		}
		
		hql.append(" from      LancamentoGerencial           as lage    ");
		hql.append("inner join lage.empresa                  as empr    ");
		hql.append("inner join lage.especieGerencial         as espge   ");
		hql.append("inner join espge.tipoEspecieGerencial    as tiesG   ");
		hql.append("inner join lage.estruturaGerencial       as estge   ");
		hql.append("inner join estge.tipoEstrutura           as tipg    ");
		// Left joins keep managerial entries that have no indexed value or no accounting entry,
		// and the columns from those joins come back null.
		hql.append(" left join lage.lancamentosGerenciaisIdx as lageIdx ");
		hql.append(" left join lageIdx.parametroIndexador    as pain    ");
		hql.append(" left join pain.indiceEconomico          as inec    ");
		hql.append(" left join lage.lancamentoContabil       as laco    ");
		hql.append(" left join laco.contaContabil            as coco    ");
		// The comma adds a theta-style join to PreLancamentoContabil whose only link is the
		// equality added at 69. Both parts must stay together, because without that condition
		// every pre-entry would pair with every row.
		if(preLancamentoContabil) {
			hql.append(",\tPreLancamentoContabil            as prlc    ");
			hql.append("inner join prlc.origemPreLancamento  as orpl    ");
		}
		// The date window uses the managerial date when there is one and otherwise the accounting
		// date, with inclusive bounds. An entry with a null date whose accounting entry falls in
		// the range is kept, so every row returned has at least one of the two dates.
		hql.append(" where ((lage.dtLancamento is null and laco.dtLancamento between :dtInicial and :dtFinal ) ");
		hql.append("    or  (lage.dtLancamento is not null and lage.dtLancamento between :dtInicial and :dtFinal )) ");
		
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal",   filter.getDtFinal());
		
		if(preLancamentoContabil) {
			// Rows with no accounting entry have a null laco id, so this equality excludes them.
			hql.append(" and prlc.lancamentoContabil.idLancamentoContabil = laco.idLancamentoContabil ");
		}
		
		if(filter.getSomenteGerenciais()) {
			hql.append(" and laco is null ");
		}
		
		if (filter.getEmpresa() != null) {
			hql.append("  and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		
		if (filter.getTipoEspecieGerencial() != null) {
			hql.append("  and tiesG.cdTipoEspGer = :cdTipoEspGer ");
			params.put("cdTipoEspGer", filter.getTipoEspecieGerencial().getCdTipoEspGer());
		}
		
		if (filter.getEspecieGerencial() != null) {
			hql.append("  and espge.idEspecieGerencial = :idEspecieGerencial ");
			params.put("idEspecieGerencial", filter.getEspecieGerencial().getIdEspecieGerencial());
		}
		
		if (filter.getTipoEstruturaGerencial() != null) {
			hql.append("  and tipg.cdTipoEstrutura = :cdTipoEstrutura ");
			params.put("cdTipoEstrutura", filter.getTipoEstruturaGerencial().getCdTipoEstrutura());
		}
		
		if (filter.getEstruturaGerencial() != null) {
			hql.append("  and estge.idEstruturaGerencial = :idEstruturaGerencial ");
			params.put("idEstruturaGerencial", filter.getEstruturaGerencial().getIdEstruturaGerencial());
		}
		
		if (filter.getAnaliticoSintetico() != null) {
			hql.append("  and estge.tpAnaliticoSintetico = :tpAnaliticoSintetico ");
			params.put("tpAnaliticoSintetico", filter.getAnaliticoSintetico());
		}
		
		if (filter.getDebitoCredito() != null) {
			hql.append("  and lage.tpDebitoCredito = :debitoCredito ");
			params.put("debitoCredito", filter.getDebitoCredito());
		}
		
		// Entries with no indexed value pass, while entries that have one keep only the row for
		// the requested index. vlLancamentoIdx therefore belongs to the filter's index or is null.
		hql.append("  and (lageIdx is null or inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		hql.append("order by espge.cdEspGer, estge.cdEstruturaGerencial, lage.dtLancamento ");
		
		// The result class receives each aliased column by matching property name, so renaming an
		// alias means renaming the view property too.
		return dao.namedQuery(ConciliacaoLancamentoGerencialReportView.class, hql.toString(), params);
	}
	
	public List<ValorIndiceEconomico> listValorIndEconomico(ConsultaLancamentoGerencialMesFilter filter){
		Map<String, Object> params = new HashMap<>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select vaie.dtValorIndEconomico as dtValorIndEconomico ");
		hql.append("      ,vaie.vlIndEconomico as vlIndEconomico ");
		hql.append("from ValorIndiceEconomico vaie ");
		hql.append("inner join vaie.indiceEconomico as inec ");
		// The parameter map is rebuilt here, so only the index and the two dates from the filter
		// take part.
		hql.append("where vaie.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		hql.append("  and vaie.dtValorIndEconomico between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		
		hql.append("order by vaie.dtValorIndEconomico ");
		
		return dao.namedQuery(ValorIndiceEconomico.class, hql.toString(), params);
	}
}
