/*
 * Loads receivable titles (TituloReceber) and their installments (TituloParcelaReceber) through
 * the inherited dao, forcing their lazy Hibernate associations so the returned graphs arrive with
 * those relations loaded. It also runs HQL queries for open and overdue balances, commission and
 * devolution reports, batch settlement searches and remittance lookups, builds zero-filled
 * movement and index records, and persists note links, histories and reversals. Most
 * parcel-loading paths share inicializarTituloParcelaReceber for the common graph. The settlement
 * helpers read the indiceEconomicoBO field, which initializeIndiceEconomicoBO creates lazily, so
 * buscaTituloParcelaReceber or carregaMovimentoClienteIdx must run before them. The
 * valoresConvertidos field is filled on the first carregaMovimentoClienteIdx call and reused
 * afterwards.
 */
package com.belrifen.antara.financeiro.receber.bo;

import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.bo.HistoricoTituloDao;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteItem;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.pagar.MovimentoLiquidacaoBuilder;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteLiquidacao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoRepresentante;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberComissaoIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceberMultiSelectionFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoItem;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.financeiro.receber.dto.TituloParcelaReceberFilter;
import com.belrifen.antara.financeiro.receber.report.ComissaoRepresentanteFilter;
import com.belrifen.antara.financeiro.receber.report.ComissaoRepresentanteRepView;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.geral.bo.ExtensoBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.geral.domain.RepresentanteComissao;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Business object for receivables. The dao used by every method comes from BOTemplate, and state
 * kept in fields (indiceEconomicoBO, valoresConvertidos) lasts for the life of the instance, so it
 * is shared by every call made on that instance.
 */
public class TituloReceberBO extends BOTemplate {

    @Resource
    private ExtensoBO extensoBO;
    /**
     * Injected by bean name. preencherDadosNaoPersistidos uses it to read histories, and
     * reverteTitulo and criaHistoricoTitulo use it to read and write them.
     */
    @Resource(name = "historicoTituloDaoImpl")
    private HistoricoTituloDao historicoTituloDao;
    /**
     * Not injected. It stays null until initializeIndiceEconomicoBO creates it through
     * XMLBusinessFactory, so the methods that read it directly depend on that call having run on
     * this instance.
     */
    private IndiceEconomicoBO indiceEconomicoBO;
    /**
     * List of converted values, one entry per currency, that drives the loop in
     * carregaMovimentoClienteIdx. It is computed only while null, so the currency list and values
     * from the first call are kept for every later call on this instance.
     */
    List<ValorIndiceConvertido> valoresConvertidos;

    /**
     * Loads a title by id and then walks its whole graph: company, client, index, representative
     * and commission setup, each parcel with its collection, index rows, movements and
     * commissions, the linked client notes with their items and indexes, and the representative
     * commissions with their versions and movements. Each parcel also gets its transient fields
     * and histories filled by preencherDadosNaoPersistidos.
     */
    public TituloReceber get(Integer id) throws AntaraException {
        // Carga do Título
        TituloReceber result = dao.load(TituloReceber.class, id);
        dao.initialize(result.getEmpresa());
        dao.initialize(result.getCliente());

        dao.initialize(result.getIndiceEconomico());

        dao.initialize(result.getRepresentante());
        // The representative's commission configuration is loaded on two paths: directly, and
        // through every person linked to the representative, one further level down to each of
        // their commission entries.
        if (result.getRepresentante() != null) {
            for(RepresentanteComissao representanteComissao : result.getRepresentante().getRepresentantesComissoes()) {
                dao.initialize(representanteComissao.getRepresentante());
                dao.initialize(representanteComissao.getCliente());
            }
            for(PessoaRepresentante pessoaRepres : result.getRepresentante().getPessoasRepresentantes()) {
                Hibernate.initialize(pessoaRepres.getRepresentante());
                for(RepresentanteComissao comissao : pessoaRepres.getRepresentante().getRepresentantesComissoes()) {
                    Hibernate.initialize(comissao.getRepresentante());
                }
            }
        }

        // Carga das Parcelas de Contas a Receber
        for (TituloParcelaReceber tituloParcelaReceber : result.getTitulosParcelasReceber()) {
            dao.initialize(tituloParcelaReceber.getPortador());
            dao.initialize(tituloParcelaReceber.getModalidadeRecebimento());
            dao.initialize(tituloParcelaReceber.getEventoFinanceiro());
            // The collection parameter chain is walked down to the company's country. Each step
            // dereferences the previous one, so once the parameter exists, its account, agency,
            // company, city and federative unit must all be non-null.
            if (tituloParcelaReceber.getParametroCobrancaEscritural() != null) {
                dao.initialize(tituloParcelaReceber.getParametroCobrancaEscritural());
                dao.initialize(tituloParcelaReceber.getParametroCobrancaEscritural().getCarteiraCobranca());
                dao.initialize(tituloParcelaReceber.getParametroCobrancaEscritural().getContaCorrente());
                dao.initialize(tituloParcelaReceber.getParametroCobrancaEscritural().getContaCorrente().getAgencia());
                dao.initialize(tituloParcelaReceber.getParametroCobrancaEscritural().getContaCorrente().getAgencia().getPortador());
                dao.initialize(tituloParcelaReceber.getParametroCobrancaEscritural().getContaCorrente().getIndiceEconomico());
                dao.initialize(tituloParcelaReceber.getParametroCobrancaEscritural().getEmpresa());
                dao.initialize(tituloParcelaReceber.getParametroCobrancaEscritural().getEmpresa().getCidade());
                dao.initialize(tituloParcelaReceber.getParametroCobrancaEscritural().getEmpresa().getCidade().getUnidadeFederativa());
                dao.initialize(tituloParcelaReceber.getParametroCobrancaEscritural().getEmpresa().getCidade().getUnidadeFederativa().getPais());
            }
            // The billing address is loaded only when it has a city, because the next lines go on
            // to the city's federative unit. The client is reached through the parcel's
            // back-reference to its title.
            if (tituloParcelaReceber.getTituloReceber().getCliente().getEnderecoCobranca() != null
                    && tituloParcelaReceber.getTituloReceber().getCliente().getEnderecoCobranca().getCidade() != null) {
                dao.initialize(tituloParcelaReceber.getTituloReceber().getCliente().getEnderecoCobranca());
                dao.initialize(tituloParcelaReceber.getTituloReceber().getCliente().getEnderecoCobranca().getCidade());
                dao.initialize(tituloParcelaReceber.getTituloReceber().getCliente().getEnderecoCobranca().getCidade().getUnidadeFederativa());
            }
            if (tituloParcelaReceber.getEventoFinanceiro() != null) {
                dao.initialize(tituloParcelaReceber.getEventoFinanceiro().getContaFluxoDestino());
            }
            dao.initialize(tituloParcelaReceber.getContaFluxo());

            for (PessoaRepresentante pessoaRepresentante : tituloParcelaReceber.getTituloReceber().getCliente().getPessoasRepresentantes()) {
                dao.initialize(pessoaRepresentante.getRepresentante());
            }

            // getParametroIndexador() is dereferenced for every index row, so every row must carry
            // a parameter.
            for (TituloParcelaRecebIdx idx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {
                dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
            }

            // For each movement, the accounting suggestion is loaded shallowly and then its full
            // tree through initializeSugestaoContabil. The bank account is loaded only when a bank
            // movement exists.
            for (MovimentoCliente movCliente : tituloParcelaReceber.getMovimentosClientes()) {
                dao.initialize(movCliente.getSugestaoContabil());
                if (movCliente.getSugestaoContabil() != null) {
                    initializeSugestaoContabil(movCliente.getSugestaoContabil());
                }
                dao.initialize(movCliente.getEventoFinanceiro());
                dao.initialize(movCliente.getContaFluxo());
                if (movCliente.getMovimentoBancario() != null) {
                    dao.initialize(movCliente.getMovimentoBancario().getContaCorrente());
                }
            }

            for (TituloParcelaReceberComissao tituloParcelaReceberComissao : tituloParcelaReceber.getTitulosParcelasReceberComissoes()) {
                dao.initialize(tituloParcelaReceberComissao.getRepresentante());
                dao.initialize(tituloParcelaReceberComissao.getTituloParcelaReceber().getTituloReceber());
                for (TituloParcelaReceberComissaoIdx idx : tituloParcelaReceberComissao.getTitulosParcelasReceberComissoesIdx()) {
                    dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
                    dao.initialize(idx.getTituloParcelaReceberComissao());
                }
            }

            // Runs after this parcel's movements are loaded, because it copies fields from the
            // opening movement. It also issues one history query per parcel.
            this.preencherDadosNaoPersistidos(tituloParcelaReceber);
        }

        // Carga dos Títulos Notas Clientes
        if(result.getTitulosNotasClientes() != null) {
	        for (TituloNotaCliente tituloNotaCliente : result.getTitulosNotasClientes()) {
	        	dao.initialize(tituloNotaCliente.getNotaCliente().getPessoa());
	        	dao.initialize(tituloNotaCliente.getNotaCliente().getNotasClientesComissoes());
	        	for (ItemNotaCliente itemNotaCliente : tituloNotaCliente.getNotaCliente().getItensNotasClientes()) {
	        		dao.initialize(itemNotaCliente);
	        		for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()) {
	        			dao.initialize(itemNotaClienteIdx);
	        		}
	        	}
	        	for(NotaClienteIdx notaClienteIdx : tituloNotaCliente.getNotaCliente().getNotasClientesIdx()) {
	        		dao.initialize(notaClienteIdx);
	        	}
	        }
        }

        // Carga das comissões do representante com seus itens e versões
        List<TituloReceberComissaoRepresentante> comissoes = result.getTitulosReceberComissoesRepresentantes();
        // The commission list is iterated without a null check, so the title must return a
        // collection here, even an empty one.
        this.dao.initialize(comissoes);
        for(TituloReceberComissaoRepresentante comissao : comissoes) {
            this.dao.initialize(comissao);
            this.dao.initialize(comissao.getIndiceEconomico());
            this.dao.initialize(comissao.getMoney());
            this.dao.initialize(comissao.getRepresentante());
            this.dao.initialize(comissao.getModalidadePagamento());
            for(TituloReceberComissaoItem comissaoItem : comissao.getTitulosReceberComissoesItens()) {
                this.dao.initialize(comissaoItem);
            }

            ComissaoRepresentanteVersao comissaoRepresentanteVersao = comissao.getComissaoRepresentanteVersao();
            if (comissaoRepresentanteVersao != null) {
                this.dao.initialize(comissaoRepresentanteVersao);
                this.dao.initialize(comissaoRepresentanteVersao.getComissaoRepresentante());
                // Copies the version's ComissaoRepresentante onto the commission, so callers can
                // read the commission header from the commission itself.
                comissao.setComissaoRepresentante(comissaoRepresentanteVersao.getComissaoRepresentante());

                for (ComissaoRepresentanteItem comissaoVersaoItem : comissaoRepresentanteVersao.getComissoesRepresentantesItens()) {
                    this.dao.initialize(comissaoVersaoItem);
                }
            }
        }

        // Carga dos Movimentos da comissão do Representante
        List<MovimentoComissaoRepresentante> movimentosComissoesRepresentantes = result.getMovimentosComissoesRepresentantes();
        // The movement list has no null check either. Each movement's value, commission, client
        // movement, index, company, representative and payment mode are loaded.
        this.dao.initialize(movimentosComissoesRepresentantes);
        for(MovimentoComissaoRepresentante movimentoComissao : movimentosComissoesRepresentantes) {
            this.dao.initialize(movimentoComissao);
            this.dao.initialize(movimentoComissao.getVlComissao());
            this.dao.initialize(movimentoComissao.getTituloReceberComissaoRepresentante());
            this.dao.initialize(movimentoComissao.getMovimentoCliente());
            this.dao.initialize(movimentoComissao.getIndiceEconomico());
            this.dao.initialize(movimentoComissao.getEmpresa());
            this.dao.initialize(movimentoComissao.getRepresentante());
            this.dao.initialize(movimentoComissao.getModalidadePagamento());
        }
        
		return result;
    }
    
