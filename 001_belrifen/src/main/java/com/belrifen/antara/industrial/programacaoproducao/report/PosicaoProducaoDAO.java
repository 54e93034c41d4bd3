/*
 * Builds and runs the HQL reads behind the production position reports, each in a fresh buffer
 * with its own map of named bindings, returning LancamentoProgramacao,
 * PosicaoProducaoOrdemProducao or NumeroVezesProducaoRepView rows. Every search*Producao method
 * that takes a PosicaoProducaoFilter restricts to the filter's company code, most of them add a
 * date window, and they then append the shared fragments: the sector and programming point ranges
 * from montaFiltroSetorPontoProgramacao and the route item condition from
 * montaFiltroRoteiroItemPedido or montaFiltroPedidosOP. The id-set searches fetch detail for
 * orders or sectors found by those reports: totals, latest launches, materials, shifts, launches,
 * repeat counts and first or last launch dates. Those run through sessionQueryHelperService leave
 * a <set> token in the HQL, pass the id set to find, and return an empty list without querying
 * when the set is empty.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.ordemproducao.domain.LancamentoProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.PosicaoProducaoOrdemProducao;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

/**
 * Keeps no state besides the two injected query services, so its methods can be called in any
 * order and in any combination.
 */
@AntaraRepository
public class PosicaoProducaoDAO {

	/**
	 * Runs HQL whose values are bound by name from a map and returns rows as the class passed in;
	 * used by the filter-driven searches and the route overview helpers.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Runs the lookups whose HQL carries a <set> token, with the id set handed to find as its last
	 * argument.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Lists orders whose latest open programming launch is planned inside the filter's window, one
	 * row per order and planned date, with qtTempoPadrao summed over the order's operations.
	 * Grouping by every non-aggregated select column is what lets the sum work, so a column added
	 * to the select must also be added to the group by.
	 */
	public List<LancamentoProgramacao> reportRouteOverview(
			final PosicaoProducaoFilter filter) throws AntaraException {

		final Map<String, Object> params = new HashMap<>();

		final StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,artigo.cdDetalheCaracteristica as cdDetalheCaracteristica ");
		hql.append("      ,artigo.nmDetalheCaracteristica as nmDetalheCaracteristica ");
		hql.append("      ,orpr.qtGerencial as qtGerencial ");
		hql.append("      ,umge.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,oppr.dtPrevista as dtPrevista ");
		hql.append("      ,sum(opop.qtTempoPadrao) as qtTempoPadrao ");

		hql.append("from OpProgramacao oppr ");
		hql.append("inner join oppr.ordemProducao orpr ");
		hql.append("inner join orpr.operacionais opop ");
		hql.append("inner join orpr.unidadeMedidaGer umge ");
		hql.append("inner join orpr.artigo artigo ");

		// Only orders in situation '0', launches without dtRealizada and operations without
		// dtRealizado take part, so the sum covers only operations with no realized date.
		hql.append("where orpr.dmSituacao = '0' ");
		hql.append("  and oppr.dtRealizada is null ");
		hql.append("  and opop.dtRealizado is null ");

		// Both Date bounds are converted to LocalDateTime before binding, and between includes
		// both ends.
		hql.append("  and oppr.dtPrevista between :dtInicial and :dtFinal ");
		params.put("dtInicial", DateUtils.convertDateToLocalDateTime(filter.getDtTimeInicial()));
		params.put("dtFinal", DateUtils.convertDateToLocalDateTime(filter.getDtTimeFinal()));

		// condicao para trazer somente o ultimo lancamento da programacao.
		hql.append("and (oppr.sqOpProgramacao = (select max(oppr1.sqOpProgramacao) ");
		hql.append("                             from OpProgramacao as oppr1  ");
		hql.append("                             inner join oppr1.ordemProducao as orpr1 ");
		hql.append("                             where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                               and oppr1.dtRealizada is null ");
		// The subquery only considers launches with neither dtRealizada nor dtRealizadaInicial. If
		// the highest open launch falls outside the window, the order drops out rather than
		// falling back to an older launch. Example: open launches 1 and 2, with launch 2 planned
		// after dtFinal, excludes the order even when launch 1 is inside the window.
		hql.append("                               and oppr1.dtRealizadaInicial is null)) ");

		hql.append("group by orpr.idOrdemProducao ");
		hql.append("    ,orpr.nrOrdemProducao ");
		hql.append("\t,artigo.cdDetalheCaracteristica ");
		hql.append("\t,artigo.nmDetalheCaracteristica ");
		hql.append("\t,orpr.qtGerencial ");
		hql.append("\t,umge.cdUnidadeMedida ");
		hql.append("\t,oppr.dtPrevista ");

		hql.append("order by orpr.idOrdemProducao ");

		return dao.namedQuery(LancamentoProgramacao.class,
				hql.toString(), params);
	}

	/**
	 * Sums qtTempoPadrao over every operation of each requested order, done or not, whereas
	 * reportRouteOverview leaves out operations with a dtRealizado; the two sums share
	 * idOrdemProducao, so they can be set side by side. No empty check is made here, and the set
	 * goes straight to hugeInHQL.
	 */
	public List<LancamentoProgramacao> searchQtTempoPadraoTotalRouteOverview(
			final Set<Integer> idOrdensProducoes) throws AntaraException {

		final Map<String, Object> params = new HashMap<>();

		final StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,sum(opop.qtTempoPadrao) as qtTempoPadraoTotal ");

		hql.append("from OpOperacional opop ");
		hql.append("inner join opop.ordemProducao orpr ");

		// 1 = 1 puts a where clause in place, so the condition hugeInHQL appends has something to
		// follow.
		hql.append("where 1 = 1 ");

		// hugeInHQL receives the ids as a list together with the column path, the buffer and the
		// params map, so the id restriction goes into both the text and the bindings.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idOrdensProducoes), "orpr.idOrdemProducao", hql, params);

		hql.append("group by orpr.idOrdemProducao ");

		final List<LancamentoProgramacao> list = dao.namedQuery(LancamentoProgramacao.class,
				hql.toString(), params);

		return list;
	}

