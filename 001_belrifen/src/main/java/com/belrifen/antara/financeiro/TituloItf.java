/*
 * Exposes a title's installments as a list of any TituloParcelaItf subtype.
 */
package com.belrifen.antara.financeiro;

import java.util.List;

public interface TituloItf {

    public List<? extends TituloParcelaItf> getTitulosParcelas();

}
