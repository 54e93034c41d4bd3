/*
 * Holds one record of settings as a mutable JavaBean: text codes, numbers, rates, an audit stamp
 * and several enum flags, plus references to related ContaCorrente, Empresa, CarteiraCobranca,
 * SugestaoContabil and EventoFinanceiro objects. Every setter stores the new value first and then
 * announces the write through one shared PropertyChangeSupport, under the field's name. Listeners
 * registered with addPropertyChangeListener therefore hear about writes to any property. Identity
 * for equals and hashCode rests only on idParametroCobrEscritural, so an instance without an id is
 * equal only to itself. One property, nmTipoDocFormatado, is read back as a label derived from
 * dmTipoDoc through a two-entry Domain built on each call.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.ConvenioCaixa;
import com.belrifen.antara.enums.LayoutCobEscritural;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.domain.Domain;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Serializable covers every field, including changeSupport, which is not transient.
 * PropertyChangeSupport writes out only those listeners that are themselves Serializable, so a
 * deserialized copy keeps just those listeners.
 */
public class ParametroCobrancaEscritural implements Serializable {

    @LookupFilter(maxLenght = 9)
    private Integer idParametroCobrEscritural;
    private ContaCorrente contaCorrente;
    private Empresa empresa;
    private CarteiraCobranca carteiraCobranca;
    private SugestaoContabil sugestaoContabilBaixa;
    private EventoFinanceiro eventoFinanceiroBaixa;
    private SugestaoContabil sugestaoContabilDespesa;
    private EventoFinanceiro eventoFinanceiroDespesa;
    private EventoFinanceiro eventoFinanceiroEnvio;
    private String txControle;
    /**
     * Kept as a String: nothing in this class parses or range-checks it, so any text, including
     * empty or null, is stored and reported as given.
     */
    private String nrDiaMes;
    private String txDiretorio;
    private String txEspecieTitulo;
    private String txExtensaoRemessa;
    private String txExtensaoRetorno;
    /**
     * Also a String with no parsing or range check, unlike the Integer counters such as nrRemessa
     * below.
     */
    private String nrDiasProtesto;
    /**
     * A boxed Integer, so null is a valid stored value and callers that unbox it must handle that
     * case.
     */
    private Integer nrRemessa;
    private String txPrefixoRemessa;
    private String txPrefixoRetorno;
    /**
     * No range or sign check is made here; any Double, including null, NaN or a negative value, is
     * stored as given.
     */
    private Double vlTaxaJuro;
    private String txVariacao;
    private String cdMoeda;
    private String cdInstrucao1;
    private String cdInstrucao2;
    private String txInstrucaoBoleto;
    private String cdPrefixoTitulo;
    private String cdResponsabilidade;
    @LookupProperty(maxLenght = 20)
    private String nrConvenio;
    private String nrConvenioDetalhe;
    private String nrConvenioBoleto;
    private String nrConvenioDetalheBoleto;
    private Integer nrSequencial;
    private Integer nrCarteira;
    private String cdProdutoBanco;
    private String cdSubprodutoBanco;
    /**
     * A mutable Date whose reference is handed out unchanged by getDataStamp, so editing the
     * returned object changes this bean without any property change event.
     */
    private Date dataStamp;
    private String usuarioStamp;
    private Integer idComandoRetorno;
    private Integer nrTituloBanco;
    private Integer nrTituloBancoMax;
    /**
     * Like vlTaxaJuro, a Double that is stored without validation.
     */
    private Double peJurosMoraDias;
    private SimNao dmConsiderarDespesas;
    private LayoutCobEscritural layoutCob;
    /**
     * The code getNmTipoDocFormatado looks up; the Domain from tipoDoc knows only "RBR" and "IBR".
     */
    private String dmTipoDoc;
    private String nmTipoDocFormatado;
    private SimNao dmConsideraDataCreditoLiquidacao;
    private Integer nrDiasCompensacaoLiquidacao;
    private ConvenioCaixa convenioCaixa;
    /**
     * One support object per bean, created with this bean as the event source, so every event
     * fired by the setters reports this instance as its source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers the listener for every property of this bean. A null listener is ignored by
     * PropertyChangeSupport, and adding the same listener twice makes it hear each change twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration of the listener; if it was added twice, it still hears each change
     * once afterwards.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdParametroCobrEscritural() {
        return idParametroCobrEscritural;
    }

    /**
     * Every setter here follows the same order: capture the old value, assign the field, then
     * fire. Assigning before firing means a listener that calls the getter inside its handler
     * already sees the new value. If the two values are equal and non-null, no event is sent.
     */
    public void setIdParametroCobrEscritural(Integer idParametroCobrEscritural) {
        Integer oldValue = this.idParametroCobrEscritural;
        this.idParametroCobrEscritural = idParametroCobrEscritural;
        changeSupport.firePropertyChange("idParametroCobrEscritural", oldValue, idParametroCobrEscritural);
    }

