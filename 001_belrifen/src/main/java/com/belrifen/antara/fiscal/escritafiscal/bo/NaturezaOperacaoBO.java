/*
 * Loads, saves, deletes and queries operation natures (NaturezaOperacao) and their items
 * (ItemNatureza) through the dao inherited from BOTemplate. Loaders fetch an entity and then
 * initialize the associations that callers will walk. Lookups build HQL in string buffers with
 * positional ? or named :parameters. save clears orphans and flushes before saving, all within one
 * @AntaraTransactional call. delete first runs validaRemocaoItemNatureza on every item and throws
 * a BusinessRuleException if any item is still referenced by note or fiscal-entry items.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNaturezaEmpresa;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.fiscal.escritafiscal.report.NaturezaOperacaoRepView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;

public class NaturezaOperacaoBO extends BOTemplate {
    
    /**
     * Fetches a nature by id and, when one is found, initializes the full graph under each item:
     * stock operations with their origin and destination locations, the accounting suggestion with
     * its accounts and events, company links, and tax and text references. When no nature has the
     * id it returns null without walking anything.
     */
    public NaturezaOperacao get(Integer id) throws AntaraException {
		NaturezaOperacao result = dao.get(NaturezaOperacao.class, id);
		
		if (result != null) { 
            // Each item is handled on its own, so the work grows with the number of items times
            // their suggestion accounts and company links.
            for (ItemNatureza item : result.getItensNaturezas()) {
                dao.initialize(item.getOperacaoEstoque());
                // The location initializations are guarded because getOperacaoEstoque() may be
                // null, and dereferencing it unguarded would throw.
                if (item.getOperacaoEstoque() != null) {
                    dao.initialize(item.getOperacaoEstoque().getLocalizacaoOrigem());
                    dao.initialize(item.getOperacaoEstoque().getLocalizacaoDestino());
                }
                dao.initialize(item.getImpostoRenda());
                dao.initialize(item.getOperacaoEstoqueConsumoDireto());
                dao.initialize(item.getOperacaoFaturamento());
                dao.initialize(item.getSugestaoContabil());

                if(item.getSugestaoContabil() != null) {
                    dao.initialize(item.getSugestaoContabil().getSugestoesContabeisContas());
                    dao.initialize(item.getSugestaoContabil().getEventosSugestoesContabeis());
                    // Each suggestion account is initialized together with its ledger account,
                    // standard history and accounting value, so all three can be reached from the
                    // returned nature.
                    for (SugestaoContabilConta contabilConta : item.getSugestaoContabil().getSugestoesContabeisContas()) {
                        dao.initialize(contabilConta); 
                        dao.initialize(contabilConta.getContaContabil());
                        dao.initialize(contabilConta.getHistoricoPadrao()); 
                        dao.initialize(contabilConta.getValorContabil()); 
                    } 
                }

                dao.initialize(item.getTextoGeral());
                dao.initialize(item.getTributacao());
                dao.initialize(item.getTipoCreditoPresumido());
                dao.initialize(item.getItensNaturezasEmpresas());
                
                // Company links are walked only when the collection exists. Both ends of each link
                // are initialized: the company and the back-reference to the item.
                if (item.getItensNaturezasEmpresas()!=null) {
                    for (ItemNaturezaEmpresa itemNaturezaEmpresa : item.getItensNaturezasEmpresas()) {
                        dao.initialize(itemNaturezaEmpresa.getEmpresa());
                        dao.initialize(itemNaturezaEmpresa.getItemNatureza());
                    }
                }
                
                dao.initialize(item.getAjusteDocumentoFiscal());
                
                dao.initialize(item.getValorContabil());
                dao.initialize(item.getValorContabilFiscal());

                dao.initialize(item.getInformacaoAdicionalApuracao());
                
                dao.initialize(item.getObservacaoInformacaoComplementar());
            }
		}
		return result;
	}
    
	@AntaraTransactional
    public NaturezaOperacao save(NaturezaOperacao naturezaOperacao) throws AntaraException {
        if (naturezaOperacao.getItensNaturezas() != null) {
            // processa regras de remoção
            dao.deleteOrphansFirst(naturezaOperacao);
            // The flush sends the orphan deletions issued by deleteOrphansFirst before save runs,
            // so the removals execute ahead of the save.
            dao.flush();
            dao.save(naturezaOperacao);
        }
        return naturezaOperacao;
    }

    public List<NaturezaOperacao> queryByExample(NaturezaOperacao example) throws AntaraException {
		return (List<NaturezaOperacao>) dao.queryByExample(NaturezaOperacao.class, example, new String[]{"cdNaturezaOperacao"});
	}

    @SuppressWarnings("unchecked")
    public List<ItemNaturezaEmpresa> buscaVinculoEmpresa(ItemNatureza itemNatureza) {
        if (itemNatureza != null) {
            StringBuilder hql = new StringBuilder();
            hql.append(" select inem ");
            hql.append(" from ItemNaturezaEmpresa as inem ");
            hql.append(" inner join inem.itemNatureza as itna ");
            hql.append(" where itna = ? ");

            return dao.query(hql.toString(), itemNatureza);
        }
        return null;
    }

    /**
     * Classifies a company–person pair by location. It returns "DE" when both cities lie in the
     * same federative unit, "FE" when the countries match but the units differ, and "FP" when the
     * countries differ. The unit check runs only after the country ids match. Example: a company
     * and a client in different units of the same country give "FE".
     */
    public String getTipoNatureza(Integer cdEmpresa, Integer cdPessoa) throws AntaraException {
        Empresa empresa = dao.load(Empresa.class, cdEmpresa);
        Pessoa cliente = dao.load(Pessoa.class, cdPessoa);
    
        // Se o pais do registro é o mesmo pais do cadastro
        if(empresa.getCidade().getUnidadeFederativa().getPais().getIdPais().equals(cliente.getCidade().getUnidadeFederativa().getPais().getIdPais())) {
            if(empresa.getCidade().getUnidadeFederativa().equals(cliente.getCidade().getUnidadeFederativa())) {
                return "DE";
            }
            return "FE";
        }
        return "FP";
    }

    @SuppressWarnings("unchecked")
    public List<NaturezaOperacaoRepView> reportQuery(NaturezaOperacao naturezaOperacao) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder();

        hql.append("select naop.cdNaturezaOperacao as cdNaturezaOperacao ");
        hql.append("      ,naop.nmNaturezaOperacao as nmNaturezaOperacao ");
        hql.append("      ,naop.dmValorGiaB as dmValorGiaB ");
        hql.append("      ,itna.sqItemNatureza as sqItemNatureza ");
        hql.append("      ,itna.nmItemNatureza as nmItemNatureza ");
        hql.append("      ,itna.dmIcms as dmIcms ");
        hql.append("      ,itna.nmIcms as nmIcms ");
        hql.append("      ,itna.peIcms as peIcms ");
        hql.append("      ,itna.dmTransfereIcms as dmTransfereIcms ");
        hql.append("      ,itna.dmIcmsReduzido as dmIcmsReduzido ");
        hql.append("      ,itna.peReducaoIcms as peReducaoIcms ");
        hql.append("      ,itna.dmCreditoIcms as dmCreditoIcms ");
        hql.append("      ,itna.dmIpi as dmIpi ");
        hql.append("      ,itna.nmIpi as nmIpi ");
        hql.append("      ,itna.dmDevolucaoIpi as dmDevolucaoIpi ");
        hql.append("      ,itna.dmIcmsSobreIpi as dmIcmsSobreIpi ");
        hql.append("      ,itna.dmOperacao as dmOperacao ");
        hql.append("      ,itna.dmConsignacao as dmConsignacao ");
        hql.append("      ,itna.dmIssqn as dmIssqn ");
        hql.append("      ,itna.dmValorFiscal as dmValorFiscal ");
        hql.append("      ,itna.dmPis as dmPis ");
        hql.append("      ,itna.dmCofins as dmCofins ");
        hql.append("      ,itna.dmIrrf as dmIrrf ");
        hql.append("      ,itna.dmGrupoRelatorio as dmGrupoRelatorio ");
        hql.append("      ,itna.dmSomaValor as dmSomaValor ");
        hql.append("      ,itna.dmSomaQuantidade as dmSomaQuantidade ");
        // The item's own dmValorGiaB is aliased dmValorGiaBItem because the nature's field of the
        // same name already took the alias dmValorGiaB.
        hql.append("      ,itna.dmValorGiaB as dmValorGiaBItem ");
        hql.append("      ,itna.dmBenefTerceiro as dmBenefTerceiro ");
        hql.append("      ,itna.dmBenefProprio as dmBenefProprio ");
        hql.append("      ,itna.dmEscrita as dmEscrita ");
        hql.append("      ,itna.dmFaturamento as dmFaturamento ");
        hql.append("      ,itna.dmExigeContabilizacao as dmExigeContabilizacao ");
        hql.append("      ,itna.dmCiap as dmCiap ");

        hql.append("      ,opfa.nmOperacaoFaturamento as nmOperacaoFaturamento ");
        hql.append("      ,tege.nmTextoGeral as nmTextoGeral ");
        hql.append("      ,trib.nmTributacao as nmTributacao ");
        hql.append("      ,opes.nmOperacaoEstoque as nmOperacaoEstoque ");
        hql.append("      ,suco.nmSugestao as nmSugestao ");
        hql.append("      ,itna.tributacaoIVA as tributacaoIVA ");
        hql.append("      ,itna.peIva as peIva ");
            
        hql.append("from ItemNatureza as itna ");
        // The inner join drops items without a nature. The left joins keep items that lack a
        // billing operation, taxation, text, suggestion or stock operation, leaving those name
        // columns null.
        hql.append("inner join itna.naturezaOperacao as naop ");
        hql.append("left join itna.operacaoFaturamento opfa ");
        hql.append("left join itna.tributacao trib ");
        hql.append("left join itna.textoGeral tege ");
        hql.append("left join itna.sugestaoContabil suco ");
        hql.append("left join itna.operacaoEstoque opes ");

        // createWhereNamed builds the filter from the example nature against alias naop and fills
        // parameters with the values it binds. That map is then passed to namedQuery so those
        // names resolve.
        hql.append(dao.createWhereNamed(NaturezaOperacao.class, naturezaOperacao, "naop", parameters));
        // Rows come grouped by nature code and, within a nature, in item sequence order.
        hql.append(" order by naop.cdNaturezaOperacao, itna.sqItemNatureza ");

        return dao.namedQuery(NaturezaOperacaoRepView.class, hql.toString(), parameters);
    }

    /**
     * Returns the item at index 0 of the nature's items, in the order the query yields them, with
     * its accounting suggestion initialized. Returns null when the code has no items.
     */
    public ItemNatureza getFirstSeqNaturezaOperacao(Integer cdNaturezaOperacao) {
        StringBuffer hql = new StringBuffer();
        hql.append("select itna from ItemNatureza itna ");
        hql.append("inner join itna.naturezaOperacao naop ");
        hql.append("where naop.cdNaturezaOperacao = ? ");
        
        List<ItemNatureza> itens = dao.query(hql.toString(), cdNaturezaOperacao);
        if (itens != null && itens.size() > 0) {
            ItemNatureza itemNatureza = itens.get(0);
            dao.initialize(itemNatureza.getSugestaoContabil());
            return itemNatureza;
        }
        return null;
    }
    
    /**
     * Re-loads the item by the argument's id and initializes the associations callers use. This
     * includes the nature itself and, beyond what get covers, the default chemical batch of the
     * stock operation's destination. The returned instance comes from dao.load, not from the
     * argument.
     */
    public ItemNatureza inicializaItem(ItemNatureza item) {
        ItemNatureza itemNatureza = dao.load(ItemNatureza.class, item.getIdItemNatureza());
        dao.initialize(itemNatureza.getOperacaoEstoque());
        if (itemNatureza.getOperacaoEstoque() != null) {
            dao.initialize(itemNatureza.getOperacaoEstoque().getLocalizacaoDestino());
            dao.initialize(itemNatureza.getOperacaoEstoque().getLocalizacaoOrigem());
            if (itemNatureza.getOperacaoEstoque().getLocalizacaoDestino() != null) {
                // Hibernate.initialize forces the proxy or lazy collection to load. It is called
                // here only when a destination location exists.
                Hibernate.initialize(itemNatureza.getOperacaoEstoque().getLocalizacaoDestino().getDefaultChemicalBatch());
            }
        }
        
        // For the direct-consumption stock operation, only its two locations are initialized, and
        // only when the operation is present.
        if (itemNatureza.getOperacaoEstoqueConsumoDireto() != null) {
            dao.initialize(itemNatureza.getOperacaoEstoqueConsumoDireto().getLocalizacaoDestino());
            dao.initialize(itemNatureza.getOperacaoEstoqueConsumoDireto().getLocalizacaoOrigem());
        }
        dao.initialize(itemNatureza.getOperacaoFaturamento());
        dao.initialize(itemNatureza.getSugestaoContabil());
        if (itemNatureza.getSugestaoContabil() != null) {
            dao.initialize(itemNatureza.getSugestaoContabil().getSugestoesContabeisContas());
            for (SugestaoContabilConta sugestaoContabilConta : itemNatureza.getSugestaoContabil().getSugestoesContabeisContas()) {
                dao.initialize(sugestaoContabilConta.getContaContabil());
                dao.initialize(sugestaoContabilConta.getHistoricoPadrao());
                dao.initialize(sugestaoContabilConta.getValorContabil());
            } 
        }
        dao.initialize(itemNatureza.getTextoGeral());
        dao.initialize(itemNatureza.getTributacao());
        dao.initialize(itemNatureza.getTipoCreditoPresumido());
        dao.initialize(itemNatureza.getNaturezaOperacao());
        if (itemNatureza.getItensNaturezasEmpresas() != null) {
            for (ItemNaturezaEmpresa itemNaturezaEmpresa : itemNatureza.getItensNaturezasEmpresas()) {
                dao.initialize(itemNaturezaEmpresa.getEmpresa());
                dao.initialize(itemNaturezaEmpresa.getItemNatureza());
            }
        }
        return itemNatureza;
    }
    
    /**
     * Deletes the nature only when none of its items is in use. Otherwise it throws
     * BusinessRuleException with the key NAO_E_POSSIVEL_EXCLUIR_ESTE_REGISTRO and leaves the
     * nature untouched.
     */
    public void delete(NaturezaOperacao naop) throws AntaraException{
        if (validaExclusaoNaturezaOperacao(naop)){
            dao.delete(naop);
        } else {
            throw new BusinessRuleException("NAO_E_POSSIVEL_EXCLUIR_ESTE_REGISTRO", true);
        }
    }
    
    /**
     * Stops at the first referenced item and returns false. A nature with an empty item list
     * passes.
     */
    private boolean validaExclusaoNaturezaOperacao (NaturezaOperacao naop) {
        for (ItemNatureza item : naop.getItensNaturezas()) {
            if(!validaRemocaoItemNatureza(item))
                return false;
        }
        return true;
    }
     
    /**
     * An item with no id has never been stored, so nothing can point to it and it is removable.
     * Otherwise four count queries find the supplier note items, entry and exit fiscal items, and
     * client note items that reference it. The item is removable only if the sum is zero. Example:
     * counts 0, 2, 0 and 0 add to 2, so the item cannot be removed.
     */
    public boolean validaRemocaoItemNatureza(ItemNatureza selection) {
     
        if(selection.getIdItemNatureza() != null){
            Long count = 0L;
            List<Object> params = new ArrayList<Object>();
            params.add(selection.getIdItemNatureza());
            
            StringBuffer hql = new StringBuffer();
            hql.append("select count(itnf) ");
            hql.append("from ItemNotaFornecedor as itnf ");
            hql.append("inner join itnf.itemNaturezaOperacao as itna ");
            hql.append("where itna.idItemNatureza = ? ");
            // Each count result is cast to Long and added to the total. The params array holding
            // the one id is reused for all four queries.
            count += (Long) dao.uniqueResult(hql.toString(), params.toArray());
            
            hql = new StringBuffer();
            hql.append("select count(itee) ");
            hql.append("from ItemEntradaEscrita itee ");
            hql.append("inner join itee.itemNatureza as itna ");
            hql.append("where itna.idItemNatureza = ? ");
            count += (Long) dao.uniqueResult(hql.toString(), params.toArray());
            
            hql = new StringBuffer();
            hql.append("select count(itse) ");
            hql.append("from ItemSaidaEscrita itse ");
            hql.append("inner join itse.itemNatureza as itna ");
            hql.append("where itna.idItemNatureza = ? ");
            count += (Long) dao.uniqueResult(hql.toString(), params.toArray());
            
            hql = new StringBuffer();
            hql.append("select count(itnc) ");
            hql.append("from ItemNotaCliente as itnc ");
            hql.append("inner join itnc.itemNatureza as itna ");
            hql.append("where itna.idItemNatureza = ? ");
            count += (Long) dao.uniqueResult(hql.toString(), params.toArray());
      
            return count == 0;
        }
        return true;
    }
    

    /**
     * Looks up a nature by code, binding the cfop argument to cdNaturezaOperacao.
     */
    public NaturezaOperacao buscaNaturezaOperacaoByCode(Integer cfop) {
        StringBuffer hql = new StringBuffer();
        hql.append(" select naop ");
        hql.append(" from NaturezaOperacao naop ");
        hql.append(" where naop.cdNaturezaOperacao = ? ");
        
        return (NaturezaOperacao)dao.uniqueResult(hql.toString(), cfop);
    }
    
    /**
     * An item is identified by its nature's code together with its sequence number within that
     * nature. Both are bound as named parameters.
     */
    public ItemNatureza buscaItemNaturezaPeloCodigoSequencia(Integer cdNaturezaOperacao, Integer sqItemNaturezaOperacao) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuilder hql = new StringBuilder();
        
        hql.append("select itna ");
        hql.append("from ItemNatureza as itna ");
        hql.append("inner join itna.naturezaOperacao naop ");
       
        hql.append("where itna.sqItemNatureza = :sequencia ");
        parameters.put("sequencia", sqItemNaturezaOperacao);
        hql.append("and naop.cdNaturezaOperacao = :codigo ");
        parameters.put("codigo", cdNaturezaOperacao);
        
        return (ItemNatureza) dao.uniqueNamedQuery(hql.toString(), parameters);
    }

    /**
     * Reads only the dmIcmsComDiferencialAliquota column rather than the whole entity. Returns
     * true only when the value equals SimNao.SIM. A null item, an unsaved item or a null column
     * value all give false.
     */
    public boolean isItemNaturezaComDiferencialAliquota(ItemNatureza itemNatureza) {
        if (itemNatureza != null && itemNatureza.getIdItemNatureza() != null) {
            String hql = "select itna.dmIcmsComDiferencialAliquota from ItemNatureza itna where itna.id = ? ";
            SimNao result = (SimNao)dao.uniqueResult(hql.toString(), itemNatureza.getIdItemNatureza());
            return SimNao.SIM == result;
        }
        return false;
    }
    
    /**
     * Fetches the item with dao.get and runs inicializaItem on it. The instance returned here is
     * the one from dao.get; inicializaItem's own result is not used.
     */
    public ItemNatureza getItemNatureza(Integer idItemNatureza) {
        ItemNatureza itemNatureza = dao.get(ItemNatureza.class, idItemNatureza) ;
        this.inicializaItem(itemNatureza);
        return itemNatureza;       
    }
    
    @SuppressWarnings("unchecked")
    public List<Integer> getCdNaturezaOperacaoTipoExportacao() {
        StringBuilder hql = new StringBuilder();
        hql.append(" select naop.cdNaturezaOperacao ");
        hql.append(" from NaturezaOperacao naop ");
        hql.append(" where naop.cdNaturezaOperacao > 6999 and  naop.cdNaturezaOperacao  < 8000 ");
        
        List<Integer> result = dao.find(hql.toString());
        
        return result;
    }
}
