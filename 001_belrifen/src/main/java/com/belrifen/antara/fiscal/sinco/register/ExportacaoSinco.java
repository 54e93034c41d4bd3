package com.belrifen.antara.fiscal.sinco.register;

import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatLocalDate;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatNumeric;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatText;

import com.belrifen.antara.fiscal.sinco.view.ExportacaoSincoView;

import java.util.List;

/**
 * One line per export document, written in list order.
 */
public class ExportacaoSinco extends RegistroSinco {

    private List<ExportacaoSincoView> exportacoes;

    public ExportacaoSinco(List<ExportacaoSincoView> exportacoes) {
        this.exportacoes = exportacoes;
    }

    @Override
    public String toString() {
        LineWriterSinco writer = new LineWriterSinco();

        for (ExportacaoSincoView exportacao : exportacoes) {

            writer.appendColumn(formatText(exportacao.getModeloDocumento().getValue(), 2)); // Modelo do documento fiscal
            writer.appendColumn(formatText(exportacao.getNrSerie(), 5)); // Número de Série do documento fiscal
            writer.appendColumn(formatNumeric(exportacao.getNrNotaFiscal(), 9)); // Número do documento fiscal emitido pela empresa
            writer.appendColumn(formatLocalDate(exportacao.getDtEmissao(), 8)); // Data de emissão do documento fiscal emitido pela empresa
            // Both numbers are zero-padded to 12 digits as numerics, so longer values depend on
            // how formatNumeric handles overflow.
            writer.appendColumn(formatNumeric(exportacao.getNrRegistroExportacao(), 12)); // Número do Ato Concessório de Drawback / Registro de exportação
            writer.appendColumn(formatNumeric(exportacao.getNrDespacho(), 12)); // Número do despacho
            writer.quebraLinha();
        }

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "441";
    }
}
