package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.geral.domain.UsuarioProgramaDTO;

/**
 * 
 * Interface auxiliar para ajudar validadores a efetuar alguns procedimentos
 * de verificacao sem precisar ter vinculação com a implementacao
 *
 */
public interface MovimentoAutorizavel {

	/**
	 * Lets validators set the user and program on a movement without depending on its concrete
	 * type.
	 */
	void setUsuarioProgramaDTO(UsuarioProgramaDTO usuarioProgramaDTO);
}
