/*
 * Reverses batches of supplier settlements on payable installments. Each movement is reloaded and
 * checked against the payables closing date and the exchange-variation validator. It is then
 * mirrored into a reversal movement with the opposite debit/credit flag and run through
 * MovimentoFornecedorProcessor with an EstornoStrategy, which skips the final balance check. The
 * cancelled movement is flagged "C" and detached from its bank movement and pre-posting origin.
 * Both public methods share this per-movement loop and differ only afterwards: one just empties
 * the bank movement's supplier list, while the other reverses the bank movement and deletes the
 * pre-posting origin.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.tesouraria.SistemaBancarioService;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class EstornoLoteLiquidacoesTituloPagar {

    @Resource
    private DaoManager dao;

    @Resource
    private SistemaBancarioService sistemaBancarioImpl;

    @Resource
    private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

    @Resource
    private ParametroFinanceiroBO parametroFinanceiroBO;

    @Resource(name = "origemPreLancamentoFacade")
    protected OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;

    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private ValidadorDataVariacaoCambial validadorDataVariacaoCambial;

    /**
     * Estorna os movimentos sem excluir o movimento bancário e a origem pré-lançamento
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void estornarEmLoteSemExclusaoFinanceiroContabil(List<MovimentoFornecedor> listaMovimentosFornecedores, IndiceEconomico indice) throws Exception {
        // Only the first element's bank movement is used, and it is read before the loop nulls the
        // link on each cancelled movement; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        MovimentoBancario moba = listaMovimentosFornecedores.get(0).getMovimentoBancario();

        for (MovimentoFornecedor movimentoFornecedorCancelado : listaMovimentosFornecedores) {

            // Reloads the movement by id, so the flag change and unlinking below act on the
            // instance loaded through dao rather than on the caller's list element.
            movimentoFornecedorCancelado = dao.load(
                MovimentoFornecedor.class, movimentoFornecedorCancelado.getIdMovimentoFornecedor());

            // The company's own index goes to the processor alongside the batch index passed in.
            IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(
                movimentoFornecedorCancelado.getTituloParcelaPagar().getTituloPagar().getEmpresa());

            // Validando se o movimento pode ser estornado
            validaEstornoMovimentoFornecedor(movimentoFornecedorCancelado);

            // Movimento de estorno = cópia do movimento cancelado
            MovimentoFornecedor movimentoFornecedorEstorno = criaMovimentoEstorno(movimentoFornecedorCancelado);

            // Seta o lançamento antigo como estornado
            movimentoFornecedorCancelado.setDmLancamentoEstornado("C");

            // Buscando Parâmetro Financeiro
            ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro(movimentoFornecedorCancelado.getTituloParcelaPagar().getTituloPagar().getEmpresa());

            // Processando movimento na parcela
            MovimentoFornecedorProcessor movimentoProcessor = new MovimentoFornecedorProcessor(
                indice, indiceEmpresa, parametroFinanceiro);

            // EstornoStrategy leaves validaSaldoFinal empty, so putting the value back on the
            // installment is never rejected by the final balance check.
            MovimentoFornecedorStrategy strategy = new EstornoStrategy(indice);
            movimentoProcessor.processarMovimento(movimentoFornecedorEstorno, strategy);

            // desvincula o cancelado do movimento bancário e da origem pré-lançamento
            movimentoFornecedorCancelado.setMovimentoBancario(null);
            // This runs after criaMovimentoEstorno, which copied these links and then cleared them
            // on the reversal, so neither movement stays attached.
            movimentoFornecedorCancelado.setOrigemPreLancamento(null);

        }

        // Desvinculando os movimentos do movimento bancário
        if (moba != null) {
            // The bank movement is reloaded by id and only its supplier-movement collection is
            // emptied; it is neither reversed nor deleted here.
            moba = dao.load(MovimentoBancario.class, moba.getIdMovimentoBancario());
            moba.getMovimentosFornecedores().clear();
        }
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void estornarEmLote(List<MovimentoFornecedor> listaMovimentosFornecedores, IndiceEconomico indice) {
        // As in the other method, the bank movement and the origin come from the first element
        // only and are captured before the loop clears them.
        MovimentoBancario moba = listaMovimentosFornecedores.get(0).getMovimentoBancario();
        OrigemPreLancamento origemPreLancamento= listaMovimentosFornecedores.get(0).getOrigemPreLancamento();

        for (MovimentoFornecedor movimentoFornecedorCancelado : listaMovimentosFornecedores) {

            movimentoFornecedorCancelado = dao.load(
                MovimentoFornecedor.class, movimentoFornecedorCancelado.getIdMovimentoFornecedor());

            IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(
                movimentoFornecedorCancelado.getTituloParcelaPagar().getTituloPagar().getEmpresa());

            // Validando se o movimento pode ser estornado
            validaEstornoMovimentoFornecedor(movimentoFornecedorCancelado);

            // Movimento de estorno = cópia do movimento cancelado
            MovimentoFornecedor movimentoFornecedorEstorno = criaMovimentoEstorno(movimentoFornecedorCancelado);

            // Seta o lançamento antigo como estornado
            movimentoFornecedorCancelado.setDmLancamentoEstornado("C");

            // Buscando Parâmetro Financeiro
            ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro(movimentoFornecedorCancelado.getTituloParcelaPagar().getTituloPagar().getEmpresa());

            // Processando movimento na parcela
            MovimentoFornecedorProcessor movimentoProcessor = new MovimentoFornecedorProcessor(
                indice, indiceEmpresa, parametroFinanceiro);

            MovimentoFornecedorStrategy strategy = new EstornoStrategy(indice);
            movimentoProcessor.processarMovimento(movimentoFornecedorEstorno, strategy);

            // desvincula o cancelado do movimento bancário e da origem pré-lançamento
            movimentoFornecedorCancelado.setMovimentoBancario(null);
            movimentoFornecedorCancelado.setOrigemPreLancamento(null);

        }

        // Estornando a baixa
        if (moba != null) {
            // The bank movement is reversed through SistemaBancarioService only after every
            // supplier movement in the batch has been detached from it in the loop.
            moba =  dao.load(MovimentoBancario.class,moba.getIdMovimentoBancario());
            sistemaBancarioImpl.estornarMovimentoBancario(moba);
        }
        if (origemPreLancamento  != null){
            origemPreLancamento = dao.load(OrigemPreLancamento.class,origemPreLancamento.getIdOrigemPreLancamento());
            // The accounting suggestion is cleared before the origin is deleted through the
            // facade.
            origemPreLancamento.setSugestaoContabil(null);
            origemPreLancamentoFacadeInterface.delete(origemPreLancamento);
        }
    }

    /**
     * Looks up the financial parameters by company code through getThrowingException.
     */
    private ParametroFinanceiro getParametroFinanceiro(Empresa empresa) throws AntaraException {
        return parametroFinanceiroBO.getThrowingException(
            empresa.getCdEmpresa());
    }

    /**
     * Builds the reversal as a property copy of the cancelled movement with no id or stamp, the
     * debit/credit flag flipped and flag "E". It gets fresh index rows, the next sequence number
     * and no bank or origin links, and it is appended to the installment's movement list.
     */
    private MovimentoFornecedor criaMovimentoEstorno(MovimentoFornecedor movimentoFornecedorCancelado) {
        MovimentoFornecedor movimentoFornecedorExtorno = new MovimentoFornecedor();
        BeanUtils.copy(movimentoFornecedorCancelado, movimentoFornecedorExtorno);
        // Clearing the id and the data stamp leaves the copy without the identity or stamp of the
        // cancelled row.
        movimentoFornecedorExtorno.setIdMovimentoFornecedor(null);
        movimentoFornecedorExtorno.setDataStamp(null);
        // Any flag other than DEBITO becomes DEBITO; for example, a DEBITO settlement yields a
        // CREDITO reversal and a CREDITO settlement yields a DEBITO one.
        if (movimentoFornecedorExtorno.getDmDebitoCredito().equals(DebitoCredito.DEBITO)) {
            movimentoFornecedorExtorno.setDmDebitoCredito(DebitoCredito.CREDITO);
        } else {
            movimentoFornecedorExtorno.setDmDebitoCredito(DebitoCredito.DEBITO);
        }
        // "E" marks the reversal itself, while the callers set "C" on the cancelled movement;
        // validation only checks movements still marked "N".
        movimentoFornecedorExtorno.setDmLancamentoEstornado("E");


        // The index rows are rebuilt one by one, so each new row points to the reversal and the
        // reversal's list holds none of the cancelled movement's row objects.
        List<MovimentoFornecedorIdx> listaMovimentosIdx = new ArrayList<>();

        for (MovimentoFornecedorIdx movimentoIdx : movimentoFornecedorExtorno.getMovimentosFornecedoresIdx()) {

            MovimentoFornecedorIdx idx = new MovimentoFornecedorIdx();
            idx.setMovimentoFornecedor(movimentoFornecedorExtorno);
            idx.setParametroIndexador(movimentoIdx.getParametroIndexador());
            idx.setUsuarioStamp(movimentoIdx.getUsuarioStamp());
            idx.setVlAcrescimo(movimentoIdx.getVlAcrescimo());
            idx.setVlDesconto(movimentoIdx.getVlDesconto());
            idx.setVlImposto(movimentoIdx.getVlImposto());
            idx.setVlIndEconomico(movimentoIdx.getVlIndEconomico());
            idx.setVlJuro(movimentoIdx.getVlJuro());
            idx.setVlLancamento(movimentoIdx.getVlLancamento());
            idx.setVlOutrasDespesas(movimentoIdx.getVlOutrasDespesas());
            idx.setVlPago(movimentoIdx.getVlPago());
            idx.setVlRetencao(movimentoIdx.getVlRetencao());
            idx.setVlVariacaoAtiva(movimentoIdx.getVlVariacaoAtiva());
            idx.setVlVariacaoPassiva(movimentoIdx.getVlVariacaoPassiva());
            listaMovimentosIdx.add(idx);
        }
        movimentoFornecedorExtorno.setMovimentosFornecedoresIdx(listaMovimentosIdx);

        // incrementa e seta o sequencial
        int seq = movimentoFornecedorCancelado.getTituloParcelaPagar().getMovimentosFornecedores().size() + 1;
        // The count is taken before the reversal is added: with 3 movements on the installment,
        // the reversal gets 4 and the list then holds 4.
        movimentoFornecedorExtorno.setSqMovimentoFornecedor(seq);

        // o estorno não fica vinculado ao movimento bancário nem à origem pré-lançamento
        movimentoFornecedorExtorno.setMovimentoBancario(null);
        movimentoFornecedorExtorno.setOrigemPreLancamento(null);

        // adiciona estorno à lista de movimentos
        movimentoFornecedorCancelado.getTituloParcelaPagar().getMovimentosFornecedores().add(movimentoFornecedorExtorno);

        return movimentoFornecedorExtorno;
    }

    /**
     * Only movements still marked "N" are checked. A launch date on or before the payables closing
     * date throws BusinessRuntimeException, stopping the batch; the message names the title
     * number, the installment and the company. Otherwise the exchange-variation validator runs
     * with true. An AntaraException from the parameter lookup is caught here and printed instead
     * of thrown.
     */
    private void validaEstornoMovimentoFornecedor(MovimentoFornecedor movimentoFornecedor) {
        try {
            ParametroFinanceiro parametroFinanceiro = getParametroFinanceiro(
                movimentoFornecedor.getTituloParcelaPagar().getTituloPagar().getEmpresa());

            if ("N".equals(movimentoFornecedor.getDmLancamentoEstornado())) {
                // The test includes equality: with a closing date of 31 January, a movement dated
                // 31 January is rejected and one dated 1 February passes.
                if (movimentoFornecedor.getDtLancamento().isBefore(parametroFinanceiro.getDtEncerraContasPagar()) ||
                    movimentoFornecedor.getDtLancamento().isEqual(parametroFinanceiro.getDtEncerraContasPagar())) {
                    TituloParcelaPagar parcela = movimentoFornecedor.getTituloParcelaPagar();

                    String msgErro = "\n" + DefaultMessages.get("NR_TITULO_FORNECEDOR") + ": " +
                        parcela.getTituloPagar().getNrTituloFornecedor() + "\n" +
                        DefaultMessages.get("NR_PARCELA") + ": " + parcela.getNrParcela() +"\n" +
                        DefaultMessages.get("EMPRESA") +" :" + parcela.getTituloPagar().getEmpresa().getCdEmpresa()+ " " + parcela.getTituloPagar().getEmpresa().getNmRazaoSocial();

                    throw new BusinessRuntimeException((DefaultMessages.get("DATA_DEVE_SER_MAIOR_QUE_DATA_ENCERRA_CONTAS_PAGAR")+msgErro));
                }

                /**
                 * Valida se pode ou não estornar o lançamento de variação cambial
                 */
                validadorDataVariacaoCambial.validateMovimentoFornecedor(movimentoFornecedor, true);
            }
        } catch (AntaraException e) {
            e.printStackTrace();
        }

    }
}
