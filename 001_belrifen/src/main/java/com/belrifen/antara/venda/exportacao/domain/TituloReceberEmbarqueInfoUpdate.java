/*
 * Rewrites a receivable title and its parcels from a shipment group: the title number comes from
 * the invoice number, the emission and registration dates come from the shipment date, and the
 * definition's observation is appended to each parcel. Due and expected payment dates earlier than
 * the shipment are moved up to it, and every index entry of each parcel is recalculated from the
 * shipment rate. with(IndiceEconomicoBO) must be called before changeInfoTituloReceber, since the
 * index recalculation asks that object for quotes. The parcel steps run before the index step
 * because quotes are fetched on the registration date the parcel step sets.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;

import java.util.function.Consumer;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class TituloReceberEmbarqueInfoUpdate {

  /**
   * Supplies the shipment index and the observation text appended to parcels.
   */
  private VariacaoCambialEmbarqueDefinition definition;
  private IndiceEconomicoBO indiceEconomicoBO;
  /**
   * Supplies the invoice number, the shipment date and the shipment rate.
   */
  private VariacaoCambialEmbarqueGroupView groupView;

  /**
   * The index service is not set here; it comes later through with.
   */
  public TituloReceberEmbarqueInfoUpdate(VariacaoCambialEmbarqueDefinition definition, VariacaoCambialEmbarqueGroupView groupView) {
    this.definition = definition;
    this.groupView = groupView;
  }

  public void with(IndiceEconomicoBO indiceEconomicoBO) {
    this.indiceEconomicoBO = indiceEconomicoBO;
  }

  /**
   * A null title is skipped; the order matters because changeInfoTituloParcelaIdx reads the
   * registration dates set by changeInfoTituloParcela.
   */
  public void changeInfoTituloReceber(TituloReceber tituloReceber) {
    if (tituloReceber != null) {
      changeNrTituloToNrInvoice(tituloReceber);
      changeInfoTituloParcela(tituloReceber);
      changeInfoTituloParcelaIdx(tituloReceber);
    }
  }

  /**
   * The invoice must parse as an int: "00123" becomes 123, while "INV-12" or a null invoice throws
   * and is rethrown as a BusinessRuntimeException naming the invoice; the catch covers any
   * exception, including one from the setter.
   */
  private void changeNrTituloToNrInvoice(TituloReceber tituloReceber) {
    if (tituloReceber != null) {
      try {
        int novoNumero = Integer.parseInt(groupView.getNrInvoice());
        tituloReceber.setNrTituloReceber(novoNumero);
      } catch (Exception e) {
        I18nMessage message = I18nMessage.create();
        message.concat(" Erro ao gerar novo titulo, Nr Invoice: ").concat(groupView.getNrInvoice()).concat(" deve conter apenas numeros ");
        throw new BusinessRuntimeException(message);
      }
    }
  }

  /**
   * Each parcel is marked modified; a due date three days before shipment becomes the shipment
   * date, one after it stays, and null dates are left alone.
   */
  protected void changeInfoTituloParcela(TituloReceber tituloReceber) {
    final LocalDate dtEmbarque = groupView.getDtEmbarque();
    tituloReceber.setDtEmissao(dtEmbarque);
    tituloReceber.getTitulosParcelas().stream().forEach(tipr -> {
      tipr.setDtCadastro(dtEmbarque);
      tipr.setTxObservacao(concat(tipr.getTxObservacao(), definition.getTxObservacao()));
      tipr.modify(true);
      if (tipr.getDtVencimento() != null)
        if (dtEmbarque.isAfter(tipr.getDtVencimento()))
          tipr.setDtVencimento(dtEmbarque);

      if (tipr.getDtPrevistaPagamento() != null)
        if (dtEmbarque.isAfter(tipr.getDtPrevistaPagamento()))
          tipr.setDtPrevistaPagamento(dtEmbarque);

      // Only when the title's own index is the shipment index does the parcel take the shipment
      // rate as its index value.
      if (tituloReceber.getIndiceEconomico().equals(definition.getIndiceEconomicoEmbarque()))
        tipr.setVlIndEconomico(groupView.getVlTaxaEmbarque());

    });
  }

  /**
   * An empty or null original returns the shipment text unchanged, which may be null; otherwise a
   * space joins them, so "A" with null gives "A ".
   */
  private String concat(String obsOriginal, String obsEmbarque) {
    if (StringUtils.isEmpty(obsOriginal))
      return obsEmbarque;
    return obsOriginal.concat(" ").concat(obsEmbarque == null ? "" : obsEmbarque);
  }

  private void changeInfoTituloParcelaIdx(TituloReceber tituloReceber) {
    tituloReceber.getTitulosParcelas().forEach(tipr -> changeValuesIdx(tipr));
  }

  // Recalculates every other index of the parcel from the shipment index values, using each index's quote on the parcel date
  protected void changeValuesIdx(TituloParcelaReceber tipr) {
    // The entry for the shipment index gets the shipment rate and is the source of every value
    // copied into the other entries.
    TituloParcelaRecebIdx tiprIdx = tipr.getTituloParcelaRecebIdx(definition.getIndiceEconomicoEmbarque());
    tiprIdx.setVlIndEconomico(groupView.getVlTaxaEmbarque());
    Consumer<TituloParcelaRecebIdx> idxValueChange;

    // For one other index: fetch its quote on the parcel's registration date, store that quote,
    // then convert each amount of the shipment entry into that index.
    idxValueChange = idx -> {
      IndiceEconomico indiceEconomico = idx.getParametroIndexador().getIndiceEconomico();
      ValorIndiceEconomico valorIndice = indiceEconomicoBO.getCotacao(indiceEconomico.getIdIndiceEconomico(), tipr.getDtCadastro());
      Currency currency = new Currency(idx.getParametroIndexador().getIndiceEconomico(), valorIndice.getVlIndEconomico());
      idx.setVlIndEconomico(valorIndice.getVlIndEconomico());

      idx.setVlCofinsApropriado(changeValue(tiprIdx.getVlCofinsApropriado(), currency));
      idx.setVlComissaoServico(changeValue(tiprIdx.getVlComissaoServico(), currency));
      idx.setVlComissaoVenda(changeValue(tiprIdx.getVlComissaoVenda(), currency));
      idx.setVlDesconto(changeValue(tiprIdx.getVlDesconto(), currency));
      idx.setVlEncargoFinanceiro(changeValue(tiprIdx.getVlEncargoFinanceiro(), currency));
      idx.setVlFaturaServico(changeValue(tiprIdx.getVlFaturaServico(), currency));
      idx.setVlFaturaVenda(changeValue(tiprIdx.getVlFaturaVenda(), currency));
      idx.setVlIcmsApropriado(changeValue(tiprIdx.getVlIcmsApropriado(), currency));
      idx.setVlImposto(changeValue(tiprIdx.getVlImposto(), currency));
      idx.setVlJuroDevido(changeValue(tiprIdx.getVlJuroDevido(), currency));
      idx.setVlJuroPago(changeValue(tiprIdx.getVlJuroPago(), currency));
      idx.setVlJurosAMais(changeValue(tiprIdx.getVlJurosAMais(), currency));
      idx.setVlPisApropriado(changeValue(tiprIdx.getVlPisApropriado(), currency));
      idx.setVlRecebido(changeValue(tiprIdx.getVlRecebido(), currency));
      idx.setVlRetencao(changeValue(tiprIdx.getVlRetencao(), currency));
      idx.setVlTitulo(changeValue(tiprIdx.getVlTitulo(), currency));
    };
    // The shipment entry is skipped so it is never overwritten by its own conversion.
    tipr.getTitulosParcelasRecebIdx().stream().forEach(idx -> {
      if (!idx.getParametroIndexador().getIndiceEconomico().equals(definition.getIndiceEconomicoEmbarque())) {
        idxValueChange.accept(idx);
      }
    });

  }

  /**
   * The value is read as money in the shipment index at the shipment rate, converted to the target
   * index and rounded to two decimal places.
   */
  private Double changeValue(Double value, Currency currency) {
    Money money = new Money(value, definition.getIndiceEconomicoEmbarque(), groupView.getVlTaxaEmbarque());
    return DecimalUtil.roundDouble(money.to(currency).getValue(), 2);
  }

}
