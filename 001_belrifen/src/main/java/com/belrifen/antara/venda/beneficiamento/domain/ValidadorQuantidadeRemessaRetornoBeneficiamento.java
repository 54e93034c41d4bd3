/*
 * Checks that the quantities returned for one processing item do not exceed the quantity sent out.
 * valida sums the main and managerial quantities of the qualifying movements as BigDecimal. It
 * compares both sums with the item's totals and throws BusinessRuleException with a translated
 * message if either is larger. By default only movements flagged "S" as effective count.
 * ignorandoStatusEfetivado drops that filter and returns the same instance, so it can be chained
 * before valida.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.resources.DefaultMessages;

import java.math.BigDecimal;

public class ValidadorQuantidadeRemessaRetornoBeneficiamento
{

  private boolean somenteLancamentosEfetivados = true;

  public ValidadorQuantidadeRemessaRetornoBeneficiamento()
  {
  }

  public ValidadorQuantidadeRemessaRetornoBeneficiamento ignorandoStatusEfetivado()
  {
    this.setSomenteLancamentosEfetivados( false );
    return this;
  }

  public void setSomenteLancamentosEfetivados( boolean somenteLancamentosEfetivados )
  {
    this.somenteLancamentosEfetivados = somenteLancamentosEfetivados;
  }

  public void valida( ItemBeneficiamento itemBeneficiamento )
  {
    BigDecimal qtRetorno = new BigDecimal( "0" );
    BigDecimal qtRetornoGer = new BigDecimal( "0" );

    Beneficiamento beneficiamento = itemBeneficiamento.getBeneficiamento();

    /* validacao de remessa/retorno:
     * soma as quantidades dos movimentos de retorno e compara com a remessa
     */
    for ( MovimentoBeneficiamento mvtoBeneficiamento : itemBeneficiamento.getMovimentosBeneficiamentos() )
    {

      // A movement is skipped unless its type matches the processing type: processing "D" with
      // movement "S", or processing "E" with movement "E". While the filter is on, it also needs
      // the effective flag "S".
      if ( ( somenteLancamentosEfetivados && !"S".equals( mvtoBeneficiamento.getDmLancamentoEfetivado() ) )
          || ( !( "D".equals( beneficiamento.getDmTipoBeneficiamento() )
                  && "S".equals( mvtoBeneficiamento.getDmTipoMovimento() ) )
              && !( "E".equals( beneficiamento.getDmTipoBeneficiamento() )
                  && "E".equals( mvtoBeneficiamento.getDmTipoMovimento() ) ) )
      )
      {
        continue;
      }

      qtRetorno = qtRetorno.add( toBig( mvtoBeneficiamento.getQtMovimento() ) );
      qtRetornoGer = qtRetornoGer.add( toBig( mvtoBeneficiamento.getQtMovimentoGer() ) );
    }

    // Equal quantities pass. Returns of 40 and 60 against 100 sent are accepted, but a total of
    // 101 throws.
    if ( qtRetorno.doubleValue() > itemBeneficiamento.getQtBeneficiamento()
        || qtRetornoGer.doubleValue() > itemBeneficiamento.getQtBeneficiamentoGer() )
    {
      String msg = this.getTranslation( "RETORNO_%_NAO_PODE_SER_MAIOR_QUE_A_REMESSA" );

      // The first "%" gets the summed return and the second gets the sent quantity. Both
      // managerial figures are then appended on their own lines.
      msg = msg.replaceFirst( "%", qtRetorno.toString() );
      msg = msg.replaceFirst( "%", itemBeneficiamento.getQtBeneficiamento().toString() );

      msg += "\r\n" + getTranslation( "QUANTIDADE_GERENCIAL" ) + ": " + itemBeneficiamento.getQtBeneficiamentoGer();
      msg += "\r\n" + getTranslation( "QUANTIDADE_RETORNO_GER" ) + ": " + qtRetornoGer;

      throw new BusinessRuleException( msg );
    }
  }

  public String getTranslation( String key )
  {
    return DefaultMessages.get( key );
  }

  private BigDecimal toBig( Double valor )
  {
    // Converting through toString keeps the decimal text of the Double, such as 0.1, instead of
    // its binary expansion. A null quantity throws NullPointerException here.
    return new BigDecimal( valor.toString() );
  }

}
