/*
 * Holds the data of a referenced rural-producer invoice, copied from a DocumentoFiscalReferenciado
 * in the constructor, and renders it as a refNFP XML element. The validation annotations record
 * the expected ranges, such as a series of 0 to 999 and a document number of up to nine digits.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang.StringUtils;
import org.hibernate.validator.constraints.NotEmpty;
import org.joda.time.format.DateTimeFormat;

public class NotaReferenciadaProdutorRural implements NfeXML {

    @NotNull
    protected Integer cUF;

    @NotEmpty
    protected String AAMM;

    protected String cnpjEmitente;

    protected String cpfEmitente;

    @NotEmpty
    protected String mod;

    @NotNull
    @Min(0)
    @Max(999)
    protected Integer serie;

    @NotNull
    @Min(0)
    @Max(999999999)
    protected Integer nrDocumentoFiscal;

    protected String nrReferenciaCTE;

    @NotEmpty
    protected String inscricaoEstadualEmitente;

    public NotaReferenciadaProdutorRural(DocumentoFiscalReferenciado documentoFiscalReferenciado) {
        this.cUF = documentoFiscalReferenciado.getEstadoIbge().getIdEstadoIbge();
        // Formats the document date as a two-digit year followed by a two-digit month.
        this.AAMM = DateTimeFormat.forPattern("yyMM").print(documentoFiscalReferenciado.getDataDocumento());
        // Only one of CNPJ and CPF is filled: the CNPJ wins whenever it is non-empty, otherwise
        // the CPF is taken as given, which may itself be null.
        if (StringUtils.isNotEmpty(documentoFiscalReferenciado.getCnpjEmitente()))
            this.cnpjEmitente = documentoFiscalReferenciado.getCnpjEmitente();
        else
            this.cpfEmitente = documentoFiscalReferenciado.getCpfEmitente();
        this.inscricaoEstadualEmitente = documentoFiscalReferenciado.getIeEmitente();
        this.mod = documentoFiscalReferenciado.getModeloDocumento().getValue();
        // A series that is not a plain integer, such as "A1" or null, becomes 0, while "001"
        // becomes 1.
        try {
            this.serie = Integer.parseInt(documentoFiscalReferenciado.getSerieDocFiscal());
        } catch (NumberFormatException e) {
            this.serie = 0;
        }
        this.nrDocumentoFiscal = documentoFiscalReferenciado.getNumeroDocFiscal();
        // A null or non-numeric refNFe leaves nrReferenciaCTE null.
        if (StringUtils.isNumeric(documentoFiscalReferenciado.getRefNFe()))
            this.nrReferenciaCTE = documentoFiscalReferenciado.getRefNFe();
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        // The placeholders name this object's fields; opt is used for CNPJ, CPF and refCTe, the
        // three fields the constructor may leave null.
        parser.tag("<refNFP>")
                .tag("<cUF>${cUF}</cUF>")
                .tag("<AAMM>${AAMM}</AAMM>")
                .opt("<CNPJ>${cnpjEmitente}</CNPJ>")
                .opt("<CPF>${cpfEmitente}</CPF>")
                .tag("<IE>${inscricaoEstadualEmitente}</IE>")
                .tag("<mod>${mod}</mod>")
                .tag("<serie>${serie}</serie>")
                .tag("<nNF>${nrDocumentoFiscal}</nNF>")
                .opt("<refCTe>${nrReferenciaCTE}</refCTe>")
                .tag("</refNFP>");
        return parser.parse(this);
    }
}
