/*
 * Checks whether a technical-sheet thickness item can be released to industry, collecting every
 * error in one result. validar first asks FichaTecnicaBO whether a newer sheet version exists for
 * the item's id. It then reloads the item through DaoManager and walks from it to its shade's
 * programming items, flagging any item that lacks either day count.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProgramacaoItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.validation.AntaraValidationResult;

import javax.annotation.Resource;

@AntaraService
public class FichaTecnicaLiberacaoIndustrialValidator
{
    @Resource
    private DaoManager dao;

    @Resource
    private FichaTecnicaBO fichaTecnicaBO;

    public AntaraValidationResult validar(FtEspessuraItem ftEspessuraItem){
        AntaraValidationResult result = new AntaraValidationResult();

        validaNovaVersao(ftEspessuraItem, result);

        // The loaded entity replaces the argument, so the programming check reads what load
        // returns for that id rather than the caller's object. The version check above used only
        // the id.
        ftEspessuraItem = dao.load(FtEspessuraItem.class, ftEspessuraItem.getIdFtEspessuraItem());
        validaProgramacoesComDias(ftEspessuraItem, result);

        return result;
    }

    private void validaNovaVersao(FtEspessuraItem ftEspessuraItem, AntaraValidationResult result)
    {
        if(fichaTecnicaBO.hasNewVersionFichaTecnica(ftEspessuraItem.getIdFtEspessuraItem()))
        {
            result.addError("EXISTE_NOVA_VERSAO_PARA_FICHA_TECNICA");
        }
    }

    private void validaProgramacoesComDias(FtEspessuraItem ftEspessuraItem, AntaraValidationResult result)
    {
        // Adds a single error however many programming items fail.
        if(ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtProgramacoesItens().stream()
                .filter(this::semDiasPreenchidos).count() > 0){
            result.addError(I18nMessage.create().concatI18n("PROGRAMACAO").concat(": ").concatI18n("NR_DIAS_PREVISTO_E_URGENTE_DEVE_SER_DIFERENTE_DE_ZERO").end());
        }
    }

    private boolean semDiasPreenchidos(FtProgramacaoItem ftProgramacaoItem)
    {
        // Either count at zero fails the item. For example, previsto 10 with urgente 0 is flagged.
        return ftProgramacaoItem.getNrDiasPrevisto() == 0 || ftProgramacaoItem.getNrDiasUrgente() == 0;
    }
}
