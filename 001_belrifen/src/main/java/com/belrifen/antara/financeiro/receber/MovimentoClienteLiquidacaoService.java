/*
 * Turns one liquidation request into a processed customer credit movement. It checks that the
 * request has a parcel with an opening movement, reloads the parcel, assigns the next movement
 * sequence and builds the movement. It then computes exchange variation, and the processor
 * validates the movement and recalculates the parcel's state before applying the credit strategy.
 * Last, it generates the representatives' commission movements.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.comissao.service.GeradorMovimentoComissaoRepresentanteLiquidacaoTituloFacade;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteLiquidacao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class MovimentoClienteLiquidacaoService {

	@Resource(name = "TituloReceberBO")
	private TituloReceberBO tituloReceberBO;
	
	@Resource
	private GeradorMovimentoComissaoRepresentanteLiquidacaoTituloFacade geradorMovimentoComissaoRepresentanteLiquidacaoTituloFacade;
	
	@Resource
	private ValidadorDataVariacaoCambial validadorDataVariacaoCambial;
	
	public MovimentoCliente liquidaMovimentoCliente(MovimentoClienteLiquidacao movimentoClienteLiquidacao, ParametroFinanceiro parametroFinanceiro, IndiceEconomico indice, DaoManager dao) throws PersistenceMechanismException {
		if (null == movimentoClienteLiquidacao.getTituloParcelaReceber()) {
			throw new BusinessRuleException(DefaultMessages.get("ERRO") + ": " + DefaultMessages.get( "SEM_VALOR" ) + " -> " + DefaultMessages.get( "TITULOS_PARCELAS_RECEBER" ) );
		}

		// The builder falls back to the opening movement's flow account, so a parcel without an
		// opening movement is rejected.
		if ( movimentoClienteLiquidacao.getTituloParcelaReceber().getMovimentoAbertura() == null ) {
			throw new BusinessRuleException( "TITULO_INVALIDO_MOVIMENTO_ABERTURA_DEVE_SER_DEBITO", true );
		}
		
		// The checks above use the caller's copy; the reloaded parcel is the one the sequence, the
		// builder and the processor see.
		movimentoClienteLiquidacao.setTituloParcelaReceber( dao.load(TituloParcelaReceber.class, movimentoClienteLiquidacao.getTituloParcelaReceber().getIdTituloParcelaReceber()));
		movimentoClienteLiquidacao.setSqMovimentoCliente( tituloReceberBO.getProximaSq(movimentoClienteLiquidacao.getTituloParcelaReceber()) );
		
		// Pre-fills the payment date with the launch date only when it is empty; the processor
		// later sets it again from the recalculated state.
		if (movimentoClienteLiquidacao.getTituloParcelaReceber().getDtPagamento() == null) {
			movimentoClienteLiquidacao.getTituloParcelaReceber().setDtPagamento(movimentoClienteLiquidacao.getDtLancamento());
		}
		
		MovimentoCliente movimentoCliente = new MovimentoClienteLiquidacaoBuilder(indice).build(movimentoClienteLiquidacao);
		
		// Exchange variation is computed on the built movement before the processor validates it
		// and updates the parcel.
		new GeradorVariacaoCambialReceber(movimentoCliente.getTituloParcelaReceber(), movimentoCliente).calcularVariacao();
		
		MovimentoClienteProcessor movimentoProcessor = new MovimentoClienteProcessor(validadorDataVariacaoCambial, parametroFinanceiro);
		AbstractMovimentoClienteStrategy credito = new CreditoClienteStrategy(indice);
		movimentoProcessor.processarMovimento(movimentoCliente, credito);
		
		// Commissions are generated last, from the fully processed movement.
		geradorMovimentoComissaoRepresentanteLiquidacaoTituloFacade.gerarMovimentoComissoesRepresentantes(movimentoCliente);
	    
	    return movimentoCliente;
	}
	
}
