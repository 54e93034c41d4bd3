/*
 * Adds the COFINS unit amount, taken from getVlUnitario, to ImpostoValor and renders qBCProd,
 * vAliqProd and vCOFINS elements without a wrapper.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Cofins;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import javax.validation.constraints.NotNull;

	public class ImpostoValorCOFINS extends ImpostoValor {
		@NotNull
		private final Double vAliqProd;
		
		public ImpostoValorCOFINS(Cofins cofins) {
			super(cofins);
			vAliqProd = cofins.getVlUnitario();
		}

		@Override
		public String toXML() {
			// The numeric argument is 4 for the quantity and unit amount but 2 for the tax value.
			XMLParser xmlParser = new XMLParser().tag("<qBCProd>${qBCProd}</qBCProd>", 4)
									.tag("<vAliqProd>${vAliqProd}</vAliqProd>", 4)
									.tag("<vCOFINS>${vIMPOSTO}</vCOFINS>", 2); 
			return xmlParser.parse(this);
		}

	}
