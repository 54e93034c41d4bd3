package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.OperacoesNaoRealizadasReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OperacoesNaoRealizadasReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * DAO do Relatório de Operações Não Realizadas
 * 
 *
 */
@AntaraService
public class OperacoesNaoRealizadasReportDAO {

	@Resource
	private DaoManager dao;
	
	public List<OperacoesNaoRealizadasReportView> getOperacoesNaoRealizadas(OperacoesNaoRealizadasReportFilter filter){
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<>();
		HQLRangeParser parser = new HQLRangeParser();
		
		// The distinct removes repeated rows for the same order and operation. These can arise
		// from the joins while only the selected columns are compared.
		hql.append("select distinct orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append(" 				,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append(" 				,oper.sqOpOperacional as sqOperacional ");
		hql.append(" 				,oper.nmOperacionalItem as nmOperacional ");
		hql.append(" 				,lean.txLetraAno as txLetraAno ");
		hql.append("  				,orpr.dtEntrada as dtEntrada ");
		hql.append(" 				,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("from OrdemProducao orpr ");
		hql.append("inner join orpr.operacionais oper ");
		hql.append("left join oper.operacao as opera ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.letraAno as lean ");
		// This keeps only operations not yet carried out. Together with the exists below, it lists
		// steps that were skipped while a later step was done.
		hql.append("where oper.dtRealizado is null ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		// The filter must carry a company. A null company fails here before any query runs.
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		// The order qualifies only if some operation with a higher sequence was carried out within
		// the period. For example, sequence 10 still open while sequence 20 was done in the period
		// means sequence 10 is reported.
		hql.append("and exists 	(select opop.sqOpOperacional from OpOperacional opop ");
		hql.append("			inner join opop.ordemProducao orpr2 ");
		hql.append("			where orpr2.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("			and opop.dtRealizado is not null ");
		hql.append("			and opop.dtRealizado between :dtInicial and :dtFinal ");
		hql.append("			and oper.sqOpOperacional < opop.sqOpOperacional) ");
		
		params.put("dtInicial", filter.getDataInicial());
		params.put("dtFinal", filter.getDataFinal());
		

		// Blank strings are skipped just like null ones. The parser only collects ranges until
		// they are appended below.
		if (StringUtils.isNotBlank(filter.getCdsTiposOrdensProducoes())){
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
		}
		
		if (StringUtils.isNotBlank(filter.getCdsOperacoes())){
			parser.parse("opera.cdOperacao", filter.getCdsOperacoes(), false);
		}
		
		if (filter.getDmSituacaoOP() != null){
			hql.append(" and orpr.dmSituacao = :dmSituacao ");
			params.put("dmSituacao", filter.getDmSituacaoOP());
		}
		
		
		// All collected ranges are appended once, after the last parse call and before the order
		// by.
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append("order by orpr.nrOrdemProducao, oper.sqOpOperacional ");
		
		return dao.namedQuery(OperacoesNaoRealizadasReportView.class, hql.toString(), params);
	}
}
