/*
 * Adds a selection flag to the volume view row so a table can check rows, and announces each
 * change to listeners.
 */
package com.belrifen.antara.materiais.estoquefuturo.report.view;

import com.belrifen.antara.geral.domain.CheckTableInterface;

public class VolumeProjetadoViewTableModel extends VolumeProjetadoView implements CheckTableInterface {

    /**
     * Starts as "N"; the setter stores whatever string it is given, without checking it.
     */
    private String dmSelecionada = "N";

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(final String dmSelecionada) {
        final Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        // Sends the old and new values through the inherited change support so that bound
        // listeners see the change.
        this.changeSupport.firePropertyChange("dmSelecionada", oldValue, this.dmSelecionada);
    }

}
