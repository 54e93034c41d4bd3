/*
 * An initializer for EspecieNotaFiscal that forces getNaturezaOperacao() of each entry in its link
 * collection to load, then returns the same bean.
 */
package com.belrifen.antara.materiais.recebimento.lookup;

import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscalNaturezaOperacao;
import com.belrifen.lookup.LookupInitializer;

import java.io.Serializable;

import org.hibernate.Hibernate;

public class EspecieNotaFiscalNaturezaOperacaoVincularInitializer implements 
											LookupInitializer<EspecieNotaFiscal>, 
											Serializable {
	@Override
	public EspecieNotaFiscal initialize(EspecieNotaFiscal especieNotaFiscal) {

		// A null collection is skipped and the bean comes back unchanged. Iterating a lazy
		// collection also loads it.
		if (especieNotaFiscal.getEspeciesNotasFiscaisNaturezasOperacoes() != null) {

			for (EspecieNotaFiscalNaturezaOperacao especieNotaFiscalNaturezaOperacao : especieNotaFiscal.getEspeciesNotasFiscaisNaturezasOperacoes()) {
				Hibernate.initialize(especieNotaFiscalNaturezaOperacao.getNaturezaOperacao());
			}
		}
		
		return especieNotaFiscal;
	}
}
