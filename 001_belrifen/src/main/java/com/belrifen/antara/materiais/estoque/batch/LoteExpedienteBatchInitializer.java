/*
 * Loads the lazy graph of a LOTE_EXPEDIENTE batch. It covers the product with its fiscal
 * classification, units and superior product, and each product detail with its characteristic,
 * detail and parent detail. It then loads the lot's stock location, operation and supplier, and
 * the expediente's company, country and linked people. It runs as the hook of the base initialize,
 * which loads the product's fiscal and unit associations first.
 */
package com.belrifen.antara.materiais.estoque.batch;

import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.dao.DetalheInitializer;

import org.hibernate.Hibernate;

/**
 * Inicializador de batch de um lote de expediente.
 */
public class LoteExpedienteBatchInitializer extends BatchInitializer {

  @Override
  protected void initializeDefinition(Batch batch) {
    // The cast assumes the factory matched the type; any other batch class throws
    // ClassCastException here.
    LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch) batch;
    LoteExpediente lote = loteExpedienteBatch.getLoteExpediente();

    Hibernate.initialize(batch.getProduto());
    if (batch.getProduto() != null) {
      Hibernate.initialize(batch.getProduto().getClassificacaoFiscal());
      Hibernate.initialize(batch.getProduto().getUnidadeMedida());
      Hibernate.initialize(batch.getProduto().getUnidadeMedidaGerencial());
      Hibernate.initialize(batch.getProduto().getProdutoSuperior());
    }

    // Each detail's characteristic, detail, the detail's characteristic and its parent detail are
    // forced to load, so they can be read once the Hibernate session is gone; the parent is then
    // passed to DetalheInitializer.
    if (batch.getProduto().getProdutosDetalhes() != null) {
      for (ProdutoDetalhe produtoDetalhe : batch.getProduto().getProdutosDetalhes()) {
        Hibernate.initialize(produtoDetalhe.getCaracteristica());
        Hibernate.initialize(produtoDetalhe.getProduto());
        Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica());
        Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
        Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
        DetalheInitializer.initializeDetalhe(produtoDetalhe.getDetalheCaracteristica()
                .getDetalheCaracteristicaPai());
      }
    }

    Hibernate.initialize(lote.getLocalizacaoEstoque());
    Hibernate.initialize(lote.getOperacaoEstoque());
    Hibernate.initialize(lote.getPessoaFornecedor());

    // The expediente is reached through the lot, so these calls need both the lot and its
    // expediente to be present.
    Expediente expediente = lote.getExpediente();
    Hibernate.initialize(expediente.getEmpresa());
    Hibernate.initialize(expediente.getPais());
    Hibernate.initialize(expediente.getAgenciador());
    Hibernate.initialize(expediente.getPessoaFornecedor());
    Hibernate.initialize(expediente.getPessoaFuncionario());
    Hibernate.initialize(expediente.getPessoaTransportador());
  }

}
