package com.belrifen.antara.classificacao.desmembradorvolume;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeOrigem;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.util.List;

public interface DesmembradorVolumeServiceFacade {
	List<DesmembradorVolumeOrigem> queryByVolume(Volume volume, LocalizacaoEstoque localizacaoEstoque);
	/**
	 * When criarBatches is true new batches are created for the split items;
	 * manterOrigemPalletOrigem chooses their source batch.
	 */
	DesmembradorVolume desmembrarVolumes(DesmembradorVolume desmembradorVolume, Boolean manterOrigemPalletOrigem, Boolean criarBatches);
	DesmembradorVolume desmembrarVolumesComBatchOrigem(DesmembradorVolume desmembradorVolume);
	DesmembradorVolume get(Long id);
}
