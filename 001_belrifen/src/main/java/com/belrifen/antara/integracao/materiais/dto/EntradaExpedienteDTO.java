/*
 * Holds one entry's values (ids, product and supplier codes, stock operation and location,
 * quantities, volume data, observation, pallet date, position, contract and a batch total) as a
 * JavaBean whose setters announce changes to registered PropertyChangeListeners. Text overloads
 * turn strings into typed values before going through the same notification: a dd/MM/yyyy pallet
 * date, a numeric volume, and a batch total that becomes null when it does not parse. Each entry
 * can point to an EntradaExpedienteFilter, which in turn holds a list of these DTOs.
 */
package com.belrifen.antara.integracao.materiais.dto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EntradaExpedienteDTO implements Serializable {


    private         Long                        nrExpediente;
    private         Integer                     sequencia;
    private         String                      cdProduto;
    private         String                      cdFornecedor;
    private         Integer                     idOperacaoEstoque;
    private         String                      cdLocalizacaoEstoque;
    private         Double                      quantidadePrincipal;
    private         Double                      quantidadeGerencial;
    private         String                      cdPrefixoVolume;
    private         Long                        nrVolume;
    private         String                      cdProdutoIntegracao;
    private         Double                      quantidadePeso;
    private         String                      txObservacao;
    private         LocalDate                   dataCriacaoPallet;
    private         String                      cdPosicaoDeposito;
    private         String                      nrContrato;
    /**
     * Shared by reference, not copied. The filter type holds a list of these DTOs, so setting it
     * can build a cycle, which Java serialization writes once rather than looping over.
     */
    private         EntradaExpedienteFilter     filter;
    /**
     * Null means no total was set or the text overload failed to parse; possuiValorLoteExpediente
     * tests exactly this.
     */
    private         Double                      vlTotalLoteExpediente;
    /**
     * Static, so it is not written out on serialization and is there again after it. Every setter
     * event still fires even when the value is equal, and PropertyChangeSupport suppresses the
     * event only when old and new are equal and non-null.
     */
    private static final     DateTimeFormatter  formatter   = DateTimeFormat.forPattern("dd/MM/yyyy");
    /**
     * Uses this DTO as the event source. It is an ordinary serializable field, and
     * PropertyChangeSupport writes out only the listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    /**
     * Listeners added here get every property's events. The named overloads below deliver only
     * events whose name matches the literal a setter passes, such as "nrVolume".
     */
    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    public void addPropertyChangeListener(final String name,  final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(name, l);
    }
    public void removePropertyChangeListener(final String name, final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(name, l);
    }

    public Long getNrExpediente() {

        return nrExpediente;

    }
    /**
     * Every setter keeps the same order: capture the old value, assign, then fire. Because of
     * this, a listener that calls the getter during the event already sees the new value.
     */
    public void setNrExpediente(final Long nrExpediente) {

        Object oldValue = this.nrExpediente;
        this.nrExpediente = nrExpediente;

        changeSupport.firePropertyChange("nrExpediente", oldValue, nrExpediente);

    }
    public Integer getSequencia() {

        return sequencia;

    }
    public void setSequencia(final Integer sequencia) {

        Object oldValue = this.sequencia;
        this.sequencia = sequencia;

        changeSupport.firePropertyChange("sequencia", oldValue, sequencia);

    }
    public String getCdProduto() {

        return cdProduto;

    }
    public void setCdProduto(final String cdProduto) {

        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;

        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);

    }
    public String getCdFornecedor() {

        return cdFornecedor;

    }
    public void setCdFornecedor(final String cdFornecedor) {

        Object oldValue = this.cdFornecedor;
        this.cdFornecedor = cdFornecedor;

        changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);

    }
    public Integer getIdOperacaoEstoque() {

        return idOperacaoEstoque;

    }
    public void setIdOperacaoEstoque(final Integer idOperacaoEstoque) {

        Object oldValue = this.idOperacaoEstoque;
        this.idOperacaoEstoque = idOperacaoEstoque;

        changeSupport.firePropertyChange("idOperacaoEstoque", oldValue, idOperacaoEstoque);

    }
    public String getCdLocalizacaoEstoque() {

        return cdLocalizacaoEstoque;

    }
    public void setCdLocalizacaoEstoque(final String cdLocalizacaoEstoque) {

        Object oldValue = this.cdLocalizacaoEstoque;
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;

        changeSupport.firePropertyChange("cdLocalizacaoEstoque", oldValue, cdLocalizacaoEstoque);

    }
    public Double getQuantidadePrincipal() {

        return quantidadePrincipal;

    }
    public void setQuantidadePrincipal(final Double quantidadePrincipal) {

        Object oldValue = this.quantidadePrincipal;
        this.quantidadePrincipal = quantidadePrincipal;

        changeSupport.firePropertyChange("quantidadePrincipal", oldValue, quantidadePrincipal);
    }

    public Double getQuantidadeGerencial() {

        return quantidadeGerencial;
    }
    public void setQuantidadeGerencial(final Double quantidadeGerencial) {

        Object oldValue = this.quantidadeGerencial;
        this.quantidadeGerencial = quantidadeGerencial;

        changeSupport.firePropertyChange("quantidadeGerencial", oldValue, quantidadeGerencial);

    }
    public String getCdPrefixoVolume() {

        return cdPrefixoVolume;

    }
    public void setCdPrefixoVolume(final String cdPrefixoVolume) {

        Object oldValue = this.cdPrefixoVolume;
        this.cdPrefixoVolume = cdPrefixoVolume;

        changeSupport.firePropertyChange("cdPrefixoVolume", oldValue, cdPrefixoVolume);
    }

    public String getCdProdutoIntegracao() {

        return cdProdutoIntegracao;

    }
    public void setCdProdutoIntegracao(final String cdProdutoIntegracao) {

        Object oldValue = this.cdProdutoIntegracao;
        this.cdProdutoIntegracao = cdProdutoIntegracao;

        changeSupport.firePropertyChange("cdProdutoIntegracao", oldValue, cdProdutoIntegracao);
    }

    public Long getNrVolume() {

        return nrVolume;

    }
    public void setNrVolume(final Long nrVolume) {

        Object oldValue = this.nrVolume;
        this.nrVolume = nrVolume;

        changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
    }
    public String getCdPosicaoDeposito() {

        return cdPosicaoDeposito;

    }
    public void setCdPosicaoDeposito(final String cdPosicao) {

        Object oldValue = this.cdPosicaoDeposito;
        this.cdPosicaoDeposito = cdPosicao;

        changeSupport.firePropertyChange("cdPosicaoDeposito", oldValue, cdPosicaoDeposito);
    }
    public Double getQuantidadePeso() {

        return quantidadePeso;
    }
    public void setQuantidadePeso(final Double qtPeso) {

        Object oldValue = quantidadePeso;
        this.quantidadePeso = qtPeso;

        changeSupport.firePropertyChange("quantidadePeso", oldValue, qtPeso);
    }

    public LocalDate getDataCriacaoPallet() {

        return dataCriacaoPallet;

    }

    /**
     * Blank text (null, empty or whitespace only) clears the date to null. Other text must match
     * dd/MM/yyyy, or Joda throws IllegalArgumentException while the right-hand side is evaluated,
     * so the field keeps its old value and no event fires.
     */
    public void setDataCriacaoPallet(final String dataCriacaoPallet) {

        Object oldValue = this.dataCriacaoPallet;

        this.dataCriacaoPallet = (StringUtils.isBlank(dataCriacaoPallet)) ? null : formatter.parseLocalDate(dataCriacaoPallet);

        changeSupport.firePropertyChange("dataCriacaoPallet", oldValue, dataCriacaoPallet);

    }

    public String getTxObservacao() {

        return txObservacao;

    }
    public void setTxObservacao(final String txObservacao) {

        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;

        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);

    }

    /* SETTERS AUXILIARES */
    public void setNrVolume(final String nrVolume) {

        // Blank text is ignored, which leaves the current volume and the listeners untouched.
        // Non-blank text is forwarded to the Long setter, and that setter fires the event.
        if(StringUtils.isNotBlank(nrVolume)) {

            // Parsing does not trim. "0012" gives 12L, but " 12", "1.0" or a number beyond
            // Long.MAX_VALUE throws NumberFormatException to the caller.
            this.setNrVolume(new Long(nrVolume));

        }

    }

    public String getNrContrato() {

        return nrContrato;
    }

    public void setNrContrato(final String nrContrato) {

        Object oldValue = this.nrContrato;
        this.nrContrato = nrContrato;

        changeSupport.firePropertyChange("nrContrato", oldValue, nrContrato);

    }

    public EntradaExpedienteFilter getFilter() {

        return filter;
    }

    public void setFilter(final EntradaExpedienteFilter filter) {

        Object oldValue = this.filter;
        this.filter = filter;

        changeSupport.firePropertyChange("filter", oldValue, filter);

    }

    public Double getVlTotalLoteExpediente() {

        return vlTotalLoteExpediente;
    }

    public void setVlTotalLoteExpediente(final Double vlTotalLoteExpediente) {

        Object oldValue = this.vlTotalLoteExpediente;
        this.vlTotalLoteExpediente = vlTotalLoteExpediente;

        changeSupport.firePropertyChange("vlTotalLoteExpediente", oldValue, vlTotalLoteExpediente);

    }

    /**
     * True for any stored total, including 0.0. False after null was set or after a text total
     * failed to parse.
     */
    public boolean possuiValorLoteExpediente() {

        return getVlTotalLoteExpediente() != null;

    }

    /**
     * Double.valueOf trims whitespace and accepts forms such as "1234.5" or "1e3". Any exception,
     * including NullPointerException for null text or NumberFormatException for a comma decimal
     * like "1,5", stores null instead of propagating.
     */
    public void setVlTotalLoteExpedienteString(final String valorTotalExpediente) {

        try {

            // A successful parse goes through the normal setter, so listeners see the same event
            // as for a direct call.
            setVlTotalLoteExpediente(Double.valueOf(valorTotalExpediente));

        } catch(Exception e) {

            // The failure path also uses the setter, so any previous total is replaced by null and
            // listeners are told.
            setVlTotalLoteExpediente(null);

        }
    }
}
