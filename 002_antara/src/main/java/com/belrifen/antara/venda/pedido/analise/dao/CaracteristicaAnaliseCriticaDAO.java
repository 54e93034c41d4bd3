package com.belrifen.antara.venda.pedido.analise.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.analise.domain.CaracteristicaAnaliseCritica;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Dao para a entidade {@link CaracteristicaAnaliseCritica}
 */
@AntaraRepository
public class CaracteristicaAnaliseCriticaDAO {

	@Resource
	private DaoManager dao;

    /**
     * Salva a {@link CaracteristicaAnaliseCritica} no banco
     *
     * @param caracteristicaAnaliseCritica {@link CaracteristicaAnaliseCritica}
     */
    public void save(CaracteristicaAnaliseCritica caracteristicaAnaliseCritica) {
        dao.save(caracteristicaAnaliseCritica);
    }

    /**
     * Deleta a {@link CaracteristicaAnaliseCritica} do banco
     *
     * @param caracteristicaAnaliseCritica {@link CaracteristicaAnaliseCritica}
     */
    public void delete(CaracteristicaAnaliseCritica caracteristicaAnaliseCritica) {
        dao.delete(caracteristicaAnaliseCritica);
    }

    /**
     * Busca a {@link CaracteristicaAnaliseCritica} pela chave primária, sem inicializar as associações
     *
     * @param idCaracteristicaAnaliseCritica {@link Integer}
     * @return {@link CaracteristicaAnaliseCritica}
     */
    public CaracteristicaAnaliseCritica get(Integer idCaracteristicaAnaliseCritica) {
        return dao.get(CaracteristicaAnaliseCritica.class, idCaracteristicaAnaliseCritica);
    }

    /**
     * Carrega a {@link CaracteristicaAnaliseCritica} do banco de dados
     *
     * @param caracteristicaAnaliseCritica {@link CaracteristicaAnaliseCritica}
     * @return a {@link CaracteristicaAnaliseCritica} encontrada
     */
    public CaracteristicaAnaliseCritica load(CaracteristicaAnaliseCritica caracteristicaAnaliseCritica) {
        CaracteristicaAnaliseCritica bean = dao.load(CaracteristicaAnaliseCritica.class,
                caracteristicaAnaliseCritica.getIdItemAnaliseCriticaDetalhe());
        initialize(bean);
        return bean;
    }

    /**
     * Query para filtros dinamicos
     *
     * @param example {@link CaracteristicaAnaliseCritica}
     * @return {@link List} de CaracteristicaAnaliseCritica pesquisados
     */
    public List<CaracteristicaAnaliseCritica> queryByExample(CaracteristicaAnaliseCritica example) {
        List<CaracteristicaAnaliseCritica> queryByExample = dao.queryByExample(CaracteristicaAnaliseCritica.class, example);
        for (CaracteristicaAnaliseCritica o : queryByExample) {
            initialize(o);
        }
        return queryByExample;
    }

    /**
     * Query para validar as características existentes
     *
     * @param caracteristicaAnaliseCritica {@link CaracteristicaAnaliseCritica}
     */
    public void validaCaracteristicaExistente(CaracteristicaAnaliseCritica caracteristicaAnaliseCritica) {
        DetachedCriteria criteria = DetachedCriteria.forClass(CaracteristicaAnaliseCritica.class);

        criteria.add(Restrictions.eq("caracteristica.id", caracteristicaAnaliseCritica.getCaracteristica().getIdCaracteristica()));
        criteria.add(Restrictions.eq("empresa.id", caracteristicaAnaliseCritica.getEmpresa().getCdEmpresa()));
        // A row-count projection turns the criteria into a count of characteristic and empresa
        // pairs already stored.
        criteria.setProjection(Projections.rowCount());

        final Number count = (Number) dao.uniqueResultByDetachedCriteria(criteria);

        // Any existing pair, with no exclusion of the bean itself, makes the method throw
        // CARACTERISTICA_JA_CADASTRADA.
        if (count.intValue() > 0) {
            throw new BusinessRuleException(I18nMessage.create()
                    .concatI18n("CARACTERISTICA_JA_CADASTRADA")
                    .end()
                    .getResult());
        }
    }

    /**
     * Busca as características de análise crítica da empresa; lança exceção se não houver nenhuma
     *
     * @param cdEmpresa cdEmpresa {@link Integer}
     * @return {@link List} de {@link CaracteristicaAnaliseCritica}
     */
    public List<CaracteristicaAnaliseCritica> query(Integer cdEmpresa) {
        DetachedCriteria criteria = DetachedCriteria.forClass(CaracteristicaAnaliseCritica.class);
        criteria.add(Restrictions.eq("empresa.id", cdEmpresa));

        List<CaracteristicaAnaliseCritica> caracteristicas = dao.findByDetachedCriteria(criteria);
        
        // An empty result is a business error, so callers never receive an empty list from this
        // method.
        if (CollectionsUtil.isEmpty(caracteristicas)) {
            throw new BusinessRuleException(I18nMessage.create().concatI18n("CARACTERISTICAS_NAO_CADASTRADAS").end().getResult());
        }

        return caracteristicas;
    }

    /**
     * Loads the bean, its caracteristica and its empresa so the detached result can be read.
     */
    private void initialize(CaracteristicaAnaliseCritica bean) {
        dao.initialize(bean);
        dao.initialize(bean.getCaracteristica());
        dao.initialize(bean.getEmpresa());
    }

}
