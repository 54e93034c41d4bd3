/*
 * Saves, loads, deletes and queries cut-yield models through the generic DaoManager. save and
 * delete run in a transaction. load and query pass each entity through
 * initializeModeloAproveitamentoCorte, which loads the lazy associations so callers can read the
 * unit, items, item classifications and companies. A separate lookup returns a company's own name
 * for a characteristic detail.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.domain.ModeloAproveitamentoCorte;
import com.belrifen.antara.classificacao.domain.ModeloAproveitamentoCorteItem;
import com.belrifen.antara.classificacao.domain.NmDetalheCaracteristicaView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ModeloAproveitamentoCorteService {

    @Resource
    private DaoManager dao;

    /**
     * @param bean bean to save
     */
    @AntaraTransactional
    public void save(ModeloAproveitamentoCorte bean) {
        dao.save(bean);
    }

    /**
     * @param idModelo primary key to retrieves and initialize data from bean
     * @return ModeloAproveitamentoCorte after initialization
     */
    public ModeloAproveitamentoCorte load(Integer idModelo) {
        // The entity is initialized right after loading, so a missing id cannot be handled before
        // initializeModeloAproveitamentoCorte dereferences it.
        final ModeloAproveitamentoCorte found = dao.get(ModeloAproveitamentoCorte.class, idModelo);

        initializeModeloAproveitamentoCorte(found);

        return found;
    }

    /**
     * @param bean bean to delete
     */
    @AntaraTransactional
    public void delete(ModeloAproveitamentoCorte bean) {
        dao.delete(bean);
    }


    /**
     * @param bean filtering bean
     * @return List of ModeloAproveitamentoCorte filtered by bean
     */
    public List<ModeloAproveitamentoCorte> query(ModeloAproveitamentoCorte bean) {

        // Filters by example on the bean's set properties, then initializes each row, which costs
        // one round of initialization per result.
        List<ModeloAproveitamentoCorte> found = dao.queryByExample(ModeloAproveitamentoCorte.class, bean);

        for (ModeloAproveitamentoCorte row : found) {
            initializeModeloAproveitamentoCorte(row);
        }

        return found;
    }

    /**
     * metodo que retorna no formato a nomenclatura da propriedade da empresa
     */
    public String getNmDetalheCaracteristicaEmpresa(DetalheCaracteristica filter, Empresa empresa) {
        // Returns an empty string when either argument is null or when no company-specific name
        // exists.
        if (null != filter && null != empresa) {

            HQLBuilder hql = new HQLBuilder();

            hql.append("select demp.nmDetalheCaracteristicaEmpresa as nmDetalheCaracteristicaEmpresa from DetalheCaracteristicaEmpresa as demp ");
            hql.append(" inner join demp.empresa as emp ");
            // Each append with a value binds that value to the named parameter in the text, and
            // toNamedParameters later passes those bindings to the query.
            hql.append(" where demp.detalheCaracteristica = :filter ", filter);
            hql.append(" and emp = :empresa ", empresa);

            List<NmDetalheCaracteristicaView> found = dao.namedQuery(NmDetalheCaracteristicaView.class, hql.toString(), hql.toNamedParameters());

            if (found.isEmpty()) {
                return "";
            } else {
                // The query has no ordering, so if several rows match, whichever the database
                // returns first is used.
                return found.get(0).getNmDetalheCaracteristicaEmpresa();
            }
        }
        return "";
    }

    public void initializeModeloAproveitamentoCorte(ModeloAproveitamentoCorte bean) {
        dao.initialize(bean);
        dao.initialize(bean.getUnidadeMedidaModelo());
        dao.initialize(bean.getItensModelo());
        // Companies may be absent and are skipped then. The items list is iterated below without a
        // null check, so it must be non-null.
        if (null != bean.getEmpresas()) {
            dao.initialize(bean.getEmpresas());
            for (Empresa empresa : bean.getEmpresas()) {
                dao.initialize(empresa);
                dao.initialize(empresa.toFormattedString());
            }
        }
        final List<ModeloAproveitamentoCorteItem> itensModelo = bean.getItensModelo();
        // Each item and its classification are initialized so they can be read outside the
        // session.
        for (ModeloAproveitamentoCorteItem modItem : itensModelo) {
            dao.initialize(modItem);
            dao.initialize(modItem.getClassificacao());
        }

    }


}
