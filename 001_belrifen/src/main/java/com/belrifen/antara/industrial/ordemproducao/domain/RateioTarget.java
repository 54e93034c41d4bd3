/*
 * Receives the amount given to it when RateioValorUpdate.ratear splits a total.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

public interface RateioTarget {
	
	void aplicarValorRateio(Double valor);

}
