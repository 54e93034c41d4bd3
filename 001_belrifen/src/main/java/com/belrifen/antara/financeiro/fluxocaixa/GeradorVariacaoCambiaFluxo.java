/*
 * Fills in the exchange-variation hooks declared by GeradorVariacaoCambial for one cash-flow
 * value, using two movements. The opening movement supplies the opening rates and the list of
 * indices. The liquidation movement supplies the current rates and posting amounts, and it
 * receives the computed posting amounts and variations. The ValorFluxo supplies the open balance
 * for each index. All three objects are fixed at construction, so every call reads and writes the
 * same movement rows.
 */
package com.belrifen.antara.financeiro.fluxocaixa;

import com.belrifen.antara.financeiro.GeradorVariacaoCambial;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class GeradorVariacaoCambiaFluxo extends GeradorVariacaoCambial {

	private final ValorFluxo valorFluxo;
	private final  MovimentoValorFluxo movimentoAbertura;
	private final  IndiceEconomico indiceTitulo;
	private final MovimentoValorFluxo movimentoLiquidacao;
	
	
	public GeradorVariacaoCambiaFluxo(ValorFluxo valorFluxo, MovimentoValorFluxo movimentoLiquidacao) {
		this.valorFluxo = valorFluxo;
		this.movimentoLiquidacao = movimentoLiquidacao;
		this.movimentoAbertura = valorFluxo.movimentoAbertura();
		// The title index is the opening movement's own index when it has one; otherwise it falls
		// back to the ValorFluxo's index.
		this.indiceTitulo = (movimentoAbertura.getIndiceEconomico()==null? valorFluxo.getIndiceEconomico() : movimentoAbertura.getIndiceEconomico());
	}


	
	@Override
	protected IndiceEconomico getIndiceTitulo() {
		return this.indiceTitulo;
	}



	@Override
	protected void atualizaVariacaoCambial(IndiceEconomico indice, Double vlVariacaoCambial) {
		// A positive variation is stored as passive and a zero or negative one as active in
		// absolute value; the other field is zeroed so only one side carries an amount, e.g. -12.5
		// gives ativa 12.5 and passiva 0, and 0 gives both 0.
		if(vlVariacaoCambial>0d){
			this.movimentoLiquidacao.getMovimentoValorFluxoIdx(indice).setVlVariacaoPassiva(vlVariacaoCambial);
			this.movimentoLiquidacao.getMovimentoValorFluxoIdx(indice).setVlVariacaoAtiva(0d);
		}else{
			this.movimentoLiquidacao.getMovimentoValorFluxoIdx(indice).setVlVariacaoAtiva((Math.abs(vlVariacaoCambial)));
			this.movimentoLiquidacao.getMovimentoValorFluxoIdx(indice).setVlVariacaoPassiva(0d);
		}
	}

	@Override
	protected void atualizaVlLancamento(IndiceEconomico indice, Double vlLancamento) {
		
		this.movimentoLiquidacao.getMovimentoValorFluxoIdx(indice).setVlLancamento(vlLancamento);
	}

	@Override
	protected Double getTaxaAbertura(IndiceEconomico indice) {
		
		return this.movimentoAbertura.getMovimentoValorFluxoIdx(indice).getVlIndEconomico();
	}

	@Override
	protected Double getTaxaAtual(IndiceEconomico indice) {
		return this.movimentoLiquidacao.getMovimentoValorFluxoIdx(indice).getVlIndEconomico();
	}

	@Override
	protected Double getVlLancamento(IndiceEconomico indice) {
		// The posting amount is returned rounded to 2 decimals, not as stored.
		return DecimalUtil.roundDouble(this.movimentoLiquidacao.getMovimentoValorFluxoIdx(indice).getVlLancamento(),2);
	}

	@Override
	protected List<IndiceEconomico> getIndicesEconomicos() {
		List<IndiceEconomico> indices = new ArrayList<IndiceEconomico>();
		// One entry per index row of the opening movement, in row order, with duplicates kept; the
		// liquidation movement's rows are not consulted here.
		for (MovimentoValorFluxoIdx idx : movimentoAbertura.getMovimentosValoresFluxosIdx()) {
			indices.add(idx.getParametroIndexador().getIndiceEconomico());
		}
		return indices;
	}

	@Override
	protected Double getVlLancamentoIndiceLiquidacao() {
		// Uses the liquidation movement's own index rather than a caller-supplied one.
		return DecimalUtil.roundDouble(this.movimentoLiquidacao.getMovimentoValorFluxoIdx(this.movimentoLiquidacao.getIndiceEconomico()).getVlLancamento(),2);
	}

	@Override
	protected Double getTaxaAtualIndiceLiquidacao() {
		return this.movimentoLiquidacao.getMovimentoValorFluxoIdx(this.movimentoLiquidacao.getIndiceEconomico()).getVlIndEconomico();
	}

	@Override
	protected Double getTaxaAberturaIndiceTitulo() {
		return this.movimentoAbertura.getMovimentoValorFluxoIdx(this.indiceTitulo).getVlIndEconomico();
	}

	@Override
	protected Double getTaxaAtualIndiceTitulo() {
		return this.movimentoLiquidacao.getMovimentoValorFluxoIdx(this.indiceTitulo).getVlIndEconomico();
	}

	@Override
	protected Double getSaldo(IndiceEconomico indiceEconomico) {
		// The open balance is expected minus paid for that index, computed through DecimalUtil
		// with 6 as its precision argument.
		return DecimalUtil.subtrair(this.valorFluxo.getValorFluxoIdx(indiceEconomico).getVlPrevisto(), this.valorFluxo.getValorFluxoIdx(indiceEconomico).getVlPago(), 6);
	}


	
}
