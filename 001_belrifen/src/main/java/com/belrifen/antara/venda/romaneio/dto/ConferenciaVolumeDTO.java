/*
 * Holds one volume row of a checkable table: quantities, weights, location, the volume's identity
 * and packaging, and its conference situation, each behind a getter/setter pair. Every setter
 * stores the new value and then announces it through one shared PropertyChangeSupport, so
 * listeners registered with addPropertyChangeListener see each edit as it happens. The selection
 * flag comes from CheckTableInterface, and volumeFormatted builds a display label from the volume
 * number, year and packaging fields.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.enums.SituacaoConferenciaVolumeRomaneioEnum;
import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ConferenciaVolumeDTO implements Serializable, CheckTableInterface {

    /**
     * Created in the constructor before any setter can run, so every setter fires without a null
     * check.
     */
    private PropertyChangeSupport pcs;

    public ConferenciaVolumeDTO() {
        pcs = new PropertyChangeSupport(this);
    }

    /**
     * Registers for every property; this class has no per-name overload, so a listener that cares
     * about one field must check getPropertyName on each event itself.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        pcs.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        pcs.removePropertyChangeListener(pcl);
    }

    /**
     * The four numeric values start at zero rather than null, so their getters return 0.0 until
     * set; the location id and all volume fields below start null, and the location name starts
     * empty.
     */
    private Double qtPrincipal = 0d;
    private Double qtGerencial = 0d;
    private Double vlPesoLiquido = 0d;
    private Double vlPesoBruto = 0d;
    private Integer idLocalizacao;
    private String nmLocalizacao = "";

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        Double oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        // The value is assigned before firing, so a listener that reads the getter sees the new
        // value. PropertyChangeSupport sends no event when old and new are equal and non-null, so
        // setting 5.0 twice notifies only once.
        pcs.firePropertyChange("qtPrincipal",oldValue,qtPrincipal);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Double oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        pcs.firePropertyChange("qtGerencial",oldValue,qtGerencial);
    }

    public Double getVlPesoLiquido() {
        return vlPesoLiquido;
    }

    public void setVlPesoLiquido(Double vlPesoLiquido) {
        Double oldValue = this.vlPesoLiquido;
        this.vlPesoLiquido = vlPesoLiquido;
        pcs.firePropertyChange("vlPesoLiquido",oldValue,vlPesoLiquido);
    }

    public Double getVlPesoBruto() {
        return vlPesoBruto;
    }

    public void setVlPesoBruto(Double vlPesoBruto) {
        Double oldValue = this.vlPesoBruto;
        this.vlPesoBruto = vlPesoBruto;
        pcs.firePropertyChange("vlPesoBruto",oldValue,vlPesoBruto);
    }

    public void setIdLocalizacao(Integer idLocalizacao) {
        Integer oldValue = this.idLocalizacao;
        this.idLocalizacao = idLocalizacao;
        pcs.firePropertyChange("idLocalizacao",oldValue,idLocalizacao);
    }

    public Integer getIdLocalizacao() {
        return idLocalizacao;
    }

    public String getNmLocalizacao() {
        return nmLocalizacao;
    }

    public void setNmLocalizacao(String nmlocalizacao) {
        String oldValue = this.nmLocalizacao;
        this.nmLocalizacao = nmlocalizacao;
        pcs.firePropertyChange("nmlocalizacao",oldValue,nmlocalizacao);
    }

    /**
     * Selection state required by CheckTableInterface; it starts null, and this class does not
     * restrict which strings it may hold.
     */
    private String dmSelecionada;

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        pcs.firePropertyChange("dmSelecionada",oldValue,dmSelecionada);
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    private Integer idVolume;

    private Long nrVolume;

    private Integer nrAnoVolume;

    private String nmEmbalagem;

    /**
     * Starts null; until it is set, the getter returns null rather than any enum constant.
     */
    private SituacaoConferenciaVolumeRomaneioEnum dmSituacaoVolumeRomaneio;

    public void setDmSituacaoVolumeRomaneio(SituacaoConferenciaVolumeRomaneioEnum dmSituacaoVolumeRomaneio) {
        SituacaoConferenciaVolumeRomaneioEnum oldValue = this.dmSituacaoVolumeRomaneio;
        this.dmSituacaoVolumeRomaneio = dmSituacaoVolumeRomaneio;
        pcs.firePropertyChange("dmSituacaoVolumeRomaneio",oldValue,dmSituacaoVolumeRomaneio);
    }

    public SituacaoConferenciaVolumeRomaneioEnum getDmSituacaoVolumeRomaneio() {
        return dmSituacaoVolumeRomaneio;
    }

    /**
     * Joins number and year with a hyphen and appends "-" plus the packaging name only when that
     * name is non-null. For example, 15, 24 and "CX" give "15-24-CX", and 15, 24 and null give
     * "15-24". A null number or year still concatenates and shows as the text "null".
     */
    public String volumeFormatted() {
        return getNrVolume() + "-" + getNrAnoVolume() + (getNmEmbalagem() == null ? "" : "-" + getNmEmbalagem());
    }

    public void setIdVolume(Integer idVolume) {
        Integer oldValue = this.idVolume;
        this.idVolume = idVolume;
        pcs.firePropertyChange("idVolume",oldValue,idVolume);
    }

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setNrVolume(Long nrVolume) {
        Long oldValue = this.nrVolume;
        this.nrVolume = nrVolume;
        pcs.firePropertyChange("nrVolume",oldValue,nrVolume);
    }

    public Long getNrVolume() {
        return nrVolume;
    }

    public void setNrAnoVolume(Integer nrAnoVolume) {
        Integer oldValue = this.nrAnoVolume;
        this.nrAnoVolume = nrAnoVolume;
        pcs.firePropertyChange("nrAnoVolume",oldValue,nrAnoVolume);
    }

    public Integer getNrAnoVolume() {
        return nrAnoVolume;
    }

    public void setNmEmbalagem(String nmEmbalagem) {
        // Unlike the other setters, the old value is typed Object; firePropertyChange takes Object
        // arguments, so the event sent is the same.
        Object oldValue = this.nmEmbalagem;
        this.nmEmbalagem = nmEmbalagem;
        pcs.firePropertyChange("nmEmbalagem",oldValue,nmEmbalagem);
    }

    public String getNmEmbalagem() {
        return nmEmbalagem;
    }

}
