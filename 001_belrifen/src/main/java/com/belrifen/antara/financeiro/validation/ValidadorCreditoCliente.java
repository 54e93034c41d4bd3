package com.belrifen.antara.financeiro.validation;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.LimiteCreditoClienteException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.faturamento.dao.SaldoCreditoClienteDAO;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.SaldoCreditoClienteDTO;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

/**
 * Esta classe contém métodos para validar a o limite de crédito de um cliente.
 * 
 * 
 */
@AntaraService("ValidadorCreditoCliente")
public class ValidadorCreditoCliente {

	@Resource(name = "saldoCreditoClienteDAO")
	private SaldoCreditoClienteDAO saldoCreditoClienteDAO;

	@Resource(name = "EmpresaBO")
	private EmpresaBO empresaBO;

	@Resource(name = "ParametroVendaBO")
	private ParametroVendaBO parametroVendaBO;

	@Resource
	private DaoManager dao;

	/**
	 * Método que verifica se o limite de crédito do cliente não foi
	 * ultrapassado.
	 * 
	 * @param cliente
	 * @param vlDaVenda
	 * @param empresa
	 * @throws LimiteCreditoClienteException
	 */
	public void validaLimiteCredito(Pessoa cliente, Double vlDaVenda,
			Empresa empresa) throws LimiteCreditoClienteException {
		// The client is reloaded by code so the credit flag and limit come from the stored record,
		// not from the possibly stale instance passed in.
		cliente = dao.load(Pessoa.class, cliente.getCdPessoa());

		// Clients without a credit limit skip the check entirely, so no sales parameters or
		// balances are read for them.
		if (!cliente.possuiLimiteDeCredito()) {
			return;
		}

		ParametroVenda parametroVenda = parametroVendaBO.get(empresa);

		List<Empresa> empresasEnvolvidas = selecionaEmpresas(empresa,
				parametroVenda);

		SaldoCreditoClienteDTO saldoCreditoClienteDTO = getSaldoCreditoCliente(
				cliente, empresasEnvolvidas);

		// A sale equal to the available balance passes; only a strictly greater value throws. The
		// exception carries the parameter deciding between warning and blocking.
		if (vlDaVenda > saldoCreditoClienteDTO.getSaldoCredito()) {
			throw new LimiteCreditoClienteException(cliente, vlDaVenda,
					saldoCreditoClienteDTO,
					parametroVenda.getDmValorLimiteAvisarBloquear());
		}
	}

	/**
	 * Método que cria o DTO contendo as informações do saldo do limite de
	 * crédito do cliente.
	 * 
	 * 
	 * @param cliente
	 * @param empresasEnvolvidas
	 * @return
	 */
	protected SaldoCreditoClienteDTO getSaldoCreditoCliente(Pessoa cliente,
			List<Empresa> empresasEnvolvidas) {
		// The second argument is always null here; subclasses may adjust the returned balance
		// before the comparison.
		return saldoCreditoClienteDAO.getSaldoCreditoCliente(cliente, null,
				empresasEnvolvidas);
	}

	/**
	 * Método que seleciona as empresas envolvidas na validação do crédito do
	 * cliente.
	 * 
	 * @param curtumeDaVenda
	 * @param parametroVenda
	 * @return
	 * @throws AntaraException
	 */
	private List<Empresa> selecionaEmpresas(Empresa curtumeDaVenda,
			ParametroVenda parametroVenda) throws AntaraException {
		List<Empresa> empresas = new ArrayList<>();

		// With no validation type configured, the balance is checked against the selling company
		// alone, the same as PROPRIA_EMPRESA.
		if (parametroVenda.getTipoValidacaoCredito() == null) {
			empresas.add(curtumeDaVenda);
			return empresas;
		}

		Empresa empresa;

		switch (parametroVenda.getTipoValidacaoCredito()) {
		case PROPRIA_EMPRESA:
			empresas.add(curtumeDaVenda);
			break;

		// The company is reloaded to reach its head office; only the head office is used, not the
		// selling company itself.
		case PELA_MATRIZ:
			empresa = empresaBO.load(curtumeDaVenda.getCdEmpresa());
			empresas.add(empresa.getEmpresaMatriz());
			break;

		case GRUPO_EMPRESAS:
			// Every company returned by findAll is included, so the balance covers the whole
			// group.
			empresas.addAll(empresaBO.findAll());
			break;
		// Any other type leaves the list empty, so the balance is queried with no companies.
		default:
			break;
		}

		return empresas;
	}

	/**
	 * Método que seleciona um conjunto de Empresas por código onde será validado o crédito do cliente.
	 * 
	 * @param curtumeDaVenda
	 * @param parametroVenda
	 * @return
	 * @throws AntaraException
	 */
	public Set<Integer> getSetCdEmpresas(Empresa curtumeDaVenda,
			ParametroVenda parametroVenda) throws AntaraException {
		// Returns null rather than an empty set when no company was selected; callers must handle
		// null.
		Set<Integer> setCdEmpresas = null;
		
		List<Empresa> empresasEnvolvidas = selecionaEmpresas(curtumeDaVenda, parametroVenda);
		
		if(empresasEnvolvidas != null && empresasEnvolvidas.size() > 0){
			setCdEmpresas = new HashSet<>();
			for(Empresa empresa : empresasEnvolvidas){
				setCdEmpresas.add(empresa.getCdEmpresa());
			}
		}
		
		return setCdEmpresas;
	}

}
