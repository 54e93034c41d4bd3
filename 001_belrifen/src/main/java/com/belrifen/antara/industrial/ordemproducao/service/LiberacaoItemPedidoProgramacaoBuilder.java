/*
 * Turns sales order items into production order (OP) scheduling. generate sums the order
 * quantities of the items in use and converts them into the OP unit and the OP management unit
 * resolved through OrigemUnidadeMedidaFacade. It writes the released totals onto the order's
 * roteiro and splits the total into ProgramacaoOPDetalhe rows sized by the economic lot.
 * createNewItem takes such a liberação, computes one order item's total the same way and returns a
 * detail for whatever is still unscheduled, or null when nothing remains. Both choose the source
 * quantity by the same rules: calculated quantities when quebra or desclassificação percentages
 * are set, and the order's main or management unit depending on whether its tipo de medida matches
 * the OP unit.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.bo.LiberacaoItemPedidoProgramacaoOP;
import com.belrifen.antara.industrial.ordemproducao.bo.ProgramacaoOPDetalhe;
import com.belrifen.antara.industrial.ordemproducao.domain.LiberacaoItemPedidoProgramacaoDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrigemUnidadeMedidaFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.CalculadoraQtdeRoteiroPedido;
import com.belrifen.antara.venda.pedido.domain.CalculadoraQtdeRoteiroPedidoGeracaoOP;
import com.belrifen.antara.venda.pedido.domain.FiltroPesquisaFt;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.HibernateListModelWrapper;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class LiberacaoItemPedidoProgramacaoBuilder {
    /**
     * Converts quantities between units: calculaQuantidade checks that a factor exists before
     * converting, while convertQtdeGer converts by unit id without that check.
     */
    @Resource(name="FatorConversaoBO")
    protected FatorConversaoBO fatorConversaoBO;

    /**
     * Resolves the OP unit and the OP management unit from a filter built from produto em
     * elaboração, tipo de OP and empresa.
     */
    @Resource
    protected OrigemUnidadeMedidaFacade origemUnidadeMedidaFacade;


    /**
     * Esse metodo ele cria um novo ProgramacaoOPDetalhe, considerando todos os detalhes q ja existem para esse liberacao item pedido programacao
     */
    public ProgramacaoOPDetalhe createNewItem(LiberacaoItemPedidoProgramacaoOP bean,LiberacaoItemPedidoProgramacaoDTO dto){
        // Computes the item's full order quantity in both OP units, subtracts the sums of the
        // details already on bean, and returns a detail holding the difference. quantidadePedido
        // ends up in the OP management unit and quantidadePedidoGer in the OP unit, which is why
        // the comparisons and subtractions below pair them crosswise with quantidadeAtualGer and
        // quantidadeAtual.
        ItemPedido itemPedidoInUse = bean.getRoteiroItemPedido().getItemPedido();
        Double quantidadePedido = 0.0d;
        Double quantidadePedidoGer = 0.0d;

        UnidadeMedida unidadeMedidaOPGerencial = getUnidadeMedidaGerencial(dto, bean);
        UnidadeMedida unidadeMedidaOP = getUnidadeMedida(dto, bean);

        UnidadeMedida unidadeGerencialPedido = itemPedidoInUse.getUnidadeMedidaGer();

        // When the reference roteiro item searches feedstock predicted by a previous OP,
        // percentages on the roteiro also count and the quantity comes from
        // CalculadoraQtdeRoteiroPedidoGeracaoOP; otherwise only the item's own percentages count
        // and its stored calculated quantities are used.
        boolean isMpPrevistaAnterior = dto.getItemRoteiroProducaoReferencia() != null && dto.getItemRoteiroProducaoReferencia().getDmFiltroPesquisaFt() == FiltroPesquisaFt.MP_PREVISTA_OP_ANTERIOR;

        if(isMpPrevistaAnterior){
            /*
                Com quebra ou desclassificacao (no roteiro ou no item do pedido)
                usa a quantidade calculada do roteiro; senao a quantidade do pedido
             */
            if (    hasValue(dto.getRoteiroItemPedido().getPeQuebra()) ||
                    hasValue(dto.getRoteiroItemPedido().getPeDesclassificacao()) ||
                    hasValue(itemPedidoInUse.getPeQuebra()) ||
                    hasValue(itemPedidoInUse.getPeDesclassificacao())) {

                CalculadoraQtdeRoteiroPedido calculadora = new CalculadoraQtdeRoteiroPedidoGeracaoOP(itemPedidoInUse);
                Double qtdeRoteiro = calculadora.getQtdeRoteiro(dto.getRoteiroItemPedido());
                Double qtdeRoteiroGer = calculadora.getQtdeRoteiroGer(dto.getRoteiroItemPedido());

                // A matching tipo de medida means the order's management unit is the side that
                // maps onto the OP unit, so the main-unit quantity feeds the management total and
                // the management quantity feeds the OP-unit total; the else branch swaps the
                // sources. The management input is rounded to 2 decimals and the OP input to whole
                // numbers before conversion.
                if (unidadeMedidaOP.getDmTipoMedida().equals(unidadeGerencialPedido.getDmTipoMedida())) {
                    quantidadePedido = quantidadePedido + convertQtdeGer(itemPedidoInUse.getUnidadeMedida(), unidadeMedidaOPGerencial, DecimalUtil.roundDouble(qtdeRoteiro, 2));
                    quantidadePedidoGer = quantidadePedidoGer + calculaQuantidade(itemPedidoInUse.getUnidadeMedidaGer(), unidadeMedidaOP, DecimalUtil.roundDouble(qtdeRoteiroGer, 0));

                } else {
                    quantidadePedido = quantidadePedido + convertQtdeGer(itemPedidoInUse.getUnidadeMedidaGer(), unidadeMedidaOPGerencial, DecimalUtil.roundDouble(qtdeRoteiroGer, 2));
                    quantidadePedidoGer = quantidadePedidoGer + calculaQuantidade(itemPedidoInUse.getUnidadeMedida(), unidadeMedidaOP, DecimalUtil.roundDouble(qtdeRoteiro, 0));
                }

            } else {

                // Without percentages the plain ordered quantities are used, with no rounding
                // before conversion.
                if (unidadeMedidaOP.getDmTipoMedida().equals(unidadeGerencialPedido.getDmTipoMedida())) {
                    quantidadePedido = quantidadePedido + convertQtdeGer(itemPedidoInUse.getUnidadeMedida(), unidadeMedidaOPGerencial, itemPedidoInUse.getQtPedido());
                    quantidadePedidoGer = quantidadePedidoGer + calculaQuantidade(itemPedidoInUse.getUnidadeMedidaGer(), unidadeMedidaOP, itemPedidoInUse.getQtPedidoGer());
                } else  {
                    quantidadePedido = quantidadePedido + convertQtdeGer(itemPedidoInUse.getUnidadeMedidaGer(), unidadeMedidaOPGerencial, itemPedidoInUse.getQtPedidoGer());
                    quantidadePedidoGer = quantidadePedidoGer + calculaQuantidade(itemPedidoInUse.getUnidadeMedida(), unidadeMedidaOP, itemPedidoInUse.getQtPedido());
                }
            }

        } else {
            /*
                Se nao for MPPrevista pode ter calculado!
                Com quebra ou desclassificacao no item do pedido a gente pega a quantidade calculada
             */
            if((itemPedidoInUse.getPeQuebra() != null && itemPedidoInUse.getPeQuebra().doubleValue() != 0) || ((itemPedidoInUse.getPeDesclassificacao() != null && itemPedidoInUse.getPeDesclassificacao().doubleValue() != 0))){
                // qtPedidoCalc and qtPedidoCalcGer are the item's precomputed quantities; they are
                // rounded the same way as the roteiro quantities above.
                if(unidadeMedidaOP.getDmTipoMedida().equals(unidadeGerencialPedido.getDmTipoMedida())){
                    quantidadePedido = quantidadePedido + convertQtdeGer(itemPedidoInUse.getUnidadeMedida(), unidadeMedidaOPGerencial, DecimalUtil.roundDouble(itemPedidoInUse.getQtPedidoCalc(), 2));
                    quantidadePedidoGer = quantidadePedidoGer + calculaQuantidade(itemPedidoInUse.getUnidadeMedidaGer(),unidadeMedidaOP, DecimalUtil.roundDouble(itemPedidoInUse.getQtPedidoCalcGer(), 0));
                } else {
                    quantidadePedido = quantidadePedido + convertQtdeGer(itemPedidoInUse.getUnidadeMedidaGer(), unidadeMedidaOPGerencial, DecimalUtil.roundDouble(itemPedidoInUse.getQtPedidoCalcGer(), 2));
                    quantidadePedidoGer = quantidadePedidoGer + calculaQuantidade(itemPedidoInUse.getUnidadeMedida(),unidadeMedidaOP, DecimalUtil.roundDouble(itemPedidoInUse.getQtPedidoCalc(),0));
                }
            } else {
                if (unidadeMedidaOP.getDmTipoMedida().equals(unidadeGerencialPedido.getDmTipoMedida())) {
                    quantidadePedido = quantidadePedido + convertQtdeGer(itemPedidoInUse.getUnidadeMedida(), unidadeMedidaOPGerencial, itemPedidoInUse.getQtPedido());
                    quantidadePedidoGer = quantidadePedidoGer + calculaQuantidade(itemPedidoInUse.getUnidadeMedidaGer(),unidadeMedidaOP, itemPedidoInUse.getQtPedidoGer());
                } else  {
                    quantidadePedido = quantidadePedido + convertQtdeGer(itemPedidoInUse.getUnidadeMedidaGer(), unidadeMedidaOPGerencial, itemPedidoInUse.getQtPedidoGer());
                    quantidadePedidoGer = quantidadePedidoGer + calculaQuantidade(itemPedidoInUse.getUnidadeMedida(),unidadeMedidaOP, itemPedidoInUse.getQtPedido());
                }
            }
        }

        // Totals of the details already scheduled, in the OP unit and in the management unit; null
        // entries count as zero.
        Double quantidadeAtual = 0.0;
        Double quantidadeAtualGer = 0.0;

        //TODO transformar em Sum
        if(CollectionsUtil.isNotEmpty(bean.getProramacoesOPsDetalhes())){
            for(ProgramacaoOPDetalhe programacaoOPDetalhe : bean.getProramacoesOPsDetalhes()){
                quantidadeAtual += programacaoOPDetalhe == null ? 0d : programacaoOPDetalhe.getQuantidade();
                quantidadeAtualGer += programacaoOPDetalhe == null ? 0d : programacaoOPDetalhe.getQuantidadeGer();
            }
        }

        // Exact Double equality: when the scheduled total in either unit already equals the order
        // total, nothing is left and no detail is built. Example: order 100, details 60 and 40, so
        // quantidadeAtual is 100 and null is returned.
        if(quantidadeAtual == null
                || quantidadeAtual.equals(quantidadePedidoGer)
                || quantidadeAtualGer == null
                || quantidadeAtualGer.equals(quantidadePedido)){
            return null;
        }

        ProgramacaoOPDetalhe programacaoOPDetalhe = new ProgramacaoOPDetalhe();

        // The OP-unit remainder is rounded by the liberação's unit: no decimals when it does not
        // accept them, otherwise its arredondamentoDecimal, otherwise 2. Example: order 100,
        // details 60 and 25.25, 2 decimals, so the new detail gets 14.75.
        if("N".equals(bean.getUnidadeMedida().getDmAceitaDecimais())){
            programacaoOPDetalhe.setQuantidade(DecimalUtil.subtrair(quantidadePedidoGer, quantidadeAtual, 0));
        } else {
            if (bean.getUnidadeMedida().getArredondamentoDecimal() != null){
                programacaoOPDetalhe.setQuantidade(DecimalUtil.subtrair(quantidadePedidoGer, quantidadeAtual, bean.getUnidadeMedida().getArredondamentoDecimal().intValue()));
            } else {
                programacaoOPDetalhe.setQuantidade(DecimalUtil.subtrair(quantidadePedidoGer, quantidadeAtual, 2));
            }
        }

        // The management remainder is always taken at 2 decimals; fator is management over OP
        // quantity, e.g. 30 / 12 gives 2.5.
        programacaoOPDetalhe.setQuantidadeGer(DecimalUtil.subtrair(quantidadePedido, quantidadeAtualGer, 2));
        programacaoOPDetalhe.setFator(DecimalUtil.dividir(programacaoOPDetalhe.getQuantidadeGer(), programacaoOPDetalhe.getQuantidade(), 2));
        programacaoOPDetalhe.setDtLimite(new LocalDate());
        // A detail is discarded only when both remainders are negative; one negative remainder
        // alone still produces a returned detail.
        if(programacaoOPDetalhe.getQuantidade() < 0 && programacaoOPDetalhe.getQuantidadeGer() < 0){
            return null;
        }
        return programacaoOPDetalhe;
    }


    /**
     * Converts quantidade from the entrada unit to the saída unit. The same unit returns the value
     * unchanged, and when no factor is registered for the pair the number is returned unconverted.
     */
    public Double calculaQuantidade(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Double quantidade){
        if(unidadeMedidaSaida.equals(unidadeMedidaEntrada)){
            return quantidade;
        } else {
            if(fatorConversaoBO.existeFatorConversao(unidadeMedidaEntrada, unidadeMedidaSaida)){
                return fatorConversaoBO.converteValor(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade);
            }
            return quantidade;
        }
    }

    /**
     * Builds a new LiberacaoItemPedidoProgramacaoOP from the dto for all items in use; model
     * supplies only empresa, user, release date and scheduling settings. It also changes the dto's
     * RoteiroItemPedido in place: released and roteiro quantities, zeroed attended quantities,
     * situação "0" and an emptied pedidosOp list.
     */
    public LiberacaoItemPedidoProgramacaoOP generate(LiberacaoItemPedidoProgramacaoDTO dto, LiberacaoItemPedidoProgramacaoOP model) throws AntaraException {
        double qtLoteEconomico = 0;
        double qtLoteEconomicoGerencial = 0;

        double qtPreOrdem = 0;
        double qtPreOrdemGer = 0;

        UnidadeMedida unidadeMedidaOP = getUnidadeMedida(dto, model);
        UnidadeMedida unidadeMedidaOPGerencial = getUnidadeMedidaGerencial(dto, model);

        boolean isMpPrevistaAnterior = dto.getItemRoteiroProducaoReferencia() != null && dto.getItemRoteiroProducaoReferencia().getDmFiltroPesquisaFt() == FiltroPesquisaFt.MP_PREVISTA_OP_ANTERIOR;

        // Per item, qtPreOrdem accumulates in the order's own units and is converted to the OP
        // unit only after the loop, while qtPreOrdemGer is converted into the OP management unit
        // item by item. On the calculated path the qtPreOrdem side is rounded to 3 decimals.
        if(isMpPrevistaAnterior){
            for (ItemPedido itemPedidoInUse : dto.getItensPedidosEmUso()) {

                UnidadeMedida unidadeGerencialPedido = itemPedidoInUse.getUnidadeMedidaGer();

                if (hasValue(dto.getRoteiroItemPedido().getPeQuebra()) ||
                        hasValue(dto.getRoteiroItemPedido().getPeDesclassificacao()) ||
                        hasValue(itemPedidoInUse.getPeQuebra()) ||
                        hasValue(itemPedidoInUse.getPeDesclassificacao())) {



                    CalculadoraQtdeRoteiroPedido calculadora = new CalculadoraQtdeRoteiroPedidoGeracaoOP(itemPedidoInUse);
                    Double qtdeRoteiro = calculadora.getQtdeRoteiro(dto.getRoteiroItemPedido());
                    Double qtdeRoteiroGer = calculadora.getQtdeRoteiroGer(dto.getRoteiroItemPedido());


                    if (unidadeMedidaOP.getDmTipoMedida().equals(unidadeGerencialPedido.getDmTipoMedida())) {
                        qtPreOrdemGer += convertQtdeGer(itemPedidoInUse.getUnidadeMedida(), unidadeMedidaOPGerencial, qtdeRoteiro);
                        qtPreOrdem += DecimalUtil.roundDouble(qtdeRoteiroGer, 3);

                    } else {
                        qtPreOrdemGer += convertQtdeGer(itemPedidoInUse.getUnidadeMedidaGer(), unidadeMedidaOPGerencial, qtdeRoteiroGer);
                        qtPreOrdem += DecimalUtil.roundDouble(qtdeRoteiro, 3);
                    }

                } else {
                    // Without percentages the plain ordered quantities are summed, with no
                    // rounding.
                    if (unidadeMedidaOP.getDmTipoMedida().equals(unidadeGerencialPedido.getDmTipoMedida())) {
                        qtPreOrdem += itemPedidoInUse.getQtPedidoGer();
                        qtPreOrdemGer += convertQtdeGer(itemPedidoInUse.getUnidadeMedida(), unidadeMedidaOPGerencial, itemPedidoInUse.getQtPedido());
                    } else  {
                        qtPreOrdem += itemPedidoInUse.getQtPedido();
                        qtPreOrdemGer += convertQtdeGer(itemPedidoInUse.getUnidadeMedidaGer(), unidadeMedidaOPGerencial, itemPedidoInUse.getQtPedidoGer());
                    }
                }
            }
        } else {
            for (ItemPedido itemPedidoInUse : dto.getItensPedidosEmUso()) {

                UnidadeMedida unidadeGerencialPedido = itemPedidoInUse.getUnidadeMedidaGer();


                // Outside the MP prevista case only the item's own percentages decide, and the
                // stored calculated quantities are used.
                if(hasValue(itemPedidoInUse.getPeQuebra()) || hasValue(itemPedidoInUse.getPeDesclassificacao())){
                    if(unidadeMedidaOP.getDmTipoMedida().equals(unidadeGerencialPedido.getDmTipoMedida())){
                        qtPreOrdemGer += convertQtdeGer(itemPedidoInUse.getUnidadeMedida(), unidadeMedidaOPGerencial, itemPedidoInUse.getQtPedidoCalc());
                        qtPreOrdem += DecimalUtil.roundDouble(itemPedidoInUse.getQtPedidoCalcGer(), 3);
                    } else {
                        qtPreOrdemGer += convertQtdeGer(itemPedidoInUse.getUnidadeMedidaGer(), unidadeMedidaOPGerencial, itemPedidoInUse.getQtPedidoCalcGer());
                        qtPreOrdem += DecimalUtil.roundDouble(itemPedidoInUse.getQtPedidoCalc(), 3);
                    }

                } else {

                    if (unidadeMedidaOP.getDmTipoMedida().equals(unidadeGerencialPedido.getDmTipoMedida())) {
                        qtPreOrdem += itemPedidoInUse.getQtPedidoGer();
                        qtPreOrdemGer += convertQtdeGer(itemPedidoInUse.getUnidadeMedida(), unidadeMedidaOPGerencial, itemPedidoInUse.getQtPedido());
                    } else  {
                        qtPreOrdem += itemPedidoInUse.getQtPedido();
                        qtPreOrdemGer += convertQtdeGer(itemPedidoInUse.getUnidadeMedidaGer(), unidadeMedidaOPGerencial, itemPedidoInUse.getQtPedidoGer());
                    }
                }
            }
        }

        // This choice of unit looks only at dto.getItemPedido(), not at each item in use, so the
        // whole sum is read as being in that item's unit.
        UnidadeMedida unidadeGerencialPedido = dto.getItemPedido().getUnidadeMedidaGer();

        /*
         * Se a OP tem o mesmo tipo de medida da unidade gerencial do pedido, converte a partir dela,
         * senao a partir da unidade do pedido.
         * Se essa unidade nao aceita decimais a quantidade e arredondada sem casas decimais,
         * senao pelo arredondamento da unidade da OP (padrao 2 casas)
         */
        UnidadeMedida unidadeConversao = unidadeMedidaOP.getDmTipoMedida().equals(unidadeGerencialPedido.getDmTipoMedida()) ?
                unidadeGerencialPedido : dto.getItemPedido().getUnidadeMedida();

        // The summed qtPreOrdem is converted once. Example: items of 40 and 60 in the order's
        // management unit give 100, which is converted to the OP unit by the registered factor and
        // then rounded below.
        Double quantidadeConvertida = calculaQuantidade(unidadeConversao, unidadeMedidaOP, qtPreOrdem);

        if("N".equals(unidadeConversao.getDmAceitaDecimais())){
            qtPreOrdem = DecimalUtil.roundDouble(quantidadeConvertida, 0);
        } else {
            if(unidadeMedidaOP.getArredondamentoDecimal() != null){
                qtPreOrdem = DecimalUtil.roundDouble(quantidadeConvertida, unidadeMedidaOP.getArredondamentoDecimal().intValue());
            } else {
                qtPreOrdem = DecimalUtil.roundDouble(quantidadeConvertida, 2);
            }
        }

        RoteiroItemPedido roteiroItemPedido = dto.getRoteiroItemPedido();

        // Records the released quantities on the order's roteiro; attended quantities restart at
        // zero, and the roteiro quantities copy the dto item's ordered quantities, not the
        // calculated ones.
        roteiroItemPedido.setQtLiberada(new Double(qtPreOrdem));
        roteiroItemPedido.setQtLiberadaGer(new Double(qtPreOrdemGer));
        roteiroItemPedido.setQtAtendidaPedido(Double.valueOf(0));
        roteiroItemPedido.setQtAtendidaPedidoGer(Double.valueOf(0));
        roteiroItemPedido.setQtRoteiro(dto.getItemPedido().getQtPedido());
        roteiroItemPedido.setQtRoteiroGer(dto.getItemPedido().getQtPedidoGer());
        roteiroItemPedido.setDmSituacao("0");

        // Makes sure a list exists, so the clear below has something to empty and later code can
        // add OP links to it.
        if(roteiroItemPedido.getPedidosOp() == null) {
            roteiroItemPedido.setPedidosOp(new HibernateListModelWrapper<>(new ArrayList<>()));
        }

        qtLoteEconomico = dto.getQuantidadeLoteEconomico();
        qtLoteEconomicoGerencial = dto.getQuantidadeLoteEconomicoGer();

        if(roteiroItemPedido.getPedidosOp() != null){
            // Any links already in the list are dropped before the new split.
            roteiroItemPedido.getPedidosOp().clear();
        }

        // The lot given in the lot unit is converted into the OP unit before defaulting, so a
        // defaulted lot, already in the OP unit, is not converted again.
        if(unidadeMedidaOP != null){
            qtLoteEconomico = calculaQuantidade(dto.getUnidadeMedidaLote(),unidadeMedidaOP,qtLoteEconomico);
        }

        if(unidadeMedidaOPGerencial != null){
            qtLoteEconomicoGerencial = calculaQuantidade(dto.getUnidadeMedidaGerLote(),unidadeMedidaOPGerencial,qtLoteEconomicoGerencial);
        }

        // A lot that is zero or negative after conversion means no limit: the whole quantity
        // becomes a single detail.
        if(qtLoteEconomico <= 0){
            qtLoteEconomico = qtPreOrdem;
        }

        if(qtLoteEconomicoGerencial <= 0){
            qtLoteEconomicoGerencial = qtPreOrdemGer;
        }

        LiberacaoItemPedidoProgramacaoOP liberacaoItemPedidoProgramacaoOP = new LiberacaoItemPedidoProgramacaoOP();

        liberacaoItemPedidoProgramacaoOP.setUnidadeMedida(unidadeMedidaOP);
        liberacaoItemPedidoProgramacaoOP.setUnidadeMedidaGer(unidadeMedidaOPGerencial);
        liberacaoItemPedidoProgramacaoOP.setProramacoesOPsDetalhes(new ArrayList<>());

        // The number of details is ceil(total / lot), dividing at 6 decimals. Example: 250 with a
        // lot of 100 gives 2.5, so 3 details of 100, 100 and 50.
        Double quantidadeOps = Math.ceil(DecimalUtil.dividir(qtPreOrdem, qtLoteEconomico,6));

        for(int i = 1; i<= quantidadeOps;i++){
            Double quantidade = Math.min(qtPreOrdem, qtLoteEconomico);
            // The management quantity is split independently by its own lot. If that lot defaulted
            // to the full management total, the first detail takes all of it and later ones get 0,
            // so their fator is computed from a zero management quantity.
            Double quantidadeGer = Math.min(qtPreOrdemGer, qtLoteEconomicoGerencial);
            ProgramacaoOPDetalhe programacaoOPDetalhe = new ProgramacaoOPDetalhe();
            programacaoOPDetalhe.setDtEntrega(roteiroItemPedido.getDtEntrega());
            programacaoOPDetalhe.setDtLimite(liberacaoItemPedidoProgramacaoOP.getDtLiberacao());
            programacaoOPDetalhe.setQuantidade(quantidade);
            programacaoOPDetalhe.setQuantidadeGer(quantidadeGer);
            programacaoOPDetalhe.setFator(DecimalUtil.dividir(quantidadeGer, quantidade, 2));
            programacaoOPDetalhe.setLiberacaoItemPedidoProgramacaoOP(liberacaoItemPedidoProgramacaoOP);
            // This assignment replaces the one from getDtLiberacao, so every detail's limit date
            // is the current date; dtLiberacao is only copied onto the liberação after the loop.
            programacaoOPDetalhe.setDtLimite(new LocalDate());
            // Subtracting what was assigned lets the last detail take only the leftover.
            qtPreOrdem -= quantidade;
            qtPreOrdemGer -= quantidadeGer;
            liberacaoItemPedidoProgramacaoOP.getProramacoesOPsDetalhes().add(programacaoOPDetalhe);
        }

        // These settings are copied after the loop; the details already point at this same object,
        // so they see the values too.
        liberacaoItemPedidoProgramacaoOP.setEmpresa(model.getEmpresa());
        liberacaoItemPedidoProgramacaoOP.setNmUsuario(model.getNmUsuario());
        // The returned liberação and the dto share this RoteiroItemPedido instance, so the
        // quantities written above are visible through both.
        liberacaoItemPedidoProgramacaoOP.setRoteiroItemPedido(roteiroItemPedido);


        liberacaoItemPedidoProgramacaoOP.setEstadoPeleFinal(dto.getEstadoPeleFinal());
        liberacaoItemPedidoProgramacaoOP.setEspessuraFinal(dto.getEspessuraFinal());

        liberacaoItemPedidoProgramacaoOP.setDmLimite(model.getDmLimite());
        liberacaoItemPedidoProgramacaoOP.setDtLiberacao(model.getDtLiberacao());
        liberacaoItemPedidoProgramacaoOP.setSentidoProgramacao(model.getSentidoProgramacao());
        liberacaoItemPedidoProgramacaoOP.setDeveProgramar(model.getDeveProgramar());
        liberacaoItemPedidoProgramacaoOP.setDmDiaProgramacao(model.getDmDiaProgramacao());

        RoteiroItemPedido roteiroItemPedidoNovo = dto.getRoteiroItemPedido();
        dto.setRoteiroItemPedido(roteiroItemPedidoNovo);

        return liberacaoItemPedidoProgramacaoOP;
    }


    /**
     * Converts by unit id only when both units are present and differ; with a null or equal unit
     * the quantity is returned unchanged as a primitive double.
     */
    private double convertQtdeGer(UnidadeMedida unmePedido, UnidadeMedida unidadeMedidaGerencial, Double qtPedido) {
        if(unmePedido != null && unidadeMedidaGerencial != null && !unmePedido.equals(unidadeMedidaGerencial))
            return fatorConversaoBO.converteValores(unmePedido.getIdUnidadeMedida(), unidadeMedidaGerencial.getIdUnidadeMedida(), qtPedido);
        else
            return qtPedido;
    }

    /**
     * Each call builds its own filter; the facade picks the management unit for that product, tipo
     * de OP and empresa.
     */
    private UnidadeMedida getUnidadeMedidaGerencial(LiberacaoItemPedidoProgramacaoDTO dto, LiberacaoItemPedidoProgramacaoOP model) {
        OrigemUnidadeMedidaFilter filter = createFilter(dto, model);
        return origemUnidadeMedidaFacade.getUnidadeMedidaGer(filter);
    }
    /**
     * Same filter as the management lookup; the facade returns the OP's main unit instead.
     */
    private UnidadeMedida getUnidadeMedida(LiberacaoItemPedidoProgramacaoDTO dto, LiberacaoItemPedidoProgramacaoOP model) {
        OrigemUnidadeMedidaFilter filter = createFilter(dto, model);
        return origemUnidadeMedidaFacade.getUnidadeMedida(filter);
    }

    private OrigemUnidadeMedidaFilter createFilter(LiberacaoItemPedidoProgramacaoDTO dto, LiberacaoItemPedidoProgramacaoOP model) {
        Produto produtoEmElaboracao = dto.getProdutoEmElaboracao();
        // The tipo de OP is null when the dto has no roteiro; empresa always comes from model.
        TipoOrdemProducao tipoOp = dto.getRoteiroItemPedido() == null ? null : dto.getRoteiroItemPedido().getTipoOrdemProducao();

        return new OrigemUnidadeMedidaFilter(produtoEmElaboracao, tipoOp, model.getEmpresa());
    }

    /**
     * Null and zero both count as no percentage, so a 0 quebra or desclassificação does not switch
     * to calculated quantities.
     */
    protected boolean hasValue(Double doubleValue) {
        if(doubleValue == null || doubleValue == 0){
            return false;
        } else {
            return true;
        }
    }

}
