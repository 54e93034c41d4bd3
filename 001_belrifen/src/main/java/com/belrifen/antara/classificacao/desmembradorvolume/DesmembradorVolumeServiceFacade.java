package com.belrifen.antara.classificacao.desmembradorvolume;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeOrigem;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.util.List;

public interface DesmembradorVolumeServiceFacade {
	List<DesmembradorVolumeOrigem> queryByVolume(Volume volume, LocalizacaoEstoque localizacaoEstoque);
	/**
	 * When gerarPelePele is true the new volumes get their skins generated;
	 * manterOrigemPalletOrigem chooses the source batch of the new batches.
	 */
	DesmembradorVolume desmembrarVolumes(DesmembradorVolume desmembradorVolume, Boolean gerarPelePele, Boolean manterOrigemPalletOrigem);
	DesmembradorVolume desmembrarVolumesComBatchOrigem(DesmembradorVolume desmembradorVolume);
	DesmembradorVolume get(Long id);
}
