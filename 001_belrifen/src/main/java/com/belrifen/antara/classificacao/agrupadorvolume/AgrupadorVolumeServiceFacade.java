/*
 * Entry points that create and undo a volume grouping, each declared as an integration point and
 * run under @AntaraTransactional. agruparVolumes marks the grouping normal, records the
 * packaging's grouping method and runs the grouping pipeline. It then copies or clears the target
 * volume's observation. estornarAgrupamentoVolumes reloads the stored grouping by id, marks it
 * cancelled and runs the reversal pipeline.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeDTO;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.TratamentoObservacoesVolumes;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class AgrupadorVolumeServiceFacade {
	@Resource private AbstractAgrupadorVolumesService agrupamentoVolumeService;
	@Resource private AbstractAgrupadorVolumesService estornoAgrupamentoVolumeService;
	@Resource private DaoManager dao;

	@IntegrationPoint(value="AgrupadorVolume", methodAlias="save")
	@AntaraTransactional
	public AgrupadorVolume agruparVolumes(AgrupadorVolume agrupadorVolume) {
		agrupadorVolume.setDmSituacao(NormalCancelado.NORMAL);

		// Must be set before execute, because AgrupamentoVolumeService reads it when linking exit
		// movements to target batches.
		agrupadorVolume
				.setMetodoAgrupamentoUtilizado(agrupadorVolume.getVolumeDTO().getEmbalagem().getMetodoAgrupamento());

		agrupadorVolume = agrupamentoVolumeService.execute(AgrupadorVolumeDTO.create(agrupadorVolume));

		// Runs after the pipeline. COPIAR copies the source volumes' observations to the target
		// volume and LIMPAR clears them. Any other value, or null, leaves the observation as it
		// is.
		if (TratamentoObservacoesVolumes.COPIAR == agrupadorVolume.getDmTratamentoObservacoes()) {
			String observacoes = agrupadorVolume.getObservacoesVolumesOrigem();
			agrupadorVolume.getVolume().setTxObservacao(observacoes);

		} else if (TratamentoObservacoesVolumes.LIMPAR == agrupadorVolume.getDmTratamentoObservacoes()) {
			agrupadorVolume.getVolume().setTxObservacao(null);
		}

		return agrupadorVolume;
	}

	@IntegrationPoint(value="AgrupadorVolume", methodAlias="delete")
	@AntaraTransactional
	public void estornarAgrupamentoVolumes(AgrupadorVolume agrupadorVolume) {
		// Only the caller's id is used, so the reversal runs on the stored state rather than on
		// fields the caller sent.
		AgrupadorVolume loadedBean = dao.load(AgrupadorVolume.class, agrupadorVolume.getIdAgrupadorVolume());

		loadedBean.setDmSituacao(NormalCancelado.CANCELADO);

		estornoAgrupamentoVolumeService.execute(AgrupadorVolumeDTO.create(loadedBean));
	}

}
