/*
 * A serializable bean belonging to an Empresa, holding cdTipoPermissao, nmTipoPermissao, three
 * free-text fields, a dmSituacao of type AtivoInativo, a dmTipoLayout, and the usuarioStamp and
 * dataStamp pair. Each setter stores the new value and then fires a property change through the
 * one PropertyChangeSupport the instance owns, so listeners added with addPropertyChangeListener
 * get both the old and the new value. Identity rests only on idTipoPermissao, which both equals
 * and hashCode use. Derived getters turn the two enum-typed fields into text and split txDetalhe
 * into two parts at a space near the 50th character.
 */
package com.belrifen.antara.transporte.portaria.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.TipoLayoutPermissaoExportacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoPermissao implements Serializable {

	private com.belrifen.antara.geral.domain.Empresa empresa;

	private java.lang.Integer idTipoPermissao;

	/**
	 * TipoPermissaoLookup matches this value exactly against its identifier parameter.
	 */
	@LookupFilter(maxLenght=3)
	private java.lang.String cdTipoPermissao;

	/**
	 * TipoPermissaoLookup matches this value with a like against its filter parameter.
	 */
	@LookupProperty(maxLenght=60)
	private java.lang.String nmTipoPermissao;

	/**
	 * getTxDetalhe1 and getTxDetalhe2 call length() on this value, so they throw
	 * NullPointerException while it is null.
	 */
	private java.lang.String txDetalhe;
	
	private java.lang.String txTecnico;
	
	private java.lang.String txCertificado;

	/**
	 * When the lookup gets no dmSituacao parameter, it keeps only rows whose stored situation is
	 * 'A'.
	 */
	private AtivoInativo dmSituacao;
	
	private TipoLayoutPermissaoExportacao dmTipoLayout;
	
	private java.util.Date dataStamp;

    private String usuarioStamp;
    
    /**
     * Created per instance with this bean as the event source, and shared by every setter below.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public TipoPermissao() {
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public java.lang.Integer getIdTipoPermissao() {
        return this.idTipoPermissao;
    }
    
    public void setIdTipoPermissao(java.lang.Integer idTipoPermissao) {
    	java.lang.Integer oldValue = this.idTipoPermissao;
        this.idTipoPermissao = idTipoPermissao;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null,
        // so setting the same id twice notifies once.
        changeSupport.firePropertyChange("idTipoPermissao", oldValue, idTipoPermissao);
    }
    
    public java.lang.String getCdTipoPermissao() {
        return this.cdTipoPermissao;
    }
    
    public void setCdTipoPermissao(java.lang.String cdTipoPermissao) {
        Object oldValue = this.cdTipoPermissao;
        this.cdTipoPermissao = cdTipoPermissao;
        changeSupport.firePropertyChange("cdTipoPermissao", oldValue, cdTipoPermissao);
    }
    
    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }
    
    public void setUsuarioStamp(String usuarioStamp) {
    	String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    public  AtivoInativo getDmSituacao() {
        return this.dmSituacao;
    }

    public void setDmSituacao( AtivoInativo dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }
    
    public TipoLayoutPermissaoExportacao getDmTipoLayout() {
        return this.dmTipoLayout;
    }

    public void setDmTipoLayout(TipoLayoutPermissaoExportacao dmTipoLayout) {
        Object oldValue = this.dmTipoLayout;
        this.dmTipoLayout = dmTipoLayout;
        changeSupport.firePropertyChange("dmTipoLayout", oldValue, dmTipoLayout);
    }
    
    public java.util.Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    public com.belrifen.antara.geral.domain.Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(com.belrifen.antara.geral.domain.Empresa empresa) {
    	Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
    
    public java.lang.String getTxDetalhe() {
        return this.txDetalhe;
    }

    public void setTxDetalhe(java.lang.String txDetalhe) {
        String oldValue = this.txDetalhe;
        this.txDetalhe = txDetalhe;
        changeSupport.firePropertyChange("txDetalhe", oldValue, txDetalhe);
    }
    
    public java.lang.String getTxTecnico() {
        return this.txTecnico;
    }

    public void setTxTecnico(java.lang.String txTecnico) {
        String oldValue = this.txTecnico;
        this.txTecnico = txTecnico;
        changeSupport.firePropertyChange("txTecnico", oldValue, txTecnico);
    }
    
    public java.lang.String getTxCertificado() {
        return this.txCertificado;
    }

    public void setTxCertificado(java.lang.String txCertificado) {
        String oldValue = this.txCertificado;
        this.txCertificado = txCertificado;
        changeSupport.firePropertyChange("txCertificado", oldValue, txCertificado);
    }

    public java.lang.String getNmTipoPermissao() {
        return this.nmTipoPermissao;
    }

    public void setNmTipoPermissao(java.lang.String nmTipoPermissao) {
        String oldValue = this.nmTipoPermissao;
        this.nmTipoPermissao = nmTipoPermissao;
        changeSupport.firePropertyChange("nmTipoPermissao", oldValue, nmTipoPermissao);
    }

	@Override
	public boolean equals(Object o){
		if(this == o){
			return true;
		}

		if(o == null){
			return false;
		}
		
		if(!(o instanceof TipoPermissao)){
			return false;
		}
		
		TipoPermissao castedObj = (TipoPermissao)o;

		if((this.idTipoPermissao != null) && (castedObj.getIdTipoPermissao() != null)){
			return this.idTipoPermissao.equals(castedObj.getIdTipoPermissao());
		}

		return false;
	}

	public String getTxLayout(){
		// Returns the toString of dmTipoLayout and throws NullPointerException when that field is
		// unset.
		return getDmTipoLayout().toString();
	} 
	
	public String getTxSituacao(){
		// Returns the toString of dmSituacao and throws NullPointerException when that field is
		// unset.
		return getDmSituacao().toString();
	} 
	
	/**
	 * Text up to 50 characters is returned whole. Longer text is cut before the last space found
	 * in its first 50 characters, or hard at 50 when there is none. For example, 45 letters, a
	 * space and then 10 letters (56 characters in all) gives the 45 letters here.
	 */
	public String getTxDetalhe1() {
		if(getTxDetalhe().length() <= 50) {
			return getTxDetalhe();
		}
		
		// pos is an index inside the first 50 characters. A space at index 0 makes the first part
		// empty.
		int pos = getTxDetalhe().substring(0, 50).lastIndexOf(" ");
		return getTxDetalhe().substring(0,pos>-1?pos:50);
	}
	
	/**
	 * This is the tail of the same split. The space at the cut is skipped, so the 56-character
	 * example returns its last 10 letters. With a hard cut the tail starts at index 50, so part
	 * one plus part two rebuilds the text.
	 */
	public String getTxDetalhe2() {
		if(getTxDetalhe().length() <= 50) {
			return "";
		}
		
		int pos = getTxDetalhe().substring(0, 50).lastIndexOf(" ");		
		return getTxDetalhe().substring(pos>-1?(pos+1):50);
	}
	
	@Override
	public int hashCode(){
		return BeanUtils.calculateHashcode(getClass().getName(), this.idTipoPermissao);
	} 

	/**
	 * Leaves out empresa, the three text fields and dmTipoLayout.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TipoPermissao:");
		buffer.append( " idTipoPermissao: ");
		buffer.append(idTipoPermissao);
		buffer.append( " cdTipoPermissao: ");
		buffer.append(cdTipoPermissao);
		buffer.append( " nmTipoPermissao: ");
		buffer.append(nmTipoPermissao);
		buffer.append( " usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append( " dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append( " dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
