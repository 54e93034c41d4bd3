/*
 * Each public method opens its own Store through conecta and closes it in finally, so no
 * connection outlives a call. testarConexao reports a failure as false, while the other two wrap
 * mail errors in BusinessRuleException with the key FALHA_CONEXAO. importaNovosEmails hands
 * messages to the importer oldest first and never marks or deletes them, since the folder is
 * opened read-only.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.annotation.Resource;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.search.ComparisonTerm;
import javax.mail.search.ReceivedDateTerm;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Reads the CT-e mail account over IMAP (IMAPS when the account asks for SSL) at the server and
 * port stored in the account. Each new message of the account's folder (INBOX when none) goes to
 * the importer, which skips the ones already imported.
 */
@AntaraService("contaEmailImportacaoCTeService")
public class ContaEmailImportacaoCTeServiceImpl implements ContaEmailImportacaoCTeService {

	private static final String DIRETORIO_PADRAO = "INBOX";

	private static final Logger log = Logger.getLogger(ContaEmailImportacaoCTeServiceImpl.class);

	@Resource
	private ImportadorEmailCTeService importadorEmailCTeService;

	@Override
	public boolean testarConexao(ContaEmailImportacaoCTe conta) {
		Store store = null;
		try {
			store = conecta(conta);
			// Reports the state right after connect; a login or network failure arrives as the
			// MessagingException below instead.
			return store.isConnected();
		} catch (MessagingException e) {
			log.warn("Falha ao conectar na conta " + conta.getEmail() + " em " + conta.getServidor(), e);
			return false;
		} finally {
			fecha(store);
		}
	}

	@Override
	public List<String> listarDiretorios(ContaEmailImportacaoCTe conta) {
		Store store = null;
		try {
			store = conecta(conta);
			List<String> diretorios = new ArrayList<String>();
			// The pattern "*" lists folders at every depth; the type check leaves out folders that
			// can only hold subfolders.
			for (Folder folder : store.getDefaultFolder().list("*")) {
				if ((folder.getType() & Folder.HOLDS_MESSAGES) != 0) {
					diretorios.add(folder.getFullName());
				}
			}
			return diretorios;
		} catch (MessagingException e) {
			throw new BusinessRuleException("FALHA_CONEXAO", e, true);
		} finally {
			fecha(store);
		}
	}

	@Override
	public void importaNovosEmails(ContaEmailImportacaoCTe conta) {
		Store store = null;
		Folder folder = null;
		try {
			store = conecta(conta);
			// A blank name, spaces only included, falls back to INBOX.
			folder = store.getFolder(StringUtils.isBlank(conta.getDiretorio()) ? DIRETORIO_PADRAO : conta.getDiretorio());
			folder.open(Folder.READ_ONLY);
			// IMAP compares received dates by day, so the day of the last read is read again; the
			// importer skips the messages it already has.
			Message[] mensagens = conta.getDtUltimaLeitura() == null ? folder.getMessages()
					: folder.search(new ReceivedDateTerm(ComparisonTerm.GE, conta.getDtUltimaLeitura().toDate()));
			// Sorted by received date so the importer sees older mail first; messages with no
			// readable date sort first, as the epoch.
			Arrays.sort(mensagens, Comparator.comparing(ContaEmailImportacaoCTeServiceImpl::getDtRecebimento));
			for (Message mensagem : mensagens) {
				importadorEmailCTeService.importaEmail(conta, mensagem);
			}
		} catch (Exception e) {
			throw new BusinessRuleException("FALHA_CONEXAO", e, true);
		} finally {
			// Closed without expunge; a close failure is only logged, so the store below still
			// gets closed.
			if (folder != null && folder.isOpen()) {
				try {
					folder.close(false);
				} catch (MessagingException e) {
					log.warn("Falha ao fechar o diretorio " + folder.getFullName(), e);
				}
			}
			fecha(store);
		}
	}

	private Store conecta(ContaEmailImportacaoCTe conta) throws MessagingException {
		// Any value other than SIM, null included, means plain IMAP.
		boolean ssl = SimNao.SIM == conta.getDmSSL();
		String protocolo = ssl ? "imaps" : "imap";
		Properties properties = new Properties();
		properties.setProperty("mail.store.protocol", protocolo);
		Store store = Session.getInstance(properties).getStore(protocolo);
		// Example: SSL with no stored port connects with imaps on 993; no SSL and a stored port of
		// 1143 uses imap on 1143.
		int porta = conta.getPorta() != null ? conta.getPorta() : (ssl ? 993 : 143);
		store.connect(conta.getServidor(), porta, conta.getEmail(), conta.getSenha());
		return store;
	}

	private static Date getDtRecebimento(Message mensagem) {
		try {
			Date data = mensagem.getReceivedDate();
			// Null or unreadable dates map to the epoch so the comparator never sees null.
			return data != null ? data : new Date(0);
		} catch (MessagingException e) {
			return new Date(0);
		}
	}

	private static void fecha(Store store) {
		if (store != null) {
			try {
				store.close();
			} catch (MessagingException e) {
				log.warn("Falha ao fechar a conexao", e);
			}
		}
	}

}
