/*
 * Renders one segment P detail line of a CNAB 240 collection remittance for a single receivable
 * installment. The constructor takes the checking account, branch, collection parameters and bank
 * code from the remittance. toString first computes the installment balance and then appends
 * fixed-width columns through LineWriterPagCobEscritural. The caller supplies the record number
 * and pairs each P line with a segment Q line for the same installment.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.IdentificaPortador;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralSantanderCnab240DetalheP extends RegistroPagCobEscritural {
    private IndiceEconomico indice;
    private TituloParcelaReceber parcelaReceber;
    private RemessaCobranca remessaCobranca;
    /**
     * Set only by atribuiValoresTitulos at the start of toString, so it stays null until the first
     * render.
     */
    private Double vlTitulo;
    private Integer nrRegistroLote;
    private Agencia agencia;
	private ContaCorrente contaCorrente;
	private ParametroCobrancaEscritural parametro;
    /**
     * Bank code of the portador behind the remittance's branch; it opens the line and is also
     * passed to the line writer.
     */
    private Integer cdPortador;

    /**
     * The chain remessa, conta corrente, agência, portador must be non-null or construction throws
     * NullPointerException. parcelaReceber and indice are only stored here and are first used in
     * toString.
     */
    public CobEscrituralSantanderCnab240DetalheP(RemessaCobranca remessaCobranca, IndiceEconomico indice, TituloParcelaReceber parcelaReceber, Integer nrRegistroLote, Boolean isRemessaComBoleto) {
        this.nrRegistroLote = nrRegistroLote;
        this.indice = indice;
        this.parcelaReceber = parcelaReceber;
        this.remessaCobranca = remessaCobranca;
        this.contaCorrente = remessaCobranca.getContaCorrente();
        this.agencia = remessaCobranca.getContaCorrente().getAgencia();
        this.parametro = remessaCobranca.getParametroCobrancaEscritural();
        this.cdPortador = remessaCobranca.getContaCorrente().getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural lw = new LineWriterPagCobEscritural(cdPortador);
        // The balance is recomputed on every call, so a change in the installment or the index
        // between calls changes the value column.
        atribuiValoresTitulos(parcelaReceber);

        // The declared widths add up to 240, the CNAB 240 record length, so changing any width
        // shifts every later column.
        lw.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");
        lw.appendColumn(EscrituralHelper.formatNumeric(nrRegistroLote, 5), "3");
        lw.appendColumn(EscrituralHelper.formatText("P", 1), "P");
        lw.appendColumn(EscrituralHelper.formatText("", 1), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("01", 2), "");
        lw.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(),4), "");
        lw.appendColumn(EscrituralHelper.formatNumeric(agencia.getDigitoVerificadorAgencia(),1), "");


        lw.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getNrContaCorrenteFormatado(), 9), "");
        lw.appendColumn(EscrituralHelper.formatText(contaCorrente.getDigitoVerificadorContaCorrente(), 1), "");

        lw.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getContaCorrente().getNrContaCorrente(), 9), "");
        lw.appendColumn(EscrituralHelper.formatText(remessaCobranca.getContaCorrente().getDigitoVerificadorContaCorrente(), 1), "");

        lw.appendColumn(EscrituralHelper.formatText("", 2), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("", 13), ""); // Identificação do Título no Banco

        lw.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getCarteiraCobranca().getTipoCarteira().getValue(),1), "");
        lw.appendColumn(EscrituralHelper.formatNumeric(1, 1), ""); //Forma de Cadastramento do Título


        lw.appendColumn(EscrituralHelper.formatText("1", 1), ""); // Tipo de Documento 1 - Tradicional
        lw.appendColumn(EscrituralHelper.formatText("", 1), ""); //Identificação da emissão do bloqueto
        lw.appendColumn(EscrituralHelper.formatText("", 1), ""); //Identificação da distribuição do bloqueto
        // Title number and installment number joined by a slash in a 15-column text field, e.g.
        // title 1234 installment 2 gives 1234/2.
        lw.appendColumn(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getNrTituloReceber().toString() + "/" + parcelaReceber.getNrParcela(), 15), "");
        // The same due date also fills the interest date column further down, so both columns
        // always match.
        lw.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getDtVencimento(), 8), "");
        // This relies on atribuiValoresTitulos having run above; without that call the field is
        // still unset on the first render.
        lw.appendColumn(EscrituralHelper.formatNumeric(vlTitulo, 15), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("", 4), ""); //Agência encarregada da cobrança
        lw.appendColumn(EscrituralHelper.formatNumeric("0", 1), "");
        lw.appendColumn(EscrituralHelper.formatText("", 1), "");
        lw.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getTxEspecieTitulo(), 2), ""); //Espécie do Título

        // A is written only when dmAceite is SimNao.SIM; any other value, including null, writes
        // N.
        lw.appendColumn(EscrituralHelper.formatText(remessaCobranca.getDmAceite() == SimNao.SIM ? "A" : "N", 1), "");
        lw.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getTituloReceber().getDtEmissao(), 8), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("2", 1), "");//Código do juros de mora

        lw.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getDtVencimento(), 8), ""); //Data do juros de mora
        // Comes from the collection parameters shared by the whole remittance, so every P line
        // built for it carries the same amount.
        lw.appendColumn(EscrituralHelper.formatNumeric(parametro.getVlTaxaJuro(), 15), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("", 1), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("", 8), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        // Title id and installment id joined by a hyphen in 25 columns, e.g. 55 and 901 give
        // 55-901.
        lw.appendColumn(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getIdTituloReceber() + "-" + parcelaReceber.getIdTituloParcelaReceber(), 25), "");
        // Writes 2 when IdentificaPortador.isBancoBrasil returns true for this account, otherwise
        // 1.
        lw.appendColumn(EscrituralHelper.formatNumeric(IdentificaPortador.isBancoBrasil(contaCorrente)? 2: 1, 1), "");
        lw.appendColumn(EscrituralHelper.formatNumeric(parametro.getNrDiasProtesto(), 2), "");
        lw.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");
        lw.appendColumn(EscrituralHelper.formatNumeric(0, 1), "");
        lw.appendColumn(EscrituralHelper.formatText(parametro.getNrDiaMes(), 2), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("00", 2), "");
        lw.appendColumn(EscrituralHelper.formatText("", 11), "");

        return lw.toString();
    }

    /**
     * Runs at the start of toString so that vlTitulo holds the balance against the remittance's
     * index before the value column is written.
     */
    private void atribuiValoresTitulos(TituloParcelaReceber parcelaReceber) {
        this.vlTitulo = parcelaReceber.getVlSaldo(indice);
    }


    @Override
    public String getIdentificador() {
        return "DL";
    }
}
