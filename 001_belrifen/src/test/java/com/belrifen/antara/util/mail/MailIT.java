/*
 * Each test first stores company mail parameters pointing at localhost, then posts a mail through
 * the facade and searches the outbox for its message id. The first test opens the release control
 * around the post and expects the mail in the outbox, carrying the company's cc and SMTP host. The
 * second posts without a release and expects nothing in the outbox.
 */
package com.belrifen.antara.util.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.usuario.domain.ParametroMail;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * A mail posted through the facade is kept in the sender's outbox with the company's mail settings;
 * the test's transaction is rolled back, so it is never handed to the SMTP server.
 */
public class MailIT extends IntegrationTestCase {

	@Resource
	private AntaraMailServiceFacade antaraMailServiceFacade;
	@Resource
	private MailReleaseTemporarilyControl mailReleaseTemporarilyControl;
	@Resource
	private AntaraOutboxRepository antaraOutboxRepository;

	@Test
	public void mailPostadoFicaNaCaixaDeSaida() throws Exception {
		parametroMail();
		Mail mail = Mail.createExternal().from("admin").to("cliente@example.invalid").withSubject("PEDIDO 42").withBody("Segue o pedido.");
		// The control is opened only for the post; unrelease runs in finally, so a failing post
		// does not leave it open for the next test.
		mailReleaseTemporarilyControl.release();
		try {
			antaraMailServiceFacade.post(mail);
		} finally {
			mailReleaseTemporarilyControl.unrelease();
		}
		dao.flush();
		dao.clearSession();

		Mail naCaixa = naCaixaDeSaida(mail);
		assertNotNull(naCaixa);
		assertEquals("PEDIDO 42", naCaixa.subject());
		assertEquals("cliente@example.invalid", naCaixa.to());
		assertEquals("copia@example.invalid", naCaixa.cc());
		// The cc and host come from parametroMail; the Mail built above sets neither.
		assertEquals("localhost", naCaixa.settings().getSmtpHost());
	}

	/** Outside production, mail goes out only while the release control allows it. */
	@Test
	public void foraDeProducaoSemLiberacaoNadaEPostado() throws Exception {
		parametroMail();
		Mail mail = Mail.createExternal().from("admin").to("cliente@example.invalid").withSubject("NAO ENVIAR");
		// No release is requested before this post.
		antaraMailServiceFacade.post(mail);
		dao.flush();

		assertNull(naCaixaDeSaida(mail));
	}

	private Mail naCaixaDeSaida(Mail mail) {
		for (Mail saida : antaraOutboxRepository.getAllMailsInOutbox()) {
			// Matched by message id, since the outbox can hold other mails; null means no match.
			if (mail.getMessageID().equals(saida.getMessageID())) {
				return saida;
			}
		}
		return null;
	}

	private void parametroMail() {
		// The company's existing row is reused if there is one. Every field below is set either
		// way, so both tests see the same values.
		ParametroMail parametro = dao.get(ParametroMail.class, empresa.getCdEmpresa());
		if (parametro == null) {
			parametro = new ParametroMail();
			parametro.setCdEmpresa(empresa.getCdEmpresa());
		}
		parametro.setEmpresa(empresa);
		parametro.setTxSmtp("localhost");
		parametro.setNrPorta(1);
		parametro.setTxMailFrom("erp@example.invalid");
		parametro.setTxMailCc("copia@example.invalid");
		parametro.setDmRequerAutenticacao("N");
		dao.save(parametro);
	}
}
