/*
 * Builds the refNF element for a referenced fiscal document that is not an NF-e. The constructor
 * copies the state id, the year-month, the issuer CNPJ, the model, the series and the number from
 * DocumentoFiscalReferenciado. toXML then fills a template whose ${...} placeholders carry the
 * same names as these fields. The Bean Validation annotations take effect only where a validator
 * is run on the object.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;
import org.joda.time.format.DateTimeFormat;

public class NFReferenciada implements NfeXML {

    @NotNull
    private Integer cUF;

    @NotEmpty
    private String AAMM;

    @NotEmpty
    private String cnpjEmitente;

    @NotEmpty
    private String mod;

    @NotNull
    @Min(0)
    @Max(999)
    private Integer serie;

    @NotNull
    @Min(0)
    @Max(999999999)
    private Integer nrDocumentoFiscal;

    public NFReferenciada(DocumentoFiscalReferenciado documentoFiscalReferenciado) {
        this.cUF = documentoFiscalReferenciado.getEstadoIbge().getIdEstadoIbge();
        // The pattern "yyMM" gives a two-digit year followed by a two-digit month, always four
        // characters.
        this.AAMM = DateTimeFormat.forPattern("yyMM").print(documentoFiscalReferenciado.getDataDocumento());
        this.cnpjEmitente = documentoFiscalReferenciado.getCnpjEmitente();
        this.mod = documentoFiscalReferenciado.getModeloDocumento().getValue();
        // A series that is null, blank or non-numeric, such as "A1", becomes 0 instead of making
        // construction fail.
        try {
            this.serie = Integer.parseInt(documentoFiscalReferenciado.getSerieDocFiscal());
        } catch (NumberFormatException e) {
            this.serie = 0;
        }
        this.nrDocumentoFiscal = documentoFiscalReferenciado.getNumeroDocFiscal();
    }


    @Override
    public String toXML() {

        XMLParser parser = new XMLParser();
        // Each placeholder, such as ${cnpjEmitente}, names a field of this class, so renaming a
        // field means renaming its placeholder too.
        parser.tag("<refNF>")
                .tag("<cUF>${cUF}</cUF>")
                .tag("<AAMM>${AAMM}</AAMM>")
                .tag("<CNPJ>${cnpjEmitente}</CNPJ>")
                .tag("<mod>${mod}</mod>")
                .tag("<serie>${serie}</serie>")
                .tag("<nNF>${nrDocumentoFiscal}</nNF>")
                .tag("</refNF>");

        return parser.parse(this);
    }

}
