/*
 * Represents a ModeloProduto record as a bound JavaBean holding an id, a name, dmSituacao, user
 * and date stamps, and an AWT Image. Each setter fires a PropertyChangeEvent named after its
 * field. The id carries a lookup filter annotation and the name a lookup property annotation.
 * Equality and hashing depend only on idModeloProduto, and toString lists the text and date fields
 * but not the image.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ModeloProduto implements Serializable
{
    /**
     * The lengths 3 and 20 on the id and name are declarations for the lookup annotations to read.
     * The setters themselves accept any Integer or String.
     */
    @LookupFilter(maxLenght = 3)
    private Integer idModeloProduto;


    @LookupProperty(maxLenght = 20)

	private String nmModeloProduto;
	private String dmSituacao;
    private String usuarioStamp;
    private Date dataStamp;
	/**
	 * The field stores a java.awt.Image reference, and getImFigura returns that same reference.
	 * Setting it fires "imFigura" like the text fields.
	 */
	private Image imFigura;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l){
	changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
	changeSupport.removePropertyChangeListener(l);
	}
	
	
	
	public String getDmSituacao()
	{
		return dmSituacao;
	}
	
	public void setDmSituacao(String dmSituacao)
	{		
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao",oldValue,dmSituacao);
	}
	
	
	
	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp)
	{		
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}
	
	
	
	public String getNmModeloProduto()
	{
		return nmModeloProduto;
	}
	
	public void setNmModeloProduto(String nmModeloProduto)
	{		
		String oldValue = this.nmModeloProduto;
		this.nmModeloProduto = nmModeloProduto;
		changeSupport.firePropertyChange("nmModeloProduto",oldValue,nmModeloProduto);
	}
	
	
	
	public Integer getIdModeloProduto()
	{
		return idModeloProduto;
	}
	
	public void setIdModeloProduto(Integer idModeloProduto)
	{		
		Integer oldValue = this.idModeloProduto;
		this.idModeloProduto = idModeloProduto;
		changeSupport.firePropertyChange("idModeloProduto",oldValue,idModeloProduto);
	}
	
	
	
	public Date getDataStamp() {
		return dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {		
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}
	
	
	public Image getImFigura()
	{
		return imFigura;
	}
	
	public void setImFigura(Image imFigura)
	{		
		Image oldValue = this.imFigura;
		this.imFigura = imFigura;
		changeSupport.firePropertyChange("imFigura",oldValue,imFigura);
	}
	
	
	/**
	 * This follows the same rule as FluxoProgramacaoItem. Two separate instances match only when
	 * both ids are non-null and equal, for example 12 and 12. Any instance with a null id equals
	 * only itself.
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof ModeloProduto)) return false;
		ModeloProduto castedObj = (ModeloProduto)o;
		if (idModeloProduto != null && castedObj.getIdModeloProduto() != null){
			return (idModeloProduto.equals(castedObj.getIdModeloProduto() ));
		}
		return false;
	}
	
	public int hashCode(){
		// The hash combines the class name with idModeloProduto. Reassigning the id of an instance
		// already stored in a hash-based collection makes it unreachable there.
		return BeanUtils.calculateHashcode(getClass().getName(), idModeloProduto);
	}
	
	/**
	 * The output has the form "[ModeloProduto: idModeloProduto: 12 nmModeloProduto: … dmSituacao:
	 * …]". imFigura is never appended.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ModeloProduto:");
		buffer.append(" idModeloProduto: ");
		buffer.append( idModeloProduto);
		buffer.append(" nmModeloProduto: ");
		buffer.append( nmModeloProduto);
		buffer.append(" dataStamp: ");
		buffer.append( dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append( usuarioStamp);
		buffer.append(" dmSituacao: ");
		buffer.append( dmSituacao);
		
		buffer.append("]");
		
		return buffer.toString();
	}
	
}
