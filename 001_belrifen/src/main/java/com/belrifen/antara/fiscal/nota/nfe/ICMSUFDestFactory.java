/*
 * Chooses the destination-state ICMS XML for one item. It returns an ICMSUFDest when the item is
 * non-null and isOperacaoComPartilhaDeICMS accepts it, otherwise a DefaultEmptyNfeXML, so create
 * never returns null.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.VerificadorOperacaoNotaFiscal;
import com.belrifen.business.annotation.AntaraService;

@AntaraService(ICMSUFDestFactory.FACTORY_NAME)
public class ICMSUFDestFactory implements NFeFactory<ItemNotaFiscal> {

	public static final String FACTORY_NAME = "ICMSUFDestFactory";

	@Override
	public NfeXML create(ItemNotaFiscal itemNotaFiscal) {
		if (itemNotaFiscal != null && VerificadorOperacaoNotaFiscal.isOperacaoComPartilhaDeICMS(itemNotaFiscal)) {
			return new ICMSUFDest(itemNotaFiscal);
		}

		return new DefaultEmptyNfeXML();
	}
}
