/*
 * Serializable bean that holds a set of filter criteria: a date range, order numbers and type
 * codes as raw strings, a LiberacaoPreOPEncerramento choice, a situation code, an animalBase
 * DetalheCaracteristica, a client Pessoa, a UnidadeMedida and an Empresa. Every setter keeps the
 * previous value, assigns the new one and fires a PropertyChangeEvent named after the field
 * through one PropertyChangeSupport, so a bound form or other listener can react to each criterion
 * as it changes. All fields start null, and no setter validates or combines them.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.LiberacaoPreOPEncerramento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ExpedienteOPFilter implements Serializable {

    /**
     * dtInicial and dtFinal are set independently, and nothing here checks that one comes before
     * the other; either may stay null.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * Stored as one String with no parsing here; how it is split is up to the code that reads the
     * filter.
     */
    private String nrsOrdensProducoes;
    private LiberacaoPreOPEncerramento liberacaoPreOPEncerramento;
    /**
     * A plain String, unlike the enum-typed liberacaoPreOPEncerramento, so any value is accepted.
     */
    private String dmSituacao;
    private DetalheCaracteristica animalBase;
    private Pessoa cliente;
    private String cdTiposOrdensProducoes;
    private UnidadeMedida unidadeMedida;
    private Empresa empresa;


    /*
    * Listener generate
    * */

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners are called synchronously in the setter's thread, after the field has already been
     * updated.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /*
    * Fim Listener generate
    * */

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // No event is sent when the old and new values are equal and non-null, so setting the same
        // date again is silent. A change to or from null always notifies.
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getNrsOrdensProducoes() {
        return nrsOrdensProducoes;
    }

    public void setNrsOrdensProducoes(String nrsOrdensProducoes) {
        Object oldValue = this.nrsOrdensProducoes;
        this.nrsOrdensProducoes = nrsOrdensProducoes;
        changeSupport.firePropertyChange("nrsOrdensProducoes", oldValue, nrsOrdensProducoes);
    }

    public LiberacaoPreOPEncerramento getLiberacaoPreOPEncerramento() {
        return liberacaoPreOPEncerramento;
    }

    public void setLiberacaoPreOPEncerramento(LiberacaoPreOPEncerramento liberacaoPreOPEncerramento) {
        Object oldValue = this.liberacaoPreOPEncerramento;
        this.liberacaoPreOPEncerramento = liberacaoPreOPEncerramento;
        changeSupport.firePropertyChange("liberacaoPreOPEncerramento", oldValue, liberacaoPreOPEncerramento);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);

    }

    public DetalheCaracteristica getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(DetalheCaracteristica animalBase) {
        Object oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, animalBase);

    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);

    }

    public String getCdTiposOrdensProducoes() {
        return cdTiposOrdensProducoes;
    }

    /**
     * Handled the same way as nrsOrdensProducoes: the raw String is stored and announced without
     * parsing.
     */
    public void setCdTiposOrdensProducoes(String cdTiposOrdensProducoes) {
        Object oldValue = this.cdTiposOrdensProducoes;
        this.cdTiposOrdensProducoes = cdTiposOrdensProducoes;
        changeSupport.firePropertyChange("cdTiposOrdensProducoes", oldValue, cdTiposOrdensProducoes);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }
}
