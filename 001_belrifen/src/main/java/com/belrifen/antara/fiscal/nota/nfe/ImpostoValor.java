/*
 * Abstract base for per-unit taxes, holding a quantity and a tax value; the quantity comes from
 * the owning item's getQtItem, not from the tax object.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.ImpostoItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;

import javax.validation.constraints.NotNull;

	public abstract class ImpostoValor implements NfeXML {
		@NotNull
		private final Double qBCProd;
		@NotNull
		private final Double vIMPOSTO;
		
		public ImpostoValor(ImpostoItemNotaFiscal impostoItemNotaFiscal) {
			qBCProd = impostoItemNotaFiscal.getItemNotaFiscal().getQtItem();
			vIMPOSTO = impostoItemNotaFiscal.getVlImposto();
		}
	}
