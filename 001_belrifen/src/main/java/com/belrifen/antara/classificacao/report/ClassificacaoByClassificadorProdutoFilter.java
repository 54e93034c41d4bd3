/*
 * Holds the parameters for the classification report by classifier and product: a LocalDate range,
 * code lists kept as plain Strings, enum choices, two UnidadeMedida values, an Empresa, a
 * Deposito, supplier codes, contract numbers and a presentation type. Every setter except
 * setEmpresa reads the old value, assigns the new one and then fires a bound property change
 * through changeSupport. A screen or binder registered with addPropertyChangeListener therefore
 * sees each edit as it happens. Listeners must be added before the edits they need to observe,
 * because past changes are not replayed.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.enums.ClassificacaoByClassificadorProdutoType;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoClassificacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ClassificacaoByClassificadorProdutoFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Held as one String rather than a list; the filter neither parses nor checks it, so the
     * caller must supply whatever format the report query expects.
     */
    private String cdClassificadores;
    private String cdProdutos;
    private TipoClassificacao dmTipoClassificacao;
    private UnidadeMedida unidadeMedidaPrincipal;
    private UnidadeMedida unidadeMedidaGerencial;
    private Empresa empresa;
    private ClassificacaoByClassificadorProdutoType dmTipoRelatorio;
    private PrincipalGerencial dmPrincipalGerencial;
    private Deposito deposito;
    private String cdPessoaFornecedores;
    private String nrContratos;
    private TipoApresentacaoClassificacao dmTipoApresentacaoClassificacao;

    /**
     * Created per instance with this filter as the event source; it keeps the registered
     * listeners, and every firing setter goes through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * PropertyChangeSupport accepts the same listener more than once, so adding one twice means it
     * is called twice for each change.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    public LocalDate getDtInicial() {
        return this.dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value is captured before assignment so the event carries both sides.
        // PropertyChangeSupport drops the event when old and new are equal and non-null: setting
        // the same date again notifies nobody, while null to null still fires.
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return this.dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    /**
     * @return the cdClassificadores
     */
    public String getCdClassificadores() {
        return this.cdClassificadores;
    }

    /**
     * @param cdClassificadores the cdClassificadores to set
     */
    public void setCdClassificadores(String cdClassificadores) {
        String oldValue = this.cdClassificadores;
        this.cdClassificadores = cdClassificadores;
        // Listeners that select events by property name depend on this literal; renaming the field
        // without changing the string silently stops their updates.
        this.changeSupport.firePropertyChange("cdClassificadores", oldValue, cdClassificadores);
    }

    /**
     * @return the cdProdutos
     */
    public String getCdProdutos() {
        return this.cdProdutos;
    }

    /**
     * @param cdProdutos the cdProdutos to set
     */
    public void setCdProdutos(String cdProdutos) {
        String oldValue = this.cdProdutos;
        this.cdProdutos = cdProdutos;
        this.changeSupport.firePropertyChange("cdProdutos", oldValue, cdProdutos);
    }

    /**
     * @return the dmTipoClassificacao
     */
    public TipoClassificacao getDmTipoClassificacao() {
        return this.dmTipoClassificacao;
    }

    /**
     * @param dmTipoClassificacao the dmTipoClassificacao to set
     */
    public void setDmTipoClassificacao(TipoClassificacao dmTipoClassificacao) {
        TipoClassificacao oldValue = this.dmTipoClassificacao;
        this.dmTipoClassificacao = dmTipoClassificacao;
        // Enum constants compare by identity, so reselecting the current TipoClassificacao fires
        // no event.
        this.changeSupport.firePropertyChange("dmTipoClassificacao", oldValue, dmTipoClassificacao);
    }

    /**
     * @return the dmTipoRelatorio
     */
    public ClassificacaoByClassificadorProdutoType getDmTipoRelatorio() {
        return this.dmTipoRelatorio;
    }

    /**
     * @param dmTipoRelatorio the dmTipoRelatorio to set
     */
    public void setDmTipoRelatorio(ClassificacaoByClassificadorProdutoType dmTipoRelatorio) {
        ClassificacaoByClassificadorProdutoType oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        this.changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }

    /**
     * Stores the Empresa without firing any event, so registered listeners are never told that
     * this property changed.
     */
    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setUnidadeMedidaPrincipal(UnidadeMedida unidadeMedidaPrincipal) {
        UnidadeMedida oldValue = this.unidadeMedidaPrincipal;
        this.unidadeMedidaPrincipal = unidadeMedidaPrincipal;
        // Equality of UnidadeMedida decides whether the event fires, so two distinct objects that
        // compare equal count as no change.
        this.changeSupport.firePropertyChange("unidadeMedidaPrincipal", oldValue, unidadeMedidaPrincipal);
    }

    public UnidadeMedida getUnidadeMedidaPrincipal() {
        return this.unidadeMedidaPrincipal;
    }

    public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
        // Kept separate from unidadeMedidaPrincipal; each has its own property name, so listeners
        // can follow the two units independently.
        UnidadeMedida oldValue = this.unidadeMedidaGerencial;
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
        this.changeSupport.firePropertyChange("unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial);
    }

    public UnidadeMedida getUnidadeMedidaGerencial() {
        return this.unidadeMedidaGerencial;
    }


    public void setDmPrincipalGerencial(PrincipalGerencial dmPrincipalGerencial) {
        PrincipalGerencial oldValue = this.dmPrincipalGerencial;
        this.dmPrincipalGerencial = dmPrincipalGerencial;
        this.changeSupport.firePropertyChange("dmPrincipalGerencial", oldValue, dmPrincipalGerencial);
    }

    public PrincipalGerencial getDmPrincipalGerencial() {
        return this.dmPrincipalGerencial;
    }

    public void setDeposito(Deposito deposito) {
        Deposito oldValue = this.deposito;
        this.deposito = deposito;
        // A Deposito that compares equal to the current one, even if it is another instance, does
        // not produce an event.
        this.changeSupport.firePropertyChange("deposito", oldValue, deposito);
    }

    public Deposito getDeposito() {
        return this.deposito;
    }

    public void setCdPessoaFornecedores(String cdPessoaFornecedores) {
        String oldValue = this.cdPessoaFornecedores;
        this.cdPessoaFornecedores = cdPessoaFornecedores;
        // Plain String comparison applies: setting "1,2" over "1,2" fires nothing, while switching
        // between null and an empty string does fire.
        this.changeSupport.firePropertyChange("cdPessoaFornecedores", oldValue, cdPessoaFornecedores);

    }

    public String getCdPessoaFornecedores() {
        return this.cdPessoaFornecedores;
    }

    public void setNrContratos(String nrContratos) {
        String oldValue = this.nrContratos;
        this.nrContratos = nrContratos;
        this.changeSupport.firePropertyChange("nrContratos", oldValue, nrContratos);

    }

    public String getNrContratos() {
        return this.nrContratos;
    }

    public TipoApresentacaoClassificacao getDmTipoApresentacaoClassificacao() {
        return dmTipoApresentacaoClassificacao;
    }

    public void setDmTipoApresentacaoClassificacao(TipoApresentacaoClassificacao dmTipoApresentacaoClassificacao) {
        // oldValue is typed Object here, which firePropertyChange accepts because it takes
        // Objects; the event it fires is the same as in the other setters.
        Object oldValue = this.dmTipoApresentacaoClassificacao;
        this.dmTipoApresentacaoClassificacao = dmTipoApresentacaoClassificacao;
        this.changeSupport.firePropertyChange("dmTipoApresentacaoClassificacao", oldValue, dmTipoApresentacaoClassificacao);
    }
}
