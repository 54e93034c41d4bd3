package com.belrifen.antara.venda.agrolatina.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Bean for one detail line of the monthly export report. Every setter fires a change event named
 * after its property. Some values have two getters: a raw one (getDt, getNrNF, getSqItem) and a
 * text one for display.
 */
public class VendasExportacaoMensalSubPrincipal implements Serializable  {
    
    private DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.getDefault()));
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    private LocalDate data;
    private Integer nrNota;
    private String nrInvoice;
    private String nmClasse;
    private String nmCliente;
    private Integer sqItem;
    private String nmPais;
    private String nmContinente;
    private Double nrPallet;
    private Double nrContainer;
    private Double qtCouros;
    private Double qtPeso;
    private Double qtArea;
    private Double qtM2;
    private Double qtP2;
    private Integer uniMedGer;
    private Integer uniMedPri;
    private Double mediaPecas;
    private Double txExportacao;
    private Double txIndexBr;
    private String nmIndice;
    private Double vlTotal;
    private Double txIndexUs;
    private Double vlFrete;
    /**
     * These three values start at zero rather than null, so sums over them do not fail when no
     * setter runs. The other single-line values start null.
     */
    private Double vlSeguro = new Double(0);
    private Double vlDespesasAcessorias = new Double(0);
    private Double vlDescontoAcrescimo = new Double(0);
    private Double vlNotaFiscal;
    private String sgInvoice;
    /**
     * All total and average fields start at zero, so values can be added to them before any setter
     * runs.
     */
    private Double totalNrPallet = new Double(0);
    private Double totalQtCouros = new Double(0);
    private Double totalQtQuilos = new Double(0);
    private Double totalQtMetros = new Double(0);
    private Double totalQtPes = new Double(0);
    /**
     * This field is an average, but the class stores whatever the caller sets and never computes
     * it.
     */
    private Double totMediaPecas = new Double(0);
    private Double totalTxExport = new Double(0);
    /**
     * Stored as given, like totMediaPecas; the class never derives it from totalTxExport.
     */
    private Double mediaTxExport = new Double(0);
    private Double totalUnitario = new Double(0);
    private Double totalVlFretes = new Double(0);
    private Double totalNtFiscal = new Double(0);
    
    /**
     * add Listener
     */
    public void addPropertyChangeListener(PropertyChangeListener l){
        // Listeners go on the current changeSupport. If setChangeSupport later replaces it,
        // listeners added here stop getting events.
        changeSupport.addPropertyChangeListener(l);
    }
    
    public DecimalFormat getFormat() {
        return format;
    }

    public void setFormat(DecimalFormat format) {
        DecimalFormat oldFormat = this.format;
        this.format = format;
        changeSupport.firePropertyChange("format", oldFormat, format);
    }

    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        PropertyChangeSupport oldChangeSupport = this.changeSupport;
        this.changeSupport = changeSupport;
        // The event goes out on the new support object, so listeners on the old one never hear of
        // the swap. Passing null throws after the field has already been replaced.
        changeSupport.firePropertyChange("changeSupport", oldChangeSupport, changeSupport);
    }
    
    /**
     * remove o Listener
     */
    public void removePropertyChangeListener(PropertyChangeListener l){
        // Removes from the current changeSupport only. A listener added before setChangeSupport
        // swapped the object stays on the old one.
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the data
     */
    public LocalDate getDt() {
        // Raw date, for sorting or arithmetic; getData returns the display text.
        return data;
    }
    public String getData() {
            // Day and short month name, with the month text taken from the default locale. For
            // 2014-03-05 this gives "05/Mar" in English. Throws NullPointerException while data is
            // unset.
            return data.toString(DateTimeFormat.forPattern("dd/MMM"));
    }

    /**
     * @param data the data to set
     */
    public void setData(LocalDate data) {
        LocalDate oldData = this.data;
        this.data = data;
        changeSupport.firePropertyChange("data", oldData, data);
    }

    /**
     * @return the nrNota
     */
    public Integer getNrNF() {
        // Raw number; getNrNota gives the text form.
        return nrNota;
    }
    
    public String getNrNota() {
        // String concatenation turns a null nrNota into the text "null", not an empty string. For
        // 1234 the result is "1234".
        return nrNota+"";
    }

    /**
     * @param nrNota the nrNota to set
     */
    public void setNrNota(Integer nrNota) {
        Integer oldNrNota = this.nrNota;
        this.nrNota = nrNota;
        changeSupport.firePropertyChange("nrNota", oldNrNota, nrNota);
    }

    /**
     * @return the nrInvoice
     */
    public String getNrInvoice() {
        return nrInvoice;
    }

    /**
     * @param nrInvoice the nrInvoice to set
     */
    public void setNrInvoice(String nrInvoice) {
        String oldNrInvoice = this.nrInvoice;
        this.nrInvoice = nrInvoice;
        changeSupport.firePropertyChange("nrInvoice", oldNrInvoice, nrInvoice);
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
        String oldNmClasse = this.nmClasse;
        this.nmClasse = nmClasse;
        changeSupport.firePropertyChange("nmClasse", oldNmClasse, nmClasse);
    }

    /**
     * @return the nmCliente
     */
    public String getNmCliente() {
        return nmCliente;
    }

    /**
     * @param nmCliente the nmCliente to set
     */
    public void setNmCliente(String nmCliente) {
        String oldNmCliente = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldNmCliente, nmCliente);
    }

    /**
     * @return the sqItem as text
     */
    public String getStItem() {
        // String concatenation turns an unset sqItem into the text "null".
        return sqItem+"";
    }
    
    /**
     * @return the sqItem
     */
    public Integer getSqItem() {
        return sqItem;
    }

    /**
     * @param sqItem the sqItem to set
     */
    public void setSqItem(Integer sqItem) {
        Integer oldSqItem = this.sqItem;
        this.sqItem = sqItem;
        changeSupport.firePropertyChange("sqItem", oldSqItem, sqItem);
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
        String oldNmPais = this.nmPais;
        this.nmPais = nmPais;
        changeSupport.firePropertyChange("nmPais", oldNmPais, nmPais);
    }

    /**
     * @return the nmContinente
     */
    public String getNmContinente() {
        return nmContinente;
    }

    /**
     * @param nmContinente the nmContinente to set
     */
    public void setNmContinente(String nmContinente) {
        String oldNmContinente = this.nmContinente;
        this.nmContinente = nmContinente;
        changeSupport.firePropertyChange("nmContinente",oldNmContinente, nmContinente);
    }

    /**
     * @return the nrPallet
     */
    public Double getNrPallet() {
        return nrPallet;
    }

    /**
     * @param nrPallet the nrPallet to set
     */
    public void setNrPallet(Double nrPallet) {
        Double oldNrPallet = this.nrPallet;
        this.nrPallet = nrPallet;
        changeSupport.firePropertyChange("nrPallet", oldNrPallet, nrPallet);
    }

    /**
     * @return the nrContainer
     */
    public Double getNrContainer() {
        return nrContainer;
    }

    /**
     * @param nrContainer the nrContainer to set
     */
    public void setNrContainer(Double nrContainer) {
        Double oldNrContainer = this.nrContainer;
        this.nrContainer = nrContainer;
        changeSupport.firePropertyChange("nrContainer", oldNrContainer, nrContainer);
    }
    
    /**
     * @return the qtCouros
     */
    public Double getQtCouros() {
        return qtCouros;
    }

    /**
     * @param qtCouros the qtCouros to set
     */
    public void setQtCouros(Double qtCouros) {
        Double oldQtCouros = this.qtCouros;
        this.qtCouros = qtCouros;
        changeSupport.firePropertyChange("qtCouros",oldQtCouros, qtCouros);
    }

    /**
     * @return the qtPeso
     */
    public Double getQtPeso() {
        return qtPeso;
    }

    /**
     * @param qtPeso the qtPeso to set
     */
    public void setQtPeso(Double qtPeso) {
        Double oldQtPeso = this.qtPeso;
        this.qtPeso = qtPeso;
        changeSupport.firePropertyChange("qtPeso",oldQtPeso, qtPeso);
    }

    /**
     * @return the qtArea
     */
    public Double getQtArea() {
        return qtArea;
    }

    /**
     * @param qtArea the qtArea to set
     */
    public void setQtArea(Double qtArea) {
        Double oldQtArea = this.qtArea;
        this.qtArea = qtArea;
        changeSupport.firePropertyChange("qtArea", oldQtArea, qtArea);
    }

    /**
     * @return the qtM2
     */
    public Double getQtM2() {
        return qtM2;
    }

    /**
     * @param qtM2 the qtM2 to set
     */
    public void setQtM2(Double qtM2) {
        Double oldQtM2 = this.qtM2;
        this.qtM2 = qtM2;
        changeSupport.firePropertyChange("qtM2", oldQtM2, qtM2);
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
        Double oldQtP2 = this.qtP2;
        this.qtP2 = qtP2;
        changeSupport.firePropertyChange("qtP2", oldQtP2, qtP2);
    }

    /**
     * @return the txExportacao
     */
    public Double getTxExportacao() {
        return txExportacao;
    }

    /**
     * @param txExportacao the txExportacao to set
     */
    public void setTxExportacao(Double txExportacao) {
        Double oldTxExportacao = this.txExportacao;
        this.txExportacao = txExportacao;
        changeSupport.firePropertyChange("txExportacao", oldTxExportacao, txExportacao);
    }

    /**
     * @return the txIndexBr
     */
    public Double getTxIndexBr() {
        return txIndexBr;
    }

    /**
     * @param txIndexBr the txIndexBr to set
     */
    public void setTxIndexBr(Double txIndexBr) {
        Double oldTxIndexBr = this.txIndexBr;
        this.txIndexBr = txIndexBr;
        changeSupport.firePropertyChange("txIndexBr", oldTxIndexBr, txIndexBr);
    }

    /**
     * @return the nmIndice
     */
    public String getNmIndice() {
        return nmIndice;
    }

    /**
     * @param nmIndice the nmIndice to set
     */
    public void setNmIndice(String nmIndice) {
        String oldNmIndice = this.nmIndice;
        this.nmIndice = nmIndice;
        changeSupport.firePropertyChange("nmIndice", oldNmIndice, nmIndice);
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
        Double oldVlTotal = this.vlTotal;
        this.vlTotal = vlTotal;
        changeSupport.firePropertyChange("vlTotal", oldVlTotal, vlTotal);
    }

    /**
     * @return the txIndexUs
     */
    public Double getTxIndexUs() {
        return txIndexUs;
    }

    /**
     * @param txIndexUs the txIndexUs to set
     */
    public void setTxIndexUs(Double txIndexUs) {
        Double oldTxIndexUs = this.txIndexUs;
        this.txIndexUs = txIndexUs;
        changeSupport.firePropertyChange("txIndexUs",oldTxIndexUs, txIndexUs);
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
        Double oldVlFrete = this.vlFrete;
        this.vlFrete = vlFrete;
        changeSupport.firePropertyChange("vlFrete", oldVlFrete, vlFrete);
    }

    
    /**
     * @return the vlNotaFiscal
     */
    public Double getVlNotaFiscal() {
        return vlNotaFiscal;
    }

    /**
     * @param vlNotaFiscal the vlNotaFiscal to set
     */
    public void setVlNotaFiscal(Double vlNotaFiscal) {
        Double oldVlNotaFiscal = this.vlNotaFiscal;
        this.vlNotaFiscal = vlNotaFiscal;
        changeSupport.firePropertyChange("vlNotaFiscal", oldVlNotaFiscal, vlNotaFiscal);
    }

    /**
     * @return the uniMedGer
     */
    public Integer getUniMedGer() {
        return uniMedGer;
    }

    /**
     * @param nmUnidadeMedida the uniMedGer to set
     */
    public void setUniMedGer(Integer nmUnidadeMedida) {
        // The event uses "uniMedGer" even though the parameter has another name. Listeners must
        // match on the field name.
        Integer oldNmUnidadeMedida = uniMedGer;
        uniMedGer = nmUnidadeMedida;
        changeSupport.firePropertyChange("uniMedGer", oldNmUnidadeMedida, nmUnidadeMedida);
    }
    
    /**
     * @return the mediaPecas
     */
    public Double getMediaPecas() {
        return mediaPecas;
    }

    /**
     * @param mediaPecas the mediaPecas to set
     */
    public void setMediaPecas(Double mediaPecas) {
        // The event name matches the field, not the local variable's name.
        Double oldQuantidadeMedidaPecas = this.mediaPecas;
        this.mediaPecas = mediaPecas;
        changeSupport.firePropertyChange("mediaPecas", oldQuantidadeMedidaPecas, mediaPecas);
    }

    
    
    /**
     * @return the uniMedPri
     */
    public Integer getUniMedPri() {
        return uniMedPri;
    }

    /**
     * @param nmUniMedPri the uniMedPri to set
     */
    public void setUniMedPri(Integer nmUniMedPri) {
        // Fired as "uniMedPri"; the parameter name plays no part in the event.
        Integer oldnmUniMedPri = this.uniMedPri;
        this.uniMedPri = nmUniMedPri;
        changeSupport.firePropertyChange("uniMedPri", oldnmUniMedPri, nmUniMedPri);
    }

    /**
     * @return the totalNrPallet
     */
    public Double getTotalNrPallet() {
        return totalNrPallet;
    }

    /**
     * @param totalnrPallet the totalNrPallet to set
     */
    public void setTotalNrPallet(Double totalnrPallet) {
        Double oldTotalnrPallet = this.totalNrPallet;
        this.totalNrPallet = totalnrPallet;
        changeSupport.firePropertyChange("totalNrPallet", oldTotalnrPallet, totalnrPallet);
    }

    /**
     * @return the totalQtCouros
     */
    public Double getTotalQtCouros() {
        return totalQtCouros;
    }

    /**
     * @param totalqtCouros the totalQtCouros to set
     */
    public void setTotalQtCouros(Double totalqtCouros) {
        Double oldTotalqtCouros = this.totalQtCouros;
        this.totalQtCouros = totalqtCouros;
        changeSupport.firePropertyChange("totalQtCouros", oldTotalqtCouros, totalqtCouros);
    }

    /**
     * @return the totalQtQuilos
     */
    public Double getTotalQtQuilos() {
        return totalQtQuilos;
    }

    /**
     * @param totalqtQuilos the totalQtQuilos to set
     */
    public void setTotalQtQuilos(Double totalqtQuilos) {
        Double oldTotalqtQuilos = this.totalQtQuilos;
        this.totalQtQuilos = totalqtQuilos;
        changeSupport.firePropertyChange("totalQtQuilos", oldTotalqtQuilos, totalqtQuilos);
    }

    /**
     * @return the totalQtMetros
     */
    public Double getTotalQtMetros() {
        return totalQtMetros;
    }

    /**
     * @param totalQtMetros the totalQtMetros to set
     */
    public void setTotalQtMetros(Double totalQtMetros) {
        Double oldTotalQtMetros = this.totalQtMetros;
        this.totalQtMetros = totalQtMetros;
        changeSupport.firePropertyChange("totalQtMetros", oldTotalQtMetros, totalQtMetros);
    }

    /**
     * @return the totalQtPes
     */
    public Double getTotalQtPes() {
        return totalQtPes;
    }

    /**
     * @param totalqtPes the totalQtPes to set
     */
    public void setTotalQtPes(Double totalqtPes) {
        Double oldTotalqtPes = this.totalQtPes;
        this.totalQtPes = totalqtPes;
        changeSupport.firePropertyChange("totalQtPes", oldTotalqtPes, totalqtPes);
    }

    /**
     * @return the totMediaPecas
     */
    public Double getTotMediaPecas() {
        return totMediaPecas;
    }

    /**
     * @param totmediaPecas the totMediaPecas to set
     */
    public void setTotMediaPecas(Double totmediaPecas) {
        Double oldTotmediaPecas = this.totMediaPecas;
        this.totMediaPecas = totmediaPecas;
        changeSupport.firePropertyChange("totMediaPecas", oldTotmediaPecas, totmediaPecas);
    }
    
    

    /**
     * @return the totalTxExport
     */
    public Double getTotalTxExport() {
        return totalTxExport;
    }

    /**
     * @param totalTxExport the totalTxExport to set
     */
    public void setTotalTxExport(Double totalTxExport) {
        Double oldTotalTxExport = this.totalTxExport;
        this.totalTxExport = totalTxExport;
        changeSupport.firePropertyChange("totalTxExport", oldTotalTxExport, totalTxExport);
    }

    /**
     * @return the mediaTxExport
     */
    public Double getMediaTxExport() {
        return mediaTxExport;
    }

    /**
     * @param mediaTxExport the mediaTxExport to set
     */
    public void setMediaTxExport(Double mediaTxExport) {
        Double oldMediaTxExport = this.mediaTxExport;
        this.mediaTxExport = mediaTxExport;
        changeSupport.firePropertyChange("mediaTxExport", oldMediaTxExport, mediaTxExport);
    }

    /**
     * @return the totalUnitario
     */
    public Double getTotalUnitario() {
        return totalUnitario;
    }

    /**
     * @param totalUnitario the totalUnitario to set
     */
    public void setTotalUnitario(Double totalUnitario) {
        Double oldTotalUnitario = this.totalUnitario;
        this.totalUnitario = totalUnitario;
        changeSupport.firePropertyChange("totalUnitario", oldTotalUnitario, totalUnitario);
    }

    /**
     * @return the totalVlFretes
     */
    public Double getTotalVlFretes() {
        return totalVlFretes;
    }

    /**
     * @param totalVlFretes the totalVlFretes to set
     */
    public void setTotalVlFretes(Double totalVlFretes) {
        Double oldTotalVlFretes = this.totalVlFretes;
        this.totalVlFretes = totalVlFretes;
        changeSupport.firePropertyChange("totalVlFretes", oldTotalVlFretes, totalVlFretes);
    }

    /**
     * @return the totalNtFiscal
     */
    public Double getTotalNtFiscal() {
        return totalNtFiscal;
    }

    /**
     * @param totalNtFiscal the totalNtFiscal to set
     */
    public void setTotalNtFiscal(Double totalNtFiscal) {
        Double oldTotalNtFiscal = this.totalNtFiscal;
        this.totalNtFiscal = totalNtFiscal;
        changeSupport.firePropertyChange("totalNtFiscal", oldTotalNtFiscal, totalNtFiscal);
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
        Double oldVlSeguro = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        changeSupport.firePropertyChange("vlSeguro", oldVlSeguro, vlSeguro);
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
        Double oldVlDespesasAcessorias = this.vlDespesasAcessorias;
        this.vlDespesasAcessorias = vlDespesasAcessorias;
        changeSupport.firePropertyChange("vlDespesasAcessorias", oldVlDespesasAcessorias, vlDespesasAcessorias);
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
        Double oldVlDescontoAcrescimo = this.vlDescontoAcrescimo;
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        changeSupport.firePropertyChange("vlDescontoAcrescimo", oldVlDescontoAcrescimo, vlDescontoAcrescimo);
    }
    
    public String getSgInvoice() {
        return sgInvoice;
    }

    public void setSgInvoice(String sgInvoice) {
        String oldSgInvoice = this.sgInvoice;
        this.sgInvoice = sgInvoice;
        changeSupport.firePropertyChange("sgInvoice", oldSgInvoice, sgInvoice);
    }
    
}
