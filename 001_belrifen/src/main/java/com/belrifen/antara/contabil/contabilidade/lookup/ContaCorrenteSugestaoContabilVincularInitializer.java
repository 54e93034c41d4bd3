/*
 * Forces Hibernate to load a ContaCorrente's agency portador, contacts, economic index, company
 * links and accounting suggestions, plus each suggestion's own account and suggestion, then
 * returns the same instance.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.ContaCorrenteSugestaoContabil;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.lookup.LookupInitializer;

import java.io.Serializable;

import org.hibernate.Hibernate;

public class ContaCorrenteSugestaoContabilVincularInitializer implements LookupInitializer<ContaCorrente>, Serializable {

	@Override
	public ContaCorrente initialize(ContaCorrente contaCorrente) {
		// getAgencia() is dereferenced without a check, so the agency must be present.
		Hibernate.initialize(contaCorrente.getAgencia().getPortador());
		Hibernate.initialize(contaCorrente.getContatos());
		Hibernate.initialize(contaCorrente.getIndiceEconomico());
		Hibernate.initialize(contaCorrente.getVinculosEmpresas());
		Hibernate.initialize(contaCorrente.getContasSugestoesContabeis());
		// The suggestions collection is null-checked before iterating, so an account without it
		// skips the inner loads.
		if (contaCorrente.getContasSugestoesContabeis() != null)
			for (ContaCorrenteSugestaoContabil contaCorrenteSugestaoContabil : contaCorrente.getContasSugestoesContabeis()) {
				Hibernate.initialize(contaCorrenteSugestaoContabil.getContaCorrente());
				Hibernate.initialize(contaCorrenteSugestaoContabil.getSugestaoContabil());
			}
		return contaCorrente;
	}
}