	/**
	 * Returns every open launch that has a planned date for the requested orders in situation '0',
	 * with the launch's operation name under the alias ordenacao. Rows come ordered by order id
	 * and then by highest sqOpProgramacao first, so the first row seen for an order is its latest
	 * launch. All rows are returned, and the caller picks that row.
	 */
	public List<LancamentoProgramacao> searchLastOperation(
			final Set<Integer> idOrdensProducoes) throws AntaraException {

		final Map<String, Object> params = new HashMap<>();

		final StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,oppr.dtPrevista as dtPrevista ");
		hql.append("      ,oppr.operacao.nmOperacao as ordenacao ");

		hql.append("from OpProgramacao oppr ");
		hql.append("inner join oppr.ordemProducao orpr ");

		hql.append("where oppr.dtRealizada is null ");
		hql.append("  and oppr.dtPrevista is not null ");
		// like with no wildcard compares the same as equality with '0'.
		hql.append("  and orpr.dmSituacao like '0' ");

		HQLUtil.hugeInHQL(new ArrayList<Integer>(idOrdensProducoes), "orpr.idOrdemProducao", hql, params);

		hql.append("order by orpr.idOrdemProducao, oppr.sqOpProgramacao desc ");

		return dao.namedQuery(LancamentoProgramacao.class,
				hql.toString(), params);
	}

	/**
	 * Starts the select list shared by five searches. It ends with a trailing space, so callers
	 * append further columns that each begin with a comma. It refers to the aliases orpr, prod,
	 * unmg, unme, setor, opop, oper, oppr, popr and pedi, so every caller's from clause must
	 * define all of them. pedi needs the join chain through peop, roip and itpe. A change here
	 * also changes the group by needs of searchMachineOverviewProducao.
	 */
	private StringBuffer hqlSelect() {
		final StringBuffer hql = new StringBuffer();

		hql.append("select orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,prod.cdProduto as cdProdutoFinal ");
		hql.append("      ,orpr.qtGerencial as qtGerencial ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,setor.cdOperacao as cdOperacaoProgramacao ");
		hql.append("      ,setor.nmOperacao as nmOperacaoProgramacao ");
		hql.append("      ,opop.nrVezes as nrVezes ");
		hql.append("      ,orpr.dmImpresso as dmImpresso ");
		hql.append("      ,orpr.dmSituacao as dmSituacao ");
		hql.append("      ,oppr.dtPrevistaInicial as dtPrevistaInicial ");
		hql.append("      ,oppr.dtPrevista as dtPrevistaFinal ");
		hql.append("      ,oper.nmOperacao as nmOperacaoOperacional ");
		hql.append("      ,setor.idOperacao as idOperacaoProgramacao ");
		hql.append("      ,opop.sqOpOperacional as sqOpOperacional ");
		hql.append("      ,oppr.nrDiasPrevisto as nrDiasPrevisto ");
		hql.append("      ,oppr.dtRealizadaInicial as dtRealizadaInicial ");
		hql.append("      ,oppr.dtRealizada as dtRealizada ");
		hql.append("      ,oper.cdOperacao as cdOperacaoOperacional ");
		hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,opop.dtRealizado as dtRealizadoOperacional ");
		hql.append("      ,orpr.qtExpedicaoGer as qtExpedicaoGer ");
		hql.append("      ,pedi.nrPedidoCliente as nrPedidoCliente ");
		hql.append("      ,popr.cdPontoProgramacao as cdPontoProgramacao ");
		hql.append("      ,popr.nmPontoProgramacao as nmPontoProgramacao ");
		hql.append("      ,oppr.sqOpProgramacao as sqOpProgramacao ");
		hql.append("      ,popr.dmTipoProgramacao as dmTipoProgramacao ");
		hql.append("      ,orpr.dtEntrada as dtEntrada ");
		return hql;
	}

