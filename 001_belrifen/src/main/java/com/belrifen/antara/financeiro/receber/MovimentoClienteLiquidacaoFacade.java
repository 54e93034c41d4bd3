/*
 * Liquidates or reverses the customer movement of a single receivable parcel. liquidar reloads the
 * financial parameters and the parcel, and has the liquidation service build and process the
 * credit movement. It then pushes any resulting bank movement to the banking system, creates the
 * accounting origin when the movement requires one, and saves the movement.
 * estornarMovimentoCliente reloads the movement, reverses it with its stored index and then
 * removes the representatives' commission movements tied to it.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.comissao.service.MovimentoComissaoRepresentanteEstornoLiquidacaoFacade;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteLiquidacao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.tesouraria.SistemaBancarioService;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

/**
 * Realiza a liquidação de movimento clientes
 */
@AntaraService("movimentoClienteLiquidacaoFacade")
public class MovimentoClienteLiquidacaoFacade {

	@Resource
	private DaoManager dao;

	@Resource
	private SistemaBancarioService sistemaBancarioImpl;

	@Resource(name = "movimentoBancarioClienteBuilder")
	private MovimentoBancarioClienteBuilder movimentoBancarioBuilder;
	
	@Resource 
	private TituloParcelaReceberEstornos tituloParcelaReceberExtornos;

	@Resource 
	private MovimentoClienteLiquidacaoService movimentoClienteLiquidacaoService;

	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

	@Resource
	private OrigemPreLancamentoMovimentoClienteBuilder origemPreLancamentoBuilder;
	
	@Resource
	private MovimentoComissaoRepresentanteEstornoLiquidacaoFacade movimentoComissaoRepresentanteEstornoLiquidacaoFacade;
	
	/**
	 * Realiza a liquidação de movimento de cliente em uma nova
	 * transação
	 * 
	 * @param movimentoClienteLiquidacao
	 * @param empresa
	 * @param parametroFinanceiro
	 * @throws Exception
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRES_NEW)
	public void liquidar(MovimentoClienteLiquidacao movimentoClienteLiquidacao, Empresa empresa, ParametroFinanceiro parametroFinanceiro) throws Exception {
		// recarrega os parâmetros financeiros e o título
		parametroFinanceiro = dao.load(ParametroFinanceiro.class, parametroFinanceiro.getCdEmpresa());
		
		// The parcel is reloaded from its id, as the parameters were just above, so the later
		// steps work on copies loaded in this new transaction.
		movimentoClienteLiquidacao.setTituloParcelaReceber( dao.load(TituloParcelaReceber.class, movimentoClienteLiquidacao.getTituloParcelaReceber().getIdTituloParcelaReceber()));
		IndiceEconomico indice = movimentoClienteLiquidacao.getIndiceEconomico();
		MovimentoCliente movimentoCliente = movimentoClienteLiquidacaoService.liquidaMovimentoCliente(movimentoClienteLiquidacao, parametroFinanceiro, indice, dao);
		// The builder may return null; in that case no bank processing happens, but the customer
		// movement is still saved.
		MovimentoBancario movimentoBancario = movimentoBancarioBuilder.build( movimentoCliente, movimentoClienteLiquidacao.getContaCorrente(), empresa );
		
		if (movimentoBancario != null) {
			sistemaBancarioImpl.processarMovimentoBancario(movimentoBancario);
		}

		// The origin is set on the movement even when the builder returns null, so the movement
		// then carries null.
		if (movimentoCliente.lancaContabilidade()) {
			OrigemPreLancamento origemPreLancamento = origemPreLancamentoBuilder.build(movimentoCliente);
			if ( origemPreLancamento != null ) {
				sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
			}
			movimentoCliente.setOrigemPreLancamento(origemPreLancamento);
		}
		

		// Flushing sends the pending inserts and updates to the database before the new
		// transaction commits.
		dao.save(movimentoCliente);
		dao.flush();
		
	}

	/**
	 * Estorna a liquidação
	 * 
	 * @param movimentoClienteCancelado
	 * @param empresa
	 * @param seq
	 * @throws Exception
	 */
	public void estornarMovimentoCliente(MovimentoCliente movimentoClienteCancelado, Empresa empresa, Integer seq ) throws Exception {
		// Only the argument's id is used; the reversal works on the freshly loaded entity.
		movimentoClienteCancelado = dao.load(MovimentoCliente.class, movimentoClienteCancelado.getIdMovimentoCliente());

		IndiceEconomico indice = movimentoClienteCancelado.getIndiceEconomico();
		tituloParcelaReceberExtornos.estornar(movimentoClienteCancelado, indice, seq);
		// Flushed before the commission deletion so the reversal's changes reach the database
		// first.
		dao.flush();
		movimentoComissaoRepresentanteEstornoLiquidacaoFacade.excluirMovimentosRepresentantesComissoes(movimentoClienteCancelado);
	}
	
}
