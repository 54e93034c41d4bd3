/*
 * Holds one commission entry for an export invoice: the payee, a payable installment, payment
 * date, commission type, banking details, amount and an audit stamp. Every setter keeps the old
 * value, stores the new one and then fires a property change event through the one shared
 * PropertyChangeSupport, so registered listeners see each edit. Identity rests only on
 * idInvoiceComissao, since equals and hashCode ignore every other field. toString prints the
 * scalar fields but leaves out invoice, pessoa, tituloParcelaPagar, nmPagamento, nmBanco and
 * nmCorrentista.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.enums.TipoComissaoInvoice;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class InvoiceComissao implements Serializable {

	private Integer idInvoiceComissao;
	private Invoice invoice;
	private Pessoa pessoa;
	private TituloParcelaPagar tituloParcelaPagar;
	private LocalDate dtPagamento;
	private TipoComissaoInvoice dmTipoComissao;
	private String nmRepresentante;
	private String nmSwift;
	private String nmAgencia;
	private String nmConta;
	private String nmDestino;
	private String txObservacao;
	private Double vlComissao;
	private Date dataStamp;
	private String usuarioStamp;
	private String nmPagamento;
	private String nmBanco;
	private String nmCorrentista;

	/**
	 * Every setter fires through this object, which reports this entry as the event source. The
	 * field is not transient, so serializing the entry also writes this support object, which
	 * writes only those listeners that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here hears every property of this class. Adding the same listener twice
	 * means it is notified twice per change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of the listener. A listener that was never added is ignored.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	
	public Integer getIdInvoiceComissao() {
		return idInvoiceComissao;
	}

	/**
	 * The old value is read before the assignment so the event can carry both values.
	 * PropertyChangeSupport fires no event when old and new are equal and non-null: setting id 7
	 * twice notifies only once. Setting null over null still fires.
	 */
	public void setIdInvoiceComissao(Integer idInvoiceComissao) {
		Integer oldValue = this.idInvoiceComissao;
		this.idInvoiceComissao = idInvoiceComissao;
		changeSupport.firePropertyChange("idInvoiceComissao", oldValue, idInvoiceComissao);
	}

	public Invoice getInvoice() {
		return invoice;
	}

	public void setInvoice(Invoice invoice) {
		Invoice oldValue = this.invoice;
		this.invoice = invoice;
		changeSupport.firePropertyChange("invoice", oldValue, invoice);
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public TituloParcelaPagar getTituloParcelaPagar() {
		return tituloParcelaPagar;
	}

	public void setTituloParcelaPagar(TituloParcelaPagar tituloParcelaPagar) {
		TituloParcelaPagar oldValue = this.tituloParcelaPagar;
		this.tituloParcelaPagar = tituloParcelaPagar;
		changeSupport.firePropertyChange("tituloParcelaPagar", oldValue, tituloParcelaPagar);
	}

	public LocalDate getDtPagamento() {
		return dtPagamento;
	}

	public void setDtPagamento(LocalDate dtPagamento) {
		LocalDate oldValue = this.dtPagamento;
		this.dtPagamento = dtPagamento;
		changeSupport.firePropertyChange("dtPagamento", oldValue, dtPagamento);
	}

	public TipoComissaoInvoice getDmTipoComissao() {
		return dmTipoComissao;
	}

	public void setDmTipoComissao(TipoComissaoInvoice dmTipoComissao) {
		TipoComissaoInvoice oldValue = this.dmTipoComissao;
		this.dmTipoComissao = dmTipoComissao;
		changeSupport.firePropertyChange("dmTipoComissao", oldValue, dmTipoComissao);
	}

	public String getNmRepresentante() {
		return nmRepresentante;
	}

	public void setNmRepresentante(String nmRepresentante) {
		String oldValue = this.nmRepresentante;
		this.nmRepresentante = nmRepresentante;
		changeSupport.firePropertyChange("nmRepresentante", oldValue, nmRepresentante);
	}

	public String getNmSwift() {
		return nmSwift;
	}

	public void setNmSwift(String nmSwift) {
		String oldValue = this.nmSwift;
		this.nmSwift = nmSwift;
		changeSupport.firePropertyChange("nmSwift", oldValue, nmSwift);
	}

	public String getNmAgencia() {
		return nmAgencia;
	}

	public void setNmAgencia(String nmAgencia) {
		String oldValue = this.nmAgencia;
		this.nmAgencia = nmAgencia;
		changeSupport.firePropertyChange("nmAgencia", oldValue, nmAgencia);
	}

	public String getNmConta() {
		return nmConta;
	}

	public void setNmConta(String nmConta) {
		String oldValue = this.nmConta;
		this.nmConta = nmConta;
		changeSupport.firePropertyChange("nmConta", oldValue, nmConta);
	}

	public String getNmDestino() {
		return nmDestino;
	}

	public void setNmDestino(String nmDestino) {
		String oldValue = this.nmDestino;
		this.nmDestino = nmDestino;
		changeSupport.firePropertyChange("nmDestino", oldValue, nmDestino);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public Double getVlComissao() {
		return vlComissao;
	}

	/**
	 * Double values are compared with equals, so setting 10.0 when 10.0 is already stored fires
	 * nothing. Going from 10.0 to null does fire an event.
	 */
	public void setVlComissao(Double vlComissao) {
		Double oldValue = this.vlComissao;
		this.vlComissao = vlComissao;
		changeSupport.firePropertyChange("vlComissao", oldValue, vlComissao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * The Date reference is stored as given. Mutating that Date later changes this entry without
	 * firing any event.
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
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

	public String getNmBanco() {
		return nmBanco;
	}

	public void setNmBanco(String nmBanco) {
		String oldValue = this.nmBanco;
		this.nmBanco = nmBanco;
		changeSupport.firePropertyChange("nmBanco", oldValue, nmBanco);
	}

	public String getNmCorrentista() {
		return nmCorrentista;
	}

	public void setNmCorrentista(String nmCorrentista) {
		String oldValue = this.nmCorrentista;
		this.nmCorrentista = nmCorrentista;
		changeSupport.firePropertyChange("nmCorrentista", oldValue, nmCorrentista);
	}

	public String getNmPagamento() {
		return nmPagamento;
	}

	public void setNmPagamento(String nmPagamento) {
		String oldValue = this.nmPagamento;
		this.nmPagamento = nmPagamento;
		changeSupport.firePropertyChange("nmPagamento", oldValue, nmPagamento);
	}

	@Override
    public int hashCode() {
		// The hash depends only on the class name and the id. An entry placed in a HashSet before
		// its id is set, and then given an id, is left in the wrong bucket.
		return BeanUtils.calculateHashcode(getClass().getName(), idInvoiceComissao);
    }

	@Override
    public boolean equals(Object o) {
       if (this == o) return true;
       if (o == null) return false;
       // This check also accepts subclasses of InvoiceComissao.
       if (!(o instanceof InvoiceComissao)) return false;
       InvoiceComissao castedObj = (InvoiceComissao) o;
       // Equality needs both ids to be non-null. Two unsaved entries with identical fields compare
       // unequal, so an unsaved entry equals only itself through the identity check at the top.
       // Entries with ids 5 and 5 are equal whatever their other fields hold.
       if (idInvoiceComissao != null && castedObj.getIdInvoiceComissao() != null) {
            return idInvoiceComissao.equals(castedObj.getIdInvoiceComissao());
       }
       return false;
    }

	@Override
	public String toString() {
		// Each append of a null field writes the text "null". For example, an entry with only id 3
		// set prints "idInvoiceComissao: 3 dtPagamento: null" and so on.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[InvoiceComissao:");
		buffer.append(" idInvoiceComissao: ");
		buffer.append(idInvoiceComissao);
		buffer.append(" dtPagamento: ");
		buffer.append(dtPagamento);
		buffer.append(" dmTipoComissao: ");
		buffer.append(dmTipoComissao);
		buffer.append(" nmRepresentante: ");
		buffer.append(nmRepresentante);
		buffer.append(" nmSwift: ");
		buffer.append(nmSwift);
		buffer.append(" nmAgencia: ");
		buffer.append(nmAgencia);
		buffer.append(" nmConta: ");
		buffer.append(nmConta);
		buffer.append(" nmDestino: ");
		buffer.append(nmDestino);
		buffer.append(" txObservacao: ");
		buffer.append(txObservacao);
		buffer.append(" vlComissao: ");
		buffer.append(vlComissao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
