/*
 * Reverses a warehouse consumption when its stock requisition is cancelled. It finds the item
 * requisition linked to that stock requisition and chooses a new warehouse status from what the
 * item still holds. It then clears the consumption link and saves the item. A reservation outranks
 * linked quotations, which outrank the plain open state.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;
import com.belrifen.antara.materiais.compras.bo.RequisicaoMaterialBO;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CancelamentoConsumoAlmoxarifadoServiceImpl implements CancelamentoConsumoAlmoxarifadoService {

    @Resource
    protected RequisicaoMaterialBO requisicaoMaterialBO;

    @Override
    public void cancelarConsumo(final RequisicaoEstoque requisicaoEstoque) {
        final ItemRequisicaoMaterial itemRequisicaoMaterial = this.requisicaoMaterialBO.getItemRequisicaoConsumoAlmoxarifado(requisicaoEstoque);

        // No item is tied to this stock requisition, so nothing is changed or saved.
        if (itemRequisicaoMaterial == null) {
            return;
        }
        // With a reservation still present, the item returns to EM_ATENDIMENTO and its dmSituacao
        // is left as is; only the other two branches also reset it, to "L" or "A".
        if (itemRequisicaoMaterial.getRequisicaoEstoqueReserva() != null) {
            itemRequisicaoMaterial.setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado.EM_ATENDIMENTO);
        } else if (!itemRequisicaoMaterial.getCotacaoItemRequisicao().isEmpty()) {
            itemRequisicaoMaterial.setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado.COTACAO_VINCULADA);
            itemRequisicaoMaterial.setDmSituacao("L");
        } else {
            itemRequisicaoMaterial.setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado.ABERTO);
            itemRequisicaoMaterial.setDmSituacao("A");
        }
        itemRequisicaoMaterial.setRequisicaoEstoqueConsumo(null);
        this.requisicaoMaterialBO.save(itemRequisicaoMaterial);
    }
}
