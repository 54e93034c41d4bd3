/*
 * Persists and removes stock location locks. bloquearEstoque expands the request through the
 * assembler, then validates and saves each record in turn, so a record that fails validation stops
 * the loop after earlier records were already passed to the DAO. desbloquear checks the same id
 * and program fields and then deletes by program code and source id.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.dao.BloqueioLocalizacaoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.BloqueioLocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.dto.BloqueadorEstoqueData;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

/**
 * Serviço responsável por realizar o bloqueio e desbloqueio de localizações de estoque
 */
@AntaraService
public class BloqueioLocalizacaoEstoqueService {

    @Resource
    protected BloqueioLocalizacaoEstoqueDAO bloqueioEstoqueDAO;

    /**
     * bloquea as localizacões dos estoques de acordo com o {@link  BloqueadorEstoqueData}
     */
    public void bloquearEstoque(BloqueadorEstoqueData bloqueador) {
        // The assembler receives this service's DAO, so location lookups and saves go through the
        // same DAO instance.
        List<BloqueioLocalizacaoEstoque> bloqueiosLocalizacoes = BloqueioLocalizacaoEstoqueAssembler
                .from(bloqueador)
                .inject(bloqueioEstoqueDAO)
                .createBloqueiosLocalizacoes();

        for (BloqueioLocalizacaoEstoque bloqueioLocalizacaoInventarioEstoque : bloqueiosLocalizacoes) {
            this.save(bloqueioLocalizacaoInventarioEstoque);
        }
    }


    /**
     * desbloqueia todos os estoques com o idRegistro e codigo do programa
     */
    public boolean desbloquear(BloqueadorEstoqueData bloqueador) {
        // Validation runs before the delete, so a missing id or program code throws without
        // touching stored locks. The method returns true whenever it does not throw.
        validateDesbloqueio(bloqueador.idRegistro(), bloqueador.cdPrograma());
        bloqueioEstoqueDAO.deleteByCdPrograma(bloqueador.cdPrograma(), bloqueador.idRegistro());
        return true;
    }

    private void save(BloqueioLocalizacaoEstoque bloqueioLocalizacaoInventarioEstoque) {
        this.validateBloqueio(bloqueioLocalizacaoInventarioEstoque);
        bloqueioEstoqueDAO.save(bloqueioLocalizacaoInventarioEstoque);
    }

    private void validateBloqueio(BloqueioLocalizacaoEstoque bloqueioLocalizacaoInventarioEstoque) {
        // Locations whose flag equals "S" are rejected; any other value, including null, is
        // accepted.
        if ("S".equals(bloqueioLocalizacaoInventarioEstoque.getLocalizacaoEstoque().getDmAnaliticoSintetico())) {
            throw new BusinessRuleException("Nao e possivel bloquear uma localizacao sintetica");
        }
        validateIdRegistroAndCdPrograma(bloqueioLocalizacaoInventarioEstoque.getIdSource(), bloqueioLocalizacaoInventarioEstoque.getCdPrograma());
    }

    private void validateDesbloqueio(Integer idSource, String cdPrograma) {
        validateIdRegistroAndCdPrograma(idSource, cdPrograma);
    }

    /**
     * The id is checked before the program code, so when both are null the message reports the id.
     */
    private void validateIdRegistroAndCdPrograma(Integer idSource, String cdPrograma) {
        if (idSource == null) {
            throw new BusinessRuleException("id de registro deve estar preenchido");
        }

        if (cdPrograma == null) {
            throw new BusinessRuleException("codigo do programa deve estar preenchido");
        }
    }

}
