/*
 * Saves a material requisition. When the requisition has a management structure and its stamp maps
 * to a known user, it first checks that the user belongs to that structure. A new requisition gets
 * the next number for its company. Items whose product is not stock-controlled are marked as
 * awaiting quotation, and then the BO saves the requisition.
 */
package com.belrifen.antara.materiais.compras.service;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.service.EstruturaGerencialPorUsuarioService;
import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;
import com.belrifen.antara.materiais.compras.bo.RequisicaoMaterialBO;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.materiais.compras.domain.RequisicaoMaterial;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class RequisicaoMaterialService {

    @Resource(name = "RequisicaoMaterialBO")
    private RequisicaoMaterialBO requisicaoMaterialBO;

    @Resource
    private EstruturaGerencialPorUsuarioService estruturaGerencialPorUsuarioService;

    public RequisicaoMaterial save(RequisicaoMaterial bean) {

        EstruturaGerencial esger = bean.getEstruturaGerencial();

        // The membership check is skipped when there is no structure or when no user is found for
        // the stamp.
        if (esger != null) {

            UsuarioAntara user = estruturaGerencialPorUsuarioService
                .getUsuarioAntaraByUsuarioStamp(bean.getUsuarioStamp());

            if (user != null) {
                estruturaGerencialPorUsuarioService.validateUsuarioNaEstrutura(user, esger);
            }

        }

        // Only a requisition without an id is numbered: the company's last number plus one, so 57
        // becomes 58. getLastNumber must return a non-null value.
        if (bean.getIdRequisicaoMaterial() == null) {

            Integer lastNumber = requisicaoMaterialBO.getLastNumber(bean.getEmpresa());
            bean.setNrRequisicaoMaterial(new Integer(lastNumber.intValue() + 1));

        }

        atualizaItensRequisicoesDeServicos(bean);

        requisicaoMaterialBO.save(bean);

        return bean;

    }

    /**
     * Items whose product has dmControlaEstoque "N" are set to AGUARDANDO_COTACAO, and all other
     * items keep their situation. Each item needs a product with a non-null flag, and the item
     * list must be non-null.
     */
    private void atualizaItensRequisicoesDeServicos(RequisicaoMaterial bean) {

        List<ItemRequisicaoMaterial> itensRequisicoesMateriais = bean.getItemRequisicaoMaterial();

        for (ItemRequisicaoMaterial itemRequisicaoMaterial : itensRequisicoesMateriais) {

            if (itemRequisicaoMaterial.getProduto().getDmControlaEstoque().equals("N")) {
                itemRequisicaoMaterial.setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado.AGUARDANDO_COTACAO);
            }

        }

    }

}
