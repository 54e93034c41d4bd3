/*
 * Sums the open balance of production orders per entry date, in a chosen unit, for a report
 * column. fillColumn loads the company's orders whose entry date falls within the period and whose
 * dmSituacao is not '2', optionally narrowed to order type codes. It keeps only orders whose
 * managerial unit is the presentation unit or can convert to it, converting saldoOpGer where
 * needed. Then it adds the values up per entry date. Each date gets that day's total rather than a
 * running balance.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.gerencial.domain.OrdemProducaoSaldoView;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class SaldoGerencialOPColumnQuery implements ColumnQuery {

	private final DaoManager dao;
	private final FatorConversaoBO fatorConversaoBO;

	public SaldoGerencialOPColumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO) {
		this.dao = dao;
		this.fatorConversaoBO = fatorConversaoBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		String cdsTipoOrdemProducao = getData(column,"Parameter-Tipo-Ordem-Producao");
		// Throws NumberFormatException if the parameter is not an integer.
		Integer idUnidadeMedidaApresentacao = new Integer(getData(column,"Unidade-Medida-Apresentacao"));

		HQLBuilder hql = new HQLBuilder();

		hql.append(" select  ");
		hql.append(" orpr ");
		hql.append(" from OrdemProducao as orpr ");
		hql.append(" inner join orpr.unidadeMedidaGer as unmg ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join orpr.empresa as emp ");
		hql.append(" where orpr.dmSituacao != '2' ");
		// Each value passed with a fragment is collected by the builder and handed to namedQuery
		// through toNamedParameters; both date bounds are inclusive.
		hql.append(" and orpr.dtEntrada >= :dtInicialFilter ", periodo.getStart().toLocalDate());
		hql.append(" and orpr.dtEntrada <= :dtFinalFilter ",periodo.getEnd().toLocalDate());
		hql.append(" and emp.cdEmpresa = :cdEmpresaFilter ",empresa.getCdEmpresa());


		// A blank parameter keeps orders of every type.
		if (StringUtils.isNotBlank(cdsTipoOrdemProducao)) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducao, false);
			hql.append("and " + parser.hql());
		}

		List<OrdemProducao> brutoEncontrado = dao.namedQuery(hql.toString(),hql.toNamedParameters());

		List<OrdemProducaoSaldoView> brutiConvertido = this.getQuantidadesConvertidas(brutoEncontrado,idUnidadeMedidaApresentacao);

		List<OrdemProducaoSaldoView> brutoConvertidoAgrupado = this.getAgrupadasEmDatas(brutiConvertido);

		for (OrdemProducaoSaldoView row : brutoConvertidoAgrupado) {
			column.setValue(row.getDtEntrada(), new DoubleValue(row.getQtGerencialConvertida()));
		}

	}


	/**
	 * The first view seen for a date becomes that date's accumulator and is changed in place;
	 * orders of 4.0 and 6.0 on the same date give one view of 10.0. The result follows HashMap
	 * order, not date order.
	 */
	private List<OrdemProducaoSaldoView> getAgrupadasEmDatas(List<OrdemProducaoSaldoView> convertidas) {

		Map<LocalDate, OrdemProducaoSaldoView> hash = new HashMap<LocalDate, OrdemProducaoSaldoView>();

		for (OrdemProducaoSaldoView row : convertidas) {
			if (hash.containsKey(row.getDtEntrada())) {
				Double qtAntiga = hash.get(row.getDtEntrada()).getQtGerencialConvertida();
				Double qtNova = qtAntiga + row.getQtGerencialConvertida();
				hash.get(row.getDtEntrada()).setQtGerencialConvertida(qtNova);
			} else {
				hash.put(row.getDtEntrada(), row);
			}
		}

		Collection<OrdemProducaoSaldoView> values = hash.values();
		List<OrdemProducaoSaldoView> valuesList = new ArrayList<>();
		for (OrdemProducaoSaldoView value : values) {
			valuesList.add(value);
		}

		return valuesList;

	}

	/**
	 * Orders with no conversion from their managerial unit are dropped without notice. Because of
	 * the short-circuit, existeFatorConversao is only consulted when the units differ.
	 */
	private List<OrdemProducaoSaldoView> getQuantidadesConvertidas(List<OrdemProducao> found,
			Integer idUnidadeMedidaApresentacao) {

		List<OrdemProducaoSaldoView> listaSaldoOp = new ArrayList<OrdemProducaoSaldoView>();

		for (OrdemProducao ordemProducao : found) {

			Integer idUnMedGerOp = ordemProducao.getUnidadeMedidaGer().getIdUnidadeMedida();

			if (idUnMedGerOp.equals(idUnidadeMedidaApresentacao)
					|| this.fatorConversaoBO.existeFatorConversao(idUnMedGerOp, idUnidadeMedidaApresentacao)) {

				OrdemProducaoSaldoView view = new OrdemProducaoSaldoView();
				view.setDtEntrada(ordemProducao.getDtEntrada());

				Double qtGerSaldo = ordemProducao.getSaldoOpGer();
				if (!idUnMedGerOp.equals(idUnidadeMedidaApresentacao)) {
					qtGerSaldo = this.fatorConversaoBO.converteValores(idUnMedGerOp, idUnidadeMedidaApresentacao,
							ordemProducao.getSaldoOpGer());
				}

				view.setQtGerencialConvertida(qtGerSaldo);

				listaSaldoOp.add(view);

			}

		}


		return listaSaldoOp;

	}

	/**
	 * Reads a named parameter from the column's configuration.
	 */
	private String getData(ManagementColumn column,String parameterName) {
		return column.getDataFor(parameterName);
	}

}
