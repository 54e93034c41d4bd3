/*
 * Renders one fixed-width "P" segment line for a receivable installment by appending formatted
 * columns to a LineWriterPagCobEscritural inside toString. The constructor only stores its inputs
 * and pulls the agency and portador code out of the checking account, so nothing is formatted
 * until toString runs. toString first refreshes vlTitulo from the installment balance, and both
 * the amount column and the daily interest from calculaValorMoraDia depend on that value, so the
 * refresh must come first. Protest days are read as text from the parameter and decide two
 * columns, and getIdentificador tags the line "DL".
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobrancaEscrituralSicredi240RegistroP extends RegistroPagCobEscritural {

    /**
     * Set only by atribuiValoresTitulos, so it stays null until the first toString call and is
     * overwritten on every later one.
     */
    private Double vlTitulo;
    private Agencia agencia;
    /**
     * Index handed to getVlSaldo to compute the amount; it is used nowhere else here.
     */
    private IndiceEconomico indice;
    private Integer nrRegistroLote;
    private RemessaCobranca remessaCobranca;
    private TituloParcelaReceber parcelaReceber;
    /**
     * Supplies the protest days and the monthly interest rate read during toString.
     */
    private ParametroCobrancaEscritural parametro;
    private Integer cdPortador;
    private ContaCorrente contaCorrente;

    /*
     * Esse método é o construtor da classe
     */
    public CobrancaEscrituralSicredi240RegistroP(ParametroCobrancaEscritural parametro,
            ContaCorrente contaCorrente,
            RemessaCobranca remessaCobranca, IndiceEconomico indice,
            TituloParcelaReceber parcelaReceber, Integer nrRegistroLote) {
        this.indice = indice;
        this.parametro = parametro;
        this.nrRegistroLote = nrRegistroLote;
        this.parcelaReceber = parcelaReceber;
        this.remessaCobranca = remessaCobranca;
        this.agencia = contaCorrente.getAgencia();
        this.contaCorrente = contaCorrente;// utilizado para obter o número da conta e o dígito verificador.
        // The chain needs the account, its agency and the agency's portador to be non-null, or
        // construction fails with a NullPointerException; the code becomes the first column and is
        // used to build the writer.
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {
        // Must run before the amount and interest columns below, which both read vlTitulo; without
        // it the first call would format a null amount.
        atribuiValoresTitulos(parcelaReceber);
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);
        writer.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3), "748");
        writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");
        // The sequence number within the batch is supplied by the caller and formatted into five
        // positions.
        writer.appendColumn(EscrituralHelper.formatNumeric(nrRegistroLote, 5), "3");
        writer.appendColumn(EscrituralHelper.formatText("P", 1), "P");
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("01", 2), "01");
        writer.appendColumn(EscrituralHelper.formatNumeric(this.agencia.getCodigoAgenciaFormatado(), 5), "");
        writer.appendColumn(EscrituralHelper.formatText(this.agencia.getDigitoVerificadorAgencia(), 1), "");
        // Account number and check digit come from the stored account, not from the agency.
        writer.appendColumn(EscrituralHelper.formatNumeric(this.contaCorrente.getNrContaCorrenteFormatado(), 12), "0");
        writer.appendColumn(
                EscrituralHelper.formatNumeric(this.contaCorrente.getDigitoVerificadorContaCorrente(), 1),
                "0");
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        writer.appendColumn(EscrituralHelper.formatText("", 20), "");
        // The carteira type value is read from the remessa, so its carteira and that carteira's
        // type must be set.
        writer.appendColumn(
                EscrituralHelper.formatNumeric(remessaCobranca.getCarteiraCobranca().getTipoCarteira().getValue(), 1),
                "1");
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "1");
        writer.appendColumn(EscrituralHelper.formatText("2", 1), "2");
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "1");
        writer.appendColumn(EscrituralHelper.formatText("1", 1), "1");
        // The installment id is written as text in ten positions; a null id fails here with a
        // NullPointerException.
        writer.appendColumn(EscrituralHelper.formatText(parcelaReceber.getIdTituloParcelaReceber().toString(), 10),
                "");
        writer.appendColumn(EscrituralHelper.formatText("", 5), "");
        writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getDtVencimento(), 8), "");
        // Amount column, filled with the balance computed by atribuiValoresTitulos at the start of
        // this call.
        writer.appendColumn(EscrituralHelper.formatNumeric(vlTitulo, 15), "");
        writer.appendColumn(EscrituralHelper.formatText("00000", 5), "00000");
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getTxEspecieTitulo(), 2), "");
        // Only SimNao.SIM gives "A"; any other value, null included, gives "N".
        writer.appendColumn(
                EscrituralHelper.formatText(remessaCobranca.getDmAceite() == SimNao.SIM ? "A" : "N", 1),
                "");
        // The emission date comes from the parent title, which must be non-null.
        writer.appendColumn(
                EscrituralHelper.formatLocalDate(parcelaReceber.getTituloReceber().getDtEmissao(), 8),
                "");
        writer.appendColumn(EscrituralHelper.formatNumeric("1", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(0, 8), "0");
        // Daily interest from calculaValorMoraDia, which reads vlTitulo and the parameter's rate.
        writer.appendColumn(EscrituralHelper.formatNumeric(this.calculaValorMoraDia(), 15), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 1), "");
        // The due date is written again in this later column.
        writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getDtVencimento(), 8), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(0, 15), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(0, 15), "");
        writer.appendColumn(EscrituralHelper.formatText("", 25), "");
        // A null or blank number of protest days counts as 0. Any other value is trimmed and
        // must be digits, or Integer.valueOf throws NumberFormatException.
        Integer nrDiasProtesto = parametro.getNrDiasProtesto() != null
                && !parametro.getNrDiasProtesto().trim().equals("")
                        ? Integer.valueOf(parametro.getNrDiasProtesto().trim())
                        : 0;
        // Days above zero give code "1" with the day count in the next column, e.g. "5" gives 1
        // and 5; zero or less gives "3", e.g. a blank parameter gives 3 and 0.
        writer.appendColumn(EscrituralHelper.formatNumeric((nrDiasProtesto > 0 ? "1" : "3"), 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(nrDiasProtesto, 2), "");

        writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");
        writer.appendColumn(EscrituralHelper.formatText("060", 3), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(9, 2), "");

        writer.appendColumn(EscrituralHelper.formatNumeric("0", 10), "");
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        return writer.toString();
    }

    /*
     * Esse método atribui o valor total que receberá o boleto
     */
    private void atribuiValoresTitulos(TituloParcelaReceber parcelaReceber) {
        // The balance is taken at the index given to the constructor and replaces any earlier
        // value.
        this.vlTitulo = parcelaReceber.getVlSaldo(indice);
    }

    @Override
    public String getIdentificador() {
        // Same identifier as the Q segment, so both segments of an installment carry the "DL" tag.
        return "DL";
    }

    /*
     * Esse método faz o cálculo para saber qual é o valor dos juros de mora por dia do
     * Boleto
     */
    private Double calculaValorMoraDia() {
        // With no rate configured the daily interest is 0.0.
        if (parametro.getPeJurosMoraDias() == null) {
            return 0.0;
        } else {
            // The rate is a percentage, so it is divided by 100 before multiplying; e.g. vlTitulo
            // 1000.00 at a rate of 3 gives 30.00.
            Double valorDaMultaPorBoleto = DecimalUtil.multiplicar(
                    vlTitulo,
                    parametro.getPeJurosMoraDias().doubleValue() / 100,
                    2);
            // The monthly amount is spread over 30 days: 30.00 divided by 30 gives 1.00 per day.
            return DecimalUtil.dividir(valorDaMultaPorBoleto, 30, 2);
        }
    }
}
