package com.belrifen.antara.venda.exportacao.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Row bean for the semi-finished sales sub-report. It carries per-invoice-item quantities in a
 * principal and a managerial unit plus value breakdowns, and notifies listeners on every change
 * except totalNegrito.
 */
public class VendaSemiAcabadoSubView implements Serializable {

    /**
     * Defaults to false rather than null. Its setter fires no property change, so listeners never
     * see a bold-total toggle.
     */
    private Boolean totalNegrito = false;

    private LocalDate dtEmissao;
    private Integer nrNota;
    private Integer sqItemNota;
    private String nmPais;
    private String nmClasse;
    private String nmModuloClasse;
    /**
     * Principal quantity. Its unit is described by cdUniMedPri and idUniMedPri; these three and
     * the managerial trio are expected to move together, as invertePrincipalGerencial does.
     */
    private Double qtPri;
    private String cdUniMedPri;
    private Integer idUniMedPri;
    private Double qtGer;
    private String cdUniMedGer;
    private Integer idUniMedGer;
    private Double vlItem;
    private Double vlFrete;
    private Double vlSeguro;
    private Double vlDespesasAcessorias;
    private Double vlDescontoAcrescimo;
    private Double vlIpi;

    private String nmGrade;

    private Double peCouro;
    private Double qtP2;
    private Double mediaM2;
    private Double mediaP2;
    private Double vlM2;
    private Double vlP2;
    private Double vlTotal;

    private Double peValor;
    private Double vlCouro;

