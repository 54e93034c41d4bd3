/*
 * Entry point that decides whether the co-product stock projection runs for an order, and then
 * runs it. It loads the stock projection parameters of the order's company and checks the order
 * state and those settings. When the check passes, it asks the factory for the matching
 * implementation and calls execute on it. When the check fails, no plan is removed or created.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.coproduto;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroEstoqueFuturoService;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoquefuturo.adapters.AbstractEstoqueFuturoCoProdutoParam;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class EstoqueFuturoCoProdutosOpFacade {
	
	@Resource
	private ParametroEstoqueFuturoService parametroEstoqueFuturoService;
	
	@Resource
	private EstoqueFuturoCoProdutosOpFactory estoqueFuturoCoProdutosOpFactory;	
	
	public void executeEstoqueFuturoCoProduto (AbstractEstoqueFuturoCoProdutoParam estoqueFuturoCoProdutoParam) {
		ParametroEstoqueFuturo parametroEstoqueFuturo = getParametroEstoqueFuturo(estoqueFuturoCoProdutoParam.getOrdemProducao());
		// The parameters are read once and reused both for the check and for the factory's choice
		// of variant.
		if (deveGerarEstoqueFuturoCoProduto (parametroEstoqueFuturo, estoqueFuturoCoProdutoParam.getOrdemProducao())) {
			EstoqueFuturoCoProdutosOp estoqueFuturo = getType (parametroEstoqueFuturo, estoqueFuturoCoProdutoParam);
			estoqueFuturo.execute();
		}
	}
	
	private boolean deveGerarEstoqueFuturoCoProduto(ParametroEstoqueFuturo parametroEstoqueFuturo, OrdemProducao ordemProducao) {
		// All three must hold: the order is programmed, open or a pre-order; the company uses
		// projected stock (SIM); and the company's parameters mark the order's type as projecting
		// co-product entries.
		return (ordemProducao.isProgramada() || ordemProducao.isAberta() || ordemProducao.isPreOP())
				&& SimNao.SIM.equals(parametroEstoqueFuturo.getDmUtilizaEstoqueFuturo())
				&& parametroEstoqueFuturo.isTipoOpProjetaEntradaCoProdutos(ordemProducao.getTipoOrdemProducao());		
	}
	
	private ParametroEstoqueFuturo getParametroEstoqueFuturo (OrdemProducao ordemProducao) {	
		// Parameters are kept per company, so orders of different companies can behave
		// differently.
		return parametroEstoqueFuturoService.getParametroEstoqueFuturo(ordemProducao.getEmpresa());
	}
	
	private EstoqueFuturoCoProdutosOp getType (ParametroEstoqueFuturo parametroEstoqueFuturo, AbstractEstoqueFuturoCoProdutoParam estoqueFuturoCoProdutoParam) {
		return estoqueFuturoCoProdutosOpFactory.create(parametroEstoqueFuturo, estoqueFuturoCoProdutoParam);
	}
}
