/*
 * Turns an invoice and its packing data into a tree of DTOs and sends it to a packing-list SOAP
 * service in one save call. getPackingList picks one action for the whole invoice: insert, delete
 * or update. createInvoice builds the header first and then appends items, addresses and packing
 * items; each packing item carries its package measurements, and each package carries its
 * MedicaoPele measurements. Children present in the invoice get the chosen action, while children
 * found only in the stored lists are sent as DELETE. loadService builds a CXF client for a local
 * endpoint, and a failed result or any exception reaches the caller as BusinessRuleException.
 */
package com.belrifen.antara.venda.packinglist;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPele;
import com.belrifen.antara.integration.FieldValue;
import com.belrifen.antara.integration.IntegrationDateFormatter;
import com.belrifen.antara.integration.Result;
import com.belrifen.antara.integration.inbound.util.Action;
import com.belrifen.antara.integration.inbound.venda.packinglist.InvoiceDTO;
import com.belrifen.antara.integration.inbound.venda.packinglist.InvoiceEnderecoDTO;
import com.belrifen.antara.integration.inbound.venda.packinglist.InvoiceItemDTO;
import com.belrifen.antara.integration.inbound.venda.packinglist.MedicaoPacoteDTO;
import com.belrifen.antara.integration.inbound.venda.packinglist.MedicaoPeleDTO;
import com.belrifen.antara.integration.inbound.venda.packinglist.PackingItemDTO;
import com.belrifen.antara.integration.inbound.venda.packinglist.PackingItemMedPacoteDTO;
import com.belrifen.antara.integration.inbound.venda.packinglist.PackingListService;
import com.belrifen.antara.integration.inbound.venda.packinglist.PackingListService_Service;
import com.belrifen.antara.venda.exportacao.domain.Invoice;
import com.belrifen.antara.venda.exportacao.domain.InvoiceEndereco;
import com.belrifen.antara.venda.exportacao.domain.InvoiceItem;
import com.belrifen.antara.venda.exportacao.domain.PackingItem;
import com.belrifen.antara.venda.exportacao.domain.PackingItemMedPacote;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.SystemProperties;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

/**
 * Holds no fields; every call builds its own DTO tree and its own service port, so nothing is
 * shared between calls.
 */
@AntaraService
public class IntegracaoPackingList {
	
	public IntegracaoPackingList() {}
	
