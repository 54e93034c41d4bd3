/*
 * Serializable bean linking a phase (ftFase) to a procedencia, with an MRP priority, a country,
 * three DetalheCaracteristica values, a list of FtTonalidade and audit stamps. Each setter fires a
 * property change event through a per-instance PropertyChangeSupport. Equality rests only on
 * idFtProcedencia: two instances are equal when both ids are non-null and equal, so an instance
 * with a null id equals only itself. addFtTonalidade creates the list on first use and sets the
 * back reference before adding.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.industrial.engenharia.domain.Procedencia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FtProcedencia implements Serializable {
	
	private Integer idFtProcedencia;
	
	private FtFase ftFase;
	
	private Procedencia procedencia;
	
	private Integer nrPrioridadeMrp;
	
	private Date dataStamp;

	private String usuarioStamp;
	
	private Pais pais;	
	
	private DetalheCaracteristica animalBase;
	
	private DetalheCaracteristica caracteristica;
	
	private DetalheCaracteristica estadoPele;
	
	/**
	 * Null until setFtTonalidades or addFtTonalidade assigns a list.
	 */
	private List<FtTonalidade> ftTonalidades;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	

	/**
	 * Retorna as tonalidades desta procedencia
	 */
	public List<FtTonalidade> getFtTonalidades() {
		return ftTonalidades;
	}
	
	/**
	 * Altera as tonalidades desta procedencia
	 */
	public void setFtTonalidades(List<FtTonalidade> ftTonalidades) {
		List<FtTonalidade> oldValue = this.ftTonalidades;
		this.ftTonalidades = ftTonalidades;
		changeSupport.firePropertyChange("ftTonalidades", oldValue, ftTonalidades);
	}
	
	
	/**
	 * Retorna o usuario da ultima alteração
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	/**
	 * Altera o usuario da ultima alteração
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	/**
	 * Retorna a procedencia
	 */
	public Procedencia getProcedencia() {
		return procedencia;
	}
	
	/**
	 * Altera a procedencia
	 */
	public void setProcedencia(Procedencia procedencia) {
		Procedencia oldValue = this.procedencia;
		this.procedencia = procedencia;
		changeSupport.firePropertyChange("procedencia", oldValue, procedencia);
	}
	
	
	/**
	 * Retorna idFtProcedencia
	 */
	public Integer getIdFtProcedencia() {
		return idFtProcedencia;
	}	
	 
	/**
	 * Altera o idFtProcedencia
	 */
	public void setIdFtProcedencia(Integer idFtProcedencia) {
		Integer oldValue = this.idFtProcedencia;
		this.idFtProcedencia = idFtProcedencia;
		changeSupport.firePropertyChange("idFtProcedencia", oldValue, idFtProcedencia);
	} 

	/**
	 * Retorna dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}	
	
	
	/**
	 * Altera o dataStamp
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	} 

	/**
	 * Retorna ftFase
	 */
	public FtFase getFtFase() {
		return ftFase;
	}	
	
	
	/**
	 * Altera o ftFase
	 */
	public void setFtFase(FtFase ftFase) {
		FtFase oldValue = this.ftFase;
		this.ftFase = ftFase;
		changeSupport.firePropertyChange("ftFase", oldValue, ftFase);
	} 

	/**
	 * Retorna nrPrioridadeMrp
	 */
	public Integer getNrPrioridadeMrp() {
		return nrPrioridadeMrp;
	}	
	
	
	/**
	 * Altera o nrPrioridadeMrp
	 */
	public void setNrPrioridadeMrp(Integer nrPrioridadeMrp) {
		Integer oldValue = this.nrPrioridadeMrp;
		this.nrPrioridadeMrp = nrPrioridadeMrp;
		changeSupport.firePropertyChange("nrPrioridadeMrp", oldValue, nrPrioridadeMrp);
	} 

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica caracteristica) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = caracteristica;
		// The parameter is named caracteristica but it sets animalBase. The event reads the field
		// after assignment, so it carries the new value.
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getCaracteristica() {
		return caracteristica;
	}

	public void setCaracteristica(DetalheCaracteristica caracteristica) {
		DetalheCaracteristica oldValue = this.caracteristica;
		this.caracteristica = caracteristica;
		changeSupport.firePropertyChange("caracteristica", oldValue, caracteristica);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica caracteristica) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = caracteristica;
		// As in setAnimalBase, the parameter named caracteristica is stored in estadoPele, and the
		// event reads the field after assignment.
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		Pais oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}

	@Override
	public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof FtProcedencia)) return false;
			FtProcedencia castedObj = (FtProcedencia) o;
			// When either id is null, the result is false even if every other field matches; only
			// the identity check above can make such an instance equal.
			if (idFtProcedencia != null && castedObj.getIdFtProcedencia() != null) {
				return idFtProcedencia.equals(castedObj.getIdFtProcedencia());
            } else {
                return false;
            }
	}

	@Override
	public int hashCode() {
		// Mixes the class name with the id, so instances that equals accepts, which share an id,
		// get the same hash.
		return BeanUtils.calculateHashcode(getClass().getName(),
				idFtProcedencia);
	}

	@Override
	public String toString() {
		// Prints only the id, the stamps and the priority; the phase, tonalities and other related
		// objects are left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[FtProcedencia:");
		buffer.append(" idFtProcedencia: ").append(idFtProcedencia);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append(" dataStamp: ").append(dataStamp);
		buffer.append(" nrPrioridadeMrp: ").append(nrPrioridadeMrp);
		buffer.append("]");
		return buffer.toString(); 
	}
	
	/**
	 * Adiciona uma tonalidade a esta procedencia
	 */
	public void addFtTonalidade(FtTonalidade tonalidade) {
		// The local copy shadows the field, so the null check and the new list both refer to the
		// same reference.
		List<FtTonalidade> ftTonalidades = this.ftTonalidades;
		if(ftTonalidades == null){
			ftTonalidades = new ArrayList<FtTonalidade>();
			// Assigned through the setter, so listeners get an "ftTonalidades" event when the list
			// is first created.
			this.setFtTonalidades(ftTonalidades);
		}
		
		// The tonality's back reference is set before it is added. Adding to the list itself fires
		// no event, unlike replacing the list through setFtTonalidades.
		tonalidade.setFtProcedencia(this);
		
		this.getFtTonalidades().add(tonalidade);
	}

}
