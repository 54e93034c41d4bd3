/*
 * Builds the report of products without consumption, enriching each row from the first query with
 * its stock balance and the latest purchase, entry and exit dates, then pricing the rows through
 * the production-cost business object. The shared filter is mutated between DAO calls to switch
 * the movement type, so the calls must run in this order. An empty first query yields null rather
 * than an empty list.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.bo.CustoProducaoBO;
import com.belrifen.antara.materiais.estoque.dao.ItemSemConsumoReportDAO;
import com.belrifen.antara.materiais.estoque.dao.MovimentoProdutoReportDAO;
import com.belrifen.antara.materiais.estoque.domain.SaldoProdutoVO;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ItemSemConsumoReportService {

	@Resource protected ItemSemConsumoReportDAO itemSemConsumoReportDAO;

	@Resource protected MovimentoProdutoReportDAO movimentoProdutoReportDAO;
	
	@Resource(name="CustoProducaoBO") protected CustoProducaoBO custoProducaoBO;

	/**
	 * Mutates the caller's filter: after a non-empty first query dmTipoMovimento is left at "S"
	 * when the method returns, and that same filter is passed to the cost calculation.
	 */
	public List<SaldoProdutoVO> reportItemSemConsumo(MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException{

		//query que busca itens sem consumo 
		List<SaldoProdutoVO> resultSaldoProdutoVO = itemSemConsumoReportDAO.reportItemSemConsumo(movimentoProdutoFilter);

		if( CollectionsUtil.isNotEmpty(resultSaldoProdutoVO)){
			
			//queries buscando saldo dos produtos
			List<SaldoProdutoVO> saldosProdutos = movimentoProdutoReportDAO.retornaSaldosProdutos(movimentoProdutoFilter);

			//buscando a maior data de movimento por produto para compras, entradas e saidas
			movimentoProdutoFilter.setDmTipoMovimento("C");
			// Each call reads dmTipoMovimento from the filter, so it has to be set right before
			// the call; C, E and S give the latest dates per product for purchases, entries and
			// exits.
			List<SaldoProdutoVO> movimentosEstoquesCompras = itemSemConsumoReportDAO.retornaMaiorDataMovimento(movimentoProdutoFilter);
			movimentoProdutoFilter.setDmTipoMovimento("E");
			List<SaldoProdutoVO> movimentosEstoquesEntradas = itemSemConsumoReportDAO.retornaMaiorDataMovimento(movimentoProdutoFilter);
			movimentoProdutoFilter.setDmTipoMovimento("S");
			List<SaldoProdutoVO> movimentosEstoquesSaidas = itemSemConsumoReportDAO.retornaMaiorDataMovimento(movimentoProdutoFilter);

			//rodando todos produtos sem consumo
			for(SaldoProdutoVO saldoProdutoVO : resultSaldoProdutoVO){

				//procurando saldo por produto
				if(saldosProdutos != null && saldosProdutos.size() > 0){

					// A matched balance is removed so later products scan a shorter list; this
					// needs a mutable list and means a product code repeated in the result gets
					// the balance only on its first row.
					for(Iterator<SaldoProdutoVO> iteratorFor = saldosProdutos.iterator(); iteratorFor.hasNext(); ){
						SaldoProdutoVO saldoProdutoVOSaldo = iteratorFor.next();
						
						if(saldoProdutoVO.getCdProduto().equals(saldoProdutoVOSaldo.getCdProduto())){
							// Rows with no matching balance keep whatever qtEstoque the first
							// query set.
							saldoProdutoVO.setQtEstoque(saldoProdutoVOSaldo.getQtEstoque());
							iteratorFor.remove();
							break;
						}
					}
				}

				//procurando maior data de movimento de compra por produto 
				if(movimentosEstoquesCompras != null && movimentosEstoquesCompras.size() > 0){

					// Same match-and-remove pattern as the balances, filling the latest purchase
					// date.
					for(Iterator<SaldoProdutoVO> iteratorFor = movimentosEstoquesCompras.iterator(); iteratorFor.hasNext(); ){
						SaldoProdutoVO saldoProdutoVOMovto = iteratorFor.next();

						if(saldoProdutoVO.getCdProduto().equals(saldoProdutoVOMovto.getCdProduto())){
							saldoProdutoVO.setDtMovimentoCompra(saldoProdutoVOMovto.getDtMovimento());
							iteratorFor.remove();
							break;
						}
					}
				}
				
				//procurando maior data de movimento de entrada por produto 
				if(movimentosEstoquesEntradas != null && movimentosEstoquesEntradas.size() > 0){

					for(Iterator<SaldoProdutoVO> iteratorFor = movimentosEstoquesEntradas.iterator(); iteratorFor.hasNext(); ){
						SaldoProdutoVO saldoProdutoVOMovto = iteratorFor.next();

						if(saldoProdutoVO.getCdProduto().equals(saldoProdutoVOMovto.getCdProduto())){
							saldoProdutoVO.setDtMovimentoEntrada(saldoProdutoVOMovto.getDtMovimento());
							iteratorFor.remove();
							break;
						}
					}
				}
				
				//procurando maior data de movimento de saida por produto 
				if(movimentosEstoquesSaidas != null && movimentosEstoquesSaidas.size() > 0){
					
					for(Iterator<SaldoProdutoVO> iteratorFor = movimentosEstoquesSaidas.iterator(); iteratorFor.hasNext(); ){
						SaldoProdutoVO saldoProdutoVOMovto = iteratorFor.next();
						
						if(saldoProdutoVO.getCdProduto().equals(saldoProdutoVOMovto.getCdProduto())){
							saldoProdutoVO.setDtMovimentoSaida(saldoProdutoVOMovto.getDtMovimento());
							iteratorFor.remove();
							break;
						}
					}
				}
			}
			
			
			// The result of this call replaces the enriched list, so what is returned is whatever
			// custoSaldoProdutoVO gives back.
			resultSaldoProdutoVO = custoProducaoBO.custoSaldoProdutoVO(movimentoProdutoFilter, resultSaldoProdutoVO);


			return resultSaldoProdutoVO;
		}
		return null;
		
	}
}
