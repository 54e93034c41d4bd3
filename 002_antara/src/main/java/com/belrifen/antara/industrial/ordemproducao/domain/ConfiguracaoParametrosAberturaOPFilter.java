/*
 * Plain holder of lookup criteria for production-order opening configurations: a yes/no
 * beneficiamento flag, two unit-of-measure ids, a company code and the order's creation origin.
 * The setters only assign and fire no events, and toString renders every criterion as one labelled
 * line of text.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.OrigemCriacaoOP;
import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

public class ConfiguracaoParametrosAberturaOPFilter implements Serializable {

    private SimNao beneficiamento;
    private Integer idUnidadeMedida;
    private Integer idUnidadeMedidaGer;
    private Integer cdEmpresa;
    private OrigemCriacaoOP origemOP;

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Integer getIdUnidadeMedidaGer() {
        return idUnidadeMedidaGer;
    }

    public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
        this.idUnidadeMedidaGer = idUnidadeMedidaGer;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public OrigemCriacaoOP getOrigemOP() {
        return origemOP;
    }

    public void setOrigemOP(OrigemCriacaoOP origemOP) {
        this.origemOP = origemOP;
    }

    /**
     * StringBuilder.append writes a null field as the text "null", and the result starts with a
     * space. For example, with cdEmpresa 3 and all other fields null, the result is " Empresa: 3;
     * Beneficiamento: null; UnidadeMedida: null; UnidadeMedidaGer: null; OrigemOP: null".
     */
    @Override
    public String toString() {
        StringBuilder bean = new StringBuilder();
        bean.append(" Empresa: ").append(cdEmpresa);
        bean.append("; Beneficiamento: ").append(getBeneficiamento());
        bean.append("; UnidadeMedida: ").append(this.idUnidadeMedida);
        bean.append("; UnidadeMedidaGer: ").append(this.idUnidadeMedidaGer);
        bean.append("; OrigemOP: ").append(this.origemOP);
        return bean.toString();
    }

    /**
     * Defined after toString, which reads the flag through this getter while reading the other
     * fields directly.
     */
    public SimNao getBeneficiamento() {
        return beneficiamento;
    }

    public void setBeneficiamento(SimNao beneficiamento) {
        this.beneficiamento = beneficiamento;
    }
}
