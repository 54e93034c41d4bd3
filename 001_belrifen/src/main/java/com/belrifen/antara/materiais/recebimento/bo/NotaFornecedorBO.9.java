package com.belrifen.antara.materiais.recebimento.bo;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.bo.NotaEntradaEscritaBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.bo.ClassificacaoFiscalBO;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscalDetalhe;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.dao.NotaFornecedorDAO;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorQueryView;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.faturamento.bo.SerieNotaFiscalBO;
import com.belrifen.antara.venda.faturamento.domain.PesquisaNotaFiscalItem;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.lookup.compartilhado.LookupParameter;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import org.springframework.transaction.annotation.Propagation;

public class NotaFornecedorBO extends BOTemplate {

    @Resource
    private NotaEntradaEscritaBO notaEntradaEscritaBO;
    @Resource
    private ClassificacaoFiscalBO classificacaoFiscalBO;
    @Resource
    private ParametroMaterialBO parametroMaterialBO;
    @Resource
    private SerieNotaFiscalBO serieNotaFiscalBO;
    @Resource(name = "notaFornecedorDAO")
    private NotaFornecedorDAO notaFornecedorDAO;
    @Resource
    private ImpostoBO impostoBO;

    private List<NotaFornecedor> inicializaListaDeNotasGeradas(List<NotaFornecedor> notasGeradas) {
        for (NotaFornecedor notaFornecedor : notasGeradas) {
            this.initializeNotaFornecedor(notaFornecedor);
        }
        return notasGeradas;
    }


    private Produto getProduto(LoteExpediente loteExpediente, Empresa empresaLogada) {
        // The batch's product takes priority. Otherwise the product comes from a fiscal
        // classification that matches the lot's animal base and hide state. If no classification
        // matches, the company's material parameter product is used.
        if (loteExpediente.getBatch() != null) {
            return loteExpediente.getBatch().getProduto();
        }
        ParametroMaterial parametroMaterial = null;
        Produto resultProduto = null;
        List<ClassificacaoFiscalDetalhe> results = null;
        ClassificacaoFiscalDetalhe classificacao = new ClassificacaoFiscalDetalhe();
        classificacao.setAnimalBase(loteExpediente.getAnimalBase());
        classificacao.setEstadoPele(loteExpediente.getEstadoPele());
        try {
            results = classificacaoFiscalBO.queryByExample(classificacao);
        } catch (AntaraException e) {
            e.printStackTrace();
        }
        // A lookup failure is only printed, which leaves results null, and results.size() then
        // throws NullPointerException. The same applies to parametroMaterial below.
        if (results.size() > 0) {
            // When several classifications match, the first one wins.
            resultProduto = results.get(0).getProduto();
        } else {
            try {
                parametroMaterial = parametroMaterialBO.get(empresaLogada);
            } catch (AntaraException e) {
                e.printStackTrace();
            }
            resultProduto = parametroMaterial.getProduto();
        }
        return resultProduto;
    }

    public ItemNotaFornecedor createItemNotaDefault(ItemNatureza cfop, NotaFornecedor nota) throws PersistenceMechanismException, AntaraException {
        ItemNotaFornecedor itemNotaFornecedor = new ItemNotaFornecedor();
        criaItemNotaDefault(cfop, nota, itemNotaFornecedor);
        return itemNotaFornecedor;
    }

