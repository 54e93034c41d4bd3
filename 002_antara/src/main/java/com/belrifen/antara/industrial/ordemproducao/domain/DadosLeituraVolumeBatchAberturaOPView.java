/*
 * Serializable holder that pairs one Volume with the list of VolumeBatchData read for it. Both
 * values are set only through the two-argument constructor and are read back through the getters.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class DadosLeituraVolumeBatchAberturaOPView implements Serializable {

	private Volume volume;
	
	private List<VolumeBatchData> volumesBatchesData;

	/**
	 * Leaves both fields null, and with no setters they stay null for this instance.
	 */
	public DadosLeituraVolumeBatchAberturaOPView() {
	}

	public DadosLeituraVolumeBatchAberturaOPView(Volume volume, List<VolumeBatchData> volumesBatchesData ) {
		super();
		this.volume = volume;
		this.volumesBatchesData = volumesBatchesData;
	}

	public Volume getVolume() {
		return volume;
	}

	public List<VolumeBatchData> getVolumesBatchesData() {
		return volumesBatchesData;
	}
}
