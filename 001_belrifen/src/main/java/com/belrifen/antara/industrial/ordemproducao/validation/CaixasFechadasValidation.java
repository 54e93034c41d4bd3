/*
 * Stops a production order opening from using a volume batch whose box assembly is already closed.
 * validate goes through the items, looks up closed MontagemCaixa records for each volume batch,
 * and throws a translated business exception at the first match. The lookup is public and also
 * loads each match's volume and packaging.
 */
package com.belrifen.antara.industrial.ordemproducao.validation;

import com.belrifen.antara.enums.SituacaoCaixa;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CaixasFechadasValidation {
    @Resource
    private DaoManager dao;

    /**
     * Items without a batch, or whose batch is not a volume batch, are not checked.
     */
    public void validate(List<ItemAberturaOP> itemAberturaOPList) {
        for(ItemAberturaOP itemAberturaOP : itemAberturaOPList) {
            if(itemAberturaOP.possuiBatch() && itemAberturaOP.getBatch().isVolumeBatch()) {
                VolumeBatch volumeBatch = (VolumeBatch) itemAberturaOP.getBatch();

                List<MontagemCaixa> montagemCaixasFechadoParaVolume = getMontagemCaixasFechadaComVolume(volumeBatch);
                if(!montagemCaixasFechadoParaVolume.isEmpty()) {
                    // The throw ends the whole validation, so only the first closed box found is
                    // reported.
                    for(MontagemCaixa montagemCaixa : montagemCaixasFechadoParaVolume) {
                        String volume = montagemCaixa.getVolume().toFormatedString();
                        String traducao = DefaultMessages.get("O_VOLUME_X_EH_UMA_CAIXA_JA_FECHADA_E_NAO_PODE_SEM_UTILIZADO_EM_UMA_OP");
                        // The volume's formatted text fills the placeholder of the translated
                        // message.
                        String errorMsg = DefaultMessages.formatMessage(traducao, new String[]{volume});

                        throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
                                .concat(errorMsg).end());
                    }
                }
            }
        }
    }

    /**
     * Query by example that matches boxes with this volume in state FECHADA; it returns an empty
     * list when none match.
     */
    public List<MontagemCaixa> getMontagemCaixasFechadaComVolume(VolumeBatch volumeBatch) {
        MontagemCaixa example = new MontagemCaixa();
        example.setVolume(volumeBatch.getVolume());
        example.setDmSituacao(SituacaoCaixa.FECHADA);

        List<MontagemCaixa> found = dao.queryByExample(MontagemCaixa.class, example);
        if (!found.isEmpty()) {
            for(MontagemCaixa montagemCaixa: found) {
                // Forces loading of the volume and its packaging so callers can read them after
                // the query, as validate does with toFormatedString.
                dao.initialize(montagemCaixa.getVolume());
                dao.initialize(montagemCaixa.getVolume().getEmbalagem());
            }
        }

        return found;
    }
}
