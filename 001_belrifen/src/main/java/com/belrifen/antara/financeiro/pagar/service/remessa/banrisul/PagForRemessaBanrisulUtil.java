/*
 * Counts batches per instance from zero: getNextIndexLote pre-increments, so the first batch gets
 * 1, while getIndexLote only reads.
 */
package com.belrifen.antara.financeiro.pagar.service.remessa.banrisul;

public class PagForRemessaBanrisulUtil {
    private Integer indexLote = 0;

    public Integer getNextIndexLote() {
        return ++indexLote;
    }

    public Integer getIndexLote() {
        return this.indexLote;
    }
}
