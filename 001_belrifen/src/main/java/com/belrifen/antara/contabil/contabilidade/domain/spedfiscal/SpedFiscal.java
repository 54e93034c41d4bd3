/*
 * Builds a fiscal digital bookkeeping file for one company and period. It loads parameters, notes,
 * inventories and CIAP valuations once through the injected builder, then writes blocks 0, C, D,
 * E, G, H, K and 1 in order, and ends with a block 9 that summarises the records already in the
 * file. The block methods share per-run instance state: blocks C and D accumulate ICMS totals,
 * adjustment totals and an IPI consolidation map, and block E reads them, so block E must run
 * after C and D. Errors collected in the filter's accumulator while blocks are built are raised
 * together only after the whole file exists.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ImobilizadoSpedView;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ItemImobilizadoSpedView;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSpedBO;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedBuilder;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedFiscalCalculator;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.TabelaCadastroCentroCusto;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.RegistrosArquivo;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.blocoK.RegistroK100;
import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.blocoK.RegistroK200;
import com.belrifen.antara.contabil.imobilizado.domain.ApuracaoValoresCiap;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoParcelaItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.OutrosCreditosCiap;
import com.belrifen.antara.enums.BemComponente;
import com.belrifen.antara.enums.IndicadorTipoAtividadeArquivo;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoProdutoEnum;
import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.fiscal.escritafiscal.domain.AdicaoImportacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ApuracaoDiferencialAliquotaSpedFiscalView;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscalReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoArrecadacaoReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoAdicionalApuracaoDTO;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.LocalColeta;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ProcessoReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoqueInterface;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorForaDoSistema;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Single entry point is gerarSped. The other methods depend on the fields that gerarSped resets
 * and loads first, so they only work inside one of its runs.
 */
@AntaraService
public class SpedFiscal{

    /**
     * Supplies the company's economic index, which is stored on the filter and passed to most
     * note, invoice and instalment records.
     */
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    /**
     * Loads the SPED parameters that switch optional output, such as block K, the C170 item rule
     * and the IPI section of block E.
     */
    @Resource
    private ParametroSpedBO parametroSpedBO;

    /**
     * Injected by the name "parametroVendaService", so the bean lookup depends on that exact name
     * rather than on the type.
     */
    @Resource(name="parametroVendaService")
    private ParametroVendaServer parametroVendaServer;

    /**
     * Gives the accounting parameters, whose plan type selects the chart-of-accounts records in
     * block 0.
     */
    @Resource
    private ParametroContabilBO parametroContabilBO;

    /**
     * Shared builder that loads and holds the data of a run; startup must be called before any of
     * its getters are read.
     */
    @Resource
    private SpedBuilder spedBuilder;

    /**
     * Returns which entry and exit item ids carry stock, so each C170 item record knows whether it
     * affects inventory.
     */
    @Resource
    private SpedFiscalEstoqueDAO spedFiscalEstoqueDAO;

    /**
     * Used only to load each product while filtering the block K inventory.
     */
    @Resource
    private DaoManager dao;

    /**
     * ICMS debit total for the run. It is reset to zero in gerarSped, raised by block C and read
     * by the E110 and E116 records in block E.
     */
    private Double vlTotDebitosIcms;
    /**
     * ICMS credit total. It is reset per run and raised by the analytic records of blocks C and D,
     * including energy, transport and communication notes.
     */
    private Double vlTotCreditosIcms;
    /**
     * IPI debit total. Unlike the ICMS totals, it is only accumulated inside block E from the
     * consolidation map.
     */
    private Double vlTotDebitosIpi;
    /**
     * IPI credit total, filled in block E in the same loop as the debit total and read by the E520
     * record.
     */
    private Double vlTotCreditosIpi;


    /**
     * Entry notes of the period, loaded in gerarSped and read by blocks 0, C, D and 1 and by the
     * ICMS transfer checks.
     */
    private  List<NotaEntradaEscrita> notasEntradasEscritas = null;
    /**
     * Exit notes of the period, replaced on every run; the blocks and transfer checks iterate it
     * directly.
     */
    private List<NotaSaidaEscrita> notasSaidasEscritas = null;
    /**
     * Unused note numbers, each written as one C100 record after all notes in block C.
     */
    private List<NumeracaoInutilizada> numerosInutilizados;

    /**
     * Inventory for block H. It starts as an empty list so blocks 0 and H can iterate it even when
     * no inventory date is given.
     */
    private List<? extends InventarioEstoqueInterface> inventarios = new ArrayList<>();
    /**
     * Inventory for block K. It is reduced by filtraProdutosInvalidosBlocoK before the builder and
     * block K see it.
     */
    private List<? extends InventarioEstoqueInterface> inventariosBlocoK;


    /**
     * IPI consolidation keyed by item nature. Block C fills it across all notes of the run,
     * skipping situation "9", and block E writes one record per entry.
     */
    private Map<ApuracaoIpiKey, ConsolidacaoValoresIpi> hashConsolidacaoIpi;

    /**
     * Created with the instance rather than injected, and shared by every run of this service
     * object.
     */
    private SpedFiscalCalculator spedFiscalCalculator = new SpedFiscalCalculator();

    /**
     * Collects the adjustment values of ICMS transfers found in block C and passes them to the
     * E110 and E116 records.
     */
    private TotaisAjusteApuracaoICMS totaisAjusteApuracaoICMS;

    /**
     * Rate-difference apurations loaded in gerarSped; block E writes E300, E310 and E311 records
     * from them.
     */
    private List<ApuracaoDiferencialAliquotaSpedFiscalView> apuracoesDiferenciaisAliquotas ;


