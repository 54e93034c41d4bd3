/*
 * Carries one summarized technical-sheet record as a Serializable JavaBean of flat scalar values:
 * text codes and names, Integer numbers, and a Joda LocalDate, each with a getter and setter.
 * Field names join a prefix such as ficha, pais, animalBase or faseProducaoInicial to the value's
 * own name, so related codes and names sit side by side with no references to other domain
 * objects. Most setters report the change to listeners registered on the shared
 * PropertyChangeSupport. The two setters for production-phase names only assign.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class FichaTecnicaSinteticaView implements Serializable {

    private String pessNmFantasia;
    /**
     * A Joda LocalDate holds only a calendar date, with no time or zone. Being immutable, it can
     * be handed out and compared by value in change events.
     */
    private LocalDate fichaDtCadastro;
    private String artiCdDetalheCaracteristica;
    private String fichaDmTipoFichaTecnica;
    /**
     * Sheet number and version are Integer rather than int, so a row without a value keeps null
     * instead of 0. The same holds for cartelaCdCartela.
     */
    private Integer fichaNrFichaTecnica;
    private Integer fichaNrVersao;
    /**
     * The initial and final production phases each carry a code and a name. Only the two code
     * setters fire events.
     */
    private String faseProducaoInicialCdFaseProducao;
    private String faseProducaoFinalCdFaseProducao;
    private String faseProducaoInicialNmFaseProducao;
    private String faseProducaoFinalNmFaseProducao;
    /**
     * Country, base animal and skin state each come as a code plus a name, set separately. Nothing
     * here keeps a code consistent with its name.
     */
    private String paisCdPais;
    private String paisNmPais;
    private String animalBaseCdDetalheCaracteristica;
    private String animalBaseNmDetalheCaracteristica;
    /**
     * Characteristic and background colour carry only codes, while tone and colour carry only
     * names, so these have no matching counterpart field.
     */
    private String caracteristicaCdDetalheCaracteristica;
    private String estadoPeleCdDetalheCaracteristica;
    private String estadoPeleNmDetalheCaracteristica;
    private String tonaNmDetalheCaracteristica;
    private String corNmDetalheCaracteristica;
    private String corFundoCdDetalheCaracteristica;
    private Integer cartelaCdCartela;
    private String detalheFinalNmDetalheCaracteristica;
    /**
     * Kept as the raw stored code; no getter in this class turns it into display text.
     */
    private String fichaDmSituacao;
    private String artigoClienteNmArtigoCliente;
    private String artiNmDetalheCaracteristica;
    private String prodCdProduto;
    /**
     * The listener list lives here with this bean as the event source. The field is not transient,
     * so it is serialized with the bean.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener receives events from every setter that fires, one event per call, in the order
     * the setters run.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * A listener added twice is notified twice and must be removed twice. Removing one that was
     * never added does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Leaves every property null until the setters fill it in.
     */
    public FichaTecnicaSinteticaView() {
    }

    public String getPessNmFantasia() {
        return pessNmFantasia;
    }

    public void setPessNmFantasia(String pessNmFantasia) {
        // The old value is captured before assignment so the event carries the previous value.
        // firePropertyChange compares with equals, so setting "A" over "A" fires nothing, while
        // null over null still fires.
        String oldValue = this.pessNmFantasia;
        this.pessNmFantasia = pessNmFantasia;
        changeSupport.firePropertyChange("pessNmFantasia", oldValue, pessNmFantasia);
    }

    public LocalDate getFichaDtCadastro() {
        return fichaDtCadastro;
    }

    public void setFichaDtCadastro(LocalDate fichaDtCadastro) {
        // LocalDate equality is by date value, so a new instance for the same day produces no
        // event.
        LocalDate oldValue = this.fichaDtCadastro;
        this.fichaDtCadastro = fichaDtCadastro;
        changeSupport.firePropertyChange("fichaDtCadastro", oldValue, fichaDtCadastro);
    }

    public String getArtiCdDetalheCaracteristica() {
        return artiCdDetalheCaracteristica;
    }

    public void setArtiCdDetalheCaracteristica(String artiCdDetalheCaracteristica) {
        String oldValue = this.artiCdDetalheCaracteristica;
        this.artiCdDetalheCaracteristica = artiCdDetalheCaracteristica;
        changeSupport.firePropertyChange("artiCdDetalheCaracteristica", oldValue, artiCdDetalheCaracteristica);
    }

    public String getFichaDmTipoFichaTecnica() {
        return fichaDmTipoFichaTecnica;
    }

    public void setFichaDmTipoFichaTecnica(String fichaDmTipoFichaTecnica) {
        String oldValue = this.fichaDmTipoFichaTecnica;
        this.fichaDmTipoFichaTecnica = fichaDmTipoFichaTecnica;
        changeSupport.firePropertyChange("fichaDmTipoFichaTecnica", oldValue, fichaDmTipoFichaTecnica);
    }

    public Integer getFichaNrFichaTecnica() {
        return fichaNrFichaTecnica;
    }

    public void setFichaNrFichaTecnica(Integer fichaNrFichaTecnica) {
        // Integer compares by value with equals. Replacing 5 with another Integer 5 fires nothing,
        // while changing 5 to null fires with new value null.
        Integer oldValue = this.fichaNrFichaTecnica;
        this.fichaNrFichaTecnica = fichaNrFichaTecnica;
        changeSupport.firePropertyChange("fichaNrFichaTecnica", oldValue, fichaNrFichaTecnica);
    }

    public Integer getFichaNrVersao() {
        return fichaNrVersao;
    }

    public void setFichaNrVersao(Integer fichaNrVersao) {
        Integer oldValue = this.fichaNrVersao;
        this.fichaNrVersao = fichaNrVersao;
        // Number and version are set and reported independently. A listener tracking both sees two
        // separate events when both change.
        changeSupport.firePropertyChange("fichaNrVersao", oldValue, fichaNrVersao);
    }

    public String getFaseProducaoInicialCdFaseProducao() {
        return faseProducaoInicialCdFaseProducao;
    }

    public void setFaseProducaoInicialCdFaseProducao(String faseProducaoInicialCdFaseProducao) {
        String oldValue = this.faseProducaoInicialCdFaseProducao;
        this.faseProducaoInicialCdFaseProducao = faseProducaoInicialCdFaseProducao;
        changeSupport.firePropertyChange("faseProducaoInicialCdFaseProducao", oldValue, faseProducaoInicialCdFaseProducao);
    }

    public String getFaseProducaoFinalCdFaseProducao() {
        return faseProducaoFinalCdFaseProducao;
    }

    public void setFaseProducaoFinalCdFaseProducao(String faseProducaoFinalCdFaseProducao) {
        String oldValue = this.faseProducaoFinalCdFaseProducao;
        this.faseProducaoFinalCdFaseProducao = faseProducaoFinalCdFaseProducao;
        changeSupport.firePropertyChange("faseProducaoFinalCdFaseProducao", oldValue, faseProducaoFinalCdFaseProducao);
    }

    public String getPaisCdPais() {
        return paisCdPais;
    }

    public void setPaisCdPais(String paisCdPais) {
        String oldValue = this.paisCdPais;
        this.paisCdPais = paisCdPais;
        changeSupport.firePropertyChange("paisCdPais", oldValue, paisCdPais);
    }

    public String getAnimalBaseCdDetalheCaracteristica() {
        return animalBaseCdDetalheCaracteristica;
    }

    public void setAnimalBaseCdDetalheCaracteristica(String animalBaseCdDetalheCaracteristica) {
        String oldValue = this.animalBaseCdDetalheCaracteristica;
        this.animalBaseCdDetalheCaracteristica = animalBaseCdDetalheCaracteristica;
        changeSupport.firePropertyChange("animalBaseCdDetalheCaracteristica", oldValue, animalBaseCdDetalheCaracteristica);
    }

    public String getCaracteristicaCdDetalheCaracteristica() {
        return caracteristicaCdDetalheCaracteristica;
    }

    public void setCaracteristicaCdDetalheCaracteristica(String caracteristicaCdDetalheCaracteristica) {
        String oldValue = this.caracteristicaCdDetalheCaracteristica;
        this.caracteristicaCdDetalheCaracteristica = caracteristicaCdDetalheCaracteristica;
        changeSupport.firePropertyChange("caracteristicaCdDetalheCaracteristica", oldValue, caracteristicaCdDetalheCaracteristica);
    }

    public String getEstadoPeleCdDetalheCaracteristica() {
        return estadoPeleCdDetalheCaracteristica;
    }

    public void setEstadoPeleCdDetalheCaracteristica(String estadoPeleCdDetalheCaracteristica) {
        String oldValue = this.estadoPeleCdDetalheCaracteristica;
        this.estadoPeleCdDetalheCaracteristica = estadoPeleCdDetalheCaracteristica;
        changeSupport.firePropertyChange("estadoPeleCdDetalheCaracteristica", oldValue, estadoPeleCdDetalheCaracteristica);
    }

    public String getTonaNmDetalheCaracteristica() {
        return tonaNmDetalheCaracteristica;
    }

    public void setTonaNmDetalheCaracteristica(String tonaNmDetalheCaracteristica) {
        String oldValue = this.tonaNmDetalheCaracteristica;
        this.tonaNmDetalheCaracteristica = tonaNmDetalheCaracteristica;
        changeSupport.firePropertyChange("tonaNmDetalheCaracteristica", oldValue, tonaNmDetalheCaracteristica);
    }

    public String getCorNmDetalheCaracteristica() {
        return corNmDetalheCaracteristica;
    }

    public void setCorNmDetalheCaracteristica(String corNmDetalheCaracteristica) {
        String oldValue = this.corNmDetalheCaracteristica;
        this.corNmDetalheCaracteristica = corNmDetalheCaracteristica;
        changeSupport.firePropertyChange("corNmDetalheCaracteristica", oldValue, corNmDetalheCaracteristica);
    }

    public String getCorFundoCdDetalheCaracteristica() {
        return corFundoCdDetalheCaracteristica;
    }

    public void setCorFundoCdDetalheCaracteristica(String corFundoCdDetalheCaracteristica) {
        String oldValue = this.corFundoCdDetalheCaracteristica;
        this.corFundoCdDetalheCaracteristica = corFundoCdDetalheCaracteristica;
        changeSupport.firePropertyChange("corFundoCdDetalheCaracteristica", oldValue, corFundoCdDetalheCaracteristica);
    }

    public Integer getCartelaCdCartela() {
        return cartelaCdCartela;
    }

    public void setCartelaCdCartela(Integer cartelaCdCartela) {
        Integer oldValue = this.cartelaCdCartela;
        this.cartelaCdCartela = cartelaCdCartela;
        changeSupport.firePropertyChange("cartelaCdCartela", oldValue, cartelaCdCartela);
    }

    public String getDetalheFinalNmDetalheCaracteristica() {
        return detalheFinalNmDetalheCaracteristica;
    }

    public void setDetalheFinalNmDetalheCaracteristica(String detalheFinalNmDetalheCaracteristica) {
        String oldValue = this.detalheFinalNmDetalheCaracteristica;
        this.detalheFinalNmDetalheCaracteristica = detalheFinalNmDetalheCaracteristica;
        changeSupport.firePropertyChange("detalheFinalNmDetalheCaracteristica", oldValue, detalheFinalNmDetalheCaracteristica);
    }

    public String getFichaDmSituacao() {
        return fichaDmSituacao;
    }

    public void setFichaDmSituacao(String fichaDmSituacao) {
        String oldValue = this.fichaDmSituacao;
        this.fichaDmSituacao = fichaDmSituacao;
        changeSupport.firePropertyChange("fichaDmSituacao", oldValue, fichaDmSituacao);
    }

    public String getArtigoClienteNmArtigoCliente() {
        return artigoClienteNmArtigoCliente;
    }

    public void setArtigoClienteNmArtigoCliente(String artigoClienteNmArtigoCliente) {
        String oldValue = this.artigoClienteNmArtigoCliente;
        this.artigoClienteNmArtigoCliente = artigoClienteNmArtigoCliente;
        changeSupport.firePropertyChange("artigoClienteNmArtigoCliente", oldValue, artigoClienteNmArtigoCliente);
    }

    public String getArtiNmDetalheCaracteristica() {
        return artiNmDetalheCaracteristica;
    }

    public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
        String oldValue = this.artiNmDetalheCaracteristica;
        this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
        changeSupport.firePropertyChange("artiNmDetalheCaracteristica", oldValue, artiNmDetalheCaracteristica);
    }

    public String getProdCdProduto() {
        return prodCdProduto;
    }

    public void setProdCdProduto(String prodCdProduto) {
        String oldValue = this.prodCdProduto;
        this.prodCdProduto = prodCdProduto;
        changeSupport.firePropertyChange("prodCdProduto", oldValue, prodCdProduto);
    }

    public String getPaisNmPais() {
        return paisNmPais;
    }

    public void setPaisNmPais(String paisNmPais) {
        // Declared as Object rather than String. firePropertyChange takes Objects either way, so
        // the event is the same.
        Object oldValue = this.paisNmPais;
        this.paisNmPais = paisNmPais;
        changeSupport.firePropertyChange("paisNmPais", oldValue, paisNmPais);
    }

    public String getAnimalBaseNmDetalheCaracteristica() {
        return animalBaseNmDetalheCaracteristica;
    }

    public void setAnimalBaseNmDetalheCaracteristica(String animalBaseNmDetalheCaracteristica) {
        Object oldValue = this.animalBaseNmDetalheCaracteristica;
        this.animalBaseNmDetalheCaracteristica = animalBaseNmDetalheCaracteristica;
        changeSupport.firePropertyChange("animalBaseNmDetalheCaracteristica", oldValue, animalBaseNmDetalheCaracteristica);
    }

    public String getEstadoPeleNmDetalheCaracteristica() {
        return estadoPeleNmDetalheCaracteristica;
    }

    public void setEstadoPeleNmDetalheCaracteristica(String estadoPeleNmDetalheCaracteristica) {
        Object oldValue = this.estadoPeleNmDetalheCaracteristica;
        this.estadoPeleNmDetalheCaracteristica = estadoPeleNmDetalheCaracteristica;
        changeSupport.firePropertyChange("estadoPeleNmDetalheCaracteristica", oldValue, estadoPeleNmDetalheCaracteristica);
    }

    /**
     * Assigns without firing an event, so a listener bound through addPropertyChangeListener does
     * not learn of this change. The getter still returns the new value.
     */
    public void setFaseProducaoInicialNmFaseProducao(String faseProducaoInicialNmFaseProducao) {
        this.faseProducaoInicialNmFaseProducao = faseProducaoInicialNmFaseProducao;
    }

    public String getFaseProducaoInicialNmFaseProducao() {
        return faseProducaoInicialNmFaseProducao;
    }

    /**
     * Like the initial-phase name setter, this stores the value directly and fires no event.
     */
    public void setFaseProducaoFinalNmFaseProducao(String faseProducaoFinalNmFaseProducao) {
        this.faseProducaoFinalNmFaseProducao = faseProducaoFinalNmFaseProducao;
    }

    public String getFaseProducaoFinalNmFaseProducao() {
        return faseProducaoFinalNmFaseProducao;
    }

}
