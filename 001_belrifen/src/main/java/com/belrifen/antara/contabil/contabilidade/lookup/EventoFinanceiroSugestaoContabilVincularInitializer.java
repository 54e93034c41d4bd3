/*
 * Forces Hibernate to load a financial event's origin and destination flow accounts, its bank
 * operation type and its accounting suggestion collection, and then each suggestion's event and
 * suggestion. The same event is returned with these associations loaded.
 */
package com.belrifen.antara.contabil.contabilidade.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.EventoFinanceiroSugestaoContabil;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.lookup.LookupInitializer;

import java.io.Serializable;

import org.hibernate.Hibernate;

public class EventoFinanceiroSugestaoContabilVincularInitializer implements LookupInitializer<EventoFinanceiro>, Serializable
{
	
	public EventoFinanceiroSugestaoContabilVincularInitializer()
	{

	}

	@Override
	public EventoFinanceiro initialize(EventoFinanceiro eventoFinanceiro)
	{
		Hibernate.initialize(eventoFinanceiro.getContaFluxoOrigem());
		Hibernate.initialize(eventoFinanceiro.getContaFluxoDestino());
		Hibernate.initialize(eventoFinanceiro.getTipoOperacaoBco());
		Hibernate.initialize(eventoFinanceiro.getEventosSugestoesContabeis());
		// The collection is initialized first and checked for null before the loop loads each
		// element's references.
		if (eventoFinanceiro.getEventosSugestoesContabeis() != null)
		{
			for (EventoFinanceiroSugestaoContabil eventoFinanceiroSugestaoContabil : eventoFinanceiro.getEventosSugestoesContabeis())
			{
				Hibernate.initialize(eventoFinanceiroSugestaoContabil.getEventoFinanceiro());
				Hibernate.initialize(eventoFinanceiroSugestaoContabil.getSugestaoContabil());
			}
		}
		return eventoFinanceiro;
	}
}
