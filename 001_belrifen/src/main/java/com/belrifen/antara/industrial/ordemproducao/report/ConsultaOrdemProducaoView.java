/*
 * Holds one row of a production-order query as a JavaBean that notifies registered listeners when
 * a setter changes a property. Each setter reads the old value, stores the new one, and then fires
 * a change event named after the field. Listeners that filter by property name depend on those
 * string literals, so a renamed field needs its literal updated too. Quantities come in a
 * principal and a managerial unit, each paired with a unit code. getTipoOrdemProducao joins the
 * type code and name into one label.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDateTime;

public class ConsultaOrdemProducaoView implements Serializable {

	private Integer idOrdemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private Integer nrOrdemProducao;
	private String cdTipoOrdemProducao;
	private String nmTipoOrdemProducao;
	/**
	 * Measured in the unit whose code is in cdUnidadeMedidaPrincipal; qtGerencial pairs the same
	 * way with cdUnidadeMedidaGerencial.
	 */
	private Double qtPrincipal;
	private String cdUnidadeMedidaPrincipal;
	private Double qtGerencial;
	private String cdUnidadeMedidaGerencial;
	private String nmFantasiaCliente;
	private String dmSituacao;
	private Integer nrPedido;
	private String nrPedidoCliente;
	private String nmArtigo;
	private String nmEspessuraFinal;
	private String nmCor;
	private LocalDateTime dtPrevista;
	private String txObservacao;

	/**
	 * Created with this bean as the event source, so listeners see this object as the source of
	 * every event. The field is not transient, so it is serialized with the bean.
	 * PropertyChangeSupport writes out only the listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers the listener for every property of the bean. A listener added twice is notified
	 * twice per event.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of the listener. A null listener, or one never added, is ignored
	 * without error.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		// Reading the old value before the assignment lets the event carry both values.
		// PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
		// 7 over 7 is silent, while setting null over null still fires.
		Object oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		Object oldValue = this.cdLetraEmpresa;
		this.cdLetraEmpresa = cdLetraEmpresa;
		changeSupport.firePropertyChange("cdLetraEmpresa", oldValue, cdLetraEmpresa);
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		Object oldValue = this.txLetraAno;
		this.txLetraAno = txLetraAno;
		changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		Object oldValue = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
		changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
	}

	public String getNmTipoOrdemProducao() {
		return nmTipoOrdemProducao;
	}

	public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
		Object oldValue = this.nmTipoOrdemProducao;
		this.nmTipoOrdemProducao = nmTipoOrdemProducao;
		changeSupport.firePropertyChange("nmTipoOrdemProducao", oldValue, nmTipoOrdemProducao);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public String getCdUnidadeMedidaPrincipal() {
		return cdUnidadeMedidaPrincipal;
	}

	public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
		Object oldValue = this.cdUnidadeMedidaPrincipal;
		this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
		changeSupport.firePropertyChange("cdUnidadeMedidaPrincipal", oldValue, cdUnidadeMedidaPrincipal);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}

	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		Object oldValue = this.cdUnidadeMedidaGerencial;
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
		changeSupport.firePropertyChange("cdUnidadeMedidaGerencial", oldValue, cdUnidadeMedidaGerencial);
	}

	public String getNmFantasiaCliente() {
		return nmFantasiaCliente;
	}

	public void setNmFantasiaCliente(String nmFantasiaCliente) {
		Object oldValue = this.nmFantasiaCliente;
		this.nmFantasiaCliente = nmFantasiaCliente;
		changeSupport.firePropertyChange("nmFantasiaCliente", oldValue, nmFantasiaCliente);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		Object oldValue = this.nrPedidoCliente;
		this.nrPedidoCliente = nrPedidoCliente;
		changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		String oldValue = this.nmArtigo;
		this.nmArtigo = nmArtigo;
		changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
	}

	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}

	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		String oldValue = this.nmEspessuraFinal;
		this.nmEspessuraFinal = nmEspessuraFinal;
		changeSupport.firePropertyChange("nmEspessuraFinal", oldValue, nmEspessuraFinal);
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		String oldValue = this.nmCor;
		this.nmCor = nmCor;
		changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
	}

	public LocalDateTime getDtPrevista() {
		return dtPrevista;
	}

	public void setDtPrevista(LocalDateTime dtPrevista) {
		Object oldValue = this.dtPrevista;
		this.dtPrevista = dtPrevista;
		// LocalDateTime values are compared with equals, so setting an equal date and time again
		// fires no event.
		changeSupport.firePropertyChange("dtPrevista", oldValue, dtPrevista);
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		Object oldValue = this.cdTipoOrdemProducao;
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
		changeSupport.firePropertyChange("cdTipoOrdemProducao", oldValue, cdTipoOrdemProducao);
	}

	/**
	 * A derived, read-only label with no setter and no change event of its own. Code "A" with name
	 * "B" gives "A - B". If either part is null, the result is an empty string rather than a
	 * partial label.
	 */
	public String getTipoOrdemProducao() {
		if (cdTipoOrdemProducao != null && nmTipoOrdemProducao != null) {
			return cdTipoOrdemProducao + " - " + nmTipoOrdemProducao;
		} else {
			return "";
		}
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}
}
