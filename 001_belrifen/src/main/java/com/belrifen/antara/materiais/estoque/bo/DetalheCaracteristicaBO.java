/*
 * Reads, saves and links DetalheCaracteristica records through HQL run on the inherited dao, and
 * covers their company links and the ClasseFinal rows that point at them. Many lookups pass their
 * results to initializeDetalhe or call dao.initialize directly, so the lazy associations (company
 * links, companies, parent detail, characteristic) are loaded before the object is returned. The
 * company-scoped lookups first resolve the logged company to its empresaMatriz and then keep only
 * details that have a DetalheCaracteristicaEmpresa link to that matrix company.
 * saveDetalheCaracteristica runs a uniqueness count on characteristic plus code before writing,
 * inside a REQUIRED transaction. The ClasseFinal methods split the details of a characteristic
 * into those referenced by a ClasseFinal row and those that are not; saving or deleting a row
 * moves a detail between the two lists.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.ClasseFinal;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Propagation;

public class DetalheCaracteristicaBO extends BOTemplate {

    /**
     * Loads the detail by id, then initializes only the parent detail's company links; the loaded
     * detail's own links are left as they are.
     */
    public DetalheCaracteristica get(Integer id) throws AntaraException {
        DetalheCaracteristica result = dao.load(DetalheCaracteristica.class,
                id);
        if (result.getDetalheCaracteristicaPai() != null) {
            initializeDetalhe(result.getDetalheCaracteristicaPai());
        }
        return result;
    }

    /**
     * Turns the enum into its id and delegates to the Integer overload.
     */
    public DetalheCaracteristica getDetalheCaracteristicaByCd(CaracteristicaEnum caracteristicaEnum, String cdDetalheCaracteristicas) {
        return getDetalheCaracteristicaByCd(caracteristicaEnum.getIdCaracteristica(), cdDetalheCaracteristicas);
    }

    public DetalheCaracteristica getDetalheCaracteristicaByCd(Integer idCaracteristica,
                                                              String cdDetalheCaracteristicas) {
        // Positional parameters are bound in order: first the characteristic id, then the code.
        // uniqueResult expects at most one detail per pair, which verificaUnicidade enforces on
        // save.
        String hql = "select detalhe from DetalheCaracteristica as detalhe where detalhe.caracteristica.id = ? and detalhe.cdDetalheCaracteristica = ? ";

        try {
            return (DetalheCaracteristica) dao.uniqueResult(hql, idCaracteristica, cdDetalheCaracteristicas);
        } catch (Exception e) {
            throw new BusinessRuleException(e.getMessage() +
                    " - idCaracteristica: " + idCaracteristica + " cdDetalheCaracteristica: " + cdDetalheCaracteristicas, false);
        }


    }

    /**
     * Matches on the example's properties, passing the name property in an extra array to
     * dao.queryByExample, and then initializes each returned detail.
     */
    public List<DetalheCaracteristica> queryByExample(DetalheCaracteristica example)
            throws AntaraException {
        List<DetalheCaracteristica> result = dao
                .queryByExample(DetalheCaracteristica.class, example, new String[]{"nmDetalheCaracteristica"});
        if (CollectionsUtil.isNotEmpty(result)) {
            for (DetalheCaracteristica detalhe : result) {
                initializeDetalhe(detalhe);
            }
        }
        return result;
    }

    public List<Caracteristica> queryByExample(Caracteristica example)
            throws AntaraException {
        List<Caracteristica> result = dao.queryByExample(Caracteristica.class, example);
        // For each characteristic found, every detail in its getDetalhesCaracteristicas collection
        // is initialized, so the whole tree is loaded one level down.
        for (Caracteristica caracteristica : result) {
            for (DetalheCaracteristica detalhe : caracteristica.getDetalhesCaracteristicas()) {
                initializeDetalhe(detalhe);
            }
        }
        return result;
    }


    /**
     * Returns the details of the characteristic that have a link to exactly the given company,
     * matched by cdEmpresa and not by its matrix. Unlike the enum variant below, the results are
     * not passed to initializeDetalhe.
     */
    public List<DetalheCaracteristica> getDetalhesCaracteristicasEmpresa(Empresa empresa,
                                                                         Caracteristica caracteristica)
            throws AntaraException {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select deca  ");
        hql.append("from DetalheCaracteristica as deca ");
        hql.append("inner join deca.caracteristica as cara ");
        hql.append("inner join deca.detalhesEmpresas as deem ");
        hql.append("inner join deem.empresa as empr ");

        // Each value is added to params right after its placeholder, so the array order matches
        // the order of the question marks.
        hql.append("where empr.cdEmpresa = ? ");
        params.add(empresa.getCdEmpresa());

        hql.append("and cara.idCaracteristica = ? ");
        params.add(caracteristica.getIdCaracteristica());

        return dao.query(hql.toString(), params.toArray());

    }

    /**
     * Runs the same join as getDetalhesCaracteristicasEmpresa, but with named parameters and the
     * id taken from the enum, and initializes every result.
     */
    public List<DetalheCaracteristica> getDetalhesCaracterisitcaPorEmpresaEnum(Empresa empresa,
                                                                               CaracteristicaEnum caracteristicaEnum) {
        HQLBuilder hql = new HQLBuilder();

        hql.append("select deca  ");
        hql.append("from DetalheCaracteristica as deca ");
        hql.append("inner join deca.caracteristica as cara ");
        hql.append("inner join deca.detalhesEmpresas as deem ");
        hql.append("inner join deem.empresa as empr ");

        // The value given with each append is bound to the named parameter in that fragment, and
        // toNamedParameters collects those bindings for namedQuery.
        hql.append("where empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
        hql.append("and cara.idCaracteristica = :idCaracteristica ", caracteristicaEnum.getIdCaracteristica());

        List<DetalheCaracteristica> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

        if (CollectionsUtil.isNotEmpty(result)) {
            for (DetalheCaracteristica detalhe : result) {
                initializeDetalhe(detalhe);
            }
        }

        return result;

    }


    /**
     * Finds a detail by exact name within a characteristic, limited to details linked to the
     * logged company's matrix. It returns the first row, or null when there is none.
     */
    public DetalheCaracteristica getNmCaracteristica(Empresa empresaLogada,
                                                     Integer idCaracteristica, String nmDetalheCaracteristica)
            throws AntaraException {
        List<Object> param = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();

        // The link check uses the matrix company, not the logged one. For example, if logged
        // company 5 has matrix 1, only details linked to company 1 qualify.
        String hqlEmpresa = "select empresa.empresaMatriz from Empresa as empresa where empresa.cdEmpresa = ?";
        Empresa empresa = (Empresa) dao.uniqueResult(hqlEmpresa, empresaLogada.getCdEmpresa());

        hql.append("select deca ");
        hql.append("from DetalheCaracteristica as deca ");
        hql.append("inner join deca.caracteristica as cara ");
        hql.append("where deca.nmDetalheCaracteristica = ? ");
        param.add(nmDetalheCaracteristica);

        hql.append("  and cara.idCaracteristica = ? ");
        param.add(idCaracteristica);

        // An exists subquery is used instead of joining the links, so each detail appears once
        // however many links it has.
        hql.append("  and exists(select dece ");
        hql.append("             from DetalheCaracteristicaEmpresa as dece ");
        hql.append("             inner join dece.empresa as empr ");
        hql.append("             inner join dece.detalheCaracteristica as deca1 ");
        hql.append("             where deca1 = deca ");
        hql.append("               and empr.cdEmpresa = ? )");

        param.add(empresa.getCdEmpresa());

        List<DetalheCaracteristica> result = dao.query(hql.toString(), param.toArray());

        // Names are not checked for uniqueness on save, so several rows can match. Without an
        // order by, which one comes first depends on the database.
        if (CollectionsUtil.isNotEmpty(result)) {
            return result.get(0);
        }

        return null;
    }

    /**
     * Same matrix-scoped lookup as getNmCaracteristica, but it matches the detail code and expects
     * a single row through uniqueResult.
     */
    public DetalheCaracteristica getCaracteristica(Empresa empresaLogada, Integer idCaracteristica, String cdDetalheCaracteristica)
            throws AntaraException {
        List<Object> param = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();

        String hqlEmpresa = "select empresa.empresaMatriz from Empresa as empresa where empresa.cdEmpresa = ?";
        Empresa empresa = (Empresa) dao.uniqueResult(hqlEmpresa, empresaLogada.getCdEmpresa());

        hql.append("select detalheCaracteristica from DetalheCaracteristica as detalheCaracteristica ");
        hql.append("where ");
        hql.append(" detalheCaracteristica.cdDetalheCaracteristica = ? and ");
        param.add(cdDetalheCaracteristica);

        hql.append(" detalheCaracteristica.caracteristica.idCaracteristica = ? and ");
        param.add(idCaracteristica);

        hql.append(" exists(select dece from DetalheCaracteristicaEmpresa as dece where dece.detalheCaracteristica = detalheCaracteristica and dece.empresa.cdEmpresa = ? )");
        param.add(empresa.getCdEmpresa());

        Object result = dao.uniqueResult(hql.toString(), param.toArray());

        // A missing row gives null; otherwise the single result is cast and returned.
        if (result != null) {
            return (DetalheCaracteristica) result;
        }

        return null;
    }

    /**
     * Variant of the code lookup that matches the detail's own id, so it mainly confirms that the
     * detail belongs to the characteristic and is linked to the matrix company.
     */
    public DetalheCaracteristica getCaracteristica(Empresa empresaLogada, Integer idCaracteristica, Integer idDetalheCaracteristica)
            throws AntaraException {
        List<Object> param = new ArrayList<Object>();

        StringBuffer hql = new StringBuffer();

        String hqlEmpresa = "select empresa.empresaMatriz from Empresa as empresa where empresa.cdEmpresa = ?";
        Empresa empresa = (Empresa) dao.uniqueResult(hqlEmpresa, empresaLogada.getCdEmpresa());

        hql.append("select detalheCaracteristica from DetalheCaracteristica as detalheCaracteristica ");
        hql.append("where ");
        hql.append(" detalheCaracteristica.idDetalheCaracteristica = ? and ");
        param.add(idDetalheCaracteristica);

        hql.append(" detalheCaracteristica.caracteristica.idCaracteristica = ? and ");
        param.add(idCaracteristica);

        hql.append(" exists(select dece from DetalheCaracteristicaEmpresa as dece where dece.detalheCaracteristica = detalheCaracteristica and dece.empresa.cdEmpresa = ? )");
        param.add(empresa.getCdEmpresa());

        Object result = dao.uniqueResult(hql.toString(), param.toArray());

        if (result != null) {
            return (DetalheCaracteristica) result;
        }

        return null;
    }

    /**
     * REQUIRED joins the caller's transaction or opens one, so the uniqueness check and the save
     * run in the same transaction.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(value = "DetalheCaracteristica", methodAlias = "saveDetalheCaracteristica")
    public void saveDetalheCaracteristica(DetalheCaracteristica detalheCaracteristica) {
        // The check must come before dao.save, so that a duplicate code is rejected before
        // anything is written.
        this.verificaUnicidade(detalheCaracteristica);
        dao.save(detalheCaracteristica);
    }

    /**
     * Counts other details of the same characteristic that have the same code. For an existing
     * record, its own id is excluded, so re-saving id 7 with code "A", when only id 7 has "A",
     * gives a count of 0 and passes. getCaracteristica() must be set.
     */
    private void verificaUnicidade(DetalheCaracteristica detalheCaracteristica) {
        HQLBuilder hql = new HQLBuilder();

        hql.append("select count(detalhe) ")
                .append("from DetalheCaracteristica as detalhe ")

                .append(" where detalhe.caracteristica.id = :caracteristica ", detalheCaracteristica.getCaracteristica().getIdCaracteristica())
                .append(" and detalhe.cdDetalheCaracteristica = :codigo ", detalheCaracteristica.getCdDetalheCaracteristica());

        if (detalheCaracteristica.getIdDetalheCaracteristica() != null) {
            hql.append(" and detalhe.id <> :id", detalheCaracteristica.getIdDetalheCaracteristica());
        }

        // The count query returns a Long, which is unboxed for the comparison below.
        Long count = (Long) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

        if (count > 0) {
            // Carries error code GN-2001 and the message key for a detail that was already
            // entered.
            throw new BusinessRuleException(ErrorCode.create("GN-2001"), "DETALHE_CARACTERISTICA_JA_INFORMADO", true);
        }


    }

    /**
     * Loads the detail by id and eagerly initializes its parent detail, its company links and each
     * linked company, its characteristic and that characteristic's parent. The characteristic must
     * be non-null for the last two calls.
     */
    public DetalheCaracteristica getDetalheCaracteristicaEmpresa(Integer idDetalheCaracteristica)
            throws AntaraException {
        DetalheCaracteristica result = dao.load(DetalheCaracteristica.class,
                idDetalheCaracteristica);
        if (result.getDetalheCaracteristicaPai() != null) {
            initializeDetalhe(result.getDetalheCaracteristicaPai());
        }
        // The collection is initialized before the emptiness check and the loop, so both work on
        // loaded data.
        dao.initialize(result.getDetalhesEmpresas());
        if (CollectionsUtil.isNotEmpty(result.getDetalhesEmpresas())) {
            for (DetalheCaracteristicaEmpresa dece : result.getDetalhesEmpresas()) {
                dao.initialize(dece.getEmpresa());
            }
        }

        if (result.getDetalheCaracteristicaPai() != null) {
            initializeDetalhe(result.getDetalheCaracteristicaPai());
        }
        dao.initialize(result.getCaracteristica());
        dao.initialize(result.getCaracteristica().getCaracteristicaPai());
        return result;
    }

    /**
     * Same query as getDetalheCaracteristicaByCd, but a found detail also gets its characteristic
     * initialized. It returns null when nothing matches.
     */
    public DetalheCaracteristica getDetalheCaracteristicaByEnumCd(CaracteristicaEnum caracteristicaEnum, String cdDetalheCaracteristica) {
        String hql = "select detalhe from DetalheCaracteristica as detalhe where detalhe.caracteristica.id = ? and detalhe.cdDetalheCaracteristica = ? ";

        try {

            DetalheCaracteristica detalheCaracteristica = (DetalheCaracteristica) dao.uniqueResult(hql,
                    caracteristicaEnum.getIdCaracteristica(), cdDetalheCaracteristica);
            if (detalheCaracteristica != null) {
                dao.initialize(detalheCaracteristica.getCaracteristica());
            }
            return detalheCaracteristica;
        } catch (Exception e) {
            throw new BusinessRuleException(e.getMessage() +
                    " - idCaracteristica: " + caracteristicaEnum.getIdCaracteristica() + " cdDetalheCaracteristica: " + cdDetalheCaracteristica, false);
        }


    }

    /**
     * Returns the detail behind each ClasseFinal row, one entry per row.
     */
    public List<DetalheCaracteristica> getClassesFinais() {
        String hql = new String("select clfi.detalheCaracteristica from ClasseFinal as clfi");
        return dao.query(hql);
    }

    /**
     * Same as getClassesFinais but returns only each detail's code.
     */
    public List<String> getCdsClassesFinais() {
        String hql = new String("select clfi.detalheCaracteristica.cdDetalheCaracteristica from ClasseFinal as clfi");
        return dao.query(hql);
    }

    /**
     * Returns the complement of getClassesFinais within one characteristic: its details that no
     * ClasseFinal row references.
     */
    public List<DetalheCaracteristica> getDetalhesCaracteristicas(Caracteristica caracteristicaClasse) {
        StringBuilder hql = new StringBuilder();
        hql.append("select deca from DetalheCaracteristica as deca ");
        hql.append("where deca.caracteristica.id = ? ");
        hql.append("and not exists ( select clfi.idClasseFinal from ClasseFinal clfi ");
        hql.append("\t\t\t\t where clfi.detalheCaracteristica.idDetalheCaracteristica = deca.idDetalheCaracteristica )");

        return (List<DetalheCaracteristica>) dao.query(hql.toString(), caracteristicaClasse.getIdCaracteristica());
    }

    /**
     * Saving a ClasseFinal moves its detail out of getDetalhesCaracteristicas and into
     * getClassesFinais.
     */
    public void vincularClasseFinal(ClasseFinal classeFinal) {
        dao.save(classeFinal);
    }

    public void deleteClasseFinal(DetalheCaracteristica objectToMove) {
        // Removes every ClasseFinal row for this detail's id, which puts the detail back into the
        // unlinked list.
        dao.delete("delete from ClasseFinal clfi where clfi.detalheCaracteristica.idDetalheCaracteristica = ? ", new Object[]{objectToMove.getIdDetalheCaracteristica()});
    }

    public List<DetalheCaracteristica> getDetalhesCaracteristicasByIds(List<Integer> idsDetalhesCaracteristicas) {
        // A null or empty id list returns a fresh empty list without running any query.
        if (CollectionsUtil.isEmpty(idsDetalhesCaracteristicas)) return new ArrayList<DetalheCaracteristica>();

        StringBuffer hql = new StringBuffer();
        Map<String, Object> parameters = new HashMap<String, Object>();

        hql.append("select deca from DetalheCaracteristica deca ");
        hql.append("where 1=1 ");
        // hugeInHQL writes the id restriction into hql and fills parameters with the values that
        // namedQuery binds afterwards.
        HQLUtil.hugeInHQL(idsDetalhesCaracteristicas, "deca.idDetalheCaracteristica", hql, parameters);

        return (List<DetalheCaracteristica>) dao.namedQuery(hql.toString(), parameters);
    }

    /**
     * Keys the details by their id. Ids with no matching detail are absent from the map, and
     * duplicate ids in the input end up as one entry.
     */
    public Map<Integer, DetalheCaracteristica> getDetalhesCaracteristicasMapByIdsDetalhesCaracteristicas(List<Integer> idsDetalhesCaracteristicas) {
        Map<Integer, DetalheCaracteristica> detalhesCaracteristicasMap = new HashMap<Integer, DetalheCaracteristica>();
        List<DetalheCaracteristica> detalhesCaracteristicas = getDetalhesCaracteristicasByIds(idsDetalhesCaracteristicas);
        for (DetalheCaracteristica detalheCaracteristica : detalhesCaracteristicas) {
            detalhesCaracteristicasMap.put(detalheCaracteristica.getIdDetalheCaracteristica(), detalheCaracteristica);
        }
        return detalhesCaracteristicasMap;
    }


    /**
     * Looks up a detail by its integration code within the enum's characteristic and initializes
     * the characteristic when a detail is found. Query failures are wrapped the same way as in the
     * code lookups.
     */
    public DetalheCaracteristica getByCdIntegracao(CaracteristicaEnum caracteristicaEnum, String cdIntegracao) {
        String hql = "select detalhe from DetalheCaracteristica as detalhe where detalhe.caracteristica.id = ? and detalhe.cdIntegracao = ? ";
        try {

            DetalheCaracteristica detalheCaracteristica = (DetalheCaracteristica) dao.uniqueResult(hql, caracteristicaEnum.getIdCaracteristica(), cdIntegracao);
            if (detalheCaracteristica != null) {
                dao.initialize(detalheCaracteristica.getCaracteristica());
            }
            return detalheCaracteristica;

        } catch (Exception e) {
            throw new BusinessRuleException(e.getMessage() + " - idCaracteristica: " + caracteristicaEnum.getIdCaracteristica() + " cdIntegracao: " + cdIntegracao, false);
        }
    }

    /**
     * Name matching ignores case and leading or trailing spaces on both sides, so " Azul " matches
     * "AZUL". The first match is returned, or null when there is none.
     */
    public DetalheCaracteristica findByNmDetalhe(String nmDetalheCaracteristica, Integer idCaracteristica){
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select deca from DetalheCaracteristica deca ")
                .append(" where deca.caracteristica.id = :idCaracteristica ", idCaracteristica)
                .append(" and trim(upper(deca.nmDetalheCaracteristica)) = trim(upper( :nmDetalheCaracteristica )) ", nmDetalheCaracteristica);

        List<DetalheCaracteristica> detalhesCaracteristicas = dao.namedQuery(hql.toString(), hql.toNamedParameters());

        return detalhesCaracteristicas.stream().findFirst().orElse(null);
    }

    /**
     * HQLRangeParser turns the hqlDetalhes text into a condition on the detail code. That
     * condition is appended after "and", next to the characteristic filter.
     */
    public List<DetalheCaracteristica> getDetalhesCaracteristicasByHQL(CaracteristicaEnum caracteristicaEnum, String hqlDetalhes){
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("deca.cdDetalheCaracteristica", hqlDetalhes, false);

        HQLBuilder hql = new HQLBuilder()
                .append(" SELECT deca ")
                .append(" FROM DetalheCaracteristica deca")
                .append(" WHERE deca.caracteristica.id = :idCaracteristica ", caracteristicaEnum.getIdCaracteristica())
                .append(" and ").append(parser.hql()).append(" ");

        return (List<DetalheCaracteristica>) dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

    /**
     * Only acts on a DetalheCaracteristica; null or any other object is ignored. For each company
     * link it initializes the company, the link's detail and that detail's parent. It goes one
     * parent level deep and does not recurse further.
     */
    @Override
    public void initializeDetalhe(Object obj) throws AntaraException {
        if (obj != null && obj instanceof DetalheCaracteristica) {
            DetalheCaracteristica detalhe = (DetalheCaracteristica) obj;
            // Iterating the links collection loads it, so no separate initialize call is made on
            // the collection itself.
            if (detalhe.getDetalhesEmpresas() != null) {
                for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
                    dao.initialize(detalheEmpresa.getEmpresa());
                    if (detalheEmpresa.getDetalheCaracteristica() != null) {
                        dao.initialize(detalheEmpresa.getDetalheCaracteristica());
                        if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
                            dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
                        }
                    }
                }
            }
        }
    }

}
