/*
 * Service for physical test records that passes save, delete, load, query by example and the
 * code-existence check straight to TesteFisicoDAO. The two buscaTestesFisicos methods return the
 * tests of one test group, filtered by a TipoTesteFisicoEnum value.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.TipoTesteFisicoEnum;
import com.belrifen.antara.industrial.ordemproducao.dao.TesteFisicoDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TesteFisicoService {
    @Resource
    private TesteFisicoDAO testeFisicoDAO;

    public void save(TesteFisico testeFisico){
        testeFisicoDAO.save(testeFisico);
    }

    public void delete(TesteFisico testeFisico){
        testeFisicoDAO.delete(testeFisico);
    }

    public TesteFisico load(TesteFisico testeFisico){
        TesteFisico load = testeFisicoDAO.load(testeFisico);
        // The DAO's initialize is called on the loaded record's test group before the record is
        // returned; if load gives null, this line throws NullPointerException.
        testeFisicoDAO.initialize(load.getGrupoTeste());
        return load;
    }

    public List<TesteFisico> queryByExample(TesteFisico testeFisico){
        return testeFisicoDAO.queryByExample(testeFisico);
    }

    public Boolean existsTesteFisicoByCd(TesteFisico testeFisico) {
        return testeFisicoDAO.existsTesteFisicoByCd(testeFisico);
    }

    public List<TesteFisico> buscaTestesFisicos(GrupoTeste grupoTeste){
        // A null group gives a new empty list without a DAO query; otherwise only the group's
        // TESTE_OP tests are returned.
        if(grupoTeste != null){
            return testeFisicoDAO.queryTestesFisicosFromGrupoTeste(grupoTeste, TipoTesteFisicoEnum.TESTE_OP);
        }
        return new ArrayList<>();
    }

    public List<TesteFisico> buscaTestesFisicosNotaExpedinte(GrupoTeste grupoTeste){
        // Same null rule as buscaTestesFisicos, but filtered to TESTE_NOTA_EXPEDIENTE tests.
        if (grupoTeste != null){
            return testeFisicoDAO.queryTestesFisicosFromGrupoTeste(grupoTeste, TipoTesteFisicoEnum.TESTE_NOTA_EXPEDIENTE);
        }
        return new ArrayList<>();
    }
}
