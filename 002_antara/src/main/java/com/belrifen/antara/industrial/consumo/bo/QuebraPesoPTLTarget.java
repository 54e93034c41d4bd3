/*
 * Serves as a rateio target that adds its share of a distributed weight to one QuebraPeso's
 * tripa-laminado weight, negating it when the target was built for a reversal.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.RateioTarget;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class QuebraPesoPTLTarget implements RateioTarget {

	private QuebraPeso quebraPeso;
	private boolean isEstorno;
	
	public QuebraPesoPTLTarget(QuebraPeso quebraPeso, boolean isEstorno) {
		super();
		this.quebraPeso = quebraPeso;
		this.isEstorno = isEstorno;
	}

	@Override
	public void aplicarValorRateio(Double valorRateado) {
		if(isEstorno) {
			// On estorno, the share is multiplied by -1 through DecimalUtil, so for example 12.5
			// becomes -12.5 and removes what an efetivacao added.
			valorRateado = DecimalUtil.multiplicar(8, valorRateado, -1d);
		}
		quebraPeso.addVlPesoTripaLaminado(valorRateado);
	}

}
