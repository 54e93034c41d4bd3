/*
 * Computes a client's credit position across one or more companies under a single economic index.
 * It combines the summed credit limit from the client's management records with the totals of
 * receivable titles and of released but unbilled orders. The single-company overload only wraps
 * its company in a list.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.bo.InformacaoGerencialBO;
import com.belrifen.antara.financeiro.receber.dao.TituloReceberDAO;
import com.belrifen.antara.financeiro.receber.domain.InformacaoGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.SaldoCreditoClienteDTO;
import com.belrifen.antara.venda.pedido.dao.PedidoDAO;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.BeanRangeUtil;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class SaldoCreditoClienteDAO {

	@Resource(name="tituloReceberDAO")
	private TituloReceberDAO tituloReceberDAO;
	@Resource(name="pedidoDAO")
	private PedidoDAO pedidoDAO;

	@Resource(name="InformacaoGerencialBO")
	private InformacaoGerencialBO informacaoGerencialBO;

	public SaldoCreditoClienteDTO getSaldoCreditoCliente(Pessoa cliente, IndiceEconomico indiceEconomico, Empresa empresa) throws AntaraException {
		return getSaldoCreditoCliente(cliente, indiceEconomico, Arrays.asList(empresa));
	}

	/**
	 * If no index is passed, the first management record supplies it, and every record must carry
	 * that same index or an AntaraException is thrown. Only records with dmLimiteValor "S" and a
	 * non-null limit add to the total. For example, limits 1000.0 (S), 500.0 (N) and 250.5 (S)
	 * give 1250.5.
	 */
	public SaldoCreditoClienteDTO getSaldoCreditoCliente(Pessoa cliente, IndiceEconomico indiceEconomico, List<Empresa> empresas) throws AntaraException {
		// The company codes become one range string for the management-record lookup, while the
		// two DAO calls below receive the list itself.
		String cdEmpresas = BeanRangeUtil.criaRangeEmpresas(empresas);

		List<InformacaoGerencial> informacoesGerenciais = informacaoGerencialBO.loadInformacoesGerenciais(cliente, cdEmpresas);

		SaldoCreditoClienteDTO saldoCreditoClienteDTO = new SaldoCreditoClienteDTO();

		if (CollectionsUtil.isNotEmpty(informacoesGerenciais)) {

			if (indiceEconomico == null) {				
				indiceEconomico = informacoesGerenciais.get(0).getIndiceEconomico();
			}

			Double vlLimiteCreditoDoCliente = 0.0;

			for (InformacaoGerencial informacaoGerencial : informacoesGerenciais) {

				if(!informacaoGerencial.getIndiceEconomico().equals(indiceEconomico)) {					
					throw new AntaraException(DefaultMessages.get("CLIENTE_POSSUI_MAIS_DE_UM_INDICE_ECONOMICO"));					
				}

				if ("S".equals(informacaoGerencial.getDmLimiteValor()) && informacaoGerencial.getVlLimiteCredito() != null) {
					vlLimiteCreditoDoCliente = DecimalUtil.somar(2, new Number[] { informacaoGerencial.getVlLimiteCredito(),vlLimiteCreditoDoCliente });
				}

			}

			saldoCreditoClienteDTO.setVlLimiteCreditoDoCliente(vlLimiteCreditoDoCliente);
		}

		// With no records and no index passed, indiceEconomico stays null and the DTO is returned
		// without title or order totals.
		if (indiceEconomico != null) {
			saldoCreditoClienteDTO.setVlTotalTitulosReceberDoCliente(tituloReceberDAO.consultaValorTotalTitulosReceber(cliente, empresas, indiceEconomico));
			saldoCreditoClienteDTO.setVlTotalPedidosDoClienteEmProducao(pedidoDAO.getVlTotalPedidosLiberadosNaoFaturados(cliente, indiceEconomico, empresas));
		}
		return saldoCreditoClienteDTO;
	}
}
