/*
 * Models a numbered spot inside a Deposito, addressed by row, column and height strings, with a
 * capacity and the Volume objects placed there. Scalar setters fire property-change events through
 * changeSupport. The volumes list is created lazily by getVolumes and addVolume, so readers get an
 * empty list instead of null, and changes made through addVolume, removeVolume or the returned
 * list send no event. Equality and hashing depend only on idPosicaoDeposito.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class PosicaoDeposito implements Serializable {

	private Integer idPosicaoDeposito;

	private Deposito deposito;

	private String nrFila;

	private String nrColuna;

	private String nrAltura;

	private Integer qtMaximoVolumes;

	@LookupFilter(maxLenght = 20)
	private String cdPosicaoDeposito;

	private String usuarioStamp;

	private Date dataStamp;
	
	/**
	 * Stays null until getVolumes or addVolume creates it. setVolumes stores the caller's list
	 * reference as is, so later edits to that list show up here.
	 */
	private List<Volume> volumes;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public PosicaoDeposito() {
	}

	public Integer getIdPosicaoDeposito() {
		return idPosicaoDeposito;
	}

	public void setIdPosicaoDeposito(Integer idPosicaoDeposito) {
		Object oldValue = this.idPosicaoDeposito;
		this.idPosicaoDeposito = idPosicaoDeposito;
		changeSupport.firePropertyChange("idPosicaoDeposito", oldValue,
				idPosicaoDeposito);
	}

	public Deposito getDeposito() {
		return deposito;
	}

	public void setDeposito(Deposito deposito) {
		Object oldValue = this.deposito;
		this.deposito = deposito;
		changeSupport.firePropertyChange("deposito", oldValue, deposito);
	}

	public String getNrFila() {
		return nrFila;
	}

	public void setNrFila(String nrFila) {
		Object oldValue = this.nrFila;
		this.nrFila = nrFila;
		changeSupport.firePropertyChange("nrFila", oldValue, nrFila);
	}

	public String getNrColuna() {
		return nrColuna;
	}

	public void setNrColuna(String nrColuna) {
		Object oldValue = this.nrColuna;
		this.nrColuna = nrColuna;
		changeSupport.firePropertyChange("nrColuna", oldValue, nrColuna);
	}

	public String getNrAltura() {
		return nrAltura;
	}

	public void setNrAltura(String nrAltura) {
		Object oldValue = this.nrAltura;
		this.nrAltura = nrAltura;
		changeSupport.firePropertyChange("nrAltura", oldValue, nrAltura);
	}

	public Integer getQtMaximoVolumes() {
		return qtMaximoVolumes;
	}

	public void setQtMaximoVolumes(Integer qtMaximoVolumes) {
		Object oldValue = this.qtMaximoVolumes;
		this.qtMaximoVolumes = qtMaximoVolumes;
		changeSupport.firePropertyChange("qtMaximoVolumes", oldValue,
				qtMaximoVolumes);
	}

	public String getCdPosicaoDeposito() {
		return cdPosicaoDeposito;
	}

	public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
		Object oldValue = this.cdPosicaoDeposito;
		this.cdPosicaoDeposito = cdPosicaoDeposito;
		changeSupport.firePropertyChange("cdPosicaoDeposito", oldValue,
				cdPosicaoDeposito);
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

	public void setVolumes(List<Volume> volumes) {
		Object oldValue = this.volumes;
        this.volumes = volumes;
        changeSupport.firePropertyChange("volumes", oldValue, volumes);
	}

	/**
	 * Stores the new empty list in the field, so the result is never null and adding to it changes
	 * this position's contents directly.
	 */
	public List<Volume> getVolumes() {
		if(volumes != null){
			return volumes;
		}else{
			volumes = new ArrayList<Volume>();
			return volumes;
		}
	}

	/**
	 * Appends without checking for duplicates, so the same Volume can be listed twice.
	 */
	public void addVolume(Volume volume){
		if(volumes == null){
			volumes = new ArrayList<Volume>();
		}
		volumes.add(volume);
	}
	
    /**
     * Only touches the list when CollectionsUtil.isNotEmpty accepts it; List.remove drops just the
     * first element that Volume.equals matches.
     */
    public void removeVolume(Volume volume){
        if(CollectionsUtil.isNotEmpty(volumes)){
            volumes.remove(volume);
        }
    }

    /**
     * Each missing part still leaves its separator. Row "A", column "3", height "2" gives "A-3-2";
     * row null, column "3", height null gives "-3-"; all null gives "--".
     */
    public String toFormattedString(){
		StringBuilder str = new StringBuilder();
		str.append(nrFila    != null ? nrFila    + "-" : "-");
		str.append(nrColuna  != null ? nrColuna  + "-" : "-");
		str.append(nrAltura  != null ? nrAltura        : "");
		return str.toString();
	}
	
	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;

		if (o == null)
			return false;

		if (!(o instanceof PosicaoDeposito))
			return false;

		PosicaoDeposito castedObj = (PosicaoDeposito) o;

		// If either id is null, the result is false, so an unsaved position equals only itself
		// through the identity check above.
		if ((this.getIdPosicaoDeposito() != null)
				&& (castedObj.getIdPosicaoDeposito() != null))

			return (this.getIdPosicaoDeposito()
					.equals(castedObj.getIdPosicaoDeposito()));

		else
			return false;

	}
	
	@Override
	public int hashCode() {

		// Uses only the id, matching equals: a null id hashes to 31 and id 5 hashes to 31 * 1 + 5
		// = 36.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((idPosicaoDeposito == null) ? 0 : idPosicaoDeposito
						.hashCode());
		return result;
	}
	
	@Deprecated
	public boolean isFull() {
		// getVolumes never returns null, so the count is always compared. The capacity must be
		// set, because intValue is called on it. Example: with a capacity of 4, four volumes give
		// true and three give false.
		if(getVolumes() != null && getVolumes().size() >= getQtMaximoVolumes().intValue()){
			return true;
		}
		return false;
	}

	/**
	 * Goes through getVolumes, so the list is created if needed, and calls equals on each stored
	 * Volume, stopping at the first match.
	 */
	public boolean containsVolume(Volume volume) {
		for(Volume volumeExistente : getVolumes()){
			if(volumeExistente.equals(volume)){
				return true;
			}
		}
		return false;
	}
}
