/*
 * Runs an aggregated report of expediente purchases per animal base, federative unit of the
 * supplier's city, and supplier. It covers expedientes whose dmSituacao is 'N', within a date
 * range and one economic index. Optional code-range, country, company and stock-location filters
 * each add a clause only when set. Parameters are named and kept in a map, so the clauses can be
 * appended in any order.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.materiais.comprascouro.dto.CompraExpedientePorOrigemFilter;
import com.belrifen.antara.materiais.comprascouro.dto.CompraExpedientePorOrigemRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class CompraExpedientePorOrigemDAO {

	@Resource
	private DaoManager dao;

	/**
	 * getIndiceEconomico() must be non-null; the result comes from dao.namedQuery with
	 * CompraExpedientePorOrigemRepView.
	 */
	@SuppressWarnings("unchecked")
	public List<CompraExpedientePorOrigemRepView> reportList(CompraExpedientePorOrigemFilter filter) {

		Map<String, Object> parameters = new HashMap<String, Object>();
		HQLRangeParser parser = null;

		StringBuffer hql = new StringBuffer();
		hql.append("select anba.idDetalheCaracteristica as idAnimalBase ");
		hql.append(", anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append(", unfe.idUnidadeFederativa as idUnidadeFederativa ");
		hql.append(", unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		hql.append(", unfe.nmUnidadeFederativa as nmUnidadeFederativa ");
		hql.append(", forn.cdPessoa as cdFornecedor ");
		hql.append(", forn.nmRazaoSocial as nmFornecedor ");
		hql.append(", sum(loex.qtPeles) as qtPeles ");
		// This gives a weighted average over the group. Lotes of 100 skins worth 5000 and 50 skins
		// worth 1000 give 6000 / 150 = 40, not 35, the mean of their unit prices 50 and 20.
		hql.append(", sum(leix.vlTotal) / sum(loex.qtPeles) as vlUnitario ");
		hql.append(", sum(leix.vlTotal) as vlPeles ");
		hql.append("from LoteExpedienteIdx leix ");
		hql.append("inner join leix.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join leix.loteExpediente loex ");
		hql.append("inner join loex.animalBase anba ");
		hql.append("inner join loex.expediente expe ");
		hql.append("inner join expe.pessoaFornecedor forn ");
		hql.append("inner join expe.empresa empr ");
		hql.append("inner join loex.operacaoEstoque opes ");
		// Stock location is a left join, but when the location filter is set it still drops
		// expedientes that have no location, because their id is null.
		hql.append("left join expe.localizacaoEstoque loes ");
		hql.append("inner join forn.cidade cida ");
		hql.append("inner join cida.unidadeFederativa unfe ");
		hql.append("inner join expe.pais pais ");

		hql.append("where expe.dmSituacao = 'N' ");
		hql.append(" and expe.dtExpediente between :dtInicial and :dtFinal ");

		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		// Each code-range filter builds its own parser and adds a condition only for a non-empty
		// string. An empty string leaves that field unrestricted.
		if (StringUtils.isNotEmpty(filter.getCdsAnimaisBases())) {
			parser = new HQLRangeParser();
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
			hql.append(" and ").append(parser.hql());
		}

		if (StringUtils.isNotEmpty(filter.getCdsFornecedores())) {
			parser = new HQLRangeParser();
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
			hql.append(" and ").append(parser.hql());
		}

		if (StringUtils.isNotEmpty(filter.getCdsOperacoesEstoques())) {
			parser = new HQLRangeParser();
			parser.parse("opes.idOperacaoEstoque", filter.getCdsOperacoesEstoques(), true);
			hql.append(" and ").append(parser.hql());
		}

		if (filter.getPaisOrigem() != null) {
			hql.append(" and pais.idPais = :idPais ");
			parameters.put("idPais", filter.getPaisOrigem().getIdPais());
		}

		if (filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		
		if (filter.getLocalizacaoEstoque() != null) {
			hql.append(" and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
			parameters.put("idLocalizacaoEstoque", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}		

		// Every non-aggregated select column is listed here, so each row is one animal base,
		// federative unit and supplier. Within an animal base and unit, rows are sorted by
		// supplier name.
		hql.append(" group by anba.idDetalheCaracteristica, anba.nmDetalheCaracteristica, unfe.idUnidadeFederativa, unfe.cdUnidadeFederativa ");
		hql.append("        , unfe.nmUnidadeFederativa, forn.cdPessoa, forn.nmRazaoSocial  ");
		hql.append(" order by anba.idDetalheCaracteristica, unfe.idUnidadeFederativa, forn.nmRazaoSocial ");

		return dao.namedQuery(CompraExpedientePorOrigemRepView.class, hql.toString(), parameters);
	}

}
