/*
 * Builds CalculoConsumo objects from four kinds of source: an OP programação, a single OP
 * operacional or operacao with a repeat count, a ficha técnica item, and a cost simulation
 * operacional. Each path picks a setor and wraps its source in a BaseConsumo for an OP, a ficha
 * técnica or a simulator. It turns the operacionais into ConsumoInterface adapters through
 * ConsumoOperacionaisBuilder. It then passes these, a date, the injected DAOs and the parameter
 * service to a new CalculoConsumoImpl. The public operacao path checks the operacao against the
 * empresa before a private overload does the building.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.custo.simulacao.domain.SimuladorCustoBaseConsumo;
import com.belrifen.antara.custo.simulacao.domain.SimuladorCustoOperacional;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProgramacaoItem;
import com.belrifen.antara.industrial.metodotempo.dao.MtBancoTempoDAO;
import com.belrifen.antara.industrial.metodotempo.dao.MtConfiguracaoBancoTempoDAO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Factory para calculo de consumo de acordo com a origem do dado... OpProgramacao, SimuladorCusto, FtEspessuraItem
 */
@AntaraService
public class ConsumoFactory {

    /**
     * Time-bank data access that is handed, with the configuration DAO and the OP parameter
     * service, to each CalculoConsumoImpl built here; the factory keeps no other state.
     */
    @Resource
    private MtConfiguracaoBancoTempoDAO mtConfiguracaoBancoTempoDAO;

    @Resource
    private MtBancoTempoDAO mtBancoTempoDAO;

    /**
     * Turns each source of operacionais into ConsumoInterface adapters before they reach the
     * calculator.
     */
    @Resource
    private ConsumoOperacionaisBuilder consumoOperacionaisBuilder;

    @Resource
    private ParametroOrdemProducaoBO parametroOrdemProducaoBO;

    /**
     * Calculo de consumo através da programação de uma OP
     */
    public CalculoConsumo criarCalculoConsumoOpOperacional(OpProgramacao opProgramacao) {
        // For a programação the setor is its own operacao, and the consumption date is the current
        // day from new LocalDate() rather than a given date.
        Operacao setor = opProgramacao.getOperacao();
        OrdemProducao ordemProducao = opProgramacao.getOrdemProducao();
        // Each operacional of the programação becomes one entry in the list, in the same order.
        List<ConsumoInterface> consumosOperacionais = consumoOperacionaisBuilder.buildConsumoInterface(opProgramacao.getOperacionais());

        return new CalculoConsumoImpl(mtBancoTempoDAO, mtConfiguracaoBancoTempoDAO, parametroOrdemProducaoBO, setor, new OrdemProducaoBaseConsumo(ordemProducao), consumosOperacionais, new LocalDate());
    }

    /**
     * Calculo de consumo de operacional de uma OP
     */
    public CalculoConsumo criarCalculoConsumoOpOperacional(OpOperacional opOperacional, LocalDate dtOperacao, Empresa empresa) {
        OpProgramacao opProgramacao = opOperacional.getProgramacao();
        // A null nrVezes counts as one run; e.g. an operacional with no nrVezes gives 1, and one
        // with 3 gives 3.
        Integer nrVezes = opOperacional.getNrVezes() != null ? opOperacional.getNrVezes().intValue() : 1;
        // Goes straight to the private overload with the programação's operacao as setor, so the
        // empresa checks of the public overload are not run on this path.
        return criarCalculoConsumoOperacao(opOperacional.getOperacao(), nrVezes, dtOperacao, empresa, opProgramacao.getOrdemProducao(), opProgramacao.getOperacao());
    }

    /**
     * Calculo de consumo através de uma operação / vezes
     */
    public CalculoConsumo criarCalculoConsumoOperacao(Operacao operacao, Integer nrVezes, LocalDate dtOperacao, Empresa empresa, OrdemProducao op) {
        if (null == operacao) throw new BusinessRuleException(DefaultMessages.get("OPERACAO_NAO_PODE_SER_NULA"));

        // The operacao must have a record for this empresa, since the setor is read from that
        // record; the error message names the operacao and the company code.
        if (null == operacao.getOperacaoEmpresa(empresa)) {
            String errorMessage = DefaultMessages.formatMessage(DefaultMessages.get("A_OPERACAO_X_NAO_TEM_RELACAO_COM_A_EMPRESA_Y"), new String[]{operacao.toFormattedString(), empresa.getCdEmpresa().toString()});
            throw new BusinessRuleException(errorMessage);
        }

        // The setor is the origin operacao held by that company record.
        Operacao setor = operacao.getOperacaoEmpresa(empresa).getOperacaoOrigem();

        // A missing origin is rejected before anything is built, and the message is extended with
        // the PROGRAMA text and a fixed number.
        if (null == setor) {
            String errorMessage = DefaultMessages.formatMessage(DefaultMessages.get("A_OPERACAO_X_NAO_TEM_OPERACAO_ORIGEM"), new String[]{operacao.toFormattedString()});
            errorMessage = errorMessage + " " + DefaultMessages.get("PROGRAMA") + " 149";
            throw new BusinessRuleException(errorMessage);
        }

        return criarCalculoConsumoOperacao(operacao, nrVezes, dtOperacao, empresa, op, setor);
    }

