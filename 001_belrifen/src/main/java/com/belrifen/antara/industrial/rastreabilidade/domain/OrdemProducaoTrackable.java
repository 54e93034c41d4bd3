/*
 * Wraps an OrdemProducao as a trackable item. Equality, hash and text depend only on the wrapped
 * order, so items for one order match even when their info type or info list differ.
 */
package com.belrifen.antara.industrial.rastreabilidade.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public class OrdemProducaoTrackable extends AbstractTrackableItem {

	private final OrdemProducao ordemProducao;

	public OrdemProducaoTrackable(OrdemProducao ordemProducao, TrackableItemInfoType infoType) {
		super(infoType);
		this.ordemProducao = ordemProducao;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Gives 31 plus the order's hash, for example 38 for a hash of 7, and 31 when the order is
		// null, in step with equals.
		result = prime * result + ((ordemProducao == null) ? 0 : ordemProducao.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required, so subclass instances never compare equal here.
		if (getClass() != obj.getClass())
			return false;
		OrdemProducaoTrackable other = (OrdemProducaoTrackable) obj;
		if (ordemProducao == null) {
			if (other.ordemProducao != null)
				return false;
		} else if (!ordemProducao.equals(other.ordemProducao))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return ordemProducao.toFormatedString();
	}
}
