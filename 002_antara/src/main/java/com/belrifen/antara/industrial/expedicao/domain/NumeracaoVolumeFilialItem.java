/*
 * Numbering item for the branch segment. build takes the integration branch code, as text, from
 * the parameter's Empresa and fits it to the item's digit count. validation requires the number to
 * equal that built value exactly, or throws a business exception naming the expected and the
 * actual value.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.InicialFinal;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeParameter;

import org.apache.commons.lang.StringUtils;

public class NumeracaoVolumeFilialItem implements NumeracaoVolumeItem {
	private RegraNumeracaoVolumeItem item;

	public NumeracaoVolumeFilialItem(RegraNumeracaoVolumeItem item) {
		this.item = item;		
	}

	@Override
	public void validation(String number, NumeracaoVolumeParameter parameter) {
		String cdFilial = build(parameter,InicialFinal.INICIAL);
		
		// Both InicialFinal choices build the same value here, so passing INICIAL gives the same
		// expected value as FINAL would.
		if (!number.equals(cdFilial)) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("NUMERACAO_VOLUME_INCORRETA").concat ("\n");
			message.concatI18n("TIPO").concat(": ").concat(String.valueOf(item.getVolumeNumberRule())).concat("\n");		
			message.concatI18n("VALOR_ESPERADO").concat(": ").concat(cdFilial).concat("\n");
			message.concatI18n("VALOR_ATUAL").concat(": ").concat(number);					
			throw new BusinessRuntimeInternationalizedException(message);
		}
	}

	@Override
	public String build(NumeracaoVolumeParameter parameter, InicialFinal inicialFinal) {
		Empresa empresa = parameter.getEmpresa();
		return format(empresa);
	}
	
	private String format(Empresa empresa) {
		// The branch code is used as text, so any characters in it are kept as they are, and it
		// must be non-null for the length check below.
		String cdFilial = empresa.getCdFilialIntegracao();
		// Keeps the rightmost characters when the code is too long, and otherwise zero-pads it on
		// the left: "7" with 3 digits gives "007", and "ABCD" with 2 gives "CD".
		if (item.getNroDigits() <= cdFilial.length()) {
			int beginIndex = cdFilial.length() -item.getNroDigits();
			return cdFilial.substring(beginIndex, cdFilial.length());
		}
		return StringUtils.leftPad(cdFilial, item.getNroDigits(), "0"); 
	}
}
