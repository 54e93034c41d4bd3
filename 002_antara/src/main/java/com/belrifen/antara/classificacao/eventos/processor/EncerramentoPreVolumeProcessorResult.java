/*
 * Result of the three closing processors: it adds the set of closed pre-volume ids to the
 * inherited message and always reports processed, so the service always marks such events
 * ENCERRADO.
 */
package com.belrifen.antara.classificacao.eventos.processor;

import com.belrifen.antara.exceptions.I18nMessage;

import java.util.Set;

public class EncerramentoPreVolumeProcessorResult extends MessageProcessorResult {

	private Set<Long> idsPreVolumesEncerrados;

	public EncerramentoPreVolumeProcessorResult(I18nMessage mensagem) {
		super(mensagem);
	}

	@Override
	public boolean eventoProcessado() {
		return true;
	}

	public Set<Long> getIdsPreVolumesEncerrados() {
		return idsPreVolumesEncerrados;
	}

	public void setIdsPreVolumesEncerrados(Set<Long> idsPreVolumesEncerrados) {
		this.idsPreVolumesEncerrados = idsPreVolumesEncerrados;
	}

}
