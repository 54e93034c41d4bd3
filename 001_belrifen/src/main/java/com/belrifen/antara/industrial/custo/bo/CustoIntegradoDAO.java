/*
 * Runs HQL read queries over cost movements (MovimentoLoteCusto) of cost lots tied to batches,
 * products, production orders and documents, and returns entities, DTOs, aggregated views or maps.
 * Many aggregations use a signed sum, where rows with sentido 'E' add and every other row
 * subtracts, while the encerramento, desclassificação and snapshot queries sum raw values. Large
 * id sets reach the database in one of two ways: HQLUtil.hugeInHQL writes them into the query, or
 * SessionQueryHelper rows are created under a per-call id, read by a subquery and deleted after
 * the query. The batch filter service appends a company-specific HQL fragment on a named batch
 * alias, so that alias must exist in the query. Several results are then reshaped in memory:
 * merged into one ResumoCustoOP per order, grouped into maps, paired and differenced, or forced to
 * load with dao.initialize.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.custo.domain.FotoMovimentoLoteCusto;
import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.domain.SaldoCustoIntegrado;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.MaiorMenorComIguais;
import com.belrifen.antara.enums.ValorCusto;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.CustoEncerramentoPorTipo;
import com.belrifen.antara.industrial.custo.domain.CustoMateriaPrimaDTO;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.custo.domain.MovimentoCustoHerancaDTO;
import com.belrifen.antara.industrial.custo.domain.MovimentoCustoOpDTO;
import com.belrifen.antara.industrial.custo.domain.ResumoCustoOP;
import com.belrifen.antara.industrial.custo.domain.ValorCustoOrdemProducao;
import com.belrifen.antara.industrial.custo.report.CustoOrdemProducaoView;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoQuiloMetroQuadradoFilter;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Classe responsável pelas consultas de custosIntegrados
 *
 */

@AntaraRepository
public class CustoIntegradoDAO {

	/**
	 * Shared data access used by every method here. namedQuery receives a Map of named parameters,
	 * while query and uniqueResult receive positional values in the same order as the
	 * placeholders.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Given a company and a batch alias, supplies the HQL fragment each cost query appends to
	 * restrict the batches considered. The alias passed must be declared in the query the fragment
	 * is appended to.
	 */
	@Resource(name = "batchRastreabilidadeCustoIntegradoFilterServiceImpl")
	private BatchRastreabilidadeCustoIntegradoFilterService batchRastreabilidadeCustoIntegradoFilterService;

