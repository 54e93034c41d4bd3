/*
 * Sums informed quantities per date for one management-report column and writes the totals into
 * that column. fillColumn reads the filter codes stored on the column, turns the period into query
 * bounds using the company's ParametroInforme, and calls buscaInformeProducao2. That method builds
 * an HQL query with positional parameters, grouped by production-order factor and by one of three
 * date columns, and runs it through the DaoManager. appendDetalheSearch adds a
 * product-characteristic subquery for each characteristic filter that is filled in. fillColumn
 * then adds each row's getQtGerencialInformado into the column value for that row's presentation
 * date.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.InformeProducaoMaquinaRepView;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.report.InformeProducaoMaquinaReportFilter;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class InformeProducaoMaquinaQtGerencialColumnQuery implements ColumnQuery {

	private final DaoManager dao;

	/**
	 * Supplies the company's ParametroInforme, fetched again on every fillColumn call.
	 */
	private final ParametroInformeBO parametroInformeBO;

	public InformeProducaoMaquinaQtGerencialColumnQuery(final DaoManager dao,
			final ParametroInformeBO parametroInformeBO) {
		this.dao = dao;
		this.parametroInformeBO = parametroInformeBO;
	}

	@Override
	public void fillColumn(final Empresa empresa, final Interval periodo, // NOPMD
			final ManagementColumn column) {
		// Both the query bounds and each returned view depend on these company parameters.
		final ParametroInforme parametroInforme = parametroInformeBO.get(empresa);

		final InformeProducaoMaquinaReportFilter filter = new InformeProducaoMaquinaReportFilter();

		// Each value is the raw code string the column holds under that key. Machine, sector and
		// shift conditions depend on the filter's has* checks, and OP type, article group and base
		// animal are skipped when blank.
		filter.setCdsMaquinas(column.getDataFor("Parameter-Maquina"));
		filter.setCdsSetores(column.getDataFor("Parameter-Estrutura-Gerencial"));
		filter.setCdsTurnos(column.getDataFor("Parameter-Turno"));
		// The chosen option decides which date column is selected, filtered and grouped. Anything
		// other than AJUSTADA or SAIDA falls back to dtInforme.
		filter.setOpcaoDataInforme(OpcaoDataInformeEnum.value(column.getDataFor("Parameter-Opcao-Data_Informe")));
		filter.setCdsTiposOPs(column.getDataFor("Parameter-Tipo-Ordem-Producao"));
		filter.setCdsGruposArtigos(column.getDataFor("Parameter-Grupo-Artigo"));
		filter.setCdsAnimaisBases(column.getDataFor("Parameter-DC-Animal-Base"));
		// The period's start and end LocalDates are turned into query bounds by the company's
		// ParametroInforme rather than used as they are.
		filter.setDateInicial(parametroInforme.getDateInicialFromHrInicioTurnoDia(periodo.getStart().toLocalDate()));
		filter.setDateFinal(parametroInforme.getDateFinalFromHrInicioTurnoDia(periodo.getEnd().toLocalDate()));
		filter.setEmpresa(empresa);
		filter.setParametroInforme(parametroInforme);

		final List<InformeProducaoMaquinaRepView> views = buscaInformeProducao2(filter);

		// Rows are added to what the column already holds, because several rows can share a date
		// (one per qtFator). For example, rows of 10.5 and 4.25 on the same day leave 14.75 for
		// that day.
		for (final InformeProducaoMaquinaRepView view : views) {
			final LocalDate dt = DateUtils.convertDateToLocalDate(view.getDtApresentacao());
			final Value<Double> quantidadeData = column.getValue(dt);
			final Double totalPorData = DecimalUtil.somar(3, view.getQtGerencialInformado(),
					(quantidadeData != null ? quantidadeData.getValue() : Double.valueOf(0d)));
			column.setValue(dt, new DoubleValue(totalPorData));
		}
	}

	public List<InformeProducaoMaquinaRepView> buscaInformeProducao2(final InformeProducaoMaquinaReportFilter filter)
			throws AntaraException {
		final List<Object> params = new ArrayList<Object>();
		final StringBuffer hql = new StringBuffer();

		// Selects the summed skin count, the order factor and exactly one date column, so each row
		// is a per-factor, per-date total.
		hql.append(" select  ");
		hql.append(" 	  sum(info.qtPeles) as info_qtPeles ");
		hql.append(" 	 ,orpr.qtFator as orpr_qtFator ");

		// This three-way choice is repeated in the where and group by clauses. All three must pick
		// the same column, or the selected date would not be grouped.
		if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.equals(filter.getOpcaoDataInforme())) {
			hql.append(" ,info.dtInformeAjustada as info_dtInformeAjustada 	    ");
		} else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.equals(filter.getOpcaoDataInforme())) {
			hql.append(" ,info.dtInformeSaida as info_dtInformeSaida 	 ");
		} else {
			hql.append(" ,info.dtInforme as info_dtInforme 	    ");
		}

		hql.append(" from Informe info  ");
		hql.append(" inner join info.ordemProducao orpr ");
		hql.append(" left join info.turno as turn  ");
		hql.append(" left join info.maquina maqu  ");
		hql.append(" left join maqu.estruturaGerencial esge  ");
		hql.append(" left join info.ordemProducao orpr ");
		hql.append(" left join orpr.tipoOrdemProducao tiop ");
		hql.append(" left join orpr.produto prod ");
		hql.append(" where info.empresa.cdEmpresa = ?   ");

		// Positional values must be added in the same order as the ? marks: company, then start
		// date, then end date.
		params.add(filter.getEmpresa().getCdEmpresa());

		if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.equals(filter.getOpcaoDataInforme())) {
			hql.append("  and info.dtInformeAjustada between ? and ? ");
		} else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.equals(filter.getOpcaoDataInforme())) {
			hql.append("  and info.dtInformeSaida between ? and ? ");
		} else {
			hql.append("  and info.dtInforme between ? and ? ");
		}

		params.add(filter.getDateInicial());
		params.add(filter.getDateFinal());

		// One parser serves the machine, sector, shift and OP-type conditions. Each parse call is
		// followed directly by reading hql() for that field, and only the sector field passes true
		// as the third argument.
		final HQLRangeParser parser = new HQLRangeParser();

		// Verifica se foi informado o filtro Máquina.
		if (filter.hasMaquinas()) {
			parser.parse("maqu.cdMaquina", filter.getCdsMaquinas(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Verifica se foi informado o filtro Setor.
		if (filter.hasSetores()) {
			parser.parse("esge.cdEstruturaGerencial", filter.getCdsSetores(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Verifica se foi informado o filtro Turno.
		if (filter.hasTurnos()) {
			parser.parse("turn.cdTurno", filter.getCdsTurnos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(filter.getCdsTiposOPs())) {
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOPs(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Each characteristic filter becomes its own subquery on prod, so a product must match
		// both when both are filled in.
		appendDetalheSearch(hql, filter.getCdsGruposArtigos(), CaracteristicaEnum.GRUPO_ARTIGO);
		appendDetalheSearch(hql, filter.getCdsAnimaisBases(), CaracteristicaEnum.ANIMAL_BASE);

		// Grouping by factor as well as date yields one row per factor per day. fillColumn later
		// merges those rows into one value per day.
		hql.append(" group by orpr.qtFator ");
		if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.equals(filter.getOpcaoDataInforme())) {
			hql.append(" ,info.dtInformeAjustada 	     ");
		} else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.equals(filter.getOpcaoDataInforme())) {
			hql.append(" ,info.dtInformeSaida 	     ");
		} else {
			hql.append(" ,info.dtInforme 	     ");
		}

		final List<InformeProducaoMaquinaRepView> result = dao.query(InformeProducaoMaquinaRepView.class,
				hql.toString(), params.toArray());

		// The views are completed after the query, because the query fills only the selected
		// columns.
		for (final InformeProducaoMaquinaRepView view : result) {
			view.setOpcaoDataInforme(filter.getOpcaoDataInforme());
			view.setParametroInforme(filter.getParametroInforme());
			// setDtApresentacao takes no argument, so it works from state already on the view.
			// Here it runs after the option and parameters are set, and its result is the date
			// fillColumn uses as key.
			view.setDtApresentacao();
			view.setThelist(result);
		}

		return result;
	}

	/**
	 * Restricts the outer product alias prod to products that have a detail of the given
	 * characteristic whose code matches the range string. A blank string adds nothing.
	 */
	public void appendDetalheSearch(final StringBuffer hql, final String cdCaracteristica,
			final CaracteristicaEnum caracteristica) {
		// Ignora quando não foi informado o filtro da característica.
		if (StringUtils.isBlank(cdCaracteristica)) {
			return;
		}

		HQLRangeParser parser = new HQLRangeParser();

		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		// The characteristic id is written into the text as a literal, while the detail codes come
		// from the parser's output.
		hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and " + parser.hql() + " ) ");
	}
}
