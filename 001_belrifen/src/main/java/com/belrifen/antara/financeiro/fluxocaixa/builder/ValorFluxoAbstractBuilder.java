/*
 * Base for the cash-flow entry builders: it keeps an economic-index service, set through the
 * fluent with method, and maps a financial event to the entry type code that subclasses store on
 * each entry.
 */
package com.belrifen.antara.financeiro.fluxocaixa.builder;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoDefinitionBuilder;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

public abstract class ValorFluxoAbstractBuilder<T> implements ValorFluxoDefinitionBuilder<T> {

	
	private IndiceEconomicoBO indiceEconomicoBO;

    
    public ValorFluxoAbstractBuilder<T> with(IndiceEconomicoBO indiceEconomicoBO) {
        this.indiceEconomicoBO = indiceEconomicoBO;
        return this;
    }
	
	
    /**
     * Requires with(IndiceEconomicoBO) to have been called first, since the service field starts
     * null.
     */
    public IndiceEconomico getIndiceEmpresa(Empresa empresa) {
        return indiceEconomicoBO.get(empresa);
    }
    
    
    /**
     * With daily-entry flag "C", movement "E" gives "D" and any other movement gives "R"; without
     * "C" the mapping flips. Null fields fall to the else branches.
     */
    protected String defineTipoValorFluxo(EventoFinanceiro eventoFinanceiro) {
    	if ("C".equals(eventoFinanceiro.getDmLancamentoDiarioAux())) {
    		if ("E".equals(eventoFinanceiro.getDmTipoMovimento())) {
    			return "D";
    		} else {
    			return "R";
    		}
    	} else {
    		if ("E".equals(eventoFinanceiro.getDmTipoMovimento())) {
    			return "R";
    		} else {
    			return "D";
    		}
    	}
    }
	
	
}
