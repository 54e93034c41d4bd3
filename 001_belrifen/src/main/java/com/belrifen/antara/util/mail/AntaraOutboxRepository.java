/*
 * Stores and reads outbox entries, each an OutboxItem linking a user to a stored mail, using
 * MailboxRepository's generic insert, lookup, delete and conversion to Mail. getOutboxFor builds
 * an Outbox around this repository for any address, without checking for a user.
 * getAllMailsInOutbox returns every stored outbox mail, whatever its owner.
 */
package com.belrifen.antara.util.mail;

import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.mail.mailbox.Outbox;
import com.belrifen.antara.mail.mailbox.OutboxRepository;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class AntaraOutboxRepository extends MailboxRepository<OutboxItem> implements OutboxRepository {

    public AntaraOutboxRepository() {
        super(OutboxItem.class);
    }

    @AntaraTransactional(readOnly = true)
    public Collection<Mail> getAllMailsInOutbox() {

        // Loads every OutboxItem into one list, so the cost grows with the size of the whole
        // outbox.
        List<OutboxItem> list = loadAll();
        List<Mail> mails = new ArrayList<Mail>();
        for (OutboxItem outboxItem : list) {
            Mail mail = convertFromMailboxToMail(outboxItem);
            if (mail != null) { // ignora itens que nao puderam ser convertidos
                mails.add(mail);
            }
        }
        return mails;
    }

    @Override
    @AntaraTransactional(readOnly = true)
    public Outbox getOutboxFor(String user) {

        // No lookup happens here; the Outbox only pairs the address with this repository.
        Outbox outbox = new Outbox(user, this);
        return outbox;
    }

    @Override
    protected MailboxItem createItem() {
        return new OutboxItem();
    }

    public void addToOutbox(Outbox outbox, Mail mail) {
        insertMail(outbox.getMailAddress(), mail);
    }

    public void removeFromOutbox(Outbox outbox, Mail mail) {
        OutboxItem outboxItem = (OutboxItem) getMailboxItem(outbox.getMailAddress(), mail.getMessageID());
        delete(outboxItem);
        deleteMessageIfOrphan(mail);
    }

    @AntaraTransactional(readOnly = true)
    public Collection<? extends Mail> getMailsFrom(String mailAddress) {
        DetachedCriteria criteria = DetachedCriteria.forClass(OutboxItem.class);
        criteria.createAlias("usuarioAntara", "usan");
        // Unlike the inbox lookup, the owner is matched by the txEmail column, so the argument
        // must be the user's e-mail address.
        criteria.add(Restrictions.eq("usan.txEmail", mailAddress));
        List<OutboxItem> list = getHibernateTemplate().findByCriteria(criteria);

        List<Mail> mails = new ArrayList<Mail>();
        for (OutboxItem outboxItem : list) {
            Mail mail = convertFromMailboxToMail(outboxItem);
            mails.add(mail);
        }

        return mails;
    }

}
