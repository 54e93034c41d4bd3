/*
 * Calculates the exchange variation realized when a receivable installment is settled and supplies
 * the values to the base class GeradorVariacaoCambial through its overrides. Opening rates come
 * from the installment's last exchange variation movement, or its opening movement if there is
 * none. Current rates and entry values come from the settlement movement. Results are written only
 * to the settlement movement; the installment's per-index values are read for the balance but not
 * changed.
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

public class GeradorVariacaoCambialReceber extends GeradorVariacaoCambial {

	private final TituloParcelaReceber tituloParcelaReceber;
	private final MovimentoCliente movimentoAbertura;
	private final IndiceEconomico indiceTitulo;
	private final MovimentoCliente movimentoLiquidacao;

	public GeradorVariacaoCambialReceber(TituloParcelaReceber tituloParcelaReceber, MovimentoCliente movimentoLiquidacao) {

		this.tituloParcelaReceber = tituloParcelaReceber;
		this.movimentoLiquidacao = movimentoLiquidacao;
		MovimentoCliente movimentoAbertura = tituloParcelaReceber.getMovimentoAbertura();
		MovimentoCliente movimentoUltimaVariacao = tituloParcelaReceber.getLastMovimentoClienteVariacaoCambial();
		
		if(movimentoUltimaVariacao == null){
			this.movimentoAbertura = movimentoAbertura;
		}else {
			this.movimentoAbertura = movimentoUltimaVariacao;
		}
		

		// Uses the opening movement's index, not the chosen baseline; when that movement has no
		// index, the title's own index is used.
		if(movimentoAbertura.getIndiceEconomico() != null) {
			this.indiceTitulo = movimentoAbertura.getIndiceEconomico();
		}else{
			this.indiceTitulo = tituloParcelaReceber.getTituloReceber().getIndiceEconomico();
		}

	}
	

	@Override
	protected IndiceEconomico getIndiceTitulo() {
		return indiceTitulo;
	}


	@Override
	protected void atualizaVariacaoCambial(IndiceEconomico indice, Double vlVariacaoCambial) {
		// A zero value goes to the else branch and sets both active and passive to 0. Unlike the
		// period generator, nothing is added to the installment's totals.
		if(vlVariacaoCambial > 0){
			movimentoLiquidacao.getMovimentoClienteIdx(indice).setVlVariacaoAtiva(vlVariacaoCambial);
			movimentoLiquidacao.getMovimentoClienteIdx(indice).setVlVariacaoPassiva(0d);
		}else {
			movimentoLiquidacao.getMovimentoClienteIdx(indice).setVlVariacaoPassiva(Math.abs(vlVariacaoCambial));
			movimentoLiquidacao.getMovimentoClienteIdx(indice).setVlVariacaoAtiva(0d);
		}

	}
	

	@Override
	protected void atualizaVlLancamento(IndiceEconomico indice, Double vlLancamento) {
		// Overwrites the settlement movement's entry value for this index, which getVlLancamento
		// reads back rounded to 2 decimals.
		movimentoLiquidacao.getMovimentoClienteIdx(indice).setVlLancamento(vlLancamento);
	}


	@Override
	protected Double getTaxaAbertura(IndiceEconomico indice) {
		return movimentoAbertura.getMovimentoClienteIdx(indice).getVlIndEconomico();
	}

	@Override
	protected Double getTaxaAtual(IndiceEconomico indice) {
		return movimentoLiquidacao.getMovimentoClienteIdx(indice).getVlIndEconomico();
	}

	@Override
	protected Double getVlLancamento(IndiceEconomico indice) {
		return DecimalUtil.roundDouble(movimentoLiquidacao.getMovimentoClienteIdx(indice).getVlLancamento(), 2);
	}
	

	@Override
	protected List<IndiceEconomico> getIndicesEconomicos() {
		List<IndiceEconomico> indices = new ArrayList<>();
		
		// Returns one index for each row of the baseline movement; the other methods then look up
		// the settlement movement's rows by the same indices.
		for (MovimentoClienteIdx idx: movimentoAbertura.getMovimentosClientesIdx()) {
			indices.add(idx.getParametroIndexador().getIndiceEconomico());
		}
		return indices;
	}




	@Override
	protected Double getVlLancamentoIndiceLiquidacao() {
		// Entry value in the settlement movement's own index, rounded to 2 decimals.
		return DecimalUtil.roundDouble(movimentoLiquidacao.getMovimentoClienteIdx(movimentoLiquidacao.getIndiceEconomico()).getVlLancamento(), 2);
	}


	@Override
	protected Double getTaxaAtualIndiceLiquidacao() {
		return movimentoLiquidacao.getMovimentoClienteIdx(movimentoLiquidacao.getIndiceEconomico()).getVlIndEconomico();
	}


	@Override
	protected Double getTaxaAberturaIndiceTitulo() {
		return movimentoAbertura.getMovimentoClienteIdx(indiceTitulo).getVlIndEconomico();
	}

	
	@Override
	protected Double getTaxaAtualIndiceTitulo() {
		return movimentoLiquidacao.getMovimentoClienteIdx(indiceTitulo).getVlIndEconomico();
	}
	


	@Override
	protected Double getSaldo(IndiceEconomico indiceEconomico) {
		
		TituloParcelaRecebIdx tituloParcelaRecebIdx = tituloParcelaReceber.getTituloParcelaRecebIdx(indiceEconomico);

		// Subtracts the amount received from the title value at 6 decimal places, finer than the 2
		// used by the period generator.
		return DecimalUtil.subtrair(
				tituloParcelaRecebIdx.getVlTitulo(), 
				tituloParcelaRecebIdx.getVlRecebido(), 
				6);
	}


}
