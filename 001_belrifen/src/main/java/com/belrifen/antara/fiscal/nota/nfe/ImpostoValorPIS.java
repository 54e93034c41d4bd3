/*
 * Adds the PIS unit amount, taken from getVlUnitario, to ImpostoValor and renders qBCProd,
 * vAliqProd and vPIS elements without a wrapper.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Pis;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import javax.validation.constraints.NotNull;

	public class ImpostoValorPIS extends ImpostoValor {
		@NotNull
		private final Double vAliqProd;
		
		public ImpostoValorPIS(Pis pis) {
			super(pis);
			vAliqProd = pis.getVlUnitario();
		}

		@Override
		public String toXML() {
			// As in the COFINS version, quantity and unit amount take 4 and the tax value takes 2.
			XMLParser xmlParser = new XMLParser().tag("<qBCProd>${qBCProd}</qBCProd>", 4)
									.tag("<vAliqProd>${vAliqProd}</vAliqProd>", 4)
									.tag("<vPIS>${vIMPOSTO}</vPIS>", 2); 
			return xmlParser.parse(this);
		}

	}
