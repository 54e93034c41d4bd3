/*
 * For each of the destination and origin locations that is present, forces Hibernate to load the
 * location, that location's own origin location and its company. The same operation object is
 * returned. Unlike OperacaoEstoqueInitializer, it touches no chemical batch, operation group or
 * operation company.
 */
package com.belrifen.antara.materiais.estoque.lookup;

import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.lookup.LookupInitializer;

import org.hibernate.Hibernate;

public class OperacaoEstoqueEncerramentoOpInitializer implements LookupInitializer<OperacaoEstoque>
{

    @Override
    public OperacaoEstoque initialize(OperacaoEstoque operacaoEstoque)
    {
        // Each location is checked for null first, because its getters are called on it.
        if (operacaoEstoque.getLocalizacaoDestino() != null)
        {
            Hibernate.initialize(operacaoEstoque.getLocalizacaoDestino());
            Hibernate.initialize(operacaoEstoque.getLocalizacaoDestino().getLocalizacaoOrigem());
            Hibernate.initialize(operacaoEstoque.getLocalizacaoDestino().getEmpresa());
        }
        if (operacaoEstoque.getLocalizacaoOrigem() != null)
        {
            Hibernate.initialize(operacaoEstoque.getLocalizacaoOrigem());
            Hibernate.initialize(operacaoEstoque.getLocalizacaoOrigem().getLocalizacaoOrigem());
            Hibernate.initialize(operacaoEstoque.getLocalizacaoOrigem().getEmpresa());
        }
        return operacaoEstoque;
    }
}
