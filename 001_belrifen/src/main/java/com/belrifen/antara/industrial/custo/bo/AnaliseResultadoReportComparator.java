/*
 * Sorts report rows by client trade name, then article, color, thickness, sales-order text and
 * production-order text. The first field that differs decides the order.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.industrial.custo.domain.AnaliseResultado;

import java.util.Comparator;

public class AnaliseResultadoReportComparator implements Comparator<AnaliseResultado> {
	
	@Override
	public int compare(AnaliseResultado o1, AnaliseResultado o2) {
		int compare = o1.getNmFantasiaCliente().compareTo(o2.getNmFantasiaCliente());
		if(compare != 0){
			return compare;
		} 
		compare = o1.getNmArtigo().compareTo(o2.getNmArtigo());
		if(compare != 0){
			return compare;
		}
		compare = o1.getNmCor().compareTo(o2.getNmCor());
		if(compare != 0){
			return compare;
		}
		compare = o1.getNmEspessura().compareTo(o2.getNmEspessura());
		if(compare != 0){
			return compare;
		}
		
		compare = o1.getTxPedidoVenda().compareTo(o2.getTxPedidoVenda());
		if(compare != 0){
			return compare;
		}

		// Rows that tie on every earlier field are ordered by the production-order text set during
		// report building.
		return o1.getTxOrdemProducao().compareTo(o2.getTxOrdemProducao());

	}

}
