/*
 * Contract for the pre-volume service: attach a classified pele to a pre-volume with its sequence
 * number, and fetch the volumes linked to given pre-volume ids.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;

import java.util.List;

public interface PreVolumeServiceInterface {

	void vincularPeleToPreVolume(PelePreVolume pelePreVolume, PreVolume preVolume);

	List<Volume> getVolumesByPreVolumeIds(List<Integer> idsPreVolumes);
}
