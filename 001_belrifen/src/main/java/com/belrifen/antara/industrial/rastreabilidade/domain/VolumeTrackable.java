package com.belrifen.antara.industrial.rastreabilidade.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;

/**
 * A stock volume as a node of the traceability graph. Identity comes only from the wrapped Volume.
 * The info type and info list are ignored by equals and hashCode.
 */
public class VolumeTrackable extends AbstractTrackableItem {

	private final Volume volume;

	/**
	 * Volume is final, so the hash stays stable while the item sits in a set or map.
	 */
	public VolumeTrackable(Volume volume, TrackableItemInfoType infoType) {
		super(infoType);
		this.volume = volume;
	}

	public Volume getVolume() {
		return volume;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the volume alone, matching equals. A null volume gives 31 * 1 + 0 = 31.
		result = prime * result + ((volume == null) ? 0 : volume.hashCode());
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
		VolumeTrackable other = (VolumeTrackable) obj;
		if (volume == null) {
			if (other.volume != null)
				return false;
		} else if (!volume.equals(other.volume))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Needs a non-null volume, unlike equals and hashCode.
		return volume.toFormatedString();
	}
	
}