    public ContaCorrente getContaCorrente() {
        return contaCorrente;
    }

    public void setContaCorrente(ContaCorrente contaCorrente) {
        ContaCorrente oldValue = this.contaCorrente;
        this.contaCorrente = contaCorrente;
        changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public CarteiraCobranca getCarteiraCobranca() {
        return carteiraCobranca;
    }

    public void setCarteiraCobranca(CarteiraCobranca carteiraCobranca) {
        CarteiraCobranca oldValue = this.carteiraCobranca;
        this.carteiraCobranca = carteiraCobranca;
        changeSupport.firePropertyChange("carteiraCobranca", oldValue, carteiraCobranca);
    }

    public SugestaoContabil getSugestaoContabilBaixa() {
        return sugestaoContabilBaixa;
    }

    /**
     * The parameter name differs from the field, but the field is assigned directly and its new
     * value is what the event carries, under the name "sugestaoContabilBaixa".
     */
    public void setSugestaoContabilBaixa(SugestaoContabil sugestaoContabil) {
        SugestaoContabil oldValue = sugestaoContabilBaixa;
        sugestaoContabilBaixa = sugestaoContabil;
        changeSupport.firePropertyChange("sugestaoContabilBaixa", oldValue, sugestaoContabilBaixa);
    }

    public EventoFinanceiro getEventoFinanceiroBaixa() {
        return eventoFinanceiroBaixa;
    }

    public void setEventoFinanceiroBaixa(EventoFinanceiro eventoFinanceiro) {
        EventoFinanceiro oldValue = eventoFinanceiroBaixa;
        eventoFinanceiroBaixa = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiroBaixa", oldValue, eventoFinanceiroBaixa);
    }

    public String getTxControle() {
        return txControle;
    }

    /**
     * When both the old and new values are null, PropertyChangeSupport still fires, because it
     * only suppresses equal non-null pairs. So setTxControle(null) on a fresh bean notifies
     * listeners with null to null.
     */
    public void setTxControle(String txControle) {
        String oldValue = this.txControle;
        this.txControle = txControle;
        changeSupport.firePropertyChange("txControle", oldValue, txControle);
    }

    public String getNrDiaMes() {
        return nrDiaMes;
    }

    public void setNrDiaMes(String nrDiaMes) {
        String oldValue = this.nrDiaMes;
        this.nrDiaMes = nrDiaMes;
        changeSupport.firePropertyChange("nrDiaMes", oldValue, nrDiaMes);
    }

    public String getTxDiretorio() {
        return txDiretorio;
    }

    public void setTxDiretorio(String txDiretorio) {
        String oldValue = this.txDiretorio;
        this.txDiretorio = txDiretorio;
        changeSupport.firePropertyChange("txDiretorio", oldValue, txDiretorio);
    }

    public String getTxEspecieTitulo() {
        return txEspecieTitulo;
    }

    public void setTxEspecieTitulo(String txEspecieTitulo) {
        String oldValue = this.txEspecieTitulo;
        this.txEspecieTitulo = txEspecieTitulo;
        changeSupport.firePropertyChange("txEspecieTitulo", oldValue, txEspecieTitulo);
    }

    public String getTxExtensaoRemessa() {
        return txExtensaoRemessa;
    }

    public void setTxExtensaoRemessa(String txExtensaoRemessa) {
        String oldValue = this.txExtensaoRemessa;
        this.txExtensaoRemessa = txExtensaoRemessa;
        changeSupport.firePropertyChange("txExtensaoRemessa", oldValue, txExtensaoRemessa);
    }

    public String getTxExtensaoRetorno() {
        return txExtensaoRetorno;
    }

    public void setTxExtensaoRetorno(String txExtensaoRetorno) {
        String oldValue = this.txExtensaoRetorno;
        this.txExtensaoRetorno = txExtensaoRetorno;
        changeSupport.firePropertyChange("txExtensaoRetorno", oldValue, txExtensaoRetorno);
    }

    public String getNrDiasProtesto() {
        return nrDiasProtesto;
    }

    public void setNrDiasProtesto(String nrDiasProtesto) {
        String oldValue = this.nrDiasProtesto;
        this.nrDiasProtesto = nrDiasProtesto;
        changeSupport.firePropertyChange("nrDiasProtesto", oldValue, nrDiasProtesto);
    }

    public Integer getNrRemessa() {
        return nrRemessa;
    }

    /**
     * Worked example: with nrRemessa at 5, setNrRemessa(6) fires "nrRemessa" with 5 then 6.
     * Calling setNrRemessa(6) again fires nothing, since Integer 6 equals Integer 6.
     */
    public void setNrRemessa(Integer nrRemessa) {
        Integer oldValue = this.nrRemessa;
        this.nrRemessa = nrRemessa;
        changeSupport.firePropertyChange("nrRemessa", oldValue, nrRemessa);
    }

    public String getTxPrefixoRemessa() {
        return txPrefixoRemessa;
    }

    public void setTxPrefixoRemessa(String txPrefixoRemessa) {
        String oldValue = this.txPrefixoRemessa;
        this.txPrefixoRemessa = txPrefixoRemessa;
        changeSupport.firePropertyChange("txPrefixoRemessa", oldValue, txPrefixoRemessa);
    }

    public String getTxPrefixoRetorno() {
        return txPrefixoRetorno;
    }

    public void setTxPrefixoRetorno(String txPrefixoRetorno) {
        String oldValue = this.txPrefixoRetorno;
        this.txPrefixoRetorno = txPrefixoRetorno;
        changeSupport.firePropertyChange("txPrefixoRetorno", oldValue, txPrefixoRetorno);
    }

    public Double getVlTaxaJuro() {
        return vlTaxaJuro;
    }

    /**
     * Equality is judged by Double.equals, so changing 1.5 to 1.5 is silent, while 0.0 to -0.0
     * counts as a change and fires.
     */
    public void setVlTaxaJuro(Double vlTaxaJuro) {
        Double oldValue = this.vlTaxaJuro;
        this.vlTaxaJuro = vlTaxaJuro;
        changeSupport.firePropertyChange("vlTaxaJuro", oldValue, vlTaxaJuro);
    }

    public String getTxVariacao() {
        return txVariacao;
    }

    public void setTxVariacao(String txVariacao) {
        String oldValue = this.txVariacao;
        this.txVariacao = txVariacao;
        changeSupport.firePropertyChange("txVariacao", oldValue, txVariacao);
    }

    public String getCdMoeda() {
        return cdMoeda;
    }

    public void setCdMoeda(String cdMoeda) {
        String oldValue = this.cdMoeda;
        this.cdMoeda = cdMoeda;
        changeSupport.firePropertyChange("cdMoeda", oldValue, cdMoeda);
    }

    public String getCdInstrucao1() {
        return cdInstrucao1;
    }

    public void setCdInstrucao1(String cdInstrucao1) {
        String oldValue = this.cdInstrucao1;
        this.cdInstrucao1 = cdInstrucao1;
        changeSupport.firePropertyChange("cdInstrucao1", oldValue, cdInstrucao1);
    }

    public String getCdInstrucao2() {
        return cdInstrucao2;
    }

    public void setCdInstrucao2(String cdInstrucao2) {
        String oldValue = this.cdInstrucao2;
        this.cdInstrucao2 = cdInstrucao2;
        changeSupport.firePropertyChange("cdInstrucao2", oldValue, cdInstrucao2);
    }

    public String getCdPrefixoTitulo() {
        return cdPrefixoTitulo;
    }

    public void setCdPrefixoTitulo(String cdPrefixoTitulo) {
        String oldValue = this.cdPrefixoTitulo;
        this.cdPrefixoTitulo = cdPrefixoTitulo;
        changeSupport.firePropertyChange("cdPrefixoTitulo", oldValue, cdPrefixoTitulo);
    }

    public String getCdResponsabilidade() {
        return cdResponsabilidade;
    }

    public void setCdResponsabilidade(String cdResponsabilidade) {
        String oldValue = this.cdResponsabilidade;
        this.cdResponsabilidade = cdResponsabilidade;
        changeSupport.firePropertyChange("cdResponsabilidade", oldValue, cdResponsabilidade);
    }

    public String getNrConvenio() {
        return nrConvenio;
    }

    /**
     * The literal "nrConvenio" is the property name listeners receive. Renaming the field or the
     * getter without changing this string leaves listeners that filter by name keyed to the old
     * one.
     */
    public void setNrConvenio(String nrConvenio) {
        String oldValue = this.nrConvenio;
        this.nrConvenio = nrConvenio;
        changeSupport.firePropertyChange("nrConvenio", oldValue, nrConvenio);
    }

    public String getNrConvenioDetalhe() {
        return nrConvenioDetalhe;
    }

    public void setNrConvenioDetalhe(String nrConvenioDetalhe) {
        String oldValue = this.nrConvenioDetalhe;
        this.nrConvenioDetalhe = nrConvenioDetalhe;
        changeSupport.firePropertyChange("nrConvenioDetalhe", oldValue, nrConvenioDetalhe);
    }

    public Integer getNrSequencial() {
        return nrSequencial;
    }

    public void setNrSequencial(Integer nrSequencial) {
        Integer oldValue = this.nrSequencial;
        this.nrSequencial = nrSequencial;
        changeSupport.firePropertyChange("nrSequencial", oldValue, nrSequencial);
    }

    public Integer getNrCarteira() {
        return nrCarteira;
    }

    public void setNrCarteira(Integer nrCarteira) {
        Integer oldValue = this.nrCarteira;
        this.nrCarteira = nrCarteira;
        changeSupport.firePropertyChange("nrCarteira", oldValue, nrCarteira);
    }

    public String getCdProdutoBanco() {
        return cdProdutoBanco;
    }

    public void setCdProdutoBanco(String cdProdutoBanco) {
        String oldValue = this.cdProdutoBanco;
        this.cdProdutoBanco = cdProdutoBanco;
        changeSupport.firePropertyChange("cdProdutoBanco", oldValue, cdProdutoBanco);
    }

    public String getCdSubprodutoBanco() {
        return cdSubprodutoBanco;
    }

    public void setCdSubprodutoBanco(String cdSubprodutoBanco) {
        String oldValue = this.cdSubprodutoBanco;
        this.cdSubprodutoBanco = cdSubprodutoBanco;
        changeSupport.firePropertyChange("cdSubprodutoBanco", oldValue, cdSubprodutoBanco);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Passing the same Date instance back after mutating it fires no event, because the old and
     * new values are the same non-null object and compare equal.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Integer getIdComandoRetorno() {
        return idComandoRetorno;
    }

    public void setIdComandoRetorno(Integer idComandoRetorno) {
        Integer oldValue = this.idComandoRetorno;
        this.idComandoRetorno = idComandoRetorno;
        changeSupport.firePropertyChange("idComandoRetorno", oldValue, idComandoRetorno);
    }

    /**
     * Only the class name and the id are passed in, so every setter other than
     * setIdParametroCobrEscritural leaves the inputs to this hash unchanged. Changing the id while
     * the bean sits in a hashed collection changes those inputs.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), 
                                           idParametroCobrEscritural);
    }

    /**
     * Equality follows the id alone, and both sides must have one. Two beans with id 7 are equal
     * whatever their other fields hold, while two distinct beans with null ids are never equal.
     */
    public boolean equals(Object o) {
        // The identity check comes first, so a bean with a null id is still equal to itself.
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // The instanceof test also lets subclass instances through to the id comparison.
        if (!(o instanceof ParametroCobrancaEscritural)) {
            return false;
        }
        ParametroCobrancaEscritural castedObj = 
            (ParametroCobrancaEscritural)o;
        // Both ids must be non-null; if either side has no id, control falls through to false.
        if (this.idParametroCobrEscritural != null && 
            castedObj.getIdParametroCobrEscritural() != null) {
            return this.idParametroCobrEscritural.equals(castedObj.getIdParametroCobrEscritural());
        }
        // Reached when at least one id is null, for example comparing a bean with id 3 against one
        // with no id.
        return false;
    }

    /**
     * setNrTituloBanco and setNrTituloBancoMax are independent, and neither reads or checks the
     * other's value.
     */
    public void setNrTituloBanco(Integer nrTituloBanco) {
        Integer oldValue = this.nrTituloBanco;
        this.nrTituloBanco = nrTituloBanco;
        changeSupport.firePropertyChange("nrTituloBanco", oldValue, nrTituloBanco);
    }

    public Integer getNrTituloBanco() {
        return nrTituloBanco;
    }

    public void setNrTituloBancoMax(Integer nrTituloBancoMax) {
        Integer oldValue = this.nrTituloBancoMax;
        this.nrTituloBancoMax = nrTituloBancoMax;
        changeSupport.firePropertyChange("nrTituloBancoMax", oldValue, nrTituloBancoMax);
    }

    public Integer getNrTituloBancoMax() {
        return nrTituloBancoMax;
    }

    /**
     * The enum reference itself is the event value; re-setting the same constant fires nothing.
     */
    public void setLayoutCob(LayoutCobEscritural layoutCob) {
        LayoutCobEscritural oldValue = this.layoutCob;
        this.layoutCob = layoutCob;
        changeSupport.firePropertyChange("layoutCob", oldValue, layoutCob);
    }

    public LayoutCobEscritural getLayoutCob() {
        return layoutCob;
    }

    /**
     * Lists the id and the String, number and Date fields in declaration order up to
     * nrTituloBancoMax. It leaves out the related entity references, the enum fields and the
     * fields declared after nrTituloBancoMax, so printing a bean never calls toString on
     * ContaCorrente, Empresa or the other linked objects.
     */
    public String toString() {
        // A local buffer used by one thread only; each field is appended as a label followed by
        // its value.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ParametroCobrancaEscritural:");
        buffer.append(" idParametroCobrEscritural: ");
        // StringBuffer.append(Object) writes "null" for a missing value, so an unsaved bean prints
        // "idParametroCobrEscritural: null" rather than failing.
        buffer.append(this.idParametroCobrEscritural);
        buffer.append(" txControle: ");
        buffer.append(this.txControle);
        buffer.append(" nrDiaMes: ");
        buffer.append(this.nrDiaMes);
        buffer.append(" txDiretorio: ");
        buffer.append(this.txDiretorio);
        buffer.append(" txEspecieTitulo: ");
        buffer.append(this.txEspecieTitulo);
        buffer.append(" txExtensaoRemessa: ");
        buffer.append(this.txExtensaoRemessa);
        buffer.append(" txExtensaoRetorno: ");
        buffer.append(this.txExtensaoRetorno);
        buffer.append(" nrDiasProtesto: ");
        buffer.append(this.nrDiasProtesto);
        buffer.append(" nrRemessa: ");
        buffer.append(this.nrRemessa);
        buffer.append(" txPrefixoRemessa: ");
        buffer.append(this.txPrefixoRemessa);
        buffer.append(" txPrefixoRetorno: ");
        buffer.append(this.txPrefixoRetorno);
        buffer.append(" vlTaxaJuro: ");
        buffer.append(this.vlTaxaJuro);
        buffer.append(" txVariacao: ");
        buffer.append(this.txVariacao);
        buffer.append(" cdMoeda: ");
        buffer.append(this.cdMoeda);
        buffer.append(" cdInstrucao1: ");
        buffer.append(this.cdInstrucao1);
        buffer.append(" cdInstrucao2: ");
        buffer.append(this.cdInstrucao2);
        buffer.append(" cdPrefixoTitulo: ");
        buffer.append(this.cdPrefixoTitulo);
        buffer.append(" cdResponsabilidade: ");
        buffer.append(this.cdResponsabilidade);
        buffer.append(" nrConvenio: ");
        buffer.append(this.nrConvenio);
        buffer.append(" nrConvenioDetalhe: ");
        buffer.append(this.nrConvenioDetalhe);
        buffer.append(" nrSequencial: ");
        buffer.append(this.nrSequencial);
        buffer.append(" nrCarteira: ");
        buffer.append(this.nrCarteira);
        buffer.append(" cdProdutoBanco: ");
        buffer.append(this.cdProdutoBanco);
        buffer.append(" cdSubprodutoBanco: ");
        buffer.append(this.cdSubprodutoBanco);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" idComandoRetorno: ");
        buffer.append(this.idComandoRetorno);
        buffer.append(" nrTituloBanco: ");
        buffer.append(this.nrTituloBanco);
        buffer.append(" nrTituloBancoMax: ");
        buffer.append(this.nrTituloBancoMax);
        // The closing bracket pairs with the opening "[ParametroCobrancaEscritural:" so each bean
        // prints as one bracketed group.
        buffer.append("]");
        return buffer.toString();
    }

    public void setSugestaoContabilDespesa(SugestaoContabil sugestaoContabilDespesa) {
        SugestaoContabil oldValue = this.sugestaoContabilDespesa;
        this.sugestaoContabilDespesa = sugestaoContabilDespesa;
        changeSupport.firePropertyChange("sugestaoContabilDespesa", oldValue, sugestaoContabilDespesa);
    }

    public SugestaoContabil getSugestaoContabilDespesa() {
        return sugestaoContabilDespesa;
    }

    public void setEventoFinanceiroDespesa(EventoFinanceiro eventoFinanceiroDespesa) {
        EventoFinanceiro oldValue = this.eventoFinanceiroDespesa;
        this.eventoFinanceiroDespesa = eventoFinanceiroDespesa;
        changeSupport.firePropertyChange("eventoFinanceiroDespesa", oldValue, eventoFinanceiroDespesa);
    }

    public EventoFinanceiro getEventoFinanceiroDespesa() {
        return eventoFinanceiroDespesa;
    }

    /**
     * The flag is a SimNao enum reference; null is accepted and fired like any other value.
     */
    public void setDmConsiderarDespesas(SimNao dmConsiderarDespesas) {
        SimNao oldValue = this.dmConsiderarDespesas;
        this.dmConsiderarDespesas = dmConsiderarDespesas;
        changeSupport.firePropertyChange("dmConsiderarDespesas", oldValue, dmConsiderarDespesas);
    }

    public SimNao getDmConsiderarDespesas() {
        return dmConsiderarDespesas;
    }

    /**
     * Stores the ConvenioCaixa enum value and fires under "convenioCaixa"; this field does not
     * appear in toString.
     */
    public void setConvenioCaixa(ConvenioCaixa convenioCaixa) {
        ConvenioCaixa oldValue = this.convenioCaixa;
        this.convenioCaixa = convenioCaixa;
        changeSupport.firePropertyChange("convenioCaixa", oldValue, convenioCaixa);
    }

    public ConvenioCaixa getConvenioCaixa() {
        return convenioCaixa;
    }

    public void setPeJurosMoraDias(Double peJurosMoraDias) {
        Double oldValue = this.peJurosMoraDias;
        this.peJurosMoraDias = peJurosMoraDias;
        changeSupport.firePropertyChange("peJurosMoraDias", oldValue, peJurosMoraDias);
    }

    public Double getPeJurosMoraDias() {
        return peJurosMoraDias;
    }

    /**
     * The result is computed from dmTipoDoc through a freshly built Domain, not taken from the
     * nmTipoDocFormatado field. For dmTipoDoc "RBR" it is the text of the option the Domain holds
     * for "RBR", which is paired with the REMESSA_BOLETO_REGISTRADO message.
     */
    public String getNmTipoDocFormatado() {
        return this.tipoDoc().getDomainOption(dmTipoDoc).toString();
    }

    /**
     * Fires "nmTipoDocFormatado" with the stored value, which is independent of the label that
     * getNmTipoDocFormatado returns.
     */
    public void setNmTipoDocFormatado(String nmTipoDocFormatado) {
        Object oldValue = this.nmTipoDocFormatado;
        this.nmTipoDocFormatado = nmTipoDocFormatado;
        changeSupport.firePropertyChange("nmTipoDocFormatado", oldValue, nmTipoDocFormatado);
    }

    public String getDmTipoDoc() {
        return dmTipoDoc;
    }

    /**
     * Changing dmTipoDoc changes what getNmTipoDocFormatado returns, yet only "dmTipoDoc" is fired
     * here. A listener watching "nmTipoDocFormatado" is not told that the derived label moved.
     */
    public void setDmTipoDoc(String dmTipoDoc) {
        Object oldValue = this.dmTipoDoc;
        this.dmTipoDoc = dmTipoDoc;
        changeSupport.firePropertyChange("dmTipoDoc", oldValue, dmTipoDoc);
    }

    public String getNrConvenioBoleto() {
        return nrConvenioBoleto;
    }

    /**
     * Declaring oldValue as Object changes nothing in behaviour, since firePropertyChange compares
     * the two values with equals either way.
     */
    public void setNrConvenioBoleto(String nrConvenioBoleto) {
        Object oldValue = this.nrConvenioBoleto;
        this.nrConvenioBoleto = nrConvenioBoleto;
        changeSupport.firePropertyChange("nrConvenioBoleto", oldValue, nrConvenioBoleto);
    }

    public String getNrConvenioDetalheBoleto() {
        return nrConvenioDetalheBoleto;
    }

    public void setNrConvenioDetalheBoleto(String nrConvenioDetalheBoleto) {
        Object oldValue = this.nrConvenioDetalheBoleto;
        this.nrConvenioDetalheBoleto = nrConvenioDetalheBoleto;
        changeSupport.firePropertyChange("nrConvenioDetalheBoleto", oldValue, nrConvenioDetalheBoleto);
    }

    public EventoFinanceiro getEventoFinanceiroEnvio() {
        return eventoFinanceiroEnvio;
    }

    /**
     * Stores the reference as given and fires "eventoFinanceiroEnvio"; like the other entity
     * references, it is left out of toString.
     */
    public void setEventoFinanceiroEnvio(EventoFinanceiro eventoFinanceiroEnvio) {
        Object oldValue = this.eventoFinanceiroEnvio;
        this.eventoFinanceiroEnvio = eventoFinanceiroEnvio;
        changeSupport.firePropertyChange("eventoFinanceiroEnvio", oldValue, eventoFinanceiroEnvio);
    }

    public String getTxInstrucaoBoleto() {
        return txInstrucaoBoleto;
    }

    public void setTxInstrucaoBoleto(String txInstrucaoBoleto) {
        Object oldValue = this.txInstrucaoBoleto;
        this.txInstrucaoBoleto = txInstrucaoBoleto;
        changeSupport.firePropertyChange("txInstrucaoBoleto", oldValue, txInstrucaoBoleto);
    }

    public Integer getNrDiasCompensacaoLiquidacao() {
        return nrDiasCompensacaoLiquidacao;
    }

    /**
     * An Integer, so null is accepted, and no lower or upper bound is applied before storing.
     */
    public void setNrDiasCompensacaoLiquidacao(Integer nrDiasCompensacaoLiquidacao) {
        Object oldValue = this.nrDiasCompensacaoLiquidacao;
        this.nrDiasCompensacaoLiquidacao = nrDiasCompensacaoLiquidacao;
        changeSupport.firePropertyChange("nrDiasCompensacaoLiquidacao", oldValue, nrDiasCompensacaoLiquidacao);
    }

    public SimNao getDmConsideraDataCreditoLiquidacao() {
        return dmConsideraDataCreditoLiquidacao;
    }

    /**
     * The last setter follows the same capture, assign and fire order as the rest; a null SimNao
     * is stored and fired like any other value.
     */
    public void setDmConsideraDataCreditoLiquidacao(SimNao dmConsideraDataCreditoLiquidacao) {
        Object oldValue = this.dmConsideraDataCreditoLiquidacao;
        this.dmConsideraDataCreditoLiquidacao = dmConsideraDataCreditoLiquidacao;
        changeSupport.firePropertyChange("dmConsideraDataCreditoLiquidacao", oldValue, dmConsideraDataCreditoLiquidacao);
    }

    /**
     * Builds a new Domain on each call and keeps no cache. The code and label arrays pair by
     * position: "RBR" with the REMESSA_BOLETO_REGISTRADO message and "IBR" with
     * IMPRESSAO_BOLETO_REGISTRADO. Adding a code means adding its message at the same index.
     */
    private Domain tipoDoc() {
        // DefaultMessages.get runs at each call, so the label always reflects whatever text that
        // lookup returns at the moment getNmTipoDocFormatado is invoked.
        return new Domain(new String[] { "RBR", "IBR" }, new String[] { DefaultMessages.get("REMESSA_BOLETO_REGISTRADO"), DefaultMessages.get("IMPRESSAO_BOLETO_REGISTRADO") });
    }
}