    /**
     * Loads an accounting suggestion's account rows and, for each row, its ledger account, origin,
     * value, standard history and apportionment type. When an apportionment type exists, its
     * structure type and the management structure of each base are loaded too. A null suggestion,
     * type or base list stops that branch.
     */
    @SuppressWarnings("unchecked")
	private void initializeSugestaoContabil(SugestaoContabil sugestaoContabil) {
    	if (sugestaoContabil != null) {
			dao.initialize(sugestaoContabil.getSugestoesContabeisContas());
			dao.initialize(sugestaoContabil.getOrigemSistema());
			for (SugestaoContabilConta succ : sugestaoContabil.getSugestoesContabeisContas()) {
				dao.initialize(succ.getContaContabil());
				dao.initialize(succ.getSugContContaOrigem());
				dao.initialize(succ.getSugestaoContabil());
				dao.initialize(succ.getValorContabil());
				dao.initialize(succ.getHistoricoPadrao());
				dao.initialize(succ.getTipoRateio());
				if (succ.getTipoRateio() != null) {
					dao.initialize(succ.getTipoRateio().getTipoEstrutura());
					dao.initialize(succ.getTipoRateio().getBasesRateios());
					if (succ.getTipoRateio().getBasesRateios() != null) {
						for (BaseRateio base : succ.getTipoRateio().getBasesRateios()) {
							dao.initialize(base.getEstruturaGerencial());
						}
					}
				}
			}
		}
    }
    
    /**
     * Ordena os MovimentoCliente da parcela por sqMovimentoCliente.
     * @param tituloParcelaReceber
     */
    public void ordenarTituloParcelaReceberPorSqMovimentoCliente(final TituloParcelaReceber tituloParcelaReceber) {
    	// Sorts the parcel's own list in place, ascending by sqMovimentoCliente, so the entity's
    	// collection order changes (for example 3, 1, 2 becomes 1, 2, 3). The comparator
    	// dereferences each sequence, so a movement without one breaks the sort.
    	List<MovimentoCliente> listaMovimentoCliente = tituloParcelaReceber.getMovimentosClientes();
    	Collections.sort(listaMovimentoCliente, new Comparator<MovimentoCliente>() {
			public int compare(MovimentoCliente movimento1, MovimentoCliente movimento2) {
				return movimento1.getSqMovimentoCliente().compareTo(movimento2.getSqMovimentoCliente());
			}
        });
    }
    
    /**
     * Fills the parcel's event, suggestion, cash flow account and bank account from its opening
     * movement. When there is no opening movement, those four fields are left as they were. The
     * bank account becomes null when the opening movement has no bank movement.
     */
    private void preencherDadosNaoPersistidos(TituloParcelaReceber parcela) {
		// Preenche os dados de (EventoFinanceiro, SugestaoContabil, ContaFluxo e ContaCorrente)
		// baseado no MovimentoAbertura da parcela e carrega os históricos.
		MovimentoCliente movimentoClienteAbertura = parcela.getMovimentoAbertura();
		if (movimentoClienteAbertura != null) {
			parcela.setEventoFinanceiro(movimentoClienteAbertura.getEventoFinanceiro());
			parcela.setSugestaoContabil(movimentoClienteAbertura.getSugestaoContabil());
			parcela.setContaFluxo(movimentoClienteAbertura.getContaFluxo());
			parcela.setContaCorrente(movimentoClienteAbertura.getMovimentoBancario() == null ? null :
				movimentoClienteAbertura.getMovimentoBancario().getContaCorrente());
		}
		// Histories are queried for every parcel, whether or not it has an opening movement.
		List<HistoricoTitulo> historicos = historicoTituloDao.queryHistoricos(parcela);
		parcela.setHistoricos(historicos);
    }
    
    /**
     * Only the id of the argument is used; the parcel is reloaded from the dao. The common graph
     * comes from inicializarTituloParcelaReceber, and this method then adds commissions, bank
     * movements with their accounts and portador, movement index rows and pre-posting origins. The
     * movements are sorted by sequence before return.
     */
    public TituloParcelaReceber get(TituloParcelaReceber titulo) throws AntaraException {
        // Carga das Parcelas de Contas a Receber
        TituloParcelaReceber result = dao.load(TituloParcelaReceber.class, titulo.getIdTituloParcelaReceber());
        
        inicializarTituloParcelaReceber(result);
        
        dao.initialize(result.getMovimentosClientes());
        dao.initialize(result.getTituloReceber());
        
        dao.initialize(result.getTitulosParcelasRecebIdx());
        if (result.getTitulosParcelasRecebIdx() != null) {
            for (TituloParcelaRecebIdx tituloParcelaRecebIdx : result.getTitulosParcelasRecebIdx()) {
                dao.initialize(tituloParcelaRecebIdx.getParametroIndexador());
                dao.initialize(tituloParcelaRecebIdx.getParametroIndexador().getIndiceEconomico());
            }
        }
        // Commissions are iterated without a null check, and each index row's parameter is
        // dereferenced.
        for (TituloParcelaReceberComissao tituloParcelaReceberComissao : result.getTitulosParcelasReceberComissoes()) {
            dao.initialize(tituloParcelaReceberComissao.getRepresentante());
            dao.initialize(tituloParcelaReceberComissao.getTituloParcelaReceber().getTituloReceber());
            for (TituloParcelaReceberComissaoIdx idx : tituloParcelaReceberComissao.getTitulosParcelasReceberComissoesIdx()) {
                dao.initialize(idx.getParametroIndexador());
                dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
            }
        }
        if (result.getMovimentosClientes() != null) {
	        for (MovimentoCliente movimentoCliente : result.getMovimentosClientes()) {
	            dao.initialize(movimentoCliente.getCliente());
	            dao.initialize(movimentoCliente.getTituloParcelaReceber());
	            dao.initialize(movimentoCliente.getSugestaoContabil());
	            dao.initialize(movimentoCliente.getEventoFinanceiro());
	            dao.initialize(movimentoCliente.getMovimentosClientesIdx());
	            dao.initialize(movimentoCliente.getMovimentoBancario());
	            if(movimentoCliente.getMovimentoBancario() != null) {
	            	dao.initialize(movimentoCliente.getMovimentoBancario().getMovimentosClientes());
	            	dao.initialize(movimentoCliente.getMovimentoBancario().getContaCorrente());
	            	// The agency is dereferenced without a check once a bank account exists, so
	            	// every bank account reached here must have an agency.
	            	if(movimentoCliente.getMovimentoBancario().getContaCorrente() != null) {
	            		dao.initialize(movimentoCliente.getMovimentoBancario().getContaCorrente().getAgencia().getPortador());
	                }
	            }
	            if(CollectionsUtil.isNotEmpty(movimentoCliente.getMovimentosClientesIdx())) {
		            for (MovimentoClienteIdx movimentoClienteIdx : movimentoCliente.getMovimentosClientesIdx()) {
		                dao.initialize(movimentoClienteIdx);
		                dao.initialize(movimentoClienteIdx.getParametroIndexador());
		                dao.initialize(movimentoClienteIdx.getParametroIndexador().getIndiceEconomico());
		            }
	            }
	            //Caso tenha origem de pré-lançamento
	            if(movimentoCliente.getOrigemPreLancamento() != null){
	                dao.initialize(movimentoCliente.getOrigemPreLancamento());
	                dao.initialize(movimentoCliente.getOrigemPreLancamento().getIndiceEconomico());
	            }
	        }
        }

        // Sorting last gives callers the movements in ascending sqMovimentoCliente order.
        this.ordenarTituloParcelaReceberPorSqMovimentoCliente(result);

        return result;
    }
    
    /**
     * Builds the where clause from the example: the title's fields when the parcel has a title,
     * otherwise the parcel's own fields. The date clauses that follow start with "and", so they
     * rely on the text from createWhere having opened a where clause.
     */
    public List<TituloParcelaReceber> queryTituloReceber(TituloParcelaReceber parcela, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
    	List<Object> params = new ArrayList<Object>();
    	StringBuilder hql = new StringBuilder();
    	hql.append("select tipr from TituloParcelaReceber as tipr ");
    	hql.append("inner join tipr.tituloReceber as tire ");
    	if (parcela.getTituloReceber() != null) {
    		hql.append(dao.createWhere(TituloReceber.class, parcela.getTituloReceber(), "tire", params));
    	} else {
    		hql.append(dao.createWhere(TituloParcelaReceber.class, parcela, "tipr", params));
    	}
        // With both dates, the emission date must fall between them, inclusive. With only
        // dtInicial, it must equal that date. With only dtFinal, no date filter is added.
        if (dtInicial != null) {
        	if (dtFinal != null) {
                hql.append(" and tire.dtEmissao between ? and ? ");
                params.add(dtInicial);
                params.add(dtFinal);
        	} else {
        		hql.append(" and tire.dtEmissao = ? ");
        		params.add(dtInicial);
        	}
        }
        // Newest emission first. Within one emission date, rows are ordered by title id and then
        // parcel number.
        hql.append(" order by tire.dtEmissao DESC, tire.idTituloReceber ASC, tipr.nrParcelaReceber ASC");
    	List<TituloParcelaReceber> result = dao.query(hql.toString(), params.toArray());
        if (result != null) {
        	for (TituloParcelaReceber tituloParcelaReceber : result) {
        		dao.initialize(tituloParcelaReceber.getTituloReceber().getCliente());
        		dao.initialize(tituloParcelaReceber.getTituloReceber().getTitulosParcelasReceber());
        		dao.initialize(tituloParcelaReceber.getTituloReceber().getRepresentante());
        		for (TituloParcelaRecebIdx idx : tituloParcelaReceber.getTitulosParcelasRecebIdx()) {
        			dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
        		}
        		for (MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()) {
        			// Each movement's event is dereferenced to load its bank operation type, so
        			// every movement returned must have an event.
        			dao.initialize(movimentoCliente.getEventoFinanceiro().getTipoOperacaoBco());
        		}
        	}
        }
        return result;
    }
    
    @SuppressWarnings("unchecked")
    public List<TituloReceber> queryByExample(TituloReceber example) throws AntaraException {
        List<TituloReceber> result = (List<TituloReceber>) dao.queryByExample(TituloReceber.class, example);
        if (result != null) {
        	for (TituloReceber tituloReceber : result) {
        		dao.initialize(tituloReceber.getEmpresa());
        		dao.initialize(tituloReceber.getCliente());
        		dao.initialize(tituloReceber.getRepresentante());
        		dao.initialize(tituloReceber.getIndiceEconomico());
        	}
        }
        return result;
    }
    
