/*
 * Quality-release check for an AberturaOP. For each item whose batch traces back to an expedient
 * lot, it loads that lot's test group for the given block type. It throws when the group must
 * block and its tests are awaiting approval or were rejected. validate walks the items and
 * validateBatch finds the lot. The private validate loads the group and checks it through
 * BloqueioTesteFisicoValidate and ValidaTesteFisicoGrupoBase.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.antara.industrial.qualidade.service.LiberacaoQualidadeValidation;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ValidaSituacaoTesteFisicoExpedienteService implements LiberacaoQualidadeValidation<AberturaOP> {

    @Resource
    private NotaExpedienteTesteFisicoService notaExpedienteTesteFisicoService;

    @Override
    public void validate(AberturaOP aberturaOP, TipoBloqueioQualidade liberacaoMateriaPrima){
        for(ItemAberturaOP itemAberturaOp : aberturaOP.getItensAbertura()){
            validateBatch(itemAberturaOp.getBatch(), liberacaoMateriaPrima);
        }
    }


    private void validate(LoteExpediente loteExpediente, TipoBloqueioQualidade tipoBloqueioTesteFisico){
        GrupoTesteBase grupoTesteBase = notaExpedienteTesteFisicoService.loadByLoteExpediente(loteExpediente, tipoBloqueioTesteFisico);
        // The status check runs only when the block rule for this type says the group must block;
        // ValidaTesteFisicoGrupoBase lets a null group pass without error.
        if (BloqueioTesteFisicoValidate.create(tipoBloqueioTesteFisico).deveBloquear(grupoTesteBase)) {
            new ValidaTesteFisicoGrupoBase().validate(grupoTesteBase);
        }
    }

    public void validateBatch(Batch batch, TipoBloqueioQualidade liberacaoMateriaPrima){
        // volumes are validated through the expedient lot they originate from
        if(batch instanceof LoteExpedienteBatch){
            validate(((LoteExpedienteBatch) batch).getLoteExpediente(), liberacaoMateriaPrima);
        }else if(batch instanceof VolumeBatch && ((VolumeBatch) batch).getBatchOrigem() instanceof LoteExpedienteBatch){
            LoteExpedienteBatch loexBatch = (LoteExpedienteBatch) ((VolumeBatch) batch).getBatchOrigem();
            validate(loexBatch.getLoteExpediente(), liberacaoMateriaPrima);
        }
    }
}
