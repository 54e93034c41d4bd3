/*
 * Runs HQL report queries over production orders of phase type '3' and their declassification
 * items, closing items and cost-lot movements. The two listing methods share one shape: joins
 * through the order, client, company and product class detail, then a filter on company, optional
 * ranges and the order's latest normal closing date. The cost methods sum one cost column picked
 * by the filter's DmTipoValorCusto, either for a single item or grouped per order. Each method
 * builds its HQL in a local StringBuffer, collects named or positional parameters, and hands both
 * to the shared DaoManager, so calls need no set order.
 */
package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.industrial.classificacao.domain.FinishInspectionFilter;
import com.belrifen.antara.industrial.classificacao.domain.FinishInspectionMaterialCostView;
import com.belrifen.antara.industrial.classificacao.domain.FinishInspectionView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class FinishInspectionDAO {

	/**
	 * Injected container resource through which every query in this class runs; it is the only
	 * state the methods share.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * One row comes back per declassification item and per class detail of its product, so a
	 * product with several details under characteristic 60 repeats. Because all joins are inner,
	 * an order lacking a unit, management unit, color, client, letter-year or company is left out.
	 * filter.getEmpresa() is dereferenced unconditionally, so the filter must carry a company.
	 */
	public List<FinishInspectionView> queryDesclassificacoes(
			FinishInspectionFilter filter) {
		
		// Named parameters, keyed by the :name placeholders appended below.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select  orpr.idOrdemProducao as idOrdemProducao, ");
		hql.append("        orpr.nrOrdemProducao as nrOrdemProducao, ");
		hql.append("	tiop.cdTipoOrdemProducao as cdTipoOrdemProducao, ");
		hql.append("	tiop.nmTipoOrdemProducao as nmTipoOrdemProducao, ");
		hql.append("	lean.txLetraAno as txLetraAno, ");
		hql.append("	empr.cdLetraEmpresa as cdLetraEmpresa, ");
		hql.append("	prod.cdProduto as cdProduto, ");
		hql.append("	prod.nmProduto as nmProduto, ");
		hql.append("	idop.quantidade as quantidade, ");
		hql.append("	idop.quantidadeGerencial as quantidadeGer, ");
		hql.append("	orpr.vlPesoReal as vlPesoReal, ");
		hql.append("	idop.idItemDesclassificacaoOP as idItemDesclassificacaoOP, ");
		hql.append("    opBatc.idBatch as idBatch, ");
		hql.append("    orpr.qtPrincipal as qtPrincipalOP, ");
		hql.append("    orpr.qtGerencial as qtGerencialOP, ");
		hql.append("    deop.dtDesclassificacao as dtDesclassificacao, ");
		hql.append("    orpr.dtEstoque as dtEstoque, ");
		hql.append("    clie.nmRazaoSocial as nmCliente, ");
		hql.append("    deca.nmDetalheCaracteristica as nmClasse, ");
		hql.append("    cor.nmDetalheCaracteristica as nmCor, ");
		hql.append("    unme.cdUnidadeMedida as cdUnidadeMedida, ");
		hql.append("    unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");

		hql.append(" from DesclassificacaoOP deop ");
		hql.append(" inner join deop.itensDesclassificacoesOP as idop ");
		hql.append(" inner join idop.produto as prod ");
		// Product details and their characteristic are joined so that the detail name under
		// characteristic 60 can be selected as nmClasse.
		hql.append(" inner join prod.produtosDetalhes prde ");
		hql.append(" inner join prde.detalheCaracteristica deca ");
		hql.append(" inner join deca.caracteristica cara ");
		hql.append(" inner join deop.ordemProducaoBatch as opBatc ");
		hql.append(" inner join opBatc.ordemProducao as orpr ");
		hql.append(" inner join orpr.unidadeMedida unme ");
		hql.append(" inner join orpr.unidadeMedidaGer unmg ");
		hql.append(" inner join orpr.cor cor ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join orpr.letraAno as lean ");
		hql.append(" inner join orpr.cliente as clie ");
		hql.append(" inner join orpr.empresa as empr ");

		hql.append(" where 1=1 ");
		hql.append(" and tiop.dmTipoFaseOp in ('3') ");
		// Only declassifications in situation 'N' are listed; the closing subquery below applies
		// the same situation to closings.
		hql.append("  and deop.dmSituacao = 'N' ");
		hql.append(" and cara.idCaracteristica = 60 ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// One parser gathers both optional ranges, and its clause is appended once after them.
		// queryEncerramentos instead uses a parser per range and appends each one only when that
		// range is present.
		HQLRangeParser parser = new HQLRangeParser();
		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
		}
		if (StringUtils.isNotEmpty(filter.getCdsTiposOrdensProducoes())) {
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
		}
		hql.append(" and " + parser.hql());
		
		// The single-order filter is optional; without an order, every matching order of the
		// company is returned.
		if (filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		
		// Keeps an order only if its most recent normal closing falls inside the window, not
		// merely any closing. For example, closings on day 5 and day 40 with a window of days 1 to
		// 31 give a maximum of 40, so the order is dropped even though day 5 was inside.
		hql.append(" and orpr.idOrdemProducao in (select op.idOrdemProducao ");
		hql.append("                              from EncerramentoOP x ");
		hql.append("  	                          inner join x.ordemProducaoBatch bat ");
		hql.append("  	                          inner join bat.ordemProducao op ");
		hql.append("                              where x.dmSituacao = 'N' ");
		hql.append("  	                          group by op.idOrdemProducao ");
		hql.append("  	                          having max( x.dtEncerramento ) between :dataInicial and :dataFinal) ");
		parameters.put("dataInicial", filter.getDtInicial());
		parameters.put("dataFinal", filter.getDtFinal());
		
		List<FinishInspectionView> namedQuery = dao.namedQuery(FinishInspectionView.class, hql.toString(), parameters);
		
		return namedQuery;
		
	}

	/**
	 * Mirrors queryDesclassificacoes over closing items, selecting idItemEncerramentoOP and
	 * dtEncerramento in place of the declassification fields. Every condition is joined with
	 * "and", so appending the company condition later than in the other method does not change the
	 * result.
	 */
	public List<FinishInspectionView> queryEncerramentos(FinishInspectionFilter filter) {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select  orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("         ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append(" 	     ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append(" 	     ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append(" 	     ,lean.txLetraAno as txLetraAno ");
		hql.append(" 	     ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append(" 	     ,prod.cdProduto as cdProduto ");
		hql.append(" 	     ,prod.nmProduto as nmProduto ");
		hql.append(" 	     ,ieop.quantidade as quantidade ");
		hql.append(" 	     ,ieop.quantidadeGerencial as quantidadeGer ");
		hql.append(" 	     ,orpr.vlPesoReal as vlPesoReal ");
		hql.append(" 	     ,ieop.idItemEncerramentoOP as idItemEncerramentoOP ");
		hql.append("         ,opBatc.idBatch as idBatch ");
		hql.append("         ,orpr.qtPrincipal as qtPrincipalOP ");
		hql.append("         ,orpr.qtGerencial as qtGerencialOP ");
		hql.append("         ,enop.dtEncerramento as dtEncerramento ");
		hql.append("         ,orpr.dtEstoque as dtEstoque ");
		hql.append("         ,clie.nmRazaoSocial as nmCliente ");
		hql.append("         ,deca.nmDetalheCaracteristica as nmClasse ");
		hql.append("         ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("         ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("         ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");

		hql.append(" from EncerramentoOP enop ");
		hql.append(" inner join enop.itensEncerramentosOps as ieop ");
		hql.append(" inner join ieop.produto as prod ");
		hql.append(" inner join prod.produtosDetalhes prde ");
		hql.append(" inner join prde.detalheCaracteristica deca ");
		hql.append(" inner join deca.caracteristica cara ");
		
		hql.append(" inner join enop.ordemProducaoBatch as opBatc ");
		hql.append(" inner join opBatc.ordemProducao as orpr ");
		hql.append(" inner join orpr.unidadeMedida unme ");
		hql.append(" inner join orpr.unidadeMedidaGer unmg ");
		hql.append(" inner join orpr.cor cor ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		
		hql.append(" inner join orpr.letraAno as lean ");
		hql.append(" inner join orpr.cliente as clie ");
		hql.append(" inner join orpr.empresa as empr ");

		hql.append(" where 1=1 ");
		hql.append(" and tiop.dmTipoFaseOp in ('3') ");
		hql.append(" and enop.dmSituacao = 'N' ");
		hql.append(" and cara.idCaracteristica = 60 ");

		// Each range gets its own parser and is added only when the filter supplies text for it,
		// so an empty range adds no condition.
		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			hql.append(" and " + parser.hql());
		}
		
		if (StringUtils.isNotEmpty(filter.getCdsTiposOrdensProducoes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			hql.append(" and " + parser.hql());
		}
		
		if (filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		
		// filter.getEmpresa() must be non-null here as well.
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// The closing-date window is applied per order as in queryDesclassificacoes, so every
		// closing item of a selected order is listed, including items of earlier closings.
		hql.append(" and orpr.idOrdemProducao in (select op.idOrdemProducao ");
		hql.append("                              from EncerramentoOP x ");
		hql.append("  	                          inner join x.ordemProducaoBatch bat ");
		hql.append("  	                          inner join bat.ordemProducao op ");
		hql.append("                              where x.dmSituacao = 'N' ");
		hql.append("  	                          group by op.idOrdemProducao ");
		hql.append("  	                          having max( x.dtEncerramento ) between :dataInicial and :dataFinal) ");
		parameters.put("dataInicial", filter.getDtInicial());
		parameters.put("dataFinal", filter.getDtFinal());

		List<FinishInspectionView> namedQuery = dao.namedQuery(FinishInspectionView.class, hql.toString(), parameters);

		return namedQuery;
		
	}
	
	/**
	 * Sums the chosen cost column over outgoing ('S') movements of one closing item, skipping cost
	 * type '16'. For example, outgoing movements of 10 and 5 plus one of type '16' worth 3 give
	 * 15. The item id goes in as the single positional parameter.
	 */
	public BigDecimal queryCustosEncerramentos(Integer idEncerramento, FinishInspectionFilter filter) {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		// The field name from the cost type is concatenated into the HQL, so it must be a property
		// of MovimentoLoteCusto.
		hql.append(" select   sum(mlcu.").append(filter.getDmTipoValorCusto().getFieldName()).append(") as vlCusto ");
		hql.append(" from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.itemEncerramentoOP as ieop ");
		hql.append(" where mlcu.sentido = 'S' ");
		hql.append(" and mlcu.tipoCusto <> '16' ");
		hql.append(" and ieop.idItemEncerramentoOP = ? ");
		parameters.add(idEncerramento);
		
		BigDecimal uniqueResult = (BigDecimal) dao.uniqueResult(hql.toString(), parameters.toArray());
		// A sum over no rows comes back null, and it is turned into zero so callers can add the
		// result directly.
		return uniqueResult == null ? new BigDecimal("0") : uniqueResult;
	}

	/**
	 * Gives a signed total for one declassification item: outgoing ('S') movements count as
	 * positive and all others as negative. For example, an outgoing 100 and an incoming 30 give
	 * 70.
	 */
	public BigDecimal queryCustosDesclassificacoes(Integer idDesclassificao, FinishInspectionFilter filter) {
		List<Object> parameters = new ArrayList<Object>();
		String tipoCusto = filter.getDmTipoValorCusto().getFieldName();
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select  sum(CASE WHEN mlcu.sentido = 'S' THEN mlcu.").append(tipoCusto).append(" ");
		hql.append(" ELSE -mlcu.").append(tipoCusto).append(" END ) ");
		hql.append(" from MovimentoLoteCusto mlcu  ");
		hql.append(" inner join mlcu.itemDesclassificacaoOP idop");
		hql.append(" inner join idop.desclassificacaoOP deop ");
		hql.append(" inner join deop.ordemProducaoBatch opBatc ");
		hql.append(" inner join mlcu.loteCusto locu ");
		hql.append(" inner join locu.batch batc ");
		// Entity comparison limits the sum to movements whose cost lot belongs to the same batch
		// as the declassification's production batch.
		hql.append(" where batc = opBatc ");
		hql.append(" and idop.idItemDesclassificacaoOP = ? ");
		parameters.add(idDesclassificao);
		
		BigDecimal uniqueResult = (BigDecimal) dao.uniqueResult(hql.toString(), parameters.toArray());
		// As with closings, an empty sum yields zero instead of null.
		return uniqueResult == null ? new BigDecimal("0") : uniqueResult;
	}

	/**
	 * Returns the material cost booked when the order was opened. Outgoing movements of cost type
	 * '1' on opening items in situation 'N' are grouped by opening date and class name.
	 * Quantities, management quantities and cost are summed per group.
	 */
	public List<FinishInspectionMaterialCostView> queryCustosAberturaOP(
			Integer idOrdemProducao, FinishInspectionFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" 	select  abop.dtAberturaOp as dtAbertura ");
		hql.append(" 	,deca.nmDetalheCaracteristica as nmClasse ");
		hql.append(" 	,SUM(itab.quantidade) as quantidade ");
		hql.append(" 	,SUM(itab.quantidadeGer) as quantidadeGer ");
		hql.append(" 	,SUM(mlcu.").append(filter.getDmTipoValorCusto().getFieldName()).append(") as vlCusto");
		
		hql.append(" from MovimentoLoteCusto mlcu "); 
		hql.append(" inner join mlcu.itemAberturaOP itab ");
		hql.append(" inner join itab.aberturaOP abop ");
		hql.append(" inner join abop.ordemProducaoBatch batc ");
		hql.append(" inner join batc.ordemProducao orpr ");
		hql.append(" inner join itab.produto prod ");
		// Both unit joins are inner, so products lacking either unit drop out even though no unit
		// column is selected.
		hql.append(" inner join prod.unidadeMedida unme ");
		hql.append(" inner join prod.unidadeMedidaGerencial unmg ");
		hql.append(" inner join prod.produtosDetalhes prde ");
		hql.append(" inner join prde.detalheCaracteristica deca ");
		hql.append(" inner join deca.caracteristica cara ");
		
		hql.append(" where  cara.idCaracteristica = 60 ");
		hql.append(" and abop.dmSituacao = 'N' ");
		hql.append(" and mlcu.sentido = 'S' ");
		hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
		parameters.put("idOrdemProducao", idOrdemProducao);
		hql.append(" and mlcu.tipoCusto = '1' ");
		hql.append(" group by  abop.dtAberturaOp ");
		hql.append(" 	,deca.nmDetalheCaracteristica ");
		// Grouping also by the order id adds no split, because the where clause already fixes a
		// single order.
		hql.append(" 	,orpr.idOrdemProducao ");
		
		List<FinishInspectionMaterialCostView> namedQuery = dao.namedQuery(
				FinishInspectionMaterialCostView.class, hql.toString(), parameters);

		return namedQuery;
	}

	/**
	 * Returns one row per cost type and inheritance origin, holding the sum of the chosen cost
	 * column. Only incoming ('E') movements in the order's cost lots count, and type '1' is left
	 * out because queryCustosAberturaOP covers it.
	 */
	public List<FinishInspectionMaterialCostView> queryOutrosCustosOP(
			Integer idOrdemProducao, FinishInspectionFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select   sum(mlcu.").append(filter.getDmTipoValorCusto().getFieldName()).append(") as vlCusto ");
		hql.append(" , mlcu.tipoCusto as tipoCusto ");
		hql.append(" , mlcu.origemMovimentoHeranca as origemMovimentoHeranca ");
		hql.append(" from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.loteCusto as locu ");
		hql.append(" inner join locu.ordemProducao as orpr ");
		hql.append(" where mlcu.sentido = 'E' ");
		hql.append(" and mlcu.tipoCusto not in ('1') ");
		hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
		parameters.put("idOrdemProducao", idOrdemProducao);
		hql.append(" group by mlcu.tipoCusto, mlcu.origemMovimentoHeranca  ");

		List<FinishInspectionMaterialCostView> namedQuery = dao.namedQuery(
				FinishInspectionMaterialCostView.class, hql.toString(), parameters);

		return namedQuery;
	}

	/**
	 * Returns the earliest report date of the order. Grouping by the single filtered order id
	 * yields at most one row, which uniqueResult reads. The id is passed straight as the
	 * positional parameter.
	 */
	public Date queryMenorDataInforme(Integer idOrdemProducao) {
		StringBuffer hql = new StringBuffer();
		hql.append("select min(info.dtInforme) "); 
		hql.append(" from Informe as info ");
		hql.append(" inner join info.ordemProducao as orpr ");
		hql.append(" where orpr.idOrdemProducao = ? ");
		hql.append(" group by orpr.idOrdemProducao ");

		Date result = (Date) dao.uniqueResult(hql.toString(), idOrdemProducao);
		return result;
	}

	/**
	 * Retorna a maior data realizada entre as OpOperacional da ordem de produção,
	 * ou null quando nenhuma possuir data realizada.
	 */
	public Date queryDtRealizadaMaiorOpOperacional(Integer idOrdemProducao) {
		StringBuffer hql = new StringBuffer();

		// Selects the realized date of every operation whose date equals the order's maximum. Ties
		// can return several rows, all with that same date.
		hql.append(" select opop1.dtRealizado ");
		hql.append(" from OpOperacional opop1 ");
		hql.append(" inner join opop1.ordemProducao orpr1 ");
		hql.append(" where orpr1.idOrdemProducao = ? ");
		hql.append(" and opop1.dtRealizado is not null ");
		// The correlated subquery computes the maximum per order by matching orpr2 to the outer
		// orpr1.
		hql.append(" and opop1.dtRealizado = (select max(opop2.dtRealizado) ");
		hql.append(" from OpOperacional as opop2 ");
		hql.append(" inner join opop2.ordemProducao as orpr2 ");
		hql.append(" where orpr2.idOrdemProducao = orpr1.idOrdemProducao ");
		hql.append(" and opop2.dtRealizado is not null) ");
		List result = dao.query(hql.toString(), idOrdemProducao);

		// Any row will do, because they all share the maximum date; with no realized dates the
		// list is empty and null is returned.
		if (CollectionsUtil.isNotEmpty(result)){
			return (Date) result.get(0);
		}
		
		return null;
	}

}
