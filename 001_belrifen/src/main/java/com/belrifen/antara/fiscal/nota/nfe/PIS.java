/*
 * Abstract base for the PIS tax elements: it checks that the item has a PIS tax situation and
 * keeps that situation's code as CST, which each subclass places inside its own XML group.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.fiscal.nota.Pis;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

public abstract class PIS implements NfeXML {

    @NotEmpty
    @Length(min = 2, max = 2)
    protected final String CST;

    public PIS(Pis pis) {
        SituacaoTributariaPis situacaoTributariaPis = pis.getSituacaoTributariaPis();
        // Constructing any subclass fails with BusinessRuntimeException when the situation is
        // missing.
        if (situacaoTributariaPis==null)
            throw new BusinessRuntimeException("Item de Nota sem Situacao Tributaria PIS");
        this.CST = situacaoTributariaPis.getValue();
    }
}
