/*
 * Template for rewriting a QuebraPeso's closing totals. Each public update method asks the
 * subclass's matching calcula method for the new figure and stores it with the matching setter.
 * The main and managerial totals therefore change independently, and each call mutates the object
 * passed in.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso;

import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;

public abstract class QuebraPesoQuantidadeUpdate {

	public void updateQtdePrincipal(QuebraPeso quebraPeso, Number valorConvertido){
		Double totalPrincipal = calculaPrincipal(quebraPeso,valorConvertido);
		quebraPeso.setQtTotalEncerramento(totalPrincipal);
	}

	public void updateQtdeGerencial(final QuebraPeso quebraPeso, final Number valorConvertido){
		Double totalGerencial = calculaGerencial(quebraPeso, valorConvertido);
		quebraPeso.setQtGerTotalEncerramento(totalGerencial);
	}

	abstract Double calculaPrincipal(QuebraPeso quebraPeso,Number valorConvertido);
	abstract Double calculaGerencial(QuebraPeso quebraPeso,Number valorConvertido);

	/**
	 * Returns the subclass that uses subtrair when isEstorno is true and the one that uses somar
	 * otherwise; each call builds a new instance that holds no state.
	 */
	public static QuebraPesoQuantidadeUpdate create(boolean isEstorno){

		if(isEstorno){
			return new QuebraPesoQuantidadeEstornoUpdate();
		}

		return new QuebraPesoQuantidadeNormalUpdate();

	}
}
