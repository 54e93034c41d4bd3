/*
 * Reverses a volume grouping tied to a box assembly, under @AntaraTransactional. It reloads the
 * grouping the box references, marks it cancelled, wraps it in a DTO and runs the reversal
 * pipeline injected by the name reversaoAgrupamentoVolumeService.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeDTO;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixaDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class AgrupadorVolumeReversoFacade {
	@Resource(name ="reversaoAgrupamentoVolumeService") private AbstractAgrupadorVolumesService reversaoAgrupamentoVolumeService;
	@Resource private DaoManager dao;

	
	@AntaraTransactional
	public void reverterAgrupamentoVolume(MontagemCaixaDTO montagemCaixaDTO) {
		// Only the id is read from the box's grouping; the pipeline works on the loaded instance.
		AgrupadorVolume loadedBean = dao.load(AgrupadorVolume.class,
				montagemCaixaDTO.getMontagemCaixa().getAgrupadorVolume().getIdAgrupadorVolume());

		loadedBean.setDmSituacao(NormalCancelado.CANCELADO);

		AgrupadorVolumeDTO agrupadorVolumeDTO = AgrupadorVolumeDTO.create(loadedBean);
		// The box reopening date becomes the DTO's movement date before execute, so every reversal
		// step receives it.
		agrupadorVolumeDTO.setDtMovimento(montagemCaixaDTO.getDtMovimentoReaberturaCaixa());
		reversaoAgrupamentoVolumeService.execute(agrupadorVolumeDTO);
	}

}
