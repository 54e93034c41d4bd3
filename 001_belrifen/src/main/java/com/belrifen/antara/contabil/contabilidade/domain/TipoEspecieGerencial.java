/*
 * Holds one managerial species type: an integer code, a name, up to six cumulative digit counts
 * per level, and an audit user and date. It is a JavaBean whose setters store the value and then
 * report the old and new value through one shared PropertyChangeSupport, so a listener that reads
 * the bean sees the new value. Identity rests only on the code, since equals and hashCode both
 * read cdTipoEspGer alone. montaEstruturaEditadoBase reads the level counts through the getters
 * and turns them into a zeroed mask with one dot-separated group per filled level.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoEspecieGerencial implements Serializable
{
	@LookupFilter(maxLenght = 2)
    private Integer cdTipoEspGer;    
    
    @LookupProperty(maxLenght = 30)
    private String noTipoEspGer;
		
	/**
	 * The level digit counts are cumulative totals: the level 2 count holds the digits of levels 1
	 * and 2 together. montaEstruturaEditadoBase relies on this when it subtracts each count from
	 * the next.
	 */
	private Integer nrDigitoNivel1;
	
	private Integer nrDigitoNivel2;
	
	private Integer nrDigitoNivel3;	
	
	private Integer nrDigitoNivel4;
	
	private Integer nrDigitoNivel5;	

	private Integer nrDigitoNivel6;
	
	/**
	 * The audit user and date are ordinary bound properties, and nothing in this class fills them
	 * in by itself.
	 */
	private String usuarioStamp;
	
    private java.util.Date dataStamp;

    /**
     * One change support is created per instance with this bean as the event source, and every
     * setter fires through it. PropertyChangeSupport is Serializable, so it is serialized with the
     * bean, keeping only listeners that are themselves serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events from every setter below, and a listener added twice is
     * notified twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public TipoEspecieGerencial()
    {
    }

    public Integer getCdTipoEspGer()
    {
        return this.cdTipoEspGer;
    }

    /**
     * The field is written before the event fires, so a listener that reads the bean sees the new
     * code. PropertyChangeSupport sends nothing when the old and new values are equal and
     * non-null, so setting the same value again is silent.
     */
    public void setCdTipoEspGer(Integer cdTipoEspGer) 
{
 		Integer oldValue = this.cdTipoEspGer;
        this.cdTipoEspGer = cdTipoEspGer;
        changeSupport.firePropertyChange("cdTipoEspGer", oldValue,cdTipoEspGer);
    }

    public String getNoTipoEspGer()
    {
        return this.noTipoEspGer;
    }

    public void setNoTipoEspGer(String noTipoEspGer) 
{
 		String oldValue = this.noTipoEspGer;
        this.noTipoEspGer = noTipoEspGer;
        changeSupport.firePropertyChange("noTipoEspGer", oldValue,noTipoEspGer);
    }
    
    /**
	 * @return the nrDigitoNivel1
	 */
	public Integer getNrDigitoNivel1() {
		return this.nrDigitoNivel1;
	}

	/**
	 * @param nrDigitoNivel1 the nrDigitoNivel1 to set
	 */
	public void setNrDigitoNivel1(Integer nrDigitoNivel1) {
		Integer oldValue = this.nrDigitoNivel1;
		this.nrDigitoNivel1 = nrDigitoNivel1;
		changeSupport.firePropertyChange("nrDigitoNivel1",oldValue,nrDigitoNivel1);
	}

	/**
	 * @return the nrDigitoNivel2
	 */
	public Integer getNrDigitoNivel2() {
		return this.nrDigitoNivel2;
	}

	/**
	 * @param nrDigitoNivel2 the nrDigitoNivel2 to set
	 */
	public void setNrDigitoNivel2(Integer nrDigitoNivel2) {
		Integer oldValue = this.nrDigitoNivel2;
		this.nrDigitoNivel2 = nrDigitoNivel2;
		changeSupport.firePropertyChange("nrDigitoNivel2",oldValue,nrDigitoNivel2);
	}

	/**
	 * @return the nrDigitoNivel3
	 */
	public Integer getNrDigitoNivel3() {
		return this.nrDigitoNivel3;
	}

	/**
	 * @param nrDigitoNivel3 the nrDigitoNivel3 to set
	 */
	public void setNrDigitoNivel3(Integer nrDigitoNivel3) {
		Integer oldValue = this.nrDigitoNivel3;
		this.nrDigitoNivel3 = nrDigitoNivel3;
		changeSupport.firePropertyChange("nrDigitoNivel3",oldValue,nrDigitoNivel3);
	}

	/**
	 * @return the nrDigitoNivel4
	 */
	public Integer getNrDigitoNivel4() {
		return this.nrDigitoNivel4;
	}

	/**
	 * @param nrDigitoNivel4 the nrDigitoNivel4 to set
	 */
	public void setNrDigitoNivel4(Integer nrDigitoNivel4) {
		Integer oldValue = this.nrDigitoNivel4;
		this.nrDigitoNivel4 = nrDigitoNivel4;
		changeSupport.firePropertyChange("nrDigitoNivel4",oldValue,nrDigitoNivel4);
	}

	/**
	 * @return the nrDigitoNivel5
	 */
	public Integer getNrDigitoNivel5() {
		return this.nrDigitoNivel5;
	}

	/**
	 * @param nrDigitoNivel5 the nrDigitoNivel5 to set
	 */
	public void setNrDigitoNivel5(Integer nrDigitoNivel5) {
		Integer oldValue = this.nrDigitoNivel5;
		this.nrDigitoNivel5 = nrDigitoNivel5;
		changeSupport.firePropertyChange("nrDigitoNivel5",oldValue,nrDigitoNivel5);
	}

	/**
	 * @return the nrDigitoNivel6
	 */
	public Integer getNrDigitoNivel6() {
		return this.nrDigitoNivel6;
	}

	/**
	 * @param nrDigitoNivel6 the nrDigitoNivel6 to set
	 */
	public void setNrDigitoNivel6(Integer nrDigitoNivel6) {
		Integer oldValue = this.nrDigitoNivel6;
		this.nrDigitoNivel6 = nrDigitoNivel6;
		changeSupport.firePropertyChange("nrDigitoNivel6",oldValue,nrDigitoNivel6);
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
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}

    public java.util.Date getDataStamp()
    {
        return this.dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp)
    {
        Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

    /**
     * Two beans are equal only when both codes are non-null and equal. A bean with a null code
     * equals only itself, by the reference check at the top.
     */
    public boolean equals(Object o)
    {
        if (this==o) return true;
        if (o==null) return false;
        if (!(o instanceof TipoEspecieGerencial)) return false;
        
        TipoEspecieGerencial castedObj = (TipoEspecieGerencial)o;
        if (cdTipoEspGer!=null && castedObj.cdTipoEspGer!=null)
        {
            return cdTipoEspGer.equals(castedObj.cdTipoEspGer);
        }
        return false;
    }
    
    /**
     * The hash mixes the class name with the code through BeanUtils, which matches equals since
     * that also looks at the code alone.
     */
    public int hashCode()
    {
        return BeanUtils.calculateHashcode(getClass().getName(), cdTipoEspGer);
    }

    /**
     * Lists every data field except the change support, and unset values print as null.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("TipoEspecieGerencial:").append(" cdTipoEspGer: ").append(cdTipoEspGer)
        .append(" noTipoEspGer: ").append(noTipoEspGer)
        .append(" nrDigitoNivel1: ").append(nrDigitoNivel1)
        .append(" nrDigitoNivel2: ").append(nrDigitoNivel2)        
        .append(" nrDigitoNivel3: ").append(nrDigitoNivel3)
        .append(" nrDigitoNivel4: ").append(nrDigitoNivel4)        
        .append(" nrDigitoNivel5: ").append(nrDigitoNivel5)
        .append(" nrDigitoNivel6: ").append(nrDigitoNivel6)
        .append(" usuarioStamp: ").append(usuarioStamp)
        .append(" dataStamp: ").append(dataStamp)
        .append("");
        return buffer.toString();
    }
    
	/**
	 * Monta a mascara zerada da estrutura, com um grupo por nivel separado por ponto.
	 * Os numeros de digitos dos niveis sao acumulados, por isso cada grupo usa a diferenca ao nivel anterior.
	 */	
	public String montaEstruturaEditadoBase(){
		// The first group takes the level 1 count as is, because no earlier level precedes it.
		String maxCdEstruturadoEditado = StrUtil.lpad("0", this.getNrDigitoNivel1(), "0");
		// Each later level adds a group only when its own count is set, and the group's width is
		// that count minus the previous level's count. For example, counts 2, 4 and 7 give widths
		// 2, 2 and 3, which yields a mask like 00.00.000.
		if(this.getNrDigitoNivel2() != null) maxCdEstruturadoEditado += "." + StrUtil.lpad("0", this.getNrDigitoNivel2() - this.getNrDigitoNivel1(), "0");
		if(this.getNrDigitoNivel3() != null) maxCdEstruturadoEditado += "." + StrUtil.lpad("0", this.getNrDigitoNivel3() - this.getNrDigitoNivel2(), "0");
		if(this.getNrDigitoNivel4() != null) maxCdEstruturadoEditado += "." + StrUtil.lpad("0", this.getNrDigitoNivel4() - this.getNrDigitoNivel3(), "0");
		if(this.getNrDigitoNivel5() != null) maxCdEstruturadoEditado += "." + StrUtil.lpad("0", this.getNrDigitoNivel5() - this.getNrDigitoNivel4(), "0");
		if(this.getNrDigitoNivel6() != null) maxCdEstruturadoEditado += "." + StrUtil.lpad("0", this.getNrDigitoNivel6() - this.getNrDigitoNivel5(), "0");
		return maxCdEstruturadoEditado;
		
    }
    
    
}
