/*
 * Chooses the NfeXML for an item's return data: an ImpostoDevolucao when both the returned
 * percentage and the returned IPI value are present, otherwise a DefaultEmptyNfeXML.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.business.annotation.AntaraService;

	@AntaraService
	public class ImpostoDevolucaoFactory implements NFeFactory<ItemNotaFiscal> {
		public static final String FACTORY_NAME = "impostoDevolucaoFactory";
		
		@Override
		public NfeXML create(ItemNotaFiscal itemNotaFiscal) {
			NfeXML impostoDevolucao;
			// If either value is null the empty object is returned; for example, a percentage with
			// no IPI value still gives DefaultEmptyNfeXML.
			if (itemNotaFiscal.getPeValorProdutoDevolvido() != null && itemNotaFiscal.getVlIpiDevolvido() != null) {
				impostoDevolucao = new ImpostoDevolucao(itemNotaFiscal);
			} else {
				impostoDevolucao = new DefaultEmptyNfeXML();
			}
			return impostoDevolucao;
		}
	}
