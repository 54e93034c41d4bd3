/*
 * Runs one integration test on top of NFeTestCase. emiteNFe creates and sends an invoice, and the
 * test builds a two-event correction letter for that invoice's fiscal note. The letter is saved
 * through the DAO, then handed to the sending service together with the in-memory NF-e parameters.
 * After a flush and session clear it reloads the letter and checks three things: its stored
 * situation, the single file in the CC-e folder (lot id, event Id and escaped text), and the
 * note's event rows. The finally block removes the temporary sending tree whatever the outcome.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.enums.TipoAmbiente;
import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.dao.EventoNotaFiscalDAO;
import com.belrifen.antara.fiscal.nota.nfe.service.EventoNotaFiscalNfeService;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.system.SystemProperties;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * A correction letter (CC-e) with two corrections of a sent NF-e is saved, then sent as the client does it:
 * its events numbered, its XML written to the CC-e sending folder, the letter marked as sent, its event kept.
 */
public class CartaCorrecaoNfeIT extends NFeTestCase {

	/**
	 * Injected by bean name. It saves the letter with its events, and later reloads it after the
	 * session has been cleared.
	 */
	@Resource(name = "eventoNotaFiscalDAOImp")
	private EventoNotaFiscalDAO eventoNotaFiscalDAO;

	@Resource
	private EventoNotaFiscalNfeService eventoNotaFiscalNfeService;

	@Test
	public void salvaEEnviaCartaCorrecao() throws Exception {
		// The folder sits under the comunicadorSefaz.dir property, or under the user's home when
		// that is unset. The nanoTime suffix gives each run a new folder, so the file count
		// checked later sees only this run's output.
		File envio = new File(SystemProperties.getProperty("comunicadorSefaz.dir", System.getProperty("user.home") + "/comunicadorSefaz"),
				"cce-it-" + System.nanoTime());
		// Kept inside envio, so deleting envio in the finally block also removes the correction
		// letter output.
		File envioCCe = new File(envio, "cce");
		try {
			emiteNFe(envio);
			// Set only on the in-memory parameters after emiteNFe, never saved. The service
			// receives this same object at the send call, which is how the folder reaches it.
			parametroNFe.setCaminhoPastaEnvioCCe(envioCCe.getPath());
			// The fiscal note is reached through the reloaded invoice, because saving the invoice
			// is what generated it.
			NotaFiscal notaFiscal = dao.get(NotaCliente.class, nota.getIdNotaCliente()).getNotaFiscalSaida();
			CartaCorrecaoNfe carta = new CartaCorrecaoNfe();
			carta.setEmpresa(empresa);
			carta.setNotaFiscal(notaFiscal);
			carta.setNrVersaoCartaCorrecao(1);
			carta.setDataStamp(new Date());
			carta.setUsuarioStamp(usuarioStamp);
			List<CartaCorrecaoNfeEventoEnvio> eventos = new ArrayList<CartaCorrecaoNfeEventoEnvio>();
			// the second correction carries a character that the XML must escape
			for (String correcao : new String[] { "BAIRRO DO DESTINATARIO: DISTRITO INDUSTRIAL", "PESO LIQUIDO 120 KG & PESO BRUTO 125 KG" }) {
				CartaCorrecaoNfeEventoEnvio evento = new CartaCorrecaoNfeEventoEnvio();
				evento.setCartaCorrecaoNfe(carta);
				evento.setCdOrgao(43);
				evento.setDmTipoAmbiente(TipoAmbiente.HOMOLOGACAO);
				evento.setNrCpfCnpj(empresa.getNrCnpjCpf());
				evento.setNrChaveNfe(notaFiscal.getChaveNFe());
				evento.setDtEvento(new LocalDate());
				evento.setCdEvento(110110);
				evento.setTxDescEvento("Carta de Correcao");
				evento.setTxCorrecao(correcao);
				evento.setTxCondicaoUso("A Carta de Correcao e disciplinada pelo art. 58-B do CONVENIO/SINIEF 06/89");
				eventos.add(evento);
			}
			carta.setListEventoEnvio(eventos);
			// Saved before sending so the letter has its id. The XML must carry that id as the lot
			// id checked below.
			eventoNotaFiscalDAO.save(carta);
			eventoNotaFiscalNfeService.salvaEnviaCartaCorrecao(carta, parametroNFe);
			// Flush and clear so the reload and the event query read what reached the database,
			// not the session's cached objects.
			dao.flush();
			dao.clearSession();

			carta = eventoNotaFiscalDAO.carregaCartaCorrecaoNfe(carta.getIdCartaCorrecao());
			// Situation "1" is the stored mark the letter is expected to carry once sent.
			assertEquals("1", carta.getDmSituacao());
			File[] enviados = envioCCe.listFiles();
			// Both corrections go out as a single file, not one file per event.
			assertEquals(1, enviados.length);
			String xml = new String(Files.readAllBytes(enviados[0].toPath()), "UTF-8");
			assertTrue(xml, xml.contains("<idLote>" + carta.getIdCartaCorrecao() + "</idLote>"));
			// The Id joins "ID", the event code, the access key and a two-digit sequence. The
			// second correction is expected with 02, so the events are numbered in list order.
			assertTrue(xml, xml.contains("<infEvento Id=\"ID110110" + notaFiscal.getChaveNFe() + "02\">"));
			assertTrue(xml, xml.contains("<xCorrecao>PESO LIQUIDO 120 KG &amp; PESO BRUTO 125 KG</xCorrecao>"));
			List<EventoNotaFiscal> eventosNota = dao.query(EventoNotaFiscal.class, "from EventoNotaFiscal where notaFiscal.idNotaFiscal = ?", notaFiscal.getIdNotaFiscal());
			// Two correction events still leave only one event row on the note.
			assertEquals(1, eventosNota.size());
			assertEquals("110110", eventosNota.get(0).getCdTpEvento());
		} finally {
			FileUtils.deleteDirectory(envio);
		}
	}
}
