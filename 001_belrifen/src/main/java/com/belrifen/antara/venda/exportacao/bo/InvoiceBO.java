/*
 * Loads, searches and persists export invoices, their invoice items, packing items and export
 * numbers through the dao inherited from BOTemplate, forcing the lazy Hibernate associations that
 * callers navigate on the returned objects. The search methods build HQL text piece by piece,
 * appending each condition together with its positional or named value so the values grow in step
 * with the conditions. The packing-list export chains getClienteDeParaInvoice, reportPacking and
 * validaExporacaoPacking, then builds semicolon-separated lines, merging consecutive matching
 * items through itemigual and rewriting the header count through atualizaTamanhoLista before
 * saving the invoice. Saving or deleting a NumeroExportacao and saving an Invoice rethrow any
 * failure as AntaraException carrying only the original message.
 */
package com.belrifen.antara.venda.exportacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ExportDeliverySheetException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.bo.ClienteDeParaBO;
import com.belrifen.antara.geral.domain.ClienteDePara;
import com.belrifen.antara.geral.domain.InvoiceEnderecoPessoa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.exportacao.domain.Invoice;
import com.belrifen.antara.venda.exportacao.domain.InvoiceComissao;
import com.belrifen.antara.venda.exportacao.domain.InvoiceEndereco;
import com.belrifen.antara.venda.exportacao.domain.InvoiceItem;
import com.belrifen.antara.venda.exportacao.domain.InvoiceItemQueryView;
import com.belrifen.antara.venda.exportacao.domain.InvoiceMedicaoPacoteView;
import com.belrifen.antara.venda.exportacao.domain.InvoiceTermoItem;
import com.belrifen.antara.venda.exportacao.domain.InvoiceTermoPagamento;
import com.belrifen.antara.venda.exportacao.domain.NumeroExportacao;
import com.belrifen.antara.venda.exportacao.domain.PackingItem;
import com.belrifen.antara.venda.exportacao.domain.PackingItemMedPacote;
import com.belrifen.antara.venda.exportacao.domain.PesquisaInvoiceItem;
import com.belrifen.antara.venda.exportacao.report.InvoiceRepView;
import com.belrifen.antara.venda.exportacao.validation.ExportDeliverySheetValidator;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Keeps no fields of its own; every load, query and save goes through the inherited dao, so no
 * state carries over between calls.
 */
public class InvoiceBO extends BOTemplate {

