/*
 * Writes one calculated value per date to a management column, built from the production orders of
 * one company. The column's data chooses which order date is filtered by the period and used as
 * the grouping key: stock, semi measurement or closing. It also supplies optional filters on order
 * type, base animal, article group, machine, sector and shift. Rows are fetched one per order,
 * summed per chosen date in memory by agrupa, and the mode given at construction picks which
 * calculated getter of the grouped DTO is written.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.InCrCrExInExEnum;
import com.belrifen.antara.enums.TipoDataQuebraMetragem;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class RendimentoIndicadorQuebraMetragemColumnQuery implements ColumnQuery {

	private final DaoManager dao;
	/**
	 * Chooses which of getCalcInCr, getCalcCrEx or getCalcInEx fillColumn writes; a value matching
	 * none of IN_CR, CR_EX or IN_EX leaves the column unset.
	 */
	private final InCrCrExInExEnum modoOperandis;

	public RendimentoIndicadorQuebraMetragemColumnQuery(DaoManager daoInjetado, InCrCrExInExEnum modo) {
		this.dao = daoInjetado;
		this.modoOperandis = modo;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		LocalDate dtInicial = periodo.getStart().toLocalDate();
		LocalDate dtFinal = periodo.getEnd().toLocalDate();

		// The same choice drives both the date filter below and getDate, so filtering and grouping
		// use the same order date.
		TipoDataQuebraMetragem qualData = TipoDataQuebraMetragem.value(column.getDataFor("tipo-data-quebra-metragem"));

		String cdsTipoOrdemProducao = column.getDataFor("Parameter-Tipo-Ordem-Producao");
		String cdsAnimalBase = column.getDataFor("Parameter-DC-Animal-Base");
		String cdsGrupoArtigo = column.getDataFor("Parameter-Grupo-Artigo");
		String cdsMaquinas = column.getDataFor("Parameter-Maquina");
		String cdsSetores = column.getDataFor("Setor");
		String cdsTurno = column.getDataFor("Parameter-Turno");

		HQLBuilder hql = new HQLBuilder();

		hql.append("select  ");
		hql.append("   orpr.dtEstoque as dtEstoque ");
		hql.append(" , orpr.dtMedicaoSemi as dtMedicaoSemi ");
		hql.append(" , orpr.dtEncerramento as dtEncerramento ");
		hql.append(" , orpr.qtPrincipal as qtPrincipal ");
		hql.append(" , orpr.qtGerencial as qtGerencial ");
		hql.append(" , orpr.qtGerencialSemi as qtGerencialSemi ");
		hql.append(" , orpr.qtPrincipalSemi as qtPrincipalSemi ");
		hql.append(" , orpr.qtExpedicao as qtExpedicao ");
		hql.append(" , orpr.qtExpedicaoGer as qtExpedicaoGer ");
		hql.append(" from OrdemProducao as orpr ");

		hql.append(" inner join orpr.empresa as emp ");
		hql.append(" inner join orpr.tipoOrdemProducao tipo  ");
		hql.append(" inner join orpr.artigo art ");
		hql.append(" inner join orpr.animalBase as anib ");
		hql.append(" inner join orpr.produto as prod ");

		hql.append("where  ");
		hql.append(" emp.cdEmpresa = :cdEmpresaFilter", empresa.getCdEmpresa());

		// If qualData matches none of the three constants, no date condition is added and the
		// company's orders of every date are read.
		if (TipoDataQuebraMetragem.INICIO.equals(qualData)) {
			hql.append("  and orpr.dtEstoque >= :dtInicioFilter ", dtInicial);
			hql.append("  and orpr.dtEstoque <= :dtFinalFilter ", dtFinal);
		}

		if (TipoDataQuebraMetragem.MEDICAO_SEMI.equals(qualData)) {
			hql.append("  and orpr.dtMedicaoSemi >= :dtInicioFilter ", dtInicial);
			hql.append("  and orpr.dtMedicaoSemi <= :dtFinalFilter ", dtFinal);
		}

		if (TipoDataQuebraMetragem.EXPEDICAO.equals(qualData)) {
			hql.append("  and orpr.dtEncerramento >= :dtInicioFilter ", dtInicial);
			hql.append("  and orpr.dtEncerramento <= :dtFinalFilter ", dtFinal);
		}

		if (StringUtils.isNotBlank(cdsTipoOrdemProducao)) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tipo.cdTipoOrdemProducao", cdsTipoOrdemProducao, false);

			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StringUtils.isNotBlank(cdsAnimalBase)) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("anib.cdDetalheCaracteristica", cdsAnimalBase, false);

			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Keeps only products that have a detail of the article-group characteristic whose code
		// falls in the given range; the characteristic id is concatenated into the text rather
		// than bound as a parameter.
		if (StringUtils.isNotBlank(cdsGrupoArtigo)) {
			final HQLRangeParser parser = new HQLRangeParser();
			hql.append(" and prod.cdProduto in ");
			hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
			hql.append(" inner join prde2.produto as prod2 ");
			hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
			hql.append(" inner join prde2.caracteristica as cara2 ");
			hql.append(" where cara2.idCaracteristica = " + CaracteristicaEnum.GRUPO_ARTIGO.getIdCaracteristica() + " ");
			parser.parse("deca2.cdDetalheCaracteristica", cdsGrupoArtigo, false);
			hql.append(" and " + parser.hql() + " ) ");
		}

		// Machine, sector and shift each add a separate subquery over Informe, so an order passes
		// when it has reports matching each given filter, not necessarily in the same report.
		if (StringUtils.isNotBlank(cdsMaquinas)) {
			hql.append(" and orpr.idOrdemProducao in ( ");
			hql.append(" select orpr.idOrdemProducao ");
			hql.append("  from Informe info  ");
			hql.append("  inner join info.empresa as emp2 ");
			// Inside the subquery the alias orpr is declared again for the report's order, so the
			// selected id is that of the reported order.
			hql.append("  inner join info.ordemProducao  as orpr ");
			hql.append("  left join info.maquina as maqu ");
			// The subquery reuses the parameter name :cdEmpresaFilter with the same company code
			// as the outer condition.
			hql.append(" where emp2.cdEmpresa = :cdEmpresaFilter", empresa.getCdEmpresa());
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("maqu.cdMaquina", cdsMaquinas, false);
			hql.append(" and ").append(parser.hql()).append(" ");
			hql.append(" ) ");
		}

		if (StringUtils.isNotBlank(cdsSetores)) {
			hql.append(" and orpr.idOrdemProducao in ( ");
			hql.append(" select orpr.idOrdemProducao ");
			hql.append("  from Informe info  ");
			hql.append("  inner join info.empresa as emp2 ");
			hql.append("  inner join info.ordemProducao  as orpr ");
			hql.append("  left join info.operacao as setor ");
			hql.append(" where emp2.cdEmpresa = :cdEmpresaFilter", empresa.getCdEmpresa());
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("setor.cdOperacao", cdsSetores, true);
			hql.append(" and ").append(parser.hql()).append(" ");
			hql.append(" ) ");
		}

		if (StringUtils.isNotBlank(cdsTurno)) {
			hql.append(" and orpr.idOrdemProducao in ( ");
			hql.append("select orpr.idOrdemProducao ");
			hql.append(" from Informe info  ");
			hql.append(" inner join info.empresa as emp2 ");
			hql.append(" inner join info.ordemProducao  as orpr ");
			hql.append(" left join info.turno as turn  ");
			hql.append(" where emp2.cdEmpresa = :cdEmpresaFilter", empresa.getCdEmpresa());
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("turn.cdTurno", cdsTurno, false);
			hql.append(" and ").append(parser.hql()).append(" ");
			hql.append(" ) ");
		}

		// Rows come back one per order, not summed; summing by the chosen date is done in agrupa.
		final List<RendimentoIndicadorQuebraMetragemColumnQueryDTO> found = dao.namedQuery(
			RendimentoIndicadorQuebraMetragemColumnQueryDTO.class, hql.toString(), hql.toNamedParameters());
		final List<RendimentoIndicadorQuebraMetragemColumnQueryDTO> agrupadaSomada = agrupa(qualData, found);

		// Only the branch matching the mode runs, and it writes one value per grouped date; the
		// calc getters are read only after agrupa has summed the six quantity fields.
		if (InCrCrExInExEnum.IN_CR.equals(modoOperandis)) {
			for (RendimentoIndicadorQuebraMetragemColumnQueryDTO row : agrupadaSomada) {
				column.setValue(getDate(qualData, row), new DoubleValue(row.getCalcInCr()));
			}
		}

		if (InCrCrExInExEnum.CR_EX.equals(modoOperandis)) {
			for (RendimentoIndicadorQuebraMetragemColumnQueryDTO row : agrupadaSomada) {
				column.setValue(getDate(qualData, row), new DoubleValue(row.getCalcCrEx()));
			}
		}

		if (InCrCrExInExEnum.IN_EX.equals(modoOperandis)) {
			for (RendimentoIndicadorQuebraMetragemColumnQueryDTO row : agrupadaSomada) {
				column.setValue(getDate(qualData, row), new DoubleValue(row.getCalcInEx()));
			}
		}
	}

	/**
	 * Returns the order date that matches the date choice, or null when the choice is none of the
	 * three constants.
	 */
	private LocalDate getDate(TipoDataQuebraMetragem qualData, RendimentoIndicadorQuebraMetragemColumnQueryDTO row) {
		if (TipoDataQuebraMetragem.INICIO.equals(qualData)) {
			return row.getDtEstoque();
		}

		if (TipoDataQuebraMetragem.MEDICAO_SEMI.equals(qualData)) {
			return row.getDtMedicaoSemi();
		}

		if (TipoDataQuebraMetragem.EXPEDICAO.equals(qualData)) {
			return row.getDtEncerramento();
		}
		return null;
	}

	/**
	 * Merges rows sharing the chosen date by adding their six quantity fields into the first row
	 * seen for that date, whose date fields are kept unchanged. Example: two rows on the same day
	 * with qtPrincipal 10 and 5 leave one row with qtPrincipal 15.
	 */
	private List<RendimentoIndicadorQuebraMetragemColumnQueryDTO> agrupa(TipoDataQuebraMetragem qualData,
		final List<RendimentoIndicadorQuebraMetragemColumnQueryDTO> found) {
		final Map<GenericKey, RendimentoIndicadorQuebraMetragemColumnQueryDTO> agrupados = new HashMap<>();

		for (RendimentoIndicadorQuebraMetragemColumnQueryDTO rowFound : found) {
			final GenericKey key = new GenericKey(getDate(qualData, rowFound));
			if (agrupados.containsKey(key)) {
				final RendimentoIndicadorQuebraMetragemColumnQueryDTO agrupado = agrupados.get(key);
				agrupado.setQtExpedicao(rowFound.getQtExpedicao() + agrupado.getQtExpedicao());
				agrupado.setQtExpedicaoGer(rowFound.getQtExpedicaoGer() + agrupado.getQtExpedicaoGer());
				agrupado.setQtPrincipal(rowFound.getQtPrincipal() + agrupado.getQtPrincipal());
				agrupado.setQtGerencial(rowFound.getQtGerencial() + agrupado.getQtGerencial());
				agrupado.setQtPrincipalSemi(rowFound.getQtPrincipalSemi() + agrupado.getQtPrincipalSemi());
				agrupado.setQtGerencialSemi(rowFound.getQtGerencialSemi() + agrupado.getQtGerencialSemi());
			} else {
				// The first row for a date becomes the accumulator itself, so DTOs in found are
				// modified in place rather than copied.
				agrupados.put(key, rowFound);
			}
		}

		// The returned list follows HashMap iteration order, not date order.
		final ArrayList<RendimentoIndicadorQuebraMetragemColumnQueryDTO> listaNova = new ArrayList<RendimentoIndicadorQuebraMetragemColumnQueryDTO>(
			agrupados.values());

		return listaNova;
	}
}
