/*
 * Reads and writes ProdutoCliente records through the injected DaoManager. The query and get
 * methods load each returned record together with its produto, cliente and empresa associations.
 * findByUK and buscaProdutoCliente build HQL with named parameters, matching by client and
 * product, or by client code and empresa.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.exportacao.domain.ProdutoCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;

@AntaraService
public class ProdutoClienteDAO {

    @Resource
    private DaoManager dao;

    public List<ProdutoCliente> query(ProdutoCliente bean) {
            List<ProdutoCliente> queryByExample = dao.queryByExample(ProdutoCliente.class, bean);
            if(CollectionsUtil.isNotEmpty(queryByExample)) {
                    for(ProdutoCliente produtoCliente:queryByExample) {
                            // Each returned record has its associations loaded here; an empty
                            // result is returned as is.
                            initialize(produtoCliente);
                    }
            }
            return queryByExample;
    }

    public ProdutoCliente get(Integer id) {
            ProdutoCliente produtoCliente = dao.get(ProdutoCliente.class, id);
            // No record may exist for the id, so initialize runs only on a non-null result,
            // because it reads the record's associations.
            if(produtoCliente != null) {
                    initialize(produtoCliente);
            }
            return produtoCliente;
    }

    private void initialize(ProdutoCliente produtoCliente) {
            // Hibernate.initialize forces a lazy proxy or association to load, so produto, cliente
            // and empresa can be read from the returned object.
            Hibernate.initialize(produtoCliente);
            Hibernate.initialize(produtoCliente.getProduto());
            Hibernate.initialize(produtoCliente.getCliente());
            Hibernate.initialize(produtoCliente.getEmpresa());
    }

    public ProdutoCliente load(ProdutoCliente selection) {
            // Only the id of selection is used; its other fields are ignored, and null comes back
            // when no record has that id.
            ProdutoCliente produtoCliente = get(selection.getIdProdutoCliente());
            return produtoCliente;
    }

    public void save(ProdutoCliente bean) {
            dao.save(bean);
    }

    public void delete(ProdutoCliente bean) {
            dao.delete(bean);
    }

    /**
     * Finds other records with the same client and product, and with the same client product code
     * when one is set. When the bean has an id, that row is excluded, so a bean with id 7 only
     * matches rows whose id is not 7.
     */
    public List<ProdutoCliente> findByUK(ProdutoCliente bean) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();
        hql.append("select prcl ");
        hql.append("from ProdutoCliente prcl ");
        hql.append("inner join prcl.cliente clie ");
        hql.append("inner join prcl.produto prod ");
        hql.append("where clie.cdPessoa = :cdClienteParam ");
        // bean.getCliente() and bean.getProduto() must be non-null, since their codes are read
        // here.
        params.put("cdClienteParam", bean.getCliente().getCdPessoa());
        hql.append("and prod.cdProduto = :cdProdutoParam ");
        params.put("cdProdutoParam", bean.getProduto().getCdProduto());

        if (StringUtils.isNotEmpty(bean.getCdProdutoCliente())) {
            hql.append(" and prcl.cdProdutoCliente = :cdProdutoCliente ");
            params.put("cdProdutoCliente", bean.getCdProdutoCliente());
        }

        if (bean.getIdProdutoCliente() != null) {
            hql.append("and prcl.idProdutoCliente != :idProdutoClienteParam ");
            params.put("idProdutoClienteParam", bean.getIdProdutoCliente());
        }

        return dao.namedQuery(hql.toString(), params);
    }

    public ProdutoCliente buscaProdutoCliente(String cdProdutoCliente, Empresa empresa, Pessoa cliente) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<String, Object>();
        hql.append("select prcl ");
        hql.append("from ProdutoCliente prcl ");
        hql.append("inner join prcl.cliente clie ");
        hql.append("inner join prcl.empresa empr ");
        hql.append("where clie.cdPessoa = :cdCliente ");
        parameters.put("cdCliente", cliente.getCdPessoa());
        hql.append("and prcl.cdProdutoCliente = :cdProdutoCliente ");
        parameters.put("cdProdutoCliente", cdProdutoCliente);
        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", empresa.getCdEmpresa());

        List<ProdutoCliente> result = dao.namedQuery(hql.toString(), parameters);
        // Only the first match is returned if several rows share client, code and empresa; null
        // when none match.
        if (CollectionsUtil.isNotEmpty(result)) {
            return result.get(0);
        }
        return null;
    }
}
