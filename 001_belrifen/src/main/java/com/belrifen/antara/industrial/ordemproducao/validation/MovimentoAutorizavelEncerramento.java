/*
 * Adapter that lets validators set the user and program data on an EncerramentoOP through the
 * MovimentoAutorizavel interface. It forwards the value to the wrapped closing without checking
 * it.
 */
package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.geral.domain.UsuarioProgramaDTO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;

/**
 * 
 * Implementação para EncerramentoOP
 *
 */
public class MovimentoAutorizavelEncerramento  implements MovimentoAutorizavel {

	private final EncerramentoOP encerramentoOP;
	
	public MovimentoAutorizavelEncerramento(EncerramentoOP encerramentoOP) {
		this.encerramentoOP = encerramentoOP;
	}
	
	@Override
	public void setUsuarioProgramaDTO(UsuarioProgramaDTO usuarioProgramaDTO) {
		encerramentoOP.setUsuarioProgramaDTO(usuarioProgramaDTO);
	}

}
