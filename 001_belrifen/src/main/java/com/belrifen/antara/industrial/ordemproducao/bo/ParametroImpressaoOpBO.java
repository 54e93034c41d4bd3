/*
 * Reads the print parameters for production orders through the DAO inherited from BOTemplate: by
 * id, by example, or filtered by company and sorted. Each method then initializes the company,
 * class and size of every parameter it returns, so callers can read those associations after the
 * method has finished. The company goes through dao.initialize, while class and size go through
 * the inherited initializeDetalhe.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroImpressaoOp;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

public class ParametroImpressaoOpBO extends BOTemplate {

    /**
     * Obtem a instancia de ParametroImpressaoOp.
     * @param id id
     * @return instancia ParametroImpressaoOp.
     * @throws AntaraException Deve ser tratada.
     */
    public ParametroImpressaoOp get(Integer id) throws AntaraException {
        // The loaded parameter gets the same three-step initialization as each row in the list
        // methods below.
        ParametroImpressaoOp result = dao.load(ParametroImpressaoOp.class, id);
        dao.initialize(result.getEmpresa());
        initializeDetalhe(result.getClasse());
        initializeDetalhe(result.getTamanho());
        return result;
    }

    /**
     * Executa query por exemplo.
     * @param example ParametroImpressaoOp.
     * @return Lista de instancias ParametroImpressaoOp.
     * @throws AntaraException Deve ser tratada.
     */
    public List<ParametroImpressaoOp> queryByExample(ParametroImpressaoOp example)
            throws AntaraException {
        List<ParametroImpressaoOp> result = dao
                .queryByExample(ParametroImpressaoOp.class, example);
        // An empty result skips the loop and comes back as an empty list.
        for (ParametroImpressaoOp parametroImpressaoOp : result) {
            dao.initialize(parametroImpressaoOp.getEmpresa());
            initializeDetalhe(parametroImpressaoOp.getClasse());
            initializeDetalhe(parametroImpressaoOp.getTamanho());
        }
        return result;
    }

    /**
     * 
     * @param empresa empresa
     * @return Lista de ParametroImpressaoOp
     * @throws AntaraException Deve ser tratada.
     */
    public List<ParametroImpressaoOp> queryOrdenado(Empresa empresa)
            throws AntaraException {
        StringBuffer hql = new StringBuffer();
        ArrayList<Object> params = new ArrayList<Object>();
        hql.append("select parametro from ParametroImpressaoOp as parametro ");
        // The company code is the only filter and is bound to this positional parameter from
        // params.
        hql.append("where parametro.empresa.cdEmpresa = ? ");
        // Sorted first by the class's order number, with the size's order number breaking ties.
        // For example, rows class 1/size 2, class 2/size 1 and class 1/size 1 come out as class
        // 1/size 1, class 1/size 2, then class 2/size 1.
        hql.append("order by parametro.classe.nrOrdem, "
                + "        parametro.tamanho.nrOrdem");
        params.add(empresa.getCdEmpresa());
        List<ParametroImpressaoOp> result = dao.query(hql.toString(), params
                .toArray());
        // Each row gets the same initialization as in get and queryByExample, so all three methods
        // return objects with the same associations available.
        for (ParametroImpressaoOp parametroImpressaoOp : result) {
            dao.initialize(parametroImpressaoOp.getEmpresa());
            initializeDetalhe(parametroImpressaoOp.getClasse());
            initializeDetalhe(parametroImpressaoOp.getTamanho());
        }
        return result;
    }

}
