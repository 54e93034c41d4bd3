/*
 * Builds the pag block with one detPag entry derived from the collection data.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

public class InformacoesPagamentoNFe implements NfeXML {

	private String dmTipoPagamento;
    private Double valorPagamento;
    
    public InformacoesPagamentoNFe(DadosCobranca dadosCobranca) {
    	// Defaults of "99" and 0 apply when no collection data or no net invoice value is given.
    	dmTipoPagamento = "99";
    	valorPagamento = 0D;
    	
    	if (dadosCobranca != null && dadosCobranca.vlLiquidoFatura != null){
    		// "14" is chosen only when duplicatas exist. A net value of 150.0 with two duplicatas
    		// gives tPag 14 and vPag 150.0.
    		dmTipoPagamento = CollectionsUtil.isNotEmpty(dadosCobranca.duplicatas) ? "14" : "99" ;
    		valorPagamento = dadosCobranca.vlLiquidoFatura;
    	}
    }
    
	@Override
	public String toXML() {
		
		XMLParser xml = new XMLParser();
		xml.tag("<pag>")
		   .tag("<detPag>")
		     .tag("<tPag>${dmTipoPagamento}</tPag>")
		     .tag("<vPag>${valorPagamento}</vPag>",2)
		   .tag("</detPag>")
		   .tag("</pag>");
		return xml.parse(this);
	}
    
}
