/*
 * Holds a list of DadosLivroMaiorRepView rows; addDadosContaContabil creates an ArrayList on the
 * first add, setDados replaces the whole list, and getDados returns null until one of them runs.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivroMaiorRepView implements Serializable {

    private List<DadosLivroMaiorRepView> dados;

    public List<DadosLivroMaiorRepView> getDados() {
        return dados;
    }

    public void setDados(List<DadosLivroMaiorRepView> dados) {
        this.dados = dados;
    }

    public void addDadosContaContabil(DadosLivroMaiorRepView dado) {
        if(this.dados==null){
            this.dados = new ArrayList<>();
        }
        this.dados.add(dado);
    }

}
