/*
 * Adds a String flag, dmSelecionada, to CartelaEtiquetaView rows for use through
 * CheckTableInterface.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;

public class ImpressaoEtiquetaCartelaTableModel extends CartelaEtiquetaView implements CheckTableInterface {

    private String dmSelecionada;

    public ImpressaoEtiquetaCartelaTableModel(){
       super();
       // Every new instance starts with "N". The setter fires through the changeSupport inherited
       // from CartelaEtiquetaView.
       this.dmSelecionada = "N";
    }

    public String getDmSelecionada() {
        return dmSelecionada;
    }

    public void setDmSelecionada(String dmSelecionada) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, this.dmSelecionada);
    }



}
