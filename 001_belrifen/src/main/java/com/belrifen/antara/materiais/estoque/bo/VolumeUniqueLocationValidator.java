/*
 * Checks that a stock volume sits in only one stock location. Call register for each movement
 * before verificaTransferenciasVolumes, because the idsVolumes list is their only shared state.
 * verificaTransferenciasVolumes loads the location rows for those ids, groups them by volume id
 * and throws a business exception listing each volume that has more than one row.
 * validaMovimentoEntrada is a separate check on a single movement.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedDetailException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.validation.ValidationMessages;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class VolumeUniqueLocationValidator {

	/**
	 * Ids of the volumes that register accepted; the list is created on the first call and is not
	 * cleared here, so it grows across calls on the same instance.
	 */
	protected List<Integer> idsVolumes;
	private VolumeDAO volumeDAO;

	public VolumeUniqueLocationValidator(VolumeDAO volumeDAO) {
		this.volumeDAO = volumeDAO;
	}

	public void register(MovimentoEstoque movimentoEstoque) {
		if (idsVolumes == null) {
			idsVolumes = new ArrayList<Integer>();
		}

		// Only movements that pass the check add an id; the cast relies on a VOLUME-typed batch
		// being a VolumeBatch.
		if (validateItemEstoqueItf(movimentoEstoque)) {
			idsVolumes.add(((VolumeBatch) movimentoEstoque.getBatch()).getVolume().getIdVolume());
		}
	}

	// O Tipo de item tem de ser igual a volume e tem de ser um movimento de Entrada.
	private boolean validateItemEstoqueItf(MovimentoEstoque movimentoEstoque) {
		if (movimentoEstoque.getBatch() == null) {
			return false;
		}
		if (!BatchType.VOLUME.equals(movimentoEstoque.getBatch().getType())) {
			return false;
		}
		// Any dmMovimento other than "S", including null, is treated as an incoming movement.
		if ("S".equals(movimentoEstoque.getOperacaoEstoque().getDmMovimento())) {
			return false;
		}
		return true;
	}

	public ValidationMessages verificaTransferenciasVolumes() {
		ValidationMessages validation = new ValidationMessages();
		// With no registered ids the DAO is not queried and an empty result is returned.
		if (CollectionsUtil.isNotEmpty(idsVolumes)) {
			List<VolumeUniqueLocationDTO> volumes = volumeDAO.buscaVolumesESuasLocalizacoes(idsVolumes);
			HashMap<Integer, List<VolumeUniqueLocationDTO>> map = agrupaVolumeELocalizacao(volumes);
			for (Integer key : map.keySet()) {
				validation.addAll(verificaVolumeEmMaisDeUmaLocalizacao(map.get(key)));
			}
		}
		// If any volume failed, the method throws instead of returning, so a returned object never
		// holds errors.
		if (validation.hasErrors()) {
			I18nMessage masterMessage = I18nMessage.create().//
					concatI18n("OS_SEGUINTES_VOLUMES_ESTAO_EM_MAIS_DE_UMA_LOCALIZACAO_ESTOQUE")//
					.concat("\n")//
					.concat(validation.getMessagesText()) //
					.end();
			I18nMessage detailMessage = I18nMessage.create().//
					concatI18n("VOLUMES_NAO_PODEM_SER_MOVIMENTOS_PARCIALMENTE_PARA_OUTROS_LOCAIS_DE_ESTOQUE").//
					end();
			throw new BusinessRuntimeInternationalizedDetailException(masterMessage, detailMessage);
		}
		return validation;
	}

	protected ValidationMessages verificaVolumeEmMaisDeUmaLocalizacao(List<VolumeUniqueLocationDTO> list) {
		// More than one row for one volume id means the volume appears in several locations. Each
		// row becomes a line such as VOLUME:123-7  LOCALIZACAO_ESTOQUE:A1-Main, with the labels
		// taken from DefaultMessages.
		if (list.size() > 1) {
			StringBuilder builder = new StringBuilder();
			for (VolumeUniqueLocationDTO volumeDTO : list) {
				builder.append(DefaultMessages.get("VOLUME") + ":" + volumeDTO.getNrVolume() + "-" + volumeDTO.getNrAnoVolume() + "  ");
				builder.append(DefaultMessages.get("LOCALIZACAO_ESTOQUE") + ":" + volumeDTO.getCdLocalizacaoEstoque() + "-" + volumeDTO.getNmLocalizacaoEstoque()
						+ "\n");
			}
			return ValidationMessages.createError(builder.toString());
		}
		return ValidationMessages.SUCCESS;
	}

	/**
	 * O key é o id volume
	 */
	protected HashMap<Integer, List<VolumeUniqueLocationDTO>> agrupaVolumeELocalizacao(List<VolumeUniqueLocationDTO> volumes) {
		HashMap<Integer, List<VolumeUniqueLocationDTO>> map = new HashMap<Integer, List<VolumeUniqueLocationDTO>>();
		List<VolumeUniqueLocationDTO> result = null;
		for (VolumeUniqueLocationDTO volumeDto : volumes) {
			Integer key = volumeDto.getIdVolume();
			// Rows for volume 10 in A and B and volume 11 in A give {10=[A,B], 11=[A]}, so only
			// volume 10 fails later. No list is ever empty, so the size check always sees at least
			// one row.
			if ((result = map.get(key)) == null) {
				result = new ArrayList<VolumeUniqueLocationDTO>();
			}
			result.add(volumeDto);
			map.put(key, result);
		}
		return map;
	}

	/**
	 * Para entrada em estoque verificar se o volume já está em outra localizacao
	 */
	public void validaMovimentoEntrada(final MovimentoEstoque movimentoEstoque) {
		if (!movimentoEstoque.isEntrada()) { // Ignorar caso não for entrada
			return;
		}
		Volume volume = ((VolumeBatch) movimentoEstoque.getBatch()).getVolume();
		LocalizacaoEstoque localizacaoEstoque = movimentoEstoque.getLocalizacaoEstoque();
		// Queries the current location rows for this one volume; the cast above needs the
		// movement's batch to be a VolumeBatch.
		List<VolumeUniqueLocationDTO> localizacoes = volumeDAO.buscaVolumesESuasLocalizacoes(Arrays.asList(volume.getIdVolume()));

		if (CollectionsUtil.isNotEmpty(localizacoes)) {
			// Only the first row is compared, by location id. A volume with no rows yet passes,
			// and a mismatch throws with the current and the requested locations formatted into
			// the message.
			if (!(localizacoes.get(0).getIdLocalizacaoEstoque().equals(localizacaoEstoque.getIdLocalizacaoEstoque()))) {
				VolumeUniqueLocationDTO volumeUniqueLocationDTO = localizacoes.get(0);
				I18nMessage message = I18nMessage.create().concatI18n("NAO_EH_POSSIVEL_ACRESCENTAR_SALDO_AO_VOLUME_EM_LOCALIZACAO_DIFERENTE_DA_ATUAL")
						.with(volumeUniqueLocationDTO.toLocalizacaoFormatted()).with(localizacaoEstoque.toFormattedString()).end();
				throw new BusinessRuntimeInternationalizedException(message);
			}
		}
	}
}