	/**
	 * Hands out per-call ids and stores temporary identifier rows that subqueries read. Rows
	 * created under an id are removed by calling delete with that same id after the query has run.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Loads whole movement entities and fetch-joins the lot, batch, order, letter-year, company,
	 * order type and optional operation, so one query fills them all. The condition orpb = batc
	 * keeps only movements on the batch that is the order's opening batch. Results come ordered by
	 * order number, then by movement date, and are mapped to MovimentoCustoOpDTO through the alias
	 * movimentoLoteCustoOP.
	 */
	public List<MovimentoCustoOpDTO> getMovimentosCustosOp(CustoProducaoFilter filter) throws AntaraException {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select mcop as movimentoLoteCustoOP ");
		hql.append(" from MovimentoLoteCusto as mcop ");
		hql.append(" inner join fetch mcop.loteCusto as locu ");
		hql.append(" inner join fetch locu.batch as batc ");
		hql.append(" inner join fetch batc.ordemProducao as orpr ");
		hql.append(" inner join fetch orpr.letraAno as lean ");
		// Cliente, artigo, aberturaOP and cor are joined without fetch because they are only
		// needed so the filters can use their aliases. Cor is a left join, so orders without a
		// colour still qualify when no colour filter is set.
		hql.append(" inner join orpr.cliente as clie ");
		hql.append(" inner join orpr.artigo as arti ");
		hql.append(" inner join fetch orpr.empresa as empr ");
		hql.append(" inner join fetch orpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join orpr.aberturaOP abop ");
		hql.append(" inner join abop.ordemProducaoBatch orpb ");
		hql.append(" left join orpr.cor as cor ");
		hql.append(" left join fetch mcop.operacao as oper ");
		hql.append(" where orpb = batc ");
		// addReportFilters appends clauses that start with "and", so it has to run after the where
		// clause is opened and before the order by.
		addReportFilters(filter, hql, params);
		hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(filter.getEmpresa(), "batc"));
		hql.append(" order by orpr.nrOrdemProducao, mcop.dtMovimento ");
		List<MovimentoCustoOpDTO> queryResult = dao.namedQuery(MovimentoCustoOpDTO.class, hql.toString(), params);
		return queryResult;
	}

	/**
	 * Sums costs per order and per combination of cost type, exit type, operational and weighing
	 * value types, and sentido. Because sentido is also in the group by, each row carries only one
	 * sign. For example, an 'E' group with movements of 600 and 400 gives 1000, and an 'S' group
	 * with one movement of 250 gives -250.
	 */
	public List<CustoOrdemProducaoView> getOrdensProducoesCustos(CustoProducaoFilter filter) {
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// Builds the order label from the trimmed order number, company letter, letter-year and
		// order type code, joined by hyphens. For example, 123, A, B and 01 become "123-A-B-01".
		// Each of these parts must also appear in the group by.
		hql.append(" select (trim(str(orpr.nrOrdemProducao)) || '-' || empr.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as ordemProducaoFormatada ");
		hql.append("       ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("       ,mcop.tipoCusto as tipoCustoOrdemProducao ");
		hql.append("       ,mcop.tipoCustoSaida as tipoCustoOrdemProducaoSaida ");
		hql.append("       ,mcop.tipoValorCustoOperacional as tipoValorCustoOperacional ");
		hql.append("       ,mcop.tipoValorCustoPesagem as tipoValorCustoPesagem ");
		hql.append("       ,mcop.sentido as sentido ");
		hql.append("       ,sum(case when mcop.sentido = 'E' then mcop.valorCustoMedio else -mcop.valorCustoMedio end) as vlCustoMedio ");
		hql.append("       ,sum(case when mcop.sentido = 'E' then mcop.valorPrecoReposicao else -mcop.valorPrecoReposicao end) as vlCustoPrecoReposicao ");
		hql.append("       ,sum(case when mcop.sentido = 'E' then mcop.valorUltimaCompra else -mcop.valorUltimaCompra end) as vlCustoUltimaCompra ");
		hql.append(" from MovimentoLoteCusto as mcop ");
		hql.append(" inner join mcop.loteCusto as locu ");
		hql.append(" inner join locu.batch as batc ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join orpr.letraAno as lean ");
		hql.append(" inner join orpr.cliente as clie ");
		hql.append(" inner join orpr.artigo as arti ");
		hql.append(" inner join orpr.empresa as empr ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join orpr.aberturaOP abop ");
		hql.append(" inner join abop.ordemProducaoBatch orpb ");
		hql.append(" left join orpr.cor as cor ");
		hql.append(" where orpb = batc ");
		addReportFilters(filter, hql, params);
		// The group by has to repeat every non-aggregated select expression, including the four
		// parts of the formatted label, or the query is rejected.
		hql.append(" group by orpr.nrOrdemProducao, empr.cdLetraEmpresa, lean.txLetraAno, tiop.cdTipoOrdemProducao ");
		hql.append("      ,orpr.idOrdemProducao ");
		hql.append("      ,mcop.tipoCusto ");
		hql.append("      ,mcop.tipoCustoSaida ");
		hql.append("      ,mcop.tipoValorCustoOperacional ");
		hql.append("      ,mcop.tipoValorCustoPesagem ");
		hql.append("      ,mcop.sentido ");
		hql.append(" order by orpr.idOrdemProducao, orpr.nrOrdemProducao ");
		List<CustoOrdemProducaoView> result = dao.namedQuery(CustoOrdemProducaoView.class, hql.toString(), params);
		// Sorts again by idOrdemProducao in memory. Collections.sort is stable, so rows with the
		// same id keep the order the query returned. The comparator calls compareTo on the id, so
		// every view needs a non-null id.
		Collections.sort(result, new Comparator<CustoOrdemProducaoView>() {
			@Override
			public int compare(CustoOrdemProducaoView o1, CustoOrdemProducaoView o2) {
				return o1.getIdOrdemProducao().compareTo(o2.getIdOrdemProducao());
			}
		});
		return result;
	}

	/**
	 * Prenche OP's no where da query
	 * 
	 * @param filter
	 * @param hql
	 * @param params
	 */
	private void addReportFilters(CustoProducaoFilter filter, StringBuffer hql, Map<String, Object> params) {
		// One parser collects all range-style filters (letter-year, client, article, colour and
		// order type) and they are appended together as a single condition at the end. Filters
		// with a single bound value go into params as named parameters instead.
		HQLRangeParser parser = new HQLRangeParser();

		if (filter.canFilterOps()) {
			// The between test is inclusive at both ends. For example, bounds 100 and 105 include
			// both order 100 and order 105.
			hql.append(" and orpr.nrOrdemProducao between :nrOrdemProducaoInicial and :nrOrdemProducaoFinal ");
			params.put("nrOrdemProducaoInicial", filter.getNrOrdemProducaoInicial());
			params.put("nrOrdemProducaoFinal", filter.getNrOrdemProducaoFinal());
		}

		// The two date rules exclude each other. When the filter allows a period, orders are
		// chosen by their entry date within the range. Otherwise, if only dtEmissaoAte is set,
		// movements are cut at that date instead, keeping every movement dated on or before it.
		// Both branches use the same parameter name, dtEmissaoAte.
		if (filter.canFilterPeriod()) {
			hql.append(" and orpr.dtEntrada between :dtEmissaoDe and :dtEmissaoAte ");
			params.put("dtEmissaoDe", filter.getDtEmissaoDe());
			params.put("dtEmissaoAte", filter.getDtEmissaoAte());
		} else if (filter.getDtEmissaoAte() != null) {
			hql.append(" and mcop.dtMovimento <= :dtEmissaoAte ");
			params.put("dtEmissaoAte", filter.getDtEmissaoAte());
		}

		// Narrows the rows to one cost type. This applies to the summary query as well, so its
		// sums then cover only that type.
		if (filter.getTipoCusto() != null) {
			hql.append(" and mcop.tipoCusto = :tipoCustoOrdemProducao ");
			params.put("tipoCustoOrdemProducao", filter.getTipoCusto());
		}

		if (filter.getCdEmpresaLogada() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresaLogada ");
			params.put("cdEmpresaLogada", filter.getCdEmpresaLogada());
		}

		if (filter.getDmSituacaoOp() != null) {
			hql.append(" and orpr.dmSituacao = :dmSituacaoOP ");
			params.put("dmSituacaoOP", filter.getDmSituacaoOp());
		}

		if (filter.getHqlLetraAno() != null) {
			parser.parse("lean.txLetraAno", filter.getHqlLetraAno(), false);
		}

		if (filter.getHqlCliente() != null) {
			parser.parse("clie.cdPessoa", filter.getHqlCliente(), true);
		}

		if (filter.getHqlArtigo() != null) {
			parser.parse("arti.cdDetalheCaracteristica", filter.getHqlArtigo(), false);
		}

		if (filter.getHqlCor() != null) {
			parser.parse("cor.cdDetalheCaracteristica", filter.getHqlCor(), false);
		}

		if (filter.getHqlTipoOrdemProducao() != null) {
			parser.parse("tiop.cdTipoOrdemProducao", filter.getHqlTipoOrdemProducao(), false);
		}

		// hugeInHQL takes a List and adds its own values to params, so the filter's id collection
		// is copied into an ArrayList first.
		if (CollectionsUtil.isNotEmpty(filter.getIdOrdensProducoes())) {
			HQLUtil.hugeInHQL(new ArrayList(filter.getIdOrdensProducoes()), "orpr.idOrdemProducao", hql, params);
		}

		// The range conditions and then the batch restriction on alias batc are appended last.
		// Every caller must declare the aliases orpr, empr, lean, clie, arti, cor, tiop, mcop and
		// batc.
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(filter.getEmpresa(), "batc"));
	}

	/**
	 * Recupera Resumo de custo de op a partir dos dados de custo disponiveis
	 * 
	 * @param ordemProducao
	 *            {@link OrdemProducao}
	 */
	public ResumoCustoOP getResumoCustoOP(OrdemProducao ordemProducao) {
		// Signs each movement by sentido, sums the costs of a single order per cost type, and
		// passes the rows to ResumoCustoOPFactory, which builds the summary. Only movements on the
		// order's opening batch are counted, because of the orpb = batc condition.
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();
		hql.append(" select mcop.tipoCusto as tipoCustoOrdemProducao ");
		hql.append("       ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("       ,sum(case when mcop.sentido = 'E' then mcop.valorCustoMedio else -mcop.valorCustoMedio end) as vlCustoMedio ");
		hql.append("       ,sum(case when mcop.sentido = 'E' then mcop.valorPrecoReposicao else -mcop.valorPrecoReposicao end) as vlCustoPrecoReposicao ");
		hql.append("       ,sum(case when mcop.sentido = 'E' then mcop.valorUltimaCompra else -mcop.valorUltimaCompra end) as vlCustoUltimaCompra ");
		hql.append(" from MovimentoLoteCusto as mcop ");
		hql.append(" inner join mcop.loteCusto as locu ");
		hql.append(" inner join locu.batch as batc ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join orpr.letraAno as lean ");
		hql.append(" inner join orpr.cliente as clie ");
		hql.append(" inner join orpr.artigo as arti ");
		hql.append(" inner join orpr.empresa as empr ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join orpr.aberturaOP abop ");
		hql.append(" inner join abop.ordemProducaoBatch orpb ");
		hql.append(" left join orpr.cor as cor ");
		hql.append(" where orpb = batc ");
		// Matches the order through its id property, bound from getIdOrdemProducao.
		hql.append("   and orpr.id = :idOrdemProducao ");
		params.put("idOrdemProducao", ordemProducao.getIdOrdemProducao());
		hql.append(" group by mcop.tipoCusto, orpr.idOrdemProducao ");
		List<CustoOrdemProducaoView> result = dao.namedQuery(CustoOrdemProducaoView.class, hql.toString(), params);
		return ResumoCustoOPFactory.createResumoCustoOPFromCustosOrdemProducaoView(result);
	}

	/**
	 * Builds the same kind of summary for several orders at once, grouped by cost type and exit
	 * type across all of them. idsOrdensProducoes is a range expression for HQLRangeParser, not a
	 * list.
	 */
	public ResumoCustoOP getResumoCustoOPAgrupado(Empresa empresa, String idsOrdensProducoes) {
		HQLRangeParser parser = new HQLRangeParser();
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuilder hql = new StringBuilder();

		hql.append(" select mcop.tipoCusto as tipoCustoOrdemProducao ");
		hql.append("       ,mcop.tipoCustoSaida as tipoCustoOrdemProducaoSaida ");
		hql.append("       ,sum(case when mcop.sentido = 'E' then mcop.valorCustoMedio else -mcop.valorCustoMedio end) as vlCustoMedio ");
		hql.append("       ,sum(case when mcop.sentido = 'E' then mcop.valorPrecoReposicao else -mcop.valorPrecoReposicao end) as vlCustoPrecoReposicao ");
		hql.append("       ,sum(case when mcop.sentido = 'E' then mcop.valorUltimaCompra else -mcop.valorUltimaCompra end) as vlCustoUltimaCompra ");
		hql.append(" from MovimentoLoteCusto as mcop ");
		hql.append(" inner join mcop.loteCusto as locu ");
		hql.append(" inner join locu.batch as batc ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join orpr.letraAno as lean ");
		hql.append(" inner join orpr.cliente as clie ");
		hql.append(" inner join orpr.artigo as arti ");
		hql.append(" inner join orpr.empresa as empr ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join orpr.aberturaOP abop ");
		hql.append(" inner join abop.ordemProducaoBatch orpb ");
		hql.append(" left join orpr.cor as cor ");
		hql.append(" where orpb = batc ");

		// Here the batch restriction is applied on alias orpb. Since the where clause already
		// requires orpb = batc, it restricts the same batch that the other queries restrict
		// through batc.
		hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(empresa, "orpb"));
		parser.parse("orpr.id", idsOrdensProducoes, true);
		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append(" group by mcop.tipoCusto, mcop.tipoCustoSaida ");
		// params is never filled in this method, so the condition produced by the parser has to
		// carry its values inside the HQL text.
		List<CustoOrdemProducaoView> result = dao.namedQuery(CustoOrdemProducaoView.class, hql.toString(), params);
		return ResumoCustoOPFactory.createResumoCustoOPFromCustosOrdemProducaoView(result);
	}

	/**
	 * Works per order. Sums the costs without sign for movements whose tipoCustoSaida is 'E' or
	 * 'C', split by cost type and operational value type, and folds the rows into one
	 * ResumoCustoOP per order. The order ids are stored as SessionQueryHelper rows before the
	 * query, read by the subquery, and deleted once the results are in memory. The returned list
	 * follows HashMap iteration, so its order is not defined.
	 */
	public List<ResumoCustoOP> getCustosEncerramentosOPs(Set<Integer> idsOrdensProducoes, Empresa empresa) {
		String sessionQueryHelperID = this.sessionQueryHelperService.getSessionQueryHelperID();
		StringBuffer hql = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();

		hql.append(" select orpr as ordemProducao ");
		hql.append("       ,mcop.tipoCusto as tipoCustoOrdemProducao ");
		hql.append("       ,mcop.tipoValorCustoOperacional as tipoValorCustoOperacional ");
		hql.append("       ,mcop.tipoCusto as tipoCustoOrdemProducao ");
		hql.append("       ,sum(mcop.valorCustoMedio) as vlCustoMedio ");
		hql.append("       ,sum(mcop.valorPrecoReposicao) as vlCustoPrecoReposicao ");
		hql.append("       ,sum(mcop.valorUltimaCompra) as vlCustoUltimaCompra ");
		hql.append(" from MovimentoLoteCusto as mcop ");
		hql.append(" inner join mcop.loteCusto as locu ");
		hql.append(" inner join locu.batch as batc ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join orpr.letraAno as lean ");
		hql.append(" inner join orpr.cliente as clie ");
		hql.append(" inner join orpr.artigo as arti ");
		hql.append(" inner join orpr.empresa as empr ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join orpr.aberturaOP abop ");
		hql.append(" inner join abop.ordemProducaoBatch orpb ");
		hql.append(" left join orpr.cor as cor ");
		hql.append(" where orpb = batc ");

		// Must run before namedQuery, because the subquery reads these rows. The id Set already
		// holds no duplicates.
		this.sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOrdensProducoes);
		hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		map.put("sessionQueryHelperID", sessionQueryHelperID);

		hql.append(" and mcop.tipoCustoSaida in ( 'E', 'C' ) ");
		hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(empresa, "batc"));

		// The whole OrdemProducao entity is selected, so createGroupByForBean lists its mapped
		// columns to place it in the group by.
		hql.append(" group by " + this.dao.createGroupByForBean(OrdemProducao.class, "orpr"));
		hql.append("      ,mcop.tipoCusto ");
		hql.append("      ,mcop.tipoValorCustoOperacional ");

		List<CustoOrdemProducaoView> result = dao.namedQuery(CustoOrdemProducaoView.class, hql.toString(), map);
		// Removes this call's identifier rows. It runs only after the results have been read into
		// memory.
		this.sessionQueryHelperService.delete(sessionQueryHelperID);

		// Several view rows can belong to the same order, one per cost type and value type. The
		// map keeps the first ResumoCustoOP created for an order, and each later row updates that
		// object in place. For example, rows of order 7 for two cost types produce one summary
		// that is updated twice.
		Map<Integer, ResumoCustoOP> mapResumos = new HashMap<Integer, ResumoCustoOP>();
		if (CollectionsUtil.isNotEmpty(result)) {
			for (CustoOrdemProducaoView view : result) {
				ResumoCustoOP resumoCustoOp = mapResumos.get(view.getIdOrdemProducao());
				if (resumoCustoOp == null) {
					resumoCustoOp = new ResumoCustoOP();
					resumoCustoOp.setOrdemProducao(view.getOrdemProducao());
					mapResumos.put(view.getIdOrdemProducao(), resumoCustoOp);
				}
				ResumoCustoOPFactory.updateValoresNoResumoCustoOP(resumoCustoOp, view, false);
			}
		}
		return new ArrayList<ResumoCustoOP>(mapResumos.values());
	}

	/**
	 * Works like getCustosEncerramentosOPs with four differences. Sums are signed by sentido,
	 * there is no exit-type restriction, rows are also split by tipoCustoSaida, and the ids are
	 * written into the query by hugeInHQL instead of helper rows. It calls the two-argument
	 * overload of updateValoresNoResumoCustoOP. The returned list follows HashMap order.
	 */
	public List<ResumoCustoOP> getResumosCustosOP(Set<Integer> idsOrdensProducoes) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();

		hql.append(" select orpr as ordemProducao ");
		hql.append("       ,mcop.tipoCusto as tipoCustoOrdemProducao ");
		hql.append("       ,mcop.tipoValorCustoOperacional as tipoValorCustoOperacional ");
		hql.append("       ,mcop.tipoCusto as tipoCustoOrdemProducao ");
		hql.append("       ,mcop.tipoCustoSaida as tipoCustoOrdemProducaoSaida ");
		hql.append("       ,sum(case when mcop.sentido = 'E' then mcop.valorCustoMedio else - mcop.valorCustoMedio end) as vlCustoMedio ");
		hql.append("       ,sum(case when mcop.sentido = 'E' then mcop.valorPrecoReposicao else - mcop.valorPrecoReposicao end) as vlCustoPrecoReposicao ");
		hql.append("       ,sum(case when mcop.sentido = 'E' then mcop.valorUltimaCompra else - mcop.valorUltimaCompra end) as vlCustoUltimaCompra ");
		hql.append(" from MovimentoLoteCusto as mcop ");
		hql.append(" inner join mcop.loteCusto as locu ");
		hql.append(" inner join locu.batch as batc ");
		hql.append(" inner join batc.ordemProducao as orpr ");
		hql.append(" inner join orpr.letraAno as lean ");
		hql.append(" inner join orpr.cliente as clie ");
		hql.append(" inner join orpr.artigo as arti ");
		hql.append(" inner join orpr.empresa as empr ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join orpr.aberturaOP abop ");
		hql.append(" inner join abop.ordemProducaoBatch orpb ");
		hql.append(" left join orpr.cor as cor ");
		hql.append(" where orpb = batc ");

		// hugeInHQL needs a List, so the Set is copied. The call appends the id condition and puts
		// the id values into map.
		List<Integer> listIds = new ArrayList<Integer>(idsOrdensProducoes);
		HQLUtil.hugeInHQL(listIds, "orpr.idOrdemProducao", hql, map);

		hql.append(" group by " + this.dao.createGroupByForBean(OrdemProducao.class, "orpr"));
		hql.append("      ,mcop.tipoCusto ");
		hql.append("      ,mcop.tipoCustoSaida ");
		hql.append("      ,mcop.tipoValorCustoOperacional ");

		List<CustoOrdemProducaoView> result = dao.namedQuery(CustoOrdemProducaoView.class, hql.toString(), map);

		Map<Integer, ResumoCustoOP> mapResumos = new HashMap<Integer, ResumoCustoOP>();
		if (CollectionsUtil.isNotEmpty(result)) {
			for (CustoOrdemProducaoView view : result) {
				ResumoCustoOP resumoCustoOp = mapResumos.get(view.getIdOrdemProducao());
				if (resumoCustoOp == null) {
					resumoCustoOp = new ResumoCustoOP();
					resumoCustoOp.setOrdemProducao(view.getOrdemProducao());
					mapResumos.put(view.getIdOrdemProducao(), resumoCustoOp);
				}
				ResumoCustoOPFactory.updateValoresNoResumoCustoOP(resumoCustoOp, view);
			}
		}
		return new ArrayList<ResumoCustoOP>(mapResumos.values());
	}

	/**
	 * Returns the signed balance of one cost value for a batch, up to and including dataLimite.
	 * valorCusto chooses the column: any value other than CUSTO_MEDIO or PRECO_REPOSICAO,
	 * including null, selects valorUltimaCompra. For example, entries of 500 and 200 and an exit
	 * of 150 give 550.
	 */
	public Double getCustoBatch(Batch batch, ValorCusto valorCusto, LocalDate dataLimite) {
		StringBuilder hql = new StringBuilder();

		hql.append(" select ");

		if (valorCusto == ValorCusto.CUSTO_MEDIO) {
			hql.append(" sum(case when mc.sentido = 'E' then mc.valorCustoMedio else -mc.valorCustoMedio end) as vlCusto ");
		} else if (valorCusto == ValorCusto.PRECO_REPOSICAO) {
			hql.append(" sum(case when mc.sentido = 'E' then mc.valorPrecoReposicao else -mc.valorPrecoReposicao end) as vlCusto ");
		} else {
			hql.append(" sum(case when mc.sentido = 'E' then mc.valorUltimaCompra else -mc.valorUltimaCompra end) as vlCusto ");
		}
		hql.append(" from MovimentoLoteCusto as mc ");
		hql.append(" inner join mc.loteCusto as locu ");
		hql.append(" where locu.batch.id = ? ");
		hql.append(" and mc.dtMovimento <= ? ");

		// A SQL sum over no rows returns null. That case becomes 0.0, so a batch with no movements
		// before the date reads as zero.
		BigDecimal result = (BigDecimal) dao.uniqueResult(hql.toString(), batch.getIdBatch(), dataLimite);

		return result == null ? 0D : result.doubleValue();
	}

	/**
	 * Builds a SaldoCustoIntegrado from the signed value balances and quantity balances of one
	 * batch. There is one row per combination of cost type and operational, weighing and finishing
	 * value types. Each row is read into a MovimentoLoteCusto that only carries the aggregated
	 * values. When dataLimite is null, no date cut applies and every movement counts.
	 */
	public SaldoCustoIntegrado getSaldoCustoBatch(Batch batch, LocalDate dataLimite) {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append(" select ");
		hql.append("  molc.tipoCusto as tipoCusto ");
		hql.append(" ,molc.tipoValorCustoOperacional as tipoValorCustoOperacional ");
		hql.append(" ,molc.tipoValorCustoPesagem as tipoValorCustoPesagem ");
		hql.append(" ,molc.tipoValorCustoAcabamento as tipoValorCustoAcabamento ");
		hql.append(" ,sum(case when molc.sentido = 'E' then molc.valorCustoMedio else -molc.valorCustoMedio end) as valorCustoMedio ");
		hql.append(" ,sum(case when molc.sentido = 'E' then molc.valorPrecoReposicao else -molc.valorPrecoReposicao end) as valorPrecoReposicao ");
		hql.append(" ,sum(case when molc.sentido = 'E' then molc.valorUltimaCompra else -molc.valorUltimaCompra end) as valorUltimaCompra ");
		hql.append(" ,sum(case when molc.sentido = 'E' then molc.qtMovimento else -molc.qtMovimento end) as qtMovimento ");
		hql.append(" ,sum(case when molc.sentido = 'E' then molc.qtMovimentoGer else -molc.qtMovimentoGer end) as qtMovimentoGer ");
		hql.append(" from MovimentoLoteCusto as molc ");
		hql.append(" inner join molc.loteCusto as locu ");
		hql.append(" where locu.batch.id = ? ");
		// Positional parameters are added in the same order as their placeholders appear in the
		// text, so the optional date has to follow the batch id.
		params.add(batch.getIdBatch());

		if (dataLimite != null) {
			hql.append(" and molc.dtMovimento <= ? ");
			params.add(dataLimite);
		}

		hql.append(" group by molc.tipoCusto, molc.tipoValorCustoOperacional, molc.tipoValorCustoPesagem, molc.tipoValorCustoAcabamento ");
		List<MovimentoLoteCusto> queryResult = dao.query(MovimentoLoteCusto.class, hql.toString(), params.toArray());

		return new SaldoCustoIntegrado(queryResult);
	}

	/**
	 * Retorna os Movimentos de custos para itens NÃO controlados por batch de um produto
	 * 
	 * @param produto
	 * @param dtSaldo
	 * @return
	 */
	public SaldoCustoIntegrado getSaldoCustoProduto(Produto produto, LocalDate dtSaldo) {
		// Performs the same aggregation as getSaldoCustoBatch, but finds the lots by product code.
		// The date cut always applies, with dtSaldo bound as an inclusive upper limit.
		StringBuilder hql = new StringBuilder();

		hql.append(" select ");
		hql.append("  molc.tipoCusto as tipoCusto ");
		hql.append(" ,molc.tipoValorCustoOperacional as tipoValorCustoOperacional ");
		hql.append(" ,molc.tipoValorCustoPesagem as tipoValorCustoPesagem ");
		hql.append(" ,molc.tipoValorCustoAcabamento as tipoValorCustoAcabamento ");
		hql.append(" ,sum(case when molc.sentido = 'E' then molc.valorCustoMedio else -molc.valorCustoMedio end) as valorCustoMedio ");
		hql.append(" ,sum(case when molc.sentido = 'E' then molc.valorPrecoReposicao else -molc.valorPrecoReposicao end) as valorPrecoReposicao ");
		hql.append(" ,sum(case when molc.sentido = 'E' then molc.valorUltimaCompra else -molc.valorUltimaCompra end) as valorUltimaCompra ");
		hql.append(" ,sum(case when molc.sentido = 'E' then molc.qtMovimento else -molc.qtMovimento end) as qtMovimento ");
		hql.append(" ,sum(case when molc.sentido = 'E' then molc.qtMovimentoGer else -molc.qtMovimentoGer end) as qtMovimentoGer ");
		hql.append(" from MovimentoLoteCusto as molc ");
		hql.append(" inner join molc.loteCusto as locu ");
		hql.append(" inner join locu.produto as prod ");
		hql.append(" where prod.cdProduto = ? ");
		hql.append(" and molc.dtMovimento <= ? ");
		hql.append(" group by molc.tipoCusto, molc.tipoValorCustoOperacional, molc.tipoValorCustoPesagem, molc.tipoValorCustoAcabamento");

		List<MovimentoLoteCusto> queryResult = dao.query(MovimentoLoteCusto.class, hql.toString(),
				produto.getCdProduto(), dtSaldo);

		return new SaldoCustoIntegrado(queryResult);
	}

	/**
	 * Delegates with agruparPorClasses set to false, which gives one row per order.
	 */
	public List<ValorCustoOrdemProducao> getVlDesvalorizacoesDesclassificacoes(List<Integer> idsOrdensProducoes) {
		return getVlDesvalorizacoesDesclassificacoes(idsOrdensProducoes, false);
	}

	/**
	 * Sums, per order, the entry movements of cost type '15' on the order's opening batch. When
	 * agruparPorClasses is true, it also joins the desclassified item's product details and adds
	 * the class detail id to the select and group by, giving one row per order and class. The
	 * order ids are deduplicated into a Set and passed through session helper rows that are
	 * deleted after the query.
	 */
	public List<ValorCustoOrdemProducao> getVlDesvalorizacoesDesclassificacoes(List<Integer> idsOrdensProducoes,
			boolean agruparPorClasses) {
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select   orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("        , sum(mlcu.valorCustoMedio) as vlPoolRateVlCustoMedio ");
		hql.append("        , sum(mlcu.valorUltimaCompra) as vlPoolRateVlUltimaCompra ");
		hql.append("        , sum(mlcu.valorPrecoReposicao) as vlPoolRateVlPrecoReposicao ");
		if (agruparPorClasses) {
			hql.append("    , deca.idDetalheCaracteristica as idClasseItemEncerramento ");
		}
		hql.append(" from MovimentoLoteCusto as mlcu  ");
		hql.append(" inner join mlcu.loteCusto as locu  ");
		hql.append(" inner join locu.batch as loba  ");
		if (agruparPorClasses) {
			hql.append(" inner join mlcu.itemDesclassificacaoOP as itde  ");
			hql.append(" inner join itde.produto as prod  ");
			hql.append(" inner join prod.produtosDetalhes as prde  ");
			hql.append(" inner join prde.detalheCaracteristica as deca  ");
		}
		// AberturaOP is added as a theta join (a comma in the from clause) with no mapped path
		// from the lot. The batch-id comparison in the where clause is the only link between the
		// two sides; without it the query forms a cross product.
		hql.append(" ,AberturaOP as abop ");
		hql.append(" inner join abop.ordemProducaoBatch as aboba ");
		hql.append(" inner join abop.ordemProducao as orpr ");
		hql.append(" where loba.idBatch = aboba.idBatch ");
		hql.append(" and mlcu.sentido = 'E' ");
		hql.append(" and mlcu.tipoCusto = '15' ");
		if (agruparPorClasses) {
			// Keeps only product details whose characteristic is CLASSE. An item whose product has
			// several class details is therefore counted once for each of them.
			hql.append(" and prde.caracteristica.idCaracteristica = :idClasse ");
			parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		}
		Set<Integer> idsOps = new HashSet<Integer>(idsOrdensProducoes);
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOps);
		hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		parameters.put("sessionQueryHelperID", sessionQueryHelperID);
		hql.append(" group by orpr.idOrdemProducao ");
		if (agruparPorClasses) {
			hql.append(", deca.idDetalheCaracteristica ");
		}

		List<ValorCustoOrdemProducao> result = dao.namedQuery(ValorCustoOrdemProducao.class, hql.toString(), parameters);

		sessionQueryHelperService.delete(sessionQueryHelperID);

		return result;
	}

	/**
	 * Delegates with agruparPorClasses set to false, which gives one row per order.
	 */
	public List<ValorCustoOrdemProducao> getVlSaidasDesclassificacoes(List<Integer> idsOrdensProducoes) {
		return getVlSaidasDesclassificacoes(idsOrdensProducoes, false);
	}

	/**
	 * Has the same structure as getVlDesvalorizacoesDesclassificacoes, but selects movements whose
	 * tipoCustoSaida is 'D', with no restriction on sentido or cost type.
	 */
	public List<ValorCustoOrdemProducao> getVlSaidasDesclassificacoes(List<Integer> idsOrdensProducoes,
			boolean agruparPorClasses) {

		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select   orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("        , sum(mlcu.valorCustoMedio) as vlPoolRateVlCustoMedio ");
		hql.append("        , sum(mlcu.valorUltimaCompra) as vlPoolRateVlUltimaCompra ");
		hql.append("        , sum(mlcu.valorPrecoReposicao) as vlPoolRateVlPrecoReposicao ");
		if (agruparPorClasses) {
			hql.append("    , deca.idDetalheCaracteristica as idClasseItemEncerramento ");
		}
		hql.append(" from MovimentoLoteCusto as mlcu  ");
		hql.append(" inner join mlcu.loteCusto as locu  ");
		hql.append(" inner join locu.batch as loba  ");
		if (agruparPorClasses) {
			hql.append(" inner join mlcu.itemDesclassificacaoOP as itde  ");
			hql.append(" inner join itde.produto as prod  ");
			hql.append(" inner join prod.produtosDetalhes as prde  ");
			hql.append(" inner join prde.detalheCaracteristica as deca  ");
		}
		hql.append(" ,AberturaOP as abop ");
		hql.append(" inner join abop.ordemProducaoBatch as aboba ");
		hql.append(" inner join abop.ordemProducao as orpr ");
		hql.append(" where loba.idBatch = aboba.idBatch ");
		hql.append(" and mlcu.tipoCustoSaida = 'D' ");
		if (agruparPorClasses) {
			hql.append(" and prde.caracteristica.idCaracteristica = :idClasse ");
			parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		}
		Set<Integer> idsOps = new HashSet<Integer>(idsOrdensProducoes);
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOps);
		hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		parameters.put("sessionQueryHelperID", sessionQueryHelperID);
		hql.append(" group by orpr.idOrdemProducao ");
		if (agruparPorClasses) {
			hql.append(", deca.idDetalheCaracteristica ");
		}

		List<ValorCustoOrdemProducao> result = dao.namedQuery(ValorCustoOrdemProducao.class, hql.toString(), parameters);

		sessionQueryHelperService.delete(sessionQueryHelperID);

		return result;
	}

	/**
	 * Puts the class-grouped encerramento exits first, then the class-grouped desclassification
	 * differences. Nothing is merged, so one order and class pair can appear once in each part.
	 */
	public List<ValorCustoOrdemProducao> getCustoEncerramentosMaisDesclassificacoesOP(List<Integer> idsOrdensProducoes) {
		List<ValorCustoOrdemProducao> encerramentos = getVlSaidasEncerramentos(idsOrdensProducoes, true);
		List<ValorCustoOrdemProducao> desclassificacoes = getVlDesclassificacoes(idsOrdensProducoes, true);
		List<ValorCustoOrdemProducao> result = new ArrayList<ValorCustoOrdemProducao>();
		result.addAll(encerramentos);
		result.addAll(desclassificacoes);
		return result;
	}

	/**
	 * Sums, per order and per class when requested, the movements whose tipoCustoSaida is 'C'. For
	 * class grouping it joins the product of the encerramento item. The order ids are passed
	 * through session helper rows that are created before the query and deleted after it.
	 */
	public List<ValorCustoOrdemProducao> getVlSaidasEncerramentos(List<Integer> idsOrdensProducoes,
			boolean agruparPorClasses) {
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select   orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("        , sum(mlcu.valorCustoMedio) as vlPoolRateVlCustoMedio ");
		hql.append("        , sum(mlcu.valorUltimaCompra) as vlPoolRateVlUltimaCompra ");
		hql.append("        , sum(mlcu.valorPrecoReposicao) as vlPoolRateVlPrecoReposicao ");
		if (agruparPorClasses) {
			hql.append("    , deca.idDetalheCaracteristica as idClasseItemEncerramento ");
		}
		hql.append(" from MovimentoLoteCusto as mlcu  ");
		hql.append(" inner join mlcu.loteCusto as locu  ");
		hql.append(" inner join locu.batch as loba  ");
		if (agruparPorClasses) {
			hql.append(" inner join mlcu.itemEncerramentoOP as iten  ");
			hql.append(" inner join iten.produto as prod  ");
			hql.append(" inner join prod.produtosDetalhes as prde  ");
			hql.append(" inner join prde.detalheCaracteristica as deca  ");
		}
		hql.append(" ,AberturaOP as abop ");
		hql.append(" inner join abop.ordemProducaoBatch as aboba ");
		hql.append(" inner join abop.ordemProducao as orpr ");
		hql.append(" where loba.idBatch = aboba.idBatch ");
		hql.append(" and mlcu.tipoCustoSaida = 'C' ");
		if (agruparPorClasses) {
			hql.append(" and prde.caracteristica.idCaracteristica = :idClasse ");
			parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		}
		Set<Integer> idsOps = new HashSet<Integer>(idsOrdensProducoes);
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOps);
		hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		parameters.put("sessionQueryHelperID", sessionQueryHelperID);
		hql.append(" group by orpr.idOrdemProducao ");
		if (agruparPorClasses) {
			hql.append(", deca.idDetalheCaracteristica ");
		}

		List<ValorCustoOrdemProducao> result = dao.namedQuery(ValorCustoOrdemProducao.class, hql.toString(), parameters);

		sessionQueryHelperService.delete(sessionQueryHelperID);
		return result;
	}

	/**
	 * Delegates with agruparPorClasses set to false, which gives one row per order.
	 */
	public List<ValorCustoOrdemProducao> getVlDesclassificacoes(List<Integer> idsOrdensProducoes) {
		return getVlDesclassificacoes(idsOrdensProducoes, false);
	}

	/**
	 * Pairs each desclassification exit with the desvalorização row that
	 * ValorCustoOrdemProducao.equals treats as the same, and keeps getDiferenca of the two. Exits
	 * with no matching desvalorização are left out, and desvalorizações with no matching exit are
	 * ignored. Each inner query uses its own session helper id.
	 */
	public List<ValorCustoOrdemProducao> getVlDesclassificacoes(List<Integer> idsOrdensProducoes,
			boolean agruparPorClasses) {
		List<ValorCustoOrdemProducao> valoresDesvalorizacoes = getVlDesvalorizacoesDesclassificacoes(idsOrdensProducoes,
				agruparPorClasses);
		List<ValorCustoOrdemProducao> valoresSaidasDesclassificacoes = getVlSaidasDesclassificacoes(idsOrdensProducoes,
				agruparPorClasses);
		List<ValorCustoOrdemProducao> valoresDesclassificados = new ArrayList<ValorCustoOrdemProducao>();
		if (CollectionsUtil.isNotEmpty(valoresSaidasDesclassificacoes)) {
			for (ValorCustoOrdemProducao valorSaidaDesclassificacao : valoresSaidasDesclassificacoes) {
				// indexOf returns the first equal element, so if several desvalorizações match,
				// only the first one is used.
				if (valoresDesvalorizacoes.contains(valorSaidaDesclassificacao)) {
					ValorCustoOrdemProducao valorDesvalorizacao = valoresDesvalorizacoes.get(valoresDesvalorizacoes
							.indexOf(valorSaidaDesclassificacao));
					valoresDesclassificados.add(valorSaidaDesclassificacao.getDiferenca(valorDesvalorizacao));
				}
			}

		}
		return valoresDesclassificados;
	}

	/**
	 * Retorna o valor de custo de uma referencia de materia prima de uma determinada OPS.
	 * 
	 * @param filter
	 * @return Lista de CustoMateriaPrimaDTO
	 */
	public List<CustoMateriaPrimaDTO> getCustoMateriaPrimaPorOrdemProducao(CustoProducaoFilter filter) {

		// Runs a query in two levels. The subquery picks entry movements on the order's opening
		// batch, excluding cost types '15', '16' and '17' and limited by the company batch filter.
		// The outer query returns the movements that reference those entries, summed per movement
		// date and per origin batch, together with the origin's order, volume, lote expediente and
		// products. Left joins keep origins that have a product but no batch, or a batch but no
		// product.
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr as ordemProducao ");
		hql.append(", volu as volume ");
		hql.append(", loex as loteExpediente ");
		hql.append(", prod as produto ");
		hql.append(", bpro as produtoBatch ");
		hql.append(", batcS.idBatch as idBatch ");
		hql.append(", mlcs.dtMovimento as dtMovimento ");
		hql.append(", sum ( mlcs.valorCustoMedio ) as vlCustoMedio ");
		hql.append(", sum ( mlcs.valorPrecoReposicao ) as vlReposicao ");
		hql.append(", sum ( mlcs.valorUltimaCompra ) as vlUltimaCompra ");

		hql.append("from MovimentoLoteCusto as mlcs ");
		hql.append("inner join mlcs.loteCusto as locuS ");
		hql.append("left join locuS.produto as prod ");
		hql.append("left join locuS.batch as batcS ");
		hql.append("left join batcS.produto bpro ");
		hql.append("left join batcS.ordemProducao as orpr ");
		hql.append("left join batcS.volume as volu ");
		hql.append("left join batcS.loteExpediente as loex ");

		hql.append("where mlcs.movimentoReferenciado.idMovimentoLoteCusto in (select mlco.idMovimentoLoteCusto ");
		hql.append("\t\tfrom MovimentoLoteCusto as mlco ");
		hql.append("\t\tinner join mlco.loteCusto as locu ");
		hql.append("\t\tinner join locu.batch as batc ");
		hql.append("\t\tleft join mlco.movimentoReferenciado as more ");
		hql.append("\t\twhere 1=1 ");
		hql.append("\t\tand mlco.tipoCusto not in('15','16','17') ");
		hql.append("\t\tand mlco.sentido ='E' ");
		hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(filter.getEmpresa(), "batc"));
		hql.append("\t\tand batc.idBatch = :idBatch ) ");

		// Reads the batch through the filter's order, its AberturaOP and its ordemProducaoBatch.
		// If any link in that chain is null, a NullPointerException is thrown before any query
		// runs.
		parameters.put("idBatch", filter.getOrdemProducao().getAberturaOP().getOrdemProducaoBatch().getIdBatch());

		// createGroupByForBean expands each selected entity into its columns so it can go in the
		// group by. Rows where a left join found nothing are grouped together under null.
		hql.append("group by mlcs.dtMovimento , batcS.idBatch,  ");
		hql.append(this.dao.createGroupByForBean(OrdemProducao.class, "orpr") + " , ");
		hql.append(this.dao.createGroupByForBean(Volume.class, "volu") + " , ");
		hql.append(this.dao.createGroupByForBean(LoteExpediente.class, "loex") + " , ");
		hql.append(this.dao.createGroupByForBean(Produto.class, "prod") + " , ");
		hql.append(this.dao.createGroupByForBean(Produto.class, "bpro") + " ");

		List<CustoMateriaPrimaDTO> queryResult = this.dao.namedQuery(CustoMateriaPrimaDTO.class, hql.toString(), parameters);

		return queryResult;
	}

	/**
	 * Wraps the single lote expediente id in a list and reuses the path for several ids.
	 */
	public List<CustoEncerramentoPorTipo> queryMovimentosEncerramentoFromLoteExpediente(Empresa empresa,
			Integer idLoteExpediente) {
		List<Integer> idsLotesExpedientes = new ArrayList<>();
		idsLotesExpedientes.add(idLoteExpediente);
		return queryCustosEncerramentoFromLotesExpedientes(empresa, idsLotesExpedientes);
	}

	/**
	 * First finds order ids. These come from batches whose rastreabilidade includes the given
	 * lotes expedientes and that are the opening batch of an AberturaOP with dmSituacao 'N'. It
	 * then delegates to queryCustosEncerramentoFromOPs. params stays empty, so hugeInHQL without a
	 * map has to write the ids into the HQL text.
	 */
	public List<CustoEncerramentoPorTipo> queryCustosEncerramentoFromLotesExpedientes(Empresa empresa,
			List<Integer> idsLotesExpedientes) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao  ");
		hql.append("from Batch as batc ");
		hql.append("inner join batc.rastreabilidade as rast ");
		hql.append("inner join rast.loteExpediente as loex ");
		hql.append(", AberturaOP as abop ");
		hql.append("inner join abop.ordemProducao as orpr ");
		hql.append("where abop.ordemProducaoBatch = batc  ");
		hql.append("and abop.dmSituacao = 'N' ");
		HQLUtil.hugeInHQL(idsLotesExpedientes, "loex.idLoteExpediente", hql);
		// An order reached through several of the given lotes expedientes appears once for each
		// match. These repeats only duplicate values inside the later IN condition.
		List<Integer> idsOrdensProducoes = dao.query(hql.toString(), params.toArray());

		return queryCustosEncerramentoFromOPs(empresa, idsOrdensProducoes);
	}

	/**
	 * Sums exit movements (sentido 'S') linked to encerramento items of the given orders, per cost
	 * lot and per cost type, operational value type and weighing value type. After the query, each
	 * result's lot, batch, order, the order's related entities and the product details are loaded
	 * with dao.initialize, so callers can navigate them without further lazy loading.
	 */
	public List<CustoEncerramentoPorTipo> queryCustosEncerramentoFromOPs(Empresa empresa,
			List<Integer> idsOrdensProducoes) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select locu as loteCusto,  ");
		hql.append("mlcu.tipoCusto as tipoCusto,  ");
		hql.append("mlcu.tipoValorCustoOperacional as tipoValorCustoOperacional,  ");
		hql.append("mlcu.tipoValorCustoPesagem as tipoValorCustoPesagem,  ");
		hql.append("sum(mlcu.valorCustoMedio) as valorCustoMedio,  ");
		hql.append("sum(mlcu.valorPrecoReposicao) as valorPrecoReposicao,  ");
		hql.append("sum(mlcu.valorUltimaCompra) as valorUltimaCompra ");
		hql.append("from MovimentoLoteCusto as mlcu ");
		hql.append("inner join mlcu.loteCusto as locu ");
		hql.append("inner join locu.batch as batc ");
		hql.append("inner join mlcu.itemEncerramentoOP as ieop ");
		hql.append("inner join ieop.encerramentoOP as enop ");
		hql.append("inner join enop.ordemProducaoBatch as opba ");
		hql.append("inner join opba.ordemProducao as orpr ");
		hql.append("where 1=1 ");
		hql.append("and mlcu.sentido = 'S' ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql);
		hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(empresa, "batc"));
		hql.append("group by mlcu.tipoCusto , mlcu.tipoValorCustoOperacional, mlcu.tipoValorCustoPesagem, ");
		hql.append(dao.createGroupByForBean(LoteCusto.class, "locu"));
		List<CustoEncerramentoPorTipo> queryResult = dao.query(
				CustoEncerramentoPorTipo.class, hql.toString(), params.toArray());

		for (CustoEncerramentoPorTipo movimentoCusto : queryResult) {
			// The cast expects every lot batch reached here to be an OrdemProducaoBatch. Any other
			// Batch subtype raises ClassCastException.
			OrdemProducaoBatch batch = (OrdemProducaoBatch) movimentoCusto.getLoteCusto().getBatch();
			OrdemProducao ordemProducao = batch.getOrdemProducao();
			dao.initialize(movimentoCusto.getLoteCusto());
			dao.initialize(batch);
			dao.initialize(ordemProducao);
			dao.initialize(ordemProducao.toFormatedString());
			dao.initialize(ordemProducao.getTipoOrdemProducao());
			dao.initialize(ordemProducao.getLetraAno());
			dao.initialize(ordemProducao.getEmpresa());
			dao.initialize(ordemProducao.getCliente());
			dao.initialize(ordemProducao.getUnidadeMedida());
			dao.initialize(ordemProducao.getUnidadeMedidaGer());
			dao.initialize(ordemProducao.getProduto());
			// An order may have no product. Its details, with each detail's characteristic and
			// detail value, are loaded only when the product exists.
			if (ordemProducao.getProduto() != null) {
				dao.initialize(ordemProducao.getProduto().getProdutosDetalhes());
				if (CollectionsUtil.isNotEmpty(ordemProducao.getProduto().getProdutosDetalhes())) {
					for (ProdutoDetalhe produtoDetalhe : ordemProducao.getProduto().getProdutosDetalhes()) {
						dao.initialize(produtoDetalhe);
						dao.initialize(produtoDetalhe.getCaracteristica());
						dao.initialize(produtoDetalhe.getDetalheCaracteristica());
					}
				}
			}
		}
		return queryResult;
	}

	/**
	 * Returns the direct children of one movement, meaning the rows whose movimentoReferenciado
	 * matches it by id.
	 */
	public List<MovimentoLoteCusto> queryMovimentosLotesCustosReferenciandoMovimento(
			MovimentoLoteCusto movimentoReferenciado) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select mlcu from MovimentoLoteCusto mlcu where mlcu.movimentoReferenciado.idMovimentoLoteCusto = ? ");
		return dao.query(hql.toString(), movimentoReferenciado.getIdMovimentoLoteCusto());
	}

	/**
	 * Computes, for one company, the signed balance per product up to and including dtSaldo. Only
	 * products with dmControlaBatch 'N' whose lots point directly at the product are counted. The
	 * value column comes from tipoValorCusto.getFieldName() and is spliced into the HQL, so it
	 * must name a mapped property of MovimentoLoteCusto. Products with no movements are missing
	 * from the map.
	 */
	public Map<Produto, BigDecimal> querySaldosProdutosNaoControladosPorBatch(Empresa empresa, LocalDate dtSaldo,
			com.belrifen.antara.enums.TipoValorCusto tipoValorCusto, Collection<String> cdsProdutos) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		String tipoValorField = tipoValorCusto.getFieldName();
		hql.append("select ");
		hql.append("\t prod ");
		hql.append("\t,sum( CASE WHEN mlcu.sentido = 'E' THEN mlcu.").append(tipoValorField)
				.append(" ELSE -mlcu.").append(tipoValorField).append(" END) as vlTotal  ");
		hql.append("from MovimentoLoteCusto as mlcu ");
        hql.append("inner join mlcu.loteCusto as locu ");
        hql.append("inner join locu.produto as prod ");
        hql.append("inner join locu.empresa as empr ");
        hql.append("where 1=1 ");
        hql.append("and empr.cdEmpresa = ? ");
        params.add(empresa.getCdEmpresa());
        hql.append("and mlcu.dtMovimento <= ? ");
        params.add(dtSaldo);
        hql.append(" and prod.dmControlaBatch = 'N' ");
		HQLRangeParser parser = new HQLRangeParser();
		// The product codes go through HQLRangeParser. Its condition is appended directly and adds
		// nothing to params.
		parser.parse("prod.cdProduto", cdsProdutos, false);
		hql.append(" and ").append(parser.hql());
		hql.append(" group by ").append(dao.createGroupByForBean(Produto.class, "prod"));
		List<Object[]> queryResult = dao.query(hql.toString(), params.toArray());
		Map<Produto, BigDecimal> result = new HashMap<Produto, BigDecimal>();
		// Each row is [Produto, BigDecimal], and the product entity becomes the map key.
		for (Object[] objects : queryResult) {
			result.put((Produto) objects[0], (BigDecimal) objects[1]);
		}
		return result;
	}

	/**
	 * Computes the same balance for products with dmControlaBatch 'S'. These are reached through
	 * the lot's batch and filtered on the batch's company, and hugeInHQLAdicionandoAspas writes
	 * the codes into the query in quotes. Afterwards, each requested code missing from the map is
	 * added with zero. For example, codes A, B and C where only A and B have movements end with C
	 * mapped to 0.
	 */
	public Map<Produto, BigDecimal> querySaldosProdutosControladosPorBatch(Empresa empresa, LocalDate dtSaldo,
			com.belrifen.antara.enums.TipoValorCusto tipoValorCusto, Collection<String> cdsProdutos) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		String tipoValorField = tipoValorCusto.getFieldName();
		hql.append("select ");
		hql.append("\t prod ");
		hql.append("\t,sum( CASE WHEN mlcu.sentido = 'E' THEN mlcu.").append(tipoValorField)
				.append(" ELSE -mlcu.").append(tipoValorField).append(" END) as vlTotal  ");
		hql.append(" from MovimentoLoteCusto as mlcu ");
        hql.append(" inner join mlcu.loteCusto as locu ");
        hql.append(" inner join locu.batch as batch ");
        hql.append(" inner join batch.produto as prod ");
        hql.append(" inner join batch.empresa as empr ");
        hql.append(" where 1=1 ");
        hql.append(" and empr.cdEmpresa = ? ");
        params.add(empresa.getCdEmpresa());
        hql.append(" and mlcu.dtMovimento <= ? ");
        params.add(dtSaldo);
        hql.append(" and prod.dmControlaBatch = 'S' ");
        HQLUtil.hugeInHQLAdicionandoAspas(new ArrayList<String>(cdsProdutos), "prod.cdProduto", hql);
        hql.append(" group by ").append(dao.createGroupByForBean(Produto.class, "prod"));
        List<Object[]> queryResult = dao.query(hql.toString(), params.toArray());
        Map<Produto, BigDecimal> result = new HashMap<Produto, BigDecimal>();
        
        for (Object[] objects : queryResult) {
        	result.put((Produto) objects[0], (BigDecimal) objects[1]);
        }
        updateSaldosIniciaisNosProdutosSemMovimentacao(cdsProdutos, result);
        return result;
	}

	/**
	 * A query de saldos de produtos que controlam batch nos devolve apenas os produtos que possuem movimentos de custos.
	 * Esse metodo percorre a lista de (cod)Produtos de entrada atualizando o saldo dos que não tiveram nenhum movimento de custo
	 * para 0
	 * 
	 * @param cdsProdutos
	 * @param result
	 */
	private void updateSaldosIniciaisNosProdutosSemMovimentacao(Collection<String> cdsProdutos,
			Map<Produto, BigDecimal> result) {
		// The lookup key is a new Produto that holds only cdProduto, so a match depends on Produto
		// equality and hashing working from cdProduto. Each code missing from result costs one
		// dao.load before it is stored with zero.
		for (String cdProduto : cdsProdutos) {

			Produto produto = new Produto();
			produto.setCdProduto(cdProduto);
			if (!result.containsKey(produto)) {
				produto = dao.load(Produto.class, cdProduto);
				result.put(produto, new BigDecimal("0"));
			}
		}

	}

	/**
	 * Método para recuperar os custos por lote expediente e tipo de custo a partir de um conjunto de lotes expedientes
	 * 
	 * @param filter
	 * @param idsLotesExpedientes
	 * @return
	 */
	public Map<Integer, List<RendimentoQuiloCustosDTO>> getCustosPorLoteExpedienteETipoOP(
			RendimentoQuiloMetroQuadradoFilter filter, Set<Integer> idsLotesExpedientes) {
		// Spreads each traced batch's cost over its lotes expedientes by rastreabilidade
		// percentage and sums per lote expediente and cost type. For example, peLoteExpediente 40
		// and a movement of 250 contribute 40 × 250 / 100 = 100. Entry movements count, plus exits
		// whose tipoCusto is 'S'. The having clause drops groups that sum to zero.
		Map<Integer, List<RendimentoQuiloCustosDTO>> mapResult = new HashMap<Integer, List<RendimentoQuiloCustosDTO>>();
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select SUM((rast.peLoteExpediente * molc.").append(filter.getTipoValorCusto().getFieldName())
				.append(") / 100) as vlCusto ");
		hql.append(", loex.idLoteExpediente as idLoteExpediente ");
		hql.append(", molc.tipoCusto as tipoCustoOrdemProducao ");
		hql.append("from AberturaOP aber ");
		hql.append("inner join aber.ordemProducaoBatch orba ");
		hql.append("inner join orba.rastreabilidade rast ");
		hql.append("inner join rast.loteExpediente loex ");
		hql.append("inner join rast.batch batc ");
		hql.append("inner join batc.ordemProducao orpr ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		// MovimentoLoteCusto is added through a theta join. lbat.idBatch = batc.idBatch links it
		// to the traced batch. orba.idBatch = batc.idBatch keeps only rastreabilidade rows whose
		// batch is the AberturaOP's own batch.
		hql.append(", MovimentoLoteCusto molc ");
		hql.append("inner join molc.loteCusto locu ");
		hql.append("inner join locu.batch lbat  ");
		hql.append("where lbat.idBatch = batc.idBatch ");
		hql.append("and orba.idBatch = batc.idBatch ");
		hql.append(
				"and (molc.sentido = 'E' OR (molc.sentido = 'S' and molc.tipoCusto = 'S')) ");
		// The order-type filter is optional, and an empty or null code string skips it.
		if (StringUtils.isNotEmpty(filter.getCdsTipoOp())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOp(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if (filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsLotesExpedientes), "loex.idLoteExpediente", hql, parameters);
		hql.append("group by loex.idLoteExpediente, molc.tipoCusto ");
		// The having clause repeats the select expression with the same column name, so the two
		// must be changed together.
		hql.append("having (SUM((rast.peLoteExpediente * molc.").append(filter.getTipoValorCusto().getFieldName()).append(
				") / 100)) != 0 ");
		hql.append("order by loex.idLoteExpediente ");
		List<RendimentoQuiloCustosDTO> result = dao.namedQuery(RendimentoQuiloCustosDTO.class, hql.toString(),
				parameters);
		// Rows come ordered by lote expediente id, and each one is added to the list for its key,
		// so every list keeps the query order. Putting the same list again under its key only
		// replaces it with itself.
		if (CollectionsUtil.isNotEmpty(result)) {
			for (RendimentoQuiloCustosDTO custosDTO : result) {
				Integer key = custosDTO.getIdLoteExpediente();
				List<RendimentoQuiloCustosDTO> custoDTOList = null;
				if ((custoDTOList = mapResult.get(key)) == null) {
					custoDTOList = new ArrayList<RendimentoQuiloCustosDTO>();
				}
				custoDTOList.add(custosDTO);
				mapResult.put(key, custoDTOList);
			}
		}

		return mapResult;
	}

	/**
	 * Busca todos os movimentos que foram herdados de uma ou mais OPs
	 * 
	 * @param idsOrdensProducoes
	 * @param tipoValorCusto
	 * @return
	 */
	public List<MovimentoCustoHerancaDTO> queryMovimentosHeranca(Set<Integer> idsOrdensProducoes,
			com.belrifen.antara.enums.TipoValorCusto tipoValorCusto) {
		// Lists inherited movements. These are rows whose referenced movement has
		// origemMovimentoHeranca 'S' and sits on a batch of one of the given orders. Each row
		// carries the abertura item's quantities and the value column chosen by tipoValorCusto.
		// Origin batch, product and stock location come from left joins and may be null. Rows are
		// not aggregated.
		StringBuffer hql = new StringBuffer();
		hql.append("select  ");
		hql.append("\t abop.idOrdemProducao as idOrdemProducao ");
		hql.append("\t,batc as batchOrigem ");
		hql.append("\t,prod as produtoOrigem ");
		hql.append("\t,loes as localizacaoEstoqueOrigem ");
		hql.append("\t,itab.quantidade as qtPrincipalAbertura ");
		hql.append("\t,itab.quantidadeGer as qtGerencialAbertura ");
		hql.append("\t,mlcu.tipoCusto as tipoCusto ");
		hql.append("\t,mlcu.tipoValorCustoOperacional as tipoValorCustoOperacional ");
		hql.append("\t,mlcu.tipoValorCustoPesagem as tipoValorCustoPesagem ");
		hql.append("\t,mlcu.").append(tipoValorCusto.getFieldName()).append(" as valor ");
		hql.append("from MovimentoLoteCusto mlcu ");
		hql.append("inner join mlcu.movimentoReferenciado mref ");
		hql.append("inner join mlcu.loteCusto locu ");
		hql.append("inner join mlcu.itemAberturaOP itab ");
		hql.append("inner join itab.aberturaOP abop ");
		hql.append("left join locu.batch batc ");
		hql.append("left join locu.produto prod ");
		hql.append("left join locu.localizacaoEstoque as loes ");
		hql.append("where mref.idMovimentoLoteCusto in ( ");
		hql.append("\tselect mlcu1.idMovimentoLoteCusto from MovimentoLoteCusto mlcu1 ");
		hql.append("\tinner join mlcu1.loteCusto locu1 ");
		hql.append("\tinner join locu1.batch batc1 ");
		hql.append("\tinner join batc1.ordemProducao orpr1 ");
		hql.append("\twhere mlcu1.origemMovimentoHeranca = 'S' ");
		// The ids are written inside the subquery, and its closing parenthesis is appended after
		// hugeInHQL, so that call must stay between the two.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOrdensProducoes), "orpr1.idOrdemProducao", hql);
		hql.append(") ");

		List<MovimentoCustoHerancaDTO> queryResult = dao.query(
				MovimentoCustoHerancaDTO.class, hql.toString());
		// A null origin is skipped, because each left join may leave one of the three empty. The
		// formatted string is computed only for origins that exist.
		for (MovimentoCustoHerancaDTO dto : queryResult) {
			if (dto.getBatchOrigem() != null) {
				dao.initialize(dto.getBatchOrigem().toFormattedString());
			}
			if (dto.getProdutoOrigem() != null) {
				dao.initialize(dto.getProdutoOrigem().toFormattedString());
			}
			if (dto.getLocalizacaoEstoqueOrigem() != null) {
				dao.initialize(dto.getLocalizacaoEstoqueOrigem().toFormatedString());
			}
		}

		return queryResult;
	}

	/**
	 * Recupera Movimentos de Custo Integrado de plano de carga
	 * 
	 * @param planoCargaItem
	 * @return
	 */
	public List<MovimentoLoteCusto> queryMovimentosPlanoCargaItem(PlanoCargaItem planoCargaItem) {
		// Finds the movements linked to the given plan item through the many-valued
		// planosCargasItens association, matched by item id.
		StringBuilder hql = new StringBuilder();
		hql.append("select mlcu from MovimentoLoteCusto mlcu ");
		hql.append("inner join mlcu.planosCargasItens pcit ");
		hql.append(" where pcit.idPlanoCargaItem = ? ");

		List<MovimentoLoteCusto> queryResult = dao.query(hql.toString(),
				planoCargaItem.getIdPlanoCargaItem());

		return queryResult;
	}

	/**
	 * Recupera sequencial do fluxo operacional de custos em uma determinada data e hora do documento
	 * 
	 * @param batch
	 * @param dtHr
	 * @param tipoData
	 * @return
	 */
	public Integer findSqFluxoOperacionalNaDtHr(Batch batch, LocalDateTime dtHr, MaiorMenorComIguais tipoData) {
		// Returns one operational-flow sequence number of the batch, compared against the dtHr of
		// each movement's document. MAIOR gives the smallest sequence after dtHr, and
		// MENOR_OU_IGUAL gives the largest sequence at or before it. For example, sequences 3 at
		// 10:00 and 5 at 12:00 with dtHr 11:00 give 5 and 3. A null argument or any other
		// comparison type throws AntaraException, and the method returns null when no movement
		// qualifies.
		if (batch == null || dtHr == null || tipoData == null) {
			throw new AntaraException("Todos os parametros devem ser informados");
		}
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select mlcu.sqFluxoOperacional from MovimentoLoteCusto mlcu ");
		hql.append("inner join mlcu.loteCusto locu ");
		hql.append("inner join locu.batch batc ");
		hql.append("inner join mlcu.documento docu ");
		hql.append("where batc.idBatch = ? ");
		params.add(batch.getIdBatch());
		// Movements without a sequence are excluded so the sort works only on real numbers.
		hql.append("and mlcu.sqFluxoOperacional is not null ");
		if (MaiorMenorComIguais.MAIOR == tipoData) {
			hql.append("and docu.dtHr > ? ");
			hql.append("order by mlcu.sqFluxoOperacional ");
		} else if (MaiorMenorComIguais.MENOR_OU_IGUAL == tipoData) {
			hql.append("and docu.dtHr <= ? ");
			hql.append("order by mlcu.sqFluxoOperacional desc ");
		} else {
			throw new AntaraException("Tipo de data somente pode ser MAIOR ou MENOR OU IGUAL");
		}
		params.add(dtHr);
		// Offset 0 with a maximum of 1 keeps only the first row of the ordered result, which is
		// the boundary sequence.
		List<Integer> queryResult = dao.query(hql.toString(), params.toArray(), 0, 1);
		if (CollectionsUtil.isNotEmpty(queryResult)) {
			return queryResult.get(0);
		}
		return null;
	}

	/**
	 * Recupera moviemento de custos a partir de um expediente
	 * 
	 * @param expediente
	 * @return
	 */
	public List<MovimentoLoteCusto> getMovimentosCustosExpediente(Expediente expediente) {

		// Finds entry movements with document key LOTE_EXPEDIENTE for an expediente, by one of two
		// paths. The first is direct, when the batch's lote expediente has dmEstoqueVolume 'N'.
		// The second goes through the origin batch's lote expediente when that one has
		// dmEstoqueVolume 'S'. Left joins let a batch match by either path.
		StringBuilder hql = new StringBuilder();

		hql.append(" select mcle ");
		hql.append(" from MovimentoLoteCusto mcle ");
		hql.append(" inner join mcle.loteCusto as locu ");
		hql.append(" inner join locu.batch as batc ");
		hql.append(" left join batc.loteExpediente as loex ");
		hql.append(" left join batc.batchOrigem as baor ");
		hql.append(" left join baor.loteExpediente as lovo ");
		hql.append(" left join loex.expediente as expe ");
		hql.append(" left join lovo.expediente as exvo ");
		hql.append(" where  ");
		// The outer parentheses group the two branches of the or. The sentido and document-key
		// conditions that follow then apply to both branches.
		hql.append(" ((loex.dmEstoqueVolume = 'N' AND expe = ? ) ");
		hql.append(" or ");
		hql.append(" (lovo.dmEstoqueVolume = 'S' AND exvo = ? )) ");
		hql.append(" and mcle.sentido = ? ");
		hql.append(" and mcle.tipoDocumentoKey = 'LOTE_EXPEDIENTE' ");

		// The expediente is bound twice, once for each branch, followed by EntradaSaida.ENTRADA
		// for sentido, matching the order of the three placeholders.
		List<MovimentoLoteCusto> queryResult = dao.query(hql.toString(), expediente,
				expediente, EntradaSaida.ENTRADA);

		return queryResult;

	}

	/**
	 * Recupera os Movimentos de custo que fazem referencia a manutencoes de volume batch
	 * 
	 * @param manutencaoVolumeBatch
	 * @return
	 */
	public List<MovimentoLoteCusto> getMovimentosCustoFromManutencaoVolumeBatch(
			ManutencaoVolumeBatch manutencaoVolumeBatch) {

		StringBuffer hql = new StringBuffer();

		// Returns the movements linked to the given volume manutenção.
		hql.append("select mlcu from MovimentoLoteCusto mlcu ");
		hql.append("inner join mlcu.manutencaoVolumeBatch mavb ");
		// The comparison is on the entity, so the given ManutencaoVolumeBatch is matched through
		// its identifier.
		hql.append("where mavb = ? ");

		List<MovimentoLoteCusto> queryResult = dao.query(hql.toString(), manutencaoVolumeBatch);

		return queryResult;
	}

	/**
	 * Recupera fotos das saídas de movimentos de custo integrado de um lote de custo, agrupadas por tipo de custo e
	 * tipo de documento
	 * 
	 * @param loteCusto
	 *            {@link LoteCusto}
	 * @return List<{@link FotoMovimentoLoteCusto}>
	 */
	public List<FotoMovimentoLoteCusto> queryFotosMovimentosLotesCustos(LoteCusto loteCusto) {
		// Sums only the lot's exit movements, per cost type and document type, without a sign. The
		// documento join is a left join, so exits with no document fall into a group whose
		// dmTipoDocumento is null.
		StringBuffer hql = new StringBuffer();
		hql.append("select ");
		hql.append(" mlcu.tipoCusto as tipoCusto  ");
		hql.append(",docu.dmTipoDocumento as dmTipoDocumento  ");
		hql.append(",sum(mlcu.valorCustoMedio) as valorCustoMedio ");
		hql.append(",sum(mlcu.valorPrecoReposicao) as valorPrecoReposicao ");
		hql.append(",sum(mlcu.valorUltimaCompra) as valorUltimaCompra ");
		hql.append(",sum(mlcu.qtMovimento) as qtMovimento ");
		hql.append(",sum(mlcu.qtMovimentoGer) as qtMovimentoGer ");
		hql.append("from MovimentoLoteCusto mlcu ");
		hql.append("inner join mlcu.loteCusto locu ");
		hql.append("left join mlcu.documento docu ");
		hql.append("where locu.idLoteCusto = ? ");
		hql.append("and mlcu.sentido = 'S' ");
		hql.append("group by mlcu.tipoCusto, docu.dmTipoDocumento ");

		List<FotoMovimentoLoteCusto> queryResult = dao.query(
				FotoMovimentoLoteCusto.class, hql.toString(), loteCusto.getIdLoteCusto());

		return queryResult;
	}

	/**
	 * Recupera os movimentos de custos integrados a partir de uma nota fornecedor
	 * 
	 * @param notaFornecedor
	 * @return
	 */
	public List<MovimentoLoteCusto> queryMovimentosNotaFornecedor(NotaFornecedor notaFornecedor) {
		// Follows the path from movement to stock item of the note, then to the note item and the
		// supplier note, matched by note id. A movement linked to several items of the same note
		// is returned once per link.
		StringBuffer hql = new StringBuffer();
		hql.append("select mlcu from MovimentoLoteCusto mlcu ");
		hql.append("inner join mlcu.estoquesItensNotasFornecedores einf ");
		hql.append("inner join einf.itemNotaFornecedor info ");
		hql.append("inner join info.notaFornecedor nofo ");
		hql.append("where nofo.idNotaFornecedor = ? ");

		List<MovimentoLoteCusto> queryResult = dao.query(hql.toString(),
				notaFornecedor.getIdNotaFornecedor());

		return queryResult;
	}

	/**
	 * Retorna o saldo de quantidades de movimentos de custo de um lote
	 * 
	 * @param batch
	 * @param dtHrLimite
	 * @return
	 */
	public QuantidadePrincipalGerencial getSaldoQuantidades(Batch batch, LocalDateTime dtHrLimite) {
		// Returns the signed principal and management quantities of a batch. For example, an entry
		// of 10 and an exit of 4 give 6. When dtHrLimite is given, only documents strictly before
		// it count. The row is read into QuantidadePrincipalGerencial through the aliases
		// quantidadePrincipal and quantidadeGerencial.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select  ");
		hql.append("  sum( case when mlcu.sentido = 'E' then mlcu.qtMovimento else -mlcu.qtMovimento end) as quantidadePrincipal ");
		hql.append(", sum( case when mlcu.sentido = 'E' then mlcu.qtMovimentoGer else -mlcu.qtMovimentoGer end) as quantidadeGerencial ");
		hql.append("from MovimentoLoteCusto mlcu ");
		hql.append("inner join mlcu.loteCusto locu ");
		hql.append("inner join locu.batch batc ");
		// The inner join on documento drops movements that have no document, even when no limit is
		// given.
		hql.append("inner join mlcu.documento docu ");
		hql.append("where batc.idBatch = ? ");
		params.add(batch.getIdBatch());
		if (dtHrLimite != null) {
			hql.append("and docu.dtHr < ? ");
			params.add(dtHrLimite);
		}
		QuantidadePrincipalGerencial queryResult = dao.uniqueResult(QuantidadePrincipalGerencial.class,
				hql.toString(), params.toArray());
		return queryResult;
	}

}