	/**
	 * Loads one invoice by id and forces the associations around it: customer and company down to
	 * country, economic index, freight type, packing slip, unit, commissions, addresses, payment
	 * terms, packing items with their orders and package measurements, and the invoice items'
	 * orders and units. The customer and company chains are followed without null checks, so id
	 * must name an invoice that has both, each with a city, state and country.
	 */
	public Invoice get(Integer id) throws AntaraException {
		Invoice result = dao.load(Invoice.class, id);		

		dao.initialize(result.getPessoa());
		dao.initialize(result.getPessoa().getCidade());
		dao.initialize(result.getPessoa().getCidade().getUnidadeFederativa());
		dao.initialize(result.getPessoa().getCidade().getUnidadeFederativa().getPais());

		if (result.getPessoa().getInvoicesEnderecosPessoas().size() > 0) {
			for (InvoiceEnderecoPessoa invoiceEnderecoPessoa : result.getPessoa().getInvoicesEnderecosPessoas()) {
				dao.initialize(invoiceEnderecoPessoa);
			} // fim do laço de repetição
		} // fim do if

		dao.initialize(result.getEmpresa());
		dao.initialize(result.getEmpresa().getCidade());
		dao.initialize(result.getEmpresa().getCidade().getUnidadeFederativa());
		dao.initialize(result.getEmpresa().getCidade().getUnidadeFederativa().getPais());

		dao.initialize(result.getIndiceEconomico());
		dao.initialize(result.getTipoFrete());
		dao.initialize(result.getRomaneio());
		dao.initialize(result.getUnidadeMedida());
		// The packing slip is optional; its client is loaded only when a slip is linked.
		if (result.getRomaneio() != null) {
			dao.initialize(result.getRomaneio().getCliente());
		}
		// Commissions, addresses, payment terms, packing items and invoice items are each visited
		// only when the collection is present and non-empty.
		if ((result.getInvoicesComissoes() != null) && (result.getInvoicesComissoes().size() > 0)) {
			dao.initialize(result.getInvoicesComissoes());
			for (InvoiceComissao invoiceComissao : result.getInvoicesComissoes()) {
				dao.initialize(invoiceComissao.getPessoa());
				dao.initialize(invoiceComissao.getTituloParcelaPagar());
				// A commission without a payable installment skips the supplier, which is reached
				// through installment, then payable title, then supplier.
				if (invoiceComissao.getTituloParcelaPagar() != null) {
					dao.initialize(invoiceComissao.getTituloParcelaPagar().getTituloPagar().getFornecedor());
				}
			} // fim do laço de repeticao
		} // fim do if

		if ((result.getInvoicesEnderecos() != null) && (result.getInvoicesEnderecos().size() > 0)) {
			dao.initialize(result.getInvoicesEnderecos());
			for (InvoiceEndereco invoiceEndereco : result.getInvoicesEnderecos()) {
				dao.initialize(invoiceEndereco.getPessoa());
			} // fim do laço de repeticao
		} // fim do if

		if ((result.getInvoicesTermosPagamentos() != null) && (result.getInvoicesTermosPagamentos().size() > 0)) {
			dao.initialize(result.getInvoicesTermosPagamentos());
			for (InvoiceTermoPagamento invoiceTermoPagamento : result.getInvoicesTermosPagamentos()) {
				for (InvoiceTermoItem invoiceTermoItem : invoiceTermoPagamento.getInvoicesTermosItens()) {
					dao.initialize(invoiceTermoItem);
				} // fim do laço de repeticao
			} // fim do laço de repeticao
		} // fim do if

		// Initialize nos itens do packing
		if ((result.getPackingItens() != null) && (result.getPackingItens().size() > 0)) {
			// Loads the packing-item collection first, then each item's unit, order type, tax
			// classification and, when present, its order.
			dao.initialize(result.getPackingItens());
			for (PackingItem packingItem : result.getPackingItens()) {
				dao.initialize(packingItem.getUnidadeMedida());
				dao.initialize(packingItem.getTipoPedido());
				dao.initialize(packingItem.getClassificacaoFiscal());
				dao.initialize(packingItem.getUnidadeMedida());

				// Initialize pedido vinculado
				if (packingItem.getItemPedido() != null) {
					// Only packing items tied to an order get the order's customer, order type and
					// unit, the detail attributes passed to initializeDetalhe, and the economic
					// index behind each indexing parameter.
					dao.initialize(packingItem.getItemPedido().getPedido().getCliente());
					dao.initialize(packingItem.getItemPedido().getPedido().getTipoPedido());
					dao.initialize(packingItem.getItemPedido().getUnidadeMedida());
					initializeDetalhe(packingItem.getItemPedido().getCor());
					initializeDetalhe(packingItem.getItemPedido().getModulo());
					initializeDetalhe(packingItem.getItemPedido().getEspessuraFinal());
					initializeDetalhe(packingItem.getItemPedido().getTamanho());
					initializeDetalhe(packingItem.getItemPedido().getArtigo());
					for (ItemPedidoIdx itemPedidoIdx : packingItem.getItemPedido().getItensPedidosIdx()) {
						dao.initialize(itemPedidoIdx.getParametroIndexador().getIndiceEconomico());
					} // fim do laço de repetição
				} // fim do if

				// Initialize das medições pacotes (Packing)
				if (packingItem.getPackingItensMedPacotes() != null) {
					dao.initialize(packingItem.getPackingItensMedPacotes());
					for (PackingItemMedPacote packingItemMedPacote : packingItem.getPackingItensMedPacotes()) {
						// Each measurement link is followed back through its packing item to the
						// invoice, then to the measurement with its production order's client,
						// medidora, medicoesPeles, article and colour.
						dao.initialize(packingItemMedPacote.getPackingItem().getInvoice());
						dao.initialize(packingItemMedPacote.getMedicaoPacote());
						dao.initialize(packingItemMedPacote.getMedicaoPacote().getOrdemProducao().getCliente());
						dao.initialize(packingItemMedPacote.getMedicaoPacote().getMedidora());
						dao.initialize(packingItemMedPacote.getMedicaoPacote().getMedicoesPeles());
						initializeDetalhe(packingItemMedPacote.getMedicaoPacote().getArtigo());
						initializeDetalhe(packingItemMedPacote.getMedicaoPacote().getCor());
					} // fim do foreach
				} // fim do if
			} // fim do laço de repetição
		} // fim do if

		if ((result.getInvoicesItens() != null) && (result.getInvoicesItens().size() > 0)) {
			for (InvoiceItem invoiceItem : result.getInvoicesItens()) {
				// Invoice items may lack an order; only linked orders have their order type and
				// payment modality loaded, while both units are loaded for every item.
				if (invoiceItem.getItemPedido() != null) {
					dao.initialize(invoiceItem.getItemPedido().getPedido().getTipoPedido());
					dao.initialize(invoiceItem.getItemPedido().getPedido().getModalidadePagamento());
				} // fim do if
				dao.initialize(invoiceItem.getUnidadeMedida());
				dao.initialize(invoiceItem.getUnidadeMedidaGer());
			} // fim do laço de repetição
		} // fim do if
		return result;
	} //fim do metodo

	/**
	 * Loads one invoice item with its invoice's customer and its unit; the item and its invoice
	 * are dereferenced, so both must exist.
	 */
	public InvoiceItem getInvoiceItem(Integer id) throws AntaraException {
		InvoiceItem invoiceItem = dao.load(InvoiceItem.class, id);
		dao.initialize(invoiceItem.getInvoice().getPessoa());
		dao.initialize(invoiceItem.getUnidadeMedida());
		return invoiceItem;
	} // fim do metodo

	/**
	 * Persists the link between a packing item and a measured package; failures from dao.save
	 * propagate as thrown, without the message-only wrapping used by the save methods below.
	 */
	public void savePackingItemMedPacote(PackingItemMedPacote packingItemMedPacote) throws AntaraException {
		dao.save(packingItemMedPacote);
	}

