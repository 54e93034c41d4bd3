/*
 * Rule applied to a view's test group, possibly updating its status.
 */
package com.belrifen.antara.industrial.qualidade.domain;

public interface RegraAtualizacaoStatusTesteFisico  {

    public void aplicar(RegraAtualizacaoStatusTesteFisicoView teste);
    
    
}
