/*
 * Delegates storage and lookups of despachante-user links to UsuarioDespachanteDAO and adds one
 * rule on save: a link the DAO reports as already existing is rejected.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.dao.UsuarioDespachanteDAO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class UsuarioDespachanteService implements UsuarioDespachanteItf {

    @Resource
    private UsuarioDespachanteDAO usuarioDespachanteDAO;

    @Override
    public void save(UsuarioDespachante usuarioDespachante) {
        // Runs before the DAO save, so a duplicate link is never written; the exception stops the
        // save.
        validaVinculoUsuarioDespachante(usuarioDespachante);
        usuarioDespachanteDAO.save(usuarioDespachante);
    }

    private void validaVinculoUsuarioDespachante(UsuarioDespachante usuarioDespachante) {
        // Throws BusinessRuleException with the VINCULO_JA_EXISTE message key when the DAO finds
        // the link.
        if (usuarioDespachanteDAO.exists(usuarioDespachante)) {
            throw new BusinessRuleException(I18nMessage.create().concatI18n("VINCULO_JA_EXISTE").end());
        }
    }

    @Override
    public void delete(UsuarioDespachante usuarioDespachante) {
        // No existence check here; removal is left entirely to the DAO.
        usuarioDespachanteDAO.delete(usuarioDespachante);
    }

    @Override
    public List<UsuarioDespachante> queryList(UsuarioDespachante usuarioDespachante) {
        return usuarioDespachanteDAO.query(usuarioDespachante);
    }

    @Override
    public Pessoa getDespachante(UsuarioAntara usuarioAntara) {
        return usuarioDespachanteDAO.getDespachante(usuarioAntara);
    }

}
