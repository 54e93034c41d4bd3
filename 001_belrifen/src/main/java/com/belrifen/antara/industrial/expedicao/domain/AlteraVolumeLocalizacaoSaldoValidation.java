/*
 * Reports volume maintenance entries that have no batches as one validation error. validate does
 * nothing for a null or empty list. Otherwise it collects every entry whose batch list is empty
 * and calls buildMessage only if at least one was found. buildMessage adds a location line taken
 * from the first entry of the full list, then the affected volumes separated by commas.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumeDTO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlteraVolumeLocalizacaoSaldoValidation implements AntaraValidator{

	private List<ManutencaoVolumeDTO> manutencoesVolume;
	
	public AlteraVolumeLocalizacaoSaldoValidation(List<ManutencaoVolumeDTO> manutencoesVolume) {
		this.manutencoesVolume = manutencoesVolume;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		if (CollectionsUtil.isEmpty(manutencoesVolume)) {
			return;
		}
		
		List<ManutencaoVolumeDTO> manutencoesSemSaldo = new ArrayList<>();
		for (ManutencaoVolumeDTO manutencaoVolumeDTO : manutencoesVolume) {
			if (CollectionsUtil.isEmpty(manutencaoVolumeDTO.getManutencoesVolumesBatches())) {
				manutencoesSemSaldo.add(manutencaoVolumeDTO);
			}
		}
		
		if (CollectionsUtil.isNotEmpty(manutencoesSemSaldo)) {
			buildMessage(result, manutencoesSemSaldo);
		}
	}

	private void buildMessage(AntaraValidationResult result, List<ManutencaoVolumeDTO> manutencoesSemSaldo) {
		// The origin comes from element 0 of the full list, not of the entries without batches, so
		// one location heads the message for all volumes; a null origin drops the location line.
		LocalizacaoEstoque localOrigem = manutencoesVolume.get(0).getLocalizacaoEstoqueOrigem();
		
		I18nMessage message = I18nMessage.create();
		message.concatI18n("VOLUME_NAO_POSSUI_SALDO").concat("\n");
		if (localOrigem != null) {
			message.concatI18n("LOCALIZACAO").concat(": ").concat(localOrigem.toFormatedString()).concat("\n");
		}
		message.concatI18n("VOLUME").concat(": ");
		
		// The iterator adds a separator only when another item follows, so volumes A, B and C end
		// the message as "A, B, C" with no trailing comma.
		Iterator<ManutencaoVolumeDTO> iterator = manutencoesSemSaldo.iterator();
		while (iterator.hasNext()) {
			ManutencaoVolumeDTO manutencaoVolumeDTO = iterator.next();
			message.concat(manutencaoVolumeDTO.getVolume().toFormatedString());
			if (iterator.hasNext()) {
				message.concat(", ");
			}
		}
		
		result.addError(message);
	}

}
