/*
 * Builds and runs an aggregate HQL query that returns machine productivity rows for a date range.
 * Each Informe is left-joined to its machine, operation, production order and related entities,
 * and the rows are grouped so that linked InformePessoa records are counted. A standard-time
 * expression is computed per row. The filter decides which date column is compared and adds
 * optional company, order, machine and shift conditions. Every named placeholder appended to the
 * query gets its value in a map under the same name, and both are passed with the view class to
 * the inherited namedQuery.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ProdutividadeMaquinaAnaliticaReportDAO  extends HibernateDaoManager {

	@SuppressWarnings("unchecked")
	public List<ProdutividadeMaquinaAnaliticaView> reportQuery(ProdutividadeMaquinaAnaliticaRepFilter filter) {
		// Each :name appended to the HQL needs an entry here under the same key, and each entry
		// needs its placeholder, or parameter binding fails.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		//Dados do informe
		hql.append("select info.dtInforme as dtInforme "); 
		hql.append("      ,info.dtInformeSaida as dtInformeSaida "); 
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,maqu.idMaquina as idMaquina ");
		hql.append("      ,maqu.cdMaquina as cdMaquina ");
		hql.append("      ,maqu.nmMaquina as nmMaquina ");
		hql.append("      ,oper.cdOperacao as cdOperacao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,oper.idOperacao as idOperacao ");
		
		//Dados da OP
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,lano.txLetraAno as txLetraAno ");
		hql.append("      ,tpop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		
		hql.append("      ,info.dmTipoEncerramentoOp as dmTipoEncerramentoOp ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,evpa.nmEventoParada as nmEventoParada ");
		hql.append("      ,info.nrVezes as nrVezes ");
		hql.append("      ,opop.idOpOperacional as idOpOperacional ");
		hql.append("      ,info.qtPeles as qtPeles ");
		hql.append("      ,orpr.qtFator as qtFator ");
		hql.append("      ,info.nrMinTrabalhados as nrMinTrabalhados ");
		hql.append("	  ,info.nrSegTrabalhados as nrSegTrabalhados ");
		
		//Dados dos operarios
		hql.append("      ,pess.cdPessoa as cdPessoa ");
		hql.append("	  ,turn.cdTurno as cdTurno ");
		// The left join makes count(inpe) 0 for an informe with no linked persons, so this gives
		// 1. Two linked rows give 3.
		hql.append("      ,count(inpe)+1 as qtOperarios ");
		
		// tempoPrevisto is (qtTempoPadrao / divisor) * (qtPeles * qtFator). The divisor is
		// qtGerencial, or 1 when it is 0.0 or null, because the comparison with null is not true.
		// For example, 60 / 100 * (50 * 2) gives 60. With no qtTempoPadrao the ELSE branch returns
		// that null.
		hql.append("      ,(CASE WHEN opop.qtTempoPadrao is not null ");
		hql.append("		THEN ((opop.qtTempoPadrao / ");
		hql.append("         (CASE WHEN orpr.qtGerencial != 0.0 THEN orpr.qtGerencial ELSE 1 END)) * ");
		hql.append("           (info.qtPeles * orpr.qtFator)) ");				
		hql.append("		ELSE opop.qtTempoPadrao END) as tempoPrevisto ");
		
		hql.append("	  ,unme.idUnidadeMedida as idUnidadeMedida ");
				
		// All joins are left joins, so an informe without an order, operation or turno still
		// appears, with nulls in those columns.
		hql.append("from Informe as info                                      ");
		hql.append("left join info.pessoa as pess                             ");
		hql.append("left join info.empresa as empr                            ");
		hql.append("left join info.maquina as maqu                            ");
		hql.append("left join info.operacao as oper                           ");
		hql.append("left join info.ordemProducao as orpr  	                  ");
		hql.append("left join orpr.letraAno as lano                           ");
		hql.append("left join orpr.tipoOrdemProducao as tpop                  ");
		hql.append("left join info.opOperacional as opop                      ");
		hql.append("left join orpr.cor as cor                                 ");
		hql.append("left join orpr.artigo as arti                             ");
		hql.append("left join orpr.unidadeMedida unme						  ");
		hql.append("left join info.loteExpediente as loex                     ");
		hql.append("left join info.eventoParada as evpa                       ");
		// This join repeats each informe once per linked person; the group by collapses the
		// repeats again so count can total them.
		hql.append("left join info.informesPessoas as inpe                    ");
		hql.append("left join info.turno turn 								  ");

		// Both ends of between are inclusive. The value of :dtInicial and :dtFinal is the same
		// whichever column is chosen.
		if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.equals(filter.getTipoDataInforme())) {
			hql.append(" where info.dtInformeAjustada between :dtInicial and :dtFinal ");
		} else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.equals(filter.getTipoDataInforme())) {
			hql.append(" where info.dtInformeSaida between :dtInicial and :dtFinal ");
		} else {
			hql.append(" where info.dtInforme between :dtInicial and :dtFinal ");
		}
		
		parameters.put("dtInicial", filter.getDataInicial());
		parameters.put("dtFinal", filter.getDataFinal());

		// A null dmTipoMaquina makes this comparison unknown, so informes without a machine are
		// dropped despite the left join.
		hql.append("and maqu.dmTipoMaquina <> 'F' ");

		if (filter.getEmpresa() != null) {
			hql.append("and empr.cdEmpresa = :empresa ");
			parameters.put("empresa", filter.getEmpresa().getCdEmpresa());
		}
		if (filter.getOrdemProducao() != null) {
			hql.append("and orpr.idOrdemProducao = :ordemProducao ");
			parameters.put("ordemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		// The machine codes use isNotBlank, while the shift codes below use isNotEmpty. In both
		// cases the text of parser.hql() is appended directly, with no entry added to parameters.
		if (StringUtils.isNotBlank(filter.getCdsMaquinas())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (StringUtils.isNotEmpty(filter.getCdsTurnos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("turn.cdTurno", filter.getCdsTurnos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// Every non-aggregate select expression must be repeated here, including the whole CASE
		// expression. Changing the select list without a matching change here breaks the grouping.
		hql.append(" group by info.dtInforme ");
		hql.append("         ,info.dtInformeSaida");
		hql.append("         ,empr.cdEmpresa");
		hql.append("         ,maqu.idMaquina");
		hql.append("         ,maqu.cdMaquina");
		hql.append("         ,maqu.nmMaquina");
		hql.append("         ,oper.cdOperacao");
		hql.append("         ,oper.nmOperacao");
		hql.append("         ,oper.idOperacao");
		hql.append("         ,orpr.nrOrdemProducao ");
		hql.append("         ,orpr.idOrdemProducao ");
		hql.append("         ,empr.cdLetraEmpresa ");
		hql.append("         ,lano.txLetraAno ");
		hql.append("         ,tpop.cdTipoOrdemProducao ");
		
		hql.append("         ,arti.nmDetalheCaracteristica ");
		hql.append("         ,cor.nmDetalheCaracteristica ");
		hql.append("         ,evpa.nmEventoParada ");
		
		hql.append("         ,info.dmTipoEncerramentoOp ");
		
		hql.append("         ,info.nrVezes ");
		hql.append("         ,opop.idOpOperacional ");
		hql.append("         ,info.qtPeles ");
		hql.append("         ,orpr.qtFator ");
		hql.append("         ,info.nrMinTrabalhados ");
		hql.append("         ,info.nrSegTrabalhados ");
		
		hql.append("         ,pess.cdPessoa ");
		hql.append("		 ,turn.cdTurno ");
		
		hql.append("         ,opop.qtTempoPadrao ");
		hql.append("         ,(CASE WHEN opop.qtTempoPadrao is not null ");
		hql.append("		 THEN ((opop.qtTempoPadrao /  ");
		hql.append("          (CASE WHEN orpr.qtGerencial != 0.0 THEN orpr.qtGerencial ELSE 1 END)) * ");
		hql.append("           (info.qtPeles * orpr.qtFator)) ");				
		hql.append("		 ELSE opop.qtTempoPadrao END) ");
				
		hql.append("		 ,unme.idUnidadeMedida ");
				
		// Rows are ordered by machine, then informe date, exit date, operation code and order
		// number.
		hql.append("order by maqu.cdMaquina ASC, info.dtInforme ASC, info.dtInformeSaida ASC, oper.cdOperacao ASC, orpr.nrOrdemProducao ASC");

		// namedQuery is inherited from HibernateDaoManager and receives the view class, the built
		// HQL and the collected parameters.
		return namedQuery(ProdutividadeMaquinaAnaliticaView.class, hql.toString(), parameters);

	}
	
}
