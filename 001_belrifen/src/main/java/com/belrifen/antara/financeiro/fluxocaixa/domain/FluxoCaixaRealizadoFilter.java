/*
 * Bundles filter values as a bean: a date range, a report type, three index settings, two code
 * strings, an account, a company and a client code. Each setter stores the new value first and
 * then fires a property change named after the field. Listeners added through the add method
 * therefore read the updated state when they are notified. No field is validated or defaulted, so
 * any of them can be null until it is set.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class FluxoCaixaRealizadoFilter implements Serializable {

    /**
     * Uses this filter as the event source, and the setters and the add and remove methods all
     * share this one listener list.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * PropertyChangeSupport ignores the removal of a listener that was never added, or of null,
     * without throwing.
     */
    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    /**
     * Bean properties go below.
     */
    private LocalDate dtInicial;

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldDt = this.dtInicial;
        this.dtInicial = dtInicial;
        // The event fires after the assignment, so a listener that calls getDtInicial sees the new
        // date.
        changeSupport.firePropertyChange("dtInicial", oldDt, dtInicial);
    }
    private LocalDate dtFinal;

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * Nothing here checks that dtFinal falls on or after dtInicial, and the two date setters can
     * be called in any order.
     */
    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldDtFinal = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldDtFinal, dtFinal);
    }
    
    private AnaliticoSintetico dmTipoRelatorio;

    public AnaliticoSintetico getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    public void setDmTipoRelatorio(AnaliticoSintetico dmTipoRelatorio) {
        AnaliticoSintetico oldtipo = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio", oldtipo, dmTipoRelatorio);
    }
    
    private IndiceEconomico indiceFiltro;

    public IndiceEconomico getIndiceFiltro() {
        return indiceFiltro;
    }
    
    /**
     * The three index fields publish under separate event names, so a listener that filters on one
     * name does not see changes to the other two.
     */
    public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
        IndiceEconomico oldindiceFiltro = this.indiceFiltro;
        this.indiceFiltro = indiceFiltro;
        changeSupport.firePropertyChange("indiceFiltro", oldindiceFiltro, indiceFiltro);
    }
    
    private IndiceEconomico indiceApresentacao;
    
    public IndiceEconomico getIndiceApresentacao() {
        return indiceApresentacao;
    }
    
    /**
     * The event is published as "indiceApresentacao", matching the getter.
     */
    public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
        IndiceEconomico oldindiceApresentacao = this.indiceApresentacao;
        this.indiceApresentacao = indiceApresentacao;
        changeSupport.firePropertyChange("indiceApresentacao", oldindiceApresentacao, indiceApresentacao);
    }

    private String cdsEventoFinanceiroBaixa;

    public String getCdsEventoFinanceiroBaixa() {
        return cdsEventoFinanceiroBaixa;
    }

    /**
     * The string is stored without parsing or trimming, and the change check uses String.equals,
     * so setting the same text twice fires one event.
     */
    public void setCdsEventoFinanceiroBaixa(String cdsEventoFinanceiroBaixa) {
        String oldcdsEventoFinanceiroBaixa = this.cdsEventoFinanceiroBaixa;
        this.cdsEventoFinanceiroBaixa = cdsEventoFinanceiroBaixa;
        changeSupport.firePropertyChange("cdsEventoFinanceiroBaixa", oldcdsEventoFinanceiroBaixa, cdsEventoFinanceiroBaixa);
    }

    private String cdsEventoFinanceiroAbertura;

    public String getCdsEventoFinanceiroAbertura() {
        return cdsEventoFinanceiroAbertura;
    }

    public void setCdsEventoFinanceiroAbertura(String cdsEventoFinanceiroAbertura) {
        String oldcdsEventoFinanceiroAbertura = this.cdsEventoFinanceiroAbertura;
        this.cdsEventoFinanceiroAbertura = cdsEventoFinanceiroAbertura;
        changeSupport.firePropertyChange("cdsEventoFinanceiroAbertura", oldcdsEventoFinanceiroAbertura, cdsEventoFinanceiroAbertura);
    }

    private IndiceEconomico indiceEmpresa;

    public IndiceEconomico getIndiceEmpresa() {
        return indiceEmpresa;
    }

    public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
        IndiceEconomico oldindiceEmpresa = this.indiceEmpresa;
        this.indiceEmpresa = indiceEmpresa;
        changeSupport.firePropertyChange("indiceEmpresa", oldindiceEmpresa, indiceEmpresa);
    }
    
    private ContaCorrente contaCorrente;
    
    public ContaCorrente getContaCorrente() {
        return contaCorrente;
    }

    public void setContaCorrente(ContaCorrente contaCorrente) {
        ContaCorrente oldcontaCorrente = this.contaCorrente;
        this.contaCorrente = contaCorrente;
        changeSupport.firePropertyChange("contaCorrente", oldcontaCorrente, contaCorrente);
    }
    
    private Integer cdClienteSh;

    public Integer getCdClienteSh() {
        return cdClienteSh;
    }

    /**
     * The change check uses Integer.equals, so setting 5 after 5, even as a different Integer
     * object, fires no event.
     */
    public void setCdClienteSh(Integer cdClienteSh) {
        Integer oldcdClienteSh = this.cdClienteSh;
        this.cdClienteSh = cdClienteSh;
        changeSupport.firePropertyChange("cdClienteSh", oldcdClienteSh, cdClienteSh);
    }

    private Empresa empresa;

    /**
     * Follows the same store-then-fire order as the other setters, so listeners must filter on the
     * name "empresa" to see company changes.
     */
    public void setEmpresa(Empresa empresa) {

        Empresa oldEmpresa = this.empresa;

        this.empresa = empresa;

        changeSupport.firePropertyChange("empresa", oldEmpresa, empresa);

    }

    /**
     * Returns the stored company, which is null until setEmpresa has been called with a value.
     */
    public Empresa getEmpresa() {

        return empresa;

    }

    
}
