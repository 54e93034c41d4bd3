/*
 * Numbering item for the year segment. build takes the year from the parameter, or the current
 * year when none is given, and fits it to the item's digit count. validation rebuilds that same
 * value and throws an internationalized business exception when the number differs, naming the
 * rule type, the expected value and the actual value.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.InicialFinal;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeParameter;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class NumeracaoVolumeAnoItem implements NumeracaoVolumeItem {
	private RegraNumeracaoVolumeItem item;
	
	public NumeracaoVolumeAnoItem(RegraNumeracaoVolumeItem item) {
		this.item = item;
	}
	
	@Override
	public void validation(String number, NumeracaoVolumeParameter parameter) {
		String nrAnoStr = build(parameter,InicialFinal.INICIAL);
		
		// The check is an exact string match on the formatted year, so with 2 digits the year 2024
		// passes only as exactly 24, not 024.
		if (!number.equals(nrAnoStr)) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("NUMERACAO_VOLUME_INCORRETA").concat ("\n");
			message.concatI18n("TIPO").concat(": ").concat(String.valueOf(item.getVolumeNumberRule())).concat("\n");		
			message.concatI18n("VALOR_ESPERADO").concat(": ").concat (nrAnoStr).concat("\n");
			message.concatI18n("VALOR_ATUAL").concat(": ").concat(number);					
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	@Override
	public String build(NumeracaoVolumeParameter parameter, InicialFinal inicialFinal) {
		Integer nrAno = parameter.getNrAno();
		// Null or zero means no year was given; the current local date's year is used instead, so
		// the expected value then depends on the day the code runs.
		if (nrAno==null || nrAno==0) {
			nrAno = new LocalDate().getYear();
		}
		return transform(nrAno);
	}
	
	private String transform(Integer nrAno) {
		String nrAnoStr = String.valueOf (nrAno);
		
		// Keeps the rightmost digits when the year is at least as long as the width, and otherwise
		// left-pads with zeros: 2024 with 2 digits gives 24, and with 6 digits gives 002024.
		if (item.getNroDigits() <= nrAnoStr.length()) {
			int beginIndex = nrAnoStr.length() -item.getNroDigits();
			return nrAnoStr.substring(beginIndex, nrAnoStr.length());
		}
		
		return StringUtils.leftPad(nrAnoStr, item.getNroDigits(), "0"); 
	}
}
