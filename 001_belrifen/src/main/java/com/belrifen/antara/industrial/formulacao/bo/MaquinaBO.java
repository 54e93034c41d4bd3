/*
 * Finds, reports on and saves Maquina records through the inherited dao, and calls dao.initialize
 * on their associations before handing them back. get, getMaquinaByCd, getMaquinaById and
 * queryByExample all send their results through initializeMaquina, which walks estrutura
 * gerencial, empresa, setor, unidade de medida and each OperacaoEmpresa of the setor. reportQuery
 * builds HQL with positional parameters from a context map, then sorts the list in memory.
 * getMaquinaOperacao finds a machine through an exists subquery over MaquinaOperacao. save gives a
 * default to the employee count before it delegates to the base class.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MaquinaBO extends BOTemplate {

    /**
     * Get Maquina. 
     *
     * @param idMaquina Identificador da Maquina. 
     * @return Instancia de Maquina ou null caso nao exista. 
     * @throws AntaraException .
     */
    public Maquina get(Integer idMaquina) throws AntaraException {
        // When nothing is found the null result goes through initializeMaquina untouched, because
        // that method returns early on null.
        Maquina result = dao.load(Maquina.class, idMaquina);
        initializeMaquina(result);
        return result;
    }
    
    /**
     * Realiza o Initialize em alguns dados do objeto passado por parametro. 
     *
     * @param result A ser processado. 
     */
    public void initializeMaquina(Maquina result) {
        // This guard lets every lookup in this class pass its result straight in without checking
        // it first.
        if (result == null) {
            return;
        }
        
        dao.initialize(result.getEstruturaGerencial());
        dao.initialize(result.getEstruturaGerencial());
        // The tipo de estrutura can only be reached through the estrutura gerencial, so it is
        // initialized only when that estrutura exists.
        if (result.getEstruturaGerencial() != null) {
            dao.initialize(result.getEstruturaGerencial().getTipoEstrutura());        
        }
        dao.initialize(result.getEmpresa());
        dao.initialize(result.getSetor());
        dao.initialize(result.getUnidadeMedida());
        // The setor's operations collection is initialized before the loop, and then the four
        // references of each OperacaoEmpresa element.
        if (result.getSetor() != null) {
            dao.initialize(result.getSetor().getOperacoesEmpresas());
            for (OperacaoEmpresa operacaoEmpresa : result.getSetor().getOperacoesEmpresas()) {
                dao.initialize(operacaoEmpresa.getEmpresa());
                dao.initialize(operacaoEmpresa.getEstruturaGerencial());
                dao.initialize(operacaoEmpresa.getOperacao());
                dao.initialize(operacaoEmpresa.getOperacaoOrigem());
            }
        }
    }
    

    
    /**
     * Query by example para Maquina.
     *
     * @param maquina Instancia de Maquina para busca. 
     * @return <code>List</code> de Maquinas correspondentes. 
     * @throws AntaraException .
     */
    public List<Maquina> queryByExample(Maquina maquina) throws AntaraException {       
        List<Maquina> result = dao.queryByExample(Maquina.class, maquina, new String[]{"idMaquina"});
        if (result != null) {			
            for (Maquina tmp : result) {				
            	initializeMaquina(tmp);				
            }
        }
        // Orders by estrutura id ascending, with machines lacking an estrutura placed after those
        // that have one. Example: ids 7 and 3 sort as 3, 7, then the one without estrutura.
        // Sorting happens in memory after initialization, so it depends on every estrutura having
        // been loaded above. Maquina.compareTo gives this order.
        Collections.sort(result);
        return result;
    }

    /**
     * Realiza a consulta especifica para os relatorios. 
     * @param context Map com os parametros. 
     * @return List contendo as maquinas. 
     * @throws PersistenceMechanismException .
     */
    @SuppressWarnings("unchecked")
    public List<Maquina> reportQuery(HashMap<String, Object> context) throws PersistenceMechanismException {
        // Values in params must be added in the same order as their ? placeholders are appended,
        // because binding is by position.
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        HQLRangeParser parser = new HQLRangeParser();
        
        hql.append("select maqu ");
        hql.append("from Maquina as maqu ");
        hql.append("left join fetch maqu.estruturaGerencial as esge ");
        hql.append("left join fetch maqu.unidadeMedida as unme ");
        
        // The cdEmpresa filter and its parameter are always added, even when the map has no such
        // key.
        hql.append("where maqu.empresa.cdEmpresa = ? ");
        params.add(context.get("cdEmpresa"));
        
        // One parser takes both range strings, the sintetico one over the estrutura id and the
        // analitico one over the estrutura code, and its combined condition is appended once after
        // " and ".
        parser.parse("esge.idEstruturaGerencial", (String) context.get("estruturaSintetico"), true);
	    parser.parse("esge.cdEstruturaGerencial", (String) context.get("estruturaAnalitico"), true);
        
        hql.append(" and ").append(parser.hql()).append(" ");
        
        // The optional tipoEstrutura filter adds its placeholder and its value together, which
        // keeps the later positions aligned.
        if (context.get("tipoEstrutura") != null) {
            hql.append("and esge.tipoEstrutura = ? ");
            params.add(context.get("tipoEstrutura"));
        }

        // "A" orders by name, any other non-null value orders by code, and null adds no order by
        // clause.
        if (context.get("ordena") != null) {
            if ("A".equals(context.get("ordena").toString())) {
                hql.append("order by maqu.nmMaquina ");
            } else {
                hql.append("order by maqu.cdMaquina ");
            }
        }

        List<Maquina> result = (List<Maquina>) dao.query(hql.toString(), params.toArray());
        
        // The in-memory sort always runs after the query: "N" uses the natural ordering of
        // Maquina, and any other value or null uses the comparator below. Collections.sort is
        // stable, so with "A" the machines that share an estrutura description keep their name
        // order from the database.
        if (context.get("ordena") != null && "N".equals(context.get("ordena").toString())) {
            // Maquina.compareTo orders by estrutura id, machines without one last.
            Collections.sort(result);
        } else {
                // Machines without an estrutura come last, and the rest are compared by
                // dsEstruturaGerencial as strings. For example "Corte" sorts before "Montagem",
                // and a machine with no estrutura goes after both.
                Comparator<Maquina> comparator = new Comparator<Maquina>() {
                    public int compare(Maquina maquina1, Maquina maquina2) {
                        if (maquina1.getEstruturaGerencial() == null) {
                              return maquina2.getEstruturaGerencial() == null ? 0 : 1;
                        }
                        if (maquina2.getEstruturaGerencial() == null) {
                              return -1;
                        }
                        if (maquina1.getEstruturaGerencial() != null && 
                            maquina2.getEstruturaGerencial() != null){
                                String um = maquina1.getEstruturaGerencial().getDsEstruturaGerencial();
                                String dois = maquina2.getEstruturaGerencial().getDsEstruturaGerencial();
                                return um.compareTo(dois);
                        }
                        return 0;
                    }
                };
            Collections.sort(result, comparator);
        }
        
        // Both associations are initialized on every result after sorting, so each returned
        // machine has them ready.
        for (Maquina maquina : result) {
            this.dao.initialize(maquina.getEstruturaGerencial());
            this.dao.initialize(maquina.getUnidadeMedida());
        }
        
        return result;
    }

    /**
     * Returns the first machine linked to the operation through any MaquinaOperacao row, or null
     * when there is none. The query has no order by, so when several machines are linked the
     * database decides which one comes first.
     */
    public Maquina getMaquinaOperacao(Operacao operacao) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();
        
        hql.append("select maquina from Maquina as maquina ");
        hql.append("where exists ( select maop.idMaquinaOperacao ");
        hql.append("             from   MaquinaOperacao as maop ");
        hql.append("             where  maop.operacao = ? ");
        hql.append("             and    maop.maquina = maquina ");
        hql.append("           )");
        params.add(operacao);
        List<Maquina> result = (List<Maquina>) this.dao.query(hql.toString(), params.toArray());
        if (CollectionsUtil.isNotEmpty(result)) {
            return result.get(0);
        }

        return null;
    }
    
    /**
     * empresa must not be null, because its code is read to build the filter. The match is by
     * company code plus machine code, and at most one row is expected.
     */
    public Maquina getMaquinaByCd(String cdMaquina, Empresa empresa) {
        String hql = "select maqu from Maquina as maqu where maqu.empresa.cdEmpresa = ? and maqu.cdMaquina = ? ";
        List<Object> params = new ArrayList<Object>();
        params.add(empresa.getCdEmpresa());
        params.add(cdMaquina);
        Maquina result = (Maquina) this.dao.uniqueResult(hql, params.toArray());
        this.initializeMaquina(result);
        return result;
    }
    
    
    /**
     * Fetches by id through HQL rather than dao.load, and then gets the same initialization as
     * get.
     */
    public Maquina getMaquinaById(Integer idMaquina) {
        String hql = "select maqu from Maquina as maqu where maqu.idMaquina = ? ";
        List<Object> params = new ArrayList<Object>();
        params.add(idMaquina);
        Maquina result = (Maquina) this.dao.uniqueResult(hql, params.toArray());
        this.initializeMaquina(result);
        return result;
    }
    
    /**
     * A null employee count is stored as 0. A null maquina is passed on to super.save unchanged.
     */
    public Maquina save(Maquina maquina) throws AntaraException {
        if ((maquina != null) && (maquina.getNrFuncionarios() == null)) {
            maquina.setNrFuncionarios(0);
        }
        return (Maquina) super.save(maquina);
    }

    /**
     * Unlike the other lookups, these results are returned without initializeMaquina.
     */
    public List<Maquina> findAll() throws AntaraException {
        return dao.findAll(Maquina.class);
    }

}
