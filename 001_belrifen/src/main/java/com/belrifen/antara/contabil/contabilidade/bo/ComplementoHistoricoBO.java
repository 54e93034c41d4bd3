package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.ComplementoHistorico;
import com.belrifen.antara.contabil.contabilidade.domain.ComplementoOrigem;
import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.dao.BOTemplate;

import java.util.List;

import javax.annotation.Resource;

public class ComplementoHistoricoBO extends BOTemplate {

    @Resource(name = "HistoricoPadraoBO")
    private HistoricoPadraoBO historicoPadraoBO;

    /**
     * Retorna o Complemento de Historico Pelo Id
     *
     * @param id
     */
    public ComplementoHistorico get(Integer id) throws AntaraException {
        // The load runs before any null check, so initialize below dereferences the result
        // directly; a missing id fails there rather than returning null.
        ComplementoHistorico complementoHistorico = dao.load(
                ComplementoHistorico.class, id);
        this.initialize(complementoHistorico);
        return complementoHistorico;
    }

    /**
     * Forces the lazy collections and the origin, plus each child's back-reference, to load while
     * the session is open, so callers can walk them after it closes.
     */
    private void initialize(ComplementoHistorico complementoHistorico) {
        dao.initialize(complementoHistorico.getHistoricosPadroes());
        dao.initialize(complementoHistorico.getComplementosOrigens());
        dao.initialize(complementoHistorico.getOrigemContabil());
        for (HistoricoPadrao historico : complementoHistorico.getHistoricosPadroes()) {
            dao.initialize(historico.getComplementoHistorico());
        }
        for (ComplementoOrigem complementoOrigem : complementoHistorico.getComplementosOrigens()) {
            dao.initialize(complementoOrigem.getComplementoHistorico());
        }
    }


    /**
     * Executa a pesquisa por exemplo
     *
     * @param example Esquema de pesquisa adotado
     * @return Lista de complementos de histórico conforme a pesquisa
     */
    public List<ComplementoHistorico> queryByExample(ComplementoHistorico example) throws AntaraException {
        // Each result is initialized the same way as get, so list entries carry the same loaded
        // graph as a single lookup.
        List<ComplementoHistorico> list = dao.queryByExample(ComplementoHistorico.class, example);
        for (ComplementoHistorico complementoHistorico : list) {
            this.initialize(complementoHistorico);
        }
        return list;
    }

    /**
     * Deleta um complemento de historico da base de dados
     *
     * @param complementoHistorico
     */
    public void deleteComplemento(ComplementoHistorico complementoHistorico) {
        // validaComplemento never returns false; it either returns true or throws, so the delete
        // is skipped only through the exception.
        if (this.validaComplemento(complementoHistorico)) {
            this.dao.delete(complementoHistorico);
        }
    }

    /**
     * Válida a exclusão de um registro
     *
     * @param complementoHistorico complemento de histórico a ser excluído
     * @return validação
     * @throws BusinessRuntimeException caso não atenda os pré-requisitos.
     */
    private boolean validaComplemento(ComplementoHistorico complementoHistorico) {

        // verifica se complemento historico esta vinculado a algum historico
        if (this.historicoPadraoBO.verificaExistenciaComplementoHistorico(complementoHistorico).intValue() > 0) {
            // Any count above zero from the standard-history lookup blocks the delete and raises
            // this message key.
            throw new BusinessRuntimeException("MSG_COMPLEMENTO_HISTORICO_VINCULADO_A_ALGUM_HISTORICO_PADRAO", true);

        }
        return true;
    }


}
