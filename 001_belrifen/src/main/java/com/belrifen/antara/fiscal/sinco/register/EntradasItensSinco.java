package com.belrifen.antara.fiscal.sinco.register;

import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatLocalDate;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatNumeric;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatNumericComNumeroCasasVariavel;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatText;

import com.belrifen.antara.enums.SituacaoTributariaIPI;
import com.belrifen.antara.fiscal.sinco.view.ItemNotaEscritaSincoView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

/**
 * One line per item of an incoming note. Numeric widths must match the layout; the fixed decimals
 * of 3 for quantity and 4 for unit value come from the column rules.
 */
public class EntradasItensSinco extends RegistroSinco {

    private List<ItemNotaEscritaSincoView> itensNotasEntrada;

    public EntradasItensSinco(List<ItemNotaEscritaSincoView> itensNotasEntrada) {
        this.itensNotasEntrada = itensNotasEntrada;
    }

    @Override
    public String toString() {
        final LineWriterSinco writer = new LineWriterSinco();

        for (ItemNotaEscritaSincoView itemEscritaFiscal : itensNotasEntrada) {

            writer.appendColumn(formatText(itemEscritaFiscal.getModeloDocumento().getValue(), 2)); // Código do Modelo de Documento Fiscal emitido pelo fornecedor
            writer.appendColumn(formatText(itemEscritaFiscal.getNrSerieNotaFiscal(), 5)); // Número de Série do documento fiscal emitido pelo fornecedor
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getNrNotaFiscal(), 9)); // Número do documento fiscal emitido pelo fornecedor

            writer.appendColumn(formatLocalDate(itemEscritaFiscal.getDtEmissao(), 8)); // Data de Emissão do documento emitido pelo fornecedor
            writer.appendColumn(formatText(itemEscritaFiscal.getCdPessoa().toString(), 14)); // Código Sincronizador do Fornecedor com os dados referentes ao cadastro de pessoa

            writer.appendColumn(formatNumeric(itemEscritaFiscal.getSqItemNota(), 3)); // Número do Item no documento fiscal emitido pelo fornecedor
            writer.appendColumn(formatText(itemEscritaFiscal.getCdProduto(), 20)); // Código do produto
            writer.appendColumn(formatText(itemEscritaFiscal.getNmProduto(), 45)); // Descrição do Produto
            // A null natureza throws here before column 274 can write S, so in practice the S
            // branch is only reached if this line changes.
            writer.appendColumn(formatText(itemEscritaFiscal.getCdNaturezaOperacao().toString(), 4)); // Natureza de Operação: Código sincronização da natureza.
            writer.appendColumn(formatText(itemEscritaFiscal.getIdItemNatureza().toString(), 6));// ID do item da natureza
            writer.appendColumn(formatText(itemEscritaFiscal.getNrNcm(), 8)); // NCM

            writer.appendColumn(formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getQtItemNota(), 17, 3)); // Quantidade de produto inserida na entrada (utilizar até 3 dígitos depois da vírgula)
            writer.appendColumn(formatText(itemEscritaFiscal.getCdUnidadeMedida(), 3)); // Unidade de medida cadastro referente produto

            writer.appendColumn(formatNumericComNumeroCasasVariavel(itemEscritaFiscal.getVlUnitario(), 17, 4)); // Valor Unitário (Utilizar 4 dígitos depois da vírgula)

            // The total is the item value plus the absolute adjustment, so a discount of -5.00 on
            // an item of 95.00 writes 100.00. A surcharge of +5.00 on 95.00 also writes 100.00.
            // The signed adjustment goes in the next column.
            Double vlItem = DecimalUtil.somar(itemEscritaFiscal.getVlItem(), Math.abs(itemEscritaFiscal.getVlDescontoAcrescimo()));
            writer.appendColumn(formatNumeric(vlItem, 17)); // Valor Total
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlDescontoAcrescimo(), 17)); // Valor do desconto/acréscimo

            writer.appendColumn(formatText(itemEscritaFiscal.getDmIpi(), 1)); // Ipi (S - Sim ou N - Não)
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getPeIpi(), 5)); // Percentual do IPI
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlBaseIpi(), 17)); // Valor da base do IPI
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlIpi(), 17)); // Valor do IPI

            writer.appendColumn(formatText(itemEscritaFiscal.getDmOrigemProduto(), 3)); // Origem do Produto
            writer.appendColumn(formatText(itemEscritaFiscal.getDmIcms(), 1)); // Icms (S - Sim ou N - Não)
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getPeIcms(), 5)); // Percentual do ICMS
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlBaseIcms(), 17)); // Valor da base do ICMS
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlIcms(), 17)); // Valor do ICMS
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlBaseIcmsSubstituicao(), 17)); // Valor base do ICMS de substituição
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlIcmsSubstituicao(), 17)); // Valor do ICMS Substituição
            // S when the item has no natureza de operação, N otherwise.
            writer.appendColumn(formatText(getDmMovimentacao(itemEscritaFiscal.getCdNaturezaOperacao()), 1)); // Fisico/Contabil - S sem natureza de operação, N com natureza
            // The IPI situation is derived from both the S/N flag and the stored situation, not
            // written directly.
            writer.appendColumn(formatText(SituacaoTributariaIPI.convertEntradaIpi(itemEscritaFiscal.getDmIpi(), itemEscritaFiscal.getSituacaoTributariaIPI()).getValue(), 2)); // Situação tributária do IPI

            writer.quebraLinha();
        }
        return writer.toString();
    }

    private String getDmMovimentacao(Integer cdNaturezaOperacao) {
        if (cdNaturezaOperacao == null) {
            return "S";
        }
        return "N";
    }

    @Override
    public String getIdentificador() {
        return "434";
    }

}