	/**
	 * Loads an export number and, when found, its customer note item, that note with its fiscal
	 * series and person, the economic index and the company; each nested step runs only when the
	 * link before it is not null.
	 */
	public NumeroExportacao getNumeroExportacao(Integer id) {
		NumeroExportacao invoice = dao.load(NumeroExportacao.class, id);

		// inícialização de objetos relacionados ao Invoice.
		if (invoice != null) {
			dao.initialize(invoice.getItemNotaCliente());
			if (invoice.getItemNotaCliente() != null) {
				dao.initialize(invoice.getItemNotaCliente().getNotaCliente());
				if (invoice.getItemNotaCliente().getNotaCliente() != null) {
					dao.initialize(invoice.getItemNotaCliente().getNotaCliente().getSerieNotaFiscal());
					dao.initialize(invoice.getItemNotaCliente().getNotaCliente().getPessoa());
				} // fim do if
			} // fim do if
			dao.initialize(invoice.getIndiceEconomico());
			dao.initialize(invoice.getEmpresa());
		} // fim do if

		return invoice;
	} // fim do metodo

	/**
	 * Searches export numbers of the filter's company, narrowing by economic index, customer note,
	 * year range and export number when each is set. The inner joins mean only export numbers
	 * having a company, a customer note item and that item's note can match.
	 */
	public List<NumeroExportacao> queryByExample(NumeroExportacao filter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select nuex ");
		hql.append(" from NumeroExportacao as nuex ");
		hql.append(" inner join nuex.empresa as empr ");
		hql.append(" inner join nuex.itemNotaCliente as item ");
		hql.append(" inner join item.notaCliente as nota ");
		hql.append("where 1 = 1 ");
		// The company condition is always added, so the filter is expected to carry a company.
		hql.append(" and empr = ? ");
		params.add(filter.getEmpresa());

		if (filter.getIndiceEconomico() != null) {
			hql.append(" and nuex.indiceEconomico = ? ");
			params.add(filter.getIndiceEconomico());
		} // fim do if

		// The note condition applies only when the filter carries both a note item and its note.
		if ((filter.getItemNotaCliente() != null) && (filter.getItemNotaCliente().getNotaCliente() != null)) {
			hql.append(" and nota = ? ");
			params.add(filter.getItemNotaCliente().getNotaCliente());
		} // fim do if

		// The year is handed to HQLRangeParser as text and the fragment it builds is appended as
		// is; no value is added to params for this condition.
		if (filter.getNrAno() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("nuex.nrAno", filter.getNrAno().toString(), true);
			hql.append(" and " + parser.hql());
		} // fim do if

		if (filter.getNrExportacao() != null) {
			hql.append(" and nuex.nrExportacao = ? ");
			params.add(filter.getNrExportacao());
		} // fim do if

		List<NumeroExportacao> result = dao.query(hql.toString(), params.toArray());

		// Each hit has its company, note item, note and economic index loaded.
		if (CollectionsUtil.isNotEmpty(result)) {
			for (NumeroExportacao numeroExportacao : result) {
				dao.initialize(numeroExportacao.getEmpresa());
				dao.initialize(numeroExportacao.getItemNotaCliente());
				if (numeroExportacao.getItemNotaCliente() != null) {
					dao.initialize(numeroExportacao.getItemNotaCliente().getNotaCliente());
				} // fim do if
				dao.initialize(numeroExportacao.getIndiceEconomico());
			} // fim do foreach
		} // fim do if

		return result;
	}

	/**
	 * Saves an export number; any exception, checked or not, becomes an AntaraException that keeps
	 * the message but not the cause.
	 */
	public void save(NumeroExportacao invoice) throws AntaraException {
		try {
			dao.save(invoice);
		} catch (Exception e) {
			throw new AntaraException(e.getMessage());
		}
	}

	/**
	 * Deletes an export number, with the same message-only wrapping as the save above.
	 */
	public void delete(NumeroExportacao invoice) throws AntaraException {
		try {
			dao.delete(invoice);
		} catch (Exception e) {
			throw new AntaraException(e.getMessage());
		}
	}

	/**
	 * @param example
	 * @return List<Invoice>
	 */
	public List<Invoice> queryByExample(Invoice example) throws AntaraException {
		// Searches by example, passing the names nrAno and nrInvoice to dao.queryByExample, then
		// loads each invoice's customer with its invoice addresses, the company's language, the
		// economic index and the unit. Customer and company are dereferenced, so every hit must
		// have both.
		@SuppressWarnings("unchecked")
		List<Invoice> list = dao.queryByExample(Invoice.class, example, new String[] { "nrAno","nrInvoice"});

		for (Invoice invoice : list) {
			dao.initialize(invoice.getPessoa());
			if (invoice.getPessoa().getInvoicesEnderecosPessoas().size() > 0) {
				for (InvoiceEnderecoPessoa invoiceEnderecoPessoa : invoice.getPessoa().getInvoicesEnderecosPessoas()) {
					dao.initialize(invoiceEnderecoPessoa);
				} // fim do laço de repetição
			} // fim do if
			dao.initialize(invoice.getEmpresa().getIdioma());
			dao.initialize(invoice.getIndiceEconomico());
			dao.initialize(invoice.getUnidadeMedida());
		} // fim do foreach

		return list;
	} // fim do método

