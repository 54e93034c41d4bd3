/*
 * Holds the selection criteria for printing production orders as a JavaBean whose setters announce
 * each change through one shared PropertyChangeSupport. Callers register listeners first; after
 * that, each setter stores the new value and fires an event named after its field, so listeners
 * can react to any edited criterion. Three predicates read the phase type and the situation back
 * through the getters and test them against fixed pairs of constants. None of them throws, and
 * each returns false when its value is unset.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.AberturaLiberacao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoFaseOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ImpressaoOrdemProducaoReportFilter implements Serializable {

    /**
     * No member of this class reads this constant.
     */
    public static final String REPORT_FILTER = "impressaoOrdemProducaoReportFilter";
    private Empresa empresa;
    /**
     * No check ties dtInicial to dtFinal, so a start date after the end date is stored as given.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * The order-number bounds are wrapper Integers, so null means the bound is unset, and nothing
     * checks that the start is below the end.
     */
    private Integer nrOrdemProducaoInicial;
    private Integer nrOrdemProducaoFinal;
    private TipoOrdemProducao tipoOrdemProducao;
    private LetraAno letraAno;
    /**
     * The phase predicates below test only this field; the separate String dmTipoFaseOp is never
     * consulted by them, and no setter keeps the two in step.
     */
    private TipoFaseOrdemProducao tipoFaseOrdemProducao;
    private String dmTipoFaseOp;
    private SimNao dmExpediente;
    private SimNao dmImpresso;
    private SimNao dmImpressaoPrimeiraPag;
    /**
     * This is the only input to isPreOpOuPrevista.
     */
    private SituacaoOrdemProducao situacaoOp;
    private AberturaLiberacao dataPesquisa;
    /**
     * It is built once per instance with this filter as the event source. When the filter is
     * serialized, PropertyChangeSupport writes out only the listeners that are themselves
     * Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Add PropertyChangeListener.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // A listener added twice is notified twice per change, and it receives only events from
        // setter calls made after it registers.
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Remove PropertyChangeListener.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // This removes one registration of the listener; a null listener or one never added is
        // ignored without error.
        changeSupport.removePropertyChangeListener(listener);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // The old value is captured before the overwrite so the event carries both values. Because
        // the field is assigned before firing, a listener that calls getEmpresa() during the event
        // already sees the new value.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        // PropertyChangeSupport skips the event when old and new are both non-null and equal, but
        // a change from null to null still fires.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // The event name is a literal that matches the property name, so a rename of the field
        // must update this string too, or listeners filtering on it go silent.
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

    public Integer getNrOrdemProducaoInicial() {
        return nrOrdemProducaoInicial;
    }

    public void setNrOrdemProducaoInicial(Integer nrOrdemProducaoInicial) {
        Object oldValue = this.nrOrdemProducaoInicial;
        this.nrOrdemProducaoInicial = nrOrdemProducaoInicial;
        // Integers compare with equals, so setting 5 when the value is already 5 fires nothing,
        // while going from 5 to null fires with newValue null.
        changeSupport.firePropertyChange("nrOrdemProducaoInicial", oldValue, nrOrdemProducaoInicial);
    }

    public Integer getNrOrdemProducaoFinal() {
        return nrOrdemProducaoFinal;
    }

    public void setNrOrdemProducaoFinal(Integer nrOrdemProducaoFinal) {
        Object oldValue = this.nrOrdemProducaoFinal;
        this.nrOrdemProducaoFinal = nrOrdemProducaoFinal;
        changeSupport.firePropertyChange("nrOrdemProducaoFinal", oldValue, nrOrdemProducaoFinal);
    }

    public TipoOrdemProducao getTipoOrdemProducao() {
        return tipoOrdemProducao;
    }

    public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
        Object oldValue = this.tipoOrdemProducao;
        this.tipoOrdemProducao = tipoOrdemProducao;
        changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
    }

    public LetraAno getLetraAno() {
        return letraAno;
    }

    public void setLetraAno(LetraAno letraAno) {
        Object oldValue = this.letraAno;
        this.letraAno = letraAno;
        changeSupport.firePropertyChange("letraAno", oldValue, letraAno);
    }

    public TipoFaseOrdemProducao getTipoFaseOrdemProducao() {
        return tipoFaseOrdemProducao;
    }

    public void setTipoFaseOrdemProducao(TipoFaseOrdemProducao tipoFaseOrdemProducao) {
        Object oldValue = this.tipoFaseOrdemProducao;
        this.tipoFaseOrdemProducao = tipoFaseOrdemProducao;
        changeSupport.firePropertyChange("tipoFaseOrdemProducao", oldValue, tipoFaseOrdemProducao);
    }

    public String getDmTipoFaseOp() {
        return dmTipoFaseOp;
    }

    public void setDmTipoFaseOp(String dmTipoFaseOp) {
        Object oldValue = this.dmTipoFaseOp;
        this.dmTipoFaseOp = dmTipoFaseOp;
        // The String form of the phase fires its own event and never updates
        // tipoFaseOrdemProducao.
        changeSupport.firePropertyChange("dmTipoFaseOp", oldValue, dmTipoFaseOp);
    }

    public SimNao getDmExpediente() {
        return dmExpediente;
    }

    public void setDmExpediente(SimNao dmExpediente) {
        Object oldValue = this.dmExpediente;
        this.dmExpediente = dmExpediente;
        changeSupport.firePropertyChange("dmExpediente", oldValue, dmExpediente);
    }

    public SimNao getDmImpresso() {
        return dmImpresso;
    }

    public void setDmImpresso(SimNao dmImpresso) {
        Object oldValue = this.dmImpresso;
        this.dmImpresso = dmImpresso;
        changeSupport.firePropertyChange("dmImpresso", oldValue, dmImpresso);
    }

    public SimNao getDmImpressaoPrimeiraPag() {
        return dmImpressaoPrimeiraPag;
    }

    public void setDmImpressaoPrimeiraPag(SimNao dmImpressaoPrimeiraPag) {
        Object oldValue = this.dmImpressaoPrimeiraPag;
        this.dmImpressaoPrimeiraPag = dmImpressaoPrimeiraPag;
        changeSupport.firePropertyChange("dmImpressaoPrimeiraPag", oldValue, dmImpressaoPrimeiraPag);
    }

    public SituacaoOrdemProducao getSituacaoOp() {
        return situacaoOp;
    }

    public void setSituacaoOp(SituacaoOrdemProducao situacaoOp) {
        Object oldValue = this.situacaoOp;
        this.situacaoOp = situacaoOp;
        changeSupport.firePropertyChange("situacaoOp", oldValue, situacaoOp);
    }

    public AberturaLiberacao getDataPesquisa() {
        return dataPesquisa;
    }

    public void setDataPesquisa(AberturaLiberacao dataPesquisa) {
        Object oldValue = this.dataPesquisa;
        this.dataPesquisa = dataPesquisa;
        changeSupport.firePropertyChange("dataPesquisa", oldValue, dataPesquisa);
    }

    /**
     * Returns true only for FASE_I or FASE_I_CURTIMENTO, compared by reference through the getter.
     * For example, FASE_II gives false here and true in isFaseIIouIII, and null gives false in
     * both.
     */
    public boolean isFaseIouCurtimento() {
        // The unset case is handled first, so the filter can be queried before any phase is
        // chosen.
        if (getTipoFaseOrdemProducao() == null) {
            return false;
        } else if (TipoFaseOrdemProducao.FASE_I != getTipoFaseOrdemProducao()
                && TipoFaseOrdemProducao.FASE_I_CURTIMENTO != getTipoFaseOrdemProducao()) {
            return false;
        }
        
        return true;
    }

    /**
     * Works like isFaseIouCurtimento but for FASE_II and FASE_III, so FASE_I_CURTIMENTO returns
     * false here.
     */
    public boolean isFaseIIouIII() {
        if (getTipoFaseOrdemProducao() == null) {
            return false;
        } else if (TipoFaseOrdemProducao.FASE_II != getTipoFaseOrdemProducao()
                && TipoFaseOrdemProducao.FASE_III != getTipoFaseOrdemProducao()) {
            return false;
        }
        
        return true;
    }
    
    
    /**
     * Returns true only for PRE_OP or PREVISTA. Because null also yields false, this result alone
     * cannot tell an unset situation from a different one.
     */
    public boolean isPreOpOuPrevista() {
        if (getSituacaoOp() == null) {
            return false;
        } else if (SituacaoOrdemProducao.PRE_OP != getSituacaoOp()
                && SituacaoOrdemProducao.PREVISTA != getSituacaoOp()) {
            return false;
        }
        
        return true;
    }
}
