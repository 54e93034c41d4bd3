/*
 * Loads the lazy graph of an ORDEM_PRODUCAO batch in two passes. The overriding initialize first
 * handles the order's product, its details and the weight-formation items, the product in
 * elaboration and the stop reason. It then calls the base initialize, which loads the batch
 * product's fiscal and unit associations and runs initializeDefinition for the order's own
 * associations. That order of calls matters: initializeDefinition runs only through the base call
 * at the end of initialize.
 */
package com.belrifen.antara.materiais.estoque.batch;

import com.belrifen.antara.industrial.consumo.domain.FormacaoPesoFulao;
import com.belrifen.antara.industrial.consumo.domain.FormacaoPesoFulaoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import org.hibernate.Hibernate;

/**
 * Inicializador de batch de uma ordem de produção.
 */
public class OrdemProducaoBatchInitializer extends BatchInitializer {

  @Override
  protected void initializeDefinition(Batch batch) {
    OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;
    OrdemProducao ordemProducao = ordemProducaoBatch.getOrdemProducao();

    Hibernate.initialize(ordemProducaoBatch);

    Hibernate.initialize(ordemProducao.getEmpresa());
    Hibernate.initialize(ordemProducao.getLetraAno());
    Hibernate.initialize(ordemProducao.getTipoOrdemProducao());

    // The volume numbering line is reached through the order type, so it is loaded only when a
    // type exists.
    if (ordemProducao.getTipoOrdemProducao()!=null) {
      Hibernate.initialize(ordemProducao.getTipoOrdemProducao().getLinhaNumeracaoVolume());
    }

    Hibernate.initialize(ordemProducao.getUnidadeMedida());
    Hibernate.initialize(ordemProducao.getUnidadeMedidaGer());
    Hibernate.initialize(ordemProducao.getCliente());
    Hibernate.initialize(ordemProducao.getFaseProducaoInicial());
    Hibernate.initialize(ordemProducao.getFaseProducaoFinal());
    Hibernate.initialize(ordemProducao.getPais());
    Hibernate.initialize(ordemProducao.getFluxoOperacional());
    Hibernate.initialize(ordemProducao.getItemGrupoTamPrima());
    Hibernate.initialize(ordemProducao.getAnimalBase());
    Hibernate.initialize(ordemProducao.getCor());
    Hibernate.initialize(ordemProducao.getArtigo());
  }

  @Override
  public void initialize(Batch batch) {
    OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;

    // The batch product's superior product is loaded first; the base call at the end covers the
    // product's fiscal and unit associations.
    Hibernate.initialize(ordemProducaoBatch.getProduto().getProdutoSuperior());

    OrdemProducao ordemProducao = ordemProducaoBatch.getOrdemProducao();
    // An order-less batch skips all order loading here and goes straight to the base initialize.
    if ( ordemProducao !=null ) {
      if (ordemProducao.getTipoOrdemProducao()!=null) {
        Hibernate.initialize(ordemProducao.getTipoOrdemProducao().getLinhaNumeracaoVolume());
      }

      if(ordemProducao.getProduto()!=null) {
        Hibernate.initialize(ordemProducao.getProduto());
        Hibernate.initialize(ordemProducao.getProduto().getClassificacaoFiscal());
        Hibernate.initialize(ordemProducao.getProduto().getUnidadeMedida());
        Hibernate.initialize(ordemProducao.getProduto().getUnidadeMedidaGerencial());
        Hibernate.initialize(ordemProducaoBatch.getOrdemProducao().getProduto().getProdutosDetalhes());
        // The formations collection is loaded before its emptiness is checked; inside it, each
        // formation's item collection is iterated and every item forced to load.
        Hibernate.initialize(ordemProducaoBatch.getOrdemProducao().getFormacoesPesosFuloes());


        if (CollectionsUtil.isNotEmpty(ordemProducaoBatch.getOrdemProducao().getFormacoesPesosFuloes()))  {
          for (FormacaoPesoFulao formacaoPesoFulao : ordemProducaoBatch.getOrdemProducao().getFormacoesPesosFuloes())  {
            for (FormacaoPesoFulaoItem formacaoPesoFulaoItem : formacaoPesoFulao.getFormacaoPesoFulaoItens())  {
              Hibernate.initialize(formacaoPesoFulaoItem);
            }
          }
        }


        // For each product detail, the characteristic, product, detail and the detail's
        // characteristic are loaded; unlike the expediente initializer, the parent detail is not.
        if (ordemProducaoBatch.getOrdemProducao().getProduto().getProdutosDetalhes() != null) {
          Hibernate.initialize(ordemProducaoBatch.getOrdemProducao().getProduto().getProdutosDetalhes());
          for (ProdutoDetalhe produtoDetalhe : ordemProducaoBatch.getOrdemProducao().getProduto()
                  .getProdutosDetalhes()) {
            Hibernate.initialize(produtoDetalhe.getCaracteristica());
            Hibernate.initialize(produtoDetalhe.getProduto());
            Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica());
            Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
          }
        }

      }
      if ( ordemProducao.getProdutoEmElaboracao() !=null ) {
        Hibernate.initialize(ordemProducao.getProdutoEmElaboracao().getUnidadeMedida());
        Hibernate.initialize(ordemProducao.getProdutoEmElaboracao().getUnidadeMedidaGerencial());
      }
      Hibernate.initialize(ordemProducao.getMotivoParada());
    }
    // Called last so the base class loads the batch product's associations and then runs
    // initializeDefinition above.
    super.initialize(batch);
  }
}
