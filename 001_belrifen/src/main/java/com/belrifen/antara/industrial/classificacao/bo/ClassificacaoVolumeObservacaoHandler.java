/*
 * When a pallet is closed, copies a pre-volume's notes onto its volume. The industrial parameter
 * of the company decides whether the general note, the print note or both are copied. Each copy
 * joins the volume's existing text and the new text with " - " and cuts the result to 99
 * characters.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.enums.ObservacaoEncerramentoPalletEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ClassificacaoVolumeObservacaoHandler {

    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;

    private ObservacaoEncerramentoPalletEnum getTipoObservacao(Empresa empresa) {
        // The company's parameter is read on every call, and its pallet-closing setting picks
        // which notes are copied.
        ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa);
        return parametroIndustrial.getObservacaoEmcerramentoPallet();
    }

    @IntegrationPoint(value = "ClassificacaoVolumeObservacaoHandler", methodAlias = "adicionaObservacaoPreVolume")
    public void adicionaObservacaoPreVolume(VolumeDTO volumeDTO, PreVolume preVolume, Empresa empresa) {
        ObservacaoEncerramentoPalletEnum tipo = getTipoObservacao(empresa);

        // AMBAS_OBSERVACOES passes both checks, so both notes are copied; null or any other value
        // copies neither.
        if (ObservacaoEncerramentoPalletEnum.OBSERVACAO_VOLUME.equals(tipo)
                || ObservacaoEncerramentoPalletEnum.AMBAS_OBSERVACOES.equals(tipo)) {
            addObservacaoVolume(volumeDTO, preVolume);
        }

        if (ObservacaoEncerramentoPalletEnum.OBSERVACAO_IMPRESSAO.equals(tipo)
                || ObservacaoEncerramentoPalletEnum.AMBAS_OBSERVACOES.equals(tipo)) {
            addObservacaoImpressaoVolume(volumeDTO, preVolume);

        }
    }

    public void addObservacaoImpressaoVolume(VolumeDTO volumeDTO, PreVolume preVolume) {
        // A blank print note on the pre-volume leaves the volume unchanged, and so does a
        // pre-volume with no volume.
        if (StringUtils.isBlank(preVolume.getTxObservacaoImpressao()))
            return;

        StringBuilder observacaoImpressao = new StringBuilder();
        Volume volume = preVolume.getVolume();

        if (volume != null) {
            // Existing volume text gets " - " added before the new note, and with no existing text
            // the note stands alone: existing "A" plus new "B" gives "A - B".
            observacaoImpressao.append(volume.getTxObservacaoImpressao() == null ? "" : volume.getTxObservacaoImpressao().concat(" - "));
            observacaoImpressao.append(preVolume.getTxObservacaoImpressao());
            // Only the in-memory volume is changed; this method makes no save call.
            volume.setTxObservacaoImpressao(formataObservacaoVolume(observacaoImpressao.toString()));
        }

    }

    public void addObservacaoVolume(VolumeDTO volumeDTO, PreVolume preVolume) {

        if (StringUtils.isBlank(preVolume.getTxObservacao()))
            return;

        StringBuilder observacao = new StringBuilder();
        Volume volume = preVolume.getVolume();
        if (volume != null) {
            observacao.append(volume.getTxObservacao() == null ? "" : volume.getTxObservacao().concat(" - "));
            observacao.append(preVolume.getTxObservacao());
            volume.setTxObservacao(formataObservacaoVolume(observacao.toString()));
        }
    }

    private String formataObservacaoVolume(String observacao) {
        // Keeps at most the first 99 characters, so a 120-character join loses its last 21, which
        // come from the newest note.
        return observacao.length() > 99 ? observacao.substring(0, 99) : observacao;
    }
}
