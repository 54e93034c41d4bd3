/*
 * E-mails a company when a production order closed in full lost more yield than its article's
 * expected loss. enviaEmailRendimento derives the loss percentage from the order's managerial and
 * shipped managerial quantities and compares it with the ArtigoCompensacao percentage, if one
 * exists. createMail then builds an HTML body of label: value lines, summing the closing items in
 * the order's units through FatorConversaoBO conversions. Exceptions are printed and not rethrown.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.bo.ArtigoCompensacaoBO;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacao;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacaoFilter;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.formatter.Quantity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.joda.time.format.DateTimeFormat;

@AntaraService
public class EnviaEmailRendimentoEncerramentoOPService {
	
	@Resource
	protected ArtigoCompensacaoBO artigoCompensacaoBO;
	
	@Resource(name = "Email")
	protected Email eMail;
	
	@Resource(name="encerramentoOPDAOImpl")
	protected EncerramentoOPDAO encerramentoOPDAO;
	
	@Resource
	protected FatorConversaoBO fatorConversaoBO;
	
	@Resource
	protected EmpresaBO empresaBO;	
	
	public void enviaEmailRendimento(EncerramentoOP encerramentoOP) {
		try {
			// Partial closings never trigger a mail; only ParcialTotal.TOTAL reaches the
			// calculation.
			if (ParcialTotal.TOTAL == encerramentoOP.getParcialTotal()) {
				
				// The company is reloaded by its code to read its language, instead of using the
				// instance held by encerramentoOP.
				Empresa empresa = this.empresaBO.load(encerramentoOP.getEmpresa().getCdEmpresa());
				Locale locale = empresa.getIdioma().getLocale();				
				OrdemProducao ordemProducao = encerramentoOP.getOrdemProducao();				
				
				ArtigoCompensacao artigoCompesacao = this.artigoCompensacaoBO
					.findArtigoCompesacao(new ArtigoCompensacaoFilter(ordemProducao.getArtigo(),
						ordemProducao.getCliente(), "A", "P"));
				
				Double peArtigoCompensacao = (artigoCompesacao == null) ? null : 
					artigoCompesacao.getPeArtigoCompensacao();
				
				// Loss = (qtGerencial - qtExpedicaoGer) / qtGerencial * 100. Example: 200
				// managerial and 180 shipped give 20, then 0.1, then 10; with an expected 8, 10 >
				// 8 and the mail goes out.
				Double quantidadeDiferenca = DecimalUtil.subtrair(3, new Number[]{ordemProducao.getQtGerencial(),
						ordemProducao.getQtExpedicaoGer()});
				
				Double percentualQuebra = DecimalUtil.multiplicar(3, new Number[]{
					DecimalUtil.dividir(quantidadeDiferenca, ordemProducao.getQtGerencial(), 3), 
					Double.valueOf(100.0)});
				
				// Valida se existe um artigo de compensação e se o valor de compensação esta de acordo com o 
				// valor da quebra da OP.
				if (peArtigoCompensacao == null || percentualQuebra > peArtigoCompensacao) {
					
					String corpoTexto = this.createMail(encerramentoOP, peArtigoCompensacao, empresa);
					
					// Sent with a null user and no attachment, under the company's
					// A043_RENDIMENTO_COURO_ACABADO mail type.
					this.eMail.enviaMail(empresa, null, TipoMailEnum.A043_RENDIMENTO_COURO_ACABADO, corpoTexto, null,
						DefaultMessages.get("NOTIFICACAO_DE_QUEBRA_DE_RENDIMENTO", locale), null);						
				}
					
			}
						
		} catch (Exception e) {
			// Failures only reach standard error; the caller never sees them.
			e.printStackTrace();
		}
	}
	
	/**
	 * Each appendMessage call adds one translated label, a colon, the value and a br tag, so an
	 * HTML mail shows one item per line.
	 */
	protected String createMail(EncerramentoOP encerramentoOP, Double peArtigoCompensacao, 
			Empresa empresa) {
		
		Locale locale = empresa.getIdioma().getLocale();

		StringBuffer message = new StringBuffer();
		OrdemProducao ordemProducao = encerramentoOP.getOrdemProducao();
		UnidadeMedida unidadeMedida = ordemProducao.getUnidadeMedida();		
		Double qtPrincipal = ordemProducao.getQtPrincipal();
		// Quantities are formatted with the rounding places of their own unit, principal or
		// managerial.
		String qtPrincipalS = new Quantity(ordemProducao.getQtPrincipal(), unidadeMedida
				.getNrCasasArrendondamento()).toFormattedValue();
		UnidadeMedida unidadeMedidaGerencial = ordemProducao.getUnidadeMedidaGer();
		Double qtGerencial = ordemProducao.getQtGerencial();
		String qtGerencialS = new Quantity(ordemProducao.getQtGerencial(), unidadeMedidaGerencial
				.getNrCasasArrendondamento()).toFormattedValue();

		DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

		message.append(appendMessage("DATA_ENCERRAMENTO", DateTimeFormat.shortDate()
				.print(encerramentoOP.getDtEncerramento()), locale));
		message.append(appendMessage("ORDEM_PRODUCAO", ordemProducao.toFormatedString(), locale));
		message.append(appendMessage("CLIENTE", ordemProducao.getCliente().toFormattedString(), locale));
		message.append(appendMessage("ARTIGO", ordemProducao.getArtigo().toFormattedString(), locale));
		message.append(appendMessage("PRODUTO_FINAL", ordemProducao.getProduto().toFormattedString(), locale));
		message.append(appendMessage("QUANTIDADE", qtPrincipalS + " " + unidadeMedida.getCdUnidadeMedida(), locale));
		message.append(appendMessage("QUANTIDADE_GERENCIAL", qtGerencialS + " " + unidadeMedidaGerencial
				.getCdUnidadeMedida(), locale));
		// MEDIA_INICIAL = qtGerencial / qtPrincipal; for example 500 and 100 give 5.00 with the
		// #,##0.00 pattern.
		message.append(appendMessage("MEDIA_INICIAL", 
				decimalFormat.format(DecimalUtil.dividir(qtGerencial, qtPrincipal, 3)), locale));
		if (peArtigoCompensacao != null) {
			message.append(appendMessage("QUEBRA_ESPERADA", decimalFormat.format(peArtigoCompensacao) + " %", locale));
		} else {
			message.append(appendMessage("QUEBRA_ESPERADA", DefaultMessages.get("NAO_CADASTRADO"), locale));
		}		

		List<ItemEncerramentoOP> itensEncerramentos = this.encerramentoOPDAO
				.getItensEncerramentosFromOrdemProducao(ordemProducao);
		
		// Starting at zero makes an empty or missing item list fall through to the blank branch
		// below.
		Double quantidade = 0.0;
		Double quantidadeGer = 0.0;
		
		if (CollectionsUtil.isNotEmpty(itensEncerramentos)) {
			quantidade = getQuantidadePrincipal(itensEncerramentos, unidadeMedida);
			quantidadeGer = getQuantidadeGerencial(itensEncerramentos, unidadeMedidaGerencial);
		}		
		
		// Nulls are tested before the == 0 comparisons, which unbox the Double. A null means some
		// item's unit could not be converted, and then all three totals stay blank instead of
		// showing a partial sum.
		if (quantidade == null || quantidade == 0 || quantidadeGer == null || quantidadeGer == 0) {
			message.append(appendMessage("TOTAL_ENCERRADA",	"", locale));
			message.append(appendMessage("TOTAL_ENCERRADA_GER",	"", locale));
			message.append(appendMessage("MEDIA_FINAL", "", locale));
		} else {
			String quantidadeS = new Quantity(quantidade, unidadeMedida.getNrCasasArrendondamento())
					.toFormattedValue();
			String quantidadeGerS = new Quantity(quantidadeGer, unidadeMedidaGerencial
					.getNrCasasArrendondamento()).toFormattedValue();

			message.append(appendMessage("TOTAL_ENCERRADA", quantidadeS + " " + unidadeMedida.getCdUnidadeMedida(),
					locale));
			message.append(appendMessage("TOTAL_ENCERRADA_GER",
					quantidadeGerS + " " + unidadeMedidaGerencial.getCdUnidadeMedida(), locale));

			// The same ratio as MEDIA_INICIAL, taken over the closed items' converted totals.
			message.append(appendMessage("MEDIA_FINAL", decimalFormat.format(DecimalUtil.dividir(quantidadeGer,
					quantidade, 3)), locale));
		}

		return message.toString();
	}
	
	/**
	 * Sums each item's managerial quantity, converted from its product's managerial unit to
	 * unidadeMedidaSaida. Returns null at the first item with no conversion, dropping the partial
	 * sum; 10 and 15 in the same unit give 25.
	 */
	private Double getQuantidadeGerencial(List<ItemEncerramentoOP> itensEncerramentos,
			UnidadeMedida unidadeMedidaSaida) {

		Double valor = 0D;
		
		for (ItemEncerramentoOP itemEncerramentoOP : itensEncerramentos) {
			UnidadeMedida unidadeMedidaEntrada = itemEncerramentoOP.getProduto().getUnidadeMedidaGerencial();

			if (existeConversao(unidadeMedidaEntrada, unidadeMedidaSaida)) {
				Double valorConvertido = converteValor(unidadeMedidaEntrada, unidadeMedidaSaida,
						itemEncerramentoOP.getQuantidadeGerencial());
				valor = DecimalUtil.somar(3, new Number[]{valor, valorConvertido});
			} else { 
				return null;
			}
		}

		return valor;
	}
	
	private Double converteValor(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida,
			Double quantidade) {

		// Equal units skip the factor lookup and return the quantity unchanged.
		if (unidadeMedidaEntrada.equals(unidadeMedidaSaida)) {
			return quantidade;
		}
		
		return fatorConversaoBO.converteValor(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade);
	}
	
	private boolean existeConversao(UnidadeMedida unidadeMedidaEntrada, 
			UnidadeMedida unidadeMedidaSaida) {
		
		// Equal units count as convertible without asking FatorConversaoBO, matching the shortcut
		// in converteValor.
		if (unidadeMedidaEntrada.equals(unidadeMedidaSaida)) {
			return true;
		}

		return fatorConversaoBO.existeFatorConversao(unidadeMedidaEntrada, unidadeMedidaSaida);
	}
	
	/**
	 * Mirrors getQuantidadeGerencial, using the product's principal unit and the item's principal
	 * quantity.
	 */
	private Double getQuantidadePrincipal(List<ItemEncerramentoOP> itensEncerramentos,
			UnidadeMedida unidadeMedidaSaida) {

		Double valor = 0D;
		
		for (ItemEncerramentoOP itemEncerramentoOP : itensEncerramentos) {
			UnidadeMedida unidadeMedidaEntrada = itemEncerramentoOP.getProduto().getUnidadeMedida();
			
			if (existeConversao(unidadeMedidaEntrada, unidadeMedidaSaida)) {
				Double valorConvertido = converteValor(unidadeMedidaEntrada, unidadeMedidaSaida,
						itemEncerramentoOP.getQuantidade());
				valor = DecimalUtil.somar(3, new Number[]{valor, valorConvertido});
			} else { 
				return null;
			}
		}

		return valor;
	}
	
	/**
	 * Adiciona a tag BR no email, para que seja apresentado na tela,
	 * sem tag seria demonstrado como String.
	 */
	private String appendMessage(String messageId, Object value, Locale locale) {
		// A null value is printed as the text null.
		return DefaultMessages.get(messageId, locale) + ": " + value + "<br />";
	}
		
}
