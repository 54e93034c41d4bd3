/*
 * Forces Hibernate to load the lazy associations of a volume batch that a caller is about to read.
 * It covers the volume, the product, the company, the product's fiscal class, units and parent
 * product, and the volume's packaging, numbering line and storage position. It then walks each
 * product detail and loads its characteristic chain.
 */
package com.belrifen.antara.materiais.estoque.batch;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.dao.DetalheInitializer;

import org.hibernate.Hibernate;

public class VolumeBatchInitializer extends
      BatchInitializer {

   @Override
   protected void initializeDefinition(Batch batch) {
      // The cast assumes the caller always passes a VolumeBatch; any other Batch subtype throws
      // ClassCastException here.
      VolumeBatch volumeBatch = (VolumeBatch) batch;
      // The volume is dereferenced here and below with no null check, so the batch must already
      // have a volume.
      Hibernate.initialize(volumeBatch.getVolume());
      Hibernate.initialize(batch.getProduto());
      Hibernate.initialize(batch.getEmpresa());
      // The product may be null, so each product association is guarded separately.
      if (batch.getProduto() != null)
         Hibernate.initialize(batch.getProduto().getClassificacaoFiscal());
      if (batch.getProduto() != null)
         Hibernate.initialize(batch.getProduto().getUnidadeMedida());
      if (batch.getProduto() != null)
         Hibernate.initialize(batch.getProduto().getUnidadeMedidaGerencial());
      if (batch.getProduto() != null)
         Hibernate.initialize(batch.getProduto().getProdutoSuperior());
      Hibernate.initialize(volumeBatch.getVolume().getEmbalagem());
      Hibernate.initialize(volumeBatch.getVolume()
         .getLinhaNumeracaoVolume());
      Hibernate.initialize(volumeBatch.getVolume().getPosicaoDeposito());
      
      // A volume can lack a storage position; its deposit is loaded only when a position exists.
      if (volumeBatch.getVolume().getPosicaoDeposito() != null)
         Hibernate.initialize(volumeBatch.getVolume().getPosicaoDeposito()
            .getDeposito());
      
      if(batch.getProduto() != null && batch.getProduto().getProdutosDetalhes() != null) {
    	  
    	  // Iterating the collection also loads it.
    	  for(ProdutoDetalhe produtoDetalhe: batch.getProduto().getProdutosDetalhes()) {
    		  Hibernate.initialize(produtoDetalhe.getCaracteristica());
    		  Hibernate.initialize(produtoDetalhe.getProduto());
    		  Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica());
    		  // Each detail must have a detail characteristic, because it is dereferenced
    		  // unguarded.
    		  Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
    		  
    		  Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
    		  // The parent detail, which may itself be lazy, is passed on for its own loading.
    		  DetalheInitializer.initializeDetalhe(produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
    		  
    	  }
    	  
      }
      
   }

}
