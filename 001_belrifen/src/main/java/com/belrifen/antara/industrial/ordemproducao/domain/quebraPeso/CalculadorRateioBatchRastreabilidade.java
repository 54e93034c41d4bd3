/*
 * Prorates quantities over a fixed list of batch traceability records and keeps every target it
 * creates, so the caller can read all prorated values at the end.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso;

import com.belrifen.antara.industrial.ordemproducao.domain.ObjectUnmeRateioTarget;
import com.belrifen.antara.industrial.ordemproducao.domain.RateioValorUpdate;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.ArrayList;
import java.util.List;

public class CalculadorRateioBatchRastreabilidade {
	private List<BatchRastreabilidade> rastreabilidades;
    private List<ObjectUnmeRateioTarget<BatchRastreabilidade>> itensRateados = new ArrayList<>();
	
    public CalculadorRateioBatchRastreabilidade(List<BatchRastreabilidade> rastreabilidades){
    	this.rastreabilidades=rastreabilidades;
    }

	/**
	 * Each call builds a fresh RateioValorUpdate for the given unit and registers one new target
	 * per record with that record's getPeLoteExpediente value. It then spreads quantidadeTotal
	 * over just those targets; targets from earlier calls stay in itensRateados unchanged.
	 */
	public void calcularItens(Double quantidadeTotal, UnidadeMedida unme) {
		RateioValorUpdate rateioValorUpdate = new RateioValorUpdate(unme);
		for (BatchRastreabilidade rastreabilidade : rastreabilidades) {		
			ObjectUnmeRateioTarget<BatchRastreabilidade> rateioTarget = new ObjectUnmeRateioTarget<>(rastreabilidade, unme);
			itensRateados.add(rateioTarget);
			rateioValorUpdate.adicionarItem(rastreabilidade.getPeLoteExpediente(),rateioTarget);			
		}
		rateioValorUpdate.ratear(quantidadeTotal);
	}

	
	public List<ObjectUnmeRateioTarget<BatchRastreabilidade>> getItensRateados() {
		return itensRateados;
	}
}
