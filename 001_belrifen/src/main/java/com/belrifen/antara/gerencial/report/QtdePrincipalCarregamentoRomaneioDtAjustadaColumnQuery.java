/*
 * Sums the principal quantity of order volumes loaded on packing lists of category 'C', per
 * adjusted date and unit, and writes one total per date into the column. The query matches each
 * packing-list volume to order volumes through the shared volume id and can filter by product
 * group. When a display unit is set, verificaUnidadeMedida merges rows of the same date. It uses
 * converteUnidadeMedida and the injected FatorConversaoBO to put each row in that unit.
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

public class QtdePrincipalCarregamentoRomaneioDtAjustadaColumnQuery extends ColumnQueryUtil implements ColumnQuery
{
	private final DaoManager dao;
	private final FatorConversaoBO fatorConversaoBO;

	public QtdePrincipalCarregamentoRomaneioDtAjustadaColumnQuery(DaoManager dao,
	        FatorConversaoBO fatorConversaoBO)
	{
		this.dao = dao;
		this.fatorConversaoBO = fatorConversaoBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column)
	{
		String cdsGrupoProduto = getData(column, "Grupo-Produto");

		HQLBuilder hql = new HQLBuilder();
		hql.append("select roma.dtAjustada AS dtAjustada ");
		hql.append("       , sum (pevo.qtPrincipal) AS qtPrincipal ");
		hql.append("       , unme.idUnidadeMedida AS idUnidadeMedida ");
		hql.append("from RomaneioVolume rovo ");
		hql.append("inner join rovo.volume volu ");
		hql.append("inner join rovo.romaneioItem roit ");
		hql.append("inner join roit.romaneio roma ");
		hql.append("inner join roma.empresa as empr ");
		// The comma opens a second root entity, and the volu.idVolume = volu2.idVolume condition
		// further down links the two, so each packing-list volume meets the order volumes of the
		// same volume.
		hql.append(", PedidoVolume pevo ");
		hql.append("inner join pevo.volumeBatch voba ");
		hql.append("inner join pevo.roteiroItemPedido roit ");
		hql.append("inner join voba.volume volu2 ");
		hql.append("inner join roit.itemPedido itpe ");
		hql.append("inner join itpe.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("where 1=1 ");
		hql.append("and volu.idVolume = volu2.idVolume ");
		hql.append("and roma.dmCategoriaRomaneio = 'C' ");
		hql.append("and roma.dtAjustada between :dtPeriodoInicial ", periodo.getStart().toLocalDate()).append(" and :dtPeriodoFinal ", periodo.getEnd().toLocalDate());
		hql.append("and empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());

		if ( StringUtils.isNotEmpty(cdsGrupoProduto) )
		{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", cdsGrupoProduto, true);
			hql.append(" and " + parser.hql());
		}

		hql.append("group by roma.dtAjustada, unme.idUnidadeMedida  ");

		List< QtdeCarregamentoRomaneioDtAjustadaQueryView > result = dao.namedQuery(QtdeCarregamentoRomaneioDtAjustadaQueryView.class, hql.toString(), hql.toNamedParameters());

		result = verificaUnidadeMedida(result, column);
		for (QtdeCarregamentoRomaneioDtAjustadaQueryView row : result)
		{
			// Null quantities are stored as 0. Without a display unit these are raw per-unit rows,
			// so a date with two units gets two setValue calls.
			column.setValue(row.getDtAjustada(), new DoubleValue(row.getQuantidade() == null ? 0 : row.getQuantidade()));
		}
	}


	/**
	 * With no display unit the rows are returned unchanged. Otherwise the first row of each date
	 * is reused with its quantity replaced by the converted value, and later rows add their
	 * converted quantity via DecimalUtil.somar. For example, with display unit 1 and a factor from
	 * unit 2 to 1 that doubles values, rows of 10 in unit 1 and 5 in unit 2 give 10 + 10 = 20. The
	 * list returned follows HashMap order, not date order.
	 */
	private List<QtdeCarregamentoRomaneioDtAjustadaQueryView> verificaUnidadeMedida(List<QtdeCarregamentoRomaneioDtAjustadaQueryView> result, ManagementColumn column)
	{
		String data = getData(column, "Unidade-Medida-Apresentacao");

		if (StringUtils.isNotEmpty(data))
		{
			// The display unit is held as text and must parse as an integer, or new Integer throws
			// NumberFormatException.
			Integer idUnidadeMedidaApresentacao = new Integer(data);
			Map<LocalDate, QtdeCarregamentoRomaneioDtAjustadaQueryView> hash = new HashMap<>();
			QtdeCarregamentoRomaneioDtAjustadaQueryView row = null;

			for (QtdeCarregamentoRomaneioDtAjustadaQueryView old : result)
			{
				if ((row = hash.get(old.getDtAjustada())) == null)
				{
					row = old;
					row.setDtAjustada(old.getDtAjustada());
					row.setQuantidade(converteUnidadeMedida(idUnidadeMedidaApresentacao, old));
				}
				else
				{
					row.setQuantidade(DecimalUtil.somar(row.getQuantidade(), converteUnidadeMedida(idUnidadeMedidaApresentacao, old), 8));
				}

				hash.put(row.getDtAjustada(), row);
			}

			result = new ArrayList<>(hash.values());
		}

		return result;
	}

	/**
	 * Returns the quantity unchanged when the row is already in the display unit. Otherwise it
	 * converts the quantity from the row's unit when a factor is registered for that pair.
	 */
	private Double converteUnidadeMedida(Integer idUnidadeMedidaApresentacao, QtdeCarregamentoRomaneioDtAjustadaQueryView old)
	{
		Double qtPrincipal = old.getQuantidade();

		if (!idUnidadeMedidaApresentacao.equals(old.getIdUnidadeMedida()))
		{
			Integer idUnidadeMedidaEntrada = old.getIdUnidadeMedida();

			if (fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao))
			{
				qtPrincipal = fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaApresentacao, old.getQuantidade());
			}
			else
			{
				//Sem fator de conversão cadastrado, a quantidade é zerada
				qtPrincipal = 0d;
			}
		}

		return qtPrincipal;
	}
}
