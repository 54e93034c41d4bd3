/*
 * Reapplies the company's appointment parameters to the latest appointment record of each given
 * record's production operation, flushing after each one. A null or empty list, a record without
 * an operation, or an operation with no latest record changes nothing.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AtualizaUltimoInformeService {

    @Resource
    protected HibernateDaoManager dao;

    @Resource
    protected InformeBO informeBO;

    @Resource
    protected ParametroInformeBO parametroInformeBO;

    public void atualizaInformesConsiderandoUltimo(List<Informe> informes) {
        if (CollectionsUtil.isNotEmpty(informes)) {
            for (Informe informe : informes) {
                atualizaInforme(informe);
            }
        }
    }

    public void atualizaInforme(Informe informe) {
        if (informe.getOpOperacional() == null) {
            return;
        }
        Informe ultimoInforme = informeBO.buscaUltimoInformePelaOpOperacional(informe.getOpOperacional());
        if (ultimoInforme != null) {
            ParametroInforme parametroInforme = parametroInformeBO.get(informe.getEmpresa());
            ultimoInforme.configureInforme(parametroInforme);
            // Flushing per record sends the changes from configureInforme to the database before
            // the next record is processed.
            dao.flush();
        }
    }

}
