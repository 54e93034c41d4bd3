/*
 * A PesoDescarnadoStrategy whose execute does nothing, so the given QuebraPeso is left unchanged.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;

public class NaoAtualizaPesoDescarnado implements PesoDescarnadoStrategy {
	
	@Override
	public void execute(QuebraPeso quebraPeso) {
		//NAO FAZ NADA APENAS RETORNA
	}
	
}
