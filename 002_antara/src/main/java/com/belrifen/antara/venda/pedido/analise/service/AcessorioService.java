/*
 * Manages accessory characteristics by delegating to AcessorioDAO. Save and delete each run in a
 * transaction and call a DAO check first: a duplicate-code check before saving and an in-use check
 * before deleting. queryByExample sorts the DAO's results by characteristic code before returning
 * them. The other methods pass straight through to the DAO.
 */
package com.belrifen.antara.venda.pedido.analise.service;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.analise.dao.AcessorioDAO;
import com.belrifen.antara.venda.pedido.analise.domain.CaracteristicaAcessorio;
import com.belrifen.antara.venda.pedido.analise.domain.DetalheAcessorio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AcessorioService {

    @Resource
    private AcessorioDAO acessorioDAO;

    @AntaraTransactional
    public void save(CaracteristicaAcessorio caracteristicaAcessorio) {
        // The check runs before the write, inside the same transaction.
        this.acessorioDAO.validaCodigoExistente(caracteristicaAcessorio);
        this.acessorioDAO.save(caracteristicaAcessorio);
    }

    @AntaraTransactional
    public void delete(CaracteristicaAcessorio caracteristicaAcessorio) {
        // The usage check must precede the delete, so a characteristic still referenced is checked
        // before removal.
        this.acessorioDAO.validaCaracteristicaUtilizada(caracteristicaAcessorio);
        this.acessorioDAO.delete(caracteristicaAcessorio);
    }

    public CaracteristicaAcessorio get(Integer idCaracteristicaAcessorio) {
        return this.acessorioDAO.get(idCaracteristicaAcessorio);
    }

    public CaracteristicaAcessorio load(CaracteristicaAcessorio caracteristicaAcessorio) {
        return this.acessorioDAO.load(caracteristicaAcessorio);
    }

    public List<CaracteristicaAcessorio> queryByExample(CaracteristicaAcessorio example) {
        List<CaracteristicaAcessorio> result = this.acessorioDAO.queryByExample(example);
        // Sorts the list by cdCaracteristicaAcessorio before returning it, so callers get code
        // order whatever order the DAO returned.
        CollectionsUtil.sortByFields(result, new String[]{"cdCaracteristicaAcessorio"});
        return result;
    }

    public void validaDetalheUtilizado(DetalheAcessorio detalhe) {
        this.acessorioDAO.validaDetalheUtilizado(detalhe);
    }

    /**
     * The next free code comes from the DAO.
     */
    public Integer getNextCdCaracteristicaAcessorio() {
        return this.acessorioDAO.getNextCdCaracteristicaAcessorio();
    }

}
