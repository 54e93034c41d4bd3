/*
 * Thin service over the DAO for invoice expense records: it saves and deletes single rows or
 * lists, queries form views by invoice and company, and answers lookups by invoice and export
 * expense. The list methods and single save run under AntaraTransactional, so a list is written as
 * one unit. load rebuilds a form view from the selected row's invoice item id.
 */
package com.belrifen.antara.venda.exportacao.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.exportacao.DAO.DespesaInvoiceExportacaoDAO;
import com.belrifen.antara.venda.exportacao.domain.DespesaInvoiceExportacao;
import com.belrifen.antara.venda.exportacao.domain.DespesaInvoiceExportacaoFormView;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DespesaInvoiceExportacaoService {

	@Resource
	private DespesaInvoiceExportacaoDAO despesaInvoiceDAO;

	/**
	 * Marked transactional so the DAO write joins a managed transaction; delete below carries no
	 * such annotation.
	 */
	@AntaraTransactional
	public void save(DespesaInvoiceExportacao despesaInvoice) {
		this.despesaInvoiceDAO.save(despesaInvoice);
	}

	public void delete(DespesaInvoiceExportacao despesaInvoice) {
		this.despesaInvoiceDAO.delete(despesaInvoice);
	}

	public List<DespesaInvoiceExportacaoFormView> query(InvoiceExportacao invoiceItem, Empresa empresa) {
		return this.despesaInvoiceDAO.query(invoiceItem, empresa);
	}

	/**
	 * Expects the DAO to return at least one expense for the item id, since the invoice is taken
	 * from the first element; an empty result makes get(0) throw.
	 */
	public DespesaInvoiceExportacaoFormView load(DespesaInvoiceExportacaoFormView selection) {
		DespesaInvoiceExportacaoFormView view = new DespesaInvoiceExportacaoFormView();

		List<DespesaInvoiceExportacao> despesasInvoices = this.despesaInvoiceDAO.buscaDespesasInvoices(selection.getIdInvoiceItem());

		view.setDespesasInvoices(despesasInvoices);

		view.setInvoiceExportacao(despesasInvoices.get(0).getInvoiceExportacao());

		return view;
	}

	@AntaraTransactional
	public void deleteList(List<DespesaInvoiceExportacao> despesasInvoices) {
		// When CollectionsUtil.isNotEmpty reports false nothing is deleted; otherwise each row is
		// deleted in list order inside the one transaction.
		if (CollectionsUtil.isNotEmpty(despesasInvoices)) {
			for (DespesaInvoiceExportacao despesaInvoice : despesasInvoices) {
				this.despesaInvoiceDAO.delete(despesaInvoice);
			}
		}
	}

	/**
	 * Same guard and loop as deleteList, saving each row so a failure on any row stops the loop
	 * inside the transaction.
	 */
	@AntaraTransactional
	public void saveList(List<DespesaInvoiceExportacao> despesasInvoices) {
		if (CollectionsUtil.isNotEmpty(despesasInvoices)) {
			for (DespesaInvoiceExportacao despesaInvoice : despesasInvoices) {
				this.despesaInvoiceDAO.save(despesaInvoice);
			}
		}
	}

	public List<DespesaInvoiceExportacao> buscaDespesasInvoicesPorDespesaExportacao(Integer idInvoicePampa, Integer idDespesaExportacao) {
		return this.despesaInvoiceDAO.buscaDespesasInvoicesPorDespesaExportacao(idInvoicePampa, idDespesaExportacao);
	}
	
	public boolean invoicePossuiDespesa(Integer idInvoice, Integer idDespesaExportacao) {
		return this.despesaInvoiceDAO.invoicePossuiDespesa(idInvoice, idDespesaExportacao);
	}
	
}
