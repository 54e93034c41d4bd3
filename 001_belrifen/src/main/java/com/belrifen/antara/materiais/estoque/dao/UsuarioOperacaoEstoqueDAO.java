package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UsuarioOperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UsuarioOperacaoEstoqueFilter;
import com.belrifen.antara.materiais.estoque.domain.UsuarioOperacaoEstoqueView;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * Classe de acesso a dados para a entidade UsuarioOperacaoEstoque
 * 
 */

@AntaraService
public class UsuarioOperacaoEstoqueDAO {

    @Resource
    private DaoManager dao;

    /**
     * Expects at most one link per user and operation pair, since uniqueResultByDetachedCriteria
     * returns a single row.
     */
    public UsuarioOperacaoEstoque get(UsuarioAntara usuarioAntara, OperacaoEstoque operacaoEstoque) {
        DetachedCriteria criteria = DetachedCriteria.forClass(UsuarioOperacaoEstoque.class);
        criteria.add(Restrictions.eq("usuarioAntara", usuarioAntara));
        criteria.add(Restrictions.eq("operacaoEstoque", operacaoEstoque));
        return (UsuarioOperacaoEstoque) dao.uniqueResultByDetachedCriteria(criteria);
    }

    /**
     * Consulta por exemplo
     */
    public List<UsuarioOperacaoEstoque> queryByExample(UsuarioOperacaoEstoque example) {
        // Orders by idUsuarioOperacaoEstoque when no order is given.
        return queryByExample(example, "idUsuarioOperacaoEstoque");
    }

    /**
     * Consulta por exemplo informando a ordenação
     */
    public List<UsuarioOperacaoEstoque> queryByExample(UsuarioOperacaoEstoque example, String... orders) {
        List<UsuarioOperacaoEstoque> result = dao.queryByExample(UsuarioOperacaoEstoque.class, example, orders);

        // Initializes the user and the operation of each result while the session is open, so
        // callers can read them after the query returns.
        for (UsuarioOperacaoEstoque scgp : result) {
            dao.initialize(scgp.getUsuarioAntara());
            dao.initialize(scgp.getOperacaoEstoque());
        }
        return result;
    }

    /**
     * Persistir a UsuarioOperacaoEstoque
     * 
     * @throws AntaraException
     */
    public UsuarioOperacaoEstoque save(UsuarioOperacaoEstoque usuarioOperacaoEstoque) throws AntaraException {
        dao.save(usuarioOperacaoEstoque);
        return usuarioOperacaoEstoque;
    }

    /**
     * Vincula esta operação de estoque ao usuário em contexto
     * 
     * @param usuarioAntara
     *            Usuário Antara
     * @param operacaoEstoque
     *            Operação de Estoque
     * @return Vinculo entre usuário e operação de estoque caso seja estabelecido
     *         ou null caso seja cancelado
     */
    public UsuarioOperacaoEstoque vincular(UsuarioAntara usuarioAntara, OperacaoEstoque operacaoEstoque,
            String usuarioStamp) throws AntaraException {

        // valida se esta ligação pode ser efetuada
        if (this.validateUsuarioOperacaoEstoque(usuarioAntara, operacaoEstoque)) {

            // The new link carries usuarioStamp and is saved straight away through save.
            UsuarioOperacaoEstoque usuarioOperacaoEstoque = new UsuarioOperacaoEstoque();
            usuarioOperacaoEstoque.setUsuarioAntara(usuarioAntara);
            usuarioOperacaoEstoque.setOperacaoEstoque(operacaoEstoque);
            usuarioOperacaoEstoque.setUsuarioStamp(usuarioStamp);

            // persiste e devolve instancia
            return this.save(usuarioOperacaoEstoque);
        }

        // caso regra de negocio negue a operacao, retorna null
        return null;
    }

