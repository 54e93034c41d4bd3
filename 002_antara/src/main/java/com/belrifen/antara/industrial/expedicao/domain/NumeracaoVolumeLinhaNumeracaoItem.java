/*
 * Numbering item for the numbering-line segment, backed by the initial and final numbers of the
 * parameter's LinhaNumeracaoVolume. build requires a line, picks its initial or final number and
 * fits it to the item's digit count. validation parses the number and checks that it lies inside
 * the line's range, both ends included, and otherwise throws a business exception listing the
 * range and the actual value.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.InicialFinal;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeParameter;

import org.apache.commons.lang.StringUtils;

public class NumeracaoVolumeLinhaNumeracaoItem implements NumeracaoVolumeItem {
	private RegraNumeracaoVolumeItem item;
	
	public NumeracaoVolumeLinhaNumeracaoItem(RegraNumeracaoVolumeItem item) {
		this.item = item;
	}
	
	@Override
	public void validation(String number, NumeracaoVolumeParameter parameter) {
		validateParameter (parameter);
		
		// Long.parseLong rejects text that is not a number with NumberFormatException, but it
		// accepts leading zeros, so "0042" parses as 42.
		Long numberLong = number==null? null:Long.valueOf(Long.parseLong(number));
		LinhaNumeracaoVolume linha = parameter.getLinhaNumeracaoVolume();
		
		// Both bounds are inclusive: with a line range of 1 to 500, "0042" passes and 501 fails.
		if (number==null || linha.getNrInicial()>numberLong || linha.getNrFinal() <numberLong) {		
			I18nMessage message = I18nMessage.create();
			message.concatI18n("NUMERACAO_VOLUME_INCORRETA").concat ("\n");
			message.concatI18n("TIPO").concat(": ").concat(String.valueOf(item.getVolumeNumberRule())).concat("\n");		
			message.concatI18n("VALOR_ESPERADO").concat(": ").concat (linha.getNrInicial().toString()).concat(" ");
			message.concatI18n("ATE").concat(" ").concat(linha.getNrFinal().toString()).concat("\n");
			message.concatI18n("VALOR_ATUAL").concat(": ").concat(number);					
			throw new BusinessRuntimeInternationalizedException(message);			
		}		
	}

	@Override
	public String build(NumeracaoVolumeParameter parameter, InicialFinal inicialFinal) {		
		validateParameter (parameter);
		
		// This starting "0" is always replaced, because one of the two branches below always runs.
		String nrLinha = "0";
		
		if (InicialFinal.INICIAL.equals(inicialFinal)) {
			nrLinha = String.valueOf(parameter.getLinhaNumeracaoVolume().getNrInicial());
		}
		else {
			nrLinha = String.valueOf(parameter.getLinhaNumeracaoVolume().getNrFinal());
		}
		
		// The width is fitted as in the other items: a final number of 9999 with 3 digits gives
		// 999, and 5 with 3 digits gives 005.
		if (item.getNroDigits() <= nrLinha.length()) {
			int beginIndex = nrLinha.length() -item.getNroDigits();
			return nrLinha.substring(beginIndex, nrLinha.length());
		}
		
		return StringUtils.leftPad(nrLinha, item.getNroDigits(), "0");
	}
	
	private void validateParameter (NumeracaoVolumeParameter parameter) {
		// Shared by build and validation, so a missing line becomes a business message before any
		// of the line's numbers are read.
		if (parameter.getLinhaNumeracaoVolume()==null) {
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("LINHA_OBRIGATORIA_PARA_GERACAO_DE_VOLUME").end());
		}
	}
}
