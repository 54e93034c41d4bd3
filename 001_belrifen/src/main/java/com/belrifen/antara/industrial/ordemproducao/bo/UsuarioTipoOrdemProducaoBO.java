/*
 * Manages the records that link a user to a production order type through the injected DaoManager.
 * Reads load the link together with its user and its type. Saving first runs a uniqueness check
 * that rejects a second link for the same user and type pair, and only then persists the record.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.UsuarioTipoOrdemProducao;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

public class UsuarioTipoOrdemProducaoBO {

    @Resource
    private DaoManager dao;

    /**
     * Loads the link by id, then forces its type and its user to be loaded so both are filled in
     * when the caller receives the link.
     */
    public UsuarioTipoOrdemProducao get(final Integer id) throws AntaraException {
        final UsuarioTipoOrdemProducao result = dao.load(UsuarioTipoOrdemProducao.class, id);
        dao.initialize(result.getTipoOrdemProducao());
        dao.initialize(result.getUsuarioAntara());
        return result;
    }

    public List<UsuarioTipoOrdemProducao> queryByExample(final UsuarioTipoOrdemProducao example) throws AntaraException {
        final List<UsuarioTipoOrdemProducao> result = dao.queryByExample(UsuarioTipoOrdemProducao.class, example);
        // A null list from the DAO is returned as is. For each returned link, its user and its
        // type are loaded the same way as in get.
        if (result != null) {
            for (UsuarioTipoOrdemProducao usuarioTOP : result) {
                dao.initialize(usuarioTOP.getUsuarioAntara());
                dao.initialize(usuarioTOP.getTipoOrdemProducao());
            }
        }
        return result;
    }

    public void delete(final UsuarioTipoOrdemProducao bean) {
        dao.delete(bean);
    }

    /**
     * The check runs before dao.save, so a missing user, a missing type or a duplicate pair throws
     * BusinessRuleException and nothing is persisted.
     */
    public void save(final UsuarioTipoOrdemProducao usuarioTipoOP) {
        this.validateUnicidade(usuarioTipoOP);
        this.dao.save(usuarioTipoOP);
    }

    /**
     * Requires both the user and the type to be set, then asks the database whether a different
     * link already joins the same user id and type id.
     */
    private void validateUnicidade(final UsuarioTipoOrdemProducao usuarioTipoOP) {
        final UsuarioAntara usuarioAntara = usuarioTipoOP.getUsuarioAntara();
        if (usuarioAntara == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("USUARIO")));
        }
        final TipoOrdemProducao tipoOrdemProducao = usuarioTipoOP.getTipoOrdemProducao();
        if (tipoOrdemProducao == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("TIPO_ORDEM_PRODUCAO")));
        }

        final StringBuilder hql = new StringBuilder();
        final List<Object> params = new ArrayList<Object>();

        hql.append(" select 1 from UsuarioTipoOrdemProducao utop ");
        hql.append(" inner join utop.usuarioAntara usua ");
        hql.append(" inner join utop.tipoOrdemProducao tiop ");
        // The always-true condition lets every later filter start with "and", whether or not the
        // id filter is added.
        hql.append(" where 1=1 ");

        // When the record already has an id, it is excluded so that saving an existing link does
        // not match itself. Example: id 7, user 3, type 5 gives the parameters [7, 3, 5] in
        // placeholder order. A new record has no id, so any match counts as a duplicate.
        if (usuarioTipoOP.getIdUsuarioTipoOp() != null) {
            hql.append(" and utop.idUsuarioTipoOp <> ? ");
            params.add(usuarioTipoOP.getIdUsuarioTipoOp());
        }

        hql.append(" and usua.idUsuario = ? ");
        params.add(usuarioAntara.getIdUsuario());

        hql.append(" and tiop.idTipoOrdemProducao = ? ");
        params.add(tipoOrdemProducao.getIdTipoOrdemProducao());

        // The query selects the constant 1, so a non-null result means a matching row exists. The
        // DAO receives the parameters in the same order as the placeholders.
        final Number result = (Number) this.dao.uniqueResult(hql.toString(), params.toArray());
        if (result != null) {
            final String message = DefaultMessages.formatMessage(DefaultMessages.get("JA_EXISTE_VINCULO_DO_USUARIO_X_COM_O_TIPO_OP_Y"),
                    new String[]{usuarioAntara.getNmUsuario().toUpperCase(), tipoOrdemProducao.getNmTipoOrdemProducao()});
            throw new BusinessRuleException(message);
        }
    }
}
