/*
 * Captures the transported-volumes data of an invoice and renders it as a vol XML fragment. That
 * data is count, kind, brand, numbering, and net and gross weight. The constructor reads each
 * value from the invoice's transport record. toXML fills the template placeholders from these
 * fields through XMLParser.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.validation.LengthOrEmpty;

public class GrupoVolumes implements NfeXML{

    private Integer qtVolumesTransportados;

    /**
     * Each of the three text fields accepts 1 to 60 characters or an empty value.
     */
    @LengthOrEmpty(min=1, max=60)
    private String especieVolumesTransportados;

    @LengthOrEmpty(min=1, max=60)
    private String marcaVolumesTransportados;

    @LengthOrEmpty(min=1, max=60)
    private String numeracaoVolumesTransportados;

    private Double pesoLiq;

    private Double pesoBruto;

    private GrupoLacres grupoLacres;

    public GrupoVolumes(NotaFiscal notaFiscalSaida) {

        this.qtVolumesTransportados = notaFiscalSaida.getNotaFiscalTransporte().getQtVolumes();
        this.especieVolumesTransportados = notaFiscalSaida.getNotaFiscalTransporte().getTxEspecie();
        this.marcaVolumesTransportados = notaFiscalSaida.getNotaFiscalTransporte().getTxMarca();
        this.numeracaoVolumesTransportados = notaFiscalSaida.getNotaFiscalTransporte().getTxNumero();
        this.pesoLiq = notaFiscalSaida.getNotaFiscalTransporte().getQtPesoLiquido();
        this.pesoBruto = notaFiscalSaida.getNotaFiscalTransporte().getQtPesoBruto();

        this.grupoLacres = new GrupoLacres();

    }


    @Override
    public String toXML() {
        XMLParser builder = new XMLParser();

        // All six children use opt because none of the copied transport values is checked for null
        // in the constructor. Only the two weights carry the extra argument 3, where the text and
        // count elements pass none.
        builder.tag("<vol>")
                .opt("<qVol>${qtVolumesTransportados}</qVol>")
                .opt("<esp>${especieVolumesTransportados}</esp>")
                .opt("<marca>${marcaVolumesTransportados}</marca>")
                .opt("<nVol>${numeracaoVolumesTransportados}</nVol>")
                .opt("<pesoL>${pesoLiq}</pesoL>", 3)
                .opt("<pesoB>${pesoBruto}</pesoB>", 3);

        builder.tag("</vol>");

        return builder.parse(this);
    }
}
