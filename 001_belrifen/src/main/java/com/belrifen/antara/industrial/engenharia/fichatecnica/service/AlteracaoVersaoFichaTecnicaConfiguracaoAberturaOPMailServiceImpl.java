/*
 * Builds and sends an HTML email announcing a new version of a technical sheet, with one table row
 * per configuration text passed in. enviaMail first sets the locale field from the sheet's company
 * language. It then builds the subject and body with translations in that locale. Finally it hands
 * both to the mail component under a fixed mail type for the company code.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.service;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

@AntaraService
public class AlteracaoVersaoFichaTecnicaConfiguracaoAberturaOPMailServiceImpl
		implements AlteracaoVersaoFichaTecnicaConfiguracaoAberturaOPMailService {
	
	@Resource
	private Email mailService;
	
	/**
	 * Shared across calls: configuraLocalePorFT sets it at the start of each enviaMail and
	 * getTranslation reads it, so it must be set before any text is built.
	 */
	private Locale locale;

	@Override
	public void enviaMail(FichaTecnica fichaTecnicaAntiga, List<String> listConfiguracoes) {
		try {
			

			this.configuraLocalePorFT(fichaTecnicaAntiga);

			String assunto = buildStringAssunto(fichaTecnicaAntiga);
			String corpoTexto = buildStringCorpoTexto(fichaTecnicaAntiga, listConfiguracoes);

			mailService.enviaMail(fichaTecnicaAntiga.getEmpresa().getCdEmpresa(),
					TipoMailEnum.A066_ALTERACAO_FICHA_TECNICA_CONFIG_ABERTURA_OP, corpoTexto, assunto, null);

		} catch (Exception e) {
			// Any failure is printed here and not rethrown, including a null company or language,
			// so the caller never sees it.
			e.printStackTrace();
		}

	}
	
	private String buildStringAssunto(FichaTecnica fichaTecnicaAntiga) {
		StringBuilder assuntoBuilder = new StringBuilder();

		assuntoBuilder.append(getTranslation("FICHA_TECNICA") + ": " + fichaTecnicaAntiga.toFormattedString() + " "
				+ getTranslation("UMA_NOVA_VERSAO_FOI_CRIADA"));

		return assuntoBuilder.toString();
	}
	
	private String buildStringCorpoTexto(FichaTecnica fichaTecnicaAntiga, List<String> listConfiguracoes) {
		StringBuilder corpoTexto = new StringBuilder();
		corpoTexto.append("<html>");
		corpoTexto.append(getTranslation("FAVOR_ATUALIZAR_NO_PROGRAMA") + ": " + "1773" + "<br />" + "<br />");
		corpoTexto.append("<table border='1'>");
		corpoTexto.append("<tr>");
		corpoTexto.append("<td>").append(DefaultMessages.get("CONFIGURACAO")).append("</td>");
		corpoTexto.append("</tr>");
		// With no configurations the body still holds the table with only its header row.
		if (CollectionsUtil.isNotEmpty(listConfiguracoes)) {
			for (String txConfiguracao : listConfiguracoes) {
				corpoTexto.append("<tr>");
				corpoTexto.append("<td>").append(txConfiguracao).append("</td>");
				corpoTexto.append("</tr>");
			}
		}

		corpoTexto.append("</table>");
		corpoTexto.append("</html>");
		return corpoTexto.toString();
	}
	
	public String getTranslation(String chave) {
		return DefaultMessages.get(chave, locale);
	}
	
	private void configuraLocalePorFT(FichaTecnica fichaTecnicaAntiga) {
		
		Empresa empresa = fichaTecnicaAntiga.getEmpresa();
		
		locale = empresa.getIdioma().getLocale();
		
	}

}