    /**
     * Runs are synchronized because the totals, lists and maps are instance fields. Two calls on
     * the same object would otherwise overwrite each other's state in the middle of a run. It
     * returns the finished file, or throws BusinessRuleException listing every accumulated error.
     */
    public synchronized ArquivoDigitalFiscal gerarSped( SpedFiscalFilter spedFiscalFilter)
            throws AntaraException {

        // The filter carries these parameters and a fresh error accumulator into every block and
        // record, so they must be set before the builder starts.
        spedFiscalFilter.setParametroSped(parametroSpedBO.get(spedFiscalFilter.getEmpresa()));
        spedFiscalFilter.setParametroVenda(parametroVendaServer.get(spedFiscalFilter.getEmpresa()));
        spedFiscalFilter.setIndiceEmpresa(indiceEconomicoBO.get(spedFiscalFilter.getEmpresa()));
        spedFiscalFilter.setParametroContabil(parametroContabilBO.get(spedFiscalFilter.getEmpresa()));
        spedFiscalFilter.setAcumuladorErrosSpedFiscal(new AcumuladorErrosSpedFiscal());

        // All totals restart at zero here because the instance keeps its values from the previous
        // run.
        vlTotDebitosIcms = new Double(0);
        vlTotCreditosIcms = new Double(0);
        vlTotDebitosIpi = new Double(0);
        vlTotCreditosIpi = new Double(0);

        // New adjustment totals and IPI map for this run; block C adds to both and block E reads
        // them.
        totaisAjusteApuracaoICMS = new TotaisAjusteApuracaoICMS();

        hashConsolidacaoIpi = new HashMap<ApuracaoIpiKey, ConsolidacaoValoresIpi>();

        // startup must come before every other builder call, since the getters used below read
        // what it prepares for this filter.
        spedBuilder.startup(spedFiscalFilter);

        // CIAP valuations are loaded here, before block 0, because block 0 registers their
        // suppliers as participants and block G writes them.
        spedBuilder.loadApuracoesValoresCiap(spedFiscalFilter);


        // The inventory for bloco H is loaded only when an inventory end date is given. Without
        // that date the list is empty.
        inventarios = new ArrayList<>();
        // The builder receives this inventory so its products, units and persons are included when
        // block 0 is generated.
        if(spedFiscalFilter.getDtFimInventario() != null) {
            inventarios = spedBuilder.reportInventarioEstoque(spedFiscalFilter);
            spedBuilder.setCdProdutosIdUnidadesMedidas(inventarios);
            spedBuilder.setPessoasInventarios(inventarios);
        }



        //Acessar como inventário para ser exibido no bloco K
        inventariosBlocoK = new ArrayList<>() ;
        // The same inventory report is requested again for block K only when the block K parameter
        // is SIM; otherwise the list stays empty and block K holds only its K100 record.
        if( spedFiscalFilter.getParametroSped().getGerarBlocoK() == SimNao.SIM) {
        	inventariosBlocoK = spedBuilder.reportInventarioEstoque(spedFiscalFilter);
        }

        // Filtering must come before the builder receives the list, so products removed here do
        // not add units or persons to block 0.
        filtraProdutosInvalidosBlocoK();
        // Called even when the list is empty, for example when block K is off.
        spedBuilder.setCdProdutosIdUnidadesMedidas(inventariosBlocoK);
        spedBuilder.setPessoasInventarios(inventariosBlocoK);
        
        
        // Loaded before the blocks are built because block E reads this field.
        apuracoesDiferenciaisAliquotas = spedBuilder.getApuracoesDiferenciaisAliquotas(spedFiscalFilter);

        // A failure while loading the notes stops the generation, so no file is built from
        // missing lists or from the lists of a previous run.
        notasEntradasEscritas = spedBuilder.getEntradasEscritas();
        // These lists are snapshots for the whole run; every block reads the same notes.
        notasSaidasEscritas = spedBuilder.getSaidasEscritas();
        // Unused numbers reach only block C.
        numerosInutilizados = spedBuilder.getNumerosInutilizados();


        // Blocks are added in the order of the file. Block 9 comes last because it counts what the
        // earlier blocks hold.
        ArquivoDigitalFiscal arquivo = new ArquivoDigitalFiscal(spedFiscalFilter);

        //BLOCO 0
        arquivo.addRegistro(gerarBloco0(spedFiscalFilter));

        //BLOCO C
        arquivo.addRegistro(gerarBlocoC(spedFiscalFilter));

        //BLOCO D
        arquivo.addRegistro(gerarBlocoD(spedFiscalFilter));

        //BLOCO E
        arquivo.addRegistro(gerarBlocoE(spedFiscalFilter));

        //BLOCO G
        arquivo.addRegistro(gerarBlocoG(spedFiscalFilter));

        //BLOCO H
        arquivo.addRegistro(gerarBlocoH(spedFiscalFilter));
        
        //BLOCO K
        arquivo.addRegistro(gerarBlocoK(spedFiscalFilter));

        //BLOCO 1
        arquivo.addRegistro(gerarBloco1(spedFiscalFilter));

        //BLOCO 9
        gerarBloco9(arquivo);


        // Errors do not stop generation early. Every block runs, and the whole set is reported at
        // once, so one run shows all problem notes.
        if( spedFiscalFilter.getAcumuladorErrosSpedFiscal().hasErrors() ) {
            // Messages from all errors are merged into one, each followed by a line break.
            I18nMessage message = I18nMessage.create();

            for( I18nMessage error : spedFiscalFilter.getAcumuladorErrosSpedFiscal().getErrorMessages() ) {
                message.copyMessagesFrom(error).concat("\n");
            }
            // The assembled file is discarded when any error exists; the caller only receives the
            // exception.
            throw new BusinessRuleException(message);
        }
        // Reached only when the accumulator holds no errors.
        return arquivo;
    }
    
    
    /**
     * Keeps in the block K inventory only entries whose product group type is one of seven
     * production-related types, removing the rest in place through the iterator.
     */
    private void filtraProdutosInvalidosBlocoK() {
    	 
    	// The allowed types. An entry whose product group has any other type, such as goods for
    	// resale, is dropped.
    	List<TipoProdutoEnum> tiposProdutosBlocoK = Arrays.asList(TipoProdutoEnum.MATERIA_PRIMA,
				TipoProdutoEnum.EMBALAGEM,
				TipoProdutoEnum.PROCESSO_PRODUCAO,
				TipoProdutoEnum.PRODUTO_ACABADO,
				TipoProdutoEnum.SUBPRODUTO,
				TipoProdutoEnum.PRODUTO_INTERMEDIARIO,
				TipoProdutoEnum.OUTROS_INSUMOS);
        // Removal goes through the iterator so the list can shrink while it is traversed without a
        // ConcurrentModificationException.
        Iterator<? extends InventarioEstoqueInterface> it = inventariosBlocoK.iterator();
        while(it.hasNext()) {
        	InventarioEstoqueInterface inventarioEstoque = it.next();
        	// Each entry costs one product load by code, so a large inventory means that many
        	// loads.
        	Produto produto = this.dao.load(Produto.class, inventarioEstoque.getCdProduto());
        	// The type is read through the product's group, so the product must have a group.
        	if (!tiposProdutosBlocoK.contains(produto.getGrupoProduto().getTipoProduto())) {
        		it.remove();
        	}
        }
		
	}

	/**
	 * Builds block 0 from every entity that the other blocks reference: participants, units,
	 * items, fixed assets, natures, texts, observations, accounts and cost centres. It must run
	 * after the notes, inventories and CIAP valuations are loaded, because it collects their
	 * references.
	 */
	private Bloco gerarBloco0( SpedFiscalFilter spedFiscalFilter) throws AntaraException {

        // Block 0 uses a three-argument constructor, unlike the other blocks except block 9.
        Bloco bloco0 = new Bloco("0001", "0990",1);

        //0000
        // nada a fazer - implementado no domínio

        bloco0.addRegistro(new DadosComplementaresEntidade(spedFiscalFilter.getEmpresa()));

        // Accountant data comes from the accounting parameters placed on the filter in gerarSped.
        bloco0.addRegistro(new DadosContabilista(spedFiscalFilter.getParametroContabil(), spedFiscalFilter.getEmpresa()));

        // A Set collapses repeated participant codes, so a person on many notes gets a single
        // participant record.
        Set<Integer> cdsPessoas = new HashSet<>();
        // Entry notes in situation "9" add no participant; for the others, only the nota fiscal,
        // transport, communication and energy species count.
        for( NotaEntradaEscrita nota : notasEntradasEscritas ) {
            // Situation is read from the supplier note itself here, while block C reads it from
            // the written note.
            if(!"9".equals(nota.getNotaFornecedor().getDmSituacao()) ) {
                EspecieNotaFiscal especie = nota.getEspecieNotaFiscal();
                // These four species match the notes that blocks C and D write with a participant.
                if (especie.isNotaFiscal() ||
                        especie.isNotaTransporte() ||
                        especie.isNotaComunicacao() ||
                        especie.isNotaEnergiaEletrica()) {
                    cdsPessoas.add(nota.getPessoa().getCdPessoa());
                }
            }
        }

        // Exit notes count only for the nota fiscal or transport species, matching the exit notes
        // written in blocks C and D.
        for( NotaSaidaEscrita nota : notasSaidasEscritas ) {
            if(!"9".equals(nota.getNotaCliente().getDmSituacao()) ){
                EspecieNotaFiscal especie = nota.getEspecieNotaFiscal();
                if( (especie != null && especie.isNotaFiscal())|| especie.isNotaTransporte() ) {
                    cdsPessoas.add(nota.getPessoa().getCdPessoa());
                }
            }
        }
        // An inventory line adds its person only when a person is present and the possession type
        // is anything other than PROPRIEDADE_PODER_PROPRIO. Own goods held by the company need no
        // participant.
        for( InventarioEstoqueInterface inventario : inventarios ) {
            if( inventario.getCdPessoa() != null &&
            		TipoPropriedadePosse.PROPRIEDADE_PODER_PROPRIO != inventario.getDmPropriedadePosse() ) {
                cdsPessoas.add(inventario.getCdPessoa());
            }
        }

        // Each CIAP installment movement adds the supplier of the out-of-system note behind its
        // fixed asset, so block G can refer to that supplier.
        List<ApuracaoValoresCiap> apuracoesValoresCiap = spedBuilder.getApuracoesValoresCiap();
        for (ApuracaoValoresCiap apuracaoValoresCiap : apuracoesValoresCiap) {
            for (MovimentoParcelaItemImobilizado movimentoParcelaItemImobilizado : apuracaoValoresCiap.getMovimentosParcelasItensImobilizados()) {
                NotaFornecedorForaDoSistema notaFornecedorForaDoSistema = movimentoParcelaItemImobilizado.getParcelaCreditoImposto().getCreditoImposto().getItemImobilizado().getNotaFornecedorForaDoSistema();
                cdsPessoas.add(notaFornecedorForaDoSistema.getPessoa().getCdPessoa());
            }
        }


        // All collected codes are resolved in one builder call, and each returned row becomes one
        // participant record.
        List<Object[]> listPessoas = spedBuilder.getPessoas(cdsPessoas);
        for( Object[] dadosPessoa : listPessoas ) {
            bloco0.addRegistro(new TabelaCadastroParticipante(dadosPessoa));
        }

        // Each product row must be read before the units are listed, because index 5 of the row is
        // registered as a unit id and the unit list must include units used only by products.
        List<Object[]> listProdutos = spedBuilder.getProdutos();
        for( Object[] objects : listProdutos ) {
            spedBuilder.addUnidadeMedida((Integer) objects[5]);
        }



        // Unit records are written before item records, as the items refer to their units.
        List<Object[]> listUnidadesMedidas = spedBuilder.getUnidadeMedidas();
        for( Object[] dadosUnidadeMedida : listUnidadesMedidas ) {
            bloco0.addRegistro(new TabelaIdentificacaoUnidadeMedida(dadosUnidadeMedida));
        }

        // Reuses the product rows already loaded for the unit step instead of querying again.
        for( Object[] dadosProduto : listProdutos ) {
            bloco0.addRegistro(new TabelaIdentificacaoItem(dadosProduto));
        }

        //0300 - bens do ativo imobilizado
        List<ImobilizadoSpedView> imobilizados = spedBuilder.getImobilizados();
        // Each asset writes its own record and then one record per component. The extra
        // information record is added only for assets whose type is BEM.
        for( ImobilizadoSpedView imobilizadoSpedView : imobilizados ) {
            ItemImobilizadoSpedView bem = imobilizadoSpedView.getBem();

            // Written for every asset, whether BEM or component.
            bloco0.addRegistro(new TabelaAtivoImobilizado(bem));

            if(BemComponente.BEM.equals(bem.getBemComponente())) {
                bloco0.addRegistro(new TabelaInformacaoBem(bem));
            }

            // Components follow their parent asset directly, keeping the parent before its parts.
            List<ItemImobilizadoSpedView> componentes = imobilizadoSpedView.getComponentes();
            for( ItemImobilizadoSpedView componente : componentes ) {
                bloco0.addRegistro(new TabelaAtivoImobilizado(componente));
            }

        }


        // Nature rows are supplied by the builder and each row becomes one record.
        List<Object[]> listNaturezasOperacoes = spedBuilder.getNaturezas();
        for( Object[] dadosNaturezaOperacao : listNaturezasOperacoes ) {
            bloco0.addRegistro(new TabelaNaturezaOperacao(dadosNaturezaOperacao));
        }

        // General texts supplied by the builder become complementary information records.
        List<Object[]> listTextosGerais =  spedBuilder.getTextosGerais();
        for (Object[] dadosTextoGeral : listTextosGerais) {
            bloco0.addRegistro(new TabelaInformacaoComplementar(dadosTextoGeral));
        }

        // Observation records are needed only when at least one note transfers ICMS. There is one
        // per distinct text of the transferring notes.
        if( existeTransferenciaICMS() ) {
           getTextoGeralTransferencialIcms().stream()
                .map(TabelaObservacaoLancamentoFiscal::new)
                .forEach(bloco0::addRegistro);
            // A transferring note with no text still needs an observation to point to, so a
            // default record is added once, however many such notes exist.
            if(existeTransferenciaIcmsSemTextoGeral()){
                bloco0.addRegistro(TabelaObservacaoLancamentoFiscal.createDefault());
            }
        }

        // Accounts are chosen by the plan type of the accounting parameters. Each record is dated
        // with the period end.
        List<ContaContabil> listContasContabeis = spedBuilder.getContasContabeis(spedFiscalFilter.getParametroContabil().getTipoPlano());
        if(CollectionsUtil.isNotEmpty(listContasContabeis)){
	        for( ContaContabil contaContabil : listContasContabeis ) {
	            bloco0.addRegistro(new TabelaCadastroPlanosContas(  contaContabil, spedFiscalFilter.getDtFimPeriodo()  ));
	        }
        }

        // Each management structure becomes one cost centre record.
        List<EstruturaGerencial> estruturasGerenciais = spedBuilder.getEstruturasGerenciais();
        for( EstruturaGerencial estruturaGerencial : estruturasGerenciais ) {
            bloco0.addRegistro(new TabelaCadastroCentroCusto(estruturaGerencial));
        }

        return bloco0;
    }


