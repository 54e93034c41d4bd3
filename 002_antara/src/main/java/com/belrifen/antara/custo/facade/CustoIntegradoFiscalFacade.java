/*
 * Service entry point for integrated fiscal cost generation, delegating to the generator, cost and
 * pre-posting origin services. Each run is represented by a GeradorCustoIntegradoFiscal that is
 * created, saved, processed, reversed or cancelled through these methods, while the status getters
 * report from the cost service. The methods that change data are marked @AntaraTransactional, and
 * the generation call carries its own timeout setting.
 */
package com.belrifen.antara.custo.facade;

import com.belrifen.antara.custo.domain.GeracaoCustoIntegradoFiscalStatus;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.service.CustoIntegradoFiscalService;
import com.belrifen.antara.custo.service.GeradorCustoIntegradoFiscalService;
import com.belrifen.antara.custo.service.OrigemPreLancamentoCustoIntegradoFiscalService;
import com.belrifen.antara.custo.service.validation.ValidadorGeracaoCustoIntegradoFiscal;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.validation.AntaraValidationHandler;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoIntegradoFiscalFacade {

	@Resource
	protected GeradorCustoIntegradoFiscalService geradorCustoIntegradoFiscalService;

	@Resource
	protected CustoIntegradoFiscalService custoIntegradoFiscalService;

	@Resource(name = "antaraValidationServerHandler")
	protected AntaraValidationHandler antaraValidationServerHandler;

	@Resource
	protected OrigemPreLancamentoCustoIntegradoFiscalService origemPreLancamentoCustoIntegradoFiscalService;

	@AntaraTransactional
	public GeradorCustoIntegradoFiscal createGeradorCustoIntegradoFiscal(GeradorCustoIntegradoFiscal gerador) {
		return geradorCustoIntegradoFiscalService.createGeradorCustoIntegradoFiscal(gerador);
	}

	@AntaraTransactional
	public void cancelarGeradorCustoIntegradoFiscal(GeradorCustoIntegradoFiscal gerador) {
		geradorCustoIntegradoFiscalService.cancelarGeradorCustoIntegradoFiscal(gerador);
	}

	public GeradorCustoIntegradoFiscal getUltimoGeradorCustoIntegradoFiscal() {
		return geradorCustoIntegradoFiscalService.getUltimoGeradorCustoIntegradoFiscal();
	}

	public List<GeradorCustoIntegradoFiscal> getGeradoresByExample(GeradorCustoIntegradoFiscal example) {
		return geradorCustoIntegradoFiscalService.getByExample(example);
	}

	public GeradorCustoIntegradoFiscal getGeradorById(Integer idGeradorCustoIntegradoFiscal) {
		return geradorCustoIntegradoFiscalService.getById(idGeradorCustoIntegradoFiscal);
	}

	/**
	 * Steps run in a fixed order: the generator is validated through the server-side handler
	 * before any write, then it is saved, and only after that does the cost service generate costs
	 * for it.
	 */
	@AntaraTransactional(timeout = 43200)
	public void gerarCustoIntegradoFiscal(GeradorCustoIntegradoFiscal gerador) {
		antaraValidationServerHandler.handleValidation(new ValidadorGeracaoCustoIntegradoFiscal(gerador));
		geradorCustoIntegradoFiscalService.save(gerador);
		custoIntegradoFiscalService.gerarCustoIntegradoFiscal(gerador);
	}

	/**
	 * Costs are reversed before the generator is deleted, so the reversal still receives an
	 * existing run; swapping the two calls would hand the cost service a generator that has
	 * already been removed.
	 */
	@AntaraTransactional
	public void estornarCustoIntegradoFiscal(GeradorCustoIntegradoFiscal gerador) {
		custoIntegradoFiscalService.estornarCustoIntegradoFiscal(gerador);
		geradorCustoIntegradoFiscalService.delete(gerador);
	}

	public GeracaoCustoIntegradoFiscalStatus getStatusGeracao() {
		return custoIntegradoFiscalService.getStatusGeracao();
	}

	public GeracaoCustoIntegradoFiscalStatus getStatusGeracaoTotal() {
		return custoIntegradoFiscalService.getStatusGeracaoTotal();
	}

	/**
	 * Pre-posting origins for a generator are created here and deleted below by a separate
	 * service, and neither call goes through the cost service.
	 */
	@AntaraTransactional
	public void gerarOrigemPreLancamentoContabil(GeradorCustoIntegradoFiscal bean) {
		origemPreLancamentoCustoIntegradoFiscalService.gerarOrigemPreLancamento(bean);
	}

	@AntaraTransactional
	public void excluirOrigemPreLancamentoContabil(GeradorCustoIntegradoFiscal bean) {
		origemPreLancamentoCustoIntegradoFiscalService.excluirOrigemPreLancamento(bean);
	}

}
