/*
 * Abstract base for rate-based taxes: it copies base value, rate and tax value from an
 * ImpostoItemNotaFiscal at construction into final fields, which subclass toXML templates
 * reference as vBC, pIMPOSTO and vIMPOSTO.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.ImpostoItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;

import javax.validation.constraints.NotNull;

	public abstract class ImpostoPercentual implements NfeXML {
		@NotNull
		private final Double vBC;
		@NotNull
		private final Double pIMPOSTO;
		@NotNull
		private final Double vIMPOSTO;
		
		public ImpostoPercentual(ImpostoItemNotaFiscal impostoItemNotaFiscal) {
			vBC = impostoItemNotaFiscal.getVlBaseCalculo();
			pIMPOSTO = impostoItemNotaFiscal.getPeAliquota();
			vIMPOSTO = impostoItemNotaFiscal.getVlImposto();
		}
	}