    /**
     * Desvincula esta operação de estoque deste usuário
     * 
     * @param usuarioAntara
     *            Usuário Antara
     * @param operacaoEstoque
     *            Operação de Estoque
     * @throws AntaraException
     */
    public void desvincular(UsuarioAntara usuarioAntara, OperacaoEstoque operacaoEstoque) throws AntaraException {

        UsuarioOperacaoEstoque aDeletar = get(usuarioAntara, operacaoEstoque);

        // get returns null when no link exists, so the value passed to delete may be null.
        dao.delete(aDeletar);
    }

    /**
     * Validar se a operacao de estoque pode ser vinculada ao usuário Usuário sendo
     * válido
     * 
     * @param usuarioAntara
     *            Usuário Antara
     * @param operacaoEstoque
     *            Operação de Estoque
     * @return true/false Boolean - caso não seja válido devolve erro
     * 
     * @throws BusinessRuleException
     */
    public Boolean validateUsuarioOperacaoEstoque(UsuarioAntara usuarioAntara, OperacaoEstoque operacaoEstoque)
            throws BusinessRuleException {

        if (usuarioAntara == null) {
            throw new BusinessRuleException(
                    DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("USUARIO"));
        }

        if (operacaoEstoque == null) {
            throw new BusinessRuleException(
                    DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("OPERACAO_ESTOQUE"));
        }

        // A pair that is already linked is not valid, so vincular returns null for it; a null
        // user or operation fails with BusinessRuleException instead.
        if (get(usuarioAntara, operacaoEstoque) != null) {
            return new Boolean(false);
        }
        return new Boolean(true);
    }

    @AntaraTransactional
    public void save(UsuarioAntara usuarioAntara, List<OperacaoEstoque> operacaoEstoques, String usuarioStamp) {
        // Clears every existing link for this user before inserting the new list, so the list
        // fully replaces the user's operations; an empty list leaves the user with none. Both
        // steps share the one transaction from @AntaraTransactional.
        dao.delete("delete from UsuarioOperacaoEstoque usop where usop.usuarioAntara.idUsuario = ? ",
                new Object[] { usuarioAntara.getIdUsuario() });

        // Duplicates in operacaoEstoques are not filtered and produce one row per occurrence.
        for (OperacaoEstoque operacaoEstoque : operacaoEstoques) {
            UsuarioOperacaoEstoque usuarioOperacaoEstoque = new UsuarioOperacaoEstoque();
            usuarioOperacaoEstoque.setUsuarioAntara(usuarioAntara);
            usuarioOperacaoEstoque.setOperacaoEstoque(operacaoEstoque);
            usuarioOperacaoEstoque.setUsuarioStamp(usuarioStamp);

            // persiste instancia
            dao.save(usuarioOperacaoEstoque);
        }

    }

