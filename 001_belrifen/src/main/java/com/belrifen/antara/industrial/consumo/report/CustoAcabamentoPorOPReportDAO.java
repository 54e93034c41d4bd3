/*
 * Loads, for one production order, the cost lines of every mixture item consumed in a date range.
 * A single HQL query starts at ConsumoMisturaItem and joins the operation, stock operation, order
 * details, formula, mixture, composition, linked sales orders and the stock movement values.
 * Company, economic index and date bounds come from the CustoProducaoFilter, the order id from the
 * given CustoMisturaOrdemProducao. dao.namedQuery returns the rows as CustoMisturaOrdemProducao
 * objects in a fixed order.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.industrial.custo.domain.CustoMisturaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class CustoAcabamentoPorOPReportDAO {
	
	@Resource
	private DaoManager dao;
	
	
	/**
	 * Each select alias names a value carried by the returned rows, so changing an alias changes
	 * which value a row exposes.
	 */
	@SuppressWarnings("unchecked")
	public List<CustoMisturaOrdemProducao> getCustoMisturaOPConsumoMisturaItem(CustoMisturaOrdemProducao custoMisturaOP, CustoProducaoFilter filter){
	
		HQLBuilder hql = new HQLBuilder();
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append(", orpr.qtGerencial as qtGerencial ");
		hql.append(", orpr.qtPrincipal as qtPrincipal ");
		hql.append(", unmg.idUnidadeMedida as idUnidadeMedidaOP ");
		hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaOP ");
		// The same management unit code is selected twice, once as cdUnidadeMedidaOP and once as
		// cdUnidadeMedida, so both names carry one value.
		hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedida ");
		
		hql.append(", tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append(", tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		
		hql.append(", arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append(", arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append(", cor.cdDetalheCaracteristica as cdCor ");
		hql.append(", cor.nmDetalheCaracteristica as nmCor ");
		hql.append(", esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
		hql.append(", esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		
		hql.append(", lean.idLetraAno as idLetraAnoLong ");
		hql.append(", lean.txLetraAno as txLetraAno ");
		
		hql.append(", emop.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append(", emop.cdEmpresa as cdEmpresa ");
		
		hql.append(", clie.cdPessoa as cdCliente ");
		hql.append(", clie.nmFantasia as nmCliente ");
		
		hql.append(", anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append(", anba.nmDetalheCaracteristica as nmAnimalBase ");
		
		hql.append(", pais.cdPais as cdPais ");
		hql.append(", pais.nmPais as nmPais ");
		
		hql.append(", orpr.qtFator as qtFatorOp ");
		hql.append(", orpr.qtFatorReal as qtFatorRealOp ");
		hql.append(", orpr.qtPesQuadrados as qtPesQuadradosOp ");
		hql.append(", orpr.dmSituacao as dmSituacaoOp ");

		hql.append(", pedi.nrPedido as nrPedido ");
		hql.append(", tipe.cdSigla as cdSiglaTipoPedido ");
		hql.append(", itpe.sqItemPedido as sqItemPedido ");
				
		hql.append(", mist.idMistura as idMistura ");
		hql.append(", mifo.idMisturaFormula as idMisturaFormula ");
		hql.append(", comi.idConsumoMistura as idConsumoMistura ");
		hql.append(", mist.nrMistura as nrMistura ");
		hql.append(", mifo.sqMisturaFormula as sqMisturaFormula ");
		hql.append(", mifo.dtAtualizacao as dtAtualizacaoLocalDate ");

		hql.append(", comp.idComposicao as idComposicao ");
		hql.append(", comp.cdComposicao as cdComposicao ");
		hql.append(", comp.nmComposicao as nmComposicao ");
		
		hql.append(", form.idFormula as idFormula ");
		hql.append(", form.cdFormula as cdFormula ");
		hql.append(", form.nmFormula as nmFormula ");
		hql.append(", comt.nrVezes as nrVezesConsumo ");
		hql.append(", mifo.qtMistura as qtMistura ");
		
		hql.append(", opop.idOpOperacional as idOpOperacional ");
		hql.append(", opop.sqOpOperacional as sqOpOperacional ");
		hql.append(", opop.nrVezes as nrVezesOperacional ");

		hql.append(", oper.idOperacao as idOperacao ");
		hql.append(", oper.cdOperacao as cdOperacao ");
		hql.append(", oper.nmOperacao as nmOperacao ");
		hql.append(", opes.dmMovimento as entradaSaida ");

		hql.append(", orpr.qtExpedicaoGer as qtExpedicao ");
		hql.append(", comt.qtConsumo as qtConsumo ");
		
		hql.append(", produtoMistura.cdProduto as cdProdutoMistura ");
		hql.append(", produtoMistura.nmProduto as nmProdutoMistura ");
		hql.append(", produtoConsumo.cdProduto as cdProdutoConsumoMistura ");	
		hql.append(", produtoConsumo.nmProduto as nmProdutoConsumoMistura ");	

		hql.append(", moemConsumo.vlMovimento as vlTotalConsumo ");
		hql.append(", moesConsumo.qtMovimento as qtConsumo ");
		// Unit value is derived per row from the movement: a movement value of 150.0 over a
		// quantity of 30.0 gives 5.0.
		hql.append(", (moemConsumo.vlMovimento/moesConsumo.qtMovimento) as vlUnitario ");
		
		hql.append(", comt.qtCargaAplicada as qtCargaAplicada ");
		
		hql.append(", prd2umGer.idUnidadeMedida as idUnidadeMedidaCMIGer ");
		
		// Every row is one consumed mixture item combined with its joined data; the joins below
		// decide which items survive and how often they repeat.
		hql.append("from ConsumoMisturaItem as comt ");
		hql.append("inner join comt.opOperacional as opop ");
		hql.append("inner join opop.operacao as oper ");
		hql.append("inner join comt.consumoMistura as comi ");
		hql.append("inner join comi.operacaoEstoque as opes ");
		
		// Inner joins drop any item whose order lacks a type, year letter, company, management
		// unit, article or client.
		hql.append("inner join comt.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.empresa as emop ");
		hql.append("inner join orpr.unidadeMedidaGer as unmg ");
		hql.append("inner join orpr.artigo as arti ");
		hql.append("inner join orpr.cliente as clie ");
		// Left joins keep the row when the order has no colour, final thickness, base animal or
		// country; those columns then come back null.
		hql.append("left join orpr.cor as cor ");
		hql.append("left join orpr.espessuraFinal as esfi ");
		hql.append("left join orpr.animalBase as anba ");
		hql.append("left join orpr.pais as pais ");

		hql.append("inner join comt.misturaFormula as mifo ");
		hql.append("inner join mifo.formulaVersao as fove ");
		hql.append("inner join fove.formula as form ");
		
		hql.append("inner join mifo.mistura as mist ");
		hql.append("left join mifo.produto as produtoMistura ");		
		hql.append("inner join mist.composicaoVersao as cove ");
		hql.append("inner join cove.composicao as comp ");
		
		hql.append("left join mist.empresa as empr ");

		// An order linked to several order items produces one row per link, so the same consumed
		// item can appear more than once.
		hql.append("left join orpr.pedidosOp as pdop ");
		hql.append("left join pdop.roteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("left join pedi.tipoPedido as tipe ");

		hql.append("left join comt.produto as produtoConsumo ");
		// Inner joins to movements and their currency values keep only items that have stock
		// movements with a value under an economic index.
		hql.append("inner join comt.consMisturasItensMovtos moesConsumo ");
		hql.append("inner join moesConsumo.movimentosEstoquesMoedas as moemConsumo ");
		hql.append("inner join moemConsumo.parametroIndexador painConsumo ");
		hql.append("inner join painConsumo.indiceEconomico inecConsumo ");
		
		hql.append("left join produtoConsumo.unidadeMedidaGerencial as prd2umGer ");
		
		// Passing a value with a fragment binds the named parameter written in it;
		// toNamedParameters later hands all of them to the query.
		hql.append("where comi.empresa.cdEmpresa = :cdEmpresa ", filter.getCdEmpresaLogada());
		hql.append("and orpr.idOrdemProducao = :idOrdemProducao ", custoMisturaOP.getIdOrdemProducao());

		// Restricts movement values to the filter's economic index, so each movement contributes
		// only that index's value.
		hql.append("and inecConsumo.idIndiceEconomico = :idIndiceEconomico ", filter.getIdIndiceEconomico());
		// between includes both ends, so consumptions dated on either bound are included.
		hql.append("and comi.dtConsumoMistura between :dtInicial ", filter.getDtEmissaoDe());
		hql.append("and :dtFinal ", filter.getDtEmissaoAte());
		// Rows come grouped by order, then by consumption item id and sequence, then mixture.
		hql.append("order by orpr.idOrdemProducao ");
		hql.append(", comt.idConsumoMisturaItem ");
		hql.append(", comt.sqConsumoMisturaItem ");
		hql.append(", mist.idMistura ");

		List<CustoMisturaOrdemProducao> resultlist = 
				dao.namedQuery(CustoMisturaOrdemProducao.class, hql.toString(), hql.toNamedParameters());	
		
		return resultlist;

	}	

}
