/*
 * Decides whether the pelts recorded in a session's pre-volume list reach the production order's
 * main balance. A caller builds it with the pre-volume id, then sets the balance and the session
 * list through the setters before calling isQtPelesNaoClassificadasMaiorQueSaldoOP. That method
 * needs both more than one list entry and a matching-id pelt total at or above the balance.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.util;

import com.belrifen.antara.classificacao.ordemproducao.dto.InformacaoClassificacaoOPPreVolumeDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

public class VerificadorSaldoOPPelesClassificacadas {

    private Double qtSaldoPrincipalOP;
    private Long idProVolume;
    private List<InformacaoClassificacaoOPPreVolumeDTO> saldosPresVolumesSessao;

    public VerificadorSaldoOPPelesClassificacadas(Long idProVolume) {
        this.saldosPresVolumesSessao = new ArrayList<>();
        this.idProVolume = idProVolume;
    }

    public Double getQtSaldoPrincipalOP() {
        // An unset balance reads as 0.0, so any non-negative pelt total then meets it.
        return qtSaldoPrincipalOP == null ? 0.0 : qtSaldoPrincipalOP;
    }

    public void setQtSaldoPrincipalOP(Double qtSaldoPrincipalOP) {
        this.qtSaldoPrincipalOP = qtSaldoPrincipalOP;
    }

    public Boolean isQtPelesNaoClassificadasMaiorQueSaldoOP() {

        Boolean result = Boolean.FALSE
                ;

        // Example: balance 10.0 and two entries with the matching id holding 6 and 5 pelts give 11
        // >= 10, so TRUE; with a single entry the result stays FALSE whatever the total.
        if(existeMaisPreVolumes() && quantidadePreVolumeExecedeSaldoOP()){

            result = Boolean.TRUE;
        }

        return result;
    }

    private boolean existeMaisPreVolumes() {
        // The size check counts every entry in the session list, not only those whose id matches
        // the one summed below.
        return CollectionsUtil.isNotEmpty(saldosPresVolumesSessao)
                && saldosPresVolumesSessao.size() > 1;
    }

    private boolean quantidadePreVolumeExecedeSaldoOP() {
        return getQtPelesPreVolume() >= getQtSaldoPrincipalOP();
    }

    public Long getQtPelesPreVolume() {
        Long result = 0L;
        for (InformacaoClassificacaoOPPreVolumeDTO dto : saldosPresVolumesSessao) {

            if (idProVolume.equals(dto.getIdClassificacaoOPPreVolume())) {
                result += dto.getQtPeles();
            }

        }
        return result;
    }

    public List<InformacaoClassificacaoOPPreVolumeDTO> getSaldosPresVolumesSessao() {
        return saldosPresVolumesSessao;
    }

    public void setSaldosPresVolumesSessao(List<InformacaoClassificacaoOPPreVolumeDTO> saldosPresVolumesSessao) {
        this.saldosPresVolumesSessao = saldosPresVolumesSessao;
    }

}
