/*
 * Groups one operation of a report with its instruction rows and formula lines, and totals the
 * formula quantities. The constructor fixes the operation name and item id and starts both lists
 * empty. Callers then add to the lists returned by the getters, since no setters exist for them.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FichaTecnicaOperacaoDTO implements Serializable {

    private Integer idFtOperacionalItem;
    private String nmOperacao;
    private String nmMaquina;

    private String cdComposicao;
    private String nmComposicao;

    private List<FichaTecnicaInstrucaoOperacionalDTO> instrucoes;
    private List<FichaTecnicaFormulaItemDTO> formulas;

    public FichaTecnicaOperacaoDTO(String nmOperacao, Integer idFtOperacionalItem) {
        // Rejects a null name or id with BusinessRuleException, so every built instance has both,
        // and neither has a setter afterward.
        if (nmOperacao == null || idFtOperacionalItem == null) {
            throw new BusinessRuleException("nmOperacao and idFtOperacionalItem must not be null");
        }
        this.nmOperacao = nmOperacao;
        this.idFtOperacionalItem = idFtOperacionalItem;
        // The lists are created here, so the getters never return null and callers can add to them
        // right away.
        this.instrucoes = new ArrayList<>();
        this.formulas = new ArrayList<>();
    }

    public Integer getIdFtOperacionalItem() {
        return idFtOperacionalItem;
    }

    public String getCdComposicao() {
        return cdComposicao;
    }

    public void setCdComposicao(String cdComposicao) {
        this.cdComposicao = cdComposicao;
    }

    public String getNmComposicao() {
        return nmComposicao;
    }

    public void setNmComposicao(String nmComposicao) {
        this.nmComposicao = nmComposicao;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public String getNmMaquina() {
        return nmMaquina;
    }

    public void setNmMaquina(String nmMaquina) {
        this.nmMaquina = nmMaquina;
    }

    public List<FichaTecnicaInstrucaoOperacionalDTO> getInstrucoes() {
        return instrucoes;
    }

    public List<FichaTecnicaFormulaItemDTO> getFormulas() {
        return formulas;
    }

    /**
     * Starts at 0.0, so an empty formula list yields 0.0. Each item's quantity, already 0.0 when
     * null, is passed with the running total to DecimalUtil.somar. For example, quantities 1.5 and
     * null give the calls (0.0, 1.5) and then (that result, 0.0).
     */
    public Number getQuantidadeTotal() {
        Number qtTotal = 0d;
        // esta a ser acumulada no Number um valor double, pelo que usa-se o somar do util Decimal
        for (FichaTecnicaFormulaItemDTO formula: formulas) {
            qtTotal = DecimalUtil.somar(qtTotal,formula.getQuantidade());
        }
        return qtTotal;
    }
}
