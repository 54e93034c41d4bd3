/*
 * Validation stack with exactly one validator, the batch check over the maintenance list given to
 * the constructor. getValidators builds a new list on each call but reuses the same validator
 * instance, so repeated calls share one object and one list reference.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumeDTO;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class AlteracaoVolumeLocalizacaoSaldoValidador implements AntaraValidationStack{

	private AlteraVolumeLocalizacaoSaldoValidation alteraVolumeLocalizacaoSaldoValidation;
	private List<ManutencaoVolumeDTO> manutencoesVolume;
	 
	public AlteracaoVolumeLocalizacaoSaldoValidador(List<ManutencaoVolumeDTO> manutencoesVolume) {
		this.manutencoesVolume = manutencoesVolume;
	}
	
	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validatorList = new ArrayList<AntaraValidator>();

		validatorList.add( createAlteraVolumeLocalizacaoSaldoValidation() );
		
		return validatorList;		
	}

	private AntaraValidator createAlteraVolumeLocalizacaoSaldoValidation() {
		// The validator is built on the first request and kept in the field for every later call.
		if (alteraVolumeLocalizacaoSaldoValidation == null) {
			alteraVolumeLocalizacaoSaldoValidation = new AlteraVolumeLocalizacaoSaldoValidation(manutencoesVolume);
		}
		
		return alteraVolumeLocalizacaoSaldoValidation;
	}
}
