/*
 * Reports the outcome of a technical-sheet copy: the FichaTecnica that was created and any
 * Operacao entries collected as inactive.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResumoCopiaFichaTecnica implements Serializable {

    private FichaTecnica fichaTecnicaCriada;
    private List<Operacao> operacoesInativas = new ArrayList<Operacao>();

    public void setFichaTecnicaCriada(FichaTecnica fichaTecnicaCriada) {
        this.fichaTecnicaCriada = fichaTecnicaCriada;
    }

    public FichaTecnica getFichaTecnicaCriada() {
        return fichaTecnicaCriada;
    }

    public void addOperacaoInativa(Operacao operacaoInativa) {
        operacoesInativas.add(operacaoInativa);
    }

    public List<Operacao> getOperacoesInativas() {
        return operacoesInativas;
    }


    /**
     * Returns true once at least one operation is in the list. That covers entries added through
     * addOperacaoInativa and entries added through the live list that getOperacoesInativas
     * returns.
     */
    public boolean fichaPossuiOperacoesInativas(){
        return (operacoesInativas != null && operacoesInativas.size() > 0);
    }

}
