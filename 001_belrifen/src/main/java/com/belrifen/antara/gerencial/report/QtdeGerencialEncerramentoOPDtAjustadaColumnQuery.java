/*
 * Fills a report column with the managerial quantity of closed production-order items grouped by
 * the closure's adjusted date. Both the queried period and the dates written back pass through an
 * NrDiasViewService. fillColumn reads the optional Parameter-Nr-Dias setting, builds the service
 * into a field, moves both period ends through buscaDataRetroativa, then builds the HQL with
 * optional filters from appendWhere. The Quantidade rows are combined by the inherited
 * agrupaQuantidadeConvertendo, and each result date goes through buscaDataCorreta before becoming
 * a column value.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.bo.FeriadoBO;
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
import org.joda.time.LocalDate;

public class QtdeGerencialEncerramentoOPDtAjustadaColumnQuery extends ColumnQueryUtil implements ColumnQuery {

	private final DaoManager dao;
	private final FeriadoBO feriadoBO;
	/**
	 * Replaced on every fillColumn call. The period bounds and the dates of the written values
	 * both come from the service built in that same call.
	 */
	private NrDiasViewService service;

	public QtdeGerencialEncerramentoOPDtAjustadaColumnQuery(DaoManager dao, FeriadoBO feriadoBO,
			FatorConversaoBO fatorConversaoBO) {
		super(fatorConversaoBO);
		this.dao = dao;
		this.feriadoBO = feriadoBO;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {

		// When the column has no Parameter-Nr-Dias value, a null filter view is handed to the
		// service.
		NrDiasFilterView nrDiasFilterView = this.buscaNrDias(column);
		service = new NrDiasViewService(feriadoBO, nrDiasFilterView, empresa);

		// Each end is shifted on its own and then reduced to a day. dtAjustada is compared with
		// between, which includes both days.
		LocalDate dataInicial = service.buscaDataRetroativa(periodo.getStart()).toLocalDate();
		LocalDate dataFinal = service.buscaDataRetroativa(periodo.getEnd()).toLocalDate();

		StringBuffer hql = new StringBuffer();

		hql.append(" select enop.dtAjustada as data ");
		hql.append("       ,sum(ieop.quantidadeGerencial) as quantidade ");
		hql.append("       ,prod.unidadeMedidaGerencial.id as idUnidadeMedida ");
		hql.append(" from ItemEncerramentoOP as ieop ");
		hql.append(" inner join ieop.produto as prod ");
		hql.append(" inner join ieop.encerramentoOP as enop ");
		// Inner join: items without a destination stock location are left out whether or not the
		// location filter is set.
		hql.append(" inner join ieop.localizacaoEstoqueDestino as loes ");
		hql.append(" inner join enop.empresa as empr ");
		hql.append(" inner join enop.ordemProducaoBatch as batc ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");

		hql.append(" where 1 = 1  ");
		hql.append(" and enop.dmSituacao = 'N' ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		hql.append(" and enop.dtAjustada between :dtPeriodoInicial and :dtPeriodoFinal ");

		appendWhere(hql, column);

		// One row per adjusted date and managerial unit, so a date can appear once for each unit
		// used by its products.
		hql.append(" group by enop.dtAjustada, prod.unidadeMedidaGerencial.id ");
		hql.append(" order by enop.dtAjustada, prod.unidadeMedidaGerencial.id ");

		Map<String, Object> parameters = new HashMap<>();

		parameters.put("dtPeriodoInicial", dataInicial);
		parameters.put("dtPeriodoFinal",  dataFinal);
		parameters.put("cdEmpresa", empresa.getCdEmpresa());

		@SuppressWarnings("unchecked")
		List<Quantidade> result = dao.namedQuery(Quantidade.class, hql.toString(), parameters);

		Collection<Quantidade> resultAgrupado = agrupaQuantidadeConvertendo(result, column);
		for (Quantidade row : resultAgrupado) {
			// Query dates are in the shifted frame used for the period, so buscaDataCorreta maps
			// each one before it becomes the column key.
			column.setValue(service.buscaDataCorreta(row.getData()), new DoubleValue(row.getQuantidade()));
		}
	}
	
	/**
	 * Returns null when the key is missing or empty, and otherwise the view built from its text.
	 */
	private NrDiasFilterView buscaNrDias(ManagementColumn column) {
		String value = getData(column, "Parameter-Nr-Dias");
		return StringUtils.isEmpty(value) ? null : NrDiasFilterView.builder(value);
	}

	/**
	 * Each set key adds one and-condition. The two order-type keys both test
	 * tiop.cdTipoOrdemProducao and the two article keys each add a subquery, so when both keys of
	 * a pair are set a row has to satisfy both.
	 */
	private void appendWhere(StringBuffer s, ManagementColumn column) {

		String idsArtigo = getData(column, "Parameter-DC-Artigo");
		String idsArtigoEncerramento = getData(column, "Parameter-DC-Artigo-Encerra");
		String idsEspessura = getData(column, "Parameter-DC-Espessura");
		String cdsTipoOrdemProducao = getData(column, "Parameter-Tipo-Ordem-Producao");
		String cdsTipoOrdemProducaoEncerramento = getData(column, "Parameter-Tipo-OP-Encerramento");
		String cdsLocalizacaoEstoqueDestino = getData(column, "Parameter-Localizacao-Estoque");

		HQLRangeParser parser = null;
		
		// Checked with isNotEmpty, so a value made only of spaces still adds this condition. The
		// order-type keys below use isNotBlank and skip such a value.
		if (StringUtils.isNotEmpty(cdsLocalizacaoEstoqueDestino)) {
			parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", cdsLocalizacaoEstoqueDestino, false);
			s.append("and " + parser.hql());
		}
		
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
	 * Adds a subquery keeping only products that have a detail of the given characteristic with a
	 * code in the parsed range. The characteristic id is concatenated into the HQL, while the
	 * range comes from a new parser.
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
