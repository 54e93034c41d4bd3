/*
 * Sends a notification email when a closing date changes. enviaEmailSeDataFoiAlterada compares the
 * old and new dates with BeanUtils.equals. Only when they differ does it build an HTML body with
 * the localized date label and both dates in the short date format. The body goes out through the
 * Email bean as type A039_ALTERACAO_DATAS_ENCERRAMENTO.
 */
package com.belrifen.antara.geral.service;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class EmailAlteracaoDataEncerramentoService {

	@Resource(name="Email")
	private Email eMail;

	/**
	 * nmDataEncerramento is only text for the message body; it does not affect the comparison.
	 */
	public void enviaEmailSeDataFoiAlterada(Empresa empresa, String nmDataEncerramento, LocalDate dtAntiga, LocalDate novaData) {
		if(!BeanUtils.equals(dtAntiga, novaData)) {
			enviaEmail(empresa, nmDataEncerramento, dtAntiga, novaData);
		}
	}

	private void enviaEmail(Empresa empresa, String nmDataEncerramento, LocalDate dtAntiga, LocalDate novaData) {
		String assunto = DefaultMessages.get("ALTERACAO") + " "  + DefaultMessages.get("DATA_ENCERRAMENTO");

		StringBuffer mensagem = new StringBuffer();
		mensagem.append("Antara - ").append(DefaultMessages.get("ALTERACAO")).append(" ").append(nmDataEncerramento);
		mensagem.append("<br><b>").append(DefaultMessages.get("DATA_ANTERIOR")).append(": ").append("</b>");
		// A null date prints as "-", so setting a date that was empty, or clearing one, still
		// gives a readable line.
		mensagem.append(dtAntiga != null ? DateTimeFormat.shortDate().print(dtAntiga): "-" );
		mensagem.append("<br><b>").append(DefaultMessages.get("NOVA_DATA")).append(": ").append("</b>");
		mensagem.append(novaData != null ? DateTimeFormat.shortDate().print(novaData): "-");


		eMail.enviaMail(empresa, null, TipoMailEnum.A039_ALTERACAO_DATAS_ENCERRAMENTO, mensagem.toString(),	null, assunto, null);
	}
}
