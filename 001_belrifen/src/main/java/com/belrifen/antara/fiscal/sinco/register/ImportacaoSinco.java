package com.belrifen.antara.fiscal.sinco.register;

import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatLocalDate;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatNumeric;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatText;

import com.belrifen.antara.fiscal.sinco.view.ImportacaoSincoView;

import java.util.List;

/**
 * One line per import document, written in list order.
 */
public class ImportacaoSinco extends RegistroSinco {

    private List<ImportacaoSincoView> importacoes;

    public ImportacaoSinco(List<ImportacaoSincoView> importacoes) {
        this.importacoes = importacoes;
    }

    @Override
    public String toString() {
        LineWriterSinco writer = new LineWriterSinco();

        for (ImportacaoSincoView importacao : importacoes) {

            writer.appendColumn(formatText(importacao.getModeloDocumento().getValue(), 2)); // Modelo do documento fiscal
            writer.appendColumn(formatText(importacao.getNrSerie(), 5)); // Número de Série do documento fiscal
            writer.appendColumn(formatNumeric(importacao.getNrNotaFiscal(), 9)); // Número do documento fiscal emitido pela empresa
            writer.appendColumn(formatLocalDate(importacao.getDtEmissao(), 8)); // Data de emissão do documento fiscal emitido pela empresa
            // The import document number is padded to 10 digits.
            writer.appendColumn(formatNumeric(importacao.getNrDocumentoImportacao(), 10)); // Número do DDI
            writer.quebraLinha();
        }

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "442";
    }
}
