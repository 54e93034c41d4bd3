/*
 * Carries the data of an ICMS calculation report: a main list of ICMS summaries by CFOP, entry and
 * exit totals, and credit, debit and balance statements. Setters store the given references as
 * they are, and getResumosFiscais reaches into the main list for its temporary summaries.
 */
package com.belrifen.antara.fiscal.escritafiscal.dto;

import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoIcmsPorCfopList;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.List;

public class ApuracaoIcmsReportDTO implements Serializable {
    
    /**
     * Unlike the other fields, this is a ResumoIcmsPorCfopList rather than a plain List, because
     * getResumosFiscais needs its getResumosTemporarios.
     */
    private ResumoIcmsPorCfopList listaPrincipal;
    private List<Apuracao> listTotaisEntradas;
    private List<Apuracao> listTotaisSaidas;
    /**
     * Credits, debits and balances are kept as three separate ValorApuracao lists; the DTO does no
     * summing or matching between them.
     */
    private List<ValorApuracao> listDemonstrativoCreditos;
    private List<ValorApuracao> listDemonstrativoDebitos;
    private List<ValorApuracao> listDemonstrativoSaldos;

    public ResumoIcmsPorCfopList getListaPrincipal() {
        return listaPrincipal;
    }

    public void setListaPrincipal(ResumoIcmsPorCfopList listaPrincipal) {
        this.listaPrincipal = listaPrincipal;
    }

    public List<Apuracao> getListTotaisEntradas() {
        return listTotaisEntradas;
    }

    public void setListTotaisEntradas(List<Apuracao> listTotaisEntradas) {
        this.listTotaisEntradas = listTotaisEntradas;
    }

    public List<Apuracao> getListTotaisSaidas() {
        return listTotaisSaidas;
    }

    public void setListTotaisSaidas(List<Apuracao> listTotaisSaidas) {
        this.listTotaisSaidas = listTotaisSaidas;
    }

    public List<ValorApuracao> getListDemonstrativoCreditos() {
        return listDemonstrativoCreditos;
    }

    public void setListDemonstrativoCreditos(List<ValorApuracao> listDemonstrativoCreditos) {
        this.listDemonstrativoCreditos = listDemonstrativoCreditos;
    }

    public List<ValorApuracao> getListDemonstrativoDebitos() {
        return listDemonstrativoDebitos;
    }

    public void setListDemonstrativoDebitos(List<ValorApuracao> listDemonstrativoDebitos) {
        this.listDemonstrativoDebitos = listDemonstrativoDebitos;
    }

    public List<ValorApuracao> getListDemonstrativoSaldos() {
        return listDemonstrativoSaldos;
    }

    public void setListDemonstrativoSaldos(List<ValorApuracao> listDemonstrativoSaldos) {
        this.listDemonstrativoSaldos = listDemonstrativoSaldos;
    }

    /**
     * Returns null rather than an empty list whenever CollectionsUtil.isEmpty reports the main
     * list as empty, so callers must test for null before iterating.
     */
    public List<ResumoFiscal> getResumosFiscais(){
        
        if (CollectionsUtil.isEmpty(this.getListaPrincipal())) {
            return null;
        }
        
        return this.getListaPrincipal().getResumosTemporarios();
        
    }
   
    
    
}
