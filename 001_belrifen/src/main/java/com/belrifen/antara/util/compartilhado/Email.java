/*
 * Sends company email by resolving recipients, sender and subject, then handing a built Mail to
 * the mail service. Every public overload normalises its arguments (a single path, a path list or
 * ready attachment sources, read receipt defaulting to false) and funnels into the private
 * enviaMailAnexos. That method gathers the users registered for the mail type plus comma-separated
 * extra addresses, reads the company's ParametroMail for from and reply-to, and calls sendMail.
 * enviaEmailManual skips that lookup and goes straight to sendMail with the sender it is given.
 * Both injected services must be set before any send, since sendMail uses them.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.EmailException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.mail.Mail;
import com.belrifen.antara.usuario.bo.ParametroMailBO;
import com.belrifen.antara.usuario.bo.UsuarioTipoMailBO;
import com.belrifen.antara.usuario.domain.ParametroMail;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.usuario.domain.UsuarioTipoMail;
import com.belrifen.antara.util.mail.AntaraMailService;
import com.belrifen.antara.util.mail.EmailAnexoSourceResolverService;
import com.belrifen.antara.util.mail.anexo.AnexoSource;
import com.belrifen.antara.util.mail.anexo.BasicAnexoSource;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class Email {
	static ResourceBundle messages = ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara");
	private static final Logger logger = Logger.getLogger(Email.class);

	/**
	 * Final delivery step; sendMail posts each built Mail through it together with the company.
	 */
	@Resource
	private AntaraMailService mailService;
	/**
	 * Turns attachment sources into parts of the Mail; used only when the attachment list is
	 * non-empty.
	 */
	@Resource
	private EmailAnexoSourceResolverService emailAnexoSourceResolverService;

	/**
	 * Looks up the company by code, then prefixes the subject with its trade name: nmFantasia
	 * "Loja" and assunto "Pedido" give "Loja - Pedido". No sender user, no attachment, no read
	 * receipt.
	 */
	public void enviaMail(Integer cdEmpresa, TipoMailEnum cdTipoMail, String corpoTexto, String assunto, String destAdicionais) throws AntaraException {
		EmpresaBO empresaBO = (EmpresaBO) XMLBusinessFactory.create("EmpresaBO");
		Empresa empresa = empresaBO.get(cdEmpresa);
		enviaMail(empresa, null, cdTipoMail, corpoTexto, null, empresa.getNmFantasia() + " - " + assunto, destAdicionais, new Boolean(false));
	}

	public void enviaMail(Empresa empresa, UsuarioAntara usuario, TipoMailEnum cdTipoMail, String corpoTexto, String caminhoAnexo, String assunto, String destAdicionais) throws AntaraException {
		enviaMail(empresa, usuario, cdTipoMail, corpoTexto, caminhoAnexo, assunto, destAdicionais, new Boolean(false));
	}

	/**
	 * The single path is wrapped in a one-element list before conversion to attachment sources.
	 */
	public void enviaMail(Empresa empresa, UsuarioAntara usuarioRemetente, TipoMailEnum cdTipoMail, String corpoTexto, String caminhoAnexo, String assunto, String destAdicionais, Boolean confirmacaoLeitura)
			throws AntaraException {
		enviaMailAnexos(empresa, usuarioRemetente, cdTipoMail, corpoTexto, toAnexosSources(Arrays.asList(new String[] { caminhoAnexo })), assunto, destAdicionais, confirmacaoLeitura, null);
	}

	public void enviaMailWithAnexosSources(Empresa empresa, UsuarioAntara usuarioRemetente, TipoMailEnum cdTipoMail, String corpoTexto, List<AnexoSource> anexos, String assunto, String destAdicionais,
			Boolean confirmacaoLeitura) throws AntaraException {
		enviaMailAnexos(empresa, usuarioRemetente, cdTipoMail, corpoTexto, anexos, assunto, destAdicionais, confirmacaoLeitura, null);
	}

	public void enviaMailAnexos(Empresa empresa, UsuarioAntara usuario, TipoMailEnum cdTipoMail, String corpoTexto, List<String> caminhosAnexos, String assunto, String destAdicionais) throws AntaraException {
		enviaMailAnexos(empresa, usuario, cdTipoMail, corpoTexto, caminhosAnexos, assunto, destAdicionais, new Boolean(false));
	}

	public void enviaMailAnexos(Empresa empresa, UsuarioAntara usuarioRemetente, TipoMailEnum cdTipoMail, String corpoTexto, List<String> anexos, String assunto, String destAdicionais, Boolean confirmacaoLeitura)
			throws AntaraException {
		enviaMailAnexos(empresa, usuarioRemetente, cdTipoMail, corpoTexto, toAnexosSources(anexos), assunto, destAdicionais, confirmacaoLeitura, null);
	}

	/**
	 * Same as the eight-argument form but passes assuntoAdicional through, which enviaMailAnexos
	 * appends to the subject.
	 */
	public void enviaMail(Empresa empresa, UsuarioAntara usuarioRemetente, TipoMailEnum cdTipoMail, String corpoTexto, String caminhoAnexo, String assunto, String destAdicionais, Boolean confirmacaoLeitura,
			String assuntoAdicional) throws AntaraException {
		enviaMailAnexos(empresa, usuarioRemetente, cdTipoMail, corpoTexto, toAnexosSources(Arrays.asList(new String[] { caminhoAnexo })), assunto, destAdicionais, confirmacaoLeitura, assuntoAdicional);
	}

	private void enviaMailAnexos(Empresa empresa, UsuarioAntara usuarioRemetente, TipoMailEnum tipoMail, String corpoTexto, List<AnexoSource> anexos, String assunto, String destAdicionais,
			Boolean confirmacaoLeitura, String assuntoAdicional) throws AntaraException {
		// A list, not a set: an address both registered for the type and given in destAdicionais
		// is sent to twice.
		List<String> setEmailUsuarios = new ArrayList();
		UsuarioTipoMailBO usuarioTipoMailBO = (UsuarioTipoMailBO) XMLBusinessFactory.create("UsuarioTipoMailBO");
		List<UsuarioTipoMail> listUsuarios = usuarioTipoMailBO.getUsuarioTipoMail(empresa, tipoMail);
		for (UsuarioTipoMail usuarioTipoMail : listUsuarios) {
			// Registered users without an email are skipped rather than failing the send.
			if (usuarioTipoMail.getUsuario().getTxEmail() != null) {
				setEmailUsuarios.add(usuarioTipoMail.getUsuario().getTxEmail());
			}
		}
		if (StringUtils.isNotBlank(destAdicionais)) {
			List<String> destAdd = separaDestinatarios(destAdicionais);
			for (String destinatario : destAdd) {
				setEmailUsuarios.add(destinatario);
			}
		}
		// Throws BusinessRuleException when the company has no mail parameters, even if the
		// recipient list is empty.
		ParametroMail parametroMail = carregaParametro(empresa);
		String remetente = parametroMail.getTxMailFrom();
		String replyTo = null;
		// A null flag counts as false.
		boolean preencheReplyTo = (parametroMail.getUtilizaEmailUsuarioReply() != null) && (parametroMail.getUtilizaEmailUsuarioReply().booleanValue());
		// With the flag on, the sender user's address only becomes the reply-to and the
		// parameter's from stays; with it off, the user's address replaces the from. A blank user
		// address keeps the parameter's from and sets no reply-to.
		if ((usuarioRemetente != null) && (StringUtils.isNotBlank(usuarioRemetente.getTxEmail()))) {
			if (preencheReplyTo) {
				replyTo = usuarioRemetente.getTxEmail();
			} else {
				remetente = usuarioRemetente.getTxEmail();
			}
		}
		// Default subject, for example "Loja - " followed by the mail type's toString.
		if (assunto == null) {
			assunto = empresa.getNmFantasia() + " - " + tipoMail.toString();
		}
		// Appended after any default: "Loja - Pedido" with "123" becomes "Loja - Pedido - 123".
		assunto = assuntoAdicional == null ? assunto : assunto + " - " + assuntoAdicional;
		// Nothing is sent, and no error is raised, when no recipient was found.
		if (setEmailUsuarios.size() != 0) {
			sendMail(remetente, new ArrayList(setEmailUsuarios), assunto, corpoTexto, anexos, confirmacaoLeitura, empresa, replyTo);
		}
	}

	private ParametroMail carregaParametro(Empresa empresa) throws AntaraException {
		ParametroMail parametroMail = new ParametroMail();
		ParametroMailBO parametroBO = (ParametroMailBO) XMLBusinessFactory.create("ParametroMailBO");
		// Replaces the placeholder created above; only the BO result matters.
		parametroMail = parametroBO.getParametroMail(empresa);
		if (parametroMail != null) {
			return parametroMail;
		}
		throw new BusinessRuleException("Parametro mail nao cadastrado para essa empresa!");
	}

	/**
	 * Sends nothing, silently, if remetente, destinatarios or empresa is null. No parameter lookup
	 * happens, so no reply-to is set and the subject is used as given.
	 */
	@AntaraTransactional
	public void enviaEmailManual(String remetente, String destinatarios, String assunto, String corpoTexto, List<String> anexos, Empresa empresa, Boolean confirmacaoLeitura) throws AntaraException {
		if ((remetente != null) && (destinatarios != null) && (empresa != null)) {
			sendMail(remetente, separaDestinatarios(destinatarios), assunto, corpoTexto, toAnexosSources(anexos), confirmacaoLeitura, empresa, null);
		}
	}

	public static List<String> separaDestinatarios(String destinatarios) {
		List<String> destinatario = new ArrayList();
		String[] stringDestinatario = destinatarios.split(",");
		for (int i = 0; i < stringDestinatario.length; i++) {
			destinatario.add(stringDestinatario[i].trim());
		}
		return destinatario;
	}

	/**
	 * The read-receipt flag is a primitive boolean here, so a null Boolean from a caller throws
	 * NullPointerException on unboxing.
	 */
	private void sendMail(String remetente, List<String> destinatario, String assunto, String corpoTexto, List<AnexoSource> anexos, boolean confirmacaoLeitura, Empresa empresa, String replyTo)
			throws EmailException, BusinessRuleException {
		logger.info("Enviando e-mail com remetente " + remetente + " para destinatarios " + destinatario.toString());
		Mail mail = Mail.createExternal().from(remetente);
		for (String item : destinatario) {
			mail.to(item);
		}
		// Reply-to is added only when non-blank.
		if (StringUtils.isNotBlank(replyTo)) {
			mail.replyTo(replyTo);
		}
		mail.withSubject(assunto).withBody(corpoTexto);
		// Attachment resolution runs only for a non-empty list; an IOException from it is wrapped
		// as EmailException and the mail is not posted.
		if (CollectionsUtil.isNotEmpty(anexos)) {
			try {
				logger.info("anexos - confirma leitura:" + confirmacaoLeitura);

				this.emailAnexoSourceResolverService.adicionarAnexos(anexos, mail);
			} catch (IOException e) {
				throw new EmailException("Erro inesperado de envio de email!", e);
			}
		}
		this.mailService.post(mail, empresa);
	}

	/**
	 * A null list yields an empty list; each path becomes one BasicAnexoSource, in order.
	 */
	private List<AnexoSource> toAnexosSources(List<String> caminhosAnexos) {
		List<AnexoSource> sources = new ArrayList();
		if (caminhosAnexos != null) {
			for (String anexo : caminhosAnexos) {
				sources.add(new BasicAnexoSource(anexo));
			}
		}
		return sources;
	}
}
