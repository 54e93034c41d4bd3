/*
 * Adapts an ItemNotaFornecedor to CalculadoraVATInterface in the same way as the customer-note
 * adapter. Index rows are copied once at construction into maps by IndiceEconomico id. Rate and
 * DmIcms are read from the item nature on each call. The one difference is icmsIvaTributado, which
 * also accepts the nature's IVA taxation setting.
 */
package com.belrifen.antara.contabil.util;

import com.belrifen.antara.enums.TributacaoIVA;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;

import java.util.HashMap;

public class CalculadoraVATItemNotaFornecedor implements CalculadoraVATInterface {
    private ItemNotaFornecedor itemNotaFornecedor;

    /**
     * Filled only by the constructor. A repeated index id keeps the last row's value, and an id
     * with no row returns null, which CalculadoraVAT then receives as the inclusive value.
     */
    private HashMap<Integer,Number> hashValorItem = new HashMap<>();
    private HashMap<Integer,Number> hashValorUnitarioItem= new HashMap<>();

    public CalculadoraVATItemNotaFornecedor(ItemNotaFornecedor itemNota){
        this.itemNotaFornecedor = itemNota;
        this.populaValores(itemNota);
    }

    private void populaValores(ItemNotaFornecedor itemNota){
        for(ItemNotaFornecedorIdx idx: itemNota.getItensNotasFornecedoresIdx()){
            hashValorItem.put(idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico(),idx.getVlItem());
            hashValorUnitarioItem.put(idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico(),idx.getVlUnitario());
        }
    }
    @Override
    public Number getVlItemComVAT(IndiceEconomico indiceEconomico) {
        return hashValorItem.get(indiceEconomico.getIdIndiceEconomico());
    }

    @Override
    public Number getPeImpostoItemNatureza() {
        return itemNotaFornecedor.getItemNatureza().getPeIcms();
    }

    @Override
    public Number getVlUnitarioItemComVAT(IndiceEconomico indiceEconomico) {
        return hashValorUnitarioItem.get(indiceEconomico.getIdIndiceEconomico());
    }

    @Override
    public String getDmIcms() {
        return this.itemNotaFornecedor.getItemNatureza().getDmIcms();
    }


    @Override
    public boolean icmsIvaTributado() {
        boolean icmsTributado = "1".equals(this.itemNotaFornecedor.getItemNatureza().getDmIcms());
        boolean ivaTributado = TributacaoIVA.TRIBUTADO_NORMAL.equals(this.itemNotaFornecedor.getItemNatureza().getTributacaoIVA());

        // Either test is enough. DmIcms equal to "1", or tributacaoIVA equal to TRIBUTADO_NORMAL,
        // turns the rate on in CalculadoraVAT; when both are false, the rate stays 0 and the base
        // equals the inclusive value.
        return icmsTributado || ivaTributado;
    }
}
