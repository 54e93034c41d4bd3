/*
 * Implements MailServiceFacade. Mailbox lookups and posting go through AntaraMailService, while
 * header lists, single mails and read marking go straight to AntaraInboxRepository. post picks the
 * sending company from the current request context's company code, so it relies on that context
 * being set. Deletes look the mailbox up again by its address and ask it to remove the mail.
 */
package com.belrifen.antara.util.mail;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.mail.core.MailServiceFacade;
import com.belrifen.antara.mail.mailbox.Inbox;
import com.belrifen.antara.mail.mailbox.Outbox;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.Request;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AntaraMailServiceFacade implements MailServiceFacade {

    @Resource
    private AntaraMailService mailService;

    @Resource(name = "EmpresaBO")
    private EmpresaBO empresaBO;
    
    @Resource
    private AntaraInboxRepository antaraInboxRepository;

    @AntaraTransactional(readOnly = true)
    public Inbox getInbox(String user) {
        return mailService.getInboxFor(user);
    }

    @AntaraTransactional(readOnly = true)
    public Outbox getOutbox(String user) {
        return mailService.getOutboxFor(user);
    }


    @AntaraTransactional
    public void post(Mail mail)  {
        try {
            Empresa company = empresaBO.get(Request.getCurrentContext().getCompanyCode());
            mailService.post(mail, company);
        } catch (AntaraException e) {
            // The checked AntaraException is rethrown unchecked as BusinessRuntimeException,
            // keeping its message and cause.
            throw new BusinessRuntimeException(e.getMessage(), e);
        }
    }

    public void deleteFromInbox(Mail mail, Inbox inbox) {
        // A fresh Inbox is fetched for the given inbox's address instead of using the passed
        // object.
        mailService.getInboxFor(inbox.getMailAddress()).removeMail(mail);
    }

    public void deleteFromOutbox(Mail mail, Outbox outbox) {
        mailService.getOutboxFor(outbox.getMailAddress()).removeMail(mail);
    }

    public List<MailHeader> listInboxHeaders(String user) {
        return antaraInboxRepository.listInboxHeaders(user, false);
    }

    public List<MailHeader> listUnreadInboxHeaders(String user) {
        return antaraInboxRepository.listInboxHeaders(user, true);
    }

    public Mail getMailFor(String mailboxID) {
        return antaraInboxRepository.getMailFor(mailboxID);
    }

    public void deleteFromInbox(String mailboxID, String nmUsuario) {
        // Loads the Mail for the mailboxID first, then removes it from the named user's inbox.
        mailService.getInboxFor(nmUsuario).removeMail(getMailFor(mailboxID));
    }

    public Mail readMail(String mailboxID) {
        return antaraInboxRepository.readMail(mailboxID);
    }
}
