/*
 * Template for closing updaters: execute checks deveAtualizar and only then runs atualiza, both
 * with the DTO stored at construction. The abstract methods are package-private, so subclasses
 * must live in this package.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso;

import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOpQuebraPesoDTO;

public abstract class AtualizadorQuebraPesoEncerramento{
	protected EncerramentoOpQuebraPesoDTO dto;

	public AtualizadorQuebraPesoEncerramento(EncerramentoOpQuebraPesoDTO dto) {
		this.dto = dto;
	}


	public void execute(){
		if(deveAtualizar(dto)) atualiza(dto);
	}

	abstract boolean deveAtualizar(EncerramentoOpQuebraPesoDTO dto);

	abstract void atualiza(EncerramentoOpQuebraPesoDTO dto);

}
