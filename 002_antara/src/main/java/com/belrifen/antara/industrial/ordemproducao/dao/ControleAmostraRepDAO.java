/*
 * Builds and runs one aggregate HQL report over production orders for a single company and
 * entry-date window, for the sample-control report. Filter values go into positional parameters,
 * and the code-range lists go through an HQLRangeParser whose fragment is spliced into the where
 * clause. Rows are summed per type, article, colour, final thickness, client and the two
 * measurement units. The result is returned as ControleAmostra objects.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.ControleAmostra;
import com.belrifen.antara.industrial.ordemproducao.report.ControleAmostraReportFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ControleAmostraRepDAO {
	@Resource
	private DaoManager dao;

	/**
	 * The HQL text and the positional parameter list are built side by side. Each '?' must be
	 * followed at once by its params.add, because values bind strictly by position.
	 */
	public List<ControleAmostra> reportControleAmostra(final ControleAmostraReportFilter filter) throws AntaraException {

		final List<Object> params = new ArrayList<Object>();

		final StringBuffer hql = new StringBuffer();

		// Each alias names a selected value. The aliases are handed to dao.query together with
		// ControleAmostra.class, so a renamed alias must stay in step with that class.
		hql.append("select tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
			hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
			hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
			hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
			hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
			hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
			hql.append("      ,esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
			hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
			hql.append("      ,clie.cdPessoa as cdCliente ");
			hql.append("      ,clie.nmFantasia as nmFantasia ");
			// Only the two quantities are aggregated. Every other selected column must also appear
			// in the group by below, so three orders sharing all of those columns produce one row
			// with their quantities added.
			hql.append("      ,sum(orpr.qtPrincipal) as qtPrincipal ");
			hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
			hql.append("      ,sum(orpr.qtGerencial) as qtGerencial ");
			hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
			hql.append("from OrdemProducao as orpr ");
			hql.append("inner join orpr.tipoOrdemProducao as tiop ");
			hql.append("inner join orpr.cliente as clie ");
			// Article, colour and final thickness use left joins, so orders lacking them are still
			// counted and show null codes. Type, client and both units use inner joins, so orders
			// missing any of those are dropped.
			hql.append("left join orpr.artigo as arti ");
			hql.append("left join orpr.cor as cor ");
			hql.append("left join orpr.espessuraFinal as esfi ");
			hql.append("inner join orpr.unidadeMedida as unme ");
			hql.append("inner join orpr.unidadeMedidaGer as unmg ");
			hql.append("where orpr.empresa.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());
		hql.append("   and orpr.dtEntrada between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());
		// Orders whose dmSituacao is '2' never enter the totals.
		hql.append("  and orpr.dmSituacao <> '2' ");
		// Each parse call adds a condition for one column from the filter's code list. The single
		// fragment from parser.hql() is then joined after the fixed conditions with " and ".
		final HQLRangeParser parser = new HQLRangeParser();
		parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
		parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
		parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
		parser.parse("esfi.cdDetalheCaracteristica", filter.getCdsEspessuras(), false);
		parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOP(), false);
		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append("group by ");
			hql.append("       tiop.cdTipoOrdemProducao ");
			hql.append("      ,tiop.nmTipoOrdemProducao ");
			hql.append("      ,arti.cdDetalheCaracteristica ");
			hql.append("      ,arti.nmDetalheCaracteristica ");
			hql.append("      ,cor.cdDetalheCaracteristica ");
			hql.append("      ,cor.nmDetalheCaracteristica ");
			hql.append("      ,esfi.cdDetalheCaracteristica ");
			hql.append("      ,esfi.nmDetalheCaracteristica ");
			hql.append("      ,clie.cdPessoa ");
			hql.append("      ,clie.nmFantasia ");
			hql.append("      ,unme.cdUnidadeMedida ");
			hql.append("      ,unmg.cdUnidadeMedida ");
		// The order by repeats the grouping columns, so rows come out sorted by order type first
		// and measurement units last.
		hql.append("order by ");
			hql.append("       tiop.cdTipoOrdemProducao ");
			hql.append("      ,tiop.nmTipoOrdemProducao ");
			hql.append("      ,arti.cdDetalheCaracteristica ");
			hql.append("      ,arti.nmDetalheCaracteristica ");
			hql.append("      ,cor.cdDetalheCaracteristica ");
			hql.append("      ,cor.nmDetalheCaracteristica ");
			hql.append("      ,esfi.cdDetalheCaracteristica ");
			hql.append("      ,esfi.nmDetalheCaracteristica ");
			hql.append("      ,clie.cdPessoa ");
			hql.append("      ,clie.nmFantasia ");
			hql.append("      ,unme.cdUnidadeMedida ");
			hql.append("      ,unmg.cdUnidadeMedida ");

		return dao.query(ControleAmostra.class, hql.toString(), params.toArray());

	}
}
