/*
 * Works out the operational and fixed cost of a price formation's technical-sheet items from the
 * operational-cost lot closest to its company, year and month.
 * updateVlTotalCustoOperacionalAndCustoFixo picks that lot and sends the work to an area-based or
 * a minute-based routine, chosen by the cost type. Each routine reloads every thickness item and
 * walks the operational items of its tonality. It fetches their cost values, converts them with
 * converterParaIndiceEconomico and scales them by a factor. The vlMaoDeObraDireta and
 * vlOutrosGastosVariaveis amounts go into the operational total, and vlMaoDeObraIndireta and
 * vlGastosGeraisFabricacao into the fixed total.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.contabil.mlc.bo.MapaLocalizacaoCustoBO;
import com.belrifen.antara.contabil.mlc.domain.LoteMlcCustoOperacional;
import com.belrifen.antara.contabil.mlc.dto.ValorCustoOperacionalDTO;
import com.belrifen.antara.contabil.mlc.service.LoteMlcCustoOperacionalService;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaInterface;
import com.belrifen.antara.formacaoPrecoVenda.domain.ValorCustoFichaTecnicaOperacionalDTO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.controleproducao.bo.MaquinaOperacaoBO;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.metodotempo.dao.MtBancoTempoDAO;
import com.belrifen.antara.industrial.metodotempo.dao.MtConfiguracaoBancoTempoDAO;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.CalculoConsumo;
import com.belrifen.antara.industrial.programacaoproducao.bo.programacao.ConsumoFactory;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class FormadorPrecoVendaFichaTecnicaOperacionalService {

    /**
     * Passed into every currency calculator that converterParaIndiceEconomico creates.
     */
    @Resource(name = "IndiceEconomicoBO")
    protected IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    protected MapaLocalizacaoCustoBO mapaLocalizacaoCustoBO;

    @Resource
    protected LoteMlcCustoOperacionalService loteMlcCustoOperacionalService;

    @Resource
    protected MtConfiguracaoBancoTempoDAO mtConfiguracaoBancoTempoDAO;

    @Resource
    protected MtBancoTempoDAO mtBancoTempoDAO;

    @Resource(name = "MaquinaOperacaoBO")
    protected MaquinaOperacaoBO maquinaOperacaoBO;

    @Resource
    protected ConsumoFactory consumoFactory;

    @Resource
    protected ParametroOrdemProducaoBO parametroOrdemProducaoBO;

    /**
     * Used to reload each FtEspessuraItem, so that its chain of ficha-técnica relations is read
     * from the database rather than from the caller's object.
     */
    @Resource
    protected DaoManager dao;

    /**
     * Returns a new DTO. When the lot and the cost type are both present but the type is neither
     * CUSTO_POR_AREA nor CUSTO_POR_MINUTO, no branch runs and the DTO comes back with nothing set.
     */
    public ValorCustoFichaTecnicaOperacionalDTO updateVlTotalCustoOperacionalAndCustoFixo(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface) {
        ValorCustoFichaTecnicaOperacionalDTO result = new ValorCustoFichaTecnicaOperacionalDTO();

        // May be null when no nearby lot exists, which leads to the zero branch below.
        LoteMlcCustoOperacional loteMlcCustoOperacional = getCustosOperacionais(formacaoPrecoVendaInterface);
        if (loteMlcCustoOperacional != null && formacaoPrecoVendaInterface.getDmTipoCustoOperacional() != null) {
            if (TipoCustoOperacionalEnum.CUSTO_POR_AREA.equals(formacaoPrecoVendaInterface.getDmTipoCustoOperacional())) {
                updateVlTotalCustoOperacionalAndCustoFixoPorArea(result, formacaoPrecoVendaInterface, loteMlcCustoOperacional);
            } else if (TipoCustoOperacionalEnum.CUSTO_POR_MINUTO.equals(formacaoPrecoVendaInterface.getDmTipoCustoOperacional())) {
                updateVlTotalCustoOperacionalAndCustoFixoPorTempo(result, formacaoPrecoVendaInterface, loteMlcCustoOperacional);
            }
        } else {
            // Reached when no lot was found or the formation has no cost type.
            updateVlTotalCustoOperacionalAndCustoFixoComZeros(result, formacaoPrecoVendaInterface);
        }

        return result;
    }

    /**
     * Scales each operation's cost values by its nrVezes. Example: vlMaoDeObraDireta of 1.5 after
     * conversion and nrVezes 2 add 3.0 to the operational total.
     */
    private void updateVlTotalCustoOperacionalAndCustoFixoPorArea(ValorCustoFichaTecnicaOperacionalDTO result, FormacaoPrecoVendaInterface formacaoPrecoVendaInterface
            , LoteMlcCustoOperacional loteMlcCustoOperacional) {
        Double vlOperacional = 0.0, vlCustoFixo = 0.0;
        for (FtEspessuraItem ftEspessuraItem : formacaoPrecoVendaInterface.getFtEspessurasItens()) {
            // Recarrega o item a partir do banco
            ftEspessuraItem = dao.load(FtEspessuraItem.class, ftEspessuraItem.getIdFtEspessuraItem());
            // The operations come from the item's tonality, reached through espessura and cor.
            List<FtOperacionalItem> ftOperacionalItens = ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtOperacionaisItens();
            for (FtOperacionalItem ftOperacionalItem : ftOperacionalItens) {
                // The same lot, unit of measure and CUSTO_POR_AREA type are used for every
                // operation. A null result skips the operation, so it adds nothing.
                ValorCustoOperacionalDTO valorCustosOperacionais = loteMlcCustoOperacionalService.getValorCustosOperacionais(loteMlcCustoOperacional
                        , ftOperacionalItem.getOperacao(), formacaoPrecoVendaInterface.getUnidadeMedida(), TipoCustoOperacionalEnum.CUSTO_POR_AREA);
                if (valorCustosOperacionais != null) {
                    // Conversion is done before scaling, and both change the DTO returned by the
                    // service in place.
                    converterParaIndiceEconomico(formacaoPrecoVendaInterface, valorCustosOperacionais);
                    valorCustosOperacionais.multiplicar(ftOperacionalItem.getNrVezes());
                    vlOperacional = DecimalUtil.somar(16, vlOperacional, valorCustosOperacionais.getVlMaoDeObraDireta());
                    vlOperacional = DecimalUtil.somar(16, vlOperacional, valorCustosOperacionais.getVlOutrosGastosVariaveis());
                    vlCustoFixo = DecimalUtil.somar(16, vlCustoFixo, valorCustosOperacionais.getVlMaoDeObraIndireta());
                    vlCustoFixo = DecimalUtil.somar(16, vlCustoFixo, valorCustosOperacionais.getVlGastosGeraisFabricacao());
                }
            }
        }
        // Only the "PeloNrFicha" fields are filled here, unlike the zero branch, which sets
        // vlOperacional and vlCustoFixo.
        result.setVlCustoFixoPeloNrFicha(vlCustoFixo);
        result.setVlOperacionalPeloNrFicha(vlOperacional);
    }

    /**
     * Builds a lot key from company, year and month, and lets MapaLocalizacaoCustoBO return the
     * closest existing lot in its place.
     */
    private LoteMlcCustoOperacional getCustosOperacionais(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface) {
        LoteMlcCustoOperacional loteMlcCustoOperacional = new LoteMlcCustoOperacional(formacaoPrecoVendaInterface.getEmpresa(), formacaoPrecoVendaInterface.getNrAno(), formacaoPrecoVendaInterface.getNrMes());
        loteMlcCustoOperacional = mapaLocalizacaoCustoBO.getLoteMlcCustoOperacionalMaisProximo(loteMlcCustoOperacional);
        return loteMlcCustoOperacional;
    }

    /**
     * Like the area routine, but each operation is scaled by a time quantity instead of nrVezes.
     * How that time is found depends on the operation's programming type.
     */
    private void updateVlTotalCustoOperacionalAndCustoFixoPorTempo(ValorCustoFichaTecnicaOperacionalDTO result, FormacaoPrecoVendaInterface formacaoPrecoVendaInterface
            , LoteMlcCustoOperacional loteMlcCustoOperacional) {
        Double vlOperacional = 0.0, vlCustoFixo = 0.0;
        ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(formacaoPrecoVendaInterface.getEmpresa());
        // When no production-order parameter exists for the company, this is false, so the lot
        // size is read from getQtLoteEconomicoOpGer.
        boolean isConsumoPorQtdePrincipal = parametroOrdemProducao != null && parametroOrdemProducao.getDmQuantidadeCalculoConsumo() == PrincipalGerencial.PRINCIPAL;
        for (FtEspessuraItem ftEspessuraItem : formacaoPrecoVendaInterface.getFtEspessurasItens()) {
            // Recarrega o item a partir do banco
            ftEspessuraItem = dao.load(FtEspessuraItem.class, ftEspessuraItem.getIdFtEspessuraItem());
            List<FtOperacionalItem> ftOperacionalItens = ftEspessuraItem.getFtEspessura().getFtCor().getFtTonalidade().getFtOperacionaisItens();
            for (FtOperacionalItem ftOperacionalItem : ftOperacionalItens) {
                ValorCustoOperacionalDTO valorCustosOperacionais = loteMlcCustoOperacionalService.getValorCustosOperacionais(loteMlcCustoOperacional
                        , ftOperacionalItem.getOperacao(), formacaoPrecoVendaInterface.getUnidadeMedida(), TipoCustoOperacionalEnum.CUSTO_POR_MINUTO);

                if (valorCustosOperacionais != null) {
                    Double qtTempo = 1.0;
                    // First branch: the summed execution time of the operation's compositions is
                    // spread over the economic lot. Example: compositions totalling 120 with a lot
                    // of 40 give 3.0 per unit, and nrVezes 2 gives qtTempo 6.0.
                    if (isProgramacaoPorQuilo(ftOperacionalItem, formacaoPrecoVendaInterface.getEmpresa())) {
                        int totalTempoComposicoes = ftOperacionalItem.getFtComposicoes().stream().map(FtComposicao::getComposicao).mapToInt(Composicao::tempoExecucao).sum();
                        // The production parameter decides whether the principal or the "Ger" lot
                        // quantity is used.
                        Double qtLoteEconomicoOp = isConsumoPorQtdePrincipal ? ftEspessuraItem.getQtLoteEconomicoOp() : ftEspessuraItem.getQtLoteEconomicoOpGer();
                        // A zero lot would make the division above meaningless, so the calculation
                        // stops with a business error instead. A null lot size is reported with
                        // the same error.
                        if (qtLoteEconomicoOp == null || qtLoteEconomicoOp.equals(0.0)) {
                            throw new BusinessRuleException("LOTE_ECONOMICO_NAO_ESTA_PREENCHIDO_NA_FICHA_TECNICA", true);
                        }
                        // The dividend is the composition time total; the 18 is passed to
                        // DecimalUtil.dividir as given.
                        Double tempoPorLote = DecimalUtil.dividir(totalTempoComposicoes, qtLoteEconomicoOp,18);
                        // nrVezes is truncated to an int before multiplying.
                        qtTempo =  DecimalUtil.multiplicar(6, tempoPorLote, ftOperacionalItem.getNrVezes().intValue());
                    } else {
                        // Second branch: a consumption calculator is built for today's date and
                        // the sheet's own company, which may differ from the formation's company
                        // used elsewhere.
                        CalculoConsumo consumo = consumoFactory.criarCalculoConsumoFtEspessuraItem(ftOperacionalItem, ftEspessuraItem, formacaoPrecoVendaInterface.getItemGrupoTamanhoPrima(), new LocalDate(), ftEspessuraItem.getFichaTecnica().getEmpresa());
                        // Throws a business error instead of returning null, so the
                        // getNrFuncionarios call below always has a machine.
                        Maquina maquinaPadrao = getMaquinaPadrao(ftOperacionalItem.getOperacao(), formacaoPrecoVendaInterface.getEmpresa());
                        // The time comes from the calculator, run on the default machine with 1.0,
                        // 1.0 and that machine's number of employees.
                        qtTempo = consumo.calcular(maquinaPadrao, 1.0, 1.0, maquinaPadrao.getNrFuncionarios());
                    }

                    converterParaIndiceEconomico(formacaoPrecoVendaInterface, valorCustosOperacionais);
                    // Every cost value is multiplied by the same qtTempo, so a qtTempo of 6.0
                    // gives six times each converted amount.
                    valorCustosOperacionais.multiplicar(qtTempo);
                    vlOperacional = DecimalUtil.somar(16, vlOperacional, valorCustosOperacionais.getVlMaoDeObraDireta());
                    vlOperacional = DecimalUtil.somar(16, vlOperacional, valorCustosOperacionais.getVlOutrosGastosVariaveis());
                    vlCustoFixo = DecimalUtil.somar(16, vlCustoFixo, valorCustosOperacionais.getVlMaoDeObraIndireta());
                    vlCustoFixo = DecimalUtil.somar(16, vlCustoFixo, valorCustosOperacionais.getVlGastosGeraisFabricacao());
                }
            }
        }
        result.setVlCustoFixoPeloNrFicha(vlCustoFixo);
        result.setVlOperacionalPeloNrFicha(vlOperacional);
    }

    /**
     * Looks only at the first programming point of the operation's origin sector, found through
     * the given company. It returns true when that point's type is "3" and false when the sector
     * has no points.
     */
    private boolean isProgramacaoPorQuilo(FtOperacionalItem ftOperacionalItem, Empresa empresa) {
        Operacao setor = ftOperacionalItem.getOperacao().getOperacaoOrigem(empresa);
        if (!setor.getPontosProgramacoes().isEmpty()) {
            PontoProgramacao qualquerPontoProgramacao = setor.getPontosProgramacoes().get(0);
            return qualquerPontoProgramacao.getDmTipoProgramacao().equals("3");
        } else {
            return false;
        }
    }

    /**
     * Looks up the default machine of the operation for the company. When none exists, it raises
     * an i18n message with the operation's formatted text.
     */
    private Maquina getMaquinaPadrao(Operacao operacao, Empresa empresa) {
        Maquina maquinaPadrao =  maquinaOperacaoBO.pesquisaMaquinaPelaOperacao(operacao, empresa);

        if (maquinaPadrao == null) {
            throw new BusinessRuleException(I18nMessage.create().concatI18n("OPERACAO_X_NAO_POSSUI_MAQUINA_PADRAO").with(operacao.toFormattedString()).end());
        }
        return maquinaPadrao;
    }

    /**
     * Sets both totals to zero. It writes vlOperacional and vlCustoFixo, not the "PeloNrFicha"
     * fields set by the other two routines.
     */
    private void updateVlTotalCustoOperacionalAndCustoFixoComZeros(ValorCustoFichaTecnicaOperacionalDTO result, FormacaoPrecoVendaInterface formacaoPrecoVendaInterface) {
        result.setVlOperacional(0D);
        result.setVlCustoFixo(0D);
    }

    /**
     * Replaces each of the four amounts with its converted value. Each one goes through a new
     * FormacaoPrecoVendaCalculadorCambioContratado, using the DTO's own economic index as the
     * source and the formation as the target context. The DTO is changed in place, so calling this
     * twice on the same DTO converts it twice.
     */
    public void converterParaIndiceEconomico(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, ValorCustoOperacionalDTO valorCustoOperacionalDTO) {
        IndiceEconomico indiceEconomicoAtual = valorCustoOperacionalDTO.getIndiceEconomico();
        valorCustoOperacionalDTO.setVlMaoDeObraDireta(FormacaoPrecoVendaCalculadorCambioContratado.create().inject(indiceEconomicoBO).convertMoney(valorCustoOperacionalDTO.getVlMaoDeObraDireta(), formacaoPrecoVendaInterface, indiceEconomicoAtual));
        valorCustoOperacionalDTO.setVlMaoDeObraIndireta(FormacaoPrecoVendaCalculadorCambioContratado.create().inject(indiceEconomicoBO).convertMoney(valorCustoOperacionalDTO.getVlMaoDeObraIndireta(), formacaoPrecoVendaInterface, indiceEconomicoAtual));
        valorCustoOperacionalDTO.setVlOutrosGastosVariaveis(FormacaoPrecoVendaCalculadorCambioContratado.create().inject(indiceEconomicoBO).convertMoney(valorCustoOperacionalDTO.getVlOutrosGastosVariaveis(), formacaoPrecoVendaInterface, indiceEconomicoAtual));
        valorCustoOperacionalDTO.setVlGastosGeraisFabricacao(FormacaoPrecoVendaCalculadorCambioContratado.create().inject(indiceEconomicoBO).convertMoney(valorCustoOperacionalDTO.getVlGastosGeraisFabricacao(), formacaoPrecoVendaInterface, indiceEconomicoAtual));
    }

}
