/*
 * Renders a percentage COFINS as vBC, pCOFINS and vCOFINS elements with no wrapping element,
 * filling the placeholders from fields inherited from ImpostoPercentual.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Cofins;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

	public class ImpostoPercentualCOFINS extends ImpostoPercentual {

		public ImpostoPercentualCOFINS(Cofins cofins) {
			super(cofins);
		}

		@Override
		public String toXML() {
			XMLParser xmlParser = new XMLParser().tag("<vBC>${vBC}</vBC>", 2)
													.tag("<pCOFINS>${pIMPOSTO}</pCOFINS>", 2)
													.tag("<vCOFINS>${vIMPOSTO}</vCOFINS>", 2);
			return xmlParser.parse(this);
		}

	}
