/*
 * Checks that a supplier movement set to CREDITO reports its operation type as "C".
 */
package com.belrifen.antara.fiscal.sinco.view;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.DebitoCredito;

import org.junit.Test;

public class MovimentoTituloSincoViewTest {

    @Test
    public void creditoDeFornecedorEOperacaoC() {
        MovimentoTituloSincoView movimento = new MovimentoTituloSincoView();
        // Only the supplier side is set; no other movement type is filled in.
        movimento.setTpOperacaoMovimentoFornecedor(DebitoCredito.CREDITO);

        assertEquals("C", movimento.getTpOperacao());
    }
}
