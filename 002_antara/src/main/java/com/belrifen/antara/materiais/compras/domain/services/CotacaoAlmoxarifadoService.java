/*
 * Marks each selected warehouse item requisition as AGUARDANDO_COTACAO, stamps it with the DTO's
 * user and saves it.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;
import com.belrifen.antara.materiais.compras.domain.ControleAlmoxarifadoView;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.materiais.compras.domain.RequisicaoEstoqueAlmoxarifadoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CotacaoAlmoxarifadoService {

    @Resource
    protected DaoManager dao;

    public void requisitarCotacao(final List<ControleAlmoxarifadoView> views, final RequisicaoEstoqueAlmoxarifadoDTO dto) {
        for (ControleAlmoxarifadoView view : views) {
            // Items are fetched and saved one at a time, in the order of the views; the DTO
            // supplies only the stamp user.
            final ItemRequisicaoMaterial item = this.dao.get(ItemRequisicaoMaterial.class, view.getIdItemRequisicaoMaterial());
            item.setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado.AGUARDANDO_COTACAO);
            item.setUsuarioStamp(dto.getUsuarioStamp());
            this.dao.save(item);
        }
    }
}
