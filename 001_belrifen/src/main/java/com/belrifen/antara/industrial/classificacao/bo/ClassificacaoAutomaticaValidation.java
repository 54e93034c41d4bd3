/*
 * Validation checks for automatic classification of a volume, each throwing a business exception
 * on failure and returning normally otherwise. The DAOs are injected by name through @Resource
 * fields. One check requires every batch of the volume to carry the model's classified product.
 * Another rejects a volume already used by an open pre-volume or an open classification session. A
 * third requires the skin area to be covered by the model's size.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoProduto;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.expedicao.dao.VolumeBatchDataDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoAutomaticaValidation
{

    @Resource(name = "classificacaoVolumeValidationDAO")
    public ClassificacaoVolumeValidationDAO classificacaoVolumeValidationDAO;

    @Resource(name = "volumeBatchDataDAOImpl")
    public VolumeBatchDataDAO volumeBatchDataDAO;

    public void validaProdutosDoVolume(Volume volume, ModeloClassificacaoProduto modeloClassificacaoProduto)
    {
        // Loads batch data for this volume only; a volume with no batches passes the check.
        List<VolumeBatchData> volumesBatchesDatas = volumeBatchDataDAO.getVolumesBatchesDatas(Collections.singleton(volume
                .getIdVolume()));

        String codigoProdutoDaClassificacao = modeloClassificacaoProduto.getProdutoClassificado().getCdProduto();
        for (VolumeBatchData volumeBatchData : volumesBatchesDatas)
        {
            // Stops at the first batch whose product code differs, and the message names the
            // expected product code.
            if (!codigoProdutoDaClassificacao.equals(volumeBatchData.getBatch().getProduto().getCdProduto()))
            {
                throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
                        .concatI18n("VOLUME_DEVE_POSSUIR_O_SEGUINTE_PRODUTO").with(codigoProdutoDaClassificacao).end());
            }
        }
    }

    public void validaUtilizacaoDoVolumeEmOutraClassificacao(Volume volume)
    {
        SessaoClassificacaoVolume sessaoAbertaComVolume = classificacaoVolumeValidationDAO
                .getSessaoAbertaUtilizandoVolume(volume);
        // Both lookups run before either is tested, and a pre-volume conflict is reported first
        // when both exist.
        PreVolume preVolume = classificacaoVolumeValidationDAO.findPreVolumeAbertoComVolume(volume);
        if (preVolume != null)
        {
            throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
                    .concatI18n("VOLUME_X_JA_ESTA_SENDO_UTILIZADO_EM_OUTRA_CLASSIFICACAO")
                    .with(preVolume.getVolume().toFormatedString()).end());
        }
        if (sessaoAbertaComVolume != null)
        {
            throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
                    .concatI18n("VOLUME_X_JA_ESTA_SENDO_UTILIZADO_EM_OUTRA_CLASSIFICACAO")
                    .with(sessaoAbertaComVolume.getVolumeEmClassificacao().toFormatedString()).end());
        }
    }

    public void validaAreaPele(ModeloClassificacaoProduto modeloClassificacaoProduto, Double area)
    {
        // Whether the area fits is decided by the size's cover method.
        if (!modeloClassificacaoProduto.getTamanho().cover(area))
        {
            // Unlike the other checks, this one throws BusinessRuntimeException with a message key
            // and a true flag rather than an I18nMessage.
            throw new BusinessRuntimeException("PELES_NAO_RESPEITAM_TAMANHO_ESPECIFICADO", true);
        }
    }

}
