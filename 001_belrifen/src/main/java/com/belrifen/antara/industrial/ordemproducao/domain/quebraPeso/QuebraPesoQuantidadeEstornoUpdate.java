/*
 * Reversal variant of the quantity update. Each total is rebuilt by passing the stored value and
 * the converted value to DecimalUtil.subtrair, with 2 as the last argument. A null stored total is
 * read as 0.0, so a null total with a value of 5 becomes DecimalUtil.subtrair(0.0, 5, 2).
 * QuebraPesoQuantidadeUpdate.create(true) returns this class.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso;

import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class QuebraPesoQuantidadeEstornoUpdate extends QuebraPesoQuantidadeUpdate {

	@Override
	Double calculaPrincipal(QuebraPeso quebraPeso, Number valorConvertido) {
		Double valorQuebraPeso = quebraPeso.getQtTotalEncerramento() == null ? 0.0 : quebraPeso.getQtTotalEncerramento().doubleValue();
		return DecimalUtil.subtrair(valorQuebraPeso, valorConvertido, 2);
	}

	@Override
	Double calculaGerencial(QuebraPeso quebraPeso, Number valorConvertido) {
		Double valorGerQuebraPeso = quebraPeso.getQtGerTotalEncerramento() == null ? 0.0 : quebraPeso.getQtGerTotalEncerramento().doubleValue();
		return DecimalUtil.subtrair(valorGerQuebraPeso, valorConvertido, 2);
	}

}
