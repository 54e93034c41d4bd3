/*
 * Builds a new event for a note, filling fixed layout versions, sequence 1 and the current time,
 * plus the lot, receiving body and type details.
 */
package com.belrifen.antara.fiscal.nota.nfe.factory;

import com.belrifen.antara.enums.nfe.TipoNfeEvento;
import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;

import java.util.Date;

public class EventoNotaFiscalFactory {
	public static EventoNotaFiscal create(TipoNfeEvento tipoNfeEvento, int idLote, NotaFiscal notaFiscal, String orgaoRecepcao) {
		EventoNotaFiscal evento = new EventoNotaFiscal();
		evento.setIdLote(idLote);
		evento.setNotaFiscal(notaFiscal);		
		evento.setNrVersaoLeiaute("1.00");
		
		if( notaFiscal != null )
		{
			// The id is "ID" plus the note key, so a key K gives "IDK"; with a null note the id
			// stays unset.
			evento.setCdEventoId("ID" + notaFiscal.getChaveNFe());
		}
		
		evento.setCdOrgaoRecepcao(orgaoRecepcao);
		evento.setCdNSeqEvento(1);
		evento.setDtEvento(new Date());
		evento.setNrVersaoEvento("1.00");
		evento.setNrVersaoInfEvento("1.00");
	
		// A null type leaves both the type code and description unset rather than failing.
		if( tipoNfeEvento != null )
		{
			evento.setCdTpEvento(tipoNfeEvento.getTpEvento().toString());
			evento.setDescricaoEvento(tipoNfeEvento.getEventoName());
		}
		
		return evento;
	}
}
