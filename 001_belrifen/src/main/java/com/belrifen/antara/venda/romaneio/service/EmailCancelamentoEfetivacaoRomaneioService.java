/*
 * Sends the romaneio cancellation notice. The subject lists the distinct romaneio numbers and the
 * HTML body repeats the subject with the responsible user. Both are localized using the first
 * romaneio's company language, and the email goes out under that company's code and the A069 mail
 * type.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.annotation.Resource;

/**
 * 
 *	Envia um e-mail de aviso quando a efetivação de romaneios é estornada.
 * 
 *
 */
@AntaraService
public class EmailCancelamentoEfetivacaoRomaneioService {
	
	@Resource(name = "Email")
	private Email eMail;

	public void enviarEmail(List<Romaneio> romaneios, String userStamp) {
		// A null or empty list sends nothing.
		if (CollectionsUtil.isEmpty(romaneios)) {
			return;
		}
		// Only the first romaneio decides the company code and message language.
		Empresa empresa = romaneios.get(0).getEmpresa();
		Locale locale = empresa.getIdioma().getLocale();
		
		// Numbers are deduplicated and sorted as text, e.g. 12, 3, 12 gives "12, 3".
		String nrsRomaneios = romaneios.stream()
										.map(r -> r.getNrRomaneio().toString())
										.distinct()
										.sorted()
										.collect(Collectors.joining(", "));
		
		String assunto = String.format(DefaultMessages.get("EFETIVACAO_DOS_ROMANEIOS_X_FOI_ESTORNADA",locale), nrsRomaneios);
		
		String corpoTexto = getCorpoTexto(romaneios, userStamp, locale, assunto);
		
		eMail.enviaMail(empresa.getCdEmpresa(), TipoMailEnum.A069_ESTORNO_EFETIVACAO_ROMANEIO, corpoTexto.toString(),assunto,"");
	}

	private String getCorpoTexto(List<Romaneio> romaneios, String userStamp, Locale locale, String assunto) {
		StringBuilder corpoTexto = new StringBuilder();
		// The body is an h3 heading with the subject, followed by a paragraph with the localized
		// responsible label and the user in bold.
		corpoTexto.append("<h3>").append(assunto).append("</h3>");
		corpoTexto.append("<p>").append(DefaultMessages.get("RESPONSAVEL", locale)).append(": ").append("<b>").append(userStamp).append("</b>").append("</p>");
		return corpoTexto.toString();
	}
	
}
