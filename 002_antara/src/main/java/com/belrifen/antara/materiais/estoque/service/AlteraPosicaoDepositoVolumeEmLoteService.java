/*
 * Moves volumes to a new deposit position in bulk and checks a position's volume capacity.
 * buscaListaVolumes lists candidate volumes through the DAO; alteraPosicaoDeposito loads each
 * selected volume and hands it, with the destination and the user stamp, to a
 * VolumePosicaoDepositoChangeHandler that performs the change. The capacity check stands alone and
 * is not called by the transfer in this class.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.bo.dao.PosicaoDepositoDAO;
import com.belrifen.antara.materiais.estoque.bo.service.PosicaoDepositoService;
import com.belrifen.antara.materiais.estoque.dao.AlteraPosicaoDepositoVolumeEmLoteDAO;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.VolumePosicaoDepositoChangeHandler;
import com.belrifen.antara.materiais.estoque.dto.AlteraPosicaoDepositoVolumeEmLote;
import com.belrifen.antara.materiais.estoque.dto.AlteraPosicaoDepositoVolumeItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AlteraPosicaoDepositoVolumeEmLoteService {

	@Resource
	protected AlteraPosicaoDepositoVolumeEmLoteDAO alteraPosicaoDepositoVolumeEmLoteDAO;
	@Resource
	protected PosicaoDepositoService posicaoDepositoService;
	@Resource
	protected VolumeBO volumeBO;
	@Resource
	protected PosicaoDepositoDAO posicaoDepositoDAO;
	@Resource
	protected VolumeDAO volumeDAO;

	public List<AlteraPosicaoDepositoVolumeItem> buscaListaVolumes(AlteraPosicaoDepositoVolumeEmLote bean) {
		return alteraPosicaoDepositoVolumeEmLoteDAO.consultaVolumesParaAlteracaoPosicaoDeposito(bean);
	}

	@AntaraTransactional
	public void alteraPosicaoDeposito(AlteraPosicaoDepositoVolumeEmLote alteraPosicaoDepositoVolumeEmLote) {

		final List<AlteraPosicaoDepositoVolumeItem> volumes = alteraPosicaoDepositoVolumeEmLote.getVolumesSelecionados();
		for(AlteraPosicaoDepositoVolumeItem alteraPosicaoDepositoVolumeItem : volumes) {
			final Volume volume = volumeBO.get(alteraPosicaoDepositoVolumeItem.getIdVolume());
			
			final PosicaoDeposito posicaoDepositoDestino = alteraPosicaoDepositoVolumeEmLote.getPosicaoDepositoDestino();

			VolumePosicaoDepositoChangeHandler.create()
				.inject(volumeBO)
				.inject(volumeDAO)
				.inject(posicaoDepositoDAO)
				.volume(volume)
				.by(alteraPosicaoDepositoVolumeEmLote.getUsuarioStamp())
				.changeTo(posicaoDepositoDestino);
						
		}
	}

	/**
	 * Returns true or throws, never false. With no maximum set, any quantity passes. Otherwise
	 * room is maximum minus current minus requested: maximum 10, current 8, requested 3 gives -1
	 * and throws the internationalized business error, while requested 2 gives 0 and passes.
	 * qtVolumesARealocar must be non-null because intValue is called on it.
	 */
	public boolean posicaoDepositoPodeAlocarQuantidadeDeVolume(Integer qtVolumesARealocar,
			PosicaoDeposito posicaoDeposito, Empresa empresa) {
		final Integer qtMaximoVolumes = posicaoDeposito.getQtMaximoVolumes();
		if (qtMaximoVolumes != null) {
			final Integer quantidadeAtual = posicaoDepositoService.buscaQuantidadeAtualDeVolumesNaPosicaoDeposito(posicaoDeposito, empresa);
			Integer diferenca = qtMaximoVolumes - quantidadeAtual - qtVolumesARealocar.intValue();
			if (diferenca < 0) {
				throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("NAO_EH_POSSIVEL_ALOCAR_PALLET_QUANTIDADE_POSICAO_DEPOSITO_NO_LIMITE").end());
			}
		}
		return true;
	}
}