    /**
     * One support object per row, with this row as the event source. It is serialized along with
     * the row, and its listeners with it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public PropertyChangeSupport getChangeSupport() {
        return this.changeSupport;
    }

    /**
     * @param changeSupport the changeSupport to set
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        // The change event goes to the new support object, so listeners on the replaced one are
        // left out; a null argument throws after assignment.
        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    /**
     * @return the dtEmissao
     */
    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    /**
     * @param dtEmissao the dtEmissao to set
     */
    public void setDtEmissao(LocalDate dtEmissao) {
        Object oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    /**
     * @return the nrNota
     */
    public Integer getNrNota() {
        return nrNota;
    }

    /**
     * @param nrNota the nrNota to set
     */
    public void setNrNota(Integer nrNota) {
        Object oldValue = this.nrNota;
        this.nrNota = nrNota;
        changeSupport.firePropertyChange("nrNota", oldValue, nrNota);
    }

    /**
     * @return the sqItemNota
     */
    public Integer getSqItemNota() {
        return sqItemNota;
    }

    /**
     * @param sqItemNota the sqItemNota to set
     */
    public void setSqItemNota(Integer sqItemNota) {
        Object oldValue = this.sqItemNota;
        this.sqItemNota = sqItemNota;
        changeSupport.firePropertyChange("sqItemNota", oldValue, sqItemNota);
    }

    /**
     * @return the nmPais
     */
    public String getNmPais() {
        return nmPais;
    }

    /**
     * @param nmPais the nmPais to set
     */
    public void setNmPais(String nmPais) {
        Object oldValue = this.nmPais;
        this.nmPais = nmPais;
        changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
    }

    /**
     * @return the nmClasse
     */
    public String getNmClasse() {
        return nmClasse;
    }

    /**
     * @param nmClasse the nmClasse to set
     */
    public void setNmClasse(String nmClasse) {
        Object oldValue = this.nmClasse;
        this.nmClasse = nmClasse;
        changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
    }

    /**
     * @return the nmModuloClasse
     */
    public String getNmModuloClasse() {
        return nmModuloClasse;
    }

    /**
     * @param nmModuloClasse the nmModuloClasse to set
     */
    public void setNmModuloClasse(String nmModuloClasse) {
        Object oldValue = this.nmModuloClasse;
        this.nmModuloClasse = nmModuloClasse;
        changeSupport.firePropertyChange("nmModuloClasse", oldValue, nmModuloClasse);
    }

    /**
     * @return the qtPri
     */
    public Double getQtPri() {
        return qtPri;
    }

    /**
     * @param qtPri the qtPri to set
     */
    public void setQtPri(Double qtPri) {
        Object oldValue = this.qtPri;
        this.qtPri = qtPri;
        changeSupport.firePropertyChange("qtPri", oldValue, qtPri);
    }

    /**
     * @return the cdUniMedPri
     */
    public String getCdUniMedPri() {
        return cdUniMedPri;
    }

    /**
     * @param cdUniMedPri the cdUniMedPri to set
     */
    public void setCdUniMedPri(String cdUniMedPri) {
        Object oldValue = this.cdUniMedPri;
        this.cdUniMedPri = cdUniMedPri;
        changeSupport.firePropertyChange("cdUniMedPri", oldValue, cdUniMedPri);
    }

    /**
     * @return the idUniMedPri
     */
    public Integer getIdUniMedPri() {
        return idUniMedPri;
    }

    /**
     * @param idUniMedPri the idUniMedPri to set
     */
    public void setIdUniMedPri(Integer idUniMedPri) {
        Object oldValue = this.idUniMedPri;
        this.idUniMedPri = idUniMedPri;
        changeSupport.firePropertyChange("idUniMedPri", oldValue, idUniMedPri);
    }

    /**
     * @return the qtGer
     */
    public Double getQtGer() {
        return qtGer;
    }

    /**
     * @param qtGer the qtGer to set
     */
    public void setQtGer(Double qtGer) {
        Object oldValue = this.qtGer;
        this.qtGer = qtGer;
        changeSupport.firePropertyChange("qtGer", oldValue, qtGer);
    }

    /**
     * @return the cdUniMedGer
     */
    public String getCdUniMedGer() {
        return cdUniMedGer;
    }

    /**
     * @param cdUniMedGer the cdUniMedGer to set
     */
    public void setCdUniMedGer(String cdUniMedGer) {
        Object oldValue = this.cdUniMedGer;
        this.cdUniMedGer = cdUniMedGer;
        changeSupport.firePropertyChange("cdUniMedGer", oldValue, cdUniMedGer);
    }

    /**
     * @return the idUniMedGer
     */
    public Integer getIdUniMedGer() {
        return idUniMedGer;
    }

    /**
     * @param idUniMedGer the idUniMedGer to set
     */
    public void setIdUniMedGer(Integer idUniMedGer) {
        Object oldValue = this.idUniMedGer;
        this.idUniMedGer = idUniMedGer;
        changeSupport.firePropertyChange("idUniMedGer", oldValue, idUniMedGer);
    }

    /**
     * @return the vlItem
     */
    public Double getVlItem() {
        return vlItem;
    }

    /**
     * @param vlItem the vlItem to set
     */
    public void setVlItem(Double vlItem) {
        Object oldValue = this.vlItem;
        this.vlItem = vlItem;
        changeSupport.firePropertyChange("vlItem", oldValue, vlItem);
    }

    /**
     * @return the vlFrete
     */
    public Double getVlFrete() {
        return vlFrete;
    }

    /**
     * @param vlFrete the vlFrete to set
     */
    public void setVlFrete(Double vlFrete) {
        Object oldValue = this.vlFrete;
        this.vlFrete = vlFrete;
        changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
    }

    /**
     * @return the vlSeguro
     */
    public Double getVlSeguro() {
        return vlSeguro;
    }

    /**
     * @param vlSeguro the vlSeguro to set
     */
    public void setVlSeguro(Double vlSeguro) {
        Object oldValue = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
    }

    /**
     * @return the vlDespesasAcessorias
     */
    public Double getVlDespesasAcessorias() {
        return vlDespesasAcessorias;
    }

    /**
     * @param vlDespesasAcessorias the vlDespesasAcessorias to set
     */
    public void setVlDespesasAcessorias(Double vlDespesasAcessorias) {
        Object oldValue = this.vlDespesasAcessorias;
        this.vlDespesasAcessorias = vlDespesasAcessorias;
        changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
    }

    /**
     * @return the vlDescontoAcrescimo
     */
    public Double getVlDescontoAcrescimo() {
        return vlDescontoAcrescimo;
    }

    /**
     * @param vlDescontoAcrescimo the vlDescontoAcrescimo to set
     */
    public void setVlDescontoAcrescimo(Double vlDescontoAcrescimo) {
        Object oldValue = this.vlDescontoAcrescimo;
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        changeSupport.firePropertyChange("vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo);
    }

    /**
     * @return the vlIpi
     */
    public Double getVlIpi() {
        return vlIpi;
    }

    /**
     * @param vlIpi the vlIpi to set
     */
    public void setVlIpi(Double vlIpi) {
        Object oldValue = this.vlIpi;
        this.vlIpi = vlIpi;
        changeSupport.firePropertyChange("vlIpi", oldValue, vlIpi);
    }

    /**
     * @return the nmGrade
     */
    public String getNmGrade() {
        return nmGrade;
    }

    /**
     * @param nmGrade the nmGrade to set
     */
    public void setNmGrade(String nmGrade) {
        Object oldValue = this.nmGrade;
        this.nmGrade = nmGrade;
        changeSupport.firePropertyChange("nmGrade", oldValue, nmGrade);
    }

    /**
     * @return the peCouro
     */
    public Double getPeCouro() {
        return peCouro;
    }

    /**
     * @param peCouro the peCouro to set
     */
    public void setPeCouro(Double peCouro) {
        Object oldValue = this.peCouro;
        this.peCouro = peCouro;
        changeSupport.firePropertyChange("peCouro", oldValue, peCouro);
    }

    /**
     * @return the qtP2
     */
    public Double getQtP2() {
        return qtP2;
    }

    /**
     * @param qtP2 the qtP2 to set
     */
    public void setQtP2(Double qtP2) {
        Object oldValue = this.qtP2;
        this.qtP2 = qtP2;
        changeSupport.firePropertyChange("qtP2", oldValue, qtP2);
    }

    /**
     * @return the mediaM2
     */
    public Double getMediaM2() {
        return mediaM2;
    }

    /**
     * @param mediaM2 the mediaM2 to set
     */
    public void setMediaM2(Double mediaM2) {
        Object oldValue = this.mediaM2;
        this.mediaM2 = mediaM2;
        changeSupport.firePropertyChange("mediaM2", oldValue, mediaM2);
    }

    /**
     * @return the mediaP2
     */
    public Double getMediaP2() {
        return mediaP2;
    }

    /**
     * @param mediaP2 the mediaP2 to set
     */
    public void setMediaP2(Double mediaP2) {
        Object oldValue = this.mediaP2;
        this.mediaP2 = mediaP2;
        changeSupport.firePropertyChange("mediaP2", oldValue, mediaP2);
    }

    /**
     * @return the vlM2
     */
    public Double getVlM2() {
        return vlM2;
    }

    /**
     * @param vlM2 the vlM2 to set
     */
    public void setVlM2(Double vlM2) {
        Object oldValue = this.vlM2;
        this.vlM2 = vlM2;
        changeSupport.firePropertyChange("vlM2", oldValue, vlM2);
    }

    /**
     * @return the vlP2
     */
    public Double getVlP2() {
        return vlP2;
    }

    /**
     * @param vlP2 the vlP2 to set
     */
    public void setVlP2(Double vlP2) {
        Object oldValue = this.vlP2;
        this.vlP2 = vlP2;
        changeSupport.firePropertyChange("vlP2", oldValue, vlP2);
    }

    /**
     * @return the vlTotal
     */
    public Double getVlTotal() {
        return vlTotal;
    }

    /**
     * @param vlTotal the vlTotal to set
     */
    public void setVlTotal(Double vlTotal) {
        Object oldValue = this.vlTotal;
        this.vlTotal = vlTotal;
        changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
    }

    /**
     * @return the peValor
     */
    public Double getPeValor() {
        return peValor;
    }

    /**
     * @param peValor the peValor to set
     */
    public void setPeValor(Double peValor) {
        Object oldValue = this.peValor;
        this.peValor = peValor;
        changeSupport.firePropertyChange("peValor", oldValue, peValor);
    }

    /**
     * @return the vlCouro
     */
    public Double getVlCouro() {
        return vlCouro;
    }

    /**
     * @param vlCouro the vlCouro to set
     */
    public void setVlCouro(Double vlCouro) {
        Object oldValue = this.vlCouro;
        this.vlCouro = vlCouro;
        changeSupport.firePropertyChange("vlCouro", oldValue, vlCouro);
    }


    /**
     * Swaps the principal and managerial unit ids, unit codes and quantities.
     */
    public void invertePrincipalGerencial() {

        // Both values are read before either is set; setting first would overwrite the principal
        // id before it could be copied to the managerial side.
        Integer idUnidadeMedPrincipal = this.getIdUniMedPri();
        Integer idUnidadeMedGerencial = this.getIdUniMedGer();
        // Each setter fires its own event, so listeners observe a half-swapped row between these
        // two calls, with both ids briefly equal.
        this.setIdUniMedPri(idUnidadeMedGerencial);
        this.setIdUniMedGer(idUnidadeMedPrincipal);

        // Codes are swapped the same way as the ids, so after the call each code still matches its
        // id on the same side.
        String cdUnidadeMedPrincipal = this.getCdUniMedPri();
        String cdUnidadeMedGerencial = this.getCdUniMedGer();
        this.setCdUniMedPri(cdUnidadeMedGerencial);
        this.setCdUniMedGer(cdUnidadeMedPrincipal);

        // Quantities are swapped last. For example, qtPri 10 in one unit and qtGer 2.5 in the
        // other become qtPri 2.5 and qtGer 10, keeping each number with the unit it was measured
        // in.
        Double qtdeGer = this.getQtGer();
        Double qtdePrincipal = this.getQtPri();
        // Calling this method twice restores the original row, and null values are swapped like
        // any other value.
        this.setQtPri(qtdeGer);
        this.setQtGer(qtdePrincipal);
    }


    /**
     * Plain assignment with no event, unlike every other setter in this class, so bound components
     * will not refresh when this changes.
     */
    public void setTotalNegrito(Boolean totalNegrito) {
        this.totalNegrito = totalNegrito;
    }

    public Boolean getTotalNegrito() {
        return totalNegrito;
    }
}
