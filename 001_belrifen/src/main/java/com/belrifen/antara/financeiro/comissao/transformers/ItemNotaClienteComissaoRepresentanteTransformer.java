/*
 * Turns a ComissaoRepresentanteInterface into an invoice-item representative commission entity
 * marked automatic, then converts each of its bands with the injected
 * ItemNotaClienteComissaoItemTransformer. Each band entity is linked back to the header and added
 * to it. This gives a two-level parent/child structure ready to attach to an invoice item.
 */
package com.belrifen.antara.financeiro.comissao.transformers;

import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.comissao.interfaces.ComissaoRepresentanteInterface;
import com.belrifen.antara.financeiro.comissao.interfaces.ItemComissaoRepresentanteInterface;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoItem;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteComissaoRepresentante;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ItemNotaClienteComissaoRepresentanteTransformer {

    /**
     * Injected by the container, so calling transform on an instance that was not injected fails
     * at the first band.
     */
    @Resource
    protected ItemNotaClienteComissaoItemTransformer itemNotaClienteComissaoItemTransformer;

    public ItemNotaClienteComissaoRepresentante transform(ComissaoRepresentanteInterface comissaoRepresentanteInterface){

        // The version must be non-null and must have a ComissaoRepresentante, because the
        // representative is read through that chain.
        ComissaoRepresentanteVersao comissaoRepresentanteVersao = comissaoRepresentanteInterface.getComissaoRepresentanteVersao();

        ItemNotaClienteComissaoRepresentante itemNotaClienteComissaoRepresentante = new ItemNotaClienteComissaoRepresentante();
        // Entries built here are always flagged AUTOMATICO.
        itemNotaClienteComissaoRepresentante.setAutomaticoManual(AutomaticoManual.AUTOMATICO);
        itemNotaClienteComissaoRepresentante.setComissaoRepresentanteVersao(comissaoRepresentanteVersao);
        itemNotaClienteComissaoRepresentante.setRepresentante(comissaoRepresentanteVersao.getComissaoRepresentante().getRepresentante());
        itemNotaClienteComissaoRepresentante.setDmTipoValorComissao(comissaoRepresentanteInterface.getDmTipoValorComissao());
        itemNotaClienteComissaoRepresentante.setUsuarioStamp(comissaoRepresentanteInterface.getUsuarioStamp());

        List<? extends ItemComissaoRepresentanteInterface> itensComissoesRepresentantes = comissaoRepresentanteInterface.getItensComissoesRepresentantes();
        // A null or empty band list is tolerated, and the header is returned with no bands.
        if (CollectionsUtil.isNotEmpty(itensComissoesRepresentantes)){
            for (ItemComissaoRepresentanteInterface itemComissaoRepresentanteInterface: itensComissoesRepresentantes){
                ItemNotaClienteComissaoItem itemNotaClienteComissaoItem = itemNotaClienteComissaoItemTransformer.transform(itemComissaoRepresentanteInterface);
                // The back-reference is set before adding, so both sides of the parent/child link
                // point at each other.
                itemNotaClienteComissaoItem.setItemNotaClienteComissaoRepresentante(itemNotaClienteComissaoRepresentante);
                itemNotaClienteComissaoRepresentante.addItemNotaClienteComissaoItem(itemNotaClienteComissaoItem);
            }
        }

        return itemNotaClienteComissaoRepresentante;
    }

}
