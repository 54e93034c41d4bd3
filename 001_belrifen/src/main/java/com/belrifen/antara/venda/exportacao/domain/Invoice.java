/*
 * Holds one invoice record: scalar header values, links to related entities, and five child lists.
 * Every setter routes through one shared PropertyChangeSupport, so any registered listener is told
 * of each change made through a setter. Changes made by mutating a list returned from a getter
 * fire no event. Identity in equals and hashCode rests only on idInvoice. The invoice total is
 * derived on demand by summing the item lines rather than being stored.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class Invoice implements Serializable {

	/**
	 * The only field used by equals and hashCode; it stays null until a value is set, and while it
	 * is null the invoice equals nothing but itself.
	 */
	private Integer idInvoice;
	private com.belrifen.antara.geral.domain.Empresa empresa;
	private Pessoa pessoa;

	private IndiceEconomico indiceEconomico;
	private UnidadeMedida unidadeMedida;
	private String nrInvoice;

	private String nrPo;

	/**
	 * These date fields use Joda LocalDate, which carries a calendar day with no time or zone,
	 * unlike dataStamp further down.
	 */
	private LocalDate dtEmissao;

	private LocalDate dtEmbarque;
	private LocalDate dtLiberacaoMercadoria;
	private LocalDate dtDde;
	private String nrDde;
	private String nrEmbarque;
	private Integer nrContainer;
	private Integer nrAno;
	private Double qtAreaCubicaCaixas;
	private String dmTipoFrete;
	private String dmTipoInvoice;
	private String dmModal;
	private String nmLocalDesembarque;
	private String nmLocalEmbarque;
	private String nmLocalDestino;
	private String nmCompanhia;
	private Integer qtPeles;
	private Double qtPes2;
	private Double qtM2;

	private Double qtPesoLiquido;
	private Double qtPesoBruto;

	private Double vlFrete;
	private Double vlSeguro;

	private Double vlIndEconomico;

	private Double vlDescontoAcrescimo;

	private String txObservacao;

	/**
	 * Unlike the LocalDate fields above, this is a java.util.Date and so also keeps a time of day;
	 * it is paired with usuarioStamp and both are printed by toString.
	 */
	private java.util.Date dataStamp;
	private String usuarioStamp;

	private LocalDate dtExportacaoPacking;

	private LocalDate dtExportacaoInvoice;

	private LocalDate dtIntegracaoPacking;

	private String txLote;

	private String txItem;

	private String txSeguro;

	private String txHTS6;

	private String txImportador;

	private String txLocalizacaoContainer;

	private String txTransportador;

	/**
	 * The child lists start out null and are only filled by their setters; getInvoicesEnderecos is
	 * the one getter that creates an empty list on demand.
	 */
	private List<InvoiceItem> invoicesItens;

	private List<InvoiceComissao> invoicesComissoes;

	private List<InvoiceEndereco> invoicesEnderecos;

	private List<InvoiceTermoPagamento> invoicesTermosPagamentos;

	private List<PackingItem> packingItens;

	private com.belrifen.antara.geral.domain.TipoFrete tipoFrete;

	private Romaneio romaneio;

	/**
	 * Created with this invoice as the event source, so every PropertyChangeEvent fired by the
	 * setters reports this object from getSource().
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener only hears changes made after it is added, and only those made through setters;
	 * PropertyChangeSupport keeps duplicates, so adding the same listener twice makes it run twice
	 * per change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of the listener; a listener that was never added is simply ignored.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdInvoice() {
		return idInvoice;
	}

	/**
	 * Each setter follows this pattern: keep the old value, overwrite, then fire. Fired this way,
	 * equal non-null values send no event, so calling setNrContainer(3) twice notifies listeners
	 * once, but a change from null to null is still sent.
	 */
	public void setIdInvoice(Integer idInvoice) {
		Integer oldValue = this.idInvoice;
		this.idInvoice = idInvoice;
		// The name passed here matches the field name, so listeners registered for a single
		// property by name will receive it; renaming the field means changing this string too.
		changeSupport.firePropertyChange("idInvoice", oldValue, idInvoice);
	}

	public com.belrifen.antara.geral.domain.Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(com.belrifen.antara.geral.domain.Empresa empresa) {
		com.belrifen.antara.geral.domain.Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		// Declaring the old value as Object rather than UnidadeMedida has no effect on the event,
		// which passes both values as Object anyway.
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public String getNrInvoice() {
		return nrInvoice;
	}

	public void setNrInvoice(String nrInvoice) {
		String oldValue = this.nrInvoice;
		this.nrInvoice = nrInvoice;
		changeSupport.firePropertyChange("nrInvoice", oldValue, nrInvoice);
	}

	public String getNrPo() {
		return nrPo;
	}

	public void setNrPo(String nrPo) {
		String oldValue = this.nrPo;
		this.nrPo = nrPo;
		changeSupport.firePropertyChange("nrPo", oldValue, nrPo);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public LocalDate getDtExportacaoPacking() {
		return dtExportacaoPacking;
	}

	public void setDtExportacaoPacking(LocalDate dtExportacaoPacking) {
		LocalDate oldValue = this.dtExportacaoPacking;
		this.dtExportacaoPacking = dtExportacaoPacking;
		changeSupport.firePropertyChange("dtExportacaoPacking", oldValue, dtExportacaoPacking);
	}

	public LocalDate getDtExportacaoInvoice() {
		return dtExportacaoInvoice;
	}

	public void setDtExportacaoInvoice(LocalDate dtExportacaoInvoice) {
		LocalDate oldValue = this.dtExportacaoInvoice;
		this.dtExportacaoInvoice = dtExportacaoInvoice;
		changeSupport.firePropertyChange("dtExportacaoInvoice", oldValue, dtExportacaoInvoice);
	}

	/**
	 * This setter sits before its getter, unlike the rest of the class; nothing depends on the
	 * order of the methods.
	 */
	public void setDtIntegracaoPacking(LocalDate dtIntegracaoPacking) {
		LocalDate oldValue = this.dtIntegracaoPacking;
		this.dtIntegracaoPacking = dtIntegracaoPacking;
		changeSupport.firePropertyChange("dtIntegracaoPacking", oldValue, dtIntegracaoPacking);
	}

	public LocalDate getDtIntegracaoPacking() {
		return dtIntegracaoPacking;
	}

	public LocalDate getDtEmbarque() {
		return dtEmbarque;
	}

	public void setDtEmbarque(LocalDate dtEmbarque) {
		LocalDate oldValue = this.dtEmbarque;
		this.dtEmbarque = dtEmbarque;
		changeSupport.firePropertyChange("dtEmbarque", oldValue, dtEmbarque);
	}

	public LocalDate getDtLiberacaoMercadoria() {
		return dtLiberacaoMercadoria;
	}

	public void setDtLiberacaoMercadoria(LocalDate dtLiberacaoMercadoria) {
		LocalDate oldValue = this.dtLiberacaoMercadoria;
		this.dtLiberacaoMercadoria = dtLiberacaoMercadoria;
		changeSupport.firePropertyChange("dtLiberacaoMercadoria", oldValue, dtLiberacaoMercadoria);
	}

	public LocalDate getDtDde() {
		return dtDde;
	}

	public void setDtDde(LocalDate dtDde) {
		LocalDate oldValue = this.dtDde;
		this.dtDde = dtDde;
		changeSupport.firePropertyChange("dtDde", oldValue, dtDde);
	}

	public String getNrDde() {
		return nrDde;
	}

	public void setNrDde(String nrDde) {
		String oldValue = this.nrDde;
		this.nrDde = nrDde;
		changeSupport.firePropertyChange("nrDde", oldValue, nrDde);
	}

	public String getNrEmbarque() {
		return nrEmbarque;
	}

	public void setNrEmbarque(String nrEmbarque) {
		String oldValue = this.nrEmbarque;
		this.nrEmbarque = nrEmbarque;
		changeSupport.firePropertyChange("nrEmbarque", oldValue, nrEmbarque);
	}

	public Integer getNrContainer() {
		return nrContainer;
	}

	public void setNrContainer(Integer nrContainer) {
		Integer oldValue = this.nrContainer;
		this.nrContainer = nrContainer;
		changeSupport.firePropertyChange("nrContainer", oldValue, nrContainer);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public Double getQtAreaCubicaCaixas() {
		return qtAreaCubicaCaixas;
	}

	public void setQtAreaCubicaCaixas(Double qtAreaCubicaCaixas) {
		Double oldValue = this.qtAreaCubicaCaixas;
		this.qtAreaCubicaCaixas = qtAreaCubicaCaixas;
		changeSupport.firePropertyChange("qtAreaCubicaCaixas", oldValue, qtAreaCubicaCaixas);
	}

	public String getDmTipoFrete() {
		return dmTipoFrete;
	}

	public void setDmTipoFrete(String dmTipoFrete) {
		String oldValue = this.dmTipoFrete;
		this.dmTipoFrete = dmTipoFrete;
		changeSupport.firePropertyChange("dmTipoFrete", oldValue, dmTipoFrete);
	}

	public String getDmTipoInvoice() {
		return dmTipoInvoice;
	}

	public void setDmTipoInvoice(String dmTipoInvoice) {
		String oldValue = this.dmTipoInvoice;
		this.dmTipoInvoice = dmTipoInvoice;
		changeSupport.firePropertyChange("dmTipoInvoice", oldValue, dmTipoInvoice);
	}

	public String getDmModal() {
		return dmModal;
	}

	public void setDmModal(String dmModal) {
		String oldValue = this.dmModal;
		this.dmModal = dmModal;
		changeSupport.firePropertyChange("dmModal", oldValue, dmModal);
	}

	public String getNmLocalDesembarque() {
		return nmLocalDesembarque;
	}

	public void setNmLocalDesembarque(String nmLocalDesembarque) {
		String oldValue = this.nmLocalDesembarque;
		this.nmLocalDesembarque = nmLocalDesembarque;
		changeSupport.firePropertyChange("nmLocalDesembarque", oldValue, nmLocalDesembarque);
	}

	public String getNmLocalEmbarque() {
		return nmLocalEmbarque;
	}

	public void setNmLocalEmbarque(String nmLocalEmbarque) {
		String oldValue = this.nmLocalEmbarque;
		this.nmLocalEmbarque = nmLocalEmbarque;
		changeSupport.firePropertyChange("nmLocalEmbarque", oldValue, nmLocalEmbarque);
	}

	public String getNmLocalDestino() {
		return nmLocalDestino;
	}

	public void setNmLocalDestino(String nmLocalDestino) {
		String oldValue = this.nmLocalDestino;
		this.nmLocalDestino = nmLocalDestino;
		changeSupport.firePropertyChange("nmLocalDestino", oldValue, nmLocalDestino);
	}

	public String getNmCompanhia() {
		return nmCompanhia;
	}

	public void setNmCompanhia(String nmCompanhia) {
		String oldValue = this.nmCompanhia;
		this.nmCompanhia = nmCompanhia;
		changeSupport.firePropertyChange("nmCompanhia", oldValue, nmCompanhia);
	}

	public Integer getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Integer qtPeles) {
		Integer oldValue = this.qtPeles;
		this.qtPeles = qtPeles;
		changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
	}

	public Double getQtPes2() {
		return qtPes2;
	}

	public void setQtPes2(Double qtPes2) {
		Double oldValue = this.qtPes2;
		this.qtPes2 = qtPes2;
		changeSupport.firePropertyChange("qtPes2", oldValue, qtPes2);
	}

	public Double getQtM2() {
		return qtM2;
	}

	public void setQtM2(Double qtM2) {
		Double oldValue = this.qtM2;
		this.qtM2 = qtM2;
		changeSupport.firePropertyChange("qtM2", oldValue, qtM2);
	}

	public Double getQtPesoLiquido() {
		return qtPesoLiquido;
	}

	public void setQtPesoLiquido(Double qtPesoLiquido) {
		Double oldValue = this.qtPesoLiquido;
		this.qtPesoLiquido = qtPesoLiquido;
		changeSupport.firePropertyChange("qtPesoLiquido", oldValue, qtPesoLiquido);
	}

	public Double getQtPesoBruto() {
		return qtPesoBruto;
	}

	public void setQtPesoBruto(Double qtPesoBruto) {
		Double oldValue = this.qtPesoBruto;
		this.qtPesoBruto = qtPesoBruto;
		changeSupport.firePropertyChange("qtPesoBruto", oldValue, qtPesoBruto);
	}

	public Double getVlFrete() {
		return vlFrete;
	}

	public void setVlFrete(Double vlFrete) {
		Double oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}

	public Double getVlSeguro() {
		return vlSeguro;
	}

	public void setVlSeguro(Double vlSeguro) {
		Double oldValue = this.vlSeguro;
		this.vlSeguro = vlSeguro;
		changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	public Double getVlDescontoAcrescimo() {
		return vlDescontoAcrescimo;
	}

	public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
		Object oldValue = this.vlDescontoAcrescimo;
		this.vlDescontoAcrescimo = vlDescontoAcrescimo;
		// Doubles are compared with equals when firing, so setting 5.0 over an existing 5.0 sends
		// no event.
		changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getTxLote() {
		return txLote;
	}

	public void setTxLote(String txLote) {
		String oldValue = this.txLote;
		this.txLote = txLote;
		changeSupport.firePropertyChange("txLote", oldValue, txLote);
	}

	public String getTxItem() {
		return txItem;
	}

	public void setTxItem(String txItem) {
		String oldValue = this.txItem;
		this.txItem = txItem;
		changeSupport.firePropertyChange("txItem", oldValue, txItem);
	}

	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public List<InvoiceItem> getInvoicesItens() {
		return invoicesItens;
	}

	/**
	 * The old and new lists are compared with List.equals, so replacing the list with a different
	 * list that holds equal elements fires nothing. Adding to or removing from the current list
	 * also fires nothing.
	 */
	public void setInvoicesItens(List<InvoiceItem> invoicesItens) {
		List<InvoiceItem> oldValue = this.invoicesItens;
		this.invoicesItens = invoicesItens;
		changeSupport.firePropertyChange("invoicesItens", oldValue, invoicesItens);
	}

	public List<InvoiceEndereco> getInvoicesEnderecos() {
		// The list is created on first use and no event is fired for it, so listeners never learn
		// of this creation; later calls return the same list, so entries added by callers persist.
		if (this.invoicesEnderecos == null) {
			this.invoicesEnderecos = new ArrayList<InvoiceEndereco>();
		}
		return invoicesEnderecos;
	}

	public void setInvoicesEnderecos(List<InvoiceEndereco> invoicesEnderecos) {
		List<InvoiceEndereco> oldValue = this.invoicesEnderecos;
		this.invoicesEnderecos = invoicesEnderecos;
		changeSupport.firePropertyChange("invoicesEnderecos", oldValue, invoicesEnderecos);
	}

	/**
	 * Unlike getInvoicesEnderecos, this getter and the other list getters return null until their
	 * setter has been called.
	 */
	public List<InvoiceComissao> getInvoicesComissoes() {
		return invoicesComissoes;
	}

	public void setInvoicesComissoes(List<InvoiceComissao> invoicesComissoes) {
		List<InvoiceComissao> oldValue = this.invoicesComissoes;
		this.invoicesComissoes = invoicesComissoes;
		changeSupport.firePropertyChange("invoicesComissoes", oldValue, invoicesComissoes);
	}

	public List<InvoiceTermoPagamento> getInvoicesTermosPagamentos() {
		return invoicesTermosPagamentos;
	}

	public void setInvoicesTermosPagamentos(List<InvoiceTermoPagamento> invoicesTermosPagamentos) {
		List<InvoiceTermoPagamento> oldValue = this.invoicesTermosPagamentos;
		this.invoicesTermosPagamentos = invoicesTermosPagamentos;
		changeSupport.firePropertyChange("invoicesTermosPagamentos", oldValue, invoicesTermosPagamentos);
	}

	public List<PackingItem> getPackingItens() {
		return packingItens;
	}

	public void setPackingItens(List<PackingItem> packingItens) {
		List<PackingItem> oldValue = this.packingItens;
		this.packingItens = packingItens;
		changeSupport.firePropertyChange("packingItens", oldValue, packingItens);
	}
	
	/**
	 * Computed on each call and never stored, so it always reflects the current items. For
	 * example, items with totals 100.0 and 250.5 give 350.5, and an empty list gives 0.0.
	 */
	public Double getVlTotalInvoice() {
		double vlTotal = 0.0;
		// invoicesItens must be non-null before this is called, because the loop reads it directly
		// without the lazy creation used for enderecos.
		for (InvoiceItem invoiceItem : invoicesItens)
			vlTotal += invoiceItem.getVlTotal();
		// The primitive sum is boxed into a Double to match the return type; no item values are
		// rounded on the way.
		return new Double(vlTotal);
	}

	/**
	 * Only the class name and idInvoice feed the hash, so changing idInvoice while the invoice
	 * sits in a HashSet or HashMap key changes its hash and strands that entry.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idInvoice);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof Invoice)) {
			return false;
		}
		Invoice castedObj = (Invoice) o;
		// Both ids must be present. Two saved invoices with id 7 are equal even if every other
		// field differs.
		if (idInvoice != null && castedObj.getIdInvoice() != null) {
			return idInvoice.equals(castedObj.getIdInvoice());
		}
		// Reached when either id is null, so two distinct invoices that have not been given ids
		// are never equal, even if all their other fields match.
		return false;

	}

	public String toString() {
		// Prints the scalar header fields only. Child lists and linked objects such as empresa,
		// pessoa, romaneio and tipoFrete are left out, as are the later text fields such as txItem
		// and txSeguro.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Invoice:");
		buffer.append(" idInvoice: ");
		buffer.append(idInvoice);
		buffer.append(" nrInvoice: ");
		buffer.append(nrInvoice);
		buffer.append(" nrPo: ");
		buffer.append(nrPo);
		buffer.append(" dtEmissao: ");
		buffer.append(dtEmissao);
		buffer.append(" dtEmbarque: ");
		buffer.append(dtEmbarque);
		buffer.append(" dtLiberacaoMercadoria: ");
		buffer.append(dtLiberacaoMercadoria);
		buffer.append(" dtDde: ");
		buffer.append(dtDde);
		buffer.append(" nrDde: ");
		buffer.append(nrDde);
		buffer.append(" nrEmbarque: ");
		buffer.append(nrEmbarque);
		// The labels printed here differ from their field names: "nrContainers" shows nrContainer
		// and "nrMetragemCubica" shows qtAreaCubicaCaixas, so search output by these labels.
		buffer.append(" nrContainers: ");
		buffer.append(nrContainer);
		buffer.append(" nrMetragemCubica: ");
		buffer.append(qtAreaCubicaCaixas);
		buffer.append(" dmTipoFrete: ");
		buffer.append(dmTipoFrete);
		buffer.append(" dmTipoInvoice: ");
		buffer.append(dmTipoInvoice);
		buffer.append(" dmModal: ");
		buffer.append(dmModal);
		buffer.append(" nmLocalDesembarque: ");
		buffer.append(nmLocalDesembarque);
		buffer.append(" nmLocalEmbarque: ");
		buffer.append(nmLocalEmbarque);
		buffer.append(" nmLocalDestino: ");
		buffer.append(nmLocalDestino);
		buffer.append(" nmCompanhia: ");
		buffer.append(nmCompanhia);
		buffer.append(" qtPeles: ");
		buffer.append(qtPeles);
		buffer.append(" qtPes2: ");
		buffer.append(qtPes2);
		buffer.append(" qtM2: ");
		buffer.append(qtM2);
		buffer.append(" qtPesoLiquido: ");
		buffer.append(qtPesoLiquido);
		buffer.append(" qtPesoBruto: ");
		buffer.append(qtPesoBruto);
		buffer.append(" vlFrete: ");
		buffer.append(vlFrete);
		buffer.append(" vlSeguro: ");
		buffer.append(vlSeguro);
		buffer.append(" vlIndEconomico: ");
		buffer.append(vlIndEconomico);
		buffer.append(" txObservacao: ");
		buffer.append(txObservacao);
		buffer.append(" txLote: ");
		buffer.append(txLote);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * tipoFrete is a linked object kept separately from the dmTipoFrete string; setting one never
	 * changes the other, and each fires its own event.
	 */
	public void setTipoFrete(com.belrifen.antara.geral.domain.TipoFrete tipoFrete) {
		Object oldValue = this.tipoFrete;
		this.tipoFrete = tipoFrete;
		changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
	}

	public com.belrifen.antara.geral.domain.TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	/**
	 * The linked Romaneio is stored by reference and announced through the same change support as
	 * every other property.
	 */
	public void setRomaneio(Romaneio romaneio) {
		Object oldValue = this.romaneio;
		this.romaneio = romaneio;
		changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
	}

	public Romaneio getRomaneio() {
		return romaneio;
	}

	public void setTxSeguro(String txSeguro) {
		Object oldValue = this.txSeguro;
		this.txSeguro = txSeguro;
		changeSupport.firePropertyChange("txSeguro", oldValue, txSeguro);
	}

	public String getTxSeguro() {
		return txSeguro;
	}

	public String getTxHTS6() {
		return txHTS6;
	}

	public void setTxHTS6(String txHTS6) {
		Object oldValue = this.txHTS6;
		this.txHTS6 = txHTS6;
		changeSupport.firePropertyChange("txHTS6", oldValue, txHTS6);
	}

	public String getTxImportador() {
		return txImportador;
	}

	public void setTxImportador(String txImportador) {
		Object oldValue = this.txImportador;
		this.txImportador = txImportador;
		changeSupport.firePropertyChange("txImportador", oldValue, txImportador);
	}

	public String getTxLocalizacaoContainer() {
		return txLocalizacaoContainer;
	}

	public void setTxLocalizacaoContainer(String txLocalizacaoContainer) {
		Object oldValue = this.txLocalizacaoContainer;
		this.txLocalizacaoContainer = txLocalizacaoContainer;
		changeSupport.firePropertyChange("txLocalizacaoContainer", oldValue, txLocalizacaoContainer);
	}

	public String getTxTransportador() {
		return txTransportador;
	}

	/**
	 * Like the other text setters near the end of the class, this one stores the value as given,
	 * with no trimming or checks, and fires under the name "txTransportador".
	 */
	public void setTxTransportador(String txTransportador) {
		Object oldValue = this.txTransportador;
		this.txTransportador = txTransportador;
		changeSupport.firePropertyChange("txTransportador", oldValue, txTransportador);
	}

}
