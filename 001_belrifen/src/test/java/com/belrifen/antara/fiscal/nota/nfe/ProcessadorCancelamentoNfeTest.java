/*
 * Feeds a cancellation result with the cancellation status code to ProcessadorCancelamentoNfe,
 * whose DAO fields are replaced by mocks. It expects the note linked to the stored event to end up
 * CANCELADA.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.nfe.TipoNfeEvento;
import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.dao.EventoNotaFiscalDAO;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeInfEventoInterface;
import com.belrifen.dao.DaoManager;

import org.junit.Test;

/**
 * A successful cancellation event leaves its note cancelled.
 */
public class ProcessadorCancelamentoNfeTest {

	@Test
	public void marcaNotaComoCancelada() {
		NotaFiscalSaida nota = new NotaFiscalSaida();
		EventoNotaFiscal evento = new EventoNotaFiscal();
		// The event type is taken from the CANCELAMENTO constant, so the stored event is one of
		// cancellation.
		evento.setCdTpEvento(TipoNfeEvento.CANCELAMENTO.getTpEvento().toString());
		evento.setNotaFiscal(nota);
		RetEnvEventoInterface retEnvEvento = mock(RetEnvEventoInterface.class);
		// The return carries batch id 91234, but the DAO below is stubbed for 1234, so the event
		// is found only if processar passes 1234 for this batch.
		when(retEnvEvento.getIdLote()).thenReturn(91234L);
		NFeInfEventoInterface infEvento = mock(NFeInfEventoInterface.class);
		when(infEvento.getcStat()).thenReturn(ProcessadorCancelamentoNfe.CSTAT_CANCELAMENTO);
		ProcessadorCancelamentoNfe processador = new ProcessadorCancelamentoNfe();
		// The fields are assigned directly, which needs them visible to this package.
		processador.eventoNotaFiscalDAO = mock(EventoNotaFiscalDAO.class);
		when(processador.eventoNotaFiscalDAO.queryByEventoNotaFiscalByIdLote(1234L)).thenReturn(evento);
		processador.dao = mock(DaoManager.class);

		processador.processar(retEnvEvento, infEvento);

		assertEquals(SituacaoNFe.CANCELADA, nota.getSituacaoNFe());
	}
}
