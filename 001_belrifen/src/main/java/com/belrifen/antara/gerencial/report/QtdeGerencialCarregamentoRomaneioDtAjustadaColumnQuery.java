/*
 * Fills a management report column with managerial quantities loaded by romaneio, per adjusted
 * romaneio date. fillColumn uses HQLBuilder to pair each RomaneioVolume with the PedidoVolume of
 * the same volume and sums qtGerencial per date and per product unit. The rows are loaded as
 * QtdeCarregamentoRomaneioDtAjustadaQueryView. verificaUnidadeMedida then converts them to the
 * presentation unit through converteUnidadeMedida and FatorConversaoBO, merging rows of one date
 * before they reach the column.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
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

public class QtdeGerencialCarregamentoRomaneioDtAjustadaColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private final DaoManager dao;
	private final FatorConversaoBO fatorConversaoBO;

	public QtdeGerencialCarregamentoRomaneioDtAjustadaColumnQuery(final DaoManager dao, final FatorConversaoBO fatorConversaoBO) {
		this.dao = dao;
		this.fatorConversaoBO = fatorConversaoBO;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void fillColumn(final Empresa empresa, final Interval periodo, final ManagementColumn column) {

		// Read straight from the column; a null or empty value leaves the product-group filter
		// out.
		final String cdsGrupoProduto = column.getDataFor("Grupo-Produto");

		final HQLBuilder hql = new HQLBuilder();
		hql.append("select roma.dtAjustada ");
		hql.append("       , sum( pevo.qtGerencial ) ");
		hql.append("       , unme.idUnidadeMedida ");
		hql.append("from RomaneioVolume rovo ");
		hql.append("inner join rovo.volume volu ");
		hql.append("inner join rovo.romaneioItem roit ");
		hql.append("inner join roit.romaneio roma ");
		hql.append("inner join roma.empresa as empr ");
		// PedidoVolume is added as a second root with a comma, so it relates to the romaneio side
		// only through the volume id condition in the where clause. Without that condition, every
		// pair of rows would be summed.
		hql.append(", PedidoVolume pevo ");
		hql.append("inner join pevo.volumeBatch voba ");
		hql.append("inner join pevo.roteiroItemPedido roit ");
		hql.append("inner join voba.volume volu2 ");
		hql.append("inner join roit.itemPedido itpe ");
		hql.append("inner join itpe.produto prod ");
		hql.append("inner join prod.unidadeMedidaGerencial unme ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("where 1=1 ");
		hql.append("and volu.idVolume = volu2.idVolume ");
		hql.append("and roma.dmCategoriaRomaneio = 'C' ");
		// The two-argument append pairs each fragment with its named parameter's value, and
		// toNamedParameters below hands those values to the query. Between includes both end
		// dates.
		hql.append("and roma.dtAjustada between :dtPeriodoInicial ", periodo.getStart().toLocalDate()).append(" and :dtPeriodoFinal ", periodo.getEnd().toLocalDate());
		hql.append("and empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		if (StringUtils.isNotEmpty(cdsGrupoProduto)) {
			final HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", cdsGrupoProduto, true);
			hql.append(" and " + parser.hql());
		}
		// Grouping by unit keeps a date split into one row per unit until verificaUnidadeMedida
		// merges them.
		hql.append("group by roma.dtAjustada, unme.idUnidadeMedida ");

		List<QtdeCarregamentoRomaneioDtAjustadaQueryView> result =  dao.namedQuery(QtdeCarregamentoRomaneioDtAjustadaQueryView.class,
				hql.toString(), hql.toNamedParameters());
		result = verificaUnidadeMedida(result, column);

		for (final QtdeCarregamentoRomaneioDtAjustadaQueryView row : result)
			column.setValue(row.getDtAjustada(), new DoubleValue(row.getQuantidade()));
	}

	/**
	 * Returns the list unchanged when Unidade-Medida-Apresentacao is empty. Otherwise it merges
	 * views by dtAjustada into the first view of each date, overwriting that view's quantity. For
	 * example, (D, 4, A) and (D, 6, A) with A as the presentation unit give one view (D, 10). The
	 * returned list follows HashMap order.
	 */
	private List<QtdeCarregamentoRomaneioDtAjustadaQueryView> verificaUnidadeMedida
		(List<QtdeCarregamentoRomaneioDtAjustadaQueryView> result, ManagementColumn column) {
		final String data = getData(column, "Unidade-Medida-Apresentacao");
		if (StringUtils.isNotEmpty(data)) {
			final Integer idUnidadeMedidaApresentacao = new Integer(data);
			final Map<LocalDate, QtdeCarregamentoRomaneioDtAjustadaQueryView> hash = new HashMap<LocalDate, QtdeCarregamentoRomaneioDtAjustadaQueryView>();

			QtdeCarregamentoRomaneioDtAjustadaQueryView row = null;
			for (final QtdeCarregamentoRomaneioDtAjustadaQueryView old : result) {
				if ((row = hash.get(old.getDtAjustada())) == null) {
					row = old;
					row.setDtAjustada(old.getDtAjustada());
					row.setQuantidade(converteUnidadeMedida(idUnidadeMedidaApresentacao, old));
				} else {
					row.setQuantidade( DecimalUtil.somar( row.getQuantidade(),
							converteUnidadeMedida(idUnidadeMedidaApresentacao, old), 8));
				}
				hash.put(row.getDtAjustada(), row);
			}
			result = new ArrayList<QtdeCarregamentoRomaneioDtAjustadaQueryView>(hash.values());
		}
		return result;
	}

	/**
	 * Keeps the quantity when the unit already matches, and converts it when FatorConversaoBO
	 * reports a factor. Otherwise it returns 0, which drops that row's amount from the date's
	 * total.
	 */
	private Double converteUnidadeMedida(final Integer idUnidadeMedidaApresentacao,
			final QtdeCarregamentoRomaneioDtAjustadaQueryView old) {
		Double qtPrincipal = old.getQuantidade();
		if (!idUnidadeMedidaApresentacao.equals(old.getIdUnidadeMedida())) {
			Integer idUnidadeMedidaEntrada = old.getIdUnidadeMedida();
			if (fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao))
				qtPrincipal = fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao, old.getQuantidade());
			else
				qtPrincipal = 0d;
		}
		return qtPrincipal;
	}


}
