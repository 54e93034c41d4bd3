/*
 * Wraps one FtOperacionalItem as a selectable table row. It carries editable copies of the item's
 * values and read-only names reached through the item's parents. The row's own fields and the
 * selection marker use store-then-fire setters, so listeners see each edit. The derived getters
 * fire nothing and are recomputed on every call. They walk from FtOperacionalItem to FtTonalidade,
 * FtProcedencia, FtFase and FichaTecnica. When no item is set they return "" for text, or null for
 * objects and numbers.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class AlteraFluxoOperacaoFichaTecnicaView implements Serializable, CheckTableInterface {
       
    /**
     * This is the row's only link to the stored item. The editable fields beside it are separate
     * values, and setting them leaves the item unchanged.
     */
    private FtOperacionalItem ftOperacionalItem;
    /**
     * Selection marker required by CheckTableInterface; this class stores it and reports changes
     * but never reads its value.
     */
    private String dmSelecionada;
    private String nmOperacionalItem;
    private Integer nrVezes;
    private Double qtTempoPadrao;
    private Double qtTempoPreparacao;
    private Integer qtTempoRepouso;
    private Integer qtTempoRepousoMaximo;
    private String nmDescricaoTecnica;
    private String txObservacao;

    /**
     * One support object, with this row as the event source, serves every setter including
     * setDmSelecionada.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {changeSupport.addPropertyChangeListener(listener);}

    public void removePropertyChangeListener(PropertyChangeListener listener) {changeSupport.removePropertyChangeListener(listener);}

     
    public FtOperacionalItem getFtOperacionalItem() {return ftOperacionalItem;}
    
    public void setFtOperacionalItem(FtOperacionalItem ftOperacionalItem) {
        Object oldValue = this.ftOperacionalItem;
        this.ftOperacionalItem = ftOperacionalItem;
        changeSupport.firePropertyChange("ftOperacionalItem", oldValue, ftOperacionalItem);
    }

    /**
     * Returns null rather than zero when no item is attached, so callers must handle a missing id.
     */
    public Integer getIdFtOperacionalItem() {return this.getFtOperacionalItem() == null ? null : this.getFtOperacionalItem().getIdFtOperacionalItem();}

    /**
     * Fires under the name dmSelecionada, so a listener can react to the marker changing
     * independently of the value fields.
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    @Override
    public String getDmSelecionada() {return dmSelecionada;}

    public Double getQtTempoPreparacao() {return qtTempoPreparacao;}

    public void setQtTempoPreparacao(Double qtTempoPreparacao) {
        Object oldValue = this.qtTempoPreparacao;
        this.qtTempoPreparacao = qtTempoPreparacao;
        changeSupport.firePropertyChange("qtTempoPreparacao", oldValue, qtTempoPreparacao);
    }

    public Integer getNrVezes() {
        return nrVezes;
    }

    public void setNrVezes(Integer nrVezes) {
        Object oldValue = this.nrVezes;
        this.nrVezes = nrVezes;
        changeSupport.firePropertyChange("nrVezes", oldValue, nrVezes);
    }

    public String getNmOperacionalItem() {
        return nmOperacionalItem;
    }

    public void setNmOperacionalItem(String nmOperacionalItem) {
        Object oldValue = this.nmOperacionalItem;
        this.nmOperacionalItem = nmOperacionalItem;
        changeSupport.firePropertyChange("nmOperacionalItem", oldValue, nmOperacionalItem);
    }

    public String getNmDescricaoTecnica() {
        return nmDescricaoTecnica;
    }

    public void setNmDescricaoTecnica(String nmDescricaoTecnica) {
        Object oldValue = this.nmDescricaoTecnica;
        this.nmDescricaoTecnica = nmDescricaoTecnica;
        changeSupport.firePropertyChange("nmDescricaoTecnica", oldValue, nmDescricaoTecnica);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public Double getQtTempoPadrao() {
        return qtTempoPadrao;
    }

    public void setQtTempoPadrao(Double qtTempoPadrao) {
        Object oldValue = this.qtTempoPadrao;
        this.qtTempoPadrao = qtTempoPadrao;
        changeSupport.firePropertyChange("qtTempoPadrao", oldValue, qtTempoPadrao);
    }

    public void setQtTempoRepouso(Integer qtTempoRepouso) {
        Object oldValue = this.qtTempoRepouso;
        this.qtTempoRepouso = qtTempoRepouso;
        changeSupport.firePropertyChange("qtTempoRepouso", oldValue, qtTempoRepouso);
    }

    public Integer getQtTempoRepouso() {
        return qtTempoRepouso;
    }

    public void setQtTempoRepousoMaximo(Integer qtTempoRepousoMaximo) {
        Object oldValue = this.qtTempoRepousoMaximo;
        this.qtTempoRepousoMaximo = qtTempoRepousoMaximo;
        changeSupport.firePropertyChange("qtTempoRepousoMaximo", oldValue, qtTempoRepousoMaximo);
    }

    public Integer getQtTempoRepousoMaximo() {
        return qtTempoRepousoMaximo;
    }

    /**
     * Only the item itself is checked for null. Each later link is dereferenced directly, so an
     * item whose FtTonalidade or Tonalidade is null throws NullPointerException instead of
     * returning "".
     */
    public String getNmTonalidade() {return this.getFtOperacionalItem() == null ? "" : this.getFtOperacionalItem().getFtTonalidade().getTonalidade().getNmDetalheCaracteristica();}

    /**
     * The nested conditional returns "" when there is no item. It also returns "" when the
     * FtProcedencia has no Procedencia, and only otherwise reads the name. This is the only link
     * in the chain allowed to be null.
     */
    public String getNmProcedencia() {return this.getFtOperacionalItem() == null ? "" : this.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getProcedencia() == null ? "" : this.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getProcedencia().getNmProcedencia();}

    /**
     * The initial and final phase names come from the same FtFase and differ only in which of its
     * two phase references is read.
     */
    public String getNmFaseProducaoInicial() {return this.getFtOperacionalItem() == null ? "" : this.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFaseProducaoInicial().getNmFaseProducao();}

    public String getNmFaseProducaoFinal() {return this.getFtOperacionalItem() == null ? "" : this.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFaseProducaoFinal().getNmFaseProducao();}

    /**
     * Walks the full chain up to the FichaTecnica and reads the name from its Artigo.
     */
    public String getNmArtigo() {return this.getFtOperacionalItem() == null ? "" : this.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getArtigo().getNmDetalheCaracteristica();}

    /**
     * Same walk as getNmArtigo, but it stops at the FichaTecnica object and returns null rather
     * than "" when there is no item.
     */
    public FichaTecnica getFichaTecnica() {return this.getFtOperacionalItem() == null ? null : this.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica();}

    /**
     * Calls getFichaTecnica twice, so the chain is walked twice per call. With no item, the first
     * call gives null and the method returns null.
     */
    public Integer getNrFichaTecnica() {return this.getFichaTecnica() == null ? null : this.getFichaTecnica().getNrFichaTecnica();}

    public Integer getNrVersao() {return this.getFichaTecnica() == null ? null : this.getFichaTecnica().getNrVersao();}

    /**
     * The company comes from the FichaTecnica, not from a field of this row; it is null when no
     * item is attached.
     */
    public Empresa getEmpresa() {return this.getFichaTecnica() == null ? null : this.getFichaTecnica().getEmpresa();}
}
