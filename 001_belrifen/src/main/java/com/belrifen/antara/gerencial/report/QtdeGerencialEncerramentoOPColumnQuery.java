/*
 * Fills a report column with the managerial quantity of closed production-order items per closure
 * date. fillColumn builds an HQL aggregate over closure items and lets appendWhere add optional
 * filters read from the column's data keys. It then binds company, period and the ESTADO_PELE
 * characteristic id and runs the query into Quantidade rows. The inherited
 * agrupaQuantidadeConvertendo combines those rows before each one is written as the column value
 * for its date.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;

public class QtdeGerencialEncerramentoOPColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private final DaoManager dao;

	public QtdeGerencialEncerramentoOPColumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO) {
		super(fatorConversaoBO);
		this.dao = dao;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

		StringBuffer hql = new StringBuffer();

		hql.append(" select enop.dtEncerramento as data ");
		hql.append("       ,sum(ieop.quantidadeGerencial) as quantidade ");
		hql.append("       ,prod.unidadeMedidaGerencial.id as idUnidadeMedida ");
		hql.append(" from ItemEncerramentoOP as ieop ");
		hql.append(" inner join ieop.produto as prod ");
		hql.append(" inner join ieop.encerramentoOP as enop ");
		hql.append(" inner join enop.empresa as empr ");
		hql.append(" inner join enop.ordemProducaoBatch as batc ");

		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join orpr.produto prodOp ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		// Left joins keep closures whose order has no animal base or no matching product detail.
		// Putting the characteristic test in the with clause limits which detail row joins,
		// instead of dropping orders that lack one.
		hql.append(" left join orpr.animalBase anba ");
		hql.append(" left join prodOp.produtosDetalhes prdeEspe "
				+ "with prdeEspe.caracteristica.idCaracteristica = :estadoPele ");

		hql.append(" left join prdeEspe.detalheCaracteristica as decaEspe ");

		// 1 = 1 lets every later condition, including those added by appendWhere, start with and.
		hql.append(" where 1 = 1  ");
		hql.append(" and enop.dmSituacao = 'N' ");
		hql.append(" and enop.dmSituacao = 'N' ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		// Both bounds are cut to calendar days and between includes both ends. So an interval
		// ending at 00:00 of the next day also counts that day's closures.
		hql.append(" and enop.dtEncerramento between :dtPeriodoInicial and :dtPeriodoFinal ");

		appendWhere(hql, column);

		// A date yields one row per managerial unit when its products use different units, and
		// agrupaQuantidadeConvertendo receives each row with its unit id.
		hql.append(" group by enop.dtEncerramento, prod.unidadeMedidaGerencial.id ");
		hql.append(" order by enop.dtEncerramento, prod.unidadeMedidaGerencial.id ");

		Map<String, Object> parameters = new HashMap<>();

		parameters.put("dtPeriodoInicial", periodo.getStart().toLocalDate());
		parameters.put("dtPeriodoFinal", periodo.getEnd().toLocalDate());
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		// Always bound, since the with clause on the detail join refers to :estadoPele even when
		// Parameter-EstdPele-ProdFinal is empty.
		parameters.put("estadoPele", CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica());

		@SuppressWarnings("unchecked")
		List<Quantidade> result = dao.namedQuery(Quantidade.class, hql.toString(), parameters);

		// The row's date is passed to setValue unchanged, with no later shifting.
		Collection<Quantidade> resultAgrupado = agrupaQuantidadeConvertendo(result, column);
		for (Quantidade row : resultAgrupado) {
			column.setValue(row.getData(), new DoubleValue(row.getQuantidade()));
		}
	}

	/**
	 * Each non-blank key adds one and-condition. Both order-type keys test the same tiop column,
	 * so when both are set a row must match both ranges. The two article keys likewise add two
	 * subqueries that must both hold.
	 */
	private void appendWhere(StringBuffer s, ManagementColumn column) {

		String idsArtigo = getData(column, "Parameter-DC-Artigo");
		String idsArtigoEncerramento = getData(column, "Parameter-DC-Artigo-Encerra");
		String idsEspessura = getData(column, "Parameter-DC-Espessura");
		String cdsTipoOrdemProducao = getData(column, "Parameter-Tipo-Ordem-Producao");
		String cdsTipoOrdemProducaoEncerramento = getData(column, "Parameter-Tipo-OP-Encerramento");
		String cdsAnimalBase = getData(column, "Parameter-DC-Animal-Base");
		String cdsEstadoPele = getData(column, "Parameter-EstdPele-ProdFinal");

		HQLRangeParser parser = null;
		if (StringUtils.isNotBlank(cdsTipoOrdemProducao)) {
			parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducao, false);
			s.append("and " + parser.hql());
		}
		if (StringUtils.isNotBlank(cdsTipoOrdemProducaoEncerramento)) {
			parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", cdsTipoOrdemProducaoEncerramento, false);
			s.append("and " + parser.hql());
		}

		if (StringUtils.isNotBlank(cdsAnimalBase)) {
			parser = new HQLRangeParser();
			parser.parse("anba.cdDetalheCaracteristica", cdsAnimalBase, false);
			s.append("and " + parser.hql());
		}

		// Compares only detail codes of the ESTADO_PELE characteristic, because decaEspe comes
		// from the detail join restricted by the with clause.
		if (StringUtils.isNotBlank(cdsEstadoPele)) {
			parser = new HQLRangeParser();
			parser.parse("decaEspe.cdDetalheCaracteristica", cdsEstadoPele, false);
			s.append("and " + parser.hql());
		}

		if (StringUtils.isNotEmpty(idsArtigo)) {
			appendDetalheSearch(s, idsArtigo, CaracteristicaEnum.ARTIGO);
		}

		if (StringUtils.isNotEmpty(idsArtigoEncerramento)) {
			appendDetalheSearch(s, idsArtigoEncerramento, CaracteristicaEnum.ARTIGO);
		}

		if (StringUtils.isNotEmpty(idsEspessura)) {
			appendDetalheSearch(s, idsEspessura, CaracteristicaEnum.ESPESSURA);
		}

	}

	/**
	 * Restricts prod to products that carry a detail of the given characteristic whose code falls
	 * in the parsed range. The characteristic id is written straight into the HQL text, and the
	 * range goes through a fresh parser on each call.
	 */
	private void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
		HQLRangeParser parser = new HQLRangeParser();
		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and " + parser.hql() + " ) ");
	}
}
