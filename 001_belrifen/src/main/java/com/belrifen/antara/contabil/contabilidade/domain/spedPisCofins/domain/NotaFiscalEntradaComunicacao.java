/*
 * Builds one D500 line of the PIS/COFINS SPED file for an incoming communication-service document.
 * The data comes either from its fiscal-book entry (NotaEntradaEscrita) or, when there is no book
 * entry, straight from the supplier note. Each constructor copies identifiers, dates and amounts
 * into fields, and uses the company's IndiceEconomico to pick the indexed values. toString then
 * joins those fields in a fixed column order through SpedHelper's writer. Both constructors use
 * the same issuer rule, but they read dates and totals from different getters and classify the
 * situation slightly differently.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class NotaFiscalEntradaComunicacao implements Registro {

    /**
     * Both constructors set this to "0" (acquisition).
     */
    private String indOper;
    /**
     * Starts as "1" and is switched to "0" at the end of each constructor when the supplier note
     * is linked to a NotaFiscalEntrada.
     */
    private String indEmit;
    private String codPart;
    private String codMod;
    private String codSit;
    private String ser;
    private String sub;
    private String numDoc;
    private LocalDate dtDoc;
    /**
     * Holds the entry date of the book entry, or the receipt date of the supplier note; it is
     * printed right after dtDoc.
     */
    private LocalDate dtAP;
    private Double vlDoc;
    /**
     * Holds the discount/surcharge amount from the indexer. toString prints its absolute value
     * through Math.abs, which unboxes it, so it must not be null.
     */
    private Double vlDesc;
    private Double vlServ;
    private Double vlBcIcms;
    private Double vlIcms;
    /**
     * Never reassigned, so the complementary-information column always carries the optional-field
     * marker.
     */
    private String codInf = REGISTRO_FACULTATIVO;
    /**
     * Kept as text, like vlTerc, because both constructors fill it with the optional-field marker
     * instead of an amount.
     */
    private String vlServNt;
    private String vlTerc;
    private Double vlDa;
    private Double vlPis;
    private Double vlCofins;

    /**
     * The amount lines below call getNotaFornecedor() and its indexer directly, so the book entry
     * must carry a supplier note when this constructor runs.
     */
    public NotaFiscalEntradaComunicacao(NotaEntradaEscrita notaEntradaEscrita, IndiceEconomico indiceEmpresa) {
        indOper = "0"; //    Tipo de operação 0- Aquisição, 1- prestação
        indEmit = "1"; //    Nota Fiscal obrigatória => 0-emissão em terceiro, 1- propria
        codPart = String.valueOf(notaEntradaEscrita.getPessoa().getCdPessoa()); //  Participante

        // The model code stays null when the species or its document model is missing, and
        // toString then passes that null to appendColumn as is.
        if (notaEntradaEscrita.getNotaFornecedor().getEspecieNotaFiscal() != null && notaEntradaEscrita.getNotaFornecedor().getEspecieNotaFiscal().getModeloDocumento() != null) {
            codMod = notaEntradaEscrita.getNotaFornecedor().getEspecieNotaFiscal().getModeloDocumento().getValue();
        }

        /*
         * Cancelada ou Inutilizada
         * "00" – Documento regular
         * "02" – Documento cancelado
         * "04" – Documento fiscal denegado
         * "05" – Documento fiscal numeração inutilizada
         */
        codSit = REGISTRO_FACULTATIVO;
        // Situation "9" becomes "02". Situation "1" becomes "06" for note type "3" and "00" for
        // any other type. Any other situation keeps the marker assigned just above.
        if ("9".equals(notaEntradaEscrita.getDmSituacao())) {
            codSit = "02";
        } else if ("1".equals(notaEntradaEscrita.getDmSituacao())) {
            if ("3".equals(notaEntradaEscrita.getNotaFornecedor().getTipoNota().getDmTipoNota())) {
                codSit = "06";
            } else {
                codSit = "00";
            }
        }
        ser = notaEntradaEscrita.getNrSerieFornecedor(); //  Nr Serie

        // Sub-series is not taken from the note, so the optional-field marker is written.
        sub = REGISTRO_FACULTATIVO;

        numDoc = notaEntradaEscrita.getNrNotaFiscalFornecedor(); //  nr
        dtDoc = notaEntradaEscrita.getDtEmissao();
        dtAP = notaEntradaEscrita.getDtEntrada();
        vlDoc = notaEntradaEscrita.getVlDocumento();
        // Discount, goods value and other expenses come from the supplier note's indexer for the
        // company index. vlDoc, the ICMS base and ICMS come from the book entry itself.
        vlDesc = notaEntradaEscrita.getNotaFornecedor().getIndexador(indiceEmpresa).getVlDescontoAcrescimo();
        vlServ = notaEntradaEscrita.getNotaFornecedor().getIndexador(indiceEmpresa).getVlMercadorias();
        vlServNt = REGISTRO_FACULTATIVO;
        vlTerc = REGISTRO_FACULTATIVO;
        vlDa = notaEntradaEscrita.getNotaFornecedor().getIndexador(indiceEmpresa).getVlOutrasDespesas();
        vlBcIcms = notaEntradaEscrita.getVlBaseIcmsTributado();
        vlIcms = notaEntradaEscrita.getVlIcmsTributado();
        vlPis = notaEntradaEscrita.getNotaFornecedor().getVlPis(indiceEmpresa);
        vlCofins = notaEntradaEscrita.getNotaFornecedor().getVlCofins(indiceEmpresa);

        // Runs after every other field is set, so it overrides the "1" default. A linked incoming
        // invoice marks the document as issued by a third party.
        if (notaEntradaEscrita.getNotaFornecedor() != null && notaEntradaEscrita.getNotaFornecedor().getNotaFiscalEntrada() != null) {
            indEmit = "0";
        }
    }

    /**
     * Used for supplier notes without a book entry. Unlike the other constructor, vlDoc comes from
     * the indexer's note value, dtAP from the receipt date, and the ICMS base and value from the
     * note's own totals.
     */
    public NotaFiscalEntradaComunicacao(NotaFornecedor notaEntradaSemEscrita, IndiceEconomico indiceEmpresa) {
        indOper = "0"; //                                  Tipo de operação 0- Aquisição, 1- prestação
        indEmit = "1"; //                                  Nota Fiscal obrigatória => 0-emissão em terceiro, 1- propria
        codPart = String.valueOf(notaEntradaSemEscrita.getEmitente().getCdPessoa());                            //  Participante

        if (notaEntradaSemEscrita.getEspecieNotaFiscal() != null && notaEntradaSemEscrita.getEspecieNotaFiscal().getModeloDocumento() != null) {
            codMod = notaEntradaSemEscrita.getEspecieNotaFiscal().getModeloDocumento().getValue();
        }

        /*
         * Cancelada ou Inutilizada
         * "00" – Documento regular
         * "02" – Documento cancelado
         * "04" – Documento fiscal denegado
         * "05" – Documento fiscal numeração inutilizada
         * */
        codSit = REGISTRO_FACULTATIVO;
        // Every situation other than "9" is classified here, so the marker set above is always
        // replaced. For example, situation "5" with note type "2" gives "00".
        if ("9".equals(notaEntradaSemEscrita.getDmSituacao())) {
            codSit = "02";
        } else if ("3".equals(notaEntradaSemEscrita.getTipoNota().getDmTipoNota())) {
            codSit = "06";
        } else {
            codSit = "00";
        }
        ser = notaEntradaSemEscrita.getNrSerieFornecedor();                                                     //  Nr Serie


        sub = REGISTRO_FACULTATIVO;
        numDoc = notaEntradaSemEscrita.getNrNotaFiscalFornecedor();
        dtDoc = notaEntradaSemEscrita.getDtEmissao();
        dtAP = notaEntradaSemEscrita.getDtRecebimento();
        vlDoc = notaEntradaSemEscrita.getIndexador(indiceEmpresa).getVlNota();
        vlDesc = notaEntradaSemEscrita.getIndexador(indiceEmpresa).getVlDescontoAcrescimo();
        vlServ = notaEntradaSemEscrita.getIndexador(indiceEmpresa).getVlMercadorias();
        vlServNt = REGISTRO_FACULTATIVO;
        vlTerc = REGISTRO_FACULTATIVO;
        vlDa = notaEntradaSemEscrita.getIndexador(indiceEmpresa).getVlOutrasDespesas();
        vlBcIcms = notaEntradaSemEscrita.getVlBaseIcms();
        vlIcms = notaEntradaSemEscrita.getVlIcms();
        vlPis = notaEntradaSemEscrita.getVlPis(indiceEmpresa);
        vlCofins = notaEntradaSemEscrita.getVlCofins(indiceEmpresa);

        // Same issuer override as in the book-entry constructor, checked directly on the supplier
        // note.
        if (notaEntradaSemEscrita.getNotaFiscalEntrada() != null) {
            indEmit = "0";
        }
    }

    @Override
    public String toString() {
        // The columns follow the D500 layout. Dates go through SpedHelper.format and amounts
        // through formatDecimal, while fields already holding text (vlServNt, vlTerc, codInf) are
        // appended unchanged.
        LineWriter sb = SpedHelper.createWriter()
                .appendColumn(this.getIdentificador())      //  "D500"
                .appendColumn(indOper)                      //  Indicador do tipo de operação 0- Aquisição, 1- prestação
                .appendColumn(indEmit)                      //  Emitente da Nota => 0-emissão em terceiro, 1- propria
                .appendColumn(codPart)                      //  Participante
                .appendColumn(codMod)                       //  Código do modelo do documento fiscal
                .appendColumn(codSit)                       //  Código da situação do documento
                .appendColumn(ser)                          //  Série do CTe
                .appendColumn(sub)                          //  Subsérie do CTe
                .appendColumn(numDoc)                       //  Nr do CTe
                .appendColumn(SpedHelper.format(dtDoc))     //  Data do Documento - Padrão DDMMAAAA
                .appendColumn(SpedHelper.format(dtAP))
                .appendColumn(SpedHelper.formatDecimal(vlDoc))  //  Valor do Documento - 15D2
                .appendColumn(SpedHelper.formatDecimal(Math.abs(vlDesc)))    //   Valor total do desconto
                .appendColumn(SpedHelper.formatDecimal(vlServ))    //  Valor Mercadoria
                .appendColumn(vlServNt)                            //  Valor Prestação de Serviço - 15D2
                .appendColumn(vlTerc)                              //  Valores cobrados em nome de terceiros
                .appendColumn(SpedHelper.formatDecimal(vlDa))      //  Outras despesas acessórias
                .appendColumn(SpedHelper.formatDecimal(vlBcIcms))  //  Base de cálculo de ICMS	- 15D2
                .appendColumn(SpedHelper.formatDecimal(vlIcms))    //  Valor ICMS	- 15D2
                .appendColumn(codInf)                              //  Código da informação complementar. => Tabela 5.5 Preenchimento OPCIONAL
                .appendColumn(SpedHelper.formatDecimal(vlPis))     //  Valor do PIS - 15D2
                .appendColumn(SpedHelper.formatDecimal(vlCofins)); //  Valor do COFINS - 15D2

        return sb.toString();
    }


    @Override
    public String getIdentificador() {
        return "D500";
    }

}
