/*
 * Turns a weighed subproduct classification into a lot record for stock. It copies stock
 * operation, location, company, volume, weighing date, user and the product's characteristics onto
 * a new LoteSubProduto. It then asks PesoVolumeSubProdutoBuilder for the per-session subproducts
 * that belong to that lot.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.LoteSubProduto;

import java.util.ArrayList;

public class PesoVolumeLoteSubProdutoBuilder {


    public static LoteSubProduto build(PesoVolumeSubprodutoView bean) {
        // The product comes from the classification item's model and is written back into the bean
        // first, because every later getProduto call on the bean reads it.
        bean.setProduto(bean.getClassSubprodutoItem().getModeloClassificacaoSubprodutoItem().getProduto());
        LoteSubProduto loteSubProduto = new LoteSubProduto();
        loteSubProduto.setSubProdutos(new ArrayList<>());
        loteSubProduto.setVolumeDTO(bean.getClassSubprodutoItem().getVolumeGerado().toVolumeDTO());
        loteSubProduto.setDeveGerarVolume(true);
        loteSubProduto.setOperacaoEstoque(bean.getOperacaoEstoque());
        loteSubProduto.setLocalizacaoEstoque(bean.getLocalizacaoEstoque());
        loteSubProduto.setEmpresa(bean.getEmpresa());
        loteSubProduto.setProduto(bean.getProduto());
        loteSubProduto.setVolume(bean.getVolume());
        loteSubProduto.setDtRegistro(bean.getDtPesagem());
        loteSubProduto.setUsuarioStamp(bean.getNmUsuario());
        loteSubProduto.setPessoa(bean.getClassSubprodutoItem().getFirstFuncionario());
        // The main quantity is the classified count and the managerial quantity is the net weight.
        // The subproduct builder may later replace both with the summed kg total.
        loteSubProduto.setQuantidade(bean.getClassSubprodutoItem().getQtClassificado());
        loteSubProduto.setUnidadeMedida(bean.getProduto().getUnidadeMedida());
        loteSubProduto.setQuantidadeGer(bean.getPesoLiquido());
        loteSubProduto.setUnidadeMedidaGer(bean.getProduto().getUnidadeMedidaGerencial());
        loteSubProduto.setArtigo(bean.getProduto().getArtigo());
        loteSubProduto.setEstadoPele(bean.getProduto().getEstadoPele());
        loteSubProduto.setClasse(bean.getProduto().getClasse());
        loteSubProduto.setTamanho(bean.getProduto().getTamanho());
        loteSubProduto.setEspessura(bean.getProduto().getEspessura());

        // The lot is passed in so that each subproduct points back to it; this replaces the empty
        // list set above.
        loteSubProduto.setSubProdutos(PesoVolumeSubProdutoBuilder.create(loteSubProduto, bean).build());
        return loteSubProduto;
    }
}
