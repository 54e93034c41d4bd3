/*
 * Holds one subproduct classification record: the model it follows, the company, a start and end
 * date, a status, and audit stamps for date and user. Each setter stores the new value and then
 * notifies listeners registered on the shared PropertyChangeSupport, passing the old and new value
 * so bound views see each change. Identity is the id alone: equals and hashCode ignore every other
 * field, so two records with the same id compare equal even when their dates or status differ.
 */
package com.belrifen.antara.classificacao.subproduto.domain;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.ModeloClassificacaoSubproduto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ClassificacaoSubproduto implements Serializable {

	private Integer idClassificacaoSubproduto;
    private ModeloClassificacaoSubproduto modeloClassificacaoSubproduto;
    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private StatusClassificacao situacao;

    private Date dataStamp;
    private String usuarioStamp;
    
    //Attributes which do not bind database
private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
  	
  	/**
  	 * Listeners added here receive an event from every setter below, with this bean as the source.
  	 * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
  	 * setting the same value twice notifies only once.
  	 */
  	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
  	}
  	
  	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
  	}
  	
  	
	public Integer getIdClassificacaoSubproduto() {
		return idClassificacaoSubproduto;
	}
	
	public void setIdClassificacaoSubproduto(Integer idClassificacaoSubproduto) {
		// The old value is read before the assignment so the event carries both values. Reading it
		// afterwards would report the new value twice, and the change would be suppressed as a
		// no-op.
		Object oldValue = this.idClassificacaoSubproduto;
		this.idClassificacaoSubproduto = idClassificacaoSubproduto;
		changeSupport.firePropertyChange("idClassificacaoSubproduto", oldValue, idClassificacaoSubproduto);
	}
	
	public ModeloClassificacaoSubproduto getModeloClassificacaoSubproduto() {
		return modeloClassificacaoSubproduto;
	}
	
	public void setModeloClassificacaoSubproduto(ModeloClassificacaoSubproduto modeloClassificacaoSubproduto) {
		Object oldValue = this.modeloClassificacaoSubproduto;
		this.modeloClassificacaoSubproduto = modeloClassificacaoSubproduto;
		changeSupport.firePropertyChange("modeloClassificacaoSubproduto", oldValue, modeloClassificacaoSubproduto);
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	
	
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	
	public StatusClassificacao getSituacao() {
		return situacao;
	}
	
	public void setSituacao(StatusClassificacao situacao) {
		Object oldValue = this.situacao;
		this.situacao = situacao;
		changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
    	this.dataStamp = dataStamp;
    	changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
  
    public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof ClassificacaoSubproduto)) {
			return false;
		}
		ClassificacaoSubproduto castedObj = (ClassificacaoSubproduto) o; 
		// A record without an id equals no other instance, not even one that also has a null id.
		// An unsaved record therefore matches only itself, through the reference check above.
		if (idClassificacaoSubproduto == null || castedObj.idClassificacaoSubproduto == null) {
			return false;
		} else {
			return idClassificacaoSubproduto.equals(castedObj.idClassificacaoSubproduto);
		}
	}
	
    @Override
	public int hashCode() {
    	// Depends only on the class name and the id, the same field that equals compares, so equal
    	// saved records hash alike. Changing the id while the record sits in a hash-based set or
    	// map leaves it under its old hash.
    	return BeanUtils.calculateHashcode(getClass().getName(), this.idClassificacaoSubproduto);
	}	


}
