/*
 * Builds an HTML mail body line by line from a closing or a disqualification of a production order
 * and hands it to the Email service. Both entry points follow the same path: check that the
 * company has recipients for the mail type, pick the company's locale, append labelled lines, then
 * send with a subject built from the order.
 */
package com.belrifen.system.template;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.usuario.bo.UsuarioTipoMailBO;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Mails the closing of a production order (closing or total disqualification) to the users the
 * company registered for the mail type 044. A failure is logged and never undoes the closing.
 */
@AntaraService
public class FechamentoOPTemplateImpl implements FechamentoOPTemplate {

	private static final TipoMailEnum TIPO_MAIL = TipoMailEnum.A044_FECHAMENTO_ORDEM_PRODUCAO;

	private static final Logger log = Logger.getLogger(FechamentoOPTemplateImpl.class);

	@Resource(name = "Email")
	private Email eMail;

	@Resource
	private UsuarioTipoMailBO usuarioTipoMailBO;

	@Override
	public void enviaEmail(EncerramentoOP encerramentoOP) {
		// The recipient check and the send both run inside the catch, so any Exception reaches the
		// caller only as a log entry.
		try {
			Empresa empresa = encerramentoOP.getEmpresa();
			// A null company, or one without users for this mail type, ends the call before any
			// body is built.
			if (!enviarEmail(empresa)) {
				return;
			}
			Locale locale = getLocale(empresa);
			StringBuilder corpo = new StringBuilder();
			corpo.append(linha("DATA_ENCERRAMENTO", data(encerramentoOP.getDtEncerramento()), locale));
			appendOrdemProducao(corpo, encerramentoOP.getOrdemProducao(), locale);
			// A null partial/total value prints as an empty value instead of failing.
			corpo.append(linha("ENCERRAMENTO", encerramentoOP.getParcialTotal() == null ? "" : encerramentoOP.getParcialTotal().toString(locale), locale));
			corpo.append(linha("TOTAL_ENCERRADA", encerramentoOP.getQuantidadesGerenciaisFromItensEncerramentosAsString(), locale));
			enviar(empresa, encerramentoOP.getOrdemProducao(), corpo, locale);
		} catch (Exception e) {
			log.error("Erro ao enviar email de " + TIPO_MAIL, e);
		}
	}

	@Override
	public void enviaEmail(DesclassificacaoOP desclassificacaoOP) {
		try {
			Empresa empresa = desclassificacaoOP.getEmpresa();
			if (!enviarEmail(empresa)) {
				return;
			}
			Locale locale = getLocale(empresa);
			StringBuilder corpo = new StringBuilder();
			corpo.append(linha("DATA_DESCLASSIFICACAO", data(desclassificacaoOP.getDtDesclassificacao()), locale));
			appendOrdemProducao(corpo, desclassificacaoOP.getOrdemProducao(), locale);
			corpo.append(linha("FASE_DESCLASSIFICACAO", desclassificacaoOP.getFaseDesclassificacao() == null ? ""
					: desclassificacaoOP.getFaseDesclassificacao().toFormattedString(), locale));
			corpo.append(linha("QUANTIDADE_DESCLASSIFICADA", valor(desclassificacaoOP.getQtDesclassificado()), locale));
			enviar(empresa, desclassificacaoOP.getOrdemProducao(), corpo, locale);
		} catch (Exception e) {
			log.error("Erro ao enviar email de " + TIPO_MAIL, e);
		}
	}

	private boolean enviarEmail(Empresa empresa) {
		// The null check comes first, so hasUsuarioTipoMail is never asked about a missing
		// company.
		return empresa != null && usuarioTipoMailBO.hasUsuarioTipoMail(empresa, TIPO_MAIL);
	}

	private void appendOrdemProducao(StringBuilder corpo, OrdemProducao ordemProducao, Locale locale) {
		// Without an order, the body keeps only the lines about the closing or disqualification
		// itself.
		if (ordemProducao == null) {
			return;
		}
		corpo.append(linha("ORDEM_PRODUCAO", ordemProducao.toFormatedString(), locale));
		corpo.append(linha("TIPO_ORDEM_PRODUCAO", ordemProducao.getTipoOrdemProducao() == null ? ""
				: ordemProducao.getTipoOrdemProducao().toFormattedString(), locale));
		corpo.append(linha("CLIENTE", ordemProducao.getCliente() == null ? "" : ordemProducao.getCliente().toFormattedString(), locale));
		corpo.append(linha("ARTIGO", ordemProducao.getArtigo() == null ? "" : ordemProducao.getArtigo().toFormattedString(), locale));
		corpo.append(linha("PRODUTO_FINAL", ordemProducao.getProduto() == null ? "" : ordemProducao.getProduto().toFormattedString(), locale));
		corpo.append(linha("QUANTIDADE", valor(ordemProducao.getQtPrincipal()), locale));
		corpo.append(linha("QUANTIDADE_GERENCIAL", valor(ordemProducao.getQtGerencial()), locale));
	}

	private void enviar(Empresa empresa, OrdemProducao ordemProducao, StringBuilder corpo, Locale locale) throws Exception {
		// The subject is the localized label followed by " - " and the formatted order, or the
		// label alone when there is no order.
		String assunto = DefaultMessages.get("FECHAMENTO_ORDEM_PRODUCAO", locale)
				+ (ordemProducao == null ? "" : " - " + ordemProducao.toFormatedString());
		eMail.enviaMail(empresa, null, TIPO_MAIL, corpo.toString(), null, assunto, null);
	}

	private static Locale getLocale(Empresa empresa) {
		// Falls back to the JVM default locale when the company has no language set. This locale
		// picks the labels and the subject.
		return empresa.getIdioma() != null ? empresa.getIdioma().getLocale() : Locale.getDefault();
	}

	private static String data(LocalDate data) {
		return data == null ? "" : DateTimeFormat.shortDate().print(data);
	}

	private static String valor(Double valor) {
		// Uses Double.toString, so 1500 prints as 1500.0, and values from ten million up switch to
		// scientific notation.
		return valor == null ? "" : valor.toString();
	}

	/** One line of the HTML body: label in the company's language, value, line break. */
	private static String linha(String messageId, String valor, Locale locale) {
		// A key missing from the bundle shows as the key itself. For example, a null value for
		// CLIENTE gives the label, then ": ", then nothing before the break.
		return DefaultMessages.get(messageId, locale) + ": " + (valor == null ? "" : valor) + "<br />";
	}

}
