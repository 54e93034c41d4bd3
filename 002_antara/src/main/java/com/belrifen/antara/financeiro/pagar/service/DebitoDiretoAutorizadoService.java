/*
 * Settles the payable installments listed in a view built from an imported file.
 * processaDebitoDiretoAutorizado stamps each installment with the view's settlement date and loads
 * the company's financial parameters. It then turns each installment into a supplier settlement
 * movement with one indexed line per installment index. Finally it groups the movements by posting
 * date and hands each group to the batch settlement facade. The amount on each indexed line is the
 * open balance plus surcharge minus discount.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.MovimentoFornecedorLiquidacaoEmLoteFacade;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.MapUtils;
import com.belrifen.util.ReflectionKeyFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class DebitoDiretoAutorizadoService {

    @Resource(name = "ParametroFinanceiroBO")
    private ParametroFinanceiroBO parametroFinanceiroBO;

    @Resource
    private MovimentoFornecedorLiquidacaoEmLoteFacade movimentoFornecedorLiquidacaoEmLoteFacade;

    /**
     * Annotated for REQUIRED propagation, so the whole settlement runs under one transaction.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void processaDebitoDiretoAutorizado(DebitoDiretoAutorizadoView debitoDiretoAutorizado, Empresa empresa, String usuarioStamp) throws Exception {

        List<TituloParcelaPagar> parcelasLiquidar = getTitulosPagar(debitoDiretoAutorizado);

        // The payment date must be set before conversion, because each movement takes its posting
        // date from it.
        for (TituloParcelaPagar parcela : parcelasLiquidar) {
            parcela.setDtPagamento(debitoDiretoAutorizado.getDtLiquidacao());
        }

        // Looked up once per call by the company code and shared by every batch.
        ParametroFinanceiro parametroFinanceiro = this.parametroFinanceiroBO.get(empresa.getCdEmpresa());

        List<MovimentoFornecedorLiquidacao> movimentosParaLiquidacao = converteTitulosParaLiquidacao(parcelasLiquidar,
                parametroFinanceiro, debitoDiretoAutorizado, usuarioStamp);

        // Groups by the dtLancamento property read by reflection, so the property name in this
        // string must match the class; the dates all come from the single settlement date set
        // above.
        Map<LocalDate, List<MovimentoFornecedorLiquidacao>> movimentosPorData = MapUtils.group(movimentosParaLiquidacao,
                new ReflectionKeyFactory("dtLancamento").forType(MovimentoFornecedorLiquidacao.class));

        // One facade call per date group.
        for (List<MovimentoFornecedorLiquidacao> movimentos : movimentosPorData.values()) {
            movimentoFornecedorLiquidacaoEmLoteFacade.liquidar(movimentos, empresa, parametroFinanceiro);
        }
    }

    /**
     * Reads the installments from the view's titles, which leaves out records without a match and
     * installments already fully paid.
     */
    private List<TituloParcelaPagar> getTitulosPagar(DebitoDiretoAutorizadoView debitoDiretoAutorizado) {
        List<TituloParcelaPagar> parcelas = new ArrayList<>();
        for (DebitoDiretoAutorizadoTituloView titulo : debitoDiretoAutorizado.getTitulos()) {
            parcelas.add(titulo.getParcela());
        }
        return parcelas;
    }

    /**
     * Maps installments one to one, in list order.
     */
    private List<MovimentoFornecedorLiquidacao> converteTitulosParaLiquidacao(List<TituloParcelaPagar> titulosParcelasPagarConfirmados,
            ParametroFinanceiro parametroFinanceiro, DebitoDiretoAutorizadoView debitoDiretoAutorizado, String usuarioStamp) {

        final List<MovimentoFornecedorLiquidacao> movimentosParaLiquidacao = new ArrayList<MovimentoFornecedorLiquidacao>();

        for (TituloParcelaPagar tituloParcelaPagar : titulosParcelasPagarConfirmados) {
            movimentosParaLiquidacao
            .add(criaMovimentoLiquidacaoFromTitulo(tituloParcelaPagar, parametroFinanceiro, debitoDiretoAutorizado,
                    usuarioStamp));
        }

        return movimentosParaLiquidacao;
    }

    /**
     * Every movement gets the same event, accounting suggestion, account and user stamp from the
     * view; only the installment, its date and its indexed lines differ.
     */
    private MovimentoFornecedorLiquidacao criaMovimentoLiquidacaoFromTitulo(TituloParcelaPagar tituloParcelaPagar,
            ParametroFinanceiro parametroFinanceiro, DebitoDiretoAutorizadoView debitoDiretoAutorizado,
            String usuarioStamp) {

        MovimentoFornecedorLiquidacao movimentoFornecedorLiquidacao = new MovimentoFornecedorLiquidacao();

        // Adicionar evento financeiro
        movimentoFornecedorLiquidacao.setEventoFinanceiro(debitoDiretoAutorizado.getEventoFinanceiro());

        // Setar Sugestão Contábil
        movimentoFornecedorLiquidacao.setSugestaoContabil(debitoDiretoAutorizado.getSugestaoContabil());

        movimentoFornecedorLiquidacao.setDtLancamento(tituloParcelaPagar.getDtPagamento());

        movimentoFornecedorLiquidacao.setTituloParcelaPagar(tituloParcelaPagar);

        movimentoFornecedorLiquidacao.setMovimentosFornecedoresIdx(criaMovimentosFornecedoresIdx(tituloParcelaPagar,
                usuarioStamp));

        movimentoFornecedorLiquidacao.setContaCorrente(debitoDiretoAutorizado.getContaCorrente());

        movimentoFornecedorLiquidacao.setUsuarioStamp(usuarioStamp);

        return movimentoFornecedorLiquidacao;
    }

    /**
     * Builds one indexed line per index of the installment, settling what remains open: title
     * value minus the amount already paid.
     */
    private List<MovimentoFornecedorIdx> criaMovimentosFornecedoresIdx(TituloParcelaPagar tituloParcelaPagar,
            String usuarioStamp) {

        List<MovimentoFornecedorIdx> movimentosFornecedoresIdxs = new ArrayList<MovimentoFornecedorIdx>();

        for (TituloParcelaPagarIdx tituloParcelaPagarIdx : tituloParcelaPagar.getTitulosParcelasPagarIdx()) {

            MovimentoFornecedorIdx movimentoFornecedorIdx = new MovimentoFornecedorIdx();
            movimentoFornecedorIdx.setParametroIndexador(tituloParcelaPagarIdx.getParametroIndexador());
            movimentoFornecedorIdx.setUsuarioStamp(usuarioStamp);

            // For example, vlTitulo 100.00 and vlPago 30.00 give 70.00 to settle, computed with
            // the scale argument 2.
            Double valorLiquidacao = DecimalUtil.subtrair(tituloParcelaPagarIdx.getVlTitulo(), tituloParcelaPagarIdx.getVlPago(), 2);
            movimentoFornecedorIdx.setVlLancamento(valorLiquidacao);

            // Valor positivo vira acréscimo, negativo ou zero vira desconto
            if (tituloParcelaPagarIdx.getVlDescontoAcrescimo() > 0) {
                movimentoFornecedorIdx.setVlAcrescimo(tituloParcelaPagarIdx.getVlDescontoAcrescimo());
                movimentoFornecedorIdx.setVlDesconto(0D);
            } else {
                // Zero lands here too and yields a discount of 0; a negative value is stored as
                // its absolute amount, so -5 becomes a discount of 5.
                movimentoFornecedorIdx.setVlAcrescimo(0D);
                movimentoFornecedorIdx
                .setVlDesconto(Math.abs(tituloParcelaPagarIdx.getVlDescontoAcrescimo().doubleValue()));
            }

            // Must run after the posting value, surcharge and discount are set, since it reads
            // them back from this object.
            movimentoFornecedorIdx.setVlPago(calculaVlPagoLiquidacao(movimentoFornecedorIdx));

            movimentoFornecedorIdx.setVlIndEconomico(tituloParcelaPagarIdx.getVlIndEconomico());

            movimentosFornecedoresIdxs.add(movimentoFornecedorIdx);
        }

        return movimentosFornecedoresIdxs;
    }

    /**
     * Computes posting value plus surcharge minus discount, each step with scale 2: 70.00 with a
     * discount of 5 gives 65.00, and with a surcharge of 3 gives 73.00.
     */
    private Double calculaVlPagoLiquidacao(MovimentoFornecedorIdx movimentoFornecedorIdx) {

        // Titulo + Juros/Multa
        Double acrescido = DecimalUtil.somar(movimentoFornecedorIdx.getVlLancamento(), movimentoFornecedorIdx.getVlAcrescimo(), 2);

        // Acrescido - Desconto
        return DecimalUtil.subtrair(acrescido, movimentoFornecedorIdx.getVlDesconto(), 2);
    }
}
