/*
 * Pairs a NumeracaoVolumeParameter with a RegraNumeracaoVolume and exposes the parameter's values
 * filtered by that rule. Each *FromRule accessor returns the parameter's value only when the rule
 * contains the matching VolumeNumberRule, and null otherwise. Instances are built directly through
 * the constructor or create, or from a VolumeDTO through from.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.VolumeNumberRule;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeParameter;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;

import java.io.Serializable;

public class NumeracaoVolumeDTO implements Serializable {

    private NumeracaoVolumeParameter numeracaoVolumeParameter;
    private RegraNumeracaoVolume regraNumeracaoVolume;

    public NumeracaoVolumeDTO(NumeracaoVolumeParameter numeracaoVolumeParameter, RegraNumeracaoVolume regraNumeracaoVolume) {
        this.numeracaoVolumeParameter = numeracaoVolumeParameter;
        this.regraNumeracaoVolume = regraNumeracaoVolume;
    }

    public static NumeracaoVolumeDTO create(NumeracaoVolumeParameter numeracaoVolumeParameter, RegraNumeracaoVolume regraNumeracaoVolume){
        return new NumeracaoVolumeDTO(numeracaoVolumeParameter, regraNumeracaoVolume);
    }

    public NumeracaoVolumeParameter getNumeracaoVolumeParameter() {
        return numeracaoVolumeParameter;
    }

    public RegraNumeracaoVolume getRegraNumeracaoVolume() {
        return regraNumeracaoVolume;
    }

    /**
     * Copies the company, packaging, numbering line and year out of the VolumeDTO. The fifth
     * constructor argument is always SimNao.NAO on this path.
     */
    public static NumeracaoVolumeDTO from(VolumeDTO volumeDTO, RegraNumeracaoVolume regraNumeracaoVolume) {
        Empresa empresa = volumeDTO.getEmpresa();
        Embalagem embalagem = volumeDTO.getEmbalagem();
        LinhaNumeracaoVolume linhaNumeracaoVolume = volumeDTO.getLinhaNumeracaoVolume();
        Integer nrAno = volumeDTO.getNrAno();
        NumeracaoVolumeParameter parameter = new NumeracaoVolumeParameter(empresa, embalagem, linhaNumeracaoVolume, nrAno, SimNao.NAO );
        return new NumeracaoVolumeDTO(parameter, regraNumeracaoVolume );
    }

    /**
     * Both lookups read the same parameter company, so the result is that company when the rule
     * holds either EMPRESA or FILIAL. For example, a rule with only FILIAL still returns the
     * company, while a rule with neither returns null.
     */
    public Empresa empresaFromRule(){
        Empresa empresa = fromRule(getNumeracaoVolumeParameter().getEmpresa(), VolumeNumberRule.EMPRESA);
        if(empresa == null){
            empresa = fromRule(getNumeracaoVolumeParameter().getEmpresa(), VolumeNumberRule.FILIAL);
        }
        return empresa;
    }

    public Embalagem embalagemFromRule(){
        return fromRule(getNumeracaoVolumeParameter().getEmbalagem(), VolumeNumberRule.EMBALAGEM);
    }

    public LinhaNumeracaoVolume linhaNumeracaoFromRule(){
        return fromRule(getNumeracaoVolumeParameter().getLinhaNumeracaoVolume(), VolumeNumberRule.LINHA_NUMERACAO);
    }

    /**
     * With a null rule every lookup yields null whatever the value. The generic type lets each
     * caller keep its own return type with no cast.
     */
    private <E> E fromRule(E value, VolumeNumberRule rule){
        if(regraNumeracaoVolume!=null && regraNumeracaoVolume.existsRule(rule)){
            return value;
        }
        return null;
    }
}
