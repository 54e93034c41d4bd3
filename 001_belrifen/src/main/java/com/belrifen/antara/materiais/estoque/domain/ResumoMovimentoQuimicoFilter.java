/*
 * Holds the parameters of the chemical movement summary report as a JavaBean. Each setter
 * announces its change through one shared PropertyChangeSupport, passing the property name, the
 * previous value and the new one. A form or binding layer registers listeners first and then sees
 * every later assignment. Values set before a listener is added are not replayed to it. Unset
 * parameters stay null, and nothing here checks that the initial emission date comes before the
 * final one.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.QuimicoOutrosAmbos;
import com.belrifen.antara.enums.TipoRelatorioResumoMovimentoQuimico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Parâmetros para execução do relatório Resumo Movimento Químico
 */
public class ResumoMovimentoQuimicoFilter implements Serializable {

   private Empresa empresa;
   private LocalDate dtEmissaoInicial;
   private LocalDate dtEmissaoFinal;
   /**
    * Group codes are kept as one String rather than a collection, so whoever reads it must split
    * it; the same holds for the operation ids below.
    */
   private String cdsGruposProdutos;
   private Integer cdNivelGrupoProduto;
   private String idsOperacoesEstoques;
   private String dmMovimento;
   private String dmTipoMovimento;


   private QuimicoOutrosAmbos dmCategoriaProduto;

   private IndiceEconomico indiceEconomico;

   private TipoRelatorioResumoMovimentoQuimico dmTipoRelatorio;

    /**
     * Events are built with this filter as their source. When the filter is serialized,
     * PropertyChangeSupport writes along only the listeners that are themselves Serializable and
     * drops the others.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Delegates to PropertyChangeSupport, which ignores a null listener but keeps duplicates, so
     * adding the same listener twice makes it receive each event twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // The old value is read before the assignment so the event can carry both.
        // firePropertyChange sends nothing when old and new are equal by equals and not null, so
        // setting the same Empresa again is silent.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // The name passed must match the bean property name, because listeners that filter by
        // property compare against this text.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        Object oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        changeSupport.firePropertyChange("dtEmissaoInicial", oldValue,dtEmissaoInicial);
    }

    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
        Object oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
    }

    public String getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    public void setCdsGruposProdutos(String cdsGruposProdutos) {
        Object oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
            changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
    }

    public Integer getCdNivelGrupoProduto() {
        return cdNivelGrupoProduto;
    }

    public void setCdNivelGrupoProduto(Integer cdNivelGrupoProduto) {
        Object oldValue = this.cdNivelGrupoProduto;
        this.cdNivelGrupoProduto = cdNivelGrupoProduto;
        // Integer values are compared with equals, so setting 3 when the level is already 3 fires
        // no event, while going from 3 to null does.
        changeSupport.firePropertyChange("cdNivelGrupoProduto", oldValue, cdNivelGrupoProduto);
    }

    public String getIdsOperacoesEstoques() {
        return idsOperacoesEstoques;
    }

    public void setIdsOperacoesEstoques(String idsOperacoesEstoques) {
        Object oldValue = this.idsOperacoesEstoques;
        this.idsOperacoesEstoques = idsOperacoesEstoques;
        changeSupport.firePropertyChange("idsOperacoesEstoques", oldValue, idsOperacoesEstoques );
    }

    public String getDmMovimento() {
        return dmMovimento;
    }

    public void setDmMovimento(String dmMovimento) {
        Object oldValue = this.dmMovimento;
        this.dmMovimento = dmMovimento;
        changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento);
    }

    public String getDmTipoMovimento() {
        return dmTipoMovimento;
    }

    public void setDmTipoMovimento(String dmTipoMovimento) {
        Object oldValue = this.dmTipoMovimento;
        this.dmTipoMovimento = dmTipoMovimento;
        changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
    }

    public QuimicoOutrosAmbos getDmCategoriaProduto() {
        return dmCategoriaProduto;
    }

    public void setDmCategoriaProduto(QuimicoOutrosAmbos dmCategoriaProduto) {
        Object oldValue = this.dmCategoriaProduto;
        this.dmCategoriaProduto = dmCategoriaProduto;
        // Enum constants are singletons, so only a switch to a different constant, or to or from
        // null, reaches the listeners.
        changeSupport.firePropertyChange("dmCategoriaProduto", oldValue, dmCategoriaProduto);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public TipoRelatorioResumoMovimentoQuimico getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    public void setDmTipoRelatorio(TipoRelatorioResumoMovimentoQuimico dmTipoRelatorio) {
        Object oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio", oldValue,dmTipoRelatorio);
    }
}
