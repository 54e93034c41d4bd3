/*
 * Non-reversal variant of the quantity update, returned by
 * QuebraPesoQuantidadeUpdate.create(false). Both totals are rebuilt by passing the stored value,
 * read as 0.0 when null, and the converted value to DecimalUtil.somar, with 2 as the last
 * argument.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso;

import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class QuebraPesoQuantidadeNormalUpdate extends QuebraPesoQuantidadeUpdate {

	@Override
	Double calculaPrincipal(QuebraPeso quebraPeso, Number valorConvertido) {
		Double valorQuebraPeso = quebraPeso.getQtTotalEncerramento() == null ? 0.0 : quebraPeso.getQtTotalEncerramento().doubleValue();
		return DecimalUtil.somar(valorQuebraPeso, valorConvertido, 2);
	}

	@Override
	Double calculaGerencial(QuebraPeso quebraPeso, Number valorConvertido) {
		Double valorGerQuebraPeso = quebraPeso.getQtGerTotalEncerramento() == null ? 0.0 : quebraPeso.getQtGerTotalEncerramento().doubleValue();
		return DecimalUtil.somar(valorGerQuebraPeso, valorConvertido, 2);
	}

}