	/**
	 * isNew is checked before isDeleted, so with both true the action is INSERT and with both
	 * false it is UPDATE. The three stored lists are compared by id with the invoice's current
	 * children; stored children missing from the invoice are sent as DELETE whatever the invoice
	 * action is.
	 */
	public void getPackingList(Invoice invoice, boolean isNew, boolean isDeleted,
							   List<InvoiceEndereco> invoiceEnderecoStored,
							   List<InvoiceItem> invoiceItemStored,
							   List<PackingItem> PackingItemStored)
									   throws MalformedURLException, BusinessRuleException {
		// Every exception inside is caught below, printed and rethrown as a new
		// BusinessRuleException with the same message. This includes the BusinessRuleException
		// raised for a failed result, so callers always get that type.
		try {
			InvoiceDTO invoiceDTO;
			if (isNew) {				
				invoiceDTO = createInvoice(invoice, invoiceEnderecoStored, invoiceItemStored,
						PackingItemStored, Action.INSERT);
			} else if (isDeleted) {				
				invoiceDTO = createInvoice(invoice, invoiceEnderecoStored, invoiceItemStored,
						PackingItemStored, Action.DELETE);
			} else {				
				invoiceDTO = createInvoice(invoice, invoiceEnderecoStored, invoiceItemStored,
						PackingItemStored, Action.UPDATE);
			}
			
			// A new port, with its timeouts, is created on each call rather than reused.
			PackingListService packingListService = loadService();
			Result r = packingListService.save(invoiceDTO);
			// The service reports failure through the Result flag rather than by throwing. The
			// message joins the FALHA_CONEXAO text and the service's error text with a space.
			if (!r.isSucceeded()) {				
				throw new BusinessRuleException(DefaultMessages.get("FALHA_CONEXAO") + " " + r.getErrorMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessRuleException(e.getMessage(), e);
		}
	}
	
	/**
	 * The header must exist before the three following steps, because each of them appends its
	 * DTOs to the header's collections. The same action is passed to every child built from the
	 * invoice itself.
	 */
	private InvoiceDTO createInvoice(Invoice invoice,
									 List<InvoiceEndereco> invoiceEnderecoStored,
									 List<InvoiceItem> invoiceItemStored,
									 List<PackingItem> PackingItemStored, Action action) {
		
		InvoiceDTO invoiceDTO = createInvoiceHeader(invoice, action);			
		createInvoiceItens(invoiceDTO, invoice, invoiceItemStored, action);			
		createInvoiceEnderecosDTO(invoiceDTO, invoice, invoiceEnderecoStored, action);			
		createPackingItensDTO(invoiceDTO, invoice, PackingItemStored, action);
		
		return invoiceDTO;
	}
	
	private InvoiceDTO createInvoiceHeader(Invoice invoice, Action action) {
		InvoiceDTO invoiceDTO = new InvoiceDTO();
		setDadosInvoiceDTO(invoiceDTO, invoice, action);
		return invoiceDTO;
	}
	
	/**
	 * Two passes are made. First every current item is sent with the invoice action and its id is
	 * recorded. Then every stored item whose id was not recorded is sent with DELETE. A null or
	 * empty list on either side just skips that pass.
	 */
	private void createInvoiceItens(final InvoiceDTO invoiceDTO, Invoice invoice,
									 List<InvoiceItem> invoiceItemStored, final Action action) {
		
		// Keyed by item id. Example: current items 4 and 7 with stored items 4, 7 and 9 under
		// UPDATE give UPDATE DTOs for 4 and 7, plus one DELETE DTO for 9.
		HashMap<Integer, InvoiceItem> mapInvoiceitens = new HashMap<Integer, InvoiceItem>();
		if (invoice.getInvoicesItens() != null && invoice.getInvoicesItens().size() > 0) {			
			for (InvoiceItem invoiceItem : invoice.getInvoicesItens()) {
				createInvoiceItem(invoiceDTO, action, invoiceItem);
				mapInvoiceitens.put(invoiceItem.getIdInvoiceItem(), invoiceItem);
			}
		}
		
		//Se a invoice possuir items excluidos
		if (invoiceItemStored != null && invoiceItemStored.size() > 0) {
			for (InvoiceItem invoiceItem : invoiceItemStored) {				
				// A stored item that matches a current id was already sent in the first loop, so
				// skipping it here keeps it from being sent twice with conflicting actions.
				if (mapInvoiceitens.get(invoiceItem.getIdInvoiceItem()) == null) {
					createInvoiceItem(invoiceDTO, Action.DELETE, invoiceItem);
				}
			}
		}
	}
	
	
	/**
	 * Each item DTO is added to the header's list in the order it was built, so current items come
	 * before removed ones.
	 */
	private void createInvoiceItem(final InvoiceDTO invoiceDTO, Action action, InvoiceItem invoiceItem) {
		InvoiceItemDTO invoiceItemDTO = new InvoiceItemDTO();
		setDadosInvoiceItemDTO(invoiceItemDTO, invoiceDTO, invoiceItem, action);
		invoiceDTO.getInvoicesItens().add(invoiceItemDTO);
	}
	
	/**
	 * Same current-then-removed pattern as createInvoiceItens, keyed by getIdInvoiceEndereco.
	 */
	private void createInvoiceEnderecosDTO(InvoiceDTO invoiceDTO, Invoice invoice,
									 List<InvoiceEndereco> invoiceEnderecoStored, Action action) {
		
		HashMap<Integer, InvoiceEndereco> mapInvoiceEndereco = new HashMap<Integer, InvoiceEndereco>();
		if (invoice.getInvoicesEnderecos() != null && invoice.getInvoicesEnderecos().size() > 0) {			
			for (InvoiceEndereco invoiceEndereco : invoice.getInvoicesEnderecos()) {
				createInvoiceEnderecoDTO(invoiceDTO, action, invoiceEndereco);
				mapInvoiceEndereco.put(invoiceEndereco.getIdInvoiceEndereco(), invoiceEndereco);
			}
		}
		
		//Se a invoice possuir endereços excluídos.
		if (invoiceEnderecoStored != null && invoiceEnderecoStored.size() > 0) {
			for (InvoiceEndereco invoiceEndereco : invoiceEnderecoStored) {				
				// Only addresses absent from the invoice reach this branch; they are sent with
				// DELETE even when the invoice itself is inserted.
				if (mapInvoiceEndereco.get(invoiceEndereco.getIdInvoiceEndereco()) == null) {
					createInvoiceEnderecoDTO(invoiceDTO, Action.DELETE, invoiceEndereco);
				}
			}
		}
	}
	
	private void createInvoiceEnderecoDTO(InvoiceDTO invoiceDTO, Action action, InvoiceEndereco invoiceEndereco) {
		InvoiceEnderecoDTO invoiceEnderecoDTO = new InvoiceEnderecoDTO();
		setDadosInvoiceEnderecoDTO(invoiceEnderecoDTO, invoiceDTO, invoiceEndereco, action);
		invoiceDTO.getInvoicesEnderecosDTO().add(invoiceEnderecoDTO);
	}
	
	/**
	 * Same current-then-removed pattern for packing items. A removed packing item's package
	 * measurements are also sent as DELETE, because createPackingItemDTO passes its action down to
	 * them.
	 */
	private void createPackingItensDTO(InvoiceDTO invoiceDTO, Invoice invoice,
									   List<PackingItem> packingItemStored, Action action) {
		
		HashMap<Integer, PackingItem> mapPackingItem = new HashMap<Integer, PackingItem>();
		if (invoice.getPackingItens() != null && invoice.getPackingItens().size() > 0) {			
			for (PackingItem packingItem : invoice.getPackingItens()) {
				createPackingItemDTO(invoiceDTO, action, packingItem);
				mapPackingItem.put(packingItem.getIdPackingItem(), packingItem);
			}		
		}
		
		//Se a invoice possuir packing itens excluídos.
		if (packingItemStored != null && packingItemStored.size() > 0) {
			for (PackingItem packingItemExcluido : packingItemStored) {
				if (mapPackingItem.get(packingItemExcluido.getIdPackingItem()) == null) {
					createPackingItemDTO(invoiceDTO, Action.DELETE, packingItemExcluido);
				}
			}
		}
	}
	
	private void createPackingItemDTO(InvoiceDTO invoiceDTO, Action action,
									  PackingItem packingItem) {
		
		PackingItemDTO packingItemDTO = new PackingItemDTO();
		setDadosPackingItemDTO(packingItemDTO, packingItem, invoiceDTO, action);
		// The DTO is added to the invoice before its measurement children are filled in. The list
		// holds this same object, so the children added by the next call still travel with it.
		invoiceDTO.getPackingItensDTO().add(packingItemDTO);
		
		createPackingItemMedPacoteDTO(packingItemDTO, packingItem, action);
	}
	
	/**
	 * Each package link becomes a PackingItemMedPacoteDTO wrapping a new MedicaoPacoteDTO and that
	 * package's MedicaoPele DTOs, all with the packing item's action. getMedicaoPacote() is
	 * dereferenced without a check, so every link must have a package.
	 */
	private void createPackingItemMedPacoteDTO(final PackingItemDTO packingItemDTO,
			   PackingItem packingItem, final Action action) {
		
		if (packingItem.getPackingItensMedPacotes() != null && packingItem.getPackingItensMedPacotes().size() > 0) {			
			for (PackingItemMedPacote packingItemMedPacote : packingItem.getPackingItensMedPacotes()) {
				PackingItemMedPacoteDTO packingItemMedPacoteDTO = new PackingItemMedPacoteDTO();							
				MedicaoPacoteDTO medicaoPacoteDTO = new MedicaoPacoteDTO();							
				setDadosMedicaoPacoteDTO(medicaoPacoteDTO, packingItemMedPacote.getMedicaoPacote(), action);						
				// A package with no MedicaoPele list, or an empty one, is still sent, just with no
				// MedicaoPele children.
				if (packingItemMedPacote.getMedicaoPacote().getMedicoesPeles() != null
						&& packingItemMedPacote.getMedicaoPacote().getMedicoesPeles().size() > 0) {
					for (MedicaoPele medicaoPele : packingItemMedPacote.getMedicaoPacote().getMedicoesPeles()) {
						MedicaoPeleDTO medicaoPeleDTO = new MedicaoPeleDTO();
						setDadosMedicaoPeleDTO(medicaoPeleDTO, medicaoPele, medicaoPacoteDTO, action);
						medicaoPacoteDTO.getMedicoesPelesDTO().add(medicaoPeleDTO);							
					}
				}							
				// The wrapper receives only the package DTO and the action; it joins the packing
				// item through the list add that follows.
				setDadosPackingItemMedicaoPacoteDTO(packingItemMedPacoteDTO, packingItemDTO, medicaoPacoteDTO, action);
				packingItemDTO.getPackingItensMedPacotesDTO().add(packingItemMedPacoteDTO);
			}
		}	
	}
	
	/**
	 * Empresa and Pessoa are dereferenced directly, so both must be set. The emission date is
	 * formatted as is. The optional dates are passed through FieldValue.value with an empty-string
	 * fallback argument.
	 */
	private void setDadosInvoiceDTO(InvoiceDTO invoiceDTO, Invoice invoice, Action action) {
		invoiceDTO.setIdInvoice(invoice.getIdInvoice());
		invoiceDTO.setCdEmpresa(invoice.getEmpresa().getCdEmpresa());
		invoiceDTO.setCdPessoa(invoice.getPessoa().getCdPessoa());
		invoiceDTO.setNrInvoice(invoice.getNrInvoice());
		invoiceDTO.setNrPo(invoice.getNrPo());
		invoiceDTO.setDtEmissao(IntegrationDateFormatter.formatLocalDate(invoice.getDtEmissao()));
		invoiceDTO.setDtEmbarque(FieldValue.value(IntegrationDateFormatter.formatLocalDate(invoice.getDtEmbarque()), ""));
		invoiceDTO.setDtLiberacaoMercadoria(FieldValue.value(IntegrationDateFormatter.formatLocalDate(invoice.getDtLiberacaoMercadoria()), ""));
		// This value is cast to Serializable and converted with toString, the same shape used for
		// the two export dates below. Those export dates are not passed through the date
		// formatter.
		invoiceDTO.setDtDde(((Serializable)FieldValue.value(IntegrationDateFormatter.formatLocalDate(invoice.getDtDde()), "")).toString());
		invoiceDTO.setNrDde(invoice.getNrDde());
		invoiceDTO.setNrEmbarque(invoice.getNrEmbarque());
		invoiceDTO.setNrContainer(invoice.getNrContainer());
		invoiceDTO.setNrAno(invoice.getNrAno());
		invoiceDTO.setQtAreaCubicaCaixas(invoice.getQtAreaCubicaCaixas());
		invoiceDTO.setDmTipoFrete(invoice.getDmTipoFrete());
		invoiceDTO.setDmTipoInvoice(invoice.getDmTipoInvoice());
		invoiceDTO.setDmModal(invoice.getDmModal());
		invoiceDTO.setNmLocalDesembarque(invoice.getNmLocalDesembarque());
		invoiceDTO.setNmLocalEmbarque(invoice.getNmLocalEmbarque());
		invoiceDTO.setNmLocalDestino(invoice.getNmLocalDestino());
		invoiceDTO.setNmCompanhia(invoice.getNmCompanhia());
		invoiceDTO.setQtPeles(invoice.getQtPeles());
		invoiceDTO.setQtPes2(invoice.getQtPes2());
		invoiceDTO.setQtM2(invoice.getQtM2());
		invoiceDTO.setQtPesoLiquido(invoice.getQtPesoLiquido());
		invoiceDTO.setQtPesoBruto(invoice.getQtPesoBruto());
		invoiceDTO.setVlFrete(invoice.getVlFrete());
		invoiceDTO.setVlSeguro(invoice.getVlSeguro());
		invoiceDTO.setVlIndEconomico(invoice.getVlIndEconomico());
		invoiceDTO.setTxObservacao(invoice.getTxObservacao());
		invoiceDTO.setDtExportacaoPacking(((Serializable)FieldValue.value(invoice.getDtExportacaoPacking(), "")).toString());
		invoiceDTO.setDtExportacaoInvoice(((Serializable)FieldValue.value(invoice.getDtExportacaoInvoice(), "")).toString());
		invoiceDTO.setTxLote(invoice.getTxLote());
		invoiceDTO.setTxItem(invoice.getTxItem());
		invoiceDTO.setAction(action);
	}
	
	/**
	 * UnidadeMedida is dereferenced directly and must be present. A missing ItemPedido is sent as
	 * a null id.
	 */
	private void setDadosInvoiceItemDTO(InvoiceItemDTO invoiceItemDTO, InvoiceDTO invoiceDTO, InvoiceItem invoiceItem, Action action) {
		invoiceItemDTO.setIdInvoiceItem(invoiceItem.getIdInvoiceItem());
		invoiceItemDTO.setIdUnidadeMedida(invoiceItem.getUnidadeMedida().getIdUnidadeMedida());
		invoiceItemDTO.setIdItemPedido(invoiceItem.getItemPedido() == null ? null : invoiceItem.getItemPedido().getIdItemPedido());
		invoiceItemDTO.setSqInvoiceItem(invoiceItem.getSqInvoiceItem());
		invoiceItemDTO.setTxDescricao(invoiceItem.getTxDescricao());
		invoiceItemDTO.setTxMarks(invoiceItem.getTxMarks());
		invoiceItemDTO.setNmTipoPacote(invoiceItem.getNmTipoPacote());
		invoiceItemDTO.setNrPacotes(invoiceItem.getNrPacotes());
		invoiceItemDTO.setQtAreaCubicaCaixas(invoiceItem.getQtAreaCubicaCaixas());
		invoiceItemDTO.setQtPeles(invoiceItem.getQtPeles());
		invoiceItemDTO.setQtAreaTotal(invoiceItem.getQtAreaTotal());
		invoiceItemDTO.setQtPesoLiquido(invoiceItem.getQtPesoLiquido());
		invoiceItemDTO.setQtPesoBruto(invoiceItem.getQtPesoBruto());
		invoiceItemDTO.setVlUnitario(invoiceItem.getVlUnitario());
		invoiceItemDTO.setVlTotal(invoiceItem.getVlTotal());
		invoiceItemDTO.setAction(action);
	}
	
	/**
	 * Only the Pessoa link is optional here; when it is absent, cdPessoa is sent as null.
	 */
	private void setDadosInvoiceEnderecoDTO(InvoiceEnderecoDTO invoiceEnderecoDTO, InvoiceDTO invoiceDTO, InvoiceEndereco invoiceEndereco, Action action) {
		invoiceEnderecoDTO.setIdInvoiceEndereco(invoiceEndereco.getIdInvoiceEndereco());
		invoiceEnderecoDTO.setCdPessoa(invoiceEndereco.getPessoa() == null ? null : invoiceEndereco.getPessoa().getCdPessoa());
		invoiceEnderecoDTO.setDmTipoEndereco(invoiceEndereco.getDmTipoEndereco());
		invoiceEnderecoDTO.setNmInvoiceEndereco(invoiceEndereco.getNmInvoiceEndereco());
		invoiceEnderecoDTO.setNmAddress1(invoiceEndereco.getNmAddress1());
		invoiceEnderecoDTO.setNmAddress2(invoiceEndereco.getNmAddress2());
		invoiceEnderecoDTO.setNmAddress3(invoiceEndereco.getNmAddress3());
		invoiceEnderecoDTO.setNmAddress4(invoiceEndereco.getNmAddress4());
		invoiceEnderecoDTO.setNmContato(invoiceEndereco.getNmContato());
		invoiceEnderecoDTO.setTxTelefone(invoiceEndereco.getTxTelefone());
		invoiceEnderecoDTO.setTxFax(invoiceEndereco.getTxFax());
		invoiceEnderecoDTO.setAction(action);
	}
	
	/**
	 * UnidadeMedida and nrCaixa must be present, since nrCaixa is converted with toString.
	 * ItemPedido, TipoPedido and ClassificacaoFiscal are sent as null ids when absent.
	 */
	private void setDadosPackingItemDTO(PackingItemDTO packingItemDTO, PackingItem packingItem, InvoiceDTO invoiceDTO, Action action) {
		packingItemDTO.setIdPackingItem(packingItem.getIdPackingItem());
		packingItemDTO.setSqPackingItem(packingItem.getSqPackingItem());
		packingItemDTO.setIdUnidadeMedida(packingItem.getUnidadeMedida().getIdUnidadeMedida());
		packingItemDTO.setIdItemPedido(packingItem.getItemPedido() == null ? null : packingItem.getItemPedido().getIdItemPedido());
		packingItemDTO.setIdTipoPedido(packingItem.getTipoPedido() == null ? null : packingItem.getTipoPedido().getIdTipoPedido());
		packingItemDTO.setIdClassificacaoFiscal(packingItem.getClassificacaoFiscal() == null ? null : packingItem.getClassificacaoFiscal().getIdClassificacaoFiscal());
		packingItemDTO.setNrCaixa(packingItem.getNrCaixa().toString());
		packingItemDTO.setQtArea(packingItem.getQtArea());
		packingItemDTO.setTxDescricao(packingItem.getTxDescricao());
		packingItemDTO.setTxMarks(packingItem.getTxMarks());
		packingItemDTO.setQtPesoLiquido(packingItem.getQtPesoLiquido());
		packingItemDTO.setQtPesoBruto(packingItem.getQtPesoBruto());
		packingItemDTO.setQtAreaCubicaCaixa(packingItem.getQtAreaCubicaCaixa());
		packingItemDTO.setQtPeles(packingItem.getQtPeles());
		packingItemDTO.setNrPedidoCliente(packingItem.getNrPedidoCliente());
		packingItemDTO.setTxOrdemProducao(packingItem.getTxOrdemProducao());
		packingItemDTO.setTxCor(packingItem.getTxCor());
		packingItemDTO.setAction(action);
	}
	
	private void setDadosPackingItemMedicaoPacoteDTO(PackingItemMedPacoteDTO packingItemMedPacoteDTO, PackingItemDTO packingItemDTO, MedicaoPacoteDTO medicaoPacoteDTO, Action action) {		
		packingItemMedPacoteDTO.setMedicaoPacoteDTO(medicaoPacoteDTO);
		packingItemMedPacoteDTO.setAction(action);
	}
	
	/**
	 * Empresa, Medidora, both units, OrdemProducao and nrPacote are dereferenced directly and must
	 * be present. Produto and the characteristic-detail links are sent as null when absent.
	 * cdMedidora receives the medidora's machine id, and nrPacote is sent as its toString text.
	 */
	private void setDadosMedicaoPacoteDTO(MedicaoPacoteDTO medicaoPacoteDTO, MedicaoPacote medicaoPacote, Action action) {
		medicaoPacoteDTO.setIdMedicaoPacote(medicaoPacote.getIdMedicaoPacote());
		medicaoPacoteDTO.setCdEmpresa(medicaoPacote.getEmpresa().getCdEmpresa());
		medicaoPacoteDTO.setCdMedidora(medicaoPacote.getMedidora().getIdMaquina());
		medicaoPacoteDTO.setIdUnidadeMedidaGer(medicaoPacote.getUnidadeMedidaGer().getIdUnidadeMedida());
		medicaoPacoteDTO.setIdUnidadeMedida(medicaoPacote.getUnidadeMedida().getIdUnidadeMedida());
		medicaoPacoteDTO.setCdProduto(medicaoPacote.getProduto() == null ? null : medicaoPacote.getProduto().getCdProduto());
		medicaoPacoteDTO.setIdArtigo(medicaoPacote.getArtigo() == null ? null : medicaoPacote.getArtigo().getIdDetalheCaracteristica());
		medicaoPacoteDTO.setIdTamanho(medicaoPacote.getTamanho() == null ? null : medicaoPacote.getTamanho().getIdDetalheCaracteristica());
		medicaoPacoteDTO.setIdTipoAcabado(medicaoPacote.getTipoAcabado() == null ? null : medicaoPacote.getTipoAcabado().getIdDetalheCaracteristica());
		medicaoPacoteDTO.setIdQualidade(medicaoPacote.getQualidade() == null ? null : medicaoPacote.getQualidade().getIdDetalheCaracteristica());
		medicaoPacoteDTO.setIdCor(medicaoPacote.getCor() == null ? null : medicaoPacote.getCor().getIdDetalheCaracteristica());
		medicaoPacoteDTO.setIdClasse(medicaoPacote.getClasse() == null ? null : medicaoPacote.getClasse().getIdDetalheCaracteristica());
		medicaoPacoteDTO.setIdUbicacao(medicaoPacote.getUbicacao() == null ? null : medicaoPacote.getUbicacao().getIdDetalheCaracteristica());
		medicaoPacoteDTO.setIdOrdemProducao(medicaoPacote.getOrdemProducao().getIdOrdemProducao());
		medicaoPacoteDTO.setNrAno(medicaoPacote.getNrAno());
		medicaoPacoteDTO.setNrPacote(medicaoPacote.getNrPacote().toString());
		medicaoPacoteDTO.setQtPeles(medicaoPacote.getQtPeles());
		medicaoPacoteDTO.setQtPesQuadrados(medicaoPacote.getQtPesQuadrados());
		medicaoPacoteDTO.setQtMedicao(medicaoPacote.getQtMedicao());
		medicaoPacoteDTO.setQtPesoBruto(medicaoPacote.getQtPesoBruto());
		medicaoPacoteDTO.setDtMedicao(IntegrationDateFormatter.formatLocalDate(medicaoPacote.getDtMedicao()));
		medicaoPacoteDTO.setDtEncerramento(FieldValue.value(IntegrationDateFormatter.formatLocalDate(medicaoPacote.getDtEncerramento()), ""));
		medicaoPacoteDTO.setDmSituacao(medicaoPacote.getDmSituacao());
		medicaoPacoteDTO.setDmFaturado(medicaoPacote.getDmFaturado());
		medicaoPacoteDTO.setNrCaixa(medicaoPacote.getNrCaixa());
		medicaoPacoteDTO.setTxObservacaoEnvio(medicaoPacote.getTxObservacaoEnvio());
		medicaoPacoteDTO.setAction(action);
	}
	
	/**
	 * Only the two measured quantities and the action are copied from each MedicaoPele; no id is
	 * sent for it.
	 */
	private void setDadosMedicaoPeleDTO(MedicaoPeleDTO medicaoPeleDTO, MedicaoPele medicaoPele, MedicaoPacoteDTO medicaoPacoteDTO, Action action) {
		medicaoPeleDTO.setQtPesQuadrados(medicaoPele.getQtPesQuadrados());
		medicaoPeleDTO.setQtMedicao(medicaoPele.getQtMedicao());
		medicaoPeleDTO.setAction(action);
	}
	
	/**
	 * Builds a JAX-WS port backed by CXF for a service on localhost. The port number comes from
	 * the integration.port property, with 9090 given as the default.
	 */
	private PackingListService loadService() throws BusinessRuleException {
		try {
			// The QName needs to match the specified values in the Service Interface
		    
			String port = SystemProperties.getProperty("integration.port", "9090");
			QName qname = new QName("http://packinglist.venda.inbound.integration.antara.belrifen.com/", "PackingListService");
			URL service = new URL("http://localhost:" + port + "/services/PackingListService?wsdl");
	        
			// Under JAX-WS the WSDL is read from this URL when the service object is built, so the
			// endpoint must be reachable at this point.
			Service s = new PackingListService_Service(service, qname);		
			PackingListService packingListService = s.getPort(PackingListService.class);
			
			// CXF's client proxy exposes the HTTP conduit, which is where per-port HTTP settings
			// are applied.
			Client client = ClientProxy.getClient(packingListService);
			HTTPClientPolicy policy = new HTTPClientPolicy();
			// 10 * 60 * 1000 = 600000 ms, which is ten minutes. The same limit is used for
			// connecting and for waiting on the reply. The long suffix makes the product a long.
			policy.setConnectionTimeout(10 * 60*1000l);
			policy.setReceiveTimeout(10 * 60*1000l);
			// Chunked transfer lets a large invoice tree be streamed without first computing its
			// length.
			policy.setAllowChunking(true);
			((HTTPConduit)client.getConduit()).setClient(policy);
			
			return packingListService;
		} catch (MalformedURLException e) {
			// The trace is printed and null is returned. The save call in getPackingList then
			// fails inside its try block and is rethrown there as BusinessRuleException.
			e.printStackTrace();
		}
		return null;
	}
}
