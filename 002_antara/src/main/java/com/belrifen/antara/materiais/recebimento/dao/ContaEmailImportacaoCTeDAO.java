/*
 * Reads and writes the email accounts used to import CTe documents, through DaoManager. Deletion
 * never removes the row; it marks the account inactive. The last-read timestamp can only move
 * forward.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.materiais.recebimento.domain.ContaEmailImportacaoCTe;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.DateTime;

@AntaraRepository
public class ContaEmailImportacaoCTeDAO {

    @Resource
    private DaoManager dao;

    public List<ContaEmailImportacaoCTe> query(ContaEmailImportacaoCTe example) {
        return dao.queryByExample(ContaEmailImportacaoCTe.class, example);
    }

    public ContaEmailImportacaoCTe load(ContaEmailImportacaoCTe bean) {
        return this.dao.load(ContaEmailImportacaoCTe.class,
                bean.getId());
    }

    public void save(ContaEmailImportacaoCTe conta) {
        dao.save(conta);
    }

    /**
     * Loads the stored account by the argument's id and saves it with dmSituacao set to INATIVO.
     * The row stays and its other stored values are kept.
     */
    public void delete(ContaEmailImportacaoCTe conta) {
        ContaEmailImportacaoCTe carregado = this.load(conta);
        carregado.setDmSituacao(AtivoInativo.INATIVO);
        this.save(carregado);
    }

    public void atualizaDtUltimaLeitura(ContaEmailImportacaoCTe conta, DateTime novaData) {
        // The timestamp only moves forward. If 10:00 is stored, 09:00 changes nothing. 11:00 is
        // saved and flushed, so it reaches the database before the method returns.
        if ((conta.getDtUltimaLeitura() == null) || conta.getDtUltimaLeitura().isBefore(novaData)) {
            conta.setDtUltimaLeitura(novaData);
            this.save(conta);
            dao.flush();
        }
    }

}
