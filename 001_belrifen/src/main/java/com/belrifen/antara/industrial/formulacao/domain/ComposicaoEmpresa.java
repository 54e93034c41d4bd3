package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Link between a composition and a company. Its situation "A" marks the link as active, and
 * Composicao.inativeComposicaoEmpresa sets "I". There is no equals or hashCode, so lookups compare
 * by reference.
 */
public class ComposicaoEmpresa implements Serializable {

	private Integer idComposicaoEmpresa;
	
	private Date dataStamp;
	
	private Empresa empresa;
	
	private Composicao composicao;
	
	private String dmSituacao; 
	
	private String usuarioStamp;
	
	/**
	 * The setters fire events here. Composicao.adaptListener attaches no tracker to this class, so
	 * a listener must be added by the caller for changes to be tracked.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener (PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
	
	public void removePropertyChangeListener (PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return the composicao
	 */
	public Composicao getComposicao() {
		return composicao;
	}

	/**
	 * @param composicao the composicao to set
	 */
	public void setComposicao(Composicao composicao) {
		Object oldValue = this.composicao;
		this.composicao = composicao;
		changeSupport.firePropertyChange("composicao", oldValue, composicao);
	}

	/**
	 * @return the idComposicaoEmpresa
	 */
	public Integer getIdComposicaoEmpresa() {
		return idComposicaoEmpresa;
	}

	/**
	 * @param idComposicaoEmpresa the idComposicaoEmpresa to set
	 */
	public void setIdComposicaoEmpresa(Integer idComposicaoEmpresa) {
		Object oldValue = this.idComposicaoEmpresa;
		this.idComposicaoEmpresa = idComposicaoEmpresa;
		changeSupport.firePropertyChange("idComposicaoEmpresa", oldValue, idComposicaoEmpresa);
	}

	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao );
	}

	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	
	
	
}