	/**
	 * @param invoice
	 * @param exportados
	 * @return List<Invoice>
	 */
	@SuppressWarnings("unchecked")
	public List<Invoice> queryByExample(Invoice invoice, String exportados) throws AntaraException {
		// Filters by at most one field of the example: the else-if chain takes the first of
		// dtExportacaoPacking, nrInvoice, dtEmissao, pessoa, nrPo and nrAno that is not null. For
		// example, an example with both nrInvoice and pessoa set matches on nrInvoice alone. The
		// inner join on pessoa drops invoices without a customer.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select invo ");
		hql.append(" from Invoice as invo ");
		hql.append("inner join invo.pessoa ");
		hql.append("where 1 = 1 ");

		// With exportados equal to "S", keeps only invoices whose packing is not yet both exported
		// and integrated, that is, either date is still null.
		if ((exportados != null) && "S".equals(exportados)) {
			hql.append("and (invo.dtExportacaoPacking is null or invo.dtIntegracaoPacking is null) ");
		}

		if (invoice.getDtExportacaoPacking() != null) {
			hql.append("and invo.dtExportacaoPacking = ? ");
			params.add(invoice.getDtExportacaoPacking());
		} // fim do if

		else if (invoice.getNrInvoice() != null) {
			hql.append("and invo.nrInvoice = ? ");
			params.add(invoice.getNrInvoice());
		} // fim do if

		else if (invoice.getDtEmissao() != null) {
			hql.append("and invo.dtEmissao = ? ");
			params.add(invoice.getDtEmissao());
		} // fim do if

		else if (invoice.getPessoa() != null) {
			hql.append("and invo.pessoa = ? ");
			params.add(invoice.getPessoa());
		} // fim do if

		else if (invoice.getNrPo() != null) {
			// nrPo is matched with like using the value exactly as given, so any wildcard must
			// already be part of it.
			hql.append("and invo.nrPo like ? ");
			params.add(invoice.getNrPo());
		} // fim do if

		else if (invoice.getNrAno() != null) {
			hql.append("and invo.nrAno = ? ");
			params.add(invoice.getNrAno());
		} // fim do if

		List<Invoice> result = dao.query(hql.toString(), params.toArray());

		// Only the customer is initialized on each result.
		for (Invoice invoices : result) {
			dao.initialize(invoices.getPessoa());
		} // fim do foreach

		return result;
	} // fim do método

	/**
	 * Selecionado pela pesquisa, carega todos os itens associados ao invoice
	 *
	 * @param invoice
	 * @throws AntaraException
	 * @return List<InvoiceItem>
	 */
	public List<InvoiceItem> reportInvoice(Invoice invoice) throws AntaraException {
		// Matches invoices by example and, for each, loads its packing items and, per invoice
		// item, the unit, optional order with colour, addresses, payment terms, commissions,
		// customer and company countries, company language, economic index and all items of the
		// same invoice. result is reassigned on every pass, so the returned list is the item list
		// of the last matched invoice, and null when nothing matches.
		List<Invoice> invoices = dao.queryByExample(Invoice.class, invoice);

		List<InvoiceItem> result = null;

		for (Invoice invoiceAtual : invoices) {
			result = invoiceAtual.getInvoicesItens();

			dao.initialize(invoiceAtual.getPackingItens());

			for (InvoiceItem invoiceItem : result) {
				dao.initialize(invoiceItem.getUnidadeMedida());
				if (invoiceItem.getItemPedido() != null) {
					dao.initialize(invoiceItem.getItemPedido().getPedido());
					initializeDetalhe(invoiceItem.getItemPedido().getCor());
				} //fim do if
				if (invoiceItem.getInvoice().getInvoicesEnderecos() != null) {
					for (InvoiceEndereco invoiceEndereco : invoiceItem.getInvoice().getInvoicesEnderecos()) {
						dao.initialize(invoiceEndereco.getPessoa());
					} // fim do laço de repetição
				} // fim do if
				if (invoiceItem.getInvoice().getInvoicesTermosPagamentos() != null) {
					for (InvoiceTermoPagamento invoiceTermoPagamento : invoiceItem.getInvoice().getInvoicesTermosPagamentos()) {
						dao.initialize(invoiceTermoPagamento);
						dao.initialize(invoiceTermoPagamento.getInvoicesTermosItens());
					} // fim do laço de repetição
				} // fim do if
				if (invoiceItem.getInvoice().getInvoicesComissoes() != null) {
					for (InvoiceComissao invoiceComissao : invoiceItem.getInvoice().getInvoicesComissoes()) {
						dao.initialize(invoiceComissao.getPessoa());
					} // fim do laço de repetição
				} // fim do if
				dao.initialize(invoiceItem.getInvoice().getPessoa().getCidade().getUnidadeFederativa().getPais());
				dao.initialize(invoiceItem.getInvoice().getEmpresa().getCidade().getUnidadeFederativa().getPais());
				dao.initialize(invoiceItem.getInvoice().getEmpresa().getIdioma());
				dao.initialize(invoiceItem.getInvoice().getIndiceEconomico());
				for (InvoiceItem outroItem : invoiceItem.getInvoice().getInvoicesItens()) {
					dao.initialize(outroItem);
				} // fim do laço de repetição
			} // fim do for
		} // fim do for

		return result;
	}

