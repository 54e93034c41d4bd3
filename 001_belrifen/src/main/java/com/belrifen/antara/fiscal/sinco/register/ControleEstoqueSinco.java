package com.belrifen.antara.fiscal.sinco.register;

import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatLocalDate;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatNumeric;
import static com.belrifen.antara.util.financeiro.EscrituralHelper.formatText;

import com.belrifen.antara.fiscal.sinco.view.ControleEstoqueSincoView;

import java.util.List;

/**
 * One line per stock movement. Control type and document model are fixed literals for every line,
 * not taken from the view.
 */
public class ControleEstoqueSinco extends RegistroSinco {

    private List<ControleEstoqueSincoView> list;

    public ControleEstoqueSinco(List<ControleEstoqueSincoView> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        LineWriterSinco writer = new LineWriterSinco();

        for (ControleEstoqueSincoView controleEstoque : list) {
            writer.appendColumn(formatText(controleEstoque.getCdProduto().toString(), 20)); // Código do produto
            writer.appendColumn(formatText("F", 1)); // Controle estoque - F - Fiscal
            writer.appendColumn(formatText("NF", 3)); // Modelo do documento
            writer.appendColumn(formatText(controleEstoque.getNrSerieDocumento(), 5)); // Número de Série do documento
            writer.appendColumn(formatText(controleEstoque.getNrDocumento(), 12)); // Número do documento
            writer.appendColumn(formatLocalDate(controleEstoque.getDtMovimentacao(), 8)); // Data da movimentação
            // The observation is always blank, padded to 50 characters.
            writer.appendColumn(formatText("", 50)); // Observação
            writer.appendColumn(formatText(controleEstoque.getCdUnidadeMedida(), 3)); // Unidade de medida cadastro referente produto
            writer.appendColumn(formatNumeric(controleEstoque.getQtProduto(), 17)); // Quantidade do Produto
            writer.appendColumn(formatText(controleEstoque.getDmEntradaSaida(), 1)); // Entrada/Saída (E - Entrada; S - Saída)
            writer.appendColumn(formatNumeric(controleEstoque.getVlUnitario(), 17)); // Valor Unitário
            writer.appendColumn(formatNumeric(controleEstoque.getVlTotal(), 17)); // Valor Total
            writer.quebraLinha();
        }
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "451";
    }
}
