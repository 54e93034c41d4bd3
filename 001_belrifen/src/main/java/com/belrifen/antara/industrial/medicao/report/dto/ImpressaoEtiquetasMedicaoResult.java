/*
 * One row of the label-print listing: the pallet and package-measurement ids, package number,
 * volume, product and class names, pele count, measured quantity and two unit codes. It also holds
 * the dmSelecionada flag that CheckTableInterface requires. Most setters assign and fire through
 * one PropertyChangeSupport in a single expression. setIdVolume and setDmSelecionada only assign.
 * ImpressaoEtiquetaSelecaoMedicaoFilter reads dmSelecionada and the two ids of each row to build
 * its id lists.
 */
package com.belrifen.antara.industrial.medicao.report.dto;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ImpressaoEtiquetasMedicaoResult implements Serializable, CheckTableInterface {
    /**
     * Events use this row as their source. Only listeners for all properties can be registered,
     * since there is no per-name add or remove here.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); // property change support
    
    private Integer idPalletMedidora; /* corte interno */
    private Integer idMedicaoPacote; /* contratada ou corte no frigorifico */
    
    private Long nrPacote;
    private Integer idVolume;
    
    private String nrVolumeFormatted;
    private String nmProduto;
    private String nmClasse;
    private Number qtPeles;
    private Double qtMedicao;

    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGerencial;

    private String dmSelecionada;
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    

    ///////////////////////////////////////////////////////////////////////////
    /////    G E T T E R S      &    S E T T E R S
    ///////////////////////////////////////////////////////////////////////////
    public Integer getIdPalletMedidora() {
        return idPalletMedidora;
    }
    public void setIdPalletMedidora(Integer idPalletMedidora) {
        // Java evaluates arguments left to right, so the field is read as the old value before the
        // assignment stores the new one and yields it as the new value. If the two arguments
        // swapped places, old and new would be equal and no event would fire.
        changeSupport.firePropertyChange("idPalletMedidora", this.idPalletMedidora, this.idPalletMedidora = idPalletMedidora);
    }
    public Integer getIdMedicaoPacote() {
        return idMedicaoPacote;
    }
    public void setIdMedicaoPacote(Integer idMedicaoPacote) {
        changeSupport.firePropertyChange("idMedicaoPacote", this.idMedicaoPacote, this.idMedicaoPacote = idMedicaoPacote);
    }
    public Long getNrPacote() {
        return nrPacote;
    }
    public void setNrPacote(Long nrPacote) {
        changeSupport.firePropertyChange("nrPacote", this.nrPacote, this.nrPacote = nrPacote);
    }
    public Integer getIdVolume() {
        return idVolume;
    }
    public void setIdVolume(Integer idVolume) {
        // Assigns with no event, so bound listeners do not hear about idVolume changes.
        this.idVolume = idVolume;
    }
    public String getNrVolumeFormatted() {
        return nrVolumeFormatted;
    }
    public void setNrVolumeFormatted(String nrVolumeFormatted) {
        changeSupport.firePropertyChange("nrVolumeFormatted", this.nrVolumeFormatted, this.nrVolumeFormatted = nrVolumeFormatted);
    }
    public String getNmProduto() {
        return nmProduto;
    }
    public void setNmProduto(String nmProduto) {
        changeSupport.firePropertyChange("nmProduto", this.nmProduto, this.nmProduto = nmProduto);
    }
    public String getNmClasse() {
        return nmClasse;
    }
    public void setNmClasse(String nmClasse) {
        changeSupport.firePropertyChange("nmClasse", this.nmClasse, this.nmClasse = nmClasse);
    }
    public Number getQtPeles() {
        return qtPeles;
    }
    /**
     * Takes an Integer while the getter returns Number, and fires under "qtPeles". Because the
     * setter is named setQtPele, JavaBeans introspection pairs it with a separate write-only
     * property, qtPele, rather than with the getter's qtPeles.
     */
    public void setQtPele(Integer qtPeles) {
        changeSupport.firePropertyChange("qtPeles", this.qtPeles, this.qtPeles = qtPeles);
    }
    public Double getQtMedicao() {
        return qtMedicao;
    }
    public void setQtMedicao(Double qtMedicao) {
        changeSupport.firePropertyChange("qtMedicao", this.qtMedicao, this.qtMedicao = qtMedicao);
    }
    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }
    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        changeSupport.firePropertyChange("cdUnidadeMedida", this.cdUnidadeMedida, this.cdUnidadeMedida = cdUnidadeMedida);
    }
    public String getCdUnidadeMedidaGerencial() {
        return cdUnidadeMedidaGerencial;
    }
    public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
        changeSupport.firePropertyChange("cdUnidadeMedidaGerencial", this.cdUnidadeMedidaGerencial, this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial);
    }

    /**
     * Plain assignment with no event. The selection filter counts a row only when this value is
     * exactly "S".
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
        this.dmSelecionada = dmSelecionada;
    }
    @Override
    public String getDmSelecionada() {
        return this.dmSelecionada;
    }

}
