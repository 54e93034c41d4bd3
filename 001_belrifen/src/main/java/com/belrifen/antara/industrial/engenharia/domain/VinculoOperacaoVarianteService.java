/*
 * Manages links between an operation and its variants, each link carrying a sequence number within
 * its operation. Saving runs the validation stack and then places the link after the operation's
 * highest sequence. Deleting renumbers the operation's remaining links from 1, in the order the
 * DAO returns them. Each read path passes its results through initialize, so the operation, the
 * variant, the operation's company list and each company are loaded for callers outside the
 * session.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.industrial.engenharia.dao.VinculoOperacaoVarianteDAO;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;

@AntaraService
public class VinculoOperacaoVarianteService {

    @Resource
    private VinculoOperacaoVarianteDAO vinculoOperacaoVarianteDAO;

    @Resource
    private AntaraValidationServerHandler antaraValidationServerHandler;

    @AntaraTransactional
    public void save(OperacaoVarianteOperacao bean) {
        // Validation comes before the sequence lookup and the save.
        antaraValidationServerHandler.handleValidation(new VinculoOperacaoVarianteValidation(bean));

        Integer ultimaSequencia = vinculoOperacaoVarianteDAO.getUltimaSequencia(bean.getOperacao());
        // Pre-increment: if the operation's last sequence is 3, the new link gets 4.
        bean.setSequencia(++ultimaSequencia);

        vinculoOperacaoVarianteDAO.save(bean);
    }

    public List<OperacaoVarianteOperacao> query(OperacaoVarianteOperacao example) {
        List<OperacaoVarianteOperacao> result = vinculoOperacaoVarianteDAO.query(example);
        for (OperacaoVarianteOperacao operacaoVarianteOperacao : result) {
            initialize(operacaoVarianteOperacao);
        }
        return result;
    }

    @AntaraTransactional
    public void delete(OperacaoVarianteOperacao bean) {
        vinculoOperacaoVarianteDAO.delete(bean);
        // Renumbering after the delete closes the gap: with links 1, 2, 3 and link 2 deleted, the
        // remaining two become 1 and 2, each saved again with its new position.
        atualizaSequencias(bean.getOperacao());
    }

    private void atualizaSequencias(Operacao bean) {
        List<OperacaoVarianteOperacao> operVarOperacaoes = vinculoOperacaoVarianteDAO.getPorOperacao(bean);
        int seq = 1;
        for (OperacaoVarianteOperacao operacaoVarianteOperacao : operVarOperacaoes) {
            operacaoVarianteOperacao.setSequencia(seq++);
            vinculoOperacaoVarianteDAO.save(operacaoVarianteOperacao);
        }
    }

    public OperacaoVarianteOperacao load(Integer idOperacaoVarianteOperacao) {
        OperacaoVarianteOperacao load = vinculoOperacaoVarianteDAO.load(idOperacaoVarianteOperacao);
        initialize(load);
        return load;
    }

    public OperacaoVarianteOperacao getVinculo(Operacao operacao, Integer seq) {
        // Returns null without querying when either key is missing.
        if (operacao == null || seq == null) {
            return null;
        }

        OperacaoVarianteOperacao operacaoVarianteOperacao = vinculoOperacaoVarianteDAO.getVinculo(operacao, seq);
        initialize(operacaoVarianteOperacao);
        return operacaoVarianteOperacao;
    }

    public boolean existsOperacaoVariante(Operacao operacao) {
        // Same DAO check as the two-argument overload, with the variant passed as null.
        return vinculoOperacaoVarianteDAO.exists(operacao, null);
    }

    public boolean existsOperacaoVariante(Operacao operacao, VarianteOperacao varianteOperacao) {
        return vinculoOperacaoVarianteDAO.exists(operacao, varianteOperacao);
    }

    public List<OperacaoVarianteOperacao> getPorOperacao(Operacao bean) {
        List<OperacaoVarianteOperacao> result = vinculoOperacaoVarianteDAO.getPorOperacao(bean);
        for (OperacaoVarianteOperacao operacaoVarianteOperacao : result) {
            initialize(operacaoVarianteOperacao);
        }
        return result;
    }

    private void initialize(OperacaoVarianteOperacao operacaoVarianteOperacao) {

        // The null guard lets load and getVinculo pass a missing row through; getOperacao() itself
        // is not checked, so a link given here must have an operation.
        if (operacaoVarianteOperacao != null) {
            Hibernate.initialize(operacaoVarianteOperacao.getOperacao());
            Hibernate.initialize(operacaoVarianteOperacao.getVarianteOperacao());
            // The company collection and each company in it are forced too, so callers can read an
            // operation's companies after the transaction.
            Hibernate.initialize(operacaoVarianteOperacao.getOperacao().getOperacoesEmpresas());
            for (OperacaoEmpresa operacaoEmpresa : operacaoVarianteOperacao.getOperacao().getOperacoesEmpresas()) {
                Hibernate.initialize(operacaoEmpresa.getEmpresa());
            }
        }
    }
}
