/*
 * Builds the total group of an NF-e. It holds an ICMSTotal built with the parameters and an ISSQN
 * total obtained from ISSQNTotNfeFactory, and writes them in that order inside the total element.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

public class ValoresTotaisNFe implements NfeXML {

	private NfeXML ICMSTotal;
	
	private NfeXML ISSQNtotal;
	
	public ValoresTotaisNFe(NotaFiscal notaFiscal, ParametroNFe parametroNFe) {
		ICMSTotal = new ICMSTotal(notaFiscal, parametroNFe);
		
		NFeFactory<NotaFiscal> issqnTotFactory = new ISSQNTotNfeFactory();
		ISSQNtotal = issqnTotFactory.create(notaFiscal);
	}
	
	@Override
	public String toXML() {
		XMLParser parser = new XMLParser();
		parser.tag("<total>")
			  .tag(ICMSTotal.toXML())
			  .tag(ISSQNtotal.toXML())
			  .tag("</total>");
		return parser.parse(this);
	}

}
