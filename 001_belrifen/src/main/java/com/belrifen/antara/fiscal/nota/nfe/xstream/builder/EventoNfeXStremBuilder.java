/*
 * Builds the cancellation event lot sent to the tax authority from a note, its stored events and
 * the NFe parameters. For each stored event it creates one evento holding one infEvento, which in
 * turn holds one detEvento, and appends that evento to the lot. Lot-level data comes from the note
 * and the lot layout version. Only the receiving body code and the event date come from each
 * stored event.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.builder;

import com.belrifen.antara.enums.nfe.TipoNfeEvento;
import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.AbstractEvtCancNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.sefaz.DetEventoNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.sefaz.EventoNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.sefaz.EvtCancNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.sefaz.InfEventoNfeXStrem;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.TimeZone;

@AntaraService
public class EventoNfeXStremBuilder extends AbstractEvtCancNfeXStrem {

	public EvtCancNfeXStrem buildEvento(NotaFiscal notaFiscal, List<EventoNotaFiscal> eventosNotaFiscalList, ParametroNFe parametroNFe) {

		// Definir parametros do lote de cancelamento
		EvtCancNfeXStrem evtCancNfeXStrem = new EvtCancNfeXStrem();
		evtCancNfeXStrem.setVersao(parametroNFe.getVersaoLeiauteCCe());
		// The note number doubles as the lot id.
		evtCancNfeXStrem.setIdLote(notaFiscal.getNrNotaFiscal());
		evtCancNfeXStrem.setXmlns("http://www.portalfiscal.inf.br/nfe");
		
		// Iterar lista de eventos da nota para preencher o lote de cancelamento
		if (eventosNotaFiscalList != null && !eventosNotaFiscalList.isEmpty()) {
			for (EventoNotaFiscal evento : eventosNotaFiscalList) {
				
				// Definir o numero de Seqüencia do evento
				final Integer nSeqEvento = getNSeqEvento();
				
				// Criar Objeto Evento
				EventoNfeXStrem eventoNfe = new EventoNfeXStrem();
				eventoNfe.setVersao(parametroNFe.getVersaoEventoCCe());

				// Cria Informação do Evento
				InfEventoNfeXStrem infEvento = new InfEventoNfeXStrem();
				// Id is ID, then the cancellation event type, the access key and the two-digit
				// sequence; sequence 1 formats as 01, while 123 would stay 123 because %02d only
				// pads.
				infEvento.setId(String.format("ID%s%s%s", TipoNfeEvento.CANCELAMENTO.getTpEvento(), notaFiscal.getChaveNFe(), String.format("%02d", nSeqEvento)));
				// Throws NullPointerException if the stored event has no receiving body code.
				infEvento.setcOrgao(evento.getCdOrgaoRecepcao().toString());
				infEvento.setTpAmb(parametroNFe.getTipoAmbiente().getValue());
				infEvento.setCnpj(notaFiscal.getEmpresa().getNrCnpjCpf());
				infEvento.setChNFe(notaFiscal.getChaveNFe());
				// parseToDate is inherited from AbstractEvtCancNfeXStrem and is given the
				// America/Sao_Paulo zone.
				infEvento.setDhEvento(parseToDate(evento.getDtEvento(), TimeZone.getTimeZone("America/Sao_Paulo")));
				infEvento.setTpEvento(TipoNfeEvento.CANCELAMENTO.getTpEvento().toString());
				infEvento.setnSeqEvento(nSeqEvento.toString());
				infEvento.setVerEvento(parametroNFe.getVersaoEventoCCe());

				eventoNfe.getInfEvento().add(infEvento);
				
				// Cria Informação do Detalhe do Evento
				DetEventoNfeXStrem detEventoNfe = new DetEventoNfeXStrem();
				detEventoNfe.setVersao(parametroNFe.getVersaoEventoCCe());
				detEventoNfe.setDescEvento(TipoNfeEvento.CANCELAMENTO.getEventoName());
				detEventoNfe.setnProt(notaFiscal.getNumeroProtocolo());
				detEventoNfe.setxJust(notaFiscal.getTxJustificativaCancelamento());

				infEvento.getDetEvento().add(detEventoNfe);

				
				evtCancNfeXStrem.getEvento().add(eventoNfe);
			}
		}
		
		return evtCancNfeXStrem;
	}
	
	private Integer getNSeqEvento() {
		return 1;
	}
	
}
