/*
 * Builds one accounting pre-posting header (OrigemPreLancamento) for exchange-rate variation over
 * a set of movements, and leaves the movement type and a few choices to subclasses. build first
 * has criaOrigemPreLancamento fill in and number the header. It then asks the subclass for each
 * movement's entries and hands them, with the movement, to ValoresContabeisFacade. Next it fills
 * the index value of every index row, and last it sets the posted flag from the validator. The
 * subclass hooks supply the header date, the index values, the entries and the system origin.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.contabil.contabilidade.ValidadorOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * MOVIMENTO is the movement type a subclass handles; the class holds only injected services and no
 * per-build state, and each build call makes a new header.
 */
public abstract class OrigemPreLancamentoVariacaoCambialBuilder<MOVIMENTO> {
    @Resource
    ValoresContabeisFacade valoresContabeisFacade;
    @Resource
    ParametroFinanceiroBO parametroFinanceiroBO;
    @Resource
    ParametroContabilBO parametroContabilBO;
    @Resource
    IndiceEconomicoBO indiceEconomicoBO;
    @Resource
    OrigemPreLancamentoBO origemPreLancamentoBO;
    @Resource
    ValidadorOrigemPreLancamentoService validadorOrigemPreLancamentoService;

    public OrigemPreLancamento build(GeracaoVariacaoCambialPeriodoDto dto, List<MOVIMENTO> movimentosVariacao) throws AntaraException {
        Empresa empresa = dto.getEmpresa();
        // The financial parameters are looked up by company code and are used here only to pick
        // the system origin through getOrigemSistema.
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(empresa.getCdEmpresa());

        OrigemPreLancamento origemPreLancamento = criaOrigemPreLancamento(dto, parametroFinanceiro, movimentosVariacao);

        // Runs once per movement; an empty list still yields a numbered header with no entries.
        for (MOVIMENTO movimento : movimentosVariacao) {
            List<PreLancamentoContabil> listaPreLancamentosCriados = criaPreLancamentoContabil(empresa, origemPreLancamento, movimento);

            valoresContabeisFacade.assignValues(movimento, listaPreLancamentosCriados, origemPreLancamento);
        }

        // Walks the header's own entry list, which starts empty, so only entries attached to it
        // during the loop above get index values; each row's value comes from the subclass for the
        // index of that row's indexer.
        for (PreLancamentoContabil preLancamentoContabil : origemPreLancamento.getPreLancamentosContabeis()) {
            for (PreLancamentoContabilIdx preLancamentoContabilIdx : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
                preLancamentoContabilIdx.setVlIndEconomico(getVlIndiceEconomico(dto, movimentosVariacao, preLancamentoContabilIdx.getParametroIndexador().getIndiceEconomico()));
            }
        }

        // Overrides the "S" set while the header was created: given the header and the dto's
        // index, the validator decides between "S" and "N".
        if (validadorOrigemPreLancamentoService.validaOrigemEfetivada(origemPreLancamento, dto.getIndiceEmpresa())) {
            origemPreLancamento.setDmLancamentoEfetivado("S");
        } else {
            origemPreLancamento.setDmLancamentoEfetivado("N");
        }

        return origemPreLancamento;
    }

    protected OrigemPreLancamento criaOrigemPreLancamento(GeracaoVariacaoCambialPeriodoDto dto, ParametroFinanceiro parametroFinanceiro, List<MOVIMENTO> movimentosVariacao) throws AntaraException {
        Empresa empresa = dto.getEmpresa();
        IndiceEconomico indiceEconomico = dto.getIndiceEmpresa();

        OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();

        origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
        origemPreLancamento.setOrigemSistema(getOrigemSistema(parametroFinanceiro));
        origemPreLancamento.setUsuaIdLancamentoEfetivado(dto.getUsuarioAntara().getIdUsuario());
        origemPreLancamento.setDmLancamentoEfetivado("S");
        origemPreLancamento.setDmNotaLiberada("S");
        origemPreLancamento.setDmConfirmaExportacao("N");
        origemPreLancamento.setDtOrigPreLanc(getDataOrigemPreLancamento(dto, movimentosVariacao));
        // The indexer date is the current day, not the header date.
        origemPreLancamento.setDtIndexador(new LocalDate());
        origemPreLancamento.setEmpresa(empresa);
        origemPreLancamento.setUsuarioStamp(dto.getUsuarioAntara().getNmUsuario());
        // The header's index value is taken for the dto's index, which can differ from the index
        // chosen below as the header currency.
        origemPreLancamento.setVlIndEconomico(getVlIndiceEconomico(dto, movimentosVariacao, indiceEconomico));
        origemPreLancamento.setSugestaoContabil(dto.getSugestaoContabil());
        origemPreLancamento.setPreLancamentosContabeis(new ArrayList<>());

        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));
        // Calendar.MONTH is zero-based, hence the +1, and the month is left-padded to two digits,
        // so month 3 of a year gives the year digits followed by 03, read as a yyyyMM number.
        String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad((c.get(Calendar.MONTH) + 1) + "", 2, "0") + "";
        origemPreLancamento.setNrAnoMes(new Integer(anoMes));

        ParametroContabil parametroContabil = parametroContabilBO.get(empresa);
        IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);

        // The header currency index is picked in this order: the functional-currency index when
        // the company uses a functional currency, else the functional index in the accounting
        // parameters, else the dto's index. In each case dmTipoMoeda is "N" when the company's own
        // index equals the chosen one and "E" otherwise.
        if (parametroContabilBO.usaMoedaFuncional(empresa)) {
            IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
            origemPreLancamento.setIndiceEconomico(indiceFuncional);
            origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
        } else {
            if (parametroContabil.getIndiceEconomicoFuncional() != null) {
                origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(parametroContabil.getIndiceEconomicoFuncional()) ? "N" : "E");
                origemPreLancamento.setIndiceEconomico(parametroContabil.getIndiceEconomicoFuncional());
            } else {
                origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceEconomico) ? "N" : "E");
                origemPreLancamento.setIndiceEconomico(indiceEconomico);
            }
        }

        // Filled only when not already set; the value is one past the last number that
        // origemPreLancamentoBO returns for this header.
        if (origemPreLancamento.getNrLancamentoMes() == null) {
            origemPreLancamento.setNrLancamentoMes(new Integer(origemPreLancamentoBO.getLastNumberLancamento(origemPreLancamento) + 1));
        }

        // Both numbers are looked up by passing the header itself, so they are computed last,
        // after the company, period and currency fields are set.
        Integer lastNumber = origemPreLancamentoBO.getLastNumber(origemPreLancamento);
        origemPreLancamento.setNrOrigPreLanc(new Integer(lastNumber + 1));

        return origemPreLancamento;
    }

    /**
     * Supplies the header date, which also determines nrAnoMes.
     */
    protected abstract LocalDate getDataOrigemPreLancamento(GeracaoVariacaoCambialPeriodoDto dto, List<MOVIMENTO> movimentosVariacao);

    /**
     * Called once for the dto's index of the header and once for each index row.
     */
    protected abstract Double getVlIndiceEconomico(GeracaoVariacaoCambialPeriodoDto dto, List<MOVIMENTO> movimentosVariacao, IndiceEconomico indice);

    /**
     * Called once per movement; the returned list goes, with that movement, to
     * ValoresContabeisFacade.assignValues.
     */
    protected abstract List<PreLancamentoContabil> criaPreLancamentoContabil(Empresa empresa, OrigemPreLancamento origemPreLancamento, MOVIMENTO movimento);

    protected abstract OrigemSistema getOrigemSistema(ParametroFinanceiro parametroFinanceiro);
}
