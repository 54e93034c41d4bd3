/*
 * Gathers the criteria for querying deposit position logs: a company, an inclusive date range, a
 * chemicals-and/or-leather choice, and optional lists of volumes and chemical batches. The date
 * getters turn the Joda LocalDate bounds into java.util.Date values that span whole days, and the
 * id getters reduce the selected objects to id lists. Setters fire property change events through
 * the shared changeSupport so a bound form stays in sync.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.ChemicalsAndOrLeatherEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class LogPosicaoDepositoFilter implements Serializable{

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private ChemicalsAndOrLeatherEnum quimicoCouro;
    /**
     * Optional; when null or empty, getIdsVolumes returns an empty list.
     */
    private List<Volume> volumesEspecificos;
    private List<ChemicalBatch> batchsEspecificos;

    // PropertyChangeListener
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {

	this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {

	this.changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {

	return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {

	Empresa oldValue = this.empresa;
	this.empresa = empresa;
	this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {

	return this.dtInicial;
    }
    
    public Date getDtInicialAsDate() {
	if (getDtInicial() == null) {
	    return null;
	}

	// Start of the day in the JVM's default time zone: a day D becomes D at 00:00:00.000, and a
	// null date stays null.
	return getDtInicial().toLocalDateTime(new LocalTime(0, 0, 0, 0)).toDate();
    }
    
    
    public void setDtInicial(LocalDate dtInicial) {

	LocalDate oldValue = this.dtInicial;
	this.dtInicial = dtInicial;
	this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {

	return this.dtFinal;
    }

    public Date getDtFinalAsDate() {
	if (getDtFinal() == null) {
	    return null;
	}

	// End of the day at 23:59:59.999, so an inclusive comparison against this bound takes in every
	// moment of the final day.
	return getDtFinal().toLocalDateTime(new LocalTime(23, 59, 59, 999)).toDate();
    }

    public void setDtFinal(LocalDate dtFinal) {

	LocalDate oldValue = this.dtFinal;
	this.dtFinal = dtFinal;

	this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public ChemicalsAndOrLeatherEnum getQuimicoCouro() {
	return quimicoCouro;
    }

    public void setQuimicoCouro(ChemicalsAndOrLeatherEnum quimicoCouro) {
	ChemicalsAndOrLeatherEnum oldValue = this.quimicoCouro;
	this.quimicoCouro = quimicoCouro;

	this.changeSupport.firePropertyChange("quimicoCouro", oldValue, quimicoCouro);
    }

    public List<Volume> getVolumesEspecificos() {
	return volumesEspecificos;
    }

    public List<Integer> getIdsVolumes() {
	if (CollectionUtils.isNotEmpty(getVolumesEspecificos())) {
	    // Maps each volume to its id in list order; a volume without an id contributes a null
	    // entry.
	    return getVolumesEspecificos().stream().map(volu -> volu.getIdVolume()).collect(Collectors.toList());
	} else {
	    // Both a null and an empty selection land here and give an immutable empty list, never
	    // null.
	    return Collections.emptyList();
	}
    }

    public void setVolumesEspecificos(List<Volume> volumesEspecificos) {
	List<Volume> oldValue = this.volumesEspecificos;
	this.volumesEspecificos = volumesEspecificos;
	// Replacing the list with the same instance fires no event, since old and new values are then
	// equal.
	this.changeSupport.firePropertyChange("volumesEspecificos", oldValue, volumesEspecificos);
    }

    public List<ChemicalBatch> getBatchsEspecificos() {
	return batchsEspecificos;
    }

    public List<Long> getIdsChemicalBatches() {
	if (CollectionUtils.isNotEmpty(getBatchsEspecificos())) {
	    // Same mapping as getIdsVolumes, but batch ids are Long values.
	    return getBatchsEspecificos().stream().map( batch -> batch.getIdChemicalBatch()).collect(Collectors.toList());
	} else {
	    // As with volumes, a null or empty selection yields an immutable empty list.
	    return Collections.emptyList();
	}
    }
    
    public void setBatchsEspecificos(List<ChemicalBatch> batchsEspecificos) {
	List<ChemicalBatch> oldValue = this.batchsEspecificos;
	this.batchsEspecificos = batchsEspecificos;
	
	this.changeSupport.firePropertyChange("batchsEspecificos", oldValue, batchsEspecificos);
    }

}
