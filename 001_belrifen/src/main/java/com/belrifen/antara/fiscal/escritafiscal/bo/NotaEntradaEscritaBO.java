/*
 * Turns a received supplier invoice into a fiscal-book entry record (NotaEntradaEscrita with one
 * ItemEntradaEscrita per qualifying item), and reads, saves, deletes and releases those records.
 * liberaNota is the main path: it rejects receipts that fall in a closed fiscal period, then
 * either flags the supplier note's existing entries as posted or calls gerarEscrita to build a new
 * entry and persists it with its items. gerarEscrita copies header data from the supplier note and
 * takes each item's amounts from the index row that matches the company's economic index. It fills
 * PIS and COFINS percentages from the nature of operation, or from the company's sales parameters
 * when the nature has none. save keeps the ICMS and IPI tallies in step by reversing an item's old
 * amounts before adding its new ones, and the readers run dao.initialize over associations so
 * callers can navigate the returned graph.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.contabil.contabilidade.bo.ValorContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.OperacaoImportacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ParametroEscritaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.Tributacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorContabilEscritaStrategy;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorContabilItemEntradaEscritaStrategy;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.validation.exception.EmissaoNotaClienteDateException;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * BO com métodos de capturar nota fiscal de fornecedor
 */
public class NotaEntradaEscritaBO extends BOTemplate {

    /**
     * Fiscal-book parameters per company, read for the closing date and the rural-pension flag,
     * and handed to the contabil value strategy in calcularValorContabil.
     */
    @Resource
    private ParametroEscritaFiscalBO escritaFiscalBO;

    /**
     * Injected index service; gerarEscrita creates its own instance through XMLBusinessFactory and
     * does not read this field.
     */
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    /**
     * Supplies the company's ParametroVenda, whose PIS and COFINS percentages are the fallback
     * when the nature of operation has none.
     */
    @Resource(name="parametroVendaService")
    private ParametroVendaServer parametroVendaServer;

    /**
     * Passed into the contabil value strategy together with the parameter BO and the economic
     * index.
     */
    @Resource
    private ValorContabilBO valorContabilBO;

    /**
     * Loads the entry by id and initializes its associations; initializeNotaEntrada dereferences
     * the result, so the entry, its pessoa chain and its item list must exist.
     */
    public NotaEntradaEscrita get(Integer id) throws AntaraException {
        NotaEntradaEscrita result =  dao.load(NotaEntradaEscrita.class, id);
        initializeNotaEntrada(result);
        return result;
      }

    /**
     * Filters by example and, only when both dtInicial and dtFinal are given, also restricts
     * dtEntrada to that inclusive range; with just one bound no date filter applies.
     */
    public List<NotaEntradaEscrita> queryByExample(NotaEntradaEscrita example, LocalDate dtEmissao, LocalDate dtEntrada, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
      List<NotaEntradaEscrita> result = null;
      if(dtInicial != null && dtFinal != null ){
          result = dao.queryByExample(NotaEntradaEscrita.class,example, null, Restrictions
                  .between("dtEntrada", dtInicial, dtFinal));
      }else{
          result = dao.queryByExample(NotaEntradaEscrita.class,example);
      }


      for (NotaEntradaEscrita notaEntradaEscrita : result) {
          // Null entries are skipped, and only pessoa and especie are initialized, a lighter load
          // than get performs.
          if (notaEntradaEscrita != null) {
              dao.initialize(notaEntradaEscrita.getPessoa());
              dao.initialize(notaEntradaEscrita.getEspecieNotaFiscal());
          }
      }
      return result;
    }

    /**
     * Same example query without dates, but each result gets the full initialization used by get.
     */
    public List<NotaEntradaEscrita> getQueryByExample(NotaEntradaEscrita example) throws AntaraException {
        List<NotaEntradaEscrita> result = dao.queryByExample(NotaEntradaEscrita.class, example);
        for (NotaEntradaEscrita notaEntradaEscrita  : result) {
            initializeNotaEntrada(notaEntradaEscrita);
        }
        return result;
    }

    /**
     * AntaraException passes through unchanged and any other exception is wrapped in
     * SystemException, the same pattern save uses.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
      public void delete(NotaEntradaEscrita notaEntradaEscrita) throws com.belrifen.antara.exceptions.AntaraException {
        try {
          dao.delete(notaEntradaEscrita);
        } catch (AntaraException e) {
          throw e;
        } catch (Exception e) {
          throw new SystemException(e);
        }
      }
    
    /*
     * Atualiza as apurações de ICMS e IPI dos itens da nota e salva a nota.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)    
    public void save(NotaEntradaEscrita notaEntradaEscrita) throws com.belrifen.antara.exceptions.AntaraException {
        try {
        	// This local EscritaFiscalBO shadows the injected ParametroEscritaFiscalBO field of
        	// the same name; it is the service that holds the ICMS and IPI tallies.
        	EscritaFiscalBO escritaFiscalBO = (EscritaFiscalBO) XMLBusinessFactory.create("EscritaFiscalBO");
        	 
        	/* Modo Inclusão  */
        	
