/*
 * Supplies the data for reprocessing stock movements by location: it lists the movements to
 * reprocess, saves them back with their currency rows, and totals the resulting balances. Both
 * queries apply the same fixed conditions on dmSituacao, dmControleEstoque and
 * dmCustoPorLocalizacao and the same optional location and product filters, so the totals cover
 * the movements that were listed, narrowed further by dmAtualizaValor and the indice economico
 * with id 1.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ReprocessamentoMovimentosEstoquePorLocalizacaoFilter;
import com.belrifen.antara.materiais.estoque.domain.ReprocessamentoMovimentosEstoquePorLocalizacaoResult;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ReprocessamentoMovimentosEstoquePorLocalizacaoDAO{

	@Resource
	private DaoManager dao;

	public List<MovimentoEstoque> queryMovimentosEstoque(ReprocessamentoMovimentosEstoquePorLocalizacaoFilter filter) {
		StringBuffer hql = new StringBuffer();
		hql.append("select moes from MovimentoEstoque as moes ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" inner join moes.operacaoEstoque as opes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" where 1=1 ");
		hql.append(" and moes.dmSituacao = 'N' ");
		hql.append(" and opes.dmControleEstoque = 'O' ");
		// Any change to these fixed conditions or to the filters below must be mirrored in
		// queryResultadoReprocessamento, or the totals will cover different movements from those
		// listed.
		hql.append(" and grpr.dmCustoPorLocalizacao = 'S' ");
		
		if(StringUtils.isNotBlank(filter.getCdsLocalizacoesEstoque())){

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoque(), false);

			// The parsed location expression is wrapped in parentheses so it combines with the
			// preceding conditions as a single and-term.
			hql.append(" and ( ").append(parser.hql()).append(" ) ");
		}
		
		if(StringUtils.isNotBlank(filter.getCdsProdutos())) {
				    
			// Unlike the location filter, the product-code restriction is appended to hql by the
			// helper itself.
			HQLUtil.hugeInHQLAdicionandoAspas(filter.getCdsProdutos(), "prod.cdProduto", hql);        
			
		}
		
		// This order gives each product and location its movements in date order, with dmMovimento
		// and then dataStamp deciding the order of movements on the same date.
		hql.append(" order by prod.cdProduto, loes.cdLocalizacaoEstoque, moes.dtMovimento, moes.dmMovimento, moes.dataStamp ");

		List<MovimentoEstoque> queryResult = dao.query(hql.toString());
		return queryResult;
	}

	
	@AntaraTransactional
	public void saveMovimentosEstoquesReprocessados(List<MovimentoEstoque> movimentosEstoque) {
			
		System.out.println(String.format("Salvando %d movimentos", movimentosEstoque.size()));
		
		for(MovimentoEstoque movimentoEstoque : movimentosEstoque){
			
				// Each movement's currency rows are saved before the movement itself, and the
				// flush after the loop pushes all pending writes within this transaction.
				for(MovimentoEstoqueMoeda movimentoEstoqueMoeda : movimentoEstoque.getMovimentosEstoquesMoedas()){
					dao.save(movimentoEstoqueMoeda);
				}
				
				dao.save(movimentoEstoque);
		}
		
		dao.flush();

	}

	public List<ReprocessamentoMovimentosEstoquePorLocalizacaoResult> queryResultadoReprocessamento(ReprocessamentoMovimentosEstoquePorLocalizacaoFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		hql.append("select ");
		hql.append("		  prod as produto ");
		hql.append("		, loes as localizacaoEstoque ");
		hql.append("		, inec as indiceEconomico ");
		// These are signed sums: a movement with dmMovimento "E" adds and any other subtracts, so
		// an "E" of quantity 10 followed by another movement of 4 leaves saldoQuantidade 6;
		// saldoValor does the same with each currency row's vlMovimento.
		hql.append("		, sum( case when moes.dmMovimento = 'E' then memo.vlMovimento else -memo.vlMovimento end) as saldoValor ");
		hql.append("		, sum( case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) as saldoQuantidade ");
		hql.append(" from MovimentoEstoque moes ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" inner join prod.grupoProduto as grpr ");
		hql.append(" inner join moes.movimentosEstoquesMoedas as memo ");
		hql.append(" inner join memo.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join moes.operacaoEstoque as opes ");
		hql.append(" inner join moes.localizacaoEstoque as loes ");
		hql.append(" where 1=1 ");
		hql.append(" and moes.dmSituacao = 'N' ");
		hql.append(" and opes.dmControleEstoque = 'O' ");		
		hql.append(" and moes.dmAtualizaValor = 'S' ");
		hql.append(" and grpr.dmCustoPorLocalizacao = 'S' ");
		hql.append(" and inec.idIndiceEconomico = 1 ");
		
		if(StringUtils.isNotBlank(filter.getCdsLocalizacoesEstoque())){

			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoque(), false);

			hql.append(" and ( ").append(parser.hql()).append(" ) ");
		}
		
		if(StringUtils.isNotBlank(filter.getCdsProdutos())) {
				    
			HQLUtil.hugeInHQLAdicionandoAspas(filter.getCdsProdutos(), "prod.cdProduto", hql);        
			
		}
		
		// Whole entities are selected next to aggregates, so createGroupByForBean supplies the
		// group-by columns for each of prod, loes and inec.
		hql.append("group by ")
			.append(dao.createGroupByForBean(Produto.class, "prod")).append(", ")
			.append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes")).append(", ")
			.append(dao.createGroupByForBean(IndiceEconomico.class, "inec"));
		
		// Results are ordered like the movement list, by product and then location, with the index
		// id last.
		hql.append("order by prod.cdProduto, loes.cdLocalizacaoEstoque, inec.idIndiceEconomico ");

		List<ReprocessamentoMovimentosEstoquePorLocalizacaoResult> queryResult = dao.query(ReprocessamentoMovimentosEstoquePorLocalizacaoResult.class, hql.toString());
		
		initializeResult(queryResult);
		
		return queryResult;
	}

	private void initializeResult(List<ReprocessamentoMovimentosEstoquePorLocalizacaoResult> results) {
		
		for(ReprocessamentoMovimentosEstoquePorLocalizacaoResult result : results){
			dao.initialize(result.getProduto().toFormattedString());
			dao.initialize(result.getLocalizacaoEstoque().toFormatedString());
		}
		
	}



}
