/*
 * Wraps one FtEspessuraItem as a selectable row, carrying only the item and a selection marker,
 * each set through a listener-notifying setter. Everything else is read-only and derived on each
 * call. The getters climb from the item through FtEspessura and FtCor to FtTonalidade, then to
 * FtProcedencia, FtFase and FichaTecnica. The intermediate steps are their own getters and later
 * getters build on them. With no item, text getters return "" and object or number getters return
 * null.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class AlteraFtEspessuraItemView implements Serializable, CheckTableInterface {
       
    private FtEspessuraItem ftEspessuraItem;
    private String dmSelecionada;

    /**
     * One support object, with this row as the event source, serves both setters.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {changeSupport.addPropertyChangeListener(listener);}

    public void removePropertyChangeListener(PropertyChangeListener listener) {changeSupport.removePropertyChangeListener(listener);}

    public FtEspessuraItem getFtEspessuraItem() {return ftEspessuraItem;}
    
    public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
        Object oldValue = this.ftEspessuraItem;
        this.ftEspessuraItem = ftEspessuraItem;
        changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
    }

    /**
     * Returns null rather than zero when no item is attached.
     */
    public Integer getIdFtEspessuraItem() {return getFtEspessuraItem() == null ? null : getFtEspessuraItem().getIdFtEspessuraItem();}

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    @Override
    public String getDmSelecionada() {return dmSelecionada;}

    /**
     * Starts the chain. Only the item is null-checked, so a null FtEspessura or FtCor throws
     * NullPointerException.
     */
    public FtTonalidade getFtTonalidade() {return getFtEspessuraItem() == null ? null : getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade();}

    /**
     * Re-tests the item, then builds on getFtTonalidade, so each getter further up repeats the
     * walk from the item.
     */
    public FtProcedencia getFtProcedencia() {return getFtEspessuraItem() == null ? null : getFtTonalidade().getFtProcedencia();}

    public FtFase getFtFase() {return getFtEspessuraItem() == null ? null : getFtProcedencia().getFtFase();}

    public FichaTecnica getFichaTecnica() {return getFtEspessuraItem() == null ? null : getFtFase().getFichaTecnica();}

    /**
     * The name comes from FtCor, the only step below FtTonalidade from which any getter reads a
     * name.
     */
    public String getNmCor() {return this.getFtEspessuraItem() == null ? "" : this.getFtEspessuraItem().getFtEspessura().getFtCor().getCor().getNmDetalheCaracteristica();}

    public String getNmTonalidade() {return this.getFtEspessuraItem() == null ? "" : this.getFtTonalidade().getTonalidade().getNmDetalheCaracteristica();}

    /**
     * A missing Procedencia yields "" instead of an exception; it is the only link checked below
     * the item.
     */
    public String getNmProcedencia() {return this.getFtEspessuraItem() == null ? "" : this.getFtProcedencia().getProcedencia() == null ? "" : this.getFtProcedencia().getProcedencia().getNmProcedencia();}

    public String getNmFaseProducaoInicial() {return this.getFtEspessuraItem() == null ? "" : this.getFtFase().getFaseProducaoInicial().getNmFaseProducao();}

    public String getNmFaseProducaoFinal() {return this.getFtEspessuraItem() == null ? "" : this.getFtFase().getFaseProducaoFinal().getNmFaseProducao();}

    /**
     * Goes through getFtFase().getFichaTecnica() directly, which gives the same object as
     * getFichaTecnica().
     */
    public String getNmArtigo() {return this.getFtEspessuraItem() == null ? "" : this.getFtFase().getFichaTecnica().getArtigo().getNmDetalheCaracteristica();}

    public Integer getNrFichaTecnica() {return this.getFichaTecnica() == null ? null : this.getFichaTecnica().getNrFichaTecnica();}

    public Integer getNrVersao() {return this.getFichaTecnica() == null ? null : this.getFichaTecnica().getNrVersao();}

    /**
     * Null when no item is attached; otherwise this is the Empresa of the FichaTecnica reached
     * through the chain.
     */
    public Empresa getEmpresa() {return this.getFichaTecnica() == null ? null : this.getFichaTecnica().getEmpresa();}
}
