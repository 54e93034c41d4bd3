/*
 * Removes repeated volumes from a list of volume locations, keeping the first entry for each
 * volume in the original order; for example A at L1, B at L2, A at L3 gives A at L1 and B at L2.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeLocalizacao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UniqueVolumeLocalizacaoFilter {

	public List<VolumeLocalizacao> filterUniqueVolumes(List<VolumeLocalizacao> list) {
		List<VolumeLocalizacao> result = new ArrayList<VolumeLocalizacao>();
		for(VolumeLocalizacao volumeLocalizacao : list) {
			if(!contaisVolume(result, volumeLocalizacao.getVolume())){
				result.add(volumeLocalizacao);
			}
		}
		return result;
	}

	protected boolean contaisVolume(Collection<VolumeLocalizacao> collection, Volume volume) {

		for(VolumeLocalizacao volumeLocalizacao : collection) {
			if(volumeLocalizacao.getVolume().equals(volume)) {
				return true;
			}
		}
		return false;
	}


}
