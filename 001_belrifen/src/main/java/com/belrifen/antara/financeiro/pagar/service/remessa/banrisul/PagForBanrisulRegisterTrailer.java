package com.belrifen.antara.financeiro.pagar.service.remessa.banrisul;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

/**
 * Trailer record of a Banrisul payment remittance file, built as one 240-character line whose
 * positions are given by the comments on each column.
 */
public class PagForBanrisulRegisterTrailer extends RegistroPagCobEscritural {

    private ContaCorrente contaCorrente;
    private Integer qntRegistros;
    private PagForRemessaBanrisulUtil banrisulUtil;

    public PagForBanrisulRegisterTrailer(Integer qntRegistros, ContaCorrente contaCorrente,
                                      PagForRemessaBanrisulUtil banrisulUtil) {
        this.qntRegistros = qntRegistros;
        this.contaCorrente = contaCorrente;
        this.banrisulUtil = banrisulUtil;
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(contaCorrente.getAgencia().getPortador().getCdPortador());
        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getAgencia().getPortador().getCdPortador(), 3),
                 "");//1.1 - 1 a 3 - Código do banco na compensação
        writer.appendColumn(EscrituralHelper.formatNumeric("9999", 4),
                 "0000");//1.2 - 4 a 7 - Lote de serviço
        writer.appendColumn(EscrituralHelper.formatNumeric("9", 1),
                 "0");//1.3 - 8 a 8 - Tipo de registro
        writer.appendColumn(EscrituralHelper.formatText("", 9),
                 "");//1.4 - 9 a 17 - Reservado Banrisul
        // Reads the current counter without advancing it, so it equals the number of lots only
        // when every lot was numbered through getNextIndexLote before this line is built.
        writer.appendColumn(EscrituralHelper.formatNumeric(banrisulUtil.getIndexLote(), 6),
                 "");//1.5 - 18 a 23 - Quantidade de lotes do arquivo
        // The record count comes from qntRegistros; the account count is written as zero.
        writer.appendColumn(EscrituralHelper.formatNumeric(qntRegistros, 6),
                 "");//1.6 - 24 a 29 - Quantidade de registros do arquivo
        writer.appendColumn(EscrituralHelper.formatNumeric(0, 6),
                 "");//1.7 - 30 a 35 - Quantidade de contas p/ conc. lotes
        // Filler pads the line out to position 240; together the widths add up to
        // 3+4+1+9+6+6+6+205 = 240.
        writer.appendColumn(EscrituralHelper.formatText("", 205),
                 "");//1.8 - 36 a 240 - Reservado Banrisul

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "TA";
    }
}
