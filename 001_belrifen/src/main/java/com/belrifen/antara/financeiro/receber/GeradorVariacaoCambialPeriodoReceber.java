/*
 * Calculates the exchange variation of one receivable installment over a period and supplies the
 * values to the base class GeradorVariacaoCambial through its overrides. The constructor picks the
 * baseline movement for the starting rates: the installment's last exchange variation movement, or
 * its opening movement if there is none. Current rates come from the variation movement passed in.
 * atualizaVariacaoCambial writes each result both to that movement and to the installment's
 * running totals.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.GeradorVariacaoCambial;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class GeradorVariacaoCambialPeriodoReceber extends GeradorVariacaoCambial {


	private final TituloParcelaReceber tituloParcelaReceber;
	private final IndiceEconomico indiceTitulo;
	/**
	 * Baseline for getTaxaAbertura and getTaxaAberturaIndiceTitulo; because it points at the last
	 * variation, each new period starts from the previous period's rates rather than from the
	 * opening.
	 */
	private final MovimentoCliente movimentoAbertura;
	private final MovimentoCliente movimentoVariacao;


	public GeradorVariacaoCambialPeriodoReceber(TituloParcelaReceber tituloParcelaReceber, MovimentoCliente movimentoVariacao) {
		
		this.tituloParcelaReceber = tituloParcelaReceber;
		this.movimentoVariacao = movimentoVariacao;
		
		MovimentoCliente movimentoAbertura = tituloParcelaReceber.getMovimentoAbertura();
		MovimentoCliente movimentoUltimaVariacao = tituloParcelaReceber.getLastMovimentoClienteVariacaoCambial();

		if(movimentoUltimaVariacao == null){
			this.movimentoAbertura = movimentoAbertura;
		}else {
			this.movimentoAbertura = movimentoUltimaVariacao;
		}

		// Reads the local opening movement, not the chosen baseline, so the title's index always
		// comes from the opening movement even when a later variation exists.
		indiceTitulo = movimentoAbertura.getIndiceEconomico();
		
	}


	@Override
	protected void atualizaVariacaoCambial(IndiceEconomico indice, Double vlVariacao) {
		
		// Zero falls into the else branch, so a zero variation sets the movement's active and
		// passive to zero and adds nothing to the installment's accumulated totals.
		if(vlVariacao > 0){
			// Adds the gain to the installment's accumulated active total at 2 decimals, so
			// repeated periods add up, while the movement keeps only this period's value.
			tituloParcelaReceber.getTituloParcelaRecebIdx(indice).setVlVariacaoAtiva(DecimalUtil.somar(tituloParcelaReceber.getTituloParcelaRecebIdx(indice).getVlVariacaoAtiva(), vlVariacao, 2));
			movimentoVariacao.getMovimentoClienteIdx(indice).setVlVariacaoAtiva(vlVariacao);
			movimentoVariacao.getMovimentoClienteIdx(indice).setVlVariacaoPassiva(0d);
			
		}else{
			// Example: a vlVariacao of -12.5 adds 12.5 to the installment's passive total and sets
			// the movement's passive to 12.5 and its active to 0.
			tituloParcelaReceber.getTituloParcelaRecebIdx(indice).setVlVariacaoPassiva(DecimalUtil.somar(tituloParcelaReceber.getTituloParcelaRecebIdx(indice).getVlVariacaoPassiva(), Math.abs(vlVariacao), 2));
			movimentoVariacao.getMovimentoClienteIdx(indice).setVlVariacaoAtiva(0d);
			movimentoVariacao.getMovimentoClienteIdx(indice).setVlVariacaoPassiva(Math.abs(vlVariacao));
		}
		
		// The entry value is the negated variation, so a gain of 30 becomes -30 and a loss of 12.5
		// becomes 12.5.
		movimentoVariacao.getMovimentoClienteIdx(indice).setVlLancamento(vlVariacao * (-1));
		
	}

	
	/**
	 * Does nothing; the only entry value this class writes is the one set in
	 * atualizaVariacaoCambial.
	 */
	@Override
	protected void atualizaVlLancamento(IndiceEconomico indice, Double vlLancamento) {
	}


	@Override
	protected Double getVlLancamento(IndiceEconomico indice) {
		
	    // Converts the balance in the title's index into the given index using opening rates: the
	    // balance times the title rate, divided by the given index's rate, with 10 decimals along
	    // the way and 2 at the end. Example: balance 1000, title rate 5.0, index rate 2.5 gives
	    // 2000.00.
	    Double valor1 = DecimalUtil.multiplicar(getSaldo(getIndiceTitulo()), getTaxaAberturaIndiceTitulo(), 10);
		Double valor2 = DecimalUtil.dividir(valor1, getTaxaAbertura(indice), 10);
		return DecimalUtil.arredondar(valor2, 2);
		
	}


	@Override
	protected Double getSaldo(IndiceEconomico indice) {
		
		// Outstanding balance in the given index, the title value minus the amount received, at 2
		// decimals; for example 1500 minus 400 gives 1100.
		TituloParcelaRecebIdx tituloParcelaRecebIdx = tituloParcelaReceber.getTituloParcelaRecebIdx(indice);
		

		return DecimalUtil.subtrair(
				tituloParcelaRecebIdx.getVlTitulo(), 
				tituloParcelaRecebIdx.getVlRecebido(), 
				2);
		
	}


	@Override
	protected Double getTaxaAbertura(IndiceEconomico indice) {
		return movimentoAbertura.getMovimentoClienteIdx(indice).getVlIndEconomico();
	}


	@Override
	protected Double getTaxaAtual(IndiceEconomico indice) {
		return movimentoVariacao.getMovimentoClienteIdx(indice).getVlIndEconomico();
	}


	@Override
	protected Double getVlLancamentoIndiceLiquidacao() {
		return getSaldo(movimentoVariacao.getIndiceEconomico());
	}


	@Override
	protected List<IndiceEconomico> getIndicesEconomicos() {
		List<IndiceEconomico> indices = new ArrayList<>();
		
		
		// Returns one index for each row of the baseline movement, in that row order; duplicates
		// are kept.
		for (MovimentoClienteIdx idx: movimentoAbertura.getMovimentosClientesIdx()) {
			indices.add(idx.getParametroIndexador().getIndiceEconomico());
		}
		
		return indices;
	}

	
	@Override
	protected Double getTaxaAtualIndiceLiquidacao() {
		return movimentoVariacao.getMovimentoClienteIdx(movimentoVariacao.getIndiceEconomico()).getVlIndEconomico();
	}


	@Override
	protected Double getTaxaAberturaIndiceTitulo() {
		return movimentoAbertura.getMovimentoClienteIdx(indiceTitulo).getVlIndEconomico();
	}


	@Override
	protected Double getTaxaAtualIndiceTitulo() {
		return movimentoVariacao.getMovimentoClienteIdx(indiceTitulo).getVlIndEconomico();
	}


	@Override
	protected IndiceEconomico getIndiceTitulo() {
		return indiceTitulo;
	}
	
}
