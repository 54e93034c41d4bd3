/*
 * Builds the batch trailer line of the Itaú 240-position layout. The constructor sums the value of
 * every title in the list once. toString writes that sum together with the list size and the
 * record count handed in by the caller, in widths that add up to 240, and getIdentificador tags
 * the record as "TL".
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

//ITAU
public class CobEscrituralItau240TrailerLote extends RegistroPagCobEscritural {

    private Integer qntRegistros;
    private Integer cdPortador;
    private List<TituloParcelaReceber> listTitulos;
    private IndiceEconomico indice;
    /**
     * Starts at zero, so an empty title list yields a total of zero and a title count of 0.
     */
    private Double totalizador = new Double(0);

    public CobEscrituralItau240TrailerLote(ContaCorrente contaCorrente, List<TituloParcelaReceber> listTitulos, IndiceEconomico indice, Integer qntRegistros){
        this.qntRegistros = qntRegistros;
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
        this.listTitulos = listTitulos;
        this.indice = indice;

        // Each addition goes through DecimalUtil.somar with 2 as its last argument; for titles
        // worth 10.50 and 4.25 the total becomes 14.75.
        for ( TituloParcelaReceber parcelaReceber : listTitulos ) {
            totalizador = DecimalUtil.somar(totalizador,  atribuiValoresTitulos(parcelaReceber) , 2);
        }
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(this.cdPortador);
        writer.appendColumn(EscrituralHelper.formatNumeric("341", 3), "341");
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 4), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("5", 1), "5");
        writer.appendColumn(EscrituralHelper.formatText(" ", 9), "");
        // Record count passed by the caller, not derived from the title list.
        writer.appendColumn(EscrituralHelper.formatNumeric(this.qntRegistros, 6), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(this.listTitulos.size(), 6), "");
        // The sum is computed once in the constructor, so titles changed after construction are
        // not reflected in this column.
        writer.appendColumn(EscrituralHelper.formatNumeric(this.totalizador, 17), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 6), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 17), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 46), "0");
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 8), "0");
        writer.appendColumn(EscrituralHelper.formatText("", 117), "");

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "TL";
    }


    /**
     * A title with a non-empty index list is valued through the economic index given to the
     * constructor. A null or empty list falls back to the plain title value.
     */
    private Double atribuiValoresTitulos(TituloParcelaReceber parcelaReceber) {

        if ( parcelaReceber.getTitulosParcelasRecebIdx() != null && parcelaReceber.getTitulosParcelasRecebIdx().size() != 0 ) {
            return parcelaReceber.getVlTitulo(this.indice);
        } else {
            return parcelaReceber.getVlTitulo();
        }
    }

}