    private void criaItemNotaDefault(ItemNatureza cfop, NotaFornecedor nota, ItemNotaFornecedor item) throws PersistenceMechanismException, AntaraException {
        item.setaValoresPadroes();
        item.setItemNaturezaOperacao(cfop);
        item.setQtItem(new Double(0D));
        item.setQtItemGerencial(new Double(0D));
        // Stock quantities mirror the fiscal and managerial quantities, both zero here.
        item.setQtEstoque(item.getQtItem());
        item.setQtEstoqueGer(item.getQtItemGerencial());
        item.setPeIcms(nota.getPeIcms());
        item.setPeReducaoIcms(cfop.getPeReducaoIcms());
        item.setPePrevidenciaRural(nota.getPePrevidenciaRural());
        item.setPeIssqn(nota.getPeIssqn());
        item.setPeIcmsSubstituicao(nota.getPeIcmsSubstituicao());
        item.setPeContribuicao(nota.getPeContribuicao());
        item.setPeIpi(new Double(0D));

        // A dmIcms of "2" means the operation carries no ICMS, so the base and value are zeroed.
        // Otherwise, unless dmIcmsReduzido is "1", the base is cut by peReducaoIcms. For example,
        // a note of 1000 with a 20% reduction gives a base of 800, and at 12% ICMS a value of 96.
        if (!"2".equals(cfop.getDmIcms())) {
            if (!"1".equals(cfop.getDmIcmsReduzido())) {
                // The base comes from the whole note value, not the item. The item quantity was
                // just set to zero.
                double reducao = nota.getVlNota() * cfop.getPeReducaoIcms() / 100;
                item.setVlBaseIcms(new Double(nota.getVlNota() - reducao));
            } else {
                item.setVlBaseIcms(nota.getVlNota());
            }
            // The rate is the CFOP's peIcms, while the item's own peIcms field was copied from the
            // note above.
            item.setVlIcms(new Double((item.getVlBaseIcms() * cfop.getPeIcms()) / 100));
        } else {
            item.setVlBaseIcms(new Double(0D));
            item.setVlIcms(new Double(0D));
        }

        item.setEstoquesItensNotasFornecedores(new ArrayList<>());
        // Falls back to an economic index of 1 when the note has none.
        item.setVlIndEconomico(nota.getVlIndEconomico() != null ? nota.getVlIndEconomico() : new Double(1D));
        item.setItensNotasFornecedoresIdx(criaItemIndexadores(nota.getEmpresa(), nota.getDtRecebimento()));
        // With the quantity set to zero above, the item value always starts at 0.00, rounded to 2
        // decimals.
        item.setVlItem(new BigDecimal(DecimalUtil.multiplicar(item.getQtItem(), item.getVlPrecoUnitario(), 2).doubleValue()));
    }

    /**
     * Resets a new note to defaults: every amount, rate and weight is set to zero, the economic
     * index to 1, and the note is pending and not released.
     */
    public void setNotaDefault(NotaFornecedor nota) {
        nota.setQtVolumes(new Integer(0));
        nota.setDmSituacao("0");
        nota.setDmLancamentoEfetivado("S");      //default sim
        nota.setDmSituacaoBeneficiamento("A");
        nota.setDmNotaLiberada("N");
        nota.setVlOutrasDespesas(new Double(0D));
        nota.setVlSeguro(new Double(0D));
        nota.setVlBaseIcmsSubstituicao(new Double(0D));
        nota.setVlIcmsSubstituicao(new Double(0D));
        nota.setPeIcmsSubstituicao(new Double(0D));
        nota.setVlIpi(new Double(0D));
        nota.setVlBaseIssqn(new Double(0D));
        nota.setVlIssqn(new Double(0D));
        nota.setPeIssqn(new Double(0D));
        nota.setVlPrevidenciaRural(new Double(0D));
        nota.setPePrevidenciaRural(new Double(0D));
        nota.setVlInss(new Double(0D));
        nota.setVlBaseImpostoRenda(new Double(0D));
        nota.setVlImpostoRenda(new Double(0D));
        nota.setVlSestSenat(new Double(0D));
        nota.setVlDiferencaAliquotaIcms(new Double(0D));
        nota.setQtPesoLiquido(new Double(0D));
        nota.setQtPesoBruto(new Double(0D));
        nota.setPeDiferencaAliquotaIcms(new Double(0D));
        nota.setVlBaseContribuicao(new Double(0D));
        nota.setVlContribuicao(new Double(0D));
        nota.setPeContribuicao(new Double(0D));
        nota.setVlIndEconomico(new Double(1D));
        nota.setVlAdiantamento(new Double(0D));
        nota.setVlDescontoAcrescimo(new Double(0D));
        nota.setVlIvaRetenido(new Double(0D));
        nota.setVlIsr(new Double(0D));
        nota.setVlCedular(new Double(0D));
        nota.setVlNota(new Double(0D));
        nota.setVlFrete(new Double(0D));
    }