	/**
	 * Lists each launch of programming type '3' planned in the window together with its order's
	 * next open operation, plus article, colour and thickness names. The column list is written
	 * out here instead of taken from hqlSelect because hqlSelect selects pedi.nrPedidoCliente and
	 * this query joins no pedi alias; nmProdutoFinal is added instead.
	 */
	public List<PosicaoProducaoOrdemProducao> searchDrumPlanProducao(
			final PosicaoProducaoFilter filter) throws AntaraException {

		final Map<String, Object> params = new HashMap<>();

		final StringBuffer hql = new StringBuffer();

		hql.append("select orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,prod.cdProduto as cdProdutoFinal ");
		hql.append("      ,prod.nmProduto as nmProdutoFinal ");
		hql.append("      ,orpr.qtGerencial as qtGerencial ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,setor.cdOperacao as cdOperacaoProgramacao ");
		hql.append("      ,setor.nmOperacao as nmOperacaoProgramacao ");
		hql.append("      ,opop.nrVezes as nrVezes ");
		hql.append("      ,orpr.dmImpresso as dmImpresso ");
		hql.append("      ,orpr.dmSituacao as dmSituacao ");
		hql.append("      ,oppr.dtPrevistaInicial as dtPrevistaInicial ");
		hql.append("      ,oppr.dtPrevista as dtPrevistaFinal ");
		hql.append("      ,oper.nmOperacao as nmOperacaoOperacional ");
		hql.append("      ,setor.idOperacao as idOperacaoProgramacao ");
		hql.append("      ,opop.sqOpOperacional as sqOpOperacional ");
		hql.append("      ,oppr.nrDiasPrevisto as nrDiasPrevisto ");
		hql.append("      ,oppr.dtRealizadaInicial as dtRealizadaInicial ");
		hql.append("      ,oppr.dtRealizada as dtRealizada ");
		hql.append("      ,oper.cdOperacao as cdOperacaoOperacional ");
		hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,opop.dtRealizado as dtRealizadoOperacional ");
		hql.append("      ,orpr.qtExpedicaoGer as qtExpedicaoGer ");
		hql.append("      ,popr.cdPontoProgramacao as cdPontoProgramacao ");
		hql.append("      ,popr.nmPontoProgramacao as nmPontoProgramacao ");
		hql.append("      ,oppr.sqOpProgramacao as sqOpProgramacao ");
		hql.append("      ,popr.dmTipoProgramacao as dmTipoProgramacao ");
		hql.append("      ,orpr.dtEntrada as dtEntrada ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessura ");

		hql.append("from OpProgramacao as oppr ");
		hql.append("left  join oppr.pontoProgramacao as popr ");
		hql.append("inner join popr.operacao as setor ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		// peop and roip are joined only when a route item id is set, which is the same test
		// montaFiltroRoteiroItemPedido applies before it refers to peop. The two checks must stay
		// in step, or the HQL names an undefined alias.
		if (filter.getRoteiroItemPedido() != null && filter.getRoteiroItemPedido().getIdRoteiroItemPedido() != null) {
			hql.append("left join orpr.pedidosOp as peop ");
			hql.append("left join peop.roteiroItemPedido as roip ");
		}
		hql.append("left join orpr.produto as prod ");
		hql.append("left join orpr.unidadeMedida unme ");
		hql.append("left join orpr.unidadeMedidaGer unmg ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("left join orpr.operacionais as opop ");
		hql.append("left join opop.operacao as oper ");
		hql.append("inner join orpr.artigo as arti ");
		hql.append("inner join orpr.cor as cor ");
		hql.append("left join orpr.espessuraFinal as esfi ");

		// filtros
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		// getEmpresa() is dereferenced directly, so the filter must carry a company.
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append("  and oppr.dtPrevista between :dtInicialLocalDateTime and :dtFinalLocalDateTime ");
		params.put("dtInicialLocalDateTime", DateUtils.convertDateToLocalDateTime(filter.getDtTimeInicial()));
		params.put("dtFinalLocalDateTime", DateUtils.convertDateToLocalDateTime(filter.getDtTimeFinal()));

		// Appended after the date condition because the fragment begins with " and ".
		hql.append(montaFiltroSetorPontoProgramacao(filter));

		hql.append("and popr.dmTipoProgramacao like '3'");

		// condicao para trazer somente as proximas a ir para as maquinas da
		// regua.
		hql.append("and (opop.sqOpOperacional =  ");
		// Picks the lowest sqOpOperacional among the order's operations with no dtRealizado and
		// dmRealizado 'N'. Joining all operations and keeping only that one leaves one operation
		// per launch. Example: operations 1 and 2 done and 3 and 4 open gives 3. An order with no
		// open operation gets a null minimum, matches nothing and drops out.
		hql.append("     ( select min(opop1.sqOpOperacional) ");
		hql.append("       from OpOperacional as opop1  ");
		hql.append("       inner join opop1.ordemProducao as orpr1 ");
		hql.append("\t   where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("\t   and opop1.dtRealizado is null ");
		hql.append("\t   and opop1.dmRealizado = 'N') )  ");

		// Adds nothing when the filter has no route item. Otherwise it narrows the pedidosOp join
		// to one row per order and binds idRoteiroItemPedido into this same map.
		hql.append(montaFiltroRoteiroItemPedido(filter.getRoteiroItemPedido(), params));

		return dao.namedQuery(PosicaoProducaoOrdemProducao.class,
				hql.toString(), params);
	}

	/**
	 * Uses the same next-open-operation rule as the drum plan, but over launches of every
	 * programming type in the window, leaving out orders in situation '1' and reaching the
	 * customer order number through the pedido joins. The MP and Fulao columns are filled from the
	 * order's own product, quantities and launch start.
	 */
	public List<PosicaoProducaoOrdemProducao> searchFinalInspectionProducao(
			final PosicaoProducaoFilter filter) throws AntaraException {

		final Map<String, Object> params = new HashMap<>();

		final StringBuffer hql = hqlSelect();

		hql.append("      ,prod.nmProduto as cdProdutoMP ");
		hql.append("      ,prod.nmProduto as nmProdutoMP ");
		hql.append("      ,orpr.qtGerencial as qtGerencialMP ");
		hql.append("      ,orpr.qtPrincipal as qtPelesMP ");
		hql.append("      ,popr.nmPontoProgramacao as nmTurno ");
		hql.append("      ,oppr.dtRealizadaInicial as dtPrevistaInicialFulao ");
		hql.append("      ,oppr.dtRealizadaInicial as dtPrevistaFinalFulao ");
		hql.append("      ,oppr.sqOpProgramacao as sqOpProgramacaoFulao ");

		hql.append("from OpProgramacao as oppr ");
		hql.append("left join oppr.pontoProgramacao as popr ");
		hql.append("inner join popr.operacao as setor ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("left join orpr.produto as prod ");
		hql.append("left join orpr.unidadeMedida unme ");
		hql.append("left join orpr.unidadeMedidaGer unmg ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("left join orpr.operacionais as opop ");
		hql.append("left join opop.operacao as oper ");
		hql.append("left join orpr.pedidosOp as peop ");
		hql.append("left join peop.roteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");

		// filtros
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append("and orpr.dmSituacao is not '1' ");

		hql.append("and oppr.dtPrevista between :dtInicialLocalDateTime and :dtFinalLocalDateTime ");
		params.put("dtInicialLocalDateTime", DateUtils.convertDateToLocalDateTime(filter.getDtTimeInicial()));
		params.put("dtFinalLocalDateTime", DateUtils.convertDateToLocalDateTime(filter.getDtTimeFinal()));

		hql.append(montaFiltroSetorPontoProgramacao(filter));

		// condicao para trazer somente as proximas a ir para as maquinas da
		// regua.
		hql.append("and (opop.sqOpOperacional =  ");
		// Same lowest-open-operation subquery as searchDrumPlanProducao, with the same drop-out
		// when nothing is open.
		hql.append("     ( select min(opop1.sqOpOperacional) ");
		hql.append("       from OpOperacional as opop1  ");
		hql.append("       inner join opop1.ordemProducao as orpr1 ");
		hql.append("\t   where orpr1.idOrdemProducao = orpr.idOrdemProducao  ");
		hql.append("\t   and opop1.dtRealizado is null ");
		hql.append("\t   and opop1.dmRealizado = 'N') )  ");

		hql.append(montaFiltroRoteiroItemPedido(filter.getRoteiroItemPedido(), params));

		return dao.namedQuery(PosicaoProducaoOrdemProducao.class,
				hql.toString(), params);
	}

	/**
	 * Lists orders in situation '0' at their latest launch, each with the operation that follows
	 * the last one done, plus article, colour, thickness, company letter, year letter and order
	 * type. No date window applies here. dmProgramada narrows by whether that launch has a planned
	 * date, and the pedidos condition keeps orders with no PedidoOp at all.
	 */
	public List<PosicaoProducaoOrdemProducao> searchWorkInProcessProducao(
			final PosicaoProducaoFilter filter) throws AntaraException {

		final Map<String, Object> params = new HashMap<>();

		final StringBuffer hql = hqlSelect();

		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessura ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");

		hql.append("      ,prod.nmProduto as nmProdutoFinal ");
		hql.append("      ,prod.nmProduto as cdProdutoMP ");
		hql.append("      ,prod.nmProduto as nmProdutoMP ");
		hql.append("      ,popr.nmPontoProgramacao as nmTurno ");
		hql.append("      ,oppr.dtRealizadaInicial as dtPrevistaInicialFulao ");
		hql.append("      ,oppr.dtRealizadaInicial as dtPrevistaFinalFulao ");
		hql.append("      ,oppr.sqOpProgramacao as sqOpProgramacaoFulao ");

		hql.append("from OpProgramacao as oppr ");
		hql.append("left join oppr.pontoProgramacao as popr ");
		// popr and setor are left joined here, so launches without a programming point still
		// appear.
		hql.append("left join popr.operacao as setor ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("left join orpr.produto as prod ");
		hql.append("left join orpr.unidadeMedida unme ");
		hql.append("left join orpr.unidadeMedidaGer unmg ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("left join orpr.letraAno as lean ");
		hql.append("left join orpr.tipoOrdemProducao as tiop ");
		hql.append("left join orpr.operacionais as opop ");
		hql.append("left join opop.operacao as oper ");
		hql.append("left join orpr.pedidosOp as peop ");
		hql.append("left join peop.roteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("inner join orpr.artigo as arti ");
		hql.append("inner join orpr.cor as cor ");
		hql.append("left join orpr.espessuraFinal as esfi ");


		// filtros
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append("  and orpr.dmSituacao = '0' ");

		// SIM keeps launches with a planned date and NAO those without; any other value, null
		// included, adds no condition.
		if (SimNao.SIM.equals(filter.getDmProgramada())) {
			hql.append("and oppr.dtPrevista is not null ");

		} else if (SimNao.NAO.equals(filter.getDmProgramada())) {
			hql.append("and oppr.dtPrevista is null ");
		}

		// condicao para trazer somente o ultimo lancamento da programacao.
		hql.append("and oppr.sqOpProgramacao = ( select max(oppr1.sqOpProgramacao) ");
		hql.append("\t\t\t\t\t\t\t from OpProgramacao as oppr1 ");
		// Unlike the subquery in reportRouteOverview, this max runs over all of the order's
		// launches, started or realized ones included.
		hql.append("\t\t\t\t\t\t\t where oppr1.ordemProducao = oppr.ordemProducao ) ");

		// condicao para trazer a operacao seguinte a ultima realizada (1 quando nenhuma foi realizada)
		hql.append("and ( opop.sqOpOperacional = ((select coalesce( CASE WHEN max(opop1.sqOpOperacional) < max(opop2.sqOpOperacional) ");
		hql.append("\t\t\t\t\t\t\t\t\t\tTHEN (max(opop1.sqOpOperacional)+1) ");
		hql.append("                                        ELSE max(opop1.sqOpOperacional)  ");
		hql.append("                                        END, 1) ");
		hql.append("                              from OpOperacional as opop1 ");
		hql.append("                                   ,OpOperacional as opop2 ");
		hql.append("                              where opop1.ordemProducao.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                              and opop2.ordemProducao.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                              and opop1.dtRealizado is not null) )) ");



		// Uses montaFiltroPedidosOP, which, unlike montaFiltroRoteiroItemPedido, still limits the
		// pedidosOp join when no route item is set.
		hql.append(montaFiltroPedidosOP(filter.getRoteiroItemPedido(), params));

		return dao.namedQuery(PosicaoProducaoOrdemProducao.class,
				hql.toString(), params);
	}

	/**
	 * Lists launches that were started and realized inside the window, matched by dtRealizada
	 * rather than dtPrevista, with each order's lowest open operation, ordered by sector,
	 * programming point, realized date and order.
	 */
	public List<PosicaoProducaoOrdemProducao> searchProductionOutputProducao(
			final PosicaoProducaoFilter filter) throws AntaraException {

		final Map<String, Object> params = new HashMap<>();

		final StringBuffer hql = hqlSelect();

		hql.append("      ,prod.nmProduto as cdProdutoMP ");
		hql.append("      ,prod.nmProduto as nmProdutoMP ");
		hql.append("      ,orpr.qtGerencial as qtGerencialMP ");
		hql.append("      ,orpr.qtPrincipal as qtPelesMP ");
		hql.append("      ,popr.nmPontoProgramacao as nmTurno ");
		hql.append("      ,oppr.dtRealizadaInicial as dtPrevistaInicialFulao ");
		hql.append("      ,oppr.dtRealizadaInicial as dtPrevistaFinalFulao ");
		hql.append("      ,oppr.sqOpProgramacao as sqOpProgramacaoFulao ");

		hql.append("from OpProgramacao as oppr ");
		hql.append("left join oppr.pontoProgramacao as popr ");
		// Here setor comes from the launch's own operacao and not from the programming point, so
		// the sector range filter applies to that operation.
		hql.append("inner join oppr.operacao as setor ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("left join orpr.produto as prod ");
		hql.append("left join orpr.unidadeMedida unme ");
		hql.append("left join orpr.unidadeMedidaGer unmg ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("left join orpr.operacionais as opop ");
		hql.append("left join opop.operacao as oper ");
		hql.append("left join orpr.pedidosOp as peop ");
		hql.append("left join peop.roteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");

		// filtros
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append("and oppr.dtRealizadaInicial is not null ");
		hql.append("and oppr.dtRealizada between :dtInicialLocalDateTime and :dtFinalLocalDateTime ");
		params.put("dtInicialLocalDateTime", DateUtils.convertDateToLocalDateTime(filter.getDtTimeInicial()));
		params.put("dtFinalLocalDateTime", DateUtils.convertDateToLocalDateTime(filter.getDtTimeFinal()));

		hql.append(montaFiltroSetorPontoProgramacao(filter));

		// condicao para trazer somente a proxima operacao a ser executada pela OP.
		hql.append("and (opop.sqOpOperacional =  ");
		hql.append("     ( select min(opop1.sqOpOperacional) ");
		hql.append("       from OpOperacional as opop1  ");
		hql.append("       inner join opop1.ordemProducao as orpr1 ");
		hql.append("\t   where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("\t   and opop1.dtRealizado is null ");
		hql.append("\t   and opop1.dmRealizado = 'N') )  ");

		hql.append(montaFiltroRoteiroItemPedido(filter.getRoteiroItemPedido(), params));

		hql.append("order by setor.cdOperacao, popr.cdPontoProgramacao, oppr.dtRealizada, orpr.idOrdemProducao ");

		return dao.namedQuery(PosicaoProducaoOrdemProducao.class,
				hql.toString(), params);
	}

	/**
	 * Lists launches planned in the window that have neither a realized start nor a realized end,
	 * each with its order's next open operation, the sector's per-company operation name and the
	 * programmed time of its shift days summed into qtTempoPadrao.
	 */
	public List<PosicaoProducaoOrdemProducao> searchMachineOverviewProducao(
			final PosicaoProducaoFilter filter) throws AntaraException {

		final Map<String, Object> params = new HashMap<>();

		final StringBuffer hql = hqlSelect();

		hql.append("      ,sum(prtd.qtProgramada) as qtTempoPadrao ");
		hql.append("      ,opem.nmOperacaoEmpresa as nmOperacaoProgramacaoEmpresa ");

		hql.append("      ,prod.nmProduto as cdProdutoMP ");
		hql.append("      ,prod.nmProduto as nmProdutoMP ");
		hql.append("      ,orpr.qtGerencial as qtGerencialMP ");
		hql.append("      ,orpr.qtPrincipal as qtPelesMP ");
		hql.append("      ,popr.nmPontoProgramacao as nmTurno ");
		hql.append("      ,oppr.dtRealizadaInicial as dtPrevistaInicialFulao ");
		hql.append("      ,oppr.dtRealizadaInicial as dtPrevistaFinalFulao ");
		hql.append("      ,oppr.sqOpProgramacao as sqOpProgramacaoFulao ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");

		hql.append("from OpProgramacao as oppr ");
		hql.append("left join oppr.pontoProgramacao as popr ");
		hql.append("inner join popr.operacao as setor ");
		// An inner join, so a sector without operacoesEmpresas rows drops its launches, and a
		// sector with several rows gives one group per nmOperacaoEmpresa.
		hql.append("inner join setor.operacoesEmpresas as opem ");
		// Yields one row per shift-day programming; the group by folds them back together while
		// sum(prtd.qtProgramada) adds them up. A launch without any gets a null sum.
		hql.append("left join oppr.programacoesTurnosDias as prtd ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("left join orpr.cliente as clie ");
		hql.append("left join orpr.artigo as arti ");
		hql.append("left join orpr.cor as cor ");
		hql.append("left join orpr.produto as prod ");
		hql.append("left join orpr.unidadeMedida unme ");
		hql.append("left join orpr.unidadeMedidaGer unmg ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("left join orpr.operacionais as opop ");
		hql.append("left join opop.operacao as oper ");
		hql.append("left join orpr.pedidosOp as peop ");
		hql.append("left join peop.roteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");

		// filtros
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append("and oppr.dtRealizadaInicial is null ");
		hql.append("and oppr.dtRealizada is null ");
		hql.append("and oppr.dtPrevista between :dtInicialLocalDateTime and :dtFinalLocalDateTime ");
		params.put("dtInicialLocalDateTime", DateUtils.convertDateToLocalDateTime(filter.getDtTimeInicial()));
		params.put("dtFinalLocalDateTime", DateUtils.convertDateToLocalDateTime(filter.getDtTimeFinal()));

		hql.append(montaFiltroSetorPontoProgramacao(filter));

		// condicao para trazer somente a proxima operacao a ser executada pela OP.
		hql.append("and (opop.sqOpOperacional = (select min(opop3.sqOpOperacional) ");
		hql.append("from OrdemProducao as orpr2 ");
		hql.append("inner join orpr2.operacionais opop3 ");
		hql.append("left join orpr2.operacionais opop2 with opop2.dtRealizado is not null ");
		hql.append("where opop3.dtRealizado is null ");
		hql.append("and opop3.dmRealizado = 'N' ");
		hql.append("and opop3.sqOpOperacional > coalesce(opop2.sqOpOperacional, 0) ");
		// orpr2.id is the entity identifier, compared with the outer order's idOrdemProducao.
		hql.append("and orpr2.id = orpr.idOrdemProducao)) ");
		hql.append(" ");

		hql.append(montaFiltroRoteiroItemPedido(filter.getRoteiroItemPedido(), params));

		// Lists every non-aggregated select expression, including those hqlSelect contributes, and
		// prod.nmProduto covers both cdProdutoMP and nmProdutoMP. A column added to the select or
		// to hqlSelect must be added here too.
		hql.append("group by orpr.nrOrdemProducao ");
		hql.append("\t  ,prod.cdProduto ");
		hql.append("      ,orpr.qtGerencial ");
		hql.append("      ,unmg.cdUnidadeMedida ");
		hql.append("      ,orpr.qtPrincipal ");
		hql.append("      ,unme.cdUnidadeMedida ");
		hql.append("      ,setor.cdOperacao ");
		hql.append("      ,setor.nmOperacao ");
		hql.append("      ,opop.nrVezes ");
		hql.append("      ,orpr.dmImpresso ");
		hql.append("      ,orpr.dmSituacao ");
		hql.append("      ,oppr.dtPrevistaInicial ");
		hql.append("      ,oppr.dtPrevista\t\t ");
		hql.append("      ,oper.nmOperacao ");
		hql.append("      ,setor.idOperacao ");
		hql.append("      ,opop.sqOpOperacional ");
		hql.append("      ,oppr.nrDiasPrevisto ");
		hql.append("      ,oppr.dtRealizadaInicial ");
		hql.append("      ,oppr.dtRealizada ");
		hql.append("      ,oper.cdOperacao ");
		hql.append("      ,orpr.idOrdemProducao ");
		hql.append("      ,prod.nmProduto ");
		hql.append("      ,opop.dtRealizado ");
		hql.append("      ,orpr.qtExpedicaoGer ");
		hql.append("      ,pedi.nrPedidoCliente ");
		hql.append("      ,popr.cdPontoProgramacao ");
		hql.append("      ,popr.nmPontoProgramacao ");
		hql.append("      ,oppr.sqOpProgramacao ");
		hql.append("      ,popr.dmTipoProgramacao ");
		hql.append("      ,orpr.dtEntrada ");
		hql.append("      ,opem.nmOperacaoEmpresa ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,lean.txLetraAno ");
		hql.append("      ,empr.cdLetraEmpresa ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");

		hql.append("order by setor.cdOperacao, popr.cdPontoProgramacao, oppr.dtPrevista");


		return dao.namedQuery(PosicaoProducaoOrdemProducao.class,
				hql.toString(), params);
	}

	/**
	 * Checks the launches' planned and realized dates against a single day before the filter's
	 * start, each launch with its order's lowest open operation.
	 */
	public List<PosicaoProducaoOrdemProducao> searchPerformanceProducao(
			final PosicaoProducaoFilter filter) throws AntaraException {

		final Map<String, Object> params = new HashMap<>();

		final StringBuffer hql = hqlSelect();

		hql.append("      ,prod.nmProduto as cdProdutoMP ");
		hql.append("      ,prod.nmProduto as nmProdutoMP ");
		hql.append("      ,orpr.qtGerencial as qtGerencialMP ");
		hql.append("      ,orpr.qtPrincipal as qtPelesMP ");
		hql.append("      ,popr.nmPontoProgramacao as nmTurno ");
		hql.append("      ,oppr.dtRealizadaInicial as dtPrevistaInicialFulao ");
		hql.append("      ,oppr.dtRealizadaInicial as dtPrevistaFinalFulao ");
		hql.append("      ,oppr.sqOpProgramacao as sqOpProgramacaoFulao ");

		hql.append("from OpProgramacao as oppr ");
		hql.append("left join oppr.pontoProgramacao as popr ");
		hql.append("inner join popr.operacao as setor ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("left join orpr.produto as prod ");
		hql.append("left join orpr.unidadeMedida unme ");
		hql.append("left join orpr.unidadeMedidaGer unmg ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("left join orpr.operacionais as opop ");
		hql.append("left join opop.operacao as oper ");
		hql.append("left join orpr.pedidosOp as peop ");
		hql.append("left join peop.roteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");

		// filtros
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// The five branches keep launches planned before that day and still open; realized that
		// day though planned earlier; planned that day and still open; both planned and realized
		// that day; and realized that day and planned after dt_1. Only getDtTimeInicial feeds this
		// window.
		hql.append("and ((oppr.dtPrevista < :dt_1 and oppr.dtRealizada is null) ");
		hql.append("\t\tor ((oppr.dtRealizada between :dt_1 and :dt_2) and oppr.dtPrevista < :dt_1 ) ");
		hql.append("        or ((oppr.dtPrevista between :dt_1 and :dt_2) and oppr.dtRealizada is null) ");
		hql.append("\t\tor ((oppr.dtRealizada between :dt_1 and :dt_2) and (oppr.dtPrevista between :dt_1 and :dt_2) ) ");
		hql.append("\t\tor ((oppr.dtRealizada between :dt_1 and :dt_2) and oppr.dtPrevista > :dt_1 )) ");
		// dt_1 is the start minus one day, and dt_2 adds 23:59:59 to it. Example: a start at
		// midnight of day D gives midnight to 23:59:59 of day D-1. A start with a time of day
		// moves both bounds by that same time.
		params.put("dt_1", DateUtils.convertDateToLocalDateTime(filter.getDtTimeInicial()).minusDays(1));
		params.put("dt_2", DateUtils.convertDateToLocalDateTime(filter.getDtTimeInicial()).minusDays(1).plusHours(23).plusMinutes(59).plusSeconds(59));

		hql.append(montaFiltroSetorPontoProgramacao(filter));

		// condicao para trazer somente as proximas a ir para as maquinas da
		// regua.
		hql.append("and (opop.sqOpOperacional =  ");
		hql.append("     ( select min(opop1.sqOpOperacional) ");
		hql.append("       from OpOperacional as opop1  ");
		hql.append("       inner join opop1.ordemProducao as orpr1 ");
		hql.append("\t   where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("\t   and opop1.dtRealizado is null ");
		hql.append("\t   and opop1.dmRealizado = 'N') )  ");

		hql.append(montaFiltroRoteiroItemPedido(filter.getRoteiroItemPedido(), params));

		return dao.namedQuery(PosicaoProducaoOrdemProducao.class,
				hql.toString(), params);
	}

	/**
	 * Builds " and " followed by the range conditions HQLRangeParser forms for the filter's sector
	 * codes and programming point codes. It refers to setor and popr, so every caller must define
	 * both aliases, and it puts nothing into the caller's params map.
	 */
	private String montaFiltroSetorPontoProgramacao(final PosicaoProducaoFilter filter) {

		final HQLRangeParser parser = new HQLRangeParser();
		final StringBuilder hql = new StringBuilder("");

		parser.parse("setor.cdOperacao", filter.getCdsSetores(), true);
		parser.parse("popr.cdPontoProgramacao", filter.getCdsPontosProgramacoes(), true);

		hql.append(" and ").append(parser.hql()).append(" ");

		return hql.toString();
	}

	/**
	 * Returns an empty string unless a route item id is given. Otherwise it returns a condition on
	 * peop and orpr and binds idRoteiroItemPedido into params, so the map passed in must be the
	 * one later handed to the query.
	 */
	private String montaFiltroRoteiroItemPedido(final RoteiroItemPedido filter, final Map<String, Object> params) {
		final StringBuilder hql = new StringBuilder("");

		if (filter != null && filter.getIdRoteiroItemPedido() != null) {

			// This keeps one PedidoOp per order, the lowest id among those of the requested route,
			// so an order with several orders linked does not repeat.
			hql.append("and (peop.idPedidoOp = ");
			hql.append("             (select min(peop1.idPedidoOp) ");
			hql.append("              from PedidoOp as peop1 ");
			hql.append("              inner join peop1.ordemProducao as orpr1 ");
			hql.append("              inner join peop1.roteiroItemPedido as roip1 ");
			hql.append("              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
			hql.append("                and roip1.idRoteiroItemPedido = :idRoteiroItemPedido)) ");

			params.put("idRoteiroItemPedido", filter.getIdRoteiroItemPedido());
		}

		return hql.toString();
	}
	
	
	/**
	 * Delegates when a route item id is set. Otherwise it keeps, for each order, either the empty
	 * pedidosOp match or only the PedidoOp with the lowest id among all of the order's, so each
	 * order contributes at most one PedidoOp row.
	 */
	private String montaFiltroPedidosOP(final RoteiroItemPedido filter, final Map<String, Object> params) {
		final StringBuilder hql = new StringBuilder();
		
			if (filter != null && filter.getIdRoteiroItemPedido() != null) {
						
						// With a route filter this is the same condition as the other queries use.
						return montaFiltroRoteiroItemPedido(filter, params);
						
					}	else {
						// The is-null branch keeps orders that have no PedidoOp at all, which the
						// left join returns with a null peop.
						hql.append("and (peop.idPedidoOp is null or peop.idPedidoOp = ");
						
						hql.append("     (select min(peop1.idPedidoOp) ");
						hql.append("      from PedidoOp as peop1 ");
						hql.append("      inner join peop1.ordemProducao as orpr1 ");
						hql.append("      where orpr1.idOrdemProducao = orpr.idOrdemProducao )) ");
					}
					
				
				return hql.toString();
			}

	/**
	 * Lists the items of each order's openings with product code and name. The quantities come
	 * from the AberturaOP rather than from the item. An empty set returns an empty list without a
	 * query.
	 */
	public List<PosicaoProducaoOrdemProducao> searchItensMovimentosPosicaoProducao(final Set<Integer> idOrdensProducoes)
			throws PersistenceMechanismException {

		final List<PosicaoProducaoOrdemProducao> result = new ArrayList<>();

		if (CollectionsUtil.isNotEmpty(idOrdensProducoes)) {
			final StringBuffer hql = new StringBuffer();

			hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
			hql.append("      ,prod.cdProduto as cdProdutoMP ");
			hql.append("      ,prod.nmProduto as nmProdutoMP ");
			hql.append("      ,abop.qtGerencial as qtGerencialMP ");
			hql.append("      ,abop.qtPrincipal as qtPelesMP ");

			hql.append("from AberturaOP as abop ");
			hql.append("inner join abop.ordemProducao as orpr ");
			hql.append("inner join abop.itensAbertura itab ");
			hql.append("inner join itab.produto as prod ");

			hql.append("where 1 = 1 ");
			hql.append("   and orpr.idOrdemProducao in (<set>) ");

			// Orders by order id and then by quantidadeGer times quantidade, descending, so the
			// first row per order is its largest item. Example: items of 2 x 50 and 10 x 20 put
			// the 200 item ahead of the 100 one.
			hql.append("order by orpr.idOrdemProducao, (itab.quantidadeGer*itab.quantidade) DESC ");

			return sessionQueryHelperService.find(
					PosicaoProducaoOrdemProducao.class, hql.toString(),
					idOrdensProducoes);
		}

		return result;
	}

	/**
	 * Maps sector ids to the shift names recorded in the company's Informe entries, reaching the
	 * sector through the operacaoOrigem of the informe operation's operacoesEmpresas. Rows follow
	 * informe id order, and a sector can appear once per informe.
	 */
	public List<PosicaoProducaoOrdemProducao> searchTurnosPosicaoProducao(
			final Set<Integer> idsSetores, final Integer cdEmpresa)
					throws PersistenceMechanismException {

		final List<PosicaoProducaoOrdemProducao> result = new ArrayList<>();

		if (CollectionsUtil.isNotEmpty(idsSetores)) {
			final Map<String, Object> params = new HashMap<>();
			final StringBuffer hql = new StringBuffer();

			hql.append("select seto.idOperacao as idOperacaoProgramacao ");
			hql.append("\t  ,turn.nmTurno as nmTurno ");

			hql.append("from Informe as info ");
			hql.append("inner join info.operacao as oper ");
			hql.append("inner join info.empresa as empr ");
			hql.append("inner join oper.operacoesEmpresas as opem ");
			hql.append("inner join opem.operacaoOrigem as seto ");
			hql.append("inner join info.turno as turn ");

			hql.append("where empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", cdEmpresa);
			hql.append("   and seto.idOperacao in (<set>) ");

			hql.append("order by info.idInforme");

			return sessionQueryHelperService.find(
					PosicaoProducaoOrdemProducao.class, hql.toString(), params,
					idsSetores);
		}

		return result;
	}

	/**
	 * Returns every launch of programming type '3', the type the drum plan filters on, for the
	 * given orders, with planned start, planned end and sequence under the Fulao aliases. An order
	 * can give several rows, with no stated order among them.
	 */
	public List<PosicaoProducaoOrdemProducao> searchFuloesPosicaoProducao(
			final Set<Integer> idOrdensProducoes)
					throws PersistenceMechanismException {

		final List<PosicaoProducaoOrdemProducao> result = new ArrayList<>();

		if (CollectionsUtil.isNotEmpty(idOrdensProducoes)) {
			final StringBuffer hql = new StringBuffer();

			hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
			hql.append("\t  ,oppr.dtPrevistaInicial as dtPrevistaInicialFulao ");
			hql.append("\t  ,oppr.dtPrevista as dtPrevistaFinalFulao ");
			hql.append("\t  ,oppr.sqOpProgramacao as sqOpProgramacaoFulao ");

			hql.append("from OpProgramacao as oppr ");
			hql.append("inner join oppr.pontoProgramacao as popr ");
			hql.append("inner join oppr.ordemProducao orpr ");

			hql.append("where popr.dmTipoProgramacao = '3' ");

			hql.append("   and orpr.idOrdemProducao in (<set>) ");
			hql.append("order by orpr.idOrdemProducao ");

			return sessionQueryHelperService.find(
					PosicaoProducaoOrdemProducao.class, hql.toString(),
					idOrdensProducoes);
		}

		return result;
	}

	/**
	 * Fetches the company's operations with dmRealizado 'N' for the given orders, finding the
	 * sector through operacoesEmpresas, and folds runs of consecutively numbered operations in the
	 * same order and sector into one row with the summed nrVezes.
	 */
	public List<NumeroVezesProducaoRepView> searchNrVezesProducao(
			final Set<Integer> idOrdensProducoes, final Integer cdEmpresa) throws AntaraException {

		final List<NumeroVezesProducaoRepView> result = new ArrayList<>();
		if (CollectionsUtil.isEmpty(idOrdensProducoes)) {
			return result;
		}
		final Map<String, Object> params = new HashMap<>();

		final StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,setor.idOperacao as idOperacao ");
		hql.append("      ,opop.sqOpOperacional as sqOpOperacional ");
		hql.append("      ,opop.nrVezes as nrVezes ");
		// Operations without a linked launch get sqOpProgramacao 0 through the left join and
		// coalesce.
		hql.append("      ,coalesce(oppr.sqOpProgramacao, 0) as sqOpProgramacao ");

		hql.append("from OpOperacional opop ");
		hql.append("inner join opop.ordemProducao orpr ");
		hql.append("inner join opop.operacao oper ");
		hql.append("inner join oper.operacoesEmpresas opem ");
		hql.append("inner join opem.empresa empr ");
		hql.append("inner join opem.operacaoOrigem setor ");
		hql.append("left  join opop.programacao oppr ");

		hql.append("where opop.dmRealizado = 'N' ");

		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);

		hql.append("   and orpr.idOrdemProducao in (<set>) ");

		// The folding loop relies on this sort: rows of one order and sector arrive together, in
		// sequence number.
		hql.append("order by orpr.idOrdemProducao, setor.idOperacao, opop.sqOpOperacional ");

		final List<NumeroVezesProducaoRepView> queryResult = sessionQueryHelperService.find(
				NumeroVezesProducaoRepView.class, hql.toString(), params,
				idOrdensProducoes);

		// soma nrVezes das operacoes consecutivas do mesmo setor, mantendo a ultima linha de cada grupo
		NumeroVezesProducaoRepView previousRow = null;
		// Example: rows (order 10, sector 5, sq 1, 2 times), (10, 5, 2, 3), (10, 5, 4, 1) and (10,
		// 6, 5, 2). Row 2 follows row 1 and becomes 5 times. Row 3 breaks the sequence, so row 2
		// is kept. Row 4 changes sector, so row 3 is kept, and row 4 is kept after the loop.
		// Result: 5, 1 and 2 times.
		for (final NumeroVezesProducaoRepView currentRow : queryResult) {
			if (isNextToPreviousRow(currentRow, previousRow)) {
				final int nrVezes = previousRow.getNrVezes() + currentRow.getNrVezes();
				// The running total is written into the current row, which becomes the new
				// previous row, so the kept row carries the group's last sqOpOperacional and
				// sqOpProgramacao along with the whole sum.
				currentRow.setNrVezes(nrVezes);
			} else if (previousRow != null) {
				result.add(previousRow);
			}
			previousRow = currentRow;
		}
		// The last group is never added inside the loop because no later row closes it.
		if (previousRow != null) {
			result.add(previousRow);
		}

		return result;
	}

	/**
	 * True only when both rows belong to the same order and sector and the current sequence number
	 * is exactly one above the previous one, so a single missing number starts a new group.
	 */
	private boolean isNextToPreviousRow(final NumeroVezesProducaoRepView currentRow, final NumeroVezesProducaoRepView previousRow) {
		if (previousRow == null) {
			return false;
		}
		return currentRow.getIdOrdemProducao().equals(previousRow.getIdOrdemProducao())
				&& currentRow.getIdOperacao().equals(previousRow.getIdOperacao())
				&& previousRow.getSqOpOperacional() + 1 == currentRow.getSqOpOperacional();
	}

	/**
	 * Data realizada inicial do primeiro lancamento da programacao de cada OP.
	 */
	public List<PosicaoProducaoOrdemProducao> searchDtRealizadaInicialPrimeiraOpProgramacaoPosicaoProducao(
			final Set<Integer> idOrdensProducoes)
					throws PersistenceMechanismException {

		final List<PosicaoProducaoOrdemProducao> result = new ArrayList<>();

		if (CollectionsUtil.isNotEmpty(idOrdensProducoes)) {
			final StringBuffer hql = new StringBuffer();

			hql.append("select orpr.idOrdemProducao as idOrdemProducao");
			// The launch's dtRealizadaInicial is returned under the alias dtPrevistaInicial, so
			// callers read the first launch's realized start from that property.
			hql.append("      ,oppr.dtRealizadaInicial as dtPrevistaInicial ");

			hql.append("from OpProgramacao as oppr ");
			hql.append("inner join oppr.ordemProducao as orpr ");

			// condicao para trazer somente o primeiro lancamento da programacao.
			hql.append("where (oppr.sqOpProgramacao = (select min(oppr1.sqOpProgramacao) ");
			hql.append("                               from OpProgramacao as oppr1  ");
			hql.append("                               inner join oppr1.ordemProducao as orpr1 ");
			hql.append("                               where orpr1.idOrdemProducao = orpr.idOrdemProducao)) ");

			hql.append("   and orpr.idOrdemProducao in (<set>) ");

			return sessionQueryHelperService.find(
					PosicaoProducaoOrdemProducao.class, hql.toString(),
					idOrdensProducoes);
		}

		return result;
	}

	/**
	 * Data prevista do ultimo lancamento da programacao de cada OP.
	 */
	public List<PosicaoProducaoOrdemProducao> searchDtPrevistaUltimaOpProgramacaoPosicaoProducao(
			final Set<Integer> idOrdensProducoes)
					throws PersistenceMechanismException {

		final List<PosicaoProducaoOrdemProducao> result = new ArrayList<>();

		if (CollectionsUtil.isNotEmpty(idOrdensProducoes)) {
			final StringBuffer hql = new StringBuffer();

			hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
			// dtPrevista is returned under the alias dtPrevistaFinal.
			hql.append("      ,oppr.dtPrevista as dtPrevistaFinal ");

			hql.append("from OpProgramacao as oppr ");
			hql.append("inner join oppr.ordemProducao as orpr ");

			// condicao para trazer somente o ultimo lancamento da programacao.
			hql.append("where (oppr.sqOpProgramacao = (select max(oppr1.sqOpProgramacao) ");
			hql.append("                               from OpProgramacao as oppr1  ");
			hql.append("                               inner join oppr1.ordemProducao as orpr1 ");
			hql.append("                               where orpr1.idOrdemProducao = orpr.idOrdemProducao)) ");

			hql.append("   and orpr.idOrdemProducao in (<set>) ");

			return sessionQueryHelperService.find(
					PosicaoProducaoOrdemProducao.class, hql.toString(),
					idOrdensProducoes);
		}

		return result;
	}
}
