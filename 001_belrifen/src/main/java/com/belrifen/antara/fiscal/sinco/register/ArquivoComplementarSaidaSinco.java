/*
 * Builds the register text for a list of note items: one CRLF-terminated line per item with
 * document identity, PIS and COFINS situation codes, rates, bases and values, and the entry/exit
 * date. Construction validates the list first and throws when any item lacks a PIS or COFINS
 * situation, so toString only works on a list that passed that check. The error message collects
 * the offending operation nature codes through getMensagemCorrecaoItensNatureza.
 */
package com.belrifen.antara.fiscal.sinco.register;

import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatLocalDate;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatNumeric;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatNumericComNumeroCasasVariavel;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatText;

import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.fiscal.sinco.view.ItemNotaEscritaSincoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArquivoComplementarSaidaSinco extends RegistroSinco {

    /**
     * Kept as given and iterated by the constructor check, the message builder and toString; a
     * null list fails with a NullPointerException in the constructor.
     */
    private List<ItemNotaEscritaSincoView> itensNotasEntradas;

    public ArquivoComplementarSaidaSinco(List<ItemNotaEscritaSincoView> itensNotasEntradas) {
        this.itensNotasEntradas = itensNotasEntradas;
        // Validation runs before any output can be produced. An empty list passes and later yields
        // an empty string, while a single item missing either situation aborts construction.
        if (existeItensNaturezaSemSituacaoTributaria()) {
            throw new BusinessRuntimeException("É necessário realizar o preenchimento da situação tributária do Pis e/ou do Cofins para as seguintes CFOPs:\n" + getMensagemCorrecaoItensNatureza());
        }

    }

    @Override
    public String toString() {
        final LineWriterSinco writer = new LineWriterSinco();

        for (ItemNotaEscritaSincoView itemEscritaFiscal : itensNotasEntradas) {

            writer.appendColumn(formatText(itemEscritaFiscal.getModeloDocumento().getValue(), 2)); // Código do Modelo de Documento Fiscal
            writer.appendColumn(formatText(itemEscritaFiscal.getNrSerieNotaFiscal(), 5)); // Número de Série do documento fiscal
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getNrNotaFiscal(), 9)); // Número do documento fiscal

            writer.appendColumn(formatLocalDate(itemEscritaFiscal.getDtEmissao(), 8)); // Data de Emissão do documento
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getSqItemNota(), 3)); // Número do Item no documento fiscal
            writer.appendColumn(formatText(itemEscritaFiscal.getSituacaoTributariaPis() == null ? "" : itemEscritaFiscal.getSituacaoTributariaPis().getValue(), 2)); // Código da situação tributária Pis
            // The rate is a fixed 1.65 whenever the item's PIS value is positive and 0 otherwise,
            // so a zero or negative vlPis writes 0; a null vlPis throws here.
            writer.appendColumn(formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlPis().doubleValue() > 0 ? 1.65 : 0, 8, 4)); // Alíquota do PIS

            // Items whose PIS situation is suspension write vlItem as the base instead of
            // vlBasePis; e.g. an item with vlItem 100 and vlBasePis 0 writes 100 here, while any
            // other situation would write 0.
            if (itemEscritaFiscal.getSituacaoTributariaPis() == SituacaoTributariaPis.OPERACAO_COM_SUSPENSAO_CONTRIBUICAO) {
                writer.appendColumn(formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlItem(), 17, 3)); // Base de Pis
            } else {
                writer.appendColumn(formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlBasePis(), 17, 3)); // Base de Pis
            }
            writer.appendColumn(formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlPis(), 17, 2)); // Valor do Pis
            writer.appendColumn(formatText(itemEscritaFiscal.getSituacaoTributariaCofins() == null ? "" : itemEscritaFiscal.getSituacaoTributariaCofins().getValue(), 2)); // Código da situação tributária Cofins
            // Same rule as for PIS, with a fixed 7.6 when vlCofins is positive and 0 otherwise.
            writer.appendColumn(formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlCofins().doubleValue() > 0 ? 7.6 : 0, 8, 4)); // Alíquota de Cofins

            // Mirrors the PIS base choice: suspension writes vlItem, and any other COFINS
            // situation writes vlBaseCofins.
            if (itemEscritaFiscal.getSituacaoTributariaCofins() == SituacaoTributariaCofins.OPERACAO_COM_SUSPENSAO_CONTRIBUICAO) {
                writer.appendColumn(formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlItem(), 17, 3)); // Base de Cofins
            } else {
                writer.appendColumn(formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlBaseCofins(), 17, 3)); // Base de Cofins

            }
            writer.appendColumn(formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlCofins(), 17, 2)); // Valor do Cofins

            writer.appendColumn(formatLocalDate(itemEscritaFiscal.getDtEntradaSaida(), 8)); // Data de Entrada/Saída
            writer.quebraLinha();
        }
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "4101";
    }

    /**
     * Returns at the first item missing either situation, so it makes at most one pass over the
     * list.
     */
    private boolean existeItensNaturezaSemSituacaoTributaria() {
        for (ItemNotaEscritaSincoView itemEscritaFiscal : itensNotasEntradas) {
            if (itemEscritaFiscal.getSituacaoTributariaPis() == null || itemEscritaFiscal.getSituacaoTributariaCofins() == null) {
                return true;
            }
        }
        return false;
    }

    private String getMensagemCorrecaoItensNatureza() {
        // A set, so each operation nature code appears once in the message even when several items
        // share it; a HashSet keeps no order, so the listed order is not guaranteed.
        Set<Integer> cdsNaturezasOperacao = new HashSet<>();

        for (ItemNotaEscritaSincoView itemEscritaFiscal : itensNotasEntradas) {
            if (itemEscritaFiscal.getSituacaoTributariaPis() == null || itemEscritaFiscal.getSituacaoTributariaCofins() == null) {
                cdsNaturezasOperacao.add(itemEscritaFiscal.getCdNaturezaOperacao());
            }
        }

        return CollectionsUtil.print(cdsNaturezasOperacao);
    }

}
