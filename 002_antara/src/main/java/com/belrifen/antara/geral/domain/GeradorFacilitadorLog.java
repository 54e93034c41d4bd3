/*
 * Observable bean for one logged run of the facilitator generator: who ran it and when, which
 * configurator was used, the related expediente, supplier and customer notes, production order and
 * company, and the list of item lines. Every setter stores the new value first and then fires a
 * PropertyChangeEvent named after the field, so listeners registered through
 * addPropertyChangeListener read the updated value back from the getter. Getters return the raw
 * fields, so each is null until set.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class GeradorFacilitadorLog implements Serializable {

	private Integer idGeradorFacilitadorLog;
	/**
	 * Two dates are kept, dataStamp as a java.util.Date and logDate as a Joda LocalDate without
	 * time; no setter keeps them in step.
	 */
	private Date dataStamp;
	/**
	 * The supplier note number and series are stored as text beside the notaFornecedor object, and
	 * nothing here syncs them.
	 */
	private String nrNotaFornecedor;
	private String usuarioStamp;
	private String nrSerieNotaFornecedor;
	
	private ConfiguradorFacilitador configuradorFacilitador;
	private Expediente expediente;
	private UsuarioAntara usuarioAntara;
	private NotaCliente notaCliente;
	private OrdemProducao ordemProducao;
	private NotaFornecedor notaFornecedor;
	private Empresa empresa;
	
	private LocalDate logDate;
	
	/**
	 * Holds the item lines and stays null until setItensGeradorFacilitadorLog is called.
	 */
	private List<ItemGeradorFacilitadorLog> itensGeradorFacilitadorLog;
	
	/**
	 * Created with this bean as the event source; PropertyChangeSupport is itself Serializable, so
	 * it is written along with the bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Listeners hear every property set through the setters below; adding the same listener twice
     * makes it receive each event twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * The old value is captured before assignment; no event goes out when old and new are equal
	 * and non-null, but setting null over null still fires.
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public ConfiguradorFacilitador getConfiguradorFacilitador() {
		return configuradorFacilitador;
	}

	public void setConfiguradorFacilitador(ConfiguradorFacilitador configuradorFacilitador) {
		Object oldValue =this.configuradorFacilitador;
		this.configuradorFacilitador = configuradorFacilitador;
		changeSupport.firePropertyChange("configuradorFacilitador", oldValue, configuradorFacilitador);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		Object oldValue = this.usuarioAntara;
		this.usuarioAntara = usuarioAntara;
		changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
	}

	public String getNrNotaFornecedor() {
		return nrNotaFornecedor;
	}

	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		Object oldValue = this.nrNotaFornecedor;
		this.nrNotaFornecedor = nrNotaFornecedor;
		changeSupport.firePropertyChange("nrNotaFornecedor", oldValue, nrNotaFornecedor);
	}

	public String getNrSerieNotaFornecedor() {
		return nrSerieNotaFornecedor;
	}

	public void setNrSerieNotaFornecedor(String nrSerieNotaFornecedor) {
		Object oldValue = this.nrSerieNotaFornecedor;
		this.nrSerieNotaFornecedor = nrSerieNotaFornecedor;
		changeSupport.firePropertyChange("nrSerieNotaFornecedor", oldValue, nrSerieNotaFornecedor);
	}

	public Expediente getExpediente() {
		return expediente;
	}

	public void setExpediente(Expediente expediente) {
		Object oldValue = this.expediente;
		this.expediente = expediente;
		changeSupport.firePropertyChange("expediente", oldValue, expediente);
	}

	public NotaCliente getNotaCliente() {
		return notaCliente;
	}

	public void setNotaCliente(NotaCliente notaCliente) {
		Object oldValue = this.notaCliente;
		this.notaCliente = notaCliente;
		changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public NotaFornecedor getNotaFornecedor() {
		return notaFornecedor;
	}

	public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
		Object oldValue = this.notaFornecedor;
		this.notaFornecedor = notaFornecedor;
		changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
	}

	public Integer getIdGeradorFacilitadorLog() {
		return idGeradorFacilitadorLog;
	}

	public void setIdGeradorFacilitadorLog(Integer idGeradorFacilitadorLog) {
		Object oldValue = this.idGeradorFacilitadorLog;
		this.idGeradorFacilitadorLog = idGeradorFacilitadorLog;
		changeSupport.firePropertyChange("idGeradorFacilitadorLog", oldValue, idGeradorFacilitadorLog);
	}

	public List<ItemGeradorFacilitadorLog> getItensGeradorFacilitadorLog() {
		return itensGeradorFacilitadorLog;
	}

	/**
	 * Replacing the list fires an event, but adding or removing items in the list returned by the
	 * getter fires nothing, since the field keeps the same reference; the list is stored as given.
	 */
	public void setItensGeradorFacilitadorLog(
			List<ItemGeradorFacilitadorLog> itensGeradorFacilitadorLog) {
		Object oldValue = this.itensGeradorFacilitadorLog;
		this.itensGeradorFacilitadorLog = itensGeradorFacilitadorLog;
		changeSupport.firePropertyChange("itensGeradorFacilitadorLog", oldValue, itensGeradorFacilitadorLog);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * The old and new values are compared with equals, so replacing one Empresa with another equal
	 * one fires no event.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getLogDate() {
		return logDate;
	}

	/**
	 * Setting logDate leaves dataStamp untouched; callers that want both must set both.
	 */
	public void setLogDate(LocalDate logDate) {
		Object oldValue = this.logDate;
		this.logDate = logDate;
		changeSupport.firePropertyChange("logDate", oldValue, logDate);
	}
	
}
