/*
 * Gathers the settings that are passed on to a GeracaoVariacaoCambialPeriodoDto: financial event,
 * accounting suggestion, two economic indexes, user, company and a note. from() fills five of them
 * from a VariacaoCambialEmbarqueFilter. The user and the company index arrive only through their
 * setters. buildGeracaoVariacaoPeriodoDTO then copies five fields into the DTO, while the shipment
 * index and the note stay available through getters.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.exportacao.dto.VariacaoCambialEmbarqueFilter;

import java.io.Serializable;

public class VariacaoCambialEmbarqueDefinition implements Serializable {

    private EventoFinanceiro eventoFinanceiro;
    private SugestaoContabil sugestaoContabil;
    private IndiceEconomico indiceEconomicoEmbarque;
    private IndiceEconomico indiceEmpresa;
    private UsuarioAntara usuarioAntara;
    private Empresa empresa;
    private String txObservacao;

    /**
     * The filter's getIndiceEconomicoEstrangeira value is stored as indiceEconomicoEmbarque.
     * usuarioAntara and indiceEmpresa are left null here and must be set separately.
     */
    public static VariacaoCambialEmbarqueDefinition from(VariacaoCambialEmbarqueFilter bean) {
        VariacaoCambialEmbarqueDefinition definition = new VariacaoCambialEmbarqueDefinition();
        definition.sugestaoContabil = bean.getSugestaoContabil();
        definition.empresa = bean.getEmpresa();
        definition.indiceEconomicoEmbarque = bean.getIndiceEconomicoEstrangeira();
        definition.txObservacao = bean.getTxObservacao();
        definition.eventoFinanceiro = bean.getEventoFinanceiro();
        return definition;
    }

    public VariacaoCambialEmbarqueDefinition() {
    }

    public EventoFinanceiro getEventoFinanceiro() {
        return eventoFinanceiro;
    }

    public SugestaoContabil getSugestaoContabil() {
        return sugestaoContabil;
    }

    public IndiceEconomico getIndiceEconomicoEmbarque() {
        return indiceEconomicoEmbarque;
    }

    public void setIndiceEconomicoEmbarque(IndiceEconomico indiceEconomicoEmbarque) {
        this.indiceEconomicoEmbarque = indiceEconomicoEmbarque;
    }
    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        this.usuarioAntara = usuarioAntara;
    }

    /**
     * Fills the field that buildGeracaoVariacaoPeriodoDTO passes to the DTO as indiceEmpresa; it
     * is unrelated to indiceEconomicoEmbarque.
     */
    public void setIndiceEmpresa(IndiceEconomico indiceEconomico) {
        this.indiceEmpresa = indiceEconomico;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    /**
     * Call this after setUsuarioAntara and setIndiceEmpresa, otherwise the DTO receives null for
     * those two. A fresh DTO is built on each call, so changes made to it do not reach this
     * definition's fields.
     */
    public GeracaoVariacaoCambialPeriodoDto buildGeracaoVariacaoPeriodoDTO() {
        GeracaoVariacaoCambialPeriodoDto dto = new GeracaoVariacaoCambialPeriodoDto();
        dto.setEventoFinanceiro(this.eventoFinanceiro);
        dto.setSugestaoContabil(this.sugestaoContabil);
        dto.setUsuarioAntara(this.usuarioAntara);
        dto.setEmpresa(this.empresa);
        dto.setIndiceEmpresa(this.indiceEmpresa);
        return dto;
    }
}
