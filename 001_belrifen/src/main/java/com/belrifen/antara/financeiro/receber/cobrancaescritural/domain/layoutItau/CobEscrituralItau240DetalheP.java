/*
 * Builds the text of the Itaú 240-position segment P detail record for one receivable parcel. The
 * constructor only stores the parameter, account, remessa, index and parcel, and reads the
 * portador code. All other values are read when toString runs. toString first sets the parcel
 * balance from the economic index, then appends fixed-width columns to a
 * LineWriterPagCobEscritural in layout order. That balance feeds both the amount column and the
 * daily late-interest value, so it must be set before either is written.
 * CobEscrituralItau240DetalhesBuilder creates one instance per parcel and pairs it with a segment
 * Q record.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau;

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

/**
 * Descrição: "Segmento P do registro detalhe do Itaú"
 *
 */
public class CobEscrituralItau240DetalheP extends RegistroPagCobEscritural {

    /**
     * Parcel balance for the economic index. It stays null until toString calls
     * atribuiValoresTitulos, and it is recomputed on every call.
     */
    private Double vlTitulo;
    private Agencia agencia;
    private IndiceEconomico indice;
    private Integer nrRegistroLote;
    private RemessaCobranca remessaCobranca;
    private ContaCorrente contaCorrente;
    private TituloParcelaReceber parcelaReceber;
    private ParametroCobrancaEscritural parametro;
    /**
     * Portador code handed to the line writer, read once from the account's agency at
     * construction.
     */
    private Integer cdPortador;
    
