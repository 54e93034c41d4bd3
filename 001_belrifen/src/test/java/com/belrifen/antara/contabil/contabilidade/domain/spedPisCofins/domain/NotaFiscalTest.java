/*
 * Builds the C100 record from a supplier note whose NF-e key sits on the linked entry note. It
 * then checks fields by splitting the record's toString on '|'.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.fiscal.nota.NotaFiscalEntrada;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import org.junit.Assert;
import org.junit.Test;

/**
 * C100 built from a supplier note.
 */
public class NotaFiscalTest {

    @Test
    public void notaFornecedorCanceladaLevaChaveEIndicadorDoEmitente() {
        EspecieNotaFiscal especie = new EspecieNotaFiscal();
        especie.setModeloDocumento(ModeloDocumento.NOTA_FISCAL_ELETRONICA);
        NotaFiscalEntrada notaFiscalEntrada = new NotaFiscalEntrada();
        notaFiscalEntrada.setChaveNFe("35240112345678000190550010000001231000001234");
        NotaFornecedor notaFornecedor = new NotaFornecedor();
        notaFornecedor.setEspecieNotaFiscal(especie);
        notaFornecedor.setDmSituacao("9");
        notaFornecedor.setNotaFiscalEntrada(notaFiscalEntrada);

        // The line begins with '|', so split leaves an empty string at index 0 and REG at index 1.
        // The second constructor argument is null here.
        String[] c100 = new NotaFiscal(notaFornecedor, null).toString().split("\\|");

        Assert.assertEquals("C100", c100[1]);
        // Field 3 must hold "0" for this supplier note.
        Assert.assertEquals("0", c100[3]);
        // Situation "9" on the note must be written as "02" in field 6.
        Assert.assertEquals("02", c100[6]);
        // The key is copied unchanged from the linked NotaFiscalEntrada into field 9.
        Assert.assertEquals("35240112345678000190550010000001231000001234", c100[9]);
    }
}
