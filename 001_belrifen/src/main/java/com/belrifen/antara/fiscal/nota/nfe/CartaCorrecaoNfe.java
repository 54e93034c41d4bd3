/*
 * Holds one correction letter record as a JavaBean that tells registered listeners about each
 * field change through one PropertyChangeSupport. It links the letter to a NotaCliente, a
 * NotaFiscal and an Empresa, and owns two lists of CartaCorrecaoNfeEventoEnvio and
 * CartaCorrecaoNfeEventoRetorno objects, each of which points back through its own
 * cartaCorrecaoNfe field. Setting a list or a back-reference on one side never updates the other
 * side, so callers keep both ends in step. Every setter here stores the new value before firing,
 * so a listener calling the getter already sees the new value.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CartaCorrecaoNfe implements Serializable {
	
	private Integer idCartaCorrecao;
	private NotaCliente notaCliente;
	private String dmStatusResposta;
	private String txDescricaoResposta;
	private Integer cdUf;
	private Integer nrVersaoCartaCorrecao;
	private NotaFiscal notaFiscal;
	private String dmSituacao;
	private Empresa empresa;
	private Date dataStamp;
	private String usuarioStamp;

	private List<CartaCorrecaoNfeEventoEnvio> listEventoEnvio;
	private List<CartaCorrecaoNfeEventoRetorno> listEventoRetorno;
	
	/**
	 * One registry per instance. PropertyChangeSupport skips the event when the old and new values
	 * are equal and non-null, so calling a setter with an equal value notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Under PropertyChangeSupport's rules, a listener added twice is held twice and gets each
	 * event twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removes one registration of the listener. A listener that was never added is ignored without
	 * an exception.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdCartaCorrecao() {
		return idCartaCorrecao;
	}
	public void setIdCartaCorrecao(Integer idCartaCorrecao) {
		Integer oldValue = this.idCartaCorrecao;
		this.idCartaCorrecao = idCartaCorrecao;
		changeSupport.firePropertyChange("idCartaCorrecao", oldValue, idCartaCorrecao);
	}
	public NotaCliente getNotaCliente() {
		return notaCliente;
	}
	public void setNotaCliente(NotaCliente notaCliente) {
		NotaCliente oldValue = this.notaCliente;
		this.notaCliente = notaCliente;
		changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
	}
	public String getDmStatusResposta() {
		return dmStatusResposta;
	}
	public void setDmStatusResposta(String dmStatusResposta) {
		String oldValue = this.dmStatusResposta;
		this.dmStatusResposta = dmStatusResposta;
		changeSupport.firePropertyChange("dmStatusResposta", oldValue, dmStatusResposta);
	}
	public String getTxDescricaoResposta() {
		return txDescricaoResposta;
	}
	public void setTxDescricaoResposta(String txDescricaoResposta) {
		String oldValue = this.txDescricaoResposta;
		this.txDescricaoResposta = txDescricaoResposta;
		changeSupport.firePropertyChange("txDescricaoResposta", oldValue, txDescricaoResposta);
	}
	public Integer getCdUf() {
		return cdUf;
	}
	public void setCdUf(Integer cdUf) {
		Integer oldValue = this.cdUf;
		this.cdUf = cdUf;
		changeSupport.firePropertyChange("cdUf", oldValue, cdUf);
	}
	public Integer getNrVersaoCartaCorrecao() {
		return nrVersaoCartaCorrecao;
	}
	public void setNrVersaoCartaCorrecao(Integer nrVersaoCartaCorrecao) {
		Integer oldValue = this.nrVersaoCartaCorrecao;
		this.nrVersaoCartaCorrecao = nrVersaoCartaCorrecao;
		changeSupport.firePropertyChange("nrVersaoCartaCorrecao", oldValue, nrVersaoCartaCorrecao);
	}
	public List<CartaCorrecaoNfeEventoEnvio> getListEventoEnvio() {
		return listEventoEnvio;
	}
	/**
	 * Only replacing the reference fires an event. Adding to or removing from the returned list
	 * fires nothing, and a new list equal in content to the old one also fires nothing.
	 */
	public void setListEventoEnvio(List<CartaCorrecaoNfeEventoEnvio> listEventoEnvio) {
		List<CartaCorrecaoNfeEventoEnvio> oldValue = this.listEventoEnvio;
		this.listEventoEnvio = listEventoEnvio;
		changeSupport.firePropertyChange("listEventoEnvio", oldValue, listEventoEnvio);
	}
	public List<CartaCorrecaoNfeEventoRetorno> getListEventoRetorno() {
		return listEventoRetorno;
	}
	/**
	 * As with the send list, only replacing the reference notifies listeners, and changes made
	 * inside the returned list go unseen.
	 */
	public void setListEventoRetorno(List<CartaCorrecaoNfeEventoRetorno> listEventoRetorno) {
		List<CartaCorrecaoNfeEventoRetorno> oldValue = this.listEventoRetorno;
		this.listEventoRetorno = listEventoRetorno;
		changeSupport.firePropertyChange("listEventoRetorno", oldValue, listEventoRetorno);
	}
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	/**
	 * The Date is stored as given, not copied, so later changes to the caller's Date object alter
	 * this field without any event.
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

	public NotaFiscal getNotaFiscal() {
		return notaFiscal;
	}

	/**
	 * The old value is typed Object here, which makes no difference to the event: listeners
	 * receive the previous NotaFiscal or null.
	 */
	public void setNotaFiscal(NotaFiscal notaFiscal) {
		Object oldValue = this.notaFiscal;
		this.notaFiscal = notaFiscal;
		changeSupport.firePropertyChange("notaFiscal", oldValue, notaFiscal);
	}


}
