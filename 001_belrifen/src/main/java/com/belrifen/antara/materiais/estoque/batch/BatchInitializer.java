/*
 * Template for loading a batch's lazy associations: initialize forces the product's fiscal
 * classification and both units of measure, then calls the subclass hook initializeDefinition for
 * the type-specific graph.
 */
package com.belrifen.antara.materiais.estoque.batch;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import org.hibernate.Hibernate;

/**
 * Carrega objetos lazy de uma batch.
 */
public abstract class BatchInitializer {

  public void initialize(Batch batch) {
    Hibernate.initialize(batch.getProduto().getClassificacaoFiscal());
    Hibernate.initialize(batch.getProduto().getUnidadeMedida());
    Hibernate.initialize(batch.getProduto().getUnidadeMedidaGerencial());
    initializeDefinition(batch);
  }

  protected abstract void initializeDefinition(Batch batch);

}
