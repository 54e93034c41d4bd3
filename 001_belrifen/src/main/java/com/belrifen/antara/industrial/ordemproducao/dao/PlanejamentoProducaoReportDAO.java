/*
 * Assembles production-planning report rows. getPlanejamentoProducao returns one row per order
 * programming, and buscaQtRejeitadaDesclassificacao sums desclassified quantities per order.
 * retornaPlanejamentoProducao copies each order's rejected totals onto its rows, derives piece and
 * area balances, and re-sorts in memory. Both queries share the company, situation and entry-date
 * filters, while the remaining filters apply only to the main query.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.report.PlanejamentoProducaoReportFilter;
import com.belrifen.antara.industrial.programacaoproducao.domain.PlanejamentoProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class PlanejamentoProducaoReportDAO {

	@Resource
	private DaoManager dao;

	/**
	 * An empty result is returned as is. Otherwise the desclassification query runs once and its
	 * rows are matched to each planning row by order id.
	 */
	public List<PlanejamentoProducao> retornaPlanejamentoProducao(PlanejamentoProducaoReportFilter filter) throws AntaraException {

		List<PlanejamentoProducao> planejamentosProducoes = getPlanejamentoProducao(filter);

		if (CollectionsUtil.isNotEmpty(planejamentosProducoes)) {
			List<PlanejamentoProducao> itensMovimentosCourosDesclassificados = buscaQtRejeitadaDesclassificacao(filter);

			for (PlanejamentoProducao planejamentoProducao : planejamentosProducoes) {
				/** Atualiza os valores das quantidade rejeitadas - DESCLASSIFICAÇÃO **/
				planejamentoProducao.setQtFaturada(Double.valueOf(0));
				if (CollectionsUtil.isNotEmpty(itensMovimentosCourosDesclassificados)) {
					for (PlanejamentoProducao itemDesclassificado : itensMovimentosCourosDesclassificados) {
						// Ids are compared as strings, and the first matching row supplies both
						// totals. A row with no match keeps the rejected values it already held.
						// Every programming row of the same order receives the same totals.
						if (itemDesclassificado.getIdOrdemProducao().toString().equals(planejamentoProducao.getIdOrdemProducao().toString())) {
							planejamentoProducao.setQtRejeitada(itemDesclassificado.getQtRejeitada());
							planejamentoProducao.setQtRejeitadaGer(itemDesclassificado.getQtRejeitadaGer());
							break;
						}
					}
				}

				// The piece balance comes from qtPrincipal and qtRejeitada, and the area balance
				// from qtGerencial and qtRejeitadaGer. Both go through DecimalUtil.subtrair with 3
				// as its last argument.
				planejamentoProducao.setQtSaldoPeca(DecimalUtil.subtrair(planejamentoProducao.getQtPrincipal(), planejamentoProducao.getQtRejeitada(), 3));
				planejamentoProducao.setQtSaldoArea(DecimalUtil.subtrair(planejamentoProducao.getQtGerencial(), planejamentoProducao.getQtRejeitadaGer(), 3));
			}

			Collections.sort(planejamentosProducoes, new Comparator<PlanejamentoProducao>() {

				@Override
				public int compare(PlanejamentoProducao planejamentoProducao1, PlanejamentoProducao planejamentoProducao2) {
					// The key is the composite order number left-padded to 14 with spaces,
					// followed by the sequence left-padded to 3. Sequences therefore sort
					// numerically: 2 becomes "  2" and 10 becomes " 10", and the space sorts
					// before "1".
					return (StrUtil.lpad(planejamentoProducao1.getNrOrdemProducao(), 14, " ")
							+ StrUtil.lpad(planejamentoProducao1.getSqOpProgramacao().toString(), 3, " "))
							.compareTo((StrUtil.lpad(planejamentoProducao2.getNrOrdemProducao(), 14, " ") + StrUtil.lpad(planejamentoProducao2.getSqOpProgramacao().toString(), 3, " ")));

				}

			});

		}

		return planejamentosProducoes;
	}

	/**
	 * Builds the main query. One parser collects all range filters, and its output is appended
	 * once, after the optional equality filters.
	 */
	public List<PlanejamentoProducao> getPlanejamentoProducao(PlanejamentoProducaoReportFilter filter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select oppr.idOpProgramacao as idOpProgramacao ");

		hql.append("      ,oppr.sqOpProgramacao as sqOpProgramacao ");

		hql.append("      ,oppr.dtPrevista as dtPrevistaLDT ");

		hql.append("      ,oppr.dtRealizada as dtRealizadaLDT ");

		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");

		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");

		hql.append("      ,pais.nmPais as nmPais ");

		hql.append("      ,oper.nmOperacao as nmOperacao ");

		hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");

		// The displayed order number joins number, company letter, year letter and type name with
		// dashes. For example, 123, A, X and type TIPO give "123-A-X-TIPO".
		hql.append("	   ,(trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.nmTipoOrdemProducao) as nrOrdemProducao ");

		hql.append("      ,orpr.qtPrincipal as qtPrincipal ");

		hql.append("      ,orpr.qtGerencial as qtGerencial ");

		hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");

		// When the order has no linked item, the left-joined parts are null and so is the
		// concatenation. coalesce turns that null into an empty string.
		hql.append("	   ,coalesce((trim(str(pedi.nrPedido)) || '-' || tipe.cdSigla || '/' || trim(str(itpe.sqItemPedido))), '') as nrPedido ");

		hql.append("      ,pedi.nrPedidoCliente as nrPedidoCliente ");

		hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");

		hql.append("      ,itpe.qtPedido as qtFaturada ");

		hql.append("from OrdemProducao as orpr ");

		hql.append("inner join orpr.programacoes as oppr ");

		hql.append("inner join orpr.produto as prod ");

		hql.append("left join prod.produtosDetalhes as prde ");

		hql.append("left join oppr.pontoProgramacao as popr ");

		hql.append("inner join orpr.empresa as empr ");

		hql.append("left join empr.empresaImagem  ");

		hql.append("inner join orpr.letraAno as lean ");

		hql.append("inner join orpr.tipoOrdemProducao as tiop ");

		hql.append("inner join orpr.cliente as clie ");

		hql.append("left join oppr.operacao as oper ");

		hql.append("left join orpr.pais as pais ");

		hql.append("left join orpr.pedidosOp as peop ");

		hql.append("left join peop.roteiroItemPedido as roip ");

		hql.append("left join roip.itemPedido as itpe ");

		hql.append("left join itpe.pedido as pedi ");

		hql.append("left join pedi.tipoPedido as tipe ");

		hql.append("left join orpr.artigo as arti ");

		hql.append("left join orpr.cor as cor ");

		hql.append("left join prde.detalheCaracteristica as clas ");

		hql.append("left join prde.caracteristica as cara ");

		hql.append("where empr.cdEmpresa = :cdEmpresa ");

		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Details are left-joined, so this keeps rows with no detail or with the CLASSE
		// characteristic, which feeds nmClasse. A product whose details all belong to other
		// characteristics yields no rows.
		hql.append(" and (cara is null or cara.idCaracteristica = :idCaracteristica) ");

		parameters.put("idCaracteristica", CaracteristicaEnum.CLASSE.getIdCaracteristica());

		// PENDENTES allows situations '0' and '3'. Any other value, null included, also allows
		// '1'. buscaQtRejeitadaDesclassificacao repeats this split.
		if (PlanejamentoProducaoReportFilter.TipoOpEnum.PENDENTES == filter.getTipoOpEnum()) {

			hql.append("  and orpr.dmSituacao in ('0','3') ");

		} else {

			hql.append("  and orpr.dmSituacao in ('0','1','3') ");

		}

		hql.append("  and orpr.dtEntrada between :diaInicial and :diaFinal ");

		parameters.put("diaInicial", filter.getDtInicial());

		parameters.put("diaFinal", filter.getDtFinal());

		// Only an explicit NAO hides programmings already realized. SIM or null keeps them.
		if (SimNao.NAO == filter.getImprimirProgramacaoRealizada()) {

			hql.append("  and oppr.dtRealizada is null ");

		}

		if (filter.getOperacao() != null) {
			hql.append("  and oper.idOperacao = :idOperacao ");
			parameters.put("idOperacao", filter.getOperacao().getIdOperacao());
		}

		if (filter.getPontoProgramacao() != null) {
			hql.append("and popr.idPontoProgramacao = :idPontoProgramacao ");
			parameters.put("idPontoProgramacao", filter.getPontoProgramacao().getIdPontoProgramacao());
		}

		// Every range filter goes into this one parser and is emitted by the single hql() call
		// below.
		parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
		parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
		parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
		parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOps(), false);
		parser.parse("orpr.nrOrdemProducao", filter.getNrsOrdemProducao(), true);
		parser.parse("pedi.nrPedido", filter.getNrsPedidoVenda(), true);
		parser.parse("pedi.nrPedidoCliente", filter.getNrsPedidoCliente(), false);
		if (CollectionsUtil.isNotEmpty(filter.getItensPedidos())) {
			// Item ids are written into the query text as the comma list from prepareIds. The
			// isNotEmpty check prevents an empty "in ()".
			hql.append(" and itpe.idItemPedido in (" + prepareIds(filter.getItensPedidos()) + ")");
		}

		hql.append(" and ").append(parser.hql()).append(" ");

		// An order linked to several PedidoOp records would repeat each programming row once per
		// link. Keeping only the highest idPedidoOp, or orders with no link at all, leaves one
		// linked item per order.
		hql.append(" and (peop is null or peop.idPedidoOp = ");
		hql.append("             (select max(peop1.idPedidoOp) ");
		hql.append("              from PedidoOp as peop1 ");
		hql.append("              inner join peop1.ordemProducao as orpr2 ");
		hql.append("              where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");
		hql.append(" order by orpr.nrOrdemProducao, lean.txLetraAno, empr.cdLetraEmpresa, oppr.sqOpProgramacao ");

		return dao.namedQuery(PlanejamentoProducao.class, hql.toString(), parameters);

	}
	
	/**
	 * Joins the distinct item ids with commas and no trailing comma. For example, ids 7, 9, 7 give
	 * "7,9" or "9,7", because the HashSet drops duplicates and fixes no order.
	 */
	private String prepareIds(List<ItemPedido> itensPedidos) {
		List<Integer> idsItensPedidos = getIdsItensPedidos(itensPedidos);
		StringBuffer values = new StringBuffer();
		for (int i = 0; i < idsItensPedidos.size(); i++) {
			values.append(idsItensPedidos.get(i) + (i == idsItensPedidos.size() - 1 ? "" : ","));
		}
		return values.toString();
	}
	
	private List<Integer> getIdsItensPedidos(List<ItemPedido> itensPedidos){
		Set<Integer> ids = new HashSet<>();
		for (ItemPedido itpe : itensPedidos) {
			ids.add(itpe.getIdItemPedido());
		}
		return new ArrayList<>(ids);
	}
	
	/**
	 * Returns one row per order id with summed item quantities from desclassifications in
	 * situation 'N'. The aliases qtRejeitada and qtRejeitadaGer are the ones the caller copies.
	 * The main query's client, article and other filters are absent here, so extra orders may
	 * appear; they simply find no match.
	 */
	public List<PlanejamentoProducao> buscaQtRejeitadaDesclassificacao(PlanejamentoProducaoReportFilter filter) throws AntaraException {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("	,sum(itdo.quantidade) as qtRejeitada ");
		hql.append("	,sum(itdo.quantidadeGerencial) as qtRejeitadaGer ");
		hql.append(" from ItemDesclassificacaoOP as itdo ");
		hql.append(" inner join itdo.desclassificacaoOP as deop ");
		hql.append(" inner join deop.ordemProducaoBatch as opba ");
		hql.append(" inner join opba.ordemProducao as orpr ");
		hql.append(" inner join orpr.empresa as empr ");

		hql.append("where deop.dmSituacao = 'N' ");

		hql.append("  and empr.cdEmpresa = :cdEmpresa ");

		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		if (PlanejamentoProducaoReportFilter.TipoOpEnum.PENDENTES == filter.getTipoOpEnum()) {

			hql.append("and    orpr.dmSituacao in ('0','3') ");

		} else {

			hql.append("and    orpr.dmSituacao in ('0','1','3') ");

		}

		hql.append("and    orpr.dtEntrada between :diaInicial and :diaFinal ");

		parameters.put("diaInicial", filter.getDtInicial());

		parameters.put("diaFinal", filter.getDtFinal());

		hql.append("group by orpr.idOrdemProducao ");

		hql.append("order by orpr.idOrdemProducao ");

		return dao.namedQuery(PlanejamentoProducao.class, hql.toString(), parameters);
	}

}
