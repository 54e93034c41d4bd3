/*
 * Turns a VolumeDTO into a persisted Volume. transformToSavedVolume first checks the DTO's
 * required fields against the company's ParametroVolume, then looks the volume up by number, year,
 * company and packaging. It returns the existing volume, or builds a new one from the DTO, saves
 * it and stores it back on the DTO. setDadosPeleAPeleVolume attaches the VolumePele records of
 * each item of a production order closing to that item's batch volume and saves the volume. Both
 * paths apply the same year rule: a missing year becomes the current year, and the year becomes 0
 * whenever the company's parameter turns off the sequential year.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SugestaoPrefixoVolumeEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Classe responsavel de transformar a entidade do dominio VolumeDTO na
 * entidade gravada de fato no banco de dados denominada Volume
 * 
 */

@AntaraService
public class VolumeTransformer {

	/**
	 * The DAOs are injected by bean name, and the setters below let them be supplied without
	 * injection.
	 */
	@Resource(name = "volumeDAOImpl")
	private VolumeDAO volumeDAO;

	@Resource(name = "parametroVolumeDAO")
	private ParametroVolumeDAO parametroVolumeDAO;

	public void setVolumeDAO(VolumeDAO volumeDAO) {
		this.volumeDAO = volumeDAO;
	}

	public void setParametroVolumeDAO(ParametroVolumeDAO parametroVolumeDAO) {
		this.parametroVolumeDAO = parametroVolumeDAO;
	}

	/**
	 * verifica se existe o volume no VolumeDAO atraves da Empresa, nrVolume,
	 * nrAno e Embalagem. Grava um novo Volume caso ele não exista. Realiza
	 * validação caso o volume exista e retorna o Volume Encontrado; caso a
	 * embalagem seja divergente, o sistema alertará ao usuário.
	 * 
	 * @throws BusinessRuntimeInternationalizedException
	 *             se algum dado obrigatório do volume não for informado
	 */
	public Volume transformToSavedVolume(VolumeDTO volumeDTO) {

		// Validation runs before the lookup, so loadVolume always receives a company and a volume
		// number.
		verificaUniqueKeyVolume(volumeDTO);

		Volume volume = volumeDAO.loadVolume(volumeDTO.getNrVolume(),
				volumeDTO.getNrAno(), volumeDTO.getEmpresa(),
				volumeDTO.getEmbalagem());

		if (existeVolume(volume)) {
			// An existing volume is returned without being saved again and without being set on
			// the DTO.
			return verificaERetornaVolume(volumeDTO, volume);
		}

		Volume newVolume = createNewVolume(volumeDTO);
		volumeDAO.saveVolume(newVolume);
		// Only a newly created volume is stored back on the DTO.
		volumeDTO.setSavedVolume(newVolume);
		return newVolume;

	}