        	if (notaEntradaEscrita.getIdNotaEntradaEscrita() == null){
        		// A null id means the entry was never saved, so each item's current amounts are
        		// simply added; only items whose flag is "1" touch a tally, with ICMS and IPI
        		// checked independently.
        		for (ItemEntradaEscrita itemEntradaEscrita :notaEntradaEscrita.getItensEntradasEscritas() ){
        			// Every tally call in this method uses the note's issue date, the fixed code
        			// "C" and Boolean true.
        			if ("1".equals(itemEntradaEscrita.getDmIcms())){
			            escritaFiscalBO.atualizaApuracoesIcms(notaEntradaEscrita.getEmpresa(),
			            		notaEntradaEscrita.getDtEmissao(),
			            		itemEntradaEscrita.getItemNatureza(), 
			            		itemEntradaEscrita.getDmValorFiscal(),
			            		"C", 
			            		itemEntradaEscrita.getVlIcms(),new Boolean(true));
        			}
        			if ("1".equals(itemEntradaEscrita.getDmIpi())){
			            escritaFiscalBO.atualizaApuracoesIpi(notaEntradaEscrita.getEmpresa(),
			            		notaEntradaEscrita.getDtEmissao(),
			            		itemEntradaEscrita.getItemNatureza(), 			            		
			            		"C", 
			            		itemEntradaEscrita.getVlIpi(),new Boolean(true));
        			}
        		}
            }else{
            	
            /* Modo Alteração  */
        		for (ItemEntradaEscrita itemEntradaEscrita :notaEntradaEscrita.getItensEntradasEscritas() ){
        			// Update mode first removes what the item contributed before, using the old
        			// flag, old nature and negated old value. Example: old ICMS 100 under nature X
        			// and new ICMS 120 under nature Y gives -100 on X, then +120 on Y; with the
        			// same nature the net change is +20. Without the reversal the old amount would
        			// be counted twice.
        			if ("1".equals(itemEntradaEscrita.getOldDmIcms())){
			            escritaFiscalBO.atualizaApuracoesIcms(notaEntradaEscrita.getEmpresa(),
			            		notaEntradaEscrita.getDtEmissao(),
			            		itemEntradaEscrita.getOldItemNatureza(), 
			            		itemEntradaEscrita.getOldDmValorFiscal(),
			            		"C", 
			            		itemEntradaEscrita.getOldVlIcms()*-1,new Boolean(true));
        			}
        			// New values go in after the reversal, so an item whose ICMS flag changed from
        			// "1" to anything else is only reversed.
        			if ("1".equals(itemEntradaEscrita.getDmIcms())){
			            escritaFiscalBO.atualizaApuracoesIcms(notaEntradaEscrita.getEmpresa(),
			            		notaEntradaEscrita.getDtEmissao(),
			            		itemEntradaEscrita.getItemNatureza(), 
			            		itemEntradaEscrita.getDmValorFiscal(),
			            		"C", 
			            		itemEntradaEscrita.getVlIcms(),new Boolean(true));
            		}
        			// IPI follows the same reverse-then-add pair as ICMS, without the fiscal-value
        			// flag argument.
        			if ("1".equals(itemEntradaEscrita.getOldDmIpi())){
			            escritaFiscalBO.atualizaApuracoesIpi(notaEntradaEscrita.getEmpresa(),
			            		notaEntradaEscrita.getDtEmissao(),
			            		itemEntradaEscrita.getOldItemNatureza(), 			            		
			            		"C", 
			            		itemEntradaEscrita.getOldVlIpi()*-1,new Boolean(true));
        			}
        			if ("1".equals(itemEntradaEscrita.getDmIpi())){
			            escritaFiscalBO.atualizaApuracoesIpi(notaEntradaEscrita.getEmpresa(),
			            		notaEntradaEscrita.getDtEmissao(),
			            		itemEntradaEscrita.getItemNatureza(), 			            		
			            		"C", 
			            		itemEntradaEscrita.getVlIpi(),new Boolean(true));
        			}
            	}
            }
            // The note is saved only after all tally calls; an exception from any of them skips
            // this save.
            dao.save(notaEntradaEscrita);
        } catch (AntaraException e) {
          throw e;
        } catch (Exception e) {
          throw new SystemException(e);
        }
    }      
    
      /**
       * Returns null when no item of the supplier note has a nature of operation with dmEscrita
       * "S"; otherwise builds a new entry without persisting it. Items with no nature are left
       * out.
       */
      public NotaEntradaEscrita gerarEscrita(NotaFornecedor notaFornecedor, String nmUsuarioStamp) 
    		  	throws com.belrifen.antara.exceptions.AntaraException {



        List<ItemNotaFornecedor> listItensNotasFornecedores = new ArrayList<ItemNotaFornecedor>();

        for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {
          if (itemNotaFornecedor.getItemNaturezaOperacao() != null &&
              "S".equals(itemNotaFornecedor.getItemNaturezaOperacao().getDmEscrita())) {
            listItensNotasFornecedores.add(itemNotaFornecedor);
          }            
        }

        if (listItensNotasFornecedores != null && listItensNotasFornecedores.size() > 0) {
          // The company index fetched here decides which index row each selected item's amounts
          // come from.
          IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
          IndiceEconomico indiceEconomico = indiceEconomicoBO.get(notaFornecedor.getEmpresa());
          NotaEntradaEscrita notaEntradaEscrita = new NotaEntradaEscrita();

          // New entries start unreleased ("N") but already posted ("S"); liberaNota sets the
          // release flag afterwards.
          notaEntradaEscrita.setDmNotaLiberada("N");
          notaEntradaEscrita.setDmLancamentoEfetivado("S");
          notaEntradaEscrita.setDmSituacao("1");
          notaEntradaEscrita.setDtEmissao(notaFornecedor.getDtEmissao());            
          notaEntradaEscrita.setDtEntrada(notaFornecedor.getDtRecebimento());            
          notaEntradaEscrita.setEmpresa(notaFornecedor.getEmpresa());
          notaEntradaEscrita.setEspecieNotaFiscal(notaFornecedor.getEspecieNotaFiscal());
          notaEntradaEscrita.setNotaFornecedor(notaFornecedor);
          notaEntradaEscrita.setNrCnpjCpf(notaFornecedor.getEmitente().getDmCnpjCpf());
          notaEntradaEscrita.setNrInscricaoEstadual(notaFornecedor.getEmitente().getNrInscricaoEstadual());
          notaEntradaEscrita.setNrNotaFiscalFornecedor(notaFornecedor.getNrNotaFiscalFornecedor());
          // A non-numeric selo number makes Integer.valueOf throw NumberFormatException, which
          // propagates unwrapped.
          notaEntradaEscrita.setNrSeloFiscal(notaFornecedor.getNrSeloFiscal()==null?null:Integer.valueOf(notaFornecedor.getNrSeloFiscal()));
          // A null series becomes a single space, so the series is never null. The duplicate check
          // in validaUnididadeEscrita applies the same mapping.
          notaEntradaEscrita.setNrSerieFornecedor(notaFornecedor.getNrSerieFornecedor()==null?" ":notaFornecedor.getNrSerieFornecedor());
          notaEntradaEscrita.setNrSerieSeloFiscal(notaFornecedor.getNrSerieSeloFiscal());
          notaEntradaEscrita.setPessoa(notaFornecedor.getEmitente());

          // The converter receives the half-built entry, so the header fields above are set before
          // it runs.
          notaEntradaEscrita.setOperacoesImportacoes(new OperacaoImportacaoEscritaFiscalConverter(indiceEconomicoBO).convert(notaFornecedor,notaEntradaEscrita));
          // The emitter is reloaded by id to reach its city and that city's state.
          Pessoa emitente = dao.load(Pessoa.class, notaFornecedor.getEmitente().getCdPessoa());
          notaEntradaEscrita.setUnidadeFederativa(emitente.getCidade().getUnidadeFederativa());
          // Both lancamento user ids in this method are set to the fixed value 1.
          notaEntradaEscrita.setUsuaIdLancamentoEfetivado(new Integer(1));
          notaEntradaEscrita.setUsuarioStamp(nmUsuarioStamp);

          List<ItemEntradaEscrita> listItensEntradasEscritas = new ArrayList<ItemEntradaEscrita>();            
          
          for (ItemNotaFornecedor itemNotaFornecedor : listItensNotasFornecedores) {
            ItemNotaFornecedorIdx itemNotaFornecedorIdxIndiceEmpresa = null;
            
              // The first index row whose indexer uses the company's economic index wins; every
              // amount read below from itemNotaFornecedorIdxIndiceEmpresa comes from that row, so
              // each selected item is expected to have one.
              for (ItemNotaFornecedorIdx itemNotaFornecedorIdx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
                if (indiceEconomico.getIdIndiceEconomico().equals(itemNotaFornecedorIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
                  itemNotaFornecedorIdxIndiceEmpresa = itemNotaFornecedorIdx;
                  break;
                }
              }            
            ItemEntradaEscrita itemEntradaEscrita = new ItemEntradaEscrita();
            itemEntradaEscrita.setEmpresa(notaFornecedor.getEmpresa());
            // Item keys repeat the header's note number, the space-normalized series and the
            // emitter, and the sequence mirrors the supplier item's sequence.
            itemEntradaEscrita.setNrNotaFiscalFornecedor(notaEntradaEscrita.getNrNotaFiscalFornecedor());
            itemEntradaEscrita.setNrSerieFornecedor(notaEntradaEscrita.getNrSerieFornecedor());
            itemEntradaEscrita.setPessoa(notaFornecedor.getEmitente());
            itemEntradaEscrita.setSqItemEntradaEscrita(itemNotaFornecedor.getSqItemNotaFornecedor());

            itemEntradaEscrita.setClassificacaoFiscal(itemNotaFornecedor.getClassificacaoFiscal());
            // Flags are copied from the nature of operation; save later uses dmIcms and dmIpi to
            // decide which tallies change.
            itemEntradaEscrita.setDmIcms(itemNotaFornecedor.getItemNaturezaOperacao().getDmIcms());
            itemEntradaEscrita.setDmIcmsReduzido(itemNotaFornecedor.getItemNaturezaOperacao().getDmIcmsReduzido());
            itemEntradaEscrita.setDmIpi(itemNotaFornecedor.getItemNaturezaOperacao().getDmIpi());
            itemEntradaEscrita.setDmLancamentoEfetivado("S");
            itemEntradaEscrita.setDmTransfIcms(itemNotaFornecedor.getItemNaturezaOperacao().getDmTransfereIcms());
            itemEntradaEscrita.setDmValorFiscal(itemNotaFornecedor.getItemNaturezaOperacao().getDmValorFiscal());
            itemEntradaEscrita.setItemNatureza(itemNotaFornecedor.getItemNaturezaOperacao());
            
            // Without a fiscal classification the item keeps no NCM or classification name. With
            // one, an NCM whose text exceeds 8 characters aborts the whole generation: "123456789"
            // has 9 characters and throws, with %s in the message replaced by that text, while
            // "12345678" is stored.
            if (itemNotaFornecedor.getClassificacaoFiscal() != null) {
              itemEntradaEscrita.setNmClassificacaoFiscal(itemNotaFornecedor.getClassificacaoFiscal().getNmClassificacaoFiscal());
              
              //Se o tamanho for maior do que 8 não vou gravar na escrita fiscal
              if(itemNotaFornecedor.getClassificacaoFiscal().getNrNcm().toString().length()>8)
              	throw new BusinessRuleException(DefaultMessages.get("TAMANHO_NCM_MUITO_GRANDE_PARA_SER_GRAVADA_NA_ESCRITA_FISCAL").
              			replace("%s",itemNotaFornecedor.getClassificacaoFiscal().getNrNcm().toString()));

              itemEntradaEscrita.setNrNcm(itemNotaFornecedor.getClassificacaoFiscal().getNrNcm().toString());
            }

            itemEntradaEscrita.setNrNotaFiscalFornecedor(notaEntradaEscrita.getNrNotaFiscalFornecedor());
            // Zero here is overwritten further down with the supplier item's rate-difference
            // percentage.
            itemEntradaEscrita.setPeDiferencaAliquota(new Double(0.00));
            itemEntradaEscrita.setPeIcms(itemNotaFornecedor.getItemNaturezaOperacao().getPeIcms());

            itemEntradaEscrita.setPeIcmsSubstituicao(new Double(0.00));
            // The IPI percentage comes from the reloaded product's classification; items without a
            // product get 0.
            if (itemNotaFornecedor.getProduto() == null) {
              itemEntradaEscrita.setPeIpi(new Double(0.00));
            }
            else {
              Produto produto = dao.load(Produto.class, itemNotaFornecedor.getProduto().getCdProduto());
              itemEntradaEscrita.setPeIpi(produto.getClassificacaoFiscal().getPeIpi());
            }

            itemEntradaEscrita.setPeReducaoIcms(itemNotaFornecedor.getItemNaturezaOperacao().getPeReducaoIcms());


            Produto produto = null;            
            // With no product on the supplier item, the first product returned by the example
            // query on the same fiscal classification is used; dmOrigemProduto then stays unset,
            // and produto stays null if nothing matches.
            if (itemNotaFornecedor.getProduto() != null) {
              produto = itemNotaFornecedor.getProduto();
              itemEntradaEscrita.setDmOrigemProduto(produto.getDmOrigemProduto());
            }
            else {

              Produto produtoAux = new Produto();
              produtoAux.setClassificacaoFiscal(itemNotaFornecedor.getClassificacaoFiscal());
              List<Produto> listProdutos = queryByExample(produtoAux);
              if (listProdutos != null && listProdutos.size() > 0) {
                produto = listProdutos.get(0);
              }

            }
            itemEntradaEscrita.setProduto(produto);
            itemEntradaEscrita.setQtItemNota(itemNotaFornecedor.getQtItem());
            // The tributacao is reloaded by the id found on the nature of operation.
            itemEntradaEscrita.setTributacao(dao.load(Tributacao.class, itemNotaFornecedor.getItemNaturezaOperacao().getTributacao().getCdTributacao()));

            itemEntradaEscrita.setUnidadeMedida(itemNotaFornecedor.getUnidadeMedida());
            itemEntradaEscrita.setUsuaIdLancamentoEfetivado(new Integer(1));
            itemEntradaEscrita.setNotaEntradaEscrita(notaEntradaEscrita);

            itemEntradaEscrita.setVlBaseIcmsSubstituicao(new Double(0.00));

            // The strategy gives the base contabil value; ICMS, PIS and COFINS may be added to it
            // below.
            Double vlContabil = calcularValorContabil(indiceEconomico,itemNotaFornecedor);
            itemEntradaEscrita.setVlContabil(vlContabil);

            // Gross value is quantity times the index row's unit value, plus IPI when the nature
            // does not credit IPI. Example: 10 × 5.00 = 50.00; with IPI 5.00 and dmCreditaIpi NAO
            // it becomes 55.00, with any other flag it stays 50.00.
            Double vlBruto = DecimalUtil.multiplicar(2,itemNotaFornecedor.getQtItem(), itemNotaFornecedorIdxIndiceEmpresa.getVlUnitario());
            if(SimNao.NAO == itemEntradaEscrita.getItemNatureza().getDmCreditaIpi()){
            	vlBruto = DecimalUtil.somar(2, vlBruto, itemNotaFornecedorIdxIndiceEmpresa.getVlIpi());
            }
            itemEntradaEscrita.setVlBruto(vlBruto);

            ItemNatureza itemNatureza = itemEntradaEscrita.getItemNatureza();
            if(itemNatureza != null){
            	// Each tax is added on its own flag. Example: base 100.00, ICMS 18.00, PIS 1.65
            	// and COFINS 7.60, with only the ICMS and COFINS flags SIM, gives 125.60.
            	if(SimNao.SIM == itemNatureza.getSomarIcmsEscrita()){
            		Double valorContabil = DecimalUtil.somar(2, itemEntradaEscrita.getVlContabil(),itemNotaFornecedorIdxIndiceEmpresa.getVlIcms());
            		itemEntradaEscrita.setVlContabil(valorContabil);
            	}
            	if(SimNao.SIM == itemNatureza.getSomarPISEscrita()){
            		Double valorContabil = DecimalUtil.somar(2, itemEntradaEscrita.getVlContabil(),itemNotaFornecedorIdxIndiceEmpresa.getVlPis());
            		itemEntradaEscrita.setVlContabil(valorContabil);
            	}
            	if(SimNao.SIM == itemNatureza.getSomarCOFINSEscrita()){
            		Double valorContabil = DecimalUtil.somar(2, itemEntradaEscrita.getVlContabil(),itemNotaFornecedorIdxIndiceEmpresa.getVlCofins());
            		itemEntradaEscrita.setVlContabil(valorContabil);
            	}
            }
            // Tax amounts and bases are copied as-is from the index row, whatever was added to the
            // contabil value.
            itemEntradaEscrita.setVlIpi(itemNotaFornecedorIdxIndiceEmpresa.getVlIpi());
            itemEntradaEscrita.setVlIcms(itemNotaFornecedorIdxIndiceEmpresa.getVlIcms());
            itemEntradaEscrita.setVlPis(itemNotaFornecedorIdxIndiceEmpresa.getVlPis());
            itemEntradaEscrita.setVlCofins(itemNotaFornecedorIdxIndiceEmpresa.getVlCofins());
            itemEntradaEscrita.setVlBaseIcms(itemNotaFornecedorIdxIndiceEmpresa.getVlBaseIcms());
            itemEntradaEscrita.setVlBaseIpi(itemNotaFornecedorIdxIndiceEmpresa.getVlBaseIpi());
            itemEntradaEscrita.setVlBasePis(itemNotaFornecedorIdxIndiceEmpresa.getVlBasePis());
            itemEntradaEscrita.setVlBaseCofins(itemNotaFornecedorIdxIndiceEmpresa.getVlBaseCofins());
            
            // Looked up once per item, always with the note's company.
            ParametroVenda parametroVenda = parametroVendaServer.get(notaFornecedor.getEmpresa());
            
            // These percentages read getItemNatureza, a different getter from the
            // getItemNaturezaOperacao used above, and fall back to the company's sales parameters.
            itemEntradaEscrita.setPePis(getPercentualPis(itemNotaFornecedor.getItemNatureza(), parametroVenda));
            itemEntradaEscrita.setPeCofins(getPercentualCofins(itemNotaFornecedor.getItemNatureza(), parametroVenda));
            itemEntradaEscrita.setVlDiferencaAliquota(itemNotaFornecedorIdxIndiceEmpresa.getVlDiferencaAliqIcms());
            itemEntradaEscrita.setPeDiferencaAliquota(itemNotaFornecedorIdxIndiceEmpresa.getItemNotaFornecedor().getPeDiferencaAliqIcms());

            
            itemEntradaEscrita.setVlIcmsSubstituicao(new Double(0.00));
            // PIS and COFINS tax situations also come from getItemNatureza, so that nature must be
            // set on each selected item.
            itemEntradaEscrita.setSituacaoTributariaPis(itemNotaFornecedor.getItemNatureza().getSituacaoTributariaPis());
            itemEntradaEscrita.setSituacaoTributariaCofins(itemNotaFornecedor.getItemNatureza().getSituacaoTributariaCofins());
            itemEntradaEscrita.setUsuarioStamp(nmUsuarioStamp);
            // Partilha fields are copied only when the item carries a linked ItemNotaFiscal.
            setIcmsPartilhadoEntreUfs(itemEntradaEscrita);
            listItensEntradasEscritas.add(itemEntradaEscrita);
          }
          
          // Usa a conta contábil sugerida para a escrita fiscal somente se todas as sugestões apontarem para a mesma conta
          ContaContabil contaContabil = null;
        // An account is applied only when all flagged suggestions agree; maisDeUm records the
        // first disagreement.
        boolean maisDeUm = false;
        for (ItemNotaFornecedor info : listItensNotasFornecedores){
            if(info.getSugestaoContabil() != null && info.getSugestaoContabil().getSugestoesContabeisContas() != null){
                for (SugestaoContabilConta sugestaoCC : info.getSugestaoContabil().getSugestoesContabeisContas()){

                    // The first suggestion with dmEscritaFiscal "S" fixes the candidate, so the
                    // else branch only runs once contaContabil is set and can compare against it;
                    // suggestions without "S" are ignored.
                    if("S".equals(sugestaoCC.getDmEscritaFiscal()) && contaContabil == null){
                        contaContabil = sugestaoCC.getContaContabil();
                    } else if(!maisDeUm && "S".equals(sugestaoCC.getDmEscritaFiscal()) && !contaContabil.equals(sugestaoCC.getContaContabil())){
                        maisDeUm = true;
                    }
                }
            }
        }
        // Example: flagged suggestions A and A give every item account A; A and B, or no flagged
        // suggestion at all, leave every item without an account.
        if(!maisDeUm && contaContabil != null){
                for(ItemEntradaEscrita itemEntradaEscrita : listItensEntradasEscritas){
                    itemEntradaEscrita.setContaContabil(contaContabil);
                }
        }
        notaEntradaEscrita.setItensEntradasEscritas(listItensEntradasEscritas);
            if (notaEntradaEscrita.getItensEntradasEscritas() != null && notaEntradaEscrita.getItensEntradasEscritas().size() != 0) {
                return notaEntradaEscrita;
            }
            return null;
        }

        return null;
    }

	/**
	 * Copies the six pFCPUFDest through vICMSUFRemet values from the item's linked ItemNotaFiscal;
	 * with no link the item is left unchanged.
	 */
	private void setIcmsPartilhadoEntreUfs(ItemEntradaEscrita itemEntradaEscrita) {
		ItemNotaFiscal itemNotaFiscal = itemEntradaEscrita.getItemNotaFiscal();
		
		if(itemNotaFiscal == null) return;
		
		itemEntradaEscrita.setpFCPUFDest(itemNotaFiscal.getpFCPUFDest());
		itemEntradaEscrita.setvFCPUFDest(itemNotaFiscal.getvFCPUFDest());
		
		itemEntradaEscrita.setpICMSUFDest(itemNotaFiscal.getpICMSUFDest());
		itemEntradaEscrita.setvICMSUFDest(itemNotaFiscal.getvICMSUFDest());
		itemEntradaEscrita.setpICMSInter(itemNotaFiscal.getpICMSInter());
		itemEntradaEscrita.setvICMSUFRemet(itemNotaFiscal.getvICMSUFRemet());
	}

	/**
	 * The nature's PIS percentage wins when set; otherwise the company default is returned even if
	 * it is null.
	 */
	private Double getPercentualPis(ItemNatureza itemNatureza,
			ParametroVenda parametroVenda) {
		if(itemNatureza != null && itemNatureza.getPePis() != null){
			return itemNatureza.getPePis();
		}
		return parametroVenda.getPePis();
	}
	
	/**
	 * Same precedence as getPercentualPis, applied to COFINS.
	 */
	private Double getPercentualCofins(ItemNatureza itemNatureza,
			ParametroVenda parametroVenda) {
		if(itemNatureza != null && itemNatureza.getPeCofins() != null){
			return itemNatureza.getPeCofins();
		}
		return parametroVenda.getPeCofins();
	}


	/**
	 * Builds the strategy from the supplier item, wires in the parameter BO, the index and
	 * ValorContabilBO, then asks for the value; gerarEscrita then raises this base by the taxes
	 * flagged on the nature.
	 */
	public Double calcularValorContabil(IndiceEconomico indiceEconomico,
			ItemNotaFornecedor itemNotaFornecedor) {
		
		ValorContabilEscritaStrategy  vlContabilStrategy =ValorContabilItemEntradaEscritaStrategy.create(itemNotaFornecedor)
				.with(escritaFiscalBO).withIndice(indiceEconomico).with(valorContabilBO);
		
		Double vlContabil = vlContabilStrategy.getValor();
		return vlContabil;
	}

    /**
     * Returns the index row's rural-pension amount only when the company's
     * dmValorContabilComFunRural is "S", otherwise 0.0.
     */
    private Double getValorPrevidenciaRural(ItemNotaFornecedorIdx itemNotaFornecedorIdxIndiceEmpresa, NotaFornecedor notaFornecedor) {
        ParametroEscritaFiscal escritaFiscal = escritaFiscalBO.get(notaFornecedor.getEmpresa());
        if ("S".equals(escritaFiscal.getDmValorContabilComFunRural())) {
            return itemNotaFornecedorIdxIndiceEmpresa.getVlPrevidenciaRural();
        }
        else {
            return new Double(0.00);
        }
    }

    /**
     * Initializes the entry's associations. Pessoa, its city and state, and each item's nature
     * must be non-null, since they are dereferenced without checks.
     */
    private void initializeNotaEntrada(NotaEntradaEscrita result) throws PersistenceMechanismException {
        dao.initialize(result.getEmpresa());
        dao.initialize(result.getEspecieNotaFiscal());
        dao.initialize(result.getNotaFornecedor());
                // A null supplier note skips its branch; the entrance note's species is
                // dereferenced once the entrance note exists.
                if(result.getNotaFornecedor() != null) {
                    if (result.getNotaFornecedor().getNotaFiscalEntrada() != null) {
                        dao.initialize(result.getNotaFornecedor().getNotaFiscalEntrada().getEspecieNotaFiscal().getModeloDocumento());
                    }
                    dao.initialize(result.getNotaFornecedor().getEmitente());
                    dao.initialize(result.getNotaFornecedor().getItensNotasFornecedores());
                }
        if(result.getOperacoesImportacoes() !=null){
            dao.initialize(result.getOperacoesImportacoes());
        }
        dao.initialize(result.getPessoa());
        dao.initialize(result.getUnidadeFederativa());
        dao.initialize(result.getPessoa().getCidade().getUnidadeFederativa().getPais());
        // For each item, the classification, account, the nature's NaturezaOperacao, product,
        // tributacao and unit are initialized.
        for(ItemEntradaEscrita itemEntradaEscrita: result.getItensEntradasEscritas()){
            dao.initialize(itemEntradaEscrita.getClassificacaoFiscal());
            dao.initialize(itemEntradaEscrita.getContaContabil());
            dao.initialize(itemEntradaEscrita.getItemNatureza().getNaturezaOperacao());
            dao.initialize(itemEntradaEscrita.getProduto());
            dao.initialize(itemEntradaEscrita.getTributacao());
            dao.initialize(itemEntradaEscrita.getUnidadeMedida());
        }
    }  

    /**
     * Counts entries with the same note number, series, emitter, company and species; true means
     * at least one already exists. A null series is matched as " ", the value gerarEscrita stores.
     */
    public Boolean validaUnididadeEscrita(NotaFornecedor notaFornecedor) throws PersistenceMechanismException {
    	StringBuffer hql = new StringBuffer();
    	hql.append("select count(*) from NotaEntradaEscrita as nees ");
    	hql.append("where nees.nrNotaFiscalFornecedor = ? ");
    	hql.append("and nees.nrSerieFornecedor = ? ");
    	hql.append("and nees.pessoa = ? ");
    	hql.append("and nees.empresa = ? ");
    	hql.append("and nees.especieNotaFiscal = ? ");
    	List result = dao.query(hql.toString(), notaFornecedor.getNrNotaFiscalFornecedor(), notaFornecedor.getNrSerieFornecedor()==null?" ":notaFornecedor.getNrSerieFornecedor(), notaFornecedor.getEmitente(), notaFornecedor.getEmpresa(), notaFornecedor.getEspecieNotaFiscal());
    	// The count(*) arrives as a Long in the single result row.
    	return new Boolean(((Long)result.get(0)).intValue() > 0);
	}

    public void liberaNota(NotaFornecedor notaFornecedor, String nmUsuarioStamp) throws AntaraException {
        
        // Runs first, so a closed period stops the release before any flag is set or anything is
        // saved.
        validaDateEncerramentoEscrita(notaFornecedor);
        
        // When the supplier note already has entries, each entry and all its items are marked
        // posted and the entry is saved.
        if (notaFornecedor.getNotasEntradasEscritas()!=null && notaFornecedor.getNotasEntradasEscritas().size()>0){
            for(NotaEntradaEscrita notaEntradaEscrita : notaFornecedor.getNotasEntradasEscritas()){
                notaEntradaEscrita.setDmLancamentoEfetivado("S");
                for(ItemEntradaEscrita itemEntradaEscrita: notaEntradaEscrita.getItensEntradasEscritas()){
                    itemEntradaEscrita.setDmLancamentoEfetivado("S");
                }
                dao.save(notaEntradaEscrita);
            }
        }else{
            // With no entries, a new one is generated; a null result, meaning no item with a
            // fiscal-book nature, saves nothing.
            NotaEntradaEscrita notaEntradaEscrita = gerarEscrita(notaFornecedor, nmUsuarioStamp);
            if (notaEntradaEscrita!=null){
                notaEntradaEscrita.setDmNotaLiberada("S");
                List<ItemEntradaEscrita> itens = notaEntradaEscrita.getItensEntradasEscritas();
                // The header is saved before its items, then each item individually, and then the
                // list goes to a save overload that takes a list, not this class's
                // save(NotaEntradaEscrita).
                dao.save(notaEntradaEscrita);
                for(ItemEntradaEscrita itemEntradaEscrita: itens){
                    dao.save(itemEntradaEscrita);
                }
                save(notaEntradaEscrita.getItensEntradasEscritas());
            }
        }
    }

    /**
     * Throws EmissaoNotaClienteDateException with the ESCRITA_FISCAL_JA_ENCERRADA message when a
     * closing date is set and DateUtils.beforeEquals holds for the receipt date against it; with
     * no closing date there is no check.
     */
    private void validaDateEncerramentoEscrita(NotaFornecedor notaFornecedor) {
        ParametroEscritaFiscal parametroEscrita = escritaFiscalBO.get(notaFornecedor.getEmpresa());
        
        if(parametroEscrita.getDtEncerramento() != null && DateUtils.beforeEquals(notaFornecedor.getDtRecebimento(),parametroEscrita.getDtEncerramento())){
            throw new EmissaoNotaClienteDateException(DefaultMessages.get("ESCRITA_FISCAL_JA_ENCERRADA"));
        }
    }



    /**
     * The inner join returns the import operations of the given entry, so an unknown id or an
     * entry without operations yields an empty list. "where 1 = 1" lets each condition start with
     * "and".
     */
    public List<OperacaoImportacao> getOperacoesImportacaoNotaEntradaEscrita(final Integer idNota){
        StringBuffer hql = new StringBuffer();
        hql.append("select impo ");
        hql.append(" from NotaEntradaEscrita as bean ");
        hql.append(" inner join bean.operacoesImportacoes as impo");
        hql.append(" where 1 = 1");
        hql.append(" and bean.idNotaEntradaEscrita = ? ");
        return  (List<OperacaoImportacao>) dao.query(hql.toString(), idNota);
    }

}
