/*
 * Numbering item for the company segment. build formats the company code of the parameter's
 * Empresa to the item's digit count and gives the same result whether the initial or the final
 * value is asked for. validation rebuilds that value and requires the number to match it exactly,
 * or throws a business exception.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.InicialFinal;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeParameter;

import org.apache.commons.lang.StringUtils;

public class NumeracaoVolumeEmpresaItem implements NumeracaoVolumeItem {
	private RegraNumeracaoVolumeItem item;
	
	public NumeracaoVolumeEmpresaItem(RegraNumeracaoVolumeItem item) {
		this.item = item;
	}

	@Override
	public void validation(String number, NumeracaoVolumeParameter parameter) {
		String cdEmpresaStr = build(parameter,InicialFinal.INICIAL);
		
		// The check is an exact string match, so with 4 digits the segment for company code 12
		// must read 0012.
		if (!number.equals(cdEmpresaStr)) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("NUMERACAO_VOLUME_INCORRETA").concat ("\n");
			message.concatI18n("TIPO").concat(": ").concat(String.valueOf(item.getVolumeNumberRule())).concat("\n");		
			message.concatI18n("VALOR_ESPERADO").concat(": ").concat (cdEmpresaStr).concat("\n");
			message.concatI18n("VALOR_ATUAL").concat(": ").concat(number);					
			throw new BusinessRuntimeInternationalizedException(message);
		}		
	}

	@Override
	public String build(NumeracaoVolumeParameter parameter, InicialFinal inicialFinal) {
		// There is no null check on the company here, so the parameter must carry one before build
		// or validation is called.
		Empresa empresa = parameter.getEmpresa();
		return format(empresa);
	}
	
	private String format(Empresa empresa) {
		String cdEmpresaStr = String.valueOf (empresa.getCdEmpresa());
		
		// Company code 12 with 4 digits gives 0012, while code 12345 with 4 digits gives 2345,
		// keeping the rightmost digits.
		if (item.getNroDigits() <= cdEmpresaStr.length()) {
			int beginIndex = cdEmpresaStr.length() -item.getNroDigits();
			return cdEmpresaStr.substring(beginIndex, cdEmpresaStr.length());
		}
		
		return StringUtils.leftPad(cdEmpresaStr, item.getNroDigits(), "0"); 
	}
}