	/**
	 * Acts only when the closing must generate volumes. Each item's batch is cast to VolumeBatch,
	 * so a batch of another type fails with ClassCastException.
	 */
	public void setDadosPeleAPeleVolume(EncerramentoOP encerramentoOP) {
		if (encerramentoOP.deveGerarVolume()) {
			for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP
					.getItensEncerramentosOps()) {
				VolumeBatch volumeBatch = (VolumeBatch) itemEncerramentoOP
						.getBatch();
				this.verificaListaPelesVolume(volumeBatch.getVolume());
				this.adicionaPelesAoVolume(itemEncerramentoOP.getVolumeDTO(),
						volumeBatch.getVolume());

				// If the year is missing it becomes the current year, but the parameter check
				// below replaces any year with 0 when the sequential year is off.
				LocalDate data = new LocalDate();
				if (volumeBatch.getVolume().getNrAno() == null) {
					volumeBatch.getVolume().setNrAno(data.getYear());
				}

				// The parameter is read for each item, using that volume's own company.
				ParametroVolume parametroVolume = parametroVolumeDAO
						.getParametroVolume(volumeBatch.getVolume()
								.getEmpresa());

				if (parametroVolume.getDmUtilizaAnoSequencial() == SimNao.NAO) {
					volumeBatch.getVolume().setNrAno(0);
				}

				volumeDAO.saveVolume(volumeBatch.getVolume());
			}
		}
	}

	private void verificaListaPelesVolume(Volume volume) {
		if (volume.getPeles() == null) {
			volume.setPeles(new ArrayList<VolumePele>());
		}
	}

	/**
	 * A null list of peles adds nothing. Each pele gets its back-reference to the volume before it
	 * is added, and calling this twice with the same DTO adds the peles a second time.
	 */
	private void adicionaPelesAoVolume(VolumeDTO volumeDTO, Volume volume) {
		if (volumeDTO.getVolumesPeles() != null) {
			for (VolumePele volumePele : volumeDTO.getVolumesPeles()) {
				volumePele.setVolume(volume);
				volume.getPeles().add(volumePele);
			}
		}
	}

	private Volume verificaERetornaVolume(VolumeDTO volumeDTO, Volume volume) {
		// A volume found with different packaging from the DTO's is rejected with a
		// BusinessRuleException.
		if (!volume.getEmbalagem().equals(volumeDTO.getEmbalagem())) {
			throw new BusinessRuleException("A embalagem do volume "
					+ volume.toFormatedString() + " foi alterada ");
		}
		return volume;

	}

	private boolean existeVolume(Volume volume) {
		if (volume != null) {
			return true;
		}

		return false;
	}

	/**
	 * Checks run in a fixed order and the first one that fails throws. The company comes first
	 * because the parameter lookup needs it. The line is required only when packaging is not
	 * controlled. A prefix, null or empty, is rejected only when prefix suggestion is in use and
	 * the prefix is mandatory.
	 */
	private void verificaUniqueKeyVolume(VolumeDTO volumeDTO) {

		if (volumeDTO.getEmpresa() == null) {
			I18nMessage message = I18nMessage.create()
					.concatI18n("EMPRESA")
					.concat(" ")
					.concatI18n("VOLUME")
					.concat(" ")
					.concatI18n("DEVE_SER_INFORMADO")
					.end();
			throw new BusinessRuntimeInternationalizedException(message);
		}

		ParametroVolume parametroVolume = parametroVolumeDAO
				.getParametroVolume(volumeDTO.getEmpresa());

		if (parametroVolume.controlaEmbalagem()) {
			if (volumeDTO.getEmbalagem() == null) {
				I18nMessage message = I18nMessage.create()
						.concatI18n("EMBALAGEM")
						.concat(" ")
						.concatI18n("VOLUME")
						.concat(" ")
						.concatI18n("DEVE_SER_INFORMADO").end();
				throw new BusinessRuntimeInternationalizedException(message);
			}

		} else {
			if (parametroVolume.controlaLinhaNumeracaoVolume()) {
				if (volumeDTO.getLinhaNumeracaoVolume() == null) {
					I18nMessage message = I18nMessage.create()
							.concatI18n("LINHA").concat(" ")
							.concatI18n("VOLUME").concat(" ")
							.concatI18n("DEVE_SER_INFORMADO").end();
					throw new BusinessRuntimeInternationalizedException(message);
				}
			}
		}

		if (parametroVolume.getDmSugestaoPrefixoVolume() != SugestaoPrefixoVolumeEnum.NAO_USA){
			if (parametroVolume.getDmPrefixoObrigatorio() == SimNao.SIM){
				if(volumeDTO.getCdPrefixo() == null || "".equals(volumeDTO.getCdPrefixo())){
					I18nMessage message = I18nMessage.create().concatI18n("PREFIXO")
							.concat(" ").concatI18n("VOLUME").concat(" ")
							.concatI18n("DEVE_SER_INFORMADO").end();
					throw new BusinessRuntimeInternationalizedException(message);

				}
				
			}
			
		}
		


		// The volume number is checked last, after all parameter-driven checks.
		if (volumeDTO.getNrVolume() == null) {
			I18nMessage message = I18nMessage.create()
					.concatI18n("NUMERO_DO_VOLUME_DEVE_ESTAR_PREENCHIDO")
					.end();
			throw new BusinessRuntimeInternationalizedException(message);
		}

	}

	/**
	 * Copies the DTO fields onto a new, unsaved Volume. For example, a DTO with no year gets the
	 * current year when the parameter keeps the sequential year, and 0 when it does not.
	 */
	private Volume createNewVolume(VolumeDTO volumeDTO) {
		Volume volume = new Volume();
		volume.setNrVolume(volumeDTO.getNrVolume());
		volume.setNrAno(volumeDTO.getNrAno());
		LocalDate data = new LocalDate();
		if (volume.getNrAno() == null) {
			volume.setNrAno(data.getYear());
		}

		ParametroVolume parametroVolume = parametroVolumeDAO
				.getParametroVolume(volumeDTO.getEmpresa());

		if (parametroVolume.getDmUtilizaAnoSequencial() == SimNao.NAO) {
			volume.setNrAno(0);
		}

		volume.setEmpresa(volumeDTO.getEmpresa());
		volume.setEmbalagem(volumeDTO.getEmbalagem());
		volume.setTxObservacao(volumeDTO.getTxObservacao());
		volume.setTxObservacaoImpressao(volumeDTO.getTxObservacaoImpressao());
		volume.setTxAgrupamento(volumeDTO.getTxAgrupamento());
		volume.setTxClasse(volumeDTO.getTxClasse());
		volume.setCdPrefixo(volumeDTO.getCdPrefixo());
		volume.setLinhaNumeracaoVolume(volumeDTO.getLinhaNumeracaoVolume());
		// The volume date is always the creation day and is not taken from the DTO.
		volume.setDtVolume(new LocalDate());
		volume.setNrDocumentoTerceiro(volumeDTO.getNrDocumentoTerceiro());
		volume.setPosicaoDeposito(volumeDTO.getPosicaoDeposito());
		volume.setUsuarioStamp(volumeDTO.getUsuarioStamp());
		return volume;
	}

}
