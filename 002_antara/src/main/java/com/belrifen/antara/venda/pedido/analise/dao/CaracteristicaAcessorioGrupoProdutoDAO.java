package com.belrifen.antara.venda.pedido.analise.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.venda.pedido.analise.domain.CaracteristicaAcessorio;
import com.belrifen.antara.venda.pedido.analise.domain.CaracteristicaAcessorioGrupoProduto;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * Dao para a entidade {@link CaracteristicaAcessorioGrupoProduto}
 * 
 */
@AntaraRepository
public class CaracteristicaAcessorioGrupoProdutoDAO {

    @Resource
    private DaoManager dao;

    /**
     * Salva a {@link CaracteristicaAcessorioGrupoProduto} no banco
     * 
     * @param caracteristicaAcessorioGrupoProduto
     *            {@link CaracteristicaAcessorioGrupoProduto}
     */
    public void save(CaracteristicaAcessorioGrupoProduto caracteristicaAcessorioGrupoProduto) {
        dao.save(caracteristicaAcessorioGrupoProduto);
    }

    /**
     * Deleta a {@link CaracteristicaAcessorioGrupoProduto} do banco
     * 
     * @param caracteristicaAcessorioGrupoProduto
     *            {@link CaracteristicaAcessorioGrupoProduto}
     */
    public void delete(CaracteristicaAcessorioGrupoProduto caracteristicaAcessorioGrupoProduto) {
        dao.delete(caracteristicaAcessorioGrupoProduto);
    }

    /**
     * Busca a {@link CaracteristicaAcessorioGrupoProduto} pela chave primária, sem inicializar as associações
     * 
     * @param idCaracteristicaAcessorioGrupoProduto
     *            {@link Integer}
     * @return {@link CaracteristicaAcessorioGrupoProduto}
     */
    public CaracteristicaAcessorioGrupoProduto get(Integer idCaracteristicaAcessorioGrupoProduto) {
        return dao.get(CaracteristicaAcessorioGrupoProduto.class, idCaracteristicaAcessorioGrupoProduto);
    }

    /**
     * Carrega a {@link CaracteristicaAcessorioGrupoProduto} do banco de dados
     * 
     * @param caracteristicaAcessorioGrupoProduto
     *            {@link CaracteristicaAcessorioGrupoProduto}
     * @return a {@link CaracteristicaAcessorioGrupoProduto} encontrada
     */
    public CaracteristicaAcessorioGrupoProduto load(CaracteristicaAcessorioGrupoProduto caracteristicaAcessorioGrupoProduto) {
        CaracteristicaAcessorioGrupoProduto bean = dao.load(
                CaracteristicaAcessorioGrupoProduto.class, caracteristicaAcessorioGrupoProduto.getIdCaracteristicaAcessorioGrupoProduto());
        // Unlike get, load initialises the entity and its empresa, grupoProduto and
        // caracteristicaAcessorio, so they can be read after the session closes.
        initialize(bean);
        return bean;
    }

    /**
     * Query para filtros dinamicos
     * 
     * @param example
     *            {@link CaracteristicaAcessorioGrupoProduto}
     * @return {@link List} de {@link CaracteristicaAcessorioGrupoProduto} pesquisados
     */
    public List<CaracteristicaAcessorioGrupoProduto> queryByExample(CaracteristicaAcessorioGrupoProduto example) {
        List<CaracteristicaAcessorioGrupoProduto> result = dao.queryByExample(CaracteristicaAcessorioGrupoProduto.class,
                example);
        initialize(result);
        return result;
    }

    /**
     * Busca CaracteristicaAcessorioGrupoProduto a partir do {@link GrupoProduto}
     * 
     * @param grupoProduto
     *            {@link GrupoProduto}
     * @param empresa
     *            {@link Empresa}
     * @return {@link List} de {@link CaracteristicaAcessorioGrupoProduto} pesquisados
     */
    public List<CaracteristicaAcessorioGrupoProduto> query(GrupoProduto grupoProduto, Empresa empresa) {
        DetachedCriteria criteria = DetachedCriteria.forClass(CaracteristicaAcessorioGrupoProduto.class);

        // Filters by group code and company, so the same group may hold different characteristics
        // per empresa.
        criteria.add(Restrictions.eq("grupoProduto.id", grupoProduto.getCdGrupoProduto()));
        criteria.add(Restrictions.eq("empresa.id", empresa.getCdEmpresa()));

        List<CaracteristicaAcessorioGrupoProduto> result = dao.findByDetachedCriteria(criteria);
        initialize(result);

        return result;
    }
    
