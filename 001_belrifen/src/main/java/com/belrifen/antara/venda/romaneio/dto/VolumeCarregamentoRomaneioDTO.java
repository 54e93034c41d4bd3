/*
 * Groups a volume with its romaneio emission date, source stock location, company, batch balance
 * and weight view. Every setter reports its change through a shared PropertyChangeSupport, so
 * registered listeners can refresh. Each setter stores the new value before firing, so a listener
 * that reads the getter during the event sees the new value.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.PesoVolumeView;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class VolumeCarregamentoRomaneioDTO implements Serializable {

    private Volume volume;

    private LocalDate dtEmissaoRomaneio;

    private LocalizacaoEstoque localizacaoEstoqueOrigem;

    private Empresa empresa;
    
    private SaldoVolumeBatchDTO saldoBatchesVolume;

    private PesoVolumeView pesoVolume;

    /**
     * Built with this DTO as the event source. All six setters fire through it, using property
     * names that match their field names.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A registered listener receives events for every property. PropertyChangeSupport ignores a
     * null listener without throwing.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public SaldoVolumeBatchDTO getSaldoBatchesVolume() {
        return saldoBatchesVolume;
    }
    
    public void setSaldoBatchesVolume(SaldoVolumeBatchDTO saldoBatchesVolume) {
		// The previous value is captured before assignment so the event can carry both old and new
		// values.
		Object oldValue = this.saldoBatchesVolume;
        this.saldoBatchesVolume = saldoBatchesVolume;
        // PropertyChangeSupport sends no event when old and new values are equal and non-null.
        // Re-setting the same batch balance therefore notifies no one.
        changeSupport.firePropertyChange("saldoBatchesVolume", oldValue, saldoBatchesVolume);
	}

	public PesoVolumeView getPesoVolume() {
		return pesoVolume;
	}

	public void setPesoVolume(PesoVolumeView pesoVolume) {
		Object oldValue = this.pesoVolume;
		this.pesoVolume = pesoVolume;
		changeSupport.firePropertyChange("pesoVolume", oldValue, pesoVolume);
	}

    public Volume getVolume() {
        return volume;
    }

    /**
     * Listeners tell changes apart by the "volume" name string. Renaming the property without
     * updating listeners would silently stop their updates.
     */
    public void setVolume(Volume volume) {
        Object oldValue = this.volume;        
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public LocalDate getDtEmissaoRomaneio() {
        return dtEmissaoRomaneio;
    }

    public void setDtEmissaoRomaneio(LocalDate dtEmissaoRomaneio) {
        Object oldValue = this.dtEmissaoRomaneio;
        this.dtEmissaoRomaneio = dtEmissaoRomaneio;
        changeSupport.firePropertyChange("dtEmissaoRomaneio", oldValue, dtEmissaoRomaneio);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return localizacaoEstoqueOrigem;
    }

    /**
     * Fires under "localizacaoEstoqueOrigem", which a listener has to match exactly.
     */
    public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
        Object oldValue = this.localizacaoEstoqueOrigem;
        this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
        changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Follows the same capture, assign, fire order as the other setters.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

}
