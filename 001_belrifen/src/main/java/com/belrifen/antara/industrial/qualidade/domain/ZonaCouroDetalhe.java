/*
 * Holds one leather-zone record as a JavaBean in which every setter stores the new value and then
 * notifies the listeners registered on changeSupport, passing the field name, the old value and
 * the new value. Listeners are added and removed through the two listener methods and receive
 * events from any setter called after that. Identity rests on idZonaCouro alone: equals compares
 * it and hashCode combines it with the class name. toFormattedString builds a display label from
 * the id and nmZonaCouro. Alongside its plain fields, the record carries an uploaded image as raw
 * bytes with its name, and a list of region details.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ZonaCouroDetalhe implements Serializable
{

	/**
	 * Annotated for lookup filtering with a maxLenght of 10; this is the only field equals
	 * compares.
	 */
	@LookupFilter(maxLenght = 10)
	private Integer idZonaCouro;

	/**
	 * Annotated as a lookup property with a maxLenght of 30; toFormattedString uses it as the
	 * label text after the id.
	 */
	@LookupProperty(maxLenght = 30)
	private String nmZonaCouro;

	private Empresa empresa;

	private TipoZonaCouro tipoZonaCouro;

	private String dmSituacao;

	private String dmFigura;

	private Rotation dmRotacao;

	private Integer nrLinha;

	private Integer nrColuna;

	private Date dataStamp;

	private String usuarioStamp;

	private DetalheCaracteristica animalBase;

	private DetalheCaracteristica estadoPele;

	/**
	 * Raw bytes of an uploaded image, paired with nmImageFromUpload; neither appears in toString,
	 * equals or hashCode.
	 */
	private byte[] imageByteArrayFromUpload;

	private String nmImageFromUpload;

	/**
	 * The setter stores the given list reference as it is.
	 */
	private List<RegiaoCouroDetalhe> regioesCourosDetalhes;

	/**
	 * Created with each instance, so listeners can be registered before any setter runs.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}


	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}


	/**
	 * Construtor Padrao
	 */
	public ZonaCouroDetalhe()
	{

	}


	public Integer getIdZonaCouro()
	{
		return this.idZonaCouro;
	}


	public void setIdZonaCouro(Integer value)
	{
		Integer oldValue = this.idZonaCouro;
		this.idZonaCouro = value;
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null, so setting the same id twice notifies only once.
		changeSupport.firePropertyChange("idZonaCouro", oldValue, value);
	}



	public Empresa getEmpresa()
	{
		return this.empresa;
	}


	public void setEmpresa(Empresa value)
	{
		Empresa oldValue = this.empresa;
		this.empresa = value;
		changeSupport.firePropertyChange("empresa", oldValue, value);
	}



	public TipoZonaCouro getTipoZonaCouro()
	{
		return this.tipoZonaCouro;
	}


	public void setTipoZonaCouro(TipoZonaCouro value)
	{
		TipoZonaCouro oldValue = this.tipoZonaCouro;
		this.tipoZonaCouro = value;
		changeSupport.firePropertyChange("tipoZonaCouro", oldValue, value);
	}



	public String getDmSituacao()
	{
		return this.dmSituacao;
	}


	public void setDmSituacao(String value)
	{
		String oldValue = this.dmSituacao;
		this.dmSituacao = value;
		changeSupport.firePropertyChange("dmSituacao", oldValue, value);
	}



	public String getNmZonaCouro()
	{
		return this.nmZonaCouro;
	}


	public void setNmZonaCouro(String value)
	{
		String oldValue = this.nmZonaCouro;
		this.nmZonaCouro = value;
		changeSupport.firePropertyChange("nmZonaCouro", oldValue, value);
	}



	public String getDmFigura()
	{
		return this.dmFigura;
	}


	public void setDmFigura(String value)
	{
		String oldValue = this.dmFigura;
		this.dmFigura = value;
		changeSupport.firePropertyChange("dmFigura", oldValue, value);
	}



	public Rotation getDmRotacao()
	{
		return this.dmRotacao;
	}


	public void setDmRotacao(Rotation value)
	{
		Rotation oldValue = this.dmRotacao;
		this.dmRotacao = value;
		changeSupport.firePropertyChange("dmRotacao", oldValue, value);
	}



	public Integer getNrLinha()
	{
		return this.nrLinha;
	}


	public void setNrLinha(Integer value)
	{
		Integer oldValue = this.nrLinha;
		this.nrLinha = value;
		changeSupport.firePropertyChange("nrLinha", oldValue, value);
	}



	public Integer getNrColuna()
	{
		return this.nrColuna;
	}


	public void setNrColuna(Integer value)
	{
		Integer oldValue = this.nrColuna;
		this.nrColuna = value;
		changeSupport.firePropertyChange("nrColuna", oldValue, value);
	}



	public Date getDataStamp()
	{
		return this.dataStamp;
	}


	public void setDataStamp(Date value)
	{
		Date oldValue = this.dataStamp;
		this.dataStamp = value;
		changeSupport.firePropertyChange("dataStamp", oldValue, value);
	}



	public String getUsuarioStamp()
	{
		return this.usuarioStamp;
	}


	public void setUsuarioStamp(String value)
	{
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = value;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
	}



	public DetalheCaracteristica getAnimalBase()
	{
		return this.animalBase;
	}


	public void setAnimalBase(DetalheCaracteristica value)
	{
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = value;
		changeSupport.firePropertyChange("animalBase", oldValue, value);
	}



	public DetalheCaracteristica getEstadoPele()
	{
		return this.estadoPele;
	}


	public void setEstadoPele(DetalheCaracteristica value)
	{
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = value;
		changeSupport.firePropertyChange("estadoPele", oldValue, value);
	}
	public List<RegiaoCouroDetalhe> getRegioesCourosDetalhes()
	{
		return this.regioesCourosDetalhes;
	}


	public void setRegioesCourosDetalhes(List<RegiaoCouroDetalhe> value)
	{
		List<RegiaoCouroDetalhe> oldValue = this.regioesCourosDetalhes;
		this.regioesCourosDetalhes = value;
		// Assigning a different list whose elements are equal fires no event, and changes made
		// inside the current list through the getter fire nothing.
		changeSupport.firePropertyChange("regioesCourosDetalhes", oldValue, value);
	}

	public int hashCode()
	{
		// Built only from the class name and idZonaCouro, so changing the id alters the hash of an
		// object already stored in a hash-based collection.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idZonaCouro);
	}


	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null)
		{
			return false;
		}
		if (!(o instanceof ZonaCouroDetalhe))
		{
			return false;
		}
		ZonaCouroDetalhe castedObj = (ZonaCouroDetalhe) o;
		// Both ids must be present: two distinct objects with null ids are never equal, even when
		// every other field matches.
		if (this.idZonaCouro != null && castedObj.getIdZonaCouro() != null)
		{
			return this.idZonaCouro.equals(castedObj.getIdZonaCouro());
		}
		return false;

	}


	public String toString()
	{
		// Values are appended with no separator between fields; for example, id 7 and situation
		// "A" start as "[ZonaCouroDetalhe:idZonaCouro:7dmSituacao:A". The name, company, uploads
		// and regions are left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ZonaCouroDetalhe:");
		buffer.append("idZonaCouro:").append(this.idZonaCouro);
		buffer.append("dmSituacao:").append(this.dmSituacao);
		buffer.append("dmFigura:").append(this.dmFigura);
		buffer.append("dmRotacao:").append(this.dmRotacao);
		buffer.append("nrLinha:").append(this.nrLinha);
		buffer.append("nrColuna:").append(this.nrColuna);
		buffer.append("dataStamp:").append(this.dataStamp);
		buffer.append("usuarioStamp:").append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}


	public String toFormattedString()
	{
		// With id 12 and name "Lombo" the label is "12 - Lombo"; with id 12 and no name it is
		// "12"; with no id it is empty, even when a name is set.
		return idZonaCouro == null ? "" : idZonaCouro + (nmZonaCouro == null ? "" : " - " + nmZonaCouro);
	}


	public byte[] getImageByteArrayFromUpload()
	{
		return imageByteArrayFromUpload;
	}


	public void setImageByteArrayFromUpload(byte[] imageByteArrayFromUpload)
	{
		byte[] oldValue = this.imageByteArrayFromUpload;
		this.imageByteArrayFromUpload = imageByteArrayFromUpload;
		// Arrays compare by reference here, so a new array holding the same bytes still fires an
		// event, while passing the same array instance does not.
		changeSupport.firePropertyChange("imageByteArrayFromUpload", oldValue, imageByteArrayFromUpload);
	}


	public String getNmImageFromUpload()
	{
		return nmImageFromUpload;
	}


	public void setNmImageFromUpload(String nmImageFromUpload)
	{
		String oldValue = this.nmImageFromUpload;
		this.nmImageFromUpload = nmImageFromUpload;
		changeSupport.firePropertyChange("nmImageFromUpload", oldValue, nmImageFromUpload);
	}
}
