/*
 * Generic Hibernate base for mailbox stores, where each item points at a MailMessage shared by
 * message ID. insertMail saves the message only the first time its ID is seen, writing its
 * attachment files to disk, then saves a new item for the user found by address. Reading back goes
 * through convertFromMailboxToMail, which adds the company's ParametroMail settings. Deleting a
 * message removes its attachment files first. deleteMessageIfOrphan does that only when no
 * MailboxItem still refers to the message. Subclasses supply createItem, which fixes the concrete
 * item class used when saving and querying.
 */
package com.belrifen.antara.util.mail;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.mail.Attachment;
import com.belrifen.antara.mail.Attachments;
import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.mail.MailType;
import com.belrifen.antara.usuario.domain.ParametroMail;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.dao.GenericDAOHibernate;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.HibernateCallback;

public abstract class MailboxRepository<T extends MailboxItem> extends GenericDAOHibernate<T, String> {
		
	/**
	 * Gives a 12-digit year, month, day, hour, minute and second stamp that prefixes stored
	 * attachment file names.
	 */
	private static DateFormat timeStampFormat = new SimpleDateFormat("yyMMddhhmmss");
	
	public MailboxRepository(Class<T> clazz) {
		super(clazz);
	}

	/**
	 * Returns null when toMail throws IOException (the trace is printed). Settings are applied
	 * only when the message has a company.
	 */
	protected Mail convertFromMailboxToMail(MailboxItem mailboxItem) {
		Mail mail = null;
		try {
			mail = mailboxItem.toMail();
			
			if (mailboxItem.getMailMessage().getCompany() != null) {
			
				ParametroMail parametroMail = getParameter(mailboxItem.getMailMessage().getCompany());

				mail.usingSettings(new AntaraMailSettings(parametroMail));
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return mail;
	}

	/**
	 * The message row is reused when one with the same ID exists, so attachments are written only
	 * on the first insert for that ID. The item's user is null when no user has that address as
	 * nmUsuario.
	 */
	protected void  insertMail(String mailAddress, Mail mail) {
		
		MailMessage mailMessage = getMailMessage(mail.getMessageID());
		
		if (mailMessage == null) {
			mailMessage = createMailMessage(mail);
			getHibernateTemplate().save(mailMessage);
		}
		
		MailboxItem mailboxItem = createItem();
		mailboxItem.setUsuarioAntara(getUsuarioAntara(mailAddress));
		mailboxItem.setMailMessage(mailMessage);
		
		// The unchecked cast holds only if createItem returns an instance of T.
		save((T)mailboxItem);
	}
	
	/**
	 * getMailboxItem also uses this, only for its class name in the HQL, so it must return the
	 * subclass's item type.
	 */
	protected abstract MailboxItem createItem();

	private MailMessage getMailMessage(String messageID) {
		return getHibernateTemplate().get(MailMessage.class, messageID);
	}
	
	/**
	 * Expects at most one ParametroMail per company code; returns null when there is none.
	 */
	protected ParametroMail getParameter(Empresa company) {

		final DetachedCriteria detachedCriteria = DetachedCriteria.forClass(ParametroMail.class);
		
		detachedCriteria.add(Restrictions.eq("cdEmpresa", company.getCdEmpresa()));
		
		@SuppressWarnings({ "unchecked", "rawtypes" })
		ParametroMail result = (ParametroMail)uniqueByCriteria(detachedCriteria);
		
		return result;
	}
	
	/**
	 * Binds the detached criteria to the template's session; uniqueResult gives null for no row
	 * and throws when more than one row matches.
	 */
	protected <U> U uniqueByCriteria(final DetachedCriteria detachedCriteria) {

		final U result = (U)getHibernateTemplate().execute(new HibernateCallback() {

			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {

				final Criteria criteria = detachedCriteria.getExecutableCriteria(session);
				return criteria.uniqueResult();
			}
		});
		
		return result;
	}
	
	protected UsuarioAntara getUsuarioAntara(String mailAddress) {
		
		final DetachedCriteria criteria =  DetachedCriteria.forClass(UsuarioAntara.class);
		criteria.add(Restrictions.eq("nmUsuario", mailAddress));
		
		return (UsuarioAntara)uniqueByCriteria(criteria);
		
	}	
	
	
	/**
	 * Assumes mail.settings() is an AntaraMailSettings; any other type throws ClassCastException.
	 * The company and the attachment folder both come from that object.
	 */
	private MailMessage createMailMessage(Mail mail) {
		
		final MailMessage mailMessage = new MailMessage();
		mailMessage.setFrom(mail.from().get());
		mailMessage.setTo(mail.to().toString());
		mailMessage.setCc(mail.cc().toString());
		mailMessage.setBody(mail.body());
		// StringUtils.mid keeps at most the first 145 characters, so a 200-character subject keeps
		// characters 0 to 144, and a null subject stays null.
		mailMessage.setSubject(StringUtils.mid(mail.subject(), 0, 145));
		mailMessage.setExterno(mail.getType() == MailType.EXTERNAL);
		mailMessage.setMessageID(mail.getMessageID());
		mailMessage.setNotificationRequired(mail.isNotificationRequired());
		mailMessage.setPriority(mail.priority());
		
		final AntaraMailSettings antaraMailSettings = (AntaraMailSettings)mail.settings();
		
		mailMessage.setCompany(antaraMailSettings.getCompany());
		
		//ADD ATTACHMENTS
		final Attachments attachments = mail.attachments();

		mailMessage.setAttachments(new ArrayList<MailAttachment>());
		
		for (int i=0; i < attachments.size(); i++) {
			
			Attachment attachment = attachments.get(i);
			
			MailAttachment mailAttachment = new MailAttachment();
			mailAttachment.setFileName(attachment.getFilename());
			// For "a.pdf" the path becomes the settings folder, the platform separator, the
			// timestamp, "_" and then "a.pdf".
			mailAttachment.setFilePath(antaraMailSettings.getAttachmentsFolder() + File.separator + timeStampFormat.format(new Date()) + "_" + attachment.getFilename());
			mailMessage.getAttachments().add(mailAttachment);
			// The back-reference ties each attachment to its message when the message is saved.
			mailAttachment.setMessage(mailMessage);
			
			try {
				attachment.writeAsFile(mailAttachment.getFilePath());
			} catch (IOException e) {
				// Rethrown unchecked, so insertMail stops before saving the message or the item;
				// files already written for earlier attachments stay on disk.
				throw new RuntimeException("Could not write attachment file " + mailAttachment.getFilePath(), e);
			}
			
		}
		
		return mailMessage;
	}
	
	/**
	 * Returns the first item of the subclass's type for this message ID whose user has the given
	 * address, or null when none match.
	 */
	protected MailboxItem getMailboxItem(final String mailAddress, final String messageID) {
		
		
		final StringBuilder hqlBuilder = new StringBuilder();
		
		hqlBuilder.append("select item from ")
		.append(createItem().getClass().getName())
		.append(" as item ");
		hqlBuilder.append("left join item.usuarioAntara as usan ");
		hqlBuilder.append("inner join item.mailMessage as mame ");
		// Items with no user match any address, because of the left join.
		hqlBuilder.append("where (usan.nmUsuario = ? or item.usuarioAntara is null) ");
		hqlBuilder.append("and mame.messageID = ?");
		
		return (MailboxItem)getHibernateTemplate().execute(new HibernateCallback() {
			
			@Override
			public Object doInHibernate(Session session) throws HibernateException,
					SQLException {

				final Query query = session.createQuery(hqlBuilder.toString());
				
				query.setParameter(0, mailAddress);
				query.setParameter(1, messageID);
				
				final List<?> result = query.list();
				
				if (result.size() > 0) {
					return result.iterator().next();
				}
				
				return null;
			}
		});
		
	}
	
	
	/**
	 * Attachment files are deleted quietly, ignoring failures, before the row is removed. An
	 * unknown ID makes session.get return null, which then throws NullPointerException.
	 */
	protected void deleteMailMessage(String messageID) {
		
		getHibernateTemplate().execute(new HibernateCallback() {
			
			@Override
			public Object doInHibernate(Session session) throws HibernateException,
					SQLException {
				
				final MailMessage mailMessage = (MailMessage)session.get(MailMessage.class, messageID);
				
				if (mailMessage.getAttachments() != null) {
					for (MailAttachment mailAttachment : mailMessage.getAttachments()) {
						final File attachmentFile = new File(mailAttachment.getFilePath());
						FileUtils.deleteQuietly(attachmentFile);
					}
				}
				
				session.delete(mailMessage);
				return null;
			}
			
		});
		
		
	}
	
	/**
	 * A row-count projection returns one Long row, read as index 0; true means no MailboxItem row
	 * refers to this message ID.
	 */
	protected boolean notExistsMailboxWithMessage(String messageID) {
		
		final DetachedCriteria criteria = DetachedCriteria.forClass(MailboxItem.class);
		criteria.setProjection(Projections.rowCount());
		criteria.createAlias("mailMessage", "mame");
		criteria.add(Restrictions.eq("mame.messageID", messageID));
		
		final List<?> result = getHibernateTemplate().findByCriteria(criteria);
		
		final Long count = (Long)result.get(0);
		
		return count == 0;
	}


	/**
	 * Call this after removing an item, since the count includes every item still stored.
	 */
	protected void deleteMessageIfOrphan(Mail mail) {
		if (notExistsMailboxWithMessage(mail.getMessageID())) {
			deleteMailMessage(mail.getMessageID());
		}
	}
	
}