    /**
     * Signed sum of movement index amounts: debit ('D') adds and any other value subtracts. For
     * example, D 100 and C 30 in the index give 70. Only effective titles and parcels of one
     * client and one index count, and the parcel must be unpaid (situation other than '2') or paid
     * after dtPesquisa, with a due date on or after dtPesquisa.
     */
    public Double titulosVencer(Pessoa cliente, LocalDate dtPesquisa, IndiceEconomico indiceEconomico) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
    	StringBuilder hql = new StringBuilder();
	    hql.append("select sum(case when mocl.dmDebitoCredito = 'D' then midx.vlLancamento else -midx.vlLancamento end) as vlEmAberto ");
    	hql.append("from TituloReceber as tire ");
    	hql.append("inner join tire.titulosParcelasReceber as tipr ");
    	hql.append("inner join tipr.movimentosClientes mocl ");
    	hql.append("inner join mocl.movimentosClientesIdx midx ");
    	hql.append("where tire.dmLancamentoEfetivado = 'S' ");
    	hql.append("and tipr.dmLancamentoEfetivado = 'S' ");
    	hql.append(" and ((tipr.dmSituacao = '2' and tipr.dtPagamento > ?) or (tipr.dmSituacao <> '2')) ");
    	hql.append(" and tipr.dtVencimento >= ?  ");
    	hql.append("and tire.cliente.cdPessoa=? ");
    	hql.append("and midx.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
    	// dtPesquisa is added twice because the query has two positional placeholders that both
    	// take it.
    	params.add(dtPesquisa);
    	params.add(dtPesquisa);
    	params.add(cliente.getCdPessoa());
    	params.add(indiceEconomico.getIdIndiceEconomico());
    	Double retorno = (Double)dao.uniqueResult(hql.toString(), params.toArray());
    	// A sum over no rows comes back null, and that is returned as 0.
    	return (retorno != null ? retorno : new Double(0));
    }
    
    /**
     * Same signed sum as titulosVencer, but only for parcels due strictly before dtPesquisa. With
     * the same client and index, the two queries split the parcels by due date. The named
     * parameter :dtPesquisa is bound once and used in both places.
     */
    public Double titulosVencidos(Pessoa cliente, LocalDate dtPesquisa, IndiceEconomico indiceEconomico) throws AntaraException {
		Map<String,Object> params = new HashMap<String,Object>();
    	StringBuilder hql = new StringBuilder();
	    hql.append("select sum(case when mocl.dmDebitoCredito = 'D' then midx.vlLancamento else -midx.vlLancamento end) as vlVencido ");
    	hql.append("from TituloReceber as tire ");
    	hql.append("inner join tire.titulosParcelasReceber as tipr ");
    	hql.append("inner join tipr.movimentosClientes as mocl ");
    	hql.append("inner join mocl.movimentosClientesIdx as midx ");
    	hql.append("inner join tire.cliente as clie ");
    	hql.append("inner join midx.parametroIndexador as pain ");
    	hql.append("inner join pain.indiceEconomico as inec ");
    	hql.append("where tire.dmLancamentoEfetivado = 'S' ");
		hql.append("  and tipr.dmLancamentoEfetivado = 'S' ");
		hql.append("  and ((tipr.dmSituacao = '2' and tipr.dtPagamento > :dtPesquisa) or (tipr.dmSituacao <> '2')) ");
		hql.append("  and tipr.dtVencimento < :dtPesquisa ");
    	params.put("dtPesquisa", dtPesquisa);
    	hql.append("  and clie.cdPessoa = :cdCliente ");
    	params.put("cdCliente", cliente.getCdPessoa());
    	hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
    	params.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
        Double retorno = (Double)dao.uniqueNamedQuery(hql.toString(), params);
        return (retorno != null ? retorno : new Double(0));
    }
    
    /**
     * Signed open balance for one company, client and index, with no due date filter. It counts
     * parcels that are unpaid or paid after data.
     */
    public Double saldoTitulos(Empresa empresa, Pessoa cliente, LocalDate data, IndiceEconomico indiceEconomico) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
    	StringBuilder hql = new StringBuilder();
        hql.append("select sum(case when mocl.dmDebitoCredito = 'D' then midx.vlLancamento else -midx.vlLancamento end) as vlTotal ");
    	hql.append("from TituloReceber as tire ");
    	hql.append("inner join tire.titulosParcelasReceber as tipr ");
    	hql.append("inner join tipr.movimentosClientes mocl ");
    	hql.append("inner join mocl.movimentosClientesIdx midx ");
    	hql.append("where tire.dmLancamentoEfetivado = 'S' ");
    	hql.append(" and tipr.dmLancamentoEfetivado = 'S' ");
    	hql.append(" and ((tipr.dmSituacao = '2' and tipr.dtPagamento > ?) or (tipr.dmSituacao <> '2')) ");
    	hql.append(" and tire.empresa.cdEmpresa = ? ");
    	hql.append(" and tire.cliente.cdPessoa=? ");
    	hql.append(" and midx.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
    	params.add(data);
    	params.add(empresa.getCdEmpresa());
    	params.add(cliente.getCdPessoa());
    	params.add(indiceEconomico.getIdIndiceEconomico());
    	Double retorno = (Double)dao.uniqueResult(hql.toString(), params.toArray());
    	return (retorno != null ? retorno : new Double(0));
    }
    
    /**
     * Factory for a client movement: every amount is 0, the processing date is today, the flags
     * are set to not reversed, effective and not export-confirmed, and the effective user id is 1.
     * The sequence, parcel, client and event are not set here.
     */
    public static MovimentoCliente createMovimentoCliente() {
        MovimentoCliente movimentoCliente = new MovimentoCliente();
        movimentoCliente.setVlOutrasDespesas(new Double(0));
        movimentoCliente.setVlDesconto(new Double(0));
        movimentoCliente.setVlJuro(new Double(0));
        movimentoCliente.setVlRecebido(new Double(0));
        movimentoCliente.setVlLancamento(new Double(0));
        movimentoCliente.setVlEncargoFinanceiro(new Double(0));
        movimentoCliente.setVlJurosDevido(new Double(0));
        movimentoCliente.setVlVariacao(new Double(0));
        movimentoCliente.setDtProcessamento(new LocalDate());
        movimentoCliente.setDmLancamentoEstornado("N");
        movimentoCliente.setDmLancamentoEfetivado("S");
        movimentoCliente.setUsuaIdLancamentoEfetivado(new Integer(1));
        movimentoCliente.setVlImposto(new Double(0));
        movimentoCliente.setVlVariacaoAtiva(new Double(0));
        movimentoCliente.setVlVariacaoPassiva(new Double(0));
        movimentoCliente.setVlIndEconomico(new Double(0));
        movimentoCliente.setVlRetencao(new Double(0));
        movimentoCliente.setVlComissao(new Double(0));
        movimentoCliente.setVlDespesasCobranca(new Double(0));
        movimentoCliente.setVlOutrasDespesasRecebimento(new Double(0));
        movimentoCliente.setVlComissaoRecebimento(new Double(0));
        movimentoCliente.setDmConfirmaExportacao("N");
        return movimentoCliente;
    }
    
    /**
     * Factory for a movement index row with every listed amount at 0. Unlike
     * createMovimentoCliente, it does not set vlLancamento, and it sets no parameter or index.
     */
    public static MovimentoClienteIdx createMovimentoClienteIdx() {
        MovimentoClienteIdx movimentoClienteIdx = new MovimentoClienteIdx();
        movimentoClienteIdx.setVlJuro(new Double(0));
        movimentoClienteIdx.setVlJurosDevido(new Double(0));
        movimentoClienteIdx.setVlOutrasDespesas(new Double(0));
        movimentoClienteIdx.setVlRecebido(new Double(0));
        movimentoClienteIdx.setVlRetencao(new Double(0));
        movimentoClienteIdx.setVlVariacaoAtiva(new Double(0));
        movimentoClienteIdx.setVlVariacaoPassiva(new Double(0));
        movimentoClienteIdx.setVlImposto(new Double(0));
        movimentoClienteIdx.setVlDesconto(new Double(0));
        movimentoClienteIdx.setVlEncargoFinanceiro(new Double(0));
        movimentoClienteIdx.setVlDespesasCobranca(new Double(0));
        movimentoClienteIdx.setVlOutrasDespesasRecebimento(new Double(0));
        movimentoClienteIdx.setVlComissaoRecebimento(new Double(0));
        movimentoClienteIdx.setVlComissao(new Double(0));
        return movimentoClienteIdx;
    }
    
