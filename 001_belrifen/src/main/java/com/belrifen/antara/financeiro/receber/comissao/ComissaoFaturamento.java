/*
 * Turns a commission movement into a payable for the sales representative when commission is paid
 * on billing. process wraps the movement in a MovimentoComissaoPagar, and buildTituloPagar copies
 * currency, issue date, company and index from the linked receivable title. It then builds exactly
 * one installment in buildParcelas and opens the payable through the opening service before
 * process sets the link list on the movement. The company's financial parameters supply the
 * document prefix, carrier, financial event and accounting suggestion.
 */
package com.belrifen.antara.financeiro.receber.comissao;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.TituloPagarAberturaService;
import com.belrifen.antara.financeiro.pagar.TituloParcelaPagarBuilder;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ComissaoFaturamento extends AbstractComissao {

    @Resource
    protected TituloParcelaPagarBuilder parcelaPagarBuilder;

    @Resource
    protected TituloPagarAberturaService pagarService;

    @Resource
    protected IndiceEconomicoBO indiceEconomicoBO;

    @Override
    public void process(MovimentoClienteComissao movimentoComissao) {
        // The link carries the movement and user stamp, and buildTituloPagar later sets its
        // payable. The title returned by buildTituloPagar is discarded because it stays reachable
        // through this link.
        MovimentoComissaoPagar movimentoComissaoPagar = new MovimentoComissaoPagar();
        movimentoComissaoPagar.setMovimentoClienteComissao(movimentoComissao);
        movimentoComissaoPagar.setUsuarioStamp(movimentoComissao.getUsuarioStamp());
        this.buildTituloPagar(movimentoComissaoPagar);
        List<MovimentoComissaoPagar> movimentosComissoesPagar = new ArrayList<>();
        movimentosComissoesPagar.add(movimentoComissaoPagar);
        movimentoComissao.setMovimentosComissoesPagar(movimentosComissoesPagar);
    }

    private TituloPagar buildTituloPagar(MovimentoComissaoPagar movimentoComissaoPagar) {
        TituloParcelaReceber tituloParcelaReceber = this.getTituloParcelaReceber(movimentoComissaoPagar);
        TituloPagar tituloPagar = new TituloPagar();
        // The representative is both creditor and supplier of the payable.
        tituloPagar.setCredor(movimentoComissaoPagar.getMovimentoClienteComissao().getRepresentante());
        tituloPagar.setDmAdiantamento("N");
        tituloPagar.setDmLancamentoEfetivado("N");
        tituloPagar.setDmNotaLiberada("S");
        tituloPagar.setDmTipoMoeda(tituloParcelaReceber.getTituloReceber().getDmTipoMoeda());
        tituloPagar.setDtEmissao(tituloParcelaReceber.getTituloReceber().getDtEmissao());
        // The company must be set here, before getPrefixo and buildParcelas use its code to look
        // up parameters.
        tituloPagar.setEmpresa(tituloParcelaReceber.getTituloReceber().getEmpresa());
        tituloPagar.setFornecedor(movimentoComissaoPagar.getMovimentoClienteComissao().getRepresentante());
        tituloPagar.setIndiceEconomico(tituloParcelaReceber.getTituloReceber().getIndiceEconomico());
        List<MovimentoComissaoPagar> movimentosPagar = new ArrayList<>();
        movimentosPagar.add(movimentoComissaoPagar);
        tituloPagar.setMovimentosComissoesPagar(movimentosPagar);
        // buildParcelas reaches the payable only through this link, so it has to be set before the
        // installments are built.
        movimentoComissaoPagar.setTituloPagar(tituloPagar);
        // Prefix, receivable number and installment number are joined as text. For example, prefix
        // COM, title 123 and installment 2 give COM1232; with no prefix the result is 1232.
        tituloPagar.setNrTituloFornecedor(this.getPrefixo(tituloPagar) + tituloParcelaReceber.getTituloReceber().getNrTituloReceber() + tituloParcelaReceber.getNrParcela());
        tituloPagar.setTitulosParcelasPagar(this.buildParcelas(movimentoComissaoPagar, tituloParcelaReceber));
        tituloPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
        tituloPagar.setUsuarioStamp(tituloParcelaReceber.getUsuarioStamp());
        try {
            // A failure here surfaces as an unchecked RuntimeException, and process then never
            // attaches its link list to the movement.
            pagarService.abertura(tituloPagar);
        } catch (AntaraException e) {
            throw new RuntimeException();
        }
        return tituloPagar;
    }

    /**
     * Builds a single open installment numbered 1 whose value is the whole commission amount. A
     * missing carrier in the parameters stops the build with a BusinessRuntimeException made of
     * the localized message parts.
     */
    private List<TituloParcelaPagar> buildParcelas(MovimentoComissaoPagar movimentoComissaoPagar, TituloParcelaReceber tituloParcelaReceber) {
        List<TituloParcelaPagar> parcelas = new ArrayList<>();
        ParametroFinanceiro parametroFinanceiro = this.getParametroFinanceiro(movimentoComissaoPagar.getTituloPagar().getEmpresa().getCdEmpresa());
        if (parametroFinanceiro.getPortador() == null) {
            String parametroFincanceiro = DefaultMessages.get("PARAMETRO_FINANCEIRO") + ": ";
            String portadorParametroFincanceiro = DefaultMessages.get("PORTADOR") + " -> ";
            String naoCadastrado = DefaultMessages.get("NAO_CADASTRADO");
            throw new BusinessRuntimeException(parametroFincanceiro + portadorParametroFincanceiro + naoCadastrado);
        }

        TituloParcelaPagar tituloParcelaPagar = new TituloParcelaPagar();
        tituloParcelaPagar.setDmBloqueado("N");
        tituloParcelaPagar.setDmConvertido("N");
        tituloParcelaPagar.setDmDebitoEmConta("N");
        tituloParcelaPagar.setDmLancamentoEfetivado("S");
        tituloParcelaPagar.setDmNotaDuplicata("D");
        tituloParcelaPagar.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());
        tituloParcelaPagar.setDmTipoContaBancaria("C");
        tituloParcelaPagar.setDmVendor("N");
        tituloParcelaPagar.setDtEntrada(movimentoComissaoPagar.getTituloPagar().getDtEmissao());
        // The due date below copies the receivable's, while the planned payment date is that due
        // date moved by the business-day calculator.
        tituloParcelaPagar.setDtPrevistaPagamento(this.getDtPrevistaPagamento(movimentoComissaoPagar.getTituloPagar(), tituloParcelaReceber));
        tituloParcelaPagar.setDtProcessamento(new LocalDate());
        tituloParcelaPagar.setDtVencimento(tituloParcelaReceber.getDtVencimento());
        tituloParcelaPagar.setEventoFinanceiro(
                this.getParametroFinanceiro(movimentoComissaoPagar.getTituloPagar().getEmpresa().getCdEmpresa()).getEventoFinancComisPagar());
        tituloParcelaPagar.setNrParcela("1");
        tituloParcelaPagar.setPortador(parametroFinanceiro.getPortador());
        tituloParcelaPagar.setSugestaoContabil(parametroFinanceiro.getSugestaoContabilPagar());
        tituloParcelaPagar.setTituloPagar(movimentoComissaoPagar.getTituloPagar());
        tituloParcelaPagar.setUsuaIdLancamentoEfetivado(new Integer(1));
        tituloParcelaPagar.setUsuarioStamp(movimentoComissaoPagar.getUsuarioStamp());
        // Discount, tax, paid and retention amounts all start at zero, so only vlTitulo and
        // vlIndEconomico carry values.
        tituloParcelaPagar.setVlDescontoAcrescimo(new Double(0.0));
        tituloParcelaPagar.setVlImposto(new Double(0));
        tituloParcelaPagar.setVlIndEconomico(tituloParcelaReceber.getVlIndEconomico());
        tituloParcelaPagar.setVlPago(new Double(0));
        tituloParcelaPagar.setVlRetencao(new Double(0));
        tituloParcelaPagar.setVlTitulo(movimentoComissaoPagar.getMovimentoClienteComissao().getVlComissao());

        try {
            // The index rows receive the fully populated installment and the company's economic
            // index, so this step comes after every field is set. Checked errors become unchecked.
            tituloParcelaPagar
                    .setTitulosParcelasPagarIdx(parcelaPagarBuilder.alimentaIdx(tituloParcelaPagar, tituloParcelaPagar.getTituloPagar().getEmpresa(),
                            indiceEconomicoBO.get(tituloParcelaPagar.getTituloPagar().getEmpresa())));
        } catch (AntaraException e) {
            throw new RuntimeException();
        }
        parcelas.add(tituloParcelaPagar);
        return parcelas;
    }

    /**
     * Returns an empty string when the parameters hold no commission prefix, so the text null
     * never ends up in the title number.
     */
    private String getPrefixo(TituloPagar tituloPagar) {
        ParametroFinanceiro parametroFinanceiro = this.getParametroFinanceiro(tituloPagar.getEmpresa().getCdEmpresa());
        String prefixoTitulo = new String();
        if (parametroFinanceiro != null) {
            prefixoTitulo = parametroFinanceiro.getTxPrefixoProjComissao() == null ? "" : parametroFinanceiro.getTxPrefixoProjComissao();
        }
        return prefixoTitulo;
    }

    /**
     * Follows commission movement to client movement to receivable installment; a null link along
     * the way ends in a NullPointerException.
     */
    private TituloParcelaReceber getTituloParcelaReceber(MovimentoComissaoPagar movimentoComissaoPagar) {
        return movimentoComissaoPagar.getMovimentoClienteComissao().getMovimentoCliente().getTituloParcelaReceber();
    }

}
