/*
 * Forces Hibernate to load the company association of a stock location and returns the same
 * location; the class is Serializable.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.lookup.LookupInitializer;

import java.io.Serializable;

import org.hibernate.Hibernate;

public class LocalizacaoEstoqueInitializer implements LookupInitializer<LocalizacaoEstoque>, Serializable
{
    @Override
    public LocalizacaoEstoque initialize(LocalizacaoEstoque localizacaoEstoque)
    {
        Hibernate.initialize(localizacaoEstoque.getEmpresa());
        return localizacaoEstoque;
    }
}