    /**
     * Busca CaracteristicaAcessorioGrupoProduto a partir da {@link CaracteristicaAcessorio}
     * 
     * @param caracteristicaAcessorio
     *            {@link CaracteristicaAcessorio}
     * @param empresa
     *            {@link Empresa}
     * @return {@link List} de {@link CaracteristicaAcessorioGrupoProduto} pesquisados
     */
    public List<CaracteristicaAcessorioGrupoProduto> query(CaracteristicaAcessorio caracteristicaAcessorio, Empresa empresa) {
        DetachedCriteria criteria = DetachedCriteria.forClass(CaracteristicaAcessorioGrupoProduto.class);

        criteria.add(Restrictions.eq("caracteristicaAcessorio.id", caracteristicaAcessorio.getIdCaracteristicaAcessorio()));
        criteria.add(Restrictions.eq("empresa.id", empresa.getCdEmpresa()));

        List<CaracteristicaAcessorioGrupoProduto> result = dao.findByDetachedCriteria(criteria);
        initialize(result);

        return result;
    }
    
    /**
     * Realiza o initialize na lista de CaracteristicaAcessorioGrupoProduto {@link List}
     * 
     * @param list
     *            {@link List}
     */
    private void initialize(List<CaracteristicaAcessorioGrupoProduto> list) {
        // An empty list does nothing, and every element is initialised in place.
        for (CaracteristicaAcessorioGrupoProduto o : list) {
            initialize(o);
        }
    }

    /**
     * Realiza o initialize no CaracteristicaAcessorioGrupoProduto {@link CaracteristicaAcessorioGrupoProduto}
     * 
     * @param bean
     *            {@link CaracteristicaAcessorioGrupoProduto}
     */
    private void initialize(CaracteristicaAcessorioGrupoProduto bean) {
        dao.initialize(bean);
        dao.initialize(bean.getEmpresa());
        dao.initialize(bean.getGrupoProduto());
        dao.initialize(bean.getCaracteristicaAcessorio());
    }
    
    /**
     * Recupera as CaracteristicaAcessorio que ainda não estão vinculadas ao GrupoProduto
     * @param grupoProduto {@link GrupoProduto}
     * @return {@link List<CaracteristicaAcessorio>}
     */
    public List<CaracteristicaAcessorio> queryCaracteristicasDisponiveis(GrupoProduto grupoProduto){
        HQLBuilder hql = new HQLBuilder();
        
        hql.append(" SELECT caac FROM CaracteristicaAcessorio caac ");
        // Returns characteristics not yet linked to the given group for any empresa, since the
        // subquery has no company filter.
        hql.append(" WHERE caac.idCaracteristicaAcessorio NOT IN ( ");
        hql.append(" \tSELECT caac2.idCaracteristicaAcessorio ");
        hql.append(" \tFROM CaracteristicaAcessorioGrupoProduto cagp ");
        hql.append(" \t\tINNER join cagp.caracteristicaAcessorio caac2  ");
        hql.append(" \t\tINNER join cagp.grupoProduto grpr ");
        // Correlated on caac, so the NOT IN only checks links of the same characteristic within
        // the group.
        hql.append(" \tWHERE caac2 = caac ");
        hql.append(" \t\tAND grpr.cdGrupoProduto = :cdGrupoProduto ", grupoProduto.getCdGrupoProduto());
        hql.append(") ");

        List<CaracteristicaAcessorio> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
        
        // Each result is initialised so it can be used outside the session.
        for(CaracteristicaAcessorio bean: result) {
            dao.initialize(bean);
        }
        
        return result;
    }
}
