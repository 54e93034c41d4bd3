/*
 * Builds one A100 line of the PIS/COFINS SPED file for a service document. The source is one of
 * four: an outgoing or incoming fiscal-book entry, or a client or supplier note that has no book
 * entry. Each constructor fixes the operation type and issuer from the direction and maps the
 * situation to "02" for "9" and "00" for anything else. It then derives the payment type from the
 * payment terms, sums the discount and the PIS, COFINS and ISS figures over the items, and finally
 * chooses the access key. toString writes the fields in A100 column order.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import org.joda.time.LocalDate;

public class NotaFiscalServico implements Registro {

    private String tipoOperacao;
    /**
     * Set from which constructor is used: "0" for outgoing documents (own issue) and "1" for
     * incoming ones (third party).
     */
    private String emitente;
    private String codParticipante;
    private String situacaoDoc;
    private String serie;
    private String nrDoc;
    /**
     * Access key. It stays null when the constructor finds neither a linked invoice nor a note,
     * and it is then passed to the writer as is.
     */
    private String chaveNfe;
    private LocalDate dtDoc;
    /**
     * Holds the issue date for outgoing documents, and the entry or receipt date for incoming
     * ones.
     */
    private LocalDate dtExecServico;
    private Double vlDoc;
    /**
     * "9" when the document's situation is not "1". Otherwise it is "0" for an average term of 1
     * and "1" for any other term.
     */
    private String tipoPagamento;
    /**
     * Totals start at zero and each constructor adds every item's values with +=, which unboxes
     * them, so an item getter returning null would throw. A document with no items prints zeros.
     */
    private Double vlDesc = 0D;
    private Double vlBcPis = 0D;
    private Double vlPis = 0D;
    private Double vlBcCofins = 0D;
    private Double vlCofins = 0D;
    private Double vlIss = 0D;

    /**
     * Builds from the outgoing book entry. The participant is the client, both dates are the issue
     * date, and vlDoc is the book entry's document total. Unlike D500 and C500, there is no "06"
     * situation case here.
     */
    public NotaFiscalServico(NotaSaidaEscrita notaSaidaEscrita, IndiceEconomico indiceEmpresa) {
        /*
        * Valores fixos
        * */
        tipoOperacao = "1"; //  SAIDA
        emitente = "0"; //   PROPRIO

        //  Código do cliente
        this.codParticipante = notaSaidaEscrita.getPessoa().getCdPessoa().toString();

        /*
         * COD_SIT
         * Cancelada ou Inutilizada
         * "00" – Documento regular
         * "02" – Documento cancelado
         * "04" – Documento fiscal denegado
         * "05" – Documento fiscal numeração inutilizada
         */

        situacaoDoc = "9".equals(notaSaidaEscrita.getDmSituacao()) ? "02" : "00";

        this.serie = notaSaidaEscrita.getNrSerieCliente();
        this.nrDoc = notaSaidaEscrita.getNrNotaFiscalCliente();
        /*
         * DT_DOC
         * Considera a data de emissão
         * */
        this.dtDoc = notaSaidaEscrita.getDtEmissao();
        this.dtExecServico = notaSaidaEscrita.getDtEmissao();

        //  VL_DOC
        vlDoc = notaSaidaEscrita.getVlDocumento();

        //  TIPO_PGTO
        //  Prazo médio igual a 1 => à vista (0), senão a prazo (1)
        if (!"1".equals(notaSaidaEscrita.getDmSituacao())) {
            tipoPagamento = "9"; //  Sem pagamento
        } else {
            // Reached only for situation "1", and needs the client note and its payment terms. For
            // example, an average term of 30 gives "1" (on credit) and a term of 1 gives "0"
            // (cash).
            tipoPagamento = notaSaidaEscrita.getNotaCliente().getCondicaoPagamento().getNrPrazoMedio().intValue() == 1 ? "0" : "1";
        }

        //  VL_DESC, bases e valores de PIS, COFINS e ISS
        for (ItemSaidaEscrita item : notaSaidaEscrita.getItensSaidasEscritas()) {
            // The discount, PIS and ISS getters take the company index, while the PIS base, COFINS
            // base and COFINS getters do not.
            vlDesc += item.getVlDesconto(indiceEmpresa);
            vlBcPis += item.getVlBasePis();
            vlPis += item.getVlPis(indiceEmpresa);
            vlBcCofins += item.getVlBaseCofins();
            vlCofins += item.getVlCofins();
            vlIss += item.getVlIssqn(indiceEmpresa);
        }

        // The key of the linked fiscal exit invoice wins. Without one, the client note's own key
        // is used, and with no client note chaveNfe stays null.
        if(notaSaidaEscrita.getNotaCliente() != null && notaSaidaEscrita.getNotaCliente().getNotaFiscalSaida() != null) {
            chaveNfe = notaSaidaEscrita.getNotaCliente().getNotaFiscalSaida().getChaveNFe();
        }
        else if(notaSaidaEscrita.getNotaCliente() != null) {
            chaveNfe = notaSaidaEscrita.getNotaCliente().getChaveNFe();
        }

    }

    /**
     * Builds from the incoming book entry. The participant is the supplier note's issuer,
     * dtExecServico is the entry date, and tipoPagamento uses the supplier note's payment terms.
     */
    public NotaFiscalServico(NotaEntradaEscrita notaEntradaEscrita, IndiceEconomico indiceEmpresa) {
        /*
         * Valores fixos
         * */
        tipoOperacao = "0"; //  ENTRADA
        emitente = "1"; //   TERCEIROS

        //  Código do fornecedor
        this.codParticipante = notaEntradaEscrita.getNotaFornecedor().getEmitente().getCdPessoa().toString();

        /*
         * COD_SIT
         * Cancelada ou Inutilizada
         * "00" – Documento regular
         * "02" – Documento cancelado
         * "04" – Documento fiscal denegado
         * "05" – Documento fiscal numeração inutilizada
         */

        situacaoDoc = "9".equals(notaEntradaEscrita.getDmSituacao()) ? "02" : "00";

        this.serie = notaEntradaEscrita.getNrSerieFornecedor();
        this.nrDoc = notaEntradaEscrita.getNrNotaFiscalFornecedor();
        /*
         * DT_DOC
         * Considera a data de emissão
         * */
        this.dtDoc = notaEntradaEscrita.getDtEmissao();
        this.dtExecServico = notaEntradaEscrita.getDtEntrada();

        //  VL_DOC
        vlDoc = notaEntradaEscrita.getVlDocumento();

        //  TIPO_PGTO
        //  Prazo médio igual a 1 => à vista (0), senão a prazo (1)
        if (!"1".equals(notaEntradaEscrita.getDmSituacao())) {
            tipoPagamento = "9"; //  Sem pagamento
        } else {
            tipoPagamento = notaEntradaEscrita.getNotaFornecedor().getCondicaoPagamento().getNrPrazoMedio().intValue() == 1 ? "0" : "1";
        }

        //  VL_DESC, bases e valores de PIS, COFINS e ISS
        for (ItemEntradaEscrita item : notaEntradaEscrita.getItensEntradasEscritas()) {
            // In this loop only the discount and ISS getters take the company index.
            vlDesc += item.getVlDesconto(indiceEmpresa);
            vlBcPis += item.getVlBasePis();
            vlPis += item.getVlPis();
            vlBcCofins += item.getVlBaseCofins();
            vlCofins += item.getVlCofins();
            vlIss += item.getVlIss(indiceEmpresa);
        }

        // Prefers the key of the linked incoming invoice, then falls back to the supplier note's
        // own key number.
        if(notaEntradaEscrita.getNotaFornecedor() != null && notaEntradaEscrita.getNotaFornecedor().getNotaFiscalEntrada() != null) {
            chaveNfe = notaEntradaEscrita.getNotaFornecedor().getNotaFiscalEntrada().getChaveNFe();
        }
        else if(notaEntradaEscrita.getNotaFornecedor() != null) {
            chaveNfe = notaEntradaEscrita.getNotaFornecedor().getNrChaveNfe();
        }

    }

    /**
     * Builds from a client note without a book entry. The series comes from the note's series
     * record, the numeric note number is turned into text, and vlDoc is the note value for the
     * company index.
     */
    public NotaFiscalServico(NotaCliente notaClienteSemEscrita, IndiceEconomico indiceEmpresa) {
        /*
         * Valores fixos
         * */
        tipoOperacao = "1"; //  SAIDA
        emitente = "0"; //   PROPRIO

        //  Código do cliente
        this.codParticipante = notaClienteSemEscrita.getPessoa().getCdPessoa().toString();

        /*
         * COD_SIT
         * Cancelada ou Inutilizada
         * "00" – Documento regular
         * "02" – Documento cancelado
         * "04" – Documento fiscal denegado
         * "05" – Documento fiscal numeração inutilizada
         */

        situacaoDoc = "9".equals(notaClienteSemEscrita.getDmSituacao()) ? "02" : "00";

        this.serie = notaClienteSemEscrita.getSerieNotaFiscal().getNrSerie();
        this.nrDoc = notaClienteSemEscrita.getNrNotaFiscalCliente().toString();
        /*
         * DT_DOC
         * Considera a data de emissão
         * */
        this.dtDoc = notaClienteSemEscrita.getDtEmissao();
        this.dtExecServico = notaClienteSemEscrita.getDtEmissao();

        //  VL_DOC
        vlDoc = notaClienteSemEscrita.getVlNota(indiceEmpresa);

        //  TIPO_PGTO
        //  Prazo médio igual a 1 => à vista (0), senão a prazo (1)
        if (!"1".equals(notaClienteSemEscrita.getDmSituacao())) {
            tipoPagamento = "9"; //  Sem pagamento
        } else {
            tipoPagamento = notaClienteSemEscrita.getCondicaoPagamento().getNrPrazoMedio().intValue() == 1 ? "0" : "1";
        }

        //  VL_DESC, bases e valores de PIS, COFINS e ISS
        for (ItemNotaCliente item : notaClienteSemEscrita.getItensNotasClientes()) {
            // Every amount here comes from the item's indexed record or from getters that take the
            // company index.
            vlDesc += item.getItemNotaClienteIdx(indiceEmpresa).getVlDescontoAcrescimo();
            vlBcPis += item.getVlBcPis(indiceEmpresa);
            vlPis += item.getVlPis(indiceEmpresa);
            vlBcCofins += item.getVlBcCofins(indiceEmpresa);
            vlCofins += item.getVlCofins(indiceEmpresa);
            vlIss += item.getVlIssqn(indiceEmpresa);
        }

        // The linked exit invoice's key is used first; otherwise the note's own key is used.
        if(notaClienteSemEscrita.getNotaFiscalSaida() != null) {
            chaveNfe = notaClienteSemEscrita.getNotaFiscalSaida().getChaveNFe();
        }
        else if(notaClienteSemEscrita != null) {
            chaveNfe = notaClienteSemEscrita.getChaveNFe();
        }
    }

    /**
     * Builds from a supplier note without a book entry. dtExecServico is the receipt date and
     * vlDoc is the note value for the company index.
     */
    public NotaFiscalServico(NotaFornecedor notaEntradaSemEscrita, IndiceEconomico indiceEmpresa) {
        /*
         * Valores fixos
         * */
        tipoOperacao = "0"; //  ENTRADA
        emitente = "1"; //   TERCEIROS

        //  Código do fornecedor
        this.codParticipante = notaEntradaSemEscrita.getEmitente().getCdPessoa().toString();

        /*
         * COD_SIT
         * Cancelada ou Inutilizada
         * "00" – Documento regular
         * "02" – Documento cancelado
         * "04" – Documento fiscal denegado
         * "05" – Documento fiscal numeração inutilizada
         */

        situacaoDoc = "9".equals(notaEntradaSemEscrita.getDmSituacao()) ? "02" : "00";

        this.serie = notaEntradaSemEscrita.getNrSerieFornecedor();
        this.nrDoc = notaEntradaSemEscrita.getNrNotaFiscalFornecedor();
        /*
         * DT_DOC
         * Considera a data de emissão
         * */
        this.dtDoc = notaEntradaSemEscrita.getDtEmissao();
        this.dtExecServico = notaEntradaSemEscrita.getDtRecebimento();

        //  VL_DOC
        vlDoc = notaEntradaSemEscrita.getVlNotaIndexador(indiceEmpresa);

        //  TIPO_PGTO
        //  Prazo médio igual a 1 => à vista (0), senão a prazo (1)
        if (!"1".equals(notaEntradaSemEscrita.getDmSituacao())) {
            tipoPagamento = "9"; //  Sem pagamento
        } else {
            tipoPagamento = notaEntradaSemEscrita.getCondicaoPagamento().getNrPrazoMedio().intValue() == 1 ? "0" : "1";
        }

        //  VL_DESC, bases e valores de PIS, COFINS e ISS
        for (ItemNotaFornecedor item : notaEntradaSemEscrita.getItensNotasFornecedores()) {
            // All six amounts come from the item's indexed record for the company index, which is
            // fetched again for each amount.
            vlDesc += item.getItemNotaFornecedorIdx(indiceEmpresa).getVlDescontoAcrescimo();
            vlBcPis += item.getItemNotaFornecedorIdx(indiceEmpresa).getVlBasePis();
            vlPis += item.getItemNotaFornecedorIdx(indiceEmpresa).getVlPis();
            vlBcCofins += item.getItemNotaFornecedorIdx(indiceEmpresa).getVlBaseCofins();
            vlCofins += item.getItemNotaFornecedorIdx(indiceEmpresa).getVlCofins();
            vlIss += item.getItemNotaFornecedorIdx(indiceEmpresa).getVlIssqn();
        }

        // The linked incoming invoice's key is used first; otherwise the note's own key number is
        // used.
        if(notaEntradaSemEscrita.getNotaFiscalEntrada() != null) {
            chaveNfe = notaEntradaSemEscrita.getNotaFiscalEntrada().getChaveNFe();
        }
        else if(notaEntradaSemEscrita != null) {
            chaveNfe = notaEntradaSemEscrita.getNrChaveNfe();
        }

    }

    @Override
    public String toString() {
        // The discount is printed as an absolute value, so an accumulated -15.00 is written as
        // 15.00 after formatDecimal. The sub-series and retained PIS/COFINS columns always take
        // the optional-field marker.
        LineWriter sb = SpedHelper.createWriter()
                .appendColumn(this.getIdentificador())      //  "A100"
                .appendColumn(this.tipoOperacao)
                .appendColumn(this.emitente)
                .appendColumn(this.codParticipante)
                .appendColumn(this.situacaoDoc)
                .appendColumn(this.serie)
                .appendColumn(REGISTRO_FACULTATIVO)  //  Sub-serie
                .appendColumn(this.nrDoc)
                .appendColumn(chaveNfe)
                .appendColumn(SpedHelper.format(this.dtDoc))
                .appendColumn(SpedHelper.format(this.dtExecServico))
                .appendColumn(SpedHelper.formatDecimal(this.vlDoc))
                .appendColumn(this.tipoPagamento)
                .appendColumn(SpedHelper.formatDecimal(Math.abs(this.vlDesc)))
                .appendColumn(SpedHelper.formatDecimal(this.vlBcPis))
                .appendColumn(SpedHelper.formatDecimal(this.vlPis))
                .appendColumn(SpedHelper.formatDecimal(this.vlBcCofins))
                .appendColumn(SpedHelper.formatDecimal(this.vlCofins))
                .appendColumn(REGISTRO_FACULTATIVO) //  Pis Retido
                .appendColumn(REGISTRO_FACULTATIVO) //  Cofins Retido
                .appendColumn(SpedHelper.formatDecimal(vlIss));
        return sb.toString();
    }

    @Override
    public String getIdentificador() {
        return "A100";
    }


}
