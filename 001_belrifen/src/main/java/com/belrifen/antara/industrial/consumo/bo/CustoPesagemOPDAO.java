/*
 * Builds and runs one HQL query that lists the items of weighings with their composition, formula
 * and product, and, through each weighing's linked production orders, order attributes and summed
 * order quantities, returning them as CustoPesagemOrdemProducao rows. The logged company's cost
 * parameters are read first because one of their flags adds a last filter. Fixed clauses come
 * first, then optional clauses chosen from the CustoProducaoFilter, then range conditions gathered
 * by an HQLRangeParser, then group by and order by. Filter values travel with their clauses inside
 * the HQLBuilder and are handed over as named parameters when the query runs.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.CustoPesagemOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

/**
 * Holds no state of its own beyond the two injected collaborators; each call builds a fresh
 * builder and parser.
 */
@AntaraRepository
public class CustoPesagemOPDAO {

	@Resource
	private DaoManager dao;

	@Resource
	private ParametroCustoBO parametroCustoBO;

	/**
	 * One row comes out per distinct combination of the grouped columns, so a weighing item gives
	 * several rows when its linked orders or its stock-currency values differ in those columns,
	 * and the sum columns add up order quantities within each group.
	 */
	public List<CustoPesagemOrdemProducao> queryCustoPesagemOPAgrupada(CustoProducaoFilter custoProducaoFilter) {
		// Read before the query is built; only its dmConsideraEfetivado value is used, near the
		// end.
		ParametroCusto parametroCusto = parametroCustoBO.get(custoProducaoFilter.getCdEmpresaLogada());
		HQLBuilder hql = new HQLBuilder();
		hql.append("select peit.idPesagemItem as idPesagemItem ");
		hql.append("      ,pesa.idPesagem as idPesagem ");
		hql.append("      ,comp.idComposicao as idComposicao ");
		hql.append("      ,comp.cdComposicao as cdComposicao ");
		hql.append("      ,comp.nmComposicao as nmComposicao ");
		hql.append("      ,form.idFormula as idFormula ");
		hql.append("      ,form.cdFormula as cdFormula ");
		hql.append("      ,form.nmFormula as nmFormula ");
		hql.append("      ,pesa.dtAtualizacao as dtAtualizacaoLocalDate ");
		hql.append("      ,peit.qtItem as qtItem ");
		hql.append("      ,peit.qtExplosao as qtExplosao ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,peit.sqFormula as sqFormula ");
		hql.append("      ,peit.sqPesagemItem as sqPesagemItem ");
		hql.append("      ,oper.idOperacao as idOperacao ");
		hql.append("      ,oper.cdOperacao as cdOperacao ");
		hql.append("      ,oper.nmOperacao as nmOperacao ");
		hql.append("      ,pesa.nrPesagem as nrPesagem ");
		hql.append("      ,peit.qtItemGer as qtItemGer ");
		hql.append("      ,peit.qtItemGer as qtGerencial ");
		hql.append("      ,pesa.dtAbertura as dtAberturaLocalDate ");
		hql.append("      ,pesa.qtPesagem as qtPesagem ");
		hql.append("      ,peit.txIdentificacao as txIdentificacao ");
		hql.append("      ,peit.peMaterial as peMaterial ");
		hql.append("	  ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("	  ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("	  ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("	  ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaOP ");
		hql.append("      ,operFulao.idOperacao as idOperacaoFulao ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGerPesagemItem ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,espe.cdDetalheCaracteristica as cdEspessuraFinal ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,pais.nmPais as nmPais ");
		// The sums are the only aggregates, so every other selected column must also appear in the
		// group by below; adding a select column means adding it there as well.
		hql.append("      ,sum(orpr.qtGerencial) as qtGerencialOp ");
		hql.append("      ,sum(orpr.qtExpedicaoGer) as qtExpedicaoOp ");
		hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
		hql.append("      ,tipe.cdSigla as cdSiglaTipoPedido ");
		hql.append("      ,moem.vlMovimento as vlTotal ");
		hql.append("      ,sum(orpr.qtPrincipalSemi) as qtPrincipalSemiOp ");
		hql.append("      ,sum(orpr.qtGerencialSemi) as qtGerencialSemiOp ");
		// The chain from item to weighing, company, product, composition version and formula
		// version uses inner joins, so an item missing any of these is dropped; the order,
		// order-detail and stock-movement joins are left joins, so items without them still appear
		// with null columns.
		hql.append("from PesagemItem as peit ");
		hql.append("inner join peit.pesagem as pesa ");
		hql.append("inner join pesa.empresa as empr ");
		hql.append("inner join peit.produto as prod ");
		hql.append("left join prod.unidadeMedidaGerencial as unmg ");
		hql.append("inner join pesa.composicaoVersao as cove ");
		hql.append("inner join cove.composicao as comp ");
		hql.append("inner join peit.formulaVersao as fove ");
		hql.append("inner join fove.formula as form ");
		hql.append("left  join form.operacao as oper ");
		// A weighing can link to several production orders through this collection, which
		// multiplies the rows of each item before grouping.
		hql.append("left  join pesa.pesagensOrdensProducoes as peop ");
		hql.append("left  join peop.opOperacional as opop ");
		hql.append("left  join opop.operacao as operFulao ");
		hql.append("left  join peop.ordemProducao as orpr ");
		hql.append("left  join orpr.pedidosOp as pdop ");
		hql.append("left  join pdop.roteiroItemPedido as roip ");
		hql.append("left  join roip.itemPedido as itpe ");
		hql.append("left  join itpe.pedido as pedi ");
		hql.append("left  join pedi.tipoPedido as tipe ");
		hql.append("left  join orpr.tipoOrdemProducao as tiop ");
		hql.append("left  join orpr.artigo as arti ");
		hql.append("left  join orpr.cliente as clie ");
		hql.append("left  join orpr.cor as cor ");
		hql.append("left  join orpr.espessuraFinal espe ");
		hql.append("left  join orpr.pais as pais ");
		hql.append("left  join orpr.empresa empr ");
		hql.append("left  join orpr.letraAno lean ");
		hql.append("left  join orpr.animalBase as anba ");
		// Stock movements and their currency values are left joined too; their filters below are
		// written as "moes is null or ..." so that items with no movement survive.
		hql.append("left  join peit.pesagensItensMovimentos moes ");
		hql.append("left  join moes.movimentosEstoquesMoedas moem ");
		hql.append("left  join moem.parametroIndexador pain ");
		hql.append("left  join pain.indiceEconomico inec ");
		// The second argument of append is the value for the named parameter in that clause; the
		// builder collects these and toNamedParameters hands them to the query at the end.
		hql.append("where empr.cdEmpresa = :cdEmpresaLogada ", custoProducaoFilter.getCdEmpresaLogada());
		// Keeps items with no stock movement, and otherwise only movements flagged 'S' whose
		// currency value uses the filter's economic index.
		hql.append("and ( moes is null or moes.dmMovimento = 'S' ) ");
		hql.append("and ( moes is null or inec.idIndiceEconomico = :idIndiceEconomico ) ", custoProducaoFilter.getIdIndiceEconomico());
		// Of the order links of a production order, only the one with the smallest idPedidoOp is
		// kept, so an order tied to several links joins just one order item and order type.
		// Example: links 7 and 12 on one order keep only 7. Orders with no link pass through the
		// null check.
		hql.append("  and (pdop is null or pdop.idPedidoOp = ");
		hql.append("             (select min(pdop1.idPedidoOp) ");
		hql.append("              from PedidoOp as pdop1 ");
		hql.append("              inner join pdop1.ordemProducao as orpr2 ");
		hql.append("              where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");
		// The date filter applies only when the start date is set. The end date bounds it only
		// when it is set too.
		if (custoProducaoFilter.getDtEmissaoDe() != null) {
			if (custoProducaoFilter.getDtEmissaoAte() != null) {
				hql.append("  and pesa.dtAbertura between :nrEmissaoDe  ", custoProducaoFilter.getDtEmissaoDe());
				hql.append("  and :nrEmissaoAte ", custoProducaoFilter.getDtEmissaoAte());
			} else {
				hql.append("  and pesa.dtAbertura >= :nrEmissaoDe ", custoProducaoFilter.getDtEmissaoDe());
			}
		}
		// Both OP numbers give an inclusive range; one alone is matched exactly. Example: initial
		// 500 and no final gives orpr.nrOrdemProducao = 500.
		if (custoProducaoFilter.getNrOrdemProducaoInicial() != null && custoProducaoFilter.getNrOrdemProducaoFinal() != null) {
			hql.append("  and orpr.nrOrdemProducao between :nrOrdemInicial  ", custoProducaoFilter.getNrOrdemProducaoInicial());
			hql.append("  and :nrOrdemFinal ", custoProducaoFilter.getNrOrdemProducaoFinal());
		} else if (custoProducaoFilter.getNrOrdemProducaoInicial() != null) {
			hql.append("  and orpr.nrOrdemProducao = :nrOrdemInicial ", custoProducaoFilter.getNrOrdemProducaoInicial());
		} else if (custoProducaoFilter.getNrOrdemProducaoFinal() != null) {
			hql.append("  and orpr.nrOrdemProducao = :nrOrdemFinal ", custoProducaoFilter.getNrOrdemProducaoFinal());
		}
		
		// Each optional filter below is added only when its value is non-null; a condition on an
		// order or order column also drops items with no linked order, since a null column never
		// matches.
		if (custoProducaoFilter.getDmSituacaoOp() != null) {
			hql.append("  and orpr.dmSituacao = :situacaoOp ", custoProducaoFilter.getDmSituacaoOp());
		}
		
	
		if (custoProducaoFilter.getIdLetraAno() != null) {
			hql.append("  and orpr.letraAno.idLetraAno = :idLetraAno ", custoProducaoFilter.getIdLetraAno());
		}
		
		if (custoProducaoFilter.getIdPedido() != null) {
			hql.append("  and pedi.idPedido = :idPedido ", custoProducaoFilter.getIdPedido());
		}
	
		// Narrows the result to the single weighing whose id the filter's weighing object carries.
		if (custoProducaoFilter.getPesagem() != null) {
			hql.append("  and pesa.idPesagem = :idPesagem ", custoProducaoFilter.getPesagem().getIdPesagem());
		}
		
		// Code ranges and id collections are collected in the parser and later appended as one
		// clause; the two id collections are passed with the third argument set to true, unlike
		// the code ranges.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("comp.cdComposicao", custoProducaoFilter.getHqlComposicao(), false);
		parser.parse("tiop.cdTipoOrdemProducao", custoProducaoFilter.getHqlTipoOrdemProducao(), false);
		parser.parse("clie.cdPessoa", custoProducaoFilter.getHqlCliente(), false);
		parser.parse("arti.cdDetalheCaracteristica", custoProducaoFilter.getHqlArtigo(), false);
		parser.parse("cor.cdDetalheCaracteristica", custoProducaoFilter.getHqlCor(), false);
		parser.parse("pesa.idPesagem", custoProducaoFilter.getIdPesagens(), true);
		parser.parse("orpr.idOrdemProducao", custoProducaoFilter.getIdOrdensProducoes(), true);
		// parser.hql() is appended after " and " whatever the filter holds, so the parser's output
		// has to form a valid condition even when no range was given.
		hql.append(" and ").append(parser.hql()).append(" ");
		
    	// With the cost parameter set to 'E', only weighings with an update date are included; any
    	// other value, or null, leaves every weighing in.
    	if ("E".equals(parametroCusto.getDmConsideraEfetivado())) {
    		hql.append("and pesa.dtAtualizacao is not null ");
    	}
	
		// Lists every non-aggregated select column, including those selected twice under different
		// aliases.
		hql.append("group by peit.idPesagemItem , pesa.idPesagem ,comp.idComposicao ,comp.cdComposicao , comp.nmComposicao ,form.idFormula , form.cdFormula , form.nmFormula  ");
		hql.append(" ,peit.qtExplosao ,prod.cdProduto ,prod.nmProduto ,peit.sqFormula ,peit.sqPesagemItem ,oper.idOperacao ,oper.cdOperacao ,pesa.dtAtualizacao ,peit.qtItem ");
		hql.append(" ,oper.nmOperacao ,pesa.nrPesagem  ,peit.qtItemGer ,peit.qtItemGer ,pesa.dtAbertura ,pesa.qtPesagem ,peit.txIdentificacao ,peit.peMaterial ");
		hql.append(" ,anba.cdDetalheCaracteristica ,anba.nmDetalheCaracteristica ,tiop.cdTipoOrdemProducao ,tiop.nmTipoOrdemProducao ,unmg.cdUnidadeMedida  ,operFulao.idOperacao ");
		hql.append(" ,unmg.cdUnidadeMedida ,arti.cdDetalheCaracteristica ,arti.nmDetalheCaracteristica ,cor.cdDetalheCaracteristica ,cor.nmDetalheCaracteristica ");
		hql.append(" ,espe.cdDetalheCaracteristica ,espe.nmDetalheCaracteristica ,tiop.cdTipoOrdemProducao ,lean.txLetraAno ,empr.cdLetraEmpresa ,pais.nmPais " );
		hql.append(" ,itpe.sqItemPedido ,tipe.cdSigla ,moem.vlMovimento ");
		// Sorted by weighing id, then formula sequence, then item sequence.
		hql.append("order by pesa.idPesagem, peit.sqFormula, peit.sqPesagemItem ");
		// Runs the built text with the collected named parameters, asking for
		// CustoPesagemOrdemProducao results.
		return dao.namedQuery(CustoPesagemOrdemProducao.class, hql.toString(), hql.toNamedParameters());
	}
}
