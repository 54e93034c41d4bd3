/*
 * Holds one line of a SugestaoContabil as a JavaBean whose setters notify listeners: each setter
 * saves the old value, assigns the new one and fires a PropertyChangeEvent named after the field
 * through one shared PropertyChangeSupport. Listeners registered with addPropertyChangeListener
 * therefore see every edit made through a setter, except setDmContaCorrente, which fires nothing.
 * Identity rests on the pair idSugestaoContabilConta plus seqSugContConta, and equals compares
 * them only when both are present on both objects. hashCode uses the id alone. isPartida reads the
 * dmTipoLancamento code to classify the line.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SugestaoContabilConta implements Serializable {

    private Integer idSugestaoContabilConta;
    private SugestaoContabil sugestaoContabil;
    private Integer seqSugContConta;
    private ValorContabil valorContabil;
    private HistoricoPadrao historicoPadrao;
    /**
     * Refers to another SugestaoContabilConta as this line's origin. Neither equals nor toString
     * follows this link, so a chain of origins is never walked here.
     */
    private SugestaoContabilConta sugContContaOrigem;
    private ContaContabil contaContabil;
    private Empresa empresa;
    private TipoRateio tipoRateio;
    /**
     * The dm* String fields hold codes stored exactly as given, with no check on their value. Of
     * these, only dmTipoLancamento is interpreted inside this class, by isPartida.
     */
    private String dmAcumulaExportacao;
    private String dmAcumulaLancamento;
    private String dmEscritaFiscal;
    private String dmDebitoCredito;
    private String dmTipoLancamento;
    /**
     * dmApresentaDfc and dmContaCorrente use the SimNao type instead of a raw String code.
     */
    private SimNao dmApresentaDfc;
    private String usuarioStamp;
    private Date dataStamp;
    private SimNao dmContaCorrente;
    /**
     * One notifier per instance, with this as the event source, and every firing setter goes
     * through it. The field is not transient, so it is serialized with the bean, and
     * PropertyChangeSupport writes out only the listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener is registered for all properties and receives one event per changing setter
     * call, with the property name equal to the field name.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdSugestaoContabilConta() {
        return idSugestaoContabilConta;
    }

    public void setIdSugestaoContabilConta(Integer idSugestaoContabilConta) {
        // The old value is read before assignment so the event can carry both values.
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // setting id 7 twice notifies only once, while null to null still fires.
        Integer oldValue = this.idSugestaoContabilConta;
        this.idSugestaoContabilConta = idSugestaoContabilConta;
        changeSupport.firePropertyChange("idSugestaoContabilConta", oldValue, idSugestaoContabilConta);
    }

    public SugestaoContabil getSugestaoContabil() {
        return sugestaoContabil;
    }

    public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
        SugestaoContabil oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
    }

    public Integer getSeqSugContConta() {
        return seqSugContConta;
    }

    public void setSeqSugContConta(Integer seqSugContConta) {
        Integer oldValue = this.seqSugContConta;
        this.seqSugContConta = seqSugContConta;
        changeSupport.firePropertyChange("seqSugContConta", oldValue, seqSugContConta);
    }

    public ValorContabil getValorContabil() {
        return valorContabil;
    }

    public void setValorContabil(ValorContabil valorContabil) {
        ValorContabil oldValue = this.valorContabil;
        this.valorContabil = valorContabil;
        changeSupport.firePropertyChange("valorContabil", oldValue, valorContabil);
    }

    public HistoricoPadrao getHistoricoPadrao() {
        return historicoPadrao;
    }

    public void setHistoricoPadrao(HistoricoPadrao historicoPadrao) {
        HistoricoPadrao oldValue = this.historicoPadrao;
        this.historicoPadrao = historicoPadrao;
        changeSupport.firePropertyChange("historicoPadrao", oldValue, historicoPadrao);
    }

    public SugestaoContabilConta getSugContContaOrigem() {
        return sugContContaOrigem;
    }

    public void setSugContContaOrigem(SugestaoContabilConta sugContContaOrigem) {
        SugestaoContabilConta oldValue = this.sugContContaOrigem;
        this.sugContContaOrigem = sugContContaOrigem;
        changeSupport.firePropertyChange("sugContContaOrigem", oldValue, sugContContaOrigem);
    }

    public ContaContabil getContaContabil() {
        return contaContabil;
    }

    public void setContaContabil(ContaContabil contaContabil) {
        ContaContabil oldValue = this.contaContabil;
        this.contaContabil = contaContabil;
        changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public TipoRateio getTipoRateio() {
        return tipoRateio;
    }

    public void setTipoRateio(TipoRateio tipoRateio) {
        TipoRateio oldValue = this.tipoRateio;
        this.tipoRateio = tipoRateio;
        changeSupport.firePropertyChange("tipoRateio", oldValue, tipoRateio);
    }

    public String getDmAcumulaExportacao() {
        return dmAcumulaExportacao;
    }

    public void setDmAcumulaExportacao(String dmAcumulaExportacao) {
        String oldValue = this.dmAcumulaExportacao;
        this.dmAcumulaExportacao = dmAcumulaExportacao;
        changeSupport.firePropertyChange("dmAcumulaExportacao", oldValue, dmAcumulaExportacao);
    }

    public String getDmAcumulaLancamento() {
        return dmAcumulaLancamento;
    }

    public void setDmAcumulaLancamento(String dmAcumulaLancamento) {
        String oldValue = this.dmAcumulaLancamento;
        this.dmAcumulaLancamento = dmAcumulaLancamento;
        changeSupport.firePropertyChange("dmAcumulaLancamento", oldValue, dmAcumulaLancamento);
    }

    public String getDmEscritaFiscal() {
        return dmEscritaFiscal;
    }

    public void setDmEscritaFiscal(String dmEscritaFiscal) {
        String oldValue = this.dmEscritaFiscal;
        this.dmEscritaFiscal = dmEscritaFiscal;
        changeSupport.firePropertyChange("dmEscritaFiscal", oldValue, dmEscritaFiscal);
    }

    public String getDmDebitoCredito() {
        return dmDebitoCredito;
    }

    public void setDmDebitoCredito(String dmDebitoCredito) {
        String oldValue = this.dmDebitoCredito;
        this.dmDebitoCredito = dmDebitoCredito;
        changeSupport.firePropertyChange("dmDebitoCredito", oldValue, dmDebitoCredito);
    }

    public String getDmTipoLancamento() {
        return dmTipoLancamento;
    }

    public void setDmTipoLancamento(String dmTipoLancamento) {
        String oldValue = this.dmTipoLancamento;
        this.dmTipoLancamento = dmTipoLancamento;
        changeSupport.firePropertyChange("dmTipoLancamento", oldValue, dmTipoLancamento);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public SimNao getDmApresentaDfc() {
        return dmApresentaDfc;
    }

    public void setDmApresentaDfc(SimNao dmApresentaDfc) {
        SimNao oldValue = this.dmApresentaDfc;
        this.dmApresentaDfc = dmApresentaDfc;
        changeSupport.firePropertyChange("dmApresentaDfc", oldValue, dmApresentaDfc);
    }

    /**
     * Returns true for the same reference, and false for null or for an object that is not a
     * SugestaoContabilConta. Otherwise the result depends only on the id and sequence pair, never
     * on the account, value, company or stamps.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof SugestaoContabilConta)) return false;
        SugestaoContabilConta castedObj = (SugestaoContabilConta) o;
        // A missing key part on either side makes the objects unequal. For example, two new lines
        // that both have id 10 and seq null compare false. Such an object equals only itself,
        // through the reference check above.
        if (idSugestaoContabilConta == null || castedObj.getIdSugestaoContabilConta() == null || seqSugContConta == null || castedObj.seqSugContConta == null)
            return false;
        else {
            // For example, id 10 seq 1 against id 10 seq 2 gives false, while id 10 seq 1 on both
            // gives true even if every other field differs.
            return (idSugestaoContabilConta.equals(castedObj.idSugestaoContabilConta) && seqSugContConta.equals(castedObj.seqSugContConta));
        }
    }

    public int hashCode() {
        // The hash is built from the class name and the id only, leaving seqSugContConta out.
        // Objects that equals accepts share the id, so within one class they get the same hash
        // input. Lines that differ only in sequence hash alike.
        return BeanUtils.calculateHashcode(getClass().getName(), idSugestaoContabilConta);
    }

    public String toString() {
        // Only the key and the audit stamps are printed, so related objects are never rendered,
        // and null fields print as "null". For example, a fresh line with id 5 and seq 1 gives
        // "[SugestaoContabilConta: idSugestaoContabilConta: 5 seqSugContConta: 1 usuarioStamp:
        // null dataStamp: null]".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[SugestaoContabilConta:");
        buffer.append(" idSugestaoContabilConta: ");
        buffer.append(idSugestaoContabilConta);
        buffer.append(" seqSugContConta: ");
        buffer.append(seqSugContConta);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    public boolean isPartida(){
        // The literal comes first, so a null code is handled without an exception. The result is
        // true only for exactly "P", and "p", " P" or null all give false.
        if("P".equals(dmTipoLancamento)){
            return true;
        }else{
            return false;
        }
    }

    public SimNao getDmContaCorrente() {
        return dmContaCorrente;
    }

    /**
     * This setter assigns without firing an event, so listeners are never told about changes to
     * dmContaCorrente.
     */
    public void setDmContaCorrente(SimNao dmContaCorrente) {
        this.dmContaCorrente = dmContaCorrente;
    }
}
