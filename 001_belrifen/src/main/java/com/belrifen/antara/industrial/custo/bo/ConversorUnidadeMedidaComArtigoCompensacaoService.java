/*
 * Converts a quantity between two units of measure by picking one strategy object per call.
 * createConversao first asks the injected ConversorUnidadeMedidaService whether a registered
 * factor exists for the pair. If one does, FatorConversaoBO converts the quantity. If not, a pair
 * going between tipo "P" and tipo "A" units in either direction uses the article's compensation
 * percentage, and any other pair has no conversion. Each strategy implements Conversao.converte,
 * where showMessage chooses between throwing and returning 0 when nothing can convert.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ArtigoCompensacaoInexistenteException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ConversorUnidadeInexistenteException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.bo.ArtigoCompensacaoBO;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConversorUnidadeMedidaComArtigoCompensacaoService {
  @Resource
  private FatorConversaoBO fatorConversaoBO;
  @Resource(name = "ArtigoCompensacaoBO")
  private ArtigoCompensacaoBO artigoCompensacaoBO;

  @Resource(name = "ConversorUnidadeMedidaServiceImpl")
  private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

  /**
   * Same as the five-argument form with showMessage true, so a missing factor or compensation
   * throws instead of yielding 0.
   */
  public Number valorConvertido(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Number quantidade,
                                DetalheCaracteristica artigo) throws AntaraException {
    return valorConvertido(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade, artigo, true);
  }

  public Number valorConvertido(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Number quantidade,
                                DetalheCaracteristica artigo, boolean showMessage) throws AntaraException {
    // Identical units return the quantity as given before any lookup, even when no factor or
    // article is on file; the input unit must be non-null because equals is called on it.
    if (unidadeMedidaEntrada.equals(unidadeMedidaSaida)) return quantidade;
    return createConversao(unidadeMedidaEntrada, unidadeMedidaSaida, artigo).converte(quantidade, showMessage);
  }

  /**
   * Order matters here. A registered factor wins over the article route, so a P-to-A pair with a
   * factor never reads compensations. The null-article error is raised only when the factor is
   * missing and the pair is P/A in either direction.
   */
  private Conversao createConversao(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, DetalheCaracteristica artigo) {
    if(!existeFatorConversao(unidadeMedidaEntrada, unidadeMedidaSaida)){
      if (isConversaoDePesoParaArea(unidadeMedidaEntrada, unidadeMedidaSaida) ||
        isConversaoDeAreaParaPeso(unidadeMedidaEntrada, unidadeMedidaSaida)) {
        if (artigo == null) {
          throw new BusinessRuleException(ErrorCode.create("GN-1001"), I18nMessage
            .create().concatI18n("NENHUM_ARTIGO_INFORMADO_PARA_CONVERSAO").end());
        } else if (isConversaoDePesoParaArea(unidadeMedidaEntrada, unidadeMedidaSaida)) {
          return new PesoParaArea(artigo);
        } else return new AreaParaPeso(artigo);
      }else return new SemFatorConversao(unidadeMedidaEntrada, unidadeMedidaSaida);
    }
    return new PorFatorConversao(unidadeMedidaEntrada, unidadeMedidaSaida);
  }

  /**
   * The literal is on the left of equals, so a null dmTipoMedida gives false rather than an
   * exception.
   */
  private boolean isConversaoDePesoParaArea(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida) {
    return "P".equals(unidadeMedidaEntrada.getDmTipoMedida()) && "A".equals(unidadeMedidaSaida.getDmTipoMedida());
  }

  private boolean isConversaoDeAreaParaPeso(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida) {
    return "A".equals(unidadeMedidaEntrada.getDmTipoMedida()) && "P".equals(unidadeMedidaSaida.getDmTipoMedida());
  }

  /**
   * Public so callers can test convertibility before converting. It delegates to the bean named
   * ConversorUnidadeMedidaServiceImpl, which compares the two units by id.
   */
  public Boolean existeFatorConversao(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida) throws AntaraException {
    return conversorUnidadeMedidaService.existeFatorConversao(unidadeMedidaEntrada, unidadeMedidaSaida);
  }

  private interface Conversao {
    Number converte(Number quantidade, boolean showMessage);
  }

  /**
   * The strategy classes are inner, not static, so converte can reach this instance's injected
   * fatorConversaoBO and artigoCompensacaoBO.
   */
  private class SemFatorConversao implements Conversao {
    private UnidadeMedida unidadeMedidaEntrada;
    private UnidadeMedida unidadeMedidaSaida;

    public SemFatorConversao(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida) {
      this.unidadeMedidaEntrada = unidadeMedidaEntrada;
      this.unidadeMedidaSaida = unidadeMedidaSaida;
    }

    @Override
    public Number converte(Number quantidade, boolean showMessage) {
      // With showMessage false the caller gets 0, which looks the same as a real conversion that
      // came out as 0.
      if(showMessage) throw new ConversorUnidadeInexistenteException(unidadeMedidaEntrada.getCdUnidadeMedida(), unidadeMedidaSaida.getCdUnidadeMedida());
      return 0;
    }
  }

  private class PorFatorConversao implements Conversao {
    private UnidadeMedida unidadeMedidaEntrada;
    private UnidadeMedida unidadeMedidaSaida;

    public PorFatorConversao(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida) {
      this.unidadeMedidaEntrada = unidadeMedidaEntrada;
      this.unidadeMedidaSaida = unidadeMedidaSaida;
    }

    @Override
    public Number converte(Number quantidade, boolean showMessage) {
      return fatorConversaoBO.getValorConvertido(unidadeMedidaEntrada, unidadeMedidaSaida, quantidade);
    }
  }

  /**
   * Holds the lookup shared by the article-based directions; subclasses supply only the arithmetic
   * applied to the chosen percentage.
   */
  private abstract class PorArtigoCompensacao implements Conversao {
    private DetalheCaracteristica artigo;

    public PorArtigoCompensacao(DetalheCaracteristica artigo) {
      this.artigo = artigo;
    }

    @Override
    public Number converte(final Number quantidade, boolean showMessage) {
      final ArtigoCompensacao example = new ArtigoCompensacao();
      example.setDmFatorAjuste("A");
      example.setDetalheCaracteristica(artigo);

      // Uses a template holding this article and dmFatorAjuste "A" as the example to match.
      final List<ArtigoCompensacao> compensacoes = artigoCompensacaoBO.queryByExample(example);
      if (CollectionsUtil.isNotEmpty(compensacoes)) {
        for (final ArtigoCompensacao artigoCompensacao : compensacoes) {
          // The first non-zero percentage in list order is used, and zeros are skipped, which
          // keeps AreaParaPeso from dividing by zero. An empty list, or one with only zeros, falls
          // through to the exception or to 0.
          if (artigoCompensacao.getPeArtigoCompensacao().doubleValue() != 0.0) {
            return converte(quantidade, artigoCompensacao.getPeArtigoCompensacao());
          }
        }
      }
      if(showMessage) throw new ArtigoCompensacaoInexistenteException(artigo.getCdDetalheCaracteristica());
      return 0;
    }

    protected abstract Number converte(Number quantidade, Double peArtigoCompensacao);
  }

  private class PesoParaArea extends PorArtigoCompensacao {
    public PesoParaArea(DetalheCaracteristica artigo) {
      super(artigo);
    }

    @Override
    protected Number converte(Number quantidade, Double peArtigoCompensacao) {
      // Weight to area multiplies: a quantity of 10 with a percentage of 2.5 gives 25, with 3
      // passed to DecimalUtil for the result.
      return DecimalUtil.multiplicar(quantidade, peArtigoCompensacao, 3);
    }
  }

  private class AreaParaPeso extends PorArtigoCompensacao {
    public AreaParaPeso(DetalheCaracteristica artigo) {
      super(artigo);
    }

    @Override
    protected Number converte(Number quantidade, Double peArtigoCompensacao) {
      // Area to weight is the inverse: 25 divided by 2.5 gives 10, so a round trip through both
      // classes comes back to the starting value, within what the 3 passed to DecimalUtil keeps.
      return DecimalUtil.dividir(quantidade, peArtigoCompensacao, 3);
    }
  }
}
