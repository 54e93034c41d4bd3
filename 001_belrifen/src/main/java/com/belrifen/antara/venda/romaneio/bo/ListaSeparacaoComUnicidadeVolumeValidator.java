/*
 * Validator that adds one error for each Volume used by more than one item of the same separation
 * list. Items with no volume are ignored, and a null item list produces no errors.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacao;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacaoItem;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.Map;
import java.util.stream.Collectors;

public class ListaSeparacaoComUnicidadeVolumeValidator implements AntaraValidator {

	private final ListaSeparacao listaSeparacao;

	public ListaSeparacaoComUnicidadeVolumeValidator(ListaSeparacao listaSeparacao) {
		this.listaSeparacao = listaSeparacao;
	}

	@Override
	public void validate(AntaraValidationResult result) {

		if (this.listaSeparacao.getListasSeparacoesItens() == null) {
			return;
		}

		// Counts items per Volume, using Volume's equals and hashCode as the key. Example: three
		// items, two holding volume A, give A→2 and one error for A.
		Map<Volume, Long> quantidadeItensPorVolume = this.listaSeparacao.getListasSeparacoesItens().stream()
				.filter(o -> o.getVolume() != null )
				.collect(Collectors.groupingBy(ListaSeparacaoItem::getVolume, Collectors.counting()));

		for (Volume volume : quantidadeItensPorVolume.keySet()) {
			if (quantidadeItensPorVolume.get(volume) > 1) {
				I18nMessage error = I18nMessage.create() //
						.concatI18n("VOLUME_X_ADICIONADO_EM_MAIS_DE_UM_ITEM") //
						.with(volume.toFormatedString()) //
						.end();

				result.addError(error);
			}
		}


	}

}
