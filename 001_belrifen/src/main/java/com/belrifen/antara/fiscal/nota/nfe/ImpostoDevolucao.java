/*
 * Renders an item's returned-product percentage and returned IPI value as an impostoDevol element,
 * with vIPIDevol nested in an IPI child; both values are read from the item at construction.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

	public class ImpostoDevolucao implements NfeXML {
		protected Double pDevol;
		protected Double vIPIDevol;
		
		public ImpostoDevolucao(ItemNotaFiscal itemNotaFiscal) {
			// ImpostoDevolucaoFactory builds this only when both getters are non-null.
			this.pDevol = itemNotaFiscal.getPeValorProdutoDevolvido();
			this.vIPIDevol = itemNotaFiscal.getVlIpiDevolvido();
		}
		
		@Override
		public String toXML() {
			XMLParser builder = new XMLParser();
			builder.tag("<impostoDevol>")
						.tag("<pDevol>${pDevol}</pDevol>", 2)
						.tag("<IPI>")
						.tag("<vIPIDevol>${vIPIDevol}</vIPIDevol>", 2)
						.tag("</IPI>")
					.tag("</impostoDevol>");
			return builder.parse(this);
		}
	}
