/*
 * Exposes Hibernate mapping metadata and HQL handling through the DaoManager injected by setDao,
 * which must be set before any method that uses it. It runs HQL through the DAO and translates HQL
 * to SQL via the session factory's query plan cache. It also lists mapped entities and their
 * properties, either as Object[] rows or as Entity and Field objects. Entity lookups match class
 * names by package suffix, and attribute paths are followed through association metadata to the
 * entity they reach.
 */
package com.belrifen.hql.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.dao.DaoAware;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.EntityMode;
import org.hibernate.QueryException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.engine.query.HQLQueryPlan;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.AssociationType;
import org.hibernate.type.Type;

public class HqlBO implements DaoAware {

    private DaoManager dao;

    @Override
    public void setDao(DaoManager dao) {
        this.dao = dao;
    }

    /**
     * Returns the DAO's list unchanged, null included.
     */
    public List<?> query(String hql, Class<?> classRetorno) throws AntaraException {
        List<?> result = dao.find(hql, classRetorno);
        if (result != null) {
            return result;
        }
        return null;
    }

    public String translateQuery(String hql) throws AntaraException {

        Session currenSession = dao.currenSession();

        SessionFactoryImplementor sessionFactoryImplementor = (SessionFactoryImplementor) currenSession.getSessionFactory();

        // Uses a non-shallow plan with no enabled filters. A query that yields several SQL
        // statements returns only the first, and one that yields none returns an empty string.
        HQLQueryPlan hqlQueryPlan = sessionFactoryImplementor.getQueryPlanCache().getHQLQueryPlan(hql, false, Collections.emptyMap());
        return hqlQueryPlan.getSqlStrings().length > 0 ? hqlQueryPlan.getSqlStrings()[0] : "";
    }

    /**
     * Listamos todas as entidades da aplicação que foi mapeado através do hibernate
     *
     * @return List<Object[]> Object[0] nmTabela Object[1] nmModulo
     * @throws Exception
     */
    public List<Object[]> mostraTodosObjetos() throws Exception {

        SessionFactory sf = dao.getSessionFactory();
        Map classes = sf.getAllClassMetadata();
        Iterator it = classes.entrySet().iterator();
        List<Object[]> objetosTabelas = new ArrayList<Object[]>();
        // Each row holds two strings: the simple class name and the module segment from
        // extractModulo.
        while (it.hasNext()) {
            List<String> colunas = new ArrayList<String>();
            Map.Entry entry = (Map.Entry) it.next();
            String clazz = ((ClassMetadata) entry.getValue()).getMappedClass(EntityMode.POJO).getName();
            colunas.add(extractObjeto(clazz));
            colunas.add(extractModulo(clazz));
            objetosTabelas.add(colunas.toArray());
        }
        return objetosTabelas;
    }

    protected String extractObjeto(String clazz) {
        // Keeps the text after the last dot; a name without dots is returned whole, since
        // lastIndexOf gives -1 and the start becomes 0.
        return clazz.substring(clazz.lastIndexOf(".") + 1, clazz.length());
    }

    protected String extractModulo(String clazz) {

        int indexPacote = clazz.indexOf("antara.");

        // A match at index 0 counts as not found and falls back to system.; if neither marker
        // exists, indexOf's -1 plus 7 starts the cut at offset 6.
        if (indexPacote > 0) {
            indexPacote += "antara.".length();
        } else {
            indexPacote = clazz.indexOf("system.");
            indexPacote += "system.".length();
        }

        String modulo = clazz.substring(indexPacote, clazz.length());
        indexPacote = modulo.indexOf(".");
        // Returns the package segment right after the marker, e.g. a.antara.sales.domain.Order
        // gives sales; with no dot left, substring(0, -1) throws StringIndexOutOfBoundsException.
        return modulo.substring(0, indexPacote);
    }

    /**
     * Mostramos todas as colunas das tabela mapeada.
     *
     * @param nmObjetoHibernate
     * @return List<Object[]> 0 colunas 1 tipo do dado 2 chave - PK ou ''
     * @throws Exception
     */
    public List<Object[]> mostraColunas(String nmObjetoHibernate) throws Exception {

        SessionFactory sf = dao.getSessionFactory();

        Map classes = sf.getAllClassMetadata();
        Iterator it = classes.entrySet().iterator();

        List<Object[]> atributos = new ArrayList<Object[]>();

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            ClassMetadata classMetadata = (ClassMetadata) entry.getValue();
            String clazz = classMetadata.getMappedClass(EntityMode.POJO).getName();

            int indexInicio = clazz.indexOf("domain.");
            indexInicio += "domain.".length();
            // The compared name is everything after domain., so subpackages stay in it:
            // x.domain.sub.Item compares as sub.Item. Without a domain. marker the cut starts at
            // offset 6.
            String objetoRetornado = clazz.substring(indexInicio, clazz.length());

            if (objetoRetornado.equals(nmObjetoHibernate)) {
                // The first row is the identifier, marked PK, followed by one row per property
                // with an empty key marker.
                List<Object> colunasPK = new ArrayList<Object>();

                colunasPK.add(classMetadata.getIdentifierPropertyName());
                colunasPK.add(classMetadata.getIdentifierType().getReturnedClass().getName());
                colunasPK.add("PK");

                atributos.add(colunasPK.toArray());

                String[] nomes = classMetadata.getPropertyNames();
                Type[] types = classMetadata.getPropertyTypes();

                for (int x = 0; x < nomes.length; x++) {
                    List<Object> colunas = new ArrayList<Object>();

                    colunas.add(nomes[x]);
                    colunas.add(types[x].getReturnedClass().getName());
                    colunas.add("");
                    atributos.add(colunas.toArray());
                }
                // Returns at the first matching class; no match gives an empty list.
                return atributos;
            }
        }

