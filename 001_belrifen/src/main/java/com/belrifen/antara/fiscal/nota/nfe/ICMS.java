/*
 * Base for the ICMS groups: holds origin and tax situation, which each subclass constructor
 * assigns.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;

import javax.validation.constraints.NotNull;

public abstract class ICMS implements NfeXML {

    @NotNull
    protected OrigemMercadoria origemMercadoria;

    @NotNull
    protected TributacaoICMS tributacaoICMS;

}
