/*
 * Holds one item of a partial romaneio conference as a JavaBean whose setters all report changes
 * to registered listeners. Each setter saves the previous value, assigns the new one and then
 * fires a property change named after the field, so listeners receive both values. The item links
 * to its parent ConferenciaParcialRomaneio, a Volume, a stock location, quantities, weights, a
 * situation enum, a selection flag required by CheckTableInterface, a list of MovimentoVolume
 * records and audit stamp fields. The movement list can be replaced through its setter or grown
 * one entry at a time, and only the setter notifies listeners.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.SituacaoConferenciaVolumeRomaneioEnum;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.util.PropertyChangeSupport;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConferenciaParcialRomaneioItem implements Serializable, CheckTableInterface{
    

    private Integer idConferenciaVolumeRomaneioItem;
    private ConferenciaParcialRomaneio conferenciaVolumeRomaneio;
    private Volume volume;
    private LocalizacaoEstoque localizacaoEstoque;
    private Double qtPrincipal;
    private Double qtGerencial;
    private Double vlPesoLiquido;
    private Double vlPesoBruto;
    private SituacaoConferenciaVolumeRomaneioEnum dmSituacaoVolumeRomaneio;
    private String dmSelecionada;
    
    /**
     * Starts null and stays null until setMovimentosVolumes or addMovimentoVolume gives it a list,
     * so callers of getMovimentosVolumes must handle null.
     */
    private List<MovimentoVolume> movimentosVolumes;
    
    
    /**
     * Parâmetros da tabela
     */
        private Date dataStamp;
        private String usuarioStamp;
        
        /**
         * Created with this item as the event source, so every event carries this item; listener
         * registration and every setter's notification go through this one object.
         */
        private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
        
        public void addPropertyChangeListener(PropertyChangeListener l) {
            changeSupport.addPropertyChangeListener(l);
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l) {
            changeSupport.removePropertyChangeListener(l);
        }
        

    /**
     * 
     * Getters and setters
     */
        public Integer getIdConferenciaVolumeRomaneioItem() {
            return idConferenciaVolumeRomaneioItem;
        }

        public void setIdConferenciaVolumeRomaneioItem(Integer idConferenciaVolumeRomaneioItem) {
            // Reading the old value before assignment is what lets the event carry both values;
            // the same capture, assign, fire order is repeated in every setter below.
            Object oldValue = this.idConferenciaVolumeRomaneioItem;
            this.idConferenciaVolumeRomaneioItem = idConferenciaVolumeRomaneioItem;
            changeSupport.firePropertyChange("idConferenciaVolumeRomaneioItem", oldValue, idConferenciaVolumeRomaneioItem);
        }

        public ConferenciaParcialRomaneio getConferenciaVolumeRomaneio() {
            return conferenciaVolumeRomaneio;
        }

        public void setConferenciaVolumeRomaneio(ConferenciaParcialRomaneio conferenciaVolumeRomaneio) {
            Object oldValue = this.conferenciaVolumeRomaneio;
            this.conferenciaVolumeRomaneio = conferenciaVolumeRomaneio;
            changeSupport.firePropertyChange("conferenciaVolumeRomaneio", oldValue, conferenciaVolumeRomaneio);
        }

        public Volume getVolume() {
            return volume;
        }

        public void setVolume(Volume volume) {
            Object oldValue = this.volume;
            this.volume = volume;
            changeSupport.firePropertyChange("volume", oldValue, volume);
        }

        public Double getQtPrincipal() {
            return qtPrincipal;
        }

        public void setQtPrincipal(Double qtPrincipal) {
            Object oldValue = this.qtPrincipal;
            this.qtPrincipal = qtPrincipal;
            changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
        }

        public Double getQtGerencial() {
            return qtGerencial;
        }

        public void setQtGerencial(Double qtGerencial) {
            Object oldValue = this.qtGerencial;
            this.qtGerencial = qtGerencial;
            changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
        }

        public Double getVlPesoLiquido() {
            return vlPesoLiquido;
        }

        public void setVlPesoLiquido(Double vlPesoLiquido) {
            Object oldValue = this.vlPesoLiquido;
            this.vlPesoLiquido = vlPesoLiquido;
            changeSupport.firePropertyChange("vlPesoLiquido", oldValue, vlPesoLiquido);
        }

        public Double getVlPesoBruto() {
            return vlPesoBruto;
        }

        public void setVlPesoBruto(Double vlPesoBruto) {
            Object oldValue = this.vlPesoBruto;
            this.vlPesoBruto = vlPesoBruto;
            changeSupport.firePropertyChange("vlPesoBruto", oldValue, vlPesoBruto);
        }

        public SituacaoConferenciaVolumeRomaneioEnum getDmSituacaoVolumeRomaneio() {
            return dmSituacaoVolumeRomaneio;
        }

        public void setDmSituacaoVolumeRomaneio(SituacaoConferenciaVolumeRomaneioEnum dmSituacaoVolumeRomaneio) {
            Object oldValue = this.dmSituacaoVolumeRomaneio;
            this.dmSituacaoVolumeRomaneio = dmSituacaoVolumeRomaneio;
            changeSupport.firePropertyChange("dmSituacaoVolumeRomaneio", oldValue, dmSituacaoVolumeRomaneio);
        }

        /**
         * @return the dmSelecionada
         */
        @Override
        public String getDmSelecionada() {
            return dmSelecionada;
        }

        /**
         * @param dmSelecionada the dmSelecionada to set
         */
        @Override
        public void setDmSelecionada(String dmSelecionada) {
            // Implements the CheckTableInterface accessor, and like the other setters fires an
            // event so listeners see the selection change.
            Object oldValue = this.dmSelecionada;
            this.dmSelecionada = dmSelecionada;
            changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
        }

        public LocalizacaoEstoque getLocalizacaoEstoque() {
            return localizacaoEstoque;
        }

        public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
            Object oldValue = this.localizacaoEstoque;
            this.localizacaoEstoque = localizacaoEstoque;
            changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque); 
        }

        public List<MovimentoVolume> getMovimentosVolumes() {
            // Returns the stored list itself, not a copy, so entries added or removed through it
            // reach no listener.
            return movimentosVolumes;
        }

        public void setMovimentosVolumes(List<MovimentoVolume> movimentosVolumes) {
            // Replaces the whole list, dropping any entries collected earlier through
            // addMovimentoVolume.
            Object oldValue = this.movimentosVolumes;
            this.movimentosVolumes = movimentosVolumes;
            changeSupport.firePropertyChange("movimentosVolumes", oldValue, movimentosVolumes);
        }
        
        public void addMovimentoVolume(MovimentoVolume movimentoVolume) {
            // Creates the list on first use so an item built without setMovimentosVolumes can
            // still collect movements; for example, two calls on a fresh item leave a two-entry
            // ArrayList.
            if(movimentosVolumes == null) {
                movimentosVolumes = new ArrayList<>();
            }
            // No property change is fired here, so listeners learn of movement changes only when
            // they come through setMovimentosVolumes.
            movimentosVolumes.add(movimentoVolume);
        }
        
        public Date getDataStamp() {
            return dataStamp;
        }

        public void setDataStamp(Date dataStamp) {
            // Nothing in this class fills the stamp fields on its own, so the caller supplies the
            // date and user.
            Object oldValue = this.dataStamp;
            this.dataStamp = dataStamp;
            changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
        }

        public String getUsuarioStamp() {
            return usuarioStamp;
        }

        public void setUsuarioStamp(String usuarioStamp) {
            Object oldValue = this.usuarioStamp;
            this.usuarioStamp = usuarioStamp;
            changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
        }

}
