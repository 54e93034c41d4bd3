/*
 * Builds and runs the HQL queries behind a summary of production orders grouped by operation.
 * searchResumoPorOperacao builds the main rows through DaoManager with positional parameters. For
 * each production order it picks one current OpOperacional step and one OpProgramacao step. The
 * other methods take a set of order ids and fetch supporting data through
 * SessionQueryHelperService: pedido links, the last or next operational and programming steps, the
 * first operation, and the latest InformeAberto. Two methods turn list results into maps keyed by
 * order id, and no state is kept between calls beyond the two injected services.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoFilter;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoFirstOperacaoView;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoLastOperacionalView;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoPedidoOpView;
import com.belrifen.antara.industrial.ordemproducao.report.ResumoPorOperacaoView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no mutable state of its own. dao serves only searchResumoPorOperacao, while every other
 * query goes through sessionQueryHelperService.
 */
@AntaraRepository
public class ResumoPorOperacaoDAO {

	@Resource
	private DaoManager dao;
	
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
	
	@SuppressWarnings("rawtypes")
	public List<ResumoPorOperacaoView> searchResumoPorOperacao(ResumoPorOperacaoFilter filter) throws AntaraException {
		// Collects the range-style criteria registered near the end of the method and is rendered
		// once into the where clause.
		HQLRangeParser parser = new HQLRangeParser();

		// Values for each ? placeholder, added right after the fragment that holds it, so list
		// order matches placeholder order: empresa, the optional dmTipoEncerramento, the two
		// embarque dates, then the optional pedido fields.
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		// No pedido or programming column is selected, so distinct collapses the repeats that the
		// pedidosOp and programacoes joins produce for one order and operation.
		hql.append("select distinct oper.cdOperacao as operCdOperacao ");
		hql.append("      ,orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as orprNrOrdemProducao ");
		hql.append("      ,opem.nmOperacaoEmpresa as operNmOperacaoEmpresa ");
		hql.append("      ,clie.nmFantasia as clieNmFantasia ");
		hql.append("      ,clie.cdPessoa as clieCdPessoa ");
		hql.append("      ,emop.cdLetraEmpresa as emprCdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
		hql.append("      ,arti.idDetalheCaracteristica as orprIdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as orprNmArtigo ");
		hql.append("      ,cor.idDetalheCaracteristica as orprIdCor ");
		hql.append("      ,cor.nmDetalheCaracteristica as orprNmCor ");
		hql.append("      ,esfi.nmDetalheCaracteristica as orprNmEspessura ");
		hql.append("      ,anba.nmDetalheCaracteristica as orprNmAnimalBase ");
		hql.append("      ,unme.cdUnidadeMedida as orprCdUnidadeMedida ");
		hql.append("      ,unmg.cdUnidadeMedida as orprCdUnidadeMedidaGer ");
		hql.append("      ,orpr.qtPrincipal as orprQtPrincipal ");
		hql.append("      ,orpr.qtExpedicao as orprQtExpedicao ");
		hql.append("      ,orpr.qtExpedicaoGer as orprQtExpedicaoGer ");
		hql.append("      ,orpr.qtDesclassificada as orprQtDesclassificada ");
		hql.append("      ,orpr.qtDesclassificadaGer as orprQtDesclassificadaGer ");
		hql.append("      ,orpr.qtGerencial as orprQtGerencial ");
		hql.append("\t  ,orpr.qtCorteGer as orprQtCorteGer ");
		hql.append("      ,orpr.qtFator as orprQtFator ");
		hql.append("      ,orpr.dtEntrada as orprDtEntrada ");
		hql.append("      ,orpr.dtEmbarque as orprDtEmbarque ");
		hql.append("      ,orpr.dtEstoque as orprDtEstoque ");
		hql.append("      ,orpr.dmSituacao as orprDmSituacao ");
		// When the filter asks for balances, a constant '1' column named mostrarSaldo is added;
		// otherwise that column is absent from the projection.
		if (SimNao.SIM.equals(filter.getSaldoOp())) {
			hql.append("      ,'1' as mostrarSaldo ");
		}
		hql.append("from OpOperacional as opop ");
		hql.append("inner join opop.ordemProducao as orpr ");
		// The pedido chain is left-joined so orders without a pedido still appear; its fields
		// narrow the rows only when a pedido filter is given.
		hql.append("left join orpr.pedidosOp as peop ");
		hql.append("left join peop.roteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("left join pedi.tipoPedido as tipe ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("inner join orpr.fluxoOperacional as flop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.empresa as emop ");
		hql.append("inner join orpr.unidadeMedida as unme ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("inner join opop.operacao as oper ");
		hql.append("left join oper.operacoesEmpresas as opem ");
		hql.append("left join opem.empresa as emprOper ");
		hql.append("left join orpr.cor as cor ");
		hql.append("left join orpr.artigo as arti ");
		hql.append("left join orpr.animalBase as anba ");
		hql.append("left join orpr.espessuraFinal as esfi ");
		hql.append("left join pedi.representante as repr ");
		hql.append("left join pedi.clienteEntrega as clen ");
		hql.append("left join orpr.companhia as comp ");
		hql.append("left join orpr.programacoes prog ");
		hql.append("left join prog.pontoProgramacao popr ");
		hql.append("left join popr.operacao as seto ");
		hql.append("where emop.cdEmpresa = ? ");
		params.add(filter.getEmpresa());
		// Keeps only the operacoesEmpresas entry that belongs to the order's own company. Because
		// this compares joined aliases, an operation with no such entry drops out even though the
		// join is a left join.
		hql.append(" and emprOper = emop ");
		// Selects one OpOperacional row per order: the first unrealized step after the highest
		// realized one, or the last step when that step is itself realized. Example with steps 1
		// to 5: if 1 and 2 are realized, step 3 is chosen. If none is realized, coalesce yields 0
		// and step 1 is chosen. If all five are realized, the first branch finds nothing and the
		// second picks step 5.
		hql.append(" and ((opop.sqOpOperacional = (select min(opop1.sqOpOperacional) ");
		hql.append("                              from OpOperacional as opop1 ");
		hql.append("                              inner join opop1.ordemProducao as orpr1 ");
		hql.append("                              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                              and opop1.dtRealizado is null ");
		hql.append("                              and opop1.sqOpOperacional > (select coalesce(max(opop2.sqOpOperacional), 0) ");
		hql.append("                                                           from OpOperacional as opop2 ");
		hql.append("                                                           inner join opop2.ordemProducao as orpr2 ");
		hql.append("                                                      \t    where orpr2.idOrdemProducao = orpr1.idOrdemProducao ");
		hql.append("                                                      \t      and opop2.dtRealizado is not null))) ");
		hql.append("  or(opop.dtRealizado is not null and opop.sqOpOperacional = (select max(opop1.sqOpOperacional) ");
		hql.append("                                                           from OpOperacional as opop1 ");
		hql.append("                                                           inner join opop1.ordemProducao as orpr1 ");
		hql.append("                                                      \t    where orpr1.idOrdemProducao = orpr.idOrdemProducao))) ");
		// The programming step is chosen with the same pattern as the operational step, but the
		// "first pending" rule depends on situacaoOp.
		hql.append(" and ("); 
		// Compares the filter's getValue() with the string "0", as the checks below do.
		if (filter.getSituacaoOp() != null && "0".equals(filter.getSituacaoOp().getValue()))
		{ 
			// For situacao "0", the pending programming step is the first unrealized one above the
			// highest realized sequence, so earlier unrealized gaps are skipped. Example: if 1 and
			// 3 are realized and 2 and 4 are pending, this branch picks 4, while the branch below
			// picks 2.
			hql.append(" (prog.sqOpProgramacao = (select min(prog3.sqOpProgramacao) ");
			hql.append("                              from OrdemProducao as orpr2 ");
			hql.append("                              inner join orpr2.programacoes prog3 ");
			hql.append("                              where orpr2.idOrdemProducao = orpr.idOrdemProducao ");
			hql.append("                              and prog3.dtRealizada is null ");
			hql.append("                              and prog3.sqOpProgramacao > (select coalesce(max(oppr2.sqOpProgramacao), 0) ");
			hql.append("                                                           from OpProgramacao as oppr2 ");
			hql.append("                                                           inner join oppr2.ordemProducao as orpr3 ");
			hql.append("                                                      \t   where orpr2.idOrdemProducao = orpr3.idOrdemProducao ");
			hql.append("                                                      \t     and oppr2.dtRealizada is not null))) ");
		}
		else 
		{
			// For any other or missing situacao, the pending step is simply the lowest unrealized
			// sequence, wherever the realized steps sit.
			hql.append(" prog.sqOpProgramacao = (select min(prog4.sqOpProgramacao) ");
			hql.append("\tfrom OrdemProducao as orpr3 ");
			hql.append("\tinner join orpr3.programacoes prog4 ");
			hql.append("\twhere orpr3.idOrdemProducao = orpr.idOrdemProducao ");
			hql.append("\t\tand prog4.dtRealizada is null) ");
		}
		// Matches a realized programming step only when it has the order's highest sequence, so
		// fully realized orders still appear. An order with no programming rows leaves prog null;
		// neither branch holds and the order is dropped.
		hql.append("  or (prog.dtRealizada is not null and prog.sqOpProgramacao = (select max(prog4.sqOpProgramacao) ");
		hql.append("                                                           from OpProgramacao as prog4 ");
		hql.append("                                                           inner join prog4.ordemProducao as orpr1 ");
		hql.append("                                                      \t   where orpr1.idOrdemProducao = orpr.idOrdemProducao))) ");

		// Values "0" to "3" restrict dmSituacao to the same code, "4" accepts "0" or "3", and any
		// other value adds no situation condition.
		if (filter.getSituacaoOp() != null) {
			if ("0".equals(filter.getSituacaoOp().getValue())) {
				hql.append(" and orpr.dmSituacao = '0' ");
			} else if ("1".equals(filter.getSituacaoOp().getValue())) {
				hql.append(" and orpr.dmSituacao = '1' ");
			} else if ("2".equals(filter.getSituacaoOp().getValue())) {
				hql.append(" and orpr.dmSituacao = '2' ");
			} else if ("3".equals(filter.getSituacaoOp().getValue())) {
				hql.append(" and orpr.dmSituacao = '3' ");
			} else if ("4".equals(filter.getSituacaoOp().getValue())) {
				hql.append(" and orpr.dmSituacao in ('0','3') ");
			}
		}

		// Each optional equality filter appends its ? and its value together, which keeps params
		// in step with the text.
		if (filter.getDmTipoEncerramento() != null) {
			hql.append(" and orpr.dmTipoEncerramento = ? ");
			params.add(filter.getDmTipoEncerramento());
		}

		// The embarque range is always applied; between includes both end dates.
		hql.append("  and orpr.dtEmbarque between ? and ? ");
		params.add(filter.getDataInicial());
		params.add(filter.getDataFinal());

		if (filter.getNrPedido() != null) {
			hql.append(" and pedi.nrPedido = ? ");
			params.add(filter.getNrPedido());
		}

		if (filter.getSqItemPedido() != null) {
			hql.append(" and itpe.sqItemPedido = ? ");
			params.add(filter.getSqItemPedido());
		}

		if (filter.getNrPedidoAgente() != null) {
			hql.append(" and pedi.nrPedidoCliente = ? ");
			params.add(filter.getNrPedidoAgente());
		}

		if (filter.getNrPedidoCliente() != null) {
			hql.append(" and itpe.nrPedidoCliente = ? ");
			params.add(filter.getNrPedidoCliente());
		}

		// Code criteria are registered with the parser instead of being appended directly. Nothing
		// from the parser goes into params.
		parser.parse("repr.cdPessoa", filter.getCdRepresentante(), true);
		parser.parse("clie.cdPessoa", filter.getCdCliente(), true);
		parser.parse("clen.cdPessoa", filter.getCdClienteEntrega(), true);
		parser.parse("comp.idCompanhia", filter.getIdCompanhia(), true);
		parser.parse("arti.cdDetalheCaracteristica", filter.getCdArtigo(), false);
		parser.parse("cor.cdDetalheCaracteristica", filter.getCdCor(), false);
		parser.parse("tiop.cdTipoOrdemProducao", filter.getCdTipoOrdemProducao(), false);
		parser.parse("oper.cdOperacao", filter.getCdOperacao(), true);
		parser.parse("seto.cdOperacao", filter.getCdSetor(), true);
		parser.parse("flop.idFluxoOperacional", filter.getIdFluxoOperacional(), true);
		parser.parse("tipe.idTipoPedido", filter.getIdTipoPedido(), true);
		parser.parse("anba.cdDetalheCaracteristica", filter.getAnimal(), false);

		// The parser's combined condition is appended once, after every positional placeholder.
		hql.append(" and ").append(parser.hql()).append(" ");

		// Sorts by operation code, then customer fantasy name, then embarque date, so rows come
		// out grouped by operation.
		hql.append(" order by oper.cdOperacao, clie.nmFantasia, orpr.dtEmbarque");

		// Runs through DaoManager with the positional array, mapping the aliased columns onto
		// ResumoPorOperacaoView.
		List<ResumoPorOperacaoView> result = dao.query(ResumoPorOperacaoView.class, hql.toString(), params.toArray());
		return result;
	}
	
	/**
	 * Returns one row per PedidoOp link of the given orders, with its pedido, item, route
	 * sequence, quantities, the item's units and the pedido's customer. The inner joins drop any
	 * link that lacks one of those parts. The <set> condition is added unconditionally here, while
	 * most other set-based methods skip it when the set is null or empty.
	 */
	public List<ResumoPorOperacaoPedidoOpView> searchPedidosOpResumo(Set<Integer> setIdOrdemProducao) {
		StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,pedi.idPedido as pediIdPedido ");
		hql.append("      ,itpe.idItemPedido as itpeIdItemPedido ");
		hql.append("      ,roip.sqRoteiroItemPedido as roipSqRoteiroItemPedido ");
		hql.append("      ,itpe.sqItemPedido as itpeSqItemPedido ");
		hql.append("      ,pedi.nrPedido as pediNrPedido ");
		hql.append("      ,itpe.nrPedidoCliente as itpeNrPedidoCliente ");
		hql.append("      ,itpe.nrNotaFiscal as itpeNrNotaFiscal ");
		hql.append("      ,tipe.cdSigla as tipeCdSigla ");
		hql.append("      ,peop.qtPrincipal as peopQtPrincipal ");
		hql.append("      ,peop.qtGerencial as peopQtGerencial ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("      ,unmg.cdUnidadeMedida as unmgCdUnidadeMedida ");
		hql.append("      ,clie.nmFantasia as clieNmFantasia ");
		hql.append("from PedidoOp as peop ");
		hql.append("inner join peop.ordemProducao as orpr ");
		hql.append("inner join peop.roteiroItemPedido as roip ");
		hql.append("inner join roip.itemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		hql.append("inner join pedi.tipoPedido as tipe ");
		hql.append("inner join pedi.cliente as clie ");
		hql.append("inner join itpe.unidadeMedida as unme ");
		hql.append("inner join itpe.unidadeMedidaGer as unmg ");
		// "1 = 1" lets every following condition begin with "and".
		hql.append("where 1 = 1 ");
		hql.append("   and orpr.idOrdemProducao in (<set>) ");
		hql.append("order by orpr.idOrdemProducao ");

		// The <set> marker is left in the text, and the id set is passed as the last argument of
		// find.
		List<ResumoPorOperacaoPedidoOpView> listResumosPorOperacaoPedidosOp = sessionQueryHelperService.find(ResumoPorOperacaoPedidoOpView.class, hql.toString(), setIdOrdemProducao);
		return listResumosPorOperacaoPedidosOp;
	}
	
	
	
	/**
	 * Keys the rows of the one-argument searchLastOperacional by order id. If an order appears in
	 * several rows, the later row replaces the earlier one, and an empty list gives an empty map.
	 */
	public Map<Integer, ResumoPorOperacaoLastOperacionalView> searchLastOperacionalPorIdOrdemProducao(Set<Integer> idsOrdensProducoes) {
		List<ResumoPorOperacaoLastOperacionalView> searchLastOperacional = searchLastOperacional(idsOrdensProducoes);
		Map<Integer, ResumoPorOperacaoLastOperacionalView> result = new HashMap<Integer, ResumoPorOperacaoLastOperacionalView>();
		for(ResumoPorOperacaoLastOperacionalView view : searchLastOperacional){
			result.put(view.getOrprIdOrdemProducao(), view);
		}
		return result;
	}
	
	/**
	 * Same keying, applied to the last realized operation of each order.
	 */
	public Map<Integer, ResumoPorOperacaoLastOperacionalView> pesquisaUltimaOperacaoRealizadaPorIdOrdemProducao(Set<Integer> idsOrdensProducoes) {
		List<ResumoPorOperacaoLastOperacionalView> searchLastOperacional = pesquisaUltimaOperacionalRealizada(idsOrdensProducoes);
		Map<Integer, ResumoPorOperacaoLastOperacionalView> result = new HashMap<Integer, ResumoPorOperacaoLastOperacionalView>();
		for(ResumoPorOperacaoLastOperacionalView view : searchLastOperacional){
			result.put(view.getOrprIdOrdemProducao(), view);
		}
		return result;
	}

	/**
	 * For each order, finds the OpOperacional row with the highest sequence among its realized
	 * steps. Orders with no realized step produce no row.
	 */
	private List<ResumoPorOperacaoLastOperacionalView> pesquisaUltimaOperacionalRealizada(Set<Integer> idsOrdensProducoes) {
		StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append(",opop.dtRealizado as opopDtRealizado ");
		hql.append(",opop.operacao.cdOperacao as cdOperacao ");
		hql.append(",opop.operacao.nmOperacao as nmOperacao ");
		hql.append("from OpOperacional as opop ");
		hql.append("inner join opop.operacao as oper ");
		hql.append("inner join opop.ordemProducao as orpr ");
		hql.append("where opop.dtRealizado is not null ");
		hql.append("and opop.sqOpOperacional = (select max(opop1.sqOpOperacional) ");
		hql.append("                              from OpOperacional as opop1 ");
		hql.append("                              inner join opop1.ordemProducao as orpr1 ");
		hql.append("                              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                              and opop1.dtRealizado is not null) ");

		// With a null or empty set no id filter is added, so every order with a realized step is
		// returned; the set is still handed to find below.
		if (idsOrdensProducoes != null && !idsOrdensProducoes.isEmpty()) {
			hql.append("   and orpr.idOrdemProducao in (<set>) ");
		}
		hql.append("order by orpr.idOrdemProducao ");

		List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional = sessionQueryHelperService.
				find(ResumoPorOperacaoLastOperacionalView.class, hql.toString(), idsOrdensProducoes);

		return listResumosPorOperacaoLastOperacional;
	}

	/**
	 * For each order, picks the step right after the last realized one, or the last realized step
	 * when nothing follows it. Operation and sector filters come from the report context's
	 * "operacao" and "setor" parameters, and a null context skips both.
	 */
	public List<ResumoPorOperacaoLastOperacionalView> searchLastOperacional(Set<Integer> setIdOrdemProducao, ReportContext context) {
		
		HQLRangeParser parser = new HQLRangeParser();
		
		StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,opop.dtRealizado as opopDtRealizado ");
		hql.append("\t  ,oper.cdOperacao as cdOperacao ");
		hql.append("\t  ,oper.nmOperacao as nmOperacao ");
		hql.append("from OpOperacional as opop ");
		hql.append("inner join opop.operacao as oper ");
		hql.append("inner join opop.ordemProducao as orpr ");
		// These inner joins exist for the sector filter. Each matching company entry and origin
		// operation adds a row, since there is no distinct.
		hql.append("inner join oper.operacoesEmpresas opem ");
		hql.append("inner join opem.operacaoOrigem setor ");
		hql.append("where 1=1 ");
		// Pairs every realized step (opop1) with every step of the same order (opop2); when the
		// highest realized sequence is below the highest overall, one is added. Example: realized
		// up to 3 of 5 gives 4, and all 5 realized gives 5. With no realized step both maxima are
		// null, the CASE falls to ELSE, and coalesce returns 1.
		hql.append("and ( opop.sqOpOperacional = ((select coalesce( CASE WHEN max(opop1.sqOpOperacional) < max(opop2.sqOpOperacional) ");
		hql.append("\t\t\t\t\t\t\t\t\t\tTHEN (max(opop1.sqOpOperacional)+1) ");
		hql.append("                                        ELSE max(opop1.sqOpOperacional)  ");
		hql.append("                                        END, 1) ");
		hql.append("                              from OpOperacional as opop1 ");
		hql.append("                                   ,OpOperacional as opop2 ");
		hql.append("                              inner join opop1.ordemProducao as orpr1 ");
		hql.append("                              inner join opop2.ordemProducao orpr2 ");
		hql.append("                              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                              and orpr2.idOrdemProducao = orpr1.idOrdemProducao ");
		hql.append("                              and opop1.dtRealizado is not null) )) ");
		if (setIdOrdemProducao != null && !setIdOrdemProducao.isEmpty()) {
			hql.append("   and orpr.idOrdemProducao in (<set>) ");
		}
		// Operation codes are parsed as a range against the chosen step's own operation; an empty
		// string counts as absent.
		if (context != null && (String)context.getParameterValue("operacao") != null && !((String)context.getParameterValue("operacao")).equals("")){
			parser = new HQLRangeParser();
			parser.parse("oper.cdOperacao", (String)context.getParameterValue("operacao"), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		// Sector codes are matched against the origin operation of the operation's company
		// entries, not against the step's operation.
		String cdsSetores = context != null ? (String)context.getParameterValue("setor") : null;
		if (StringUtils.isNotEmpty(cdsSetores)){
			parser = new HQLRangeParser();
			parser.parse("setor.cdOperacao", cdsSetores, true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		hql.append("order by orpr.idOrdemProducao ");

		List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional = sessionQueryHelperService.
				find(ResumoPorOperacaoLastOperacionalView.class, hql.toString(), setIdOrdemProducao);

		return listResumosPorOperacaoLastOperacional;
	}
	
	/**
	 * Same "next after last realized" choice as the context overload, but with no coalesce. An
	 * order with no realized step gets a null subquery result and so no row, instead of falling
	 * back to sequence 1. Without the operacoesEmpresas joins, it gives at most one row per order
	 * when sequences are unique.
	 */
	public List<ResumoPorOperacaoLastOperacionalView> searchLastOperacional(Set<Integer> setIdOrdemProducao) {
		StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,opop.dtRealizado as opopDtRealizado ");
		hql.append("\t  ,opop.operacao.cdOperacao as cdOperacao ");
		hql.append("\t  ,opop.operacao.nmOperacao as nmOperacao ");
		hql.append("from OpOperacional as opop ");
		hql.append("inner join opop.operacao as oper ");
		hql.append("inner join opop.ordemProducao as orpr ");
		hql.append("where opop.sqOpOperacional = ((select ( CASE WHEN max(opop1.sqOpOperacional) < max(opop2.sqOpOperacional) \t\t\t\t\t ");
		hql.append("\t\t\t\t\t\t\t\t\t\tTHEN (max(opop1.sqOpOperacional)+1) ELSE max(opop1.sqOpOperacional) END ) ");
		hql.append("                              from OpOperacional as opop1 ");
		hql.append("                              inner join opop1.ordemProducao as orpr1 ");
		hql.append("                              ,OpOperacional as opop2 ");
		hql.append("                              inner join opop2.ordemProducao orpr2 ");
		hql.append("                              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                              and orpr2.idOrdemProducao = orpr1.idOrdemProducao ");
		hql.append("                              and opop1.dtRealizado is not null) ) ");

		if (setIdOrdemProducao != null && !setIdOrdemProducao.isEmpty()) {
			hql.append("   and orpr.idOrdemProducao in (<set>) ");
		}
		hql.append("order by orpr.idOrdemProducao ");

		List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional = sessionQueryHelperService.
				find(ResumoPorOperacaoLastOperacionalView.class, hql.toString(), setIdOrdemProducao);

		return listResumosPorOperacaoLastOperacional;
	}

	
	/**
	 * Programming counterpart of the "next after last realized" query, on OpProgramacao and
	 * dtRealizada, with the same coalesce fallback to sequence 1. context must not be null,
	 * because its "setor" parameter is read directly.
	 */
	public List<ResumoPorOperacaoLastOperacionalView> searchLastProgramacao(Set<Integer> setIdOrdemProducao, ReportContext context) {
		StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,oppr.dtRealizada as opprDtRealizada ");
		hql.append(" \t  ,oppr.operacao.cdOperacao as cdOperacao ");
		hql.append(" \t  ,oppr.operacao.nmOperacao as nmOperacao ");
		hql.append("from OpProgramacao as oppr ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("inner join oppr.operacao as oper ");
		hql.append("where 1=1 ");
		hql.append("and ( oppr.sqOpProgramacao = ((select coalesce( CASE WHEN max(oppr1.sqOpProgramacao) < max(oppr2.sqOpProgramacao) ");
		hql.append("\t\t\t\t\t\t\t\t\t\tTHEN (max(oppr1.sqOpProgramacao)+1) ");
		hql.append("                                        ELSE max(oppr1.sqOpProgramacao)  ");
		hql.append("                                        END, 1) ");
		hql.append("                              from OpProgramacao as oppr1 ");
		hql.append("                                   ,OpProgramacao as oppr2 ");
		hql.append("                              inner join oppr1.ordemProducao as orpr1 ");
		hql.append("                              inner join oppr2.ordemProducao orpr2 ");
		hql.append("                              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                              and orpr2.idOrdemProducao = orpr1.idOrdemProducao ");
		hql.append("                              and oppr1.dtRealizada is not null) )) ");
		if (setIdOrdemProducao != null && !setIdOrdemProducao.isEmpty()) {
			hql.append("   and orpr.idOrdemProducao in (<set>) ");
		}
		// Here "setor" filters the programming step's own operation code, passed to the parser
		// with false as its flag.
		if ((String)context.getParameterValue("setor") != null && !((String)context.getParameterValue("setor")).equals("")){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("oper.cdOperacao", (String)context.getParameterValue("setor"), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		hql.append("order by orpr.idOrdemProducao ");
		
		List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional = sessionQueryHelperService.
				find(ResumoPorOperacaoLastOperacionalView.class, hql.toString(), setIdOrdemProducao);

		return listResumosPorOperacaoLastOperacional;
	}
	
	/**
	 * For each order, returns the realized programming step with the highest sequence; orders
	 * without a realized programming step yield no row.
	 */
	public List<ResumoPorOperacaoLastOperacionalView> searchLastProgramacao(Set<Integer> setIdOrdemProducao) {
		StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,oppr.dtRealizada as opprDtRealizada ");
		hql.append(" \t  ,oppr.operacao.cdOperacao as cdOperacao ");
		hql.append(" \t  ,oppr.operacao.nmOperacao as nmOperacao ");
		hql.append("from OpProgramacao as oppr ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("inner join oppr.operacao as oper ");
		hql.append("where oppr.sqOpProgramacao = (select max(oppr1.sqOpProgramacao) ");
		hql.append("                              from OpProgramacao as oppr1 ");
		hql.append("                              inner join oppr1.ordemProducao as orpr1 ");
		hql.append("                              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                              and oppr1.dtRealizada is not null) ");

		if (setIdOrdemProducao != null && !setIdOrdemProducao.isEmpty()) {
			hql.append("   and orpr.idOrdemProducao in (<set>) ");
		}
		
		hql.append("order by orpr.idOrdemProducao ");

		List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional = sessionQueryHelperService.
				find(ResumoPorOperacaoLastOperacionalView.class, hql.toString(), setIdOrdemProducao);

		return listResumosPorOperacaoLastOperacional;
	}
	
	/**
	 * For each order, returns the programming step with the highest sequence among those that
	 * carry a dtPrevista, together with that planned date. Steps without a dtPrevista are ignored.
	 */
	public List<ResumoPorOperacaoLastOperacionalView> searchLastProgramacaoPrevista(Set<Integer> setIdOrdemProducao) {
		StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,oppr.dtPrevista as opprDtPrevista ");
		hql.append(" \t  ,oppr.operacao.cdOperacao as cdOperacao ");
		hql.append(" \t  ,oppr.operacao.nmOperacao as nmOperacao ");
		hql.append("from OpProgramacao as oppr ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("inner join oppr.operacao as oper ");
		hql.append("where oppr.sqOpProgramacao = (select max(oppr1.sqOpProgramacao) ");
		hql.append("                              from OpProgramacao as oppr1 ");
		hql.append("                              inner join oppr1.ordemProducao as orpr1 ");
		hql.append("                              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                              and oppr1.dtPrevista is not null) ");

		if (setIdOrdemProducao != null && !setIdOrdemProducao.isEmpty()) {
			hql.append("   and orpr.idOrdemProducao in (<set>) ");
		}
		
		hql.append("order by orpr.idOrdemProducao ");

		List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional = sessionQueryHelperService.
				find(ResumoPorOperacaoLastOperacionalView.class, hql.toString(), setIdOrdemProducao);

		return listResumosPorOperacaoLastOperacional;
	}
	
	/**
	 * Returns only the order id and the realized date of the highest-sequence realized operational
	 * step, with no operation columns.
	 */
	public List<ResumoPorOperacaoLastOperacionalView> searchLastDtRealizadoOperacional(Set<Integer> setIdOrdemProducao) {
		StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,opop.dtRealizado as opopDtRealizado ");
		hql.append("from OpOperacional as opop ");
		hql.append("inner join opop.ordemProducao as orpr ");
		hql.append("where opop.sqOpOperacional = (select max(opop1.sqOpOperacional) ");
		hql.append("                              from OpOperacional as opop1 ");
		hql.append("                              inner join opop1.ordemProducao as orpr1 ");
		hql.append("                              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                              and opop1.dtRealizado is not null)  ");

		if (setIdOrdemProducao != null && !setIdOrdemProducao.isEmpty()) {
			hql.append("   and orpr.idOrdemProducao in (<set>) ");
		}
		
		hql.append("order by orpr.idOrdemProducao ");

		List<ResumoPorOperacaoLastOperacionalView> listLastDtRealizado = sessionQueryHelperService.
				find(ResumoPorOperacaoLastOperacionalView.class, hql.toString(), setIdOrdemProducao);

		return listLastDtRealizado;
	}
	
	/**
	 * Same as the operational date query, but over OpProgramacao and its dtRealizada.
	 */
	public List<ResumoPorOperacaoLastOperacionalView> searchLastDtRealizadoProgramacao(Set<Integer> setIdOrdemProducao) {
		StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,oppr.dtRealizada as opprDtRealizada ");
		hql.append("from OpProgramacao as oppr ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("where oppr.sqOpProgramacao = (select max(oppr1.sqOpProgramacao) ");
		hql.append("                              from OpProgramacao as oppr1 ");
		hql.append("                              inner join oppr1.ordemProducao as orpr1 ");
		hql.append("                              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                              and oppr1.dtRealizada is not null)  ");

		if (setIdOrdemProducao != null && !setIdOrdemProducao.isEmpty()) {
			hql.append("   and orpr.idOrdemProducao in (<set>) ");
		}
		
		hql.append("order by orpr.idOrdemProducao ");

		List<ResumoPorOperacaoLastOperacionalView> listLastDtRealizado = sessionQueryHelperService.
				find(ResumoPorOperacaoLastOperacionalView.class, hql.toString(), setIdOrdemProducao);

		return listLastDtRealizado;
	}
	
	/**
	 * Reads OpOperacional: for each order, the step with the lowest sequence, realized or not,
	 * together with its operation id and name.
	 */
	public List<ResumoPorOperacaoFirstOperacaoView> searchFirstProgramacao(Set<Integer> idsOrdensProducoes){
		
		StringBuffer hql = new StringBuffer();

		hql.append(" select orpr.idOrdemProducao   as idOrdemProducao     ");
		hql.append("\t   ,oper.idOperacao        as idOperacao          ");
		hql.append("\t   ,oper.nmOperacao        as nmOperacao          ");
		hql.append(" from OpOperacional            as opop                ");
		hql.append(" inner join opop.operacao      as oper                ");
		hql.append(" inner join opop.ordemProducao as orpr                ");
		hql.append(" where opop.sqOpOperacional = (select min(oper2.sqOpOperacional) from OpOperacional as oper2 ");
		hql.append(" inner join oper2.ordemProducao as orpr2 ");
		hql.append(" where orpr2.idOrdemProducao = orpr.idOrdemProducao) ");
		
		if (idsOrdensProducoes != null && !idsOrdensProducoes.isEmpty()) {
			hql.append("   and orpr.idOrdemProducao in (<set>) ");
		}
		
		hql.append("order by orpr.idOrdemProducao ");
		
		return sessionQueryHelperService.find(ResumoPorOperacaoFirstOperacaoView.class, hql.toString(), idsOrdensProducoes);
	}
	
	/**
	 * For each given order, picks the InformeAberto with the highest id. Each one is then mapped
	 * under its own order and under every order linked through informesAbertosOrdensProducoes, so
	 * a record shared by several orders can be found from each.
	 */
	public Map<Integer, InformeAberto> searchUltimoInformeAbertoPorIdOrdemProducao(Set<Integer> idsOrdensProducao) {
		
		StringBuilder hql = new StringBuilder();
		hql.append("select inab ");
		hql.append(" from InformeAberto inab ");
		hql.append(" where inab.ordemProducao.id in (<set>) ");
		hql.append(" and inab.id in ( ");
		hql.append("\tselect max(inab2.id) ");
		hql.append("\tfrom InformeAberto inab2 ");
		hql.append("\twhere inab2.ordemProducao.id = inab.ordemProducao.id ");
		hql.append(" ) ");

		// This find call has no view class, and its rows are used directly as InformeAberto
		// entities.
		List<InformeAberto> informesAbertos = sessionQueryHelperService.find(hql.toString(), idsOrdensProducao);

		Map<Integer, InformeAberto> result = new HashMap<Integer, InformeAberto>();
		// When two records claim the same order id, the one iterated last wins. The query has no
		// order by, so that depends on the row order returned.
		for (InformeAberto informeAberto : informesAbertos) {
			result.put(informeAberto.getOrdemProducao().getIdOrdemProducao(), informeAberto);
			for (InformeAbertoOrdemProducao informeAbertoOP : informeAberto.getInformesAbertosOrdensProducoes()) {
				result.put(informeAbertoOP.getOrdemProducao().getIdOrdemProducao(), informeAberto);
			}
		}

		return result;
	}
}