    /**
     * Builds one parcel index row per indexing parameter of the company, with every amount at 0
     * except the rate. The company's own currency gets rate 1, and any other currency gets its
     * quoted value for dtCotacao. For example, a company currency plus a foreign one quoted at 5.2
     * gives rows with rates 1 and 5.2. Returns null when the parameter list is null, and an empty
     * list when it is empty.
     */
    public List<TituloParcelaRecebIdx> createTituloParcelaRecebIdx(Empresa empresa, LocalDate dtCotacao) throws AntaraException {
		ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
		IndiceEconomicoBO indiceBo = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");

		List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(empresa);
		List<TituloParcelaRecebIdx> result = null;
        if (list != null) {
        	result = new ArrayList<TituloParcelaRecebIdx>();
        	IndiceEconomico indiceEmpresa = indiceBo.get(empresa);
        	for (ParametroIndexador parametroIndexador : list) {
            	Double vlIndEconomico = new Double(1);
        		ValorIndiceEconomico id = new ValorIndiceEconomico();
				id.setDtValorIndEconomico(dtCotacao);
				id.setIndiceEconomico(parametroIndexador.getIndiceEconomico());
				// indiceBo.get(id) is dereferenced, so every non-company currency needs a quote on
				// dtCotacao.
				if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
					vlIndEconomico = indiceBo.get(id).getVlIndEconomico();
				}
				TituloParcelaRecebIdx tituloParcelaRecebIdx = new TituloParcelaRecebIdx();
				tituloParcelaRecebIdx.setParametroIndexador(parametroIndexador);
				tituloParcelaRecebIdx.setVlCofinsApropriado(new Double(0));
				tituloParcelaRecebIdx.setVlComissaoServico(new Double(0));
				tituloParcelaRecebIdx.setVlComissaoVenda(new Double(0));
				tituloParcelaRecebIdx.setVlDesconto(new Double(0));
				tituloParcelaRecebIdx.setVlEncargoFinanceiro(new Double(0));
				tituloParcelaRecebIdx.setVlFaturaServico(new Double(0));
				tituloParcelaRecebIdx.setVlFaturaVenda(new Double(0));
				tituloParcelaRecebIdx.setVlIcmsApropriado(new Double(0));
				tituloParcelaRecebIdx.setVlImposto(new Double(0));
				tituloParcelaRecebIdx.setVlIndEconomico(vlIndEconomico);
				tituloParcelaRecebIdx.setVlJuroDevido(new Double(0));
				tituloParcelaRecebIdx.setVlJuroPago(new Double(0));
				tituloParcelaRecebIdx.setVlJurosAMais(new Double(0));
				tituloParcelaRecebIdx.setVlPisApropriado(new Double(0));
				tituloParcelaRecebIdx.setVlRecebido(new Double(0));
				tituloParcelaRecebIdx.setVlRetencao(new Double(0));
				tituloParcelaRecebIdx.setVlTitulo(new Double(0));
				tituloParcelaRecebIdx.setVlVariacaoAtiva(new Double(0));
				tituloParcelaRecebIdx.setVlVariacaoPassiva(new Double(0));
				result.add(tituloParcelaRecebIdx);
        	}
        }
        return result;
    }

	/**
	 * Report rows for devolution supplier notes (dmOperacao DEVOLUCAO, situation '0' or '1',
	 * received within the filter period). They are traced back through the client note item to its
	 * title, parcels, index rows and parcel commissions. Parcel index vlTitulo is summed per
	 * group.
	 */
	@SuppressWarnings("unchecked")
	public List<ComissaoRepresentanteRepView> getNotasDevolucoes(ComissaoRepresentanteFilter filter) {

        HQLRangeParser parser = new HQLRangeParser();
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> params = new HashMap<String, Object>();

        hql.append("select empr.cdEmpresa as emprCdEmpresa ");
        hql.append("\t   ,tire.nrTituloReceber as tireNrTituloReceber ");
        hql.append("\t   ,clie.cdPessoa as clieCdCliente ");
        hql.append("\t   ,clie.nmFantasia as clieNmCliente ");
        hql.append("\t   ,tire.dtEmissao as tireDtEmissao ");
        hql.append("\t   ,sum(tiprIdx.vlTitulo)  as sumTiprVlTitulo ");
        hql.append("\t   ,nofoIdx.vlNota as vlNotaDevolucao ");
        hql.append("\t   ,nofo.dtRecebimento as nofoDtRecebimento ");
        hql.append("       ,tprc.peComissao as tprcPeComissao ");
        hql.append("from ItemNotaFiscalFornecedorCliente as infc ");
        hql.append("inner join infc.itemNotaCliente as itnc ");
        hql.append("inner join infc.itemNotaFornecedor as itnf ");
        hql.append("inner join itnf.notaFornecedor as nofo ");
        hql.append("inner join nofo.notasFornecedoresIdx as nofoIdx ");
        hql.append("inner join nofoIdx.parametroIndexador as nofoPI ");
        hql.append("inner join nofoPI.indiceEconomico as nofoIE ");
        hql.append("inner join itnf.itemNaturezaOperacao as itna ");
        hql.append("inner join itnc.notaCliente as nocl ");
        hql.append("inner join nocl.empresa as empr ");
        hql.append("inner join nocl.pessoa as clie ");
        hql.append("inner join nocl.titulosNotasClientes as tinc ");
        hql.append("inner join tinc.tituloReceber as tire ");
        hql.append("inner join tire.titulosParcelasReceber as tipr ");
        hql.append("inner join tipr.titulosParcelasRecebIdx as tiprIdx ");
        hql.append("inner join tiprIdx.parametroIndexador as pain ");
        hql.append("inner join pain.indiceEconomico as inec ");
        hql.append("inner join tipr.titulosParcelasReceberComissoes as tprc ");
        hql.append("inner join tprc.representante as repr ");
        hql.append("where itna.dmOperacao = :tipoOperacaoFiscal ");
        params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.DEVOLUCAO);
        hql.append("and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
        // The single :indice value is bound to both the supplier note index and the parcel index,
        // so both amounts come out in the presentation currency.
        hql.append("and nofoIE.idIndiceEconomico = :indice ");
        hql.append("and inec.idIndiceEconomico = :indice ");
        params.put("indice", filter.getIndiceApresentacao().getIdIndiceEconomico());
        hql.append("  and nofo.dtRecebimento between :dtInicial and :dtFinal ");
        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());

        // The company filter is applied only for a non-empty list. The representative codes go
        // through HQLRangeParser, whose condition text is appended inline.
        if (filter.getEmpresas() != null && filter.getEmpresas().size() > 0) {
            hql.append(" and  empr in (:empresas) ");
            params.put("empresas", filter.getEmpresas());

        }

        if (StringUtils.isNotEmpty(filter.getCdRepresentantes())) {
            parser.parse("repr.cdPessoa", filter.getCdRepresentantes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        hql.append(" group by empr.cdEmpresa ");
        hql.append("\t   ,tire.nrTituloReceber ");
        hql.append("\t   ,clie.cdPessoa  ");
        hql.append("\t   ,clie.nmFantasia ");
        hql.append("\t   ,tire.dtEmissao ");
        hql.append("\t   ,nofoIdx.vlNota ");
        hql.append("\t   ,tprc.peComissao ");
        hql.append("\t   ,nofo.dtRecebimento ");
        hql.append("       ,tprc.peComissao ");

        hql.append(" order by nofo.dtRecebimento ");

        return dao.namedQuery(ComissaoRepresentanteRepView.class, hql.toString(), params);
    }

    /**
     * Commission rows per received movement, joined down to note items, order items (article,
     * color) and the order's company and its superior. The mandatory condition inde = inpa keeps
     * only pairs where the parcel index row and the movement index row are in the same currency.
     */
    public List<ComissaoRepresentanteRepView> retornaComissaoRepresentanteRecebimento(ComissaoRepresentanteFilter filter) throws AntaraException {
        HQLRangeParser parser = new HQLRangeParser();
        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();

        hql.append("select  \t ");
        hql.append("\t tiix.vlTitulo as tiprVlTitulo        \t ");
        hql.append("\t,mocc.vlComissao as vlComissaoRepresentante        \t ");
        hql.append("\t,repr.cdPessoa as reprCdRepresentante        \t ");
        hql.append("\t,repr.nmFantasia as reprNmRepresentante        \t ");
        hql.append("\t,( case when comp.nmCompanhia <> null then comp.nmCompanhia else cosu.nmCompanhia end ) as nmCompanhia  \t   \t ");
        hql.append("\t,( case when comp.idCompanhia <> null then comp.idCompanhia else cosu.idCompanhia end ) as idCompanhia   \t   \t ");
        hql.append("\t,itno.qtItemGer  as vlArea\t ");
        hql.append("\t,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("\t,cor.nmDetalheCaracteristica as nmCor  ");
        hql.append("\t,mocc.peComissao as moccPeComissao \t ");
        hql.append("\t,clie.nmFantasia as clieNmCliente \t ");
        hql.append("\t,clie.cdPessoa as clieCdCliente \t ");
        hql.append("\t,tire.nrTituloReceber as tireNrTituloReceber \t ");
        hql.append("\t,tipr.nrParcelaReceber as tiprNrParcelaReceber \t ");
        hql.append("\t,tire.dtEmissao as tireDtEmissao  ");
        hql.append("from MovimentoCliente as mocl  ");
        hql.append("inner join mocl.tituloParcelaReceber as tipr   ");
        hql.append("inner join tipr.titulosParcelasRecebIdx as tiix  ");
        hql.append("inner join tiix.parametroIndexador as pain  ");
        hql.append("inner join pain.indiceEconomico as inde  ");
        hql.append("inner join tipr.tituloReceber as tire   ");
        hql.append("left join mocl.indiceEconomico as indi   ");
        hql.append("inner join mocl.movimentosClientesIdx as moix   ");
        hql.append("inner join moix.parametroIndexador as pain   ");
        hql.append("inner join pain.indiceEconomico as inpa   ");
        hql.append("inner join tire.titulosNotasClientes as tino   ");
        hql.append("inner join tino.notaCliente as nota   ");
        hql.append("inner join nota.itensNotasClientes as itno   ");
        hql.append("inner join itno.produto as prod   ");
        hql.append("inner join prod.unidadeMedidaGerencial as unme   ");
        hql.append("inner join itno.movimentosPedidos as mope   ");
        hql.append("inner join mope.itemPedido as itpe   ");
        hql.append("inner join itpe.artigo as arti   ");
        hql.append("inner join itpe.cor as cor   ");
        hql.append("inner join itpe.pedido as pedi   ");
        hql.append("inner join pedi.companhia as comp   ");
        hql.append("inner join comp.companhiaSuperior as cosu   ");
        hql.append("inner join tipr.movimentosClientes as mocl1  ");
        hql.append("inner join mocl1.movimentosClientesComissoes as mocc  ");
        hql.append("inner join mocc.representante as repr  ");
        hql.append("inner join tire.empresa as empr  ");
        hql.append("inner join tire.cliente as clie  ");
        hql.append("where 1=1   ");
        hql.append(" and inde = inpa  ");

        if (filter.getEmpresas() != null && filter.getEmpresas().size() > 0) {
            hql.append("and empr in (:empresas) ");
            params.put("empresas", filter.getEmpresas());

        }

        // The date mode sets which date the period applies to. "1" means payment date, paid
        // parcels only (situation '2'). "2" means emission date, any situation. Any other value,
        // null included, means due date with situation '1' only.
        if ("1".equals(filter.getDmTipoPagamento())) {
            hql.append("  and tipr.dtPagamento between :dtInicial and :dtFinal ");
            hql.append("  and tipr.dmSituacao = '2' ");
        } else if ("2".equals(filter.getDmTipoPagamento())){
        	hql.append("  and tire.dtEmissao between :dtInicial and :dtFinal ");
        } else {
            hql.append("  and tipr.dtVencimento between :dtInicial and :dtFinal ");
            hql.append("  and tipr.dmSituacao = '1' ");
        }

        params.put("dtInicial", filter.getDtInicial());
        params.put("dtFinal", filter.getDtFinal());

        if (filter.getUnidadeMedida() != null) {
            hql.append("and unme.idUnidadeMedida = :idUnidadeMedida ");
            params.put("idUnidadeMedida", filter.getUnidadeMedida().getIdUnidadeMedida());
        }

        // Unlike the representative range below, company codes are checked only for null, so an
        // empty string still reaches the parser.
        if (filter.getCdCompanhias() != null) {
            parser = new HQLRangeParser();
            parser.parse("comp.idCompanhia", filter.getCdCompanhias(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        if (filter.getIndiceApresentacao() != null) {
            hql.append(" and inpa.idIndiceEconomico = :idIndiceApresentacao ");
            params.put("idIndiceApresentacao", filter.getIndiceApresentacao().getIdIndiceEconomico());
        }

        // This filters on the movement's own index through a left join. Once set, movements
        // without an index no longer match.
        if (filter.getIndiceFiltro() != null) {
            hql.append(" and indi.idIndiceEconomico = :idIndiceFiltro");
            params.put("idIndiceFiltro", filter.getIndiceFiltro().getIdIndiceEconomico());
        }

        if (StringUtils.isNotEmpty(filter.getCdRepresentantes())) {
            parser = new HQLRangeParser();
            parser.parse("repr.cdPessoa", filter.getCdRepresentantes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        // Ordering "1" groups client first and orders by representative code. Any other value
        // groups by the company expression first and orders by it.
        if ("1".equals(filter.getDmOrdenacao())) {

            hql.append("group by \t  ");
            hql.append("\t clie.cdPessoa \t ");
            hql.append("\t,clie.nmFantasia ");
            hql.append("\t,repr.cdPessoa  \t \t ");
            hql.append("\t,repr.nmFantasia   \t ");
            hql.append("\t,( case when comp.idCompanhia <> null then comp.idCompanhia else cosu.idCompanhia end )  \t ");
            hql.append("\t,( case when comp.nmCompanhia <> null then comp.nmCompanhia else cosu.nmCompanhia end )  ");
            hql.append("\t,itno.qtItemGer\t \t \t ");
            hql.append("\t,arti.nmDetalheCaracteristica  ");
            hql.append("\t,cor.nmDetalheCaracteristica  ");
            hql.append("\t,tiix.vlTitulo \t ");
            hql.append("\t,mocc.vlComissao \t ");
            hql.append("\t,mocc.peComissao  \t ");
            hql.append("\t,tire.dtEmissao  ");
            hql.append("\t,tire.nrTituloReceber \t ");
            hql.append("\t,tipr.nrParcelaReceber ");

            hql.append("order by \t  ");
            hql.append("\trepr.cdPessoa   \t ");

        } else {
            hql.append("group by \t  ");
            hql.append("\t ( case when comp.idCompanhia <> null then comp.idCompanhia else cosu.idCompanhia end )  \t ");
            hql.append("\t,( case when comp.nmCompanhia <> null then comp.nmCompanhia else cosu.nmCompanhia end )  ");
            hql.append("\t,repr.cdPessoa  \t \t ");
            hql.append("\t,repr.nmFantasia   \t ");
            hql.append("\t,clie.cdPessoa \t ");
            hql.append("\t,clie.nmFantasia ");
            hql.append("\t,itno.qtItemGer\t \t \t ");
            hql.append("\t,arti.nmDetalheCaracteristica  ");
            hql.append("\t,cor.nmDetalheCaracteristica  ");
            hql.append("\t,tiix.vlTitulo \t ");
            hql.append("\t,mocc.vlComissao\t ");
            hql.append("\t,mocc.peComissao  \t ");
            hql.append("\t,tire.dtEmissao  ");
            hql.append("\t,tire.nrTituloReceber \t ");
            hql.append("\t,tipr.nrParcelaReceber ");
            hql.append("order by ");
            hql.append("\t( case when comp.idCompanhia <> null then comp.idCompanhia else cosu.idCompanhia end )   ");
        }

        return dao.namedQuery(ComissaoRepresentanteRepView.class, hql.toString(), params);
    }

	/**
	 * Returns true only when the movement's event has a bank operation type and its bank movement
	 * is shared by more than one client movement. An AntaraException from the check is printed and
	 * the result stays false.
	 */
	public boolean verificaExistenciaVariosMovimentosClientesVinculados(MovimentoCliente movimentoCliente) {
		boolean existeVinculo = false;
		try {
			if(verificaExistenciaTipoOperacaoBanco(movimentoCliente.getEventoFinanceiro())){
				MovimentoBancario movimentoBancario = movimentoCliente.getMovimentoBancario();
				if (movimentoBancario != null && (movimentoBancario.getMovimentosClientes().size() > 1)){
					existeVinculo = true;
				}
			}
		} catch (AntaraException e) {
			e.printStackTrace();
		}
		return existeVinculo;
	}

	@SuppressWarnings("unchecked")
	public boolean verificaExistenciaTipoOperacaoBanco(EventoFinanceiro eventoFinanceiro) throws PersistenceMechanismException {
		List<Object[]> list = new ArrayList<Object[]>();
		StringBuffer hql = new StringBuffer();
		hql.append("select evfi ");
		hql.append("from EventoFinanceiro as evfi ");
		hql.append("inner join evfi.tipoOperacaoBco as tiop ");
		hql.append("where tiop.idTipoOperacaoBco is not null ");
		hql.append("and evfi.idEventoFinanceiro = ? ");
		list = dao.query(hql.toString(), eventoFinanceiro.getIdEventoFinanceiro());
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Next movement sequence for the parcel: the highest existing sqMovimentoCliente plus 1, or 1
	 * when the parcel has no movements. For example, sequences 1, 2 and 5 give 6.
	 */
	public Integer getProximaSq(TituloParcelaReceber bean) throws PersistenceMechanismException {
        StringBuffer hql = new StringBuffer();
        hql.append("select max(mocl.sqMovimentoCliente) ");
        hql.append("from TituloParcelaReceber as tipr ");
        hql.append("inner join tipr.movimentosClientes as mocl ");
        hql.append("where tipr.idTituloParcelaReceber =  ?");
		
        Integer sequencia = (Integer)this.dao.uniqueResult(hql.toString(), bean.getIdTituloParcelaReceber());
        if (sequencia != null) {
        	return sequencia.intValue() + 1;
        } else {
            return 1;
        }
	}
	
	/**
	 * Returns true when no title exists with the same company, client, number, series and emission
	 * date, and false when one does. A title that is already persisted therefore finds itself and
	 * returns false.
	 */
	public boolean verificaTituloCliente(TituloReceber tituloReceber) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
    	StringBuilder hql = new StringBuilder();
        hql.append("select tire ");
    	hql.append("from TituloReceber as tire ");
    	hql.append("where tire.empresa = ? ");
    	params.add(tituloReceber.getEmpresa());
    	hql.append("and tire.cliente = ? ");
    	params.add(tituloReceber.getCliente());
    	hql.append("and tire.nrTituloReceber = ? ");
    	params.add(tituloReceber.getNrTituloReceber());
        hql.append("and tire.nrSerieCliente = ? ");
    	params.add(tituloReceber.getNrSerieCliente());
    	hql.append("and tire.dtEmissao = ? ");
    	params.add(tituloReceber.getDtEmissao());
    	List result = dao.query(hql.toString(), params.toArray());
    	if (result != null && result.size() > 0) {
    		return false;
    	}
    	return true;
	}

	/**
	 * Links between the title and client notes, fetched by criteria. Each link's client, note
	 * series, species, person and title are loaded, plus each note index's currency and each item
	 * with its index rows.
	 */
	public List<TituloNotaCliente> getTitulosNotasClientes(TituloReceber tituloReceber) throws AntaraException {
		DetachedCriteria criteria = DetachedCriteria.forClass(TituloNotaCliente.class);

		criteria.add(Restrictions.eq("tituloReceber", tituloReceber));

		List<TituloNotaCliente> result = (List<TituloNotaCliente>) dao.findByDetachedCriteria(criteria);

		for(TituloNotaCliente tituloNotaCliente: result) {
			// Abre relacionamentos que estão como LAZY
			dao.initialize(tituloNotaCliente.getTituloReceber().getCliente());
			dao.initialize(tituloNotaCliente.getNotaCliente().getSerieNotaFiscal());
			dao.initialize(tituloNotaCliente.getNotaCliente().getEspecieNotaFiscal());
			dao.initialize(tituloNotaCliente.getNotaCliente().getPessoa());
			dao.initialize(tituloNotaCliente.getTituloReceber());
			// Carga dos índices e itens da Nota do Cliente
			if(tituloNotaCliente.getNotaCliente().getNotasClientesIdx() != null){
	        	// Each note index's parameter is dereferenced, so none may be null.
	        	for(NotaClienteIdx notaClienteIdx : tituloNotaCliente.getNotaCliente().getNotasClientesIdx()){
	        		dao.initialize(notaClienteIdx.getParametroIndexador().getIndiceEconomico());
	        	}
	        }
	        if(tituloNotaCliente.getNotaCliente().getItensNotasClientes() != null){
	        	for(ItemNotaCliente itemNotaCliente : tituloNotaCliente.getNotaCliente().getItensNotasClientes()){
	        		dao.initialize(itemNotaCliente);
	        		for(ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()){
	        			dao.initialize(itemNotaClienteIdx);
	        		}
	        	}
	        }
		}
		return result;
	}

    /**
     * Deletes the link under REQUIRED propagation. A BusinessRuleException is rethrown as a new
     * one with the same message and the original as cause, and runtime exceptions pass through
     * unchanged.
     */
    @AntaraTransactional(propagation=Propagation.REQUIRED)
	public void removeVinculoNotaTitulo(TituloNotaCliente tituloNotaCliente) throws AntaraException {
		try {
			dao.delete(tituloNotaCliente);
		} catch (BusinessRuleException e) {
			throw new BusinessRuleException(e.getMessage(), e);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	/**
	 * Validation runs before the save, so a rejected link is never persisted. The same instance is
	 * returned after the save.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public TituloNotaCliente vinculaNotaTitulo(TituloNotaCliente tituloNotaCliente, IndiceEconomico indiceEconomico) throws AntaraException {
		validateVincularNotaTitulo(tituloNotaCliente, indiceEconomico);
		dao.save(tituloNotaCliente);
		return tituloNotaCliente;
	}

	/**
	 * Rejects a note already linked to this title. Notes are compared by the int value of their
	 * ids, which must be non-null, and titles by equals. The value check then runs.
	 */
	private void validateVincularNotaTitulo(TituloNotaCliente tituloNotaCliente, IndiceEconomico indiceEconomico) throws BusinessRuleException {
		if(tituloNotaCliente.getTituloReceber().getTitulosNotasClientes() != null) {
			for(TituloNotaCliente tituloNotaClien : tituloNotaCliente.getTituloReceber().getTitulosNotasClientes()) {
				if(tituloNotaClien.getNotaCliente().getIdNotaCliente().intValue() == tituloNotaCliente.getNotaCliente().getIdNotaCliente().intValue() &&
				   tituloNotaClien.getTituloReceber().equals(tituloNotaCliente.getTituloReceber())) {
					throw new BusinessRuleException(DefaultMessages.get("VINCULO_JA_EXISTE"));
				}
			}
		}
		validateValues(tituloNotaCliente, indiceEconomico);
	}

	/**
	 * The totals come from links already stored, because vinculaNotaTitulo saves only after
	 * validating. The new note is added separately. All sums use 2 decimals in the given index.
	 * For example, a title of 1000 with linked notes of 600 and a new note of 300 gives 900, which
	 * is below 1000 and throws.
	 */
	private void validateValues(TituloNotaCliente tituloNotaCliente, IndiceEconomico indiceEconomico) throws BusinessRuleException {
		List<TituloNotaCliente> titulosNotasCliente = new ArrayList<TituloNotaCliente>();
		titulosNotasCliente = getTitulosNotasClientes(tituloNotaCliente.getTituloReceber());
		Double vlTotalItensVinculados = new Double(0);
		for(TituloNotaCliente tituloNotaCli : titulosNotasCliente) {
			vlTotalItensVinculados = DecimalUtil.somar(vlTotalItensVinculados, tituloNotaCli.getNotaCliente().getVlNota(indiceEconomico), 2);
		}
		// The new note counts as 0 when getVlTotalNota is null, and otherwise as its getVlNota
		// value. That figure is also shown in the error message.
		Double vlTotalNotaCliente = tituloNotaCliente.getNotaCliente().getVlTotalNota(indiceEconomico) == null ? 0d : tituloNotaCliente.getNotaCliente().getVlNota(indiceEconomico).doubleValue();
		Double vlTotal = DecimalUtil.somar(vlTotalNotaCliente, vlTotalItensVinculados, 2);
		if (tituloNotaCliente.getTituloReceber().getVlReceber(indiceEconomico).doubleValue() > vlTotal) {
			throw new BusinessRuleException(DefaultMessages.get("VALOR_TOTAL_DOS_ITENS_VINCULADOS_MENOR_QUE_VALOR_TOTAL_DO_TITULO") + "\n" +
											DefaultMessages.get("VALOR_NOTA") + ": " + vlTotalNotaCliente);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<MovimentoBancario> buscaMovimentoBancarioLiquidacaoEmLote(HashMap<String, Object> params) throws AntaraException {
		List<MovimentoBancario> list = new ArrayList<MovimentoBancario>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select distinct moba ");
		hql.append(" from MovimentoBancario as moba ");
		hql.append(" inner join moba.movimentosClientes as mocl ");
		hql.append(" left join mocl.movimentosClientesIdx as mfix ");
		hql.append(" inner join mocl.tituloParcelaReceber as papr ");
		hql.append(" inner join papr.tituloReceber as tire ");
		hql.append(" where moba.movimentosClientes.size > 0 ");
		if(params.get("DATA_INICIAL")!=null && params.get("DATA_FINAL")!=null){
			hql.append(" and moba.dtMovimentoBancario between :DATA_INICIAL and :DATA_FINAL ");
		}
		if(params.get("VALOR_MOVIMENTO")!=null && !params.get("VALOR_MOVIMENTO").equals(0.0d)){
			hql.append(" and moba.vlMovimentoBancario = :VALOR_MOVIMENTO ");
		}
		if(params.get("MOVIMENTO_BANCARIO")!=null){
			hql.append(" and moba.idMovimentoBancario = :MOVIMENTO_BANCARIO ");
		}
		list = dao.namedQuery(hql.toString(), params);
		for(MovimentoBancario movimentoBancario : list){
			// Agency, portador and bank index rows are loaded only for movements with a bank
			// account. Each index row's parameter must be non-null.
			if(movimentoBancario.getContaCorrente()!=null){
				dao.initialize(movimentoBancario.getContaCorrente());
 				dao.initialize(movimentoBancario.getContaCorrente().getAgencia());
 				if (movimentoBancario.getContaCorrente().getAgencia() != null)
 					dao.initialize(movimentoBancario.getContaCorrente().getAgencia().getPortador());
				dao.initialize(movimentoBancario.getMovimentosBancariosIdx());
				for(MovimentoBancarioIdx movimentoBancarioIdx : movimentoBancario.getMovimentosBancariosIdx()){
					dao.initialize(movimentoBancarioIdx.getParametroIndexador());
					dao.initialize(movimentoBancarioIdx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
		return list;
	}

	/**
	 * Creates indiceEconomicoBO on first use and keeps it for later calls on this instance.
	 */
	private void initializeIndiceEconomicoBO() {
		if (indiceEconomicoBO == null) {
			indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
		}
	}
	
	/**
	 * Builds settlement candidates from open (situation other than '2') effective parcels. For
	 * each parcel it creates a MovimentoClienteLiquidacao from the converted-currency list and
	 * preloads the open balance. The local valoresConvertidos here is separate from the field of
	 * the same name. It comes from converting 0 into every currency for today, so only its
	 * currency entries matter.
	 */
	public List<MovimentoClienteLiquidacao> buscaTituloParcelaReceber(HashMap<String, Object> params, Empresa empresa, IndiceEconomico indiceEconomico) throws AntaraException {
		List<TituloParcelaReceber> resultQuery = new ArrayList<TituloParcelaReceber>();
		List<MovimentoClienteLiquidacao> resultMovimentos = new ArrayList<MovimentoClienteLiquidacao>();

		initializeIndiceEconomicoBO();
		List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresa, indiceEconomico, new Double(0), new LocalDate());

		StringBuffer hql = new StringBuffer();
		hql.append("select distinct pare ");
		hql.append(" from TituloParcelaReceber as pare ");
		hql.append(" inner join pare.tituloReceber as tire ");
		hql.append(" inner join tire.empresa as empr ");
		hql.append(" inner join pare.movimentosClientes as mocl ");
		hql.append(" inner join tire.cliente as clie ");
		hql.append(" left join pare.portador as port   ");
		hql.append(" inner join mocl.eventoFinanceiro as evfi ");
		hql.append(" where 1 = 1 ");
        hql.append(" and pare.dmSituacao <> '2' ");
        hql.append(" and pare.dmLancamentoEfetivado = 'S' ");
		
		Integer idIndiceFiltro = (Integer) params.get("ID_INDICE_ECONOMICO_FILTRO");
        if (idIndiceFiltro != null) {
            IndiceEconomico indiceEmpresaLogada = this.indiceEconomicoBO.get(empresa);
            // When the filter index is the company's own currency, titles with no index are also
            // included, since they count as company currency. Any other index must match exactly.
            if (idIndiceFiltro.equals(indiceEmpresaLogada.getIdIndiceEconomico())) {
                hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :ID_INDICE_ECONOMICO_FILTRO) ");
            } else {
                hql.append(" and tire.indiceEconomico.idIndiceEconomico = :ID_INDICE_ECONOMICO_FILTRO ");
            }
        }
		
		if(empresa!=null) {
			hql.append(" and empr.cdEmpresa = :CD_EMPRESA ");
			// The company code is written into the caller's map, so the map is changed by this
			// call.
			params.put("CD_EMPRESA", empresa.getCdEmpresa());
		}
		String cdsClientes = params.get("CD_CLIENTE")==null ? "" : params.get("CD_CLIENTE").toString();
		if(StringUtils.isNotBlank(cdsClientes)){
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", cdsClientes, true);
            hql.append(" and "+parser.hql());
		}
		if(params.get("NR_TITULO_CLIENTE") != null && !"".equals(params.get("NR_TITULO_CLIENTE"))){
			hql.append(" and tire.nrTituloReceber = :NR_TITULO_CLIENTE ");
		}
		if(params.get("DATA_EMISSAO_INICIAL") != null && params.get("DATA_EMISSAO_FINAL") != null){
			hql.append(" and tire.dtEmissao between  :DATA_EMISSAO_INICIAL and  :DATA_EMISSAO_FINAL ");
		}
		if(params.get("DATA_VENCIMENTO_INICIAL") != null && params.get("DATA_VENCIMENTO_FINAL") != null){
			hql.append(" and pare.dtVencimento between  :DATA_VENCIMENTO_INICIAL and  :DATA_VENCIMENTO_FINAL ");
		}
		if(params.get("DATA_PREVISAO_PAGAMENTO_INICIAL") != null && params.get("DATA_PREVISAO_PAGAMENTO_FINAL") != null){
			hql.append(" and pare.dtPrevistaPagamento between :DATA_PREVISAO_PAGAMENTO_INICIAL and  :DATA_PREVISAO_PAGAMENTO_FINAL ");
		}
		if(params.get("DM_LANCAMENTO_EFETIVADO") != null){
			hql.append(" and tire.dmLancamentoEfetivado = :DM_LANCAMENTO_EFETIVADO ");
		}
		if(params.get("TIPO_PARCELA") != null){
			hql.append(" and pare.dmTipoParcela = :TIPO_PARCELA ");
		}
		if(StringUtils.isNotEmpty((String) params.get("PORTADOR"))) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("port.cdPortador", (String) params.get("PORTADOR"), true);
            hql.append(" and " + parser.hql() + " ");
		}
		if(StringUtils.isNotEmpty((String) params.get("EVENTO_FINANCEIRO"))) {
            HQLRangeParser parser = new HQLRangeParser();
            // Event codes go through the parser with false, where the other ranges here use true.
            parser.parse("evfi.cdEventoFinanceiro", (String) params.get("EVENTO_FINANCEIRO"), false);
            hql.append(" and " + parser.hql() + " ");
		}

		resultQuery = dao.namedQuery(hql.toString(), params);
		for(TituloParcelaReceber tituloParcelaReceber : resultQuery) {
			this.inicializarTituloParcelaReceber(tituloParcelaReceber);
			
			MovimentoClienteLiquidacao movimentoClienteLiquidacao = new MovimentoClienteLiquidacao();
			movimentoClienteLiquidacao = MovimentoLiquidacaoBuilder.criaMovimentoClienteLiquidacao(valoresConvertidos);
			movimentoClienteLiquidacao.setTituloParcelaReceber(tituloParcelaReceber);
			// Runs after setTituloParcelaReceber, because the balance is read from that parcel.
			calculaSaldoTituloParcelaReceber(movimentoClienteLiquidacao);
			resultMovimentos.add(movimentoClienteLiquidacao);
		}
		return resultMovimentos;
	}
	
	/**
	 * Common lazy loading for a parcel: portador, index rows, title with company, client phones
	 * and billing address, cash flow, event, and each movement's event, flow, bank movement, index
	 * parameters, pre-postings, suggestion and client. Several other methods call it before
	 * returning parcels.
	 */
	public void inicializarTituloParcelaReceber(TituloParcelaReceber tituloParcelaReceber) {
		// Abre relacionamentos que estão como LAZY
		dao.initialize(tituloParcelaReceber.getPortador());
		dao.initialize(tituloParcelaReceber.getTitulosParcelasRecebIdx());
		dao.initialize(tituloParcelaReceber.getTituloReceber());
		dao.initialize(tituloParcelaReceber.getMovimentosClientes());
		dao.initialize(tituloParcelaReceber.getContaFluxo());
		dao.initialize(tituloParcelaReceber.getEventoFinanceiro());
		
        if(tituloParcelaReceber.getTituloReceber() != null) {
			dao.initialize(tituloParcelaReceber.getTituloReceber().getEmpresa());
			dao.initialize(tituloParcelaReceber.getTituloReceber().getCliente());
			if(tituloParcelaReceber.getTituloReceber().getCliente() != null) {
				dao.initialize(tituloParcelaReceber.getTituloReceber().getCliente().getTelefonesPessoas());
				dao.initialize(tituloParcelaReceber.getTituloReceber().getCliente().getEnderecoCobranca());
				inicializaEnderecoCobranca(tituloParcelaReceber);
				// The client's city is dereferenced without a check, so every client reached here
				// must have a city.
				if(tituloParcelaReceber.getTituloReceber().getCliente().getCidade().getMunicipioIbge()!=null){
					dao.initialize(tituloParcelaReceber.getTituloReceber().getCliente().getCidade().getMunicipioIbge().getEstadoIbge());
				}
			}
			dao.initialize(tituloParcelaReceber.getTituloReceber().getTitulosParcelas());
			dao.initialize(tituloParcelaReceber.getTituloReceber().getTitulosParcelasReceber());
		}
		if(tituloParcelaReceber.getMovimentosClientes() != null) {
			for (MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()) {
				dao.initialize(movimentoCliente.getEventoFinanceiro());
				dao.initialize(movimentoCliente.getContaFluxo());
				dao.initialize(movimentoCliente.getMovimentoBancario());
				dao.initialize(movimentoCliente.getMovimentosClientesIdx());
				if (movimentoCliente.getMovimentosClientesIdx() != null) {
					for (MovimentoClienteIdx movimentoClienteIdx : movimentoCliente.getMovimentosClientesIdx()) {
						dao.initialize(movimentoClienteIdx.getParametroIndexador());
					}
				}
				dao.initialize(movimentoCliente.getOrigemPreLancamento());
				if(movimentoCliente.getOrigemPreLancamento() != null) {
					OrigemPreLancamento oriPreLanc = movimentoCliente.getOrigemPreLancamento();
					for(
							PreLancamentoContabil preLanc : 
							oriPreLanc.getPreLancamentosContabeis()
					){
						dao.initialize( preLanc );
					}
				}
				dao.initialize(movimentoCliente.getSugestaoContabil());
				dao.initialize(movimentoCliente.getTituloParcelaReceber());
				dao.initialize(movimentoCliente.getCliente());
			}
		}
		
		if(tituloParcelaReceber.getTitulosParcelasRecebIdx()!=null){
			for(TituloParcelaRecebIdx tituloParcelaRecebIdx : tituloParcelaReceber.getTitulosParcelasRecebIdx()){
				dao.initialize(tituloParcelaRecebIdx.getParametroIndexador());
				dao.initialize(tituloParcelaRecebIdx.getParametroIndexador().getIndiceEconomico());
			}
		}
	}
	
	/**
	 * Loads the billing city, its IBGE municipality and federative unit, and then the IBGE state.
	 * Each level is null-checked.
	 */
	private void inicializaEnderecoCobranca(TituloParcelaReceber tituloParcelaReceber) {
		if (tituloParcelaReceber.getTituloReceber().getCliente().getEnderecoCobranca() != null) {
			dao.initialize(tituloParcelaReceber.getTituloReceber().getCliente().getEnderecoCobranca().getCidade());
			if (tituloParcelaReceber.getTituloReceber().getCliente().getEnderecoCobranca().getCidade() != null) {
				dao.initialize(tituloParcelaReceber.getTituloReceber().getCliente().getEnderecoCobranca().getCidade().getMunicipioIbge());
				dao.initialize(tituloParcelaReceber.getTituloReceber().getCliente().getEnderecoCobranca().getCidade().getUnidadeFederativa());
				if (tituloParcelaReceber.getTituloReceber().getCliente().getEnderecoCobranca().getCidade().getMunicipioIbge() != null) {
					dao.initialize(tituloParcelaReceber.getTituloReceber().getCliente().getEnderecoCobranca().getCidade().getMunicipioIbge().getEstadoIbge());
				}
			}
		}
	}

	/**
	 * Open parcels (situation other than '2') that appear in a remittance, matched by title number
	 * and parcel number, and by due date when given. Each result gets the common parcel graph.
	 */
	public List<TituloParcelaReceber> getParcelaRemessaCaixa(TituloParcelaReceberFilter filter) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct tipr ");
		hql.append("from RemessaTituloReceber as rema ");
		hql.append("inner join rema.remessaCobranca as reco ");
		hql.append("inner join rema.tituloParcelaReceber as tipr ");
		hql.append("inner join tipr.tituloReceber as tire ");
		hql.append("where 1=1 ");
		hql.append("and tipr.dmSituacao <> '2' ");
		hql.append("and tire.nrTituloReceber = ? ");
		params.add(filter.getNrTituloReceber());
		hql.append("and tipr.nrParcelaReceber = ? ");
		params.add(filter.getNrParcela());
		if(filter.getDtVencimento()!= null){
			hql.append("and tipr.dtVencimento = ? ");
			params.add(filter.getDtVencimento());
		}
		List<TituloParcelaReceber> list = dao.query(hql.toString(), params.toArray());
		for(TituloParcelaReceber tituloParcelaReceber : list){
			inicializarTituloParcelaReceber(tituloParcelaReceber);
		}
		return list;
	}

	/**
	 * Balance is vlTitulo minus vlRecebido in the title's currency, rounded to 2 decimals. It is
	 * written as both the posting and received amount of that currency's movement row. For
	 * example, 1500.00 − 400.25 = 1099.75 on both fields.
	 */
	private void calculaSaldoTituloParcelaReceber(MovimentoClienteLiquidacao bean) {
		IndiceEconomico indiceEconomico = this.getIndiceEconomicoMovimentoClienteLiquidacao(bean);
		double saldo = DecimalUtil.subtrair(
				bean.getTituloParcelaReceber().getTituloParcelaRecebIdx(indiceEconomico).getVlTitulo(),
				bean.getTituloParcelaReceber().getTituloParcelaRecebIdx(indiceEconomico).getVlRecebido(),2);
		bean.getMovimentoClienteIdx(indiceEconomico).setVlLancamento(saldo); 
		bean.getMovimentoClienteIdx(indiceEconomico).setVlRecebido(saldo);
	}

	/**
	 * Uses the title's own index, or the company's index when the title has none. An
	 * AntaraException is printed and null is returned. indiceEconomicoBO must already have been
	 * created.
	 */
	private IndiceEconomico getIndiceEconomicoMovimentoClienteLiquidacao(MovimentoClienteLiquidacao bean) {
		try {
			IndiceEconomico indiceEconomico = this.indiceEconomicoBO.get(bean.getTituloParcelaReceber().getTituloReceber().getEmpresa());
			return (IndiceEconomico)ObjectUtils.defaultIfNull(bean.getTituloParcelaReceber().getTituloReceber().getIndiceEconomico(), (indiceEconomico));
		} catch (AntaraException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * For each currency in the cached list, converts valor through converteValor using the company
	 * index and that row's index, for today. The result goes into the field named by
	 * nomeValorCarregar. For example, "VALOR_DESCONTO" with 100 sets vlDesconto on every row. An
	 * unknown name changes nothing but still returns the rows. On AntaraException, the error is
	 * printed and null is returned.
	 */
	public List<MovimentoClienteIdx> carregaMovimentoClienteIdx(MovimentoClienteLiquidacao bean, Empresa empresaLogada, String nomeValorCarregar, Double valor) {
		try {
			List<MovimentoClienteIdx> listaIdx = new ArrayList<MovimentoClienteIdx>();
			
			initializeIndiceEconomicoBO();
			IndiceEconomico indice = indiceEconomicoBO.get(empresaLogada);
			if (this.valoresConvertidos == null) {
				this.valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indice, valor, new LocalDate());
			}
			for (ValorIndiceConvertido valorIndiceConvertido : this.valoresConvertidos) {
				MovimentoClienteIdx idx = bean.getMovimentoClienteIdx(valorIndiceConvertido.getIndiceEconomico());
				Double valorAtualizado = indiceEconomicoBO.converteValor(new LocalDate(), indice, indice, valorIndiceConvertido.getIndiceEconomico(), valor);
				
				if("VALOR_LANCAMENTO".equals(nomeValorCarregar)){
					idx.setVlLancamento(valorAtualizado);
				}
				if("VALOR_ENCARGO_FINANCEIRO".equals(nomeValorCarregar)){
					idx.setVlEncargoFinanceiro(valorAtualizado);
				}
				if("VALOR_DESCONTO".equals(nomeValorCarregar)){
					idx.setVlDesconto(valorAtualizado);
				}
				if("VALOR_COMISSAO_RECEBIMENTO".equals(nomeValorCarregar)){
					idx.setVlComissaoRecebimento(valorAtualizado);
				}
				if("VALOR_DESPESAS_COBRANCAS".equals(nomeValorCarregar)){
					idx.setVlDespesasCobranca(valorAtualizado);
				}
				if("VALOR_OUTRAS_DESPESAS_RECEBIMENTO".equals(nomeValorCarregar)){
					idx.setVlOutrasDespesasRecebimento(valorAtualizado);
				}
				
				if("VALOR_JURO".equals(nomeValorCarregar)){
					idx.setVlJuro(valorAtualizado);
				}
				if("VALOR_OUTRAS_DESPESAS".equals(nomeValorCarregar)){
					idx.setVlOutrasDespesas(valorAtualizado);
				}
				if("VALOR_RECEBIDO".equals(nomeValorCarregar)){
					idx.setVlRecebido(valorAtualizado);
				}
				listaIdx.add(idx);
			}
		    return listaIdx;
		} catch (AntaraException e) {
			e.printStackTrace();
		    return null;
		}
	}

	/**
	 * Orphans are deleted and flushed before the save, so removed children are gone from the
	 * database before the parcel is written.
	 */
	public void save(TituloParcelaReceber parcela) throws AntaraException {
		dao.deleteOrphansFirst(parcela);
		dao.flush();
		dao.save(parcela);
	}

	/**
	 * Loads a parcel commission by id, with its representative, the parcel's title and each index
	 * row's currency.
	 */
	public TituloParcelaReceberComissao getComissao(Integer id) throws AntaraException {
		TituloParcelaReceberComissao result = dao.load(TituloParcelaReceberComissao.class, id);
        dao.initialize(result.getRepresentante());
        dao.initialize(result.getTituloParcelaReceber().getTituloReceber());
        for (TituloParcelaReceberComissaoIdx idx : result.getTitulosParcelasReceberComissoesIdx()) {
            dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
        }
		return result;
	}

	/**
	 * Pre-posting origin of one movement, narrowed by parcel and sequence when given. With no
	 * sequence, it takes each parcel's highest-sequence movement. The alias tire names the parcel,
	 * not the title.
	 */
	public OrigemPreLancamento buscaOrigemPreLancamentoGeradaLote(MovimentoClienteLiquidacao exemplo) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpl  ");
 		hql.append("from MovimentoCliente as mocl ");
		hql.append("inner join mocl.tituloParcelaReceber as tire ");
		hql.append("inner join mocl.origemPreLancamento as orpl ");
		hql.append("where 1=1 ");
		if(exemplo.getTituloParcelaReceber() != null){
			hql.append("and tire.idTituloParcelaReceber = ? ");
			params.add(exemplo.getTituloParcelaReceber().getIdTituloParcelaReceber());
		}
		if(exemplo.getSqMovimentoCliente() != null){
			hql.append("and mocl.sqMovimentoCliente = ? ");
			params.add(exemplo.getSqMovimentoCliente());
		}else {
			hql.append("and mocl.sqMovimentoCliente = (select max(mocl2.sqMovimentoCliente) from MovimentoCliente as mocl2 where mocl2.tituloParcelaReceber = mocl.tituloParcelaReceber) ");
		}
		OrigemPreLancamento origemPreLancamento = (OrigemPreLancamento) dao.uniqueResult(hql.toString(), params.toArray());
		return origemPreLancamento;
	}
	
	/**
	 * A null id returns null. Otherwise the parcel is reached through its title by inner join, so
	 * a parcel without a title is not found. A match gets the common graph.
	 */
	public TituloParcelaReceber getTituloParcelaReceber(Integer idParcelareceber) {
		if (idParcelareceber == null) {
			return null;
		}
		List<Object> params = new ArrayList<Object>();
        StringBuilder hql = new StringBuilder();
        hql.append("select tire ");
        hql.append(" from TituloReceber as titu ");
        hql.append(" inner join titu.titulosParcelasReceber as tire ");
        hql.append(" where 1=1 ");
        
        if (idParcelareceber != null) {
			hql.append(" and tire.idTituloParcelaReceber =  ?"); 
			params.add(idParcelareceber);
        }
        
        TituloParcelaReceber tituloParcelaReceber = (TituloParcelaReceber) this.dao.uniqueResult(hql.toString(), params.toArray());
        
        if (tituloParcelaReceber != null) {
        	this.inicializarTituloParcelaReceber(tituloParcelaReceber);
        }
		return tituloParcelaReceber; 
	}

	/**
	 * Loads a movement by id with its title's client, the parcel's index rows and the movement's
	 * index rows, each with its currency. The parcel is dereferenced, so it must exist.
	 */
	public MovimentoCliente getMovimentoCliente(Integer idMovimentoCliente) {
		MovimentoCliente result = dao.load(MovimentoCliente.class, idMovimentoCliente);
		dao.initialize(result.getTituloParcelaReceber().getTituloReceber().getCliente());
		dao.initialize(result.getTituloParcelaReceber().getTitulosParcelasRecebIdx());
		if(result.getTituloParcelaReceber().getTitulosParcelasRecebIdx()!=null){
			for(TituloParcelaRecebIdx idx : result.getTituloParcelaReceber().getTitulosParcelasRecebIdx()){
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
		}
		dao.initialize(result.getMovimentosClientesIdx());
		if(result.getMovimentosClientesIdx()!=null){
			for(MovimentoClienteIdx idx : result.getMovimentosClientesIdx()){
				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public void deletaHistoricoTitulo(TituloReceber tituloReceber) {
		if(tituloReceber != null) {
			// Deletes the histories of every installment of this title.
			List<HistoricoTitulo> listaHistorico = getHistoricoTitulos(tituloReceber.getIdTituloReceber());
			if (CollectionsUtil.isNotEmpty(listaHistorico)) {
				for (HistoricoTitulo historico : listaHistorico) {
					dao.delete(historico);
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public void deletaHistoricoParcela(TituloParcelaReceber parcela) {
		if (parcela != null) {
			List<HistoricoTitulo> listaHistorico = getHistoricosParcela(parcela.getIdTituloParcelaReceber());
			if (CollectionsUtil.isNotEmpty(listaHistorico)) {
				for (HistoricoTitulo historico : listaHistorico) {
					dao.delete(historico);
				}
			}
		}
	}
	
	/**
	 * The argument is compared with idTituloReceber. Because the where clause is on the joined
	 * title, histories without a parcel or title never match, despite the left joins.
	 */
	private List<HistoricoTitulo> getHistoricoTitulos(Integer nrTitulo) {
		StringBuffer hql = new StringBuffer();
		hql.append("select hist  ");
		hql.append("from HistoricoTitulo hist  ");
		hql.append("left join hist.tituloParcelaReceber as tipa ");
		hql.append("left join tipa.tituloReceber as tire ");
		hql.append("where 1=1  ");
		hql.append("and tire.idTituloReceber = ? ");
		return dao.query(hql.toString(), nrTitulo);
	}

	private List<HistoricoTitulo> getHistoricosParcela(Integer idParcela) {
		StringBuffer hql = new StringBuffer();
		hql.append("select hist  ");
		hql.append("from HistoricoTitulo hist  ");
		hql.append("left join hist.tituloParcelaReceber as tipa ");
		hql.append("where 1=1  ");
		hql.append("and tipa.idTituloParcelaReceber = ? ");
		return dao.query(hql.toString(), idParcela);
	}
	
	/**
	 * Returns the history row with the highest id for the parcel whose id is passed; the argument
	 * is matched against idTituloParcelaReceber. Returns null when the parcel has no history.
	 */
	public HistoricoTitulo getParcelaTitulo(Integer idTituloReceber) {
		StringBuffer hql = new StringBuffer();
		hql.append("select hiti ");
		hql.append("from HistoricoTitulo hiti ");
		hql.append("where hiti.idHistoricoTitulo = (select max(hiti2.idHistoricoTitulo) ");
		hql.append("\t\t\t\tfrom HistoricoTitulo hiti2 ");
		hql.append("\t\t\t\tinner join hiti2.tituloParcelaReceber as tipr2 ");
		hql.append("\t\t\t\twhere tipr2.idTituloParcelaReceber = ?) ");
		return (HistoricoTitulo) dao.uniqueResult(hql.toString(), idTituloReceber);
	}

    /**
     * Runs only when the financial parameter has a portador. It snapshots the parcel into a
     * history first, so the old values are recorded, then reloads the parcel, sets the parameter's
     * portador, and sets the latest history's flow and event on the parcel and its opening
     * movement.
     */
    public void reverteTitulo(TituloParcelaReceber tituloParcelaReceber, ParametroFinanceiro parametroFinanceiro) {
        if (parametroFinanceiro != null && parametroFinanceiro.getPortador() != null) {
            criaHistoricoTitulo(tituloParcelaReceber);

            HistoricoTitulo historico = this.historicoTituloDao.getUltimaParcelaTitulo(tituloParcelaReceber.getIdTituloParcelaReceber(), TipoTituloEnum.RECEBER);
            TituloParcelaReceber tituloParcelaReceberLoad = this.dao.load(TituloParcelaReceber.class, tituloParcelaReceber.getIdTituloParcelaReceber());
            tituloParcelaReceberLoad.setPortador(parametroFinanceiro.getPortador());
            tituloParcelaReceberLoad.setContaFluxo(historico.getContaFluxo());
            tituloParcelaReceberLoad.getMovimentoAbertura().setEventoFinanceiro(historico.getEventoFinanceiro());
            tituloParcelaReceberLoad.getMovimentoAbertura().setContaFluxo(historico.getContaFluxo());
            this.dao.save(tituloParcelaReceberLoad);
        }
    }

    /**
     * Builds a receivable history from the parcel's cash flow, the opening movement's event, the
     * portador, the user stamp, today's date and a fixed observation text. The parcel must have an
     * opening movement.
     */
    private void criaHistoricoTitulo(TituloParcelaReceber tituloParcelaReceber) {
        HistoricoTitulo historicoTitulo = new HistoricoTitulo();
        historicoTitulo.setTituloParcelaReceber(tituloParcelaReceber);
        historicoTitulo.setDmTipoTitulo(TipoTituloEnum.RECEBER);
        historicoTitulo.setContaFluxo(tituloParcelaReceber.getContaFluxo());
        historicoTitulo.setEventoFinanceiro(tituloParcelaReceber.getMovimentoAbertura().getEventoFinanceiro());
        historicoTitulo.setDtHistoricoTitulo(new LocalDate());
        historicoTitulo.setPortador(tituloParcelaReceber.getPortador());
        historicoTitulo.setUsuarioStamp(tituloParcelaReceber.getUsuarioStamp());
        historicoTitulo.setObsHistoricoTitulo("Processa Arquivo Retorno Remessa Cobran\ufffda - 1037");
		this.historicoTituloDao.saveHistoricoTitulo(historicoTitulo);
    }
    
	/**
	 * Next title number: the highest nrTituloReceber across all titles plus an increment. The
	 * increment is the last client note number when that is positive, and otherwise 1. For
	 * example, a maximum of 500 gives 501 with no note number and 510 with 10. With no titles, the
	 * increment itself is returned.
	 */
	public Integer getNextNumeracao(ParametroVenda parametroVenda) {
		int increment = 1;

		if (parametroVenda.getNrUltimaNotaCliente() != null && parametroVenda.getNrUltimaNotaCliente().intValue() > 0) {
			increment = parametroVenda.getNrUltimaNotaCliente().intValue();
		}
		StringBuffer hql = new StringBuffer();
		hql.append(" select max(tire.nrTituloReceber) as nrTituloReceber");
		hql.append(" from  TituloReceber tire ");

		Integer result = (Integer) this.dao.uniqueResult(hql.toString());

		return result == null ? increment : result.intValue() + increment;
	}

	@SuppressWarnings("unchecked")
    public Boolean hasRemessasTitulos(TituloReceber tituloReceber) {
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct rema ");
		hql.append("from RemessaTituloReceber as rema ");
		hql.append("inner join rema.remessaCobranca as reco ");
		hql.append("inner join rema.tituloParcelaReceber as tpre ");
		hql.append("inner join tpre.tituloReceber as tire ");
		hql.append("where 1=1 ");
		hql.append("and tire.idTituloReceber = :idTituloReceber ");
		map.put("idTituloReceber", tituloReceber.getIdTituloReceber());
		List<?> result = this.dao.namedQuery(hql.toString(), map);
		if(result != null && !result.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * A blank value returns null. Otherwise it asks for at most one row, with no ordering, and
	 * loads the common graph for that row.
	 */
	public TituloParcelaReceber getTituloParcelaReceberPorTxNossoNumero(String txNossoNumero) {
		if (StringUtils.isBlank(txNossoNumero)) {
			return null;
		}
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append("select tipr from TituloParcelaReceber tipr ");
		hql.append(" where tipr.txNossoNumero = ?");
		params.add(txNossoNumero);

		List<TituloParcelaReceber> result = this.dao.query(hql.toString(), params.toArray(), 0, 1);
		if (!result.isEmpty()) {
			this.inicializarTituloParcelaReceber(result.get(0));
		}
		return result.isEmpty() ? null : result.get(0);
	}

	/**
	 * The index filter is mandatory, and filter.getIndiceEconomico() is dereferenced. The inner
	 * join to index rows in that currency excludes parcels without one, and the parcel value
	 * bounds are compared in that currency. The builder collects each clause's value and later
	 * returns them through toNamedParameters.
	 */
	public List<TituloParcelaReceber> queryTitulosParcelasReceber(final TituloParcelaReceberMultiSelectionFilter filter) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select tpre ");
		hql.append("from TituloParcelaReceber tpre ");
		hql.append("inner join tpre.tituloReceber tire ");
		hql.append("inner join tpre.titulosParcelasRecebIdx pidx ");
		hql.append("inner join pidx.parametroIndexador pain ");
		hql.append("where 1=1 ");
		hql.append("and pain.indiceEconomico.id = :idIndiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.appendParser("tire.empresa.id", filter.getCdsEmpresas(), true);
		hql.appendParser("tire.cliente.id", filter.getCdsClientes(), true);
		hql.appendParser("tpre.portador.id", filter.getCdsPortadores(), true);
		hql.appendNullable("and tpre.txNossoNumero like :txNossoNumero ", filter.getTxNossoNumero());
		hql.appendNullable("and tpre.dmSituacao = :dmSituacao ", filter.getDmSituacaoParcela());
		hql.appendNullable("and tire.nrTituloReceber >= :nrTituloInicial ", filter.getNrTituloInicial());
		hql.appendNullable("and tire.nrTituloReceber <= :nrTituloFinal ", filter.getNrTituloFinal());
		hql.appendNullable("and tire.dtEmissao >= :dtEmissaoInicial ", filter.getDtEmissaoInicial());
		hql.appendNullable("and tire.dtEmissao <= :dtEmissaoFinal ", filter.getDtEmissaoFinal());
		hql.appendNullable("and tpre.dtVencimento >= :dtVencimentoInicial ", filter.getDtVencimentoInicial());
		hql.appendNullable("and tpre.dtVencimento <= :dtVencimentoFinal ", filter.getDtVencimentoFinal());
		hql.appendNullable("and tire.nrSerieCliente like :nrSerie ", filter.getNrSerieTitulo());
		hql.appendNullable("and tpre.nrParcelaReceber like :nrParcela ", filter.getNrParcela());
		hql.appendNullable("and pidx.vlTitulo >= :vlTituloInicial ", filter.getVlParcelaInicial());
		hql.appendNullable("and pidx.vlTitulo <= :vlTituloFinal ", filter.getVlParcelaFinal());

		final List<TituloParcelaReceber> result = this.dao.namedQuery(hql.toString(), hql.toNamedParameters());

		// Each result gets its title, client and index rows with their currency, not the full
		// inicializarTituloParcelaReceber graph.
		for (TituloParcelaReceber parcela : result) {
			this.dao.initialize(parcela.getTituloReceber());
			this.dao.initialize(parcela.getTituloReceber().getCliente());
			for (TituloParcelaRecebIdx idx : parcela.getTitulosParcelasRecebIdx()) {
				this.dao.initialize(idx);
				this.dao.initialize(idx.getParametroIndexador());
				this.dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}
		}
		return result;
	}

}
