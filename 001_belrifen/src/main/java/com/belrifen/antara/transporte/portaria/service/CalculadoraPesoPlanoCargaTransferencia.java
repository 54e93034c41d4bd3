/*
 * Works out the net weight per unit of quantity for a transfer load confirmation. The packaging
 * weight of every plan is added to the entry-event weight to form the tare, the tare is subtracted
 * from the total weight, and the result is divided by the summed item quantities.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.materiais.comprascouro.domain.EfetivacaoPlanoCargaTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaTransferenciaItem;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class CalculadoraPesoPlanoCargaTransferencia {

	public Double getPesoLiquidoUnitario(EfetivacaoPlanoCargaTransferencia efetivacao) {
		Double pesoBruto = efetivacao.getPesoTotal();
		
		Double pesoTara = efetivacao.getControleCargaDiverso().getEventoEntrada().getPeso();
		Double quantidadeTotal = 0D;
		List<PlanoCargaTransferencia> planosCargasTransferencia = efetivacao.getPlanosCargasTransferencia();
		for (PlanoCargaTransferencia planoCargaTransferencia : planosCargasTransferencia) {
			Double pesoEmbalagens = DecimalUtil
					.multiplicar(planoCargaTransferencia.getEmbalagem().getVlPeso(), planoCargaTransferencia.getQtVolumes(), 10);
			pesoTara = DecimalUtil.somar(10, pesoTara, pesoEmbalagens);
			List<PlanoCargaTransferenciaItem> itens = planoCargaTransferencia.getItens();
			for (PlanoCargaTransferenciaItem item : itens) {
				quantidadeTotal = DecimalUtil.somar(10, item.getQuantidade(), quantidadeTotal);
			}
		}
		
		// Example: a total of 1000 with an entry weight of 200 and one plan of 10 volumes at 2
		// each gives a tare of 220. Items of 30 and 50 sum to 80, so the net weight is 780 and the
		// unit weight is 9.75.
		Double pesoLiquidoTotal = DecimalUtil.subtrair(10, pesoBruto, pesoTara);
		Double pesoLiquidoUnitario = DecimalUtil.dividir(pesoLiquidoTotal, quantidadeTotal, 10);
		return pesoLiquidoUnitario;
	}

}
