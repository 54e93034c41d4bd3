/*
 * Holds an export invoice's header data (customer, company, dates, shipping and freight details,
 * discount, economic index and rate) along with its items, linked fiscal notes and containers.
 * Most setters report the previous and new value through one shared PropertyChangeSupport, so
 * bound listeners can follow edits. The number and issue-date setters also raise a second event
 * for the display number. Items and containers are attached through add methods that point the
 * child back at this invoice. Equality rests only on the id, and the currency is built on each
 * request from the index and its rate.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.enums.StatusInvoice;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.domain.Currency;
import com.belrifen.domain.CurrencyHolder;
import com.belrifen.domain.Money;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class InvoiceExportacao implements Serializable, CurrencyHolder
{

	private Integer idInvoiceExportacao;

	private Integer nrInvoice;

	private LocalDate dtEmissao;

	private LocalDate dtEncerramento;

	private StatusInvoice dmStatus;

	private Empresa empresa;

	private String txBL;
	
	private String txVessel;

	private LocalDate blDate;

	private String txPortOfLoading;

	private String txPortOfDischarge;

	private String nrInvoiceExibicao;

	private TextoGeral textoGeral;

	private Money vlDiscount;

	private Money vlFreight;

	private IndiceEconomico indiceEconomico;

	private Double vlIndEconomico;

	private Pessoa cliente;

	private String dmSiglaFrete;

	private CondicaoPagamento condicaoPagamento;

	private String dmViaTransporte;

	private String txObservacoes;

	private String nrPedidosRepresentantes;

	private Date dataStamp;

	private String usuarioStamp;

	private InvoiceExportacaoExtension invoiceExportacaoExtension;

	private List<InvoiceExportacaoItem> itens;

	private List<InvoiceExportacaoNotaFiscal> notasFiscais;
	
	private List<InvoiceExportacaoContainer> containers;
	
	// para implementar strategy
	private InvoiceExportacaoItemKeyFactory invoiceExportacaoItemKeyFactory;
	
	/**
	 * Every setter that fires uses this one instance, so a listener added below hears all of them.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * A listener registered under a name, such as "nrInvoiceExibicao", receives only events
	 * carrying that exact property name.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		changeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public void setNrInvoice(Integer nrInvoice)
	{
		Object oldValue = this.nrInvoice;
		this.nrInvoice = nrInvoice;
		// This event is dropped by PropertyChangeSupport when old and new are equal and non-null,
		// so setting the same number twice notifies nobody.
		this.changeSupport.firePropertyChange("nrInvoice", oldValue, nrInvoice);

		// The display number is not changed here, and equal non-null values would suppress the
		// event, so the old value is prefixed to always differ. For example, a current value
		// "A-15" goes out as old "xyzA-15" and new "A-15". A null display number still fires,
		// because "xyznull" differs from null.
		this.changeSupport.firePropertyChange("nrInvoiceExibicao", "xyz" + getNrInvoiceExibicao(), getNrInvoiceExibicao());
	}

	public LocalDate getDtEmissao()
	{
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao)
	{
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		this.changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);

		// Raises the same forced nrInvoiceExibicao event as setNrInvoice, right after the
		// dtEmissao event.
		this.changeSupport.firePropertyChange("nrInvoiceExibicao", "xyz" + getNrInvoiceExibicao(), getNrInvoiceExibicao());
	}

	public Integer getIdInvoiceExportacao()
	{
		return idInvoiceExportacao;
	}

	public void setIdInvoiceExportacao(Integer idInvoiceExportacao)
	{
		Integer oldIdInvoiceExportacao = this.idInvoiceExportacao;
		this.idInvoiceExportacao = idInvoiceExportacao;
		this.changeSupport.firePropertyChange("idInvoiceExportacao", oldIdInvoiceExportacao, idInvoiceExportacao);
	}

	public LocalDate getDtEncerramento()
	{
		return dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento)
	{
		LocalDate oldDtEncerramento = this.dtEncerramento;
		this.dtEncerramento = dtEncerramento;
		this.changeSupport.firePropertyChange("dtEncerramento", oldDtEncerramento, dtEncerramento);
	}

	public StatusInvoice getDmStatus()
	{
		return dmStatus;
	}

	public void setDmStatus(StatusInvoice dmStatus)
	{
		StatusInvoice oldDmStatus = this.dmStatus;
		this.dmStatus = dmStatus;
		this.changeSupport.firePropertyChange("dmStatus", oldDmStatus, dmStatus);
	}

	public Empresa getEmpresa()
	{
		return empresa;
	}

	public void setEmpresa(Empresa empresa)
	{
		Empresa oldEmpresa = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldEmpresa, empresa);
	}

	public String getTxBL()
	{
		return txBL;
	}

	public void setTxBL(String txBL)
	{
		String oldTxBL = this.txBL;
		this.txBL = txBL;
		this.changeSupport.firePropertyChange("txBL", oldTxBL, txBL);
	}

	public String getTxVessel()
	{
		return txVessel;
	}

	public void setTxVessel(String txVessel)
	{
		String oldTxVessel = this.txVessel;
		this.txVessel = txVessel;
		this.changeSupport.firePropertyChange("txVessel", oldTxVessel, txVessel);
	}

	public LocalDate getBlDate()
	{
		return blDate;
	}

	public void setBlDate(LocalDate blDate)
	{
		LocalDate oldBlDate = this.blDate;
		this.blDate = blDate;
		this.changeSupport.firePropertyChange("blDate", oldBlDate, blDate);
	}

	public String getTxPortOfLoading()
	{
		return txPortOfLoading;
	}

	public void setTxPortOfLoading(String txPortOfLoading)
	{
		String oldTxPortOfLoading = this.txPortOfLoading;
		this.txPortOfLoading = txPortOfLoading;
		this.changeSupport.firePropertyChange("txPortOfLoading", oldTxPortOfLoading, txPortOfLoading);
	}

	public String getTxPortOfDischarge()
	{
		return txPortOfDischarge;
	}

	public void setTxPortOfDischarge(String txPortOfDischarge)
	{
		String oldTxPortOfDischarge = this.txPortOfDischarge;
		this.txPortOfDischarge = txPortOfDischarge;
		this.changeSupport.firePropertyChange("txPortOfDischarge", oldTxPortOfDischarge, txPortOfDischarge);
	}

	public String getNrInvoiceExibicao()
	{
		return nrInvoiceExibicao;
	}

	/**
	 * Unlike the forced events above, this event is skipped when the new text equals the old.
	 */
	public void setNrInvoiceExibicao(String nrInvoiceExibicao)
	{
		String oldNrInvoiceExibicao = this.nrInvoiceExibicao;
		this.nrInvoiceExibicao = nrInvoiceExibicao;
		this.changeSupport.firePropertyChange("nrInvoiceExibicao", oldNrInvoiceExibicao, nrInvoiceExibicao);
	}

	public TextoGeral getTextoGeral()
	{
		return textoGeral;
	}

	public void setTextoGeral(TextoGeral textoGeral)
	{
		TextoGeral oldTextoGeral = this.textoGeral;
		this.textoGeral = textoGeral;
		this.changeSupport.firePropertyChange("textoGeral", oldTextoGeral, textoGeral);
	}

	public Money getVlDiscount()
	{
		return vlDiscount;
	}

	public void setVlDiscount(Money vlDiscount)
	{
		Money oldVlDiscount = this.vlDiscount;
		this.vlDiscount = vlDiscount;
		this.changeSupport.firePropertyChange("vlDiscount", oldVlDiscount, vlDiscount);
	}

	public Money getVlFreight()
	{
		return vlFreight;
	}

	public void setVlFreight(Money vlFreight)
	{
		Money oldVlFreight = this.vlFreight;
		this.vlFreight = vlFreight;
		this.changeSupport.firePropertyChange("vlFreight", oldVlFreight, vlFreight);
	}

	public IndiceEconomico getIndiceEconomico()
	{
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico)
	{
		IndiceEconomico oldIndiceEconomico = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldIndiceEconomico, indiceEconomico);
	}

	public Double getVlIndEconomico()
	{
		return vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico)
	{
		Double oldVlIndEconomico = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		this.changeSupport.firePropertyChange("vlIndEconomico", oldVlIndEconomico, vlIndEconomico);
	}

	public Pessoa getCliente()
	{
		return cliente;
	}

	public void setCliente(Pessoa cliente)
	{
		Pessoa oldCliente = this.cliente;
		this.cliente = cliente;
		this.changeSupport.firePropertyChange("cliente", oldCliente, cliente);
	}

	public String getDmSiglaFrete()
	{
		return dmSiglaFrete;
	}

	public void setDmSiglaFrete(String dmSiglaFrete)
	{
		String oldDmSiglaFrete = this.dmSiglaFrete;
		this.dmSiglaFrete = dmSiglaFrete;
		this.changeSupport.firePropertyChange("dmSiglaFrete", oldDmSiglaFrete, dmSiglaFrete);
	}

	public CondicaoPagamento getCondicaoPagamento()
	{
		return condicaoPagamento;
	}

	public void setCondicaoPagamento(CondicaoPagamento condicaoPagamento)
	{
		CondicaoPagamento oldCondicaoPagamento = this.condicaoPagamento;
		this.condicaoPagamento = condicaoPagamento;
		this.changeSupport.firePropertyChange("condicaoPagamento", oldCondicaoPagamento, condicaoPagamento);
	}

	public String getDmViaTransporte()
	{
		return dmViaTransporte;
	}

	public void setDmViaTransporte(String dmViaTransporte)
	{
		String oldDmViaTransporte = this.dmViaTransporte;
		this.dmViaTransporte = dmViaTransporte;
		this.changeSupport.firePropertyChange("dmViaTransporte", oldDmViaTransporte, dmViaTransporte);
	}

	public String getTxObservacoes()
	{
		return txObservacoes;
	}

	public void setTxObservacoes(String txObservacoes)
	{
		String oldTxObservacoes = this.txObservacoes;
		this.txObservacoes = txObservacoes;
		this.changeSupport.firePropertyChange("txObservacoes", oldTxObservacoes, txObservacoes);
	}

	public String getNrPedidosRepresentantes()
	{
		return nrPedidosRepresentantes;
	}

	/**
	 * Assigns without firing any event, so bound listeners are not told of this change.
	 */
	public void setNrPedidosRepresentantes(String nrPedidosRepresentantes)
	{
		this.nrPedidosRepresentantes = nrPedidosRepresentantes;
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
		Date oldDataStamp = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldDataStamp, dataStamp);
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		String oldUsuarioStamp = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldUsuarioStamp, usuarioStamp);
	}

	public List<InvoiceExportacaoItem> getItens()
	{
		return itens;
	}

	/**
	 * Replaces the whole list and does not touch the invoice reference of the items inside it;
	 * add(...) is the path that sets that reference.
	 */
	public void setItens(List<InvoiceExportacaoItem> itens)
	{
		List oldItens = this.itens;
		this.itens = itens;
		this.changeSupport.firePropertyChange("itens", oldItens, itens);
	}

	public List<InvoiceExportacaoNotaFiscal> getNotasFiscais()
	{
		return notasFiscais;
	}

	public void setNotasFiscais(List<InvoiceExportacaoNotaFiscal> notasFiscais)
	{
		List oldNotasFiscais = this.notasFiscais;
		this.notasFiscais = notasFiscais;
		this.changeSupport.firePropertyChange("notasFiscais", oldNotasFiscais, notasFiscais);
	}

	public List<InvoiceExportacaoContainer> getContainers() {
		return containers;
	}

	/**
	 * Replaces the list as a whole; the containers in it keep whatever invoice reference they
	 * already had.
	 */
	public void setContainers(List<InvoiceExportacaoContainer> containers) {
		final List oldContainers = this.containers;
		this.containers = containers;
		this.changeSupport.firePropertyChange("containers", oldContainers, containers);
	}

	/**
	 * Whether an empty or absent list counts as "no containers" is decided by
	 * CollectionsUtil.isNotEmpty.
	 */
	public boolean hasContainers() {
		return CollectionsUtil.isNotEmpty(getContainers());
	}

	public Integer getNrInvoice()
	{
		return nrInvoice;
	}

	public InvoiceExportacaoExtension getInvoiceExportacaoExtension()
	{
		return invoiceExportacaoExtension;
	}

	public void setInvoiceExportacaoExtension(InvoiceExportacaoExtension invoiceExportacaoExtension)
	{
		Object oldValue = this.invoiceExportacaoExtension;
		this.invoiceExportacaoExtension = invoiceExportacaoExtension;
		this.changeSupport.firePropertyChange("invoiceExportacaoExtension", oldValue, invoiceExportacaoExtension);
	}
	
	/**
	 * Installs the default key factory on the first read while the field is null, so callers never
	 * need to check for null.
	 */
	public InvoiceExportacaoItemKeyFactory getInvoiceExportacaoItemKeyFactory() {
		if (this.invoiceExportacaoItemKeyFactory == null) {
			setInvoiceExportacaoItemKeyFactory(new InvoiceExportacaoItemKeyFactoryDefaultImpl());
		}
		return invoiceExportacaoItemKeyFactory;
	}

	/**
	 * Stores without firing an event; passing null makes the next get install a fresh default.
	 */
	public void setInvoiceExportacaoItemKeyFactory(InvoiceExportacaoItemKeyFactory invoiceExportacaoItemKeyFactory) {
		this.invoiceExportacaoItemKeyFactory = invoiceExportacaoItemKeyFactory;
	}

	/**
	 * The list is created through setContainers, so a "containers" event fires once, with old
	 * value null. Later additions change that same list and fire nothing on this invoice. The
	 * back-reference is set after insertion and fires the container's own "invoiceExportacao"
	 * event.
	 */
	public void addContainer(final InvoiceExportacaoContainer container) {
		if (getContainers() == null) {
			setContainers(new ArrayList<>());
		}
		getContainers().add(container);
		container.setInvoiceExportacao(this);
	}

	/**
	 * Needs cliente to be set, since its getNmFantasia() is called directly. A null display number
	 * prints as "null", e.g. "null - <nome fantasia>".
	 */
	public String toFormattedString() {
		return getNrInvoiceExibicao() + " - " + getCliente().getNmFantasia();
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the id feeds the hash: a null id gives 31*1+0 = 31, and id 7 gives 31+7 = 38. The
		// hash therefore changes once an id is assigned, which matters for instances already
		// placed in hash-based collections.
		result = prime * result + ((getIdInvoiceExportacao() == null) ? 0 : getIdInvoiceExportacao().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		InvoiceExportacao other = (InvoiceExportacao) obj;
		if (getIdInvoiceExportacao() == null) {
			if (other.getIdInvoiceExportacao() != null)
				return false;
		} else if (!getIdInvoiceExportacao().equals(other.getIdInvoiceExportacao()))
			return false;
		return true;
	}

	@Override
	public Currency getCurrency()
	{
		// Built fresh on each call from the current index and rate, so it reflects later setter
		// calls. Nothing is cached.
		return new Currency(this.indiceEconomico, this.vlIndEconomico);
	}
	
	/**
	 * Flattens the nested structure in encounter order: each linked fiscal note, then each item of
	 * its client note, then all of that item's production-order entries. The notasFiscais list
	 * must be set, and an empty list yields an empty result.
	 */
	public List<ItemNotaOrdemProducao> getMovimentosEstoquesNotas() {
		final List<ItemNotaOrdemProducao> result = new ArrayList<>();
		for (InvoiceExportacaoNotaFiscal invoiceExportacaoNotaFiscal : getNotasFiscais()) {
			for (ItemNotaCliente itemNotaCliente : invoiceExportacaoNotaFiscal.getNotaCliente().getItensNotasClientes()) {
				result.addAll(itemNotaCliente.getItensNotasOrdensProducoes());
			}
		}
		return result;
	}

	/**
	 * Unlike addContainer, the list is created straight in the field, so no "itens" event fires.
	 * The back-reference is set before the item is appended.
	 */
	public void add(InvoiceExportacaoItem invoiceExportacaoItem) {
		if (this.itens == null) {
			this.itens = new ArrayList<>();
		}
		invoiceExportacaoItem.setInvoiceExportacao(this);
		this.itens.add(invoiceExportacaoItem);
	}
	
	
}
