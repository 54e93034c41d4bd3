/*
 * Renders a percentage PIS as vBC, pPIS and vPIS elements with no wrapping element, filling the
 * placeholders from fields inherited from ImpostoPercentual.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Pis;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

	public class ImpostoPercentualPIS extends ImpostoPercentual {

		public ImpostoPercentualPIS(Pis pis) {
			super(pis);
		}

		@Override
		public String toXML() {
			XMLParser xmlParser = new XMLParser().tag("<vBC>${vBC}</vBC>", 2)
													.tag("<pPIS>${pIMPOSTO}</pPIS>", 2)
													.tag("<vPIS>${vIMPOSTO}</vPIS>", 2);
			return xmlParser.parse(this);
		}

	}
