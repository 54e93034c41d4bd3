/*
 * Carries one report row that mixes text labels, a Joda LocalDate movement date, Double quantities
 * and averages for the remessa and retorno sides, Integer identifiers and opening-balance figures,
 * as a bean whose setters notify PropertyChangeListeners. Each setter stores its argument as given
 * and fires an event named after the field. No validation, rounding or derivation happens, so
 * averages such as mediaRemessa are never computed from pcRemessa and qtRemessa here. Unlike the
 * totals class, the support object cannot be read or replaced, so the one created at construction
 * serves every listener for the instance's lifetime.
 */
package com.belrifen.antara.venda.beneficiamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class SaldoBeneficiamentoTerceirosView implements Serializable {

    private String nmBeneficiador;
    private String nmCliente;
    private String mes;
    /**
     * Kept apart from dtMovimento. Setting either leaves the other unchanged, so a caller that
     * shows both must fill both.
     */
    private String data;
    private LocalDate dtMovimento;
    private String dmTipoMovimento;
    private String diaSemana;
    private Double pcRemessa;
    /**
     * idUniMedPri and idUniMedGer are stored as given and may be null. No code here ties them to
     * the quantity fields beside them.
     */
    private Integer idUniMedPri;
    private Double qtRemessa;
    private Integer idUniMedGer;
    /**
     * Set independently. With pcRemessa 10.0 and qtRemessa 250.0, this stays at its last set value
     * (null at first), not 25.0.
     */
    private Double mediaRemessa;
    private Double pcRetorno;
    private Double qtRetorno;
    private Double mediaRetorno;
    private String pebeNmFantasia;
    private Integer pebeCdPessoa;
    private String cdProduto;
    /**
     * The three opening-balance values are independent fields. Changing one does not adjust the
     * other two or any remessa or retorno figure.
     */
    private Double saldoInicialPecas;
    private Double saldoInicialKg;
    private Double saldoInicialMedia;
    private Double diasUteis;
    private LocalDate dataCalculo;
    
    /**
     * It is never reassigned after construction, so listeners added at any point keep receiving
     * events from every setter.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        String old = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", old, cdProduto);
    }

    public Integer getPebeCdPessoa() {
        return pebeCdPessoa;
    }

    public void setPebeCdPessoa(Integer pebeCdPessoa) {
        Integer old = this.pebeCdPessoa;
        this.pebeCdPessoa = pebeCdPessoa;
        changeSupport.firePropertyChange("pebeCdPessoa", old, pebeCdPessoa);
    }

    public String getNmBeneficiador() {
        return nmBeneficiador;
    }

    public void setNmBeneficiador(String nmBeneficiador) {
        String old = this.nmBeneficiador;
        this.nmBeneficiador = nmBeneficiador;
        changeSupport.firePropertyChange("nmBeneficiador", old, nmBeneficiador);
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        String old = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", old, nmCliente);
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        String old = this.mes;
        this.mes = mes;
        changeSupport.firePropertyChange("mes", old, mes);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        String old = this.data;
        this.data = data;
        changeSupport.firePropertyChange("data", old, data);
    }
    
    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        LocalDate old = this.dtMovimento;
        this.dtMovimento = dtMovimento;
        // Joda LocalDate equality compares the date and its chronology, so a new object for the
        // same day fires no event.
        changeSupport.firePropertyChange("dtMovimento", old, dtMovimento);
    }

    public String getDmTipoMovimento() {
        return dmTipoMovimento;
    }

    public void setDmTipoMovimento(String dmTipoMovimento) {
        String old = this.dmTipoMovimento;
        this.dmTipoMovimento = dmTipoMovimento;
        changeSupport.firePropertyChange("dmTipoMovimento", old, dmTipoMovimento);
    }

    public String getDiaSemana() {
        return diaSemana;
    }

    public void setDiaSemana(String diaSemana) {
        String old = this.diaSemana;
        this.diaSemana = diaSemana;
        changeSupport.firePropertyChange("diaSemana", old, diaSemana);
    }

    public Double getPcRemessa() {
        return pcRemessa;
    }

    public void setPcRemessa(Double pcRemessa) {
        Double old = this.pcRemessa;
        this.pcRemessa = pcRemessa;
        changeSupport.firePropertyChange("pcRemessa", old, pcRemessa);
    }

    public Double getQtRemessa() {
        return qtRemessa;
    }

    public void setQtRemessa(Double qtRemessa) {
        Double old = this.qtRemessa;
        this.qtRemessa = qtRemessa;
        changeSupport.firePropertyChange("qtRemessa", old, qtRemessa);
    }

    public Double getMediaRemessa() {
        return mediaRemessa;
    }

    public void setMediaRemessa(Double mediaRemessa) {
        Double old = this.mediaRemessa;
        this.mediaRemessa = mediaRemessa;
        changeSupport.firePropertyChange("mediaRemessa", old, mediaRemessa);
    }

    public Double getPcRetorno() {
        return pcRetorno;
    }

    public void setPcRetorno(Double pcRetorno) {
        Double old = this.pcRetorno;
        this.pcRetorno = pcRetorno;
        changeSupport.firePropertyChange("pcRetorno", old, pcRetorno);
    }

    public Double getQtRetorno() {
        return qtRetorno;
    }

    public void setQtRetorno(Double qtRetorno) {
        Double old = this.qtRetorno;
        this.qtRetorno = qtRetorno;
        changeSupport.firePropertyChange("qtRetorno", old, qtRetorno);
    }

    public Double getMediaRetorno() {
        return mediaRetorno;
    }

    public void setMediaRetorno(Double mediaRetorno) {
        Double old = this.mediaRetorno;
        this.mediaRetorno = mediaRetorno;
        changeSupport.firePropertyChange("mediaRetorno", old, mediaRetorno);
    }

    public LocalDate getDataCalculo() {
        return dataCalculo;
    }

    public void setDataCalculo(LocalDate dataCalculo) {
        LocalDate old = this.dataCalculo;
        this.dataCalculo = dataCalculo;
        changeSupport.firePropertyChange("dataCalculo", old, dataCalculo);
    }

    public Double getSaldoInicialPecas() {
        return saldoInicialPecas;
    }

    public void setSaldoInicialPecas(Double saldoInicialPecas) {
        Double old = this.saldoInicialPecas;
        this.saldoInicialPecas = saldoInicialPecas;
        changeSupport.firePropertyChange("saldoInicialPecas", old, saldoInicialPecas);
    }

    public Double getSaldoInicialKg() {
        return saldoInicialKg;
    }

    public void setSaldoInicialKg(Double saldoInicialKg) {
        Double old = this.saldoInicialKg;
        this.saldoInicialKg = saldoInicialKg;
        changeSupport.firePropertyChange("saldoInicialKg", old, saldoInicialKg);
    }

    public Double getSaldoInicialMedia() {
        return saldoInicialMedia;
    }

    public void setSaldoInicialMedia(Double saldoInicialMedia) {
        Double old = this.saldoInicialMedia;
        this.saldoInicialMedia = saldoInicialMedia;
        changeSupport.firePropertyChange("saldoInicialMedia", old, saldoInicialMedia);
    }

    public Double getDiasUteis() {
        return diasUteis;
    }

    /**
     * The parameter name differs from the field, but the value lands in diasUteis and the event
     * fires under "diasUteis", which is the name listeners must watch.
     */
    public void setDiasUteis(Double couroDiaUtilRemessa) {
        Double old = this.diasUteis;
        this.diasUteis = couroDiaUtilRemessa;
        changeSupport.firePropertyChange("diasUteis", old, couroDiaUtilRemessa);
    }

    public String getPebeNmFantasia() {
        return pebeNmFantasia;
    }

    public void setPebeNmFantasia(String pebeNmFantasia) {
        String old = this.pebeNmFantasia;
        this.pebeNmFantasia = pebeNmFantasia;
        changeSupport.firePropertyChange("pebeNmFantasia", old, pebeNmFantasia);
    }

    public Integer getIdUniMedPri() {
        return idUniMedPri;
    }

    /**
     * Integer.equals compares values: replacing 7 with another 7 fires nothing, while 7 to null or
     * null to 7 fires.
     */
    public void setIdUniMedPri(Integer idUniMedPri) {
        Integer old = this.idUniMedPri;
        this.idUniMedPri = idUniMedPri;
        changeSupport.firePropertyChange("idUniMedPri", old, idUniMedPri);
    }

    public Integer getIdUniMedGer() {
        return idUniMedGer;
    }

    public void setIdUniMedGer(Integer idUniMedGer) {
        Integer old = this.idUniMedGer;
        this.idUniMedGer = idUniMedGer;
        // As with every setter here, the event goes out after the field is updated, so a listener
        // that calls the getter sees the new value.
        changeSupport.firePropertyChange("idUniMedGer", old, idUniMedGer);
    }
    
    
}