	/**
	 * Selecionado pela pesquisa, carega todos os itens associados ao invoice do packing
	 *
	 * @param invoice
	 * @throws AntaraException
	 * @return List<PackingItem>
	 */
	public List<PackingItem> reportPacking(Invoice invoice) throws AntaraException {
		// Same pattern as reportInvoice for packing items: every packing item of each matched
		// invoice gets its unit, tax classification, order type, optional order details, the
		// invoice's addresses, countries, company language, economic index and invoice items. The
		// returned list is the packing-item list of the last matched invoice, or null when none
		// matched.
		List<Invoice> invoices = dao.queryByExample(Invoice.class, invoice);

		List<PackingItem> result = null;

		for (Invoice invoiceAtual : invoices) {
			result = invoiceAtual.getPackingItens();

			for (PackingItem packingItem : result) {
				dao.initialize(packingItem.getUnidadeMedida());
				dao.initialize(packingItem.getClassificacaoFiscal());
				dao.initialize(packingItem.getTipoPedido());
				if (packingItem.getItemPedido() != null) {
					dao.initialize(packingItem.getItemPedido().getPedido());
					initializeDetalhe(packingItem.getItemPedido().getCor());
					initializeDetalhe(packingItem.getItemPedido().getModulo());
					initializeDetalhe(packingItem.getItemPedido().getEspessuraFinal());
					initializeDetalhe(packingItem.getItemPedido().getTamanho());
				} // fim do if
				for (InvoiceEndereco invoiceEndereco : packingItem.getInvoice().getInvoicesEnderecos()) {
					dao.initialize(invoiceEndereco);
				} // fim do laço de repetição
				dao.initialize(packingItem.getInvoice().getPessoa().getCidade().getUnidadeFederativa().getPais());
				dao.initialize(packingItem.getInvoice().getEmpresa().getCidade().getUnidadeFederativa().getPais());
				dao.initialize(packingItem.getInvoice().getEmpresa().getIdioma());
				dao.initialize(packingItem.getInvoice().getIndiceEconomico());
				for (InvoiceItem invoiceItem : packingItem.getInvoice().getInvoicesItens()) {
					dao.initialize(invoiceItem);
				} // fim do laço de repetição
			} // fim do for
		} // fim do for

		return result;
	}

	/**
	 * @param Integer cdEmpresaLogada
	 * @param Set<Integer> idOrdensProducoes
	 * @return List<InvoiceMedicaoPacoteView>
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<InvoiceMedicaoPacoteView> buscaInvoiceMedPacote(Integer cdEmpresaLogada, Set<Integer> idOrdensProducoes) throws AntaraException {
		// Public entry point that returns the private query's result unchanged.
		return queryBuscaInvoiceMedPacote(cdEmpresaLogada, idOrdensProducoes);
	}

	/**
	 * @param Integer cdEmpresaLogada
	 * @param Set<Integer> idOrdensProducoes
	 * @return List<InvoiceMedicaoPacoteView>
	 */
	@SuppressWarnings("rawtypes")
	private List<InvoiceMedicaoPacoteView> queryBuscaInvoiceMedPacote(Integer cdEmpresaLogada, Set<Integer> idOrdensProducoes) {
		// Lists, for the given company's packing-to-package links, the production order, package
		// area, and any invoice and invoice item reached through the packing item. Packing item,
		// invoice and invoice items are left joins, so a link with no packing item still yields a
		// row with null invoice columns. invoicesItens joins every item of the invoice, so an
		// invoice with three items gives three rows for each package; distinct removes exact
		// duplicates only.
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select distinct orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("               ,mepa.idMedicaoPacote as idMedicaoPacote ");
		hql.append("               ,invo.idInvoice as idInvoice ");
		hql.append("               ,init.idInvoiceItem as idInvoiceItem  ");
		hql.append("               ,mepa.qtPesQuadrados as qtPesQuadrados ");
		hql.append("               ,invo.nrInvoice as nrInvoice ");
		hql.append("               ,invo.dtEmissao as dtEmissao ");
		hql.append("               ,init.vlTotal as vlTotal ");
		hql.append("  from      PackingItemMedPacote as pimp ");
		hql.append(" inner join pimp.medicaoPacote   as mepa ");
		hql.append(" inner join mepa.empresa         as empr ");
		hql.append(" inner join mepa.ordemProducao   as orpr ");
		hql.append("  left join pimp.packingItem     as pait ");
		hql.append("  left join pait.invoice         as invo ");
		hql.append("  left join invo.invoicesItens   as init ");
		hql.append(" where empr.cdEmpresa = :cdEmpresaLogada ");
		parameters.put("cdEmpresaLogada", cdEmpresaLogada);

		// A null set skips the production-order filter and returns every measured package of the
		// company; otherwise HQLUtil.hugeInHQL adds the restriction on orpr.idOrdemProducao to hql
		// and parameters.
		if (idOrdensProducoes != null) {
			HQLUtil.hugeInHQL(new ArrayList(idOrdensProducoes), "orpr.idOrdemProducao", hql, parameters);
		}
		// Sorting by order, package, invoice and item keeps the rows of one package adjacent.
		hql.append("order by orpr.idOrdemProducao, mepa.idMedicaoPacote, invo.idInvoice, init.idInvoiceItem ");

		return dao.namedQuery(InvoiceMedicaoPacoteView.class, hql.toString(), parameters);
	}

