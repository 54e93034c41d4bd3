/*
 * Represents one numbered version of a component list, with its liberada and situacao values, a
 * current-version flag and the ComponenteItem lines it groups. setListaComponente keeps the
 * cdListaComponente field, used as a lookup filter, in step with the owning list's code.
 * getNmListaComponente reads the name from that list on each call instead of storing it.
 * addComponenteItem links each added item back to this version, and every setter fires a property
 * change through the shared PropertyChangeSupport.
 */
package com.belrifen.antara.materiais.componentes.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListaComponenteVersao implements Serializable {

    private Integer id;
    private ListaComponente listaComponente;

    private Integer nrVersao;
    private SimNao liberada;
    private AtivoInativo situacao;
    private Boolean versaoAtual;
    private List<ComponenteItem> itens;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Copy of the owning list's code for lookup filtering. Only setListaComponente refreshes it,
     * so a later change to the list's own code does not reach it until the version is linked
     * again.
     */
    @LookupFilter(maxLenght = 10)
    private String cdListaComponente;

    /**
     * Nome da lista de componentes (Injetado atraves da listacomponente) - Somente para LookUp
     */
    @LookupProperty(maxLenght = 150)
    public String getNmListaComponente() {
        // With no linked list the lookup shows null; otherwise the name is read from the list at
        // each call rather than copied.
        if(this.getListaComponente() == null) {
            return null;
        }

        return this.getListaComponente().getNmListaComponente();
    }

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public ListaComponenteVersao() {
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer value) {
        Object oldValue = this.id;
        this.id = value;
        changeSupport.firePropertyChange("id", oldValue, value);
    }

    public ListaComponente getListaComponente() {
        return this.listaComponente;
    }

    public void setListaComponente(ListaComponente value) {
        Object oldValue = this.listaComponente;
        this.listaComponente = value;
        changeSupport.firePropertyChange("listaComponente", oldValue, value);

        // Two events fire in order, "listaComponente" and then "cdListaComponente". Unlinking
        // clears the copied code too, and a list whose code is null copies null.
        if(value != null) {
            this.setCdListaComponente(value.getCdListaComponente());
        } else {
            this.setCdListaComponente(null);
        }
    }

    public Integer getNrVersao() {
        return this.nrVersao;
    }

    public void setNrVersao(Integer value) {
        Object oldValue = this.nrVersao;
        this.nrVersao = value;
        changeSupport.firePropertyChange("nrVersao", oldValue, value);
    }

    public SimNao getLiberada() {
        return this.liberada;
    }

    public void setLiberada(SimNao value) {
        Object oldValue = this.liberada;
        this.liberada = value;
        changeSupport.firePropertyChange("liberada", oldValue, value);
    }

    public AtivoInativo getSituacao() {
        return this.situacao;
    }

    public void setSituacao(AtivoInativo value) {
        Object oldValue = this.situacao;
        this.situacao = value;
        changeSupport.firePropertyChange("situacao", oldValue, value);
    }

    public List<ComponenteItem> getItens() {
        return this.itens;
    }

    public void setItens(List<ComponenteItem> value) {
        Object oldValue = this.itens;
        this.itens = value;
        changeSupport.firePropertyChange("itens", oldValue, value);
    }

    public Boolean getVersaoAtual() {
        return this.versaoAtual;
    }

    /**
     * ListaComponente.getVersaoAtual treats null as not current; setting true here does not clear
     * the flag on other versions of the same list.
     */
    public void setVersaoAtual(Boolean value) {
        Object oldValue = this.versaoAtual;
        this.versaoAtual = value;
        changeSupport.firePropertyChange("versaoAtual", oldValue, value);
    }

    /**
     * Adiciona um item a versao
     * @param item ComponenteItem
     */
    public void addComponenteItem(ComponenteItem item) {
        // Lazy creation assigns the field directly, and the add below fires no "itens" event; the
        // only event comes from the item's own "versao" setter.
        if(this.itens == null) {
            this.itens = new ArrayList<>();
        }

        // Cria relacionamento
        item.setVersao(this);

        this.itens.add(item);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date value) {
        Object oldValue = this.dataStamp;
        this.dataStamp = value;
        changeSupport.firePropertyChange("dataStamp", oldValue, value);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String value) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = value;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
    }

    public String getCdListaComponente() {
        return this.cdListaComponente;
    }

    public void setCdListaComponente(String value) {
        Object oldValue = this.cdListaComponente;
        this.cdListaComponente = value;
        changeSupport.firePropertyChange("cdListaComponente", oldValue, value);
    }

    /**
     * Formatted string
     * @return A lista composta pelo codigo, nome e versao
     */
    public String toFormattedString() {
        StringBuilder result = new StringBuilder();
        // Needs a linked list: with listaComponente null the first append throws
        // NullPointerException. Example: code L01, name Base and nrVersao 3 give "L01 - Base 3",
        // and a null part is appended as "null".
        result.append(this.getListaComponente().getCdListaComponente());
        result.append(" - ");
        result.append(this.getListaComponente().getNmListaComponente());
        result.append(" ");
        result.append(this.getNrVersao());
        return result.toString();
    }
}
