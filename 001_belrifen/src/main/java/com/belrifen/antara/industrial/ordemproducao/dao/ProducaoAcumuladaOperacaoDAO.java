/*
 * Builds and runs three HQL report queries over Informe records, joining each one to its
 * production order, operation, machine, client, order item and measuring units to report
 * accumulated production per operation. Each method writes its query text into a buffer and adds
 * filter-driven conditions through HQLRangeParser. It binds the company code and an inclusive day
 * range, then passes execution to the injected DaoManager, which maps result aliases onto the
 * target DTO or view class. The first method binds positional parameters, and the other two bind
 * named ones. All three keep only the highest-id PedidoOp of each order and stretch the final date
 * to 23:59:59.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.SituacaoOrdemProducaoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.dto.ProducaoAcumuladaOperacaoDTO;
import com.belrifen.antara.industrial.ordemproducao.report.ProducaoAcumuladaPorOPOperacionalFilter;
import com.belrifen.antara.industrial.ordemproducao.report.ProducaoAcumuladaPorOpOperacionalRepView;
import com.belrifen.antara.industrial.ordemproducao.report.ProducaoAcumuladaPorOperacaoReportFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ProducaoAcumuladaOperacaoDAO {

	/**
	 * Injected data access shared by all methods; nothing else is held in fields, because each
	 * call builds its own query, parser and parameters.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Select aliases must match ProducaoAcumuladaOperacaoDTO properties, since dao.query maps each
	 * row column by alias; renaming an alias here means renaming the DTO property too.
	 */
	public List<ProducaoAcumuladaOperacaoDTO> searchProducaoAcmuladaPorOperacao( ProducaoAcumuladaPorOperacaoReportFilter filter ) throws AntaraException {
		// Positional values are bound in list order to the '?' marks in the query text, so the
		// company code must be added before the two dates, matching where their markers appear.
		List<Object> params = new ArrayList<Object>();
		// One parser collects the conditions of every parse call below; they are emitted together
		// by a single hql() call after the last parse.
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		//0
		hql.append("select empr.cdEmpresa               as emprCdEmpresa               "); 
		//1
		hql.append("      ,oper.cdOperacao              as operCdOperacao              "); 
		//2
		hql.append("      ,oper.nmOperacao              as operNmOperacao              ");
		//3
		hql.append("      ,maqu.cdMaquina               as maquCdMaquina               "); 
		//4
		hql.append("      ,maqu.nmMaquina               as maquNmMaquina               "); 
		//5
		hql.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
		//6
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
		//7
		hql.append("      ,pedi.nrPedido                as pediNrPedido                ");
		//8
		hql.append("      ,clie.cdPessoa                as clieCdPessoa                ");
		//9
		hql.append("      ,clie.nmFantasia              as clieNmFantasia              ");
		//10
		hql.append("      ,orpr.dmSituacao              as orprDmSituacao              ");
		//11
		hql.append("      ,orpr.nrOrdemProducao         as orprNrOrdemProducao         ");
		//12
		hql.append("      ,core.cdDetalheCaracteristica as coreCdDetalheCaracteristica ");
		//13
		hql.append("      ,core.nmDetalheCaracteristica as coreNmDetalheCaracteristica "); 
		//14
		hql.append("      ,esin.cdDetalheCaracteristica as esinCdDetalheCaracteristica ");
		//15
		hql.append("      ,esin.nmDetalheCaracteristica as esinNmDetalheCaracteristica ");
		//16
		hql.append("      ,esfi.cdDetalheCaracteristica as esfiCdDetalheCaracteristica ");
		//17
		hql.append("      ,esfi.nmDetalheCaracteristica as esfiNmDetalheCaracteristica "); 
		//18
		hql.append("      ,orpr.dtEmbarque              as orprDtEmbarqueLD            ");
		//19
		hql.append("      ,info.dtInforme               as infoDtInforme               ");
		//20
		hql.append("      ,info.nrVezes                 as infoNrVezes                 ");
		//21
		hql.append("      ,info.dtInformeSaida          as infoDtInformeSaida          ");
		//22
		hql.append("      ,info.qtPeles                 as infoQtPeles                 ");
		//23
		hql.append("      ,tona.cdDetalheCaracteristica as tonaCdDetalheCaracteristica ");
		//24
		hql.append("      ,tona.nmDetalheCaracteristica as tonaNmDetalheCaracteristica ");
		
		//25
		hql.append("      ,turn.cdTurno                 as turnCdTurno                 ");
		//26
		hql.append("      ,turn.nmTurno                 as turnNmTurno                 ");
		
		//27
		hql.append("      ,unme.cdUnidadeMedida         as unmeCdUnidadeMedida         ");
		
		//28
		hql.append("      ,unmg.cdUnidadeMedida         as unmgCdUnidadeMedida         ");
		
		//29
		hql.append("      ,orpr.qtFator                 as orprQtFator                 ");
		
		//30
		hql.append("	  ,esge.cdEstruturaGerencial    as cdEstruturaGerencial        "); 
		
		//31
		hql.append("	  ,esge.dsEstruturaGerencial    as dsEstruturaGerencial 	   "); 
		
		// Informe is the root; every other entity hangs off it, so the query returns one row per
		// informe per surviving join combination.
		hql.append(" from      Informe                  as info ");
		hql.append("inner join info.empresa             as empr ");
		hql.append(" left join info.ordemProducao       as orpr ");
		hql.append(" left join orpr.tipoOrdemProducao   as tiop ");
		// This inner join goes through the left-joined orpr, so informes without a production
		// order, or whose order has no client, are dropped; the inner joins on artigo and cor
		// narrow the result the same way.
		hql.append("inner join orpr.cliente             as clie ");
		
		hql.append(" left join info.maquina             as maqu ");
		
		hql.append(" left join info.operacao            as oper ");
		// An operation can have several operacoesEmpresas rows; the where clause ties emprOpem to
		// the informe's own company, so only that company's row and its estruturaGerencial are
		// kept.
		hql.append(" left join oper.operacoesEmpresas   as opem ");
		hql.append(" left join opem.empresa 			as emprOpem ");
		hql.append(" left join opem.estruturaGerencial  as esge ");
			
		
		hql.append("inner join orpr.artigo              as arti ");
		hql.append("inner join orpr.cor                 as core ");
		hql.append(" left join orpr.espessuraInicial    as esin ");
		hql.append(" left join orpr.espessuraFinal      as esfi ");
		// An order can have several PedidoOp rows, and each would multiply the informe; the max
		// subquery in the where clause trims this to one.
		hql.append(" left join orpr.pedidosOp           as peop ");
		hql.append(" left join peop.roteiroItemPedido   as roip ");
		hql.append(" left join roip.itemPedido          as itpe ");
		hql.append(" left join itpe.pedido              as pedi ");
		hql.append(" left join orpr.tonalidade          as tona ");
		hql.append(" left join orpr.unidadeMedida       as unme ");
		hql.append(" left join orpr.unidadeMedidaGer    as unmg ");
		
		
		hql.append(" left join info.pessoa              as func ");
		hql.append(" left join func.turno               as turn ");
		
		// Informes that record a stoppage event are excluded, so only production reports are
		// summed.
		hql.append("where info.eventoParada is null ");

		// This is the only '?' before the date range, which is why the company code is the first
		// element of params.
		hql.append("  and emprOpem = empr and empr.cdEmpresa = ? ");
		params.add( filter.getEmpresa().getCdEmpresa() );
		
		// Each situation maps to a stored dmSituacao code; OP_PRE_OP matches both '0' and '3'. A
		// null situation, or one not listed, adds no condition, so every situation is returned.
		if ( filter.getSituacao() == SituacaoOrdemProducaoEnum.ABERTA ){
			hql.append(" and orpr.dmSituacao = '0' ");
		}
		else if ( filter.getSituacao() == SituacaoOrdemProducaoEnum.ENCERRADA ){
			hql.append(" and orpr.dmSituacao = '1' ");
		}
		else if ( filter.getSituacao() == SituacaoOrdemProducaoEnum.CANCELADA ){
			hql.append(" and orpr.dmSituacao = '2' ");
		}
		else if ( filter.getSituacao() == SituacaoOrdemProducaoEnum.PRE_OP){
			hql.append(" and orpr.dmSituacao = '3' ");
		}
		else if ( filter.getSituacao() == SituacaoOrdemProducaoEnum.OP_PRE_OP){
			hql.append(" and orpr.dmSituacao in ('0','3') ");
		}
		else if ( filter.getSituacao() == SituacaoOrdemProducaoEnum.DESCLASSIFICADA ){
			hql.append(" and orpr.dmSituacao = '5' ");
		}
		
		// The boolean third argument differs per field and is passed as is; the turno condition
		// goes through the func.turno path instead of the turn alias.
		parser.parse( "orpr.cliente.cdPessoa", filter.getCdsClientes(), true ) ;
		parser.parse( "arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false ) ;
		parser.parse( "core.cdDetalheCaracteristica", filter.getCdsCores(), false ) ;
		parser.parse( "esfi.cdDetalheCaracteristica", filter.getCdsEspessuras(), false ) ;		
		parser.parse( "tiop.cdTipoOrdemProducao", filter.getCdsTiposOps() , false );
		parser.parse( "oper.cdOperacao", filter.getCdsOperacoes(), true );
		parser.parse( "orpr.nrOrdemProducao", filter.getCdsOrdensProducoes(), true );
		parser.parse( "maqu.cdMaquina", filter.getCdsMaquinas(), false);
		
		parser.parse( "func.turno.cdTurno", filter.getCdsTurnos(), false);
	
		
		// The parser's collected conditions are appended as one block joined to the rest with a
		// single " and ".
		hql.append(" and ").append( parser.hql() ).append(" ");
		
		// Keeps the row where the order has no PedidoOp, or where the joined PedidoOp is the
		// highest id for that order; for PedidoOp ids 7 and 12 only the row with 12 survives, so
		// pedi comes from the latest order link.
		hql.append(" and (peop is null or ");
		hql.append("      peop.idPedidoOp = (select max(peop1.idPedidoOp)          ");
		hql.append(" 						   from PedidoOp              as peop1 ");
		hql.append(" 				         inner join peop1.ordemProducao   as orpr1 ");
		hql.append("  						  where orpr1 = orpr ))                ");
		
		// Picks which informe date the range applies to; any option other than the two named here,
		// null included, filters on dtInformeAjustada.
		if ( filter.getOpcaoDtInforme() == OpcaoDataInformeEnum.DATA_INFORME ){
			hql.append("   and info.dtInforme between ? and ? ");
		}	
		else if ( filter.getOpcaoDtInforme() == OpcaoDataInformeEnum.DATA_INFORME_SAIDA ){
			hql.append("   and info.dtInformeSaida between ? and ? ");
		}	
		else{
			hql.append("   and info.dtInformeAjustada between ? and ? ");
		}	
				
		// Start of range is midnight at the start of the initial day.
		params.add( filter.getDtInicial().toDateTimeAtStartOfDay().toDate() );
		// Final day D becomes D at midnight plus 23h59m59s, i.e. D 23:59:59, so the whole last day
		// falls inside the inclusive between.
		params.add( filter.getDtFinal().toDateTimeAtStartOfDay().toLocalDateTime().plusHours( 23 ).plusMinutes( 59 ).plusSeconds( 59 ).toDateTime().toDate() );
		
		// Runs with positional parameters; the array order is the order the values were added.
		return dao.query( ProducaoAcumuladaOperacaoDTO.class, hql.toString(), params.toArray() );		
	}

	/**
	 * Variant with named parameters; apart from empresa, every join is a left join, so informes
	 * without a production order, client, article or color are still returned. It also selects the
	 * setor, the order id, the product entity and the order type, and always filters on dtInforme.
	 */
	public List<ProducaoAcumuladaOperacaoDTO> buscaListaAcumuladaPorOPOperacional( ProducaoAcumuladaPorOPOperacionalFilter filter ){
		// Keys must equal the :names written into the query text, or binding fails.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		// Empresa
		hql.append("select empr.cdEmpresa               as emprCdEmpresa "); 
		// Operação
		hql.append("     , oper.cdOperacao              as operCdOperacao "); 
		// The same alias-to-DTO mapping applies here, so these aliases must stay in step with the
		// DTO.
		hql.append("     , oper.nmOperacao              as operNmOperacao "); 
		// Setor
		hql.append("     , setor.cdOperacao             as cdSetor "); 
		hql.append("     , setor.nmOperacao             as nmSetor "); 
		// Máquina
		hql.append("     , maqu.cdMaquina               as maquCdMaquina "); 
		hql.append("     , maqu.nmMaquina               as maquNmMaquina "); 
		// Artigo
		hql.append("     , arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
		hql.append("     , arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
		// Pedido
		hql.append("     , pedi.nrPedido                as pediNrPedido "); 
		// Cliente
		hql.append("     , clie.cdPessoa                as clieCdPessoa "); 
		hql.append("     , clie.nmFantasia              as clieNmFantasia "); 
		// Ordem de produção
		hql.append("     , orpr.dmSituacao              as orprDmSituacao "); 
		hql.append("     , orpr.nrOrdemProducao         as orprNrOrdemProducao "); 
		// Cor
		hql.append("     , core.cdDetalheCaracteristica as coreCdDetalheCaracteristica "); 
		hql.append("     , core.nmDetalheCaracteristica as coreNmDetalheCaracteristica "); 
		hql.append("     , esin.cdDetalheCaracteristica as esinCdDetalheCaracteristica ");
		hql.append("     , esin.nmDetalheCaracteristica as esinNmDetalheCaracteristica ");
		hql.append("     , esfi.cdDetalheCaracteristica as esfiCdDetalheCaracteristica ");
		hql.append("     , esfi.nmDetalheCaracteristica as esfiNmDetalheCaracteristica "); 
		hql.append("     , orpr.dtEmbarque              as orprDtEmbarqueLD ");
		// Informe
		hql.append("     , info.dtInforme               as infoDtInforme "); 
		hql.append("     , info.nrVezes                 as infoNrVezes "); 
		hql.append("     , info.dtInformeSaida          as infoDtInformeSaida "); 
		hql.append("     , info.qtPeles                 as infoQtPeles "); 
		// Tonalidade
		hql.append("     , tona.cdDetalheCaracteristica as tonaCdDetalheCaracteristica ");
		hql.append("     , tona.nmDetalheCaracteristica as tonaNmDetalheCaracteristica ");
		// Turno
		hql.append("     , turn.cdTurno                 as turnCdTurno ");
		hql.append("     , turn.nmTurno                 as turnNmTurno ");
		// Unidade de medida principal
		hql.append("     , unme.cdUnidadeMedida         as unmeCdUnidadeMedida ");
		// Unidade de medida gerencial
		hql.append("     , unmg.cdUnidadeMedida         as unmgCdUnidadeMedida ");
		// Fator
		hql.append("     , orpr.qtFator                 as orprQtFator ");
		// Ordem de produção
		hql.append("     , orpr.idOrdemProducao         as idOrdemProducao ");
		// Produto
		hql.append("     , prfi                         as produtoFinal ");
		// Tipo de ordem de produção
		hql.append("     , tiop.cdTipoOrdemProducao     as cdTipoOP ");
		hql.append("     , tiop.nmTipoOrdemProducao     as nmTipoOP ");
		hql.append(" from      Informe                  as info ");
		// Stoppage events are left-joined so that the where clause can keep only informes with
		// none.
		hql.append(" left join info.eventoParada        as evpa ");
		hql.append("inner join info.empresa             as empr ");
		hql.append(" left join info.ordemProducao       as orpr ");
		hql.append(" left join orpr.produto             as prfi ");
		hql.append(" left join orpr.tipoOrdemProducao   as tiop ");
		hql.append(" left join orpr.cliente             as clie ");
		hql.append(" left join info.maquina             as maqu ");
		hql.append(" left join info.operacao            as oper ");
		// Unlike the first method, opem is not limited to the informe's company here, so each
		// operacoesEmpresas row of the operation yields its own result row with its origin
		// operation as setor.
		hql.append(" left join oper.operacoesEmpresas   as opem ");
		hql.append(" left join opem.operacaoOrigem      as setor ");
		hql.append(" left join orpr.artigo              as arti ");
		hql.append(" left join orpr.cor                 as core ");
		hql.append(" left join orpr.espessuraInicial    as esin ");
		hql.append(" left join orpr.espessuraFinal      as esfi ");
		hql.append(" left join orpr.pedidosOp           as peop ");
		hql.append(" left join peop.roteiroItemPedido   as roip ");
		hql.append(" left join roip.itemPedido          as itpe ");
		hql.append(" left join itpe.pedido              as pedi ");
		hql.append(" left join orpr.tonalidade          as tona ");
		hql.append(" left join orpr.unidadeMedida       as unme ");
		hql.append(" left join orpr.unidadeMedidaGer    as unmg ");
		hql.append(" left join info.pessoa              as func ");
		hql.append(" left join func.turno               as turn ");
			
		/**
		 * Traz apenas informes normais
		 */
		hql.append("where evpa is null ");

		/**
		 * Informe de empresa é obrigatório
		 */
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		// The company is always required; getEmpresa() must be non-null or this line throws.
		parameters.put( "cdEmpresa", filter.getEmpresa().getCdEmpresa() );
		
		// Cliente
		if( StringUtils.isNotEmpty( filter.getCdsClientes() ) ){
			// A fresh parser per filter makes hql() return only this filter's condition; blank
			// filters add nothing.
			parser = new HQLRangeParser();
			// Spaces are stripped before parsing, so an input such as "1, 2" is parsed as "1,2".
			parser.parse( "clie.cdPessoa", filter.getCdsClientes().replace(" ", ""), true ) ;
			hql.append(" and " + parser.hql() + " ");
		}		
		
		// Tipos de ordem de produção
		if( StringUtils.isNotEmpty( filter.getCdsTiposOps() ) ){
			// The same pattern is used for order types, again with a parser of its own.
			parser = new HQLRangeParser();
			parser.parse( "tiop.cdTipoOrdemProducao", filter.getCdsTiposOps().replace(" ", ""), false );
			hql.append(" and " + parser.hql() + " ");	
		}		
		
		// Operações
		if( StringUtils.isNotEmpty( filter.getCdsOperacoes() ) ){
			// The same pattern is used for operations.
			parser = new HQLRangeParser();
			parser.parse( "oper.cdOperacao", filter.getCdsOperacoes().replace(" ", ""), true );
			hql.append(" and " + parser.hql() + " ");	
		}
		
		// Only dtInforme is filtered here; this method has no choice of date column.
		hql.append("   and info.dtInforme between :dtInicial and :dtFinal ");
		
		parameters.put( "dtInicial", filter.getDtInicial().toDateTimeAtStartOfDay().toDate() );
		// As in the first method, the final day D is stretched to D 23:59:59 so the last day is
		// fully included.
		parameters.put( "dtFinal", filter.getDtFinal().toDateTimeAtStartOfDay().toLocalDateTime().plusHours( 23 ).plusMinutes( 59 ).plusSeconds( 59 ).toDateTime().toDate() );
		
		/**
		 * Traz apenas o melhor pedidoOp de cada ordem de produção (o último)
		 */
		hql.append(" and (peop is null or ");
		// Same latest-PedidoOp rule as the first method; without it an order with several PedidoOp
		// rows would count its informes more than once.
		hql.append("      peop.idPedidoOp = (select max(peop1.idPedidoOp)          ");
		hql.append(" 						   from PedidoOp              as peop1 ");
		hql.append(" 				         inner join peop1.ordemProducao   as orpr1 ");
		hql.append("  						  where orpr1 = orpr ))                ");		
		
		// namedQuery binds the map entries by name and maps the rows onto the DTO by alias.
		return dao.namedQuery( ProducaoAcumuladaOperacaoDTO.class, hql.toString(), parameters ); 
	}

	/**
	 * Returns one unaggregated row per informe with quantities already derived, ordered so that
	 * rows of the same company, setor and operation come together by exit date. For qtPeles 10,
	 * qtFator 2.5 and nrVezes 3, it gives qtGerencial 25, qtPrincipalNumVezes 30 and
	 * qtGerencialNumVezes 75. With no order, qtFator is null and the gerencial products are null.
	 */
	public List<ProducaoAcumuladaPorOpOperacionalRepView> buscaRawListaSinteticaProducaoAcumulada( ProducaoAcumuladaPorOPOperacionalFilter filter ) {
		// HQLBuilder records each value given with append(text, value) as a named parameter; these
		// are retrieved by toNamedParameters when the query runs.
		HQLBuilder hql = new HQLBuilder();
		HQLRangeParser parser = new HQLRangeParser();
		
		hql.append( " select " );
		// Operação
		hql.append( "  oper.cdOperacao as cdOperacao " ); 
		hql.append( " , oper.nmOperacao as nmOperacao " );
		// Setor
		hql.append( " , setor.cdOperacao as cdSetor " ); 
		hql.append( " , setor.nmOperacao as nmSetor " ); 
		// Peles
		hql.append( " , info.qtPeles as qtPrincipal " );
		// Converts the principal quantity into the gerencial unit through the order's factor.
		hql.append( " , (info.qtPeles * orpr.qtFator) as qtGerencial " );
		// Unidade de medida principal
		hql.append( " , unme.cdUnidadeMedida as cdUnidadePrincipal " );
		// Unidade de medida gerencial
		hql.append( " , unmg.cdUnidadeMedida as cdUnidadeGerencial " );
		// Data de saída do informe
		hql.append( " , info.dtInformeSaida as dtInformeSaida " );
		
		// The number of times multiplies the quantity, so an informe repeated over several passes
		// is counted in full.
		hql.append( " , (info.qtPeles * info.nrVezes) as qtPrincipalNumVezes " ); 
		hql.append( " , (info.qtPeles * orpr.qtFator * info.nrVezes) as qtGerencialNumVezes " );
		
		hql.append( " from Informe as info " );
		hql.append( " left join info.eventoParada as evpa " );
		hql.append( " inner join info.empresa as empr " );
		hql.append( " left join info.ordemProducao as orpr " );
		hql.append( " left join orpr.produto as prfi " );
		hql.append( " left join orpr.tipoOrdemProducao as tiop " );
		hql.append( " left join orpr.cliente as clie " );
		hql.append( " left join info.maquina as maqu " );
		hql.append( " left join info.operacao as oper " );
		hql.append( " left join oper.operacoesEmpresas as opem " );
		hql.append( " left join opem.operacaoOrigem as setor " );
		hql.append( " left join orpr.artigo as arti " );
		hql.append( " left join orpr.cor as core " );
		hql.append( " left join orpr.espessuraInicial as esin " );
		hql.append( " left join orpr.espessuraFinal as esfi " );
		hql.append( " left join orpr.pedidosOp as peop " );
		hql.append( " left join peop.roteiroItemPedido as roip " );
		hql.append( " left join roip.itemPedido as itpe " );
		hql.append( " left join itpe.pedido as pedi " );
		hql.append( " left join orpr.tonalidade as tona " );
		hql.append( " left join orpr.unidadeMedida as unme " );
		hql.append( " left join orpr.unidadeMedidaGer as unmg " );
		hql.append( " left join info.pessoa as func " );
		hql.append( " left join func.turno as turn " );
		/**
		 * Traz apenas informes normais
		 */
		hql.append( " where evpa is null " );
		// The company code is registered as cdEmpresaFilter alongside the text; the names must
		// differ from any other parameter in the query.
		hql.append( "  and empr.cdEmpresa = :cdEmpresaFilter ", filter.getEmpresa().getCdEmpresa() );
		
		// Cliente
		if( StringUtils.isNotEmpty( filter.getCdsClientes() ) ){
			parser = new HQLRangeParser();
			parser.parse( "clie.cdPessoa", filter.getCdsClientes().replace(" ", ""), true );
			// Text-only appends register no parameter, since the range conditions are written as
			// literal HQL.
			hql.append( " and " + parser.hql() + " " );
		}		
		
		// Tipos de ordem de produção
		if( StringUtils.isNotEmpty( filter.getCdsTiposOps() ) ){
			parser = new HQLRangeParser();
			parser.parse( "tiop.cdTipoOrdemProducao", filter.getCdsTiposOps().replace(" ", ""), false );
			hql.append( " and " + parser.hql() + " " );	
		}		
		
		// Operações
		if( StringUtils.isNotEmpty( filter.getCdsOperacoes() ) ){
			parser = new HQLRangeParser();
			parser.parse( "oper.cdOperacao", filter.getCdsOperacoes().replace(" ", ""), true );
			hql.append( " and " + parser.hql() + " " );	
		}
		
		// The between clause is split over two appends so that each bound date is registered with
		// its own append.
		hql.append( " and info.dtInforme between :dtInicialFilter", filter.getDtInicial().toDateTimeAtStartOfDay().toDate() );
		// Same end-of-day stretch: final day D becomes D 23:59:59.
		hql.append( "   and :dtFinalFilter ", filter.getDtFinal().toDateTimeAtStartOfDay().toLocalDateTime().plusHours( 23 ).plusMinutes( 59 ).plusSeconds( 59 ).toDateTime().toDate() );
		
		/**
		 * Traz apenas o melhor pedidoOp de cada ordem de produção (o último)
		 */
		hql.append( " and (peop is null or " );
		// Same latest-PedidoOp rule, so the joined order item is the one with the highest PedidoOp
		// id.
		hql.append( "      peop.idPedidoOp = (select max(peop1.idPedidoOp) " );
		hql.append( "                           from PedidoOp as peop1 " );
		hql.append( "                          inner join peop1.ordemProducao as orpr1 " );
		hql.append( "                          where orpr1 = orpr )) " );
		
		// Ordering groups rows by company, then setor, then operation, then exit date.
		hql.append( "order by empr.cdEmpresa " );
		hql.append( " , setor.cdOperacao " );
		hql.append( " , oper.cdOperacao " );
		hql.append( " , info.dtInformeSaida " );
		// Named parameters come from the builder, not from a separate map, so every value must
		// have been given through append.
		List<ProducaoAcumuladaPorOpOperacionalRepView> found = 
				dao.namedQuery( ProducaoAcumuladaPorOpOperacionalRepView.class, hql.toString(), hql.toNamedParameters() ); 
		return found;
	}	
}
