/*
 * Sums skin counts per date for one management-report column and writes the totals into that
 * column. fillColumn builds a report filter from the codes stored on the column and from the
 * company's ParametroInforme, then calls buscaInformeProducao2. That method builds an HQL query
 * with named parameters, grouped only by the chosen date column, and runs it through
 * DaoManager.namedQuery. appendDetalheSearch narrows products by characteristic when a
 * characteristic filter is given. Each returned row's info_qtPeles is added to the column value
 * for the row's presentation date.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class InformeProducaoMaquinaQtPrincipalColumnQuery implements ColumnQuery {

	private final DaoManager dao;

	/**
	 * Supplies the company's ParametroInforme, fetched again on every fillColumn call.
	 */
	private final ParametroInformeBO parametroInformeBO;

	public InformeProducaoMaquinaQtPrincipalColumnQuery(final DaoManager dao,
			final ParametroInformeBO parametroInformeBO) {
		this.dao = dao;
		this.parametroInformeBO = parametroInformeBO;
	}

	@Override
	public void fillColumn(final Empresa empresa, final Interval periodo, // NOPMD
			final ManagementColumn column) {
		// Both the date bounds and each returned view need these company parameters.
		final ParametroInforme parametroInforme = parametroInformeBO.get(empresa);

		final InformeProducaoMaquinaReportFilter filter = new InformeProducaoMaquinaReportFilter();

		// Each value is the raw code string the column holds under that key. OP type, article
		// group and base animal codes are skipped when blank.
		filter.setCdsMaquinas(column.getDataFor("Parameter-Maquina"));
		filter.setCdsSetores(column.getDataFor("Parameter-Estrutura-Gerencial"));
		filter.setCdsTurnos(column.getDataFor("Parameter-Turno"));
		// Any option other than AJUSTADA or SAIDA makes the query use dtInforme.
		filter.setOpcaoDataInforme(OpcaoDataInformeEnum.value(column.getDataFor("Parameter-Opcao-Data_Informe")));
		filter.setCdsTiposOPs(column.getDataFor("Parameter-Tipo-Ordem-Producao"));
		filter.setCdsGruposArtigos(column.getDataFor("Parameter-Grupo-Artigo"));
		filter.setCdsAnimaisBases(column.getDataFor("Parameter-DC-Animal-Base"));
		// The start and end LocalDates become query bounds through the company's ParametroInforme.
		filter.setDateInicial(parametroInforme.getDateInicialFromHrInicioTurnoDia(periodo.getStart().toLocalDate()));
		filter.setDateFinal(parametroInforme.getDateFinalFromHrInicioTurnoDia(periodo.getEnd().toLocalDate()));
		filter.setEmpresa(empresa);
		filter.setParametroInforme(parametroInforme);

		final List<InformeProducaoMaquinaRepView> views = buscaInformeProducao2(filter);

		// Values are added, not overwritten, so rows that map to the same LocalDate are combined.
		// For example, 120 and 80 on the same day give 200 for that day.
		for (final InformeProducaoMaquinaRepView view : views) {
			final LocalDate dt = DateUtils.convertDateToLocalDate(view.getDtApresentacao());
			final Value<Double> quantidadeData = column.getValue(dt);
			final Double totalPorData = DecimalUtil.somar(3, view.getInfo_qtPeles(),
					(quantidadeData != null ? quantidadeData.getValue() : Double.valueOf(0d)));
			column.setValue(dt, new DoubleValue(totalPorData));
		}
	}

	public List<InformeProducaoMaquinaRepView> buscaInformeProducao2(final InformeProducaoMaquinaReportFilter filter)
			throws AntaraException {
		final Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append(" select  ");
		// Only the summed skin count and one date column are selected, so each row is a per-date
		// total.
		hql.append(" 	  sum(info.qtPeles) as info_qtPeles 	    ");

		// The same three-way choice appears in the where and group by clauses. They must name the
		// same column for the grouping to match the selection.
		if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.equals(filter.getOpcaoDataInforme())) {
			hql.append(" ,info.dtInformeAjustada as info_dtInformeAjustada 	    ");
		} else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.equals(filter.getOpcaoDataInforme())) {
			hql.append(" ,info.dtInformeSaida as info_dtInformeSaida 	 ");
		} else {
			hql.append(" ,info.dtInforme as info_dtInforme 	    ");
		}

		hql.append(" from Informe info  ");
		hql.append(" left join info.turno as turn  ");
		hql.append(" left join info.maquina maqu  ");
		hql.append(" left join maqu.estruturaGerencial esge  ");
		hql.append(" left join info.ordemProducao orpr ");
		hql.append(" left join orpr.tipoOrdemProducao tiop ");
		hql.append(" left join orpr.produto prod ");
		hql.append(" where info.empresa.cdEmpresa = :cdEmpresa ");

		// The parameters are bound by name, so the order of the put calls does not matter, but
		// each :name in the text needs a key here.
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.equals(filter.getOpcaoDataInforme())) {
			hql.append(" and info.dtInformeAjustada between :dtInicial and :dtFinal ");
		} else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.equals(filter.getOpcaoDataInforme())) {
			hql.append(" and info.dtInformeSaida between :dtInicial and :dtFinal ");
		} else {
			hql.append(" and info.dtInforme between :dtInicial and :dtFinal ");
		}

		parameters.put("dtInicial", filter.getDateInicial());
		parameters.put("dtFinal", filter.getDateFinal());

		// One parser instance is reused for the machine, sector, shift and OP-type conditions.
		// Each condition reads hql() right after its own parse call.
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

		// Article group and base animal each add a separate subquery on prod, so both must match
		// when both are given.
		appendDetalheSearch(hql, filter.getCdsGruposArtigos(), CaracteristicaEnum.GRUPO_ARTIGO);
		appendDetalheSearch(hql, filter.getCdsAnimaisBases(), CaracteristicaEnum.ANIMAL_BASE);

		// Grouping only by date gives one row per date value, unlike a grouping that also splits
		// by order factor.
		hql.append(" group by ");

		if (OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.equals(filter.getOpcaoDataInforme())) {
			hql.append(" info.dtInformeAjustada ");
		} else if (OpcaoDataInformeEnum.DATA_INFORME_SAIDA.equals(filter.getOpcaoDataInforme())) {
			hql.append(" info.dtInformeSaida ");
		} else {
			hql.append(" info.dtInforme ");
		}

		// namedQuery is used because the text carries :name parameters rather than ? placeholders.
		final List<InformeProducaoMaquinaRepView> result = dao.namedQuery(InformeProducaoMaquinaRepView.class,
				hql.toString(), parameters);

		// These fields are not part of the query result, so they are set on each view afterwards.
		for (final InformeProducaoMaquinaRepView view : result) {
			view.setOpcaoDataInforme(filter.getOpcaoDataInforme());
			view.setParametroInforme(filter.getParametroInforme());
			// setDtApresentacao takes no argument and runs after the option and parameters are
			// set. Its result is the date key used in fillColumn.
			view.setDtApresentacao();
			view.setThelist(result);
		}

		return result;
	}

	/**
	 * Limits prod to products that have a detail of the given characteristic with a code in the
	 * range string. A blank string leaves the query unchanged.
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
		// The characteristic id goes into the text as a literal, and the detail codes come from
		// the parser's output.
		hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and " + parser.hql() + " ) ");
	}
}