    private CalculoConsumo criarCalculoConsumoOperacao(Operacao operacao, Integer nrVezes, LocalDate dtOperacao, Empresa empresa, OrdemProducao op, Operacao setor) {
        // One adapter wraps operacao, nrVezes and empresa; on this path empresa is also passed to
        // the calculator's constructor.
        List<ConsumoInterface> consumosOperacionais = consumoOperacionaisBuilder.buildConsumoInterface(operacao, nrVezes, empresa);
        return new CalculoConsumoImpl(mtBancoTempoDAO, mtConfiguracaoBancoTempoDAO, parametroOrdemProducaoBO, setor, new OrdemProducaoBaseConsumo(op), consumosOperacionais, dtOperacao, empresa);
    }


    /**
     * Calculo do consumo da ficha técnica
     */
    public CalculoConsumo criarCalculoConsumoFtEspessuraItem(FtProgramacaoItem ftProgramacaoItem, FtEspessuraItem ftEspessuraItem, LocalDate dtOperacao, Empresa empresa) {
        // The setor is the programação item's operacao, and each operacional item is wrapped with
        // that same setor; the base comes from the espessura item.
        Operacao setor = ftProgramacaoItem.getOperacao();
        List<ConsumoInterface> consumosOperacionais = consumoOperacionaisBuilder.buildConsumoInterface(ftProgramacaoItem.getFtOperacionaisItens(), setor);
        return new CalculoConsumoImpl(mtBancoTempoDAO, mtConfiguracaoBancoTempoDAO, parametroOrdemProducaoBO, setor, new FichaTecnicaBaseConsumo(ftEspessuraItem), consumosOperacionais, dtOperacao);
    }

    /**
     * Calculo do consumo do operacional da ficha técnica
     */
    public CalculoConsumo criarCalculoConsumoFtEspessuraItem(FtOperacionalItem ftOperacionalItem, FtEspessuraItem ftEspessuraItem, LocalDate dtOperacao, Empresa empresa) {
        // Only this one operacional item is costed; its setor is the origin of its operacao for
        // the given empresa.
        Operacao setor = ftOperacionalItem.getOperacao().getOperacaoOrigem(empresa);
        List<ConsumoInterface> consumosOperacionais = consumoOperacionaisBuilder.buildConsumoInterface(Arrays.asList(ftOperacionalItem), setor);
        return new CalculoConsumoImpl(mtBancoTempoDAO, mtConfiguracaoBancoTempoDAO, parametroOrdemProducaoBO, setor, new FichaTecnicaBaseConsumo(ftEspessuraItem), consumosOperacionais, dtOperacao);
    }

    public CalculoConsumo criarCalculoConsumoFtEspessuraItem(FtOperacionalItem ftOperacionalItem, FtEspessuraItem ftEspessuraItem, ItemGrupoTamPrima itemGrupoTamPrima, LocalDate dtOperacao, Empresa empresa) {
        Operacao setor = ftOperacionalItem.getOperacao().getOperacaoOrigem(empresa);
        List<ConsumoInterface> consumosOperacionais = consumoOperacionaisBuilder.buildConsumoInterface(Arrays.asList(ftOperacionalItem), setor);
        // Same as the overload above, except that the base also carries the grupo de tamanho,
        // which FichaTecnicaBaseConsumo otherwise returns as null.
        BaseConsumo baseConsumo = new FichaTecnicaBaseConsumo(ftEspessuraItem).withGrupoTamanho(itemGrupoTamPrima);
        return new CalculoConsumoImpl(mtBancoTempoDAO, mtConfiguracaoBancoTempoDAO, parametroOrdemProducaoBO, setor, baseConsumo, consumosOperacionais, dtOperacao);
    }

    public CalculoConsumo criarCalculoConsumo(SimuladorCustoOperacional simuladorCustoOperacional) {
        // The simulator operacional is itself the single ConsumoInterface; setor, base and date
        // (the simulation date) all come from it and its SimuladorCusto.
        List<ConsumoInterface> consumosOperacionais = Arrays.asList((ConsumoInterface)simuladorCustoOperacional);
        return new CalculoConsumoImpl(mtBancoTempoDAO, mtConfiguracaoBancoTempoDAO, parametroOrdemProducaoBO, simuladorCustoOperacional.getSetor(), new SimuladorCustoBaseConsumo(simuladorCustoOperacional.getSimuladorCusto()), consumosOperacionais, simuladorCustoOperacional.getSimuladorCusto().getDtSimulacao());
    }
}
