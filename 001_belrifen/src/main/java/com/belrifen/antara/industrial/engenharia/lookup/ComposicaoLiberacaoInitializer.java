/*
 * Prepares a Composicao for use outside its Hibernate session. It loads the empresa, the
 * composicoesEmpresas and composicoesVersoes collections, and the empresa of each entry in
 * composicoesEmpresas, then returns the same instance.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoEmpresa;
import com.belrifen.lookup.LookupInitializer;

import java.io.Serializable;

import org.hibernate.Hibernate;

public class ComposicaoLiberacaoInitializer implements LookupInitializer<Composicao>, Serializable {

    @Override
    public Composicao initialize(Composicao composicao) {

        Hibernate.initialize(composicao.getEmpresa());
        Hibernate.initialize(composicao.getComposicoesEmpresas());
        Hibernate.initialize(composicao.getComposicoesVersoes());
        
        // The collection is initialized before this loop, so only each entry's empresa is loaded
        // here; a null collection is skipped.
        if(composicao.getComposicoesEmpresas() != null){
            for(ComposicaoEmpresa composicaoEmpresa : composicao.getComposicoesEmpresas()){
                Hibernate.initialize(composicaoEmpresa.getEmpresa());
            }
        }
        
        return composicao;
    }

}
