/*
 * Builds a fresh MovimentoValorFluxo from a list of converted index values. The header gets fixed
 * flags, a rate of 1 and all amounts at zero. Each converted value becomes one index row carrying
 * its rate and indexer parameter, and each row points back to the new movement.
 */
package com.belrifen.antara.financeiro.fluxocaixa;

import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

@AntaraService("MovimentoValorFluxoBuilder")
public class MovimentoValorFluxoBuilder {

	public static MovimentoValorFluxo criaMovimentoValorFluxo(
			List<ValorIndiceConvertido> valoresConvertidos, String dmTipoMoeda, IndiceEconomico indiceEconomico) {
		
		MovimentoValorFluxo movimento = new MovimentoValorFluxo();
		// Fixed header values: debit/credit "D", effective "S", not reversed "N",
		// effective-posting user 1.
		movimento.setDmDebitoCredito("D");
		movimento.setDmLancamentoEfetivado("S");
		movimento.setDmTipoMoeda(dmTipoMoeda);
		movimento.setIndiceEconomico(indiceEconomico);
		movimento.setDmLancamentoEstornado("N");
		movimento.setUsuaIdLancamentoEfetivado(new Integer(1));
		movimento.setVlJuro(0d);
		movimento.setVlDesconto(0d);
		movimento.setVlAcrescimo(0d);
		movimento.setVlLancamento(0d);
		movimento.setVlIndEconomico(1d);
		movimento.setVlVariacaoAtiva(0d);
		movimento.setVlOutrasDespesas(0d);
		movimento.setVlVariacaoPassiva(0d);
		// Rows are created after the header so each can reference it; an empty input gives an
		// empty row list, and a null list fails in the for-each.
		movimento.setMovimentosValoresFluxosIdx(criaMovimentosValoresFluxosIdx(valoresConvertidos, movimento));
		return movimento;

	}
	
	private static List<MovimentoValorFluxoIdx> criaMovimentosValoresFluxosIdx(
			List<ValorIndiceConvertido> valoresConvertidos, MovimentoValorFluxo movimento) {
		List<MovimentoValorFluxoIdx> idxs = new ArrayList<MovimentoValorFluxoIdx>();
		for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
			MovimentoValorFluxoIdx idx = new MovimentoValorFluxoIdx();
			idx.setVlLancamento(0d);
			idx.setVlAcrescimo(0d);
			idx.setVlDesconto(0d);
			idx.setVlJuro(0d);
			idx.setVlOutrasDespesas(0d);
			idx.setVlPago(0d);
			// Only the rate and indexer parameter come from the input; every amount on the row
			// starts at zero.
			idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
			idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
			idx.setMovimentoValorFluxo(movimento);
			idxs.add(idx);
		}
		return idxs;
	}

}
