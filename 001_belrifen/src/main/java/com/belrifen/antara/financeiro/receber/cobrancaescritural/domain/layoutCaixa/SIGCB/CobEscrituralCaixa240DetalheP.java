/*
 * Builds the segment P detail line of the Caixa 240 charge remittance for one receivable
 * installment. The constructor captures the account's agency, the bank agreement number, the
 * portador code, the remittance, the installment and the parameters. toString then refreshes the
 * installment balance and appends every column through LineWriterPagCobEscritural, so statement
 * order in toString is the record's column order. The protest days set in the parameters decide
 * which values fill the columns that follow the interest fields.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SIGCB;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralCaixa240DetalheP extends RegistroPagCobEscritural {
    /**
     * Installment balance under the stored index; it is null until toString runs, and each call
     * recomputes it, so the line carries the balance as of the latest rendering.
     */
    private Double vlTitulo;
    private Agencia agencia;
    /**
     * Economic index passed to getVlSaldo; the record uses it for nothing else.
     */
    private IndiceEconomico indice;
    private Integer nrRegistroLote;
    private String nrConvenioBanco;
    private RemessaCobranca remessaCobranca;
    private TituloParcelaReceber parcelaReceber;
    private ParametroCobrancaEscritural parametro;
    private Integer cdPortador;

    /**
     * Agency, agreement number and portador code are read once here, so the account, its agency
     * and its portador must be non-null. The interest rate and protest settings are instead read
     * from parametro each time toString runs.
     */
    public CobEscrituralCaixa240DetalheP(ParametroCobrancaEscritural parametro,
                                         ContaCorrente contaCorrente,
                                         RemessaCobranca remessaCobranca,
                                         IndiceEconomico indice,
                                         TituloParcelaReceber parcelaReceber,
                                         Integer nrRegistroLote) {
        this.indice = indice;
        this.parametro = parametro;
        this.nrRegistroLote = nrRegistroLote;
        this.parcelaReceber = parcelaReceber;
        this.remessaCobranca = remessaCobranca;
        this.agencia = contaCorrente.getAgencia();
        this.nrConvenioBanco = parametro.getNrConvenio();
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {
        // The writer is keyed by the same portador code that fills the first column.
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);
        // Must run before the amount column below, which reads vlTitulo.
        atribuiValoresTitulos(parcelaReceber);
        writer.appendColumn(EscrituralHelper.formatNumeric(this.cdPortador, 3), "104"); // Valor fixo (Código CEF)
        writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");
        // Sequence number within the lot, supplied by the builder: 1, 3, 5 and so on for segment
        // P.
        writer.appendColumn(EscrituralHelper.formatNumeric(this.nrRegistroLote, 5), "3");
        writer.appendColumn(EscrituralHelper.formatText("P", 1), "P");
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("01", 2), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 5), "");
        writer.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(), 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(nrConvenioBanco, 6), "0");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 11), "0");
        writer.appendColumn(EscrituralHelper.formatNumeric("00", 2), "00");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "0");
        // Portfolio type value from the remittance's carteira; a null carteira or tipo throws
        // NullPointerException here.
        writer.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getCarteiraCobranca().getTipoCarteira().getValue(), 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");
        writer.appendColumn(EscrituralHelper.formatText("2", 1), "2");
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");
        writer.appendColumn(EscrituralHelper.formatText("1", 1), "");
        // Document number built as title number, slash, installment number: title 1234 with
        // installment 2 gives "1234/2". It is passed with a length of 11 here and 25 at the later
        // column.
        writer.appendColumn(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getNrTituloReceber() + "/" + parcelaReceber.getNrParcela(), 11), "");
        writer.appendColumn(EscrituralHelper.formatText("", 4), "");
        // The due date is written here and again at the two later date columns.
        writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getDtVencimento(), 8), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(vlTitulo, 15), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 5), "");
        writer.appendColumn(EscrituralHelper.formatText("0", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getTxEspecieTitulo(), 2), "");
        // Acceptance flag: SIM gives "A", and any other value, null included, gives "N".
        writer.appendColumn(EscrituralHelper.formatText((remessaCobranca.getDmAceite() == SimNao.SIM) ? "A" : "N", 1), "");
        writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getTituloReceber().getDtEmissao(), 8), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("2", 1), "");
        writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getDtVencimento(), 8), "");
        // The interest rate comes from the parameters at rendering time, not from the installment.
        writer.appendColumn(EscrituralHelper.formatNumeric(parametro.getVlTaxaJuro(), 15), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 1), "");
        writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getDtVencimento(), 8), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        writer.appendColumn(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getNrTituloReceber() + "/" + parcelaReceber.getNrParcela(), 25), "");

        // Null or blank means no protest (0). Any other text is trimmed and must be digits;
        // "abc" throws NumberFormatException.
        Integer nrDiasProtesto = (parametro.getNrDiasProtesto() != null
                && !parametro.getNrDiasProtesto().trim().equals(""))
                ? Integer.valueOf(parametro.getNrDiasProtesto().trim())
                : 0;

        // With a day count such as "10" this writes "1" followed by 10 in the next column; with 0
        // it writes "3" followed by 0.
        writer.appendColumn(EscrituralHelper.formatNumeric((nrDiasProtesto > 0) ? "1" : "3", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(nrDiasProtesto, 2), "");

        // The two columns after the protest days also depend on the count: a positive count writes
        // 2 and "000", otherwise 1 and the getNrDiaMes value.
        if (nrDiasProtesto > 0) {
            writer.appendColumn(EscrituralHelper.formatNumeric(2, 1), "");
            writer.appendColumn(EscrituralHelper.formatText("000", 3), "000");
        }else{
            writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");
            writer.appendColumn(EscrituralHelper.formatText(parametro.getNrDiaMes(), 3), "000");
        }

        writer.appendColumn(EscrituralHelper.formatNumeric(9, 2), "09");
        writer.appendColumn(EscrituralHelper.formatNumeric(0, 10), "");
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");

        return writer.toString();
    }

    /**
     * Takes the installment balance under the stored index; the argument is the same
     * parcelaReceber field that toString passes in.
     */
    private void atribuiValoresTitulos(TituloParcelaReceber parcelaReceber) {
        this.vlTitulo = parcelaReceber.getVlSaldo(indice);
    }

    /**
     * Segment P and segment Q records both return "DL", so the identifier does not tell them
     * apart.
     */
    @Override
    public String getIdentificador() {
        return "DL";
    }
}
