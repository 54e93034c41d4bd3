/*
 * Groups a MedicaoDTO with a MedicaoPacote list and a set of EncerramentoOPMedicaoDTO entries as
 * bean properties. Each setter stores its value and then notifies registered
 * PropertyChangeListeners with the old and new values.
 */
package com.belrifen.antara.industrial.medicao.dto;

import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class MedicaoPacoteGeradoDTO implements Serializable{

	private MedicaoDTO medicaoNbnDTO;
	private List<MedicaoPacote> medicoesPacotes;
	/**
	 * A Set here, while MedicaoDTO keeps encerramentos as a List; which entries count as
	 * duplicates depends on the equals and hashCode of EncerramentoOPMedicaoDTO.
	 */
	private Set<EncerramentoOPMedicaoDTO> encerramentos;
	
	/**
	 * Has package access, with this object as the source of every event it fires.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	public MedicaoDTO getMedicaoNbnDTO() {
		return medicaoNbnDTO;
	}

	public void setMedicaoNbnDTO(MedicaoDTO medicaoNbnDTO) {
		Object oldValue = this.medicaoNbnDTO;
		this.medicaoNbnDTO = medicaoNbnDTO;
		changeSupport.firePropertyChange("medicaoNbnDTO", oldValue, medicaoNbnDTO);
	}

	public List<MedicaoPacote> getMedicoesPacotes() {
		return medicoesPacotes;
	}

	public void setMedicoesPacotes(List<MedicaoPacote> medicoesPacotes) {
		Object oldValue = this.medicoesPacotes;
		this.medicoesPacotes = medicoesPacotes;
		changeSupport.firePropertyChange("medicoesPacotes", oldValue, medicoesPacotes);
	}

	public Set<EncerramentoOPMedicaoDTO> getEncerramentos() {
		return encerramentos;
	}

	public void setEncerramentos(Set<EncerramentoOPMedicaoDTO> encerramentos) {
		Object oldValue = this.encerramentos;
		this.encerramentos = encerramentos;
		changeSupport.firePropertyChange("encerramentos", oldValue, encerramentos);
	}
	
}
