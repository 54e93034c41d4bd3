/*
 * Holds one versioned header for by-product devaluation: a company, an economic index, a version
 * number with its date-time, audit stamps and the list of item rows. Every setter stores the new
 * value and then fires a PropertyChangeEvent whose name matches the property. Listeners registered
 * through addPropertyChangeListener therefore see each change. Under the java.beans contract, no
 * event is sent when the old and new values are equal and non-null. The class has no logic beyond
 * this state and its notification.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

public class DesvalorizacaoSubProduto implements Serializable {
	
	private Integer idDesvalorizacaoSubProduto;

	private Integer nrVersao;

	private Empresa empresa;

	private IndiceEconomico indiceEconomico;

	private LocalDateTime dtHrVersao;

	private Date dataStamp;
	
	private String usuarioStamp;
	
	private List<DesvalorizacaoSubProdutoItem> itens;
	
	/**
	 * Created per instance with this object as the event source. Every setter routes through it,
	 * so a listener added here hears every property of this header.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdDesvalorizacaoSubProduto() {
		return idDesvalorizacaoSubProduto;
	}

	/**
	 * The old value is captured before the assignment so that the event carries both values.
	 * Reading it after the assignment would report the new value as the old one, and the
	 * equal-values rule would then suppress the event.
	 */
	public void setIdDesvalorizacaoSubProduto(Integer idDesvalorizacaoSubProduto) {
		Integer oldValue = this.idDesvalorizacaoSubProduto;
		this.idDesvalorizacaoSubProduto = idDesvalorizacaoSubProduto;
		changeSupport.firePropertyChange("idDesvalorizacaoSubProduto", oldValue, idDesvalorizacaoSubProduto);
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		Integer oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public LocalDateTime getDtHrVersao() {
		return dtHrVersao;
	}

	public void setDtHrVersao(LocalDateTime dtHrVersao) {
		Object oldValue = this.dtHrVersao;
		this.dtHrVersao = dtHrVersao;
		changeSupport.firePropertyChange("dtHrVersao", oldValue, dtHrVersao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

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

	public List<DesvalorizacaoSubProdutoItem> getItens() {
		return itens;
	}

	/**
	 * Replaces the whole list reference and fires "itens". Adding to or removing from the returned
	 * list fires nothing. The items' own desvalorizacaoSubProduto back-references are not touched
	 * here.
	 */
	public void setItens(List<DesvalorizacaoSubProdutoItem> itens) {
		List<DesvalorizacaoSubProdutoItem> oldValue = this.itens;
		this.itens = itens;
		changeSupport.firePropertyChange("itens", oldValue, itens);
	}
	
}
