/*
 * Serializable snapshot of a Pessoa holding only its code and nmFantasia.
 */
package com.belrifen.antara.android.aberturaop.domain;

import com.belrifen.antara.geral.domain.Pessoa;

import java.io.Serializable;

public class ClassificadorView implements Serializable {


    private Integer cdPessoa;

    private String nmFantasia;


    /**
     * The no-arg constructor leaves both fields null. The Pessoa constructor copies the two values
     * once, so later changes to that Pessoa are not reflected here.
     */
    public ClassificadorView(){}

    public ClassificadorView(Pessoa pessoa){
        this.cdPessoa = pessoa.getCdPessoa();
        this.nmFantasia = pessoa.getNmFantasia();
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public String getNmFantasia() {
        return nmFantasia;
    }

    public void setNmFantasia(String nmFantasia) {
        this.nmFantasia = nmFantasia;
    }
}
