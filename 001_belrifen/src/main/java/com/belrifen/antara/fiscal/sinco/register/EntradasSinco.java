package com.belrifen.antara.fiscal.sinco.register;

import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatLocalDate;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatNumeric;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatText;

import com.belrifen.antara.fiscal.sinco.view.ItemNotaEscritaSincoView;

import java.util.List;

/**
 * One line per element, carrying note-level totals: the same note repeats once per element in the
 * list.
 */
public class EntradasSinco extends RegistroSinco {

    private List<ItemNotaEscritaSincoView> notasEntrada;

    public EntradasSinco(List<ItemNotaEscritaSincoView> notasEntrada) {
        this.notasEntrada = notasEntrada;
    }

    @Override
    public String toString() {
        final LineWriterSinco writer = new LineWriterSinco();
        for (ItemNotaEscritaSincoView itemEscritaFiscal : notasEntrada) {

            writer.appendColumn(formatText(itemEscritaFiscal.getModeloDocumento().getValue(), 2)); // Código do modelo de documento fiscal emitido pelo fornecedor
            writer.appendColumn(formatText(itemEscritaFiscal.getNrSerieNotaFiscal(), 5)); // Número de Série do documento fiscal emitido pelo fornecedor
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getNrNotaFiscal(), 9)); // Número do documento fiscal emitido pelo fornecedor
            writer.appendColumn(formatLocalDate(itemEscritaFiscal.getDtEmissao(), 8)); // Data de emissão do documento fiscal emitido pelo fornecedor
            writer.appendColumn(formatText(itemEscritaFiscal.getCdPessoa().toString(), 14)); // Código Sincronizador do Fornecedor com os dados referentes ao cadastro de pessoa

            writer.appendColumn(formatLocalDate(itemEscritaFiscal.getDtEntradaSaida(), 8)); // Data de Entrada/Saída
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlMercadoriasNota(), 17)); // Valor das Mercadorias
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlDescontoAcrescimoNota(), 17)); // Valor do desconto/acréscimo
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlFreteNota(), 17)); // Valor do Frete
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlSeguroNota(), 17)); // Valor do seguro
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlOutrasDespesasNota(), 17)); // Outras despesas
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlIpiNota(), 17)); // Valor do IPI
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlIcmsSubstituicaoNota(), 17)); // Valor do ICMS de substituição
            writer.appendColumn(formatNumeric(itemEscritaFiscal.getVlTotalNota(), 17)); // Valor Total da Nota

            // Unused layout fields are still written, padded to their width, so the column
            // positions after them stay fixed.
            writer.appendColumn(formatText(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 14)); // Código sincronizador da transportadora

            // Any positive average payment term counts as a prazo (2); zero or a negative term
            // counts as à vista (1). A null term throws.
            writer.appendColumn(formatText(itemEscritaFiscal.getNrPrazoMedioCondicaoPagamento().intValue() > 0 ? "2" : "1", 1)); // Modalidade de pagamento (1 - Pagamento à vista, 2 - Pagamento a prazo)

            writer.appendColumn(formatText(itemEscritaFiscal.getTxObservacaoNota(), 45)); // Observação

            writer.appendColumn(formatText(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 50)); // Controle NOTA PRODUTO
            writer.appendColumn(formatText(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 2)); // Modelo da nota de devolução
            writer.appendColumn(formatText(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 5)); // Série da nota de devolução
            // The unused placeholder goes through the numeric formatter here, so these two columns
            // follow numeric padding rather than text padding.
            writer.appendColumn(formatNumeric(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 9)); // Número da nota de devolução
            writer.appendColumn(formatNumeric(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 8)); // Data da nota de devolução
            writer.appendColumn(formatText(REGISTRO_NAO_UTILIZADO_NO_ANTARA, 14)); // Cod Emitente - limpar/branco
            // Appends the same CRLF that quebraLinha writes.
            writer.appendColumn("\r\n");
        }
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "433";
    }

}
