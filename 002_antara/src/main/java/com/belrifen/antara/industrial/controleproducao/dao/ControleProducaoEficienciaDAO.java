/*
 * Builds and runs a lighter HQL query over production informes for efficiency figures. It selects
 * time, quantity, worked-time, stop-event and grouping columns per informe. It joins only the
 * company, operation, machine and its sector, production order, shift, opOperacional and stop
 * event, with no join to customer orders. Because of that, the emission-date search is done
 * through an EXISTS subquery instead of a join. The WHERE clause is built in the same order as the
 * detailed report: company, operation-company condition, the date type, then group, sector,
 * machine and shift filters. The results are returned as ControleProducaoEficienciaView.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ControleProducaoEficienciaView;
import com.belrifen.antara.industrial.controleproducao.domain.ControleProducaoFilter;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.domain.TipoDataPesquisaControleProducao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ControleProducaoEficienciaDAO {

	@Resource private DaoManager dao;	
	/**
	 * Consulted only when the date type is one of the informe dates, to derive the range bounds
	 * for the filter's company.
	 */
	@Resource private ParametroInformeBO parametroInformeBO;
	
	/**
	 * The filter's company must be non-null because its code is read directly. A null date type or
	 * empty lists leave the result unrestricted in that respect.
	 */
	public List<ControleProducaoEficienciaView> query(ControleProducaoFilter filter) {

		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select info.dtInforme as dtInforme "); 
		hql.append(" 		,info.dtInformeSaida as dtInformeSaida ");
		hql.append("		,info.dtInformeAjustada as dtInformeAjustada ");
		hql.append("		,turn.idTurno as idTurno ");
		hql.append(" 		,turn.cdTurno as cdTurno ");
		hql.append(" 		,turn.nmTurno as nmTurno ");
		hql.append("		,maqu.idMaquina as idMaquina ");
		hql.append("		,maqu.cdMaquina as cdMaquina ");
		hql.append("		,maqu.nmMaquina as nmMaquina ");
		hql.append("		,opop as opOperacional ");
		hql.append("		,info.qtPeles as qtPelesInforme ");
		hql.append("		,info.nrMinTrabalhados as nrMinTrabalhados ");
		hql.append("		,info.nrSegTrabalhados as nrSegTrabalhados ");
		hql.append("		,info.nrVezes as nrVezes ");
		hql.append("		,evpa.idEventoParada as idEventoParada ");
		hql.append("      	,evpa.dmSiglaMaquina as dmSiglaParadaMaquina ");
		hql.append("		,orpr.qtFator as qtFator ");
		hql.append("		,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("		,oper.idOperacao as idOperacao ");
		hql.append("		,oper.dmConsideraRetrabalhoInformeForaDoFluxo as dmConsideraRetrabalhoInformeForaDoFluxo ");	
		hql.append("		,operOrig.cdOperacao as cdSetor ");
		hql.append("		,operOrig.nmOperacao as nmSetor ");
		hql.append("		,unme.idUnidadeMedida as idUnidadeMedida ");
		// Operator count is the informesPessoas size plus one. For example, no extra people gives
		// 1.
		hql.append("		,(info.informesPessoas.size + 1) as qtOperarios ");
		// Two correlated subqueries return the group name and the group id for the row's
		// operation. Each is null when the operation belongs to no group.
		hql.append("		,(SELECT goo.nmGrupoOperacaoOperacional ");
		hql.append("	  	  FROM GrupoOperacaoOperacional goo ");
		hql.append("		 	INNER JOIN goo.itens item ");
		hql.append("		 	INNER JOIN item.operacao oper2 ");
		hql.append("	 	  WHERE oper2.id = oper.idOperacao) as nmGrupoOperacao");	
		hql.append("		,(SELECT goo.idGrupoOperacaoOperacional ");
		hql.append("	  	  FROM GrupoOperacaoOperacional goo ");
		hql.append("		 	INNER JOIN goo.itens item ");
		hql.append("		 	INNER JOIN item.operacao oper2 ");
		hql.append("	 	  WHERE oper2.id = oper.idOperacao) as idGrupoOperacao");					
		hql.append(" from Informe info ");
		hql.append(" inner join info.empresa empr ");
		hql.append(" left join info.operacao oper ");
		hql.append(" left join oper.operacoesEmpresas opem ");
		hql.append(" left join info.maquina maqu ");
		// The sector columns and the sector filter come from the machine's setor, not from the
		// operation.
		hql.append(" left join maqu.setor operOrig ");
		hql.append(" left join info.ordemProducao orpr ");
		hql.append(" left join info.turno turn ");
		hql.append(" left join info.opOperacional opop ");
		hql.append(" left join opop.programacao prog ");		
		hql.append(" left join prog.operacao operProg ");
		hql.append(" left join info.eventoParada evpa ");		
		hql.append(" left join orpr.unidadeMedida unme ");			
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa()); 
		
		// Removes copies produced by the operacoesEmpresas join that belong to another company,
		// while keeping operations that have no company link.
		hql.append(" and (opem is null or empr = opem.empresa) ");
		
		// Only the matching date type adds a range. If none matches, including a null type, all
		// dates are returned.
		if (TipoDataPesquisaControleProducao.DATA_ABERTURA_OP.equals(filter.getTipoDataPesquisaControleProducao())) {					
			hql.append(" and orpr.dtEntrada between :dtEntradaInicialOp ", filter.getDtPesquisaInicial());
			hql.append(" and :dtEntradaFinalOp ", filter.getDtPesquisaFinal()); 
		} else {
			if (TipoDataPesquisaControleProducao.DATA_CONFIRMADA.equals(filter.getTipoDataPesquisaControleProducao())) {
				
				//Filtra pela data de emissão dos pedidos vinculados à OP através dos roteiros.
				hql.append(" and exists (from PedidoOp peop ");
				hql.append("			 	inner join peop.roteiroItemPedido roit ");
				hql.append("			 	inner join roit.itemPedido itpe ");
				hql.append("			 	inner join itpe.pedido pedi ");
				// Correlates each PedidoOp with the row's production order, so an informe passes
				// when at least one linked order was issued in the range, without repeating the
				// informe per order.
				hql.append(" 			 where peop.ordemProducao.id = orpr.id ");
				hql.append(" 				and pedi.dtEmissao between :dtEmissaoInicial ",filter.getDtPesquisaInicial());
				hql.append(" 				and :dtEmissaoFinal ",filter.getDtPesquisaFinal());
				hql.append("			 ) ");
			} else if (TipoDataPesquisaControleProducao.DATA_INFORME.equals(filter.getTipoDataPesquisaControleProducao())) {				
				// Bounds are computed from the company's ParametroInforme. All three informe
				// branches reuse the same parameter names because only one of them runs.
				ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());				
				hql.append(" and info.dtInforme between :dtInicialInforme ", parametroInforme.getDateInicialFromHrInicioTurnoDia(filter.getDtPesquisaInicial()));
				hql.append(" and :dtFinalInforme ", parametroInforme.getDateFinalFromHrInicioTurnoDia(filter.getDtPesquisaFinal()));
			} else if (TipoDataPesquisaControleProducao.DATA_INFORME_AJUSTADA.equals(filter.getTipoDataPesquisaControleProducao())) {					
				ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());				
				hql.append(" and info.dtInformeAjustada between :dtInicialInforme ", parametroInforme.getDateInicialFromHrInicioTurnoDia(filter.getDtPesquisaInicial()));
				hql.append(" and :dtFinalInforme ", parametroInforme.getDateFinalFromHrInicioTurnoDia(filter.getDtPesquisaFinal()));
			} else if (TipoDataPesquisaControleProducao.DATA_INFORME_SAIDA.equals(filter.getTipoDataPesquisaControleProducao())) {				
				ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());				
				hql.append(" and info.dtInformeSaida between :dtInicialInforme ", parametroInforme.getDateInicialFromHrInicioTurnoDia(filter.getDtPesquisaInicial()));
				hql.append(" and :dtFinalInforme ", parametroInforme.getDateFinalFromHrInicioTurnoDia(filter.getDtPesquisaFinal()));
			}
		}
	
		// Skipped when the group-code string is null or empty. Otherwise the informe's operation
		// must be in one of the listed groups, and the closing parenthesis ends the EXISTS after
		// the appended condition.
		if(StringUtils.isNotEmpty(filter.getCdsGrupoOperacaoOperacional())) {							
			hql.append(" AND EXISTS (FROM GrupoOperacaoOperacional goo ");
			hql.append("		     	INNER JOIN goo.itens item ");
			hql.append("		     	INNER JOIN item.operacao oper2 ");
			hql.append("		     WHERE oper = oper2 ");
			hql.appendParser("goo.cdGrupoOperacaoOperacional", filter.getCdsGrupoOperacaoOperacional(),false);			
			hql.append(" ) ");
		}
			
		// Filters by the id of the filter's sector against the machine's sector.
		hql.appendNullable(" and operOrig.idOperacao = :idSetor ", filter.getSetor(), setor -> setor.getIdOperacao());
		hql.appendParser("maqu.cdMaquina", filter.getMaquinas(),false);	
		hql.appendParser("turn.cdTurno", filter.getCdsTurno(),false);								
			
		// No ORDER BY is appended here, so row order is whatever the database returns.
		return dao.namedQuery(ControleProducaoEficienciaView.class, hql.toString(), hql.toNamedParameters());
	}
		
}
