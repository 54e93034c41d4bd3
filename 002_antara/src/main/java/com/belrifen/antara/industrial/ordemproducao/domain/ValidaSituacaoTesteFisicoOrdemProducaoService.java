/*
 * Quality-release check for production orders. For each OP in the DTO, every test group linked to
 * the OP's type that the block rule says must block has to be filled in on the OP. That group must
 * also be neither awaiting approval nor rejected. validatePorOp loads the OP's filled groups and
 * the type's linked groups, pairs them through find, and passes each match to
 * ValidaTesteFisicoGrupoBase, which throws on a bad status.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeInspecaoDTO;
import com.belrifen.antara.industrial.qualidade.service.LiberacaoQualidadeValidation;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValidaSituacaoTesteFisicoOrdemProducaoService implements LiberacaoQualidadeValidation<LiberacaoQualidadeInspecaoDTO> {

    @Resource
    private GrupoOpTesteFisicoService grupoOpTesteFisicoService;

    @Resource
    private TipoOrdemProducaoGrupoTesteService tipoOrdemProducaoGrupoTesteService;

    @Override
    public void validate(LiberacaoQualidadeInspecaoDTO liberacaoQualidadeInspecaoDTO, TipoBloqueioQualidade tipoBloqueioTesteFisico) {
        for (OrdemProducao ordemProducao : liberacaoQualidadeInspecaoDTO.getOpsToValidate()) {
            validatePorOp(ordemProducao, tipoBloqueioTesteFisico);
        }
    }

    public void validatePorOp(OrdemProducao ordemProducao, TipoBloqueioQualidade tipoBloqueioTesteFisico) {
        ValidaTesteFisicoGrupoBase validaTesteFisicoGrupoBase = new ValidaTesteFisicoGrupoBase();

        List<GrupoOpTesteFisico> gruposOpTesteFisico = grupoOpTesteFisicoService.loadByOrdemProducao(ordemProducao);
        // The groups linked to the type form the required set; a group filled on the OP but not
        // linked to its type is never checked here.
        List<GrupoTeste> gruposTestesLinked = tipoOrdemProducaoGrupoTesteService.findLinked(ordemProducao.getTipoOrdemProducao());
        for (GrupoTeste grupoTeste : gruposTestesLinked) {
            if (BloqueioTesteFisicoValidate.create(tipoBloqueioTesteFisico).deveBloquear(grupoTeste)) {
                // Example: the type is linked to A then B, the OP has only A filled in, and both
                // must block. A is status-checked, then find throws for B.
                GrupoOpTesteFisico grupoOpTesteFisico = find(grupoTeste, gruposOpTesteFisico, ordemProducao);
                validaTesteFisicoGrupoBase.validate(grupoOpTesteFisico);
            }
        }
    }


    private GrupoOpTesteFisico find(GrupoTeste grupoTeste, List<GrupoOpTesteFisico> gruposOpTesteFisico, OrdemProducao ordemProducao) {
        for (GrupoOpTesteFisico grupoOpTesteFisico : gruposOpTesteFisico) {
            // Matching uses GrupoTeste.equals, and the first match in the list is taken.
            if (grupoTeste.equals(grupoOpTesteFisico.getGrupoTeste())) {
                return grupoOpTesteFisico;
            }
        }

        // the group is required by the OP type but was not filled in for this OP
        I18nMessage message = I18nMessage.create();
        String breakLine = System.getProperty("line.separator");
        // The message reads: group label, a blank line, the localized must-be-informed text with a
        // colon, then the OP type name on its own line.
        message.concatI18n("GRUPO_TESTE").concat(": ").concat(grupoTeste.toFormattedString());
        message.concat(breakLine).concat(breakLine);
        message.concatI18n("DEVE_SER_INFORMADO_PARA_ESTE_TIPO_DE_OP").concat(": ").concat(breakLine);
        message.concat(ordemProducao.getTipoOrdemProducao().getNmTipoOrdemProducao());
        throw new BusinessRuntimeInternationalizedException(message);
    }
}
