/*
 * Holds one technical-sheet row for a mass-change screen: client, article, tone, origin and a list
 * of color names. Every setter announces its change through a shared PropertyChangeSupport, so
 * bound UI components stay in sync. createFromView builds an instance from a
 * MassiveChangeSpecSheetView row, copying the scalar fields and seeding the color list with that
 * row's single color. Further colors are appended with addCor. getCliente formats the client for
 * display, and the selection marker required by CheckTableInterface is kept as a bound property
 * like the rest.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.engenharia.fichatecnica.service.MassiveChangeSpecSheetView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MassiveChangeSpecSheet implements Serializable, CheckTableInterface {

    private Integer idFichaTecnica;
    private Integer nrFichaTecnica;
    private Integer nrVersion;

    private Integer cdCliente;
    private String nmCliente;

    private String nmArtigo;

    private String nmTonalidade;
    private Integer idProcedencia;
    private String nmProcedencia;

    private List<String> cores;

    /**
     * Created per instance with this bean as the event source, and every setter's event reaches
     * the listeners registered here. PropertyChangeSupport skips the event when the old and new
     * values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }


    public Integer getNrFichaTecnica() {
        return nrFichaTecnica;
    }

    public void setNrFichaTecnica(Integer nrFichaTecnica) {
        Integer oldValue = this.nrFichaTecnica;
        this.nrFichaTecnica = nrFichaTecnica;
        changeSupport.firePropertyChange("nrFichaTecnica", oldValue,
                nrFichaTecnica);
    }

    public Integer getNrVersion() {
        return nrVersion;
    }

    public void setNrVersion(Integer nrVersion) {
        Integer oldValue = this.nrVersion;
        this.nrVersion = nrVersion;
        changeSupport.firePropertyChange("nrVersion", oldValue,
                nrVersion);
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        Integer oldValue = this.cdCliente;
        this.cdCliente = cdCliente;
        changeSupport.firePropertyChange("cdCliente", oldValue,
                cdCliente);
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        String oldValue = this.nmCliente;
        this.nmCliente = nmCliente;
        changeSupport.firePropertyChange("nmCliente", oldValue,
                nmCliente);
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        String oldValue = this.nmArtigo;
        this.nmArtigo = nmArtigo;
        changeSupport.firePropertyChange("nmArtigo", oldValue,
                nmArtigo);
    }

    public String getNmTonalidade() {
        return nmTonalidade;
    }

    public void setNmTonalidade(String nmTonalidade) {
        String oldValue = this.nmTonalidade;
        this.nmTonalidade = nmTonalidade;
        changeSupport.firePropertyChange("nmTonalidade", oldValue,
                nmTonalidade);
    }


    public Integer getIdProcedencia() {
        return idProcedencia;
    }

    public void setIdProcedencia(Integer idProcedencia) {
        Integer oldValue = this.idProcedencia;
        this.idProcedencia = idProcedencia;
        changeSupport.firePropertyChange("idProcedencia", oldValue,
                idProcedencia);
    }

    public String getNmProcedencia() {
        return nmProcedencia;
    }

    public void setNmProcedencia(String nmProcedencia) {
        String oldValue = this.nmProcedencia;
        this.nmProcedencia = nmProcedencia;
        changeSupport.firePropertyChange("nmProcedencia", oldValue,
                nmProcedencia);
    }


    public List<String> getCores() {
        return cores;
    }

    /**
     * Fires "cores" only when the new list is not equal to the old one. List equality compares
     * elements, so replacing the list with an equal copy fires nothing.
     */
    public void setCores(List<String> cores) {
        List<String> oldValue = this.cores;
        this.cores = cores;
        changeSupport.firePropertyChange("cores", oldValue,
                cores);
    }

    public void setIdFichaTecnica(Integer idFichaTecnica) {
        Integer oldValue = this.idFichaTecnica;
        this.idFichaTecnica = idFichaTecnica;
        changeSupport.firePropertyChange("idFichaTecnica", oldValue,
                idFichaTecnica);
    }

    public Integer getIdFichaTecnica() {
        return idFichaTecnica;
    }

    /**
     * Selection marker demanded by CheckTableInterface. It is stored and announced like the other
     * bound properties, with no interpretation here.
     */
    private String dmSelecionada;

    @Override
    public void setDmSelecionada(String dmSelecionada) {
        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue,
                dmSelecionada);
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }


    /**
     * Builds a display label from code and name: code 12 and name "Acme" give "12 - Acme". With no
     * code the result is the empty string. A code without a name yields "12 - null" through string
     * concatenation.
     */
    public String getCliente() {
        if (getCdCliente() == null) {
            return "";
        }
        return getCdCliente() + " - " + getNmCliente();
    }


    /**
     * Creates the color list lazily when CollectionsUtil reports it empty, so the first color goes
     * through setCores and fires a "cores" event. Later colors are added to the existing list in
     * place and fire no event. Duplicates and null names are stored as given.
     */
    public void addCor(String nmCor) {
        if (CollectionsUtil.isEmpty(getCores())) {
            setCores(new ArrayList<String>());
        }
        getCores().add(nmCor);
    }


    /**
     * Copies one view row field by field through the setters, so a listener added afterwards sees
     * none of these events. The view's color becomes the first and only entry of the new list,
     * even when that color is null.
     */
    public static MassiveChangeSpecSheet createFromView(MassiveChangeSpecSheetView view) {
        MassiveChangeSpecSheet sheet = new MassiveChangeSpecSheet();

        sheet.setCdCliente(view.getCdCliente());
        sheet.setIdProcedencia(view.getIdProcedencia());
        sheet.setNmArtigo(view.getNmArtigo());
        sheet.setNmCliente(view.getNmCliente());
        sheet.setNmProcedencia(view.getNmProcedencia());
        sheet.setNmTonalidade(view.getNmTonalidade());
        sheet.setNrFichaTecnica(view.getNrFichaTecnica());
        sheet.setIdFichaTecnica(view.getIdFichaTecnica());
        sheet.setNrVersion(view.getNrVersion());
        sheet.addCor(view.getNmCor());

        return sheet;
    }
}
