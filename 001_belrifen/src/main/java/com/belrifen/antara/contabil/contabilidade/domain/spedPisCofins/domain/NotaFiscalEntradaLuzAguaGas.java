/*
 * Builds one C500 line for an incoming electricity, water or gas bill. The constructor fills the
 * header data from the fiscal-book entry and leaves every amount at zero. The caller then passes
 * each item to addItem, which adds that item's goods value, ICMS, PIS and COFINS to the running
 * totals. toString prints whatever totals have been added so far, so it must be called after the
 * last addItem.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class NotaFiscalEntradaLuzAguaGas implements Registro {

    /**
     * Field initializers run before this body even though the fields are declared below it, so
     * cdSituacao and serie already hold the optional-field marker here.
     */
    public NotaFiscalEntradaLuzAguaGas(NotaEntradaEscrita notaEntradaEscrita) {
        cdParticipante = String.valueOf(notaEntradaEscrita.getPessoa().getCdPessoa());

        if (notaEntradaEscrita.getNotaFornecedor().getEspecieNotaFiscal() != null && notaEntradaEscrita.getNotaFornecedor().getEspecieNotaFiscal().getModeloDocumento() != null) {
            cdModeloDocumento = notaEntradaEscrita.getNotaFornecedor().getEspecieNotaFiscal().getModeloDocumento().getValue();
        }

        /*
         * Cancelada ou Inutilizada
         * "00" – Documento regular
         * "02" – Documento cancelado
         * "04" – Documento fiscal denegado
         * "05" – Documento fiscal numeração inutilizada
         */
        if ("9".equals(notaEntradaEscrita.getDmSituacao())) {
            // Uses the same mapping as D500: "9" gives "02", and "1" gives "06" for note type "3"
            // or "00" otherwise. Any other situation keeps the marker from the field initializer.
            cdSituacao = "02";
        } else if ("1".equals(notaEntradaEscrita.getDmSituacao())) {
            if ("3".equals(notaEntradaEscrita.getNotaFornecedor().getTipoNota().getDmTipoNota())) {
                cdSituacao = "06";
            } else {
                cdSituacao = "00";
            }
        }
        serie = notaEntradaEscrita.getNrSerieFornecedor(); //  Nr Serie
        nrNotaFiscal = notaEntradaEscrita.getNrNotaFiscalFornecedor(); //  nr
        dtDocumento = notaEntradaEscrita.getDtEmissao();
        dtEntrada = notaEntradaEscrita.getDtEntrada();
        // The complementary-information code is looked up only for situation "06". In every other
        // case codInf stays null, and toString passes null for that column.
        if ("06".equals(cdSituacao)) {
            codInf = SpedHelper.getIdTextoGeralInformacaoComplementar(notaEntradaEscrita);  //  Retorna o código da informação complementar
        }
    }

    private String cdParticipante;
    private String cdModeloDocumento;
    private String cdSituacao = REGISTRO_FACULTATIVO;
    private String serie = REGISTRO_FACULTATIVO;
    /**
     * Never assigned, so toString always passes null for the sub-series column.
     */
    private String subSerie;
    private String nrNotaFiscal;
    private LocalDate dtDocumento;
    private LocalDate dtEntrada;
    /**
     * The amounts start at zero so addItem can accumulate them. A bill that receives no items
     * prints zero totals.
     */
    private Double vlDoc = 0D;
    private Double vlIcms = 0D;
    private Integer codInf;
    private Double vlPis = 0D;
    private Double vlCofins = 0D;

    @Override
    public String toString() {
        LineWriter sb = SpedHelper.createWriter()
                .appendColumn(this.getIdentificador())      //  "C500"
                .appendColumn(cdParticipante)
                .appendColumn(cdModeloDocumento)
                .appendColumn(cdSituacao)
                .appendColumn(serie)
                .appendColumn(subSerie)
                .appendColumn(nrNotaFiscal)
                .appendColumn(SpedHelper.format(dtDocumento))
                .appendColumn(SpedHelper.format(dtEntrada))
                .appendColumn(SpedHelper.formatDecimal(this.vlDoc))
                .appendColumn(SpedHelper.formatDecimal(this.vlIcms))
                .appendColumn(codInf != null ? codInf.toString() : null)
                .appendColumn(SpedHelper.formatDecimal(this.vlPis))
                .appendColumn(SpedHelper.formatDecimal(this.vlCofins));
        return sb.toString();
    }

    @Override
    public String getIdentificador() {
        return "C500";
    }

    /**
     * Adds one item to the running totals. The goods value and ICMS are read for the company
     * index; PIS and COFINS are read without it. For example, two items with goods values of 80.00
     * and 20.00 leave vlDoc at 100.00.
     */
    public void addItem(ItemEntradaEscrita itemEntradaEscrita, IndiceEconomico indiceEmpresa) {
        vlDoc = DecimalUtil.somar(vlDoc, itemEntradaEscrita.getVlMercadorias(indiceEmpresa), 4);
        vlIcms = DecimalUtil.somar(vlIcms, itemEntradaEscrita.getVlIcms(indiceEmpresa), 4);
        vlPis = DecimalUtil.somar(vlPis, itemEntradaEscrita.getVlPis(), 4);
        vlCofins = DecimalUtil.somar(vlCofins, itemEntradaEscrita.getVlCofins(), 4);
    }
}
