/*
 * Builds and sends the HTML completion e-mail for a finished reprocessing request to the address
 * stored on it. The company's mail parameters supply the sender and the locale used for the
 * subject; the body lists the company, responsible user, period, informe count and the start and
 * end timestamps, so these must be set before the call, as the fila listener does.
 */
package com.belrifen.antara.custo.reprocessamento.operacional.domain;

import com.belrifen.antara.usuario.bo.ParametroMailBO;
import com.belrifen.antara.usuario.domain.ParametroMail;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.Collections;
import java.util.Locale;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class ReprocessamentoCustoOperacionalMailService {

	@Resource
	private ParametroMailBO parametroMailBO;

	@Resource
	private Email email;

	public void enviarEmail(ReprocessamentoCustoOperacional reprocessamento) {
		// A null, empty or whitespace-only address means no e-mail is wanted, so the method
		// returns without reading the mail parameters.
		if (StringUtils.isBlank(reprocessamento.getEmail())) {
			return;
		}

		ParametroMail parametroMail = parametroMailBO.getParametroMail(reprocessamento.getEmpresa(), true);
		String remetente = parametroMail.getTxMailFrom();
		// The locale comes from the language of the company on the mail parameters.
		Locale locale = parametroMail.getEmpresa().getIdioma().getLocale();

		String assunto = DefaultMessages.get("FIM_DO_REPROCESSAMENTO_DE_CUSTO", locale);
		StringBuilder corpoTexto = new StringBuilder();
		corpoTexto.append("<h3>").append(assunto).append("</h3><br/><br/>");
		corpoTexto.append("<p>").append(DefaultMessages.get("DADOS_DO_REPROCESSAMENTO")).append(":</p><br/>");
		corpoTexto.append("<p>").append(DefaultMessages.get("EMPRESA")).append(": <b>").append(reprocessamento.getEmpresa().toFormattedString()).append("</b></p>");
		corpoTexto.append("<p>").append(DefaultMessages.get("RESPONSAVEL")).append(": <b>").append(reprocessamento.getResponsavel().toFormattedString()).append("</b></p>");
		// The period dates use Joda's short date style; the start and end timestamps below use the
		// short date-time style.
		corpoTexto.append("<p>").append(DefaultMessages.get("PERIODO")).append(": <b>").append(DateTimeFormat.shortDate().print(reprocessamento.getDtPeriodoInicial())).append("</b> ")
				.append(DefaultMessages.get("ATE")).append(": <b>").append(DateTimeFormat.shortDate().print(reprocessamento.getDtPeriodoFinal())).append("</b></p>");
		corpoTexto.append("<p>").append(DefaultMessages.get("QTDE_INFORMES")).append(": <b>").append(reprocessamento.getQtdeInformes()).append("</b></p>");
		corpoTexto.append("<p>").append(DefaultMessages.get("INICIO_REPROCESSAMENTO")).append(": <b>").append(DateTimeFormat.shortDateTime().print(reprocessamento.getDtHrInicioProcessamento()))
				.append("</b></p>");
		corpoTexto.append("<p>").append(DefaultMessages.get("FIM_REPROCESSAMENTO")).append(": <b>").append(DateTimeFormat.shortDateTime().print(reprocessamento.getDtHrFimProcessamento()))
				.append("</b></p>");

		email.enviaEmailManual(remetente, reprocessamento.getEmail(), assunto, corpoTexto.toString(), Collections.emptyList(), reprocessamento.getEmpresa(), false);
	}

}
