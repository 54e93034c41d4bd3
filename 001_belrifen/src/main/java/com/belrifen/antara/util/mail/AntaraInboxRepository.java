/*
 * Stores and reads inbox entries, each an InboxItem linking a user to a stored mail message. It
 * builds on MailboxRepository's generic insert, lookup, delete and conversion to Mail. getInboxFor
 * hands out an Inbox built around this repository. Header listing, single-mail lookup and read
 * marking all work by mailboxID and are called from AntaraMailServiceFacade.
 */
package com.belrifen.antara.util.mail;

import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.mail.mailbox.Inbox;
import com.belrifen.antara.mail.mailbox.InboxRepository;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class AntaraInboxRepository extends MailboxRepository<InboxItem> implements InboxRepository {


    public AntaraInboxRepository() {
        super(InboxItem.class);
    }

    @Override
    @AntaraTransactional(readOnly = true)
    public Inbox getInboxFor(String userAddress) {

        // An address with no matching user yields null rather than an empty Inbox, so callers must
        // check for null.
        if (getUsuarioAntara(userAddress) == null)
            return null;

        Inbox inbox = new Inbox(userAddress, this);
        return inbox;
    }

    public void addToInbox(Inbox inbox, Mail mail) {
        insertMail(inbox.getMailAddress(), mail);
    }

    public void removeFromInbox(Inbox inbox, Mail mail) {
        InboxItem inboxItem = (InboxItem) getMailboxItem(inbox.getMailAddress(), mail.getMessageID());
        delete(inboxItem);
        // Flushing writes the delete before deleteMessageIfOrphan runs, so any query it makes no
        // longer sees this item.
        flush();
        deleteMessageIfOrphan(mail);
    }

    @AntaraTransactional(readOnly = true)
    public Collection<? extends Mail> getMailsFrom(String mailAddress) {
        DetachedCriteria criteria = DetachedCriteria.forClass(InboxItem.class);
        criteria.createAlias("usuarioAntara", "usan");
        // The owner is matched by the user name column, nmUsuario, against the given address.
        criteria.add(Restrictions.eq("usan.nmUsuario", mailAddress));
        List<InboxItem> list = getHibernateTemplate().findByCriteria(criteria);

        List<Mail> mails = new ArrayList<Mail>();
        for (InboxItem inboxItem : list) {
            Mail mail = convertFromMailboxToMail(inboxItem);
            mails.add(mail);
        }

        return mails;
    }

    @Override
    protected MailboxItem createItem() {
        return new InboxItem();
    }

    public List<MailHeader> listInboxHeaders(String user, boolean unreadOnly) {

        StringBuffer hql = new StringBuffer();

        hql.append(" select i.mailboxID as mailboxID ");
        hql.append(" , i.mailMessage.subject as subject ");
        hql.append(" , i.mailMessage.from as from ");
        hql.append(" , i.mailMessage.priority as priority ");
        // The left joins keep mails without attachments, for which size gives 0. Grouping by the
        // item's columns gives one row per inbox item. The aliases match the field names of
        // MailHeader, the class passed to findTransforming.
        hql.append(" , size(att) as attachmentsCount ");

        hql.append(" from InboxItem i ");
        hql.append(" left join i.mailMessage mm ");
        hql.append(" left join mm.attachments att ");

        hql.append(" where i.usuarioAntara.nmUsuario = ? ");

        if (unreadOnly)
            hql.append(" and i.read is null ");

        hql.append(" group by i.mailboxID  ");
        hql.append(" , i.mailMessage.subject  ");
        hql.append(" , i.mailMessage.from  ");
        hql.append(" , i.mailMessage.priority ");

        return findTransforming(MailHeader.class, hql.toString(), user);
    }

    public Mail getMailFor(String mailboxID) {
        DetachedCriteria criteria = DetachedCriteria.forClass(InboxItem.class);
        criteria.add(Restrictions.eq("mailboxID", mailboxID));
        return convertFromMailboxToMail((MailboxItem) uniqueByCriteria(criteria));
    }

    public Mail readMail(String mailboxID) {
        DetachedCriteria criteria = DetachedCriteria.forClass(InboxItem.class);
        criteria.add(Restrictions.eq("mailboxID", mailboxID));
        MailboxItem item = (MailboxItem) uniqueByCriteria(criteria);
        // Marking the item read and flushing stores the flag before the mail is converted and
        // returned, so a later unread listing leaves this mail out.
        item.setRead(true);
        flush();
        return convertFromMailboxToMail(item);
    }
}
