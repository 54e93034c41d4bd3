/*
 * Decides whether a customer invoice is blocked because the customer has overdue receivables. An
 * alert applies when the company and customer require the overdue check and the customer has
 * overdue titles as of today. Blocking also needs the company's sales parameter set to BLOQUEAR.
 * Only when both hold does validation throw a BusinessRuleException with a localized, multi-line
 * message.
 */
package com.belrifen.antara.fiscal.nota.bo;

import com.belrifen.antara.enums.AvisarBloquear;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.receber.bo.InformacaoGerencialBO;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ValidacaoLimiteVencidoService {

	@Resource(name = "InformacaoGerencialBO")
    protected InformacaoGerencialBO informacaoGerencialBO;
	@Resource
	protected ParametroVendaBO parametroVendaBO;
	@Resource
	protected IndiceEconomicoBO indiceEconomicoBO;
    @Resource
    private TituloReceberBO tituloReceberBO;

    /**
     * Because of short-circuit evaluation, the sales parameter is read only when the alert
     * condition is true. The message joins two localized texts, each followed by a newline, then
     * the customer label, a colon and the formatted customer.
     */
    public void validateLimiteVencido(final NotaCliente notaCliente) {
		if (alertaLimiteVencido(notaCliente) && bloquearLimiteVencido(notaCliente)) {
			StringBuilder erro = new StringBuilder();
			erro.append(DefaultMessages.get("ESTE_CLIENTE_POSSUI_TITULOS_VENCIDOS"));
			erro.append("\n");
			erro.append(DefaultMessages.get("O_SISTEMA_ESTA_CONFIGURADO_PARA_BLOQUEAR_ESSA_MOVIMENTACAO"));
			erro.append("\n");
			erro.append(DefaultMessages.get("CLIENTE"));
			erro.append(":");
			erro.append(notaCliente.getPessoa().toFormattedString());

			throw new BusinessRuleException(erro.toString());
		}
	}

	private boolean parametroBloqueia(final ParametroVenda parametroVenda) {
		// The comparison is made on the constant, so a null setting gives false and does not
		// block.
		return AvisarBloquear.BLOQUEAR.equals(parametroVenda.getDmLimiteVencidoAvisarBloquear());
	}

	private boolean haTitulosVencidos(final NotaCliente notaCliente, final IndiceEconomico indiceEmpresa) {
		// Overdue titles are computed as of the current date using the company index, and any
		// amount above 0.0 counts.
		return tituloReceberBO.titulosVencidos(notaCliente.getPessoa(), new LocalDate(), indiceEmpresa) > 0.0;
	}

    private boolean exigeLimiteVencimento(final NotaCliente notaCliente) {
    	return informacaoGerencialBO.exigeLimiteVencimento(notaCliente.getEmpresa().getCdEmpresa(), notaCliente.getPessoa().getCdPessoa());
	}

	/**
	 * The index is loaded every time, but the overdue title query runs only when the management
	 * settings require the check.
	 */
	public boolean alertaLimiteVencido(final NotaCliente notaCliente) {
		IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(notaCliente.getEmpresa());

		if (exigeLimiteVencimento(notaCliente) && haTitulosVencidos(notaCliente, indiceEmpresa)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns true only for BLOQUEAR, so any other setting lets validation pass even when the
	 * alert condition holds.
	 */
	public boolean bloquearLimiteVencido(final NotaCliente notaCliente) {
		ParametroVenda parametroVenda = parametroVendaBO.get(notaCliente.getEmpresa());

		if (parametroBloqueia(parametroVenda)) {
			return true;
		} else {
			return false;
		}
	}	
}
