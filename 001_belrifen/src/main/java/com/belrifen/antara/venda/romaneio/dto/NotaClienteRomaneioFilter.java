/*
 * Holds the selections for searching and linking NotaCliente and Romaneio objects, a unit of
 * measure, an economic index and a list of RomaneioNotaCliente pairs, and totals quantities over
 * that list. Each setter stores the value and then fires a property-change event through
 * changeSupport. The four total methods walk the same romaneiosNotasClientes list from a start of
 * 0, adding one quantity per pair through DecimalUtil.somar with 6 as its last argument, reading
 * either the romaneio side or the nota side. The list must be set before any total is requested.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioNotaCliente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class NotaClienteRomaneioFilter implements Serializable {


    /**
     * Search and link values sit in separate fields, each firing under its own property name, so
     * changing the searched NotaCliente leaves the linked one untouched.
     */
    private NotaCliente notaClientePesquisa;
    private NotaCliente notaClienteVinculo;
    private Romaneio romaneioPesquisa;
    private Romaneio romaneioVinculo;
    private UnidadeMedida unidadeMedida;
    private IndiceEconomico indiceEconomico;
    private List<RomaneioNotaCliente> romaneiosNotasClientes;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The listener receives events from the seven setters; the totals are computed on demand and
     * fire nothing, so a listener showing them must recompute when romaneiosNotasClientes changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void setNotaClientePesquisa(NotaCliente notaClientePesquisa) {
        Object oldValue = this.notaClientePesquisa;
        this.notaClientePesquisa = notaClientePesquisa;
        changeSupport.firePropertyChange("notaClientePesquisa", oldValue, notaClientePesquisa);
    }

    public NotaCliente getNotaClientePesquisa() {
        return notaClientePesquisa;
    }

    public void setRomaneioPesquisa(Romaneio romaneioPesquisa) {
        Object oldValue = this.romaneioPesquisa;
        this.romaneioPesquisa = romaneioPesquisa;
        changeSupport.firePropertyChange("romaneioPesquisa", oldValue, romaneioPesquisa);
    }

    public Romaneio getRomaneioPesquisa() {
        return romaneioPesquisa;
    }

    public void setNotaClienteVinculo(NotaCliente notaClienteVinculo) {
        Object oldValue = this.notaClienteVinculo;
        this.notaClienteVinculo = notaClienteVinculo;
        changeSupport.firePropertyChange("notaClienteVinculo", oldValue, notaClienteVinculo);
    }

    public NotaCliente getNotaClienteVinculo() {
        return notaClienteVinculo;
    }

    public void setRomaneioVinculo(Romaneio romaneioVinculo) {
        Object oldValue = this.romaneioVinculo;
        this.romaneioVinculo = romaneioVinculo;
        changeSupport.firePropertyChange("romaneioVinculo", oldValue, romaneioVinculo);
    }

    public Romaneio getRomaneioVinculo() {
        return romaneioVinculo;
    }

    /**
     * Stored by reference, so the totals always read the list's current contents, including
     * elements added after this call.
     */
    public void setRomaneiosNotasClientes(List<RomaneioNotaCliente> romaneiosNotasClientes) {
        Object oldValue = this.romaneiosNotasClientes;
        this.romaneiosNotasClientes = romaneiosNotasClientes;
        changeSupport.firePropertyChange("romaneiosNotasClientes", oldValue, romaneiosNotasClientes);
    }

    public List<RomaneioNotaCliente> getRomaneiosNotasClientes() {
        return romaneiosNotasClientes;
    }

    /**
     * Sums each pair's romaneio getQtItens; an empty list returns 0.0, a null list throws
     * NullPointerException, and a romaneio that appears in two pairs is counted twice.
     */
    public Double getQtPrincipalRomaneios(){

        Double qtPrincipal = 0D;

        for(RomaneioNotaCliente romaneioNotaCliente : romaneiosNotasClientes){

            qtPrincipal = DecimalUtil.somar(qtPrincipal, romaneioNotaCliente.getRomaneio().getQtItens(), 6);
        }

        return qtPrincipal;

    }

    /**
     * Same loop as getQtPrincipalRomaneios but over each romaneio's getQtGerencialItens.
     */
    public Double getQtGerencialRomaneios(){

        Double qtGerencial = 0D;

        for(RomaneioNotaCliente romaneioNotaCliente : romaneiosNotasClientes){

            qtGerencial = DecimalUtil.somar(qtGerencial, romaneioNotaCliente.getRomaneio().getQtGerencialItens(), 6);
        }

        return qtGerencial;

    }

    /**
     * Reads the nota side of each pair; a NotaCliente linked to three romaneios contributes its
     * total three times.
     */
    public Double getQtPrincipalNotaCliente(){

        Double qtPrincipal = 0D;

        for(RomaneioNotaCliente romaneioNotaCliente : romaneiosNotasClientes){

            qtPrincipal = DecimalUtil.somar(qtPrincipal, romaneioNotaCliente.getNotaCliente().getQtTotalPrincipalItensNotaCliente(), 6);
        }

        return qtPrincipal;
    }

    /**
     * Gerencial counterpart of getQtPrincipalNotaCliente, with the same empty-list, null and
     * repetition behaviour.
     */
    public Double getQtGerencialNotaCliente(){

        Double qtGerencial = 0D;

        for(RomaneioNotaCliente romaneioNotaCliente : romaneiosNotasClientes){

            qtGerencial = DecimalUtil.somar(qtGerencial, romaneioNotaCliente.getNotaCliente().getQtTotalGerencialItensNotaCliente(), 6);
        }

        return qtGerencial;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }
}