	/**
	 *
	 * @param PesquisaInvoiceItem pesquisaInvoiceItem
	 * @return List<InvoiceItemQueryView>
	 * @throws PersistenceMechanismException
	 */
	@SuppressWarnings("unchecked")
	public List<InvoiceItemQueryView> pesquisaInvoiceItem(PesquisaInvoiceItem pesquisaInvoiceItem) throws PersistenceMechanismException  {
		// Searches invoice items issued between two dates, optionally narrowed by invoice type,
		// company, customer, invoice number, year and item sequence, and returns flat view rows
		// ordered by type, issue date and item sequence.
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select init.idInvoiceItem as idInvoiceItem ");
		hql.append("      ,invo.dmTipoInvoice as dmTipoInvoice ");
		hql.append("      ,invo.nrInvoice as nrInvoice ");
		hql.append("      ,invo.nrAno as nrAno ");
		hql.append("      ,invo.dtEmissao as dtEmissao ");
		hql.append("      ,pess.nmFantasia as nmCliente ");
		hql.append("      ,init.sqInvoiceItem as sqInvoiceItem ");
		hql.append("      ,init.qtAreaTotal as qtAreaTotal ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,init.txDescricao as txDescricao ");
		hql.append("from InvoiceItem as init ");
		hql.append("inner join init.invoice as invo ");
		hql.append("left  join invo.pessoa pess ");
		hql.append("left  join init.unidadeMedida unme ");
		hql.append("inner join invo.empresa as empr ");
		// invo.pessoa is joined twice: the left join pess supplies nmFantasia as nmCliente, while
		// this inner join clie carries the customer filter and by itself already excludes invoices
		// without a customer.
		hql.append("inner join invo.pessoa as clie ");
		// Both date bounds are always bound and between includes them, so the caller must set
		// both, and invoices dated on either bound match.
		hql.append("where invo.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", pesquisaInvoiceItem.getDtEmissaoInicial());
		parameters.put("dtFinal", pesquisaInvoiceItem.getDtEmissaoFinal());
		if (pesquisaInvoiceItem.getDmTipoInvoice() != null) {
			hql.append("and invo.dmTipoInvoice = :dmTipoInvoice ");
			parameters.put("dmTipoInvoice", pesquisaInvoiceItem.getDmTipoInvoice());
		}
		if (pesquisaInvoiceItem.getEmpresa() != null) {
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", pesquisaInvoiceItem.getEmpresa().getCdEmpresa());
		}
		if (pesquisaInvoiceItem.getCliente() != null) {
			hql.append("and clie.cdPessoa = :cdCliente ");
			parameters.put("cdCliente", pesquisaInvoiceItem.getCliente().getCdPessoa());
		}
		// An empty invoice number counts as absent, so no number filter is applied.
		if ((pesquisaInvoiceItem.getNrInvoice() != null) && (!"".equals(pesquisaInvoiceItem.getNrInvoice()))) {
			hql.append("and invo.nrInvoice = :nrInvoice ");
			parameters.put("nrInvoice", pesquisaInvoiceItem.getNrInvoice());
		}
		if (pesquisaInvoiceItem.getNrAno() != null) {
			hql.append("and invo.nrAno = :nrAno ");
			parameters.put("nrAno", pesquisaInvoiceItem.getNrAno());
		}
		if (pesquisaInvoiceItem.getSqInvoiceItem() != null) {
			hql.append("and init.sqInvoiceItem = :sqInvoiceItem ");
			parameters.put("sqInvoiceItem", pesquisaInvoiceItem.getSqInvoiceItem());
		}
		hql.append(" order by invo.dmTipoInvoice, invo.dtEmissao, init.sqInvoiceItem ");

		return dao.namedQuery(InvoiceItemQueryView.class, hql.toString(), parameters);
	} // Fim do método pesquisaInvoiceItem

	/**
	 * Loads an invoice item with its invoice's customer and its unit, skipping initialization and
	 * returning null when dao.load yields null.
	 */
	public InvoiceItem getPesquisaInvoiceItem(Integer id) throws AntaraException {
		InvoiceItem invoiceItem = dao.load(InvoiceItem.class, id);
		if (invoiceItem != null) {
			dao.initialize(invoiceItem.getInvoice().getPessoa());
			dao.initialize(invoiceItem.getUnidadeMedida());
		}
		return invoiceItem;
	} // Fim do método getPesquisaInvoiceItem

	/**
	 *
	 * @return String
	 */
	public String getLastNrInvoice(Integer cdEmpresa) throws AntaraException {
		// Finds the highest invoice number of a company as text; when the company has no invoices
		// the query yields null and "1" is returned.
		StringBuffer hql = new StringBuffer();
		List<Integer> params = new ArrayList<Integer>();

		// max is taken over nrInvoice as stored text, among the longest values only, so "10"
		// ranks above "9".
		hql.append("select max(invo.nrInvoice) from Invoice as invo ");
		hql.append("inner join invo.empresa as empr ");
		hql.append("where empr.cdEmpresa = ? ");
		hql.append("and length(invo.nrInvoice) = (select max(length(inv2.nrInvoice)) from Invoice as inv2 where inv2.empresa.cdEmpresa = ?) ");
		// cdEmpresa is added twice because the outer query and the subquery each have one ? for
		// the company, bound in that order.
		params.add(cdEmpresa);
		params.add(cdEmpresa);

		Object result = dao.uniqueResult(hql.toString(), params.toArray());

		if (result != null) {
			return (String) result;
		} //fim do if
		return new String("1");
	} // fim do método getLastNrInvoice

