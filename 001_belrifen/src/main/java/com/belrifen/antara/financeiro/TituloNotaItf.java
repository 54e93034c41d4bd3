/*
 * Gives access to the title interface attached to an implementing object.
 */
package com.belrifen.antara.financeiro;

public interface TituloNotaItf {
    public TituloItf getTituloInterface();


}
