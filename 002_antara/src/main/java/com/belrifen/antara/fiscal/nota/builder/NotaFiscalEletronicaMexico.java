/*
 * Produces the Mexico export text for a whole invoice: one line per item, in the order the invoice
 * returns its items. Each item passes through the view transformer and then through the export
 * builder. The invoice, NF-e parameters and currency index are fixed at construction, while the
 * transformer is created anew on each toXML call from the parameters' company.
 */
package com.belrifen.antara.fiscal.nota.builder;

import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractXmlContentTranslatedGenerator;
import com.belrifen.antara.geral.domain.IndiceEconomico;

public class NotaFiscalEletronicaMexico extends AbstractXmlContentTranslatedGenerator {

	private final NotaFiscal notaFiscal;
	private final ParametroNFe parametroNFe;
	private final IndiceEconomico indiceEconomico;

	private final ItemNotaFiscalMexicoExportBuilder builder;

	public NotaFiscalEletronicaMexico(NotaFiscal notaFiscal, ParametroNFe parametroNFe, IndiceEconomico indiceEconomico) {
		this.notaFiscal = notaFiscal;
		this.parametroNFe = parametroNFe;
		this.indiceEconomico = indiceEconomico;

		builder = new ItemNotaFiscalMexicoExportBuilder();
	}

	@Override
	public String toXML() {
		// The logged-in company for the shipping-location field comes from the NF-e parameters,
		// not from the invoice.
		final ItemNotaFiscalToExportacaoViewTransformer transformer = new ItemNotaFiscalToExportacaoViewTransformer(parametroNFe.getEmpresa());
		StringBuilder exportacao = new StringBuilder();
		for (ItemNotaFiscal itemNotaFiscal : notaFiscal.getItensNotaFiscal()){
			final ItemExportacaoNotaFiscalMexicoView view = transformer.transform(itemNotaFiscal, indiceEconomico);
			// A newline ends every item's line, including the last. An invoice with no items
			// yields an empty string.
			exportacao.append(builder.build(view)).append("\n");
		}

        return exportacao.toString();
	}

}