	/**
	 * Gera o arquivo com a lista dos packing item associado ao invoice.
	 *
	 * @param Invoice invoice
	 * @return List<String>
	 * @throws AntaraException
	 */
	@Deprecated
	public List<String> exportaPackingList(Invoice invoice) throws AntaraException {
		// Exports the invoice's packing items as semicolon-separated lines: a header, then one
		// line per item or per run of consecutive matching items. Today's date is stamped as the
		// packing export date when none is set, and save is reached only after all lines are
		// built.
		if (invoice.getDtExportacaoPacking() == null) {
			invoice.setDtExportacaoPacking(new LocalDate());
		} //fim do if
		// Fetched before validation, which treats a missing mapping as an error; every item line
		// reads getCdPessoaCodina from it.
		ClienteDePara clienteDePara = getClienteDeParaInvoice(invoice);// recuperar o código de cliente de para

		List<PackingItem> packingsItens = reportPacking(invoice);
		List<String> listLinhas = new ArrayList<String>();
		// seq counts the lines added so far and is 0 until the header is written; nrRegistro is
		// the number stamped on the next item line and becomes 1 once the header is in.
		Integer seq = 0, nrRegistro = 0;
		String cabecalho = "", linha = "";

		// Throws ExportDeliverySheetException before any line is built when the mapping, a
		// customer order number or a tax classification is missing, so the code below can
		// dereference clienteDePara and getClassificacaoFiscal.
		validaExporacaoPacking(packingsItens, clienteDePara);
		
		for (PackingItem packingItem : packingsItens) {
			// The header is written once, from the first item: nrPo, 0, issue date and
			// observation, then a carriage return as its own last field, which
			// atualizaTamanhoLista later replaces with the line count.
			if (seq == 0) {
				cabecalho = packingItem.getInvoice().getNrPo() + ";" + seq.toString()
						+ ";" + packingItem.getInvoice().getDtEmissao().toString() + ";"
						+ packingItem.getInvoice().getTxObservacao() + ";\r";
				listLinhas.add(cabecalho);
				nrRegistro++;
				seq++;
			} // fim do if

			// Builds fields 0 to 7 of an item line: nrPo, registration number, customer order
			// number, mapped customer code passed through StrUtil.lpad with length 4 and "0", NCM,
			// description, colour text and unit code.
			linha += packingItem.getInvoice().getNrPo() + ";" + nrRegistro.toString() + ";"
					+ packingItem.getNrPedidoCliente() + ";"
					+ StrUtil.lpad(clienteDePara.getCdPessoaCodina().toString(), 4, "0") + ";"
					+ packingItem.getClassificacaoFiscal().getNrNcm().toString() + ";"
					+ packingItem.getTxDescricao() + ";" + packingItem.getTxCor() + ";"
					+ packingItem.getUnidadeMedida().getCdUnidadeMedida() + ";";

			// The first item line is never merged: at seq 1 the last list entry is the header,
			// which splits into only five fields, too few for itemigual to read fields 2 to 7.
			if (seq == 1) {
			} else if (this.itemigual(linha, listLinhas, seq)) {
				// When fields 2 to 7 match the previous line, that line is replaced: nrRegistro
				// steps back to its number and the new line is renumbered with it. For example,
				// item A is written as 1 and nrRegistro becomes 2; a matching item B is renumbered
				// 1, A's line is removed, and B's line carries A's quantities plus its own.
				nrRegistro--;
				// A limit of 3 keeps everything after the second separator intact in
				// camposLinha[2].
				String[] camposLinha = linha.split(";", 3);
				linha = camposLinha[0] + ";" + nrRegistro.toString() + ";" + camposLinha[2];
				String[] linhaBuffer = listLinhas.get(listLinhas.size() - 1).split(";");
				listLinhas.remove(listLinhas.size() - 1);
				// Fields 8, 9 and 10 of the removed line are added into this packing item through
				// its setters with DecimalUtil.somar, so the entity itself now holds the summed
				// qtArea, qtPeles and qtPesoLiquido.
				packingItem.setQtArea(DecimalUtil.somar(Double.parseDouble(linhaBuffer[8]),packingItem.getQtArea(),3));
				packingItem.setQtPeles(Integer.parseInt(linhaBuffer[9]) + packingItem.getQtPeles());
				packingItem.setQtPesoLiquido(DecimalUtil.somar(Double.parseDouble(linhaBuffer[10]),packingItem.getQtPesoLiquido(),3));
			} //fim do if

			// Fields 8 to 11: area, qtPeles, net weight and the order type id, with "1" when the
			// item has no order type.
			linha += packingItem.getQtArea().toString() + ";" + packingItem.getQtPeles().toString()
					+ ";"
					+ packingItem.getQtPesoLiquido().toString()
					+ ";" + (packingItem.getTipoPedido() == null ? "1" : packingItem.getTipoPedido().getIdTipoPedido()) + ";";

			// Counters advance after every item line, so the next item gets the following number
			// unless it merges into this one.
			nrRegistro++;
			seq++;
			listLinhas.add(linha);
			// linha is built with +=, so it must be emptied before the next item.
			linha = "";
		} // fim do foreach

		// Rewrites the header so its last field holds the total number of lines, header included.
		listLinhas = atualizaTamanhoLista(cabecalho, listLinhas);

		save(invoice);
		// Returns a new list holding the same lines.
		return new ArrayList<String>(listLinhas);
	}

