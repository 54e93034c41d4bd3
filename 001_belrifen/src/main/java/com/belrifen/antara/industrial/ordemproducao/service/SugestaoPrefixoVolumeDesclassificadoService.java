/*
 * Suggests a volume prefix code for any SugestaoPrefixoVolumeInterface source. A prefix is looked
 * up only when the company's ParametroVolume has suggestion mode CADASTRO_CLIENTE; in any other
 * mode the result is null.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.SugestaoPrefixoVolumeEnum;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.classificacao.dao.PrefixoVolumeDAO;
import com.belrifen.antara.industrial.classificacao.domain.PrefixoVolume;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class SugestaoPrefixoVolumeDesclassificadoService {

    @Resource
    protected PrefixoVolumeDAO prefixoVolumeDAO;

    @Resource
    protected ParametroVolumeDAO parametroVolumeDAO;

    public String sugestionaCdPrefixoVolume(SugestaoPrefixoVolumeInterface implementacao) {

        // The company's ParametroVolume is dereferenced without a null check, so one must exist.
        ParametroVolume parametroVolume = parametroVolumeDAO.getParametroVolume(implementacao.getEmpresa());

        if(SugestaoPrefixoVolumeEnum.CADASTRO_CLIENTE.equals(parametroVolume.getDmSugestaoPrefixoVolume())) {
            return buscaCdPrefixoVolume(implementacao, parametroVolume);
        }

        return null;
    }

    /**
     * The client's own PrefixoVolume wins. Without it, the company's non-empty declassified prefix
     * is used, and otherwise the result is null, so callers must handle null in every mode.
     */
    private String buscaCdPrefixoVolume(SugestaoPrefixoVolumeInterface implementacao, ParametroVolume parametroVolume) {
        PrefixoVolume prefixoVolume = prefixoVolumeDAO.get(implementacao.getCliente());

        if(prefixoVolume != null) {
            return prefixoVolume.getCdPrefixoVolume();
        }

        if(StringUtils.isNotEmpty(parametroVolume.getCdPrefixoDesclassificado())) {
            return parametroVolume.getCdPrefixoDesclassificado();
        }
        return null;
    }
}
