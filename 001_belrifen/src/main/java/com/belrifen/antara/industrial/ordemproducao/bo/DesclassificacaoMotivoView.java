/*
 * Serializable bean that groups, for one desclassificação reason and one OrdemProducao, the
 * reason's id and name, a quantity, a unit-of-measure id, a quantity assigned to this OP and a
 * list of DesclassificacaoMotivoInformeView rows. It only stores and returns what callers set,
 * with no checks or defaults, so every field starts as null.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import java.io.Serializable;
import java.util.List;

public class DesclassificacaoMotivoView implements Serializable
{


    /**
     * Typed as Number rather than a concrete wrapper, so any numeric subclass can be set; readers
     * must convert it, for example with doubleValue(), and handle null.
     */
    private Number qtDesclassificao;
    private Integer idMotivoDesclassificacao;
    private String nmMotivoDesclassificacao;
    private Integer idUnidadeMedida;
    private Integer idOrdemProducao;
    /**
     * Kept apart from qtDesclassificao; nothing here ties the two values together or checks one
     * against the other.
     */
    private Double qtInformeParaEstaOP;
    /**
     * The setter keeps the caller's list reference and the getter hands back that same reference,
     * so changes made through either side are shared.
     */
    private List<DesclassificacaoMotivoInformeView> dadosInforme;

    public Double getQtInformeParaEstaOP()
    {
        return qtInformeParaEstaOP;
    }

    public void setQtInformeParaEstaOP(Double qtInformeParaEstaOP)
    {
        this.qtInformeParaEstaOP = qtInformeParaEstaOP;
    }

    public List<DesclassificacaoMotivoInformeView> getDadosInforme()
    {
        return dadosInforme;
    }

    public void setDadosInforme(List<DesclassificacaoMotivoInformeView> dadosInforme)
    {
        this.dadosInforme = dadosInforme;
    }

    public Number getQtDesclassificao()
    {
        return qtDesclassificao;
    }

    public void setQtDesclassificao(Number qtDesclassificao)
    {
        this.qtDesclassificao = qtDesclassificao;
    }

    public Integer getIdMotivoDesclassificacao()
    {
        return idMotivoDesclassificacao;
    }

    public void setIdMotivoDesclassificacao(Integer idMotivoDesclassificacao)
    {
        this.idMotivoDesclassificacao = idMotivoDesclassificacao;
    }

    public String getNmMotivoDesclassificacao()
    {
        return nmMotivoDesclassificacao;
    }

    public void setNmMotivoDesclassificacao(String nmMotivoDesclassificacao)
    {
        this.nmMotivoDesclassificacao = nmMotivoDesclassificacao;
    }

    public Integer getIdUnidadeMedida()
    {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida)
    {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Integer getIdOrdemProducao()
    {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao)
    {
        this.idOrdemProducao = idOrdemProducao;
    }
}
