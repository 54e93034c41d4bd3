/*
 * Contract for an accounting item that links to its source origin, its accounting suggestion and a
 * pre-posting origin. It can also produce the pre-postings derived from that suggestion.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.bo.SugestaoContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;

import java.util.List;

public interface ItemContabilItf {

    OrigemContabilItf getOrigemContabil();

    public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento);


    public SugestaoContabil getSugestaoContabil();

    public String getUsuarioStamp();

    public OrigemPreLancamento getOrigemPreLancamento();

    String getDmTipoPessoaDaContaContabil();


    /**
     * The suggestion BO is supplied by the caller, and any failure surfaces as a checked
     * Exception.
     */
    List getPreLancamentosContabeisDaSugestao(SugestaoContabilBO sugestaoContabilBO) throws Exception;
}