    /**
     * Only references are kept, so later changes to the parcel or parameter show up in the text
     * that toString produces. A null account, agency or portador fails here with a
     * NullPointerException.
     */
    public CobEscrituralItau240DetalheP(ParametroCobrancaEscritural parametro,
    	ContaCorrente contaCorrente, RemessaCobranca remessaCobranca, IndiceEconomico indice,
    	TituloParcelaReceber parcelaReceber, Integer nrRegistroLote) {
    	
        this.indice = indice;
        this.parametro = parametro;
        this.contaCorrente = contaCorrente;
        this.nrRegistroLote = nrRegistroLote;
        this.parcelaReceber = parcelaReceber;
        this.remessaCobranca = remessaCobranca;
        this.agencia = contaCorrente.getAgencia();
        cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {

        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);

        // Must run before the amount column and calcularValorDeJurosMoraDia, because both read
        // vlTitulo.
        atribuiValoresTitulos(parcelaReceber);

        //Código do portador
        writer.appendColumn(EscrituralHelper.formatNumeric("341", 3), "341");
        //Código do lote de serviço
        writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");
        //Tipo de registro
        writer.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");
        //Número sequencial de registro
        writer.appendColumn(EscrituralHelper.formatNumeric(nrRegistroLote, 5), "3");
        // Código do segmento P
        writer.appendColumn(EscrituralHelper.formatText("P", 1), "P");
        // Branco
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        //  Código de movimento
        writer.appendColumn(EscrituralHelper.formatNumeric("01", 2), "");
        //  Agência/conta
        writer.appendColumn(EscrituralHelper.formatNumeric("", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 4), "");
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 7), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getNrContaCorrenteFormatado(), 5), "");
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getDigitoVerificadorContaCorrente(), 1), "0");
        // Identificação do título
        writer.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getCarteiraCobranca().getCdCarteiraCobranca(), 3), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 8), "0");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 1), "");
        writer.appendColumn(EscrituralHelper.formatText("", 8), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 5), "");
        // Title number, a slash and the parcel number, written in widths 5, 1 and 4 and followed
        // by 5 blank positions.
        writer.appendColumn(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getNrTituloReceber().toString(), 5), "");
        writer.appendColumn(EscrituralHelper.formatText("/", 1), "");
        writer.appendColumn(EscrituralHelper.formatText(parcelaReceber.getNrParcela(), 4), "");
        writer.appendColumn(EscrituralHelper.formatText("", 5), "");
        // Data do vencimento
        writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getDtVencimento(), 8), "");
        // Parcel balance set at the start of this method, written in 15 positions.
        writer.appendColumn(EscrituralHelper.formatNumeric(vlTitulo, 15), "");
        // Agência encarregada da cobrança
        writer.appendColumn(EscrituralHelper.formatNumeric("", 5), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 1), "0");
        //  Espécie do título
        writer.appendColumn(EscrituralHelper.formatNumeric("01", 2), "");
        //  Identificação A/N
        writer.appendColumn(EscrituralHelper.formatText((remessaCobranca.getDmAceite() == SimNao.SIM ? "A" : "N"), 1), "");
        //  Data da Emissão
        writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getTituloReceber().getDtEmissao(), 8), "");
        //  Código do juro de mora
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 1), "0");
        //  Data do juro de mora
        writer.appendColumn(EscrituralHelper.formatLocalDate(parcelaReceber.getDtCobrarJuros(), 8), "");
        //  Valor juro de mora por dia/Taxa da mora
        writer.appendColumn(EscrituralHelper.formatNumeric(calcularValorDeJurosMoraDia(), 15), "");
        //  Código do desconto
        writer.appendColumn(EscrituralHelper.formatNumeric("", 1), "");
        // Data do desconto
        writer.appendColumn(EscrituralHelper.formatNumeric("", 8), "");
        // Valor ou percentual do desconto
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        //Uso da Empresa
        writer.appendColumn(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getIdTituloReceber() + "-" + parcelaReceber.getIdTituloParcelaReceber(), 25), "");
        // Código para protesto
        if (parametro.getNrDiasProtesto() != null &&
                !"".equals(parametro.getNrDiasProtesto()) &&
                Integer.parseInt(parametro.getNrDiasProtesto().trim()) > 0) {
            // A day count that is positive after trimming writes code 1, then the day count in 2
            // positions, then zeros. A null or empty value goes to the else branch. A value that
            // is not a number after trimming, including one made only of spaces, makes
            // Integer.parseInt throw NumberFormatException, and no line is produced.
            writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");
            writer.appendColumn(EscrituralHelper.formatNumeric(parametro.getNrDiasProtesto(), 2), "0");
            writer.appendColumn(EscrituralHelper.formatNumeric(0, 1), "0");
            writer.appendColumn(EscrituralHelper.formatNumeric(0, 2), "0");
        } else {
            // No protest days: code 3 with zero days, then 1 and the parameter's nrDiaMes in 2
            // positions.
            writer.appendColumn(EscrituralHelper.formatNumeric(3, 1), "");
            writer.appendColumn(EscrituralHelper.formatNumeric(0, 2), "0");
            writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");
            writer.appendColumn(EscrituralHelper.formatNumeric(parametro.getNrDiaMes(), 2), "0");
        }
        // Zeros e branco
        writer.appendColumn(EscrituralHelper.formatNumeric(0, 13), "");
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        // Same identifier as segment Q, since both are detail records.
        return "DL";
    }

    /**
     * Calcula o valor do juros de mora por dia
     */
    private Double calcularValorDeJurosMoraDia() {

        // A positive vlTaxaJuro takes precedence over peJurosMoraDias, and when both are null or
        // not positive the result is zero. Example: a balance of 1000.00 and vlTaxaJuro 3 give 3 /
        // 100 = 0.03, then 1000 * 0.03 = 30.0, then 30 / 30 = 1.00 per day.
        if (parametro.getVlTaxaJuro() != null && parametro.getVlTaxaJuro() > 0) {

            // Calcula juros pela taxa definida nos parâmetros de remessa.
            Double vlTaxaJuros = DecimalUtil.dividir(parametro.getVlTaxaJuro(), 100, 4);
            Double vlTotalJurosMes = DecimalUtil.multiplicar(vlTitulo, vlTaxaJuros, 4);
            return DecimalUtil.dividir(vlTotalJurosMes, 30, 2);

        } else if (parametro.getPeJurosMoraDias() != null && parametro.getPeJurosMoraDias() > 0) {

            // Calcula juros pela porcentagem definida nos parâmetros de remessa.
            Double vlTaxaJuros = DecimalUtil.dividir(parametro.getPeJurosMoraDias(), 100, 4);
            // Here the percentage applies to the balance directly, with no division by 30. A
            // balance of 1000.00 and peJurosMoraDias 0.5 give 0.005 and then 5.00.
            return DecimalUtil.roundDouble(DecimalUtil.multiplicar(vlTitulo, vlTaxaJuros, 4), 2);
        }

        return new Double(0);
    }

    /**
     * Uses the parcel passed in, which toString supplies from the parcelaReceber field.
     */
    private void atribuiValoresTitulos(TituloParcelaReceber parcelaReceber) {
        vlTitulo = parcelaReceber.getVlSaldo(indice);
    }

}
