/*
 * Keeps the set of test groups linked to an OP type through TipoOrdemProducaoGrupoTesteDAO.
 * findLinked and findUnlinked read the groups on each side. link checks both arguments and saves a
 * new link record stamped with the user. unlink fetches the record for a pair and deletes it, and
 * save replaces all of a type's links with a given list.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.dao.TipoOrdemProducaoGrupoTesteDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TipoOrdemProducaoGrupoTesteService {

    @Resource
    private TipoOrdemProducaoGrupoTesteDAO tipoOrdemProducaoGrupoTesteDAO;

    public List<GrupoTeste> findLinked(TipoOrdemProducao tipoOp){
        return tipoOrdemProducaoGrupoTesteDAO.findLinked(tipoOp);
    }

    public List<GrupoTeste> findUnlinked(TipoOrdemProducao tipoOp){
        return tipoOrdemProducaoGrupoTesteDAO.findUnlinked(tipoOp);
    }

    public void link(TipoOrdemProducao tipoOp, GrupoTeste grupoTeste, String usuarioStamp){
        // The check runs before the record is built, so a missing type or group stops with
        // BusinessRuleException and nothing is saved.
        validateTipoOpGrupoTeste(tipoOp, grupoTeste);

        TipoOrdemProducaoGrupoTeste tipoOrdemProducaoGrupoTeste = new TipoOrdemProducaoGrupoTeste();
        tipoOrdemProducaoGrupoTeste.setGrupoTeste(grupoTeste);
        tipoOrdemProducaoGrupoTeste.setTipoOrdemProducao(tipoOp);
        tipoOrdemProducaoGrupoTeste.setUsuarioStamp(usuarioStamp);

        tipoOrdemProducaoGrupoTesteDAO.save(tipoOrdemProducaoGrupoTeste);
    }

    public void unlink(TipoOrdemProducao tipoOp, GrupoTeste grupoTeste){
        TipoOrdemProducaoGrupoTeste tipoOrdemProducaoGrupoTeste = tipoOrdemProducaoGrupoTesteDAO.get(tipoOp, grupoTeste);
        tipoOrdemProducaoGrupoTesteDAO.delete(tipoOrdemProducaoGrupoTeste);
    }

    public void validateTipoOpGrupoTeste(TipoOrdemProducao tipoOp, GrupoTeste grupoTeste) throws BusinessRuleException{
        if(tipoOp == null){
            // The message is the localized required-field text, a colon and the localized label of
            // the missing field.
            throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("TIPO_ORDEM_PRODUCAO"));
        }

        if(grupoTeste == null){
            throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("GRUPO_TESTE"));
        }
    }

    public void save(TipoOrdemProducao tipoOp, List<GrupoTeste> gruposTestesNew, String nmUsuario){
        // All current links are deleted first, then every group in the new list is linked.
        // Example: linked {A, B} and new list {B, C} deletes A and B, then saves B and C. An empty
        // new list leaves the type with no links.
        List<GrupoTeste> findLinked = findLinked(tipoOp);

        // replaces all current links with the new list
        for(GrupoTeste grupoTeste: findLinked){
            unlink(tipoOp,grupoTeste);
        }

        for(GrupoTeste grupoTeste: gruposTestesNew){
            link(tipoOp,grupoTeste,nmUsuario);
        }
    }
}
