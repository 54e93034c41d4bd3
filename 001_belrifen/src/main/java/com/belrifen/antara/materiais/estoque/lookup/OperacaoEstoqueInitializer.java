/*
 * Forces a stock operation's associations to load and returns the same object. For each of the
 * destination and origin locations that is present, the location and its company are loaded
 * through Hibernate, and its default chemical batch is passed to ChemicalBatchInitializer. The
 * operation group and the operation's own company are then loaded whether or not any location
 * exists.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.batch.ChemicalBatchInitializer;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.lookup.LookupInitializer;

import org.hibernate.Hibernate;

public class OperacaoEstoqueInitializer implements LookupInitializer<OperacaoEstoque>
{
    @Override
    public OperacaoEstoque initialize(OperacaoEstoque operacaoEstoque)
    {
        if (operacaoEstoque.getLocalizacaoDestino() != null)
        {
            Hibernate.initialize(operacaoEstoque.getLocalizacaoDestino());
            Hibernate.initialize(operacaoEstoque.getLocalizacaoDestino()
                    .getEmpresa());
            ChemicalBatchInitializer.initialize(operacaoEstoque.getLocalizacaoDestino().getDefaultChemicalBatch());
        }
        if (operacaoEstoque.getLocalizacaoOrigem() != null)
        {
            Hibernate.initialize(operacaoEstoque.getLocalizacaoOrigem());
            Hibernate.initialize(operacaoEstoque.getLocalizacaoOrigem().getEmpresa());
            ChemicalBatchInitializer.initialize(operacaoEstoque.getLocalizacaoOrigem().getDefaultChemicalBatch());
        }
        // These two have no null guard, unlike the locations, whose getters are called.
        Hibernate.initialize(operacaoEstoque.getGrupoOperacaoEstoque());
        Hibernate.initialize(operacaoEstoque.getEmpresa());
        return operacaoEstoque;
    }
}
