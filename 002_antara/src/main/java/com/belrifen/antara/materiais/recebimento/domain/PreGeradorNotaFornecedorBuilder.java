/*
 * Turns a PreGeradorNotaFornecedorView into an unsaved NotaFornecedor in four steps: header
 * fields, per-index value records, items, then payable titles. The order matters. criaNota sets
 * the empresa that adicionaIdx passes to the factory. adicionaTitulos reads the items, so
 * adicionaItens must run before it. Item building goes to PreGeradorItemNotaFornecedorBuilder,
 * which also receives the note. Title generation goes to TituloPagarBO with the complete note.
 * Nothing here persists the note; the caller saves it.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoDespesaConfig;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.enums.TipoPresencaComprador;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.bo.GeradorNotaFornecedorFactory;
import com.belrifen.antara.materiais.recebimento.bo.GeradorNotaFornecedorRepository;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PreGeradorNotaFornecedorBuilder {

  @Resource(name = "geradorNotaFornecedorRepositoryImpl")
  private GeradorNotaFornecedorRepository repository;

  @Resource(name = "geradorNotaFornecedorFactoryImpl")
  private GeradorNotaFornecedorFactory factory;

  @Resource(name = "TituloPagarBO")
  private TituloPagarBO tituloPagarBO;

  @Resource
  private PreGeradorItemNotaFornecedorBuilder preGeradorItemNotaFornecedorBuilder;

  /**
   * The order of the calls is required: the header must exist before the indexers and items, and
   * the titles step streams over the items, so running it before adicionaItens would find no item
   * list.
   */
  public NotaFornecedor build(PreGeradorNotaFornecedorView preGeradorView) {
    NotaFornecedor notaFornecedor = criaNota(preGeradorView);
    adicionaIdx(notaFornecedor, preGeradorView);
    adicionaItens(preGeradorView, notaFornecedor);
    adicionaTitulos(notaFornecedor);
    return notaFornecedor;
  }

  /**
   * The note's title list is only set here when at least one item's nature has dmFaturamento "S".
   * With no items, or none marked "S", the generator is not called.
   */
  private void adicionaTitulos(NotaFornecedor notaFornecedor) {
    // Gera títulos somente se algum item tiver natureza com faturamento
    if (notaFornecedor.getItensNotasFornecedores().stream()
        .anyMatch(item -> "S".equals(item.getItemNatureza().getDmFaturamento()))) {
      List<TituloNotaFornecedor> titulos = tituloPagarBO.geraTitulosNotasFornecedores(notaFornecedor);
      notaFornecedor.setTitulosNotasFornecedores(titulos);
    }
  }

  /**
   * The factory creates one record per indexer configured for the note's empresa at the view's
   * dtIndice. Each record is then filled from the view's totals for the same IndiceEconomico.
   * getTotalIdx throws NoSuchElementException if the view holds no totals entry for an index the
   * factory returns.
   */
  private void adicionaIdx(NotaFornecedor notaGerada, PreGeradorNotaFornecedorView preGeradorView) throws AntaraException {
    List<NotaFornecedorIdx> idx = factory.criaIndexadores(notaGerada.getEmpresa(), preGeradorView.getDtIndice());
    notaGerada.setNotasFornecedoresIdx(idx);
    for (NotaFornecedorIdx notaFornecedorIdx : idx) {
      IndiceEconomico indiceEconomico = notaFornecedorIdx.getParametroIndexador().getIndiceEconomico();
      PreGeradorTotaisIdx totalIdx = preGeradorView.getTotalIdx(indiceEconomico);
      notaFornecedorIdx.setNotaFornecedor(notaGerada);
      notaFornecedorIdx.setUsuarioStamp(notaGerada.getUsuarioStamp());
      notaFornecedorIdx.setVlIndEconomico(totalIdx.getVlIndEconomico());
      notaFornecedorIdx.setVlSeguro(totalIdx.getTotalSeguro());
      notaFornecedorIdx.setVlOutrasDespesas(totalIdx.getTotalDespesaAcessoria());
      // Mercadorias, nota and base ICMS all take the same totalNota of the matching totals entry.
      notaFornecedorIdx.setVlMercadorias(totalIdx.getTotalNota());
      notaFornecedorIdx.setVlNota(totalIdx.getTotalNota());
      notaFornecedorIdx.setVlBaseIcms(totalIdx.getTotalNota());
      // ICMS and IPI are sums of the item tributos converted to this index, not values stored in
      // the totals entry.
      notaFornecedorIdx.setVlIcms(preGeradorView.getTotalImposto(TipoImpostoEnum.ICMS, indiceEconomico));
      notaFornecedorIdx.setVlIpi(preGeradorView.getTotalImposto(TipoImpostoEnum.IPI, indiceEconomico));
      notaFornecedorIdx.setVlFrete(preGeradorView.getTotalDespesa(TipoDespesaConfig.FRETE, indiceEconomico));
      // These two setters run after the ones that used totalSeguro and totalDespesaAcessoria, so
      // the stored seguro and outras despesas are the sums over the item despesas for this index.
      notaFornecedorIdx.setVlSeguro(preGeradorView.getTotalDespesa(TipoDespesaConfig.SEGURO, indiceEconomico));
      notaFornecedorIdx.setVlOutrasDespesas(preGeradorView.getTotalDespesa(TipoDespesaConfig.DESPESAS_ACESSORIA, indiceEconomico));
    }
  }

  private void adicionaItens(PreGeradorNotaFornecedorView preGeradorView, NotaFornecedor notaFornecedor) {
    List<ItemNotaFornecedor> itens = preGeradorItemNotaFornecedorBuilder.geraItens(preGeradorView, notaFornecedor);
    notaFornecedor.setItensNotasFornecedores(itens);
  }

  /**
   * setaValoresPadroes runs first, so every explicit setter after it overrides its defaults. The
   * user stamp reads getUsuarioAntara().getNmUsuario(), so the view must carry a user. trimUK runs
   * last, once all header fields are set.
   */
  private NotaFornecedor criaNota(PreGeradorNotaFornecedorView preGeradorView) {
    NotaFornecedor notaFornecedor = new NotaFornecedor();
    notaFornecedor.setaValoresPadroes();
    notaFornecedor.setNrNotaFiscalFornecedor(preGeradorView.getNrNotaFiscalFornecedor());
    notaFornecedor.setNrSerieFornecedor(preGeradorView.getNrSerieFornecedor());
    notaFornecedor.setDmTipoOperacaoConsumidorFinal(TipoOperacaoConsumidorFinal.NORMAL);
    notaFornecedor.setDmTipoPresencaComprador(TipoPresencaComprador.NAO_SE_APLICA);
    notaFornecedor.setCondicaoPagamento(preGeradorView.getCondicaoPagamento());
    notaFornecedor.setTipoNota(preGeradorView.getTipoNota());
    notaFornecedor.setDmExportado(null);
    notaFornecedor.setDmLancamentoEfetivado("S");
    notaFornecedor.setDmNotaLiberada("N");
    notaFornecedor.setDmSituacao("0");
    notaFornecedor.setDmTipoMoeda("N");
    notaFornecedor.setRateioVlDescAcresc(SimNao.NAO);
    notaFornecedor.setEmitente(preGeradorView.getEmitente());
    notaFornecedor.setDtEmissao(preGeradorView.getDtEmissao());
    notaFornecedor.setDtRecebimento(preGeradorView.getDtRecebimento());
    notaFornecedor.setDtEstoque(null);
    notaFornecedor.setDtExportado(null);
    notaFornecedor.setDtImpressaoAp(null);
    notaFornecedor.setDtLiberacao(null);
    notaFornecedor.setDtSaida(null);
    notaFornecedor.setEmpresa(preGeradorView.getEmpresa());
    notaFornecedor.setEspecieNotaFiscal(preGeradorView.getEspecieNotaFiscal());
    notaFornecedor.setEventoFinanceiro(preGeradorView.getEventoFinanceiro());
    notaFornecedor.setIndiceEconomico(preGeradorView.getIndiceEconomico());
    notaFornecedor.setUsuarioStamp(preGeradorView.getUsuarioAntara().getNmUsuario());
    notaFornecedor.setQtVolumes(new Integer(0));
    notaFornecedor.setDmSituacao("0");
    notaFornecedor.setDmLancamentoEfetivado("S");
    notaFornecedor.setDmSituacaoBeneficiamento("A");
    notaFornecedor.setDmNotaLiberada("N");
    notaFornecedor.setPeDiferencaAliquotaIcms(new Double(0));
    notaFornecedor.setVlIndEconomico(new Double(1.0));

    notaFornecedor.trimUK();
    return notaFornecedor;
  }


  /**
   * Unlike adicionaIdx, this looks up indexers by the note's dtRecebimento and returns the bare
   * list. It does not attach the list to the note or fill any values.
   */
  public List<NotaFornecedorIdx> criaNotasFornecedoresIdx(NotaFornecedor notaGerada) throws AntaraException {
    List<NotaFornecedorIdx> notasIdx = factory.criaIndexadores(notaGerada.getEmpresa(), notaGerada.getDtRecebimento());
    return notasIdx;
  }

}
