/*
 * Builds the SubProduto list for one weighed subproduct lot, one entry per classification session
 * with a positive quantity. Each entry takes its product and units from the session's model item,
 * and its operator, production order and machine from the session. It takes its user, stock
 * operation, location and date from the bean. The bean's net weight is then apportioned across the
 * entries by RateioQuantidadeSubProduto. When the product counts in kg in both units, the
 * managerial quantities also become the main quantities and are summed into the lot.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.classificacao.subproduto.domain.SessaoClassificacaoSubprodutoItem;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.LoteSubProduto;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.List;

public class PesoVolumeSubProdutoBuilder {

    /**
     * Cached on first use by getParametroIndustrial, so the parameter lookup runs at most once per
     * builder instance.
     */
    protected ParametroIndustrial parametroIndustrial;
    private LoteSubProduto loteSubProduto;
    private PesoVolumeSubprodutoView bean;

    private PesoVolumeSubProdutoBuilder(LoteSubProduto loteSubProduto, PesoVolumeSubprodutoView bean) {
        this.loteSubProduto = loteSubProduto;
        this.bean = bean;
    }

    /**
     * Sessions with a quantity of zero or less produce no entry, so the returned list can be
     * empty.
     */
    public List<SubProduto> build() {
        List<SubProduto> subProdutos = new ArrayList<>();

        for (SessaoClassificacaoSubprodutoItem sessao : bean.getClassSubprodutoItem().getSessoesClassificacoesSubprodutosItens()) {
            if (sessao.getQuantidadeItem() > 0) {
                SubProduto subProduto = new SubProduto();
                subProduto.setBatch(new OrdemProducaoBatch());
                subProduto.setLoteSubProduto(loteSubProduto);
                subProduto.setUsuarioStamp(bean.getNmUsuario());
                subProduto.setFuncionario(sessao.getSessaoClassificacaoSubproduto().getClassificador());
                subProduto.setOperacaoEstoque(bean.getOperacaoEstoque());
                subProduto.setLocalizacaoEstoque(bean.getLocalizacaoEstoque());
                Produto produto = sessao.getModeloClassificacaoSubprodutoItem().getProduto();
                subProduto.setProduto(produto);
                subProduto.setArtigo(produto.getArtigo());
                subProduto.setEstadoPele(produto.getEstadoPele());
                subProduto.setClasse(produto.getClasse());
                subProduto.setTamanho(produto.getTamanho());
                // The main unit and the managerial unit are both taken from the product.
                subProduto.setUnidadeMedida(sessao.getModeloClassificacaoSubprodutoItem().getProduto().getUnidadeMedida());
                subProduto.setUnidadeMedidaGer(sessao.getModeloClassificacaoSubprodutoItem().getProduto().getUnidadeMedidaGerencial());
                subProduto.setQtPrincipal(sessao.getQuantidadeItem());
                subProduto.setDtRegistro(bean.getDtPesagem());
                subProduto.setOrdemProducao(sessao.getSessaoClassificacaoSubproduto().getOrdemProducao());
                subProduto.setMaquina(sessao.getSessaoClassificacaoSubproduto().getMaquina());
                subProduto.setOpOperacional(sessao.getSessaoClassificacaoSubproduto().getOpOperacional());
                subProdutos.add(subProduto);
            }

        }

        // The bean's net weight is apportioned across the entries.
        // atualizaQuantidadePrincipalMesmaUnidade reads each entry's managerial quantity, so it
        // has to run after this step.
        RateioQuantidadeSubProduto rateioQuantidade = new RateioQuantidadeSubProduto(bean.getPesoLiquido());
        rateioQuantidade.ratear(subProdutos);
        atualizaQuantidadePrincipalMesmaUnidade(subProdutos);

        return subProdutos;
    }


    // When the product is measured in kg in both units, the main quantity follows the managerial one
    private void atualizaQuantidadePrincipalMesmaUnidade(List<SubProduto> subProdutos) {
        ParametroIndustrial parametroIndustrial = getParametroIndustrial();

        // The rule applies only when the lot product's managerial unit equals the company's kg
        // unit and its main unit equals that same unit. Any other unit pair keeps the session
        // counts as main quantities.
        if (bean.getProduto().getUnidadeMedidaGerencial().equals(parametroIndustrial.getUnidadeMedidaKg()) && bean.getProduto().getUnidadeMedida().equals(bean.getProduto().getUnidadeMedidaGerencial())) {
            Double quantidadeTotalKg = 0d;
            for (SubProduto subProduto : subProdutos) {
                subProduto.setQtPrincipal(subProduto.getQtGerencial());
                // The lot's quantities are overwritten with the sum, for example 4.5 + 3.0 + 2.5
                // giving 10.0, so the lot matches the total of its subproducts.
                quantidadeTotalKg = quantidadeTotalKg + subProduto.getQtGerencial();
            }
            loteSubProduto.setQuantidade(quantidadeTotalKg);
            loteSubProduto.setQuantidadeGer(quantidadeTotalKg);
        }
    }

    /**
     * Loads the industrial parameters of the bean's company through the business factory, which
     * looks the object up by name.
     */
    private ParametroIndustrial getParametroIndustrial() {
        if (parametroIndustrial == null) {
            ParametroIndustrialBO parametroIndustrialBO = (ParametroIndustrialBO) XMLBusinessFactory.create("ParametroIndustrialBO");
            parametroIndustrial = parametroIndustrialBO.get(bean.getEmpresa());
        }
        return parametroIndustrial;
    }

    /**
     * This is the only way to build an instance, because the constructor is private. Each instance
     * serves a single lot and bean pair.
     */
    public static PesoVolumeSubProdutoBuilder create(LoteSubProduto loteSubProduto, PesoVolumeSubprodutoView bean) {
        return new PesoVolumeSubProdutoBuilder(loteSubProduto, bean);
    }

}
