/*
 * Writes one SINCO row per item of an outgoing fiscal note. Each row has twenty-nine columns
 * covering the note key, product, operation nature, NCM, quantity, price and the IPI, ICMS and
 * substitution amounts. The last two columns are derived rather than copied from the item: a
 * movement flag taken from the operation-nature code, and an IPI tax situation converted by
 * SituacaoTributariaIPI. toString walks the list given to the constructor. Every value is written
 * through EscrituralHelper into a LineWriterSinco, and each item ends its row with quebraLinha.
 */
package com.belrifen.antara.fiscal.sinco.register;

import com.belrifen.antara.enums.SituacaoTributariaIPI;
import com.belrifen.antara.fiscal.sinco.view.ItemNotaEscritaSincoView;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

public class SaidasItensSinco extends RegistroSinco {

    private List<ItemNotaEscritaSincoView> itensSaidasEscritas;


    public SaidasItensSinco(List<ItemNotaEscritaSincoView> list) {
        this.itensSaidasEscritas = list;
    }


    @Override
    public String toString()  {
        LineWriterSinco writer = new LineWriterSinco();

        for ( ItemNotaEscritaSincoView itemEscritaFiscal :   this.itensSaidasEscritas) {

            // The direction and document-model columns use the enum values' getValue, so both
            // enums must be set on every item.
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getEntradaSaida().getValue(), 1));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getModeloDocumento().getValue(), 2));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getNrSerieNotaFiscal(), 5));

            // The note number and item sequence are padded as numbers in widths 9 and 3, while the
            // series is text of width 5.
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getNrNotaFiscal(), 9));
            writer.appendColumn(EscrituralHelper.formatLocalDate(itemEscritaFiscal.getDtEmissao(), 8));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getSqItemNota(), 3));

            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getCdProduto(), 20));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getNmProduto(), 45));
            // The operation-nature code and item-nature id are turned to text with toString, so
            // each item must have both set or toString fails.
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getCdNaturezaOperacao().toString(), 4));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getIdItemNatureza().toString(), 6));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getNrNcm(), 8));
            // Quantity and unit value use the variable formatter, with width 17 and a third
            // argument of 3 and 4 respectively. Every other amount in this row uses plain
            // formatNumeric.
            writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getQtItemNota(), 17, 3));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getCdUnidadeMedida(), 3));
            writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlUnitario(), 17, 4));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getVlItem(), 17));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getVlDescontoAcrescimo(), 17));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getDmIpi(), 1));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getPeIpi(), 5));

            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getVlBaseIpi(), 17));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getVlIpi(), 17));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getDmOrigemProduto(), 3));
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getDmIcms(), 1));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getPeIcms(), 5));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getVlBaseIcms(), 17));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getVlIcms(), 17));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getVlBaseIcmsSubstituicao(), 17));
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getVlIcmsSubstituicao(), 17));
            // The movement flag comes from getDmMovimentacao, which works from the same
            // operation-nature code as the earlier column.
            writer.appendColumn(EscrituralHelper.formatText(getDmMovimentacao(itemEscritaFiscal.getCdNaturezaOperacao()), 1));
            // convertSaidaIpi combines the item's IPI flag with its IPI tax situation. The result
            // is turned to text with toString, so it must not be null.
            writer.appendColumn(EscrituralHelper.formatText(  SituacaoTributariaIPI.convertSaidaIpi(itemEscritaFiscal.getDmIpi(), itemEscritaFiscal.getSituacaoTributariaIPI()).toString(), 2));

            writer.quebraLinha();
        }

        return writer.toString();
    }

    /**
     * Returns "S" when no operation-nature code is given and "N" for any code, zero included.
     */
    private String getDmMovimentacao(Integer cdNaturezaOperacao) {

        if (cdNaturezaOperacao == null) {
            return "S";
        }

        return "N";

    }

    @Override
    public String getIdentificador() {
        return "432";
    }

}
