/*
 * Records a commission paid on receipt as a planned cash-flow value for the representative instead
 * of a payable. process wraps the movement in a MovimentoComissaoFluxo, and buildValorFluxo fills
 * a ValorFluxo from the linked receivable installment and the company's financial parameters.
 * buildValorFluxoIdx adds one index row per converted currency, and ValorFluxoBO supplies one
 * cash-flow movement. The result is attached to the commission movement as a one-element list.
 */
package com.belrifen.antara.financeiro.receber.comissao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.bo.ValorFluxoBO;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoFluxo;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ComissaoRecebimento extends AbstractComissao {

    @Resource
    protected IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    protected ValorFluxoBO valorFluxoBO;

    @Override
    public void process(MovimentoClienteComissao movimentoComissao) {
        MovimentoComissaoFluxo mvtoComissaoFluxo = new MovimentoComissaoFluxo();
        mvtoComissaoFluxo.setMovimentoClienteComissao(movimentoComissao);
        mvtoComissaoFluxo.setUsuarioStamp(movimentoComissao.getUsuarioStamp());
        // The link must exist before buildValorFluxo runs, which reads the movement, stamp and
        // commission value through it and lists the link on the new value.
        mvtoComissaoFluxo.setValorFluxo(this.buildValorFluxo(mvtoComissaoFluxo));
        List<MovimentoComissaoFluxo> movimentosComissoesFluxos = new ArrayList<>();
        movimentosComissoesFluxos.add(mvtoComissaoFluxo);
        movimentoComissao.setMovimentosComissoesFluxos(movimentosComissoesFluxos);
    }

    private ValorFluxo buildValorFluxo(MovimentoComissaoFluxo mvtoComissaoFluxo) {
        Empresa empresa = mvtoComissaoFluxo.getMovimentoClienteComissao().getMovimentoCliente().getTituloParcelaReceber().getTituloReceber().getEmpresa();
        ParametroFinanceiro parametroFinanceiro = this.getParametroFinanceiro(empresa.getCdEmpresa());
        TituloParcelaReceber tituloParcelaReceber = mvtoComissaoFluxo.getMovimentoClienteComissao().getMovimentoCliente().getTituloParcelaReceber();
        ValorFluxo valorFluxo = new ValorFluxo();
        // Without a commission event the cash-flow account stays unset, while the value type still
        // defaults to debit below.
        if (parametroFinanceiro.getEventoFinancComissaoI() != null) {
            valorFluxo.setContaFluxo(parametroFinanceiro.getEventoFinancComissaoI().getContaFluxoDestino());
        }
        valorFluxo.setDmLancamentoEfetivado("N");
        valorFluxo.setDmSituacao("0");
        valorFluxo.setDmTipoMoeda(tituloParcelaReceber.getTituloReceber().getDmTipoMoeda());
        // A credit commission event becomes a debit in the cash flow; without an event it defaults to debit
        valorFluxo.setDmTipoValorFluxo(parametroFinanceiro.getEventoFinancComissaoI() != null
                ? "C".equals(parametroFinanceiro.getEventoFinancComissaoI().getDmLancamentoDiarioAux()) ? "D" : "R"
                : "D");
        valorFluxo.setDtEntrada(tituloParcelaReceber.getTituloReceber().getDtEmissao());
        // The planned date comes from the receivable due date through DateUtils, not from the
        // business-day calculator used on the payable side.
        valorFluxo.setDtPrevisto(this.getDtPrevisto(tituloParcelaReceber));
        valorFluxo.setEmpresa(tituloParcelaReceber.getTituloReceber().getEmpresa());
        try {
            // The company's economic index is loaded here because the index rows built below
            // convert with it.
            valorFluxo.setIndiceEconomico(indiceEconomicoBO.get(tituloParcelaReceber.getTituloReceber().getEmpresa()));
        } catch (AntaraException e) {
            throw new BusinessRuntimeException(e);
        }
        List<MovimentoComissaoFluxo> movimentosFluxos = new ArrayList<>();
        movimentosFluxos.add(mvtoComissaoFluxo);
        valorFluxo.setMovimentosComissoesFluxos(movimentosFluxos);
        // Confirmed and paid amounts start at zero; each index row converts this zero confirmed
        // value into its own confirmed amount.
        valorFluxo.setVlConfirmado(new Double(0.0));
        valorFluxo.setVlIndEconomico(tituloParcelaReceber.getVlIndEconomico());
        valorFluxo.setVlPago(new Double(0.0));
        valorFluxo.setVlPrevisto(mvtoComissaoFluxo.getMovimentoClienteComissao().getVlComissao());
        valorFluxo.setUsuaIdLancamentoEfetivado(new Integer(1));
        valorFluxo.setUsuarioStamp(mvtoComissaoFluxo.getUsuarioStamp());
        // Runs only after the planned value, entry date, company, index and confirmed value are
        // set, since the conversion reads them from valorFluxo.
        valorFluxo.setValoresFluxosIdx(this.buildValorFluxoIdx(valorFluxo, valorFluxo.getEmpresa(), valorFluxo.getIndiceEconomico()));
        valorFluxo.setMovimentosValoresFluxos(new ArrayList<>());
        try {
            // The list is created empty on the line above so that exactly one movement, of kind D,
            // is added. The event passed may be null when no commission event is configured.
            valorFluxo.getMovimentosValoresFluxos().add(valorFluxoBO.createMovimentoValorFluxo(valorFluxo, parametroFinanceiro.getEventoFinancComissaoI(), "D"));
        } catch (AntaraException e) {
            throw new RuntimeException();
        }
        // Uses the same pattern as the payable title number, e.g. prefix COM, receivable 123 and
        // installment 2 give COM1232.
        valorFluxo.setNrDocumento(this.getNrDocumento(tituloParcelaReceber, this.getParametroFinanceiro(empresa.getCdEmpresa())));
        valorFluxo.setPessoa(mvtoComissaoFluxo.getMovimentoClienteComissao().getRepresentante());
        return valorFluxo;
    }

    /**
     * Produces one row per currency returned by converteTodasMoedas, or an empty list if none come
     * back. Each row takes the converted planned value and index and converts the confirmed value
     * using the company index and that row's index on the entry date.
     */
    private List<ValorFluxoIdx> buildValorFluxoIdx(ValorFluxo valorFluxo, Empresa empresaLogada, IndiceEconomico indiceEmpresa)
            throws BusinessRuntimeException {
        List<ValorFluxoIdx> idxs = new ArrayList<>();
        List<ValorIndiceConvertido> valoresConvertidos = new ArrayList<>();
        try {
            valoresConvertidos =
                    indiceEconomicoBO.converteTodasMoedas(empresaLogada, indiceEmpresa, valorFluxo.getVlPrevisto(), valorFluxo.getDtEntrada());
        } catch (AntaraException e) {
            throw new BusinessRuntimeException(e.getMessage(), e);
        }
        for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
            ValorFluxoIdx idx = new ValorFluxoIdx();
            idx.setUsuarioStamp(valorFluxo.getUsuarioStamp());
            idx.setValorFluxo(valorFluxo);
            idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
            idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
            idx.setVlPrevisto(valorIndiceConvertido.getValor());
            try {
                idx.setVlConfirmado(indiceEconomicoBO.converteValor(valorFluxo.getDtEntrada(), indiceEmpresa, indiceEmpresa,
                        valorIndiceConvertido.getIndiceEconomico(), valorFluxo.getVlConfirmado()));
                idx.setVlPago(new Double(0.0));
            } catch (AntaraException e) {
                throw new BusinessRuntimeException(e.getMessage(), e);
            }
            idxs.add(idx);
        }
        return idxs;
    }

    /**
     * A null prefix becomes an empty string, so the text null never appears in the document
     * number.
     */
    private String getNrDocumento(TituloParcelaReceber tituloParcelaReceber, ParametroFinanceiro parametroFinanceiro) {
        return (parametroFinanceiro.getTxPrefixoProjComissao() == null ? "" : parametroFinanceiro.getTxPrefixoProjComissao())
                + tituloParcelaReceber.getTituloReceber().getNrTituloReceber() + tituloParcelaReceber.getNrParcelaReceber();
    }

    private LocalDate getDtPrevisto(TituloParcelaReceber tituloParcelaReceber) {
        return DateUtils.retornaProximoDia10MesSeguinteLocalDate(tituloParcelaReceber.getDtVencimento());
    }

}
