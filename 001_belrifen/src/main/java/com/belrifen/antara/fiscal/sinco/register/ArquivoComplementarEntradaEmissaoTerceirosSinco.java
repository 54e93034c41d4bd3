/*
 * Writes one fixed-layout line per entry item for this register. Each line holds the document
 * model, series, number, issue date, the item's person code and item sequence, then PIS and COFINS
 * blocks and the entry date. The constructor rejects the whole list when any item lacks a PIS or
 * COFINS tax situation, and lists the affected operation-nature codes in the exception message.
 * For each tax, items outside the three credit situations put the full tax value in one credit
 * column, while items inside them split it by the filter's percentages. The layout and rules match
 * the own-issue register, apart from the extra person column and the code returned by
 * getIdentificador.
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

public class ArquivoComplementarEntradaEmissaoTerceirosSinco extends RegistroSinco {

    /**
     * Kept by reference; its order is the order of output lines, and it is read both by the
     * constructor checks and by toString.
     */
    private final List<ItemNotaEscritaSincoView> itensNotasEntradas;
    /**
     * Only the three credit percentages are read from it, and only in the split branch.
     */
    private final SincoFilter filter;

    public ArquivoComplementarEntradaEmissaoTerceirosSinco(SincoFilter filter, List<ItemNotaEscritaSincoView> itensNotasEntradas) {
        this.filter = filter;
        this.itensNotasEntradas = itensNotasEntradas;
        // Fails before any output is produced; with an empty list nothing is missing, so
        // construction succeeds and toString writes no lines.
        if (existeItensNaturezaSemSituacaoTributaria()) {
            throw new BusinessRuntimeException("É necessário realizar o preenchimento da situação tributária do Pis e/ou do Cofins para as seguintes CFOPs:\n" + getMensagemCorrecaoItensNatureza());
        }


    }

    @Override
    public String toString() {
        LineWriterSinco writer = new LineWriterSinco();
        for (ItemNotaEscritaSincoView itemEscritaFiscal : itensNotasEntradas) {
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getModeloDocumento().getValue(), 2)); // código modelo
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getNrSerieNotaFiscal(), 5)); // número de série
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getNrNotaFiscal(), 9)); // número da nota
            writer.appendColumn(EscrituralHelper.formatLocalDate(itemEscritaFiscal.getDtEmissao(), 8)); // data emissão
            // This column is the only layout difference from register 4104: the person code's
            // text, formatted with size 14 and placed between issue date and item sequence. The
            // person code must be non-null, since toString is called on it directly.
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getCdPessoa().toString(), 14)); // cd pessoa
            writer.appendColumn(EscrituralHelper.formatNumeric(itemEscritaFiscal.getSqItemNota(), 3)); // número do item

            // PIS
            // situação tributária
            writer.appendColumn(EscrituralHelper.formatText(itemEscritaFiscal.getSituacaoTributariaPis() == null ? "" : itemEscritaFiscal.getSituacaoTributariaPis().getValue(), 2));
            // Alíquota
            writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlBasePis().doubleValue() > 0.00 ? 1.65 : 0.0, 8, 4));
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
                // When the base is positive but PIS is zero, the markers 0.001, 0.001 and 0.000
                // are written in place of the three zero columns a split would produce.
                if (itemEscritaFiscal.getVlBasePis() > 0.00 && itemEscritaFiscal.getVlPis().doubleValue() == 0d) {
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.001, 17, 3));
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.001, 17, 3));
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.000, 17, 3));
                } else {
                    // Splits vlPis by the filter percentages over 100: vlPis 8.25 with 50, 40 and
                    // 10 gives 4.125, 3.30 and 0.825. The parts sum to vlPis only when the
                    // percentages total 100.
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
            writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlBaseCofins().doubleValue() > 0.00 ? 7.6 : 0.0, 8, 4));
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
            } else if (itemEscritaFiscal.getSituacaoTributariaCofins() == SituacaoTributariaCofins.OPER_COM_DIREITO_CRED_RECEITA_TRIB_MERC_INTERNO_OU_EXP ||
                    itemEscritaFiscal.getSituacaoTributariaCofins() == SituacaoTributariaCofins.OPER_COM_DIREITO_CRED_RECEITA_NAO_TRIB_MERC_INTERNO_OU_EXP ||
                    itemEscritaFiscal.getSituacaoTributariaCofins() == SituacaoTributariaCofins.OPER_COM_DIREITO_CRED_RECEITA_TRIB_OU_NAO_NO_MERC_INTERNO_OU_EXP) {
                // Same marker rule as for PIS: a positive COFINS base with zero COFINS writes
                // 0.001, 0.001 and 0.000.
                if (itemEscritaFiscal.getVlBaseCofins() > 0.00 && itemEscritaFiscal.getVlCofins().doubleValue() == 0d) {
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.001, 17, 3));
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.001, 17, 3));
                    writer.appendColumn(EscrituralHelper.formatNumericComNumeroCasasVariavel(0.000, 17, 3));
                } else {
                    // Same split applied to vlCofins: 38.00 with 50, 40 and 10 gives 19.00, 15.20
                    // and 3.80.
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
            // Closes the line after the entry date, which is the last column.
            writer.quebraLinha();
        }
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        // Fixed code identifying this register; 4104 is the own-issue variant.
        return "4105";
    }

    /**
     * Stops at the first item with a null PIS or COFINS situation; the constructor relies on this
     * result before building the message.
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
     * Gathers operation-nature codes only for items that fail the check above, in a HashSet so
     * that a code shared by many items is listed once.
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
