/*
 * Sends mail through the MailHandler from MailServiceCore, but only when the server is production
 * or the release control allows it; otherwise the mail is only logged. Before handling, the
 * sending company's ParametroMail is loaded, wrapped in AntaraMailSettings, and its cc address is
 * added. The handler therefore receives a mail that already carries the company's SMTP settings.
 * Inbox and outbox lookups are passed through to their repositories.
 */
package com.belrifen.antara.util.mail;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.mail.core.MailHandler;
import com.belrifen.antara.mail.mailbox.Inbox;
import com.belrifen.antara.mail.mailbox.InboxRepository;
import com.belrifen.antara.mail.mailbox.Outbox;
import com.belrifen.antara.mail.mailbox.OutboxRepository;
import com.belrifen.antara.usuario.bo.ParametroMailBO;
import com.belrifen.antara.usuario.domain.ParametroMail;
import com.belrifen.antara.util.ServerEnvironmentFacade;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

@AntaraService
public class AntaraMailService {

    private static final Logger logger = Logger.getLogger(AntaraMailService.class);

    @Resource
    private OutboxRepository outboxRepository;

    @Resource
    private InboxRepository inboxRepository;

    @Resource(name = "ParametroMailBO")
    private ParametroMailBO parametroMailBO;

    @Resource
    private MailServiceCore mailServiceCore;

    @Resource
    protected ServerEnvironmentFacade serverEnvironmentFacade;

    @Resource
    private MailReleaseTemporarilyControl mailReleaseControl;

    private MailHandler getHandler() {
        return mailServiceCore.getMailHandler();
    }

    public void post(Mail mail, Empresa company) {

        // This method neither queues nor retries a blocked mail; the log line with the
        // environment, the release flag and the mail text is its only trace.
        if (canSendMail()) {
            resetFactoryParameters(mail, company);
            getHandler().handle(mail);
        } else {
            logger.info("Envio de e-mail desabilitado devido a configuracao: AntaraEnvironment -> " + serverEnvironmentFacade.getAntaraEnvironment() +
                        " - mailReleaseControl.isReleased -> " + mailReleaseControl.isReleased() +
                        " - Mail -> " + mail.toString());
        }
    }

    private void resetFactoryParameters(Mail mail, Empresa company) {
        // Runs before handle, so the mail already carries the company's settings and cc when the
        // handler receives it. A null cc adds no recipient.
        ParametroMail parametroMail = parametroMailBO.get(company);
        mail.usingSettings(new AntaraMailSettings(parametroMail));
        if (parametroMail.getTxMailCc() != null) {
            mail.cc(parametroMail.getTxMailCc());
        }

    }

    public Inbox getInboxFor(String user) {
        return inboxRepository.getInboxFor(user);
    }

    public Outbox getOutboxFor(String user) {
        return outboxRepository.getOutboxFor(user);
    }

    private boolean canSendMail() {
        // Production alone is enough. Outside it, sending depends on mailReleaseControl: for
        // example, a test server sends only while isReleased returns true.
        boolean canSendMail = serverEnvironmentFacade.isProductionEnvironment();   

        if (!canSendMail) {
            canSendMail = mailReleaseControl.isReleased();
        }

        return canSendMail;
    }
}
