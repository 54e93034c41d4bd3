/*
 * Keeps billing instruction records and builds their report views. save first checks that the
 * instruction's export invoice is not already used by another instruction, then writes through the
 * DAO. getReport fetches one header view per id and fillMissingDependencies fills it with NCM
 * totals, freight totals, per-NCM discounts, items with apportioned insurance and freight,
 * addresses, goods totals and commissions. generateItensParaInvoice turns an invoice's raw goods
 * rows into grouped instruction items through a sorter.
 */
package com.belrifen.antara.venda.exportacao.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.DAO.InstrucaoFaturamentoReDAO;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReAcmMercadView;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReComissoesView;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReItemRowView;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReRepEnderecosView;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReRepItensView;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReRepView;
import com.belrifen.antara.venda.exportacao.app.desktop.InstrucaoFaturamentoReTotaisFreteView;
import com.belrifen.antara.venda.exportacao.app.desktop.ValorTotalItemInvoiceExportacaoNcmView;
import com.belrifen.antara.venda.exportacao.domain.InstrucaoFaturamentoItemRe;
import com.belrifen.antara.venda.exportacao.domain.InstrucaoFaturamentoRe;
import com.belrifen.antara.venda.exportacao.domain.InstrucaoFaturamentoReRowItemSorter;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class InstrucaoFaturamentoReService {

	@Resource
	private InstrucaoFaturamentoReDAO instrucaoReFaturamentoDAO;

	@Resource
	private ParametroIndustrialBO parametroIndustrialBO;

	@Resource
	private FatorConversaoBO fatorConversaoBO;

	@AntaraTransactional
	public void save(InstrucaoFaturamentoRe bean) {
		// Validation runs before the DAO save, so a rejected instruction is never written.
		this.validaInvoiceJaUtilizada(bean);
		this.instrucaoReFaturamentoDAO.save(bean);
	}

	public InstrucaoFaturamentoRe load(Integer idInstrucaoReFaturamento) {
		return this.instrucaoReFaturamentoDAO.load(idInstrucaoReFaturamento);
	}

	public List<InstrucaoFaturamentoRe> queryByExample(InstrucaoFaturamentoRe bean) {
		return this.instrucaoReFaturamentoDAO.queryByExample(bean);
	}

	public List<InstrucaoFaturamentoRe> queryByDateRange(LocalDate dtInicial, LocalDate dtFinal) {
		return this.instrucaoReFaturamentoDAO.queryByDateRange(dtInicial, dtFinal);
	}

	public void delete(InstrucaoFaturamentoRe bean) {
		this.instrucaoReFaturamentoDAO.delete(bean);
	}

	/**
	 * Ids whose header the DAO does not find yield null and are skipped, so the result can be
	 * shorter than idsList while keeping the order of the ids found.
	 */
	public List<InstrucaoFaturamentoReRepView> getReport(List<Integer> idsList, Empresa empresa, IndiceEconomico indiceEconomico) {

		List<InstrucaoFaturamentoReRepView> list = new ArrayList<>();

		for (Integer idSearchFor : idsList) {

			InstrucaoFaturamentoReRepView item = this.getInstrucaoReFaturamento(idSearchFor, empresa, indiceEconomico);

			if (item != null) {
				list.add(item);
			}
		}

		return list;
	}

	public List<InstrucaoFaturamentoReRepView> getReport(InstrucaoFaturamentoRe bean, Empresa empresa, IndiceEconomico indiceEconomico) {

		List<InstrucaoFaturamentoReRepView> list = new ArrayList<>();

		InstrucaoFaturamentoReRepView item = this.getInstrucaoReFaturamento(bean.getIdInstrucaoFaturamentoRe(), empresa, indiceEconomico);

		if (item != null) {
			list.add(item);
		}

		return list;
	}

	/**
	 * A null header from the DAO is returned unchanged, because fillMissingDependencies returns at
	 * once on null.
	 */
	public InstrucaoFaturamentoReRepView getInstrucaoReFaturamento(Integer idInstrucaoReFaturamento, Empresa empresa, IndiceEconomico indiceEconomico) {

		InstrucaoFaturamentoReRepView instrucaoFaturamentoRe = this.instrucaoReFaturamentoDAO.getInstrucaoReFaturamento(idInstrucaoReFaturamento, empresa, indiceEconomico);

		this.fillMissingDependencies(instrucaoFaturamentoRe, empresa, indiceEconomico);

		return instrucaoFaturamentoRe;
	}

	/**
	 * Every DAO lookup here is keyed by the header's invoice id. Freight totals are loaded first
	 * because fillDadosFrete sets the insurance and freight values that are split across items
	 * below, and the same totals are passed to the commission query.
	 */
	private void fillMissingDependencies(InstrucaoFaturamentoReRepView row, Empresa empresa, IndiceEconomico indiceEconomico) {
		if (row == null) {
			return;
		}

		List<ValorTotalItemInvoiceExportacaoNcmView> totaisNcm = instrucaoReFaturamentoDAO.getValorTotalPorNcm(row.getIdInvoice());
		row.setTotaisPorNcm(totaisNcm);

		InstrucaoFaturamentoReTotaisFreteView totaisFrete = instrucaoReFaturamentoDAO.getValoresTotais(row.getIdInvoice(), empresa, indiceEconomico);

		row.fillDadosFrete(totaisFrete);

		Map<String, Double> descontoPorNcm = this.getDescontoTotalPorNcm(row);

		row.setDescontoPorNcm(descontoPorNcm);

		// Itens da RE
		List<InstrucaoFaturamentoReRepItensView> itensRE = instrucaoReFaturamentoDAO.getItensREparaRelatorio(row.getIdInvoice());
		row.setItensRE(itensRE);

		Double sumQtUnidadeMedidaPrincipalItensRE = row.getSumQtUnidadeMedidaPrincipalItensRE();

		// Insurance per principal unit, with 10 as the DecimalUtil precision argument: insurance
		// 100 over a summed quantity of 40 gives 2.5, so an item of quantity 10 gets 25. Freight
		// below is split the same way.
		Double unitarioSeguroMoedaEstrangeira = DecimalUtil.dividir(row.getVlSeguroMoedaEstrangeira(), sumQtUnidadeMedidaPrincipalItensRE, 10);

		Double unitarioVlFreteInternacionalMoedaEstrangeira = DecimalUtil.dividir(row.getVlFreteInternacionalMoedaEstrangeira(), sumQtUnidadeMedidaPrincipalItensRE, 10);

		// One DAO query per item for NCM weight totals; when none is found the item's weights are
		// left as they were.
		for (InstrucaoFaturamentoReRepItensView item : itensRE) {

			// Peso bruto e liquido dos itens vem dos totalizadores por NCM
			InstrucaoFaturamentoReRepItensView totalPesoPorNcm = instrucaoReFaturamentoDAO.getTotalizadoresMercadoriasPorNcm(row.getIdInvoice(), item.getNrNcm());
			if (totalPesoPorNcm != null) {
				item.setPesoBruto(totalPesoPorNcm.getPesoBruto());
				item.setPesoLiquido(totalPesoPorNcm.getPesoLiquido());
			}

			// Rateio Vl.Seguro Moeda Estrangeira
			item.setVlSeguroMoedaEstrangeira(DecimalUtil.multiplicar(10, unitarioSeguroMoedaEstrangeira, item.getQtUnidadeMedidaPrincipal()));

			// Rateio vl.Frete Internacional Moeda Estrangeira
			item.setVlFreteInternacionalMoedaEstrangeira(DecimalUtil.multiplicar(10, unitarioVlFreteInternacionalMoedaEstrangeira, item.getQtUnidadeMedidaPrincipal()));

			// Valor Total Notas Moeda Estrangeira por NCM
			item.setVlTotalNotaMoedaEstrangeira(row.getVlTotalReMoedaEstrangeiraPorNcm(item.getNrNcm()));

			// Currency string
			item.setNmSiglaMoedaEstrangeira(row.getNmSiglaMoedaEstrangeira());

		}

		// Itens de pedido da invoice
		List<ItemPedido> itemPedidos = instrucaoReFaturamentoDAO.getItensPedidosDaInvoice(row.getIdInvoice());
		row.setItensPedidos(itemPedidos);

		// Enderecos
		InstrucaoFaturamentoReRepEnderecosView enderecos = instrucaoReFaturamentoDAO.getEnderecosInvoice(row.getIdInvoice());
		row.setEnderecos(enderecos);

		// Totalizadores
		InstrucaoFaturamentoReAcmMercadView totalizadoresMercadorias = instrucaoReFaturamentoDAO.getTotalizadoresMercadorias(row.getIdInvoice());
		row.fillTotaisMercadorias(totalizadoresMercadorias);

		// Note numbers and goods names are fetched separately for the same invoice and stored on
		// the header.
		row.setNrosNotasCliente(this.instrucaoReFaturamentoDAO.getNrosNotasClientesEnvolvidas(row.getIdInvoice()));
		row.setNomesMercadorias(this.instrucaoReFaturamentoDAO.getNomesMercadoriasDaNotaCliente(row.getIdInvoice()));

		List<InstrucaoFaturamentoReComissoesView> comissoes = instrucaoReFaturamentoDAO.getComissoesRepresentantes(row.getIdInvoice(), empresa, totaisFrete);

		// Commissions are converted and stored only when the DAO returns a list; a null list
		// leaves the header's commissions unset.
		if (null != comissoes) {
			this.passaComissaoDosRepresentantesParaDolar(comissoes, row.getTaxaFaturamentoMedio());

			row.setComissoes(comissoes);
		}

	}

	/**
	 * Spreads each related customer note's invoice discount or increase over its items by value
	 * share and sums the shares per NCM. For example, items worth 300 and 100 give a total of 400;
	 * a discount of 40 yields 30 and 10, each added to its item's NCM key. Item values come from
	 * getVlItem for the header's IndiceEconomico, and totals from several notes add up under the
	 * same NCM.
	 */
	private Map<String, Double> getDescontoTotalPorNcm(InstrucaoFaturamentoReRepView row) {

		IndiceEconomico indiceEconomico = row.getIndiceEconomico();

		List<NotaCliente> notasClientes = this.instrucaoReFaturamentoDAO.queryNotasClientesRelacionadas(row);

		Map<String, Double> result = new HashMap<>();

		for (NotaCliente notaCliente : notasClientes) {
			Double vlTotalItens = 0D;

			for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
				vlTotalItens = DecimalUtil.somar(10, vlTotalItens, item.getVlItem(indiceEconomico));
			}
			// The second pass needs the note total from the first pass before any share can be
			// computed.
			for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
				String nrNcm = item.getProduto().getClassificacaoFiscal().getNrNcm();
				Double fator = DecimalUtil.dividir(item.getVlItem(indiceEconomico), vlTotalItens, 10);
				Double descontoAcrescimo = DecimalUtil.multiplicar(10, notaCliente.getNotaClienteIdx(indiceEconomico).getVlDescontoAcrescimoInvoice(), fator);
				
				Double valorNCM = result.get(nrNcm);
				if (valorNCM == null) {
					valorNCM = 0D;
				}
				valorNCM = DecimalUtil.somar(10, descontoAcrescimo, valorNCM);
				result.put(nrNcm, valorNCM);
			}
		}

		return result;
	}

	/**
	 * Multiplies each commission by the rate with precision 5 and writes the product back into the
	 * same field, so the list is changed in place: 200 at a rate of 5.1 becomes 1020. Calling it
	 * twice on one list multiplies twice.
	 */
	public void passaComissaoDosRepresentantesParaDolar(List<InstrucaoFaturamentoReComissoesView> comissoes, Double cotacao) {
		for (InstrucaoFaturamentoReComissoesView instrucaoReFaturamentoComissoesView : comissoes) {
			Double valor = DecimalUtil.multiplicar(5, instrucaoReFaturamentoComissoesView.getVlComissaoMoedaEstrangeira(), cotacao);
			instrucaoReFaturamentoComissoesView.setVlComissaoMoedaEstrangeira(valor);
		}

	}

	/**
	 * Passes both the invoice and this instruction's own id to the DAO; when it reports a match,
	 * save stops with the INVOICE_UTILIZADA_EM_OUTRA_INSTRUCAO_RE business rule error.
	 */
	private void validaInvoiceJaUtilizada(InstrucaoFaturamentoRe bean) {
		if (instrucaoReFaturamentoDAO.hasInstrucaoReForInvoice(bean.getInvoiceExportacao(), bean.getIdInstrucaoFaturamentoRe())) {
			throw new BusinessRuleException("INVOICE_UTILIZADA_EM_OUTRA_INSTRUCAO_RE", true);
		}
	}

	/**
	 * The sorter gets the ungrouped rows, the industrial parameter for the logged company and the
	 * conversion-factor BO, and getListaAgrupada returns the grouped instruction items.
	 */
	public List<InstrucaoFaturamentoItemRe> generateItensParaInvoice(Empresa empresaLogada, Integer idInvoice) {

		List<InstrucaoFaturamentoReItemRowView> listaBruta = this.instrucaoReFaturamentoDAO.getItensMercadoriasDesagrupadoRow(idInvoice);

		InstrucaoFaturamentoReRowItemSorter mercadoriaSorterService = new InstrucaoFaturamentoReRowItemSorter(listaBruta, this.parametroIndustrialBO.get(empresaLogada), this.fatorConversaoBO);
		List<InstrucaoFaturamentoItemRe> listaAgrupada = mercadoriaSorterService.getListaAgrupada();
		return listaAgrupada;
	}
}
