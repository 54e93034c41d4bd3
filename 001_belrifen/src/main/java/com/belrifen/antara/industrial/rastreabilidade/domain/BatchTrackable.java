package com.belrifen.antara.industrial.rastreabilidade.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

/**
 * A stock batch as a node of the traceability graph. Identity comes only from the wrapped Batch.
 * The info type and info list are ignored by equals and hashCode.
 */
public class BatchTrackable extends AbstractTrackableItem {

	private final Batch batch;

	/**
	 * Batch is final, so the hash stays stable while the item sits in a set or map.
	 */
	public BatchTrackable(Batch batch, TrackableItemInfoType infoType) {
		super(infoType);
		this.batch = batch;
	}

	public Batch getBatch() {
		return batch;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the batch alone, matching equals. A null batch gives 31 * 1 + 0 = 31.
		result = prime * result + ((batch == null) ? 0 : batch.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals this one, keeping equals
		// symmetric.
		if (getClass() != obj.getClass())
			return false;
		BatchTrackable other = (BatchTrackable) obj;
		if (batch == null) {
			if (other.batch != null)
				return false;
		} else if (!batch.equals(other.batch))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Needs a non-null batch, unlike equals and hashCode.
		return batch.toFormattedString();
	}
	
}
