/*
 * Builds the complement text for an accounting history entry in two steps. The constructor
 * inspects the runtime type of the generating bean and copies what that type offers into string
 * fields that default to empty: note and title numbers, names, dates, bank, cheque and exchange
 * data. montaTexto then picks a layout by the ComplementoHistorico id and concatenates those
 * fields. The two steps share only these fields, so the bean's data is fixed at construction and
 * montaTexto can be called repeatedly with the same result.
 */
package com.belrifen.antara.contabil.util;

import com.belrifen.antara.contabil.contabilidade.domain.ComplementoHistorico;
import com.belrifen.antara.contabil.contabilidade.domain.SaldoLancamentoContabil;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.transporte.domain.ReciboFrete;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.system.XMLBusinessFactory;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ComplementoHistoricoMontador implements Serializable {

    /**
     * Holds the text from the latest montaTexto call; it is cleared at the start of each call.
     */
    private String                   ret                             = "";
    private String                   nrNotaFiscal                    = "";
    private String                   nrTitulo                        = "";
    private String                   nmRazaoSocial                   = "";
    private String                   nmBanco                         = "";
    /**
     * dtEmissao and dtMovimento have no default. The layouts print them as short dates only when
     * they are non-null, and print an empty string otherwise.
     */
    private LocalDate                dtEmissao;
    private String                   vencimentos                     = "";
    private String                   nrCheque                        = "";
    private String                   contaEstoque                    = "";
    private String                   nrDuplicata                     = "";
    private String                   nrParcela                       = "";
    private String                   nrContrato                      = "";
    private String                   nrDocumento                     = "";
    private String                   dtVencimento                    = "";
    private String                   nmFavorecido                    = "";
    private String                   nmProduto                       = "";
    private String                   cambio                          = "";
    private String                   txHistoricoMovimentoBancario    = "";
    private String                   txObservacao                    = "";
    private String                   nmMotorista                     = "";
    private String                   nrRecibo                        = "";
    private String                   nmContaContabil                 = "";
    private LocalDate                dtMovimento;
    private String                   cdProduto;
    private String                   nrDocumentoMovimento;
    /**
     * Formats the exchange rate with at least one integer digit and exactly four decimals, using
     * the default locale's symbols. For example, 5.25 becomes 5.2500 where the separator is a dot.
     */
    private DecimalFormat decimalFormat               = new DecimalFormat("#0.0000");
    /**
     * Selects the layout in montaTexto; a null value makes montaTexto return an empty string.
     */
    private ComplementoHistorico     cohi;

    /**
     * Only the first matching instanceof branch runs, so a bean that matches several listed types
     * is handled by the earliest one. A bean of any other type, or null, sets nothing, and every
     * layout then prints from the empty defaults.
     */
    public ComplementoHistoricoMontador(Object beanGerador, ComplementoHistorico cohi) {
        this.cohi = cohi;
        /*Verifica o Tipo do Objeto passado*/
        if (beanGerador instanceof ItemNotaFornecedor) {
            NotaFornecedor nofo = ((ItemNotaFornecedor) beanGerador).getNotaFornecedor();
            ItemNotaFornecedor itnf = (ItemNotaFornecedor) beanGerador;
            // The note number also serves as the title number, so layouts that print nrTitulo also
            // work for note items.
            if (nofo.getNrNotaFiscalFornecedor() != null) {
                this.nrNotaFiscal = nofo.getNrNotaFiscalFornecedor();
                this.nrTitulo = this.nrNotaFiscal;
            }
            this.dtEmissao = nofo.getDtEmissao();
            this.txObservacao = nofo.getTxObservacao();
            if (nofo.getCondicaoPagamento() != null) {
                // A payment condition only puts the literal placeholder <VENCIMENTOS> into the
                // text; no due dates are computed here.
                this.vencimentos = "<VENCIMENTOS>";
            }
            if (nofo.getEmitente() != null) {
                this.nmRazaoSocial = nofo.getEmitente().getNmRazaoSocial();
            }
            if (itnf.getProduto() != null) {
                this.nmProduto = itnf.getProduto().getNmProduto();
            }
            // The exchange text is "TC: " plus the note's rate at four decimals, for example TC:
            // 5.2500.
            this.cambio = "TC: " + decimalFormat.format(nofo.getVlIndEconomico());

        } else if (beanGerador instanceof ItemNotaCliente) {
            NotaCliente nocl = ((ItemNotaCliente) beanGerador).getNotaCliente();
            ItemNotaCliente itnc = (ItemNotaCliente) beanGerador;
            if (nocl.getNrNotaFiscalCliente() != null) {
                this.nrNotaFiscal = nocl.getNrNotaFiscalCliente().toString();
                this.nrTitulo = this.nrNotaFiscal;
            }
            this.dtEmissao = nocl.getDtEmissao();
            if (nocl.getCondicaoPagamento() != null) {
                this.vencimentos = "<VENCIMENTOS>";
            }
            if (nocl.getPessoa() != null) {
                this.nmRazaoSocial = nocl.getPessoa().getNmRazaoSocial();
            }
            if (itnc.getProduto() != null) {
                this.nmProduto = itnc.getProduto().getNmProduto();
            }
            // A missing rate on a customer note is formatted as 1.0, which gives TC: 1.0000 with
            // the default locale's separator.
            this.cambio = "TC: " + decimalFormat.format((nocl.getVlIndEconomico() == null ? 1.0 : nocl.getVlIndEconomico().doubleValue()));

        } else if (beanGerador instanceof MovimentoValorFluxo) {
            ValorFluxo vafl = ((MovimentoValorFluxo) beanGerador).getValorFluxo();
            this.dtEmissao = vafl.getDtEntrada();
            if (vafl.getNrDocumento() != null) {
                this.nrDocumento = vafl.getNrDocumento();
            }
            if (vafl.getPessoa() != null) {
                this.nmRazaoSocial = vafl.getPessoa().getNmRazaoSocial();
            }

        } else if (beanGerador instanceof MovimentoCliente) {
            MovimentoCliente mocl = (MovimentoCliente) beanGerador;
            // The title number and the duplicata number both come from the receivable title, so
            // layouts that mix nrTitulo and nrDuplicata repeat the same value.
            this.nrTitulo = mocl.getTituloParcelaReceber().getTituloReceber().getNrTituloReceber().toString();
            // The movement's own client is preferred; when it has none, the receivable title's
            // client supplies the name.
            this.nmRazaoSocial = (mocl.getCliente() != null ? mocl.getCliente().getNmRazaoSocial() :  mocl.getTituloParcelaReceber().getTituloReceber().getCliente().getNmRazaoSocial()).toString();
            this.nrParcela = mocl.getTituloParcelaReceber().getNrParcela();
            this.txObservacao = mocl.getTxObservacao() == null ? "" : mocl.getTxObservacao();
            this.nrDuplicata = mocl.getTituloParcelaReceber().getTituloReceber().getNrTituloReceber().toString();
            this.dtEmissao = mocl.getDtLancamento();

        } else if (beanGerador instanceof MovimentoFornecedor) {
            MovimentoFornecedor mofo = (MovimentoFornecedor) beanGerador;
            // For payables, both nrTitulo and nrDuplicata come from the supplier title number.
            this.nrTitulo = mofo.getTituloParcelaPagar().getTituloPagar().getNrTituloFornecedor().toString();
            this.nmRazaoSocial = mofo.getTituloParcelaPagar().getTituloPagar().getFornecedor().getNmRazaoSocial();
            this.nrParcela = mofo.getTituloParcelaPagar().getNrParcela();
            this.txObservacao = mofo.getObservacao() == null ? "" : mofo.getObservacao();
            this.nrDuplicata = mofo.getTituloParcelaPagar().getTituloPagar().getNrTituloFornecedor();
            this.dtEmissao = mofo.getDtLancamento();

        } else if (beanGerador instanceof MovimentoBancario) {
            MovimentoBancario moba = (MovimentoBancario) beanGerador;
            // Bank movements set no issue date, so layouts 8 and 12 print no date for them.
            this.txHistoricoMovimentoBancario = moba.getTxHistorico();
            this.nrDocumento = moba.getTxDocumento();
            // nmBanco is emptied first, then filled only when a checking account exists, by
            // walking through agency and portador.
            this.nmBanco = "";
            if (moba.getContaCorrente() != null) {
                this.nmBanco = moba.getContaCorrente().getAgencia().getPortador().getNmRazaoSocial();
            }

        } else if (beanGerador instanceof ChequeEmitido) {
            ChequeEmitido chequeEmitido = (ChequeEmitido) beanGerador;
            this.dtEmissao = chequeEmitido.getDtCheque();
            this.nmBanco = "";
            if (chequeEmitido.getContaCorrente() != null) {
                this.nmBanco = chequeEmitido.getContaCorrente().getAgencia().getPortador().getNmRazaoSocial();
            }
            // Here contaEstoque receives the checking-account number; layouts 17 and 18 print it
            // after the cheque or note number.
            this.contaEstoque = (chequeEmitido.getContaCorrente() != null ? chequeEmitido.getContaCorrente().getNrContaCorrente() : "");
            this.nrCheque = (chequeEmitido.getNrCheque() != null ? chequeEmitido.getNrCheque().toString() : "");
            this.nmFavorecido = (chequeEmitido.getTxNominalA() != null ? chequeEmitido.getTxNominalA() : "");


            // The payable instalment linked to the cheque is looked up through a TituloPagarBO
            // obtained by name from XMLBusinessFactory. If the lookup throws AntaraException, the
            // exception is only printed and construction carries on.
            TituloPagarBO tituloPagarBO = (TituloPagarBO) XMLBusinessFactory.create("TituloPagarBO");
            TituloParcelaPagar tituloParcelaPagar = new TituloParcelaPagar();
    /*
     BUSCA NRTITULO,NRPARCELA,NMRAZAOSOCIAL,DTVENCIMENTO DA VINCULACAO DE TITULO E CHEQUE EMITIDO
     */
            try {
                tituloParcelaPagar = tituloPagarBO.getTituloPagarByChequeEmitido(chequeEmitido.getIdChequeEmitido());
            } catch (AntaraException e) {
                e.printStackTrace();
            }
            // When the cheque has a linked instalment, its title number, instalment, supplier name
            // and due date (in the due date's toString form) feed layouts such as 19, 27 and 42.
            // When the lookup returns null, all four are set to empty.
            if (tituloParcelaPagar != null) {
                this.nrTitulo = tituloParcelaPagar.getTituloPagar() != null ? tituloParcelaPagar.getTituloPagar().getNrTituloFornecedor() : "";
                this.nrParcela = tituloParcelaPagar.getNrParcela();
                this.nmRazaoSocial = (tituloParcelaPagar.getTituloPagar() != null && tituloParcelaPagar.getTituloPagar().getFornecedor() != null ? tituloParcelaPagar.getTituloPagar().getFornecedor().getNmRazaoSocial() : "");
                this.dtVencimento = (tituloParcelaPagar.getDtVencimento() != null ? tituloParcelaPagar.getDtVencimento().toString() : "");
            } else {
                this.nrTitulo = "";
                this.nrParcela = "";
                this.nmRazaoSocial = "";
                this.dtVencimento = "";
            }

        } else if (beanGerador instanceof ReciboFrete) {
            // Freight receipts fill only the driver name and the receipt id, which layouts 44 and
            // 45 use.
            this.nmMotorista = ((ReciboFrete) beanGerador).getTransportador().getNmRazaoSocial();
            this.nrRecibo = ((ReciboFrete) beanGerador).getIdReciboFrete().toString();

        } else if (beanGerador instanceof SaldoLancamentoContabil) {
            // Only the account description is kept, for layout 48.
            this.nmContaContabil = ((SaldoLancamentoContabil) beanGerador).getDsConta();

        } else if (beanGerador instanceof MovimentoEstoque) {
            // Stock movements feed only layout 49: the movement date, product code and document
            // number.
            this.dtMovimento = ((MovimentoEstoque) beanGerador).getDtMovimento();
            this.cdProduto = ((MovimentoEstoque) beanGerador).getProduto().getCdProduto();
            this.nrDocumentoMovimento = ((MovimentoEstoque) beanGerador).getNrDocumento();

        } else if (beanGerador instanceof TituloParcelaReceber) {
            // Receivable instalments fill the same fields as client movements, but take the date
            // from the title's issue date rather than a posting date.
            TituloParcelaReceber tipr = (TituloParcelaReceber) beanGerador;
            this.nrTitulo = tipr.getTituloReceber().getNrTituloReceber().toString();
            this.nmRazaoSocial = tipr.getTituloReceber().getCliente().getNmRazaoSocial();
            this.nrParcela = tipr.getNrParcela();
            this.nrDuplicata = tipr.getTituloReceber().getNrTituloReceber().toString();
            this.dtEmissao = tipr.getTituloReceber().getDtEmissao();

        }

    }

    /**
     * Returns the text for the configured complement id by joining the fields captured at
     * construction with spaces or the separators shown. Ids without a case, such as 2, 3, 16, 41
     * or 52, and a null cohi both give an empty string.
     */
    public String montaTexto () {

        // Cleared first so that an id with no matching case, or a null cohi, returns an empty
        // string rather than an earlier result.
        this.ret = "";

        if(cohi!=null){
            switch (cohi.getIdComplHistorico()) {
                case 1:
                    // Empty parts still keep their separators. A note numbered 1234 with no
                    // payment condition gives "1234 " with a trailing space.
                    this.ret = nrNotaFiscal + " " + vencimentos;
                    break;
                case 4:
                    this.ret = nmRazaoSocial;
                    break;
                case 5:
                    this.ret =  nrNotaFiscal + " " + nmRazaoSocial;
                    break;
                case 6:
                    this.ret =  nrNotaFiscal + " " + vencimentos + " " + nmRazaoSocial;
                    break;
                case 7:
                    this.ret =  nrNotaFiscal;
                    break;
                case 8:
                    // Prints a short date in the default locale's Joda-Time style; without an
                    // issue date the result is empty.
                    this.ret =  dtEmissao != null ? DateTimeFormat.shortDate().print(dtEmissao) : "" ;
                    break;
                case 9:
                    this.ret =  nrTitulo;
                    break;
                case 10:
                    this.ret =  nmBanco;
                    break;
                case 11:
                    this.ret =  nmBanco + " " + nmRazaoSocial;
                    break;
                case 12:
                    this.ret =  nmBanco + " " + (dtEmissao != null ? DateTimeFormat.shortDate().print(dtEmissao) : "");
                    break;
                case 13:
                    this.ret =  nrTitulo + " " + nmBanco;
                    break;
                case 14:
                    this.ret =  nrTitulo + " " + nmRazaoSocial;
                    break;
                case 15:
                    // Cheque layouts put "CH-" before the number, so a cheque numbered 502 gives
                    // CH-502 here.
                    this.ret =  "CH-" + nrCheque;
                    break;
                case 17:
                    this.ret =  "CH-" + nrCheque + " " + nmRazaoSocial + " " + contaEstoque;
                    break;
                case 18:
                    this.ret =  nrNotaFiscal + " " + contaEstoque;
                    break;
                case 19:
                    // Joins duplicata, instalment and due date. The due date is filled only from a
                    // cheque's linked instalment, so for other sources the text ends with a space.
                    this.ret =  nrDuplicata + " " + nrParcela + " " + dtVencimento;
                    break;
                case 20:
                    this.ret =  nrDuplicata + " " + nrParcela;
                    break;
                case 21:
                    this.ret =  "CH-" + nrCheque + " " + nmFavorecido;
                    break;
                case 22:
                    this.ret =  nrContrato  + " " + nrParcela;
                    break;
                case 23:
                    this.ret =  nrContrato + " " + nrParcela + " " + nmRazaoSocial;
                    break;
                case 24:
                    // nrDocumento comes from cash-flow values or bank movements; for every other
                    // bean it stays empty.
                    this.ret =  nrDocumento;
                    break;
                case 25:
                    this.ret =  nrDocumento + " - " + nmRazaoSocial;
                    break;
                case 26:
                    this.ret =  (txHistoricoMovimentoBancario != null ? txHistoricoMovimentoBancario : "");
                    break;
                case 27:
                    this.ret =  nrTitulo + " " + nmRazaoSocial;
                    // Joins title and name, then appends "- CH- " and the cheque number. For
                    // example, title 77, name X and cheque 502 give "77 X- CH- 502".
                    this.ret +=  "- CH- " + nrCheque;
                    break;
                case 28:
                    // Exchange layouts append the TC text. For example, title 77, name X and rate
                    // 5.25 give "77 X TC: 5.2500".
                    this.ret =  nrTitulo + " " + nmRazaoSocial + " " + cambio;
                    break;
                case 29:
                    this.ret =  "CH-" + nrCheque + " " + nmFavorecido + " " + cambio;
                    break;
                case 30:
                    this.ret =  txHistoricoMovimentoBancario + " " + cambio;
                    break;
                case 31:
                    this.ret =  nrTitulo + " " + nmRazaoSocial + " " + cambio + " " + txObservacao;
                    break;
                case 32:
                    this.ret =  nrTitulo + " " + cambio + " " + txObservacao;
                    break;
                case 33:
                    this.ret =  nrTitulo + " " + cambio + " " + nrCheque;
                    break;
                case 34:
                    this.ret =  txObservacao + " " + cambio + " " + nmFavorecido + " " + nrCheque;
                    break;
                case 35:
                    this.ret =  nrTitulo + " " + nrCheque + " " + cambio + " " + nmRazaoSocial;
                    break;
                case 36:
                    this.ret =  nrTitulo + " " + nrCheque + " " + cambio;
                    break;
                case 37:
                    this.ret =  nrTitulo + " " + cambio;
                    break;
                case 38:
                    this.ret =  nrCheque + " " + cambio + " " + nmRazaoSocial;
                    break;
                case 39:
                    // nmProduto is filled only for supplier-note and customer-note items; for
                    // other beans this layout ends with a space.
                    this.ret =  nrNotaFiscal + " " + nmRazaoSocial + " " + nmProduto;
                    break;
                case 40:
                    this.ret =  nrDuplicata + " " + nmRazaoSocial + " " + txObservacao;
                    break;
                case 42:
                    // Joins title and instalment with a slash. For example, title 77, instalment 2
                    // and name X give "77/2 - X".
                    this.ret =  nrTitulo + "/" + nrParcela + " - " + nmRazaoSocial;
                    break;
                case 43:
                    this.ret =  txObservacao;
                    break;
                case 44:
                    this.ret =  nrRecibo + " - " +  nmMotorista;
                    break;
                case 45:
                    this.ret =  nmMotorista;
                    break;
                case 46:
                    this.ret =  nrNotaFiscal + " " + nmRazaoSocial + " " + txObservacao;
                    break;
                case 47:
                    this.ret =  nrTitulo + " "  + nrParcela + " " + nmRazaoSocial + " " + txObservacao;
                    break;
                case 48:
                    this.ret =  nmContaContabil;
                    break;
                case 49:
                    // Joins the stock movement's date, product code and document number, separated
                    // by " - ".
                    this.ret =  (dtMovimento != null ? DateTimeFormat.shortDate().print(dtMovimento) : "") + " - " + cdProduto  + " - " + nrDocumentoMovimento;
                    break;
                case 50:
                    this.ret =  nmBanco + " - " + nrDocumento + " " + txHistoricoMovimentoBancario;
                    break;
                case 51:
                    // Uses a colon, as in "CH:502 - " followed by the bank name, unlike the "CH-"
                    // prefix of the other cheque layouts.
                    this.ret = "CH:" + nrCheque + " - " + nmBanco;
                    break;
                case 53:
                    this.ret = nrDuplicata + " " + txObservacao;
                    break;
            }
        }

        return this.ret;

    }



}
