/*
 * Loads the operacao, empresa and unidadeMedida associations of a Composicao in place and returns
 * the same object, so those associations can be read outside the Hibernate session.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.lookup.LookupInitializer;

import java.io.Serializable;

import org.hibernate.Hibernate;

public class ComposicaoBasicLookupInitializer implements LookupInitializer<Composicao>, Serializable{

    @Override
    public Composicao initialize(Composicao composicao) {
        
        Hibernate.initialize(composicao.getOperacao());
        Hibernate.initialize(composicao.getEmpresa());
        Hibernate.initialize(composicao.getUnidadeMedida());
        
        return composicao;
    }
    
}
