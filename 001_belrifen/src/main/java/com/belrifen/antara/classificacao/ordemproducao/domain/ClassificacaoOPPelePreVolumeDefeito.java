/*
 * Links one defect, given as a DetalheCaracteristica, to the skin classification it was found on,
 * along with the stamp user and time. Each setter assigns the field and then reports the old and
 * new values to listeners through a per-instance PropertyChangeSupport.
 */
package com.belrifen.antara.classificacao.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ClassificacaoOPPelePreVolumeDefeito implements Serializable {

    private Long idClassificacaoOPPelePreVolumeDefeito;
    /**
     * Back reference to the owning skin record; setting it here does not add this object to that
     * record's defeitos list, so callers keep both sides in step.
     */
    private ClassificacaoOPPelePreVolume classificacaoOPPelePreVolume;
    private DetalheCaracteristica defeito;

    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Per-instance event source used by every setter; listeners added below receive this object as
     * the source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Long getIdClassificacaoOPPelePreVolumeDefeito() {
        return idClassificacaoOPPelePreVolumeDefeito;
    }

    public void setIdClassificacaoOPPelePreVolumeDefeito(Long idClassificacaoOPPelePreVolumeDefeito) {
        Long oldIdClassificacaoOPPelePreVolumeDefeito = this.idClassificacaoOPPelePreVolumeDefeito;
        this.idClassificacaoOPPelePreVolumeDefeito = idClassificacaoOPPelePreVolumeDefeito;
        changeSupport.firePropertyChange("idClassificacaoOPPelePreVolumeDefeito", oldIdClassificacaoOPPelePreVolumeDefeito, idClassificacaoOPPelePreVolumeDefeito);
    }

    public ClassificacaoOPPelePreVolume getClassificacaoOPPelePreVolume() {
        return classificacaoOPPelePreVolume;
    }

    public void setClassificacaoOPPelePreVolume(ClassificacaoOPPelePreVolume classificacaoOPPelePreVolume) {
        ClassificacaoOPPelePreVolume oldClassificacaoOPPelePreVolume = this.classificacaoOPPelePreVolume;
        this.classificacaoOPPelePreVolume = classificacaoOPPelePreVolume;
        changeSupport.firePropertyChange("classificacaoOPPelePreVolume", oldClassificacaoOPPelePreVolume, classificacaoOPPelePreVolume);
    }

    public DetalheCaracteristica getDefeito() {
        return defeito;
    }

    /**
     * Replacing one defect with another fires a single "defeito" event; passing a
     * DetalheCaracteristica that equals the current one fires none.
     */
    public void setDefeito(DetalheCaracteristica defeito) {
        DetalheCaracteristica oldDefeito = this.defeito;
        this.defeito = defeito;
        changeSupport.firePropertyChange("defeito", oldDefeito, defeito);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldUsuarioStamp = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldUsuarioStamp, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Assigns before firing, so a listener sees the new stamp through getDataStamp; the Date
     * reference is kept as passed, not copied.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldDataStamp = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldDataStamp, dataStamp);
    }
}
