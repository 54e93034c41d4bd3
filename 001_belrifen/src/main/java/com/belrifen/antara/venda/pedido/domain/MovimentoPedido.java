package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;

/**
 * A stock movement of an order item on one date, carrying a main and a managerial quantity.
 * Identity and hashing rest only on the database id, while natural ordering is by date and then
 * id.
 */
public class MovimentoPedido implements Serializable, Comparable<MovimentoPedido> {
	private Integer idMovimentoPedido;
	private Empresa empresa;
	private ItemPedido itemPedido;
	private MotivoCancelamento motivoCancelamento;
	private ItemNotaCliente itemNotaCliente;
	private ItemNotaCliente itemNotaClienteOutros;
	private RoteiroItemPedido roteiroItemPedido;
	private Pessoa cliente;	
	private Integer sqMovimentoPedido;	
	private LocalDate dtMovimento;	
	private Double qtMovimento;	
	private Double qtMovimentoGer;	
	/**
	 * A free-form type code held as a plain string; no values are checked in this class.
	 */
	private String dmTipoMovimentoPedido;	
	private String txObservacao;	
	private Date dataStamp;	
	private String usuarioStamp;	
	private RomaneioItem romaneioItem;	
	private SimNao dmEncerradoManualmente;
	private String cdPrograma;
	private String nrNotaFiscalCliente;
	private List<MovimentoInvoiceExportacaoDTO> nrsInvoices;
	
	public MovimentoPedido() {
		super();
		// The support object is created in the constructor, so listeners can be registered before
		// any property is set. Every setter depends on it being non-null.
		this.changeSupport = new PropertyChangeSupport(this);
	}
	
	/**
	 * Bean listeners are notified through this object. The standard support class fires no event
	 * when the old and new values are equal, or when both are null.
	 */
	private PropertyChangeSupport changeSupport;

	/**
	 * Add a PropertyChangeListener for all properties.
	 * 
	 * @param listener
	 *            the PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove a PropertyChangeListener registered for all properties.
	 * 
	 * @param listener
	 *            the PropertyChangeListener to be removed
	 */
	public void removePropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Add a PropertyChangeListener for a specific property.
	 * 
	 * @param propertyName
	 *            the name of the property to listen on
	 * @param listener
	 *            the PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(java.lang.String propertyName,
			java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Remove a PropertyChangeListener for a specific property.
	 * 
	 * @param propertyName
	 *            the name of the property that was listened on
	 * @param listener
	 *            the PropertyChangeListener to be removed
	 */
	public void removePropertyChangeListener(java.lang.String propertyName,
			java.beans.PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public Integer getIdMovimentoPedido() {
		return this.idMovimentoPedido;
	}

	/**
	 * Seta o novo valor para o atributo: idMovimentoPedido
	 * 
	 * @param idMovimentoPedido
	 *            o valor atribuído para idMovimentoPedido
	 */
	public void setIdMovimentoPedido(Integer idMovimentoPedido) {
		Integer oldValue = this.idMovimentoPedido;
		this.idMovimentoPedido = idMovimentoPedido;
		changeSupport.firePropertyChange("idMovimentoPedido", oldValue,
				idMovimentoPedido);
	}	
		
	public Empresa getEmpresa() {
		return this.empresa;
	}

	/**
	 * Seta o novo valor para o atributo: empresa
	 * 
	 * @param empresa
	 *            o valor atribuído para empresa
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}	
		
	public ItemPedido getItemPedido() {
		return this.itemPedido;
	}

	/**
	 * Seta o novo valor para o atributo: itemPedido
	 * 
	 * @param itemPedido
	 *            o valor atribuído para itemPedido
	 */
	public void setItemPedido(ItemPedido itemPedido) {
		ItemPedido oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}	
	
	public RoteiroItemPedido getRoteiroItemPedido() {
		return this.roteiroItemPedido;
	}

	/**
	 * Seta o novo valor para o atributo: roteiroItemPedido
	 * 
	 * @param roteiroItemPedido
	 *            o valor atribuído para roteiroItemPedido
	 */
	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		RoteiroItemPedido oldValue = this.roteiroItemPedido;
		this.roteiroItemPedido = roteiroItemPedido;
		changeSupport.firePropertyChange("roteiroItemPedido", oldValue, roteiroItemPedido);
	}
	
	/**
	 * @return the motivoCancelamento
	 */
	public MotivoCancelamento getMotivoCancelamento() {
		return this.motivoCancelamento;
	}

	/**
	 * @param motivoCancelamento
	 *            the motivoCancelamento to set
	 */
	public void setMotivoCancelamento(
			MotivoCancelamento motivoCancelamento) {
		MotivoCancelamento oldValue = this.motivoCancelamento;
		this.motivoCancelamento = motivoCancelamento;
		changeSupport.firePropertyChange("motivoCancelamento", oldValue,
				motivoCancelamento);
	}
	
	public ItemNotaCliente getItemNotaCliente() {
		return this.itemNotaCliente;
	}

	/**
	 * Seta o novo valor para o atributo: itemNotaCliente
	 * 
	 * @param itemNotaCliente
	 *            o valor atribuído para itemNotaCliente
	 */
	public void setItemNotaCliente(ItemNotaCliente itemNotaCliente) {
		ItemNotaCliente oldValue = this.itemNotaCliente;
		this.itemNotaCliente = itemNotaCliente;
		changeSupport.firePropertyChange("itemNotaCliente", oldValue, itemNotaCliente);
	}	
	
	
	public ItemNotaCliente getItemNotaClienteOutros() {
		return this.itemNotaClienteOutros;
	}

	/**
	 * Seta o novo valor para o atributo: itemNotaClienteOutros
	 * 
	 * @param itemNotaClienteOutros
	 *            o valor atribuído para itemNotaClienteOutros
	 */
	public void setItemNotaClienteOutros(ItemNotaCliente itemNotaClienteOutros) {
		Object oldValue = this.itemNotaClienteOutros;
		this.itemNotaClienteOutros = itemNotaClienteOutros;
		changeSupport.firePropertyChange("itemNotaClienteOutros", oldValue, itemNotaClienteOutros);
	}	
	
	public Pessoa getCliente() {
		return this.cliente;
	}

	/**
	 * Seta o novo valor para o atributo: cliente
	 * 
	 * @param cliente
	 *            o valor atribuído para cliente
	 */
	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}
	
