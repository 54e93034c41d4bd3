/*
 * Sets a load plan item vehicle's adjusted drained weight, corrected by the item's trim percentage
 * unless weighed manually, and rounds both weights to tens.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class PlanoCargaServiceCalculadoraPesos {

	public void calcularPesos(PlanoCargaItem planoCargaItem) {
		// The adjusted weight is computed before the drained weight is overwritten, so it starts
		// from the unrounded value.
		Double pesoEscorridoAjustado = this.calculatePesoEscorridoAjustado(planoCargaItem);
		Double pesoEscorrido = arrendodarPeso(planoCargaItem.getPlanoCargaItemVeiculo().getPesoEscorrido());
		planoCargaItem.getPlanoCargaItemVeiculo().setPesoEscorridoAjustado(pesoEscorridoAjustado);
		planoCargaItem.getPlanoCargaItemVeiculo().setPesoEscorrido(pesoEscorrido);
	}

	protected Double calculatePesoEscorridoAjustado(PlanoCargaItem planoCargaItem) {
		PlanoCargaItemVeiculo planoCargaItemVeiculo = planoCargaItem.getPlanoCargaItemVeiculo();
		Double pesoEscorrido = planoCargaItemVeiculo.getPesoEscorrido() != null ? planoCargaItemVeiculo.getPesoEscorrido().doubleValue() : 0d;
		Double pesoCorrigido = pesoEscorrido;
		
		Double peRecorte = planoCargaItem.getPeRecortePessoaEmpresa();
		// This also stores the percentage on the vehicle, and 1234 at 95 gives 1172.3.
		if (peRecorte != null && !planoCargaItemVeiculo.pesagemManualEscorrido()) {
			planoCargaItemVeiculo.setPeRecorte(peRecorte);

			Double percentual = DecimalUtil.dividir(peRecorte, 100, 3);
			
			pesoCorrigido = DecimalUtil.multiplicar(pesoEscorrido,percentual);
		}
		 	
		return arrendodarPeso(pesoCorrigido);
	}

	private Double arrendodarPeso(Double pesoCorrigido) {
		// A whole number, divided by ten and multiplied back, so 1172.3 becomes 1172, 117, then
		// 1170.
		return DecimalUtil.multiplicar(DecimalUtil.dividir(DecimalUtil.roundDouble(pesoCorrigido, 0),10d,0), 10d, 0);
	}
	
		
}
