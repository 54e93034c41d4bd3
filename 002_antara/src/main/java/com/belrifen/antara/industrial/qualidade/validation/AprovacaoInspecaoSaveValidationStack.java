/*
 * Groups the validators run before an inspection approval is saved: the accepted-resolution
 * uniqueness check, then the stop-reason check for full reprocessing. Both are built around the
 * approval given to the constructor. getValidators returns a new list on every call, always in
 * that order, while the two validators themselves are created lazily and reused across calls.
 */
package com.belrifen.antara.industrial.qualidade.validation;

import com.belrifen.antara.industrial.qualidade.domain.AprovacaoInspecao;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class AprovacaoInspecaoSaveValidationStack implements AntaraValidationStack{

	private AprovacaoInspecao aprovacaoInspecao;
	private AprovacaoInspecaoAceiteUniqueValidation aprovacaoInspecaoAceiteUniqueValidation;
	private AprovacaoInspecaoMotivoParadaReprocessoValidation aprovacaoInspecaoMotivoParadaReprocessoValidation;
	
	
	
	
	public AprovacaoInspecaoSaveValidationStack(AprovacaoInspecao aprovacaoInspecao) {
		this.aprovacaoInspecao = aprovacaoInspecao;
	}




	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<>();
		validators.add(getValidateUniqueAprovacaoInspecaoAceite());
		validators.add(getValidateMotivoParadaReprocesso());
		return validators;
	}
	
	private AntaraValidator getValidateUniqueAprovacaoInspecaoAceite() {
		if (aprovacaoInspecaoAceiteUniqueValidation == null) {
			aprovacaoInspecaoAceiteUniqueValidation = new AprovacaoInspecaoAceiteUniqueValidation(aprovacaoInspecao);
		}
		return aprovacaoInspecaoAceiteUniqueValidation;
	}
	
	private AntaraValidator getValidateMotivoParadaReprocesso() {
		if (aprovacaoInspecaoMotivoParadaReprocessoValidation == null) {
			aprovacaoInspecaoMotivoParadaReprocessoValidation = new AprovacaoInspecaoMotivoParadaReprocessoValidation(aprovacaoInspecao);
		}
		return aprovacaoInspecaoMotivoParadaReprocessoValidation;
	}
	
	
	
	

}
