/*
 * Builds a 0300 asset-table row from an asset view: patrimony number, asset-or-component code,
 * item name, the main asset's patrimony number, analytic account code and installment count.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ItemImobilizadoSpedView;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.BemComponente;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TabelaAtivoImobilizado implements Registro {
    private String nrPatrimonio;
    private BemComponente bemComponente;
    private String nmItemImobilizado;
    private String nrPatrimonioPrincipal;
    private String cdContaAnalitica;
    private Integer nrParcelas;

    public TabelaAtivoImobilizado(ItemImobilizadoSpedView dados) {
        this.nrPatrimonio = dados.getNrPatrimonioItem();
        this.bemComponente = dados.getBemComponente();
        this.nmItemImobilizado = dados.getNmItemImobilizado();
        // The main patrimony number is left null for a BEM and taken from the parent asset
        // otherwise, including when bemComponente is null.
        this.nrPatrimonioPrincipal = BemComponente.BEM.equals(bemComponente) ? null : dados.getNrPatrimonioImobilizado();
        // A numeric account code such as 1234 becomes "1234", and a missing one stays null.
        this.cdContaAnalitica = dados.getCdConta() == null ? null : String.valueOf(dados.getCdConta());
        // Narrows the count to int, so getCountParcelas must be non-null.
        this.nrParcelas = dados.getCountParcelas().intValue();
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();

        // bemComponente must be non-null here, since its value fills one of the columns.
        writer.appendColumn(getIdentificador())
                .appendColumn(String.valueOf(nrPatrimonio))
                .appendColumn(bemComponente.getValue())
                .appendColumn(nmItemImobilizado)
                .appendColumn(nrPatrimonioPrincipal)
                .appendColumn(cdContaAnalitica)
                .appendColumn(String.valueOf(nrParcelas));

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "0300";
    }
}
