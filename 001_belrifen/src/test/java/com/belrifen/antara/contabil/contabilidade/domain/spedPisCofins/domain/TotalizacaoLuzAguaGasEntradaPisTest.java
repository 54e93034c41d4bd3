/*
 * Builds the PIS C501 and D501 records from one entry item whose merchandise value (100.00)
 * differs from its accounting value (120.00). It then checks which of the two fills the item total
 * field. The item is reached through entry note, supplier note, supplier item and the item's index
 * rows, which the item() helper sets up.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericPisCofinsKey;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

/**
 * C501 and D501: the item total is the merchandise value, as in their COFINS twins C505 and D505.
 */
public class TotalizacaoLuzAguaGasEntradaPisTest {

    @Test
    public void c501SomaOValorDasMercadorias() {
        // An empty ParametroSped is enough for the controller to build C501.
        PisCofinsController controller = new PisCofinsController();
        controller.setParametroSped(new ParametroSped());
        ItemEntradaEscrita item = item();

        TotalizacaoLuzAguaGasEntradaPis c501 = new TotalizacaoLuzAguaGasEntradaPis(item, controller);
        // The item passed to the constructor is added again here, and the total is read only once
        // it has been added.
        c501.addItem(item, null);

        // "100,00" rather than "120,00" shows the merchandise value was summed, in comma-decimal
        // format with two places.
        Assert.assertEquals("100,00", c501.toString().split("\\|")[3]);
    }

    @Test
    public void d501SomaOValorDasMercadorias() {
        // D501 is keyed by a GenericPisCofinsKey built from the code "50" and needs no controller.
        TotalizacaoComunicacaoEntradaPis d501 = new TotalizacaoComunicacaoEntradaPis(new GenericPisCofinsKey("50"));
        d501.addItem(item(), null);

        Assert.assertEquals("100,00", d501.toString().split("\\|")[3]);
    }

    /** One item of 100.00 in merchandise and 120.00 in accounting value. */
    private ItemEntradaEscrita item() {
        // The merchandise value of 100 lives on the index row of the supplier item, which has
        // sequence 1 like the entry item.
        ItemNotaFornecedorIdx idx = new ItemNotaFornecedorIdx();
        idx.setVlItem(100d);
        ItemNotaFornecedor itemNotaFornecedor = new ItemNotaFornecedor();
        itemNotaFornecedor.setSqItemNotaFornecedor(1);
        itemNotaFornecedor.setItensNotasFornecedoresIdx(Arrays.asList(idx));
        NotaFornecedor notaFornecedor = new NotaFornecedor();
        notaFornecedor.setItensNotasFornecedores(new ArrayList<>(Arrays.asList(itemNotaFornecedor)));
        NotaEntradaEscrita notaEntradaEscrita = new NotaEntradaEscrita();
        notaEntradaEscrita.setNotaFornecedor(notaFornecedor);
        ItemNatureza itemNatureza = new ItemNatureza();
        // A PIS rate of 1.65% on the 100 base gives the 1.65 PIS set below.
        itemNatureza.setPePis(1.65d);

        ItemEntradaEscrita item = new ItemEntradaEscrita();
        item.setSqItemEntradaEscrita(1);
        item.setNotaEntradaEscrita(notaEntradaEscrita);
        item.setItemNatureza(itemNatureza);
        item.setSituacaoTributariaPis(SituacaoTributariaPis.OPER_COM_DIREITO_CRED_EXCLUSIVAMENTE_RECEITA_TRIBUT_MERC_INTERNO);
        // 120 differs from the 100 of merchandise, so the assertions can tell the two values
        // apart.
        item.setVlContabil(120d);
        item.setVlBasePis(100d);
        item.setVlPis(1.65d);
        return item;
    }
}
