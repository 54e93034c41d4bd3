/*
 * Builds the exporta block of an export NFe from the transport record of the nota. The constructor
 * copies three values, and toXML writes each of the two required values under two tags.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscalTransporte;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

public class InformacoesComercioExterior implements NfeXML {

    /**
     * Length 2 matches a state code; the location below must be 1 to 60 characters.
     */
    @NotEmpty
    @Length(min = 2, max = 2)
    private String UFEmbarq;

    @NotEmpty
    @Length(min = 1, max = 60)
    private String xLocEmbarq;

    protected String xLocDespacho;
    
    public InformacoesComercioExterior(NotaFiscalTransporte notaFiscalTransporte) {
		
		// Throws if the transport has no embarkation state.
		this.UFEmbarq =  notaFiscalTransporte.getUnidadeFederativaEmbarque().getCdUnidadeFederativa();
		this.xLocEmbarq = notaFiscalTransporte.getNmLocalEmbarque();
		this.xLocDespacho =  notaFiscalTransporte.getTxDescricaoLocalEmbarque();
		
	}

	@Override
    public String toXML() {
    	XMLParser parser = new XMLParser();
	
		// UFEmbarq also fills UFSaidaPais, and xLocEmbarq also fills xLocExporta, so each pair
		// always carries the same value.
		parser
			.tag("<exporta>")
			.tag("<UFEmbarq>${UFEmbarq}</UFEmbarq>")
			.tag("<UFSaidaPais>${UFEmbarq}</UFSaidaPais>")
			.tag("<xLocEmbarq>${xLocEmbarq}</xLocEmbarq>")
			.tag("<xLocExporta>${xLocEmbarq}</xLocExporta>")
			.opt("<xLocDespacho>${xLocDespacho}</xLocDespacho>")
			.tag("</exporta>");
		
        return parser.parse(this);
    }

}
