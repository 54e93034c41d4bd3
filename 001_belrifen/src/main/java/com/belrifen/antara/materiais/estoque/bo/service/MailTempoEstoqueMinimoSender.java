/*
 * Sends an immediate HTML mail when stock leaves a location before its minimum time. enviarEmail
 * takes the sender from the company's mail parameters or a fixed default, and the recipients from
 * users linked to the movement's own location. It adds a localized subject and a body showing the
 * limit date, then passes them to Email.enviaEmailManual with no attachment and no read
 * confirmation. Nothing is sent when no recipient address is found.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.dao.LocalizacaoEstoqueMailUsuarioDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoqueMailUsuario;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.usuario.bo.ParametroMailBO;
import com.belrifen.antara.usuario.domain.ParametroMail;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class MailTempoEstoqueMinimoSender {

	@Resource
	protected LocalizacaoEstoqueMailUsuarioDAO localizacaoEstoqueMailUsuarioDAO;

	@Resource(name = "ParametroMailBO")
	protected ParametroMailBO parametroMailBO;

	@Resource(name = "Email")
	protected Email email;

	/**
	 * dtLimite is shown in the body as the limit date; MailTempoEstoqueMinimoService passes the
	 * start date of the location's existing schedule.
	 */
	public void enviarEmail(MovimentoEstoque movimentoEstoque, Date dtLimite) {

		String remetente = getRemetente(movimentoEstoque);
		String destinatarios = getDestinatarios(movimentoEstoque);

		String assunto = getAssunto();
		String corpoTexto = getCorpoTexto(movimentoEstoque, dtLimite);
		// Arrays.asList on this null gives a one-element list holding null, not an empty list.
		String anexo = null;

		Empresa empresa = movimentoEstoque.getEmpresa();

		Boolean confirmacaoLeitura = false;

		// Only sends when there is at least one recipient

		if (StringUtils.isNotEmpty(destinatarios))
			email.enviaEmailManual(remetente, destinatarios, assunto, corpoTexto, Arrays.asList(anexo), empresa, confirmacaoLeitura);

	}

	/**
	 * The fixed default is replaced only when the company has mail parameters with a non-null
	 * sender.
	 */
	protected String getRemetente(MovimentoEstoque movimentoEstoque) {
		String remetente = "alerts@mailer.example";
		ParametroMail parametroMail = parametroMailBO.get(movimentoEstoque.getEmpresa());
		if (parametroMail != null && parametroMail.getTxMailFrom() != null) {
			remetente = parametroMail.getTxMailFrom();
		}
		return remetente;
	}

	/**
	 * Never returns null: with no linked users or no usable addresses the result is an empty
	 * string, which makes enviarEmail skip sending. Blank addresses are skipped, and each kept
	 * address is followed by ';', so two users give both addresses, each ending in ';'.
	 */
	protected String getDestinatarios(MovimentoEstoque movimentoEstoque) {

		LocalizacaoEstoqueMailUsuario localizacaoEstoqueMailUsuario = new LocalizacaoEstoqueMailUsuario();
		localizacaoEstoqueMailUsuario.setEmpresa(movimentoEstoque.getEmpresa());
		localizacaoEstoqueMailUsuario.setLocalizacaoEstoque(movimentoEstoque.getLocalizacaoEstoque());

		List<LocalizacaoEstoqueMailUsuario> usuariosDaLocalizacao = localizacaoEstoqueMailUsuarioDAO.queryByExample(localizacaoEstoqueMailUsuario);
		StringBuilder destinatarios = new StringBuilder();

		if (CollectionsUtil.isNotEmpty(usuariosDaLocalizacao)) {

			for (LocalizacaoEstoqueMailUsuario usuarioDaLocalizacao : usuariosDaLocalizacao) {
				if (StringUtils.isNotBlank(usuarioDaLocalizacao.getUsuario().getTxEmail())) {
					destinatarios.append(usuarioDaLocalizacao.getUsuario().getTxEmail()).append(";");
				}
			}
		}

		return destinatarios.toString();
	}

	private String getAssunto() {

		return "*** " + DefaultMessages.get("ATENCAO") + " *** " + DefaultMessages.get("MOVIMENTACAO_ESTOQUE_ANTERIOR_AO_TEMPO_MINIMO");

	}

	/**
	 * The minimum days line calls getNrDiasMinimoEstoqueConsultandoOrigens on the location the
	 * service reloaded, the same value it scheduled with. The limit date and the movement stamp
	 * are both printed as dd/MM/yyyy HH:mm in the JVM's default time zone. A new SimpleDateFormat
	 * is made per call, so no formatter instance is shared between threads, and the batch line
	 * appears only for batch-managed movements.
	 */
	private String getCorpoTexto(MovimentoEstoque movimentoEstoque, Date dtLimite) {

		LocalizacaoEstoque localizacaoEstoque = movimentoEstoque.getLocalizacaoEstoque();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

		StringBuilder html = new StringBuilder();

		html.append("<font face='Arial'>");
		html.append("<p align='left'><a href='http://www.company.example/'><img src='http://static.company.example/logo.png'></a></br>");
		html.append("<font size='4px'><p align='center'>").append(this.getAssunto()).append("</br></font>");
		html.append("<p align='left'>").append("<br/>");
		html.append("<b>").append(DefaultMessages.get("EMPRESA")).append(": </b> ").append(movimentoEstoque.getEmpresa().toFormattedString()).append("</br></br>");

		if (movimentoEstoque.isBatchManaged()) {
			html.append("<b>").append(DefaultMessages.get("BATCH")).append(": </b> ").append(movimentoEstoque.getBatch().toFormattedString()).append("</br></br>");
		}

		html.append("<b>").append(DefaultMessages.get("PRODUTO")).append(": </b> ").append(movimentoEstoque.getProduto().toFormattedString()).append("</br></br>");
		html.append("<b>").append(DefaultMessages.get("LOCALIZACAO_ESTOQUE")).append(": </b> ").append(localizacaoEstoque.toFormattedString()).append("</br></br>");
		html.append("<b>").append(DefaultMessages.get("TEMPO_MINIMO")).append(": </b> ").append(localizacaoEstoque.getNrDiasMinimoEstoqueConsultandoOrigens()).append(" ")
				.append(DefaultMessages.get("DIAS")).append("</br></br>");
		html.append("<b>").append(DefaultMessages.get("DATA_LIMITE")).append(" ").append(": </b> ").append(dateFormat.format(dtLimite)).append("</br></br>");
		html.append("<b>").append(DefaultMessages.get("DATA_MOVIMENTO")).append(" ").append(": </b> ").append(dateFormat.format(movimentoEstoque.getDataStamp()))
				.append("</br></br>");
		html.append("</font></p>");

		String body = html.toString();

		return body;

	}

}
