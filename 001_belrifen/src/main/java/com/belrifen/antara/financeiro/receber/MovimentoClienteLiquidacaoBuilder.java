/*
 * Turns one liquidation request into a credit customer movement that is already marked as
 * effective and not reversed, with today as its processing date. The movement carries the
 * request's indexed values and is linked to the receivable parcel on both sides. The economic
 * index given to the constructor is stamped on the movement. criaMovimento overrides the base
 * builder's creation step and casts its input to the liquidation request.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteLiquidacao;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import org.joda.time.LocalDate;

/**
 * Builder para o movimento cliente liquidação
 */
public class MovimentoClienteLiquidacaoBuilder extends
		AbstractMovimentoClienteBuilder {

	public MovimentoClienteLiquidacaoBuilder(IndiceEconomico indiceEconomico) {
		super(indiceEconomico, null);
	}

	@Override
	protected MovimentoCliente criaMovimento(Object input) {
		// The cast throws ClassCastException for any input that is not a liquidation request.
		MovimentoClienteLiquidacao movimentoLiquidacao = (MovimentoClienteLiquidacao) input;
		MovimentoCliente movimento = new MovimentoCliente();
		
		movimento.setSqMovimentoCliente(movimentoLiquidacao.getSqMovimentoCliente());

		movimento.setIndiceEconomico(indiceEconomico);

		movimento.setEventoFinanceiro(movimentoLiquidacao.getEventoFinanceiro());
		movimento.setSugestaoContabil(movimentoLiquidacao.getSugestaoContabil());
		
		movimento.setDtLancamento(movimentoLiquidacao.getDtLancamento());
		// The cash-flow date is the launch date, not the processing date set below.
		movimento.setDtFluxo(movimentoLiquidacao.getDtLancamento());

		// como é uma liquidação, então a data de processamento é hoje
		movimento.setDtProcessamento(new LocalDate());
		movimento.setDmLancamentoEstornado( "N" );
		movimento.setDmLancamentoEfetivado( "S" );

		movimento.setUsuarioStamp(movimentoLiquidacao.getUsuarioStamp());
		movimento.setUsuaIdLancamentoEfetivado(1);
		movimento.setDmConfirmaExportacao( "N" );
		
		movimento.setDmDebitoCredito("C");

		movimento.setTxObservacao(movimentoLiquidacao.getObservacao());
		movimento.setCliente(movimentoLiquidacao.getTituloParcelaReceber().getTituloReceber().getCliente());
		
		for (MovimentoClienteIdx movimentoClienteIdx : movimentoLiquidacao
				.getMovimentosClientesIdx()) {
			movimento.addMovimentosClientesIdx(movimentoClienteIdx);
		}
		
		// The new movement joins the parcel's list here, before the processor recalculates the
		// parcel balance, so this credit is counted in that balance.
		movimentoLiquidacao.getTituloParcelaReceber().getMovimentosClientes().add(movimento);

		movimento.setTituloParcelaReceber(movimentoLiquidacao.getTituloParcelaReceber());
		
		// The event's destination flow account wins; otherwise the flow account of the parcel's
		// opening movement is reused, which the service checks exists before building.
		if ( movimentoLiquidacao.getEventoFinanceiro().getContaFluxoDestino() != null ){
			movimento.setContaFluxo( movimento.getEventoFinanceiro().getContaFluxoDestino() );
		} else {
			movimento.setContaFluxo( movimentoLiquidacao.getTituloParcelaReceber().getMovimentoAbertura().getContaFluxo() );
		}
		return movimento;
	}

}
