/*
 * Builds the text of a fixed-layout register in which each entry item becomes one line. Each line
 * holds the document model, series, number, issue date and item sequence, then a PIS block and a
 * COFINS block, and finally the entry date. The constructor checks every item before any output is
 * made and throws when a PIS or COFINS tax situation is missing, so toString works on items that
 * already passed that check. For each tax, items outside the three credit situations put the whole
 * tax value in one credit column, and items inside them split it across three columns using
 * percentages from the filter.
 */
package com.belrifen.antara.fiscal.sinco.register;

import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.fiscal.sinco.domain.SincoFilter;
import com.belrifen.antara.fiscal.sinco.view.ItemNotaEscritaSincoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArquivoComplementarEntradaEmissaoPropriaSinco extends RegistroSinco {
    /**
     * Items are kept by reference, in the caller's order, which is also the order of the output
     * lines.
     */
    private final List<ItemNotaEscritaSincoView> itensNotasEntradas;
    /**
     * Supplies the three credit percentages, which are read only when an item's situation falls in
     * the split branch.
     */
    private final SincoFilter filter;

    public ArquivoComplementarEntradaEmissaoPropriaSinco(SincoFilter filter, List<ItemNotaEscritaSincoView> itensNotasEntradas) {
        this.filter = filter;
        this.itensNotasEntradas = itensNotasEntradas;
        // Validation runs at construction, so a bad list fails here rather than part-way through
        // writing; an empty list passes and later yields no lines.
        if (existeItensNaturezaSemSituacaoTributaria()) {
            throw new BusinessRuntimeException("É necessário realizar o preenchimento da situação tributária do Pis e/ou do Cofins para as seguintes CFOPs:\n" + getMensagemCorrecaoItensNatureza());
        }
    }

    @Override
    public String toString() {
        LineWriterSinco writer = new LineWriterSinco();
        // Each item produces one output line; the writer collects columns until quebraLinha closes
        // the line.
        for (ItemNotaEscritaSincoView itemEscritaFiscal : itensNotasEntradas) {
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getModeloDocumento().getValue(), 2)); // código modelo
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getNrSerieNotaFiscal(), 5)); // número de série
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getNrNotaFiscal(), 9)); // número da nota
            writer.appendColumn(EscrituralHelper.formatLocalDate(itemEscritaFiscal.getDtEmissao(), 8)); // data emissão
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getSqItemNota(), 3)); // número do item

            // PIS
            // situação tributária
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getSituacaoTributariaPis() == null ? "" : itemEscritaFiscal.getSituacaoTributariaPis().getValue(), 2));
            // Alíquota
            writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlBasePis().doubleValue() > 0.0 ? 1.65 : 0.0, 8, 4));
            // valor base
            writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlBasePis(), 17, 3));
            // Valor Crédito Exportação
            if (itemEscritaFiscal.getSituacaoTributariaPis() != SituacaoTributariaPis.OPER_COM_DIREITO_CRED_RECEITA_TRIB_MERC_INTERNO_OU_EXP &&
                    itemEscritaFiscal.getSituacaoTributariaPis() != SituacaoTributariaPis.OPER_COM_DIREITO_CRED_RECEITA_NAO_TRIB_MERC_INTERNO_OU_EXP &&
                    itemEscritaFiscal.getSituacaoTributariaPis() != SituacaoTributariaPis.OPER_COM_DIREITO_CRED_RECEITA_TRIB_OU_NAO_NO_MERC_INTERNO_OU_EXP) {
                writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.0, 17, 3));
                // Valor Crédito Tributado MI
                writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlPis(), 17, 3));
                // Valor Crédito Não Tributado MI
                writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.0, 17, 3));
            } else {
                // A positive base with zero PIS would give three zero columns from the percentage
                // split, so the fixed values 0.001, 0.001 and 0.000 are written instead.
                if (itemEscritaFiscal.getVlBasePis() > 0.00 && itemEscritaFiscal.getVlPis().doubleValue() == 0d) {
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.001, 17, 3));
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.001, 17, 3));
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.000, 17, 3));
                } else {
                    // Each part is vlPis times a filter percentage over 100. With vlPis 16.50 and
                    // percentages 60, 30 and 10, the columns are 9.90, 4.95 and 1.65; they add
                    // back to vlPis only when the three percentages total 100.
                    Double vl1 = (itemEscritaFiscal.getVlPis() * filter.getPeCreditoExportacao()) / 100;
                    Double vl2 = (itemEscritaFiscal.getVlPis() * filter.getPeCreditoTributadoMI()) / 100;
                    Double vl3 = (itemEscritaFiscal.getVlPis() * filter.getPeCreditoNaoTributadoMI()) / 100;
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(vl1, 17, 3));
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(vl2, 17, 3));
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(vl3, 17, 3));
                }
            }
            // Valor Pis
            writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlPis(), 17, 2));
            // COFINS
            // situação tributária
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getSituacaoTributariaCofins() == null ? "" : itemEscritaFiscal.getSituacaoTributariaCofins().getValue(), 2));
            // Alíquota
            writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlBaseCofins().doubleValue() > 0.0 ? 7.6 : 0.0, 8, 4));
            // valor base
            writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlBaseCofins(), 17, 3));
            // Valor Crédito Exportação
            if (itemEscritaFiscal.getSituacaoTributariaCofins() != SituacaoTributariaCofins.OPER_COM_DIREITO_CRED_RECEITA_TRIB_MERC_INTERNO_OU_EXP &&
                    itemEscritaFiscal.getSituacaoTributariaCofins() != SituacaoTributariaCofins.OPER_COM_DIREITO_CRED_RECEITA_NAO_TRIB_MERC_INTERNO_OU_EXP &&
                    itemEscritaFiscal.getSituacaoTributariaCofins() != SituacaoTributariaCofins.OPER_COM_DIREITO_CRED_RECEITA_TRIB_OU_NAO_NO_MERC_INTERNO_OU_EXP) {
                writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.0, 17, 3));
                // Valor Crédito Tributado MI
                writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlCofins(), 17, 3));
                // Valor Crédito Não Tributado MI
                writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.0, 17, 3));
            } else {
                if (itemEscritaFiscal.getVlBaseCofins() > 0.00 && itemEscritaFiscal.getVlCofins().doubleValue() == 0d) {
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.001, 17, 3));
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.001, 17, 3));
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.000, 17, 3));
                } else {
                    Double vl1 = (itemEscritaFiscal.getVlCofins() * filter.getPeCreditoExportacao()) / 100;
                    Double vl2 = (itemEscritaFiscal.getVlCofins() * filter.getPeCreditoTributadoMI()) / 100;
                    Double vl3 = (itemEscritaFiscal.getVlCofins() * filter.getPeCreditoNaoTributadoMI()) / 100;
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(vl1, 17, 3));
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(vl2, 17, 3));
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(vl3, 17, 3));
                }
            }
            // Valor Cofins
            writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlCofins(), 17, 2));
            writer.appendColumn(EscrituralHelper.formatLocalDate(itemEscritaFiscal.getDtEntradaSaida(), 8)); // data entrada saída
            // Ends the item's line; the entry date is its last column.
            writer.quebraLinha();
        }
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        // Fixed register code 4104; the third-party variant returns 4105.
        return "4104";
    }


    /**
     * Returns true at the first item whose PIS or COFINS situation is null, stopping the scan
     * there, and returns false for an empty list.
     */
    private boolean existeItensNaturezaSemSituacaoTributaria() {
        boolean existe = false;
        for (ItemNotaEscritaSincoView itemEscritaFiscal : itensNotasEntradas) {
            if (itemEscritaFiscal.getSituacaoTributariaPis() == null || itemEscritaFiscal.getSituacaoTributariaCofins() == null) {
                existe = true;
                break;
            }
        }
        return existe;
    }

    /**
     * Collects the cdNaturezaOperacao of every item missing either situation into a HashSet, so
     * each code appears once even when many items share it.
     */
    private String getMensagemCorrecaoItensNatureza() {
        Set<Integer> cdsNaturezasOperacao = new HashSet<>();
        for (ItemNotaEscritaSincoView itemEscritaFiscal : itensNotasEntradas) {
            if (itemEscritaFiscal.getSituacaoTributariaPis() == null || itemEscritaFiscal.getSituacaoTributariaCofins() == null) {
                cdsNaturezasOperacao.add(itemEscritaFiscal.getCdNaturezaOperacao());
            }
        }
        return CollectionsUtil.print(cdsNaturezasOperacao);
    }
}
