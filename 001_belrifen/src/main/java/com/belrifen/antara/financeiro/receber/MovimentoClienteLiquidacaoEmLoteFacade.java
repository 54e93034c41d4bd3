/*
 * Liquidates a batch of receivable parcels and groups them into a single bank movement, or
 * reverses a batch. Each request goes through the liquidation service, which produces customer
 * credit movements. The batch builder then makes one bank movement from them, using the first
 * request's checking account. Accounting pre-entries follow: one shared origin when a bank
 * movement exists, otherwise one origin per customer movement. liquidarEmNovaTransacao only wraps
 * liquidar in a separate transaction.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteLiquidacao;
import com.belrifen.antara.financeiro.tesouraria.SistemaBancarioService;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

/**
 * Realiza a liquidação de movimento clientes em lote
 */
@AntaraService("movimentoClienteLiquidacaoEmLoteFacade")
public class MovimentoClienteLiquidacaoEmLoteFacade {

	@Resource
	private DaoManager dao;

	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private SistemaBancarioService sistemaBancarioImpl;

	@Resource
	private OrigemPreLancamentoMovimentoClienteBuilder origemPreLancamentoBuilder;

	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
	
	@Resource
	private MovimentoClienteLiquidacaoService movimentoClienteLiquidacaoService;

	@Resource
	private LiquidacaoReceberEmLoteMovimentoBancarioBuilder liquidacaoEmLoteMovimentoBancarioBuilder;

	@Resource
	private EstornoLoteLiquidacoesTituloReceber estornoLoteLiquidacoesTituloReceber;
	
	/**
	 * Realiza a liquidação de movimento de cliente em lote em uma nova
	 * transação
	 * 
	 * @param listaMovimentosClientesLiquidacao
	 * @param empresa
	 * @param parametroFinanceiro
	 * @throws Exception
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRES_NEW)
	public MovimentoBancario liquidarEmNovaTransacao(List<MovimentoClienteLiquidacao> listaMovimentosClientesLiquidacao, Empresa empresa, ParametroFinanceiro parametroFinanceiro) throws Exception {
		// Called on this same object, so liquidar runs inside the transaction opened for this
		// method.
		return liquidar( listaMovimentosClientesLiquidacao, empresa, parametroFinanceiro );
	}
	
	/**
	 * Realiza a liquidação de movimento de cliente em lote
	 * 
	 * @param listaMovimentosClientesLiquidacao
	 * @param empresa
	 * @param parametroFinanceiro
	 * @throws Exception
	 */
	@AntaraTransactional
	public MovimentoBancario liquidar(List<MovimentoClienteLiquidacao> listaMovimentosClientesLiquidacao, Empresa empresa, ParametroFinanceiro parametroFinanceiro) throws Exception {

		// coloca o índice utilizado na entidade corrente
		indiceEconomicoBO.get(empresa);

		// Keeps the movements in request order, since the first element decides whether accounting
		// is launched for the batch.
		List<MovimentoCliente> listaMovimentoCliente = new ArrayList<MovimentoCliente>();

		for (MovimentoClienteLiquidacao movimentoClienteLiquidacao : listaMovimentosClientesLiquidacao) {
			// Each request is liquidated with its own economic index, not the company's.
			MovimentoCliente movimentoCliente = movimentoClienteLiquidacaoService.liquidaMovimentoCliente( movimentoClienteLiquidacao, parametroFinanceiro, movimentoClienteLiquidacao.getIndiceEconomico(), dao );
			listaMovimentoCliente.add(movimentoCliente);
		}

		// The list needs at least one request, because the first request's checking account serves
		// the whole batch; get(0) fails on an empty list.
		MovimentoBancario movimentoBancario = liquidacaoEmLoteMovimentoBancarioBuilder.build(
				listaMovimentoCliente, empresa, listaMovimentosClientesLiquidacao.get(0).getContaCorrente() );

		if (movimentoBancario != null) {
			sistemaBancarioImpl.processarMovimentoBancario(movimentoBancario);
			OrigemPreLancamento origemPreLancamento = origemPreLancamentoBuilder.build(movimentoBancario);
			// Accounting is gated by the first movement, and the shared origin is then attached
			// only to movements whose own flag says they launch. For example, flags true, false,
			// true give the origin to the first and third movements.
			if (origemPreLancamento != null && listaMovimentoCliente.get(0).lancaContabilidade()) {
				sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
				movimentoBancario.setOrigemPreLancamento(origemPreLancamento);
				for (MovimentoCliente movimentoCliente : listaMovimentoCliente) {
					if (movimentoCliente.lancaContabilidade()) {
						movimentoCliente.setOrigemPreLancamento(origemPreLancamento);
					}
				}
			}
		} else {
			// Without a bank movement each customer movement gets its own origin. Once the first
			// movement launches to accounting, every movement in the list is given one, without
			// checking its own flag.
			if (listaMovimentoCliente.get(0).lancaContabilidade()) {
				for (MovimentoCliente movimentoCliente : listaMovimentoCliente) {
					OrigemPreLancamento origemPreLancamento = origemPreLancamentoBuilder.build(movimentoCliente);
					sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
					movimentoCliente.setOrigemPreLancamento(origemPreLancamento);
				}
			}
		}
		return movimentoBancario;
	}

	/**
	 * Estorna uma lista de movimento de cliente em lote
	 * 
	 * @param listaMovimentosCliente
	 * @param empresa
	 * @throws Exception
	 */
	public void estornarMovimentoClienteEmLote(List<MovimentoCliente> listaMovimentosCliente, Empresa empresa) throws Exception {
		// coloca o índice utilizado na entidade corrente
		IndiceEconomico indice = indiceEconomicoBO.get(empresa);

		// Reversal uses the company's index, unlike liquidation, which uses each request's index.
		estornoLoteLiquidacoesTituloReceber.estornarEmLote(listaMovimentosCliente, indice);
	}

}
