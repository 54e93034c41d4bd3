/*
 * Holds a ReferenciaComercial record tied to a Pessoa, with String fields, Integer and Double
 * counters, three Joda LocalDate fields and a user and java.util.Date stamp pair. Each setter
 * reads the old value, assigns the new one, then fires a property change named after the field, so
 * bound listeners receive both values. No event goes out when old and new are equal and non-null.
 * Identity is idReferenciaComercial alone: equals and hashCode ignore sqReferenciaComercial, the
 * Pessoa and every other field.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ReferenciaComercial implements Serializable {

    /** The pessoa property */
    private Pessoa pessoa;


    /**
     * Held apart from idReferenciaComercial and read by neither equals nor hashCode, so two
     * records that differ only here are equal when their ids match.
     */
    private Integer sqReferenciaComercial;

    private String nmInformante;

    private String nmEmpresa;

    private String txInformacao;

    private Integer qtCompras;

    private Integer qtMediaParcelas;

    private Double vlMedioPrestacoes;

    /**
     * These three dates use Joda LocalDate, which has no time or zone, while dataStamp uses
     * java.util.Date. Code copying between them must convert explicitly.
     */
    private LocalDate dtCadastro;

    private LocalDate dtUltimaCompra;

    private LocalDate dtAtualizacao;

    private Date dataStamp;

    private String usuarioStamp;

    private Integer idReferenciaComercial;

	/**
	 * Created per instance with this as the event source, so each event's getSource is the
	 * ReferenciaComercial whose setter ran.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public ReferenciaComercial() {
		super();
	}

    public Pessoa getPessoa() {
        return pessoa;
    }

    /**
     * The event check compares old and new with equals, so replacing the Pessoa with an equal one
     * fires nothing even though the reference changes.
     */
    public void setPessoa( Pessoa pessoa ){
        Object oldValue = this.pessoa;
        this.pessoa = pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
    }

    public Integer getSqReferenciaComercial() {
        return sqReferenciaComercial;
    }

    public void setSqReferenciaComercial(Integer sqReferenciaComercial) {
        Object oldValue =  this.sqReferenciaComercial;
        this.sqReferenciaComercial = sqReferenciaComercial;
        changeSupport.firePropertyChange("sqReferenciaComercial", oldValue, sqReferenciaComercial);
    }
    public String getNmInformante() {
        return nmInformante;
    }

    public void setNmInformante(String nmInformante) {
        Object oldValue =  this.nmInformante;
        this.nmInformante = nmInformante;
        changeSupport.firePropertyChange("nmInformante", oldValue, nmInformante);
    }
    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        Object oldValue =  this.nmEmpresa;
        this.nmEmpresa = nmEmpresa;
        changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);
    }

    public String getTxInformacao() {
        return txInformacao;
    }

    public void setTxInformacao(String txInformacao) {
        Object oldValue =  this.txInformacao;
        this.txInformacao = txInformacao;
        changeSupport.firePropertyChange("txInformacao", oldValue, txInformacao);
    }

    public Integer getQtCompras() {
        return qtCompras;
    }

    public void setQtCompras(Integer qtCompras) {
        Object oldValue =  this.qtCompras;
        this.qtCompras = qtCompras;
        changeSupport.firePropertyChange("qtCompras", oldValue, qtCompras);
    }

    public Integer getQtMediaParcelas() {
        return qtMediaParcelas;
    }

    public void setQtMediaParcelas(Integer qtMediaParcelas) {
        Object oldValue =  this.qtMediaParcelas;
        this.qtMediaParcelas = qtMediaParcelas;
        changeSupport.firePropertyChange("qtMediaParcelas", oldValue, qtMediaParcelas);
    }

    public Double getVlMedioPrestacoes() {
        return vlMedioPrestacoes;
    }

    public void setVlMedioPrestacoes(Double vlMedioPrestacoes) {
        Object oldValue =  this.vlMedioPrestacoes;
        this.vlMedioPrestacoes = vlMedioPrestacoes;
        changeSupport.firePropertyChange("vlMedioPrestacoes", oldValue, vlMedioPrestacoes);
    }

    public LocalDate getDtCadastro() {
        return dtCadastro;
    }

    public void setDtCadastro(LocalDate dtCadastro) {
        Object oldValue =  this.dtCadastro;
        this.dtCadastro = dtCadastro;
        changeSupport.firePropertyChange("dtCadastro", oldValue, dtCadastro);
    }

    public LocalDate getDtUltimaCompra() {
        return dtUltimaCompra;
    }

    public void setDtUltimaCompra(LocalDate dtUltimaCompra) {
        Object oldValue =  this.dtUltimaCompra;
        this.dtUltimaCompra = dtUltimaCompra;
        changeSupport.firePropertyChange("dtUltimaCompra", oldValue, dtUltimaCompra);
    }

    public LocalDate getDtAtualizacao() {
        return dtAtualizacao;
    }

    public void setDtAtualizacao(LocalDate dtAtualizacao) {
        Object oldValue =  this.dtAtualizacao;
        this.dtAtualizacao = dtAtualizacao;
        changeSupport.firePropertyChange("dtAtualizacao", oldValue, dtAtualizacao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue =  this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue =  this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Integer getIdReferenciaComercial() {
        return idReferenciaComercial;
    }

    public void setIdReferenciaComercial(Integer idReferenciaComercial) {
		Object oldValue =  this.idReferenciaComercial;
		this.idReferenciaComercial = idReferenciaComercial;
		changeSupport.firePropertyChange("idReferenciaComercial", oldValue, idReferenciaComercial);
	}
	
    @Override
    public int hashCode() {
		 // Computed from the class name and idReferenciaComercial only, in step with equals. An id
		 // assigned after the object is placed in a HashSet leaves it filed under the hash it had
		 // with a null id.
		 return BeanUtils.calculateHashcode(this.getClass().getName(), idReferenciaComercial);
    }

    @Override
    public boolean equals( Object o ) {
        if (this == o) return true;
        if(o == null ) return false;
        if(!(o instanceof ReferenciaComercial) ) return false;
        ReferenciaComercial castedObj = (ReferenciaComercial) o;
        if (this.idReferenciaComercial != null && castedObj.getIdReferenciaComercial() != null)
        	return this.idReferenciaComercial.equals(castedObj.getIdReferenciaComercial());
        return false;
    }

    @Override
    public String toString(){
    	StringBuffer buffer = new StringBuffer();
    	buffer.append( "[ReferenciaComercial:" )
    		.append("Pessoa:").append( pessoa )
    		.append(" idReferenciaComercial: ").append( idReferenciaComercial)
    		.append(" usuarioStamp: ").append( usuarioStamp)
    		.append(" dataStamp: ").append( dataStamp)
    		.append("]");
    	return buffer.toString();    }

   
}
