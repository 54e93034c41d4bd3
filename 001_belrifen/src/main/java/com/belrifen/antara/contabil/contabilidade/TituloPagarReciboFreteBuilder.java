/*
 * Builds an accounts-payable title from a freight receipt. The header takes the receipt's company,
 * uses its carrier as both supplier and creditor, and takes the receipt date as the issue date.
 * The currency type is chosen by comparing the company country's currency with the receipt index's
 * currency. One installment is then created for each installment of the receipt's payment
 * condition, with its due date and business-day payment date. The receipt's net value is split by
 * percentage, and the last installment takes the remainder. Index rows for each installment come
 * from TituloParcelaPagarBuilder, with their variation values zeroed.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.pagar.TituloParcelaPagarBuilder;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.transporte.dao.ReciboFreteDAO;
import com.belrifen.antara.transporte.domain.ReciboFrete;
import com.belrifen.antara.transporte.domain.ReciboFreteIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class TituloPagarReciboFreteBuilder {

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private ParametroFinanceiroBO parametroFinanceiroBO;

    @Resource
    private TituloParcelaPagarBuilder tituloParcelaPagarBuilder;

    @Resource(name = "reciboFreteDAOImpl")
    private ReciboFreteDAO reciboFreteDAO;

    @Resource
    private CalculadoraDiasUteis calculadoraDiasUteis;

    public TituloPagar build(ReciboFrete reciboFrete) {

        return criaTituloPagar(reciboFrete);

    }

    private TituloPagar criaTituloPagar(ReciboFrete reciboFrete) {

        TituloPagar tituloPagar = new TituloPagar();

        tituloPagar.setEmpresa(reciboFrete.getEmpresa());
        tituloPagar.setFornecedor(reciboFrete.getTransportador());
        tituloPagar.setCredor(reciboFrete.getTransportador());
        tituloPagar.setDtEmissao(reciboFrete.getData());
        tituloPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
        tituloPagar.setUsuarioStamp(reciboFrete.getUsuarioStamp());
        tituloPagar.setDmNotaLiberada("S");
        tituloPagar.setDmAdiantamento("N");
        tituloPagar.setDmLancamentoEfetivado("S");
        tituloPagar.setNrTituloFornecedor(reciboFrete.getIdReciboFrete() + "");
        // Same currency gives type "N", a different currency gives "E".
        if (reciboFrete.getEmpresa().getCidade().getUnidadeFederativa().getPais().getMoeda().getIdMoeda().equals(
                reciboFrete.getIndiceEconomico().getMoeda().getIdMoeda())) {

            tituloPagar.setDmTipoMoeda("N");
        } else {

            tituloPagar.setDmTipoMoeda("E");
        }

        // The installment list must exist before crateParcelas runs, because that method appends
        // to it.
        tituloPagar.setTitulosParcelasPagar(new ArrayList<TituloParcelaPagar>());

        crateParcelas(tituloPagar, reciboFrete);

        return tituloPagar;
    }

    private void crateParcelas(TituloPagar tituloPagar, ReciboFrete reciboFrete) {

        // The counter is incremented before use, so installments are numbered from 1 to n. It also
        // marks which installment is the last.
        int nrParcela = 0;

        ReciboFreteIdx idx = reciboFrete.getReciboFreteIdx(reciboFrete.getIndiceEconomico());

        // Holds the remaining net value. Each non-final installment subtracts its share, and the
        // last installment receives what is left.
        Double vlTitulo = idx.getVlLiquido();

        for (ParcelaCondicaoPagto condPag : reciboFrete.getCondicaoPagamento().getParcelasCondicoesPagtos()) {

            TituloParcelaPagar parcela = new TituloParcelaPagar();

            nrParcela++;

            parcela.setDtEntrada(tituloPagar.getDtEmissao());

            // The due date is the issue date plus the installment's term in days, for example
            // issue date plus 30 days.
            org.joda.time.LocalDate dtVencimento = tituloPagar.getDtEmissao().plusDays(condPag.getNrPrazo());

            parcela.setDtVencimento(dtVencimento);

            // The expected payment date moves the due date to the next business day for the
            // receipt's company.
            parcela.setDtPrevistaPagamento(calculadoraDiasUteis.retornaProximaDataUtil(dtVencimento, reciboFrete.getEmpresa()));

            parcela.setDtProcessamento(reciboFrete.getData());

            parcela.setUsuarioStamp(reciboFrete.getUsuarioStamp());

            parcela.setDmLancamentoEfetivado("S");

            parcela.setDmNotaDuplicata("D");

            parcela.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());

            parcela.setDmBloqueado("N");

            parcela.setDmVendor("N");

            parcela.setContaFluxo(reciboFrete.getEventoFinanceiro().getContaFluxoDestino());

            parcela.setDmConvertido("N");

            parcela.setDmDebitoEmConta("N");

            parcela.setUsuaIdLancamentoEfetivado(new Integer(1));

            parcela.setVlIndEconomico(idx.getVlIndEconomico());

            // The bearer comes from the financial parameters for the company code and is looked up
            // again for each installment.
            parcela.setPortador(parametroFinanceiroBO.get(reciboFrete.getEmpresa().getCdEmpresa()).getPortador());

            parcela.setTituloPagar(tituloPagar);

            parcela.setSugestaoContabil(reciboFrete.getSugestaoContabil());

            parcela.setEventoFinanceiro(reciboFrete.getEventoFinanceiro());

            parcela.setModalidadePagamento(tituloPagar.getCredor().getModalidadePagamento());

			parcela.setNrParcela(nrParcela+"");

            parcela.setDmTipoParcela(condPag.getDmTipoParcela());

            // Every installment except the last is priced by its percentage. The last ignores its
            // percentage and takes the remainder, so the installments always add up to the net
            // value. For example, a net value of 100.00 split 33.33/33.33/33.34 gives 33.33, 33.33
            // and a remainder of 33.34.
            if (nrParcela < reciboFrete.getCondicaoPagamento().getParcelasCondicoesPagtos().size()) {

                // The net value is multiplied by the percentage before dividing by 100, so only the
                // installment amount is rounded to 2 decimals.
                Double vlParcela = DecimalUtil.dividir(DecimalUtil.multiplicar(idx.getVlLiquido(), condPag.getPeParcela()), 100, 2);

                parcela.setVlTitulo(vlParcela);

                // The remainder is kept at 2 decimals, so rounding differences accumulate into the
                // last installment.
                vlTitulo = DecimalUtil.subtrair(vlTitulo, vlParcela, 2);
            } else {

                parcela.setVlTitulo(vlTitulo);
            }

            // A new installment starts with no tax, payment, retention or discount.
            parcela.setVlImposto(0.0);

            parcela.setVlPago(0.0);

            parcela.setVlRetencao(0.0);

            parcela.setVlDescontoAcrescimo(0.0);

            // This runs after all values on the installment are set, because the builder receives
            // the filled installment.
            parcela.setTitulosParcelasPagarIdx(tituloParcelaPagarBuilder.alimentaIdx(parcela, reciboFrete.getEmpresa(), reciboFrete.getIndiceEconomico()));

            // Active and passive variations start at zero on every index row the builder returned.
            for (TituloParcelaPagarIdx idx2 : parcela.getTitulosParcelasPagarIdx()) {

                idx2.setVlVariacaoAtiva(0.00);

                idx2.setVlVariacaoPassiva(0.00);
            }

            tituloPagar.getTitulosParcelasPagar().add(parcela);
        }
    }
}
