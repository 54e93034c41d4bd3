/*
 * A mutable bean that holds one EDI nota record: identifiers, client data, emission date, ICMS,
 * IPI and other monetary totals, weights, carrier data and status, plus lists of items and
 * installments. Every setter except setOrdenacao records the old value, assigns the new one and
 * then reports the change through one shared PropertyChangeSupport, so registered listeners see
 * updates as they happen. No value is validated or derived from another, and setters can be called
 * in any order. Listeners only see changes made after they register.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Being Serializable also serializes changeSupport, and PropertyChangeSupport writes out only
 * listeners that are themselves serializable, so any other listeners are gone after
 * deserialization and must be added again.
 */
public class NotaClienteEdi implements Serializable, CheckTableInterface {

    /**
     * Created with this bean as the event source, so each PropertyChangeEvent's getSource()
     * returns this instance. All firing setters share this one object.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners are called synchronously on the thread that calls a setter. Adding the same
     * listener twice makes it receive each event twice, and adding null does nothing.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration only, so a listener added twice stays registered once. Removing
     * null or a listener that was never added does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Part of the CheckTableInterface contract. The flag is held as a free String rather than a
     * boolean, and it is null until set.
     */
    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        // The old value is captured before assignment so the event can carry both values.
        // firePropertyChange skips the event when old and new are equal and non-null: setting "S"
        // twice fires once, while replacing null with null still fires.
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        this.changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }
    
    /**
     * Declared after its accessors; like every field here except changeSupport, it starts null.
     */
    private String dmSelecionada;

    /**
     * @return the idNotaFiscal
     */
    public Integer getIdNotaFiscal() {
        return idNotaFiscal;
    }

    /**
     * @param idNotaFiscal the idNotaFiscal to set
     */
    public void setIdNotaFiscal(Integer idNotaFiscal) {
        // Integers are compared with equals, not by reference. Replacing 1500 with a new Integer
        // of 1500 therefore fires no event, even though the stored reference changes.
        Integer oldValue = this.idNotaFiscal;
        this.idNotaFiscal = idNotaFiscal;
        this.changeSupport.firePropertyChange("idNotaFiscal", oldValue, idNotaFiscal);
    }

    /**
     * @return the nrNotaFiscal
     */
    public Integer getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    /**
     * @param nrNotaFiscal the nrNotaFiscal to set
     */
    public void setNrNotaFiscal(Integer nrNotaFiscal) {
        Integer oldValue = this.nrNotaFiscal;
        this.nrNotaFiscal = nrNotaFiscal;
        // Listeners tell properties apart only by this literal. Renaming the field without
        // changing the string leaves events published under the old name.
        this.changeSupport.firePropertyChange("nrNotaFiscal", oldValue, nrNotaFiscal);
    }

    /**
     * @return the nrSerie
     */
    public String getNrSerie() {
        return nrSerie;
    }

    /**
     * @param nrSerie the nrSerie to set
     */
    public void setNrSerie(String nrSerie) {
        String oldValue = this.nrSerie;
        this.nrSerie = nrSerie;
        // Strings compare by content, so an equal series replacing the current one fires nothing.
        // An empty string replacing null does fire, because null never counts as equal.
        this.changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
    }

    /**
     * @return the dmCgcCliente
     */
    public String getDmCgcCliente() {
        return dmCgcCliente;
    }

    /**
     * @param dmCgcCliente the dmCgcCliente to set
     */
    public void setDmCgcCliente(String dmCgcCliente) {
        // Stored exactly as given, with no formatting or digit check.
        String oldValue = this.dmCgcCliente;
        this.dmCgcCliente = dmCgcCliente;
        this.changeSupport.firePropertyChange("dmCgcCliente", oldValue, dmCgcCliente);
    }

    /**
     * @return the dtEmissao
     */
    public Date getDtEmissao() {
        return dtEmissao;
    }

    /**
     * @param dtEmissao the dtEmissao to set
     */
    public void setDtEmissao(Date dtEmissao) {
        // Only the Date reference is kept. Calling setTime on that Date later changes this bean's
        // value without any event, and getDtEmissao hands out the same mutable object.
        Date oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        this.changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }

    /**
     * @return the tpOperacao
     */
    public String getTpOperacao() {
        return tpOperacao;
    }

    /**
     * @param tpOperacao the tpOperacao to set
     */
    public void setTpOperacao(String tpOperacao) {
        // Any String is accepted; nothing here restricts the operation code to a fixed set.
        String oldValue = this.tpOperacao;
        this.tpOperacao = tpOperacao;
        this.changeSupport.firePropertyChange("tpOperacao", oldValue, tpOperacao);
    }

    /**
     * @return the cdCliente
     */
    public Integer getCdCliente() {
        return cdCliente;
    }

    /**
     * @param cdCliente the cdCliente to set
     */
    public void setCdCliente(Integer cdCliente) {
        // Set independently of nmRazaoSocialCliente and dmCgcCliente; nothing keeps the three
        // client fields consistent with each other.
        Integer oldValue = this.cdCliente;
        this.cdCliente = cdCliente;
        this.changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
    }

    /**
     * @return the nmRazaoSocialCliente
     */
    public String getNmRazaoSocialCliente() {
        return nmRazaoSocialCliente;
    }

    /**
     * @param nmRazaoSocialCliente the nmRazaoSocialCliente to set
     */
    public void setNmRazaoSocialCliente(String nmRazaoSocialCliente) {
        String oldValue = this.nmRazaoSocialCliente;
        this.nmRazaoSocialCliente = nmRazaoSocialCliente;
        // Fires its own event, so updating a client's code and name together produces two separate
        // notifications.
        this.changeSupport.firePropertyChange("nmRazaoSocialCliente", oldValue, nmRazaoSocialCliente);
    }

    /**
     * @return the cdNaturezaOperacao
     */
    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    /**
     * @param cdNaturezaOperacao the cdNaturezaOperacao to set
     */
    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        // cdNaturezaOperacao and sqItemNatureza are two separate properties. A listener that needs
        // both may see one already changed while the other still holds its previous value.
        Integer oldValue = this.cdNaturezaOperacao;
        this.cdNaturezaOperacao = cdNaturezaOperacao;
        this.changeSupport.firePropertyChange("cdNaturezaOperacao", oldValue, cdNaturezaOperacao);
    }

    /**
     * @return the sqItemNatureza
     */
    public Integer getSqItemNatureza() {
        return sqItemNatureza;
    }

    /**
     * @param sqItemNatureza the sqItemNatureza to set
     */
    public void setSqItemNatureza(Integer sqItemNatureza) {
        Integer oldValue = this.sqItemNatureza;
        this.sqItemNatureza = sqItemNatureza;
        this.changeSupport.firePropertyChange("sqItemNatureza", oldValue, sqItemNatureza);
    }

    /**
     * @return the vlIcmsNota
     */
    public Double getVlIcmsNota() {
        return vlIcmsNota;
    }

    /**
     * @param vlIcmsNota the vlIcmsNota to set
     */
    public void setVlIcmsNota(Double vlIcmsNota) {
        // Double.equals compares bit patterns: replacing 0.0 with -0.0 fires an event, while NaN
        // replacing NaN fires nothing.
        Double oldValue = this.vlIcmsNota;
        this.vlIcmsNota = vlIcmsNota;
        this.changeSupport.firePropertyChange("vlIcmsNota", oldValue, vlIcmsNota);
    }

    /**
     * @return the vlBaseIcmsNota
     */
    public Double getVlBaseIcmsNota() {
        return vlBaseIcmsNota;
    }

    /**
     * @param vlBaseIcmsNota the vlBaseIcmsNota to set
     */
    public void setVlBaseIcmsNota(Double vlBaseIcmsNota) {
        // No tax is derived here. Changing the ICMS base does not recompute vlIcmsNota, and
        // setting vlIcmsNota does not change the base.
        Double oldValue = this.vlBaseIcmsNota;
        this.vlBaseIcmsNota = vlBaseIcmsNota;
        this.changeSupport.firePropertyChange("vlBaseIcmsNota", oldValue, vlBaseIcmsNota);
    }

    /**
     * @return the vlIsentoIcmsNota
     */
    public Double getVlIsentoIcmsNota() {
        return vlIsentoIcmsNota;
    }

    /**
     * @param vlIsentoIcmsNota the vlIsentoIcmsNota to set
     */
    public void setVlIsentoIcmsNota(Double vlIsentoIcmsNota) {
        // The exempt, non-taxed and transfer ICMS amounts are independent fields. Nothing checks
        // that they add up to any other total.
        Double oldValue = this.vlIsentoIcmsNota;
        this.vlIsentoIcmsNota = vlIsentoIcmsNota;
        this.changeSupport.firePropertyChange("vlIsentoIcmsNota", oldValue, vlIsentoIcmsNota);
    }

    /**
     * @return the vlNaoTributadoIcmsNota
     */
    public Double getVlNaoTributadoIcmsNota() {
        return vlNaoTributadoIcmsNota;
    }

    /**
     * @param vlNaoTributadoIcmsNota the vlNaoTributadoIcmsNota to set
     */
    public void setVlNaoTributadoIcmsNota(Double vlNaoTributadoIcmsNota) {
        Double oldValue = this.vlNaoTributadoIcmsNota;
        this.vlNaoTributadoIcmsNota = vlNaoTributadoIcmsNota;
        this.changeSupport.firePropertyChange("vlNaoTributadoIcmsNota", oldValue, vlNaoTributadoIcmsNota);
    }

    /**
     * @return the vlTransferenciaIcmsNota
     */
    public Double getVlTransferenciaIcmsNota() {
        return vlTransferenciaIcmsNota;
    }

    /**
     * @param vlTransferenciaIcmsNota the vlTransferenciaIcmsNota to set
     */
    public void setVlTransferenciaIcmsNota(Double vlTransferenciaIcmsNota) {
        Double oldValue = this.vlTransferenciaIcmsNota;
        this.vlTransferenciaIcmsNota = vlTransferenciaIcmsNota;
        this.changeSupport.firePropertyChange("vlTransferenciaIcmsNota", oldValue, vlTransferenciaIcmsNota);
    }

    /**
     * @return the vlIpiNota
     */
    public Double getVlIpiNota() {
        return vlIpiNota;
    }

    /**
     * @param vlIpiNota the vlIpiNota to set
     */
    public void setVlIpiNota(Double vlIpiNota) {
        // The IPI values follow the same pattern as ICMS: value, base, exempt and non-taxed are
        // stored separately, with no relation enforced between them.
        Double oldValue = this.vlIpiNota;
        this.vlIpiNota = vlIpiNota;
        this.changeSupport.firePropertyChange("vlIpiNota", oldValue, vlIpiNota);
    }

    /**
     * @return the vlBaseIpiNota
     */
    public Double getVlBaseIpiNota() {
        return vlBaseIpiNota;
    }

    /**
     * @param vlBaseIpiNota the vlBaseIpiNota to set
     */
    public void setVlBaseIpiNota(Double vlBaseIpiNota) {
        Double oldValue = this.vlBaseIpiNota;
        this.vlBaseIpiNota = vlBaseIpiNota;
        this.changeSupport.firePropertyChange("vlBaseIpiNota", oldValue, vlBaseIpiNota);
    }

    /**
     * @return the vlIsentoIpiNota
     */
    public Double getVlIsentoIpiNota() {
        return vlIsentoIpiNota;
    }

    /**
     * @param vlIsentoIpiNota the vlIsentoIpiNota to set
     */
    public void setVlIsentoIpiNota(Double vlIsentoIpiNota) {
        Double oldValue = this.vlIsentoIpiNota;
        this.vlIsentoIpiNota = vlIsentoIpiNota;
        this.changeSupport.firePropertyChange("vlIsentoIpiNota", oldValue, vlIsentoIpiNota);
    }

    /**
     * @return the vlNaoTributadoIpiNota
     */
    public Double getVlNaoTributadoIpiNota() {
        return vlNaoTributadoIpiNota;
    }

    /**
     * @param vlNaoTributadoIpiNota the vlNaoTributadoIpiNota to set
     */
    public void setVlNaoTributadoIpiNota(Double vlNaoTributadoIpiNota) {
        Double oldValue = this.vlNaoTributadoIpiNota;
        this.vlNaoTributadoIpiNota = vlNaoTributadoIpiNota;
        this.changeSupport.firePropertyChange("vlNaoTributadoIpiNota", oldValue, vlNaoTributadoIpiNota);
    }

    /**
     * @return the vlFreteNota
     */
    public Double getVlFreteNota() {
        return vlFreteNota;
    }

    /**
     * @param vlFreteNota the vlFreteNota to set
     */
    public void setVlFreteNota(Double vlFreteNota) {
        // vlFreteNota and vlIcmsFreteNota are set separately; changing the freight does not update
        // the ICMS on freight.
        Double oldValue = this.vlFreteNota;
        this.vlFreteNota = vlFreteNota;
        this.changeSupport.firePropertyChange("vlFreteNota", oldValue, vlFreteNota);
    }

    /**
     * @return the vlIcmsFreteNota
     */
    public Double getVlIcmsFreteNota() {
        return vlIcmsFreteNota;
    }

    /**
     * @param vlIcmsFreteNota the vlIcmsFreteNota to set
     */
    public void setVlIcmsFreteNota(Double vlIcmsFreteNota) {
        Double oldValue = this.vlIcmsFreteNota;
        this.vlIcmsFreteNota = vlIcmsFreteNota;
        this.changeSupport.firePropertyChange("vlIcmsFreteNota", oldValue, vlIcmsFreteNota);
    }

    /**
     * @return the vlOutrasDespesasNota
     */
    public Double getVlOutrasDespesasNota() {
        return vlOutrasDespesasNota;
    }

    /**
     * @param vlOutrasDespesasNota the vlOutrasDespesasNota to set
     */
    public void setVlOutrasDespesasNota(Double vlOutrasDespesasNota) {
        Double oldValue = this.vlOutrasDespesasNota;
        this.vlOutrasDespesasNota = vlOutrasDespesasNota;
        this.changeSupport.firePropertyChange("vlOutrasDespesasNota", oldValue, vlOutrasDespesasNota);
    }

    /**
     * @return the vlIssqnNota
     */
    public Double getVlIssqnNota() {
        return vlIssqnNota;
    }

    /**
     * @param vlIssqnNota the vlIssqnNota to set
     */
    public void setVlIssqnNota(Double vlIssqnNota) {
        // Like every Double field, null is accepted and stays distinct from 0.0. An event fires
        // when the value changes from null to 0.0.
        Double oldValue = this.vlIssqnNota;
        this.vlIssqnNota = vlIssqnNota;
        this.changeSupport.firePropertyChange("vlIssqnNota", oldValue, vlIssqnNota);
    }

    /**
     * @return the vlProdutos
     */
    public Double getVlProdutos() {
        return vlProdutos;
    }

    /**
     * @param vlProdutos the vlProdutos to set
     */
    public void setVlProdutos(Double vlProdutos) {
        // Setting the product value leaves vlTotalNota and vlFaturadoNota as they were.
        Double oldValue = this.vlProdutos;
        this.vlProdutos = vlProdutos;
        this.changeSupport.firePropertyChange("vlProdutos", oldValue, vlProdutos);
    }

    /**
     * @return the dmCgcTransportador
     */
    public String getDmCgcTransportador() {
        return dmCgcTransportador;
    }

    /**
     * @param dmCgcTransportador the dmCgcTransportador to set
     */
    public void setDmCgcTransportador(String dmCgcTransportador) {
        String oldValue = this.dmCgcTransportador;
        this.dmCgcTransportador = dmCgcTransportador;
        // Kept separately from cdPessoaTransportadora; nothing ties the carrier document string to
        // the carrier code.
        this.changeSupport.firePropertyChange("dmCgcTransportador", oldValue, dmCgcTransportador);
    }

    /**
     * @return the vlTotalNota
     */
    public Double getVlTotalNota() {
        return vlTotalNota;
    }

    /**
     * @param vlTotalNota the vlTotalNota to set
     */
    public void setVlTotalNota(Double vlTotalNota) {
        // The total is stored, not computed. Changes to products, freight, insurance, packaging,
        // discount or taxes do not flow into it, so callers must set it themselves.
        Double oldValue = this.vlTotalNota;
        this.vlTotalNota = vlTotalNota;
        this.changeSupport.firePropertyChange("vlTotalNota", oldValue, vlTotalNota);
    }

    /**
     * @return the vlFaturadoNota
     */
    public Double getVlFaturadoNota() {
        return vlFaturadoNota;
    }

    /**
     * @param vlFaturadoNota the vlFaturadoNota to set
     */
    public void setVlFaturadoNota(Double vlFaturadoNota) {
        Double oldValue = this.vlFaturadoNota;
        this.vlFaturadoNota = vlFaturadoNota;
        // Independent of vlTotalNota; the invoiced amount may differ from the note total without
        // any check.
        this.changeSupport.firePropertyChange("vlFaturadoNota", oldValue, vlFaturadoNota);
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
        Double oldValue = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        this.changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
    }

    /**
     * @return the vlEmbalagem
     */
    public Double getVlEmbalagem() {
        return vlEmbalagem;
    }

    /**
     * @param vlEmbalagem the vlEmbalagem to set
     */
    public void setVlEmbalagem(Double vlEmbalagem) {
        Double oldValue = this.vlEmbalagem;
        this.vlEmbalagem = vlEmbalagem;
        this.changeSupport.firePropertyChange("vlEmbalagem", oldValue, vlEmbalagem);
    }

    /**
     * @return the vlDescontoNota
     */
    public Double getVlDescontoNota() {
        return vlDescontoNota;
    }

    /**
     * @param vlDescontoNota the vlDescontoNota to set
     */
    public void setVlDescontoNota(Double vlDescontoNota) {
        Double oldValue = this.vlDescontoNota;
        this.vlDescontoNota = vlDescontoNota;
        // Sign is not checked, so a discount may be stored as a positive or a negative number.
        this.changeSupport.firePropertyChange("vlDescontoNota", oldValue, vlDescontoNota);
    }

    /**
     * @return the qtPesoBruto
     */
    public Double getQtPesoBruto() {
        return qtPesoBruto;
    }

    /**
     * @param qtPesoBruto the qtPesoBruto to set
     */
    public void setQtPesoBruto(Double qtPesoBruto) {
        Double oldValue = this.qtPesoBruto;
        this.qtPesoBruto = qtPesoBruto;
        // No rule ties the gross weight to the net weight; a gross weight below the net weight is
        // accepted.
        this.changeSupport.firePropertyChange("qtPesoBruto", oldValue, qtPesoBruto);
    }

    /**
     * @return the qtPesoLiquido
     */
    public Double getQtPesoLiquido() {
        return qtPesoLiquido;
    }

    /**
     * @param qtPesoLiquido the qtPesoLiquido to set
     */
    public void setQtPesoLiquido(Double qtPesoLiquido) {
        Double oldValue = this.qtPesoLiquido;
        this.qtPesoLiquido = qtPesoLiquido;
        this.changeSupport.firePropertyChange("qtPesoLiquido", oldValue, qtPesoLiquido);
    }

    /**
     * @return the qtVolumes
     */
    public Integer getQtVolumes() {
        return qtVolumes;
    }

    /**
     * @param qtVolumes the qtVolumes to set
     */
    public void setQtVolumes(Integer qtVolumes) {
        Integer oldValue = this.qtVolumes;
        this.qtVolumes = qtVolumes;
        // No range check on the volume count: zero, negative and null values are all stored as
        // given.
        this.changeSupport.firePropertyChange("qtVolumes", oldValue, qtVolumes);
    }

    /**
     * @return the tipoFrete
     */
    public String getTipoFrete() {
        return tipoFrete;
    }

    /**
     * @param tipoFrete the tipoFrete to set
     */
    public void setTipoFrete(String tipoFrete) {
        String oldValue = this.tipoFrete;
        this.tipoFrete = tipoFrete;
        // Any freight type String is accepted unchanged.
        this.changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
    }

    /**
     * @return the cdPessoaTransportadora
     */
    public Integer getCdPessoaTransportadora() {
        return cdPessoaTransportadora;
    }

    /**
     * @param cdPessoaTransportadora the cdPessoaTransportadora to set
     */
    public void setCdPessoaTransportadora(Integer cdPessoaTransportadora) {
        Integer oldValue = this.cdPessoaTransportadora;
        this.cdPessoaTransportadora = cdPessoaTransportadora;
        this.changeSupport.firePropertyChange("cdPessoaTransportadora", oldValue, cdPessoaTransportadora);
    }

    /**
     * @return the dmSituacao
     */
    public String getDmSituacao() {
        return dmSituacao;
    }

    /**
     * @param dmSituacao the dmSituacao to set
     */
    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        // Status is a free String; no transitions between values are enforced.
        this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }
    
    /**
     * @return the ordenacao
     */
    public String getOrdenacao() {
        // The sort value is only held here; nothing in this class orders or compares notes by it.
        return ordenacao;
    }

    /**
     * @param ordenacao the ordenacao to set
     */
    public void setOrdenacao(String ordenacao) {
        // Unlike the other setters, this one fires no event, so listeners are never told about
        // ordering changes.
        this.ordenacao = ordenacao;
    }

    public List<NotaClienteEdiItem> getItensNotas() {
        // Returns the stored list itself. Adding or removing items through it changes this bean
        // without firing "itensNotas", and the result is null until the setter has been called.
        return itensNotas;
    }

    public void setItensNotas(List<NotaClienteEdiItem> itensNotas) {
        // An event fires only when the new list is not equal to the old one. List.equals compares
        // elements, so a different list with equal elements fires nothing, and passing back the
        // same list after changing it also fires nothing.
        List<NotaClienteEdiItem> oldValue = this.itensNotas;
        this.itensNotas = itensNotas;
        this.changeSupport.firePropertyChange("itensNotas", oldValue, itensNotas);
    }

    public List<NotaClienteEdiParcela> getTitulosParcelas() {
        // Same rules as getItensNotas: live reference, null until set, and changes made in place
        // fire no event.
        return titulosParcelas;
    }

    public void setTitulosParcelas(List<NotaClienteEdiParcela> titulosParcelas) {
        List<NotaClienteEdiParcela> oldValue = this.titulosParcelas;
        this.titulosParcelas = titulosParcelas;
        // The same List.equals rule decides whether installment changes are announced.
        this.changeSupport.firePropertyChange("titulosParcelas", oldValue, titulosParcelas);
    }

    private String dmCgcCliente;

    private Integer idNotaFiscal;

    private Integer nrNotaFiscal;

    private String nrSerie;

    private Date dtEmissao;

    private String tpOperacao;

    private Integer cdCliente;
    
    private String nmRazaoSocialCliente;

    private Integer cdNaturezaOperacao;
    
    private Integer sqItemNatureza;

    private Double vlIcmsNota;
    
    private Double vlBaseIcmsNota;

    private Double vlIsentoIcmsNota;

    private Double vlNaoTributadoIcmsNota;

    private Double vlTransferenciaIcmsNota;

    private Double vlIpiNota;

    private Double vlBaseIpiNota;

    private Double vlIsentoIpiNota;

    private Double vlNaoTributadoIpiNota;

    private Double vlFreteNota;

    private Double vlIcmsFreteNota;

    private String dmCgcTransportador;

    private Double vlOutrasDespesasNota;

    private Double vlIssqnNota;

    private Double vlProdutos;
    
    private Double vlTotalNota;

    private Double vlFaturadoNota;

    private Double vlSeguro;

    private Double vlEmbalagem;

    private Double vlDescontoNota;

    private Double qtPesoBruto;

    private Double qtPesoLiquido;

    private Integer qtVolumes;

    private String tipoFrete;

    private String dmSituacao;
    
    /**
     * Both lists start null rather than empty, so code that iterates them must check for null
     * first.
     */
    private List<NotaClienteEdiItem> itensNotas;
    
    private List<NotaClienteEdiParcela> titulosParcelas;
    
    /**
     * Declared apart from the other carrier fields; its position has no effect on behaviour.
     */
    private Integer cdPessoaTransportadora;
    
    /**
     * The only field whose setter does not fire a change event.
     */
    private String ordenacao;

}
