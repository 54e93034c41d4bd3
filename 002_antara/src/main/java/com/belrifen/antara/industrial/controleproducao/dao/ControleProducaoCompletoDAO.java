/*
 * Builds and runs one HQL report query that returns a detailed row per production informe
 * (Informe), joined out to its company, operator, operation, machine, production order, customer
 * order, shift, schedule and product characteristics. The select list and joins are fixed text.
 * The WHERE clause grows step by step from the ControleProducaoFilter: company first, then the
 * date column chosen by the search-date type, then the apontamento type, then optional code lists
 * and ids. Named parameters gathered by each HQLBuilder append are handed to DaoManager together
 * with the final text. The rows come back as ControleProducaoCompletoView.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ControleProducaoCompletoView;
import com.belrifen.antara.industrial.controleproducao.domain.ControleProducaoFilter;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.domain.TipoDataPesquisaControleProducao;
import com.belrifen.antara.industrial.controleproducao.report.TipoApontamento;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ControleProducaoCompletoDAO {

	/**
	 * Runs the finished query; the text and the parameters both come from the same HQLBuilder.
	 */
	@Resource private DaoManager dao;	
	/**
	 * Only used by the three informe-date branches, to turn the filter dates into the range bounds
	 * for that company.
	 */
	@Resource private ParametroInformeBO parametroInformeBO;
	
	/**
	 * Needs a filter with a non-null company, because its code is read without a null check. Every
	 * other criterion may be left unset, in which case the query is not narrowed by it.
	 */
	public List<ControleProducaoCompletoView> query(ControleProducaoFilter filter) {

		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select orpr.nrOrdemProducao as nrOrdemProducao "); 
		hql.append(" 		,orpr.dtEntrada as dtEntrada ");
		hql.append("		,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("		,lean.txLetraAno as txLetraAno ");
		hql.append(" 		,oper.cdOperacao as cdOperacao ");
		hql.append(" 		,oper.nmOperacao as nmOperacao ");
		hql.append("		,info.idInforme as idInforme ");
		hql.append(" 		,info.dtInforme as dtInforme "); 
		hql.append(" 		,info.dtInformeSaida as dtInformeSaida ");
		hql.append("		,info.dtInformeAjustada as dtInformeAjustada ");
		hql.append("		,info.nrSegTrabalhados as nrSegTrabalhados ");
		hql.append("		,pess.cdPessoa as cdOperador ");
		hql.append("		,info.nrVezes as nrVezes ");
		hql.append(" 		,turn.cdTurno as cdTurno ");
		hql.append(" 		,turn.nmTurno as nmTurno ");
		hql.append("		,info.qtPeles as qtPelesInforme ");
		hql.append("		,info.dmTipoEncerramentoOp as dmTipoEncerramentoOp ");
		hql.append("		,orpr.dmSituacao as dmSituacaoOrdemProducao ");
		hql.append("		,opop.dmRetrabalho as dmRetrabalho");
		hql.append("		,prog.dtRealizada as dtProgramada ");
		hql.append("		,orpr.qtPrincipal as qtPrincipalOP "); 
		hql.append("		,orpr.qtGerencial as qtGerencialOP ");
		hql.append("		,orpr.qtDesclassificada as qtDesclassificada ");
		hql.append("		,popr.nmPontoProgramacao as nmPontoProgramacao ");
		hql.append("		,pedi.nrPedido as nrPedido ");
		hql.append("    	,pedi.nrAno as nrAno ");
		hql.append("		,tipe.idTipoPedido as idTipoPedido ");
		hql.append("		,tipe.nmTipoPedido as nmTipoPedido ");
		hql.append("		,itpe.nrPedidoCliente as nrPedidoCliente ");
		hql.append("		,itpe.sqItemPedido as sqItemPedido ");
		hql.append("		,itpe.dmSituacao as dmSituacaoItemPedido ");
		hql.append("		,clie.cdPessoa as cdCliente ");
		hql.append("		,clie.nmFantasia as nmFantasiaCliente ");
		hql.append("		,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("		,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("    	,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("		,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("		,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("		,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("		,esfi.cdDetalheCaracteristica as cdEspessura ");
		hql.append("		,esfi.nmDetalheCaracteristica as nmEspessura ");
		hql.append("		,tiac.cdDetalheCaracteristica as cdTipoAcabado ");
		hql.append("		,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("		,prod.cdProduto as cdProduto ");
		hql.append("		,prod.nmProduto as nmProduto ");
		hql.append("		,itpe.dtEntrega as dtEntregaItemPedido ");
		hql.append("		,itpe.dtConfirmacaoPedido as dtConfirmacaoPedido ");
		hql.append("		,pedi.dtEmissao as dtEmissaoPedido ");
		hql.append("		,opop as opOperacional ");
		hql.append("		,maqu.idMaquina as idMaquina ");
		hql.append("		,maqu.cdMaquina as cdMaquina ");
		hql.append("		,maqu.nmMaquina as nmMaquina ");
		hql.append("		,orpr.qtFator as qtFator ");
		hql.append("		,oper.idOperacao as idOperacao ");
		hql.append("		,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("		,orprUnme.idUnidadeMedida as idUnidadeMedidaOrdemProducao ");
		hql.append("		,orprUnme.cdUnidadeMedida as cdUnidadeMedidaOrdemProducao ");
		hql.append("      	,evpa.nmEventoParada as nmEventoParada ");
		hql.append("      	,evpa.idEventoParada as idEventoParada ");
		// One more than the number of informesPessoas entries. For example, 2 linked people give
		// qtOperarios = 3.
		hql.append("		,(info.informesPessoas.size + 1) as qtOperarios ");
		// Correlated scalar subquery that yields the name of the operation group containing the
		// row's operation, or null when the operation is in no group.
		hql.append("		,(SELECT goo.nmGrupoOperacaoOperacional ");
		hql.append("	  	  FROM GrupoOperacaoOperacional goo ");
		hql.append("		 	INNER JOIN goo.itens item ");
		hql.append("		 	INNER JOIN item.operacao oper2 ");
		hql.append("	 	  WHERE oper2.id = oper.id) as nmGrupoOperacao");	
		hql.append("		,seto.id as idSetor ");
		hql.append(" from Informe info ");
		hql.append(" inner join info.empresa empr ");
		hql.append(" inner join info.pessoa pess ");
		hql.append(" left join info.operacao oper ");
		// Left join to a collection, so one informe can appear once per operacoesEmpresas entry
		// until the condition added after the company filter trims these rows.
		hql.append(" left join oper.operacoesEmpresas opem ");
		hql.append(" left join opem.operacaoOrigem seto ");
		hql.append(" left join info.maquina maqu ");
		hql.append(" left join info.ordemProducao orpr ");
		hql.append(" left join orpr.tipoOrdemProducao tiop ");
		hql.append(" left join orpr.produto prod ");	
		hql.append(" left join orpr.cliente orprClie ");	
		hql.append(" left join orpr.unidadeMedida orprUnme ");
		hql.append(" left join orpr.letraAno lean ");
		hql.append(" left join info.eventoParada evpa ");
		// Joining through pedidosOp can repeat an informe once per linked customer-order route.
		// The order columns (pedi, itpe, clie) vary between those copies.
		hql.append(" left join orpr.pedidosOp peop ");
		hql.append(" left join peop.roteiroItemPedido roit ");
		hql.append(" left join roit.itemPedido itpe ");
		hql.append(" left join itpe.pedido pedi ");
		hql.append(" left join pedi.tipoPedido tipe ");
		hql.append(" left join pedi.cliente clie ");
		hql.append(" left join info.turno turn ");
		hql.append(" left join info.opOperacional opop ");
		hql.append(" left join opop.programacao prog ");		
		hql.append(" left join prog.pontoProgramacao popr ");
		hql.append(" left join orpr.artigo arti ");	
		hql.append(" left join orpr.cor cor ");	
		hql.append(" left join orpr.espessuraFinal esfi ");	
		hql.append(" left join orpr.tipoAcabado tiac ");			
		// Anchors the WHERE clause. The later conditions all start with "and", so this append must
		// come first.
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa()); 
		
		// Keeps rows whose operation has no company link, or whose link belongs to the informe's
		// company. If an operation is linked only to other companies, the informe drops out
		// entirely.
		hql.append(" and (opem is null or empr = opem.empresa) ");
		
		hql.appendNullable(" and orpr.nrOrdemProducao = :nrOp ", filter.getOrdemProducao(), orpr -> orpr.getNrOrdemProducao());  		
		
		// Code lists from the filter are turned into conditions by appendParser. The boolean flag
		// differs per column and is passed exactly as each caller expects.
		hql.appendParser("tiop.cdTipoOrdemProducao", filter.getCdsTipoOrdemProducao(),false);
		
		// The constant is on the left of equals, so a null search-date type matches no branch and
		// no date range is applied. Each pair of appends forms one "between :start and :end" and
		// must stay in this order.
		if (TipoDataPesquisaControleProducao.DATA_ABERTURA_OP.equals(filter.getTipoDataPesquisaControleProducao())) {					
			hql.append(" and orpr.dtEntrada between :dtEntradaInicialOp ", filter.getDtPesquisaInicial());
			hql.append(" and :dtEntradaFinalOp ", filter.getDtPesquisaFinal()); 
		} else {
			if (TipoDataPesquisaControleProducao.DATA_CONFIRMADA.equals(filter.getTipoDataPesquisaControleProducao())) {
				hql.append(" and pedi.dtEmissao between :dtEmissaoInicial ", filter.getDtPesquisaInicial());
				hql.append(" and :dtEmissaoFinal ", filter.getDtPesquisaFinal());
			} else {
				if (TipoDataPesquisaControleProducao.DATA_INFORME.equals(filter.getTipoDataPesquisaControleProducao())) {
					// The company's ParametroInforme is loaded only inside the informe-date
					// branches. The raw filter dates are used for the OP-opening and emission
					// cases instead.
					ParametroInforme parametroInforme = parametroInformeBO.get(filter.getEmpresa());
					// Only one of the three informe branches runs, so they can safely share the
					// :dtInicialInforme and :dtFinalInforme parameter names.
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
		}
		
		// NORMAL requires an opOperacional flagged NAO, so an informe with no opOperacional gives
		// a null comparison and is excluded. Any other or null type adds no condition.
		if (TipoApontamento.NORMAL.equals(filter.getTipoApontamento())) {
			hql.append(" and opop.dmRetrabalho = :dmRetrabalho ",SimNao.NAO);
		}else if (TipoApontamento.RETRABALHO.equals(filter.getTipoApontamento())) {
			// RETRABALHO keeps informes that have neither an opOperacional nor a stop event, plus
			// those whose opOperacional is flagged SIM.
			hql.append(" and ((opop is null and evpa is null) or opop.dmRetrabalho = :dmRetrabalho) ",SimNao.SIM);
		}
		
	
		// StringUtils.isNotEmpty skips the subquery for both null and "". The group-code condition
		// is appended inside the EXISTS, so the closing parenthesis has to follow it.
		if(StringUtils.isNotEmpty(filter.getCdsGrupoOperacaoOperacional())) {							
			hql.append(" AND EXISTS (FROM GrupoOperacaoOperacional goo ");
			hql.append("		     	INNER JOIN goo.itens item ");
			hql.append("		     	INNER JOIN item.operacao oper2 ");
			hql.append("		     WHERE oper = oper2 ");
			hql.appendParser("goo.cdGrupoOperacaoOperacional", filter.getCdsGrupoOperacaoOperacional(),true);			
			hql.append(" ) ");
		}
			
		// Each of these takes the id or code from the related filter object through the lambda and
		// binds it to the named parameter.
		hql.appendNullable(" and roit.idRoteiroItemPedido = :idRoteiro ", filter.getRoteiroItemPedido(), roit -> roit.getIdRoteiroItemPedido());						
		hql.appendNullable(" and itpe.dmSituacao = :situacaoItemPedido ", filter.getDmSituacaoItemPedido());
		hql.appendNullable(" and pedi.idPedido = :idPedido ", filter.getPedido(), pedi -> pedi.getIdPedido());
		hql.appendParser("tipe.idTipoPedido", filter.getIdsTipoPedido(),true);						
		hql.appendParser("maqu.cdMaquina", filter.getMaquinas(),false);	
		hql.appendParser("orprClie.cdPessoa", filter.getCdsCliente(),true);
		hql.appendParser("prod.cdProduto", filter.getCdsProduto(),false);
		hql.appendParser("arti.cdDetalheCaracteristica", filter.getCdsArtigo(),false);
		hql.appendParser("cor.cdDetalheCaracteristica", filter.getCdsCor(),false);
		hql.appendParser("esfi.cdDetalheCaracteristica", filter.getCdsEspessura(),false);		
		hql.appendParser("turn.cdTurno", filter.getCdsTurno(),false);
		hql.appendParser("oper.cdOperacao",filter.getOperacoes(),true);
		hql.appendNullable(" and orpr.dmSituacao = :dmSituacaoOp ", filter.getDmSituacaoOrdemProducao());  
		
		// The sort starts with machine code, then puts informe entry and exit times in sequence
		// within each machine.
		hql.append("order by maqu.cdMaquina ASC, info.dtInforme ASC, info.dtInformeSaida ASC, oper.cdOperacao ASC, orpr.nrOrdemProducao ASC");
			
		// Hands the accumulated text and the parameter map to DaoManager, returning one
		// ControleProducaoCompletoView per result row.
		return dao.namedQuery(ControleProducaoCompletoView.class, hql.toString(), hql.toNamedParameters());
	}
		
}
