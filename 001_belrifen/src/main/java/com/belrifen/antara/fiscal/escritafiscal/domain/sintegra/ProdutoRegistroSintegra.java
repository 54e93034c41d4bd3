/*
 * Formats one product line of a fiscal note as a fixed-width type 54 Sintegra record, combining
 * the product summary, the note's general data and a caller-supplied item number. The product code
 * falls back to the ParametroMaterial's product when the item has none, and every quantity, value
 * and rate column is zeroed when the note's situation is 9.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalProduto;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

public class ProdutoRegistroSintegra extends RegistroSintegra {

    ResumoFiscalProduto resumoProd;
    ParametroMaterial parametroMaterial;
    Integer numeroItem;

    /**
     * The ResumoFiscal is cast to ResumoFiscalProduto, so any other subtype throws
     * ClassCastException here rather than in toString.
     */
    public ProdutoRegistroSintegra(ResumoFiscal resumoFiscal, ParametroMaterial parametroMaterial, Integer numeroItem) {
        this.numeroItem = numeroItem;
        resumoProd = (ResumoFiscalProduto) resumoFiscal;
        this.parametroMaterial = parametroMaterial;
    }

    @Override
    public String toString() {

        LineWriterSintegra writer = SintegraHelper.createWriter();
        // numeroItem is written as given in a 3-digit column. Quantity uses three decimals in 11
        // positions, the other amounts two decimals in 12, and the zero column after the product
        // value is a constant.
        writer.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))
                .appendColumn(SintegraHelper.formatNumeric(getCnpj(resumoProd.getDadosGerais()), 14))
                .appendColumn(SintegraHelper.formatNumeric(resumoProd.getDadosGerais().getCdModeloNf(), 2))
                .appendColumn(SintegraHelper.formatText(getSerie(resumoProd.getDadosGerais()), 3))
                .appendColumn(SintegraHelper.formatNota(resumoProd.getDadosGerais().getNrNotaFiscalFornecedor()))
                .appendColumn(SintegraHelper.formatNumeric(resumoProd.getDadosGerais().getCdNaturezaOperacao(), 4))
                .appendColumn(SintegraHelper.formatNumeric(resumoProd.getDadosGerais().getCST(), 3))
                .appendColumn(SintegraHelper.formatNumeric(numeroItem, 3))
                .appendColumn(SintegraHelper.formatText(getCdProduto(resumoProd.getDadosGerais(), parametroMaterial), 14))
                .appendColumn(SintegraHelper.formatNumericTresCasas(validaNotaCancelada(resumoProd.getQuantidade()), 11))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(validaNotaCancelada(resumoProd.getValorProd()), 12))
                .appendColumn(SintegraHelper.formatNumeric("0", 12))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(validaNotaCancelada(resumoProd.getVlBaseIcms()), 12))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(validaNotaCancelada(resumoProd.getDadosGerais().getVlBaseIcmsSubstituicao()), 12))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(validaNotaCancelada(resumoProd.getVlImpostoIpi()), 12))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(validaNotaCancelada(resumoProd.getDadosGerais().getPeIcms()), 4));
        return writer.toString();
    }

    /**
     * Returns 0.0 instead of the value when the note situation is 9, so that note keeps its
     * identifying columns but reports zero amounts; otherwise the value, possibly null, passes
     * through unchanged.
     */
    private Double validaNotaCancelada(Double valor) {
        return "9".equals(resumoProd.getDadosGerais().getDmSituacaoNota()) ? new Double(0) : valor;
    }

    @Override
    public String getIdentificador() {
        return "54";
    }
}
