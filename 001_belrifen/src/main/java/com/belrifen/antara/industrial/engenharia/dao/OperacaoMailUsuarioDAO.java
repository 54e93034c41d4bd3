package com.belrifen.antara.industrial.engenharia.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoMailUsuario;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * Esta classe é responsável por efetuar vinculações entre Operacao e Usuários para o envio de e-mails.
 */
@AntaraService
public class OperacaoMailUsuarioDAO {

    @Resource
    private DaoManager dao;

    /**
     * All three values must match the same link; the result is a single link or null.
     */
    public OperacaoMailUsuario get(Empresa empresa, Operacao operacao, UsuarioAntara usuarioAntara) {
        DetachedCriteria criteria = DetachedCriteria.forClass(OperacaoMailUsuario.class);
        criteria.add(Restrictions.eq("empresa", empresa));
        criteria.add(Restrictions.eq("operacao", operacao));
        criteria.add(Restrictions.eq("usuario", usuarioAntara));
        return (OperacaoMailUsuario) dao.uniqueResultByDetachedCriteria(criteria);
    }

    public List<OperacaoMailUsuario> queryByExample(OperacaoMailUsuario example) {
        // Results are ordered by idOperacaoMailUsuario unless the caller gives an order.
        return queryByExample(example, "idOperacaoMailUsuario"); //default order
    }

    public List<OperacaoMailUsuario> queryByExample(OperacaoMailUsuario example, String... orders) {
        List<OperacaoMailUsuario> result = dao.queryByExample(OperacaoMailUsuario.class, example, orders);
        // Each related entity is initialized here, so callers can read them after the session
        // closes.
        for (OperacaoMailUsuario scgp : result) {
            //evita LazyLoadExceptions
            dao.initialize(scgp.getEmpresa());
            dao.initialize(scgp.getOperacao());
            dao.initialize(scgp.getUsuario());
        }
        return result;
    }

    /**
     * Salva a {@code #OperacaoMailUsuario} recebida.
     *
     * @param operacaoMailUsuario. A {@code #OperacaoMailUsuario} a ser salva.
     * @return {@link OperacaoMailUsuario} salva
     * @throws AntaraException
     */
    public OperacaoMailUsuario save(OperacaoMailUsuario operacaoMailUsuario) throws AntaraException {
        dao.save(operacaoMailUsuario);
        return operacaoMailUsuario;
    }

    /**
     * Vincula um usuário à uma operação.
     *
     * @param empresa
     * @param operacao
     * @param usuarioAntara
     * @param usuarioStamp,  username do usuário para auditoria.
     * @return A {@code #OperacaoMailUsuario} gerada.
     * @throws AntaraException
     */
    public OperacaoMailUsuario vincular(Empresa empresa, Operacao operacao, UsuarioAntara usuarioAntara, String usuarioStamp) throws AntaraException {
        // The check either throws or returns true, so the else branch that returns null is never
        // reached.
        if (validateOperacaoMailUsuario(operacao, usuarioAntara)) {
            OperacaoMailUsuario operacaoMailUsuario = new OperacaoMailUsuario();
            operacaoMailUsuario.setEmpresa(empresa);
            operacaoMailUsuario.setOperacao(operacao);
            operacaoMailUsuario.setUsuario(usuarioAntara);
            // usuarioStamp records who created the link, for auditing.
            operacaoMailUsuario.setUsuarioStamp(usuarioStamp);

            return save(operacaoMailUsuario);
        } else {
            return null;
        }
    }

    /**
     * Desvincula um usuário de uma operação.
     *
     * @param empresa
     * @param operacao
     * @param usuarioAntara
     * @throws AntaraException
     */
    public void desvincular(Empresa empresa, Operacao operacao, UsuarioAntara usuarioAntara) throws AntaraException {
        // The link is looked up by the same three keys used when it was created.
        OperacaoMailUsuario aDeletar = get(empresa, operacao, usuarioAntara);
        dao.delete(aDeletar);
    }

    /**
     * Efetua a validação dos atributos referente a operação e o usuario
     *
     * @param operacao
     * @param usuarioAntara
     * @throws BusinessRuleException
     */
    public Boolean validateOperacaoMailUsuario(Operacao operacao, UsuarioAntara usuarioAntara) throws BusinessRuleException {
        if (operacao == null) {
            throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("OPERACAO"));
        }
        if (usuarioAntara == null) {
            throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("USUARIO"));
        }
        return new Boolean(true);
    }
}
