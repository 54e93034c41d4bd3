/*
 * Writes one SINCO inventory row per stock balance: the balance date, an ownership flag, the
 * product code, the unit, the quantity and the value. The ownership flag is always written as "1",
 * so every row is reported as property of the informant.
 */
package com.belrifen.antara.fiscal.sinco.register;

import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

public class RegistroInventarioSinco extends RegistroSinco {

    private List<InventarioEstoque> list;

    /**
     * Keeps the caller's list itself, not a copy, so any change made to it before toString runs
     * shows up in the output.
     */
    public RegistroInventarioSinco(List<InventarioEstoque> list) {
        this.list = list;
    }

    @Override
    public String toString()  {
        LineWriterSinco writer = new LineWriterSinco();

        for (InventarioEstoque inventarioEstoque : list) {

            writer.appendColumn(EscrituralHelper.formatLocalDate(inventarioEstoque.getDtSaldo(), 8)); //data saldo
            writer.appendColumn(EscrituralHelper.formatText("1", 1)); //indicacao propriedade 1-Propriedade do informante 2-De terceiros
            writer.appendColumn(EscrituralHelper.formatText(inventarioEstoque.getCdProduto(), 20));// Código do item – SINCO  Conforme cadastro de item de mercadoria/serviços
            writer.appendColumn(EscrituralHelper.formatText(inventarioEstoque.getCdUnidadeMedida(), 3)); //  Sigla da unidade de medida
            writer.appendColumn(EscrituralHelper.formatNumeric(inventarioEstoque.getQtEstoque(), 17));  //Quantidade Inventariada
            writer.appendColumn(EscrituralHelper.formatNumeric(inventarioEstoque.getVlEstoque(), 17)); //valor saldo

            writer.quebraLinha();
        }

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "452";
    }

}
