/*
 * Carries the criteria for a quotation batch report: company, date range, company index, a
 * supplier (either a person or another supplier), a single batch, a winner flag, a sending-mode
 * text and a text of selected batch numbers. The stored fields have bound setters that fire
 * property change events through one PropertyChangeSupport. Three read-only getters derive values
 * for the report: the two dates as short text and the number of the chosen batch. Each returns an
 * empty or null value when its source is unset. These derived values fire no events of their own.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.LoteCotacao;
import com.belrifen.antara.materiais.compras.domain.OutroFornecedor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class LoteCotacaoReportFilter implements Serializable {

    //<editor-fold defaultstate="collapsed" desc="Atributos">
    private Empresa empresa;
    /**
     * Both dates may be null, in which case the text getters return empty strings; no order
     * between the two dates is enforced.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private IndiceEconomico indiceEmpresa;
    /**
     * fornecedor and outroFornecedor are separate fields with no rule linking them, so both may be
     * set at once.
     */
    private Pessoa fornecedor;
    private OutroFornecedor outroFornecedor;
    private LoteCotacao loteCotacao;
    /**
     * This is the only field with a default: it starts as false, not null, but setVencedora(null)
     * can still make it null.
     */
    private Boolean vencedora = false;
    private String dmEnvio;
    /**
     * Plain text whose content is not parsed or checked here.
     */
    private String nrLotesSelecionados;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Property Change Support">
    public void addPropertyChangeListener(
            PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(
            PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    //</editor-fold>	

    /**
     * @return the empresa
     */
    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa the empresa to set
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * @return the dtInicial
     */
    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * @param dtInicial the dtInicial to set
     */
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    /**
     * @return the dtFinal
     */
    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * @param dtFinal the dtFinal to set
     */
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    /**
     * @return the txDtInicial
     */
    public String getTxDtInicial() {
        // Joda's short date style follows the JVM's default locale, so the text depends on that
        // setting. A null date gives an empty string, so the report prints a blank instead of
        // throwing.
        return this.getDtInicial() == null
                ? ""
                : DateTimeFormat.shortDate().print(this.getDtInicial());
    }

    /**
     * @return the txDtFinal
     */
    public String getTxDtFinal() {
        // Follows the same rule as getTxDtInicial; no event names txDtFinal, so a listener needing
        // this text must watch the dtFinal event.
        return this.getDtFinal() == null
                ? ""
                : DateTimeFormat.shortDate().print(this.getDtFinal());
    }

    /**
     * @return the nrLoteCotacao
     */
    public Integer getNrLoteCotacao() {
        // Returns null when no batch is chosen and the batch's own number otherwise; no event
        // fires for this value, so listeners should watch loteCotacao.
        return this.getLoteCotacao() == null
                ? null
                : this.getLoteCotacao().getNrLoteCotacao();
    }

    /**
     * @return the indiceEmpresa
     */
    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    /**
     * @param indiceEmpresa the indiceEmpresa to set
     */
    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        Object oldValue = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        changeSupport.firePropertyChange("indiceEmpresa", oldValue,
                indiceEmpresa);
    }

    /**
     * @return the fornecedor
     */
    public Pessoa getFornecedor() {
        return fornecedor;
    }

    /**
     * @param fornecedor the fornecedor to set
     */
    public void setFornecedor(Pessoa fornecedor) {
        Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    /**
     * @return the outroFornecedor
     */
    public OutroFornecedor getOutroFornecedor() {
        return outroFornecedor;
    }

    /**
     * @param outroFornecedor the outroFornecedor to set
     */
    public void setOutroFornecedor(OutroFornecedor outroFornecedor) {
        Object oldValue = this.outroFornecedor;
        this.outroFornecedor = outroFornecedor;
        changeSupport.firePropertyChange("outroFornecedor", oldValue,
                outroFornecedor);
    }

    /**
     * @return the loteCotacao
     */
    public LoteCotacao getLoteCotacao() {
        return loteCotacao;
    }

    /**
     * @param loteCotacao the loteCotacao to set
     */
    public void setLoteCotacao(LoteCotacao loteCotacao) {
        Object oldValue = this.loteCotacao;
        this.loteCotacao = loteCotacao;
        changeSupport.firePropertyChange("loteCotacao", oldValue, loteCotacao);
    }

    /**
     * @return the vencedora
     */
    public Boolean isVencedora() {
        // Returns the wrapper type, so a caller that unboxes it must handle null after
        // setVencedora(null).
        return vencedora;
    }

    /**
     * @param vencedora the vencedora to set
     */
    public void setVencedora(Boolean vencedora) {
        Object oldValue = this.vencedora;
        this.vencedora = vencedora;
        // With the default false, setVencedora(false) fires nothing, while setVencedora(true)
        // fires an event with old value false and new value true.
        changeSupport.firePropertyChange("vencedora", oldValue, vencedora);
    }

    /**
     * @return the dmEnvio
     */
    public String getDmEnvio() {
        return dmEnvio;
    }

    /**
     * @param dmEnvio the dmEnvio to set
     */
    public void setDmEnvio(String dmEnvio) {
        Object oldValue = this.dmEnvio;
        this.dmEnvio = dmEnvio;
        changeSupport.firePropertyChange("dmEnvio", oldValue, dmEnvio);
    }

    /**
     * @return the nrLotesSelecionados
     */
    public String getNrLotesSelecionados() {
        return nrLotesSelecionados;
    }

    /**
     * @param nrLotesSelecionados the nrLotesSelecionados to set
     */
    public void setNrLotesSelecionados(String nrLotesSelecionados) {
        Object oldValue = this.nrLotesSelecionados;
        this.nrLotesSelecionados = nrLotesSelecionados;
        // Replacing the text with an equal string fires no event.
        changeSupport.firePropertyChange("nrLotesSelecionados", oldValue,
                nrLotesSelecionados);
    }

}
