/*
 * Gives every row of a report list the observation texts (salgado, verde, semi-acabado) gathered
 * across all rows with the same beneficiador. A first pass keeps one holder per beneficiador and
 * merges rows into it in list order. A second pass writes the holder's three texts back onto each
 * row, so a row with no text takes one from a sibling row.
 */
package com.belrifen.antara.venda.beneficiamento.service;

import com.belrifen.antara.venda.beneficiamento.report.SaldoBeneficiamentoTerceirosAnaliticoCross;

import java.util.HashMap;
import java.util.List;

public class AgrupaObservacaoSalgadoVerdeBeneficiador {

	public void populaTxObservacaoVerdeSalgadoPorBeneficiador(List<SaldoBeneficiamentoTerceirosAnaliticoCross> cross) {
		HashMap<String, ObservacaoCouroVerdeSalgadoBeneficiador> map =
		        new HashMap<>();
		for (SaldoBeneficiamentoTerceirosAnaliticoCross saldoBenef : cross) {
			// Rows with a null beneficiador are grouped together too, since HashMap accepts a null
			// key.
			if (map.containsKey(saldoBenef.getBeneficiador())) {
				map.get(saldoBenef.getBeneficiador()).updateObservacoes(saldoBenef);
				continue;
			}
			ObservacaoCouroVerdeSalgadoBeneficiador observacaoBeneficiador =
			        new ObservacaoCouroVerdeSalgadoBeneficiador(saldoBenef);
			map.put(saldoBenef.getBeneficiador(), observacaoBeneficiador);
		}
		for (SaldoBeneficiamentoTerceirosAnaliticoCross saldoBenef : cross) {
			// Not null: the first pass put a holder for every beneficiador in the list.
			ObservacaoCouroVerdeSalgadoBeneficiador observacaoCouro = map.get(saldoBenef.getBeneficiador());
			saldoBenef.setTxObservacaoSalgado(observacaoCouro.txSalgado);
			saldoBenef.setTxObservacaoVerde(observacaoCouro.txVerde);
			saldoBenef.setTxObservacaoSemiAcabado(observacaoCouro.txSemiAcabado);
		}
	}

	class ObservacaoCouroVerdeSalgadoBeneficiador{
		
		String txVerde;
		String txSalgado;
		String txSemiAcabado;
		
		public ObservacaoCouroVerdeSalgadoBeneficiador(SaldoBeneficiamentoTerceirosAnaliticoCross saldoBenef) {
			this.txSalgado = saldoBenef.getTxObservacaoSalgado();
			this.txVerde = saldoBenef.getTxObservacaoVerde();
			this.txSemiAcabado = saldoBenef.getTxObservacaoSemiAcabado();
		}
		
		public void updateObservacoes(SaldoBeneficiamentoTerceirosAnaliticoCross saldoBenef) {
			// Later non-null texts replace earlier ones. For rows with salgado null, "a", null,
			// the holder ends with "a".
			txSalgado = saldoBenef.getTxObservacaoSalgado() == null ? txSalgado : saldoBenef.getTxObservacaoSalgado();
			txVerde = saldoBenef.getTxObservacaoVerde() == null ? txVerde : saldoBenef.getTxObservacaoVerde();
			txSemiAcabado = saldoBenef.getTxObservacaoSemiAcabado() == null ? txSemiAcabado : saldoBenef.getTxObservacaoSemiAcabado();
		}

	}

}