    /**
     * Método que deleta os Notas Entradas Escritas antigas geradas e cria novas notas fiscais de entrada a partir da Nota do Fornecedor.
     */ public void finalizaNotaEntrada(NotaFornecedor notaFornecedor, UsuarioAntara usuarioLogado) throws AntaraException {
        //Gera a nota fiscal de entrada
        NotaEntradaEscrita notaEntradaEscrita = notaEntradaEscritaBO.gerarEscrita(notaFornecedor, usuarioLogado.getNmUsuario());

        //Muda situacao lancamento efetivado para nao
        if (notaEntradaEscrita != null) {
            // A freshly generated fiscal entry starts as not posted, both on the note and on each
            // item, even though the supplier note defaults to posted "S".
            notaEntradaEscrita.setDmLancamentoEfetivado("N");
            for (ItemEntradaEscrita itemEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
                itemEscrita.setDmLancamentoEfetivado("N");
            }

            //Remove antigos
            if (notaFornecedor.getNotasEntradasEscritas() != null && notaFornecedor.getNotasEntradasEscritas().size() > 0) {
                for (NotaEntradaEscrita notaEscrita : notaFornecedor.getNotasEntradasEscritas()) {
                    dao.delete(notaEscrita);
                }
            }
            // The old entries are deleted and then the collection is cleared and flushed before
            // the new entry is added. This keeps the deleted rows out of the collection when the
            // note is saved.
            if (notaFornecedor.getNotasEntradasEscritas() != null) {
                notaFornecedor.getNotasEntradasEscritas().clear();
                // Flushing forces the deletes to run before the save that attaches the new entry.
                dao.flush();
            } else {
                notaFornecedor.setNotasEntradasEscritas(new ArrayList<NotaEntradaEscrita>());
            }
            notaFornecedor.getNotasEntradasEscritas().add(notaEntradaEscrita);
            dao.save(notaFornecedor);
        }
    }

    public ClassificacaoFiscal getClassificacaoFiscal(ItemBeneficiamento itemBeneficiamento) throws AntaraException {
        // The passed item is reloaded by id, so only its id is read from the argument.
        itemBeneficiamento = dao.load(ItemBeneficiamento.class, itemBeneficiamento.getIdItemBeneficiamento());
        // Returns null when the processing item has no customer note item. initialize is then
        // called on null.
        ClassificacaoFiscal classificacao = itemBeneficiamento.getItemNotaCliente() == null ? null : itemBeneficiamento.getItemNotaCliente().getClassificacaoFiscal();
        dao.initialize(classificacao);
        return classificacao;
    }

