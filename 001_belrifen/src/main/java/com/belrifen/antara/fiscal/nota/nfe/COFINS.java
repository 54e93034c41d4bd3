/*
 * Abstract base for the COFINS XML variants: the constructor reads the tax situation from the
 * Cofins entity and keeps its value as the two-character CST that each subclass writes into its
 * CST element.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.fiscal.nota.Cofins;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

public abstract class COFINS implements NfeXML {

    @NotEmpty
    @Length(max=2, min=2)
    protected final String CST;

    public COFINS(Cofins cofins) {
        SituacaoTributariaCofins situacaoTributariaCofins = cofins.getSituacaoTributariaCofins();

        // A missing situation aborts construction with a business error.
        if (situacaoTributariaCofins == null) {
            throw new BusinessRuntimeException("Item de Nota sem Situacao Tributaria COFINS");
        }

        this.CST = situacaoTributariaCofins.getValue();
    }
}
