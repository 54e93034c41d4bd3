/*
 * Base for file lines; the abstract toString forces each subclass to supply its own rendering.
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.util.financeiro.Registro;

public abstract class RegistroPagCobEscritural implements Registro {


	@Override
    public abstract String toString();

}
