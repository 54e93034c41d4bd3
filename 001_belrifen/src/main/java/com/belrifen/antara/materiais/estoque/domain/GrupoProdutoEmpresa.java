/*
 * Holds one per-company record for a product group. It links a GrupoProduto and an Empresa to a
 * FaseValorizacao, a TipoPlano and a ContaContabil, and keeps a user stamp and a time stamp. Every
 * setter saves the old value, assigns the new one, then fires a property change through the shared
 * changeSupport. Any listener added with addPropertyChangeListener therefore sees each edit after
 * the field already holds it. Identity for equals and hashCode rests only on
 * idGrupoProdutoEmpresa, and none of the other fields take part.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoquecouro.domain.FaseValorizacao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoProdutoEmpresa implements Serializable 
{
	private Integer idGrupoProdutoEmpresa;
	private String nmGrupoProdutoEmpresa;
	private GrupoProduto grupoProduto;
	private Empresa empresa;
	private FaseValorizacao faseValorizacao;
	private TipoPlano tipoPlano;
	private ContaContabil contaContabil;
	private Date dataStamp;
	private String usuarioStamp;
	
    /**
     * Shared by all setters. PropertyChangeSupport skips the event when the old and new values are
     * equal and non-null, so reassigning the same value notifies nobody. It is serialized with the
     * bean, and only listeners that are themselves serializable are kept.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    
    /**
     * A listener added here gets each later change event; values set before it was registered are
     * not replayed.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) 
    {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) 
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }
                                                                                                                                                	
    /**
     * The event name matches the field name. For example, going from null to "x" fires with old
     * null and new "x", while setting "x" again fires nothing.
     */
    public void setUsuarioStamp(String usuarioStamp) 
    {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }
                                                                                                                                                	
    public void setDataStamp(Date dataStamp) 
    {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public GrupoProduto getGrupoProduto() {
        return grupoProduto;
    }
                                                                                                                                                	
    public void setGrupoProduto(GrupoProduto grupoProduto) 
    {
        GrupoProduto oldValue = this.grupoProduto;
        this.grupoProduto = grupoProduto;
        changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
    }

    public Empresa getEmpresa() {
        return empresa;
    }
                                                                                                                                                	
    public void setEmpresa(Empresa empresa) 
    {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public FaseValorizacao getFaseValorizacao() {
        return faseValorizacao;
    }
                                                                                                                                                	
    public void setFaseValorizacao(FaseValorizacao faseValorizacao) 
    {
        FaseValorizacao oldValue = this.faseValorizacao;
        this.faseValorizacao = faseValorizacao;
        changeSupport.firePropertyChange("faseValorizacao", oldValue, faseValorizacao);
    }

    public Integer getIdGrupoProdutoEmpresa() {
        return idGrupoProdutoEmpresa;
    }
                                                                                                                                                	
    /**
     * Changing the id fires an event and also changes which other instances this one counts as
     * equal.
     */
    public void setIdGrupoProdutoEmpresa(Integer idGrupoProdutoEmpresa) 
    {
        Integer oldValue = this.idGrupoProdutoEmpresa;
        this.idGrupoProdutoEmpresa = idGrupoProdutoEmpresa;
        changeSupport.firePropertyChange("idGrupoProdutoEmpresa", oldValue, idGrupoProdutoEmpresa);
    }

    public String getNmGrupoProdutoEmpresa() {
        return nmGrupoProdutoEmpresa;
    }
                                                                                                                                                	
    public void setNmGrupoProdutoEmpresa(String nmGrupoProdutoEmpresa) 
    {
        String oldValue = this.nmGrupoProdutoEmpresa;
        this.nmGrupoProdutoEmpresa = nmGrupoProdutoEmpresa;
        changeSupport.firePropertyChange("nmGrupoProdutoEmpresa", oldValue, nmGrupoProdutoEmpresa);
    }

	public TipoPlano getTipoPlano() {
		return tipoPlano;
	}

	/**
	 * Follows the same notify pattern as the typed setters; holding the old value as Object
	 * changes nothing in the event.
	 */
	public void setTipoPlano(TipoPlano tipoPlano) {
        Object oldValue = this.tipoPlano;
		this.tipoPlano = tipoPlano;
		changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);	
	}

	public ContaContabil getContaContabil() {
		return contaContabil;
	}

	public void setContaContabil(ContaContabil contaContabil) {
        Object oldValue = this.contaContabil;
		this.contaContabil = contaContabil;
		changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
		
	}

    /**
     * Two different instances are equal only when both ids are non-null and equal. If either id is
     * null the result is false, so beans without an id match only themselves. For example, ids 5
     * and 5 give true, and 5 and null give false.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (o instanceof GrupoProdutoEmpresa) {
            GrupoProdutoEmpresa castedObj = ((GrupoProdutoEmpresa) o);
            if ((this.idGrupoProdutoEmpresa != null) && (castedObj.getIdGrupoProdutoEmpresa() != null)) {
                return this.idGrupoProdutoEmpresa.equals(castedObj.getIdGrupoProdutoEmpresa());
            }
        }
        return false;
    }
                                                                                                                                                        	
    /**
     * Prints only the id, the name and the two stamps. The related objects are left out, so
     * printing never calls their toString.
     */
    public String toString() 
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[GrupoProdutoEmpresa:");
        buffer.append(" idGrupoProdutoEmpresa: ");
        buffer.append(idGrupoProdutoEmpresa);
        buffer.append(" nmGrupoProdutoEmpresa: ");
        buffer.append(nmGrupoProdutoEmpresa);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Passes only the class name and the id, in step with equals ignoring every other field.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), idGrupoProdutoEmpresa);
    }

}
