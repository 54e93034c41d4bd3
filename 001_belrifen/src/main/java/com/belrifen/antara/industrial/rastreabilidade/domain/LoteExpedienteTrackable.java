/*
 * Wraps a LoteExpediente as a trackable item whose identity and text come only from the wrapped
 * lot, so two items for the same lot are equal whatever their info type or info list.
 */
package com.belrifen.antara.industrial.rastreabilidade.domain;

import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

public class LoteExpedienteTrackable extends AbstractTrackableItem {

	private final LoteExpediente loteExpediente;

	public LoteExpedienteTrackable(LoteExpediente loteExpediente, TrackableItemInfoType infoType) {
		super(infoType);
		this.loteExpediente = loteExpediente;
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Yields 31 plus the lot's hash, for example 36 when that hash is 5, and 31 for a null
		// lot, which keeps it consistent with equals comparing only the lot.
		result = prime * result + ((loteExpediente == null) ? 0 : loteExpediente.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so an instance of a subclass is never equal to this one.
		if (getClass() != obj.getClass())
			return false;
		LoteExpedienteTrackable other = (LoteExpedienteTrackable) obj;
		if (loteExpediente == null) {
			if (other.loteExpediente != null)
				return false;
		} else if (!loteExpediente.equals(other.loteExpediente))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return loteExpediente.toFormatedString();
	}
	
}
