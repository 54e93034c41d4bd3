/*
 * Has the same deveAtualizar and atualiza shape as the closing updaters but does not extend their
 * base class; deveAtualizar always returns false and atualiza does nothing.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.quebraPeso;

import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOpQuebraPesoDTO;

public class AtualizadorPesoTripaLaminadoQuebraPeso {
	public AtualizadorPesoTripaLaminadoQuebraPeso(EncerramentoOpQuebraPesoDTO dto) {}

	boolean deveAtualizar(EncerramentoOpQuebraPesoDTO dto) {
		return false;
	}

	void atualiza(EncerramentoOpQuebraPesoDTO dto) {

	}
}
