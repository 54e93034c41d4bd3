/*
 * Sends an HTML alert mail when a production-order operation is opened, but only if the
 * operation's type has its e-mail alert flag set to SIM. enviaMail first stores the company's
 * locale in a field, then builds a localized subject and body from the open report, its order and
 * its operation. It hands both to the mail service under the A065 mail type. The locale field is
 * shared state that both builders and getTranslation read, so it must be set before either runs.
 * Any exception is printed and swallowed, so callers never see a failure.
 */
package com.belrifen.antara.industrial.controleproducao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.AberturaInformeOperacaoOrdemProducaoMailService;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class AberturaInformeOperacaoOrdemProducaoMailServiceImpl implements AberturaInformeOperacaoOrdemProducaoMailService {

	@Resource
	private Email mailService;
	/**
	 * Locale for every message lookup; configuraLocalePorOP sets it for each alert, and between
	 * calls it keeps the last company's value.
	 */
	private Locale locale;
	
	@Override
	public void enviaMail(InformeAberto informeAberto) {
		try {
			Operacao operacao = informeAberto.getOperacao();
			// A null alert flag yields false here, because SIM.equals(null) is false, so no mail
			// is sent.
			boolean deveEnviarEmail = SimNao.SIM.equals(operacao.getTipoOperacao().getDmAlertaPorEmail());
			
			if(deveEnviarEmail) {
				OrdemProducao ordemProducao = informeAberto.getOrdemProducao();
				// Must run before both builders; otherwise they translate with the previous
				// alert's locale, or with a null one before the first alert.
				this.configuraLocalePorOP(ordemProducao);
				String assunto = this.buildStringAssunto(ordemProducao, operacao);
				String corpoTexto = this.buildStringCorpoTexto(informeAberto, assunto);
				
				mailService.enviaMail(
					ordemProducao.getEmpresa().getCdEmpresa(),
					TipoMailEnum.A065_ALERTAR_OP_X_OPERACAO,
					corpoTexto,
					assunto,
					null
				);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins three translated labels. For order 123 and operation "Corte" it yields "<OP>: 123
	 * <INICIADA_EM> <OPERACAO>: Corte", where each bracket is that key's translation.
	 */
	private String buildStringAssunto(OrdemProducao ordemProducao, Operacao operacao) {
		StringBuilder assuntoBuilder = new StringBuilder();
		assuntoBuilder.append(this.getTranslation("OP")+": "+ordemProducao.getNrOrdemProducao()+" ");
		assuntoBuilder.append(this.getTranslation("INICIADA_EM")+" ");
		assuntoBuilder.append(this.getTranslation("OPERACAO")+": "+operacao.getNmOperacao());
		
		return assuntoBuilder.toString();
	}

	private String buildStringCorpoTexto(InformeAberto informeAberto, String assunto) {
		OrdemProducao ordemProducao = informeAberto.getOrdemProducao();
		Operacao operacao = informeAberto.getOperacao();
		StringBuilder corpoTexto = new StringBuilder();
		
		corpoTexto.append("<html>");
		corpoTexto.append(DefaultMessages.get("ORDEM_PRODUCAO",this.locale)).append(": ").append(ordemProducao.toFormatedString()).append("<br/>");
		// The requests line is written only when the order has linked requests; each request's
		// item is shown as formatted text, joined by ", ".
		if(CollectionsUtil.isNotEmpty(ordemProducao.getPedidosOp())) {
			corpoTexto.append(DefaultMessages.get("PEDIDOS",this.locale)).append(": ").append(ordemProducao.getPedidosOp().stream().map(pedidoOP -> pedidoOP.getRoteiroItemPedido().getItemPedido().toFormattedString()).collect(Collectors.joining(", "))).append("<br/>");
		}
		corpoTexto.append(DefaultMessages.get("OPERACAO",this.locale)).append(": ").append(operacao.toFormattedString()).append("<br/>");
		corpoTexto.append(DefaultMessages.get("CLIENTE",this.locale)).append(": ").append(ordemProducao.getCliente().toFormattedString()).append("<br/>");
		corpoTexto.append(DefaultMessages.get("PRODUTO_FINAL",this.locale)).append(": ").append(ordemProducao.getProduto().toFormattedString()).append("<br/>");
		// The quantity is followed by a space and the unit code, so 50 with unit "KG" gives "50
		// KG"; the next line does the same for the managerial quantity and unit.
		corpoTexto.append(DefaultMessages.get("QUANTIDADE_PRINCIPAL",this.locale)).append(": ").append(ordemProducao.getQtPrincipal()).append(" ".concat(ordemProducao.getUnidadeMedida().getCdUnidadeMedida())).append("<br/>");
		corpoTexto.append(DefaultMessages.get("QUANTIDADE_GERENCIAL",this.locale)).append(": ").append(ordemProducao.getQtGerencial()).append(" ".concat(ordemProducao.getUnidadeMedidaGer().getCdUnidadeMedida())).append("<br/>");
		corpoTexto.append(DefaultMessages.get("OPERADOR_LIDER",this.locale)).append(": ").append(informeAberto.getOperadorLider().toFormattedString()).append("<br/>");
		corpoTexto.append(DefaultMessages.get("MAQUINA",this.locale)).append(": ").append(informeAberto.getMaquina().toFormattedString()).append("<br/>");
		// Joda's fullDateTime formatter is not given this.locale, so the start date is printed in
		// the JVM's default locale, not the company's.
		corpoTexto.append(DefaultMessages.get("INICIO",this.locale)).append(": ").append(DateTimeFormat.fullDateTime().print(new LocalDateTime(informeAberto.getDtEntrada()))).append("<br/>");
		corpoTexto.append("</html>");
			
		return corpoTexto.toString();
	}
	
	/**
	 * Reads the locale field, so its result depends on the last configuraLocalePorOP call.
	 */
	public String getTranslation(String chave) {
		return DefaultMessages.get(chave,this.locale);
	}

	private void configuraLocalePorOP(OrdemProducao ordemProducao) {
		Empresa empresa = ordemProducao.getEmpresa();
		this.locale = empresa.getIdioma().getLocale();
	}
}
