/*
 * Writes one fixed-width SINCO row per product, with a date, the product code and the product
 * name. toString walks the product list given to the constructor and passes each value through
 * EscrituralHelper into a LineWriterSinco, ending every row with quebraLinha.
 */
package com.belrifen.antara.fiscal.sinco.register;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

import org.joda.time.LocalDate;

public class MercadoriasServicosSinco extends RegistroSinco {

    private List<Produto> produtos;

    private LocalDate dtInicial;

    public MercadoriasServicosSinco(List<Produto> produtos, LocalDate dtInicial) {
        this.dtInicial = dtInicial;
        this.produtos =  produtos;
    }

    @Override
    public String toString()  {
        LineWriterSinco writer = new LineWriterSinco();

        for ( Produto produto : produtos) {

            // Puts the earlier of the registration date and dtInicial in the date column. A
            // product registered two years before dtInicial keeps its own date, and one registered
            // after dtInicial gets dtInicial.
            writer.appendColumn(EscrituralHelper.formatLocalDate( (produto.getDtCadastro().isBefore(dtInicial) ? produto.getDtCadastro() : dtInicial), 8));
            writer.appendColumn(EscrituralHelper.formatText(produto.getCdProduto(), 20));
            writer.appendColumn(EscrituralHelper.formatText(produto.getNmProduto(), 45));

            writer.quebraLinha();
        }

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "495";
    }

}