	public Integer getSqMovimentoPedido() {
		return this.sqMovimentoPedido;
	}

	/**
	 * Seta o novo valor para o atributo: sqMovimentoPedido
	 * 
	 * @param sqMovimentoPedido
	 *            o valor atribuído para sqMovimentoPedido
	 */
	public void setSqMovimentoPedido(Integer sqMovimentoPedido) {
		Integer oldValue = this.sqMovimentoPedido;
		this.sqMovimentoPedido = sqMovimentoPedido;
		changeSupport.firePropertyChange("sqMovimentoPedido", oldValue,
				sqMovimentoPedido);
	}	
	
	public LocalDate getDtMovimento() {
		return this.dtMovimento;
	}

	/**
	 * Seta o novo valor para o atributo: dtMovimento
	 * 
	 * @param dtMovimento
	 *            o valor atribuído para dtMovimento
	 */
	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", oldValue,
				dtMovimento);
	}	
		
	public Double getQtMovimento() {
		return this.qtMovimento;
	}

	/**
	 * Seta o novo valor para o atributo: qtMovimento
	 * 
	 * @param qtMovimento
	 *            o valor atribuído para qtMovimento
	 */
	public void setQtMovimento(Double qtMovimento) {
		Double oldValue = this.qtMovimento;
		this.qtMovimento = qtMovimento;
		changeSupport.firePropertyChange("qtMovimento", oldValue, qtMovimento);
	}
	
	public Double getQtMovimentoGer() {
		return this.qtMovimentoGer;
	}

	/**
	 * Seta o novo valor para o atributo: qtMovimentoGer
	 * 
	 * @param qtMovimentoGer
	 *            o valor atribuído para qtMovimentoGer
	 */
	public void setQtMovimentoGer(Double qtMovimentoGer) {
		Double oldValue = this.qtMovimentoGer;
		this.qtMovimentoGer = qtMovimentoGer;
		changeSupport.firePropertyChange("qtMovimentoGer", oldValue, qtMovimentoGer);
	}	
		
	public String getDmTipoMovimentoPedido() {
		return this.dmTipoMovimentoPedido;
	}

	/**
	 * Seta o novo valor para o atributo: dmTipoMovimentoPedido
	 * 
	 * @param dmTipoMovimentoPedido
	 *            o valor atribuído para dmTipoMovimentoPedido
	 */
	public void setDmTipoMovimentoPedido(String dmTipoMovimentoPedido) {
		String oldValue = this.dmTipoMovimentoPedido;
		this.dmTipoMovimentoPedido = dmTipoMovimentoPedido;
		changeSupport.firePropertyChange("dmTipoMovimentoPedido", oldValue,
				dmTipoMovimentoPedido);
	}	
		
	public String getTxObservacao() {
		return this.txObservacao;
	}

	/**
	 * Seta o novo valor para o atributo: txObservacao
	 * 
	 * @param txObservacao
	 *            o valor atribuído para txObservacao
	 */
	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue,
				txObservacao);
	}	
		
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * Seta o novo valor para o atributo: dataStamp
	 * 
	 * @param dataStamp
	 *            o valor atribuído para dataStamp
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}	
		
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * Seta o novo valor para o atributo: usuarioStamp
	 * 
	 * @param usuarioStamp
	 *            o valor atribuído para usuarioStamp
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	/**
	 * @param romaneioItem the romaneioItem to set
	 */
	public void setRomaneioItem(RomaneioItem romaneioItem) {
		Object oldValue = this.romaneioItem;
		this.romaneioItem = romaneioItem;
		changeSupport.firePropertyChange("romaneioItem", oldValue, this.romaneioItem);
	}

	/**
	 * @return the romaneioItem
	 */
	public RomaneioItem getRomaneioItem() {
		return this.romaneioItem;
	}	
	
	public String getNrNotaFiscalCliente() {
		return this.nrNotaFiscalCliente;
	}

	/**
	 * Seta o novo valor para o atributo: nrNotaFiscalCliente
	 * 
	 * @param nrNotaFiscalCliente
	 *            o valor atribuído para nrNotaFiscalCliente
	 */
	public void setNrNotaFiscalCliente(String nrNotaFiscalCliente) {
		Object oldValue = this.nrNotaFiscalCliente;
		this.nrNotaFiscalCliente = nrNotaFiscalCliente;
		changeSupport.firePropertyChange("nrNotaFiscalCliente", oldValue, nrNotaFiscalCliente);
	}	
		

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// The hash uses only the class name and the id, matching equals. Assigning an id after the
		// object is placed in a hashed collection changes its hash and strands it there.
		return BeanUtils.calculateHashcode(getClass().getName(), getIdMovimentoPedido());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof MovimentoPedido)) {
			return false;
		}
		MovimentoPedido castedObj = (MovimentoPedido) o;
		// Compare using PK fields
				if (this.idMovimentoPedido == null || castedObj.getIdMovimentoPedido() == null) {
					return false;
				}
				return this.idMovimentoPedido.equals(castedObj.getIdMovimentoPedido());
	}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The text uses only scalar fields, so printing a movement never walks into the related
		// order, note or route entities.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MovimentoPedido:");
						
			buffer.append(" idMovimentoPedido: ");
			buffer.append(this.idMovimentoPedido);
				
			buffer.append(" sqMovimentoPedido: ");
			buffer.append(this.sqMovimentoPedido);
				
			buffer.append(" dtMovimento: ");
			buffer.append(this.dtMovimento);
		
			buffer.append(" qtMovimento: ");
			buffer.append(this.qtMovimento);
				
			buffer.append(" qtMovimentoGer: ");
			buffer.append(this.qtMovimentoGer);
		
			buffer.append(" dmTipoMovimentoPedido: ");
			buffer.append(this.dmTipoMovimentoPedido);
		
			buffer.append(" dmEncerradoManualmente: ");
			buffer.append(this.dmEncerradoManualmente);
		
			buffer.append(" nrNotaFiscalCliente: ");
			buffer.append(this.nrNotaFiscalCliente);
		
			buffer.append(" txObservacao: ");
			buffer.append(this.txObservacao);
		
			buffer.append(" usuarioStamp: ");
			buffer.append(this.usuarioStamp);
		
			buffer.append(" dataStamp: ");
			buffer.append(this.dataStamp);
		
		buffer.append("]");
		return buffer.toString();
	}
	
	public boolean isMovimentoNuloNegativo() {
		// Counts as null or non-positive when either quantity, the main or the managerial one, is
		// null or not above zero. For example, qtMovimento 5.0 with qtMovimentoGer 0.0 still
		// returns true.
		return this.qtMovimento == null || this.qtMovimento <= 0.00 || this.qtMovimentoGer == null || this.qtMovimentoGer <= 0.00;
	}
	
	public boolean isMovimentoQuantidadeTotal() {
		// True only when both quantities are positive and each reaches its own balance on the
		// route item. The first check short-circuits, so null quantities never reach unboxing. The
		// route item must be set once both quantities are positive, or a NullPointerException is
		// thrown here.
		return !this.isMovimentoNuloNegativo() && this.qtMovimento >= this.roteiroItemPedido.getSaldoQuantidade() &&
				this.qtMovimentoGer >= this.roteiroItemPedido.getSaldoQuantidadeGerencial();
	}

	public SimNao getDmEncerradoManualmente() {
		return this.dmEncerradoManualmente;
	}

	/**
	 * Seta o novo valor para o atributo: dmEncerradoManualmente
	 * 
	 * @param dmEncerradoManualmente
	 *            o valor atribuído para dmEncerradoManualmente
	 */
	public void setDmEncerradoManualmente(SimNao dmEncerradoManualmente) {
		Object oldValue = this.dmEncerradoManualmente;
		this.dmEncerradoManualmente = dmEncerradoManualmente;
		changeSupport.firePropertyChange("dmEncerradoManualmente", oldValue, dmEncerradoManualmente);
	}

	/**
	 * @param cdPrograma
	 *            the cdPrograma to set
	 */
	public void setCdPrograma(String cdPrograma) {
		Object oldValue = this.cdPrograma;
		this.cdPrograma = cdPrograma;
		changeSupport.firePropertyChange("cdPrograma", oldValue, this.cdPrograma);
	}

	/**
	 * @return the cdPrograma
	 */
	public String getCdPrograma() {
		return this.cdPrograma;
	}

	@Override
	public int compareTo(MovimentoPedido another) {		
		// Orders by movement date, then by id on equal dates. Neither value is null-checked, so
		// comparing or sorting entries with no date, or same-date entries with no id, throws a
		// NullPointerException.
		int resultado = this.getDtMovimento().compareTo(another.getDtMovimento());
		
		if (resultado == 0) {
			// The id breaks ties so that two distinct movements on the same date do not compare as
			// equal. This keeps sorted sets and maps from dropping one of them.
			resultado = this.getIdMovimentoPedido().compareTo(another.getIdMovimentoPedido());	
		}
		
		return resultado;
	}

	public void setNrsInvoices(List<MovimentoInvoiceExportacaoDTO> nrsInvoices) {
		Object oldValue = this.nrsInvoices;
		this.nrsInvoices = nrsInvoices;
		// Replaces the list reference itself, so later mutation of the caller's list also shows up
		// here without any event.
		changeSupport.firePropertyChange("nrsInvoices", oldValue, nrsInvoices);
	}

	public List<MovimentoInvoiceExportacaoDTO> getNrsInvoices() {
		return nrsInvoices;
	}

	public void addMovimentoInvoiceExportacaoDTO(MovimentoInvoiceExportacaoDTO movimentoInvoiceExportacaoDTO) {
		// The list is created lazily on the first add. Adding this way fires no property change,
		// unlike setNrsInvoices.
		if (this.nrsInvoices == null)
			this.nrsInvoices = new ArrayList<>();
			
		nrsInvoices.add(movimentoInvoiceExportacaoDTO);
	}	
	
	public String getNrsInvoicesFormatted() {
		
		// An empty or null list yields null rather than an empty string, so callers can tell that
		// no invoice is attached.
		if (CollectionsUtil.isEmpty(this.nrsInvoices))
			return null;
		
		// Display numbers are joined with semicolons in list order; two invoices shown as "A" and
		// "B" give "A;B".
		return this.nrsInvoices.stream().map(e -> e.getNrInvoiceExibicao()).collect(Collectors.joining(";"));
	}	

}
