/*
 * Builds and runs an HQL query listing weighing items with composition, formula, product, unit and
 * stock-currency value, limited to weighings that have at least one linked production order
 * passing the filter. Unlike the grouped query, order data is only tested inside an exists
 * subquery and never selected, so items are not multiplied by their orders and nothing is summed.
 * The HQL text grows in a StringBuffer while named parameter values go into a HashMap by hand,
 * clause by clause. Id-list clauses and the range parser's conditions are written inside the
 * subquery before it closes; the cost parameters decide one last filter on the outer query.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.CustoPesagemOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class CustoPesagemPorOPDAO {

	@Resource
	private DaoManager dao;

	@Resource
	private ParametroCustoBO parametroCustoBO;

	/**
	 * Protected, so it is reached from inside the package, as CustoPesagemPorOPService does.
	 * Because of distinct, an item appears once for each different combination of selected values,
	 * such as each different stock-currency value.
	 */
	protected List<CustoPesagemOrdemProducao> queryCustoPesagemPorOp(CustoProducaoFilter custoProducaoFilter) {
		ParametroCusto parametroCusto = parametroCustoBO.get(custoProducaoFilter.getCdEmpresaLogada());

		HashMap<String, Object> map = new HashMap<>();

		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();
		hql.append("select distinct ");
		hql.append("       'PesagemItem' as nmObjeto ");
		hql.append("      ,peit.idPesagemItem as idPesagemItem ");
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
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaOP ");
		hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGerPesagemItem ");
		hql.append("      ,moem.vlMovimento as vlTotal ");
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
		// The with clause puts the dmSituacao = 'N' test into the join itself, so a movement in
		// another situation is simply not joined and the item still appears with null movement
		// columns instead of being removed.
		hql.append("left  join peit.pesagensItensMovimentos moes with moes.dmSituacao = 'N' ");
		hql.append("left  join moes.movimentosEstoquesMoedas moem ");
		hql.append("left  join moem.parametroIndexador pain ");
		hql.append("left  join pain.indiceEconomico inec ");
		// Every named parameter in the text needs a matching key in map, so each clause is
		// followed by the put that supplies its value.
		hql.append("where empr.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", custoProducaoFilter.getCdEmpresaLogada());

		hql.append("and ( moes is null or moes.dmMovimento = 'S' ) ");
		hql.append("and ( moes is null or inec.idIndiceEconomico = :idIndiceEconomico ) ");
		map.put("idIndiceEconomico", custoProducaoFilter.getIdIndiceEconomico());

		// The subquery is correlated through pesa1 = pesa, so a weighing qualifies when any one of
		// its order links passes every condition appended up to the closing parenthesis; orpr,
		// pedi, tiop and the other aliases below exist only inside it.
		hql.append(" and exists (select 1 from PesagemOrdemProducao peop ");
		hql.append(" 		inner join peop.pesagem pesa1 ");
		hql.append(" 		left  join peop.opOperacional as opop ");
		hql.append(" 		left  join opop.operacao as operFulao ");
		hql.append(" 		left  join peop.ordemProducao as orpr ");
		hql.append(" 		left  join orpr.pedidosOp as pdop ");
		hql.append(" 		left  join pdop.roteiroItemPedido as roip ");
		hql.append(" 		left  join roip.itemPedido as itpe ");
		hql.append(" 		left  join itpe.pedido as pedi ");
		hql.append(" 		left  join pedi.tipoPedido as tipe ");
		hql.append(" 		left  join orpr.tipoOrdemProducao as tiop ");
		hql.append(" 		left  join orpr.artigo as arti ");
		hql.append(" 		left  join orpr.cliente as clie ");
		hql.append(" 		left  join orpr.cor as cor ");
		hql.append(" 		left  join orpr.espessuraFinal espe ");
		hql.append(" 		left  join orpr.pais as pais ");
		hql.append(" 		left  join orpr.empresa empr ");
		hql.append(" 		left  join orpr.letraAno lean ");
		hql.append(" 		left  join orpr.animalBase as anba ");
		hql.append("		left  join orpr.tipoOrdemProducao tiop ");
		hql.append(" 		where pesa1 = pesa ");

		// Only one id list is used: production order ids take precedence, and weighing ids count
		// only when no order id collection is given. The chosen collection is copied into a new
		// list and handed to HQLUtil.hugeInHQL with its path, the buffer and map, so its clause
		// lands inside the subquery.
		if (custoProducaoFilter.getIdOrdensProducoes() != null) {
			HQLUtil.hugeInHQL(new ArrayList(custoProducaoFilter.getIdOrdensProducoes()), "orpr.idOrdemProducao", hql, map);
		} else if (custoProducaoFilter.getIdPesagens() != null) {
			HQLUtil.hugeInHQL(new ArrayList(custoProducaoFilter.getIdPesagens()), "pesa.idPesagem", hql, map);
		}

		// pesa here is the outer weighing, visible inside the subquery through the correlation.
		if (custoProducaoFilter.getPesagem() != null) {
			hql.append("  and pesa.idPesagem = :idPesagem ");
			map.put("idPesagem", custoProducaoFilter.getPesagem().getIdPesagem());
		}

		if (custoProducaoFilter.getDtEmissaoDe() != null) {
			// Unlike the grouped query, this date range is checked against the update date, not
			// the opening date. Only the start date decides whether it applies; without an end
			// date the range runs from the start date on.
			hql.append(custoProducaoFilter.getDtEmissaoAte() != null ? "  and pesa.dtAtualizacao between :nrEmissaoDe and :nrEmissaoAte " : "  and pesa.dtAtualizacao >= :nrEmissaoDe ");

			map.put("nrEmissaoDe", custoProducaoFilter.getDtEmissaoDe());
			map.put("nrEmissaoAte", custoProducaoFilter.getDtEmissaoAte());
		}

		// Same OP number rule as the grouped query: both values give an inclusive range, one alone
		// an exact match.
		if (custoProducaoFilter.getNrOrdemProducaoInicial() != null && custoProducaoFilter.getNrOrdemProducaoFinal() != null) {
			hql.append("  and orpr.nrOrdemProducao between :nrOrdemInicial and :nrOrdemFinal ");

			map.put("nrOrdemInicial", custoProducaoFilter.getNrOrdemProducaoInicial());
			map.put("nrOrdemFinal", custoProducaoFilter.getNrOrdemProducaoFinal());
		} else if (custoProducaoFilter.getNrOrdemProducaoInicial() != null) {
			hql.append("  and orpr.nrOrdemProducao = :nrOrdemInicial ");

			map.put("nrOrdemInicial", custoProducaoFilter.getNrOrdemProducaoInicial());
		} else if (custoProducaoFilter.getNrOrdemProducaoFinal() != null) {
			hql.append("  and orpr.nrOrdemProducao = :nrOrdemFinal ");

			map.put("nrOrdemFinal", custoProducaoFilter.getNrOrdemProducaoFinal());
		}
		
		if (custoProducaoFilter.getDmSituacaoOp() != null) {
			hql.append("  and orpr.dmSituacao = :situacaoOp ");
			map.put("situacaoOp", custoProducaoFilter.getDmSituacaoOp());
		}
		
		// When both this code and the range expression below are set, the parser receives two
		// entries for tiop.cdTipoOrdemProducao.
		if (custoProducaoFilter.getCdTipoOrdemProducao() != null) {
			parser.parse("tiop.cdTipoOrdemProducao", custoProducaoFilter.getCdTipoOrdemProducao(), false);
		}
		
		parser.parse("comp.cdComposicao", custoProducaoFilter.getHqlComposicao(), false);
		parser.parse("tiop.cdTipoOrdemProducao", custoProducaoFilter.getHqlTipoOrdemProducao(), false);
		parser.parse("clie.cdPessoa", custoProducaoFilter.getHqlCliente(), false);
		parser.parse("arti.cdDetalheCaracteristica", custoProducaoFilter.getHqlArtigo(), false);
		parser.parse("cor.cdDetalheCaracteristica", custoProducaoFilter.getHqlCor(), false);
	
		if (custoProducaoFilter.getIdLetraAno() != null) {
			hql.append("  and orpr.letraAno.idLetraAno = :idLetraAno ");
			map.put("idLetraAno", custoProducaoFilter.getIdLetraAno());
		}
		
		if (custoProducaoFilter.getIdPedido() != null) {
			hql.append("  and pedi.idPedido = :idPedido ");
			map.put("idPedido", custoProducaoFilter.getIdPedido());
		}
		
		// The parser's conditions are appended last inside the subquery and the parenthesis then
		// closes it; anything appended after this filters the outer query.
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append(" 	) ");
		
    	// Applied to the outer query: with 'E', weighings without an update date are left out, and
    	// any other value or null keeps them.
    	if ("E".equals(parametroCusto.getDmConsideraEfetivado())) {
    		hql.append("and pesa.dtAtualizacao is not null ");
    	}

		hql.append("order by pesa.idPesagem, peit.sqFormula, peit.sqPesagemItem ");

		// Runs the text with map as its named parameters, asking for CustoPesagemOrdemProducao
		// results.
		return dao.namedQuery(CustoPesagemOrdemProducao.class, hql.toString(), map);
	}
}
