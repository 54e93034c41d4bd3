/*
 * Numbering item for the package segment, backed by the package's initial and final volume
 * numbers. build requires a package on the parameter, picks the initial or the final number and
 * fits it to the item's digit count. validation parses the number and checks that it lies inside
 * the package's range, both ends included, and otherwise throws a business exception listing the
 * range and the actual value.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.InicialFinal;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeParameter;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;

import org.apache.commons.lang.StringUtils;

public class NumeracaoVolumeEmbalagemItem implements NumeracaoVolumeItem {
	private RegraNumeracaoVolumeItem item;

	public NumeracaoVolumeEmbalagemItem(RegraNumeracaoVolumeItem item) {
		this.item = item;
	}
	
	@Override
	public void validation(String number, NumeracaoVolumeParameter parameter) {
		validateParameter (parameter);
		
		// Long.valueOf throws NumberFormatException for text that is not a whole number; a null
		// number stays null and is rejected by the range check below.
		Long numberLong = number==null? null:Long.valueOf(number);
		Embalagem embalagem = parameter.getEmbalagem();
		
		// Both bounds are inclusive: with a range of 100 to 199, both 100 and 199 pass and 200
		// fails. The whole parsed number is compared, not a digit-trimmed one.
		if (numberLong==null || embalagem.getNrInicialVolume()>numberLong || embalagem.getNrFinalVolume() <numberLong) {		
			I18nMessage message = I18nMessage.create();
			message.concatI18n("NUMERACAO_VOLUME_INCORRETA").concat ("\n");
			message.concatI18n("TIPO").concat(": ").concat(String.valueOf(item.getVolumeNumberRule())).concat("\n");		
			message.concatI18n("VALOR_ESPERADO").concat(": ").concat (embalagem.getNrInicialVolume().toString()).concat(" ");
			message.concatI18n("ATE").concat(" ").concat(embalagem.getNrFinalVolume().toString()).concat("\n");
			message.concatI18n("VALOR_ATUAL").concat(": ").concat(number);					
			throw new BusinessRuntimeInternationalizedException(message);			
		}
	}

	@Override
	public String build(NumeracaoVolumeParameter parameter, InicialFinal inicialFinal) {		
		validateParameter (parameter);
		
		// A missing bound becomes "0", so with 4 digits it builds 0000.
		String nrEmbalagem = "0";
		
		if (InicialFinal.INICIAL.equals(inicialFinal)) {
			nrEmbalagem = parameter.getEmbalagem().getNrInicialVolume()==null? "0":String.valueOf(parameter.getEmbalagem().getNrInicialVolume());
		}
		else {
			nrEmbalagem = parameter.getEmbalagem().getNrFinalVolume()==null? "0":String.valueOf(parameter.getEmbalagem().getNrFinalVolume());			
		}
		
		// Keeps the rightmost digits when the number is too long, and otherwise pads: a final
		// number of 12345 with 3 digits gives 345, and 7 with 3 digits gives 007.
		if (item.getNroDigits() <= nrEmbalagem.length()) {
			int beginIndex = nrEmbalagem.length() -item.getNroDigits();
			return nrEmbalagem.substring(beginIndex, nrEmbalagem.length());
		}
		
		return StringUtils.leftPad(nrEmbalagem, item.getNroDigits(), "0");
	}
	
	private void validateParameter (NumeracaoVolumeParameter parameter) {
		// Called by both build and validation, so a missing package is reported as a business
		// message before any of its fields are read.
		if (parameter.getEmbalagem()==null) {
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("EMBALAGEM_OBRIGATORIA_PARA_GERACAO_DE_VOLUME").end());
		}
	}
}
