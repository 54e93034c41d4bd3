/*
 * Validator that checks each test item in a group before saving. Items whose test type is
 * NAO_UTILIZA need a situation, and all other items need a value. Each failing item adds one error
 * that names its test. An empty list adds no errors.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.ValorTesteFisico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;
import com.belrifen.validation.ValidationHelper;

public class TesteFisicoSaveValidation implements AntaraValidator {

	private final GrupoTesteBase grupoTesteFisicoBase;

	public TesteFisicoSaveValidation(GrupoTesteBase grupoOpTesteFisico) {
		this.grupoTesteFisicoBase = grupoOpTesteFisico;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		
		if(CollectionsUtil.isNotEmpty( grupoTesteFisicoBase.getListTesteFisico() ) ){

			for (TesteFisicoBase testeFisicoBase : grupoTesteFisicoBase.getListTesteFisico()) {
				ValorTesteFisico tipoValorTesteFisico = testeFisicoBase.getTesteFisico().getTipoValorTesteFisico();
				// The type decides which of these two flags can apply to an item. For example, a
				// NAO_UTILIZA item with a value but no situation fails, and an item of any other
				// type with a situation but no value also fails.
				boolean faltaSituacao = ValorTesteFisico.NAO_UTILIZA == tipoValorTesteFisico && testeFisicoBase.getSituacao() == null;
				boolean faltaValor = ValorTesteFisico.NAO_UTILIZA != tipoValorTesteFisico && testeFisicoBase.getVlTesteFisico() == null;
				if(faltaSituacao || faltaValor){
					result.addError( createMessageValorObrigatorio(testeFisicoBase) );
				}
			}
			
		} 
		
	}
	
	/**
	 * The message is the test name, then a dash, then the required-field message for the VALOR
	 * label.
	 */
	private String createMessageValorObrigatorio(TesteFisicoBase opTesteFisico) {
		StringBuilder builder = new StringBuilder();
		builder.append( opTesteFisico.getTesteFisico().getNmTesteFisico() );
		builder.append(" - ");
		builder.append(ValidationHelper.requiredMessage( DefaultMessages.get("VALOR")
		));
		return builder.toString();
	}



}
