/*
 * Produces the report rows. It queries the fichas through the DAO, then loads instructions,
 * formulas and machines, each keyed by values collected from the previous result, and attaches
 * them to the rows in memory. The order of calls follows those dependencies. addInstrucoes must
 * run first, because addFormulas and addMaquinas only touch operations it created. An empty first
 * result ends the call with a BusinessRuleException, before any further query runs.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class FichaTecnicaArleiReportService {
    @Resource
    protected FichaTecnicaArleiReportDAO reportDao;

    public List<FichaTecnicaReportArleiDTO> getReportList(FichaTecnicaReportFilter filter) {
        List<FichaTecnicaReportArleiDTO> result;
        result = reportDao.findFichasTecnicas(filter);
        if (CollectionsUtil.isEmpty(result)) {
            throw new BusinessRuleException("NENHUM_REGISTRO_ENCONTRADO", true);
        }
        Set<Integer> idsFtsTonalidades = CollectionsUtil.hashSet(result, "idFtTonalidade");
        List<FichaTecnicaInstrucaoOperacionalDTO> instrucoes = reportDao.findInstrucoes(idsFtsTonalidades);
        Set<Integer> idsFtsOperacionaisItens = CollectionsUtil.hashSet(instrucoes, "idFtOperacionalItem");
        List<FichaTecnicaFormulaItemDTO> formulas = reportDao.findFormulas(idsFtsOperacionaisItens, filter);
        Set<String> nmsOperacoes = CollectionsUtil.hashSet(instrucoes, "nmOperacao");
        Map<String, String> maquinas = reportDao.findMaquinas(nmsOperacoes);
        addInstrucoes(result, instrucoes);
        addFormulas(result, formulas);
        addMaquinas(result, maquinas);
        return result;

    }

    /**
     * For each row, groups the instructions of its tonalidade by idFtOperacionalItem: it creates
     * an operation the first time an id is seen and appends to it afterwards. Two rows that share
     * a tonalidade each get their own operation objects.
     */
    protected void addInstrucoes(List<FichaTecnicaReportArleiDTO> result, List<FichaTecnicaInstrucaoOperacionalDTO> instrucoes) {
        for (FichaTecnicaReportArleiDTO dto : result) {
            for (FichaTecnicaInstrucaoOperacionalDTO instrucao : instrucoes) {
                if (dto.getIdFtTonalidade().equals(instrucao.getIdFtTonalidade())) {
                    FichaTecnicaOperacaoDTO operacao = dto.getOperacaoById(instrucao.getIdFtOperacionalItem());
                    if (operacao == null) {
                        operacao = new FichaTecnicaOperacaoDTO(instrucao.getNmOperacao(), instrucao.getIdFtOperacionalItem());
                        dto.getOperacoes().add(operacao);
                    }
                    operacao.getInstrucoes().add(instrucao);
                }
            }
        }
    }


    /**
     * Adds each formula to the operation with the same idFtOperacionalItem on every row with the
     * same idFtCor. A formula whose operation was never created is dropped. cdComposicao ends up
     * holding the code of the last matching formula.
     */
    protected void addFormulas(List<FichaTecnicaReportArleiDTO> result, List<FichaTecnicaFormulaItemDTO> formulas) {
        for (FichaTecnicaFormulaItemDTO formula : formulas) {
            for (FichaTecnicaReportArleiDTO dto : result) {
                if (formula.getIdFtCor().equals(dto.getIdFtCor())) {
                    FichaTecnicaOperacaoDTO operacao = dto.getOperacaoById(formula.getIdFtOperacionalItem());
                    if (operacao != null) {
                        operacao.setCdComposicao(formula.getCdComposicao());
                        operacao.getFormulas().add(formula);
                    }
                }
            }
        }
    }


    protected void addMaquinas(List<FichaTecnicaReportArleiDTO> result, Map<String, String> maquinas) {
        for (FichaTecnicaReportArleiDTO dto : result) {
            for (FichaTecnicaOperacaoDTO operacao : dto.getOperacoes()) {
                // An operation with no mapped machine gets null.
                operacao.setNmMaquina(maquinas.get(operacao.getNmOperacao()));
            }
        }
    }
}