	/**
	 * Collects every problem before throwing, so one ExportDeliverySheetException lists all
	 * missing data: the missing customer mapping once, and per packing item a missing customer
	 * order number or tax classification, e.g. three items without an order number add that
	 * message three times. The method declares no throws clause, so the exception must be
	 * unchecked.
	 */
	private void validaExporacaoPacking(final List<PackingItem> packingsItens, final ClienteDePara clienteDePara) {
		final String notNullMessage = DefaultMessages.get("DEVE_SER_PREENCHIDO");
		ExportDeliverySheetValidator validator = new ExportDeliverySheetValidator();

		validator.setTitleMessage(DefaultMessages.get("NAO_FOI_POSSIVEL_GERAR_VERIFIQUE_OS_SEGUINTES_DADOS"));

		if (clienteDePara == null) {
			validator.addError(DefaultMessages.get("NAO_EXISTE_CLIENTE_DE_PARA_VINCULADO_AO_CLIENTE"));
		} // fim do if

		for (PackingItem packingItem : packingsItens) {
			if (packingItem.getNrPedidoCliente() == null) {
				validator.addError(DefaultMessages.get("NR_PEDIDO_CLIENTE").concat(" ").concat(notNullMessage));
			} // fim do if
			if (packingItem.getClassificacaoFiscal() == null) {
				validator.addError(DefaultMessages.get("CLASSIFICACAO_FISCAL").concat(" ").concat(notNullMessage));
			} // fim do if
		} // fim do foreach

		if (validator.containError()) {
			throw new ExportDeliverySheetException(validator.getErrorMessage());
		} // fim do if
	} // fim do metodo validaExporacaoPacking

	/**
	 * Replaces the header's last field with the line count and rejoins the fields with a trailing
	 * separator; e.g. "P;0;D;O;\r" with four lines in the list becomes "P;0;D;O;4;". The list must
	 * be non-empty with the header at index 0.
	 */
	private List<String> atualizaTamanhoLista(String cabecalho, List<String> listLinhas) {
		String infCabecalho[] = cabecalho.split(";");
		infCabecalho[infCabecalho.length - 1] = listLinhas.size() + "";
		cabecalho = "";

		for (int i = 0; i < infCabecalho.length; i++) {
			cabecalho += infCabecalho[i] + ";";
		} //fim do for

		// Index 0 holds the header, so it is removed and the rebuilt header is inserted at the
		// same position.
		listLinhas.remove(0);
		listLinhas.add(0, cabecalho);

		return listLinhas;
	}

	/**
	 * Compares fields 2 to 7 of the candidate line, customer order number through unit code, with
	 * those of the last line in the list; registration number and quantities play no part. An
	 * empty list gives false, and both lines need at least eight fields.
	 */
	private boolean itemigual(String item, List<String> listLinhas, Integer seq) {
		if (listLinhas.size() != 0) {
			String[] linhaBuffer = listLinhas.get(listLinhas.size() - 1).split(";");
			String[] linhaAtual = item.split(";");

			String linhaLista = "";
			String itemNovo = "";

			for (int i = 2; i < 8; i++) {
				itemNovo += linhaAtual[i];
				itemNovo += ";";
				linhaLista += linhaBuffer[i];
				linhaLista += ";";
			}
			if (itemNovo.equals(linhaLista)) {
				return true;
			} //fim do if
		} //fim do if

		return false;
	}

	/**
	 * Recupera o Cliente de Para da pessoa do invoice.
	 *
	 * @return ClienteDePara clienteDePara.
	 */
	public ClienteDePara getClienteDeParaInvoice(Invoice invoice) throws AntaraException {
		// Obtains ClienteDeParaBO by name from XMLBusinessFactory on every call and asks it for
		// the mapping of the invoice's customer; validaExporacaoPacking treats a null result as an
		// error.
		ClienteDeParaBO clienteDeParaBO = (ClienteDeParaBO) XMLBusinessFactory.create("ClienteDeParaBO");
		return clienteDeParaBO.getClienteDeParaPessoa(invoice.getPessoa());
	}

	/**
	 * Salva o invoice.
	 *
	 * @param Invoice invoice
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void save(Invoice invoice) throws AntaraException {
		// Annotated with REQUIRED propagation; failures are rethrown as AntaraException with the
		// message only, so the original exception is not chained.
		try {
			dao.save(invoice);
		} catch (Exception e) {
			throw new AntaraException(e.getMessage());
		} // fim do try-catch
	} // fim do método save

	/**
	 * Atualiza o indicador no Invoice, informando que foi integrado pela exportação
	 *
	 * @param Invoice invoice
	 */
	public void integracaoPackingList(Invoice invoice) throws AntaraException {
		// Sets no field itself: whatever integration indicator the caller placed on the invoice is
		// persisted through save(Invoice).
		save(invoice);
	}//fim do método integracaoPackingList

	/**
	 * @param bean
	 * @return boolean
	 */
	public boolean existsInvoiceItemNota(ItemNotaCliente bean) {
		// Tells whether any export number references the given customer note item, using a
		// criteria query on itemNotaCliente; an empty result gives false.
		@SuppressWarnings("rawtypes")
		DetachedCriteria criteria = DetachedCriteria.forClass(NumeroExportacao.class);
		criteria.add(Restrictions.eq("itemNotaCliente", bean));
		@SuppressWarnings("unchecked")
		List<NumeroExportacao> list = dao.findByDetachedCriteria(criteria);
		return CollectionsUtil.isNotEmpty(list);
	} // fim do método existsInvoiceItemNota

	/**
	 *
	 * @param Integer idInvoice 
	 * @return List<InvoiceRepView>
	 */
	public List<InvoiceRepView> criaListaParaRelatorioPacking(Integer idInvoice){
	  return null;
	}
} //fim do classe
