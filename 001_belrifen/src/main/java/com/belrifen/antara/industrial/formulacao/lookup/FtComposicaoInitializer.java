/*
 * Prepares a composition for use without further lazy loading. It loads the product and, when a
 * product exists, the product's unit of measure, its product-company collection and each entry's
 * company. The class implements Serializable and holds no fields.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.lookup.LookupInitializer;

import java.io.Serializable;

import org.hibernate.Hibernate;

public class FtComposicaoInitializer implements LookupInitializer <Composicao> , Serializable{


    @Override
    public Composicao initialize(Composicao composicao) {
        Hibernate.initialize(composicao.getProduto());
        // The nested steps dereference the product, so they run only when it is set; the
        // collection null check guards the loop the same way.
        if (composicao.getProduto() != null) {
        	Hibernate.initialize(composicao.getProduto().getUnidadeMedida());
        	if (composicao.getProduto().getProdutosEmpresas() != null ) {
        		Hibernate.initialize(composicao.getProduto().getProdutosEmpresas());
        		for (ProdutoEmpresa produtoEmpresa :composicao.getProduto().getProdutosEmpresas()) {
        			Hibernate.initialize(produtoEmpresa.getEmpresa());
        		}
        	}
        }
        return composicao;
    }


}
