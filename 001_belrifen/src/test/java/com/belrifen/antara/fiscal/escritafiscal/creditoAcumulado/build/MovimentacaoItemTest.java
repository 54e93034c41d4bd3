/*
 * Checks that a MovimentacaoItem holding an OperacaoNaoGeradoraFicha6F can be Java-serialized;
 * writeObject throws if any reachable field's class is not Serializable, and that fails the test.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class MovimentacaoItemTest {

    @Test
    public void serializaComOperacaoNaoGeradora() throws Exception {
        MovimentacaoItem movimentacaoItem = new MovimentacaoItem();
        movimentacaoItem.setOperacaoNaoGeradoraFicha6F(new OperacaoNaoGeradoraFicha6F());

        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(movimentacaoItem);
    }
}