    /**
     * Builds block C: C100 records for entry and exit notes with their complementary, import,
     * invoice, instalment, item and analytic records, then unused numbers, then energy notes.
     * While doing so it raises the ICMS totals, the adjustment totals and the IPI consolidation
     * map that block E reads.
     */
    private Bloco gerarBlocoC( SpedFiscalFilter spedFiscalFilter) {

        // Uses the two-argument constructor, unlike blocks 0 and 9.
        Bloco blocoC = new Bloco("C001", "C990");

        //C170
        List<Integer> idsItensEntradaComEstoque = spedFiscalEstoqueDAO.getIdsItensEntradasEscritasComEstoque(notasEntradasEscritas);
        // Stock ids are fetched once for all notes; each item record then checks membership in
        // these lists.
        List<Integer> idsItensSaidaComEstoque = spedFiscalEstoqueDAO.getIdsItensSaidasEscritasComEstoque(notasSaidasEscritas);


        // One pass over entry notes of the nota fiscal species. Other species reach this loop but
        // write nothing, because their analytic map stays empty.
        for(NotaEntradaEscrita notaEntradaEscrita : notasEntradasEscritas) {


            // Created per note, so analytic records never mix items of different notes. The linked
            // map keeps them in the order their keys were first seen.
            Map<RegistroAnaliticoKey, RegistroAnaliticoFornecedor> hashRegistros = new LinkedHashMap<>();

            // Energy entry notes are skipped here and written by the later energy loop; transport
            // and communication go to block D.
            if(notaEntradaEscrita.getEspecieNotaFiscal().isNotaFiscal()) {

                NotaFornecedor notaFornecedor = notaEntradaEscrita.getNotaFornecedor();
                Registro fatura;

                // The C100 record is built before the item checks because its emitter indicator
                // feeds canAddItens.
                NotaFiscal registroNotaFiscal = new NotaFiscal(notaEntradaEscrita, spedFiscalFilter.getIndiceEmpresa());

                blocoC.addRegistro(registroNotaFiscal);

                // The extra record is written only when the note is for a final consumer who is
                // not a contributor and the company and the participant are in different states.
                if(VerificadorTipoContribuinteOperacaoNota.isNotaConsumidorFinalNaoContribuinte(notaEntradaEscrita) &&
                        !notaEntradaEscrita.getEmpresa().getCidade().getUnidadeFederativa().equals(notaEntradaEscrita.getPessoa().getCidade().getUnidadeFederativa())){
                    NotaFiscalInformacaoComplementarConsumidorFinalNaoContribuinte inf = new NotaFiscalInformacaoComplementarConsumidorFinalNaoContribuinte(notaEntradaEscrita);
                    blocoC.addRegistro(inf);
                }

                                    // informações complementares das notas
                if (notaEntradaEscrita.getNotaFornecedor().getInformacoesComplementaresNotaFiscal() != null && !"9".equals(notaEntradaEscrita.getDmSituacao())){

                    // Each complementary information is followed directly by its referenced
                    // processes, collection documents, fiscal documents, coupons and collection
                    // sites. Each child list is skipped when null.
                    for (InformacaoComplementarNotaFiscal informacaoComplementar : notaFornecedor.getInformacoesComplementaresNotaFiscal()){

                        blocoC.addRegistro(new InformacaoComplementar(informacaoComplementar));

                        // Null child lists are skipped rather than treated as empty, as the
                        // complementary data may not carry them.
                        if (informacaoComplementar.getListaProcessosReferenciados() != null)
                            for (ProcessoReferenciado processoReferenciado : informacaoComplementar.getListaProcessosReferenciados())
                                blocoC.addRegistro(new InformacaoComplementarProcessoReferenciado(processoReferenciado));

                        if (informacaoComplementar.getListaDocumentosArrecadacoesReferenciados() != null)
                            for (DocumentoArrecadacaoReferenciado documentoArrecadacaoReferenciado : informacaoComplementar.getListaDocumentosArrecadacoesReferenciados())
                                blocoC.addRegistro(new InformacaoComplementarDocumentoArrecadacao(documentoArrecadacaoReferenciado));

                        if (informacaoComplementar.getListaDocumentosFiscaisReferenciados() != null)
                            for (DocumentoFiscalReferenciado documentoFiscalReferenciado : informacaoComplementar.getListaDocumentosFiscaisReferenciados())
                                blocoC.addRegistro(new InformacaoComplementarDocumentoReferenciado(documentoFiscalReferenciado));

                        if (informacaoComplementar.getListaCuponsFiscaisReferenciados() != null)
                            for (CupomFiscalReferenciado cupomFiscalReferenciado : informacaoComplementar.getListaCuponsFiscaisReferenciados())
                                blocoC.addRegistro(new InformacaoComplementarCupomFiscal(cupomFiscalReferenciado));

                        if(informacaoComplementar.getListaLocaisColetas() != null)
                            for(LocalColeta localColeta : informacaoComplementar.getListaLocaisColetas())
                                blocoC.addRegistro(new InformacaoComplementarLocalColeta(localColeta));

                     }

                     // Import operations are still inside the branch that requires complementary
                     // information, so a note without complementary information writes no import
                     // records.
                     if (notaEntradaEscrita.getOperacoesImportacoes() != null){
                        for (OperacaoImportacao operacaoImportacao : notaEntradaEscrita.getOperacoesImportacoes()){

                           // Drawback numbers are collected over every item of the note that
                           // shares this operation's document number.
                           List<Long> distinctNrDrawBack = getDistinctDrawbacksOperacaoImportacao(notaEntradaEscrita, operacaoImportacao);

                            // One import record per distinct drawback number. For example,
                            // drawback numbers 10, 10 and 20 give two records, for 10 and for 20.
                            if( CollectionsUtil.isNotEmpty( distinctNrDrawBack)) {
                                for( Long nrDrawback : distinctNrDrawBack) {
                                    blocoC.addRegistro(new RegistroOperacaoImportacao(operacaoImportacao, nrDrawback));
                                }
                            } else {
                                // With no drawback number, a single record is still written with a
                                // null number.
                                blocoC.addRegistro(new RegistroOperacaoImportacao(operacaoImportacao, null));
                            }

                        }
                     }
                }

                // Invoice records require canAddItens to hold and the model to be NOTA_FISCAL. Any
                // other model, or an electronic model that fails canAddItens, writes no invoice.
                if(canAddItens(notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento(),registroNotaFiscal.getIndEmit()) &&
                        notaEntradaEscrita.getEspecieNotaFiscal() != null  &&
                        notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento() != null  &&
                        ModeloDocumento.NOTA_FISCAL.equals(notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento() )){
                    // Only titles whose supplier is the note's participant produce invoice
                    // records. Titles of other suppliers linked to the note are skipped.
                    for (TituloNotaFornecedor tituloNotaFornecedor : notaFornecedor.getTitulosNotasFornecedores()) {

                        if (notaEntradaEscrita.getPessoa().getCdPessoa().equals(tituloNotaFornecedor.getTituloPagar().getFornecedor().getCdPessoa())) {
                            fatura = new FaturaNotaFornecedor(tituloNotaFornecedor.getTituloPagar(), spedFiscalFilter.getIndiceEmpresa());
                            if (fatura != null) {

                                blocoC.addRegistro(fatura);

                                for (TituloParcelaPagar tituloParcela : tituloNotaFornecedor.getTituloPagar().getTitulosParcelasPagar()) {
                                    // The flag is true only when the title has exactly one
                                    // instalment. For example, a title with three instalments
                                    // writes three records, each with the flag false.
                                    boolean unicaParcela = (tituloNotaFornecedor.getTituloPagar().getTitulosParcelasPagar().size() == 1);
                                    VencimentoFatura vencimentoFatura = new VencimentoFatura(tituloParcela, spedFiscalFilter.getIndiceEmpresa(), unicaParcela);
                                    blocoC.addRegistro(vencimentoFatura);
                                }
                            }
                        }
                    }
                }
                // Items of notes in situation "9" are neither written nor grouped, so those notes
                // add nothing to the ICMS or IPI totals.
                if(!"9".equals(notaEntradaEscrita.getDmSituacao())){
                    for( ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
                        // C170 items are written for every note when the parameter is SIM.
                        // Otherwise they are written only when canAddItens holds, while grouping
                        // below happens in both cases.
                        if(SimNao.SIM.equals(spedFiscalFilter.getParametroSped().getTodasNotasBlocoC170()) ||  canAddItens(notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento(), registroNotaFiscal.getIndEmit())) {
                            // An item without a product cannot form an item record. The note is
                            // reported and the item is skipped.
                            if(itemEntradaEscrita.getProduto() == null) {
                                // One error object collects every such note of the run. It is
                                // looked up by type and created on first use.
                                NotaEntradaSemProduto erro = spedFiscalFilter.getAcumuladorErrosSpedFiscal().findErrorOfType(NotaEntradaSemProduto.class);
                                if( erro == null ) {
                                    erro = new NotaEntradaSemProduto();
                                    spedFiscalFilter.getAcumuladorErrosSpedFiscal().add(erro);
                                }
                                erro.addNota(notaEntradaEscrita);
                                // continue also skips the analytic and IPI grouping below, so such
                                // an item adds nothing to any total. An item without a product
                                // that fails the C170 condition is still grouped.
                                continue;
                            }

                            // contains on a list is a linear search, repeated for each item.
                            boolean possuiEstoque = idsItensEntradaComEstoque.contains(itemEntradaEscrita.getIdItemEntradaEscrita());
                            blocoC.addRegistro(new ItemNotaFiscal(itemEntradaEscrita, spedFiscalFilter,possuiEstoque));

                        }

                        // Items with equal keys fold into one analytic record. The first such item
                        // builds the record and every item, including the first, is then added to
                        // it.
                        RegistroAnaliticoKey registroAnaliticoKey = new RegistroAnaliticoKey(itemEntradaEscrita);
                        RegistroAnaliticoFornecedor registroAnaliticoFornecedor = hashRegistros.get(registroAnaliticoKey);

                        if(registroAnaliticoFornecedor == null) {
                            registroAnaliticoFornecedor = new RegistroAnaliticoFornecedorItemEntradaEscrita(itemEntradaEscrita);
                            hashRegistros.put(registroAnaliticoKey, registroAnaliticoFornecedor);
                        }
                        registroAnaliticoFornecedor.addItemNota(itemEntradaEscrita);

                        // The IPI map is shared across all notes of the run and keyed by item
                        // nature. It is read later in block E.
                        ApuracaoIpiKey apuracaoIpiKey = new ApuracaoIpiKey(itemEntradaEscrita.getItemNatureza());
                        ConsolidacaoValoresIpi consolidacaoValoresIpi = hashConsolidacaoIpi.get(apuracaoIpiKey);
                        if (consolidacaoValoresIpi == null) {
                            consolidacaoValoresIpi = new ConsolidacaoValoresIpi(itemEntradaEscrita);
                            hashConsolidacaoIpi.put(apuracaoIpiKey, consolidacaoValoresIpi);
                        }

                        // Entry items accumulate on the entry side of the consolidation; exit
                        // items use addSaidaEscrita.
                        consolidacaoValoresIpi.addEntradaEscrita(itemEntradaEscrita);

                    }//FOR DOS ITENS

                }//IF

            }


            // Totals and analytic records are written only after all items are grouped, and only
            // for notes not in situation "9".
            if(!"9".equals(notaEntradaEscrita.getDmSituacao())){
                for (RegistroAnaliticoFornecedor registroAnaliticoFornecedor : hashRegistros.values()) {
                    // Each analytic record goes through both the credit update and the debit
                    // update. How much each adds is decided inside the calculator and the builder.
                    vlTotCreditosIcms = spedFiscalCalculator.atualizaIcmsEntrada(vlTotCreditosIcms, registroAnaliticoFornecedor);
                    vlTotDebitosIcms = spedBuilder.atualizaIcmsSaida(vlTotDebitosIcms, registroAnaliticoFornecedor);
                    blocoC.addRegistro(registroAnaliticoFornecedor);
                    // An ICMS transfer writes an observation record. When an adjustment document
                    // is also set, its value is added to the adjustment totals and a value record
                    // follows.
                    if(registroAnaliticoFornecedor.transfereIcms()){
                        blocoC.addRegistro(new ObservacaoLancamentoFiscal(registroAnaliticoFornecedor));
                        // The adjustment totals gathered here are what the E110 and E116 records
                        // use in block E.
                        if(registroAnaliticoFornecedor.getAjusteDocumentoFiscal() != null) {
                        	totaisAjusteApuracaoICMS.addValorAjustesDocumentoFiscal(registroAnaliticoFornecedor.getAjusteDocumentoFiscal(), registroAnaliticoFornecedor.getVlTransferenciaIcms()); 
                        	blocoC.addRegistro(new ValorDocumentoFiscal(registroAnaliticoFornecedor));
                        } 
                    }
                }
            }
        }
        // Exit notes are written for the nota fiscal and NFC-e species. Exit transport notes go to
        // block D.
        for(NotaSaidaEscrita notaSaidaEscrita : notasSaidasEscritas) {

            // A plain HashMap, so these analytic records come out in hash order rather than in
            // item order.
            Map<RegistroAnaliticoKey, RegistroAnaliticoFornecedor> hashRegistros = new HashMap<RegistroAnaliticoKey, RegistroAnaliticoFornecedor>();
            // Both species write a C100. The item and invoice rules below narrow what follows it.
            if(
                notaSaidaEscrita.getEspecieNotaFiscal().isNotaFiscal() || 
                notaSaidaEscrita.getEspecieNotaFiscal().isNotaEletronicaConsumidorFinal()) {

                NotaCliente notaCliente = notaSaidaEscrita.getNotaCliente();
                Registro fatura;

                // Exit C100 records also receive the period dates, unlike entry records.
                NotaFiscal registroNotaFiscal = new NotaFiscal(notaSaidaEscrita, spedFiscalFilter.getIndiceEmpresa(), spedFiscalFilter.getDtInicioPeriodo(), spedFiscalFilter.getDtFimPeriodo());
                blocoC.addRegistro(registroNotaFiscal);

                // Same rule as for entries: a final consumer who is not a contributor, in a state
                // other than the company's.
                if(VerificadorTipoContribuinteOperacaoNota.isNotaConsumidorFinalNaoContribuinte(notaSaidaEscrita) &&
                        !notaSaidaEscrita.getEmpresa().getCidade().getUnidadeFederativa().equals(notaSaidaEscrita.getPessoa().getCidade().getUnidadeFederativa())){
                    NotaFiscalInformacaoComplementarConsumidorFinalNaoContribuinte inf = new NotaFiscalInformacaoComplementarConsumidorFinalNaoContribuinte(notaSaidaEscrita);
                    blocoC.addRegistro(inf);
                }

                // informações complementares das notas
                if (notaCliente.getInformacoesComplementaresNotaFiscal() != null && !"9".equals(notaSaidaEscrita.getDmSituacao())){

                    // Complementary information for exits follows the same record order as for
                    // entries but has no import records.
                    for (InformacaoComplementarNotaFiscal informacaoComplementar : notaCliente.getInformacoesComplementaresNotaFiscal()){

                        blocoC.addRegistro(new InformacaoComplementar(informacaoComplementar));

                        if (informacaoComplementar.getListaProcessosReferenciados() != null)
                            for (ProcessoReferenciado processoReferenciado : informacaoComplementar.getListaProcessosReferenciados())
                                blocoC.addRegistro(new InformacaoComplementarProcessoReferenciado(processoReferenciado));

                        if (informacaoComplementar.getListaDocumentosArrecadacoesReferenciados() != null)
                            for (DocumentoArrecadacaoReferenciado documentoArrecadacaoReferenciado : informacaoComplementar.getListaDocumentosArrecadacoesReferenciados())
                                blocoC.addRegistro(new InformacaoComplementarDocumentoArrecadacao(documentoArrecadacaoReferenciado));

                        if (informacaoComplementar.getListaDocumentosFiscaisReferenciados() != null)
                            for (DocumentoFiscalReferenciado documentoFiscalReferenciado : informacaoComplementar.getListaDocumentosFiscaisReferenciados())
                                blocoC.addRegistro(new InformacaoComplementarDocumentoReferenciado(documentoFiscalReferenciado));

                        if (informacaoComplementar.getListaCuponsFiscaisReferenciados() != null)
                            for (CupomFiscalReferenciado cupomFiscalReferenciado : informacaoComplementar.getListaCuponsFiscaisReferenciados())
                                blocoC.addRegistro(new InformacaoComplementarCupomFiscal(cupomFiscalReferenciado));

                        if(informacaoComplementar.getListaLocaisColetas() != null)
                            for(LocalColeta localColeta : informacaoComplementar.getListaLocaisColetas())
                                blocoC.addRegistro(new InformacaoComplementarLocalColeta(localColeta));
                    }
                }

                // Invoices and transported volumes are written only when canAddItens holds for the
                // note's model and emitter indicator.
                if(canAddItens(notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento(), registroNotaFiscal.getIndEmit())){

                    // Invoices and instalments are written only for the NOTA_FISCAL model.
                    if (notaSaidaEscrita.getEspecieNotaFiscal() != null && notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento() != null){
                        ModeloDocumento modeloNota = notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento();

                        if (ModeloDocumento.NOTA_FISCAL.equals(modeloNota)) {
                            // Only receivable titles whose customer is the note's participant are
                            // written.
                            for (TituloNotaCliente tituloNotaCliente : notaCliente.getTitulosNotasClientes()) {
                                if (notaSaidaEscrita.getPessoa().getCdPessoa().equals(tituloNotaCliente.getTituloReceber().getCliente().getCdPessoa())) {
                                    fatura = new FaturaNotaCliente(tituloNotaCliente.getTituloReceber(), spedFiscalFilter.getIndiceEmpresa());
                                    if (fatura != null) {

                                        blocoC.addRegistro(fatura);

                                        for (TituloParcelaReceber tituloParcela : tituloNotaCliente.getTituloReceber().getTitulosParcelasReceber()) {
                                            // As for entries, the flag is true only for a title
                                            // with exactly one instalment.
                                            boolean unicaParcela = (tituloNotaCliente.getTituloReceber().getTitulosParcelasReceber().size() == 1);
                                            blocoC.addRegistro(new VencimentoFatura(tituloParcela, spedFiscalFilter.getIndiceEmpresa(), unicaParcela));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    
                    // Volumes are written for the NOTA_FISCAL and NOTA_FISCAL_PRODUTOR models
                    // only, after any invoice records.
                    if (notaSaidaEscrita.getEspecieNotaFiscal() != null && notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento() != null){
                        ModeloDocumento modeloNota = notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento();
                        if(ModeloDocumento.NOTA_FISCAL.equals(modeloNota) || ModeloDocumento.NOTA_FISCAL_PRODUTOR.equals(modeloNota)) {
                            blocoC.addRegistro(new VolumesTransportados(notaCliente));
                        }
                    }
                }
                // Items are written when all of these hold: the parameter is SIM or canAddItens
                // holds; the model is known; the parameter is SIM or the model is not
                // NOTA_FISCAL_ELETRONICA; and the situation is not "9". For example, an NF-e whose
                // emitter indicator passes canAddItens still writes no items unless the parameter
                // is SIM.
                if((SimNao.SIM.equals(spedFiscalFilter.getParametroSped().getTodasNotasBlocoC170()) ||  canAddItens(notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento(), registroNotaFiscal.getIndEmit()))  &&
                        notaSaidaEscrita.getEspecieNotaFiscal() != null && notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento() != null &&
                        (SimNao.SIM.equals(spedFiscalFilter.getParametroSped().getTodasNotasBlocoC170()) || !ModeloDocumento.NOTA_FISCAL_ELETRONICA.equals(notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento())) && !"9".equals(notaSaidaEscrita.getDmSituacao())) {
                    for( ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscrita.getItensSaidasEscritas()) {
                        // Uses the exit stock ids loaded once at the start of this method.
                        boolean possuiEstoque = idsItensSaidaComEstoque.contains( itemSaidaEscrita.getIdItemSaidaEscrita() );
                        blocoC.addRegistro(new ItemNotaFiscal(itemSaidaEscrita, spedFiscalFilter,possuiEstoque));

                    } //FOR ITENS

                }

                // Exit items are grouped for the analytic records even on cancelled notes; the
                // loop that follows applies the situation "9" check. Cancelled notes add nothing
                // to the IPI map.
                for (ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscrita.getItensSaidasEscritas()){

                    // Grouping uses the same key type as for entries. New records come from the
                    // factory, which picks the analytic type for the item.
                    RegistroAnaliticoKey key = new RegistroAnaliticoKey(itemSaidaEscrita);
                    RegistroAnaliticoFornecedor registroAnaliticoFornecedor = hashRegistros.get(key);

                    if(registroAnaliticoFornecedor == null) {
                        registroAnaliticoFornecedor = new RegistroAnaliticoFornecedorFactory().createFor(itemSaidaEscrita);
                        hashRegistros.put(key, registroAnaliticoFornecedor);
                    }

                    // The item is added before the situation check, so analytic records exist even
                    // for notes in situation "9". The check after the items loop keeps them out of
                    // the file.
                    registroAnaliticoFornecedor.addItemNota(itemSaidaEscrita);

                    // Notes in situation "9" skip only the IPI part; their analytic grouping above
                    // has already run.
                    if("9".equals(notaSaidaEscrita.getDmSituacao())) {
                        continue;
                    }

                    // Exit items join the same run-wide IPI map as entry items, under their nature
                    // key.
                    ApuracaoIpiKey apuracaoIpiKey = new ApuracaoIpiKey(itemSaidaEscrita.getItemNatureza());

                    ConsolidacaoValoresIpi consolidacaoValoresIpi = hashConsolidacaoIpi.get(apuracaoIpiKey);

                    if( consolidacaoValoresIpi == null ) {
                        consolidacaoValoresIpi = new ConsolidacaoValoresIpi(itemSaidaEscrita);
                        hashConsolidacaoIpi.put( apuracaoIpiKey, consolidacaoValoresIpi );
                    }
                    consolidacaoValoresIpi.addSaidaEscrita(itemSaidaEscrita);

                } //FOR ITENS
            }

            // Same write and total rules as for entry notes, applied to the exit analytic records.
            if(!"9".equals(notaSaidaEscrita.getDmSituacao())){
                for (RegistroAnaliticoFornecedor registroAnaliticoFornecedor : hashRegistros.values()) {
                    vlTotCreditosIcms = spedFiscalCalculator.atualizaIcmsEntrada(vlTotCreditosIcms, registroAnaliticoFornecedor);
                    vlTotDebitosIcms = spedBuilder.atualizaIcmsSaida(vlTotDebitosIcms, registroAnaliticoFornecedor);
                    blocoC.addRegistro(registroAnaliticoFornecedor);
                    if(registroAnaliticoFornecedor.transfereIcms()){
                        blocoC.addRegistro(new ObservacaoLancamentoFiscal(registroAnaliticoFornecedor));
                        if(registroAnaliticoFornecedor.getAjusteDocumentoFiscal() != null) {
                            totaisAjusteApuracaoICMS.addValorAjustesDocumentoFiscal(registroAnaliticoFornecedor.getAjusteDocumentoFiscal(), registroAnaliticoFornecedor.getVlTransferenciaIcms());
                            blocoC.addRegistro(new ValorDocumentoFiscal(registroAnaliticoFornecedor));
                        }
                    }
                }
            }
        }
        //C100 - números inutilizados
        for(NumeracaoInutilizada numeroInutilizado : numerosInutilizados) {
            // Each unused number becomes its own C100 record, built with the company index.
            NotaFiscal registroNotaFiscal = new NotaFiscal(numeroInutilizado, spedFiscalFilter.getIndiceEmpresa());
            blocoC.addRegistro(registroNotaFiscal);
        }


        //Notas de energia elétrica
        for(NotaEntradaEscrita notaEntradaEscrita : notasEntradasEscritas) {

            // A second pass over entry notes writes the energy species, whose analytic records are
            // separate from those of the nota fiscal loop.
            Map<RegistroAnaliticoKey, RegistroAnaliticoNotaEnergiaEletrica> hashRegistros = new HashMap<RegistroAnaliticoKey, RegistroAnaliticoNotaEnergiaEletrica>();
            // Energy notes have no situation check here; all their items are grouped and written.
            if(notaEntradaEscrita.getEspecieNotaFiscal().isNotaEnergiaEletrica()) {

                // The energy note record comes first and its analytic records follow.
                blocoC.addRegistro(new NotaFiscalEnergiaEletrica(notaEntradaEscrita, spedFiscalFilter.getIndiceEmpresa()));

                for( ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
                    RegistroAnaliticoKey registroAnaliticoKey = new RegistroAnaliticoKey(itemEntradaEscrita);
                    RegistroAnaliticoNotaEnergiaEletrica registroAnaliticoNotaEnergiaEletrica = hashRegistros.get(registroAnaliticoKey);

                    if(registroAnaliticoNotaEnergiaEletrica == null) {
                        registroAnaliticoNotaEnergiaEletrica = new RegistroAnaliticoNotaEnergiaEletricaFactory().createFor(itemEntradaEscrita);
                        hashRegistros.put(registroAnaliticoKey, registroAnaliticoNotaEnergiaEletrica);
                    }

                    registroAnaliticoNotaEnergiaEletrica.addItemNota(itemEntradaEscrita);
                }
            }

            // Energy analytic records raise only the ICMS credit total.
            for (RegistroAnaliticoNotaEnergiaEletrica registroAnaliticoNotaEnergiaEletrica : hashRegistros.values()) {
                vlTotCreditosIcms = spedFiscalCalculator.atualizaIcmsEntrada(vlTotCreditosIcms, registroAnaliticoNotaEnergiaEletrica);
                blocoC.addRegistro(registroAnaliticoNotaEnergiaEletrica);
            }
        }

        return blocoC;
    }


	/**
	 * Returns the distinct concession drawback numbers of all additions in operations that share
	 * the given operation's import document number, across every item of the supplier note. Order
	 * is that of first appearance.
	 */
	private List<Long> getDistinctDrawbacksOperacaoImportacao(NotaEntradaEscrita notaEntradaEscrita, OperacaoImportacao operacaoImportacao) {
		List<ItemNotaFornecedor> itensNotasFornecedores = notaEntradaEscrita.getNotaFornecedor().getItensNotasFornecedores();
		// Operations are gathered from the items of the supplier note, not from the operation list
		// of the written note.
		List<OperacaoImportacao> operacoesImportacoes = itensNotasFornecedores.stream()
			.flatMap(it -> it.getOperacoesImportacoes().stream())
			.collect(Collectors.toList());
		// Matching by document number groups the operations of the same import declaration that
		// sit on different items.
		List<OperacaoImportacao> operacoesImportacoesMesmoNrDocumento = operacoesImportacoes.stream()
			.filter(operim -> operim.getNrDocumentoImportacao().equals(operacaoImportacao.getNrDocumentoImportacao()))
			.collect(Collectors.toList());
		// distinct keeps the first occurrence of each number. A null number, if present, is kept
		// once as well.
		List<Long> distinctNrDrawBack = operacoesImportacoesMesmoNrDocumento.stream()
			.flatMap(operim -> operim.getAdicoesImportacoes().stream())
			.map(AdicaoImportacao::getNrConcessorioDrawback)
			.distinct()
			.collect(Collectors.toList());
		return distinctNrDrawBack;
	}

    /**
     * Returns false only when the model is one of the two electronic models and the emitter
     * indicator is "0". For example, NOTA_FISCAL_ELETRONICA with "0" gives false, the same model
     * with "1" gives true, and NOTA_FISCAL with "0" gives true.
     */
    private boolean canAddItens(ModeloDocumento modeloDocumento, String indEmit) {
        return (modeloDocumento != ModeloDocumento.NOTA_FISCAL_ELETRONICA &&
                modeloDocumento != ModeloDocumento.NOTA_FISCAL_ELETRONICA_DE_VENDA_CONSUMIDOR_FINAL) ||
                !"0".equals(indEmit);
    }

    /**
     * Builds block D from entry and exit transport notes and entry communication notes. Each note
     * gets its own record followed by analytic records grouped by key, and every analytic record
     * raises the ICMS credit total.
     */
    private Registro gerarBlocoD ( SpedFiscalFilter spedFiscalFilter) {
        Bloco blocoD = new Bloco("D001", "D990");

        // Transport entry notes are written here whatever their situation; block D applies no
        // situation "9" check.
        for(NotaEntradaEscrita notaEntradaEscrita : notasEntradasEscritas) {
            if (notaEntradaEscrita.getEspecieNotaFiscal().isNotaTransporte()) {

                blocoD.addRegistro(new NotaFiscalServicoTransporte(notaEntradaEscrita, spedFiscalFilter));

                // A fresh map per note, so the analytic records of different notes never merge.
                Map<RegistroAnaliticoKey, RegistroAnaliticoDocumentosNotaTransporte> hashRegistrosAnaliticosNotaTransporte = new HashMap<>();

                for (ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
                    RegistroAnaliticoKey key = new RegistroAnaliticoKey(itemEntradaEscrita);
                    RegistroAnaliticoDocumentosNotaTransporte registroAnalitico = hashRegistrosAnaliticosNotaTransporte.get(key);

                    if (registroAnalitico == null) {
                        registroAnalitico = new RegistroAnaliticoDocumentosNotaTransporteFactory().createFor(itemEntradaEscrita);
                        hashRegistrosAnaliticosNotaTransporte.put(key, registroAnalitico);
                    }

                    registroAnalitico.addItemNota(itemEntradaEscrita);
                }

                for (RegistroAnaliticoDocumentosNotaTransporte registroAnaliticoDocumentos : hashRegistrosAnaliticosNotaTransporte.values()) {
                    vlTotCreditosIcms = spedFiscalCalculator.atualizaIcmsEntrada(vlTotCreditosIcms, registroAnaliticoDocumentos);
                    blocoD.addRegistro(registroAnaliticoDocumentos);
                }
            }
        }


        // Exit transport notes follow all entry transport notes.
        for(NotaSaidaEscrita notaSaidaEscrita : notasSaidasEscritas) {

            if(notaSaidaEscrita.getEspecieNotaFiscal().isNotaTransporte()){

                blocoD.addRegistro(new NotaFiscalServicoTransporte(notaSaidaEscrita, spedFiscalFilter));

                Map<RegistroAnaliticoKey, RegistroAnaliticoDocumentosNotaTransporte> hashRegistrosAnaliticosNotaTransporte = new HashMap<>();

                for (ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscrita.getItensSaidasEscritas()) {
                    // Exit transport items also get an item record, written before the note's
                    // analytic records; entry transport items do not.
                    blocoD.addRegistro( new ItemNotaFiscalServicoTransporte(itemSaidaEscrita, spedFiscalFilter.getIndiceEmpresa()));
                    RegistroAnaliticoKey key = new RegistroAnaliticoKey(itemSaidaEscrita);
                    RegistroAnaliticoDocumentosNotaTransporte registroAnalitico = hashRegistrosAnaliticosNotaTransporte.get(key);

                    if( registroAnalitico == null) {
                        registroAnalitico = new RegistroAnaliticoDocumentosNotaTransporteFactory().createFor(itemSaidaEscrita);
                        hashRegistrosAnaliticosNotaTransporte.put(key, registroAnalitico);
                    }

                    registroAnalitico.addItemNota(itemSaidaEscrita);
                }

                // Exit transport analytic records use the same credit update as entries.
                for (RegistroAnaliticoDocumentosNotaTransporte registroAnaliticoDocumentos : hashRegistrosAnaliticosNotaTransporte.values()) {
                    vlTotCreditosIcms = spedFiscalCalculator.atualizaIcmsEntrada(vlTotCreditosIcms, registroAnaliticoDocumentos);
                    blocoD.addRegistro(registroAnaliticoDocumentos);
                }

            }
        }


        // Communication notes are read only from entries; exits of that species are not written.
        for(NotaEntradaEscrita notaEntradaEscrita : notasEntradasEscritas) {
            if (notaEntradaEscrita.getEspecieNotaFiscal().isNotaComunicacao()) {

                // Each communication note writes its own record, then its analytic records.
                blocoD.addRegistro(new NotaFiscalServicoComunicacao(notaEntradaEscrita, spedFiscalFilter));

                Map<RegistroAnaliticoKey, RegistroAnaliticoDocumentosNotaComunicacao> hashRegistrosAnaliticosComunicacao = new HashMap<>();

                for (ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
                    RegistroAnaliticoKey key = new RegistroAnaliticoKey(itemEntradaEscrita);
                    RegistroAnaliticoDocumentosNotaComunicacao registroAnaliticoDocumentosNotaComunicacao = hashRegistrosAnaliticosComunicacao.get(key);

                    if( registroAnaliticoDocumentosNotaComunicacao == null) {
                        registroAnaliticoDocumentosNotaComunicacao = new RegistroAnaliticoDocumentosNotaComunicacaoFactory().createFor(itemEntradaEscrita);
                        hashRegistrosAnaliticosComunicacao.put(key, registroAnaliticoDocumentosNotaComunicacao);
                    }

                    registroAnaliticoDocumentosNotaComunicacao.addItemNota(itemEntradaEscrita);
                }

                // Like transport, each communication analytic record raises the credit total
                // before it is written.
                for (RegistroAnaliticoDocumentosNotaComunicacao registroAnaliticoDocumentosNotaComunicacao : hashRegistrosAnaliticosComunicacao.values()) {
                    vlTotCreditosIcms = spedFiscalCalculator.atualizaIcmsEntrada(vlTotCreditosIcms, registroAnaliticoDocumentosNotaComunicacao);
                    blocoD.addRegistro(registroAnaliticoDocumentosNotaComunicacao);
                }
            }
        }

        return blocoD;
    }

    /**
     * Builds block E: the ICMS apuration from the totals gathered in blocks C and D, its
     * adjustments, extra information, obligations and rate-difference records, then the IPI
     * section when the activity type is not OUTROS. Must run after blocks C and D.
     */
    private Registro gerarBlocoE(SpedFiscalFilter spedFiscalFilter) {

        LocalDate dtInicioPeriodo = spedFiscalFilter.getDtInicioPeriodo();
        LocalDate dtFimPeriodo = spedFiscalFilter.getDtFimPeriodo();
        Empresa empresa = spedFiscalFilter.getEmpresa();

        Bloco blocoE = new Bloco("E001", "E990");

        // The period record opens the ICMS section.
        blocoE.addRegistro(new PeriodoApuracaoIcms(dtInicioPeriodo, dtFimPeriodo));

        List<ValorApuracao> valoresApuracaoIcms = null;
        // Stored apuration values for the company and period. They feed E110, E111 and E116.
        valoresApuracaoIcms = spedBuilder.getValoresApuracaoIcms(dtInicioPeriodo, dtFimPeriodo, empresa);

        // E110 combines the stored values with the credit, debit and adjustment totals built in
        // blocks C and D.
        ApuracaoIcms e110 = new ApuracaoIcms(valoresApuracaoIcms, this.vlTotCreditosIcms, this.vlTotDebitosIcms, totaisAjusteApuracaoICMS);
        blocoE.addRegistro(e110);
        
        //E111
        for(ValorApuracao valorApuracao : valoresApuracaoIcms){
            // Only values with an adjustment document produce an E111 record.
            if (valorApuracao.getAjusteDocumentoFiscal() != null) {
                blocoE.addRegistro(new AjusteBeneficioApuracaoIcms(valorApuracao));
            }
        }

        //E115
        List<InformacaoAdicionalApuracaoDTO> informacoesAdicionaisApuracoes = spedBuilder.pesquisaValoresInformacoesAdicionaisApuracoes(dtInicioPeriodo, dtFimPeriodo, empresa);
        // E115 records come from two sources: stored additional information, then the ones the
        // factory derives from the filter.
        for(InformacaoAdicionalApuracaoDTO informacaoAdicionalApuracaoDTO : informacoesAdicionaisApuracoes) {
            blocoE.addRegistro(new InformacaoAdicionalApuracaoRegistroE115(informacaoAdicionalApuracaoDTO ));
        }
        
        //E115
        for( InformacaoAdicionalApuracaoRegistroE115 registro : new InformacoesAdicionaisFinanceirasE115Factory().create(spedFiscalFilter ) ) {
        	// Factory records follow the stored ones.
        	blocoE.addRegistro(registro);
        }
        

        //E116
        LocalDate dtVencimentoObrigacoesIcms = spedFiscalFilter.getDtVencimentoObrigacoesIcms() != null ? spedFiscalFilter.getDtVencimentoObrigacoesIcms() : dtFimPeriodo.plusMonths(1);
        // With no due date on the filter, the date is one month after the period end. Joda moves a
        // day that does not exist in the next month to that month's last day, so a period ending
        // on the 31st of a month followed by a 30-day month becomes the 30th.
        ObrigacoesIcms obrigacoesIcms = new ObrigacoesIcms(valoresApuracaoIcms, 
									        		dtVencimentoObrigacoesIcms,
									        		this.vlTotCreditosIcms,
									        		this.vlTotDebitosIcms,
									        		dtFimPeriodo,
									        		spedFiscalFilter.getParametroSped(),
									        		totaisAjusteApuracaoICMS);
        // The obligation is written only when the computed balance is negative. A zero or positive
        // balance writes no E116.
        if (obrigacoesIcms.getSaldo() < 0){
        	blocoE.addRegistro(obrigacoesIcms);
        }
        
        //E300 ICMS Devido ao Estado de Destino nas Operações Não Presenciais a Consumidor Final.
        if( CollectionsUtil.isNotEmpty(apuracoesDiferenciaisAliquotas)) {
        	// Each view writes E300 and E310, then one E311 per adjustment when it has any.
        	for(ApuracaoDiferencialAliquotaSpedFiscalView view : apuracoesDiferenciaisAliquotas) {
        		//E300
	        	blocoE.addRegistro(view.toE300());
	        	//E310
	        	blocoE.addRegistro(view.toE310());
	        	//E311
	        	if(CollectionsUtil.isNotEmpty(view.getAjustes())) {
	        		// Adjustments keep the order of the view's list.
	        		view.getAjustes().forEach(viewAjuste -> blocoE.addRegistro(viewAjuste.toE311()));
	        	}
        	}
        }


        // The IPI section is skipped entirely when the activity type is OUTROS, and the IPI totals
        // then stay zero.
        if( !spedFiscalFilter.getParametroSped().getTipoAtividadeFiscal().equals(IndicadorTipoAtividadeArquivo.OUTROS)) {
            blocoE.addRegistro(new PeriodoApuracaoIpi(dtInicioPeriodo, dtFimPeriodo));

            // Each consolidation from block C is written as one E510 record. The IPI totals are
            // summed here, which is why they are read only after this loop.
            for (ConsolidacaoValoresIpi consolidacaoValoresIpi : hashConsolidacaoIpi.values()) {

                // Both totals are updated for every consolidation, and the builder decides what
                // each adds.
                vlTotCreditosIpi = spedBuilder.atualizaIpiEntrada(vlTotCreditosIpi, consolidacaoValoresIpi);
                vlTotDebitosIpi = spedBuilder.atualizaIpiSaida(vlTotDebitosIpi, consolidacaoValoresIpi);

                blocoE.addRegistro(consolidacaoValoresIpi);
            }

            List<ValorApuracao> valoresApuracaoIpi = null;
            valoresApuracaoIpi = spedBuilder.getValoresApuracaoIpi(dtInicioPeriodo, dtFimPeriodo, empresa);

            // E520 uses the IPI totals just summed together with the stored IPI values.
            ApuracaoIpi e520 = new ApuracaoIpi(valoresApuracaoIpi, vlTotCreditosIpi, vlTotDebitosIpi);
            blocoE.addRegistro(e520);

            //E530
            List<AjusteApuracaoIPI> ajustes = new AjusteApuracaoIPIFactory().createAjustes(valoresApuracaoIpi);
            // E530 adjustments are derived from the same stored IPI values.
            for( AjusteApuracaoIPI e530 : ajustes ) {
                blocoE.addRegistro(e530);
            }
        }
        return blocoE;
    }

    /**
     * Builds block G from the CIAP valuations loaded in gerarSped: one G110 per valuation, one
     * G125 per installment movement with its other credits, and, for items depreciated in the
     * period, document and item records.
     */
    private Registro gerarBlocoG(SpedFiscalFilter spedFiscalFilter) {
        Bloco blocoG = new Bloco("G001", "G990");

        List<ApuracaoValoresCiap> apuracoesValoresCiap = spedBuilder.getApuracoesValoresCiap();
        // Each valuation writes its record before its movements.
        for (ApuracaoValoresCiap apuracaoValoresCiap : apuracoesValoresCiap) {
            //G110
            blocoG.addRegistro(new AtivoPermanente(apuracaoValoresCiap));
            //G125 - MOVIMENTAÇÃO DO ATIVO IMOBILIZADO
            for (MovimentoParcelaItemImobilizado movimentoParcelaItemImobilizado : apuracaoValoresCiap.getMovimentosParcelasItensImobilizados()) {
                // Each movement is followed by its other-credit records.
                blocoG.addRegistro(new MovimentacaoAtivoImobilizado(movimentoParcelaItemImobilizado));
                for (OutrosCreditosCiap outrosCreditosCiap : movimentoParcelaItemImobilizado.getOutrosCreditosCiap()) {
                    blocoG.addRegistro(new RegistroOutrosCreditosCiap(outrosCreditosCiap));
                }

                // The fixed-asset item is reached through the installment's tax credit, the same
                // path block 0 uses for participants.
                ItemImobilizado itemImobilizado = movimentoParcelaItemImobilizado.getParcelaCreditoImposto().getCreditoImposto().getItemImobilizado();
                // Document records are written only when the item counts as depreciated within the
                // period dates.
                if(itemImobilizado.isItemImobilizadoDepreciado(spedFiscalFilter.getDtInicioPeriodo(), spedFiscalFilter.getDtFimPeriodo())) {
                    // One info object feeds both records, so the document and its item
                    // identification describe the same source.
                    InformacaoDocumentoFiscalSPED informacaoDocumentoFiscalSped = InformacaoDocumentoFiscalSPEDFactory.make(itemImobilizado);
                    blocoG.addRegistro(new InformacaoDocumentoFiscal(informacaoDocumentoFiscalSped));
                    blocoG.addRegistro(new IdentificacaoItemDocumentoFiscal(informacaoDocumentoFiscalSped));
                }
            }

        }

        return blocoG;
    }

    /**
     * Builds block H. With an inventory date it writes a totals record and grouped inventory
     * records; without one it writes a totals record only when the period ends in February.
     */
    private Registro gerarBlocoH(SpedFiscalFilter spedFiscalFilter) {
        Bloco blocoH = new Bloco("H001", "H990");

        // The same date condition that loaded the inventory in gerarSped.
        if( spedFiscalFilter.getDtFimInventario() != null ) {

            // The totals record is added before any line, so it precedes the inventory records in
            // the block.
            TotaisInventario totaisInventario = new TotaisInventario( spedFiscalFilter.getDtFimInventario(), spedFiscalFilter );

            blocoH.addRegistro(totaisInventario);

            //H005
            Map<InventarioKey, Inventario> hashInventario = new HashMap<>();
            // Every inventory line adds its stock value to the totals, whether or not it starts a
            // new group.
            for( InventarioEstoqueInterface inventarioEstoque : inventarios ) {

                // Stock value is summed into the totals record already added to the block.
                totaisInventario.somaInventario(inventarioEstoque.getVlEstoque());

                // Lines with equal keys fold into one record, which the block receives when its
                // first line arrives.
                InventarioKey key = new InventarioKey(inventarioEstoque);
                Inventario inventario = hashInventario.get(key);
                // The record is added to the block at creation; later lines with the same key only
                // add to it.
                if( inventario == null) {
                    inventario = new Inventario(inventarioEstoque);
                    hashInventario.put( key, inventario );
                    blocoH.addRegistro(inventario);
                }

                //H010
                inventario.addInventario(inventarioEstoque);
            }
        }
        else {

            // With no inventory and a period ending in February, a totals record dated the last
            // day of the previous December is written. For example, minusMonths(2) from a late
            // February date lands in December, and withMaximumValue moves it to December's last
            // day.
            if( spedFiscalFilter.getDtFimPeriodo().getMonthOfYear() == 2 ) {
                // This totals record has no inventory lines behind it.
                Registro totaisInventario = new TotaisInventario(
                                                        spedFiscalFilter.getDtFimPeriodo().minusMonths(2).dayOfMonth().withMaximumValue(),
                                                        spedFiscalFilter);
                blocoH.addRegistro(totaisInventario);
            }
        }


        return blocoH;
    }

    /**
     * Builds block 1: an obligations record for periods starting on or after a fixed date, export
     * records with their documents, then aggregated-value records built from entry notes for the
     * company's state.
     */
    private Bloco gerarBloco1(SpedFiscalFilter spedFiscalFilter) {
        Bloco bloco1 = new Bloco("1001", "1990");

        // Export complements are loaded first because their presence sets the flag of the
        // obligations record.
        List<InformacaoExportacaoView> complementosExportacoes = spedBuilder.getComplementosExportacoes();
        // For earlier start dates the obligations record is left out, but export records are still
        // written.
        if (DateUtils.afterEquals(spedFiscalFilter.getDtInicioPeriodo(), new LocalDate(2012, 7, 1)) ){
        	bloco1.addRegistro(new ObrigatoriedadeRegistrosBloco1(CollectionsUtil.isNotEmpty(complementosExportacoes)));
        }
        // Each export record is followed by its documents.
        for (InformacaoExportacaoView informacaoExportacaoView : complementosExportacoes) {
            bloco1.addRegistro(new InformacaoExportacao(informacaoExportacaoView));

            for (DocumentoExportacaoView documentoExportacaoView : informacaoExportacaoView.getDocumentosExportacoes() ) {
                bloco1.addRegistro(new DocumentoFiscalExportacao(documentoExportacaoView));
            }
        }

    	// Aggregated values are built for the state of the company's city.
    	final InformacaoSobreValoresAgregadosBuilder valoresAgregados = InformacaoSobreValoresAgregadosBuilder
    			.paraUF(spedFiscalFilter.getEmpresa().getCidade().getUnidadeFederativa());
    	// Only entry notes feed this builder; exits are not passed.
    	valoresAgregados.addNotasEntradas(notasEntradasEscritas);
    	valoresAgregados.build().forEach(bloco1::addRegistro);

        return bloco1;
    }
    
    /**
     * Builds block K. It always writes K100 for the period, then K200 records from the filtered
     * inventory, merging lines with the same key.
     */
    private Registro gerarBlocoK(SpedFiscalFilter filter) {
    	final Bloco blocoK = new Bloco("K001", "K990");
    	
    	// K100 is written even when there is no inventory, so the block is never empty.
    	final RegistroK100 k100 = new RegistroK100(filter.getDtInicioPeriodo(), filter.getDtFimPeriodo());
    	blocoK.addRegistro(k100);
    	
    	// An empty list, from the parameter being off or from filtering, stops here with K100
    	// only.
    	if ( CollectionsUtil.isEmpty(inventariosBlocoK) ) {
    		return blocoK;
    	}
    	// Keyed by the string key of each K200; the first record of a key is the one written.
    	final Map<String, RegistroK200> registrosK200PorChave = new HashMap<>();
    	
    	// A K200 is built for every line, but only the first of each key is added to the block.
    	for(InventarioEstoqueInterface inventarioEstoque : inventariosBlocoK ) {

    		// Built from the filter and the line, and used either as a new record or as quantity
    		// to add.
    		final RegistroK200 k200 = new RegistroK200(filter, inventarioEstoque);
    		final RegistroK200 k200Agrupado = registrosK200PorChave.get(k200.getKey());
    	
    		// For a repeated key the quantity goes into the first record. For example, lines of 5
    		// and 3 with the same key give one record holding 8.
    		if ( k200Agrupado != null ) {
    			k200Agrupado.addQuantidade(k200);
    			continue;
    		}
    		// The record is stored by key after being added, so later lines merge into it.
    		blocoK.addRegistro(k200);
    		registrosK200PorChave.put(k200.getKey(), k200);
    	}
    	
    	return blocoK;
    }

    /**
     * Must run last. It attaches block 9 to the file and then visits the whole file, so the
     * summary sees every block added before it.
     */
    private void gerarBloco9(ArquivoDigitalFiscal arquivo) {
        Bloco bloco9 = new Bloco("9001", "9990",1);

        // Block 9 is attached before the visit, so the visit already reaches it.
        arquivo.addRegistro(bloco9);

        // The visitor walks the file and produces the record summaries that block 9 lists.
        RegistrosFiscaisArquivoVisitor visitor = new RegistrosFiscaisArquivoVisitor();
        visitor.visit(arquivo);

        List<RegistrosArquivo> registros = visitor.getRegistros();

        // Summaries are added after the visit has run.
        for( RegistrosArquivo registrosArquivo : registros ) {
            bloco9.addRegistro(registrosArquivo);
        }

    } //gerarBloco9

    /**
     * Returns true on the first exit note, then the first entry note, that transfers ICMS. Empty
     * lists give false.
     */
    private boolean existeTransferenciaICMS(){

        // Exits are checked first; a match stops the search before any entry note is read.
        for (NotaSaidaEscrita notaSaidaEscrita : notasSaidasEscritas ) {
            if(notaSaidaEscrita.transfereIcms()){
                return true;
            }
        }

        for (NotaEntradaEscrita notaEntradaEscrita : notasEntradasEscritas) {
            if(notaEntradaEscrita.transfereIcms()){
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the distinct texts of the exit and entry notes that transfer ICMS, exits first.
     * Notes without a client or supplier note, or without a text, are left out here and handled by
     * existeTransferenciaIcmsSemTextoGeral.
     */
    private List<TextoGeral>  getTextoGeralTransferencialIcms(){

       // Exit texts come from the client note of each transferring note.
       List<TextoGeral> textosGeraisIcmsSaidas = notasSaidasEscritas.stream().filter(NotaSaidaEscrita::transfereIcms)
            .filter(nofi-> nofi.getNotaCliente() != null && nofi.getNotaCliente().getTextoGeral() != null )
            .map(nofi -> nofi.getNotaCliente().getTextoGeral()).collect(Collectors.toList());

        List<TextoGeral> textosGeraisIcmsEntradas = notasEntradasEscritas.stream().filter(NotaEntradaEscrita::transfereIcms)
                .filter(noee-> noee.getNotaFornecedor() != null && noee.getNotaFornecedor().getTextoGeral() != null )
                .map( noee -> noee.getNotaFornecedor().getTextoGeral()).collect(Collectors.toList());

        // distinct relies on TextoGeral equality. A text shared by several notes therefore yields
        // one observation record in block 0.
        return Stream.concat(textosGeraisIcmsSaidas.stream(), textosGeraisIcmsEntradas.stream())
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Returns true when any transferring note, exit or entry, lacks its client or supplier note or
     * its text. Block 0 then adds one default observation.
     */
    private boolean existeTransferenciaIcmsSemTextoGeral(){
        // Both streams are evaluated in full even when the first already matches.
        boolean notaSaidaSemTextoGeral = notasSaidasEscritas.stream()
                .filter(NotaSaidaEscrita::transfereIcms)
                .anyMatch(nose -> nose.getNotaCliente() == null || nose.getNotaCliente().getTextoGeral() == null );
        boolean notaEntradaSemTextoGeral =  notasEntradasEscritas.stream()
                .filter(NotaEntradaEscrita::transfereIcms)
                .anyMatch(noee -> noee.getNotaFornecedor() == null || noee.getNotaFornecedor().getTextoGeral() == null);
        // One such note on either side is enough for a true result.
        return notaSaidaSemTextoGeral || notaEntradaSemTextoGeral;
    }

}
