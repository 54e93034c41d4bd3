/*
 * Builds two reporting queries over production orders and runs them through the injected
 * DaoManager. previsaoFaturamento assembles an HQL select with positional "?" parameters. The
 * parameter values are collected in a list kept in step with the text. It starts from batch
 * traceability records and joins production orders, expeditions, clients and indexed order items.
 * It filters by company, economic index and optional order, situation and type criteria.
 * getSaldoPorOp instead uses an HQLBuilder with named parameters to net stock movements per
 * production order into SaldoTotalOpDTO rows.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.PrevisaoFaturamentoOpRepFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoTotalOpDTO;
import com.belrifen.antara.venda.pedido.report.PrevisaoFaturamentoOp;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class PrevisaoFaturamentoOpRepDAO {

	@Resource
	private DaoManager dao;
	
	public List<PrevisaoFaturamentoOp> previsaoFaturamento(PrevisaoFaturamentoOpRepFilter filter){
		// Each value is added right after the "?" it fills, because dao.query binds them by
		// position; moving an append without its add shifts every later binding.
		List<Object> params = new ArrayList<>();
		
		StringBuffer hql = new StringBuffer();
		// The joins below can repeat the same order once per traceability row or order item;
		// distinct collapses rows whose selected columns are all identical.
		hql.append("select distinct " );
		hql.append("pedi.nrPedido as pediNrPedido ");
		hql.append(",tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
		hql.append(",tiop.nmTipoOrdemProducao as tiopNmTipoOrdemProducao ");
		hql.append(",orpr.idOrdemProducao as idOp ");
		hql.append(",orpr.nrOrdemProducao as orprNrOrdemProducao ");
		hql.append(",pecl.cdPessoa as peclCdPessoa ");
		hql.append("    ,pecl.nmFantasia as peclNmFantasia ");
		hql.append(",expe.nrNotaFornecedor as expeNrNotaFornecedor ");
		hql.append("    ,orpr.dtEntrada as orprDtEntrada ");
		hql.append(",orpr.dtEmbarque as orprDtEmbarque ");
		hql.append("    ,artigo.nmDetalheCaracteristica as artigoNmDetalheCaracteristica ");
		hql.append("    ,cor.nmDetalheCaracteristica as corNmDetalheCaracteristica ");
		hql.append(",peop.qtGerencial as peopQtGerencial ");
		hql.append(",orpr.qtGerencial as orprQtGerencial ");
		hql.append("    ,esfi.nmDetalheCaracteristica as esfiNmDetalheCaracteristica ");
		hql.append("    ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append(",ipdx.vlUnitario as ipdxVlUnitario ");
		hql.append(",orpr.sqOpOperacional as orprSqOperacional ");
		hql.append(",peop.qtPrincipal as peopQtPrincipal ");
	    hql.append("    ,orpr.qtPrincipal as orprQtPrincipal ");
	    hql.append(",itpe.nrPedidoCliente as itpeNrPedidoCliente ");
		hql.append(",inec.idIndiceEconomico as inecIdIndiceEconomico ");
		hql.append(",orpr.dmSituacao as dmSituacaoOp ");
		// Open balance is produced minus shipped minus downgraded, and the managerial balance
		// scales it by qtFator; e.g. qtPrincipal 100, qtExpedicao 30, qtDesclassificada 5 gives
		// 65, and with qtFator 2 gives 130.
		hql.append(",(orpr.qtPrincipal - (orpr.qtExpedicao + orpr.qtDesclassificada)) as qtSaldoPrincipal ");
		hql.append(",((orpr.qtPrincipal - (orpr.qtExpedicao + orpr.qtDesclassificada)) * orpr.qtFator) as qtSaldoGerencial ");
		// Starting from traceability with inner joins to batch, expedition lot and expedition
		// means only orders that have a batch tied to an expedition are reported.
		hql.append("from BatchRastreabilidade as bara ");
		hql.append("inner join bara.batch orba ");
		hql.append("inner join bara.loteExpediente as loex ");
		hql.append("inner join orba.ordemProducao orpr ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join orpr.cliente as pecl  ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop  ");
		hql.append("inner join orpr.unidadeMedidaGer as unme  ");
		hql.append("left join orpr.pedidosOp as peop  ");
		hql.append("left join peop.roteiroItemPedido as roip  ");
		hql.append("left join roip.itemPedido as itpe  ");
		hql.append("left join itpe.itensPedidosIdx as ipdx ");
		// These inner joins hang off the left-joined item index, and inec is also filtered in the
		// where clause, so only orders with an indexed item price under the chosen index are
		// returned.
		hql.append("inner join ipdx.parametroIndexador as pain  ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("left join itpe.pedido as pedi  ");
		hql.append("left join orpr.cor as cor  ");
		hql.append("left join orpr.espessuraFinal as esfi  ");
		hql.append("left join orpr.artigo as artigo  ");
		// Although empresa is left-joined, the where clause compares its code, so orders without a
		// company are excluded.
		hql.append("left join orpr.empresa as empr ");
		hql.append("where empr.cdEmpresa = ? ");
		// Company and economic index are required: the filter must carry both, since their getters
		// are dereferenced unconditionally.
		params.add(filter.getEmpresa().getCdEmpresa());
		
		hql.append("  and inec.idIndiceEconomico = ? ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		// When both order numbers and ids are given, the parser joins the two conditions with OR
		// and the result is wrapped in parentheses, so an order matching either list passes. When
		// only one is given, it is ANDed on its own.
		if(StringUtils.isNotBlank(filter.getNrsOrdemProducao()) && StringUtils.isNotBlank(filter.getIdsOrdemProducao())){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("orpr.nrOrdemProducao", filter.getNrsOrdemProducao(), true, HQLRangeParser.Operator.OR);
			parser.parse("orpr.idOrdemProducao", filter.getIdsOrdemProducao(), true, HQLRangeParser.Operator.OR);
			hql.append(" and (").append(parser.hql()).append(") ");
		} else {
			if(StringUtils.isNotBlank(filter.getNrsOrdemProducao())){
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("orpr.nrOrdemProducao", filter.getNrsOrdemProducao(), true);
				hql.append(" and ").append(parser.hql());
			}
			if(StringUtils.isNotBlank(filter.getIdsOrdemProducao())){
				HQLRangeParser parser = new HQLRangeParser();
				parser.parse("orpr.idOrdemProducao", filter.getIdsOrdemProducao(), true);
				hql.append(" and ").append(parser.hql());
			}
		}
		
		// The situation enum supplies its own query text, which the parser turns into the
		// condition on dmSituacao.
		if(filter.getSituacaoOP() != null){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("orpr.dmSituacao",  filter.getSituacaoOP().getQueryParameter(), false);
			hql.append(" and ").append(parser.hql());
		}
		
		if(filter.getTipoOrdemProducao() != null){
			hql.append(" and tiop.idTipoOrdemProducao = ? ");
			params.add(filter.getTipoOrdemProducao().getIdTipoOrdemProducao()); 
		}

		// Sorted by client trade name, then order number, so each client's orders are grouped in
		// the report.
		hql.append(" order by pecl.nmFantasia, orpr.nrOrdemProducao");
		
		return dao.query(PrevisaoFaturamentoOp.class, hql.toString(), params.toArray());
	}

	/**
	 * Nets stock per order. An entry adds and an exit subtracts, but only when dmAtualizaQtde is
	 * 'S'; anything else counts 0. Only movements with dmSituacao 'N' are considered. For example,
	 * an entry of 10 and an exit of 4 give qtPrincipal 6. Orders with no matching movement produce
	 * no row.
	 */
	public List<SaldoTotalOpDTO> getSaldoPorOp(Set<Integer> idOps) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select sum(CASE WHEN (moes.dmMovimento = 'E' AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimento ");
		hql.append("	WHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimento ");
		hql.append("	ELSE 0 END) as qtPrincipal  ");
		hql.append("	,sum(CASE WHEN (moes.dmMovimento = 'E' AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimentoGer ");
		hql.append("        WHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimentoGer  ");
		hql.append("	ELSE 0 END) as qtGerencial ");
		hql.append("	,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append(" from MovimentoEstoque moes ");
		hql.append(" inner join moes.batch as batc ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		// Location is not selected, but the inner join still drops movements without a stock
		// location.
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" where moes.dmSituacao = 'N' ");

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("orpr.idOrdemProducao", idOps, true);
		hql.append(" and ").append(parser.hql());

		// Grouping by order id gives one summed row per order, matching the idOrdemProducao alias
		// in the select.
		hql.append(" group by orpr.idOrdemProducao ");

		return dao.namedQuery(SaldoTotalOpDTO.class, hql.toString(), hql.toNamedParameters());
	}
}
