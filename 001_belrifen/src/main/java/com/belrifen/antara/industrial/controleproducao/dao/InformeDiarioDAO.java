/*
 * Reads production informe records for reporting and returns them as InformeDiarioView rows
 * through the injected DaoManager. Each method writes a fixed select list and join chain, then
 * opens the where clause with an always-true condition. It appends company, production order and
 * date-range conditions only when the filter holds them, and passes the machine, order type,
 * operation and article code strings through a fresh HQLRangeParser whose clause is appended last.
 * The methods differ in source: closed Informe records, InformeAberto records through their single
 * order, or InformeAberto records through their list of linked orders.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.industrial.controleproducao.domain.InformeDiarioFilter;
import com.belrifen.antara.industrial.controleproducao.domain.InformeDiarioView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class InformeDiarioDAO {

	/**
	 * Injected resource that each query method dereferences, so it must be set before any method
	 * runs.
	 */
	@Resource private DaoManager dao;
	
	/**
	 * Builds and runs the query over closed Informe records, binding optional filter values as
	 * named parameters collected in the map that travels with the HQL to namedQuery.
	 */
	public List<InformeDiarioView> queryInformes(InformeDiarioFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuilder hql = new StringBuilder();
		// Every select item carries an alias, and the same aliases recur in all three methods so
		// each fills the same InformeDiarioView result type.
		hql.append(" select info.dtInforme as dtInforme "); 
		hql.append("       ,info.dtInformeSaida as dtInformeSaida "); 
		hql.append("       ,maqu.cdMaquina as cdMaquina "); 
		hql.append("       ,maqu.nmMaquina as nmMaquina "); 
		hql.append("       ,oper.cdOperacao as cdOperacao "); 
		hql.append("       ,oper.nmOperacao as nmOperacao "); 
		hql.append("       ,evpa.nmEventoParada as nmEventoParada "); 
		// Produced quantities are zeroed whenever the record has a stop event name, so a row tied
		// to a named stop reports 0 for qtPrincipal, qtGerencial and vlPesoReal. The test is on
		// the name, so a missing event and an event with a null name both keep the order's values.
		hql.append(" 	   ,(CASE WHEN evpa.nmEventoParada is null THEN orpr.qtPrincipal ELSE 0 END) as qtPrincipal ");
		hql.append(" 	   ,(CASE WHEN evpa.nmEventoParada is null THEN orpr.qtGerencial ELSE 0 END) as qtGerencial ");
		hql.append(" 	   ,(CASE WHEN evpa.nmEventoParada is null THEN orpr.vlPesoReal ELSE 0 END) as vlPesoReal ");
		hql.append("       ,unme.cdUnidadeMedida as cdUnidadeMedida "); 
		hql.append("       ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer "); 
		hql.append("       ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("       ,orprEmpr.cdLetraEmpresa as cdLetraEmpresa "); 
		hql.append("       ,orprLean.txLetraAno as cdLetraAno "); 
		hql.append("       ,orprTiop.cdTipoOrdemProducao as cdTipoOrdemProducao "); 
		hql.append("       ,arti.nmDetalheCaracteristica as nmArtigo "); 
		hql.append("       ,cor.nmDetalheCaracteristica as nmCor "); 
		// Multiplying by 1.0 promotes the count to a decimal type. The managerial count scales it
		// by the order's factor: 12 skins with qtFator 2.5 give 30.0.
		hql.append("       ,(info.qtPeles * 1.0) as qtPrincipalApontada "); 
		hql.append("       ,(info.qtPeles * orpr.qtFator) as qtGerencialApontada "); 
		hql.append(" from Informe as info ");
		// Inner join: informes without a person are dropped, although the alias is not used
		// anywhere else in the query.
		hql.append(" inner join info.pessoa as func ");
		// These two aliases appear in no select, where or group by clause; as left joins they do
		// not remove informes that lack a shift or operational link.
		hql.append(" left join info.turno as turn ");
		hql.append(" left join info.opOperacional as opop ");
		hql.append(" left join info.ordemProducao as orpr ");
		hql.append(" left join orpr.artigo as arti ");
		hql.append(" left join orpr.cor as cor ");
		hql.append(" left join orpr.unidadeMedida as unme ");
		hql.append(" left join orpr.unidadeMedidaGer as unmg ");
		hql.append(" left join orpr.empresa as orprEmpr ");
		hql.append(" left join orpr.letraAno as orprLean ");
		hql.append(" left join orpr.tipoOrdemProducao as orprTiop ");
		hql.append(" left join info.maquina as maqu ");
		hql.append(" left join info.operacao as oper ");
		hql.append(" left join info.eventoParada as evpa ");
		
		// Always-true start so that every optional condition below can begin with "and" whatever
		// combination is present.
		hql.append("where 1 = 1 ");
		
	    // Company filter walks the informe's own company, not the order's company joined as
	    // orprEmpr.
	    if (filter.getEmpresa() != null) {
	      hql.append(" and info.empresa.cdEmpresa = :cdEmpresa ");
	      parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
	    }
		
	    // Matches on the order reached through info.ordemProducao, so informes without an order
	    // are excluded once this filter is set.
	    if (filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}

	    // Applied only when both ends are present; a filter with just one date gets no date
	    // restriction at all. BETWEEN includes both ends.
	    if (filter.getDataInicial() != null && filter.getDataFinal() != null) {
			hql.append("and info.dtInforme between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", filter.getDataInicial());
			parameters.put("dtFinal", filter.getDataFinal());
		}

		// New parser per call, so range conditions from one query never leak into another.
		HQLRangeParser parser = new HQLRangeParser();
		if (StringUtils.isNotEmpty(filter.getCdsMaquinas())) {
			parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
		}
		if (StringUtils.isNotEmpty(filter.getCdsTiposOrdensProducoes())) {
			parser.parse("orprTiop.cdTipoOrdemProducao",  filter.getCdsTiposOrdensProducoes(), false);
		}
		if (StringUtils.isNotEmpty(filter.getCdsOperacoes())) {
			// Operation codes are the only ones parsed with the third argument set to true.
			parser.parse("oper.cdOperacao", filter.getCdsOperacoes(), true);
		}
		// Uses isNotBlank, unlike the other three code strings, so a whitespace-only article
		// string is skipped while a whitespace-only machine string still reaches the parser.
		if (StringUtils.isNotBlank(filter.getCdsArtigos())) {
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
		}

		// The parser's clause is appended unconditionally, so the query relies on hql() yielding
		// text that is valid after "and" even when none of the code filters were given.
		hql.append(" and ").append(parser.hql()).append(" ");
		
		// There are no aggregates, so this grouping collapses rows that match on every listed
		// column. Any column added to the select must also be added here, or the query will not
		// group.
		hql.append(" group by info.dtInforme ");
		hql.append("          ,info.dtInformeSaida ");
		// Grouped but not selected: two rows that differ only in this adjusted date stay separate
		// in the result even though they look identical.
		hql.append("          ,info.dtInformeAjustada ");  
		hql.append("          ,maqu.cdMaquina ");
		hql.append("          ,maqu.nmMaquina ");
		hql.append("          ,oper.cdOperacao ");
		hql.append("          ,oper.nmOperacao ");
		hql.append("          ,evpa.nmEventoParada  ");
		hql.append("          ,orpr.qtPrincipal ");
		hql.append("          ,orpr.qtGerencial ");
		hql.append("          ,orpr.vlPesoReal ");
		hql.append("          ,unme.cdUnidadeMedida  ");
		hql.append("          ,unmg.cdUnidadeMedida ");
		hql.append("          ,orpr.nrOrdemProducao ");
		hql.append("          ,orprEmpr.cdLetraEmpresa ");
		hql.append("          ,orprLean.txLetraAno ");
		hql.append("          ,orprTiop.cdTipoOrdemProducao ");
		hql.append(" 	      ,arti.nmDetalheCaracteristica ");
		hql.append(" 	      ,cor.nmDetalheCaracteristica ");
		hql.append("          ,info.qtPeles ");
		hql.append("          ,orpr.qtFator ");
		
		return this.dao.namedQuery(InformeDiarioView.class, hql.toString(), parameters);   
	}
	
	/**
	 * Same report shape over InformeAberto records, reached through each record's single
	 * production order, with no person join.
	 */
	public List<InformeDiarioView> queryInformesAbertos(InformeDiarioFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		// The entry date is aliased as dtInforme so open records fill the same view field, and
		// dtInformeSaida is not selected at all.
		hql.append(" select info.dtEntrada as dtInforme "); 
		hql.append("       ,maqu.cdMaquina as cdMaquina "); 
		hql.append("       ,maqu.nmMaquina as nmMaquina "); 
		hql.append("       ,oper.cdOperacao as cdOperacao "); 
		hql.append("       ,oper.nmOperacao as nmOperacao "); 
		hql.append("       ,evpa.nmEventoParada as nmEventoParada "); 
		// Unlike the closed-informe query, quantities are returned even when a stop event is
		// present.
		hql.append(" 	   ,orpr.qtPrincipal as qtPrincipal "); 
		hql.append(" 	   ,orpr.qtGerencial as qtGerencial "); 
		hql.append(" 	   ,orpr.vlPesoReal as vlPesoReal ");
		hql.append("       ,unme.cdUnidadeMedida as cdUnidadeMedida "); 
		hql.append("       ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer "); 
		hql.append("       ,orpr.nrOrdemProducao as nrOrdemProducao "); 
		hql.append("       ,orprEmpr.cdLetraEmpresa as cdLetraEmpresa "); 
		hql.append("       ,orprLean.txLetraAno as cdLetraAno "); 
		hql.append("       ,orprTiop.cdTipoOrdemProducao as cdTipoOrdemProducao "); 
		hql.append("       ,arti.nmDetalheCaracteristica as nmArtigo "); 
		hql.append("       ,cor.nmDetalheCaracteristica as nmCor "); 
		hql.append("       ,(info.qtPeles * 1.0) as qtPrincipalApontada "); 
		hql.append("       ,(info.qtPeles * orpr.qtFator) as qtGerencialApontada "); 
		hql.append(" from InformeAberto as info ");
		hql.append(" left join info.turno as turn ");
		hql.append(" left join info.opOperacional as opop ");
		hql.append(" left join info.ordemProducao as orpr ");
		hql.append(" left join orpr.artigo as arti ");
		hql.append(" left join orpr.cor as cor ");
		hql.append(" left join orpr.unidadeMedida as unme ");
		hql.append(" left join orpr.unidadeMedidaGer as unmg ");
		hql.append(" left join orpr.empresa as orprEmpr ");
		hql.append(" left join orpr.letraAno as orprLean ");
		hql.append(" left join orpr.tipoOrdemProducao as orprTiop ");
		hql.append(" left join info.maquina as maqu ");
		hql.append(" left join info.operacao as oper ");
		hql.append(" left join info.eventoParada as evpa ");
		
		hql.append("where 1 = 1 ");

	    if (filter.getEmpresa() != null) {
	      hql.append(" and info.empresa.cdEmpresa = :cdEmpresa ");
	      parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
	    }
		
	    if (filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		
	    if (filter.getDataInicial() != null && filter.getDataFinal() != null) {
			// The date range filters on the entry date, matching the column aliased as dtInforme
			// above.
			hql.append("and info.dtEntrada between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", filter.getDataInicial());
			parameters.put("dtFinal", filter.getDataFinal());
		}

		HQLRangeParser parser = new HQLRangeParser();
		if (StringUtils.isNotEmpty(filter.getCdsMaquinas())) {
			parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
		}
		if (StringUtils.isNotEmpty(filter.getCdsTiposOrdensProducoes())) {
			parser.parse("orprTiop.cdTipoOrdemProducao",  filter.getCdsTiposOrdensProducoes(), false);
		}
		if (StringUtils.isNotEmpty(filter.getCdsOperacoes())) {
			parser.parse("oper.cdOperacao", filter.getCdsOperacoes(), true);
		}
		if (StringUtils.isNotBlank(filter.getCdsArtigos())) {
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
		}

		hql.append(" and ").append(parser.hql()).append(" ");
		
		// Grouping mirrors the select of this method, with dtEntrada in place of the closed-record
		// dates plus dtInformeAjustada.
		hql.append(" group by info.dtEntrada ");
		hql.append("          ,info.dtInformeAjustada ");  
		hql.append("          ,maqu.cdMaquina ");
		hql.append("          ,maqu.nmMaquina ");
		hql.append("          ,oper.cdOperacao ");
		hql.append("          ,oper.nmOperacao ");
		hql.append("          ,evpa.nmEventoParada  ");
		hql.append("          ,orpr.qtPrincipal ");
		hql.append("          ,orpr.qtGerencial ");
		hql.append("          ,orpr.vlPesoReal ");
		hql.append("          ,unme.cdUnidadeMedida  ");
		hql.append("          ,unmg.cdUnidadeMedida ");
		hql.append("          ,orpr.nrOrdemProducao ");
		hql.append("          ,orprEmpr.cdLetraEmpresa ");
		hql.append("          ,orprLean.txLetraAno ");
		hql.append("          ,orprTiop.cdTipoOrdemProducao ");
		hql.append(" 	      ,arti.nmDetalheCaracteristica ");
		hql.append(" 	      ,cor.nmDetalheCaracteristica ");
		hql.append("          ,info.qtPeles ");
		hql.append("          ,orpr.qtFator ");
		
		return this.dao.namedQuery(InformeDiarioView.class, hql.toString(), parameters);   
	}	
	
	
	/**
	 * Variant over InformeAberto that takes orders from the record's linked order collection
	 * instead of its single order reference.
	 */
	public List<InformeDiarioView> queryInformesOrdensProducoesFromInformesAbertos(InformeDiarioFilter filter) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select info.dtEntrada as dtInforme "); 
		hql.append("       ,maqu.cdMaquina as cdMaquina "); 
		hql.append("       ,maqu.nmMaquina as nmMaquina "); 
		hql.append("       ,oper.cdOperacao as cdOperacao "); 
		hql.append("       ,oper.nmOperacao as nmOperacao "); 
		hql.append("       ,evpa.nmEventoParada as nmEventoParada "); 
		hql.append(" 	   ,orpr.qtPrincipal as qtPrincipal "); 
		hql.append(" 	   ,orpr.qtGerencial as qtGerencial "); 
		hql.append(" 	   ,orpr.vlPesoReal as vlPesoReal ");
		hql.append("       ,unme.cdUnidadeMedida as cdUnidadeMedida "); 
		hql.append("       ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer "); 
		hql.append("       ,orpr.nrOrdemProducao as nrOrdemProducao "); 
		hql.append("       ,orprEmpr.cdLetraEmpresa as cdLetraEmpresa "); 
		hql.append("       ,orprLean.txLetraAno as cdLetraAno "); 
		hql.append("       ,orprTiop.cdTipoOrdemProducao as cdTipoOrdemProducao "); 
		hql.append("       ,arti.nmDetalheCaracteristica as nmArtigo "); 
		hql.append("       ,cor.nmDetalheCaracteristica as nmCor "); 
		hql.append("       ,(info.qtPeles * 1.0) as qtPrincipalApontada "); 
		hql.append("       ,(info.qtPeles * orpr.qtFator) as qtGerencialApontada "); 
		hql.append(" from InformeAberto as info ");
		hql.append(" left join info.turno as turn ");
		hql.append(" left join info.opOperacional as opop ");
		
		// Inner joins yield one row per linked order and drop open records with no links. A record
		// linked to three orders can produce three rows, each scaled by its own order's qtFator.
		hql.append(" inner join info.informesAbertosOrdensProducoes inop ");
		hql.append(" inner join inop.ordemProducao orpr ");
		hql.append(" left join orpr.artigo as arti ");
		hql.append(" left join orpr.cor as cor ");
		hql.append(" left join orpr.unidadeMedida as unme ");
		hql.append(" left join orpr.unidadeMedidaGer as unmg ");
		hql.append(" left join orpr.empresa as orprEmpr ");
		hql.append(" left join orpr.letraAno as orprLean ");
		hql.append(" left join orpr.tipoOrdemProducao as orprTiop ");
		hql.append(" left join info.maquina as maqu ");
		hql.append(" left join info.operacao as oper ");
		hql.append(" left join info.eventoParada as evpa ");
		
		hql.append("where 1 = 1 ");

	    if (filter.getEmpresa() != null) {
	      hql.append(" and info.empresa.cdEmpresa = :cdEmpresa ");
	      parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
	    }
		
	    if (filter.getOrdemProducao() != null) {
			// Here orpr is the linked order, so this filter keeps only link rows for that order,
			// not records whose own order reference matches.
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		
	    if (filter.getDataInicial() != null && filter.getDataFinal() != null) {
			hql.append("and info.dtEntrada between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", filter.getDataInicial());
			parameters.put("dtFinal", filter.getDataFinal());
		}

		HQLRangeParser parser = new HQLRangeParser();
		if (StringUtils.isNotEmpty(filter.getCdsMaquinas())) {
			parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
		}
		if (StringUtils.isNotEmpty(filter.getCdsTiposOrdensProducoes())) {
			parser.parse("orprTiop.cdTipoOrdemProducao",  filter.getCdsTiposOrdensProducoes(), false);
		}
		if (StringUtils.isNotEmpty(filter.getCdsOperacoes())) {
			parser.parse("oper.cdOperacao", filter.getCdsOperacoes(), true);
		}
		// Article codes are matched against the article of the linked order.
		if (StringUtils.isNotBlank(filter.getCdsArtigos())) {
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
		}

		hql.append(" and ").append(parser.hql()).append(" ");
		
		// Same grouping rule as the other methods: keep it in step with the select list.
		hql.append(" group by info.dtEntrada ");
		hql.append("          ,info.dtInformeAjustada ");  
		hql.append("          ,maqu.cdMaquina ");
		hql.append("          ,maqu.nmMaquina ");
		hql.append("          ,oper.cdOperacao ");
		hql.append("          ,oper.nmOperacao ");
		hql.append("          ,evpa.nmEventoParada  ");
		hql.append("          ,orpr.qtPrincipal ");
		hql.append("          ,orpr.qtGerencial ");
		hql.append("          ,orpr.vlPesoReal ");
		hql.append("          ,unme.cdUnidadeMedida  ");
		hql.append("          ,unmg.cdUnidadeMedida ");
		hql.append("          ,orpr.nrOrdemProducao ");
		hql.append("          ,orprEmpr.cdLetraEmpresa ");
		hql.append("          ,orprLean.txLetraAno ");
		hql.append("          ,orprTiop.cdTipoOrdemProducao ");
		hql.append(" 	      ,arti.nmDetalheCaracteristica ");
		hql.append(" 	      ,cor.nmDetalheCaracteristica ");
		hql.append("          ,info.qtPeles ");
		hql.append("          ,orpr.qtFator ");
		
		return this.dao.namedQuery(InformeDiarioView.class, hql.toString(), parameters);   
	}		
}
