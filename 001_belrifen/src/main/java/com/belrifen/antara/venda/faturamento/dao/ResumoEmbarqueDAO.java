/*
 * Loads client invoice items as entities for one company and emission window, with optional
 * client, order item and invoice number filters. The query fetch-joins the units, class, invoice,
 * company, the client with its addresses and complements, and the order movement chain. It then
 * walks each result and calls dao.initialize on those associations and on the class details before
 * returning the list. Positional parameters are collected in a list whose order must match the
 * question marks in the text.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.report.ResumoEmbarqueReportFilter;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ResumoEmbarqueDAO {

	@Resource
	private DaoManager dao;

	public List<ItemNotaCliente> reportResumoEmbarque(ResumoEmbarqueReportFilter filter) throws AntaraException {

		// Each params.add sits right after the append that introduces its question mark, which
		// keeps the values and placeholders in step.
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select distinct itnc ");
		hql.append("from ItemNotaCliente as itnc ");

		hql.append("inner join fetch itnc.unidadeMedida as unme ");
		hql.append("inner join fetch itnc.unidadeMedidaGer as unmg ");

		// The class is a left fetch, so items without a class are kept; initializeDetalhe receives
		// null for them and does nothing.
		hql.append("left join fetch itnc.classe as clas ");

		hql.append("inner join fetch itnc.notaCliente as nocl ");
		hql.append("inner join fetch nocl.empresa as empr ");
		hql.append("inner join fetch nocl.pessoa as clie ");

		hql.append("left join fetch clie.enderecoEntrega ");
		hql.append("left join fetch clie.enderecoCobranca ");
		hql.append("left join fetch clie.dadoRepresentante ");
		hql.append("left join fetch clie.complementoPessoa ");

		// Fetching the order-movement collection joins one row per movement; the distinct select
		// keeps each item once in the result list.
		hql.append("left join fetch itnc.movimentosPedidos as mope ");
		hql.append("left join fetch mope.itemPedido as itpe ");
		hql.append("left join fetch itpe.pedido as pedi ");

		hql.append("where nocl.dmSituacao = '1' ");
		// The company filter is mandatory here, so getEmpresa() must not return null.
		hql.append(" and empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		hql.append("  and nocl.dtEmissao between ? and ? ");
		params.add(filter.getDtEmissaoInicial());
		params.add(filter.getDtEmissaoFinal());

		if (filter.getCliente() != null) {
			hql.append("and clie.cdPessoa = ? ");
			params.add(filter.getCliente().getCdPessoa());
		}

		if (filter.getItemPedido() != null) {
			hql.append("and itpe.idItemPedido = ? ");
			params.add(filter.getItemPedido().getIdItemPedido());
		}

		if (filter.getNrNotaFiscal() != null) {
			hql.append("and nocl.nrNotaFiscalCliente = ? ");
			params.add(filter.getNrNotaFiscal());
		}

		// With agrupaCliente equal to SIM, the client's name leads the sort and each client's
		// invoices stay together. Otherwise date and invoice number lead.
		if (SimNao.SIM == filter.getAgrupaCliente()) {
			hql.append("order by clie.nmFantasia, nocl.dtEmissao, nocl.nrNotaFiscalCliente ");
		} else {
			hql.append("order by nocl.dtEmissao, nocl.nrNotaFiscalCliente, clie.nmFantasia ");
		}

		List<ItemNotaCliente> result = (List<ItemNotaCliente>) dao.query(hql.toString(), params.toArray());

		for (ItemNotaCliente itemNotaCliente : result) {
			dao.initialize(itemNotaCliente.getNotaCliente());
			dao.initialize(itemNotaCliente.getNotaCliente().getPessoa());
			dao.initialize(itemNotaCliente.getUnidadeMedida());
			dao.initialize(itemNotaCliente.getUnidadeMedidaGer());
			initializeDetalhe(itemNotaCliente.getClasse());
			dao.initialize(itemNotaCliente.getMovimentosPedidos());
			// The movement collection is null-checked before the loop, and each movement's order
			// item and its order are loaded in turn.
			if(itemNotaCliente.getMovimentosPedidos() != null) {
				for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
					dao.initialize(movimentoPedido.getItemPedido());
					dao.initialize(movimentoPedido.getItemPedido().getPedido());
				}
			}
		}
		return result;
	}

	/**
	 * Loads a characteristic detail's company details, and for each one its company, its own
	 * detail and that detail's parent when present. A null detail or an empty detail list stops
	 * the work early.
	 */
	private void initializeDetalhe(DetalheCaracteristica detalhe) throws AntaraException {
		if (detalhe != null) {
			dao.initialize(detalhe.getDetalhesEmpresas());
			if (CollectionsUtil.isNotEmpty(detalhe.getDetalhesEmpresas())) {
				for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
					dao.initialize(detalheEmpresa.getEmpresa());
					if (detalheEmpresa.getDetalheCaracteristica() != null) {
						dao.initialize(detalheEmpresa.getDetalheCaracteristica());
						if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
							dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
						}
					}
				}
			}
		}
	}

}