    public List<Imposto> getListaDeImpostosQueIncidem(ItemNatureza itemNatureza) throws AntaraException {
        List<Imposto> impostos = new ArrayList<Imposto>();
        // IPI is applied when the nature generates IPI, and ICMS only when dmIcms equals "1".
        // getDmIcms must not be null.
        if (itemNatureza.geraIPI()) {
            impostos.add(impostoBO.get(TipoImpostoEnum.IPI));
        }
        if (itemNatureza.getDmIcms().equals("1")) {
            impostos.add(impostoBO.get(TipoImpostoEnum.ICMS));
        }
        return impostos;
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void saveImpressao(Integer idNotaFornecedor) throws AntaraException {
        NotaFornecedor nota = dao.load(NotaFornecedor.class, idNotaFornecedor);
        nota.setDmSituacao("1");
        // A blank series of a single space stands in for a missing one, so the nrSerie lookup
        // parameter is never null.
        if (nota.getNrSerieFornecedor() == null) {
            nota.setNrSerieFornecedor(" ");
        }
        HashMap<LookupParameter, Object> parameters = new HashMap<LookupParameter, Object>();

        parameters.put(new LookupParameter("tipoNotaFiscal", false), "N");
        parameters.put(new LookupParameter("empresa", false), nota.getEmpresa());
        parameters.put(new LookupParameter("ativo", false), "S");
        parameters.put(new LookupParameter("situacao", false), "A");
        parameters.put(new LookupParameter("nrSerie", false), nota.getNrSerieFornecedor());

        LookupContext context = new LookupContext(parameters, null, null);
        List<SerieNotaFiscal> series = serieNotaFiscalBO.lookupQuery(context);
        // Printing requires an active, open series of type "N" for the note's company and series.
        // Without one, the note is not marked printed.
        if (series == null || series.size() == 0) {
            throw new BusinessRuleException(getTranslation("SERIE_NOTA_FISCAL") + ": " + getTranslation("NAO_ENCONTRADA"));
        }

        // When several series match, the first returned is used.
        SerieNotaFiscal serieNotaFiscal = series.get(0);

        // Captured before any renumbering so the pre-posting history texts below can swap the old
        // number for the one assigned here.
        String nrNotaAntigo = nota.getNrNotaFiscalFornecedor();
        // A fresh number is taken from the series for non-electronic notes and for notes with no
        // species set. It is also taken when a linked entry NF-e exists and is not APROVADA. An
        // electronic note with no linked entry NF-e, or with an approved one, keeps its supplier
        // number and series.
        if (nota.getEspecieNotaFiscal() == null || !ModeloDocumento.NOTA_FISCAL_ELETRONICA.equals(nota.getEspecieNotaFiscal().getModeloDocumento()) ||
                (nota.getNotaFiscalEntrada() != null && !SituacaoNFe.APROVADA.equals(nota.getNotaFiscalEntrada().getSituacaoNFe()))) {
            //se nao for nota eletronica ou possuir uma nota de venda gerada com situacao diferente de aprovada entao atribuir o valor
            nota.setNrNotaFiscalFornecedor(serieNotaFiscal.getNrProximoNumero().toString());
            nota.setNrSerieFornecedor(serieNotaFiscal.getNrSerie());
            // The series counter moves forward before the uniqueness check. If that check throws,
            // the series is not saved, so with transactional rollback the number is not consumed.
            serieNotaFiscal.setNrProximoNumero(new Integer(serieNotaFiscal.getNrProximoNumero() + 1));

            if (verificaUnicidadeLiberacao(nota, idNotaFornecedor)) {
                throw new ApplicationException("NOTA_FISCAL_JA_DIGITADA", true);
            }
            // The advanced counter is saved only on the renumbering path. Other paths leave the
            // series untouched even though it was looked up.
            dao.save(serieNotaFiscal);
        }

        // The number, possibly new, is copied down to every generated fiscal entry note and its
        // items so they match the supplier note.
        for (NotaEntradaEscrita notaEntradaEscrita : nota.getNotasEntradasEscritas()) {
            notaEntradaEscrita.setNrNotaFiscalFornecedor(nota.getNrNotaFiscalFornecedor());
            for (ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
                itemEntradaEscrita.setNrNotaFiscalFornecedor(nota.getNrNotaFiscalFornecedor().toString());
            }
        }
        // Only the first item's pre-posting origin is updated, on the assumption that all items
        // share it.
        if (nota.getItensNotasFornecedores().size() >= 1 && nota.getItensNotasFornecedores().get(0).getOrigemPreLancamento() != null) {
            OrigemPreLancamento origem = nota.getItensNotasFornecedores().get(0).getOrigemPreLancamento();
            //Usar numero antigo para substituir pelo novo
            for (PreLancamentoContabil preLancamento : origem.getPreLancamentosContabeis()) {
                //Somente nos históricos que vamos trocar o numero da nota
                if (preLancamento.getTxHistorico() != null) {
                    // Each " " plus the old number in the history text is replaced with " " plus
                    // the new number. The leading space keeps a longer number that merely ends in
                    // the old digits from being rewritten. The old number is passed to replaceAll
                    // as a regular expression, so only its literal digits are expected to match.
                    // If it was null, the text " null" is searched for instead.
                    preLancamento.setTxHistorico(preLancamento.getTxHistorico().replaceAll(" " + nrNotaAntigo, " " + nota.getNrNotaFiscalFornecedor()));
                }
            }
        }
        dao.save(nota);
    }

    /**
     * Loads a note with the associations that the apportionment screen navigates, so they can be
     * read outside the session.
     */
    public NotaFornecedor getNotaFornecedorRateio(Integer id) throws PersistenceMechanismException {
        NotaFornecedor nota = dao.load(NotaFornecedor.class, id);
        dao.initialize(nota.getEmitente());
        dao.initialize(nota.getEmpresa());
        dao.initialize(nota.getNotaFornecedorRateio());
        dao.initialize(nota.getIndiceEconomico());
        dao.initialize(nota.getItensNotasFornecedores());
        dao.initialize(nota.getTipoNota());
        dao.initialize(nota.getNotaFornecedorTransporte());
        if (nota.getItensNotasFornecedores() != null) {
            for (ItemNotaFornecedor item : nota.getItensNotasFornecedores()) {
                if (item.getItemNatureza() != null) {
                    dao.initialize(item.getItemNatureza().getNaturezaOperacao());
                }
                dao.initialize(item.getEstoquesItensNotasFornecedores());
                dao.initialize(item.getLotesExpedientesItensNotasFornecedores());
            }
        }

        // Every index must have a non-null indexing parameter, or this throws.
        for (NotaFornecedorIdx idx : nota.getNotasFornecedoresIdx()) {
            dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
        }
        return nota;
    }

    /**
     * Lists notes whose note type is not apportioned ('N') within the issue-date range. Both range
     * dates are always bound, so they must be set. Supplier, number and series filters are added
     * only when present and non-blank.
     */
    public List<NotaFornecedorQueryView> pesquisaNotasARatear(PesquisaNotaFiscalItem item) throws PersistenceMechanismException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
        hql.append("      ,empr.nmFantasia as nmEmpresa ");
        hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hql.append("      ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
        hql.append("      ,emit.nmFantasia as nmEmitente ");
        hql.append("      ,nofo.dtEmissao as dtEmissao ");
        hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
        hql.append(" from NotaFornecedor as nofo ");
        hql.append(" inner join nofo.empresa as empr ");
        hql.append(" inner join nofo.emitente as emit ");
        hql.append(" inner join nofo.tipoNota as tino ");
        hql.append("where 1=1 ");
        hql.append("and tino.dmRateio = 'N' ");

        // Both bounds are inclusive, as with the SQL between.
        hql.append("and nofo.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
        parameters.put("dtEmissaoInicial", item.getDtEmissaoInicial());
        parameters.put("dtEmissaoFinal", item.getDtEmissaoFinal());

        if (item.getPessoaFornecedor() != null) {
            hql.append("and emit.cdPessoa = :cdFornecedor ");
            parameters.put("cdFornecedor", item.getPessoaFornecedor().getCdPessoa());
        }
        if (item.getNrNotaFiscal() != null && !"".equals(item.getNrNotaFiscal().toString().trim())) {
            hql.append("and nofo.nrNotaFiscalFornecedor = :nrNotaFiscalFornecedor ");
            parameters.put("nrNotaFiscalFornecedor", item.getNrNotaFiscal());
        }
        if (item.getNrSerieNotaFiscal() != null && !"".equals(item.getNrSerieNotaFiscal().toString().trim())) {
            hql.append("and nofo.nrSerieFornecedor = :nrSerieFornecedor ");
            parameters.put("nrSerieFornecedor", item.getNrSerieNotaFiscal());
        }

        return dao.namedQuery(NotaFornecedorQueryView.class, hql.toString(), parameters);
    }

    public List<NotaFornecedorQueryView> pesquisaNotasFornecedoresTransporte(PesquisaNotaFiscalItem item) throws AntaraException {
        return notaFornecedorDAO.pesquisaNotasLiberadasParaFaturaDocTransporte(item);
    }


}
