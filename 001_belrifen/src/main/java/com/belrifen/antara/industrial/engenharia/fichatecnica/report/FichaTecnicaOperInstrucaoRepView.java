/*
 * Holds one instruction line of an operational item for a report as a mutable serializable bean.
 * FichaTecnicaOperacionalRepView gathers these in its instrucoes list through addInstrucao.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import java.io.Serializable;

public class FichaTecnicaOperInstrucaoRepView implements Serializable {

    /**
     * Same name as FichaTecnicaOperacionalRepView.idFtOperacionalItem; this class keeps only the
     * value and holds no reference to the parent object.
     */
    private Integer idFtOperacionalItem;
    private Integer sqFtOperacionalItemInstrucao;

    private String cdOperacaoInstrucao;
    private String nmOperacaoInstrucao;
    private String nmUnidadeMedida;
    /**
     * Kept as a String, not a number, so the amount is shown exactly as supplied and no arithmetic
     * or rounding is applied to it.
     */
    private String qtMontante;
    /**
     * Empty public constructor for reflective creation followed by setter calls.
     */
    public FichaTecnicaOperInstrucaoRepView(){}

    public Integer getIdFtOperacionalItem() {
        return this.idFtOperacionalItem;
    }

    public void setIdFtOperacionalItem(Integer pIdFtOperacionalItem) {
        this.idFtOperacionalItem = pIdFtOperacionalItem;
    }

    public Integer getSqFtOperacionalItemInstrucao() {
        return this.sqFtOperacionalItemInstrucao;
    }

    public void setSqFtOperacionalItemInstrucao(Integer pSqFtOperacionalItemInstrucao) {
        this.sqFtOperacionalItemInstrucao = pSqFtOperacionalItemInstrucao;
    }

    public String getCdOperacaoInstrucao() {
        return this.cdOperacaoInstrucao;
    }

    public void setCdOperacaoInstrucao(String pCdOperacaoInstrucao) {
        this.cdOperacaoInstrucao = pCdOperacaoInstrucao;
    }

    public String getNmOperacaoInstrucao() {
        return this.nmOperacaoInstrucao;
    }

    public void setNmOperacaoInstrucao(String pNmOperacaoInstrucao) {
        this.nmOperacaoInstrucao = pNmOperacaoInstrucao;
    }

    public String getNmUnidadeMedida() { return this.nmUnidadeMedida; }

    public void setNmUnidadeMedida(String pNmUnidadeMedida) { this.nmUnidadeMedida = pNmUnidadeMedida; }

    public String getQtMontante() {
        return this.qtMontante;
    }

    public void setQtMontante(String pQtMontante) {
        this.qtMontante = pQtMontante;
    }
}
