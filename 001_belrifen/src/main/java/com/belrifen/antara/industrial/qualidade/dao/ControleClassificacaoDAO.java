/*
 * Builds and runs aggregated HQL reports over production-order defect records (OpDefeito), summing
 * score, recovered pieces and test-defect quantities per company, defect and defect group over a
 * date range. Each of the three public searches assembles its own select, joins, group by and
 * order by. They share the same where-clause helpers: the optional route-item filter, the large IN
 * list of order ids, the range-parsed code filters and the article-group subquery. Each helper
 * appends to the HQL text and adds its values to the same parameter map. After querying, the daily
 * search and the product-grouped rejection search fill group-of-article code and name into each
 * row through a second lookup that stages product codes in a session helper table.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.enums.ControleClassificacaoDiarioReportEnum;
import com.belrifen.antara.industrial.qualidade.reports.ControleClassificacaoFilter;
import com.belrifen.antara.industrial.qualidade.reports.ControleClassificacaoItemView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class ControleClassificacaoDAO {

	/**
	 * Executes each assembled query through namedQuery, given the view class, the HQL text and the
	 * parameter map built alongside it.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Supplies a helper id and staging rows so queryGrupoArtigoFromProduto can pass any number of
	 * product codes into a subquery instead of an inline list.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Groups by company, product, article, colour, final thickness, defect group, defect, the two
	 * defect action flags and unit, so each row sums one such combination. filter.getEmpresa()
	 * must not be null, since its code is read unconditionally.
	 */
	public List<ControleClassificacaoItemView> searchControleClassificacaoDiario(ControleClassificacaoFilter filter) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();

		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,esfi.cdDetalheCaracteristica as cdEspessura ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessura ");
		hql.append("      ,suag.cdDetalheCaracteristica as cdGrupoDefeito ");
		hql.append("      ,suag.nmDetalheCaracteristica as nmGrupoDefeito ");
		hql.append("      ,defe.cdDetalheCaracteristica as cdDefeito ");
		hql.append("      ,defe.nmDetalheCaracteristica as nmDefeito ");
		hql.append("      ,sum(opde.nrPontuacao) as sumNrPontuacao ");
		hql.append("      ,sum(opde.qtPecasRecuperadas) as sumQtPecasRecuperadas ");
		hql.append("      ,sum(opde.qtDefeitosTestes) as sumQtDefeitosTestes ");
		hql.append("      ,defa.dmAcao as dmAcao ");
		hql.append("      ,defa.dmSomaHorizontal as dmSomaHorizontal ");
		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ");

		hql.append("from OpDefeito as opde ");
		hql.append("inner join opde.ordemProducao as orpr ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("left join orpr.artigo as arti ");
		hql.append("left join orpr.produto as prod ");
		hql.append("left join orpr.cor as cor ");
		hql.append("left join orpr.espessuraFinal as esfi ");
		hql.append("inner join opde.defeitoFase as defa ");
		hql.append("inner join defa.defeito as defe ");
		hql.append("inner join defa.subAgrupacao as suag ");

		// The PedidoOp joins are added only when a route item is given, because
		// montaFiltroRoteiroItemPedido refers to the peop alias. Without that filter, an order
		// linked to several PedidoOp rows would repeat each defect row and multiply the sums.
		if (filter.getRoteiroItemPedido() != null) {
			hql.append("left join orpr.pedidosOp as peop ");
			hql.append("left join peop.roteiroItemPedido as roip ");
		}

		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		map.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// HQL between includes both ends, so defects dated exactly on dtInicial or dtFinal are
		// counted.
		hql.append("  and opde.dtOpDefeito between :dtInicial and :dtFinal ");
		map.put("dtInicial", filter.getDtInicial());
		map.put("dtFinal", filter.getDtFinal());


		if (filter.getRoteiroItemPedido() != null) {
			hql.append(montaFiltroRoteiroItemPedido(filter.getRoteiroItemPedido(), map));
		}

		// by ids ordens producoes
		if (CollectionsUtil.isNotEmpty(filter.getIdsOrdensProducoes())) {
			// hugeInHQL writes the order-id restriction into hql and puts its parameters into map
			// itself; it is skipped for a null or empty list.
			HQLUtil.hugeInHQL(filter.getIdsOrdensProducoes(), "orpr.idOrdemProducao", hql, map);
		}

		// Which code filters apply depends on the report type; see getParserFiltros.
		hql.append(" and ").append(this.getParserFiltros(filter).hql());

		// Adds nothing unless article-group codes were given.
		hql.append(montaFiltroGrupoArtigo(filter));


		// Every non-aggregated selected column must appear in this group by; a column added to the
		// select must also be added here or the grouped query fails.
		hql.append(" group by empr.cdEmpresa ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,arti.cdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.cdDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,esfi.cdDetalheCaracteristica ");
		hql.append("      ,esfi.nmDetalheCaracteristica ");
		hql.append("      ,suag.cdDetalheCaracteristica ");
		hql.append("      ,suag.nmDetalheCaracteristica ");
		hql.append("      ,defe.cdDetalheCaracteristica ");
		hql.append("      ,defe.nmDetalheCaracteristica ");
		hql.append("      ,defa.dmAcao ");
		hql.append("      ,defa.dmSomaHorizontal ");
		hql.append("      ,unme.idUnidadeMedida ");


		hql.append(" order by empr.cdEmpresa ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,arti.cdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.cdDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,esfi.cdDetalheCaracteristica ");
		hql.append("      ,esfi.nmDetalheCaracteristica ");
		hql.append("      ,suag.cdDetalheCaracteristica ");
		hql.append("      ,suag.nmDetalheCaracteristica ");
		hql.append("      ,defe.cdDetalheCaracteristica ");
		hql.append("      ,defe.nmDetalheCaracteristica ");
		hql.append("      ,unme.idUnidadeMedida ");


		List<ControleClassificacaoItemView> list = dao.namedQuery(ControleClassificacaoItemView.class, hql.toString(), map);

		// Rows come back without group-of-article values; they are filled in per product code by a
		// second query, and rows without a product code are left unchanged.
		updateGrupoArtigo(list);

		return list;
	}

	/**
	 * Collects the code filters into one parser whose hql() the callers append after " and ".
	 * Order-type, article and defect codes apply to every report type. Colour codes apply only to
	 * DIARIO_DE_CLASSIFICACAO, and sub-grouping codes only to that type or
	 * CLASSIFICACAO_PEDIDO_OP, so the article-group reports ignore both.
	 */
	private HQLRangeParser getParserFiltros(ControleClassificacaoFilter filter) {
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
		parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
		if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.DIARIO_DE_CLASSIFICACAO) {
			parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
		}
		if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.DIARIO_DE_CLASSIFICACAO
				|| filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.CLASSIFICACAO_PEDIDO_OP) {
			parser.parse("suag.cdDetalheCaracteristica", filter.getCdsSubAgrupacoes(), false);
		}
		parser.parse("defe.cdDetalheCaracteristica", filter.getCdsDefeitos(), false);
		return parser;
	}

	/**
	 * Keeps a defect row only when its order has no PedidoOp at all, or when the joined PedidoOp
	 * is the lowest-id one linking that order to the given route item. Example: an order linked to
	 * route R through PedidoOp 10 and 12 yields two joined rows per defect; only the row with peop
	 * 10 survives, so the sums are not doubled. An order linked only through PedidoOp 15 to
	 * another route makes the subquery null, and its rows are dropped. The caller must already
	 * have joined peop.
	 */
	private String montaFiltroRoteiroItemPedido(RoteiroItemPedido filter, Map<String, Object> params ) {
		StringBuilder hql = new StringBuilder("");


		if (filter != null) {
			// The clause begins with "and" and no leading space, so the text before it must end in
			// a space.
			hql.append("and (peop is null or peop.idPedidoOp = ");
			hql.append("             (select min(peop1.idPedidoOp) ");
			hql.append("              from PedidoOp as peop1 ");
			hql.append("              inner join peop1.ordemProducao as orpr1 ");
			hql.append("              inner join peop1.roteiroItemPedido as roip1 ");
			hql.append("              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
			hql.append("                and roip1.idRoteiroItemPedido = :idRoteiroItemPedido )) ");

			// The route item id goes into the caller's map, so it is bound together with the rest
			// of the query's parameters.
			params.put("idRoteiroItemPedido",filter.getIdRoteiroItemPedido());
		}

		return hql.toString();
	}

	/**
	 * Joins PedidoOp down to the sales order unconditionally, because the selected order label
	 * comes from it. Grouping by the parts of both labels gives one row per article, sales item,
	 * production order and defect. No group-of-article values are filled in by this search.
	 */
	public List<ControleClassificacaoItemView> searchControleClassificacaoPedidoOp(ControleClassificacaoFilter filter) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();

		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		// Sales-order label: order number, year, order-type name and item sequence, joined by
		// hyphens, with the numbers converted by str() and trimmed.
		hql.append("	  ,(trim(str(pedi.nrPedido)) || '-' || trim(str(pedi.nrAno)) || '-' || tipe.nmTipoPedido || '-' || trim(str(itpe.sqItemPedido))) as txPedidoVenda ");
		// Production-order label: order number, company letter, year letter and order-type code,
		// joined by hyphens.
		hql.append("	  ,(trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as txOrdemProducao ");
		hql.append("      ,suag.cdDetalheCaracteristica as cdGrupoDefeito ");
		hql.append("      ,suag.nmDetalheCaracteristica as nmGrupoDefeito ");
		hql.append("      ,defe.cdDetalheCaracteristica as cdDefeito ");
		hql.append("      ,defe.nmDetalheCaracteristica as nmDefeito ");
		hql.append("      ,defa.dmAcao as dmAcao ");
		hql.append("      ,defa.dmSomaHorizontal as dmSomaHorizontal ");
		hql.append("      ,sum(opde.nrPontuacao) as sumNrPontuacao ");
		hql.append("      ,sum(opde.qtPecasRecuperadas) as sumQtPecasRecuperadas ");
		hql.append("      ,sum(opde.qtDefeitosTestes) as sumQtDefeitosTestes ");
		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ");

		hql.append("from OpDefeito as opde ");
		hql.append("inner join opde.ordemProducao as orpr ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("left join orpr.artigo as arti ");
		hql.append("left join orpr.produto as prod ");
		hql.append("inner join opde.defeitoFase as defa ");
		hql.append("inner join defa.defeito as defe ");
		hql.append("inner join defa.subAgrupacao as suag ");
		// Left joins keep orders with no sales link; their sales-order columns come back null and
		// are grouped together.
		hql.append("left join orpr.pedidosOp as peop ");
		hql.append("left join peop.roteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("left join pedi.tipoPedido as tipe ");


		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		map.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append("  and opde.dtOpDefeito between :dtInicial and :dtFinal ");
		map.put("dtInicial", filter.getDtInicial());
		map.put("dtFinal", filter.getDtFinal());

		// With a route item, each order is narrowed to at most one PedidoOp; without it, an order
		// linked to several sales items gives one row per item.
		if (filter.getRoteiroItemPedido() != null) {
			hql.append(montaFiltroRoteiroItemPedido(filter.getRoteiroItemPedido(), map));
		}

		// by ids ordens producoes
		if (CollectionsUtil.isNotEmpty(filter.getIdsOrdensProducoes())) {
			HQLUtil.hugeInHQL(filter.getIdsOrdensProducoes(), "orpr.idOrdemProducao", hql, map);
		}

		hql.append(" and ").append(this.getParserFiltros(filter).hql());

		hql.append(montaFiltroGrupoArtigo(filter));


		hql.append(" group by empr.cdEmpresa ");
		hql.append("      ,arti.cdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("	  ,pedi.nrPedido ");
		hql.append("	  ,pedi.nrAno ");
		hql.append("	  ,tipe.nmTipoPedido ");
		hql.append("	  ,itpe.sqItemPedido ");
		hql.append("	  ,orpr.nrOrdemProducao ");
		hql.append("	  ,empr.cdLetraEmpresa ");
		hql.append("	  ,lean.txLetraAno ");
		hql.append("	  ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,suag.cdDetalheCaracteristica ");
		hql.append("      ,suag.nmDetalheCaracteristica ");
		hql.append("      ,defe.cdDetalheCaracteristica ");
		hql.append("      ,defe.nmDetalheCaracteristica ");
		hql.append("      ,defa.dmAcao ");
		hql.append("      ,defa.dmSomaHorizontal ");
		hql.append("      ,unme.idUnidadeMedida ");


		hql.append(" order by empr.cdEmpresa ");
		hql.append("      ,arti.cdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("	  ,pedi.nrPedido ");
		hql.append("	  ,pedi.nrAno ");
		hql.append("	  ,tipe.nmTipoPedido ");
		hql.append("	  ,itpe.sqItemPedido ");
		hql.append("	  ,orpr.nrOrdemProducao ");
		hql.append("	  ,empr.cdLetraEmpresa ");
		hql.append("	  ,lean.txLetraAno ");
		hql.append("	  ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,suag.cdDetalheCaracteristica ");
		hql.append("      ,suag.nmDetalheCaracteristica ");
		hql.append("      ,defe.cdDetalheCaracteristica ");
		hql.append("      ,defe.nmDetalheCaracteristica ");
		hql.append("      ,defa.dmAcao ");
		hql.append("      ,unme.idUnidadeMedida ");


		List<ControleClassificacaoItemView> list = dao.namedQuery(ControleClassificacaoItemView.class, hql.toString(), map);

		return list;
	}

	/**
	 * Groups by product code for REJEICAO_GRUPO_ARTIGO, by article for REJEICAO_ARTIGO, and by
	 * neither for any other type. The same three-way choice is repeated in the select, group by
	 * and order by, and all three must stay in step.
	 */
	public List<ControleClassificacaoItemView> searchControleClassificacaoGrupoArtigo(ControleClassificacaoFilter filter) {

		StringBuffer hql = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();

		hql.append("select empr.cdEmpresa as cdEmpresa ");


		if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.REJEICAO_GRUPO_ARTIGO) {
			hql.append("      ,prod.cdProduto as cdProduto ");
		} else if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.REJEICAO_ARTIGO) {
			hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
			hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		}

		hql.append("      ,suag.cdDetalheCaracteristica as cdGrupoDefeito ");
		hql.append("      ,suag.nmDetalheCaracteristica as nmGrupoDefeito ");
		hql.append("      ,defe.cdDetalheCaracteristica as cdDefeito ");
		hql.append("      ,defe.nmDetalheCaracteristica as nmDefeito ");
		hql.append("      ,defa.dmAcao as dmAcao ");
		hql.append("      ,defa.dmSomaHorizontal as dmSomaHorizontal ");
		hql.append("      ,sum(opde.nrPontuacao) as sumNrPontuacao ");
		hql.append("      ,sum(opde.qtPecasRecuperadas) as sumQtPecasRecuperadas ");
		hql.append("      ,sum(opde.qtDefeitosTestes) as sumQtDefeitosTestes ");
		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ");

		hql.append("from OpDefeito as opde ");
		hql.append("inner join opde.ordemProducao as orpr ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		// The inner join to letraAno drops orders that have no year letter, even though no
		// year-letter column is selected here.
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("left join orpr.artigo as arti ");
		hql.append("left join orpr.produto as prod ");
		hql.append("inner join opde.defeitoFase as defa ");
		hql.append("inner join defa.defeito as defe ");
		hql.append("inner join defa.subAgrupacao as suag ");

		if (filter.getRoteiroItemPedido() != null) {
			hql.append("left join orpr.pedidosOp as peop ");
			hql.append("left join peop.roteiroItemPedido as roip ");
		}

		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		map.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append("  and opde.dtOpDefeito between :dtInicial and :dtFinal ");
		map.put("dtInicial", filter.getDtInicial());
		map.put("dtFinal", filter.getDtFinal());


		if (filter.getRoteiroItemPedido() != null) {
			hql.append(montaFiltroRoteiroItemPedido(filter.getRoteiroItemPedido(), map));
		}

		// by ids ordens producoes
		if (CollectionsUtil.isNotEmpty(filter.getIdsOrdensProducoes())) {
			HQLUtil.hugeInHQL(filter.getIdsOrdensProducoes(), "orpr.idOrdemProducao", hql, map);
		}

		hql.append(" and ").append(this.getParserFiltros(filter).hql());

		hql.append(montaFiltroGrupoArtigo(filter));

		hql.append(" group by empr.cdEmpresa ");

		if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.REJEICAO_GRUPO_ARTIGO) {
			hql.append("      ,prod.cdProduto ");
		} else if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.REJEICAO_ARTIGO) {
			hql.append("      ,arti.cdDetalheCaracteristica ");
			hql.append("      ,arti.nmDetalheCaracteristica ");
		}

		hql.append("      ,suag.cdDetalheCaracteristica ");
		hql.append("      ,suag.nmDetalheCaracteristica ");
		hql.append("      ,defe.cdDetalheCaracteristica ");
		hql.append("      ,defe.nmDetalheCaracteristica ");
		hql.append("      ,defa.dmAcao ");
		hql.append("      ,defa.dmSomaHorizontal ");
		hql.append("      ,unme.idUnidadeMedida ");


		hql.append(" order by empr.cdEmpresa ");

		if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.REJEICAO_GRUPO_ARTIGO) {
			hql.append("      ,prod.cdProduto ");
		} else if (filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.REJEICAO_ARTIGO) {
			hql.append("      ,arti.cdDetalheCaracteristica ");
			hql.append("      ,arti.nmDetalheCaracteristica ");
		}

		hql.append("      ,suag.cdDetalheCaracteristica ");
		hql.append("      ,suag.nmDetalheCaracteristica ");
		hql.append("      ,defe.cdDetalheCaracteristica ");
		hql.append("      ,defe.nmDetalheCaracteristica ");
		hql.append("      ,defa.dmAcao ");
		hql.append("      ,unme.idUnidadeMedida ");


		List<ControleClassificacaoItemView> list = dao.namedQuery(ControleClassificacaoItemView.class, hql.toString(), map);

		// Only the product-grouped report is enriched and re-sorted. Its rows first receive their
		// group-of-article fields and are then sorted in memory by getOrdendacaoByGrupoArtigo,
		// which replaces the database order.
		if (CollectionsUtil.isNotEmpty(list) && filter.getDmTipoRelatorio() == ControleClassificacaoDiarioReportEnum.REJEICAO_GRUPO_ARTIGO) {
			updateGrupoArtigo(list);
			Collections.sort(list, new Comparator<ControleClassificacaoItemView>() {
				@Override
				public int compare(ControleClassificacaoItemView o1, ControleClassificacaoItemView o2) {
					return o1.getOrdendacaoByGrupoArtigo().compareTo(o2.getOrdendacaoByGrupoArtigo());
				}
			});
		}

		return list;
	}


	/**
	 * Returns an empty string when the group codes are null, so callers can append the result
	 * unconditionally. Otherwise it keeps only rows whose product has a ProdutoDetalhe with a
	 * matching detail code. Because prod is left joined, rows with no product fail the IN and are
	 * dropped.
	 */
	private String montaFiltroGrupoArtigo(ControleClassificacaoFilter filter) {
		StringBuilder hql = new StringBuilder("");

		if (filter.getCdsGruposArtigos() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			hql.append(" and prod.cdProduto in ");
			hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
			hql.append(" inner join prde2.produto as prod2 ");
			hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
			// The always-true "1 = 1" gives the parser output an existing condition to follow with
			// " and ".
			hql.append(" where 1 = 1  ");
			parser.parse("deca2.cdDetalheCaracteristica", filter.getCdsGruposArtigos(), false);
			hql.append(" and ").append(parser.hql());
			hql.append(" ) ");
		}

		return hql.toString();
	}

	/**
	 * Collects the distinct non-null product codes, runs one lookup for all of them, then scans
	 * the lookup result for each row and copies the first match. Results are ordered only by
	 * product code, so a product with several matching details gets whichever the database returns
	 * first. Rows whose product is absent from the result keep their prior values. The scan costs
	 * rows times lookup rows.
	 */
	private void updateGrupoArtigo(List<ControleClassificacaoItemView> list) {

		if(CollectionsUtil.isNotEmpty(list)) {

			// A set keeps a product code shared by several rows from being staged more than once.
			Set<String> cdProdutos = new HashSet<>();
			for(ControleClassificacaoItemView view : list) {
				if(view.getCdProduto() != null) {
					cdProdutos.add(view.getCdProduto());
				}
			}

			List<ControleClassificacaoItemView> queryResultProdutosGruposArtigos = this.queryGrupoArtigoFromProduto(cdProdutos);

			if(CollectionsUtil.isNotEmpty(queryResultProdutosGruposArtigos)) {

				for(ControleClassificacaoItemView view : list) {
					for(ControleClassificacaoItemView viewGP : queryResultProdutosGruposArtigos) {
						if(view.getCdProduto() != null && view.getCdProduto().equals(viewGP.getCdProduto())) {
							view.setCdGrupoArtigo(viewGP.getCdGrupoArtigo());
							view.setNmGrupoArtigo(viewGP.getNmGrupoArtigo());
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Stages the product codes under a fresh helper id, queries against those staged rows, then
	 * deletes them. The three steps must run in this order with the same id. Only details whose
	 * characteristic id is 76 are returned.
	 */
	private List<ControleClassificacaoItemView> queryGrupoArtigoFromProduto(Set<String> cdProdutos) {
		String sessionQueryHelperID = this.sessionQueryHelperService.getSessionQueryHelperID();

		StringBuffer hql = new StringBuffer();

		Map<String, Object> params = new HashMap<>();

		// Must run before the query, because the IN subquery reads these staged rows.
		this.sessionQueryHelperService.createIdentifierString(sessionQueryHelperID, cdProdutos);

		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,deca.cdDetalheCaracteristica as cdGrupoArtigo ");
		hql.append("      ,deca.nmDetalheCaracteristica as nmGrupoArtigo ");
		hql.append("from ProdutoDetalhe prde ");
		hql.append("inner join prde.produto as prod ");
		hql.append("inner join prde.detalheCaracteristica as deca ");
		hql.append("inner join deca.caracteristica as cara ");
		hql.append("where cara.idCaracteristica = 76 ");
		hql.append(" and prod.cdProduto in ( select seqh.identifierString ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");

		params.put("sessionQueryHelperID", sessionQueryHelperID);

		hql.append("order by prod.cdProduto ");

		List<ControleClassificacaoItemView> queryResultProdutosEspessuras = dao.namedQuery(ControleClassificacaoItemView.class, hql.toString(), params);

		// The staged codes are deleted right after the query, so none remain under this id.
		this.sessionQueryHelperService.delete(sessionQueryHelperID);

		return queryResultProdutosEspessuras;
	}
}