        return atributos;
    }

    /**
     * Busca as entidades mapeadas pelo hibernate, com seus campos. Cada item
     * pode ser o nome de uma entidade ou um caminho de atributos
     * (Entidade.atributo.atributo), resolvido até a entidade associada.
     *
     * @param entitiesToQuery nomes ou caminhos das entidades
     * @return entidades encontradas
     */
    public List<Entity> findEntities(List<String> entitiesToQuery) {
        SessionFactory sf = dao.getSessionFactory();

        // A HashSet gathers the results, so the returned list follows the set's iteration order,
        // not the input order.
        Set<Entity> entities = new HashSet<Entity>();

        Map<String, ClassMetadata> classes = sf.getAllClassMetadata();
        for (String entity : entitiesToQuery) {
            // Splits at the first dot, e.g. Order.customer.address gives entity Order and path
            // customer.address; a name without dots gets an empty path.
            String entityName = entity.substring(0, entity.contains(".") ? entity.indexOf('.') : entity.length());
            String attributes = entity.contains(".") ? entity.substring(entity.indexOf('.') + 1) : "";

            ClassMetadata classMetadata = getMetadataFor(entityName, classes);
            // An unknown entity, or a path that does not end on an associated entity, leaves
            // classMetadata null, and that item is skipped.
            if (classMetadata != null && StringUtils.isNotBlank(attributes))
                classMetadata = findRealMetadata(classMetadata, attributes, sf);

            if (classMetadata != null) {
                // The Entity takes the simple name after the last dot. The identifier field is
                // added first with nullable false, then each property with its declared
                // nullability.
                Entity e = new Entity(classMetadata.getEntityName().substring(classMetadata.getEntityName().lastIndexOf('.') + 1));
                e.addField(new Field(classMetadata.getIdentifierPropertyName(), classMetadata.getIdentifierType().getReturnedClass().getName(), false));
                entities.add(e);
                String[] nomes = classMetadata.getPropertyNames();
                Type[] types = classMetadata.getPropertyTypes();
                boolean[] nulability = classMetadata.getPropertyNullability();
                for (int x = 0; x < nomes.length; x++)
                    e.addField(new Field(nomes[x], types[x].getReturnedClass().getName(), nulability[x]));
            }
        }

        return new ArrayList<Entity>(entities);
    }

    /**
     * Follows the path one attribute at a time: each step must be an association or collection,
     * and its associated entity's metadata starts the next step.
     */
    private ClassMetadata findRealMetadata(ClassMetadata classMetadata, String attributes, SessionFactory sessionFactory) {
        try {
            String firstAttribute = attributes.substring(0, attributes.contains(".") ? attributes.indexOf('.') : attributes.length());
            String others = attributes.contains(".") ? attributes.substring(attributes.indexOf('.') + 1) : "";
            Type propertyType = classMetadata.getPropertyType(firstAttribute);
            if (propertyType.isAssociationType() || propertyType.isCollectionType()) {
                String associatedEntityName = ((AssociationType) propertyType).getAssociatedEntityName((SessionFactoryImplementor) sessionFactory);
                ClassMetadata metadata = sessionFactory.getClassMetadata(associatedEntityName);
                if (StringUtils.isNotBlank(others))
                    return findRealMetadata(metadata, others, sessionFactory);
                return metadata;
            }
            // A plain property such as a string or number ends the path with null; a
            // QueryException from the lookup also becomes null.
            return null;
        } catch (QueryException e) {
            return null;
        }
    }

    /**
     * Matches keys ending in a dot plus the name, so a key with no package never matches. When
     * several packages hold the same simple name, the first in the map's iteration order wins.
     */
    private ClassMetadata getMetadataFor(String entityName, Map<String, ClassMetadata> classes) {
        for (Map.Entry<String, ClassMetadata> entry : classes.entrySet())
            if (entry.getKey().endsWith("." + entityName))
                return entry.getValue();
        return null;
    }

    /**
     * Lists the entity name of every mapped class, in the order the metadata map yields them.
     */
    public List<String> listAllEntitiesClass() throws AntaraException {
        List<String> result = new ArrayList<>();
        SessionFactory sf = dao.getSessionFactory();

        Map<String, ClassMetadata> classes = sf.getAllClassMetadata();
        for (ClassMetadata classMetadata : classes.values())
            result.add(classMetadata.getEntityName());
        return result;
    }
}