    /**
     * Buscar as operações de estoque ligadas ao usuário em contexto
     * 
     * @return List<OperacaoEstoque>s
     */
    public List<OperacaoEstoque> findLinkedOperacoesEstoques(UsuarioAntara usuarioAntara) {
        // Returns null rather than an empty list when no user is given.
        if (usuarioAntara == null)
            return null;

        HQLBuilder hql = new HQLBuilder();
        // distinct is needed because the joined rows can repeat the same operation.
        hql.append(" select distinct opes ");
        hql.append(" from UsuarioOperacaoEstoque usoe ");
        hql.append(" inner join usoe.operacaoEstoque opes ");
        hql.append(" inner join usoe.usuarioAntara usua ");
        hql.append(" left join fetch opes.localizacaoDestino lode ");
        hql.append(" left join fetch opes.localizacaoOrigem loor ");
        // The user id is bound as the named parameter idUsuarioAntara and read back through
        // toNamedParameters.
        hql.append(" where usua.idUsuario = :idUsuarioAntara ", usuarioAntara.getIdUsuario());
        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    /**
     * Buscar as operações de estoque sem o vinculo do ao usuário em contexto
     * 
     * @return List<OperacaoEstoque>s
     */
    public List<OperacaoEstoque> findUnlinkedOperacoesEstoques(UsuarioAntara usuarioAntara) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select opes ");
        hql.append(" from OperacaoEstoque opes ");
        hql.append(" left join fetch opes.localizacaoDestino lode ");
        hql.append(" left join fetch opes.localizacaoOrigem loor ");

        // With no user, the subquery is skipped and every operation is returned.
        if (usuarioAntara != null) {
            hql.append(
                    " where not exists (select usoe from UsuarioOperacaoEstoque usoe " + "                   "
                            + "inner join usoe.usuarioAntara usua " + "                   "
                            + "where usua.idUsuario = :idUsuarioAntara  ", usuarioAntara.getIdUsuario());
            // Correlates the subquery with the outer operation, so only operations without a link
            // for this user remain.
            hql.append("                     and usoe.operacaoEstoque = opes ) ");
        }

        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

	/**
	 * Busca as Operacoes de Estoque vinculadas a um determinado usuario por empresa.
	 */
	public List<UsuarioOperacaoEstoqueView> getUsuarioOperacao(UsuarioOperacaoEstoqueFilter bean, Empresa empresaLogada) {
		
		// Positional parameters are added to params in the same order as their "?" in the query;
		// the empresa code is always the first.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>(); 

    	// The column aliases must match the property names of UsuarioOperacaoEstoqueView, which
    	// the query maps its rows into.
    	hql.append(" select usan.idUsuario             as idUsuario ");
    	hql.append(", usan.nmUsuario                   as nmUsuario ");
    	hql.append(", opes.idOperacaoEstoque           as idOperacaoEstoque ");
    	hql.append(", opes.nmOperacaoEstoque           as nmOperacaoEstoque ");
    	hql.append(", opes.dmMovimento                 as dmMovimento ");
    	hql.append(", opes.dmControleEstoque           as dmControleEstoque ");
        	
    	hql.append("from UsuarioOperacaoEstoque        as uses  ");
    	hql.append("inner join uses.usuarioAntara      as usan  ");
    	hql.append("inner join uses.operacaoEstoque    as opes  ");
    	hql.append("inner join opes.empresa            as empr  ");    	
    	hql.append("where empr.cdEmpresa = ? ");
    	params.add(empresaLogada.getCdEmpresa());
    	
    	// Only users and operations with dmSituacao 'A' are listed.
    	hql.append(" and usan.dmSituacao = 'A' ");
    	hql.append(" and opes.dmSituacao = 'A' ");
    	
    	// The range filters are appended without adding to params, so they do not shift the
    	// positional parameters.
    	if (StringUtils.isNotBlank(bean.getIdsUsuariosAntara())) {
			HQLRangeParser parser = new HQLRangeParser();
			// The id filter text is passed to HQLRangeParser, which turns it into the HQL
			// condition on usan.idUsuario.
			parser.parse(" usan.idUsuario", bean.getIdsUsuariosAntara(), true);
			hql.append(" and " + parser.hql());
		}
    	if (StringUtils.isNotBlank(bean.getIdsOperacoesEstoques())) {
    		HQLRangeParser parser = new HQLRangeParser();
    		parser.parse(" opes.idOperacaoEstoque", bean.getIdsOperacoesEstoques(), true);
    		hql.append(" and " + parser.hql());
    	}
    	// Each optional filter adds its "?" and its value together; keep them paired to keep
    	// positions aligned.
    	if (bean.getCobDmMovimento() != null) {
    		hql.append(" and opes.dmMovimento = ?");
    		params.add(bean.getCobDmMovimento()); 
    	}
    	if (bean.getCobDmControleEstoque() != null) {
    		hql.append(" and opes.dmControleEstoque = ?");
    		params.add(bean.getCobDmControleEstoque()); 
    	}
    	
    	// Rows are grouped by user id; the operations within one user have no defined order.
    	hql.append(" order by usan.idUsuario ");
    	
		return dao.query(UsuarioOperacaoEstoqueView.class, hql.toString(), params.toArray());		
	}  
    

}
