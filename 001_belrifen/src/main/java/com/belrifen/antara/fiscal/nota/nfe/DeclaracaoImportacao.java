/*
 * Renders an import declaration (DI group) from a DeclaracaoImportacaoNFe. The constructor copies
 * the declaration's fields and wraps each of its additions in an AdicaoImportacaoNFe. toXML writes
 * the DI elements and then each addition's XML. The annotations bound the text lengths and require
 * both dates, the transport route and the intermediation form.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.FormaImportacaoIntermediacao;
import com.belrifen.antara.enums.ViaTransporteInternacional;
import com.belrifen.antara.fiscal.nota.DeclaracaoImportacaoAdicao;
import com.belrifen.antara.fiscal.nota.DeclaracaoImportacaoNFe;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.validation.LengthOrEmpty;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.joda.time.LocalDate;

public class DeclaracaoImportacao implements NfeXML {

    /**
     * The min and max values set the allowed lengths; UFDesembaraco, for example, must be exactly
     * 2 characters.
     */
    @LengthOrEmpty(min = 1, max = 10)
    protected String nrDocumentoImp;
    @NotNull
    protected LocalDate dtRegistro;
    @LengthOrEmpty(min = 1, max = 60)
    protected String xlocDesembaraco;
    @LengthOrEmpty(min = 2, max = 2)
    protected String UFDesembaraco;
    @NotNull
    protected LocalDate dtDesembaraco;
    @NotNull
    protected ViaTransporteInternacional viaTransporteInternacional;
    protected Double valorAFRMM;
    @NotNull
    protected FormaImportacaoIntermediacao formaImportacaoIntermediacao;
    protected String cnpjAdiquirinteEncomendante;
    protected String ufAdiquirinteEncomendante;
    @LengthOrEmpty(min = 1, max = 60)
    protected String cdExportador;
    protected DeclaracaoImportacaoNFe declaracaoImportacaoNFe;
    protected List<NfeXML> adicoes;

    public DeclaracaoImportacao(DeclaracaoImportacaoNFe declaracaoImportacaoNFe) {
        this.declaracaoImportacaoNFe = declaracaoImportacaoNFe;
        this.nrDocumentoImp = declaracaoImportacaoNFe.getNrDocumentoImportacao();
        this.dtRegistro = declaracaoImportacaoNFe.getDtRegistro();
        this.xlocDesembaraco = declaracaoImportacaoNFe.getLocalDesembaraco();
        this.UFDesembaraco = declaracaoImportacaoNFe.getUfDesembaraco();
        this.dtDesembaraco = declaracaoImportacaoNFe.getDtDesembaraco();
        this.viaTransporteInternacional = declaracaoImportacaoNFe.getViaTransporteInternacional();
        // A null AFRMM becomes 0.0, so this field is never null when vAFRMM is rendered.
        this.valorAFRMM = declaracaoImportacaoNFe.getValorAFRMM() == null ? 0.0 : declaracaoImportacaoNFe.getValorAFRMM().doubleValue();
        this.formaImportacaoIntermediacao = declaracaoImportacaoNFe.getFormaImportacao();
        this.cnpjAdiquirinteEncomendante = declaracaoImportacaoNFe.getCnpjAdquirinteEncomendante();
        this.ufAdiquirinteEncomendante = declaracaoImportacaoNFe.getUfAdquirinteEncomendante();
        this.cdExportador = declaracaoImportacaoNFe.getCdExportador();
        // Additions are wrapped only when the source list is non-empty; otherwise adicoes stays
        // null.
        if (CollectionsUtil.isNotEmpty(declaracaoImportacaoNFe.getAdicoes())) {
            for (DeclaracaoImportacaoAdicao adicaoImportacao : declaracaoImportacaoNFe.getAdicoes()) {
                addAdicao(new AdicaoImportacaoNFe(adicaoImportacao));
            }
        }
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();

        parser.
                tag("<DI>")
                .tag("<nDI>${nrDocumentoImp}</nDI>")
                .tag("<dDI>${dtRegistro}</dDI>")
                .tag("<xLocDesemb>${xlocDesembaraco}</xLocDesemb>")
                .tag("<UFDesemb>${UFDesembaraco}</UFDesemb>")
                .tag("<dDesemb>${dtDesembaraco}</dDesemb>")
                .tag("<tpViaTransp>${viaTransporteInternacional}</tpViaTransp>", new EnumDomainReplacer())
                .opt("<vAFRMM>${valorAFRMM}</vAFRMM>", 2)
                .tag("<tpIntermedio>${formaImportacaoIntermediacao}</tpIntermedio>", new EnumDomainReplacer())
                .opt("<CNPJ>${cnpjAdiquirinteEncomendante}</CNPJ>")
                .opt("<UFTerceiro>${ufAdiquirinteEncomendante}</UFTerceiro>")
                .tag("<cExportador>${cdExportador}</cExportador>");

        // Matches the constructor: a null adicoes writes no additions, and each addition appears
        // in source order before the closing DI tag.
        if (CollectionsUtil.isNotEmpty(adicoes)) {
            for (NfeXML adicaoImportacao : adicoes) {
                parser
                        .tag(adicaoImportacao.toXML());
            }
        }

        parser
                .tag("</DI>");
        return parser.parse(this);
    }

    /**
     * Creates the list on first use, so an instance with no additions keeps adicoes null.
     */
    protected void addAdicao(NfeXML adicaoImportacaoNFe) {
        if (adicoes == null) {
            adicoes = new ArrayList<>();
        }

        adicoes.add(adicaoImportacaoNFe);
    }
}
