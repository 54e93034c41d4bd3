/*
 * Handles fiscal-year closing postings. Inside one transaction, execute first removes the closing
 * pre-posting origins already recorded for the month of the closing date. It then reads the result
 * balances, builds a new origin from them and saves it. deleteEncerramentos can also be called on
 * its own. If any origin it finds already has an export date, it throws a business exception, so
 * nothing is deleted.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.bo.LancamentoContabilBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.dao.EncerramentoExercicioDAO;
import com.belrifen.antara.contabil.contabilidade.domain.EncerramentoExercicioDto;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.SaldoLancamentoContabil;
import com.belrifen.antara.enums.NormalEncerramento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EncerramentoExercicioService {

    @Resource
    private LancamentoContabilBO lancamentoContabilBO;

    @Resource
    private OrigemPreLancamentoBO origemPreLancamentoBO;

    @Resource
    private OrigemPreLancamentoEncerramentoExercicioBuilder builder;

    @Resource
    private EncerramentoExercicioDAO encerramentoExercicioDAO;

    @AntaraTransactional
    public OrigemPreLancamento execute(EncerramentoExercicioDto dto) {
        // Passing false means a month with no earlier closing is not an error, so a first run goes
        // ahead.
        deleteEncerramentos(dto, false);

        List<SaldoLancamentoContabil> listLancamentosSaldosEncerramento = this.lancamentoContabilBO.pesquisaSaldosDosResultados(dto);
        return gerarOrigemPreLancamento(listLancamentosSaldosEncerramento, dto);
    }

    private OrigemPreLancamento gerarOrigemPreLancamento(List<SaldoLancamentoContabil> saldosLancamentos, EncerramentoExercicioDto dto) {
        OrigemPreLancamento origemPreLancamento = builder.build(saldosLancamentos, dto);
        this.origemPreLancamentoBO.save(origemPreLancamento);
        return origemPreLancamento;
    }

    /**
     * Finds origins of type ENCERRAMENTO, with the efetivado flag "S", for the company, from the
     * first to the last day of the month of dtEncerramento. For a closing dated in mid-March, it
     * covers March 1 to 31.
     */
    public void deleteEncerramentos(EncerramentoExercicioDto dto, boolean alertIfEmpty) {
        OrigemPreLancamento example = new OrigemPreLancamento();
        example.setDmTipoLancamento(NormalEncerramento.ENCERRAMENTO);
        example.setDmLancamentoEfetivado("S");
        example.setEmpresa(dto.getEmpresa());

        final List<OrigemPreLancamento> origensExtornar = this.origemPreLancamentoBO.queryByExample(example,
                DateUtils.primeiroDiaMesLocalDate(dto.getDtEncerramento()), DateUtils.ultimoDiaMesLocalDate(dto.getDtEncerramento()));
        // With alertIfEmpty true, an empty or null result is reported as a business rule error
        // instead of doing nothing.
        if (alertIfEmpty && CollectionsUtil.isEmpty(origensExtornar)) {
            throw new BusinessRuleException(DefaultMessages.get("NAO_HA_REGISTRO_PARA_EXCLUIR_COM_ESTES_PARAMETROS"));
        }

        if (verificaExportacaoContabilidade(origensExtornar)) {
            this.origemPreLancamentoBO.deleteAll(origensExtornar);
        }
    }

    /**
     * Returns true or throws; it never returns false. The first origin with a non-null export date
     * aborts with an internationalized message. An empty list passes.
     */
    protected boolean verificaExportacaoContabilidade(List<OrigemPreLancamento> origensExtornar) {
        for (OrigemPreLancamento origem : origensExtornar) {
            if (origem.getDtExportado() != null) {
                final I18nMessage message = I18nMessage.create().concatI18n("ORIGEM_PRE_LANCAMENTO_JA_FOI_EXPORTADA_PARA_A_CONTABILIDADE").end();
                throw new BusinessRuntimeInternationalizedException(message);
            }
        }
        return true;
    }


    /**
     * Hands the existence check for closing postings, by company, year-month and posting date, to
     * the DAO.
     */
    public boolean existLancamentosContabeisEncerramento(Empresa empresa, Integer nrAnoMes, LocalDate dtLancamento) throws AntaraException {
        return this.encerramentoExercicioDAO.existLancamentosContabeisEncerramento(empresa, nrAnoMes, dtLancamento);
    }
}
