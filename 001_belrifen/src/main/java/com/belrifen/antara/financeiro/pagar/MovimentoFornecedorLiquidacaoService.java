/*
 * Performs the core liquidation shared by both facades. It assigns the next sequence number from
 * the installment, defaults the liquidation's index, and builds the movement with
 * MovimentoFornecedorLiquidacaoBuilder. Then it computes exchange variation and processes the
 * movement as a debit using the chosen and company indexes.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class MovimentoFornecedorLiquidacaoService {

	@Resource
    TituloPagarBO tituloPagarBO;

	@Resource(name="IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	/**
	 * Package-private, so it is reachable only from this package. The dao argument is not used in
	 * this body.
	 */
	MovimentoFornecedor liquidaMovimentoFornecedor(ParametroFinanceiro parametroFinanceiro, IndiceEconomico indice, MovimentoFornecedorLiquidacao movimentoFornecedorLiquidacao, DaoManager dao) {

		movimentoFornecedorLiquidacao.setSqMovimentoFornecedor(tituloPagarBO.getProximaSq(movimentoFornecedorLiquidacao.getTituloParcelaPagar()));

		// The company index goes to the processor alongside the chosen index, which may differ
		// when the title has its own.
		IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(movimentoFornecedorLiquidacao.getTituloParcelaPagar().getTituloPagar().getEmpresa());

		// A liquidation that already carries an index keeps it, and only a null one takes the
		// passed index.
		if (movimentoFornecedorLiquidacao.getIndiceEconomico() == null) {
			movimentoFornecedorLiquidacao.setIndiceEconomico(indice);
		}

		MovimentoFornecedorLiquidacaoBuilder movimentoFornecedorBuilder = new MovimentoFornecedorLiquidacaoBuilder(indice);
		MovimentoFornecedor movimentoFornecedor = movimentoFornecedorBuilder.build(movimentoFornecedorLiquidacao);

		// Variation is computed on the built movement before debit processing runs.
		new GeradorVariacaoCambialPagar(movimentoFornecedor.getTituloParcelaPagar(), movimentoFornecedor).calcularVariacao();
		MovimentoFornecedorProcessor movimentoProcessor = new MovimentoFornecedorProcessor(indice, indiceEmpresa, parametroFinanceiro);
		AbstractMovimentoFornecedorStrategy debito = new DebitoStrategy(indice);
		movimentoProcessor.processarMovimento(movimentoFornecedor, debito);

		return movimentoFornecedor;

	}

	public void setTituloPagarBO(TituloPagarBO tituloPagarBO) {
		this.tituloPagarBO = tituloPagarBO;
	}

}
